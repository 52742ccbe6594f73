/*
 * Parses the outcome of an Alipay payment into a numeric status, a readable message, a memo and
 * the result text. A caller builds it from either the raw result string or the result map, then
 * calls the matching parse method: parseResult for the string and parseResultV2 for the map. Until
 * a parse runs, the getters return status -1, status text "-1" and a null message. The message
 * comes from a fixed table of status codes, with the code appended in parentheses.
 */
package com.selbemex.crafter.shop.bean;

import android.util.Log;

import com.selbemex.crafter.shop.util.AlipayRsa;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取支付宝返回结果
 */
public class AlipayResult {
    private static final String TAG = "AlipayResult";
    private String mResult;

    private Map<String, String> map;

    //支付状态AlipayResult
    private final int ALIPAY_RESULT_CODE_SIGN_ERROR = -2;
    private final int ALIPAY_RESULT_CODE_OTHER = -1;
    /**
     * Stays -1 when parsing throws or when the status text is not a number.
     */
    private int resultStatus = ALIPAY_RESULT_CODE_OTHER;
    private String resultStatusStr = "-1";
    private String resultStatusMessage = null;
    private String memo = null;
    private String result = null;
    boolean isSignOk = false; //是否验签正确

    /**
     * Filled once in the static block and only read afterwards.
     */
    private static final Map<String, String> sResultStatus = new HashMap<String, String>();

    static {
        sResultStatus.put("9000", "操作成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "数据格式不正确");
        sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sResultStatus.put("4004", "该用户已解除绑定");
        sResultStatus.put("4005", "绑定失败或没有绑定");
        sResultStatus.put("4006", "订单支付失败");
        sResultStatus.put("4010", "重新绑定账户");
        sResultStatus.put("6000", "支付服务正在进行升级操作");
        sResultStatus.put("6001", "用户中断取消支付操作");
        sResultStatus.put("7001", "网页支付失败");
        sResultStatus.put("6002", "网络中断");
        sResultStatus.put("8000", "订单处理出错");
    }

    public AlipayResult(String rawResult) {
        mResult = rawResult;
    }

    public AlipayResult(Map<String, String> map) {
        this.map = map;
    }

    public void parseResult() {
        try {
            // Braces are stripped first. For example, "resultStatus={9000};memo={};result={ok}"
            // becomes "resultStatus=9000;memo=;result=ok", which gives status text "9000", message
            // "操作成功(9000)", an empty memo and result "ok".
            String srcResult = mResult.replace("{", "").replace("}", "");

            resultStatusStr = getContent(srcResult, "resultStatus=", ";memo");

            if (sResultStatus.containsKey(resultStatusStr)) {
                resultStatusMessage = sResultStatus.get(resultStatusStr);
            } else {
                resultStatusMessage = "其他错误";
            }
            resultStatusMessage += "(" + resultStatusStr + ")";

            memo = getContent(srcResult, "memo=", ";result");
            result = getContent(srcResult, "result=", null);

            try {
                resultStatus = Integer.parseInt(resultStatusStr);
            } catch (NumberFormatException e) {
                resultStatus = ALIPAY_RESULT_CODE_OTHER;
            }
        } catch (Exception e) {
            // A null raw string ends up here and leaves the status at -1.
            resultStatus = ALIPAY_RESULT_CODE_OTHER;
            e.printStackTrace();
        }
    }

    public void parseResultV2() {
        try {
            // Missing keys give null. A null status text reaches parseInt, which throws
            // NumberFormatException, so the status becomes -1 and the message reads "其他错误(null)".
            resultStatusStr = map.get("resultStatus");
            result = map.get("result");
            memo = map.get("memo");

            if (sResultStatus.containsKey(resultStatusStr)) {
                resultStatusMessage = sResultStatus.get(resultStatusStr);
            } else {
                resultStatusMessage = "其他错误";
            }
            resultStatusMessage += "(" + resultStatusStr + ")";

            try {
                resultStatus = Integer.parseInt(resultStatusStr);
            } catch (NumberFormatException e) {
                resultStatus = ALIPAY_RESULT_CODE_OTHER;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂不使用，可用于校验
     */
    private boolean checkSign(String content) {
        // The signed body is everything before "&sign_type=". sign_type and sign are read from the
        // parsed pairs with quotes removed, and only an RSA type is checked, so any other type, or
        // any exception, returns false.
        boolean ret = false;
        try {
            String bodyContent = content;
            JSONObject objContent = string2JSON(content, "&");
            int signStart = bodyContent.indexOf("&sign_type=");
            bodyContent = bodyContent.substring(0, signStart);
            String signType = objContent.getString("sign_type");
            signType = signType.replace("\"", "");
            String sign = objContent.getString("sign");
            sign = sign.replace("\"", "");

            if (signType.equalsIgnoreCase("RSA")) {
                ret = AlipayRsa.doCheck(bodyContent, sign, "0000");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Result", "Exception =" + e);
        }
        Log.i("Result", "checkSign =" + ret);
        return ret;
    }

    /**
     * Splits src on the separator, which is a regular expression, then takes each part's key as
     * the text before its first "=" and the value as everything after it. For example, "a=1&b=x=y"
     * split on "&" gives a="1" and b="x=y". A part with no "=" throws inside the loop, so pairs
     * already added are kept and the rest are dropped.
     */
    public JSONObject string2JSON(String src, String split) {
        JSONObject json = new JSONObject();

        try {
            String[] arr = src.split(split);
            for (int i = 0; i < arr.length; i++) {
                String[] arrKey = arr[i].split("=");
                json.put(arrKey[0], arr[i].substring(arrKey[0].length() + 1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private String getContent(String src, String start, String end) {
        // Returns the text from the end of the first start marker up to the first end marker, or
        // to the end of the string when end is null. If the substring call throws, src is returned
        // unchanged.
        int startIndex = src.indexOf(start) + start.length();
        try {
            if (end != null) {
                int endIndex = src.indexOf(end);
                src = src.substring(startIndex, endIndex);
            } else {
                src = src.substring(startIndex);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    public String getResultStatusStr() {
        return resultStatusStr;
    }

    public String getResultStatusMessage() {
        return resultStatusMessage;
    }

    public String getResult() {
        return result;
    }

    public boolean isSignOk() {
        return isSignOk;
    }
}

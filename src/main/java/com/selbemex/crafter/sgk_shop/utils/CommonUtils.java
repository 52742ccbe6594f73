/*
 * Static helpers shared by the shop module: clipboard copy, status bar height, query-string
 * splitting, TabLayout indicator spacing through reflection, and formatting of shipping fees and
 * list prices. Each method is independent and keeps no state. The fee and price helpers treat
 * empty, zero, negative or unparseable text as "no value" instead of throwing.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * describe：Module通用工具类
 */
public class CommonUtils {

    /**
     * 复制到剪切板
     */
    public static void copyText(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip label is always "text"; only the content varies.
        ClipData mClipData = ClipData.newPlainText("text", content);
        cmb.setPrimaryClip(mClipData);
    }

    /**
     * 以像素为单位返回状态栏的高度的方法
     *
     * @return 状态栏的高度（px）
     */
    public static int getStatusBarHeight(Context mContext) {
        // Looks up the platform's own status_bar_height dimension by name at runtime. If the name
        // is not found, resourceId is 0 and the next call throws Resources.NotFoundException.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");

        return mContext.getResources().getDimensionPixelSize(resourceId);
    }

    /** 解析url地址并返回一个数组参数集合 */
    public static Map<String, Object> urlSplit(String url) {
        // Scans url one character at a time: characters before '=' build the key, and characters
        // after it build the value up to '&' or the end. Anything before the first key, such as a
        // path and '?', stays part of that key: "x?a=1" gives key "x?a".
        StringBuffer bufferkey = new StringBuffer();
        StringBuffer bufferVal = new StringBuffer();
        // 返回结果存放集合
        Map<String, Object> hashMap = new HashMap<String, Object>();

        for (int i = 0; i < url.length(); i++) {
            // 第键值旗标位
            String subStringKey = url.substring(i, i + 1);

            // 遇到=号就停止归纳一个key
            if (subStringKey.equals("=")) {
                // If '=' is the last character this loop never runs, so that trailing key is not
                // stored; "a=&b=2" stores "a" with an empty value.
                for (int t = i + 1; t < url.length(); t++) {
                    String subStringValue = "";
                    subStringValue = url.substring(t, t + 1);

                    // 一直归纳属于当前的value,&的意思是下一次key值的判断依据
                    if (!subStringValue.equals("&")
                            && !(t == url.length() - 1)) {
                        bufferVal.append(url.substring(t, t + 1));
                        continue;
                    }
                    // 末尾字符也属于当前的value
                    if (!subStringValue.equals("&")) {
                        bufferVal.append(subStringValue);
                    }
                    // Moving i to t makes the outer loop resume after the '&'. For "a=1&b=2", i
                    // jumps to 3, then 'b' at 4 starts the next key, which gives {a=1, b=2}.
                    i = t;
                    // Values are stored as StringBuffer objects, not Strings, which is why the map
                    // holds Object. A repeated key overwrites the earlier value.
                    hashMap.put(bufferkey.toString(), bufferVal);
                    bufferkey = new StringBuffer();
                    bufferVal = new StringBuffer();
                    break;
                }
            } else {
                bufferkey.append(url.substring(i, i + 1));
            }
        }
        return hashMap;
    }


    /**
     *  设置tabLayout指示器间距
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the private slidingTabIndicator field by reflection, so this depends on the
            // field name inside the support TabLayout (27.x names it mTabStrip).
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            try {
                tabStrip = tabLayout.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            }
        }

        // The field is private inside TabLayout, so access has to be opened before the tab strip
        // can be read.
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Dip values are converted with the system display metrics, and the cast truncates: at
        // density 1.5, 5 dip becomes 7 px rather than 7.5.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        // Each tab view gets width 0 with weight 1, so all tabs share the strip equally. Its
        // padding is cleared and the given margins are set on both sides.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 订单信息 运费筛选
     */
    public static String validate(String str) {
        // "12.5" gives "快递：12.5" with the number as passed, unformatted. "", null, "0", "-3" and
        // "abc" all give the free-shipping text.
        String res = "快递：免运费";
        try {
            if (!TextUtils.isEmpty(str)) {
                if (Float.parseFloat(str) > 0) {
                    res = "快递：" + str;
                }
            }
        } catch (Exception e) {
        }
        return res;

    }

    /**
     * 订单信息 运费筛选
     */
    public static Spanned validateOrder(String str) {
        SpannableString spannableString;
        // Starts as free shipping, so input that is neither above zero nor at most zero, such as
        // "NaN", still returns this text.
        Spanned res = new SpannableString("免运费");

        try {
            if (TextUtils.isEmpty(str)) {
                spannableString = new SpannableString("免运费");
                res = spannableString;
            } else {
                if (Float.parseFloat(str) > 0) {
                    String a = "¥" + str;
                    spannableString = new SpannableString(a);
                    // For "8" the text is "¥8": the sign at index 0 is sized 10 and the digits
                    // from index 1 on are sized 14. The true argument makes these dip rather than
                    // pixels.
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), 1, a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    res = spannableString;
                } else if (Float.parseFloat(str) <= 0) {
                    spannableString = new SpannableString("免运费");
                    res = spannableString;
                }
            }
        } catch (Exception e) {
            spannableString = new SpannableString("免运费");
            res = spannableString;
        }
        return res;

    }


    /**
     * 商品列表 价格数据校验
     */
    public static void validateIsFloat(String str, boolean isChina, TextView textView) {
        try {
            if (TextUtils.isEmpty(str)) {
                textView.setVisibility(View.GONE);
            } else {
                // Parsing as float decides visibility, but the number shown is parsed again as
                // double and rounded to two places. "3" shows "¥3.00" when isChina is true and
                // "3.00元" otherwise.
                if (Float.parseFloat(str) > 0) {
                    Double aDouble = Double.parseDouble(str);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String format = df.format(aDouble);
                    if (isChina) {
                        format = "¥" + format;
                    } else {
                        format += "元";
                    }

                    // The price is always shown struck through.
                    textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    textView.setText(format);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    // Zero, negative or unparseable prices hide the view; a later valid price shows
                    // it again.
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Null and empty input is handled by isEmpty above, so this path is reached by parse
            // failures such as a NumberFormatException for "abc".
            textView.setVisibility(View.GONE);
        }
    }

}

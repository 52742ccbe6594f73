/*
 * Lets the user enter a redemption code and submit it, while a background thread fetches a JSON
 * explanation whose lines fill the explanation text. The base activity drives setup through its
 * hooks: onInitView binds the views, onInitData starts the explanation fetch, and onSetListener
 * wires the clicks and the text watcher. A submit posts the trimmed code as "cdkey". Status 1
 * opens the order submission screen with the item JSON, the code and a source tag. Status 2 shows
 * a success popup that leads to the documents list, and any other result shows a toast. The worker
 * thread hands its response text to a Handler under the Bundle key "msg".
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.bean.BeanExchangeExplain;
import com.selbemex.crafter.sgk_shop.bean.BeanExchangeOrder;
import com.selbemex.crafter.sgk_shop.utils.JsonToStringUtils;
import com.selbemex.crafter.tabmy.activity.ActivityMyDocuments;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.KeyboardUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;

/**
 * ================================================
 * 描    述：兑换界面
 * ================================================
 */
public class ActivityExchangeOrder extends BaseActivity implements TextWatcher{

    /**
     * Code input. Its trimmed text decides the submit button's background and is the value sent on
     * submit.
     */
    private EditText et_exchange_order_code;
    private TextView textView,tv_explain,tv_top_title;
    /**
     * Trimmed code captured at click time; putExchangeOrder reads it both for the request and for
     * the intent extra, so it must be set before that call.
     */
    private String code;
    /**
     * Sent as the "come_from" extra so the order submission screen can tell that it was opened
     * from this page.
     */
    public static String COME_FROM = "ACTIVITY_EXCHANGE_ORDER";
    private List<String> desList;
    private ImageView iv_left_back;
    /**
     * des holds only the most recent line plus its newline, while desString accumulates every line
     * across handleMessage runs.
     */
    private String des = "";
    private String desString = "";


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_exchange_order;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    protected void onInitView() {
        et_exchange_order_code = (EditText) findViewById(R.id.et_exchange_order_code);
        textView = (TextView) findViewById(R.id.textView);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        // Hides the shared header's divider line on this page.
        findViewById(R.id.view_line).setVisibility(View.GONE);
        tv_top_title.setText("兑换好礼");
    }

    @Override
    protected void onInitData() {
        // Catches only exceptions raised while starting the fetch, so the page still opens;
        // network errors are caught inside the worker thread.
        try {
            getExchangeExplain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSetListener() {
        textView.setOnClickListener(this);
        iv_left_back.setOnClickListener(this);
        et_exchange_order_code.addTextChangedListener(this);
        //监听软键盘
        KeyboardUtil.setListenerToRootView((Activity)mContext,et_exchange_order_code);
    }

    @Override
    public void onClick(View view) {
        // Dispatches both registered click targets: the back icon closes the page and the text
        // view acts as the redeem button.
        switch(view.getId()){
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.textView://兑换按钮
                // Blank or whitespace-only input returns without sending anything, matching the
                // normal button background set in afterTextChanged.
                if (StringUtil.isEmpty(et_exchange_order_code.getText().toString().trim())){
                    return;
                }
                code = et_exchange_order_code.getText().toString().trim();
                //收起键盘
                InputManagerUtil.collapseSoftInputMethod(mContext,textView);
                // Runs after code is assigned, because the request and the follow-up intent both
                // read the field.
                putExchangeOrder();
                break;
        }
    }

    /**
     * Posts the code and branches on the parsed status. A non-empty body is parsed with
     * JsonParseUtil; an empty body or a failed parse shows the parse-error string.
     */
    private void putExchangeOrder() {
        String url = SgkRequestAPI.SHOP_ORDER_EXCHANGE_ORDER;
        RequestParams params = new RequestParams();
        params.put("cdkey",code);
        AsyncHttpUtil.printCookie();
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    BeanExchangeOrder beanExchangeOrder = JsonParseUtil.parseBean(responseString,BeanExchangeOrder.class);
                    // With status 1 and data present, the returned sku, quantity, good and shop
                    // ids are packed into order JSON for the submission screen; with null data
                    // nothing happens.
                    if (beanExchangeOrder != null && beanExchangeOrder.getStatus() == 1){//status为1是立即购买
                        if(beanExchangeOrder.getData() != null){
                            BeanExchangeOrder.DataBean buyShopNowSetBean = beanExchangeOrder.getData();
                            Intent mIntent = new Intent(mContext,ActivityShopOrderSubmission.class);
                            // The last two arguments are fixed as an empty string and 0 for every
                            // redeemed item.
                            String buyShopJson = JsonToStringUtils.buyShopJsonToString(
                                    buyShopNowSetBean.getSku_id(),
                                    buyShopNowSetBean.getQuantity(),
                                    buyShopNowSetBean.getGood_id(),
                                    buyShopNowSetBean.getShop_id(),
                                    "",
                                    0
                            );
                            mIntent.putExtra("come_from",COME_FROM);
                            mIntent.putExtra("cdkey",code);
                            mIntent.putExtra("order_data", buyShopJson);
                            ActivityHandover.startActivity((Activity) mContext,mIntent);
                        }
                    }else if(beanExchangeOrder != null && beanExchangeOrder.getStatus() == 2){//status为2是直接兑换成功
                        // With status 2 the redeemed item is already added, so the popup's OK
                        // opens the documents list and cancel does nothing.
                        AlertPopupWindowUtil.showAlertWindow((Activity) mContext,"兑换成功","您兑换的资料已成功添加到资料库。","exchange_information",new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                ActivityMyDocuments.launchActivity(mContext);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }else {
                        // Any other status shows the server's info text; only a null parse result
                        // falls back to the parse-error string.
                        ToastUtil.show(mContext, beanExchangeOrder != null ? beanExchangeOrder.getInfo()
                                : mContext.getString(R.string.http_rsp_parse_error));
                    }
                }else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Every HTTP failure gets the same toast whatever the status code.
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }


    //从线上获取说明文本框里面的数据并实现换行
    public void getExchangeExplain(){
        // Created on the thread that calls getExchangeExplain and processes messages on that
        // thread's looper, so tv_explain is only updated here and not from the worker.
        final Handler handler= new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle data = msg.getData();
                String val = data.getString("msg");
                // An empty payload leaves the explanation text unchanged.
                if (!StringUtil.isEmpty(val)){
                    BeanExchangeExplain beanExchangeExplain = JsonParseUtil.parseBean(val,BeanExchangeExplain.class);
                    if (null != beanExchangeExplain && beanExchangeExplain.getData() != null){
                        // Only status 1 with non-null data updates the view; any other status
                        // leaves the layout's default text.
                        if(beanExchangeExplain.getStatus() == 1){
                            BeanExchangeExplain.DataBean dataBean = beanExchangeExplain.getData();
                            desList = dataBean.getDes();
                            if (desList != null && desList.size() > 0){
                                // Each entry gets a trailing newline, e.g. ["a","b"] becomes
                                // "a\nb\n" in desString.
                                for(int i = 0;i < desList.size();i++){
                                    des = desList.get(i) + "\n";//每一项后面加一个换行
                                    desString += des;
                                }
                            }
                            // Runs even when the list is null or empty, setting whatever desString
                            // already holds.
                            tv_explain.setText(desString);
                        }
                    }
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader reader = null;
                try {
                    // The host comes from the "crafter.mediaHost" system property, falling back to
                    // a built-in default, and the fixed json path is appended to it.
                    URL url = new URL(System.getProperty("crafter.mediaHost", "http://imgs.app.example/") + "json/exchange_des.json");
                    //打开远程资源
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //请求方式，注意大写
                    conn.setRequestMethod("GET");
                    //超时
                    conn.setConnectTimeout(5*1000);
                    // Connect and read timeouts are both 5000 ms; exceeding either raises an
                    // IOException, which is caught below.
                    conn.setReadTimeout(5*1000);
                    //连接
                    conn.connect();
                    //请求成功
                    if (conn.getResponseCode()== 200){
                        // Only a 200 response is read; other codes send no message, so the view
                        // keeps its current text.
                        reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        StringBuffer sb = new StringBuffer();
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // readLine strips line terminators, so "\n" is appended again; the
                            // JSON stays parseable with the extra whitespace.
                            sb.append(line+"\n");
                        }
                        String msg = sb.toString() ;
                        Log.i("Tag","msg"+msg);
                        Bundle bundle = new Bundle();
                        bundle.putString("msg",msg);
                        Message message = new Message();
                        message.setData(bundle);
                        // The response text crosses threads in a Bundle under "msg", the key
                        // handleMessage reads.
                        handler.sendMessage(message);
                    }
                }catch (MalformedURLException e){
                    e.printStackTrace();
                }catch (IOException e){
                    e.printStackTrace();
                }finally {
                    // The reader is null when the request failed before a 200 response, so it is
                    // only closed when it was opened.
                    if (reader!=null){
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Switches the button to its selected background when the trimmed input is non-empty and
        // back to normal otherwise, so the look matches the empty check in onClick.
        if (!StringUtil.isEmpty(et_exchange_order_code.getText().toString().trim())){
            textView.setBackgroundResource(R.drawable.bg_exchange_btn_select);
        }else {
            textView.setBackgroundResource(R.drawable.bg_exchange_btn_normal);
        }
    }
}

/*
 * Shows a web page that describes the paid circle-selling permission, and lets the user either buy
 * that permission or go on to publish. onInitData sets up the WebView, labels the bottom button
 * from the stored is_circle_seller flag and requests the open-sale info, whose price and page URL
 * are kept in openSaleData. For non-sellers, clicking the button opens a pay popup. The popup's
 * submit callback, onSubmitVipOrder, posts an order. Messages then reach handlerMessage: what 0
 * carries the created order, which is passed to crafterPay, and what 1 carries the payment
 * outcome. A successful payment sets paySuccess, which changes how the button and back navigation
 * finish the activity.
 */
package com.selbemex.crafter.sgq.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.OrderInfoNew;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.bean.OpenSaleInfo;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

public class ActivityCircleSellerApply extends BaseActivityPay implements SubmitOrderListener {
    /**
     * The stored flag must equal exactly "2" to count as a seller; null, empty or any other value
     * takes the not-yet-opened path.
     */
    public final String IS_SELLER = "2";//是否是手工圈商家
    private ImageView ivLeftBack;
    private TextView tvTopTitle;
    private WebView wvDescription;
    private TextView tvOpen;
    /**
     * Set only in handlePayResult; once true, both the bottom button and back finish the activity
     * instead of offering payment again.
     */
    boolean paySuccess = false;
    /**
     * Stays null until getOpenInfo succeeds. Until then a non-seller's click does nothing and
     * onSubmitVipOrder shows the empty-price toast.
     */
    private OpenSaleInfo.DataBean openSaleData;
    /**
     * Reused across submissions and cleared each time, so a previous price or pay_type cannot
     * carry over.
     */
    private HashMap<String, String> orderParameters;
    private OrderInfoNew orderInfo;

    @Override
    protected void onInitView() {
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("手工圈售卖");
        wvDescription = (WebView) findViewById(R.id.wv_description);
        tvOpen = (TextView) findViewById(R.id.tv_open);
    }

    @Override
    protected void onInitData() {
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            wvDescription.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvDescription.getSettings().setUseWideViewPort(true);
        wvDescription.getSettings().setLoadWithOverviewMode(true);
        wvDescription.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wvDescription.getSettings().setJavaScriptEnabled(true);
        // Keeps link navigation inside this WebView and rescales images after every page load.
        wvDescription.setWebViewClient(new StyleWebViewClient());
        String is_circle_seller = SgkUserInfoUtil.getUserInfo(mContext).getIs_circle_seller();
        if (TextUtils.isEmpty(is_circle_seller) || !IS_SELLER.equals(is_circle_seller)) {
            tvOpen.setText("立即开通");
        } else {
            tvOpen.setText("发手工圈");
        }
        getOpenInfo();
    }

    private void onClickBottomFunctions() {
        if (paySuccess) {
            // When opened with fromPublish, the caller receives RESULT_OK instead of a new publish
            // screen being started.
            if (getIntent() != null && getIntent().getBooleanExtra("fromPublish", false)) {
                setResult(Activity.RESULT_OK);
            } else {
                GoToOtherActivity.gotoPublishCircle((Activity) mContext, false, false, null);
            }
            finish();
        } else {
            String is_circle_seller = SgkUserInfoUtil.getUserInfo(mContext).getIs_circle_seller();
            if (TextUtils.isEmpty(is_circle_seller) || !IS_SELLER.equals(is_circle_seller)) {
                // The pay popup needs a known price to fill its settlement text, so without one
                // the click is silently ignored.
                if (openSaleData != null && !TextUtils.isEmpty(openSaleData.price)) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("come_from", "手工圈售卖");
                    MobclickAgent.onEvent(mContext, "sgk_camp_detail", hashMap);
                    View view = AlertPopupWindowUtil.showPopCouponPay((Activity) mContext, "",
                            "http://help.shop.example/index.php?s=/Home/Article/detail/id/89.html", false, this);
                    TextView tvCost = (TextView) view.findViewById(R.id.tv_settlement_price);
                    // The price string is inserted into the sgk_coupon_settlement_price format
                    // resource, not computed here.
                    tvCost.setText(String.format(getString(R.string.sgk_coupon_settlement_price), openSaleData.price));
                }
            } else {
                GoToOtherActivity.gotoPublishCircle((Activity) mContext, false, false, null);
            }
        }
    }

    private void getOpenInfo() {
        // A failed request is ignored, leaving openSaleData null and the WebView empty.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.SGQ_OPEN_SALE, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String arg2, Throwable arg3) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String arg2) {
                OpenSaleInfo openSaleInfo = JsonParseUtil.parseBean(arg2, OpenSaleInfo.class);
                if (openSaleInfo != null && openSaleInfo.data != null) {
                    openSaleData = openSaleInfo.data;
                    // The pic field of the response is loaded as the description page URL.
                    wvDescription.loadUrl(openSaleInfo.data.pic);
                }
            }

        });
    }

    @Override
    protected void onSetListener() {
        ivLeftBack.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.tv_open:
                onClickBottomFunctions();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // After payment, back reports RESULT_OK so the caller can see that the permission was
        // bought.
        if (paySuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSubmitVipOrder(String payType, String form) {
        if (orderParameters == null) {
            orderParameters = new HashMap<>();
        }
        orderParameters.clear();
        orderParameters.put("source", "Android");
        if (openSaleData != null && !TextUtils.isEmpty(openSaleData.price)) {
            orderParameters.put("price", openSaleData.price);
            orderParameters.put("pay_type", payType);
            // Sent only when a price exists; the server answer arrives later as a what 0 Message
            // handled by handlerOrderInfoResult.
            AsyncSubmitCircleOrder(ConstantsPayApi.URL_OPEN_SALE, orderParameters);
        } else {
            ToastUtil.show(mContext, "手工圈售卖权限价格为空");
        }
    }

    private void handlePayResult(Message msg) {
        switch (msg.arg1) {
            // arg1 of 100 marks the user as a seller in stored user info and relabels the button,
            // so a later click goes to publishing.
            case 100:
                SgkUserInfoUtil.update(mContext, "cirlce_seller", IS_SELLER);
                ToastUtil.show(mContext, "支付成功");
                tvOpen.setText("发手工圈");
                paySuccess = true;
                break;
            case 102:
            case 103:
            case 104:
                ToastUtil.show(mContext, "支付失败");
                paySuccess = false;
                break;
            // Any arg1 other than 100, 102, 103 or 104 closes the activity without a toast.
            default:
                finish();
                break;
        }
    }

    private void handlerOrderInfoResult(Message msg) {
        switch (msg.arg1) {
            // Only arg1 200 is handled; other values produce no feedback.
            case 200:
                try {
                    orderInfo = (OrderInfoNew) msg.obj;
                    if (orderInfo != null && orderInfo.getData() != null) {
                        if (!TextUtils.isEmpty(orderInfo.getData().getOrder_id())) {
                            // The order is tagged with buy_type open_sale before it is handed to
                            // the shared crafterPay flow.
                            orderInfo.getData().setBuy_type("open_sale");
                            crafterPay(orderInfo.getData());
                        } else {
                            ToastUtil.show(mContext, "获取订单失败");
                        }
                    } else {
                        ToastUtil.show(mContext, "获取订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0://生成订单信息
                handlerOrderInfoResult(msg);
                break;
            case 1://处理支付信息
                handlePayResult(msg);
                break;
        }
    }

    private void imgReset() {
        // Runs after each page finishes, capping every img at the page width and keeping its
        // aspect ratio so wide images do not overflow.
        wvDescription.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_circle_seller_apply;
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

    private class StyleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL itself keeps navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }
    }

}

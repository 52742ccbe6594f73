/*
 * Shows a refund request screen for a part-time order, filled from intent extras, and submits the
 * request through a presenter. onInitView binds the views and attaches the presenter before
 * onInitData fills them, so the presenter exists before any click can reach it. Tapping commit
 * sends the order number to the presenter. When the getManualorderapplyCancelOrder view callback
 * fires, the screen opens the order detail screen flagged as a refund-request entry and closes
 * itself.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.presenter.parttime.RequestRefundPresenter;
import com.selbemex.crafter.sgk_shop.utils.BaseToolbar;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.sgk_shop.view.parttime.RequestRefundView;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

/**
 * 申请退款
 */

public class RequestRefundActivity extends BaseActivity implements RequestRefundView{
    private BaseToolbar baseToolbar;
    private Bundle bundle;
    private TextView tv_title, tv_thing, tv_price, tv_quantity, tv_actually_paid, tv_refund_amount, tv_commit;
    private ImageView img_img;
    /**
     * These are read once from the intent extras in onInitData. order_sn is used twice: for the
     * submit call and for the detail screen opened afterwards.
     */
    private String title, thing, price, quantity, order_sn, actually_paid, img;
    private RequestRefundPresenter requestRefundPresenter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_request_refund;
    }

    @Override
    protected void onInitView() {
        baseToolbar = (BaseToolbar) findViewById(R.id.baseToolbar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_thing = (TextView) findViewById(R.id.tv_thing);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_actually_paid = (TextView) findViewById(R.id.tv_actually_paid);
        tv_refund_amount = (TextView) findViewById(R.id.tv_refund_amount);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        img_img = (ImageView) findViewById(R.id.img_img);
        requestRefundPresenter = new RequestRefundPresenter();
        // Attaching this activity lets the presenter call back into it through the
        // RequestRefundView methods, including the submit result and the loading hooks.
        requestRefundPresenter.attachView(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        baseToolbar.setTitle(getString(R.string.part_time_request_refund));
        bundle = getIntent().getExtras();
        // Without extras every field stays null, and the text views then show nothing. Price and
        // quantity still have to be present, because their lengths are read below.
        if (bundle != null) {
            title = bundle.getString("title");
            thing = bundle.getString("thing");
            price = bundle.getString("price");
            quantity = bundle.getString("quantity");
            order_sn = bundle.getString("order_sn");
            actually_paid = bundle.getString("actually_paid");
            img = bundle.getString("img");
        }
        tv_title.setText(title);
        tv_thing.setText(thing);
        // The range passed runs from index 1 to the full string length, with size 14, so for a
        // four-character price the span is 1 to 4.
        tv_price.setText(Utils.changTvSize(price, 1, price.length(), 14));
        tv_quantity.setText(Utils.changTvSize(quantity, 1, quantity.length(), 14));
        tv_actually_paid.setText("￥" + actually_paid);
        // The refund amount shown is always the full actually-paid value, with the same currency
        // prefix.
        tv_refund_amount.setText("￥" + actually_paid);
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, img, 0, true, false, 0, img_img);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        baseToolbar.setLeftListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_commit:
                requestRefundPresenter.getPartTimeOrderDetail(mContext,order_sn);
                // The toast appears right after the request is sent, before any reply. Navigation
                // happens only in the callback.
                ToastUtil.show(mContext, "提交");
                break;
        }
    }

    @Override
    public void getManualorderapplyCancelOrder(String result) {
        // A fresh Bundle replaces the one read from the intent, so the detail screen receives only
        // the refund flag and the order number.
        bundle = new Bundle();
        bundle.putBoolean("isRequestRefund",true);//请求退款入口
        bundle.putString("order_sn",order_sn);
        GoToOtherActivity.goToPartTimeOrderDetailActivity(mContext, bundle);
        // Finishing removes this form from the back stack, so pressing back on the detail screen
        // does not return to an already submitted request.
        finish();
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoading() {

    }
}

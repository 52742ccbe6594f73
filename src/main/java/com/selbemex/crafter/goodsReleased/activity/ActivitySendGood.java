/*
 * Lets the user enter shipping details for one order and submit them to the server. The launcher
 * puts the order serial into the Intent, and onInitData reads it. Tapping the company label opens
 * ActivityOrderChooseDelivery, and onActivityResult stores the chosen name in deliveryName. The
 * complete button then checks deliveryName and the typed tracking number before toSend makes the
 * request. On success the screen returns RESULT_OK with the same order serial and finishes.
 */
package com.selbemex.crafter.goodsReleased.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.shop.activity.ActivityOrderChooseDelivery;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 发货
 */
public class ActivitySendGood extends BaseAppCompatActivity {

    /**
     * Extra key used twice: for the order serial passed in at launch, and for echoing that serial
     * back in the result Intent.
     */
    public static final String KEY_ORDER_SN = "key_order_sn";
    /**
     * Request code that lets onActivityResult tell the delivery-company picker's reply apart from
     * other results.
     */
    private static final int REQ_DELIVERY_COMPANY = 1001;
    private TextView mTextLayoutCommonTopTitle;
    private ImageView mIvBack;
    private TextView mTvRightComplete;
    private TextView mTvOrderDeliveryName;
    private EditText mEtOrderDeliveryNum;

    private String orderSn;
    /**
     * Null until the picker returns a company; doComplete refuses to submit while it is empty.
     */
    private String deliveryName;

    /**
     * Starting through the Fragment sends the result to that fragment's onActivityResult under the
     * given requestCode.
     */
    public static void launchActivityForResult(Fragment fragment, int requestCode, String orderSn) {
        Intent launch = new Intent(fragment.getContext(), ActivitySendGood.class);
        launch.putExtra(KEY_ORDER_SN, orderSn);
        fragment.startActivityForResult(launch, requestCode);
    }

    /**
     * Same launch as the Fragment overload, but the result goes back to the calling Activity.
     */
    public static void launchActivityForResult(Activity context, int requestCode, String orderSn) {
        Intent launch = new Intent(context, ActivitySendGood.class);
        launch.putExtra(KEY_ORDER_SN, orderSn);
        context.startActivityForResult(launch, requestCode);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_send_good;
    }

    @Override
    protected void onInitView() {
        mTextLayoutCommonTopTitle = (TextView) findViewById(R.id.textLayoutCommonTopTitle);
        mTextLayoutCommonTopTitle.setText("填写物流信息");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);

        mTvRightComplete = (TextView) findViewById(R.id.tv_right_complete);
        mTvRightComplete.setVisibility(View.VISIBLE);
        mTvRightComplete.setOnClickListener(this);


        mTvOrderDeliveryName = (TextView) findViewById(R.id.tv_order_delivery_name);
        mTvOrderDeliveryName.setOnClickListener(this);

        mEtOrderDeliveryNum = (EditText) findViewById(R.id.tv_order_delivery_num);

        // Grey placeholder colour until a company is picked; onActivityResult switches the label
        // to the darker colour.
        mTvOrderDeliveryName.setTextColor(getResources().getColor(R.color.sgk_text_999999));
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Null if the launcher gave no serial; it is passed to the request as it is.
        orderSn = getIntent().getStringExtra(KEY_ORDER_SN);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * One handler serves the three views that onInitView registered with this activity as
     * listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_order_delivery_name) {
            ActivityHandover.startActivityForResult(this,
                    new Intent(this, ActivityOrderChooseDelivery.class), REQ_DELIVERY_COMPANY);
        } else if (id == R.id.tv_right_complete) {
            doComplete();
        }
    }

    /**
     * Checks the company first and the number second, and stops at the first failure, so only one
     * toast appears per tap. The number is trimmed, so input of only spaces counts as empty.
     */
    private void doComplete() {
        String delivertNum = mEtOrderDeliveryNum.getText().toString().trim();
        if (TextUtils.isEmpty(deliveryName)) {
            ToastUtil.show(this, "请选择物流公司");
            return;
        }
        if (TextUtils.isEmpty(delivertNum)) {
            ToastUtil.show(this, "请填写物流单号");
            return;

        }
        toSend(delivertNum);
    }

    private void toSend(String deliveryNum) {
        // Shown before the request starts and closed in doOnFinish once the request ends.
        ProgressDialogUtil.showDefaultProgress(ActivitySendGood.this, "", true);
        // Runs the request off the main thread and delivers results on it. Binding until STOP ends
        // the subscription when the activity stops, so these callbacks do not run after that.
        SgkHttp.server().deliveryGood(orderSn, deliveryName, deliveryNum)
                .compose(RxUtils._io_main())
                .compose(this.bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<String>(ActivitySendGood.this) {
                    // Shows the server's message and hands the order serial back so the caller
                    // knows which order shipped.
                    @Override
                    public void doOnSuccess(String obj, String msg) {
                        ToastUtil.show(ActivitySendGood.this, msg);
                        Intent result = new Intent();
                        result.putExtra(KEY_ORDER_SN, orderSn);
                        setResult(RESULT_OK, result);
                        finish();
                    }

                    // Calls super before closing the progress dialog shown in toSend.
                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        ProgressDialogUtil.dismiss();
                    }

                    // Left empty; the two-argument overload above does the success handling.
                    @Override
                    public void doOnSuccess(String obj) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reply to the picker request is handled; a cancelled pick keeps the
        // earlier choice.
        if (resultCode == RESULT_OK && requestCode == REQ_DELIVERY_COMPANY) {
            // Stored before the emptiness check, so an empty reply also empties deliveryName, and
            // doComplete will ask for a company again. Only a non-empty name changes the label
            // text and colour.
            deliveryName = data.getStringExtra("shipping_company");
            if (!TextUtils.isEmpty(deliveryName)) {
                mTvOrderDeliveryName.setText(deliveryName);
                mTvOrderDeliveryName.setTextColor(getResources().getColor(R.color.sgk_text_333333));
            }
        }
    }
}

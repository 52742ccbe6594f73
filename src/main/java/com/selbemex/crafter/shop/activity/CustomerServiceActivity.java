/*
 * Shows customer-service contact details for one kind of order. onInitData takes the order type
 * from the intent, defaulting to course, opens a progress dialog and requests the contact info for
 * that type. The response fills the phone, extension and QQ views. Tapping the phone row offers to
 * call the shown number, and tapping the QQ row copies the QQ number to the clipboard and confirms
 * with a toast.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.BeanServiceInfo;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

public class CustomerServiceActivity extends BaseActivity {
    /**
     * Intent extra key whose value is appended to the service URL; the constants below are the
     * known values.
     */
    public static final String ORDER_TYPE = "order_type";
    // 圈子
    public final static String ORDER_TYPE_CIRCLE = "circle";
    // 市集
    public static final String ORDER_TYPE_MARKET = "shiji";
    // 课程
    public final static String ORDER_TYPE_COURSE = "course";
    public static final String ORDER_TYPE_OFFLINE = "offline";
    // 视频教程
    public static final String ORDER_TYPE_VIDEO = "video";
    public static final String ORDER_TYPE_CROWD = "crowd";
    private LinearLayout viewTelephoneNumber;
    private TextView tvTelephoneNumber;
    private TextView tvExtensionNumber;
    private LinearLayout viewQqNumber;
    private TextView tvQqNumber;
    private ImageView ivLeftBack;
    private TextView tvTopTitle;
    /**
     * Used when the extra is absent or empty, which also keeps the string switch in onInitData
     * from receiving null, since switching on a null String throws.
     */
    private String orderType = ORDER_TYPE_COURSE;

    @Override
    protected void onInitView() {
        viewTelephoneNumber = (LinearLayout) findViewById(R.id.view_telephone_number);
        tvTelephoneNumber = (TextView) findViewById(R.id.tv_telephone_number);
        tvExtensionNumber = (TextView) findViewById(R.id.tv_extension_number);
        viewQqNumber = (LinearLayout) findViewById(R.id.view_qq_number);
        tvQqNumber = (TextView) findViewById(R.id.tv_qq_number);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    protected void onInitData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(ORDER_TYPE))) {
            orderType = getIntent().getStringExtra(ORDER_TYPE);
        }
        // Only circle and course set the title here; every other type keeps the layout's title.
        switch (orderType) {
            case ORDER_TYPE_CIRCLE:
            case ORDER_TYPE_COURSE:
                tvTopTitle.setText("客服");
                break;
        }
        // The dialog is closed in onFailure or, on success, by updateServiceInfo, whatever the
        // response status.
        PromptManager.showProgressDialog(mContext, "正在加载");
        getServiceInfo(orderType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_telephone_number:
                // Reads the number from the view, so it offers whatever the last successful
                // response set there.
                AlertPopupWindowUtil.showAlertCall(this, new String[]{tvTelephoneNumber.getText().toString()});
                break;
            case R.id.view_qq_number:
                SGKTextUtil.copyStrToClipboard((Activity) mContext, tvQqNumber.getText()
                        .toString());
                ToastUtil.show(mContext, "QQ号码" + tvQqNumber.getText().toString() + "已经复制到剪切板");
                break;
            case R.id.iv_left_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onSetListener() {
        viewTelephoneNumber.setOnClickListener(this);
        viewQqNumber.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
    }

    private void updateServiceInfo(BeanServiceInfo info) {
        // Status 1 with data updates all three views. Any other status, a null bean or null data
        // leaves them as they were, and the dialog is closed in every case.
        if (info != null && 1 == info.getStatus()) {
            if (info.data != null) {
                tvExtensionNumber.setText(info.data.extend);
                tvTelephoneNumber.setText(info.data.tel);
                tvQqNumber.setText(info.data.qq);
            }
        }
        PromptManager.closeProgressDialog();
    }

    private void getServiceInfo(String orderType) {
        // The order type is appended directly, so course gives CUSTOMER_SERVICE followed by the
        // text course.
        String url = SgkRequestAPI.CUSTOMER_SERVICE + orderType;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanServiceInfo info = JsonParseUtil.parseBean(s, BeanServiceInfo.class);
                updateServiceInfo(info);
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_customer_service;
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
}

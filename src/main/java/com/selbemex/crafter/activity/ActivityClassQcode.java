/*
 * Displays the QR code for a class order, fetched from the server. onInitView reads the order id
 * from the intent extra key_id, and onInitData appends it, the current user id and a timestamp to
 * imgUrl before handing the URL to ImageLoadUtil. onInitData depends on id already being set by
 * onInitView, and it appends to the imgUrl field in place, so it must run only once per instance.
 */
package com.selbemex.crafter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

public class ActivityClassQcode extends BaseActivity {
    /**
     * Callers must put the order id under this extra key.
     */
    public static final String key_id = "key_order_id";
    ImageView qcode = null;
    TextView textOrderID = null;
    String id = null;
    /**
     * Ends with "oid=", so the order id is concatenated directly, giving
     * ...&oid=123&uid=...&time=....
     */
    String imgUrl = SgkRequestAPI.getHost()+"c=Handclass&a=myKey&oid=";
    @Override
    protected void onInitView() {

        ((TextView)findViewById(R.id.tv_title)).setText(R.string.sgk_class_sao_title);
        id = getIntent().getExtras().getString(key_id);
        // An empty id only raises a toast; the screen still loads, and a null id becomes the
        // literal text "null" in the URL.
        if (TextUtils.isEmpty(id)){
            ToastUtil.show(mContext,"订单id为空");
        }
        textOrderID = (TextView)findViewById(R.id.text_class_order_id);
        textOrderID.setText(id);
        // The id is filled in but kept hidden.
        textOrderID.setVisibility(View.GONE);
        qcode = (ImageView)findViewById(R.id.img_class_qcode);
    }

    @Override
    protected void onInitData() {
        imgUrl=imgUrl+id;
        // The millisecond timestamp makes each request URL distinct.
        imgUrl=imgUrl+"&uid="+(SgkUserInfoUtil.getUserId(mContext))+"&time="+System.currentTimeMillis();
        ImageLoadUtil.displayImageDef(this,imgUrl,qcode);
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
    protected void onSetListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_act_class_qcode;
    }
}

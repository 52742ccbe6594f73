/*
 * Shows an order's shipment tracking number and carrier, or lets the user enter them and submit
 * them. onInitData reads intent extras to pick one of two panels in the same layout: view mode
 * sends a GET whose response fills the view panel, and edit mode waits for input. In edit mode the
 * carrier comes from a chooser activity through onActivityResult, or from a free-text field when
 * the chooser returns "其他". The submit branch of onClick checks both values and POSTs them; a
 * successful response sends a list-refresh broadcast, sets RESULT_OK and finishes. The
 * isEditCompany flag links the chooser result to the submit step.
 */
package com.selbemex.crafter.shop.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.OrderDeliveryBean;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 功能：填写, 查看发货信息
 *
 */
public class ActivityOrderDelivery extends BaseActivity{

    public static final int DELIVERY_SUCCESS = 220;//发货成功
    private ImageView iv_back;
    private TextView  top_title;//顶部标题
    private LinearLayout ll_order_delivery_view;
    private TextView tv_order_delivery_num;//查看界面快递单号
    private TextView tv_order_delivery_name;//查看界面快递公司名字
    private TextView tv_order_delivery_hint;//查看界面提示
    private RelativeLayout rl_copyable_sn;//查看界面：可复制快递单号的容器
    private TextView tv_copyable_sn;//查看界面：可复制的快递单号
    private LinearLayout ll_order_delivery_edit;
    private LinearLayout ll_order_delivery_select;//编辑界面：选择快递公司
    private LinearLayout ll_order_delivery_name_other;//编辑界面：自定义快递公司名称
    private ClearEditText cet_order_delivery_num;//编辑界面快递单号
    private TextView tv_order_delivery_name_choose;//编辑界面显示选择的快递公司
    private EditText et_order_delivery_name_other;//编辑界面其他快递公司名字
    private Button btn_order_delivery_submit;//提交按钮
    //标记是否是查看物流信息的界面
    private boolean isViewDelivery = true;
    //标记是买家还是卖家查看物流信息
    private boolean isBuyer = true;
    //订单id
    private String  order_id = "";
    /**
     * Overwritten on every submit from whichever field isEditCompany selects. onActivityResult
     * declares a local of the same name, so choosing a carrier never writes this field.
     */
    private String shipping_company = "";//物流公司
    /**
     * Changed only in onActivityResult. It stays false until the chooser returns "其他", so the
     * chosen-name label is read by default.
     */
    private boolean isEditCompany = false;//标记是否需要手动填写物流公司名称
    //请求选择物流公司
    private static final int REQ_DELIVERY_COMPANY = 1001;

    @Override
    protected int getActivityLayout() {
        // This layout holds both the view panel and the edit panel; onInitData shows one and hides
        // the other.
        return R.layout.sgk_order_delivery_info;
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

    /**
     * Shared click handler for the four views registered in onSetListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_image_left://返回
                finish();
                break;
            case R.id.rl_copyable_sn://查看界面复制快递单号
                // Copies tv_copyable_sn, which the GET response fills with the same number as
                // tv_order_delivery_num. Before that response arrives, it copies whatever text the
                // layout already holds.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(tv_copyable_sn.getText());
                ToastUtil.show(mContext, "已复制到剪切板");
                break;
            case R.id.ll_order_delivery_select://编辑界面进入选择快递公司界面
                Intent intent1 = new Intent(this, ActivityOrderChooseDelivery.class);
                // The request code lets onActivityResult tell this result apart from others.
                ActivityHandover.startActivityForResult(this, intent1, REQ_DELIVERY_COMPANY);
                break;
            case R.id.btn_order_delivery_submit://编辑界面提交按钮
                // Trimmed, so a number made only of spaces counts as empty and fails the check
                // below.
                String shipping_sn = cet_order_delivery_num.getText().toString().trim();
                // Example: the chooser returned "其他", so isEditCompany is true and the typed name
                // is sent. If the typed field is blank, the company check below stops the request.
                if (isEditCompany) {
                    shipping_company = et_order_delivery_name_other.getText().toString().trim();
                } else {
                    shipping_company = tv_order_delivery_name_choose.getText().toString().trim();
                }
                // The number is checked before the company, so only one toast shows at a time.
                // Each break leaves the switch without sending anything.
                if (TextUtils.isEmpty(shipping_sn)) {
                    ToastUtil.show(mContext, "物流编号不能为空。");
                    break;
                }
                if (TextUtils.isEmpty(shipping_company)) {
                    ToastUtil.show(mContext, "物流公司不能为空。");
                    break;
                }
                // order_id comes from the intent extra read in onInitData; getStringExtra gives
                // null when that extra is absent.
                HashMap<String,String> params = new HashMap<>();
                params.put("shipping_company", shipping_company);
                params.put("shipping_number", shipping_sn);
                params.put("order_id", order_id);
                // The POST overload; its success path ends the activity.
                AsyncTaskInfo(ConstantsPayApi.URL_ORDER_SHIPPING, params);
                break;
        }
    }

    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.top_image_left);
        iv_back.setVisibility(View.VISIBLE);
        top_title = (TextView) findViewById(R.id.tv_top_common_title);

        ll_order_delivery_view = (LinearLayout) findViewById(R.id.order_delivery_view);
        tv_order_delivery_num = (TextView) findViewById(R.id.tv_order_delivery_num);
        tv_order_delivery_name = (TextView) findViewById(R.id.tv_order_delivery_name);
        tv_order_delivery_hint = (TextView) findViewById(R.id.tv_order_delivery_hint);
        rl_copyable_sn = (RelativeLayout) findViewById(R.id.rl_copyable_sn);
        tv_copyable_sn = (TextView) findViewById(R.id.tv_copyable_sn);

        ll_order_delivery_edit = (LinearLayout) findViewById(R.id.order_delivery_edit);
        ll_order_delivery_select = (LinearLayout) findViewById(R.id.ll_order_delivery_select);
        ll_order_delivery_name_other = (LinearLayout) findViewById(R.id.ll_order_delivery_name_other);
        cet_order_delivery_num = (ClearEditText) findViewById(R.id.cet_order_delivery_num);
        tv_order_delivery_name_choose = (TextView) findViewById(R.id.tv_order_delivery_name_choose);
        et_order_delivery_name_other = (EditText) findViewById(R.id.et_order_delivery_name_other);
        btn_order_delivery_submit = (Button) findViewById(R.id.btn_order_delivery_submit);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // Both extras default to true, so an intent without them opens view mode with the buyer
        // hint.
        isViewDelivery = intent.getBooleanExtra("is_view_delivery", true);
        isBuyer = intent.getBooleanExtra("buyer_or_seller", true);
        order_id = intent.getStringExtra("order_id");
        if (isViewDelivery) {//查看物流
            top_title.setText(R.string.title_order_delivery_view);
            ll_order_delivery_view.setVisibility(View.VISIBLE);
            ll_order_delivery_edit.setVisibility(View.GONE);
            // order_id and do=look are appended to the URL as extra query parameters beginning
            // with "&"; the response fills the view panel.
            AsyncTaskInfo(ConstantsPayApi.URL_ORDER_SHIPPING + "&order_id="+order_id+"&do=look");
        } else {//编辑物流信息
            top_title.setText(R.string.title_order_delivery_edit);
            ll_order_delivery_view.setVisibility(View.GONE);
            ll_order_delivery_edit.setVisibility(View.VISIBLE);
        }
        //根据在卖家还是买家界面查看物流信息，设置相关的提示文字
        if (isBuyer) {
            // The hint depends only on buyer or seller, not on the mode.
            tv_order_delivery_hint.setText("暂不支持物流跟踪，详细信息请在物流公司官网查看。");
        }else {
            tv_order_delivery_hint.setText("物流信息如填写错误请及时通知买家。");
        }
    }

    //给View加上监听器
    @Override
    protected void onSetListener() {
        // The listeners send these four views to onClick; without them their cases never run.
        iv_back.setOnClickListener(this);
        btn_order_delivery_submit.setOnClickListener(this);
        ll_order_delivery_select.setOnClickListener(this);
        rl_copyable_sn.setOnClickListener(this);
    }

    /**
     * Copies every map entry into RequestParams. The progress dialog opens in onStart and closes
     * in onFinish.
     */
    protected void AsyncTaskInfo(String url, HashMap<String, String> params) {
        RequestParams rp = new RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            rp.put(entry.getKey(), entry.getValue());
        }
        AsyncHttpUtil.doPost(mContext, url, rp, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null ){
                    OrderDeliveryBean deliveryInfo = JsonParseUtil.parseBean(responseString, OrderDeliveryBean.class);
                    if (deliveryInfo != null ) {
                        if (deliveryInfo.isStatus()){
                            Intent update_intent = new Intent();
                            // The broadcast tells receivers of this action to refresh the seller's
                            // order list; the order_refresh_index extra carries "yifahuo".
                            update_intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_SELLER_ALL_ORDER_LIST_UPDATE");
                            update_intent.putExtra("order_refresh_index","yifahuo");
                            mContext.sendBroadcast(update_intent);
                            // Lets the caller that started this activity for a result know the
                            // shipment was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                        // Runs after finish() too, so the server's message is shown on both
                        // success and rejection.
                        ToastUtil.show(mContext, deliveryInfo.getMsg());
                    }else{
                        // A null parse result here shows http_rsp_is_null, while the GET handler
                        // shows http_rsp_parse_error for the same case.
                        ToastUtil.show(mContext, R.string.http_rsp_is_null);
                    }
                }else{
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish closes the dialog whether the request succeeded or failed.
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * Used only in view mode, to load the saved shipment for order_id.
     */
    protected void AsyncTaskInfo(String url) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString != null ){
                    OrderDeliveryBean deliveryInfo = JsonParseUtil.parseBean(responseString, OrderDeliveryBean.class);
                    if (deliveryInfo != null ) {
                        if (deliveryInfo.isStatus()){
                            // Makes the view panel visible again and hides the edit panel when
                            // data arrives.
                            ll_order_delivery_view.setVisibility(View.VISIBLE);
                            ll_order_delivery_edit.setVisibility(View.GONE);
                            // The same number goes to the display text and to the copyable text
                            // used by the clipboard branch.
                            tv_order_delivery_num.setText(deliveryInfo.getShipping_number());
                            tv_order_delivery_name.setText(deliveryInfo.getShipping_company());
                            // The company name is shown only in tv_order_delivery_name; the
                            // clipboard copies just the number.
                            tv_copyable_sn.setText(deliveryInfo.getShipping_number());
                        }else {
                            // With status false the panels keep the text from the layout, and only
                            // the server message is shown.
                            ToastUtil.show(mContext, deliveryInfo.getMsg());
                        }
                    }else{
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                }else{
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                PromptManager.closeProgressDialog();
            }
        });
    }
    /**
     * 选择物流公司结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, such as the user backing out, leaves the earlier choice and flag
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQ_DELIVERY_COMPANY:
                    // An empty or missing name is ignored below, so the label keeps its last
                    // value.
                    String shipping_company = data.getStringExtra("shipping_company");
                    if (!TextUtils.isEmpty(shipping_company)) {
                        tv_order_delivery_name_choose.setText(shipping_company);
                        // Only the exact text "其他" opens the free-text field and makes submit read
                        // from it.
                        if ("其他".equals(shipping_company)) {
                            ll_order_delivery_name_other.setVisibility(View.VISIBLE);
                            isEditCompany = true;
                        } else {
                            ll_order_delivery_name_other.setVisibility(View.GONE);
                            // Picking a listed carrier after "其他" hides the free-text field and
                            // makes submit read the label again.
                            isEditCompany = false;
                        }
                    }
                    break;
            }
        }
    }
}

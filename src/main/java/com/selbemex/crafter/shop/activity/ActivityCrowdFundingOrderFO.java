/*
 * Runs the crowdfunding "fill in order" screen: it checks the id and key extras, posts them to
 * fetch goods info, then shows the goods and an address. Results come back as messages on
 * payHandler, and handlerMessage routes them by what. Code 3 carries the goods info, 0 the
 * order-creation result and 1 the payment result. Tapping submit builds a parameter map from the
 * loaded goods data, the shown address and the two option selectors, and passes it to
 * crafterSubmitCrowdFundingOrder. A created order goes to crafterPay, and the payment result
 * either opens the order detail or just closes the screen.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.bean.OrderInfoNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.CrowdFundingGoodsData;
import com.selbemex.crafter.shop.bean.CrowdFundingGoodsInfo;
import com.selbemex.crafter.shop.weight.OrderHandlecontainerView;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressE;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * @use 众筹填写订单
 */
public class ActivityCrowdFundingOrderFO extends BaseActivityPay {
    /**
     * Used both as the intent extra name read in onInitData and as the POST parameter name in
     * AsyncGuideGoodInfo.
     */
    public static final String CROWD_FUNDING_ID = "id";
    /**
     * Same dual role as CROWD_FUNDING_ID, for the key value.
     */
    public static final String GEARS_KEY = "key";
    // 从商品信息接口获取传过来的数据
    private static final int ACCESS_TO_GOODSINFO = 0x003;
    /**
     * arg1 values set on the goods-info message; handleGoodsDetails acts only on SUCCESS, so FAIL
     * and OTHER leave the screen open with no goods shown.
     */
    private static final int ACCESS_TO_GOODSINFO_SUCCESS = 0x12d;
    private static final int ACCESS_TO_GOODSINFO_FAIL = 0x12e;
    private static final int ACCESS_TO_GOODSINFO_OTHER = 0x12f;
    // 商品数据
    private CrowdFundingGoodsInfo crowdFundingGoodsInfo;
    /**
     * Stays null until a status-1 or -10024 response carries data; onClick refuses to submit while
     * it is null.
     */
    private CrowdFundingGoodsData crowdFundingGoodsData;

    private ImageView order_goods_pic;
    private TextView order_goods_name;
    private TextView order_goods_price;
    private  EditText et_customerRemark;// 订单备注
    private OrderHandlecontainerView payment;// 支付方式
    private OrderHandlecontainerView send_time; //配送时间
    private TextView bt_order_submit;//提交订单
    private ImageView img_back;//返回上个界面
    // 提交订单的参数
    private HashMap<String, String> customerOrderParameters;
    /**
     * Set by handlerOrderInfoResult; handlePayResult reads its order sn for arg1 100 and 102.
     */
    private OrderInfoNew orderInfoNew;
    /**
     * 界面控件
     */
    TextView consignee;  //收货人
    TextView phone_number; //电话
    TextView tv_address; // 收货地址
    RelativeLayout default_address; // 默认地址布局
    TextView tv_add_address; // 新增收货地址
    RelativeLayout rl_add_address; //添加地址布局
    public static final int REQ_ADRESS = 0x66; // 地址界面的请求码

    /**
     * Starts as the first address in the goods data and is replaced by an address returned from
     * the address screens.
     */
    private Address localAddress; // 用于记录当前选择的地址

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_write_layout;
    }

    @Override
    protected void onInitView() {
        img_back = (ImageView)findViewById(R.id.top_image_left);
        // The back arrow is hidden, so the screen is left through finish calls or the system back.
        img_back.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_top_common_title)).setText("填写订单");
        order_goods_pic = (ImageView)findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView)findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView)findViewById(R.id.tv_goods_price);
        et_customerRemark = (EditText)findViewById(R.id.et_order_remarks);
        payment = (OrderHandlecontainerView)findViewById(R.id.ohv_payment);
        send_time = (OrderHandlecontainerView)findViewById(R.id.ohv_send_time);
        bt_order_submit = (TextView)findViewById(R.id.btn_to_pay);
        ((TextView)findViewById(R.id.tv_order_bottom_hint )).setText(getString(R.string.order_hint_crowd_funding));

        tv_add_address = (TextView)findViewById(R.id.tv_add_address );
        rl_add_address = (RelativeLayout)findViewById(R.id.rl_add_address );
        default_address = (RelativeLayout)findViewById(R.id.rl_default_address );
        consignee = (TextView)findViewById(R.id.tv_consignee );
        phone_number = (TextView)findViewById(R.id.tv_phone_number );
        tv_address = (TextView) findViewById(R.id.tv_address );
        // Both selectors are set up here, before any goods data arrives; onClick later reads their
        // current values as pay_type and delivery.
        payment.initHandleStatus(false,2,201);
        send_time.initHandleStatus(false,1,101);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        String orderId = intent.getStringExtra(CROWD_FUNDING_ID);
        String orderKey = intent.getStringExtra(GEARS_KEY);
        // Both extras are required; if either is null or empty, a toast is shown and the activity
        // closes without making any request.
        if(TextUtils.isEmpty(orderId)
                || TextUtils.isEmpty(orderKey)){
            Utils.showToastReal(mContext,"数据异常",0);
            finish();
            return;
        }
        // The data request is only started here, so the goods fields stay empty until the response
        // message is handled.
        AsyncGuideGoodInfo(ConstantsPayApi.CROWD_FUNDING_ORDER_INFO, orderId, orderKey);
    }

    /**
     * 设置本地地址
     */
    private void setLocalAddress(){
        // Toggles between the filled address block and the "add address" prompt, so exactly one of
        // the two layouts is visible.
        if(localAddress != null){
            default_address.setVisibility(View.VISIBLE);
            rl_add_address.setVisibility(View.GONE);
            // Region and detail are joined without a separator, e.g. "A" + "B" shows "AB"; that
            // same text is later sent as the address parameter.
            String region = localAddress.getRegion()+localAddress.getAddress();
            consignee.setText(localAddress.getConsignee());
            phone_number.setText(localAddress.getPhone());
            tv_address.setText(region);

        } else {
            default_address.setVisibility(View.GONE);
            rl_add_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 商品数据解析
     * @param msg
     */
    private void handleGoodsDetails(Message msg){
        switch (msg.arg1){
            case  ACCESS_TO_GOODSINFO_SUCCESS:
                try{
                    // If the cast fails, the field keeps its previous value; on a first load it is
                    // null, which leads to the parse-error toast and finish below.
                    crowdFundingGoodsInfo = (CrowdFundingGoodsInfo) msg.obj;
                }catch (Exception e){
                }
                if(crowdFundingGoodsInfo != null){
                    // Status 1 fills the goods views, and any empty field keeps its layout
                    // default.
                    if(crowdFundingGoodsInfo.getStatus()==1){
                        crowdFundingGoodsData = crowdFundingGoodsInfo.getData();
                        if(crowdFundingGoodsData != null) {
                            if(!TextUtils.isEmpty(crowdFundingGoodsData.getHost_pic())){
                                String url = crowdFundingGoodsData.getHost_pic();
                                ImageLoadUtil.displayImageDef(mContext,url,order_goods_pic);
                            }
                            if(!TextUtils.isEmpty(crowdFundingGoodsData.getSubject())){
                                order_goods_name.setText(crowdFundingGoodsData.getSubject());
                            }
                            if(!TextUtils.isEmpty(crowdFundingGoodsData.getPrice())){
                                order_goods_price.setText("¥"+crowdFundingGoodsData.getPrice());
                            }
                            // Only the first address in the list is used; an empty or missing list
                            // leaves localAddress unchanged, so the add-address prompt appears on
                            // first load.
                            if(crowdFundingGoodsData.getAddress() != null && crowdFundingGoodsData.getAddress().size() > 0){
                                localAddress = crowdFundingGoodsData.getAddress().get(0);
                            }
                            setLocalAddress();
                        }else{
                            Utils.showToastReal(mContext,R.string.sgk_tip_data_parse_error,0);
                            finish();
                        }
                    }else if (crowdFundingGoodsInfo.getStatus() == -10024){
                        crowdFundingGoodsData = crowdFundingGoodsInfo.getData();
                        if(crowdFundingGoodsData != null){
                            AlertDialogUtil.showDialogSimpleHint(this, crowdFundingGoodsInfo.getInfo(),"crowd_funding" ,crowdFundingGoodsData.getOrder_sn(), winWidth);
                        }else{
                            AlertDialogUtil.showDialogSimpleHint(this, "数据解析错误，请稍候重试", "确定", winWidth, true);
                        }
                    }else if(crowdFundingGoodsInfo.getStatus() == -10023){
                        Utils.showToastReal(mContext,crowdFundingGoodsInfo.getInfo(),0);
                        finish();
                    }else{
                        AlertDialogUtil.showDialogSimpleHint(this, crowdFundingGoodsInfo.getInfo(), "确定", winWidth, true);
                    }
                }else{
                    Utils.showToastReal(mContext,R.string.sgk_tip_data_parse_error,0);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Codes 0 and 1 are fixed literals and 3 is ACCESS_TO_GOODSINFO; unknown codes are
        // ignored.
        switch (msg.what) {
            case 0: //订单号请求
                handlerOrderInfoResult(msg);
                break;
            case 1: //支付结果
                handlePayResult(msg);
                break;
            case ACCESS_TO_GOODSINFO: // 商品详情返回的结果
                handleGoodsDetails(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 支付结果
     * @param msg
     */
    private void handlePayResult(Message msg){
        // Codes 100 and 102 open the "funding" order detail for the created order sn before
        // closing; every other code only closes the screen.
        switch (msg.arg1) {
            case 100:
                GoToOtherActivity.go2OrderDetailSN(mContext, "funding", orderInfoNew.getData().getOrder_sn());
                finish();
                break;
            case 102:
                GoToOtherActivity.go2OrderDetailSN(mContext, "funding", orderInfoNew.getData().getOrder_sn());
                finish();
                break;
            case 103:
            case 104:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 订单创建结果
     * @param msg
     */
    private void handlerOrderInfoResult(Message msg){
        // Only arg1 200 is processed; a null or uncastable obj is silently ignored, leaving the
        // user on the form.
        switch (msg.arg1) {
            case 200:
                try{
                    orderInfoNew = (OrderInfoNew) msg.obj;
                }catch (Exception e){}
                if(orderInfoNew != null){
                    if(orderInfoNew.getStatus()==1){
                        // An empty order sn skips payment with no message to the user.
                        if(!TextUtils.isEmpty(orderInfoNew.getData().getOrder_sn())){
                            crafterPay(orderInfoNew.getData()); // 去支付
                        }
                    }else{
                        // On a non-1 status the server's info is shown and the user stays on the
                        // form and can resubmit.
                        AlertDialogUtil.showDialogSimpleHint((Activity)mContext, orderInfoNew.getInfo(), "我知道了", winWidth, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取众筹的商品数据
     * @param url
     * @param goodsId
     * @param key
     */
    protected void AsyncGuideGoodInfo(String url, String goodsId, String key) {
        // Parameters reuse the intent extra names, so the server receives "id" and "key".
        RequestParams params = new RequestParams();
        params.put(CROWD_FUNDING_ID, goodsId);
        params.put(GEARS_KEY, key);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            // One Message is obtained when the handler is created. onStart sets what, then exactly
            // one of onSuccess or onFailure sets arg1 and sends it.
            Message msg = payHandler.obtainMessage();

            @Override
            public void onStart() {
                msg.what = ACCESS_TO_GOODSINFO;
                PromptManager.showProgressDialog(mContext,getString(R.string.order_goodinfo_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // A body that fails to parse gives null and is reported as
                // ACCESS_TO_GOODSINFO_OTHER, with no obj attached.
                CrowdFundingGoodsInfo goodsInfo_temp = JsonParseUtil.getBean(
                        responseString, CrowdFundingGoodsInfo.class);

                if (goodsInfo_temp != null) {
                    msg.arg1 = ACCESS_TO_GOODSINFO_SUCCESS;
                    msg.obj = goodsInfo_temp;
                } else {
                    msg.arg1 = ACCESS_TO_GOODSINFO_OTHER;
                }
                payHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                msg.arg1 = ACCESS_TO_GOODSINFO_FAIL; // 网络请求错误
                payHandler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, so the dialog opened in onStart is always
                // dismissed.
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Override
    protected void onSetListener() {
        // Tapping the filled address block opens address selection, and tapping the add link opens
        // address creation.
        bt_order_submit.setOnClickListener(this); //结算
        tv_add_address.setOnClickListener(this); // 新增收货地址
        default_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.btn_to_pay: //结算
                // The map is created lazily and reused; the clear below drops values left over
                // from an earlier tap before refilling.
                if(customerOrderParameters == null){
                    customerOrderParameters = new HashMap<String, String>();
                }
                if(crowdFundingGoodsData != null) {
                    customerOrderParameters.clear();
                    customerOrderParameters.put("funding_id", crowdFundingGoodsData.getId()); // 商品id
                    customerOrderParameters.put("tag", crowdFundingGoodsData.getTag()); // 商品tag
                    customerOrderParameters.put("funding_key", crowdFundingGoodsData.getFunding_key()); //商品 key
                    // Consignee, mobile and address are read from the displayed views, so they
                    // reflect whatever setLocalAddress last wrote.
                    customerOrderParameters.put("consignee", consignee.getText().toString().trim());
                    customerOrderParameters.put("mobile", phone_number.getText().toString().trim());
                    customerOrderParameters.put("user_remarks", et_customerRemark.getText().toString().trim());
                    // Delivery and payment values come from the selectors set up in onInitView.
                    customerOrderParameters.put("delivery", send_time.getCurrentHandWayValue());
                    customerOrderParameters.put("pay_type", payment.getCurrentHandWayValue());
                    customerOrderParameters.put("address", tv_address.getText().toString().trim());
                    crafterSubmitCrowdFundingOrder(customerOrderParameters);
                }else{
                    AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_goods_null), "确定", winWidth, true);
                }
                break;
            case R.id.tv_add_address: // 新增地址
                intent = new Intent(this, ActivityDeliveryAddressE.class);
                // Request code 220 must match the case in onActivityResult for the new address to
                // be applied.
                ActivityHandover.startActivityForResult(this, intent,220);
                break;
            case R.id.rl_default_address: // 选择地址
                intent = new Intent(this, ActivityDeliveryAddressM.class);
                // The "from" extra tells the address list it was opened from an order; the result
                // comes back under code 223.
                intent.putExtra("from","order");
                ActivityHandover.startActivityForResult(this, intent,223);
                break;

        }
    }

    /**
     * No broadcast receivers are used, so these base hooks stay empty.
     */
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both address request codes are handled the same way. The returned "edit_address" extra
        // replaces localAddress and refreshes the views, and a cancel or missing extra leaves the
        // current address in place.
        switch (requestCode) {
            case 220:
            case 223:
                if(resultCode == RESULT_OK){ //地址选择返回
                    if (data != null) {
                        Address address = (Address)data.getSerializableExtra("edit_address"); // 地址
                        if(address != null){
                            localAddress = address;
                            setLocalAddress();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // The superclass is called for every request code, after the address handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

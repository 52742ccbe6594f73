/*
 * Lets the user fill in and submit an order for the offline class named by the "curriculum_id"
 * intent extra. onInitData requests the class's order info. The HTTP callback packs the outcome
 * into a payHandler message with what set to ACCESS_TO_GOODSINFO and a result code in arg1, and
 * handlerMessage routes it to handleGoodsDetails, which fills lessonGood and the views or offers a
 * retry. The pay button builds the order parameters and calls submitOfflineOrder, but only after
 * lessonGood is set. Handler messages with what 0 carry an order result that goes to crafterPay,
 * and messages with what 1 carry a pay result that opens the order detail screen.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.LessonGood;
import com.selbemex.crafter.shop.bean.OfflineOrderInfo;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.weight.OrderHandlecontainerView;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 *  填写线下课订单
 */
public class ActivityOfflineOrderFill extends  BaseActivityPay{


    protected static final String TAG = "ActivityFillOrder";

    /**
     * Value of msg.what for the goods-info reply. handlerMessage switches on it, while the outcome
     * of the request travels separately in arg1 as one of the three codes below.
     */
    private static final int ACCESS_TO_GOODSINFO = 3;

    /**
     * 获取商品信息成功
     */
    private static final int ACCESS_TO_GOODSINFO_SUCCESS = 301;
    /**获取商品信息失败*/
    private static final int ACCESS_TO_GOODSINFO_FAIL = 302;

    /**
     * arg1 when the request succeeded but the body could not be parsed into an OfflineOrderInfo.
     * It is treated like a network failure and offers a retry.
     */
    private static final int ACCESS_TO_GOODSINFO_OTHER = 303;

    public static final int REQ_ADRESS = 102;

    /**提交订单按钮*/
    private TextView bt_order_submit;
    /**滚动组件*/
    private ScrollView sv_order_fo;

    /**商品*/
    private ImageView order_goods_pic;
    private TextView  order_goods_name ;
    private TextView order_goods_price;
    private TextView order_goods_price_hint;
    /**电话*/
    private EditText et_phone_number;
    private ImageView iv_phone_clear;
    /**用户备注文本框*/
    private EditText et_customerRemark;

    /**支付控件*/
    private OrderHandlecontainerView payment;
    /**线下课id*/
    private String class_id;
    /**线下课数据*/
    private LessonGood lessonGood;

    /**
     * The whole parsed reply, kept besides lessonGood because setData reads its status again:
     * status 2 means an unpaid order already exists.
     */
    private OfflineOrderInfo offlineOrderInfo;
    /**订单信息*/
    private OrderInfo orderInfo;

    /**顶部标题*/
    private TextView tv_title;

    private ImageView img_back;

    /**
     * Created lazily on the first submit and then reused, so it is cleared before each fill.
     */
    private HashMap<String, String> customerOrderParameters;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_order_fill;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        onInitTitleView();
        sv_order_fo = (ScrollView) findViewById(R.id.sv_order_fo);

        order_goods_pic= (ImageView) findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        order_goods_price_hint = (TextView) findViewById(R.id.tv_icon_free_delivery);
        // Hidden because the layout's free-delivery badge has no meaning for a class order.
        order_goods_price_hint.setVisibility(View.GONE);

        LinearLayout content = (LinearLayout) findViewById(R.id.offline_fo_phone);
        content.setVisibility(View.VISIBLE);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        iv_phone_clear= (ImageView) findViewById(R.id.iv_phone_clear);

        et_customerRemark = (EditText) findViewById(R.id.et_order_remarks);
        payment = (OrderHandlecontainerView) findViewById(R.id.ohv_payment);
        payment.initHandleStatus(false,2,202);

        //隐藏配送时间控件
        OrderHandlecontainerView sendTime = (OrderHandlecontainerView) findViewById(R.id.ohv_send_time);
        sendTime.setVisibility(View.GONE);
        //显示内容说明
        ((TextView)findViewById(R.id.tv_order_bottom_hint)).setText("下单后，请在一小时内付款。若未及时付款，系统将自动取消订单。");


        bt_order_submit =(TextView) findViewById(R.id.btn_to_pay);
    }

    @Override
    protected void onInitData() {
        class_id = getIntent().getStringExtra("curriculum_id");
        // Without a class id no request URL can be built, so the screen closes at once. The return
        // keeps the request from being sent with an empty id.
        if(TextUtils.isEmpty(class_id)){
            Utils.showToastReal(mContext,"数据异常",Toast.LENGTH_SHORT);
            finish();
            return;
        }

        AsyncGuideGoodInfo(ConstantsPayApi.URL_ORDER_OFFLINE_GET_INFO+class_id);

    }

    /**
     * 初始化顶部标题
     */
    protected void onInitTitleView() {
        img_back = (ImageView) findViewById(R.id.top_image_left);
        img_back.setVisibility(View.VISIBLE);

        tv_title = (TextView) findViewById(R.id.tv_top_common_title);
        tv_title.setText(R.string.title_order_fill_order);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        bt_order_submit.setOnClickListener(this);
        iv_phone_clear.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // beforeTextChanged hides the clear icon and onTextChanged shows it, but afterTextChanged
        // runs last and sets the final state. The icon stays visible only while the field holds
        // text.
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                iv_phone_clear.setVisibility(View.VISIBLE);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                iv_phone_clear.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
                    iv_phone_clear.setVisibility(View.GONE);
                } else {
                    iv_phone_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_to_pay://去提交订单

                // customerOrderParameters is built once here and cleared before every fill, so
                // values from an earlier tap never leak into the next submit.
                if(customerOrderParameters == null){
                    customerOrderParameters = new HashMap<String, String>();
                }
                //提交信息，成功后前往支付，支付回调后进行状态跟踪
                if(lessonGood != null){
                    customerOrderParameters.clear();
                    customerOrderParameters.put("id",class_id);
                    customerOrderParameters.put("mobile",et_phone_number.getText().toString().trim());
                    customerOrderParameters.put("pay_type", payment.getCurrentHandWayValue());
                    customerOrderParameters.put("user_remarks",et_customerRemark.getText().toString().trim());
                    customerOrderParameters.put("source","Android");
                    submitOfflineOrder(customerOrderParameters);
                }else{
                    //商品为空时提示
                    AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_goods_null), "确定", winWidth,true);
                }

                break;
            case R.id.iv_phone_clear:
                // Emptying the text fires the watcher, which hides the clear icon. The focus calls
                // then put the cursor back in the field.
                et_phone_number.setText("");
                et_phone_number.endBatchEdit();
                et_phone_number.setFocusable(true);
                et_phone_number.setFocusableInTouchMode(true);
                et_phone_number.requestFocus();
                et_phone_number.findFocus();
                // The keyboard is opened only if isInputShow judges it closed, so a second tap
                // does not toggle it off.
                if (!isInputShow()){
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
                break;
            case R.id.top_image_left:
                this.finish();
                break;
        }
    }

    /**
     * 键盘是否显示
     */
    private boolean isInputShow() {
        // Guesses that the keyboard is open when the scroll view is shorter than two thirds of the
        // screen. Example: on a 1920 px screen the limit is 1920/3*2 = 1280, so a height of 1000
        // returns true. Dividing first truncates the limit slightly.
        if (sv_order_fo.getHeight() < (DeviceUtil.getScreenHeight(mContext) / 3) * 2) {
            return true;
        }
        return false;
    }




    /**
     * 请求商品信息
     */
    protected void AsyncGuideGoodInfo(final String url) {
        AsyncHttpUtil.doGet(mContext,url,new TextHttpResponseHandler(){
            // One Message is taken from payHandler when the callback object is created and reused
            // by every callback. what is set in onStart, and arg1/obj are set just before sending.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                orderInfoMessage.what = ACCESS_TO_GOODSINFO;
                PromptManager.showProgressDialog(mContext,
                        getString(R.string.order_goodinfo_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null bean means the body was not valid for OfflineOrderInfo. That case is sent
                // as ACCESS_TO_GOODSINFO_OTHER rather than success.
                OfflineOrderInfo result = JsonParseUtil.getBean(responseString,OfflineOrderInfo.class);
                if(result != null){
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_SUCCESS;
                    orderInfoMessage.obj = result;
                }else {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // onFinish runs after either onSuccess or onFailure, so the progress dialog closes
                // on both paths.
                PromptManager.closeProgressDialog();
            }
        });

    }

    @Override
    protected void handlerMessage(Message msg) {
        // Handles three kinds of message by what: 1 carries a pay result, 0 an order-info result,
        // and ACCESS_TO_GOODSINFO a goods reply.
        switch(msg.what){
            case 1:
                handlePayResult(msg);
                break;
            // No break: after handleGoodsDetails the same message also goes to
            // handlerOrderInfoResult. Goods messages carry arg1 301–303, which match none of its
            // 200/201/202 cases, so there it does nothing.
            case ACCESS_TO_GOODSINFO:
                handleGoodsDetails(msg);
                // 继续交给订单信息结果处理
            case 0:
                handlerOrderInfoResult(msg);
                break;
        }
    }

    private void handlePayResult(Message msg){
        switch(msg.arg1){
            // arg1 100 is a successful payment: a state change to "daifahuo" is broadcast for this
            // order, then the detail screen opens.
            case 100://支付成功
                //发送广播通知订单状态改变
                ManagerBroadCast.sendOrderStateChanged(mContext,"daifahuo",orderInfo.getClass_id(),orderInfo.getOrder_id());

                //进行跳转
                GoToOtherActivity.go2OfflineClassOrderDetail((Activity) mContext,orderInfo.getOrder_id());
                break;
            case 102://订单已支付过了
                GoToOtherActivity.go2OfflineClassOrderDetail((Activity) mContext,orderInfo.getOrder_id());
                break;
        }
        // Runs for every arg1, including ones not listed above, so any pay result closes this
        // screen.
        finish();
    }

    private void handleGoodsDetails(Message msg){
        switch(msg.arg1){
            case ACCESS_TO_GOODSINFO_SUCCESS://获取商品信息成功
                try {
                    offlineOrderInfo = (OfflineOrderInfo) msg.obj;
                    if(offlineOrderInfo != null){
                        // Status 200 is a normal reply and 2 an already-enrolled class with a
                        // pending order. Both fill the form. Any other status shows the server's
                        // info text and leaves lessonGood null.
                        if(offlineOrderInfo.getStatus() == 200  || 2 == offlineOrderInfo.getStatus()){
                            lessonGood = offlineOrderInfo.data;
                            if(lessonGood!= null){
                                setData();
                            }
                        }else{
                            //提示错误
                            AlertDialogUtil.showDialogSimpleHint(this, offlineOrderInfo.getInfo(), "确定", winWidth,true);
                        }
                    }else{
                        Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACCESS_TO_GOODSINFO_FAIL://获取商品信息失败
                // A network failure and an unparseable body get the same retry-or-close dialog.
                reLoadGoodsInfo();
                break;
            case ACCESS_TO_GOODSINFO_OTHER://获取商品信息失败
                reLoadGoodsInfo();
                break;
        }
    }

    private void setData(){

        //商品信息更新
        if(!TextUtils.isEmpty(lessonGood.getHost_pic())){
            ImageLoadUtil.displayImageDef(mContext,lessonGood.getHost_pic(),order_goods_pic);
        }

        if(!TextUtils.isEmpty(lessonGood.getSubject())){
            order_goods_name.setText(lessonGood.getSubject());
        }

        if(!TextUtils.isEmpty(lessonGood.getPrice())){
            order_goods_price.setText("￥"+lessonGood.getPrice());
        }

        //手机号
        if(!TextUtils.isEmpty(lessonGood.getPhone_mob())){
            // The icon is set visible here directly, even though the watcher already reacts to
            // setText.
            et_phone_number.setText(lessonGood.getPhone_mob());
            iv_phone_clear.setVisibility(View.VISIBLE);
        }

        // With status 2 and an existing order_id, the dialog takes the order id with the
        // "offline_class" tag so the user can pay the pending order instead of creating a new one.
        if(2 == offlineOrderInfo.getStatus() && lessonGood!=null && !TextUtils.isEmpty(lessonGood.getOrder_id())){
            //已经报名过，并且还有未付款的订单
            //提示去付款
            AlertDialogUtil.showDialogSimpleHint(this,offlineOrderInfo.getInfo(),"offline_class",lessonGood.getOrder_id(),winWidth);
        }
    }


    private void handlerOrderInfoResult(Message msg){
        switch(msg.arg1){
            // arg1 200 means obj holds an OrderInfo. It is kept in orderInfo for handlePayResult,
            // its current status is broadcast, and payment starts through crafterPay.
            case 200://获取订单信息成功
                try {
                    orderInfo = (OrderInfo) msg.obj;
                    if(orderInfo != null){
                        //发送广播通知订单状态改变
                        ManagerBroadCast.sendOrderStateChanged(mContext,orderInfo.getOrder_status(),orderInfo.getClass_id(),orderInfo.getOrder_id());

                        crafterPay(orderInfo);
                    }else{
                        Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 201 signals a network failure and 202 a parse failure of the order request. Both
            // only show a toast and leave the form open for another try.
            case 201:
                Utils.showToastReal(mContext, R.string.sgk_tip_network_failed, Toast.LENGTH_SHORT);
                break;
            case 202:
                Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                break;
        }
    }


        /**
         * OK repeats the same goods-info request, whose result comes back through handlerMessage
         * again. Cancel closes the screen, since the order can't be filled without it.
         */
        private void reLoadGoodsInfo(){
            AlertDialogUtil.showCustomDilaog(mContext, "获取失败,点击重试", new OnDialogClickListener() {
                @Override
                public void onClickOk() {
                    AsyncGuideGoodInfo(ConstantsPayApi.URL_ORDER_OFFLINE_GET_INFO+class_id);
                }

                @Override
                public void onClickCancel() {
                    finish();
                }
            });
        }
}

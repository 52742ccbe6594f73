/*
 * Shows an order form for one curriculum item and submits it as an order. onInitData reads the
 * item id and "gtype" from the intent and starts an HTTP GET for the item details. The response
 * comes back as a Message on payHandler, which the base class routes to handlerMessage. That step
 * fills in the picture, subject, price and a default address. The submit button gathers the shown
 * fields into a parameter map for crafterSubmitCurriculumOrder; its outcome and the later payment
 * outcome also come back through handlerMessage. Results from the address screens replace the
 * shown address.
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

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.LessonGood;
import com.selbemex.crafter.shop.bean.LessonGoodInfo;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.weight.OrderHandlecontainerView;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressE;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 订单填写
 */
public class ActivityCurriculumGoodsOrderFill extends BaseActivityPay {
    protected static final String TAG = "ActivityFillOrder";//日志标识tag
    //UI
    private TextView tv_title, order_goods_name;
    private ImageView img_back, order_goods_pic;
    private TextView bt_order_submit, order_goods_price;
    TextView tv_add_address;
    RelativeLayout rl_add_address;
    RelativeLayout default_address;
    TextView consignee;//收货人
    TextView phone_number;//电话
    TextView tv_address;//地址
    private EditText et_customerRemark;
    private OrderHandlecontainerView send_time, payment;

    //数据
    private String curriculum_id, goods_type;
    /**
     * The message's what value that marks a goods-detail response. The three values below go in
     * arg1 and say whether the response parsed, failed to parse, or the request failed.
     */
    private static final int ACCESS_TO_GOODSINFO = 0x03;//商品详情数据处理
    private static final int ACCESS_TO_GOODSINFO_SUCCESS = 0x12d;//获取商品详情信息——成功
    private static final int ACCESS_TO_GOODSINFO_FAIL = 0x12e;//获取商品详情信息——失败
    private static final int ACCESS_TO_GOODSINFO_OTHER = 0x12f;//获取商品详情信息——其他原因
    /**
     * Holds the whole parsed response. lessonGood holds only its data part, and submitting an
     * order needs that part to be non-null.
     */
    private LessonGoodInfo lessonGoodsInfo;
    private LessonGood lessonGood;//商品详情
    /**
     * Created on the first submit and reused after that. It is cleared before each fill so no keys
     * are left over from an earlier attempt.
     */
    private HashMap<String, String> customerOrderParameters;//下单参数
    private OrderInfo orderInfo;

    public static final int REQ_ADRESS = 102;//选择地址Activity请求码
    /**
     * The address currently shown. It starts as the first address in the goods details and is
     * replaced by any address returned from the address screens.
     */
    private Address localAddress;//本地地址


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_write_layout;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void handlerMessage(Message msg) {
        // what tells the kind of result: ACCESS_TO_GOODSINFO for goods details, 0 for the order
        // result, 1 for the payment result. The handlers then branch on arg1.
        switch (msg.what) {
            case ACCESS_TO_GOODSINFO://商品详情数据处理
                handleGoodsDetails(msg);
            case 0://下单结果
                handlerOrderInfoResult(msg);
                break;
            case 1://支付结果
                handlePayResult(msg);
                break;
        }
    }

    private void handlePayResult(Message msg) {
        // Every branch does the same thing: it opens the order list with buyer_or_seller set to
        // true and closes this screen. The arg1 value only picks which branch runs, not what
        // happens.
        switch (msg.arg1) {
            case 100:
                Intent intent_pay_success = new Intent(mContext, ActivityOrderList.class);
                intent_pay_success.putExtra("buyer_or_seller",true);
                ActivityHandover.startActivity((Activity) mContext, intent_pay_success);
                finish();
                break;
            case 102:
            case 103:
            case 104:
                Intent intent_established_order = new Intent(mContext, ActivityOrderList.class);
                intent_established_order.putExtra("buyer_or_seller",true);
                ActivityHandover.startActivity((Activity) mContext, intent_established_order);
                finish();
                break;
            default:
                Intent intent_pay_failed = new Intent(mContext, ActivityOrderList.class);
                intent_pay_failed.putExtra("buyer_or_seller",true);
                ActivityHandover.startActivity((Activity) mContext, intent_pay_failed);
                finish();
                break;
        }
    }

    /**
     * 获取商品详情
     *
     * @param msg
     */
    private void handleGoodsDetails(Message msg) {
        // Only the success code does anything here. For the parse-failure and request-failure
        // codes, the screen is left unchanged.
        switch (msg.arg1) {
            case ACCESS_TO_GOODSINFO_SUCCESS://获取商品详情
                // If obj is not a LessonGoodInfo, the cast error is swallowed and lessonGoodsInfo
                // keeps its earlier value. On the first load that value is null, so the
                // parse-error branch below runs.
                try {
                    lessonGoodsInfo = (LessonGoodInfo) msg.obj;
                } catch (Exception w) {

                }
                if (lessonGoodsInfo != null) {
                    // The status is a string, and only the exact text "true" counts as success.
                    // For any other status, the server's msg is shown in a dialog and the screen
                    // stays open.
                    if (lessonGoodsInfo.getStatus().equals("true")) {//结果正常
                        lessonGood = lessonGoodsInfo.getData();
                        if (lessonGood != null) {
                            // Each field is set only when the server gave a non-empty value, so
                            // empty fields keep whatever the layout shows.
                            if (!TextUtils.isEmpty(lessonGood.getHost_pic())) {
                                ImageLoadUtil.displayImageDef(mContext,lessonGood.getHost_pic(), order_goods_pic);
                            }
                            if (!TextUtils.isEmpty(lessonGood.getSubject())) {
                                order_goods_name.setText(lessonGood.getSubject());
                            }
                            if (!TextUtils.isEmpty(lessonGood.getPrice())) {
                                order_goods_price.setText("\uffe5" + lessonGood.getPrice());
                            }
                            // Only the first address in the list is used, as the default. If the
                            // list is null or empty, localAddress keeps its current value, and
                            // setLocalAddress shows the add-address entry when that value is null.
                            if (lessonGood.getAddress() != null && lessonGood.getAddress().size() > 0) {
                                localAddress = lessonGood.getAddress().get(0);
                            }
                            setLocalAddress();

                        }else{
                            Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, 0);
                            finish();
                        }
                    } else {//非正常情况
                        AlertDialogUtil.showDialogSimpleHint(this, lessonGoodsInfo.getMsg(), "确定", winWidth, true);
                    }
                } else {//本地解析失败
                    Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, 0);
                    finish();
                }
                break;
            case ACCESS_TO_GOODSINFO_OTHER://其他原因
                break;
            case ACCESS_TO_GOODSINFO_FAIL://失败
                break;
        }
    }

    /**
     * 处理下单结果
     * @param msg
     */
    private void handlerOrderInfoResult(Message msg){
        // Only arg1 200 is handled. For any other code no dialog or toast is shown, and the user
        // can press submit again.
        switch (msg.arg1){
            case 200://下单成功
                try {
                    orderInfo = (OrderInfo) msg.obj;
                } catch (Exception e) {
                }
                if (orderInfo != null) {//结果正常
                    // Payment starts only when the server confirms the order. Otherwise the
                    // server's message is shown and the form stays as it is.
                    if (orderInfo.isStatus()) {//成功才走到支付环节，否则弹窗提示
                        crafterPay(orderInfo);
                    } else {
                        AlertDialogUtil.showDialogSimpleHint((Activity) mContext, orderInfo.getMsg(), "我知道了", winWidth, false);
                    }
                } else {//本地解析失败
                    Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, 0);
                }
                break;
        }
    }


    @Override
    protected void onInitView() {
        onInitTitleView();
        order_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        default_address = (RelativeLayout) findViewById(R.id.rl_default_address);
        consignee = (TextView) findViewById(R.id.tv_consignee);
        phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_customerRemark = (EditText) findViewById(R.id.et_order_remarks);
        payment = (OrderHandlecontainerView) findViewById(R.id.ohv_payment);
        send_time = (OrderHandlecontainerView) findViewById(R.id.ohv_send_time);
        bt_order_submit = (TextView) findViewById(R.id.btn_to_pay);
        TextView tv_bottom_hint = (TextView)findViewById(R.id.tv_order_bottom_hint);
        tv_bottom_hint.setText(getString(R.string.order_hint_default));
        // The two selector views are given their initial settings here. Their current values are
        // read on submit as pay_type and delivery.
        payment.initHandleStatus(false, 2, 201);
        send_time.initHandleStatus(false, 1, 101);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        curriculum_id = intent.getStringExtra("curriculum_id");
        goods_type = intent.getStringExtra("gtype");
        // A missing id or type shows a toast and finishes the screen.
        if (TextUtils.isEmpty(curriculum_id) || TextUtils.isEmpty(goods_type)){
            Utils.showToastReal(mContext, "数据异常", 0);
            finish();
        }
        //去获取商品信息
        AsyncGuideGoodInfo(ConstantsPayApi.URL_ORDER_GOODINFO_CURRICULUMDETAIL + "&id=" + curriculum_id+"&gtype="+goods_type);
    }

    protected void onInitTitleView() {
        tv_title = (TextView) findViewById(R.id.tv_top_common_title);
        img_back = (ImageView) findViewById(R.id.top_image_left);
        img_back.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.title_order_fill_order);//设置标题
    }

    @Override
    protected void onSetListener() {
        img_back.setOnClickListener(this);
        bt_order_submit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        default_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_pay:
                // Submitting needs the goods details. Until they have loaded, the user sees a hint
                // dialog instead.
                if (customerOrderParameters == null){
                    customerOrderParameters = new HashMap<>();
                }
                if (lessonGood != null){
                    customerOrderParameters.clear();
                    customerOrderParameters.put("id",curriculum_id);
                    customerOrderParameters.put("gtype",goods_type);
                    customerOrderParameters.put("price",lessonGood.getPrice());//下单价格
                    // The consignee, mobile and address values come from the text views, not from
                    // localAddress, so they match whatever setLocalAddress last displayed.
                    customerOrderParameters.put("consignee", consignee.getText().toString().trim());//收货人
                    customerOrderParameters.put("mobile", phone_number.getText().toString().trim());//收货人手机号
                    customerOrderParameters.put("address", tv_address.getText().toString().trim());//收货人地址
                    customerOrderParameters.put("delivery", send_time.getCurrentHandWayValue());//快递配送方式
                    customerOrderParameters.put("pay_type", payment.getCurrentHandWayValue());//支付方式
                    customerOrderParameters.put("user_remarks", et_customerRemark.getText().toString().trim());//买家备注
                    // The seller id comes from the loaded goods, while the price is the one the
                    // server returned with the details.
                    customerOrderParameters.put("seller_id",lessonGood.getUid());
                    crafterSubmitCurriculumOrder(customerOrderParameters, false);
                }else{
                    AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_goods_null), "确定", winWidth, true);
                }
                break;
            case R.id.rl_default_address:
                // Tapping the shown address opens the address list screen and marks it as coming
                // from "order". It uses request code 223, which onActivityResult accepts along
                // with 220.
                Intent intent = new Intent(this, ActivityDeliveryAddressM.class);
                intent.putExtra("from", "order");
                ActivityHandover.startActivityForResult(this, intent, 223);
                break;
            case R.id.tv_add_address:
                // When no address is shown, this opens the address edit screen with request code
                // 220.
                ActivityHandover.startActivityForResult(this, new Intent(this, ActivityDeliveryAddressE.class), 220);
                break;
        }
    }

    /**
     * 获取商品详情
     */
    protected void AsyncGuideGoodInfo(final String url) {
        // The handler builds one Message when it is created. onStart sets its what value, and
        // exactly one of onSuccess or onFailure sets arg1 and sends it.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            Message orderInfoMessage = payHandler.obtainMessage();//获取新的消息实例

            @Override
            public void onStart() {
                orderInfoMessage.what = ACCESS_TO_GOODSINFO;
                // The progress dialog opened here is closed in onFinish, which runs after both
                // success and failure.
                PromptManager.showProgressDialog(mContext, getString(R.string.order_goodinfo_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null bean means the text did not parse as a LessonGoodInfo. It is reported
                // with the "other" code and no obj.
                LessonGoodInfo bean = JsonParseUtil.getBean(responseString, LessonGoodInfo.class);
                if (bean != null) {//解析成功
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_SUCCESS;
                    orderInfoMessage.obj = bean;
                } else {//解析失败
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);//发送消息
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);//发送消息
            }

            @Override
            public void onFinish() {
                PromptManager.closeProgressDialog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both address screens return their result the same way: a Serializable Address under
        // "edit_address". Results with any other request code, or a result that was not OK, are
        // left to the superclass.
        if (resultCode == RESULT_OK && (requestCode == 220 || requestCode == 223)) {
            if (data != null) {
                // A missing or null address leaves the current address and the screen unchanged.
                Address addressMessage = (Address) data.getSerializableExtra("edit_address");
                if (addressMessage != null) {
                    localAddress = addressMessage;
                    setLocalAddress();
                }
            }
        }
        // The superclass is called for every result, including ones handled above, so any result
        // handling in the base class still runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setLocalAddress() {
        // The screen shows exactly one of two blocks: the filled-in address block when an address
        // is known, or the add-address entry when it is not.
        if (localAddress != null) {
            default_address.setVisibility(View.VISIBLE);
            rl_add_address.setVisibility(View.GONE);
            // Region and street address are joined with no separator, for example region "AB" and
            // address "12 Road" give "AB12 Road".
            String add = localAddress.getRegion() + localAddress.getAddress();
            consignee.setText(localAddress.getConsignee()); //显示默认的联系人姓名,
            phone_number.setText(localAddress.getPhone()); //显示默认的联系人电话,
            tv_address.setText(add); //显示默认的联系人地址,
        } else {
            default_address.setVisibility(View.GONE);
            rl_add_address.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onAdapterLayout() {
    }
}

/*
 * Lets a user fill in and submit an order for one curriculum lesson, then hands it to payment.
 * onInitData reads the lesson id from the intent, and AsyncGuideGoodInfo fetches the lesson's
 * details. The reply comes back as a Message whose what is ACCESS_TO_GOODSINFO and whose arg1
 * marks success, failure or unparsable data; handleGoodsDetails turns it into filled views via
 * setData or into a retry dialog. Tapping submit gathers the form into customerOrderParameters and
 * calls the base class's order submit. handlerOrderInfoResult stores the reply in orderInfo and
 * starts payment, and handlePayResult later reads that same orderInfo to broadcast the new state
 * and open the order detail.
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
import com.selbemex.crafter.shop.bean.LessonGoodInfo;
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

public class ActivityCurriculumLessonOrderFill extends BaseActivityPay {
    protected static final String TAG = "ActivityFillOrder";

    /**
     * The what value of the goods-info message, and the three arg1 outcomes that
     * AsyncGuideGoodInfo sets on it.
     */
    private static final int ACCESS_TO_GOODSINFO = 3;
    private static final int ACCESS_TO_GOODSINFO_SUCCESS = 301;
    private static final int ACCESS_TO_GOODSINFO_FAIL = 302;
    private static final int ACCESS_TO_GOODSINFO_OTHER = 303;
    public static final int REQ_ADRESS = 102;

    private ImageView img_back;
    private TextView tv_title;
    private ScrollView sv_order_fo;
    private TextView order_goods_name;
    private TextView order_goods_price;
    private TextView order_goods_price_hint;
    private ImageView order_goods_pic;
    private EditText et_phone_number;
    private ImageView iv_phone_clear;
    private EditText et_customerRemark;
    private OrderHandlecontainerView payment;
    private TextView bt_order_submit;
    /**
     * Created on the first submit tap, then reused and cleared before each fill.
     */
    private HashMap<String, String> customerOrderParameters;
    private String class_id;
    /**
     * The whole parsed reply is kept, so setData can check its status again after lessonGood has
     * been taken out of it.
     */
    private LessonGoodInfo LessonGoodsInfo;
    private LessonGood lessonGood;
    /**
     * Set by handlerOrderInfoResult on a 200 reply and read by handlePayResult, so a pay result
     * depends on an order reply having arrived first.
     */
    private OrderInfo orderInfo;

    @Override
    protected void handlerMessage(Message msg) {
        switch (msg.what) {
            // 创建订单反馈信息
            case 0:
                handlerOrderInfoResult(msg);
                break;
            // 获取到商品信息
            case ACCESS_TO_GOODSINFO:
                handleGoodsDetails(msg);
                // A goods message carries arg1 301, 302 or 303, none of which matches the 200, 201
                // or 202 cases in handlerOrderInfoResult, so this second call reaches its default
                // branch and does nothing.
                handlerOrderInfoResult(msg);
                break;
            // 支付结果
            case 1:
                handlePayResult(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 支付完成后，订单处理
     *
     * @param msg 支付结果消息
     */
    private void handlePayResult(Message msg) {
        // arg1 100 broadcasts the state "daifahuo" before opening the order detail, 102 only opens
        // the detail, and any other value opens nothing.
        switch (msg.arg1) {
            case 100: // 支付成功
                ManagerBroadCast.sendOrderStateChanged(mContext,
                        "daifahuo", orderInfo.getClass_id(),
                        orderInfo.getOrder_id());
                GoToOtherActivity.go2CurriculumOrderDetail(((Activity) mContext),orderInfo.getOrder_id()); // 跳转到订单详情
                break;
            case 102:
                GoToOtherActivity.go2CurriculumOrderDetail(((Activity) mContext),orderInfo.getOrder_id()); // 跳转到订单详情
                break;
        }
        // finish runs whatever arg1 is, so this screen closes after every pay result.
        finish();
    }



    /**
     * 商品信息获取状态处理
     *
     * @param msg 商品信息消息
     */
    private void handleGoodsDetails(Message msg) {
        switch (msg.arg1) {
            case ACCESS_TO_GOODSINFO_SUCCESS:
                // The catch also covers a reply whose status is null: equals would then throw, the
                // trace is printed, and the views stay empty.
                try {
                    LessonGoodsInfo = (LessonGoodInfo) msg.obj;
                    if (LessonGoodsInfo != null) {
                        // Besides "true", status "-10024" also counts as usable data; setData then
                        // shows an extra dialog for it.
                        if (LessonGoodsInfo.getStatus().equals("true") || LessonGoodsInfo.getStatus().equals("-10024")) {
                            lessonGood = LessonGoodsInfo.getData();
                            if (lessonGood != null) {//判断是否商品还存在
                                setData();
                            }
                        } else {
                            // Any other status only shows the server's message, and the screen
                            // stays open with no data.
                            AlertDialogUtil.showDialogSimpleHint(this, LessonGoodsInfo.getMsg(), "确定", winWidth, true);
                        }
                    } else {
                        // A null object means nothing can be shown, so a parse-error toast appears
                        // and the screen closes.
                        Utils.showToastReal(mContext,
                                R.string.sgk_tip_data_parse_error, 0);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ACCESS_TO_GOODSINFO_FAIL:
                // A network failure and an unparsable body both lead to the same retry dialog.
                reLoadGoodsInfo();
                break;
            case ACCESS_TO_GOODSINFO_OTHER:
                reLoadGoodsInfo();
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {

        // Each view is set only when its value is non-empty; otherwise it keeps what the layout
        // gives it.
        if (!TextUtils.isEmpty(lessonGood.getHost_pic())) {
            ImageLoadUtil.displayImageDef(mContext, lessonGood.getHost_pic(), order_goods_pic);
        }

        if (!TextUtils.isEmpty(lessonGood.getSubject())) {
            order_goods_name.setText(lessonGood.getSubject());
        }

        if (!TextUtils.isEmpty(lessonGood.getPrice())) {
            order_goods_price.setText("￥" + lessonGood.getPrice());
        }

        // A phone number already known for the lesson is prefilled, and the clear icon is shown
        // with it.
        if (!TextUtils.isEmpty(lessonGood.getPhone_mob())) {
            et_phone_number.setText(lessonGood.getPhone_mob());
            iv_phone_clear.setVisibility(View.VISIBLE);
        }

        // The status is read again from LessonGoodsInfo, and for "-10024" the dialog is passed
        // "offline_class" and the lesson's order id.
        if (LessonGoodsInfo.getStatus().equals("-10024")) {
            AlertDialogUtil.showDialogSimpleHint(this, LessonGoodsInfo.getMsg(),
                    "offline_class",lessonGood.getOrder_id(), winWidth);
        }
    }

    /**
     * 处理创建订单反馈信息
     *
     * @param msg 订单反馈消息
     */
    private void handlerOrderInfoResult(Message msg) {
        switch (msg.arg1) {
            case 200:
                try {
                    orderInfo = (OrderInfo) msg.obj;// 订单反馈信息
                    if (orderInfo != null) {
                        // Only a successful order broadcasts its new state, then starts payment
                        // with crafterPay using this same order.
                        if (orderInfo.isStatus()) {
                            /**
                             * 发送广播告知订单状态改变
                             */
                            ManagerBroadCast.sendOrderStateChanged(mContext,
                                    orderInfo.getOrder_status(), orderInfo.getClass_id(),
                                    orderInfo.getOrder_id());
                            crafterPay(orderInfo);
                        } else {
                            // A refused order shows the server's message and leaves the form open,
                            // so the user can submit again.
                            AlertDialogUtil.showDialogSimpleHint((Activity) mContext, orderInfo.getMsg(),
                                    "我知道了", winWidth,false);

                        }
                    } else {
                        Utils.showToastReal(mContext,
                                R.string.sgk_tip_data_parse_error, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 201:
                // 201 is a network failure and 202 a parse failure; each only shows a toast.
                Utils.showToastReal(mContext,
                        R.string.sgk_tip_network_failed, 0);
                break;
            case 202:
                Utils.showToastReal(mContext,
                        R.string.sgk_tip_data_parse_error, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 错误处理
     */
    private void reLoadGoodsInfo() {
        AlertDialogUtil.showCustomDilaog(mContext, "获取失败,点击重试",
                new OnDialogClickListener() {

                    @Override
                    public void onClickOk() {
                        // Retry rebuilds the same URL from class_id, so a load that keeps failing
                        // keeps coming back to this dialog until it succeeds or the user cancels.
                        AsyncGuideGoodInfo(ConstantsPayApi.URL_ORDER_GOODINFO_CURRICULUMDETAIL + "&id=" + class_id);
                    }

                    @Override
                    public void onClickCancel() {
                        finish();
                    }
                });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_write_layout;
    }

    @Override
    protected void onInitView() {
        onInitTitleView();

        sv_order_fo = (ScrollView) findViewById(R.id.sv_order_fo);
        // 填写订单
        order_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);  //商品缩略图
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject); //商品名称
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price); //商品价格
        order_goods_price_hint = (TextView) findViewById(R.id.tv_icon_free_delivery);
        // The shared order layout is adapted here: the free-delivery hint and the send-time row
        // are hidden, and the phone row is shown.
        order_goods_price_hint.setVisibility(View.GONE);  //包邮处
        ((LinearLayout) findViewById(R.id.offline_fo_phone)).setVisibility(View.VISIBLE);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        iv_phone_clear = (ImageView) findViewById(R.id.iv_phone_clear);
        et_customerRemark = (EditText) findViewById(R.id.et_order_remarks); //备注
        payment = (OrderHandlecontainerView) findViewById(R.id.ohv_payment);
        payment.initHandleStatus(false, 2, 201);
        ((OrderHandlecontainerView) findViewById(R.id.ohv_send_time)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_order_bottom_hint)).setText("已下单，请在1小时内付款，若未及时付款，系统将自动取消订单。");
        bt_order_submit = (TextView) findViewById(R.id.btn_to_pay);

    }

    @Override
    protected void onInitData() {
        class_id = getIntent().getStringExtra("curriculum_id");
        // A missing or empty id shows a toast and closes the screen; the return stops a request
        // that would end in a bare "&id=".
        if (TextUtils.isEmpty(class_id)) {
            Utils.showToastReal(mContext, "数据异常",0);
            finish();
            return;
        }
        AsyncGuideGoodInfo(ConstantsPayApi.URL_ORDER_GOODINFO_CURRICULUMDETAIL + "&id=" + class_id);
    }

    protected void onInitTitleView() {
        img_back = (ImageView) findViewById(R.id.top_image_left);
        img_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_top_common_title);
        tv_title.setText(R.string.title_order_fill_order);
    }

    @Override
    protected void onSetListener() {
        bt_order_submit.setOnClickListener(this);
        iv_phone_clear.setOnClickListener(this);
        img_back.setOnClickListener(this);
        // beforeTextChanged hides the icon, onTextChanged shows it, and afterTextChanged runs last
        // and decides by emptiness, so after each edit the clear icon is visible exactly when the
        // field holds text.
        et_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_pay://提交订单
                // Nothing is sent until the lesson has loaded; with lessonGood still null, only a
                // hint dialog appears.
                if (customerOrderParameters == null) {
                    customerOrderParameters = new HashMap<String, String>();
                }
                if (lessonGood != null) {
                    // Clearing drops keys left from an earlier tap; for example, a price sent
                    // before would otherwise stay in the map after the price became empty.
                    customerOrderParameters.clear();
                    customerOrderParameters.put("id", class_id);
                    if (!TextUtils.isEmpty(lessonGood.getPrice())){
                        customerOrderParameters.put("price", lessonGood.getPrice());
                    }
                    // The mobile number and the remarks are trimmed and sent even when empty; the
                    // price is added only when it is non-empty.
                    customerOrderParameters.put("mobile", et_phone_number.getText().toString().trim());
                    customerOrderParameters.put("pay_type", payment.getCurrentHandWayValue());
                    customerOrderParameters.put("user_remarks", et_customerRemark.getText().toString().trim());
                    customerOrderParameters.put("source", "Android");
                    customerOrderParameters.put("seller_id", lessonGood.getUid());
                    crafterSubmitCurriculumOrder(customerOrderParameters, true);
                } else {
                    AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_goods_null),
                            "确定", winWidth, true);
                }
                break;
            case R.id.iv_phone_clear:
                // Emptying the text fires the watcher, which hides the icon; the field then takes
                // focus, and the keyboard is opened only when isInputShow reports it is not
                // already up.
                et_phone_number.setText("");
                et_phone_number.endBatchEdit();
                et_phone_number.setFocusable(true);
                et_phone_number.setFocusableInTouchMode(true);
                et_phone_number.requestFocus();
                et_phone_number.findFocus();
                if (!isInputShow()) {
                    InputManagerUtil.showSoftInputMethod(mContext);
                }
                break;
            //左上角返回键
            case R.id.top_image_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 软键盘是否已弹出
     *
     * @return 可见高度小于屏幕高度的三分之二时为 true
     */
    private boolean isInputShow() {
        // Uses the scroll view's height as the visible height and calls the keyboard up when it is
        // below two thirds of the screen. The division happens first: for a 1920 px screen, 1920 /
        // 3 * 2 = 1280, so a height of 1000 gives true. For a 1000 px screen the limit is 333 * 2
        // = 666.
        int heightDiff = sv_order_fo.getHeight();
        int i = DeviceUtil.getScreenHeight(mContext);
        if (heightDiff < i / 3 * 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onAdapterLayout() {
    }

    /**
     * 根据商品Id获取商品信息
     *
     * @param url 接口地址
     */
    protected void AsyncGuideGoodInfo(String url) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            // One Message is obtained when the handler object is built. onStart sets its what, and
            // the success or failure callback sets arg1 and sends it to payHandler.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                orderInfoMessage.what = ACCESS_TO_GOODSINFO;
                PromptManager.showProgressDialog(mContext,
                        getString(R.string.order_goodinfo_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                // A body that cannot be parsed gives null, which becomes ACCESS_TO_GOODSINFO_OTHER
                // and so leads to the retry dialog.
                LessonGoodInfo goodsInfo = JsonParseUtil.getBean(responseString,
                        LessonGoodInfo.class);
                if (goodsInfo != null) {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_SUCCESS;
                    orderInfoMessage.obj = goodsInfo;
                } else {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // onFinish closes the progress dialog opened in onStart, after either a success or
                // a failure.
                PromptManager.closeProgressDialog();
            }
        });
    }
}

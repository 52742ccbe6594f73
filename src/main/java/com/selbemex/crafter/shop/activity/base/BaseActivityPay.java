/*
 * Creates orders on the server and pays for them through Alipay or WeChat Pay, as a base for order
 * screens. A subclass calls one of the submit or fetch methods, which posts the order fields and
 * reports the outcome as a Message to payHandler: what holds an ACCESS_TO_* code, arg1 holds a
 * result code, and obj holds the parsed data. PayHandler passes each message to the subclass's
 * handlerMessage on the main thread. With the returned OrderInfo the subclass calls crafterPay,
 * which on a worker thread either runs the Alipay SDK or fetches WeChat parameters and sends a
 * PayReq to the WeChat app. The WeChat outcome comes back as a broadcast, and a success is checked
 * with the server by verifyPayResult; the orderPaying flag, shared by these threads and callbacks,
 * turns away a second crafterPay while one is running.
 */
package com.selbemex.crafter.shop.activity.base;

import android.os.Build;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.OrderInfoNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.AlipayResult;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.bean.OrderInfoBean;
import com.selbemex.crafter.shop.bean.OrderWXRequest;
import com.selbemex.crafter.shop.bean.OrderWXRequestData;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

/**
 * Subclasses implement handlerMessage and must let onCreate run before calling any request method,
 * because every request dereferences payHandler as soon as it is called. onDestroy unregisters the
 * WeChat receiver that onCreate registered, so the two always come as a pair.
 */
public abstract class BaseActivityPay extends BaseActivity {

    private static final String TAG = "BaseActivityPay";

    /**
     * Null until onCreate runs. Each request method builds its response handler at call time, and
     * that handler obtains its Message from this field straight away, so a request made earlier
     * throws a NullPointerException.
     */
    protected PayHandler payHandler;
    /**
     * Registered in onCreate for the WeChat-complete action and unregistered in onDestroy; while
     * registered, it turns WeChat results into ACCESS_TO_ORDERPAY messages.
     */
    private WXBroadCastReceiver wxReceiver;
    /**
     * Created lazily by sendReqToWX with the app id from the first WeChat parameter response, then
     * reused; app ids in later responses do not replace it.
     */
    private IWXAPI api;
    /**
     * Screen width read in onCreate. It is passed as the dialog width to every hint dialog in this
     * class.
     */
    protected int winWidth;
    // 支付宝相关-------------------------------------------------------------------------------
    /**
     * 支付宝支付系统处理中
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_HANDLING = 8000;
    /**
     * 支付宝支付结果，支付成功
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_SUCCESS = 9000;
    /**
     * 支付宝支付结果，支付失败
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_FAIL = 4006;
    /**
     * 支付宝支付结果，支付结果未知
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_ALIPAY_UPDATAING = 6000;
    /**
     * 支付宝支付结果，用户中途取消
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_CANCEL = 6001;
    /**
     * 支付宝支付结果，网络连接错误
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_NET_OUT = 6002;
    /**
     * 支付宝支付结果，订单信息有问题
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_DATAFORMAT_ERROR = 4001;
    /**
     * 支付宝支付结果，订单信息有问题
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_BINDING_AGAIN = 4010;
    /**
     * 支付宝支付结果，支付结果可疑
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_BINDING_NOORERROR = 4005;
    /**
     * 支付宝支付结果，支付结果可疑
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_WEB_FAIL = 7001;

    /**
     * 支付宝支付结果，系统错误
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_SYSTEMABNORMAL = 4000;

    /**
     * 支付宝支付结果，重复请求
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_REMOVE_BINDING = 4004;

    /**
     * 支付宝支付结果，账户已冻结
     */
    protected static final int ALIPAY_RESULT_CODE_PAY_ACCOUNT_FREEZE = 4003;
    /**
     * 签名错误
     */
    protected static final int ALIPAY_RESULT_CODE_SIGN_ERROR = -2;
    /**
     * 其他错误
     */
    protected static final int ALIPAY_RESULT_CODE_OTHER = -1;
    // ------------------------------------------------------------------------------------------

    // 微信支付相关
    protected static final int WXPAY_RESULT_CODE_PAY_CANCEL = -2;
    /**
     * Together with WXPAY_RESULT_CODE_PAY_CANCEL above, these are matched against the
     * "wxpay_result" extra in WXBroadCastReceiver. Any other value, including the default used
     * when the extra is absent, is reported as PAY_RESULT_UNKOWN.
     */
    protected static final int WXPAY_RESULT_CODE_PAY_ERRRO = -1;
    protected static final int WXPAY_RESULT_CODE_PAY_SUCCESS = 0;
    /**请求的api*/
    protected static final int ACCESS_TO_ORDERINFO = 0;
    /**
     * These request codes, starting with ACCESS_TO_ORDERINFO above, go into Message.what so
     * handlerMessage can tell which request finished. The PAY_*, ORDERINFO_* and ORDERLIST_* codes
     * below go into arg1 for the matching request.
     */
    protected static final int ACCESS_TO_ORDERPAY = 1;
    protected static final int ACCESS_TO_ORDERLIST = 2;
    protected static final int ACCESS_TO_ZERO_CLASS_ORDERINFO = 3;

    /**支付信息获取成功*/
    protected static final int PAY_RESULT_SUCCESS = 100;
    /**支付信息获取失败*/
    protected static final int PAY_RESULT_FAIL = 102;
    /**支付信息获取错误*/
    protected static final int PAY_RESULT_ERROR = 103;
    /**支付信息获取未知错误*/
    protected static final int PAY_RESULT_UNKOWN = 104;
    /**录入订单信息获取成功*/
    protected static final int ORDERINFO_SUCCESS = 200;
    /**录入订单信息获取失败*/
    protected static final int ORDERINFO_FAIL = 201;
    /**录入订单信息返回数据错误*/
    protected static final int ORDERINFO_FAIL_OTHER = 202;
    /**订单列表信息获取成功*/
    protected static final int ORDERLIST_SUCCESS = 300;
    /**订单列表信息获取失败*/
    protected static final int ORDERLIST_FAIL = 301;
    /**订单列表信息返回数据错误*/
    protected static final int ORDERLIST_FAIL_OTHER = 302;

    /**下单请求信息-------------------------------------------------------------------------*/
    protected final String ORDER_PLATFORM = "platform";
    /**支付类型（1：支付宝，2：微信）*/
    protected final String PAY_TYPE_ALI = "1";
    protected final String PAY_TYPE_WX = "2";
    /**直播课的ID（直播课私有参数，其它的赋""）*/
    protected final String LIVE_ID = "id";
    /**拼团团队ID*/
    protected final String GROUP_ID = "group_id";
    /**拼团ID*/
    protected final String PT_ID = "pt_id";
    /**群管理id*/
    protected final String GROUP_MANAGEMENT_ID = "group_management_id";
    /**选中使用的优惠券ID*/
    protected final String COUPON_ID = "use_coupon_id";

    /**订单类型*/
    protected final String ORDER_VIP = "type";
    /**众筹有关字段*/
    /**目标众筹id，字符型(string)，必填*/
    protected final String ORDER_FUNDING_ID = "funding_id";
    /**众筹标签，字符型(string)，为 Welfare或Pitch，必填*/
    protected final String ORDER_FUNDING_TAG = "tag";
    /**众筹取款密钥，字符型(string)*/
    protected final String ORDER_FUNDING_KEY = "funding_key";
    /**课程下单必填字段*/
    /**课程ID（如果是大课课程，必传）*/
    protected final String ORDER_CURRICULUM_ID = "id";
    /**该课程对应的手艺人ID号（公开课必填）*/
    protected final String ORDER_COURSE_HANDID = "hand_id";
    /**圈子商品id*/
    protected final String ORDER_CIRCLE_ITEM_ID = "circle_item_id";
    /**判断课件-material,商品-goods,大课-lesson*/
    protected final String ORDER_COURSE_WHAT = "gtype";
    /**商品或资料价格*/
    protected final String ORDER_COURSE_GOODS_PRICE = "price";
    /**商品价格组合索引（备用字段）*/
    protected final String ORDER_COURSE_GOODS_COMBO_INDEX = "spec_index";
    /**商品使用优惠券的券号*/
    protected final String ORDER_COURSE_GOODS_COUPOPN_SN = "sn";
    /**大课表单必填字段*/
    /**收货姓名,如果是在线课程,该值和该角色的用户名一致*/
    protected final String ORDER_COURSE_BUYER_NAME = "consignee";
    /**规格名称*/
    protected final String ORDER_COURSE_BUYER_COUPON_NAME = "spec_name";
    /**手机号（必需）*/
    protected final String ORDER_COURSE_BUYER_PHONE = "mobile";
    /**微信号（非必需）*/
    protected final String ORDER_COURSE_BUYER_WEIXIN = "weixin";
    /**QQ号（非必需）*/
    protected final String ORDER_COURSE_BUYER_QQ = "qq";
    /**收货地址（非必需）*/
    protected final String ORDER_COURSE_BUYER_ADRESS = "address";
    /**收货详细地址（非必需）*/
    protected final String ORDER_COURSE_BUYER_ADRESSDETAIL = "addressdetail";
    /**电子邮箱（非必需）*/
    protected final String ORDER_COURSE_BUYER_EMAIL = "email";
    /**送货时间（必需：all -无限制，work - 工作日，holiday-当休日）*/
    protected final String ORDER_COURSE_BUYER_DELIVERYTIME = "delivery";
    /**付款方式（必需：zhifubao – 支付宝支付，weixin – 微信支付，wangyin - 网银支付）*/
    protected final String ORDER_COURSE_BUYER_PAYMENT = "pay_type";
    /**选填（买家留言）*/
    protected final String ORDER_COURSE_BUYER_REMARK = "user_remarks";

    /**非必填*/
    /**下单的来源（只能android,ios，pc）*/
    protected final String ORDER_SOURCE = "source";
    /**提交订单号（可为空）*/
    protected final String ORDER_SN = "order_sn";
    /**手艺匠的 ID 号（可为空，即顾客是通过其渠道访问）*/
    protected final String ORDER_GUIDE_UID = "seller_id";
    // ------------------------------------------------------------------------------------------

    /**商品类型：material(课程资料)、goods（商品）*/
    protected final String GOODS_MATERIAL = "material";
    /**
     * The guide-goods validator accepts only GOODS_MATERIAL and GOODS_PRODUCT for gtype, so a
     * "lesson" value fails there. Lesson curricula go through
     * checkOrderDataForCurriculumLessonValidity instead.
     */
    protected final String GOODS_PRODUCT = "goods";
    protected final String GOODS_LESSON = "lesson";
    /**付款方式（zhifubao – 支付宝支付，weixin – 微信支付，wangyin - 网银支付）*/
    protected final String PAYMENT_ALIPAY = "zhifubao";
    /**
     * crafterPay compares OrderInfo.getPay_type() with these exact strings to pick a payment path.
     * The validators reject any pay_type that is not one of the three.
     */
    protected final String PAYMENT_WECAT = "weixin";
    protected final String PAYMENT_INTERNETBANK = "wangyin";
    /**送货时间（必需：all -无限制，work - 工作日，holiday-当休日）*/
    protected final String DELIVERY_ALL = "all";
    /**
     * The only delivery values the validators accept. Any other non-empty string gets the
     * delivery-error dialog.
     */
    protected final String DELIVERY_WORK = "work";
    protected final String DELIVERY_HOLIDAY = "holiday";
    /**status订单查询状态值*/
    protected final String ORDER_STATUS_DAIFUKUAN = "daifukuan";
    protected final String ORDER_STATUS_DAIFAHUO = "daifahuo";
    protected final String ORDER_STATUS_YIFAHUO = "yifahuo";
    protected final String ORDER_STATUS_YIWANCHENG = "yiwancheng";
    protected final String ORDER_STATUS_YIQUXIAO = "yiquxiao";

    // ------------------------------------------------------------------------------------------
    // 支付宝支付使用---------------------------------------------------------------------------------------
    /**签名方式*/
    protected final String ALIPAY_PARAMETER_SIGN_TYPE = "sign_type";
    /**签名*/
    protected final String ALIPAY_PARAMETER_SIGN = "sign";
    /**接口名称*/
    protected final String ALIPAY_PARAMETER_SERVICE = "service";
    /**合作单位*/
    protected final String ALIPAY_PARAMETER_PARTNER = "partner";
    /**输入参数编码格式*/
    protected final String ALIPAY_PARAMETER_INPUT_CHARSET = "_input_charset";
    /**回调URL*/
    protected final String ALIPAY_PARAMETER_NOTIFY_URL = "notify_url";

    protected final String ALIPAY_PARAMETER_APP_ID = "app_id";
    protected final String ALIPAY_PARAMETER_APPENV = "appenv";

    /**商品在服务商系统中的唯一订单号*/
    protected final String ALIPAY_PARAMETER_OUT_TRADE_NO = "out_trade_no";
    /**商品名称*/
    protected final String ALIPAY_PARAMETER_SUBJECT = "subject";
    /**付款方式*/
    protected final String ALIPAY_PARAMETER_PAYMENT_TYPE = "payment_type";
    /**收款方ID*/
    protected final String ALIPAY_PARAMETER_SELLER_ID = "seller_id";
    /**订单总金额*/
    protected final String ALIPAY_PARAMETER_TOTAL_FEE = "total_fee";
    /**商品描述*/
    protected final String ALIPAY_PARAMETER_BODY = "body";

    /**可选字段*/
    /**超时时间*/
    protected final String ALIPAY_PARAMETER_IT_B_PAY = "it_b_pay";
    /**商品展示的超链接*/
    protected final String ALIPAY_PARAMETER_SHOW_URL = "show_url";
    /**授权令牌*/
    protected final String ALIPAY_PARAMETER_EXTERN_TOKEN = "extern_token";

    /**
     * 服务接口
     */
    protected final String ALIPAY_INTERFACE_MOBILE_SECURITYPAY_PAY = "mobile.securitypay.pay";
    /**手机端（用于课程和商品）*/
    protected final String ALIPAY_NOTIFY_URL = "https://www.payshop.example/alipaynotify.php";
    /**会员（用于会员）*/
    protected final String ALIPAY_VIP_NOTIFY_URL = "https://www.payshop.example/vip_alipaynotify.php";

    /**
     * 支付宝交易保障类型 1：标准担保；2：标准即时
     */
    protected final String ALIPAY_APYMENT_TYPE_BUY = "1";
    /**
     * 支付宝超时时间, 可用值为10m-15d
     */
    protected final String ALIPAY_IT_B_PAY = "10d";

    /**
     * Set true when crafterPay enters a payment branch. It is cleared at different points per
     * path: Alipay as soon as the SDK thread has started, the dialog branches at once, WeChat when
     * the parameter request finishes or its check fails, and the receiver or verifyPayResult for
     * the final WeChat result.
     */
    private boolean orderPaying = false;
    /**
     * Lock held around the pay-type dispatch in crafterPay, so two payment threads run that
     * dispatch one at a time. The orderPaying test happens before the lock is taken.
     */
    private Object object = new Object();

    /**
     * Sets up the handler and receiver before delegating to BaseActivity. When a subclass's
     * onCreate continues past its super call, both are already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        winWidth = DeviceUtil.getScreenWidth(this);
        payHandler = new PayHandler(this);
        wxReceiver = new WXBroadCastReceiver();
        // This action string must match the one tested in WXBroadCastReceiver.onReceive, or WeChat
        // results are ignored.
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE");
        // From API 33 a runtime receiver can be given an export flag. RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps from reaching it; older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxReceiver, intentFilter);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 名匠提交订单信息
     */
    protected void crafterSubmitGuideOrder(HashMap<String, String> orderHashMap) {
        // The validator shows its own dialog on the first missing or bad field. On success it also
        // adds user_remarks and source to the caller's map, so the posted map differs from what
        // was passed in.
        if (checkOrderDataForGuideGoodsValidity(orderHashMap)) {
            AsyncSubmitOrderInfo(ConstantsPayApi.URL_ORDER_MAKE, orderHashMap);
        }
    }

    /**
     * 圈子提交订单信息
     *
     * @param orderHashMap
     */
    protected void submitCircleOrder(HashMap<String, String> orderHashMap) {
        // Uses the crowd-funding rules (name, 11-character phone, address, delivery, payment) and
        // then posts to the circle endpoint. That endpoint treats status 200, not 1, as success.
        if (checkOrderDataForCrowdFunding(orderHashMap)) {
            AsyncSubmitCircleOrder(ConstantsPayApi.URL_CIRCLE_ORDER_MAKE, orderHashMap);
        }
    }

    /**
     * 众筹提交订单信息
     *
     * @param orderHashMap
     */
    protected void crafterSubmitCrowdFundingOrder(HashMap<String, String> orderHashMap) {
        // After validation the map is posted with the crowd-funding handler. That handler puts the
        // whole OrderInfoNew into msg.obj, not just its data.
        if (checkOrderDataForCrowdFunding(orderHashMap)) {
            AsyncSubmitCrowdFundingOrderInfo(ConstantsPayApi.URL_CROWD_FUNDING_ORDER_MAKE, orderHashMap);
        }
    }

    /**
     * 提交直播课支付
     *
     * @param orderHashMap
     */
    protected void submitLiveOrder(HashMap<String, String> orderHashMap) {
        // No local validation: the map is posted as it is. AsyncSubmitOrderInfoNew puts
        // OrderInfoNew.getData() in msg.obj on status 1 and shows the server's info text on any
        // other status.
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_LIVE_ORDER_MAKE, orderHashMap);
    }

    /**
     * 拼团
     *
     * @param orderHashMap
     */
    protected void submitGroupOrder(HashMap<String, String> orderHashMap) {
        // Same unvalidated path as the live order, only the endpoint differs.
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_GROUP_ORDER_MAKE, orderHashMap);
    }

    /**
     * 通过团预约的订单
     *
     * @param orderHashMap
     */
    protected void groupBookingOrder(HashMap<String, String> orderHashMap) {
        // Same unvalidated path, sent to the group-booking endpoint.
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_GROUP_BOOKING_ORDER, orderHashMap);
    }


    /**
     * 会员提交订单信息
     */
    protected void crafterSubmitVipOrder(HashMap<String, String> orderHashMap) {
        // VIP orders skip local validation too. Their WeChat payment is later marked as VIP when
        // OrderInfo.getBuy_type() is "sgk_vip".
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_VIP_ORDER_MAKE, orderHashMap);
    }

    /**
     * 线下活动
     *
     * @param orderHashMap
     */
    protected void submitOfflineOrder(HashMap<String, String> orderHashMap) {
        // Offline event orders take the same unvalidated path.
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_OFFLINE_ORDER_MAKE, orderHashMap);
    }

    /**
     * C店立即购买订单提交
     *
     * @param orderHashMap
     */
    protected void buyNowShopOrder(HashMap<String, String> orderHashMap) {
        // The shop buy-now endpoint; a WeChat payment for such an order is routed by the
        // "shop_order" buy_type in WXPay.
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_SHOP_BUY_NOW_ALI, orderHashMap);
    }


    /**
     * 手工兼职商品立即购买订单提交
     *
     * @param orderHashMap
     */
    protected void buyNowPartyTimeOrder(HashMap<String, Object> orderHashMap) {
        // Turns each value to text with String.valueOf before posting. A null becomes "null" and a
        // number its decimal form, so {count=2, note=null} is sent as count="2", note="null".
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : orderHashMap.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_PART_TIME_ORDER_MAKE, params);
    }

    /**
     * C店个人销售立即购买订单提交
     * @param orderHashMap
     */
    protected void buyNowC2CGoodsOrder(HashMap<String,String> orderHashMap){
        // Personal-sale buy-now orders are posted unvalidated, like the other
        // AsyncSubmitOrderInfoNew callers.
        AsyncSubmitOrderInfoNew(ConstantsPayApi.URL_C2C_GOODS_BUY_NOW_ALI,orderHashMap);
    }


    /**
     * 公开课（课件或编程）提交订单信息
     */
    protected void crafterSubmitCurriculumOrder(HashMap<String, String> orderHashMap, boolean isLesson) {
        // Lesson orders use the lighter lesson check (id, seller, price, phone, payment), and
        // other curricula also need address, name and delivery. Both post to the same URL and get
        // a raw OrderInfo back.
        if (isLesson) {// 如果是编程课
            if (checkOrderDataForCurriculumLessonValidity(orderHashMap)) {
                // 提交订单信息编程课
                AsyncSubmitOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_MAKE, orderHashMap);
            }
        } else {// 如果是课件课
            if (checkOrderDataForCurriculumGoodsValidity(orderHashMap)) {
                // 提交订单信息课件
                AsyncSubmitOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_MAKE, orderHashMap);
            }
        }
    }

    /**
     * 调起支付
     */
    protected void crafterPay(final OrderInfo submitOrder) {
        // For a null order the dialog is shown directly on this, not through runOnUiThread, so
        // this branch expects crafterPay to be called on the main thread.
        if (submitOrder != null) {
            // Dispatch runs off the main thread because WXPay makes a blocking doSyncGet here, and
            // aliPay's check posts its dialog with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    // A payment is already flagged. Utils.showToastReal runs on this worker
                    // thread, so a Looper is prepared and looped for it first.
                    if (orderPaying) {
                        Looper.prepare();
                        Utils.showToastReal(mContext, R.string.order_paying_repetition_error, Toast.LENGTH_SHORT);
                        Looper.loop();
                    } else {
                        // Only one thread at a time runs the dispatch below. A second thread that
                        // passed the orderPaying test before the flag was set waits here and then
                        // pays too.
                        synchronized (object) {
                            // aliPay only starts another thread and returns, so orderPaying is
                            // false again before the Alipay screen finishes. The result arrives
                            // later as an ACCESS_TO_ORDERPAY message.
                            if (PAYMENT_ALIPAY.equals(submitOrder.getPay_type())) {// 支付宝支付
                                orderPaying = true;
                                aliPay(submitOrder);
                                orderPaying = false;
                            } else if (PAYMENT_WECAT.equals(submitOrder.getPay_type())) {// 微信支付
                                // The flag stays set when WXPay returns. It is cleared in the
                                // parameter request's onFinish, or at once inside WXPay if the
                                // order has neither id nor sn.
                                orderPaying = true;
                                WXPay(submitOrder);
                            } else if (PAYMENT_INTERNETBANK.equals(submitOrder.getPay_type())) {// 网银支付(暂不开通)
                                // Internet-bank payment only shows the not-supported dialog and
                                // clears the flag, so a new payment can start right away.
                                orderPaying = true;
                                showDialogFromChildThread((Activity) mContext, getString(R.string.order_info_internetbank_nonsupport), "确定", winWidth, true);
                                orderPaying = false;
                            } else {// 未知支付方式
                                // Any other pay_type, including null, gets the unknown-error
                                // dialog, and the flag is cleared.
                                orderPaying = true;
                                showDialogFromChildThread((Activity) mContext, getString(R.string.order_info_unknown_error), "确定", winWidth, true);
                                orderPaying = false;
                            }
                        }
                    }
                }
            }.start();
        } else {
            // 提示稍候重试
            AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_info_null), "确定", winWidth, true);
        }
    }

    /**
     * 在子线程中弹出对话框
     *
     * @param context      一般为(Activity) mContext
     * @param promtContent 提示内容
     * @param promtTitle   提示按钮内容
     * @param winWidth     dialog宽度
     * @param cancelable   是否可消失
     */
    private void showDialogFromChildThread(final Activity context, final String promtContent, final String promtTitle, final int winWidth, final boolean cancelable) {
        // Worker threads and HTTP callbacks call this, so the dialog is posted to the main thread,
        // where views must be created.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AlertDialogUtil.showDialogSimpleHint(context, promtContent, promtTitle, winWidth, cancelable);
            }
        });
    }

    /**
     * 在子线程中弹出显示对话框
     *
     * @param context 一般为(Activity) mContext
     * @param promtContent 提示内容
     */
    private void showProgressDialogFromChildThread(final Activity context, final String promtContent) {
        // Posts the progress dialog to the main thread; WXPay's onStart calls it from the
        // crafterPay worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PromptManager.showProgressDialog(context, promtContent);
            }
        });
    }

    /**
     * 关闭对话框
     */
    private void closeProgressDialogFromChildThread() {
        // Closes the dialog from showProgressDialogFromChildThread, also through the main thread,
        // so it runs after any pending show post.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 支付宝支付
     *
     * @param submitOrder
     */
    private void aliPay(OrderInfo submitOrder) {
        // A missing Alipay string gets a dialog and nothing else. Otherwise payV2 blocks until the
        // user leaves the Alipay screen, so it runs on its own thread, and the mapped status is
        // sent to payHandler.
        if (checkOrderAliPayDataValidity(submitOrder)) {
            try {
                // 订单信息
                final String orderInfo = submitOrder.getAlipay();
                // 启动线程支付
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 支付线程
                        PayTask alipay = new PayTask(BaseActivityPay.this);
                        Log.e("mld", "Version == " + alipay.getVersion());
                        // 调起支付宝
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        // parseResultV2 reads the SDK's result map; getResultStatus below gives
                        // the numeric status that the switch maps.
                        AlipayResult alipayResult = new AlipayResult(result);
                        alipayResult.parseResultV2();

                        // Obtained on the SDK thread. Sending through payHandler delivers it on
                        // the handler's thread, the main thread where onCreate built it.
                        Message msg = payHandler.obtainMessage();
                        // 支付结果
                        msg.what = ACCESS_TO_ORDERPAY;
                        int resultCode = alipayResult.getResultStatus();
                        // Maps the status to four outcomes. PAY_SUCCESS gives PAY_RESULT_SUCCESS,
                        // and processing or network-out gives PAY_RESULT_UNKOWN. System error,
                        // data-format error and sign error give PAY_RESULT_ERROR, and everything
                        // else fails. For example, a user cancel (ALIPAY_RESULT_CODE_PAY_CANCEL)
                        // ends in arg1 = PAY_RESULT_FAIL.
                        switch (resultCode) {
                            case ALIPAY_RESULT_CODE_PAY_SUCCESS:
                                // 支付结果成功
                                msg.arg1 = PAY_RESULT_SUCCESS;
                                payHandler.sendMessage(msg);
                                break;
                            // The payment is still processing or the connection dropped, so the
                            // outcome is reported as unknown rather than failed.
                            case ALIPAY_RESULT_CODE_PAY_HANDLING:// 支付宝支付系统处理中
                            case ALIPAY_RESULT_CODE_PAY_NET_OUT: // 请求网络中断
                                msg.arg1 = PAY_RESULT_UNKOWN;
                                payHandler.sendMessage(msg);
                                break;
                            case ALIPAY_RESULT_CODE_PAY_SYSTEMABNORMAL:
                            case ALIPAY_RESULT_CODE_PAY_DATAFORMAT_ERROR:
                            case ALIPAY_RESULT_CODE_SIGN_ERROR:
                                msg.arg1 = PAY_RESULT_ERROR;
                                payHandler.sendMessage(msg);
                                break;
                            case ALIPAY_RESULT_CODE_PAY_ALIPAY_UPDATAING:
                            case ALIPAY_RESULT_CODE_PAY_FAIL:
                            case ALIPAY_RESULT_CODE_PAY_ACCOUNT_FREEZE:
                            case ALIPAY_RESULT_CODE_PAY_REMOVE_BINDING:
                            case ALIPAY_RESULT_CODE_PAY_BINDING_AGAIN:
                            case ALIPAY_RESULT_CODE_PAY_BINDING_NOORERROR:
                            case ALIPAY_RESULT_CODE_PAY_WEB_FAIL:
                            case ALIPAY_RESULT_CODE_PAY_CANCEL:// 用户中途取消
                            case ALIPAY_RESULT_CODE_OTHER:
                            default:
                                // 支付失败
                                msg.arg1 = PAY_RESULT_FAIL;
                                payHandler.sendMessage(msg);
                                break;
                        }
                    }
                };
                // A second thread, started from the crafterPay worker, so aliPay returns at once
                // and crafterPay clears orderPaying.
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                showDialogFromChildThread((Activity) mContext, getString(R.string.order_info_unknown_error), "确定", winWidth, true);
            }
        }
    }

    /**
     * 微信支付
     *
     * @param submitOrder
     */
    private void WXPay(OrderInfo submitOrder) {
        // 校验订单数据微信支付并进入后台验证支付结果
        if (checkOrderWecatPayDataValidity(submitOrder)) {
            // 订单id保存
            SharedPreferencesUtil.saveWXPayOrderSn(mContext, submitOrder.getOrder_sn());

            // The order sn is saved above before the request, so verifyPayResult can read it when
            // the WeChat broadcast arrives after this activity was covered by the WeChat app.
            String wxPayGetParamsUrl;
            // buy_type picks the endpoint and the id sent as oid. "sgk_vip" sends order_sn and
            // stores the VIP flag true, and "open_sale" adds a=openCircleSale with order_id.
            // "shop_order" uses the shop WeChat endpoint, and any other value uses the default
            // endpoint. For example, "shop_order" with order_id "42" requests
            // URL_SHOP_BUY_NOW_WEIXIN + "&oid=42". Every non-VIP branch stores false so an earlier
            // VIP flag is not reused.
            if ("sgk_vip".equals(submitOrder.getBuy_type())) {
                // 如果请求的是vip微信信息
                SharedPreferencesUtil.saveIsVipWXPayOrder(mContext, true);
                wxPayGetParamsUrl = ConstantsPayApi.URL_VIP_ORDER_GET_WXPAY_INFO + "&oid=" + submitOrder.getOrder_sn();
            } else if ("open_sale".equals(submitOrder.getBuy_type())) {
                // 开放售卖订单
                SharedPreferencesUtil.saveIsVipWXPayOrder(mContext, false);
                wxPayGetParamsUrl = ConstantsPayApi.URL_ORDER_GET_WXPAY_INFO + "&a=openCircleSale&" + "oid=" + submitOrder.getOrder_id();
            } else if("shop_order".equals(submitOrder.getBuy_type())){
                SharedPreferencesUtil.saveIsVipWXPayOrder(mContext, false);
                // 如果是立即购买提交返回的微信支付参数
                wxPayGetParamsUrl = ConstantsPayApi.URL_SHOP_BUY_NOW_WEIXIN + "&oid=" + submitOrder.getOrder_id();
            } else {
                SharedPreferencesUtil.saveIsVipWXPayOrder(mContext, false);
                // 其他的都是正常调起微信支付
                wxPayGetParamsUrl = ConstantsPayApi.URL_ORDER_GET_WXPAY_INFO + "&oid=" + submitOrder.getOrder_id();
            }
            
            // doSyncGet is called from the crafterPay worker thread. Its callbacks show and close
            // dialogs only through the runOnUiThread helpers.
            AsyncHttpUtil.doSyncGet(mContext, wxPayGetParamsUrl, new TextHttpResponseHandler() {

                @Override
                public void onStart() {

                    showProgressDialogFromChildThread((Activity) mContext, getString(R.string.order_info_wecat_paying));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // 微信
                    OrderWXRequest wxRequestBean = JsonParseUtil.getBean(responseString, OrderWXRequest.class);
                    // Payment goes ahead only with status 1, non-null data and all six fields
                    // non-empty. Each failure shows a non-cancelable dialog saying why, and none
                    // of them sends a handler message.
                    if (wxRequestBean != null) {
                        if (1 == wxRequestBean.getStatus()) {
                            OrderWXRequestData wxRequestData = wxRequestBean.getData();
                            if (wxRequestData != null) {
                                // PayReq needs every one of these fields; sendReqToWX copies them
                                // without further checks.
                                if (!TextUtils.isEmpty(wxRequestData.getWxappid()) && !TextUtils.isEmpty(wxRequestData.getWxpartnerid())
                                        && !TextUtils.isEmpty(wxRequestData.getWxprepayid()) && !TextUtils.isEmpty(wxRequestData.getNoncestr())
                                        && !TextUtils.isEmpty(wxRequestData.getTimestamp()) && !TextUtils.isEmpty(wxRequestData.getSign())) {
                                    // 参数齐全调起微信支付
                                    sendReqToWX(wxRequestData);

                                } else {
                                    showDialogFromChildThread((Activity) mContext, getString(R.string.order_info_deficiency), "确定", winWidth, false);
                                }
                            } else {
                                showDialogFromChildThread((Activity) mContext, getString(R.string.sgk_tip_data_parse_error), "确定", winWidth, false);
                            }
                        } else {
                            // With a status other than 1, the server's own info text is shown as
                            // the dialog message.
                            showDialogFromChildThread((Activity) mContext, wxRequestBean.getInfo(), "确定", winWidth, false);
                        }
                    } else {
                        showDialogFromChildThread((Activity) mContext, getString(R.string.sgk_tip_data_parse_error), "确定", winWidth, false);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showDialogFromChildThread((Activity) mContext, getString(R.string.sgk_tip_network_failed), "确定", winWidth, false);
                }

                @Override
                public void onFinish() {

                    // Runs after success or failure. The flag is cleared here even though the
                    // WeChat app may still be open, so its result is handled only by
                    // WXBroadCastReceiver.
                    closeProgressDialogFromChildThread();

                    orderPaying = false;
                }

            });

        } else {
            orderPaying = false;
        }
    }

    /**向微信发出调用支付的请求包*/
    private void sendReqToWX(OrderWXRequestData wxRequestData) {
        // Copies the server's signed fields into the request. packageValue is the fixed
        // "Sign=WXPay" that WeChat's app payment expects.
        PayReq req = new PayReq();
        req.appId = wxRequestData.getWxappid();
        req.prepayId = wxRequestData.getWxprepayid();
        req.partnerId = wxRequestData.getWxpartnerid();
        // 固定值
        req.packageValue = "Sign=WXPay";

        req.nonceStr = wxRequestData.getNoncestr();
        req.timeStamp = wxRequestData.getTimestamp();
        req.sign = wxRequestData.getSign();

        // Created once with the first app id received and reused for later payments.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(mContext, wxRequestData.getWxappid());
        }
        // 判断是否已安裝微信
        if (api.isWXAppInstalled()) {
            // 微信已安装
            // 判断微信客户端支付api是否激活
            if (api.isWXAppSupportAPI()) {
                // 将该app注册到微信
                api.registerApp("YOUR_WX_APP_ID");
                // The call returns once WeChat has the request; it does not wait for the payment.
                api.sendReq(req);
            } else {
                showDialogFromChildThread((Activity) mContext, getString(R.string.order_info_wecat_not_support), "我知道了", winWidth, false);
            }
        } else {
            showDialogFromChildThread((Activity) mContext, getString(R.string.order_info_wecat_not_install), "我知道了", winWidth, false);
        }
    }

    /**
     * 校验所有众筹订单信息，跳转支付时
     *
     * @return true:校验成功，可以跳转支付,false:校验失败
     */
    public boolean checkOrderDataForCrowdFunding(HashMap<String, String> orderDataForCrowdFunding) {
        // An empty or null map returns false without any dialog. Otherwise fields are checked in
        // order, and only the first problem gets a dialog. For example, a name with phone
        // "1380013800" (10 characters) stops at the phone-length dialog.
        if (orderDataForCrowdFunding == null || orderDataForCrowdFunding.size() == 0) {
            return false;
        } else {
            if (TextUtils.isEmpty(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_NAME))) {
                // 提示用户姓名已经为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyername_null), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_PHONE))) {
                // 提示用户电话为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
                return false;
            } else if (orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_PHONE).length() != 11) {
                // 提示用户输入的电话号码有误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_ADRESS))) {
                // 提示用户收件地址为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyeradress_null), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_DELIVERYTIME))) {
                // 提示用户快递时间为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime), "确定", winWidth, false);
                return false;
            } else if (!DELIVERY_ALL.equals(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_DELIVERYTIME)) && !DELIVERY_WORK.equals(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_DELIVERYTIME))
                    && !DELIVERY_HOLIDAY.equals(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_DELIVERYTIME))) {

                // 提示用户快递时间错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
                return false;
            } else if (!PAYMENT_ALIPAY.equals(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_PAYMENT)) && !PAYMENT_WECAT.equals(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_PAYMENT))
                    && !PAYMENT_INTERNETBANK.equals(orderDataForCrowdFunding.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            // Adds an empty remark only when the key is absent; a key already mapped to null keeps
            // its null. source is always overwritten with "android", and both changes stay in the
            // caller's map, which is then posted.
            if (!orderDataForCrowdFunding.containsKey(ORDER_COURSE_BUYER_REMARK)) {
                orderDataForCrowdFunding.put(ORDER_COURSE_BUYER_REMARK, "");
            }
            orderDataForCrowdFunding.put(ORDER_SOURCE, "android");
            return true;
        }
    }

    /**
     * 校验所有C店订单信息，跳转支付时
     *
     * @return true:校验成功，可以跳转支付,false:校验失败
     */
    public boolean checkOrderDataForGuideGoodsValidity(HashMap<String, String> orderDataForGuideGoods) {
        // Checks hand_id, seller_id, gtype (material or goods only), price, address, name, phone,
        // delivery and payment, in that order. Dialogs for server-filled fields can be dismissed,
        // and dialogs for user-entered fields cannot.
        if (orderDataForGuideGoods == null || orderDataForGuideGoods.size() == 0) {
            return false;
        } else {
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_HANDID))) {
                // 提示该课程所属手艺人信息拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_id_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_GUIDE_UID))) {
                // 提示课程所属手艺人信息拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_uid_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_WHAT))) {
                // 提示商品种类为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_what_null), "确定", winWidth, true);
                return false;
            } else if (!GOODS_MATERIAL.equals(orderDataForGuideGoods.get(ORDER_COURSE_WHAT)) && !GOODS_PRODUCT.equals(orderDataForGuideGoods.get(ORDER_COURSE_WHAT))) {
                // 提示商品种类错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_what_error), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_GOODS_PRICE))) {
                // 提示当前课程价格拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_goods_price_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_ADRESS))) {
                // 提示用户收件地址为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyeradress_null), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_NAME))) {
                // 提示用户姓名已经为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyername_null), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_PHONE))) {
                // 提示用户电话为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
                return false;
            } else if (orderDataForGuideGoods.get(ORDER_COURSE_BUYER_PHONE).length() != 11) {
                // 提示用户输入的电话号码有误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME))) {
                // 提示用户快递时间为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime), "确定", winWidth, false);
                return false;
            } else if (!DELIVERY_ALL.equals(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME)) && !DELIVERY_WORK.equals(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME))
                    && !DELIVERY_HOLIDAY.equals(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME))) {
                // 提示用户快递时间错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
                return false;
            } else if (!PAYMENT_ALIPAY.equals(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_PAYMENT)) && !PAYMENT_WECAT.equals(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_PAYMENT))
                    && !PAYMENT_INTERNETBANK.equals(orderDataForGuideGoods.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            // Same defaults as the crowd-funding check: an empty remark if the key is absent, and
            // source forced to "android".
            if (!orderDataForGuideGoods.containsKey(ORDER_COURSE_BUYER_REMARK)) {
                orderDataForGuideGoods.put(ORDER_COURSE_BUYER_REMARK, "");
            }
            orderDataForGuideGoods.put(ORDER_SOURCE, "android");
            return true;
        }
    }

    /**
     * 校验课件类公开课（包括课件和商品）订单信息，跳转支付时
     *
     * @return true:校验成功，可以跳转支付,false:校验失败
     */
    public boolean checkOrderDataForCurriculumGoodsValidity(HashMap<String, String> orderDataForCurriculumGoods) {
        // Same as the guide-goods check but keyed by the curriculum id instead of hand_id, and
        // without the gtype check.
        if (orderDataForCurriculumGoods == null || orderDataForCurriculumGoods.size() == 0) {
            return false;
        } else {
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_CURRICULUM_ID))) {
                // 提示课程ID为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_id_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_GUIDE_UID))) {
                // 提示课程所属手艺人信息拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_uid_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_COURSE_GOODS_PRICE))) {
                // 提示当前课程价格拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_goods_price_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_ADRESS))) {
                // 提示用户收件地址为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyeradress_null), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_NAME))) {
                // 提示用户姓名已经为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyername_null), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_PHONE))) {
                // 提示用户电话为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
                return false;
            } else if (orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_PHONE).length() != 11) {
                // 提示用户输入的电话号码有误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME))) {
                // 提示用户快递时间为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime), "确定", winWidth, false);
                return false;
            } else if (!DELIVERY_ALL.equals(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME)) && !DELIVERY_WORK.equals(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME))
                    && !DELIVERY_HOLIDAY.equals(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_DELIVERYTIME))) {
                // 提示用户快递时间错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
                return false;
            } else if (!PAYMENT_ALIPAY.equals(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_PAYMENT)) && !PAYMENT_WECAT.equals(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_PAYMENT))
                    && !PAYMENT_INTERNETBANK.equals(orderDataForCurriculumGoods.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            if (!orderDataForCurriculumGoods.containsKey(ORDER_COURSE_BUYER_REMARK)) {
                orderDataForCurriculumGoods.put(ORDER_COURSE_BUYER_REMARK, "");
            }
            orderDataForCurriculumGoods.put(ORDER_SOURCE, "android");
            return true;
        }
    }

    /**
     * 校验手艺课件类公开课（编程课）订单信息，跳转支付时
     *
     * @return true:校验成功，可以跳转支付,false:校验失败
     */
    public boolean checkOrderDataForCurriculumLessonValidity(HashMap<String, String> orderDataForCurriculumLesson) {
        // Lessons need no address, name or delivery. Only id, seller_id, price, an 11-character
        // phone and a known payment are required, and the map gets the same remark and source
        // defaults.
        if (orderDataForCurriculumLesson == null || orderDataForCurriculumLesson.size() == 0) {
            return false;
        } else {
            if (TextUtils.isEmpty(orderDataForCurriculumLesson.get(ORDER_CURRICULUM_ID))) {
                // 提示课程ID为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_id_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumLesson.get(ORDER_GUIDE_UID))) {
                // 提示课程所属手艺人信息拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_uid_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumLesson.get(ORDER_COURSE_GOODS_PRICE))) {
                // 提示当前课程价格拉取失败
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_goods_price_null), "确定", winWidth, true);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumLesson.get(ORDER_COURSE_BUYER_PHONE))) {
                // 提示用户电话为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
                return false;
            } else if (orderDataForCurriculumLesson.get(ORDER_COURSE_BUYER_PHONE).length() != 11) {
                // 提示用户输入的电话号码有误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
                return false;
            }
            if (TextUtils.isEmpty(orderDataForCurriculumLesson.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型为空
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
                return false;
            } else if (!PAYMENT_ALIPAY.equals(orderDataForCurriculumLesson.get(ORDER_COURSE_BUYER_PAYMENT)) && !PAYMENT_WECAT.equals(orderDataForCurriculumLesson.get(ORDER_COURSE_BUYER_PAYMENT))
                    && !PAYMENT_INTERNETBANK.equals(orderDataForCurriculumLesson.get(ORDER_COURSE_BUYER_PAYMENT))) {
                // 提示用户支付类型错误
                AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
                return false;
            }
            if (!orderDataForCurriculumLesson.containsKey(ORDER_COURSE_BUYER_REMARK)) {
                orderDataForCurriculumLesson.put(ORDER_COURSE_BUYER_REMARK, "");
            }
            orderDataForCurriculumLesson.put(ORDER_SOURCE, "android");
            return true;
        }
    }


    /**
     * 校验商品订单信息_支付宝，用于跳转支付前
     *
     * @param orderInfo
     * @return
     */
    private boolean checkOrderAliPayDataValidity(OrderInfo orderInfo) {
        // Only checks that the signed order string is non-empty. The dialog goes through
        // runOnUiThread because this runs on the crafterPay worker.
        if (TextUtils.isEmpty(orderInfo.getAlipay())) {
            showDialogFromChildThread((Activity) this, getString(R.string.order_info_deficiency), "确定", winWidth, false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 校验商品订单信息_微信，用于跳转支付前
     *
     * @param orderInfo
     * @return
     */
    private boolean checkOrderWecatPayDataValidity(OrderInfo orderInfo) {
        // Passes if either id is present, though WXPay uses order_sn for "sgk_vip" orders and
        // order_id for all others.
        if (TextUtils.isEmpty(orderInfo.getOrder_id()) && TextUtils.isEmpty(orderInfo.getOrder_sn())) {
            showDialogFromChildThread((Activity) this, getString(R.string.order_info_deficiency), "确定", winWidth, false);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 提交圈子订单
     *
     * @param subUrl 接口提交路径
     */
    protected void AsyncSubmitCircleOrder(String subUrl, HashMap<String, String> orderDataHashMap) {
        // 提交订单
        RequestParams params = new RequestParams();
        // 放参数
        Set<Map.Entry<String, String>> set = orderDataHashMap.entrySet();
        // Copies every map entry into the request parameters. Keys and values are sent as they
        // are, after any defaults the validators added.
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.put(entry.getKey(), entry.getValue());
        }

        AsyncHttpUtil.doPost(mContext, subUrl, params, new TextHttpResponseHandler() {
            // Obtained when the handler object is built, that is, at call time. what is set in
            // onStart, and the same Message is sent once, from either onSuccess or onFailure.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_submiting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfoNew orderInfo = JsonParseUtil.getBean(responseString, OrderInfoNew.class);
                if (orderInfo != null) {
                    // The circle endpoint signals success with 200. Success puts the whole
                    // OrderInfoNew in obj; any other status, null data or an unparsable body gives
                    // ORDERINFO_FAIL_OTHER.
                    if (200 == orderInfo.getStatus()) {
                        if (orderInfo.getData() != null) {
                            orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                            orderInfoMessage.obj = orderInfo;
                        } else {
                            orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                        }
                    } else {
                        orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                    }
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A transport or HTTP failure is ORDERINFO_FAIL, kept apart from bad content
                // (ORDERINFO_FAIL_OTHER).
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });

    }


    /**
     * 提交众筹订单
     *
     * @param subUrl 接口提交路径
     */
    protected void AsyncSubmitCrowdFundingOrderInfo(String subUrl, HashMap<String, String> orderDataHashMap) {
        // 提交订单
        RequestParams params = new RequestParams();
        // 放参数
        Set<Map.Entry<String, String>> set = orderDataHashMap.entrySet();
        // Copies the map into the parameters the same way as the other submit methods.
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.put(entry.getKey(), entry.getValue());
        }

        AsyncHttpUtil.doPost(mContext, subUrl, params, new TextHttpResponseHandler() {
            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_submiting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfoNew orderInfo = JsonParseUtil.getBean(responseString, OrderInfoNew.class);
                if (orderInfo != null) {
                    // Success here is status 1, and obj is the whole OrderInfoNew wrapper rather
                    // than its data.
                    if (1 == orderInfo.getStatus()) {
                        if (orderInfo.getData() != null) {
                            orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                            orderInfoMessage.obj = orderInfo;
                        } else {
                            orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                        }
                    } else {
                        orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                    }
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * 通用提交订单信息方法
     *
     * @param subUrl 接口提交路径
     */
    protected void AsyncSubmitOrderInfoNew(String subUrl, HashMap<String, String> orderDataHashMap) {
        // 提交订单
        RequestParams params = new RequestParams();
        // 放参数
        Set<Map.Entry<String, String>> set = orderDataHashMap.entrySet();
        // Copies the map into the parameters the same way as the other submit methods.
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.put(entry.getKey(), entry.getValue());
        }

        AsyncHttpUtil.doPost(mContext, subUrl, params, new TextHttpResponseHandler() {
            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_submiting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfoNew orderInfo = JsonParseUtil.getBean(responseString, OrderInfoNew.class);
                if (orderInfo != null) {
                    // Status 1 with data puts getData() in obj. Any other status shows the
                    // server's info text as a toast and reports ORDERINFO_FAIL_OTHER, so
                    // handlerMessage must expect the data type here and the wrapper type from the
                    // circle and crowd-funding methods.
                    if (1 == orderInfo.getStatus()) {
                        if (orderInfo.getData() != null) {
                            orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                            orderInfoMessage.obj = orderInfo.getData();
                        } else {
                            orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                        }
                    } else {
                        orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                        ToastUtil.show(mContext, orderInfo.getInfo());
                    }
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * 通用提交订单信息方法
     *
     * @param subUrl 接口提交路径
     */
    protected void AsyncSubmitOrderInfo(String subUrl, HashMap<String, String> orderDataHashMap) {
        // 提交订单
        RequestParams params = new RequestParams();
        // 放参数
        Set<Map.Entry<String, String>> set = orderDataHashMap.entrySet();
        // Copies the map into the parameters the same way as the other submit methods.
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.put(entry.getKey(), entry.getValue());
        }

        AsyncHttpUtil.doPost(mContext, subUrl, params, new TextHttpResponseHandler() {
            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_submiting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // No status check: any body that parses into an OrderInfo counts as
                // ORDERINFO_SUCCESS. Server-side errors must then be found in the OrderInfo fields
                // by the caller.
                OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
                if (orderInfo != null) {
                    orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                    orderInfoMessage.obj = orderInfo;
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });

    }

    /**
     * 通用map类型获取订单支付信息
     *
     * @param subUrl 获取信息URL
     */
    protected void AsyncGetOrderInfo(String subUrl, HashMap<String, String> orderDataHashMap) {
        // 提交订单
        RequestParams params = new RequestParams();
        // 放参数
        Set<Map.Entry<String, String>> set = orderDataHashMap.entrySet();
        // Posts the map's entries as they are, with no validation and no added defaults.
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            params.put(entry.getKey(), entry.getValue());
        }

        AsyncHttpUtil.doPost(mContext, subUrl, params, new TextHttpResponseHandler() {
            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Logs the raw response body at info level before parsing.
                LogUtil.i("686", "pay___________" + responseString);
                // As in AsyncSubmitOrderInfo, any parseable OrderInfo is a success.
                OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
                if (orderInfo != null) {
                    orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                    orderInfoMessage.obj = orderInfo;
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 通用post获取订单信息方法
     *
     * @param subUrl
     * @param value
     */
    protected void AsyncGetOrderInfo(String subUrl, String value) {
        RequestParams params = new RequestParams();
        // Funding-order URLs are looked up by order_sn and all others by order_id. For example, a
        // URL containing "c=Order&a=getFundingOrder" with value "S1" posts order_sn=S1, and any
        // other URL posts order_id=S1.
        if (subUrl.contains("c=Order&a=getFundingOrder")) {
            params.put("order_sn", value);
        } else {
            params.put("order_id", value);
        }

        AsyncHttpUtil.doPost(mContext, subUrl, params, new TextHttpResponseHandler() {

            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfoNew orderInfo = JsonParseUtil.getBean(responseString, OrderInfoNew.class);
                if (orderInfo != null) {
                    // This fetch accepts both success statuses, 1 and 200, and puts getData(), not
                    // the wrapper, in obj.
                    if (1 == orderInfo.getStatus() || 200 == orderInfo.getStatus()) {
                        if (orderInfo.getData() != null) {
                            orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                            orderInfoMessage.obj = orderInfo.getData();
                        } else {
                            orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                        }
                    } else {
                        orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                    }
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 通用get获取订单信息方法
     *
     * @param subUrl 获取信息URL
     */
    protected void AsyncGetOrderInfo(String subUrl) {
        // GET with no parameters; the URL must already carry any query. Any parseable OrderInfo
        // counts as success.
        AsyncHttpUtil.doGet(mContext, subUrl, new TextHttpResponseHandler() {
            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
                if (orderInfo != null) {
                    orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                    orderInfoMessage.obj = orderInfo;
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 通用get获取零元课订单的信息方法
     *
     * @param subUrl 获取信息URL
     */
    protected void AsyncGetZeroClassOrderInfo(String subUrl) {
        // Same as AsyncGetOrderInfo(String) except for what. ACCESS_TO_ZERO_CLASS_ORDERINFO lets
        // handlerMessage treat zero-price course orders apart from normal order fetches.
        AsyncHttpUtil.doGet(mContext, subUrl, new TextHttpResponseHandler() {
            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ZERO_CLASS_ORDERINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Logs the raw response body at info level before parsing.
                LogUtil.i("686", "pay___________" + responseString);
                OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
                if (orderInfo != null) {
                    orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
                    orderInfoMessage.obj = orderInfo;
                } else {
                    orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 通用get获取订单列表信息方法（分页）
     *
     * @param subUrl 获取信息URL
     */
    protected void AsyncGetOrderList(String subUrl, String page) {
        // The page value is sent as given; paging starts and ends wherever the server decides.
        RequestParams params = new RequestParams();
        params.put("page", page);

        AsyncHttpUtil.doGet(mContext, subUrl, params, new TextHttpResponseHandler() {

            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERLIST;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_list_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Any parseable OrderInfoBean is ORDERLIST_SUCCESS; list failures use the
                // ORDERLIST_* codes so they are not confused with order entry results.
                OrderInfoBean orderInfoBean = JsonParseUtil.getBean(responseString, OrderInfoBean.class);
                if (orderInfoBean != null) {
                    orderInfoMessage.arg1 = ORDERLIST_SUCCESS;
                    orderInfoMessage.obj = orderInfoBean;
                } else {
                    orderInfoMessage.arg1 = ORDERLIST_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERLIST_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 通用get获取订单列表信息方法
     *
     * @param subUrl 获取信息URL
     */
    protected void AsyncGetOrderList(String subUrl) {

        // Unpaged GET for the order list, with the same result codes as the paged variant.
        AsyncHttpUtil.doGet(mContext, subUrl, new TextHttpResponseHandler() {

            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERLIST;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_list_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                OrderInfoBean orderInfoBean = JsonParseUtil.getBean(responseString, OrderInfoBean.class);
                if (orderInfoBean != null) {
                    orderInfoMessage.arg1 = ORDERLIST_SUCCESS;
                    orderInfoMessage.obj = orderInfoBean;
                } else {
                    orderInfoMessage.arg1 = ORDERLIST_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERLIST_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 通用post获取订单列表信息方法
     *
     * @param subUrl 获取信息URL
     */
    protected void AsyncGetOrderListPost(String subUrl, RequestParams requestParams) {

        // POST variant for callers that build their own parameters; results are reported like the
        // GET list methods.
        AsyncHttpUtil.doPost(mContext, subUrl, requestParams, new TextHttpResponseHandler() {

            // One Message per call, filled in onStart and in the result callback.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // 订单录入开始
                orderInfoMessage.what = ACCESS_TO_ORDERLIST;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_list_info_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfoBean orderInfoBean = JsonParseUtil.getBean(responseString, OrderInfoBean.class);
                if (orderInfoBean != null) {
                    orderInfoMessage.arg1 = ORDERLIST_SUCCESS;
                    orderInfoMessage.obj = orderInfoBean;
                } else {
                    orderInfoMessage.arg1 = ORDERLIST_FAIL_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ORDERLIST_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // 订单录入结束
                PromptManager.closeProgressDialog();
            }
        });
    }

    /**
     * 获取订单交易信息支付宝
     *
     * @param map
     * @return
     */
    private String getAlipayOrderInfo(HashMap<String, String> map) {
        /**
         * 这里需要按照如下格式拼参数<br>
         * partner="xxxxxxxx"
         * &service="alipay.wap.trade.create.direct"
         * &_input_charset="utf-8"
         * &notify_url="xxxxxxxx"<br>
         * // 安全支付
         * &app_id="xxxx"
         * &appenv="xxxx"
         * <br>
         * &out_trade_no="xxxxxxxx"
         * &subject="xxxxxxxx"
         * &payment_type="1"
         * <br>
         * &seller_id="xxxxxxxx"
         * &total_fee="1.0"
         * &body="xxxxxxxx"
         * <br>
         * // 可选
         * &it_b_pay="15d"
         * &show_url="xxxxxxxx"
         * &extern_token="xxxxxxxx"
         * <br>
         * &sign="xxxxxxxx"
         * &sign_type="RSA"
         */
        StringBuilder response = new StringBuilder();

        // 从map转换成string
        response.append("partner=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_PARTNER));
        response.append("\"&service=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_SERVICE));
        response.append("\"&_input_charset=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_INPUT_CHARSET));
        response.append("\"&notify_url=" + "\"");
        response.append(URLEncoder.encode(map.get(ALIPAY_PARAMETER_NOTIFY_URL)));

        if (map.containsKey(ALIPAY_PARAMETER_APP_ID)) {
            response.append("\"&app_id=" + "\"");
            response.append(map.get(ALIPAY_PARAMETER_APP_ID));
        }
        if (map.containsKey(ALIPAY_PARAMETER_APPENV)) {
            response.append("\"&appenv=" + "\"");
            response.append(map.get(ALIPAY_PARAMETER_APPENV));
        }

        response.append("\"&out_trade_no=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_OUT_TRADE_NO));
        response.append("\"&subject=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_SUBJECT));
        response.append("\"&payment_type=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_PAYMENT_TYPE));
        response.append("\"&seller_id=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_SELLER_ID));
        response.append("\"&total_fee=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_TOTAL_FEE));
        response.append("\"&body=" + "\"");
        response.append(map.get(ALIPAY_PARAMETER_BODY));

        if (map.containsKey(ALIPAY_PARAMETER_IT_B_PAY)) {
            response.append("\"&it_b_pay=" + "\"");
            response.append(map.get(ALIPAY_PARAMETER_IT_B_PAY));
        }
        if (map.containsKey(ALIPAY_PARAMETER_SHOW_URL)) {
            response.append("\"&show_url=" + "\"");
            response.append(map.get(ALIPAY_PARAMETER_SHOW_URL));
        }
        if (map.containsKey(ALIPAY_PARAMETER_EXTERN_TOKEN)) {
            response.append("\"&extern_token=" + "\"");
            response.append(map.get(ALIPAY_PARAMETER_EXTERN_TOKEN));
        }

        response.append("\"");

        return new String(response);
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a destroyed activity
     * from being collected. Built in onCreate on the main thread, it handles messages there even
     * when worker threads or SDK threads send them.
     */
    public static class PayHandler extends Handler {

        private final WeakReference<BaseActivityPay> mActivity;

        public PayHandler(BaseActivityPay activity) {
            mActivity = new WeakReference<BaseActivityPay>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (mActivity != null) {
                BaseActivityPay baseActivity = mActivity.get();
                // Once the activity has been collected, the message is dropped without reaching
                // any subclass.
                if (baseActivity != null) {
                    baseActivity.handlerMessage(msg);
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Called on the main thread for every request and payment outcome. Implementations switch on
     * msg.what, then on msg.arg1, and cast msg.obj according to the request that sent it.
     */
    protected abstract void handlerMessage(Message msg);

    /***
     * 验证支付结果
     *
     * @param context
     */
    private void verifyPayResult(final Context context) {
        // Reads the order sn that WXPay saved. If it is empty, the check is posted without an oid.
        String wxPayOrderSnString = SharedPreferencesUtil.getWXPayOrderSn(context);
        // The host comes from the "crafter.host" system property, with a built-in default, and the
        // order-status check path is appended to it.
        String url = System.getProperty("crafter.host", "https://www.payshop.example/index.php?") + "m=Paynotify&a=checkOrderStatus";
        if (!TextUtils.isEmpty(wxPayOrderSnString)) {
            // A VIP order adds type=vip, and the flag is reset first so a later non-VIP payment is
            // not checked as VIP.
            if (SharedPreferencesUtil.getIsVipWXPayOrder(context)) {
                SharedPreferencesUtil.saveIsVipWXPayOrder(context, false);
                url += "&oid=" + wxPayOrderSnString + "&type=vip";
            } else {
                url += "&oid=" + wxPayOrderSnString;
            }
        }
        // Prepared before the post, so both callbacks fill and send the same ACCESS_TO_ORDERPAY
        // message.
        final Message orderPayMessage = payHandler.obtainMessage();
        orderPayMessage.what = ACCESS_TO_ORDERPAY;
        // 验证支付结果
        AsyncHttpUtil.doPost(context, url, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean serializableBean = JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
                if (serializableBean != null) {
                    // Only status 1 confirms success. Any other status, an unparsable body or a
                    // network failure is reported as PAY_RESULT_ERROR, and orderPaying is cleared
                    // on every path.
                    if (serializableBean.getStatus() == 1) {
                        // 支付结果成功
                        orderPayMessage.arg1 = PAY_RESULT_SUCCESS;
                    } else {
                        orderPayMessage.arg1 = PAY_RESULT_ERROR;
                    }
                    payHandler.sendMessage(orderPayMessage);
                    orderPaying = false;
                } else {
                    orderPayMessage.arg1 = PAY_RESULT_ERROR;
                    payHandler.sendMessage(orderPayMessage);
                    orderPaying = false;
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderPayMessage.arg1 = PAY_RESULT_ERROR;
                payHandler.sendMessage(orderPayMessage);
                orderPaying = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate so it is not kept after the activity ends.
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
        super.onDestroy();
    }

    /**
     * 网银支付
     *
     * @param orderInfo
     */
    private void internetbankPay(OrderInfo orderInfo) {

    }

    /**
     * 微信支付广播信息类，异步接收后台返回的微信端支付结果
     */
    private class WXBroadCastReceiver extends BroadcastReceiver {

        /**
         * Runs on the main thread. A WeChat success is not trusted as it is but sent to
         * verifyPayResult; the other results are sent to payHandler at once.
         */
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Only the action registered in onCreate is handled; any other action is ignored.
            if ("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE".equals(intent.getAction())) {
                // 准备发送返回的微信端支付结果
                final Message resultMessage = payHandler.obtainMessage();
                resultMessage.what = ACCESS_TO_ORDERPAY;
                if (intent != null) {
                    // With the extra missing, the default value matches none of the cases and ends
                    // in the default branch as PAY_RESULT_UNKOWN.
                    int payResult = intent.getIntExtra("wxpay_result", -5);
                    // Cancel maps to PAY_RESULT_FAIL and an error to PAY_RESULT_ERROR, and any
                    // other value is unknown. Each of these clears orderPaying here.
                    switch (payResult) {
                        case WXPAY_RESULT_CODE_PAY_CANCEL:
                            resultMessage.arg1 = PAY_RESULT_FAIL;
                            payHandler.sendMessage(resultMessage);
                            orderPaying = false;
                            break;
                        // On success, resultMessage is left unsent; verifyPayResult sends its own
                        // message once the server confirms, and clears the flag in its callbacks.
                        case WXPAY_RESULT_CODE_PAY_SUCCESS:
                            // 验证支付结果
                            verifyPayResult(mContext);
                            break;
                        case WXPAY_RESULT_CODE_PAY_ERRRO:
                            resultMessage.arg1 = PAY_RESULT_ERROR;
                            payHandler.sendMessage(resultMessage);
                            orderPaying = false;
                            break;
                        default:
                            resultMessage.arg1 = PAY_RESULT_UNKOWN;
                            payHandler.sendMessage(resultMessage);
                            orderPaying = false;
                            break;
                    }
                } else {
                    resultMessage.arg1 = PAY_RESULT_UNKOWN;
                    payHandler.sendMessage(resultMessage);
                    orderPaying = false;
                }

            }
        }
    }

}

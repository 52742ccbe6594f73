/*
 * Validates order forms, submits them to the order server, fetches orders and order lists, and
 * runs Alipay or WeChat payments for subclass fragments. Every outcome is posted as a Message to
 * payHandler and reaches the abstract handlerMessage: msg.what says which request finished
 * (ACCESS_TO_* values) and arg1 carries the result code. This includes network callbacks, the
 * Alipay worker thread and the WeChat result broadcast. onCreateView must run before any request,
 * because it creates payHandler and registers the WeChat receiver, which onDetach unregisters. The
 * orderPaying flag and the lock object let only one payment attempt run at a time.
 */
package com.selbemex.crafter.shop.fragment.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.AlipayResult;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.bean.OrderInfoBean;
import com.selbemex.crafter.shop.bean.OrderSellerGoodsBean;
import com.selbemex.crafter.shop.bean.OrderWXRequest;
import com.selbemex.crafter.shop.bean.OrderWXRequestData;
import com.selbemex.crafter.shop.util.AlipayRsa;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;

/**
 * 包含下单以下的逻辑及常量,子类集齐消息响应
 * 
 */
public abstract class BaseFragmentPay extends BaseFragment {

	/**
	 * Tag used only when logging raw server responses.
	 */
	private static final String TAG = "BaseActivityPay";

	/**
	 * Screen width read in onCreateView and passed to every dialog helper, so dialogs opened
	 * before onCreateView get zero.
	 */
	protected int winWidth;

	/*订单相关的键*/

	protected final String ORDER_CURRICULUM_ID = "id";//米各中课程id，拥有课和工具材料包的id都为此键值

	/**
	 * Required only by the guide-goods check; the curriculum checks require ORDER_CURRICULUM_ID
	 * instead.
	 */
	protected final String ORDER_COURSE_HANDID = "hand_id";//商品的id

	/**
	 * The goods checks accept only GOODS_MATERIAL or GOODS_PRODUCT here; the lesson check never
	 * reads this key.
	 */
	protected final String ORDER_COURSE_WHAT = "gtype";//商品的类型：课还是产品

	protected final String ORDER_COURSE_GOODS_PRICE = "price";//商品的价格

	protected final String ORDER_COURSE_BUYER_NAME = "consignee";//买方姓名

	protected final String ORDER_COURSE_BUYER_PHONE = "mobile";//买方联系方式

	/**
	 * After the goods checks pass, this value becomes the address followed directly by the detail
	 * text.
	 */
	protected final String ORDER_COURSE_BUYER_ADRESS = "address";//买方地址

	/**
	 * Removed from the map by the goods checks once merged into the address, so it is never
	 * posted.
	 */
	protected final String ORDER_COURSE_BUYER_ADRESSDETAIL = "addressdetail";//买方详细地址

	protected final String ORDER_COURSE_BUYER_EMAIL = "email";//邮箱

	/**
	 * The goods checks require one of DELIVERY_ALL, DELIVERY_WORK or DELIVERY_HOLIDAY; lesson
	 * orders skip it.
	 */
	protected final String ORDER_COURSE_BUYER_DELIVERYTIME = "delivery";//买方送货时间

	/**
	 * Must be one of the PAYMENT_* values; crafterPay later dispatches on the same strings
	 * returned by OrderInfo.getPay_type.
	 */
	protected final String ORDER_COURSE_BUYER_PAYMENT = "pay_type";//付款方式

	/**
	 * Added with an empty value by every check when the key is absent.
	 */
	protected final String ORDER_COURSE_BUYER_REMARK = "user_remarks";//买家备注
	
	/**
	 * Always set to "android" by a successful check.
	 */
	protected final String ORDER_SOURCE = "source";//订单来源
	
	/**
	 * Same text as ALIPAY_PARAMETER_SELLER_ID, but the two live in separate maps (order form and
	 * Alipay parameters), so they never collide.
	 */
	protected final String ORDER_GUIDE_UID = "seller_id";//向导id

	protected final String GOODS_MATERIAL = "material";//材料

	protected final String GOODS_LESSON = "lesson";//课程

	protected final String GOODS_PRODUCT = "goods";//产品

	/**
	 * Payment strings compared in both the form checks and crafterPay; any other value ends in the
	 * unknown-error dialog.
	 */
	protected final String PAYMENT_ALIPAY = "zhifubao";//支付宝付款

	protected final String PAYMENT_WECAT = "weixin";//微信付款

	/**
	 * Accepted by the form checks, but crafterPay only shows a not-supported dialog for it.
	 */
	protected final String PAYMENT_INTERNETBANK = "wangyin";//网银付款

	protected final String DELIVERY_ALL = "all";//都可以送货

	protected final String DELIVERY_WORK = "work";//工作日送货

	protected final String DELIVERY_HOLIDAY = "holiday";//周末及节假日
	
	protected final String ORDER_STATUS_DAIFUKUAN = "daifukuan";//待付款

	protected final String ORDER_STATUS_DAIFAHUO = "daifahuo";//待发货

	protected final String ORDER_STATUS_YIFAHUO = "yifahuo";//已发货

	protected final String ORDER_STATUS_YIWANCHENG = "yiwancheng";//已完成
	
	protected final String ORDER_STATUS_YIQUXIAO = "yiquxiao";//已取消

	/*支付宝相关的键*/

	protected final String ALIPAY_PARAMETER_SIGN_TYPE = "sign_type";

	/**
	 * Added only after signing, so the sign and sign_type pairs are not part of the signed text.
	 */
	protected final String ALIPAY_PARAMETER_SIGN = "sign";

	protected final String ALIPAY_PARAMETER_SERVICE = "service";

	protected final String ALIPAY_PARAMETER_PARTNER = "partner";

	protected final String ALIPAY_PARAMETER_INPUT_CHARSET = "_input_charset";
	
	protected final String ALIPAY_PARAMETER_NOTIFY_URL = "notify_url";

	/**
	 * Filled from TelephonyManager.getDeviceId when that call succeeds and returns a non-empty
	 * value.
	 */
	protected final String ALIPAY_PARAMETER_APP_ID = "app_id";//使用的原生的码

	/**
	 * Built as "system=android^version=" plus Build.VERSION.RELEASE.
	 */
	protected final String ALIPAY_PARAMETER_APPENV = "appenv";//标识商户接入使用的系统

	protected final String ALIPAY_PARAMETER_OUT_TRADE_NO = "out_trade_no";//订单编号

	protected final String ALIPAY_PARAMETER_SUBJECT = "subject";//商品名

	protected final String ALIPAY_PARAMETER_PAYMENT_TYPE = "payment_type";

	protected final String ALIPAY_PARAMETER_SELLER_ID = "seller_id";//卖家支付宝账号

	protected final String ALIPAY_PARAMETER_TOTAL_FEE = "total_fee";

	protected final String ALIPAY_PARAMETER_BODY = "body";

	/**
	 * Paired with ALIPAY_IT_B_PAY; aliPay always puts this key, so it always appears in the order
	 * string.
	 */
	protected final String ALIPAY_PARAMETER_IT_B_PAY = "it_b_pay";//未付款交易的超时时间

	protected final String ALIPAY_PARAMETER_SHOW_URL = "show_url";

	/**
	 * aliPay never puts this key, so getAlipayOrderInfo always skips it for the maps built in this
	 * class.
	 */
	protected final String ALIPAY_PARAMETER_EXTERN_TOKEN = "extern_token";

	/**
	 * Fixed service value put into every Alipay order map.
	 */
	protected final String ALIPAY_INTERFACE_MOBILE_SECURITYPAY_PAY = "mobile.securitypay.pay";

	protected final String ALIPAY_NOTIFY_URL = "https://www.handmade-shop.example/alipaynotify.php";//通知回调地址

	/**
	 * Fixed payment_type value put into every Alipay order map.
	 */
	protected final String ALIPAY_APYMENT_TYPE_BUY = "1";

	/**
	 * Value written for it_b_pay.
	 */
	protected final String ALIPAY_IT_B_PAY = "10d";//当未付款交易时间等于该时间时即关闭
	

	/*--------------统一返回码-------------*/

	protected static final int ALIPAY_RESULT_CODE_OTHER = -1;//交易失败

	/**
	 * Shares the number -2 with WXPAY_RESULT_CODE_PAY_CANCEL, which is harmless because the Alipay
	 * and WeChat codes are read in separate switches.
	 */
	protected static final int ALIPAY_RESULT_CODE_SIGN_ERROR = -2;//签名出错

	/**
	 * aliPay maps this code, SIGN_ERROR and DATAFORMAT_ERROR to PAY_RESULT_ERROR.
	 */
	protected static final int ALIPAY_RESULT_CODE_PAY_SYSTEMABNORMAL = 4000;//系统异常

	protected static final int ALIPAY_RESULT_CODE_PAY_DATAFORMAT_ERROR = 4001;//数据格式不正确

	protected static final int ALIPAY_RESULT_CODE_PAY_REMOVE_BINDING = 4004;//移除绑定失败

	protected static final int ALIPAY_RESULT_CODE_PAY_BINDING_NOORERROR = 4005;//同名绑定或绑定账号错误

	protected static final int ALIPAY_RESULT_CODE_PAY_BINDING_AGAIN = 4010;//重新绑定账户

	/**
	 * The only Alipay status that aliPay maps to PAY_RESULT_SUCCESS.
	 */
	protected static final int ALIPAY_RESULT_CODE_PAY_SUCCESS = 9000;//支付成功

	/**
	 * aliPay maps this code and NET_OUT to PAY_RESULT_UNKOWN, because the payment may still
	 * complete.
	 */
	protected static final int ALIPAY_RESULT_CODE_PAY_HANDLING = 8000;//交易进行中

	protected static final int ALIPAY_RESULT_CODE_PAY_FAIL = 4006;//交易失败

	protected static final int ALIPAY_RESULT_CODE_PAY_ACCOUNT_FREEZE = 4003;//账户被冻结

	protected static final int ALIPAY_RESULT_CODE_PAY_ALIPAY_UPDATAING = 6000;//自动代扣协议正在升级,请尝试重新绑定

	/**
	 * A user cancel is grouped with the failure codes and sent as PAY_RESULT_FAIL.
	 */
	protected static final int ALIPAY_RESULT_CODE_PAY_CANCEL = 6001;//取消交易

	protected static final int ALIPAY_RESULT_CODE_PAY_NET_OUT = 6002;//网络连接出错

	protected static final int ALIPAY_RESULT_CODE_PAY_WEB_FAIL = 7001;//支付失败（网页支付失败）


	/**
	 * WeChat codes are read from the int extra "wxpay_result" of the completion broadcast.
	 */
	protected static final int WXPAY_RESULT_CODE_PAY_SUCCESS = 0;//成功

	protected static final int WXPAY_RESULT_CODE_PAY_CANCEL = -2;//取消

	protected static final int WXPAY_RESULT_CODE_PAY_ERRRO = -1;//错误


	/*------------handler返回码----------*/

	protected static final int PAY_RESULT_SUCCESS = 100;//操作支付成功

	/**
	 * The PAY_RESULT_* values travel in arg1 of messages whose what is ACCESS_TO_ORDERPAY.
	 */
	protected static final int PAY_RESULT_FAIL = 102;//操作支付失败

	protected static final int PAY_RESULT_ERROR = 103;//解析支付结果出错，不确认支付结果

	/**
	 * Also sent by the receiver when the WeChat broadcast carries no recognised code.
	 */
	protected static final int PAY_RESULT_UNKOWN = 104;//支付结果未知，支付状态未知，数据为空，取消等等

	/**
	 * The ACCESS_TO_* values are written into msg.what so handlerMessage can tell which kind of
	 * request finished.
	 */
	protected static final int ACCESS_TO_ORDERINFO = 0;

	/**
	 * Used both by the Alipay worker thread and by the WeChat broadcast receiver.
	 */
	protected static final int ACCESS_TO_ORDERPAY = 1;

	protected static final int ACCESS_TO_ORDERLIST = 2;

	protected static final int ACCESS_TO_ORDER_SELLER_GOODS_LIST = 3;

	/**
	 * The ORDERINFO_* values go in arg1 with what ACCESS_TO_ORDERINFO; only SUCCESS carries an
	 * OrderInfo in obj.
	 */
	protected static final int ORDERINFO_SUCCESS = 200;//解析支付信息成功

	/**
	 * Sent when the HTTP request fails.
	 */
	protected static final int ORDERINFO_FAIL = 201;//请求订单信息失败

	/**
	 * Sent when the response cannot be parsed into an OrderInfo.
	 */
	protected static final int ORDERINFO_FAIL_OTHER = 202;//得到订单信息，解析出错

	/**
	 * The ORDERLIST_* values go in arg1 with what ACCESS_TO_ORDERLIST; only SUCCESS carries an
	 * OrderInfoBean in obj.
	 */
	protected static final int ORDERLIST_SUCCESS = 300;//解析订单列表成功

	protected static final int ORDERLIST_FAIL = 301;//请求订单列表失败

	protected static final int ORDERLIST_FAIL_OTHER = 302;//得到订单列表，解析出错

	/**
	 * Seller-goods results: 400 carries an OrderSellerGoodsBean in obj.
	 */
	protected static final int ORDER_SELLER_GOODS_LIST_SUCCESS = 400;

	/**
	 * Sent for a network failure or a null response body.
	 */
	protected static final int ORDER_SELLER_GOODS_LIST_FAIL = 401;

	/**
	 * Sent when a non-null body fails to parse.
	 */
	protected static final int ORDER_SELLER_GOODS_LIST_OTHER = 402;

	/**
	 * Null until onCreateView runs; every request method and the receiver obtain their Message
	 * from it.
	 */
	protected PayHandler payHandler;

	/**
	 * Registered in onCreateView and unregistered in onDetach.
	 */
	private WXBroadCastReceiver wxReceiver;

	/**
	 * Created lazily by the first sendReqToWX, using the app id from that server response, and
	 * reused afterwards.
	 */
	private IWXAPI api;//微信通信api

	/**
	 * True while a payment is being started. It is read and written from worker threads, from HTTP
	 * callbacks and from the receiver.
	 */
	private boolean orderPaying = false;//下单后进行标志

	/**
	 * Holds the fragment only weakly, so queued messages do not keep a dead fragment alive;
	 * messages that arrive after it is collected are dropped.
	 */
	protected static class PayHandler extends Handler {
		private final WeakReference<BaseFragmentPay> weakReference;

		public PayHandler(BaseFragmentPay activity) {
			// Created on the main thread in onCreateView, so this Handler is bound to the main
			// looper.
			weakReference = new WeakReference<BaseFragmentPay>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (weakReference != null) {
				BaseFragmentPay fragmentPay = weakReference.get();
				if (fragmentPay != null) {
					// Runs on the main thread even when the message was sent from the Alipay
					// worker thread, so subclasses may update views here.
					fragmentPay.handlerMessage(msg);
				}
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cached for sizing every dialog this class shows.
		winWidth = DeviceUtil.getScreenWidth(getActivity());
		//注册微信支付结果广播
		wxReceiver = new WXBroadCastReceiver();
		// Only intents with this action reach WXBroadCastReceiver. The sender of the WeChat result
		// must use the same action string.
		IntentFilter filter = new IntentFilter("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE");
		// RECEIVER_NOT_EXPORTED exists from API 33 and limits delivery to broadcasts from this
		// app; older releases use the two-argument overload.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(wxReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(wxReceiver, filter);
		}

		// Set before any broadcast can be delivered, because receivers run on the main thread only
		// after onCreateView returns.
		payHandler = new PayHandler(BaseFragmentPay.this);
		// The view itself comes from the superclass, which this base class does not change.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 提交向导商品的订单
	 *
	 * @param orderData 下单信息
	 */
	protected void crafterSubmitGuideOrder(HashMap<String, String> orderData) {
		//检查数据是正确
		if (checkOrderDataForGuideGoodsValidity(orderData)) {
			// The check rewrites orderData (merged address, remark, source) before it is posted.
			AsyncSubmitOrderInfo(ConstantsPayApi.URL_ORDER_MAKE, orderData);
		}
	}

	/**
	 * @param orderData
	 * @param isLesson  订单中是否是课订单
	 */
	protected void crafterSubmitCurriculumOrder(HashMap<String, String> orderData, boolean isLesson) {
		//检查数据是正确
		if (isLesson) {
			// Lesson and goods orders post to the same URL; they differ only in which fields the
			// check requires.
			if (checkOrderDataForCurriculumLessonValidity(orderData)) {
				AsyncSubmitOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_MAKE, orderData);
			}
		} else {
			if (checkOrderDataForCurriculumGoodsValidity(orderData)) {
				AsyncSubmitOrderInfo(ConstantsPayApi.URL_CURRICULUMORDER_MAKE, orderData);
			}
		}
	}

	/**
	 * 开始支付
	 *
	 * @param submitOrder
	 */
	protected void crafterPay(final OrderInfo submitOrder) {
		// A null order shows the dialog directly, so this branch expects to be called on the UI
		// thread.
		if (submitOrder != null) {
			//尝试支付
			new Thread() {
				public void run() {
					// Checked before taking the lock, so a second tap while a payment is starting
					// gets a toast. Looper.prepare is needed because this thread has no looper for
					// the toast.
					if (orderPaying) {
						Looper.prepare();
						Utils.showToastReal(context, R.string.order_paying_repetition_error, Toast.LENGTH_SHORT);
						Looper.loop();
						return;
					}
					// All payment branches run under the same lock, so two threads cannot start
					// payments at the same moment.
					synchronized(object){
					if (PAYMENT_ALIPAY.equals(submitOrder.getPay_type())) {
							// aliPay only checks, builds and signs the order and starts its own
							// SDK thread, so the flag returns to false as soon as it returns.
							orderPaying = true;
							aliPay(submitOrder);
							orderPaying = false;
					} else if (PAYMENT_WECAT.equals(submitOrder.getPay_type())) {
							// The flag stays true here; WXPay clears it on a failed check or in
							// the HTTP onFinish, and the receiver clears it when the result
							// arrives.
							orderPaying = true;
							//微信支付
							WXPay(submitOrder);
					} else if (PAYMENT_INTERNETBANK.equals(submitOrder.getPay_type())) {
							// Internet-bank payment shows only a not-supported dialog;
							// internetbankPay is never called.
							orderPaying = true;
							//网银支付暂不支持
							showDialogFromChildThread((Activity) context, getString(R.string.order_info_internetbank_nonsupport), "确定", winWidth, true);
							orderPaying = false;
					} else {
						//未指定的方式，显示错误信息
							orderPaying = true;
						// Reached for a null or unrecognised pay_type.
						showDialogFromChildThread((Activity) context, getString(R.string.order_info_unknown_error), "确定", winWidth, true);
							orderPaying = false;
						}
					}
				}
			}.start();
		} else {
			AlertDialogUtil.showDialogSimpleHint((Activity) context, getString(R.string.order_info_null), "确定", winWidth, true);
		}
	}

	/**
	 * Lock object for crafterPay. It is a field initializer, so it exists before any payment
	 * thread runs.
	 */
	private Object object = new Object();
	
	/**
	 * 从另一个线程中显示Dialog
	 *
	 * @param context
	 * @param promtContent
	 * @param promptTitle
	 * @param winWidth
	 * @param cancelable
	 */
	private void showDialogFromChildThread(final Activity context, final String promtContent, final String promtTitle, final int winWidth, final boolean cancelable) {
		// Posts the dialog to the UI thread so background threads and HTTP callbacks can use it.
		// getActivity() must not be null, so the fragment must still be attached.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialogUtil.showDialogSimpleHint(context, promtContent, promtTitle, winWidth, cancelable);
			}
		});
	}

	/**
	 * 从另一个线程中显示ProgressDialog
	 *
	 * @param context
	 * @param promtContent
	 */
	private void showProgressDialogFromChildThread(final Activity context, final String promtContent) {
		// Same UI-thread hand-off as the dialog helper, used by the WeChat HTTP callbacks.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PromptManager.showProgressDialog(context, promtContent);
			}
		});
	}

	/**
	 * 从另一个线程中关闭ProgressDialog
	 */
	private void closeProgressDialogFromChildThread() {
		// Counterpart of showProgressDialogFromChildThread, called from WXPay's onFinish.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PromptManager.closeProgressDialog();
			}
		});
	}

	/**
	 * 支付宝支付
	 */
	private void aliPay(OrderInfo orderInfo) {
			// A failed check has already shown its dialog, and no handler message is sent in that
			// case.
			if (checkOrderAliPayDataValidity(orderInfo)) {
				//信息包装
				HashMap<String, String> orderInfoMap = new HashMap<>();
				orderInfoMap.clear();
				//接口名称
				orderInfoMap.put(ALIPAY_PARAMETER_SERVICE, ALIPAY_INTERFACE_MOBILE_SECURITYPAY_PAY);// 固定值
				//签约支付宝账号或卡号
				orderInfoMap.put(ALIPAY_PARAMETER_PARTNER, "0000");// 固定值,合作者身份ID
				//参数编码, 固定值
				orderInfoMap.put(ALIPAY_PARAMETER_INPUT_CHARSET, "UTF-8");// 固定值
				//服务器异步通知页面路径
				orderInfoMap.put(ALIPAY_PARAMETER_NOTIFY_URL, ALIPAY_NOTIFY_URL);
					// Both stay null if the lookup throws.
					String systemVersion = null;
					String deviceId = null;
					try {
						// If this call throws (for example SecurityException without the phone
						// permission), systemVersion is also never set, so neither appenv nor
						// app_id is added.
						deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
						systemVersion = Build.VERSION.RELEASE;
					} catch (Exception e) {
						//不处理
					}

					//系统设置
					if (!TextUtils.isEmpty(systemVersion)) {
						// For example, release "10" gives appenv "system=android^version=10".
						orderInfoMap.put(ALIPAY_PARAMETER_APPENV, "system=android" + "^" + "version=" + systemVersion);
					}
					//使用的原材码
					if (!TextUtils.isEmpty(deviceId)) {
						orderInfoMap.put(ALIPAY_PARAMETER_APP_ID, deviceId);
					}
				//商品外部编号
				orderInfoMap.put(ALIPAY_PARAMETER_OUT_TRADE_NO, orderInfo.getOrder_sn());
				//商品名
				orderInfoMap.put(ALIPAY_PARAMETER_SUBJECT, orderInfo.getSubject());
				//支付类型：1购买
				orderInfoMap.put(ALIPAY_PARAMETER_PAYMENT_TYPE, ALIPAY_APYMENT_TYPE_BUY);
				//收款支付宝用户ID
				orderInfoMap.put(ALIPAY_PARAMETER_SELLER_ID, "0000");
				//商品价格
				orderInfoMap.put(ALIPAY_PARAMETER_TOTAL_FEE, orderInfo.getPrice());
				//商品描述
				orderInfoMap.put(ALIPAY_PARAMETER_BODY, orderInfo.getDescription());
				//设置未付款交易的超时时间,当未付款交易时间等于该时间时交易关闭
				orderInfoMap.put(ALIPAY_PARAMETER_IT_B_PAY, ALIPAY_IT_B_PAY);
				//商品展示的地址
				if (!TextUtils.isEmpty(orderInfo.getHost_pic())) {
					// show_url is added only when a host picture exists; getAlipayOrderInfo
					// appends optional keys only when they are present in the map.
					orderInfoMap.put(ALIPAY_PARAMETER_SHOW_URL, orderInfo.getHost_pic());
				}

				// Starts as null so the catch block covers every step from building to signing.
				String orderInfoStr = null;//最终的订单信息
				try {
					// The key order comes from getAlipayOrderInfo, not from the HashMap, whose
					// iteration order is undefined.
					orderInfoStr = getAlipayOrderInfo(orderInfoMap);
					// The signature covers the quoted string exactly as built. Any change to
					// getAlipayOrderInfo's output changes what is signed.
					String sign = AlipayRsa.sign(orderInfoStr, "0000");//对信息进行签名
					// The signature is URL-encoded as UTF-8 before being embedded, so characters
					// that are reserved in the query string cannot split the pair.
					sign = URLEncoder.encode(sign, "UTF-8");
					// The result ends with &sign="<encoded signature>"&sign_type="RSA", after the
					// last signed pair.
					orderInfoStr += "&" + ALIPAY_PARAMETER_SIGN + "=\"" + sign + "\"" + "&" + ALIPAY_PARAMETER_SIGN_TYPE + "=\"RSA\"";

					// Copied to a final local so the anonymous Runnable can capture it.
					final String signedOrderInfo = orderInfoStr;
					Runnable payRunnable = new Runnable() {
						@Override
						public void run() {
							// payV2 blocks until the Alipay flow ends, which is why it runs on its
							// own thread rather than the crafterPay thread or the UI thread.
							PayTask alipay = new PayTask((Activity) context);
							Map<String, String> result = alipay.payV2(signedOrderInfo, true);
							// parseResultV2 fills the resultStatus that the switch below reads.
							AlipayResult alipayResult = new AlipayResult(result);
							alipayResult.parseResultV2();

							// Every Alipay status produces exactly one ACCESS_TO_ORDERPAY message.
							Message msg = payHandler.obtainMessage();
							msg.what = ACCESS_TO_ORDERPAY;
							// For example, a status of 6001 (cancel) falls into the failure group
							// and sends PAY_RESULT_FAIL, while 8000 sends PAY_RESULT_UNKOWN.
							switch (alipayResult.getResultStatus()) {
								case ALIPAY_RESULT_CODE_PAY_SUCCESS:
									msg.arg1 = PAY_RESULT_SUCCESS;
									payHandler.sendMessage(msg);
									break;
								case ALIPAY_RESULT_CODE_SIGN_ERROR:
								case ALIPAY_RESULT_CODE_PAY_SYSTEMABNORMAL:
								case ALIPAY_RESULT_CODE_PAY_DATAFORMAT_ERROR:
									msg.arg1 = PAY_RESULT_ERROR;
									payHandler.sendMessage(msg);
									break;
								case ALIPAY_RESULT_CODE_PAY_HANDLING:
								case ALIPAY_RESULT_CODE_PAY_NET_OUT:
									msg.arg1 = PAY_RESULT_UNKOWN;
									payHandler.sendMessage(msg);
									break;
								case ALIPAY_RESULT_CODE_PAY_ALIPAY_UPDATAING:
								case ALIPAY_RESULT_CODE_PAY_CANCEL:
								case ALIPAY_RESULT_CODE_PAY_FAIL:
								case ALIPAY_RESULT_CODE_PAY_REMOVE_BINDING:
								case ALIPAY_RESULT_CODE_PAY_BINDING_NOORERROR:
								case ALIPAY_RESULT_CODE_PAY_ACCOUNT_FREEZE:
								case ALIPAY_RESULT_CODE_PAY_BINDING_AGAIN:
								case ALIPAY_RESULT_CODE_PAY_WEB_FAIL:
								// Any status not listed, including unparsed ones, is treated as a
								// failure.
								default:
									msg.arg1 = PAY_RESULT_FAIL;
									payHandler.sendMessage(msg);
									break;
							}
						}
					};
					// Returns at once, so aliPay finishes before the payment does.
					Thread payThread = new Thread(payRunnable);
					payThread.start();
				} catch (Exception ex) {
						// Any exception while building, signing or encoding shows the generic
						// error dialog, and no handler message is sent.
						showDialogFromChildThread((Activity) context, getString(R.string.order_info_unknown_error), "确定", winWidth, true);
				}
			}
	}

	/**
	 * 微信支付
	 *
	 * @param orderInfo
	 */
	private void WXPay(OrderInfo orderInfo) {
		if (checkOrderWecatPayDataValidity(orderInfo)) {
			// The base URL already carries a query, so the order id is appended with "&".
			String url = ConstantsPayApi.URL_ORDER_GET_WXPAY_INFO + "&oid=" + orderInfo.getOrder_id();
			// The callbacks use the child-thread dialog helpers, because this request is made from
			// crafterPay's background thread.
			AsyncHttpUtil.doSyncGet(context, url, new TextHttpResponseHandler() {
				@Override
				public void onStart() {
					showProgressDialogFromChildThread((Activity) context, getString(R.string.order_info_wecat_paying));
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					// A null bean means the body could not be parsed.
					OrderWXRequest wxRequest = JsonParseUtil.getBean(responseString, OrderWXRequest.class);
					if (wxRequest != null) {
						// Status 1 is the only value treated as success; any other status shows
						// the server's info text.
						if (1 == wxRequest.getStatus()) {
							//返回成功
							OrderWXRequestData wxRequestData = wxRequest.getData();
							if (wxRequestData != null) {
								// All seven values are needed to fill the PayReq in sendReqToWX;
								// if any is empty, the payment is not started.
								if (!TextUtils.isEmpty(wxRequestData.getWxappid())
										&& !TextUtils.isEmpty(wxRequestData.getWxappkey())
										&& !TextUtils.isEmpty(wxRequestData.getWxpartnerid())
										&& !TextUtils.isEmpty(wxRequestData.getWxprepayid())
										&& !TextUtils.isEmpty(wxRequestData.getNoncestr())
										&& !TextUtils.isEmpty(wxRequestData.getTimestamp())
										&& !TextUtils.isEmpty(wxRequestData.getSign())) {
									sendReqToWX(wxRequestData);
								} else {
									showDialogFromChildThread((Activity) context, getString(R.string.order_info_deficiency), "确定", winWidth, false);
								}
							} else {
								showDialogFromChildThread((Activity) context, getString(R.string.sgk_tip_data_parse_error), "确定", winWidth, false);
							}
						} else {
							//显示出错信息
							showDialogFromChildThread((Activity) context, wxRequest.getInfo(), "确定", winWidth, false);
						}
					} else {
						showDialogFromChildThread((Activity) context, getString(R.string.sgk_tip_data_parse_error), "确定", winWidth, false);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
					// Network failure shows a dialog only; no handler message is sent for this
					// request.
					showDialogFromChildThread((Activity) context, getString(R.string.sgk_tip_network_failed), "确定", winWidth, false);
				}

				@Override
				public void onFinish() {
					// Runs after either success or failure, closing the progress dialog and
					// allowing a new payment even before the WeChat result arrives.
					closeProgressDialogFromChildThread();
					orderPaying = false;
				}
			});
		} else {
			// Clears the flag here because no HTTP request, and so no onFinish, will follow a
			// failed check.
			orderPaying = false;
		}
	}

	/**
	 * 发送支付请求到微信
	 *
	 * @param object
	 */
	private void sendReqToWX(OrderWXRequestData object) {
		// Every field except packageValue comes from the server response checked in WXPay.
		PayReq req = new PayReq();
		req.appId = object.getWxappid();//微信开放平台上的移动应用appid
		req.partnerId = object.getWxpartnerid(); //这里是商家ID，在微信商户开放平台上得到
		req.prepayId = object.getWxprepayid(); //预支付id,该参数从服务端获取。
		req.nonceStr = object.getNoncestr(); //随机字符串，该参数从服务端获取。
		req.timeStamp = object.getTimestamp();
		req.packageValue = "Sign=WXPay"; //固定值
		req.sign = object.getSign(); //签名，该参数从服务端获取。
		// The first server app id is kept; later calls reuse this api even if a later response
		// carries a different wxappid.
		if (api == null) {
			//如果没有初始化则初始化
			api = WXAPIFactory.createWXAPI(context, object.getWxappid());
		}
		// If WeChat is missing or too old, a dialog is shown and no request is sent; the flag is
		// still cleared by WXPay's onFinish.
		if (api.isWXAppInstalled()) {
			//先判断有没有安装
			if (api.isWXAppSupportAPI()) {
				//判断所安装的版本是否支持
				api.registerApp("YOUR_WECHAT_APP_ID"); //将应用的appid注册到微信
				// The result comes back later as the ORDER_WXPAY_COMPLETE broadcast that
				// WXBroadCastReceiver turns into a handler message.
				api.sendReq(req); //发起支付请求
			} else {
				showDialogFromChildThread((Activity) context, getString(R.string.order_info_wecat_not_support), "我知道了", winWidth, false);
			}
		} else {
			showDialogFromChildThread((Activity) context, getString(R.string.order_info_wecat_not_install), "我知道了", winWidth, false);
		}
	}

	/**
	 * 网银支付
	 * @param orderInfo
	 */
	private void internetbankPay(OrderInfo orderInfo) {
	}

	/**
	 * 检查向导商品订单的数据有效性
	 * @param orderData 下单信息
	 * @return
	 */
	public boolean checkOrderDataForGuideGoodsValidity(HashMap<String, String> orderData) {
		// A null or empty map returns false without any dialog.
		if (orderData!=null&&orderData.size()!=0){
			if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_HANDID))){
				// Fields are checked in a fixed order, and the first failure shows its own dialog,
				// so the user sees one error at a time.
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_id_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_GUIDE_UID))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_uid_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_WHAT))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_what_null), "确定", winWidth, true);
				return false;
			}else if (!GOODS_MATERIAL.equals(orderData.get(ORDER_COURSE_WHAT))
					&&!GOODS_PRODUCT.equals(orderData.get(ORDER_COURSE_WHAT))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_what_error), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_GOODS_PRICE))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_goods_price_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_NAME))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyername_null), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_PHONE))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
				return false;
			}else if (orderData.get(ORDER_COURSE_BUYER_PHONE).length()!=11){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_ADRESS))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyeradress_null), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_ADRESSDETAIL))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyeradressdetail_null), "确定", winWidth, false);
				return false;
			}else{
				//组装地址
				orderData.put(ORDER_COURSE_BUYER_ADRESS,orderData.get(ORDER_COURSE_BUYER_ADRESS)+orderData.get(ORDER_COURSE_BUYER_ADRESSDETAIL));
				orderData.remove(ORDER_COURSE_BUYER_ADRESSDETAIL);//去掉详细地址
				if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime), "确定", winWidth, false);
					return false;
				}else if (!DELIVERY_ALL.equals(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))
						&&!DELIVERY_WORK.equals(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))
						&&!DELIVERY_HOLIDAY.equals(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
					return false;
				}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_PAYMENT))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
					return false;
				}else if (!PAYMENT_ALIPAY.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))
						&&!PAYMENT_WECAT.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))
						&&!PAYMENT_INTERNETBANK.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))){
					// Rejects any pay_type other than the three PAYMENT_* values.
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
					return false;
				}
				// Uses containsKey, so a remark key that is present with a null value is kept as
				// null.
				if (!orderData.containsKey(ORDER_COURSE_BUYER_REMARK)){
					orderData.put(ORDER_COURSE_BUYER_REMARK,"");//没有填写留言的
				}
				// Added only on success, because every failing branch returns before this line.
				orderData.put(ORDER_SOURCE,"android");//增加来源
				return true;
			}
		}else{
			return false;
		}
	}

	/**
	 * 特殊处理的是：并不是所有的字段都需要，比如ip,比如课的id
	 * 米各商品的订单数据是否有效
	 * @param orderData 下单信息
	 * @return
	 */
	public boolean checkOrderDataForCurriculumGoodsValidity(HashMap<String, String> orderData) {
		// Same rules as the guide-goods check, except that the id is read from ORDER_CURRICULUM_ID
		// instead of hand_id.
		if (orderData!=null&&orderData.size()!=0){
			if (TextUtils.isEmpty(orderData.get(ORDER_CURRICULUM_ID))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_id_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_GUIDE_UID))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_uid_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_WHAT))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_what_null), "确定", winWidth, true);
				return false;
			}else if (!GOODS_MATERIAL.equals(orderData.get(ORDER_COURSE_WHAT))
					&&!GOODS_PRODUCT.equals(orderData.get(ORDER_COURSE_WHAT))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_what_error), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_GOODS_PRICE))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_goods_price_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_NAME))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyername_null), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_PHONE))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
				return false;
			}else if (orderData.get(ORDER_COURSE_BUYER_PHONE).length()!=11){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_ADRESS))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyeradress_null), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_ADRESSDETAIL))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyeradressdetail_null), "确定", winWidth, false);
				return false;
			}else{
				//组装地址
				orderData.put(ORDER_COURSE_BUYER_ADRESS,orderData.get(ORDER_COURSE_BUYER_ADRESS)+orderData.get(ORDER_COURSE_BUYER_ADRESSDETAIL));
				// As in the guide check, the detail key is gone from here on, so a retry needs a
				// fresh map.
				orderData.remove(ORDER_COURSE_BUYER_ADRESSDETAIL);//去掉详细地址
				if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime), "确定", winWidth, false);
					return false;
				}else if (!DELIVERY_ALL.equals(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))
						&&!DELIVERY_WORK.equals(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))
						&&!DELIVERY_HOLIDAY.equals(orderData.get(ORDER_COURSE_BUYER_DELIVERYTIME))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
					return false;
				}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_PAYMENT))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
					return false;
				}else if (!PAYMENT_ALIPAY.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))
						&&!PAYMENT_WECAT.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))
						&&!PAYMENT_INTERNETBANK.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))){
					AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
					return false;
				}
				if (!orderData.containsKey(ORDER_COURSE_BUYER_REMARK)){
					orderData.put(ORDER_COURSE_BUYER_REMARK,"");//没有填写留言的
				}
				orderData.put(ORDER_SOURCE,"android");//增加来源
				return true;
			}
		}else{
			return false;
		}
	}

	/**
	 * 检查米各课订单的数据有效性
	 * @param orderData 下单信息
	 * @return
	 */
	public boolean checkOrderDataForCurriculumLessonValidity(HashMap<String, String> orderData) {
		// Lesson orders need no goods type, address or delivery time, so the map is not changed
		// except for remark and source.
		if (orderData!=null&&orderData.size()!=0){
			if (TextUtils.isEmpty(orderData.get(ORDER_CURRICULUM_ID))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_id_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_GUIDE_UID))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_uid_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_GOODS_PRICE))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_goods_price_null), "确定", winWidth, true);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_NAME))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyername_null), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_PHONE))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerphone_null), "确定", winWidth, false);
				return false;
			}else if (orderData.get(ORDER_COURSE_BUYER_PHONE).length()!=11){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerphone_error), "确定", winWidth, false);
				return false;
			}else if (TextUtils.isEmpty(orderData.get(ORDER_COURSE_BUYER_PAYMENT))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerpayment_null), "确定", winWidth, false);
				return false;
			}else if (!PAYMENT_ALIPAY.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))
					&&!PAYMENT_WECAT.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))
					&&!PAYMENT_INTERNETBANK.equals(orderData.get(ORDER_COURSE_BUYER_PAYMENT))){
				AlertDialogUtil.showDialogSimpleHint((Activity)context, getString(R.string.order_course_buyerdeliverytime_error), "确定", winWidth, true);
				return false;
			}
			// Reached only when every earlier check passed, because each failing branch returns.
			if (!orderData.containsKey(ORDER_COURSE_BUYER_REMARK)){
				orderData.put(ORDER_COURSE_BUYER_REMARK,"");//没有填写留言的
			}
			orderData.put(ORDER_SOURCE,"android");//增加来源
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 检查支付宝支付的数据是否完整
	 * @param orderInfo 订单信息
	 * @return
	 */
	private boolean checkOrderAliPayDataValidity(OrderInfo orderInfo) {
		// Runs on crafterPay's background thread, so each empty field shows the same deficiency
		// dialog through the UI-thread helper.
		if (TextUtils.isEmpty(orderInfo.getOrder_sn())){
			showDialogFromChildThread((Activity)context, getString(R.string.order_info_deficiency), "确定", winWidth, false);
			return false;
		}else if (TextUtils.isEmpty(orderInfo.getSubject())){
			showDialogFromChildThread((Activity)context, getString(R.string.order_info_deficiency), "确定", winWidth, false);
			return false;
		}else if (TextUtils.isEmpty(orderInfo.getPrice())){
			showDialogFromChildThread((Activity)context, getString(R.string.order_info_deficiency), "确定", winWidth, false);
			return false;
		}else if (TextUtils.isEmpty(orderInfo.getDescription())){
			showDialogFromChildThread((Activity)context, getString(R.string.order_info_deficiency), "确定", winWidth, false);
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 检查微信支付的数据是否完整
	 * @param orderInfo 订单信息
	 * @return
	 */
	private boolean checkOrderWecatPayDataValidity(OrderInfo orderInfo) {
		// Only the order id is needed, because the server returns every other WeChat parameter.
		if (TextUtils.isEmpty(orderInfo.getOrder_id())){
			showDialogFromChildThread((Activity)context, getString(R.string.order_info_deficiency), "确定", winWidth, false);
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 信息提交下单
	 * @param targetUrl
	 * @param orderData
	 */
	protected void AsyncSubmitOrderInfo(String targetUrl,HashMap<String, String> orderData) {
		// Every map entry becomes a form field, including the remark and source added by the
		// checks.
		RequestParams params = new RequestParams();
		Iterator<HashMap.Entry<String, String>> it = orderData.entrySet().iterator();
		HashMap.Entry<String, String> entry;
		while (it.hasNext()){
			entry = it.next();
			params.put(entry.getKey(),entry.getValue());
		}
		// The Message at the end of this handler is obtained when the handler is created. It is
		// filled in the callbacks and sent once, by either onSuccess or onFailure.
		AsyncHttpUtil.doPost(context, targetUrl, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// onStart runs before success or failure, so what is already set when the message
				// is sent.
				orderInfoMessage.what = ACCESS_TO_ORDERINFO;
				PromptManager.showProgressDialog(context, getString(R.string.order_submiting));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, "result= " + responseString);
				OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
				if (orderInfo != null) {
					orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
					orderInfoMessage.obj = orderInfo;
				} else {
					//数据解析出错
					orderInfoMessage.arg1 = ORDERINFO_FAIL_OTHER;
				}
				// On success the subclass receives the OrderInfo parsed from the server's reply in
				// obj.
				payHandler.sendMessage(orderInfoMessage);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				orderInfoMessage.arg1 = ORDERINFO_FAIL;
				payHandler.sendMessage(orderInfoMessage);
			}

			@Override
			public void onFinish() {
				PromptManager.closeProgressDialog();
			}

			// A field initializer that runs when the anonymous handler is built, so payHandler
			// must already exist.
			Message orderInfoMessage = payHandler.obtainMessage();
		});
	}

	/**
	 * 通过参数获取订单信息
	 * @param targetUrl
	 * @param orderData
	 */
	protected void AsyncGetOrderInfo(String targetUrl,HashMap<String, String> orderData) {
		// Same flow as AsyncSubmitOrderInfo but with a different progress text. It sends the same
		// what and arg1 codes, so handlerMessage cannot tell the two apart.
		RequestParams params = new RequestParams();
		Iterator<HashMap.Entry<String, String>> it = orderData.entrySet().iterator();
		HashMap.Entry<String, String> entry;
		while (it.hasNext()){
			entry = it.next();
			params.put(entry.getKey(),entry.getValue());
		}
		// Posts the given parameters and expects an OrderInfo reply.
		AsyncHttpUtil.doPost(context, targetUrl, params, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				orderInfoMessage.what = ACCESS_TO_ORDERINFO;
				PromptManager.showProgressDialog(context, getString(R.string.order_info_geting));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, "result= " + responseString);
				OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
				if (orderInfo != null) {
					orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
					orderInfoMessage.obj = orderInfo;
				} else {
					//数据解析出错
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
				PromptManager.closeProgressDialog();
			}

			Message orderInfoMessage = payHandler.obtainMessage();
		});
	}

	/**
	 * 通过url地址获取订单信息
	 * @param targetUrl
	 */
	protected void AsyncGetOrderInfo(String targetUrl) {
		// GET variant with the parameters already in the URL; it reports through the same
		// ACCESS_TO_ORDERINFO codes.
		AsyncHttpUtil.doGet(context, targetUrl, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				orderInfoMessage.what = ACCESS_TO_ORDERINFO;
				PromptManager.showProgressDialog(context, getString(R.string.order_info_geting));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, "result= " + responseString);
				OrderInfo orderInfo = JsonParseUtil.getBean(responseString, OrderInfo.class);
				if (orderInfo != null) {
					orderInfoMessage.arg1 = ORDERINFO_SUCCESS;
					orderInfoMessage.obj = orderInfo;
				} else {
					//数据解析出错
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
				PromptManager.closeProgressDialog();
			}

			Message orderInfoMessage = payHandler.obtainMessage();
		});
	}

	/**
	 * 通过url获取列表
	 * @param targetUrl
	 */
	protected void AsyncGetOrderList(String targetUrl) {
		// Parses the reply as an OrderInfoBean and reports with what ACCESS_TO_ORDERLIST.
		AsyncHttpUtil.doGet(context, targetUrl, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				orderInfoMessage.what = ACCESS_TO_ORDERLIST;
				PromptManager.showProgressDialog(context, getString(R.string.order_list_info_geting));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, "result= " + responseString);
				OrderInfoBean orderInfoBean = JsonParseUtil.getBean(responseString, OrderInfoBean.class);
				if (orderInfoBean != null) {
					orderInfoMessage.arg1 = ORDERLIST_SUCCESS;
					orderInfoMessage.obj = orderInfoBean;
				} else {
					//数据解析出错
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
				PromptManager.closeProgressDialog();
			}

			// Obtained when the handler is built, like the other request methods.
			Message orderInfoMessage = payHandler.obtainMessage();
		});
	}

	/**
	 * 获取用戶从向导里曾经买过的商品
	 * @param targetUrl
	 */
	protected void AsyncGetSellerGoodsList(String targetUrl) {
		// Unlike the other GETs, this one checks for a null body before parsing and reports it as
		// ORDER_SELLER_GOODS_LIST_FAIL.
		AsyncHttpUtil.doGet(context, targetUrl, new TextHttpResponseHandler() {

			@Override
			public void onStart() {
				orderInfoMessage.what = ACCESS_TO_ORDER_SELLER_GOODS_LIST;
				PromptManager.showProgressDialog(context, getString(R.string.order_list_info_geting));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtil.i(TAG, "result= " + responseString);
				if (responseString!=null) {
					OrderSellerGoodsBean orderInfoBean = JsonParseUtil.getBean(responseString, OrderSellerGoodsBean.class);
					if (orderInfoBean != null) {
						orderInfoMessage.arg1 = ORDER_SELLER_GOODS_LIST_SUCCESS;
						orderInfoMessage.obj = orderInfoBean;
					} else {
						//数据解析出错
						orderInfoMessage.arg1 = ORDER_SELLER_GOODS_LIST_OTHER;
					}
				}else{
					//没有返回数据
					orderInfoMessage.arg1 = ORDER_SELLER_GOODS_LIST_FAIL;
				}
				payHandler.sendMessage(orderInfoMessage);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				orderInfoMessage.arg1 = ORDER_SELLER_GOODS_LIST_FAIL;
				payHandler.sendMessage(orderInfoMessage);
			}

			@Override
			public void onFinish() {
				PromptManager.closeProgressDialog();
			}

			Message orderInfoMessage = payHandler.obtainMessage();
		});
	}
	
	/**
	 * 拼标得到支付信息
	 */
	private String getAlipayOrderInfo(HashMap<String, String> orderInfo) {
			// Joins key="value" pairs with "&" in a fixed order: partner, service, _input_charset,
			// notify_url, optional app_id and appenv, out_trade_no, subject, payment_type,
			// seller_id, total_fee, body, then the optional keys.
			StringBuilder orderBuilder = new StringBuilder();
			// The output starts as partner="<value>"&service="mobile.securitypay.pay"&..., and
			// each later pair opens by closing the previous quote.
			orderBuilder.append(ALIPAY_PARAMETER_PARTNER).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_PARTNER));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_SERVICE).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_SERVICE));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_INPUT_CHARSET).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_INPUT_CHARSET));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_NOTIFY_URL).append("=\"");
			// Only the notify URL is URL-encoded, using the one-argument encode; the other values
			// are inserted as they are.
			orderBuilder.append(URLEncoder.encode(orderInfo.get(ALIPAY_PARAMETER_NOTIFY_URL)));

			//存在时加入app_id和appenv
			if (orderInfo.containsKey(ALIPAY_PARAMETER_APP_ID)){
				orderBuilder.append("\"&").append(ALIPAY_PARAMETER_APP_ID).append("=\"");
				orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_APP_ID));
			}
			if (orderInfo.containsKey(ALIPAY_PARAMETER_APPENV)){
				orderBuilder.append("\"&").append(ALIPAY_PARAMETER_APPENV).append("=\"");
				orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_APPENV));
			}



			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_OUT_TRADE_NO).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_OUT_TRADE_NO));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_SUBJECT).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_SUBJECT));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_PAYMENT_TYPE).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_PAYMENT_TYPE));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_SELLER_ID).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_SELLER_ID));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_TOTAL_FEE).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_TOTAL_FEE));

			orderBuilder.append("\"&").append(ALIPAY_PARAMETER_BODY).append("=\"");
			orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_BODY));

			// aliPay always puts it_b_pay, so this pair is always present for its maps.
			if (orderInfo.containsKey(ALIPAY_PARAMETER_IT_B_PAY)){
				orderBuilder.append(("\"&")).append(ALIPAY_PARAMETER_IT_B_PAY).append("=\"");
				orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_IT_B_PAY));
			}
			if (orderInfo.containsKey(ALIPAY_PARAMETER_SHOW_URL)){
				orderBuilder.append(("\"&")).append(ALIPAY_PARAMETER_SHOW_URL).append("=\"");
				orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_SHOW_URL));
			}
			if (orderInfo.containsKey(ALIPAY_PARAMETER_EXTERN_TOKEN)){
				orderBuilder.append(("\"&")).append(ALIPAY_PARAMETER_EXTERN_TOKEN).append("=\"");
				orderBuilder.append(orderInfo.get(ALIPAY_PARAMETER_EXTERN_TOKEN));
			}

			// Closes the quote of the last value appended.
			orderBuilder.append("\"");

			// Gives the same text as orderBuilder.toString().
			return new String(orderBuilder);
	}
	
	@Override
	public void onDetach() {
		// Pairs with the registration in onCreateView; getActivity() is still non-null before
		// super.onDetach().
		if (wxReceiver != null) {
			getActivity().unregisterReceiver(wxReceiver);
		}
		super.onDetach();
	}
	
	/**
	 * An inner class, so it reads the enclosing fragment's payHandler and orderPaying directly.
	 */
	private class WXBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Filters by action again, although the registered filter already limits delivery to
			// this action.
			if ("com.selbemex.crafter.BroadCastAction.ORDER_WXPAY_COMPLETE".equals(intent.getAction())){
			    Message broadCastMessage = payHandler.obtainMessage();
			    broadCastMessage.what = ACCESS_TO_ORDERPAY;
				if (intent != null) {
					// A missing extra gives -5, which falls to the default branch and becomes
					// PAY_RESULT_UNKOWN.
					int wxpay = intent.getIntExtra("wxpay_result", -5);
					switch (wxpay) {
						case WXPAY_RESULT_CODE_PAY_SUCCESS:
							broadCastMessage.arg1 = PAY_RESULT_SUCCESS;
							break;
						// A WeChat cancel is reported as a failure, the same as the Alipay cancel.
						case WXPAY_RESULT_CODE_PAY_CANCEL:
							broadCastMessage.arg1 = PAY_RESULT_FAIL;
							break;
						case WXPAY_RESULT_CODE_PAY_ERRRO:
							broadCastMessage.arg1 = PAY_RESULT_ERROR;
							break;
						default:
							broadCastMessage.arg1 = PAY_RESULT_UNKOWN;
							break;
					}
				} else {
					broadCastMessage.arg1 = PAY_RESULT_UNKOWN;
				}
			    // Runs on the main thread, so the message joins payHandler's queue and reaches
			    // handlerMessage afterwards.
			    payHandler.sendMessage(broadCastMessage);
			    // Clears the flag after the result is posted, allowing the next payment.
			    orderPaying = false;
			}
		}
	}

	/**
	 * handler回调
	 *
	 * @param msg
	 */
	protected abstract void handlerMessage(Message msg);

}

/*
 * Shows a web topic page in a WebView and links it to native screens. Links with the "sgk" scheme
 * are caught and sent to native activities, and the AndroidCallBack JavaScript interface lets the
 * page hand back share data. When the start URL has a group_id query, the server's group info
 * becomes bottom buttons for joining free, paid or review-gated groups or a group-buy. Click
 * handlers set flags that onSubmitVipOrder reads to choose the order it builds. Payment results
 * come in through handlerMessage, set pay-success flags and refetch group info, and the refetch
 * callback then enters the paid group.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;
import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanAudition;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanJoinBooking;
import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanNormal;
import com.selbemex.crafter.actiivtytoh5.bean.GroupDataN;
import com.selbemex.crafter.actiivtytoh5.bean.GroupInfoNew;
import com.selbemex.crafter.activity.ActivityGroupBooking;
import com.selbemex.crafter.activity.ActivityGroupBookingUnpaid;
import com.selbemex.crafter.activity.presenter.GroupBookingJoinPresenter;
import com.selbemex.crafter.activity.view.GroupBookingJoinView;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.common.event.GroupBookingOrderEvent;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.openim.activity.ApplyJoinTribeActivity;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.ActivityCrowdFunding;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.tabmy.bean.CouponItem;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.GroupBookingDialogFragment;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the pay host, order-submit listener, share listener, group-buy dialog listener and the
 * view of a GroupBookingJoinPresenter. All of these callbacks share the group and flag fields
 * declared through the class.
 */
public class ActivityTopicDetailH5 extends BaseActivityPay implements
		SubmitOrderListener, ShareSuccessListener,
		GroupBookingDialogFragment.GroupBookingListener, GroupBookingJoinView {
	/**
	 * The only message code the local handler acts on. It reloads webSite through
	 * onWebViewLoadData.
	 */
	private static final int REFRESH_WEBVIEW = 1;
	/**
	 * onActivityResult treats a RESULT_OK result with this request code as a coupon choice and
	 * reads a serializable "CouponItem" extra from it.
	 */
	public static final int RESULT_CODE_SELECT_COUPON_PAY = 8888;
	private LinearLayout viewCampFunctions;
	private TextView tvFunctionsLeft, tvFunctionsRight, tvGroupBooking;
	private ImageView ivRightButtonShare;
	private Context context;
	private WebView webView;// 网页窗口
	private ImageView iv_left_back;
	private TextView bt_support; // 我要支持
	private TextView tv_click_buy; // 立即购买
	private ImageView iv_shopping_trolley;
	private LinearLayout ll_order_option;
	private Button btn_order_list_left;
	private Button btn_order_list_right;
	/**
	 * Set from message obj when the order result arrives with arg1 200. It is passed to crafterPay
	 * only if it carries a non-empty order_sn.
	 */
	private OrderInfo orderInfo;
	/**
	 * One map reused for every order. Each submit path clears it before filling it, so keys from
	 * an earlier order never leak into the next.
	 */
	private HashMap<String, String> orderParameters;
	/**
	 * Reset to "" each time the paid-group pay popup opens and set when a coupon is chosen. It is
	 * sent as use_coupon_id only on the plain group order path.
	 */
	private String coupon_id;
	/**
	 * The most recently shown pay popup. onActivityResult writes the chosen coupon's prices and
	 * name into its text views.
	 */
	View popupViewCouponPay;
	/**
	 * Both come from the start URL's query when it has "&group_id=". group_id drives the group
	 * info requests and orders, and sgk_group_id opens the IM team session.
	 */
	private String group_id, sgk_group_id;
	/**
	 * Only written in the jumpType 3 click branch. Nothing in this class reads it.
	 */
	private String pt_id;
	// 剩下的视图
	private RelativeLayout view_bottom;// 下部导航标签
	private LinearLayout ll_go_shop;
	private TextView tv_title;
	private ProgressWheel progress_wheel; // 进度转盘
	/**
	 * The URL the WebView is on, as far as this class knows. Every clicked link overwrites it,
	 * back navigation updates it, onWebViewLoadData loads it and resetCookie sets cookies against
	 * it.
	 */
	private String webSite;// 网址
	/**
	 * Keeps the intent's "url" extra unchanged. Funding, open_iid, share and back-press checks
	 * read it when webSite has moved on.
	 */
	private String tempUrl;// 分享的url
	private String id; // system id
	/**
	 * isHttpProtocol compares webSite against these two prefixes, and only a match lets the page
	 * load.
	 */
	private String HTTP_PROTOCOL = "http://";
	private String HTTPS_PROTOCOL = "https://";// http协议头
	private View sgk_title_top;
	private static final String TAG = "ActivityCurriculumSpecial";
	/**
	 * Same string as the name registered with addJavascriptInterface, which passes a literal
	 * instead of this field.
	 */
	final String JSINTERFACE_NAME = "AndroidCallBack";
	private GroupBookingJoinPresenter joinPresenter;
	/**
	 * Read from the "groupBooing" intent extra. When true, the jumpType 2 group-buy click closes
	 * this screen instead of opening ActivityGroupBooking again.
	 */
	private boolean groupBooing;//是否是我的拼团点击跳转过来   true是 false否

	/**
	 * Match-parent params shared by the fullscreen holder and the video view placed inside it.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * A non-null value means a fullscreen video is showing. showCustomView refuses a second one
	 * until hideCustomView clears this.
	 */
	private View customView;
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;

	/**
	 * Reloads the page when a REFRESH_WEBVIEW message arrives on the main looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == REFRESH_WEBVIEW) {
				onWebViewLoadData();
			}
		}
	};

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_act_web_frame;
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onInitView() {
		// Registration lets handleEvent receive GroupBookingOrderEvent. onDestroy unregisters it.
		EventBus.getDefault().register(this);
		SwipeRefreshLayout sRefresh = this.findViewById(R.id.srl_refresh);
		// Pull-to-refresh in the shared layout is switched off; the page reloads only through
		// explicit loads.
		sRefresh.setEnabled(false);
		groupBooing = getIntent().getBooleanExtra("groupBooing", false);
		joinPresenter = new GroupBookingJoinPresenter();
		// The presenter reports back through joinGroupBooking and the loading callbacks. onDestroy
		// detaches it.
		joinPresenter.attachView(this);
		sgk_title_top = findViewById(R.id.view_top);
		tv_title = findViewById(R.id.tv_title);
		iv_left_back = findViewById(R.id.iv_left_back);
		iv_left_back.setVisibility(View.VISIBLE);
		webView = findViewById(R.id.webView);
		String userAgentString = webView.getSettings().getUserAgentString();
		// Appends " SGKBrowser/<version>" to the default agent. initWebView later prepends
		// "<version>_<versionCode>-". For version 3.2 and code 40 the agent reads
		// "3.2_40-<default> SGKBrowser/3.2".
		userAgentString = userAgentString + " SGKBrowser/"+ PackageUtil.getVersion(mContext);
		webView.getSettings().setUserAgentString(userAgentString);
		progress_wheel =  findViewById(R.id.progress_wheel);
		// 剩下的视图
		view_bottom =  findViewById(R.id.view_bottom);
		viewCampFunctions =  findViewById(R.id.view_camp_functions);
		tvFunctionsLeft =  findViewById(R.id.tv_functions_left);
		tvFunctionsRight =  findViewById(R.id.tv_functions_right);
		tvGroupBooking =  findViewById(R.id.tv_group_booking);
		ivRightButtonShare =  findViewById(R.id.iv_right_button_share);
		ll_go_shop =  findViewById(R.id.ll_go_shop);
		bt_support =  findViewById(R.id.bt_support);
		tv_click_buy =  findViewById(R.id.tv_click_buy);
		iv_shopping_trolley =  findViewById(R.id.iv_shopping_trolley);
		ll_order_option =  findViewById(R.id.ll_order_option);
		btn_order_list_left =  findViewById(R.id.btn_order_list_left);
		btn_order_list_right =  findViewById(R.id.btn_order_list_right);
	}

	@SuppressLint("JavascriptInterface")
	void initWebView(){
		// 允许混合内容
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// Turns on hardware acceleration for the window, which the WebView and fullscreen video
		// draw through.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);// 硬件加速
		// Wide viewport makes the page honour its viewport meta tag. Zoom is allowed while the
		// built-in controls stay hidden.
		webView.getSettings().setUseWideViewPort(true);// 关键点
		webView.getSettings().setJavaScriptEnabled(true);  //设置支持javascript脚本
		webView.getSettings().setBuiltInZoomControls(false);  //不显示内置缩放控件
		webView.getSettings().setSupportZoom(true);
		// Database and DOM storage let the page's scripts keep localStorage and sessionStorage
		// data.
		webView.getSettings().setDatabaseEnabled(true); // 数据库缓存
		webView.getSettings().setDomStorageEnabled(true); // API levels 5+ using localStorage/sessionStorage.
		webView.requestFocus(); // 触摸焦点起作用
		String userAgentString = webView.getSettings().getUserAgentString();
		userAgentString = PackageUtil.getVersion(mContext)+"_"+PackageUtil.getVersionCode(mContext)+"-"+userAgentString;
		webView.getSettings().setUserAgentString(userAgentString);
		// Exposes the @JavascriptInterface methods of ShareSGQInterface to page scripts as
		// window.AndroidCallBack.
		webView.addJavascriptInterface(new ShareSGQInterface(),
				"AndroidCallBack");// 向js中提供接口
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// Cancelling makes the WebView stop loading any resource whose certificate fails;
				// no error is shown to the user.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The progress dialog opens only for URLs containing "&open_iid=". onPageFinished
				// closes it for every page, so a dialog opened by one load is closed by the next
				// finish.
				if(url.contains("&open_iid="))
				PromptManager.showProgressDialog(mContext, getString(R.string.sgk_loading));
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				PromptManager.closeProgressDialog();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// webSite is overwritten before the scheme check. After an sgk link it holds that
				// sgk URL, which the share code detects and replaces with tempUrl.
				webSite = url;
				Uri uri = Uri.parse(url);
				// Only the "sgk" scheme is handled natively. Its authority picks the target
				// screen, and query parameters carry the ids.
				if (uri.getScheme().equals("sgk")) {
					// Authorities are matched with case-sensitive contains, and the first branch
					// that matches wins. An authority containing both "login" and "coupon" goes to
					// login, while "shopCoupon" misses the "coupon" branch because of its capital
					// C.
					if (uri.getAuthority().contains("externalLinks")) {
						String externalLinksUrl = uri.getQueryParameter("url");
						if(!TextUtils.isEmpty(externalLinksUrl)) {
							GoToOtherActivity.goToBrowser(context, externalLinksUrl);
						}
					} else if (uri.getAuthority().contains("handArticle")) {
						String handArticleVal = uri.getQueryParameter("handArticle_id");
						if(!TextUtils.isEmpty(handArticleVal)) {
							GoToOtherActivity.gotoArticleDetail((Activity) context, handArticleVal);
						}
					} else if (uri.getAuthority().contains("login")) {
						GoToOtherActivity.goToLogin((Activity) mContext);
					} else if (uri.getAuthority().contains("Userhomepage")) {
						String handUserhomepageVal = uri.getQueryParameter("uid");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							GoToOtherActivity.goToUserHome((Activity) context, handUserhomepageVal);
						}
					} else if (uri.getAuthority().contains("courseDetail")) {
						String handUserhomepageVal = uri.getQueryParameter("courseId");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							MobclickAgent.onEvent(mContext, "courseTopic_goTo_pictureCourseDetail");
							GoToOtherActivity.go2CourseDetail(ActivityTopicDetailH5.this,handUserhomepageVal,"");
						}
					} else if (uri.getAuthority().contains("itemDetail")) {
						String handUserhomepageVal = uri.getQueryParameter("openid");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							BCGoToUtil.goToTBDetail(mContext, handUserhomepageVal, true);
						}
					} else if (uri.getAuthority().contains("shopDetail")) {
						String handUserhomepageVal = uri.getQueryParameter("tb_url");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							BCGoToUtil.goToTBWeb(ActivityTopicDetailH5.this,handUserhomepageVal,true);
						}
					} else if (uri.getAuthority().contains("topicList.course")) {
						String handUserhomepageVal = uri.getQueryParameter("tag_id");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							GoToOtherActivity.go2TopicList(ActivityTopicDetailH5.this, "TAG_COURSE",handUserhomepageVal);
						}
					} else if (uri.getAuthority().contains("topicList.shiji.material")) {
						String handUserhomepageVal = uri.getQueryParameter("tag_id");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							GoToOtherActivity.go2TopicList(ActivityTopicDetailH5.this, "TAG_MARKET_MATERIAL",handUserhomepageVal);
						}
					} else if (uri.getAuthority().contains("topicList.shiji.product")) {
						String handUserhomepageVal = uri.getQueryParameter("tag_id");
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							GoToOtherActivity.go2TopicList(ActivityTopicDetailH5.this, "TAG_MARKET_PRODUCT",handUserhomepageVal);
						}
					} else if (uri.getAuthority().contains("topicDetail")) {
						// topic_url is URL-decoded because it is a full URL nested in a query
						// value. The null check keeps URLDecoder from receiving null.
						String handUserhomepageVal = uri.getQueryParameter("topic_url") == null ? null : URLDecoder.decode(uri.getQueryParameter("topic_url"));
						if(!TextUtils.isEmpty(handUserhomepageVal)) {
							HashMap<String, String> map = new HashMap<>();
							map.put("come_from", "专题详情内部跳转");
							MobclickAgent.onEvent(mContext, "sgk_camp_detail", map);
							GoToOtherActivity.go2TopicDetailH5(ActivityTopicDetailH5.this, handUserhomepageVal);
						}
					} else if (uri.getAuthority().contains("shijiProductList")) {
						String cate_id = uri.getQueryParameter("cate_id");
						String cate_name = uri.getQueryParameter("cate_name");
						if (!TextUtils.isEmpty(cate_id)) {
							// shijiProductList and shijiMaterialList make the same call except for
							// the second argument, true here and false below. Both start sorted by
							// the sales sort label.
							BCGoToUtil.goToMarketList(ActivityTopicDetailH5.this, true, cate_id, cate_name, null, null, "1",
									ActivityTopicDetailH5.this.context.getResources().getString(R.string.sgk_market_sort_sale));
						}
					} else if (uri.getAuthority().contains("shijiMaterialList")) {
						String cate_id = uri.getQueryParameter("cate_id");
						String cate_name = uri.getQueryParameter("cate_name");
						if (!TextUtils.isEmpty(cate_id)) {
							BCGoToUtil.goToMarketList(ActivityTopicDetailH5.this, false, cate_id, cate_name, null, null, "1",
									ActivityTopicDetailH5.this.context.getResources().getString(R.string.sgk_market_sort_sale));
						}
					}else if (uri.getAuthority().contains("handClass")) {
						String courseId = uri.getQueryParameter("class_id");
						String isFree = uri.getQueryParameter("is_free");
						if(!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(isFree)) {
							// is_free "1" opens the free course detail. Any other non-empty value
							// opens the VIP video course.
							if("1".equals(isFree)){// 免费课参数
								GoToOtherActivity.go2CurriculumDetail(ActivityTopicDetailH5.this,courseId);
							}else{// 付费课
								GoToOtherActivity.go2VipVideoCourse(ActivityTopicDetailH5.this,courseId);
							}
						}
					}else if (uri.getAuthority().contains("competition")) {
						String receive_id = uri.getQueryParameter("competition_id");
						String head_img = uri.getQueryParameter("c_content");
						String c_status = uri.getQueryParameter("status");
						// Only competition_id and status are required; c_content may be missing
						// and is passed through as null.
						if (!TextUtils.isEmpty(receive_id) && !TextUtils.isEmpty(c_status)) {
							GoToOtherActivity.gotoEvent(ActivityTopicDetailH5.this, receive_id, c_status, head_img);
						}
					} else if (uri.getAuthority().contains("offlineClass")) {//线下课程详情页
						String offlineId = uri.getQueryParameter("class_id");
						if(!TextUtils.isEmpty(offlineId)) {
							GoToOtherActivity.go2OfflineClassH5((Activity) context, offlineId);
						}
					} else if (uri.getAuthority().contains("liveClass")) {
						String liveId = uri.getQueryParameter("live_id");
						if(!TextUtils.isEmpty(liveId)) {
							GoToOtherActivity.goToLiveDetails(mContext,liveId);
						}
					} else if (uri.getAuthority().contains("coupon")) {//专题详情要领取优惠卷
						// Claiming a coupon needs a logged-in user. Otherwise the login screen
						// opens and the coupon id is dropped.
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String couponVal = uri.getQueryParameter("coupon_id");
							if(!TextUtils.isEmpty(couponVal)) {
								receiveCoupon(couponVal);
							}
						}else{
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("openVip")) {
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							GoToOtherActivity.gotoBuyVip((Activity)mContext);
						}else{
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("shopCoupon")) {//优惠卷
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String couponId = uri.getQueryParameter("couponId");
							if(!TextUtils.isEmpty(couponId)) {
								receiveShopCoupon(couponId);
							}
						}else{
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("shopGoods")) {//商品
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String goodId = uri.getQueryParameter("goodsId");
							// A missing goodsId falls back to "1". The value is parsed to an int
							// because ActivityShopDetail receives good_id as an integer extra.
							if(goodId == null)
								goodId = "1";
							Intent intent = new Intent(ActivityTopicDetailH5.this.context,
									ActivityShopDetail.class);
							intent.putExtra("good_id", Integer.valueOf(goodId));
							intent.putExtra("come_from", "专题详情页");
							ActivityHandover.startActivity((Activity) ActivityTopicDetailH5.this.context, intent);
						}else{
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("shopStore")) {//店铺
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String storeId = uri.getQueryParameter("storeId");
							if(storeId == null)
								storeId = "1";
							Intent intent = new Intent(ActivityTopicDetailH5.this.context,
									ActivityStore.class);
							intent.putExtra("shop_id", Integer.valueOf(storeId));
							ActivityHandover.startActivity((Activity) ActivityTopicDetailH5.this.context, intent);
						}else{
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("c2cGoods")) {//c2c商品
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String storeId = uri.getQueryParameter("goodsId");
							if(!TextUtil.isEmpty(storeId)){
								ActivityC2CGoodsDetail.startC2CGoodDetail(mContext, storeId, "专题详情页");
							}
						}else{
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("sgkassemble")) {//c2c拼团
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String ptId = uri.getQueryParameter("pt_id");
							if(!TextUtil.isEmpty(ptId)){
								// The presenter fetches the group-buy and answers through
								// joinGroupBooking, which shows the join dialog.
								joinPresenter.joinGroupBooking(mContext,ptId);
							}
						} else {
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					} else if (uri.getAuthority().contains("assembleDetail")) {//c2c拼团
						if(SgkUserInfoUtil.userHasLogin(mContext)){
							String ptId = uri.getQueryParameter("pt_id");
							if(!TextUtil.isEmpty(ptId)){
								// assembleDetail skips the presenter and opens the group-buy
								// detail screen directly with pt_id.
								ActivityGroupBooking.startActivity(context, ptId);
							}
						} else {
							GoToOtherActivity.goToLogin((Activity)mContext);
						}
					}
					ActivityTopicDetailH5.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							onWebViewLoadData();
						}
					});
					// Returns true for every sgk link, including ones that match no branch, so the
					// WebView never tries to load the custom scheme itself.
					return true;
				}
				// Any other scheme is left to the WebView to load in place.
				return false;
			}
		});
		// Cookies are copied before the first load so the page request carries the native HTTP
		// client's session.
		resetCookie();
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only a full 100 enables the support button and hides the spinner, so they stay
				// in their loading state during partial progress.
				if (newProgress == 100) {
					bt_support.setEnabled(true);
					progress_wheel.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				LogUtil.i(TAG, "title=" + view.getTitle() + ",url="
						+ view.getUrl());
				// A "group_name" extra always beats the page title. Without it, the page title is
				// used unless webSite contains "&group_id=", in which case the title bar keeps its
				// earlier text.
				String stringExtra = ActivityTopicDetailH5.this.getIntent().getStringExtra("group_name");
				//群专栏标题
				if(!TextUtils.isEmpty(stringExtra)){
					tv_title.setPadding(35, 0, 35, 0);
					tv_title.setText(stringExtra);
					tv_title.setEllipsize(TextUtils.TruncateAt.END);
					view_bottom.setVisibility(View.GONE);
					iv_left_back.setVisibility(View.VISIBLE);
				}else if(!webSite.contains("&group_id=")){
					tv_title.setText(title);
				}
				super.onReceivedTitle(view, title);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
									 JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public View getVideoLoadingProgressView() {
				// Returns an empty full-size frame as the video loading placeholder instead of the
				// WebView's default progress view.
				FrameLayout frameLayout = new FrameLayout(ActivityTopicDetailH5.this);
				frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				return frameLayout;
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// The WebView hands over its fullscreen video view here and asks for it back
				// through onHideCustomView.
				showCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				hideCustomView();
			}

		});
	}

	@Override
	protected void onInitData() {
		// context must be set before initWebView, because the link handlers and the JavaScript
		// bridge cast and use it for navigation.
		context = this;
		id = getIntent().getStringExtra("ID");
		// Default page. It is replaced whenever the intent carries a non-empty "url".
		webSite = "https://www.portal.example/";
		ll_order_option.setVisibility(View.GONE);
		String stringExtra = getIntent().getStringExtra("group_name");
		//群专栏页点击进来
		if(!TextUtils.isEmpty(stringExtra)){
			tv_title.setPadding(35, 0, 35, 0);
			tv_title.setText(stringExtra);
			tv_title.setEllipsize(TextUtils.TruncateAt.END);
			view_bottom.setVisibility(View.GONE);
			iv_left_back.setVisibility(View.VISIBLE);
		}else{
			view_bottom.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
			webSite = getIntent().getStringExtra("url");
			tempUrl = getIntent().getStringExtra("url");
			sgk_title_top.setVisibility(View.VISIBLE);
			// A "&funding_id=" URL shows the support button. A "&group_id=" URL with a non-empty
			// value fetches the group info and swaps the bottom bar for the group buttons and
			// share icon.
			if(webSite.contains("&funding_id=")){
				bt_support.setVisibility(View.VISIBLE);
			}else if(webSite.contains("&group_id=")){
				Uri uri = Uri.parse(webSite);
				group_id = uri.getQueryParameter("group_id");
				Log.e("group_id", group_id);
				sgk_group_id = uri.getQueryParameter("sgk_group_id");
				if(!TextUtils.isEmpty(group_id)){
					getGroupInfo(group_id);
					view_bottom.setVisibility(View.GONE);
					viewCampFunctions.setVisibility(View.VISIBLE);
					ivRightButtonShare.setVisibility(View.VISIBLE);
				}
			}
		}
		// A non-empty "isGoodsDetail" extra turns on goods mode: the title bar is hidden and the
		// shop, buy and cart controls are shown.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("isGoodsDetail"))) {
			sgk_title_top.setVisibility(View.GONE);
			ivRightButtonShare.setVisibility(View.VISIBLE);
			ll_go_shop.setVisibility(View.VISIBLE);
			tv_click_buy.setVisibility(View.VISIBLE);
			iv_shopping_trolley.setVisibility(View.VISIBLE);
			iv_shopping_trolley.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The cart needs login; without it the user is sent to the login screen
					// instead.
					if(SgkUserInfoUtil.userHasLogin(mContext))
						BCGoToUtil.goToShopping(ActivityTopicDetailH5.this);
					else
						GoToOtherActivity.go2Login((Activity) mContext);

				}
			});
		} else {
			// 显示分享按钮
			ivRightButtonShare.setVisibility(View.VISIBLE);
		}
		// initWebView must come first so the clients, the JavaScript bridge and cookies are in
		// place before the first loadUrl.
		initWebView();
		onWebViewLoadData();
	}

	@Override
	protected void onSetListener() {
		// Every listener here is this activity, and onClick dispatches on the view id.
		findViewById(R.id.img_back).setOnClickListener(this); // 左上角的返回按钮
		ivRightButtonShare.setOnClickListener(this);
		bt_support.setOnClickListener(this);
		tvFunctionsLeft.setOnClickListener(this);
		tvFunctionsRight.setOnClickListener(this);
		tvGroupBooking.setOnClickListener(this);
		ll_go_shop.setOnClickListener(this);
		tv_click_buy.setOnClickListener(this);
		iv_left_back.setOnClickListener(this);
	}

	@Override
	protected void onRegisterReceiver() {
		// Listens for the app's login broadcast. The receiver is unregistered in
		// onUnRegisterReceiver.
		IntentFilter filter = new IntentFilter("com.selbemex.crafter.login");
		mContext.registerReceiver(broadcastReceiver, filter);
	}
	@Override
	protected void onUnRegisterReceiver() {
		if(broadcastReceiver != null){
			mContext.unregisterReceiver(broadcastReceiver);
		}
	}
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.selbemex.crafter.login".equals(action)) {
				// 刷新页面
				initWebView();
				onInitData();
				resetCookie();
				webView.loadUrl(webView.getUrl());
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_right_button_share:
				// Runs a page function named androidGetShareCon. Share data comes back only if the
				// page then calls a ShareSGQInterface method.
				webView.loadUrl("javascript:androidGetShareCon()"); // 调用Js中的方法
				break;
			case R.id.tv_functions_left:
				// Clearing isGroupBooking makes onSubmitVipOrder build a plain group order.
				// on_click_left tells it to take leftGroupInfo's group_id, and the pay result to
				// flag the audition group.
				isGroupBooking = false;
				if(leftGroupInfo != null){
					on_click_left = true;
					on_click_right = false;
					onClickJoinEnterGroup(leftGroupInfo.group_id, leftGroupInfo.sgk_group_id, leftGroupInfo.group_type, leftGroupInfo.group_name,
							leftGroupInfo.join_group_status, leftGroupInfo.group_price, leftGroupInfo.use_coupon);
				}
				break;
			case R.id.tv_functions_right:
				isGroupBooking = false;
				if(rightGroupInfo != null){
					on_click_left = false;
					on_click_right = true;
					// The right button uses the activity's group_id and sgk_group_id, not the ids
					// inside rightGroupInfo.
					onClickJoinEnterGroup(group_id, sgk_group_id, rightGroupInfo.group_type, rightGroupInfo.group_name,
							rightGroupInfo.join_group_status, rightGroupInfo.group_price, rightGroupInfo.use_coupon);
					MobclickAgent.onEvent(mContext, "sgk_camp_apply");
				}
				break;
			case R.id.tv_group_booking:
				// jumpType comes from pt_group in the last group info response. 0 opens the pay
				// popup for a new group-buy, 1 opens the unpaid order by order_sn, 2 opens the
				// group-buy by pt_id, and 3 enters the group.
				if (jumpType == 0) {
					isGroupBooking = true;
					isGroupBookingJoin = false;
					popupViewCouponPay = AlertPopupWindowUtil.showPopCouponPay((Activity) mContext, group_id, cooperationUrl, false, this);
					TextView tv_settlement_price = (TextView) popupViewCouponPay.findViewById(R.id.tv_settlement_price);
					if (groupData.pt_group != null && !TextUtil.isEmpty(groupData.pt_group.getGroup_price()))
						tv_settlement_price.setText(String.format(getString(R.string.sgk_coupon_settlement_price), groupData.pt_group.getGroup_price()));
				} else if (jumpType == 1) {
					if(groupData.pt_group != null)
					ActivityGroupBookingUnpaid.startActivity(mContext, groupData.pt_group.getOrder_sn());
				} else if (jumpType == 2) {
					if(groupData.pt_group != null) {
						if (groupBooing) {
							finish();
						}else{
							ActivityGroupBooking.startActivity(mContext, groupData.pt_group.getPt_id());
						}
					}
				} else if (jumpType == 3) {
					// A negative group id opens the group column page. Any other id opens the IM
					// team session through enterGroupLocal.
					if (MathUtil.getLong(group_id) < 0) {
						GoToOtherActivity.goToGroupColumn(mContext, "" + group_id,
								groupData.pt_group.getGroup_name());
					} else {
						enterGroupLocal(MathUtil.getLong(group_id), groupData.pt_group.getGroup_name(), sgk_group_id);
						pt_id = groupData.pt_group.getPt_id();
					}
				}
				break;
			case R.id.bt_support:
				if(tempUrl.contains("funding_id=")){
					// Everything after the first "funding_id=" becomes the id. For
					// "...&funding_id=42&x=1" that is "42&x=1".
					String[] strings=	tempUrl.split("funding_id=");
					if(strings.length>1){
						// 进入筹款页面
						Intent intent=new Intent(context,ActivityCrowdFunding.class);
						intent.putExtra("funding_id", strings[1]);
						ActivityHandover.startActivity((Activity) context,intent);
					}
				}else if(tempUrl.contains("&group_id=")){
					if(rightGroupInfo != null){
						onClickJoinEnterGroup(group_id, sgk_group_id, rightGroupInfo.group_type, rightGroupInfo.group_name,
								rightGroupInfo.join_group_status, rightGroupInfo.group_price, rightGroupInfo.use_coupon);
					}
				}
				break;
			case R.id.ll_go_shop:
				webView.loadUrl("javascript:Androidgetshop()");
				break;
			case R.id.tv_click_buy:
				// Takes everything after "&open_iid=" in the start URL. For "p?a=1&open_iid=abc"
				// the item id is "abc"; without the marker, nothing happens.
				String[] strings=	tempUrl.split("&open_iid=");
				if(strings.length>1){
				String goodDetailwww=	strings[1];
				BCGoToUtil.goToTBDetail(context,goodDetailwww,true);}
				break;
			case R.id.img_back: // 返回
			case R.id.iv_left_back: // 返回
				onBackPressed();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// With no page or start URL the screen just closes. Otherwise WebView history is used
		// first, and the screen closes once webSite matches the start URL.
		if(TextUtil.isEmpty(webSite) || TextUtil.isEmpty(tempUrl)) {
			finish();
		} else if (webView.canGoBack()) {
			webView.goBack();
			// webSite follows the back step so later share and back checks compare against the
			// page now shown.
			webSite = webView.getOriginalUrl();
		} else if (TextUtil.isEmpty(webSite)) {
			super.onBackPressed();
		} else if (webSite.trim().equals(tempUrl.trim())) {
			super.onBackPressed();
		} else {
			webView.goBack();
			webSite = webView.getOriginalUrl();
		}
	}

	// 加载数据
	private void onWebViewLoadData() {
		// Only http and https addresses are loaded. An sgk URL left in webSite by a link click is
		// skipped.
		if (!isHttpProtocol())
			return;
		if (webView != null)
			webView.loadUrl(webSite); // 调用webView加载页面数据
	}

	private boolean isHttpProtocol() {
		if (TextUtils.isEmpty(webSite))
			return false;
		if (webSite.startsWith(HTTP_PROTOCOL)
				|| webSite.startsWith(HTTPS_PROTOCOL))
			return true;
		return false;
	}

	// 重置cookie
	private void resetCookie() {
		// Copies the native HTTP client's cookies into the WebView. All WebView cookies are
		// removed first, and each stored cookie is then set as name=value against webSite. Cookies
		// sid=1 and uid=7 become two setCookie calls for webSite with "sid=1" and "uid=7". Domain,
		// path and expiry are not copied.
		if (AsyncHttpUtil.getCookieStore() == null
				|| AsyncHttpUtil.getCookieStore().getCookies() == null)
			return;
		List<Cookie> cookies = AsyncHttpUtil.getCookieStore().getCookies();
		if (cookies == null || cookies.isEmpty())
			return;

		// CookieSyncManager must exist before getInstance().sync() at the end, or that call fails.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.removeAllCookie();

		Cookie sessionCookie;
		for (int i = 0; i < cookies.size(); i++) {
			sessionCookie = cookies.get(i);
			String cookieString = sessionCookie.getName() + "="
					+ sessionCookie.getValue();
			cookieManager.setCookie(webSite, cookieString);
			LogUtil.i("cookieString", cookieString);
		}
		CookieSyncManager.getInstance().sync();
	}

	final class ShareSGQInterface {

		/**
		 * 跳转到淘宝网页
		 * 参数为商品的淘宝URL
		 * @param url
		 */
		@JavascriptInterface
		public void goStoreShopping(String url) {
			if (!TextUtils.isEmpty(url)) {
				BCGoToUtil.goToTBWeb(ActivityTopicDetailH5.this,url,false);
			}
		}

		/**
		 * 分享商品
		 *  @param shareTitle ：web传递过来的分享标题
		 *  @param shareImage：web传递过来的分享图片
		 *  @param price：web传递过来的商品价格参数
		 *  @param shareContent：web传递过来的分享内容
		 */
		@JavascriptInterface
		public void getShareGoodsContent(String shareTitle,String shareImage,String price,String shareContent) {
			BeanShareInfo shareInfo;
			// The item id is the text after "&open_iid=" in the current page URL, or "" when the
			// marker is absent.
			String openiid = webSite.split("&open_iid=").length>1?webSite.split("&open_iid=")[1]:"";
			shareInfo = new BeanShareInfo(shareTitle, shareContent,
					shareImage);
			// "&sgkfrom=share" is appended directly, so the shared URL assumes webSite already has
			// a query string.
			shareInfo.webUrl = webSite + "&sgkfrom=share";
			shareInfo.share_type = "newItemInfo";
			shareInfo.share_val = openiid;
			shareInfo.price = price;
			GoToOtherActivity.goToShareNew((Activity) ActivityTopicDetailH5.this.mContext, shareInfo, ActivityTopicDetailH5.this);
		}

		/**
		 * shareType shijiTopic 拾集专题 courseTopic 为普通专题
		 *  @param shareTitle ：webView中h5里传过来的分享标题
		 *  @param shareImage：webView 中h5里传过来的分享图标
		 *  @param shareContent：webView 中h5里传过来的分享内容
		 */
		@JavascriptInterface
		public void getShareContentNew(String shareTitle, String shareImage,
									   String shareContent, String short_url) {
			String shareType = null;
			String shareValue = null;
			// The type is courseTopic unless the URL contains "shiji", which makes it shijiTopic.
			// The value is everything after "&topic_id=". tempUrl is used when webSite is an sgk
			// link.
			if (!TextUtils.isEmpty(webSite)) {
				if (webSite.contains("sgk://")) {
					if (!TextUtils.isEmpty(tempUrl)) {
						shareType = "courseTopic";
						if(tempUrl.contains("shiji")){
							shareType = "shijiTopic";
						}
						if (tempUrl.split("&topic_id=").length>1)
							shareValue = tempUrl.split("&topic_id=")[1];
					}
				} else {
					shareType = "courseTopic";
					if(webSite.contains("shiji")){
						shareType = "shijiTopic";
					}
					if (webSite.split("&topic_id=").length>1)
						shareValue = webSite.split("&topic_id=")[1];
				}
			}
			// Nothing is shared unless a topic id survives trimming. For "12&topic_type=2" the id
			// is "12", and a URL without "&topic_id=" shares nothing.
			if (!TextUtils.isEmpty(getTopicId(shareValue))) {
				BeanShareInfo shareInfo;
				if (webSite.contains("sgk://")) {
					shareInfo = new BeanShareInfo(shareTitle, shareContent,
							shareImage);
					shareInfo.share_type = shareType;
					shareInfo.share_val = getTopicId(shareValue);//课程或者拾集专题ID
					shareInfo.webUrl = tempUrl + "&sgkfrom=share";
					shareInfo.short_url = short_url;
					GoToOtherActivity.goToShareNew((Activity) mContext, shareInfo, ActivityTopicDetailH5.this);
				} else {
					shareInfo = new BeanShareInfo(shareTitle, shareContent,
							shareImage);
					shareInfo.share_type = shareType;
					shareInfo.share_val = getTopicId(shareValue);
					shareInfo.webUrl = webSite + "&sgkfrom=share";
					shareInfo.short_url = short_url;
					GoToOtherActivity.goToShareNew((Activity) mContext, shareInfo, ActivityTopicDetailH5.this);
				}
			}
		}

		/**
		 *
		 *  @param shareTitle ：webView中h5里传过来的分享标题
		 *  @param shareImage：webView 中h5里传过来的分享图标
		 *  @param shareContent：webView 中h5里传过来的分享内容
		 */
		@JavascriptInterface
		public void getShareContent(String shareTitle, String shareImage,
									String shareContent) {

		}

		/**
		 * Cuts the id at "&topic_type=" or else at "&type=". "&type=3" gives "", which the caller
		 * treats as empty; a value made only of the marker splits to no parts and gives null.
		 */
		private String getTopicId(String shareVal) {
			if (shareVal == null)
				return null;
			if (shareVal.contains("&topic_type=")) {
				if (shareVal.split("&topic_type=").length > 0)
					shareVal = shareVal.split("&topic_type=")[0];
				else
					shareVal = null;
			} else if (shareVal.contains("&type=")) {
				if (shareVal.split("&type=").length > 0)
					shareVal = shareVal.split("&type=")[0];
				else
					shareVal = null;
			}
			return shareVal;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The WebView is destroyed only while it is still attached, then nulled so
		// onWebViewLoadData's null check skips later loads.
		if (webView != null && webView.getParent() != null) {
			webView.destroy();
			webView = null;
		}
		if(joinPresenter != null){
			// Detaching stops the presenter from calling back into a destroyed activity.
			joinPresenter.detachView();
			joinPresenter = null;
		}
	}

	@Override
	public void shareSuccess() {

	}

	/**
	 * group_type：1：普通入群、2：付费入群、3：审核入群
	 */
	String cooperationUrl = "https://help.portal.example/index.php?s=/Home/Article/detail/id/80.html";//合作协议

	@Override
	public void onSubmitVipOrder(String buyType, String userPoint) {
		// Three order shapes. A plain group order with an optional coupon, a join of an existing
		// group-buy with pt_id, or a new group-buy. isGroupBooking and isGroupBookingJoin, set by
		// the clicks, pick one.
		if(!isGroupBooking){
			if (orderParameters == null) {
				orderParameters = new HashMap<>();
			}
			orderParameters.clear();
			orderParameters.put("platform", "1");
			orderParameters.put("source", "android");
			// on_click_right sends the activity's group_id. Otherwise leftGroupInfo's group_id is
			// sent, and group_id is left out if that is missing.
			if(on_click_right){
				orderParameters.put("group_id",group_id);
			}else{
				if(leftGroupInfo != null && !TextUtils.isEmpty(leftGroupInfo.group_id)){
					orderParameters.put("group_id",leftGroupInfo.group_id);
				}
			}
			if (!TextUtils.isEmpty(coupon_id)) {
				orderParameters.put("use_coupon_id", coupon_id);
			}
			orderParameters.put("pay_type", buyType);
			submitGroupOrder(orderParameters);
		}else if(isGroupBookingJoin){
			// Joining a group-buy needs the detail delivered by onGoGroupBookingClick. Without it
			// no order is sent.
			if(groupBeanJoinBooking == null)
				return;
			if (orderParameters == null) {
				orderParameters = new HashMap<>();
			}
			orderParameters.clear();
			orderParameters.put("platform", "1");
			orderParameters.put("source", "android");
			orderParameters.put("group_id", group_id);
			// pt_id is turned into a string by concatenation, so it is sent whatever numeric type
			// the bean returns.
			orderParameters.put("pt_id", "" + groupBeanJoinBooking.getPt_id());
			if(!TextUtil.isEmpty(groupBeanJoinBooking.getGroup_management_id()))
				orderParameters.put("group_management_id", groupBeanJoinBooking.getGroup_management_id());
			orderParameters.put("pay_type", buyType);
			groupBookingOrder(orderParameters);
		} else {
			if (orderParameters == null) {
				orderParameters = new HashMap<>();
			}
			orderParameters.clear();
			orderParameters.put("platform", "1");
			orderParameters.put("source", "android");
			orderParameters.put("group_id", group_id);
			// groupData is always set on this path, because the jumpType 0 click that leads here
			// already read it.
			if(groupData.pt_group != null && !TextUtil.isEmpty(groupData.pt_group.getGroup_management_id()))
				orderParameters.put("group_management_id", groupData.pt_group.getGroup_management_id());
			orderParameters.put("pay_type", buyType);
			groupBookingOrder(orderParameters);
		}
	}

	/**
	 * Rebuilds the bottom buttons from groupData. It also uses up a pay-success flag once: after a
	 * paid join is confirmed by the refetched info, it opens the group column or IM session.
	 */
	private void initGroupBottom() {
		if (groupData.audition_group != null && !TextUtils.isEmpty(groupData.audition_group.button_text)) {
			leftGroupInfo = groupData.audition_group;
			tvFunctionsLeft.setVisibility(View.VISIBLE);
			tvFunctionsLeft.setText(leftGroupInfo.button_text);
			// A join status of "-2" disables the button; any other status leaves it clickable.
			tvFunctionsLeft.setEnabled(!DO_NOT_JOIN.equals(leftGroupInfo.join_group_status));
			if(pay_success_audition){
				pay_success_audition = false;
				if(MathUtil.getLong(leftGroupInfo.group_id) < 0){
					GoToOtherActivity.goToGroupColumn(mContext,leftGroupInfo.group_id,leftGroupInfo.group_name);
				}else{
					joinGroupLocalPaySuccess(MathUtil.getLong(leftGroupInfo.group_id));
					enterGroupLocal(MathUtil.getLong(leftGroupInfo.group_id),	leftGroupInfo.group_name,leftGroupInfo.sgk_group_id);
				}
			}
		} else {
			tvFunctionsLeft.setVisibility(View.GONE);
		}
		// The group-buy button shows whenever pt_group exists. Its colour depends on whether it is
		// the only group option.
		tvGroupBooking.setVisibility(groupData.pt_group == null ? View.GONE : View.VISIBLE);
		if(groupData.pt_group != null && !TextUtil.isEmpty(groupData.pt_group.getButton_text())){
			if (groupData.normal_group == null && groupData.audition_group == null)
				tvGroupBooking.setBackgroundResource(R.drawable.sgk_selector_button_bg_ee554d_df);
			else
				tvGroupBooking.setBackgroundResource(R.drawable.sgk_selector_button_bg_ee994d_df);
			tvGroupBooking.setText(groupData.pt_group.getButton_text());
		}
		if (groupData.normal_group != null && !TextUtils.isEmpty(groupData.normal_group.button_text)) {
			rightGroupInfo = groupData.normal_group;
			tvFunctionsRight.setVisibility(View.VISIBLE);
			tvFunctionsRight.setText(rightGroupInfo.button_text);
			tvFunctionsRight.setEnabled(!DO_NOT_JOIN.equals(rightGroupInfo.join_group_status));
			if(pay_success_normal){
				pay_success_normal = false;
				if(MathUtil.getLong(group_id) < 0){
					GoToOtherActivity.goToGroupColumn(mContext,"" + group_id,rightGroupInfo.group_name);
				}else{
					joinGroupLocalPaySuccess(MathUtil.getLong(group_id));
					enterGroupLocal(MathUtil.getLong(group_id),	rightGroupInfo.group_name,sgk_group_id);
				}
			}
		} else {
			tvFunctionsRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击进入群--付费群进入方法
	 * @param param_group_id
	 * @param param_group_id_sgk
	 * @param group_name
	 * @param join_group_status
	 * @param group_price
	 * @param use_coupon
	 */
	private void onClickJoinEnterChargeGroup(long param_group_id,String param_group_id_sgk, String group_name,
											 String join_group_status,String group_price,String use_coupon){
		// Members ("1") go straight in. Others get the pay popup, with the coupon row on only when
		// use_coupon is "1", and the group price as the starting settlement price.
		if(MEMBER_TRUE.equals(join_group_status)){
			enterGroupLocal(param_group_id,	group_name,param_group_id_sgk);
		}else{
			coupon_id ="";
			if (!TextUtils.isEmpty(use_coupon) && MEMBER_TRUE.equals(use_coupon))
				popupViewCouponPay = AlertPopupWindowUtil.showPopCouponPay((Activity) mContext, group_id, cooperationUrl, true, this);
			else
				popupViewCouponPay = AlertPopupWindowUtil.showPopCouponPay((Activity) mContext, group_id, cooperationUrl, false, this);
			TextView tv_settlement_price = (TextView) popupViewCouponPay.findViewById(R.id.tv_settlement_price);
			tv_settlement_price.setText(String.format(getString(R.string.sgk_coupon_settlement_price), group_price));
		}

	}
	/**
	 * Server codes compared as strings. Group types are 1 free, 2 paid and 3 review, and "1" in
	 * join or apply status means yes.
	 */
	final String GROUP_TYPE_FREE = "1";
	final String GROUP_TYPE_CHARGE = "2";
	final String GROUP_TYPE_APPLY = "3";
	final String MEMBER_TRUE = "1";//是否是会员字段 真1
	final String DO_NOT_JOIN = "-2";//用户与群的关系状态 未加入过 -2
	final int RESULT_CODE_APPLY_JOIN_TRIBE = 666;//申请入群修改群资料刷新页面用

	/**
	 * 点击进入群，根据类型做不同的进入方法
	 * @param param_group_id
	 * @param group_type
	 */
	private void onClickJoinEnterGroup(String param_group_id,String param_group_id_sgk,String group_type,String group_name,String join_group_status,
									   String group_price,String use_coupon) {
		// A logged-out user or an empty group id always leads to the login screen, before any type
		// handling.
		if(!SgkUserInfoUtil.userHasLogin(mContext) || TextUtils.isEmpty(param_group_id)){
			GoToOtherActivity.goToLogin(this);
			return;
		}
		long temp_group_id = MathUtil.getLong(param_group_id);
		if(!TextUtils.isEmpty(group_type)){
			switch (group_type){
				case GROUP_TYPE_APPLY://审核入群
					if(MEMBER_TRUE.equals(join_group_status)){
						enterGroupLocal(temp_group_id,	group_name,param_group_id_sgk);
					}else{
						// Reads the apply status of normal_group whichever button was clicked. An
						// apply status of "1" shows the pending-application hint; otherwise the
						// apply screen opens for result 666.
						if (groupData.normal_group != null && !TextUtils.isEmpty(groupData.normal_group.user_apply_status)
								&& MEMBER_TRUE.equals(groupData.normal_group.user_apply_status))
							AlertPopupWindowUtil.showApplyJoinTribeHint((Activity) mContext);
						else {
							Intent intent = new Intent(this, ApplyJoinTribeActivity.class);
							intent.putExtra("tribe_id", param_group_id);
							ActivityHandover.startActivityForResult(this, intent, RESULT_CODE_APPLY_JOIN_TRIBE);
						}
					}
					break;
				case GROUP_TYPE_CHARGE://付费群
					onClickJoinEnterChargeGroup(temp_group_id,param_group_id_sgk,group_name,join_group_status,group_price,use_coupon);
					break;
				case GROUP_TYPE_FREE://普通进群
					if(MEMBER_TRUE.equals(join_group_status)){
						enterGroupLocal(temp_group_id,	group_name,param_group_id_sgk);
					}else{
						joinInGroup(temp_group_id, group_name, param_group_id_sgk);
					}
					break;
				default:
					// An unknown or missing group type is handled as a paid group.
					onClickJoinEnterChargeGroup(temp_group_id,param_group_id_sgk,group_name,join_group_status,group_price,use_coupon);
					break;
			}
		}else{
			onClickJoinEnterChargeGroup(temp_group_id,param_group_id_sgk,group_name,join_group_status,group_price,use_coupon);
		}
	}

	private GroupBeanJoinBooking groupBeanJoinBooking;
	GroupDataN groupData;
	final int RESULT_CODE_GROUP_BOOKING = 171;//拼团
	final int RESULT_CODE_GROUP_BOOKING_UNPAID = 172;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled. Cancelled results change nothing here and go
		// straight to the superclass.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case RESULT_CODE_GROUP_BOOKING_UNPAID://重新请求接口刷新群信息
					getGroupInfo(group_id);
					break;
				case RESULT_CODE_GROUP_BOOKING:
					finish();
					break;
				case RESULT_CODE_APPLY_JOIN_TRIBE://申请入群刷新群状态
					AlertPopupWindowUtil.showApplyJoinTribeHint((Activity) mContext);
					getGroupInfo(group_id);
					break;
				case RESULT_CODE_SELECT_COUPON_PAY:
					// The chosen coupon's price, discount and name replace the popup's text. Its
					// id becomes coupon_id for the next plain group order.
					if (data != null && data.getSerializableExtra("CouponItem") != null) {
						CouponItem coupon = (CouponItem) data.getSerializableExtra("CouponItem");
						if(coupon != null){
							if(popupViewCouponPay != null){
								TextView tv_settlement_price = (TextView) popupViewCouponPay.findViewById(R.id.tv_settlement_price);
								TextView tv_discount_price = (TextView) popupViewCouponPay.findViewById(R.id.tv_discount_price);
								TextView tv_coupon_name = (TextView) popupViewCouponPay.findViewById(R.id.tv_coupon_name);
								String settlementPrice;
								String discountPrice;
								settlementPrice = String.format(getString(R.string.sgk_coupon_settlement_price), coupon.price);
								discountPrice = String.format(getString(R.string.sgk_coupon_discount_price), coupon.discounts);
								tv_settlement_price.setText(settlementPrice);
								tv_discount_price.setText(discountPrice);
								tv_coupon_name.setTextColor(Color.parseColor("#ee554d"));
								tv_coupon_name.setText(coupon.coupon_name);
								coupon_id = coupon._id;
							}
						}
					}
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void getGroupInfo(String groupId){
		// Fetches group info by appending the id to the API path. A failure is ignored, so the
		// buttons keep their last state.
		AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LEARNING_CAMP_INFO_NEW + groupId, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				GroupInfoNew campData = JsonParseUtil.parseBean(responseString, GroupInfoNew.class);
				if (campData != null && campData.getStatus() == 1 && campData.data != null) {
					Log.e("ActivityTopicDetailH5", responseString);
					groupData = campData.data;
					if(groupData.pt_group != null){
						// jumpType only changes when pt_group is present; otherwise the earlier
						// value stays.
						jumpType = groupData.pt_group.getJump_type();
					}
					// After a successful group-buy payment, the detail screen opens exactly once,
					// because isPaySuccess is cleared first.
					if(isGroupBooking && isPaySuccess && groupData.pt_group != null) {
						isPaySuccess = false;
						ActivityGroupBooking.startActivity(mContext, groupData.pt_group.getPt_id());
					}
					initGroupBottom();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	//加入群
	private void joinInGroup(final long param_group_id, final String group_name,final String sgk_group_id) {

		// Status 1 joins and enters the group. Status -10324 hands over to joinGroupLocal. Any
		// other status shows the server's message when it has one, and network failures are
		// ignored.
		AsyncHttpUtil.doGet(mContext, SgkRequestAPI.JOIN_IN_GROUP + param_group_id, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String responseString) {
				BaseResponse response = JsonParseUtil.parseBean(responseString,
						BaseResponse.class);
				if (response != null) {
					if (response.getStatus() == 1) {
						enterGroupLocal(param_group_id, group_name,sgk_group_id);
						if(param_group_id > 0)
							joinGroupLocalPaySuccess(param_group_id);
					} else if (response.getStatus() == -10324) {
						joinGroupLocal(param_group_id, group_name, sgk_group_id);
					} else {
						if (!TextUtils.isEmpty(response.getInfo())) {
							ToastUtil.show(mContext, response.getInfo());
						}
					}
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, String arg2,
								  Throwable arg3) {
			}
		});
	}

	// 已废弃，不做任何处理
	@Deprecated
	private void joinGroupLocalPaySuccess(long groupId) {
	}

	/**
	 * 进入群
	 * @param group_id
	 * @param group_name
	 * @param sgk_group_id
	 */
	public void enterGroupLocal(long group_id, String group_name,String sgk_group_id) {
		// Negative ids are group columns opened by id and name. Other groups open as IM team
		// sessions keyed by sgk_group_id, not the numeric id.
		if(group_id < 0){
			Intent intent = new Intent(context,
                    ActivityGroupColumn.class);
			intent.putExtra("group_id", "" + group_id);
			intent.putExtra("group_name", group_name);
			ActivityHandover.startActivity((Activity) context,
					intent);

		}else{
			SgkImHandover.startTeamSession(mContext, sgk_group_id);
		}
	}
	private void joinGroupLocal(long groupId, String groupName, String sgkGroupId)
	{
		// Only negative ids lead anywhere: they open the group column. Non-negative ids leave the
		// screen unchanged.
		if(groupId < 0){
			Intent intent = new Intent(context,
					ActivityGroupColumn.class);
			intent.putExtra("group_id", "" + groupId);
			intent.putExtra("group_name", groupName);
			ActivityHandover.startActivity((Activity) context,
					intent);
		}
	}

	/**
	 * Maps the response status to a toast. 1 is success, -1 also sends the user to login, -10601
	 * to -10606 get fixed messages, and anything else shows the server's info.
	 */
	private void receiveCoupon(String couponId) {
		String url = SgkRequestAPI.COUPON_RECEIVE + couponId;
		AsyncHttpUtil.doGet(context, url,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						BaseResponse response = JsonParseUtil.parseBean(responseString, BaseResponse.class);
						if (response != null) {
							if(1 == response.getStatus()){
								ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_receive_success), R.drawable.sgk_toast_success);
							}else if(-1 == response.getStatus()){
								ToastUtil.show(mContext, response.getInfo());
								GoToOtherActivity.goToLogin((Activity) mContext);
							}else if(-10601 == response.getStatus()){
								ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_conversion_ed), R.drawable.sgk_toast_dejected);
							}else if(-10602 == response.getStatus()){
								ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_received), R.drawable.sgk_toast_prohibit);
							}else if(-10603 == response.getStatus()){
								ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_receive_deadline), R.drawable.sgk_toast_dejected);
							}else if(-10604 == response.getStatus() || -10606 == response.getStatus()){
								ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_receive_error), R.drawable.sgk_toast_error_warning);
							}else {
								ToastUtil.show(context, response.getInfo());
							}
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
										  String arg2, Throwable arg3) {
					}
				});
	}

	private void receiveShopCoupon(String couponId) {
		// Parses the coupon id to an int for the typed API. The call runs off the main thread and
		// reports back on it.
		SgkHttp.server()
				.receiveCoupon(Integer.valueOf(couponId))
				.compose(RxUtils._io_main())
				.subscribe(
						new SimpleSubscriber<String>(context) {

							@Override
							public void doOnError(SgkNetException exception) {
								super.doOnError(exception);
								// Error codes use the same mapping as receiveCoupon, taken here
								// from the network exception instead of a response body.
								int mNetStatus = exception.getCode();
								if (-1 == mNetStatus) {
									ToastUtil.show(mContext, exception.getMessage());
									GoToOtherActivity.goToLogin((Activity) mContext);
								}else if(-10601 == mNetStatus){
									ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_conversion_ed), R.drawable.sgk_toast_dejected);
								}else if(-10602 == mNetStatus){
									ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_received), R.drawable.sgk_toast_prohibit);
								}else if(-10603 == mNetStatus){
									ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_receive_deadline), R.drawable.sgk_toast_dejected);
								}else if(-10604 == mNetStatus || -10606 == mNetStatus){
									ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_receive_error), R.drawable.sgk_toast_error_warning);
								}else {
									ToastUtil.show(context, exception.getMessage());
								}
							}

							@Override
							public void doOnSuccess(String result) {
								ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_receive_success), R.drawable.sgk_toast_success);
							}
						});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The WebView and its timers pause only while a group-buy flow is active; otherwise the
		// page keeps running in the background.
		if(isGroupBooking){
			if (webView != null) {
				webView.onPause();
				webView.pauseTimers();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Portrait is forced on every resume unless fullscreen video already switched to
		// landscape.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if(isGroupBooking){
			if (webView != null) {
				webView.onResume();
				webView.resumeTimers();
				// In a group-buy flow the page reloads on return, so it shows group-buy state
				// changed on other screens.
				webView.reload();
			}
		}
	}

	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		// The black holder covers the whole decor view and takes all touches, so the page behind
		// cannot be used while the video fills the screen.
		fullscreenContainer = new ActivityTopicDetailH5.FullscreenHolder(this);
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
	}

	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			// Returning true consumes every touch that reaches the holder, so nothing passes
			// through to the views below.
			return true;
		}
	}

	private void hideCustomView() {
		if (customView == null) {
			return;
		}
		// Reverses showCustomView: portrait, status bar, holder removal, state cleared, then the
		// WebView is told the view is gone.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
	}

	private void setStatusBarVisibility(boolean visible) {
		// The mask limits the change to FLAG_FULLSCREEN, so a value of 0 clears only that flag and
		// leaves the other window flags alone.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Left is the audition group and right the normal group, filled by initGroupBottom. Both stay
	 * null until group info arrives, which is why the click handlers check them.
	 */
	GroupBeanAudition leftGroupInfo = null;
	GroupBeanNormal rightGroupInfo = null;
	/**
	 * Starts at 0 until group info supplies a value from pt_group.
	 */
	private int jumpType = 0;
	private boolean isGroupBooking = false;
	private boolean isGroupBookingJoin = false;
	/**
	 * Set by a successful payment. getGroupInfo consumes it to open the group-buy detail once.
	 */
	private boolean isPaySuccess = false;

	@Subscribe
	public void handleEvent(GroupBookingOrderEvent event) {
		// Any group-buy order event refetches the group info so the buttons match the new state.
		getGroupInfo(group_id);
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void dismissLoading() {

	}

	@Override
	public void onGoGroupBookingClick(GroupBeanJoinBooking groupBookingDetail) {
		// Both flags make onSubmitVipOrder send a join order for this group-buy detail instead of
		// a plain or new group-buy order.
		isGroupBooking = true;
		isGroupBookingJoin = true;
		groupBeanJoinBooking = groupBookingDetail;
		popupViewCouponPay = AlertPopupWindowUtil.showPopCouponPay((Activity) mContext, group_id, cooperationUrl, false, this);
		TextView tv_settlement_price = (TextView) popupViewCouponPay.findViewById(R.id.tv_settlement_price);
		if(groupBookingDetail != null && !TextUtil.isEmpty(groupBookingDetail.getPt_price()))
			tv_settlement_price.setText(String.format(getString(R.string.sgk_coupon_settlement_price), groupBookingDetail.getPt_price()));
	}

	@Override
	public void joinGroupBooking(GroupBeanJoinBooking groupBooking) {
		// Called by the presenter after the sgkassemble link. The dialog reports back through
		// onGoGroupBookingClick.
		GroupBookingDialogFragment dialogFragment = GroupBookingDialogFragment.getInstance(groupBooking);
		dialogFragment.setGroupBookingListener(this);
		dialogFragment.show(getSupportFragmentManager(), "edit");
	}
	/**
	 * The click flags tell onSubmitVipOrder and handlePayResult which button started the payment.
	 * The pay_success flags wait for initGroupBottom to enter the matching group.
	 */
	private boolean on_click_left = false;
	private boolean on_click_right = false;
	private boolean pay_success_audition = false;
	private boolean pay_success_normal = false;
	private boolean pay_success = false;

	@Override
	protected void handlerMessage(Message msg) {
		// what 1 carries a payment result and what 0 an order result, each read from arg1.
		switch (msg.what) {
			case 1:// 支付结果
				handlePayResult(msg);
				break;
			case 0:// 下单结果
				handlerOrderInfoResult(msg);
				break;
		}
	}

	private void handlerOrderInfoResult(Message msg){
		switch (msg.arg1) {
			// Only arg1 200 is handled. A null order returns quietly, an empty order_sn shows the
			// order's info message, and otherwise payment starts.
			case 200:
				try {
					orderInfo = (OrderInfo) msg.obj;
					if (orderInfo == null) {// 生成订单失败
						return;
					}
					String orderSn = orderInfo.getOrder_sn();
					if (TextUtils.isEmpty(orderSn)) {
						// 生成订单失败
						ToastUtil.show(mContext, orderInfo.getInfo());
					} else {
						crafterPay(orderInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void handlePayResult(Message msg){
		switch (msg.arg1) {
			case 100:
				// arg1 100 counts as success. It flags the clicked button's group and the
				// group-buy flow, then refetches group info; the later callback does the
				// navigation.
				pay_success = true;
				if(on_click_left)
					pay_success_audition = true;
				if(on_click_right)
					pay_success_normal = true;
				isPaySuccess = true;
				getGroupInfo(group_id);
				ToastUtil.show(mContext,"支付成功");
				break;
			// arg1 102 to 104 count as failure. The matching flags are cleared and the group info
			// is refetched so the buttons show the unpaid state.
			case 102:
			case 103:
			case 104:
				pay_success = false;
				if(on_click_left)
					pay_success_audition = false;
				if(on_click_right)
					pay_success_normal = false;
				isPaySuccess = false;
				getGroupInfo(group_id);
				ToastUtil.show(mContext,"支付失败");
				break;
			default:
				// Any other payment result closes the screen.
				finish();
				break;
		}
	}

}

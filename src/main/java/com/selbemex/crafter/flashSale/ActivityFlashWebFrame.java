/*
 * Shows a flash-sale web page in a WebView and links it to native payment, login, image viewing
 * and order actions. onInitData reads the intent extras and sets up the bottom bar and
 * pull-to-refresh. initWebView then applies the settings, copies cookies from the shared HTTP
 * cookie store and registers the JavaScript bridge, and after that onWebViewLoadData loads
 * webSite. Every link is intercepted and reloaded through onWebViewLoadData, and pageHost follows
 * the loading page so the bridge methods act only on pages whose host matches the EXTRA_PATH URL.
 * The urls list and titles map track the WebView history so the header title can be restored on
 * back. Pay results arrive through handlerMessage, and broadcasts either refresh cookies after
 * login or rewind the history to the first page.
 */
package com.selbemex.crafter.flashSale;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * 
 * Describe:闪购里的webView容器
 */
public class ActivityFlashWebFrame extends BaseActivityPay {
	private  static final  String TAG=ActivityFlashWebFrame.class.getSimpleName();
	/**
	 * Intent extra keys read in onInitData; EXTRA_PATH is also read again by isOwnPage and
	 * onNewIntent, so it must hold the starting URL.
	 */
	public static final String EXTRA_PATH = "extra_path";
	public static final String EXTRA_IS_FLASH_HOME = "extra_is_flash_home";
	public static final String EXTRA_ORDER_INFO = "extra_order_info";
	public static final String EXTRA_IS_FROM_ORDER_LIST="extra_is_from_order_list";//是否是从闪购订单列表跳转过来的
	final String HTTP_PROTOCOL = "http://";
	/**
	 * PayInterface is exposed to page script under this name, so a page calls, for example,
	 * AndroidCallBack.pay(json).
	 */
	final String JSINTERFACE_NAME = "AndroidCallBack";
	/**
	 * 底部按钮布局
	 */
	private RelativeLayout view_bottom;
	private Button btn_order_list_left, btn_order_list_right;
	/**
	 * Holds the cancel and pay buttons; it is shown only when the passed order's status is
	 * "daifukuan".
	 */
	private LinearLayout ll_order_option;
	private TextView tv_title;
	private ProgressBar loading;
	WebView webView;
	private SwipeRefreshLayout srl_refresh;
	/**
	 * URL to load next; it is set from the intent, by onNewIntent and by each intercepted link,
	 * and resetCookie uses it as the cookie URL.
	 */
	String webSite;
	/**
	 * 当前页面的host，只有与打开的页面同一站点的页面能调用js接口
	 */
	private volatile String pageHost;
	/**
	 * When true, the bottom bar is hidden, pull-to-refresh is on, and Back sends a tab broadcast
	 * instead of navigating.
	 */
	private boolean isFlashHome;
	private boolean isFromOrderList;
	OrderInfo oi;
	/**
	 * URLs whose titles arrived, in visit order, with consecutive repeats skipped; back handling
	 * removes the current URL so the last entry names the page being returned to.
	 */
	private ArrayList<String> urls=new ArrayList<>();
	/**
	 * Last title received for each URL, used to restore tv_title after going back.
	 */
	private HashMap<String,String> titles=new HashMap<>();
	/**
	 * 用户帮助
	 */
	private ImageView img_help;
	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_act_web_frame;
	}
	@Override
	protected void onInitView() {
		
		srl_refresh=(SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_help=(ImageView) findViewById(R.id.iv_user_help);
		webView = (WebView) findViewById(R.id.webView);
		loading = (ProgressBar) findViewById(R.id.loading);
		view_bottom = (RelativeLayout) findViewById(R.id.view_bottom);
		ll_order_option = (LinearLayout) findViewById(R.id.ll_order_option);
		btn_order_list_left = (Button) findViewById(R.id.btn_order_list_left);
		btn_order_list_right = (Button) findViewById(R.id.btn_order_list_right);
	}
	@SuppressLint("SetJavaScriptEnabled")
	void initWebView() {
		// JavaScript is needed for the bridge, and DOM storage and the database are turned on for
		// the pages' own storage.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);

		String ua = webView.getSettings().getUserAgentString();
		// The user agent becomes versionName_versionCode-defaultAgent, so a name of 2.1 and code
		// 35 give "2.1_35-" before the original string.
		ua = new StringBuilder(PackageUtil.getVersion(mContext)).append("_")
				.append(PackageUtil.getVersionCode(mContext)).append("-")
				.append(ua).toString();
		webView.getSettings().setUserAgentString(ua);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Each navigation is taken over: the URL is stored in webSite and loaded again
				// through onWebViewLoadData, and returning true stops the WebView's own load, so a
				// link that is not http or https does nothing.
				webSite=url;
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						onWebViewLoadData();
					}
				});
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Records the host of the page that is starting so that isOwnPage checks the page
				// actually loading.
				pageHost = Uri.parse(url).getHost();
			}
		});
		// Cookies are copied in before the bridge is added and before the first load.
		resetCookie();// 设置cookie
		webView.addJavascriptInterface(new PayInterface(), JSINTERFACE_NAME);
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// At 100 the spinner stops; while a page is loading it is shown only on the flash
				// home, the only case with refresh enabled.
				if(newProgress==100){
					srl_refresh.setRefreshing(false);
				}else {
					if(isFlashHome &&!srl_refresh.isRefreshing()) {
						srl_refresh.setRefreshing(true);
					}
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

				super.onReceivedTitle(view, title);
				// The current URL is appended only if it differs from the last entry, so a
				// repeated title for the same page adds nothing; the stored title is overwritten
				// either way.
				if(urls.size()<=0|| !urls.get(urls.size()-1).equals(view.getUrl())){//当前urls列表里没有这个url
					urls.add(view.getUrl());
				}
				titles.put(view.getUrl(), title);
				tv_title.setText(title);
			}
		});
	}
	private void resetCookie() {
		// Copies the HTTP client's cookies into the WebView so pages share the app session; with
		// no cookies the WebView store is left as it is.
		List<Cookie> cookies = AsyncHttpUtil.getCookieStore().getCookies();
		if (!cookies.isEmpty()) {
			CookieSyncManager.createInstance(this);
			// 注意loadurl之前我们重置了cookies
			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptCookie(true);
			// Existing WebView cookies are cleared first so values from an earlier session are not
			// kept.
			cm.removeAllCookie();
			for (int i = 0; i < cookies.size(); i++) {
				Cookie sessionInfo = cookies.get(i);
				String cookieString = sessionInfo.getName() + "="
						+ sessionInfo.getValue();
				// 为WebView设置cookie
				cm.setCookie(webSite, cookieString);
				LogUtil.i("cookieString", sessionInfo.getName());
			}
			CookieSyncManager.getInstance().sync();
		}
	}
	@Override
	protected void onInitData() {
        // getExtras() is used directly, so the starting intent must carry extras; isFromOrderList
        // defaults to true when absent.
        webSite=getIntent().getExtras().getString(EXTRA_PATH);
        isFlashHome=getIntent().getExtras().getBoolean(EXTRA_IS_FLASH_HOME,false);
        oi=(OrderInfo)getIntent().getExtras().getSerializable(EXTRA_ORDER_INFO);
		isFromOrderList=getIntent().getExtras().getBoolean(EXTRA_IS_FROM_ORDER_LIST,true);

		img_help.setVisibility(View.VISIBLE);

        // With no order passed, or any other status, the order buttons stay hidden.
        if(oi!=null &&"daifukuan".equals(oi.getOrder_status())){
			ll_order_option.setVisibility(View.VISIBLE);
		}else {
			ll_order_option.setVisibility(View.GONE);
        }
		if(isFlashHome){
			view_bottom.setVisibility(View.GONE);
			srl_refresh.setEnabled(true);
		}else {//从订单列表过来的
			view_bottom.setVisibility(View.VISIBLE);
			srl_refresh.setEnabled(false);
		}
		srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
					// A refresh reloads the WebView's current URL, not webSite.
					webView.loadUrl(webView.getUrl());

			}
		});
		srl_refresh.setColorScheme(R.color.sgk_green_text,R.color.sgk_orange_text, R.color.sgk_red_text_color,R.color.sgk_black);
		// initWebView must come before the first load so the settings, cookies and bridge are
		// already in place.
		initWebView();
		onWebViewLoadData();

	}
	private void onWebViewLoadData(){
		// An empty URL or a non-http(s) URL is ignored without any message.
		if(!isHttpProtocol()){

			return;
		}
		if(webView!=null) {
				// pageHost is set before loadUrl so bridge calls are checked against the new page
				// from the start.
				pageHost = Uri.parse(webSite).getHost();
				webView.loadUrl(webSite);
		}
	}
	/**
	 * 判断是否是http或https协议
	 *
	 * @return
	 */
	private boolean isHttpProtocol() {
		if (TextUtils.isEmpty(webSite)) {
			return false;
		}
		return webSite.startsWith(HTTP_PROTOCOL) || webSite.startsWith("https://");
	}
	/**
	 * 当前页面是否与打开的页面同一站点
	 */
	private boolean isOwnPage() {
		// The reference is the host of the original EXTRA_PATH: a page on any other host, or a
		// null pageHost, returns false.
		return pageHost != null && pageHost.equals(Uri.parse(getIntent().getStringExtra(EXTRA_PATH)).getHost());
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent matters because isOwnPage reads getIntent(), so the new EXTRA_PATH also
		// becomes the reference host.
		setIntent(intent);
		if (intent != null) {
			webSite = getIntent().getStringExtra(EXTRA_PATH);
			onWebViewLoadData();
		}
	}
	@Override
	protected void onSetListener() {
		btn_order_list_left.setOnClickListener(this);
		btn_order_list_right.setOnClickListener(this);
		img_help.setOnClickListener(this);
		findViewById(R.id.img_back).setOnClickListener(this);
	}
	@Override
	protected void onAdapterLayout() {

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Shake-to-feedback is active only between onResume and onPause.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}
	@Override
	protected void handlerMessage(Message msg) {
		switch (msg.what) {
		// Message 1 carries a payment result, with its code in arg1.
		case 1:
			handlePayResult(msg);
			break;
		default:
			break;
		}
	}
	private void handlePayResult(Message msg) {
		switch (msg.arg1) {
			case 100:// 支付成功
			{
				ToastUtil.show(mContext, R.string.order_pay_success);
				Intent intent=new Intent();
				// On success the order list is told to refresh by broadcast.
				intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
				mContext.sendBroadcast(intent);
			}
			break;
			case 102:// 您已取消支付
			case 103:// 您支付失败
			case 104:// 您支付结果确认中
			{
				ToastUtil.show(mContext, R.string.order_pay_fail);
			}
			break;
			default:
				break;
		}
		if(!isFromOrderList) {
			ToastUtil.show(mContext,"新版暂无闪购订单");
		}

	}

	@Override
	protected void onRegisterReceiver() {
		// Listens for login, to copy the new session cookies, and for the go-home action, which
		// rewinds the history.
		IntentFilter mFilter=new IntentFilter("com.selbemex.crafter.login");
		mFilter.addAction("com.selbemex.crafter.broadcase_action_flash_go_home");
		registerReceiver(broadcastReceiver,mFilter);
	}
	private BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
		@Override
        public void onReceive(Context context, Intent intent) {
			if("com.selbemex.crafter.login".equals(intent.getAction())){
				resetCookie();
			}else if("com.selbemex.crafter.broadcase_action_flash_go_home".equals(intent.getAction())
					&&webView!=null){
				// Steps back until no history is left, then cuts urls and titles down to the first
				// entry; its title is shown, or "闪购" if none was recorded.
				while (webView.canGoBack()){
					webView.goBack();
				}
				String url=null;
				String title=null;
				if(urls!=null&&urls.size()>0) {
					url = urls.get(0);
					title = titles.get(url);
				}
				urls.clear();
				titles.clear();
				if(url!=null) {
					urls.add(url);
					titles.put(url,title);
				}
				tv_title.setText(TextUtils.isEmpty(title)?"闪购":title);
				if(!TextUtils.isEmpty(url)){
				}
			}
		}
	};
	@Override
	protected void onUnRegisterReceiver() {
		if(broadcastReceiver!=null) {
			// The receiver is created with the activity, so it is always unregistered here.
			unregisterReceiver(broadcastReceiver);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			// Removes the current URL from urls, goes back, and shows the stored title of the new
			// last entry; with no history the activity closes.
			if(webView.canGoBack()){
				urls.remove(webView.getUrl());
				webView.goBack();
				if(urls.size()>0 && titles.containsKey(urls.get(urls.size()-1))){
					tv_title.setText(titles.get(urls.get(urls.size()-1)));
				}
			}else{
				finish();
			}

			break;
			case R.id.btn_order_list_left:
				if(oi!=null){
					// After confirmation, the order id is posted as "oid" to the cancel endpoint.
					PromptManager.showDialogAboutOrder(mContext,
							"确定取消订单:"+oi.getOrder_sn()+" ?", "确定",
							"取消", winWidth, true,
							new PromptManager.OnDialogClickListener() {

								@Override
								public void onClickOk() {
									RequestParams requestParams=new RequestParams();
									requestParams.put("oid",oi.getOrder_id());
									AsynOrderStatusChange(ConstantsPayApi.URL_FLASH_ORDER_BUYER_ORDER_CANCEL,requestParams,true);
								}

								@Override
								public void onClickCancel() {
								}
							});
				}

				break;
			case R.id.btn_order_list_right:
				if(oi!=null){
					// An empty description falls back to the subject so the payment dialog has a
					// title.
					if(TextUtils.isEmpty(oi.getDescription())){
						oi.setDescription(oi.getSubject());
					}
					crafterPay(oi);
				}

				break;
			case R.id.iv_user_help:
				XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class,"闪购","意见反馈",SgkRequestAPI.FLASS_HELP_CENTER);
				break;
		default:
			break;
		}
	}
	private void AsynOrderStatusChange(String url,RequestParams params,Boolean showLoading){

		AsyncHttpUtil.doPost(mContext, url,
				params, new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();

					}
					@Override
					public void onSuccess(int rspCode, Header[] headers, String rspJson) {
						if (rspJson != null) {
							BaseSerializableBean data = JsonParseUtil.parseBean(rspJson, BaseSerializableBean.class);
							if(data!=null) {
								// Status 1 hides the order buttons and any other status shows
								// them; in both cases the order list is told to refresh and the
								// server's info text is shown.
								if(data.getStatus()==1){
									ll_order_option.setVisibility(View.GONE);
								}else{
									ll_order_option.setVisibility(View.VISIBLE);
								}
								Intent intent=new Intent();
								intent.setAction("com.selbemex.crafter.BroadCastAction.ORDER_LIST_UPDATE");
								mContext.sendBroadcast(intent);
								ToastUtil.show(mContext,data.getInfo());
							}
							else {
								// 数据解析失败
								ToastUtil.show(mContext,
										R.string.http_rsp_parse_error);
							}
						} else {
							// 无数据返回
							ToastUtil.show(mContext,
									R.string.http_rsp_is_null);
						}

					}
					@Override
					public void onFinish() {
						super.onFinish();
						// onFinish runs after both success and failure, so any progress dialog is
						// closed either way.
						PromptManager.closeProgressDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
					}
				});
	}

	/**
	 * js调用本地方法
	 * 
	 */
	final class PayInterface {
		@JavascriptInterface
		public void pay(final String msg) {
			// Bridge calls arrive on a WebView thread, so pay returns early for other hosts and
			// parses the JSON order and starts payment on the UI thread.
			if (!isOwnPage()) return;
			LogUtil.i("pay",msg);
			if(TextUtils.isEmpty(msg)){
				ToastUtil.show(mContext,"参数接受错误");
			}else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						OrderInfo oi = JsonParseUtil.getBean(msg,
								OrderInfo.class);
						if (oi != null) {
							if(TextUtils.isEmpty(oi.getDescription())){//将支付弹窗里的title设为订单名称
								oi.setDescription(oi.getSubject());
							}
							crafterPay(oi);
						}
					}
				});
			}

		}          
		@JavascriptInterface
		public void login() {
			// Opens the login screen only for pages on the starting host.
			if (!isOwnPage()) return;
			GoToOtherActivity.goToLogin(ActivityFlashWebFrame.this);
		}

		@JavascriptInterface
		public void back() {
			runOnUiThread(new Runnable() {						
				@Override
				public void run() {
				}
			});
		}

		@JavascriptInterface
		public void showBigPic(int position, String imageUrl) {
			if (!isOwnPage()) return;
			LogUtil.i("json", imageUrl);
			try {
				// 将json转化为集合，以集合为数据源跳转图片浏览页面
				ArrayList<String> urlList=(ArrayList<String>) JSON.parseArray(imageUrl, String.class);
				if (urlList != null && urlList.size() > 0) {
					Intent intent = new Intent(mContext,
							ActivitySgqShowIM.class);
					intent.putExtra("index",
							position);
					intent.putStringArrayListExtra("imageUrl", urlList);
					ActivityHandover.startActivity((Activity) mContext, intent);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void detail(String url) {
			if (!isOwnPage()) return;
			// Opens the given URL in a new web frame, passing false as the third argument.
			GoToOtherActivity.go2WebFrame(ActivityFlashWebFrame.this,url,false);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the flash home, Back is consumed and asks for the discover tab instead of leaving or
		// navigating.
		if(isFlashHome && keyCode == KeyEvent.KEYCODE_BACK){
			sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_discover"));
			return true;
		}
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			for(int i=0;i<urls.size();i++){
				LogUtil.e("aaa","i>>"+urls.get(i));
			}
			// Uses the same history handling as the back button: remove() drops the first matching
			// entry, and the title of the new last entry is restored; without history, Back goes
			// to the default handling.
			urls.remove(webView.getUrl());
			webView.goBack();
			if(urls!=null &&urls.size()>0 && titles.containsKey(urls.get(urls.size()-1))){

				tv_title.setText(titles.get(urls.get(urls.size()-1)));
			}
			return true;
		}
	
		return super.onKeyDown(keyCode, event);
	}
}

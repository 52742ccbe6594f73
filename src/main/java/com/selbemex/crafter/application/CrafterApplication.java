/*
 * Serves as the app-wide Application: at process start it enables multidex, reads the release flag
 * from manifest meta-data and initialises the push, messaging, sharing and analytics SDKs, while
 * initThirdService moves crash reporting, upgrade checks and trade SDK setup onto a background
 * thread. onCreate sets the static fields such as mContext, managerCache and isbg, and code
 * anywhere then reads them through getContext and getInstance, so those accessors return null
 * until onCreate has run. A lifecycle callback tracks foreground state and replays a stored push
 * message when the app comes back to the foreground with notifications turned off. The class also
 * holds lazily loaded shared state: the current course city and a single database session.
 */
package com.selbemex.crafter.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.systemutils.SPUtil;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.lody.turbodex.TurboDex;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mob.MobSDK;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.activity.ActivityTabHomeNew;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.manager.ManagerCache;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.bean.HJAuthorInfo;
import com.selbemex.crafter.receiver.SgkJpushMessageReceiver;
import com.selbemex.crafter.services.CrafterInitService;
import com.selbemex.crafter.sgkim.SgkIMOptionConfig;
import com.selbemex.crafter.sgkim.SgkImInitManager;
import com.selbemex.crafter.sgkim.SgkUIKitOptions;
import com.selbemex.crafter.sgkim.session.ImSessionHelper;
import com.selbemex.crafter.third.tencent.TencentSgkUtil;
import com.selbemex.crafter.third.weixin.WeixinSgkUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.wrap.WrapUILifecycleListener;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushServiceV4;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.apache.http.Header;

public class CrafterApplication extends MultiDexApplication implements Thread.UncaughtExceptionHandler {

	private static CrafterApplication globalContext = null;
	public static Context mContext;
	/**
	 * True while the app is in the background; the foreground/background callback registered in
	 * onCreate keeps it updated.
	 */
	public static boolean isbg = false;
	public static long diffTime;  //时间差
	public int fragmentPos = -1;

	// 是否采用release发布版本
	public static boolean isRelease = true;
	/**
	 * Starts false, and only checkIsSupportedByVersion sets it true; nothing shown resets it.
	 */
	boolean isSupportedBade = false;
	/**
	 * 缓存工具类
	 */
	public static ManagerCache managerCache;

	public static Context getContext() {
		return mContext;
	}

	/**
	 * 当前会话的联系人
	 */
	public static String cunrrentContactUserId;

	/**
	 * Deletes a tree depth-first, but a non-empty root survives and only its contents go. For
	 * files/sub/a.txt: the loop recurses into sub, deletes a.txt, and then f.delete() removes the
	 * now-empty sub, while files itself stays.
	 */
	public void deleteAll(File file) {
		if (file.isFile() || file.list().length == 0) {
			file.delete();
		} else {

			for (File f : file.listFiles()) {
				deleteAll(f);
				// For a file or an empty directory the recursive call has already deleted it, so
				// this call matters only for a directory that the recursion has just emptied.
				f.delete();
			}
		}
	}

	public class PackageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// On a package-replaced broadcast for this app's own package, it wipes the contents of
			// the private files directory through deleteAll.
			if (intent.getAction().equals("android.intent.action.ACTION_PACKAGE_REPLACED")) {

				String packageName = intent.getDataString();
				if ("com.selbemex.crafter".equals(packageName)) {
					ToastUtil.show(mContext, packageName);
					deleteAll(mContext.getFilesDir());
				}
			}
		}

	}


	@Override
	public void onCreate() {
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
		Log.v("start_time", "MobclickAgent");
		// This reads isRelease before the manifest value is assigned below, so the log level comes
		// from the field's value at this moment.
		Logger.init("LogHttpInfo")                 // default PRETTYLOGGER or use just init()
				.hideThreadInfo()             // default it is shown
				.logLevel(isRelease ? LogLevel.NONE : LogLevel.FULL)  // default LogLevel.FULL
				.methodOffset(2);             // 控制调用链长度


		// 读取manifest中的release配置，读取失败时按release处理
		boolean isRelease_android_market = true;
		try {
			// getMetaDataFromMainfest catches only NameNotFoundException and returns false in that
			// case, so the default of true here survives only other exceptions, such as a missing
			// string resource.
			isRelease_android_market = getMetaDataFromMainfest(getString(R.string.sgk_release));
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("start_time", "getMetaDataFromMainfest");
		// The statics are assigned before super.onCreate() and before every SDK call below,
		// because later steps such as ManagerCache and the lifecycle callback read them through
		// getContext().
		globalContext = this;
		mContext = this;
		isRelease = isRelease_android_market;
		super.onCreate();
		XGPushManager.registerPush(getApplicationContext());
		Intent service = new Intent(getApplicationContext(), XGPushServiceV4.class);
		getApplicationContext().startService(service);
		startService(new Intent(getApplicationContext(), CrafterInitService.class));
		// NIM is initialised in every process, but the UIKit and session setup inside initNIM run
		// only in the main process.
		initNIM();//初始化云信
		Log.v("start_time", "initNIM");
		LoadDataLogic.init(getApplicationContext());
		TencentSgkUtil.init(getApplicationContext());
		WeixinSgkUtil.regToWeixin(getApplicationContext());
		Log.v("start_time", "WeixinSgkUtil");
		MobclickAgent.setDebugMode(!isRelease);          //设置debug模式，release版为false，其余为true
		Log.v("start_time", "MobclickAgent");
		managerCache = new ManagerCache(getContext());
		// Only when the app returns to the foreground and system notifications are disabled is a
		// stored pending message handled once and then cleared, so it is not replayed on the next
		// return.
		registerActivityLifecycleCallbacks(new AppForeBackStatusCallback(mContext, new AppForeBackStatusCallback.BackgroundListener() {
			@Override
			public void isBackgroundFun(boolean isBg) {
				isbg = isBg;
				if (!isbg && !Utils.isNotificationEnabled(getContext())) {
					String needActiveJson = SPUtil.getNeedActiveJson(getContext());
					if (!TextUtils.isEmpty(needActiveJson)) {
						SgkJpushMessageReceiver.handleMessage(getContext(), needActiveJson, "手工客", "您有一条新消息");
						SPUtil.clearActiveJson(getContext());
					}
				}
			}
		}));


		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

	}

	/**
	 * This reads getContext(), so it must be called after onCreate has set mContext. The thread
	 * lowers its own priority so that this SDK setup does not compete with UI work.
	 */
	public static void initThirdService() {
		new Thread(){
			@Override
			public void run() {
				super.run();
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				initBugly();
				UMConfigure.init(getContext(),null,null,UMConfigure.DEVICE_TYPE_PHONE,null);
				MobSDK.init(getContext());
				initAlibcTradeSDK();
			}
		}.start();
	}


	/***
	 * 初始化云信SDK
	 */
	private void initNIM(){
		// getLoginInfo may return null, and then the SDK starts with no auto-login account.
		NIMClient.init(this, getLoginInfo(), SgkIMOptionConfig.getSDKOptions(this));
		// 以下逻辑只在主进程初始化时执行
		if (NIMUtil.isMainProcess(this)) {
			// 初始化UIKit模块
			initUiKit();
			SgkImInitManager.getInstance().init(true);

		}
	}

	/**
	 * 初始化UIKit模块
	 */
	private void initUiKit() {
		// 初始化
		NimUIKit.init(this, buildUIKitOptions());
		ImSessionHelper.init(this); // 初始化会话相关功能
	}

	/**
	 * Returns credentials only when both the stored IM id and the token are non-empty. UIKit gets
	 * the lowercased account, while LoginInfo keeps the original case.
	 */
	private LoginInfo getLoginInfo() {
		String account = SgkUserInfoUtil.getSgkImId(this);
		String token = SgkUserInfoUtil.getSgkImToken(this);
		LogUtil.e("SgkImHelper","IM Application 中自动登录时的，account："+SgkUserInfoUtil.getSgkImId(this));
		if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
			NimUIKit.setAccount(account.toLowerCase());
			return new LoginInfo(account, token);
		} else {
			return null;
		}
	}

	private UIKitOptions buildUIKitOptions() {
		return SgkUIKitOptions.buildUIKitOptions(this);
	}

	/**
	 * If the launcher package is not installed, getPackageInfo throws, the catch logs it and the
	 * flag keeps its previous value. Any version code at or above the threshold sets the flag.
	 */
	public void checkIsSupportedByVersion() {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo("com.huawei.android.launcher", 0);
			int mApkVersionCode = packageInfo.versionCode;
			if (mApkVersionCode >= 63029) {
				isSupportedBade = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
		// TurboDex is enabled before the base context is attached. MultiDex.install runs after
		// super.attachBaseContext because it needs the attached context to find the APK's
		// secondary dex files.
		TurboDex.enableTurboDex();
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	/**
	 * 获取实例
	 */
	public static CrafterApplication getInstance() {
		return globalContext;
	}

	/**
	 * 获取缓存工具实例
	 */
	public ManagerCache getManagerCache() {
		return managerCache;
	}

	public static void resetUserid(){
		cunrrentContactUserId=null;
	}

	public static void initAlibcTradeSDK() {
		// The taoke params are applied only after the async init reports success; a failure is
		// ignored and leaves them unset.
		AlibcTradeSDK.asyncInit(getInstance(), new AlibcTradeInitCallback() {
			@Override
			public void onSuccess() {
				AlibcTaokeParams params = new AlibcTaokeParams("YOUR_TAOKE_PID", null, null);
				params.setPid("YOUR_TAOKE_PID");
				AlibcTradeSDK.setTaokeParams(params);
			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}


	/**
	 * The uid is appended to the request URL. The popup appears only when the parsed status is 200
	 * and data carries a non-empty uid, and failed requests are ignored.
	 */
	private void getHjAuthorInfo(final Activity activity,String uid){
		AsyncHttpUtil.doGet(activity, SgkRequestAPI.LIVE_AUTHOR_INFO+uid,
				new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						HJAuthorInfo baseBean= JsonParseUtil.parseBean(responseString,HJAuthorInfo.class);
						if(baseBean!=null&&200==baseBean.getStatus()){
							if(baseBean.data!=null&&!TextUtils.isEmpty(baseBean.data.uid)){
								AlertPopupWindowUtil.showPopHjAuthorInfo(activity,baseBean.data);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
										  Throwable throwable) {
					}
				});
	}
	/**
	 * 利用Bugly来统计错误信息
	 */
	public static void initBugly(){
		// This prefix is used only for users who are not logged in. With model M1, OS name 9 and
		// code 28, the id becomes "android_M1_9_28_M1", because the model is appended again below.
		String device_data = "android_"
				+DeviceUtil.getDeviceModel()+"_"
				+DeviceUtil.getDeviceOSVersionName()+"_"
				+DeviceUtil.getDeviceOSVersionCode()+"_";
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
		strategy.setAppChannel(PackageUtil.getChannel(getContext()));
		strategy.setAppVersion(PackageUtil.getVersion(getContext()));
		strategy.setDeviceID(DeviceUtil.getDeviceIMEI(getContext()));
		// Crash reports are delayed 2000 ms after start.
		strategy.setAppReportDelay(2000);
		// The upgrade settings on Beta are filled in before Bugly.init so that they are in place
		// when the upgrade module starts with it.
		initBeta();
		Bugly.init(getContext(), "YOUR_BUGLY_APP_ID",false,strategy);
		if(SgkUserInfoUtil.userHasLogin(getContext())){
			CrashReport.setUserId(SgkUserInfoUtil.getUserId(getContext()));
		}else{
			CrashReport.setUserId(device_data+DeviceUtil.getDeviceModel());
		}
	}
	private static void initBeta(){
		// 配置升级检查与升级弹窗
		Beta.initDelay=1000;
		Beta.autoCheckUpgrade = true;
		Beta.showInterruptedStrategy=true;
		Beta.autoDownloadOnWifi = false;
		Beta.canShowApkInfo = false;
		Beta.upgradeDialogLayoutId = R.layout.dialog_upgrade;
		Beta.strUpgradeDialogUpgradeBtn = getContext().getString(R.string.sgk_upgrade_dialog_upgrade);
		Beta.strUpgradeDialogInstallBtn = getContext().getString(R.string.sgk_upgrade_dialog_install);
		Beta.strUpgradeDialogCancelBtn = getContext().getString(R.string.sgk_upgrade_dialog_igone);
		// Hooks the custom upgrade dialog layout so that its close icon dismisses the dialog like
		// a back press, with no transition animation. This only works when the dialog context is
		// an Activity.
		Beta.upgradeDialogLifecycleListener = new WrapUILifecycleListener(){
			@Override
			public void onCreate(final Context context,View view, UpgradeInfo upgradeInfo) {
				ImageView mImag= (ImageView) view.findViewById(R.id.iv_close);
				mImag.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View clickedView) {
						if(context instanceof Activity){
							((Activity) context).onBackPressed();
							((Activity) context).overridePendingTransition(0, 0);
						}
					}
				});
			}
		};
		// Restricts the upgrade dialog to the home tab activity.
		Beta.canShowUpgradeActs.add(ActivityTabHomeNew.class);
	}
	/**
	 * Returns the activity count of the top running task. Any failure, including an empty task
	 * list, yields 0.
	 */
	public int getActivityStackSize() {
		int size=0;
		try {
			ActivityManager activityManager = (ActivityManager) getSystemService(
					Context.ACTIVITY_SERVICE);
			size = activityManager.getRunningTasks(1).get(0).numActivities;
		} catch (Exception e) {
		}
		return size;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Intent intent = new Intent();
		intent.setClassName("com.wowsai.nixigonglue", "com.wowsai.nixigonglue.activities.ActivitySplash");
		PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, restartIntent);
		System.exit(0);
	}

	/**
	 * Returns false when the package cannot be found, when there is no meta-data, or when the key
	 * is absent, because Bundle.getBoolean defaults to false.
	 */
	public boolean getMetaDataFromMainfest(String key) {
		// 读取manifest中的meta-data布尔值
		ApplicationInfo appInfo;
		PackageManager localPackageManager = getPackageManager();
		boolean boleanValue = false;
		try {
			appInfo = localPackageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				boleanValue = appInfo.metaData.getBoolean(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return boleanValue;
	}

	@Override
	public void onTerminate() {
		// 程序终止的时候执行
		super.onTerminate();
	}


	@Override
	public void onLowMemory() {
		// 低内存的时候执行
		super.onLowMemory();
		LogUtil.e("application","call  onLowMemory  ");
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	}

	/** 课程页当前所在城市 */
	private static com.selbemex.crafter.curriculum.db.City currentCity;
	private static com.selbemex.crafter.curriculum.db.DaoSession daoSession;

	/**
	 * The city is loaded lazily from shared preferences. If that load returns null, the next call
	 * tries again.
	 */
	public static com.selbemex.crafter.curriculum.db.City getCurrentCity() {
		if (currentCity == null) {
			currentCity = com.selbemex.crafter.utils.SharedPreferencesUtil.getLocationCity(mContext);
		}
		return currentCity;
	}

	/**
	 * A null argument is ignored, so the cached city can only be replaced and never cleared here.
	 */
	public static void resetCurrentCity(com.selbemex.crafter.curriculum.db.City city) {
		if (city != null) {
			currentCity = city;
		}
	}

	/** 城市数据库会话 */
	public static synchronized com.selbemex.crafter.curriculum.db.DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			daoSession = new com.selbemex.crafter.curriculum.db.DaoMaster(
					com.selbemex.crafter.curriculum.db.DaoMaster.openDatabase(context)).newSession();
		}
		return daoSession;
	}
}

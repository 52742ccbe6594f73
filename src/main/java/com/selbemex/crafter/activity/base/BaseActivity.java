/*
 * Provides the shared lifecycle for the app's screens and fixes the order in which subclasses set
 * up: onCreate locks portrait, sets the layout, then runs the view, data, layout, listener and
 * receiver hooks in that order. Load results arrive as messages on handler, which sends each
 * message kind to an overridable parse or progress hook. Two receivers registered in onCreate and
 * removed in onDestroy handle closing the screen and showing a global-advertising dialog. onResume
 * also replays one stored notification through that same advertising broadcast.
 */
package com.selbemex.crafter.activity.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zenneno.load.systemutils.SPUtil;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.activity.ActivityDialog;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.Parameters.LoadData;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.rxlife.activity.RxAppCompatActivity;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

abstract public class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {
	/**
	 * Canonical name of the concrete subclass, so each screen logs under its own name.
	 */
	protected final String TAG = getClass().getCanonicalName();
	/**
	 * Cleared in onResume and set in onPause only when the app process still reports foreground
	 * importance.
	 */
	boolean isBackground;

	protected Context mContext;

	/**
	 * 设置Activity布局
	 */
	abstract protected int getActivityLayout();

	/**
	 * 初始化类对象
	 */
	abstract protected void onInitView();

	/**
	 * 初始化数据
	 */
	abstract protected void onInitData();

	/**
	 * 设置布局
	 */
	abstract protected void onAdapterLayout();

	/**
	 * 设置监听事件
	 */
	abstract protected void onSetListener();

	/**
	 * 注册广播
	 */
	abstract protected void onRegisterReceiver();

	/**
	 * 注销广播
	 */
	abstract protected void onUnRegisterReceiver();

	/**
	 * 接受handler信息
	 */
	protected void onReceiveHandlerMsg(Message msg) {
	}

	/**
	 * 判断是否能退出该 Activity
	 */
	public void judgeFinish() {

	}

	/**
	 * Builds a new request per call and passes the callback straight through; nothing is cached
	 * here.
	 */
	public LoadDataRequest getAsyncRequest(Context mContext, String url, HttpType type, RequestParams params, LoadDataCallBack callback) {
		return new LoadDataRequest(mContext, url, type, params, callback);
	}

	protected void onNetTaskStart() {
	}

	protected void onNetTaskFinish() {
	}

	protected void onLoadData() {
	}

	protected void onLoadMoreData() {
	}
	protected void onRefreshData() {
	}

	/**
	 * The base version only reports a null result; subclasses override it to use the data.
	 */
	protected void onParseJsonDataFromServer(Bean json) {
		if (json == null) {
			ToastUtil.showDataParseFailed(this);
		}
	}

	protected void onParseJsonDataFromCache(Bean json) {
		if (json == null) {
			ToastUtil.showDataParseFailed(this);
		}
	}

	/**
	 * Hands the bean to the application's cache manager, so the Application must be a
	 * CrafterApplication or the cast fails.
	 */
	protected void onSaveJson(Bean mBean) {
		((CrafterApplication) this.getApplicationContext()).getManagerCache().onUpdate(mBean);
	}

	protected void onParseJsonError() {

	}

	protected void onParseMoreDataFromServer(Bean json) {
		if (json == null) {
			ToastUtil.showDataParseFailed(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The layout must be in place before onInitView so that subclasses can find their views.
		this.setContentView(getActivityLayout());

		mContext = this;
		Utils.setLightStatusBar(this);
		onInitView();
		onInitData();
		onAdapterLayout();
		onSetListener();
		onRegisterReceiver();
		// Receivers are registered after the subclass hooks and must be unregistered in onDestroy,
		// which onDestroy does for both.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selbemex.crafter.broadcase_global_advertising");
		// From Android 13 on, a receiver flag is required; RECEIVER_NOT_EXPORTED limits both
		// actions to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			this.registerReceiver(mExitReceiver, new IntentFilter("com.selbemex.crafter.action_exit_app"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(broadcastReceiver, intentFilter);
			this.registerReceiver(mExitReceiver, new IntentFilter("com.selbemex.crafter.action_exit_app"));
		}
	}
	/**
	 * Adds a black view the height of the status bar at the top of the decor view, and sets the
	 * content root to fit system windows so the layout sits below it.
	 */
	private void addStatusBarView() {
		ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
		View statusBarView = new View(this.getWindow().getContext());
		int statusBarHeight = getStatusBarHeight(this.getWindow().getContext());
		ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				statusBarHeight);
		((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP;
		statusBarView.setLayoutParams(layoutParams);
		statusBarView.setBackgroundColor(Color.parseColor("#000000"));//设置颜色
		decorView.addView(statusBarView);

		View rootView = ((ViewGroup) this.getWindow().findViewById(android.R.id.content)).getChildAt(0);
		if (rootView != null) {
			rootView.setFitsSystemWindows(true);
		}
	}

	/**
	 * 获取状态栏高度
	 * @param context
	 * @return
	 */
	private int getStatusBarHeight(Context context) {
		// Stays 0 when the platform has no status_bar_height dimension, which makes the added bar
		// zero pixels high.
		int result = 0;
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);

		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getCanonicalName()); // 统计页面
		MobclickAgent.onResume(this);
		isBackground = false;

		// Called on every resume so that a notification saved while no screen was showing is shown
		// on the next one.
		showUnShowNotification();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
		MobclickAgent.onPause(this);

		if (isAppOnForeground()) {
			isBackground = true;
		}
	}

	protected void realFinish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Cancels any HTTP requests tied to this context, so no callback reaches a destroyed
		// screen.
		AsyncHttpUtil.cancelRequests(mContext);
		onUnRegisterReceiver();
		if (mExitReceiver != null) {
			this.unregisterReceiver(mExitReceiver);
		}
		// Dropping pending messages and nulling the handler keeps queued load results from
		// reaching hooks after destruction.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(broadcastReceiver != null){
			this.unregisterReceiver(broadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		// When this is the last activity in the application's stack, closing it also opens
		// ActivityMain, so the app never ends on an empty task.
		if (((CrafterApplication) getApplication()).getActivityStackSize() > 1) {
			super.finish();
		} else {
			super.finish();
			this.startActivity(new Intent(this, ActivityMain.class));
		}
	}

	@Override
	public Resources getResources() {
		// Each call applies a default Configuration before returning, so resources resolve against
		// default settings, such as font scale, and not the device's own.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	/**
	 * Lets any screen be closed by the exit-app broadcast; realFinish skips the overridden finish,
	 * so this never opens ActivityMain.
	 */
	private BroadcastReceiver mExitReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			realFinish();
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created on the activity's thread; load code posts LoadData messages here and each is handled
	 * on that thread.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Messages that arrive while the activity is finishing are dropped, so no hook touches
			// views that are being torn down.
			if (isFinishing())
				return;
			switch (msg.what) {
				case LoadData.MSG_DATA_FROM_CACHE:// 获取后台数据成功
					onParseJsonDataFromCache((Bean) msg.obj);
					break;
				case LoadData.MSG_DATA_ERROR:// 解析json异常
					onParseJsonError();
					break;
				case LoadData.MSG_DATA_START:// 开始网络加载数据
					onNetTaskStart();
					break;
				case LoadData.MSG_DATA_FINISH:// 网络加载数据完毕
					onNetTaskFinish();
					break;
				case LoadData.MSG_DATA_FROM_SERVER_LOAD_MORE:// json更多数据从服务端返回
					onParseMoreDataFromServer((Bean) msg.obj);
					break;
				case LoadData.MSG_DATA_FROM_SERVER:// json数据从服务端返回
					onParseJsonDataFromServer((Bean) msg.obj);
					break;
				// A cache timeout is handled the same way as a fresh server result.
				case LoadData.MSG_DATA_FROM_CACHE_TIME_OUT:
					onParseJsonDataFromServer((Bean) msg.obj);
					break;

				default:
					// Any what value not listed goes to onReceiveHandlerMsg, so subclasses can use
					// their own message codes.
					onReceiveHandlerMsg(msg);
					break;
			}
		}
	};
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the global-advertising action is handled; the notification bean and click flag
			// are copied onto an intent for ActivityDialog.
			if (intent != null && !TextUtils.isEmpty(intent.getAction()) && intent.getAction()
					.equals("com.selbemex.crafter.broadcase_global_advertising")) {
				BeanNotification notification =(BeanNotification) intent.getSerializableExtra("global_advertising");
				int click = intent.getIntExtra("NotificationClick",0);
				Intent intent1 = new Intent(context,ActivityDialog.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.putExtra("global_advertising",notification);
				intent1.putExtra("NotificationClick",click);
				// The context here is the activity that registered the receiver in onCreate, which
				// makes the cast hold.
				ActivityHandover.startActivity((Activity) context,intent1);
			}
		}
	};

	/**
	 * Scans the running processes for this package with foreground importance; a null process list
	 * counts as not in the foreground.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device

		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
				Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Reads the stored JSON and, when push_type is 2, re-sends it as the global-advertising
	 * broadcast so that broadcastReceiver opens the dialog. The stored JSON is cleared for any
	 * type, so it is shown at most once.
	 */
	private void showUnShowNotification(){
		String json = SPUtil.getNeedActiveJson(CrafterApplication.getContext());
		if(!TextUtils.isEmpty(json)) {
			BeanNotification bean = JsonParseUtil.getBean(json, BeanNotification.class);
			if(bean.getPush_type() == 2) {
				Intent mIntent = new Intent();
				mIntent.putExtra("global_advertising", bean);
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent.setAction("com.selbemex.crafter.broadcase_global_advertising");
				sendBroadcast(mIntent);
			}
			SPUtil.clearActiveJson(CrafterApplication.getContext());
		}
	}
}

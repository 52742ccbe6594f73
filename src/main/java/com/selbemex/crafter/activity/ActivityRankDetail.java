/*
 * Ranking detail screen whose hooks are all empty, except that it registers the feedback-shake
 * listener in onResume and unregisters it in onPause, so the listener is only active while the
 * screen is in the foreground.
 */
package com.selbemex.crafter.activity;

import android.view.View;

import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.XUtils;

/**
 * 描述:排行榜详情页
 */
public class ActivityRankDetail extends BaseActivity { 
	@Override
	protected void onInitView() {
	}

	@Override
	protected void onInitData() {
	}

	@Override
	protected void onSetListener() {
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	protected int getActivityLayout() {
		return 0;
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onResume() {
		super.onResume();
		/*若注册过监听意见反馈晃动事件,则注册*/
		XUtils.registerFeedbackShake(this);
	}
	@Override
	protected void onPause() {
		super.onPause();		
		/*若注册过监听意见反馈晃动事件,则注销*/
		XUtils.unregisterFeedbackShake();		
	}
}

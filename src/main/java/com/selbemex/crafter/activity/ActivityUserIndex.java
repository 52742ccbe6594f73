/*
 * Shows the sgk_activity_user_index layout without setting up any views, data or listeners. The
 * only work it does is register shake feedback in onResume and unregister it in onPause.
 */
package com.selbemex.crafter.activity;

import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.XUtils;

public class ActivityUserIndex extends BaseActivity{
	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_user_index;
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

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
	protected void onAdapterLayout() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unregistered in onPause, so shaking only has an effect while this screen is visible.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}
}

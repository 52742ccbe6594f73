/*
 * Shows a fixed about-us screen. onInitView sets the title, fills the body text from a string
 * resource after passing it through SGKTextUtil.ToDBC, and reveals the left back arrow.
 * onSetListener wires two back controls: img_back goes through onClick to onBackPressed, while
 * iv_left_back finishes the activity directly. Shake feedback is only active between onResume and
 * onPause.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.XUtils;

/**
 * 功能：关于我们
 */
public class ActivityAboutUs extends BaseActivity {
	TextView text;

	@Override
	protected void onInitView() {
		((TextView)findViewById(R.id.tv_title)).setText(getString(R.string.tab_personal_about_us));
		text = (TextView)findViewById(R.id.text_about_us);
		// 转换为全角字符后显示
		text.setText(SGKTextUtil.ToDBC(getString(R.string.sgk_about_us_text)));
		findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onInitData() {

	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {


	}

	@Override
	protected void onSetListener() {
		findViewById(R.id.img_back).setOnClickListener(this);

		// Finishes without going through onBackPressed, unlike img_back, which is routed through
		// onClick.
		findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityAboutUs.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:
				onBackPressed();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister call in onPause, so shake feedback never outlives the visible
		// screen.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_about_us;
	}
}

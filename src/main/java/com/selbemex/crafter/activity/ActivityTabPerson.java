/*
 * Shows the personal area as a tabbed pager with a messages page and a settings page. Titles come
 * from a string array resource. The settings fragment is cached in a field so that the page-change
 * listener can refresh that same instance whenever its tab is selected. Back is turned into a
 * broadcast instead of closing the screen, and shake feedback is active only while the activity is
 * resumed.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseTabActivity;
import com.selbemex.crafter.fragments.FragmentPerMsg;
import com.selbemex.crafter.fragments.FragmentPerSetting;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.utils.XUtils;

public class ActivityTabPerson extends BaseTabActivity {

	@Override
	protected String getTopTitle() {
		return getString(R.string.sgk_tab_pseronal);
	}

	@Override
	protected String[] getPageTitles() {
		return getResources().getStringArray(
				R.array.sgk_activity_tab_person);
	}

	@Override
	protected Fragment getAdapterContent(int position) {
		BaseFragment instance = null;
		switch (position) {
			case 0:
				instance = new FragmentPerMsg();
				break;
			case 1:
				// 设置fragment必须唯一
				if (fragmentPerSetting == null) {
					fragmentPerSetting = new FragmentPerSetting();
				}
				// The adapter gets the cached instance, so the refresh in onSetListener reaches
				// the fragment actually shown.
				instance = fragmentPerSetting;
				break;
		}
		return instance;
	}
	/**
	 * Stays null until the adapter first asks for position 1.
	 */
	FragmentPerSetting fragmentPerSetting = null;

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onInitView() {
		super.onInitView();
		// Both top-bar side images are hidden on this screen.
		findViewById(R.id.img_layout_common_top_left).setVisibility(View.GONE);
		findViewById(R.id.img_layout_common_top_right).setVisibility(View.GONE);
	}

	@Override
	protected void onInitData() {
		super.onInitData();
	}

	@Override
	protected void recoverPopViewStatus(int index) {

	}

	@Override
	protected void onSetListener() {
		setPagerListener(new PageSelect() {
			@Override
			public void onSelect(int position) {
				// The null check covers a selection of page 1 that happens before the adapter has
				// created the settings fragment.
				if (position == 1 && fragmentPerSetting != null) {
					fragmentPerSetting.refresh();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onRegisterReceiver() {
		super.onRegisterReceiver();
	}

	@Override
	protected void onUnRegisterReceiver() {
		super.onUnRegisterReceiver();
	}

	@Override
	public void onBackPressed() {
		// Back does not call super, so this activity stays open. A broadcast with this action is
		// sent for a receiver to handle.
		sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_discover"));
	}


	@Override
	protected boolean getTabShouldExpand() {
		return true;
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so shake feedback is limited to the visible
		// screen.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}
}

/*
 * Shows the market as a two-page tabbed pager, materials then finished products. Each page's
 * fragment is built by position and linked to the pager. Shake feedback is listened for only while
 * the activity is in the foreground.
 */
package com.selbemex.crafter.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseTabActivity;
import com.selbemex.crafter.fragments.FragmentMarketMaterial;
import com.selbemex.crafter.fragments.FragmentMarketProduct;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.utils.XUtils;

/**
 * 集市
 */
public class ActivityTabMarket extends BaseTabActivity {
	/**
	 * The order matters: index 0 and 1 must match the cases in getAdapterContent.
	 */
	final String[] titles = new String[]{"材料包", "成品"};

	@Override
	protected String getTopTitle() {
		return getString(R.string.sgk_market_title);
	}

	@Override
	protected String[] getPageTitles() {
		return titles;
	}

	@Override
	protected Fragment getAdapterContent(int position) {
		BaseMultiFragment instance = null;
		switch (position) {
			case 0:
				instance = new FragmentMarketMaterial();
				break;
			case 1:
				instance = new FragmentMarketProduct();
				break;
		}
		// Hands the fragment the pager and its own index. Only positions 0 and 1 create an
		// instance.
		instance.setPoppyViewRelevance(mViewPager, position);
		return instance;
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onSetListener() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean getTabShouldExpand() {
		return true;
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
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so shake feedback runs only while this screen is
		// resumed.
		XUtils.registerFeedbackShake(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		XUtils.unregisterFeedbackShake();
	}
}

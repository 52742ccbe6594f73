/*
 * Shows the seller's orders in five tabs, each a FragmentSellerOrderManager built with a different
 * status argument. onInitView binds the tab bar and pager, and onInitData needs those views to
 * fill the pager. When a fragment reports a shipped order through onSendGoodSuccess, the activity
 * passes the type on to three of the lists so they refresh. The back arrow routes through onClick
 * to onBackPressed.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.tabmy.fragment.FragmentSellerOrderManager;
import com.selbemex.crafter.widgets.CommonFragmentPageAdapter;

public class ActivitySellerOrderManager extends BaseAppCompatActivity implements FragmentSellerOrderManager.OnFragmentInteractiveListener {

	private TextView mTextLayoutCommonTopTitle;
	private ImageView mIvBack;
	private TabLayout mTl;
	private ViewPager mVp;
	private FragmentSellerOrderManager allFragment;
	private FragmentSellerOrderManager waitSendFragment;
	private FragmentSellerOrderManager hasSendFragment;
	private FragmentSellerOrderManager waitPayFragment;
	private FragmentSellerOrderManager serviceFragment;

	public static void launchActivity(Context context) {
		Intent intent = new Intent(context, ActivitySellerOrderManager.class);
		context.startActivity(intent);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_seller_order_manager;
	}

	@Override
	protected void onInitView() {
		mTextLayoutCommonTopTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
		mTextLayoutCommonTopTitle.setText(getResources().getString(R.string.title_order_manager));
		mIvBack = (ImageView) findViewById(R.id.ivBack);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(this);
		mTl = (TabLayout) findViewById(R.id.tl_order_manager);
		mVp = (ViewPager) findViewById(R.id.vp_order_manager);
		// With five pages and a limit of three per side, the middle tab keeps every page alive.
		// From the first tab, pages 0 to 3 are kept and page 4 may be destroyed and rebuilt later.
		mVp.setOffscreenPageLimit(3);
	}

	@Override
	protected void onAdapterLayout() {
	}

	@Override
	protected void onSetListener() {
	}

	@Override
	protected void onInitData() {
		// Tab labels read all, unpaid, awaiting shipment, shipped and after-sales. Index i labels
		// fragments[i], so both arrays must keep the same order.
		String[] titles = {"全部", "未付款", "待发货", "已发货", "售后"};
		// The all tab passes null instead of a status code; the other tabs pass the codes shown,
		// with "-1" for after-sales.
		allFragment = FragmentSellerOrderManager.newInstance(null);
		waitPayFragment = FragmentSellerOrderManager.newInstance("10");
		waitSendFragment = FragmentSellerOrderManager.newInstance("20");
		hasSendFragment = FragmentSellerOrderManager.newInstance("30");
		serviceFragment = FragmentSellerOrderManager.newInstance("-1");
		Fragment[] fragments = {allFragment, waitPayFragment, waitSendFragment, hasSendFragment, serviceFragment};
		CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), titles, fragments);
		mVp.setAdapter(adapter);
		// TabLayout takes its tabs and labels from the pager's adapter, so the adapter must be set
		// before this call.
		mTl.setupWithViewPager(mVp);
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		if (vId == R.id.ivBack) {
			onBackPressed();
		}
	}

	/**
	 * Only the all, awaiting-shipment and shipped lists are told about the shipment; the unpaid
	 * and after-sales lists are left as they are.
	 */
	@Override
	public void onSendGoodSuccess(String type) {
		allFragment.notifyUI(type);
		waitSendFragment.notifyUI(type);
		hasSendFragment.notifyUI(type);
	}
}

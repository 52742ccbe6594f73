/*
 * Shows a coupon screen with three tabs, one each for unused, used and expired coupons. Every tab
 * is a FragmentCoupon that receives its tab index as the "position" argument. The activity
 * registers with the default EventBus in onInitView and unregisters in onUnRegisterReceiver. While
 * registered, it rewrites the first tab's title from EventBusCouponNum events. The back-to-top
 * icon does no scrolling itself; it posts a bare BaseResponse on the bus and is hidden whenever
 * the pager changes scroll state.
 */
package com.selbemex.crafter.tabmy.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.bean.EventBusCouponNum;
import com.selbemex.crafter.tabmy.fragment.FragmentCoupon;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityCoupon extends BaseActivity {

	private ImageView backTop, leftBack;
	private TabLayout mTabLayout;
	private ProgressWheel mProgressWheel;
	private ViewPager mViewPager;
	/**
	 * The order of these labels fixes each tab's index, and that index is passed to each fragment
	 * as "position". The array length of three is also the page count.
	 */
	private String[] tags = {"未使用", "已使用", "已过期"};

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_coupon;
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	protected void onInitView() {
		// Registration happens in onInitView, so getEventBus can fire as soon as the views exist.
		// The matching unregister call is in onUnRegisterReceiver, not in the empty
		// onRegisterReceiver pair.
		EventBus.getDefault().register(this);
		((TextView) findViewById(R.id.tv_top_title)).setText("优惠券");
		leftBack = (ImageView) findViewById(R.id.iv_left_back);
		backTop = (ImageView) findViewById(R.id.iv_back_top);
		mProgressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		mProgressWheel.setVisibility(View.GONE);
		mTabLayout = (TabLayout) findViewById(R.id.stl_tab_layout);
		mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
	}

	@Override
	protected void onInitData() {
		setFragmentAdapter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_top:
			// Only a new empty BaseResponse is posted to the default bus, so any effect comes from
			// subscribers of that event type.
			EventBus.getDefault().post(new BaseResponse());
			break;
		case R.id.iv_left_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void setBackTopVisible(boolean isShow) {
		backTop.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onSetListener() {
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}

			// Every change of scroll state hides the icon, including the start of a drag, so it
			// never stays visible while the pages move.
			@Override
			public void onPageScrollStateChanged(int state) {
				backTop.setVisibility(View.GONE);
			}
		});
		backTop.setOnClickListener(this);
		leftBack.setOnClickListener(this);
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {
		EventBus.getDefault().unregister(this);
	}

	private void setFragmentAdapter() {
		FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// setupWithViewPager builds the tabs from the adapter's getPageTitle, which means the tab
		// labels come from tags.
		mTabLayout.setupWithViewPager(mViewPager);
		mAdapter.notifyDataSetChanged();
		mViewPager.setCurrentItem(0, true);
		mProgressWheel.setVisibility(View.GONE);
	}

	private class FragmentAdapter extends FragmentPagerAdapter {
		private FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built only when FragmentPagerAdapter has none for that position.
			// The position argument is therefore set once per page, with the value 0, 1 or 2.
			FragmentCoupon fragment = new FragmentCoupon();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tags[position];
		}

		@Override
		public int getCount() {
			return tags.length;
		}
	}

	/**
	 * The first tab's label is replaced with the event's number, so the "unused" title gives way
	 * to whatever getNum returns. This relies on the tabs having already been created in
	 * setFragmentAdapter.
	 */
	@Subscribe
	public void getEventBus(EventBusCouponNum event) {
		TabLayout.Tab tab = mTabLayout.getTabAt(0);
		tab.setText(event.getNum());
	}
}

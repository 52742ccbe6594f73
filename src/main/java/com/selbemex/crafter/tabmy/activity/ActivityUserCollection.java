/*
 * Shows the current user's saved items in four tabs: goods, stores, craft circle and tutorials.
 * onInitView binds the views and reads the user id, and onInitData then passes that id to every
 * fragment except the store list, whose newInstance takes no argument. The back arrow routes
 * through onClick to onBackPressed.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.tabmy.fragment.FragmentUserCollectionCourse;
import com.selbemex.crafter.tabmy.fragment.FragmentUserCollectionGoods;
import com.selbemex.crafter.tabmy.fragment.FragmentUserCollectionSgq;
import com.selbemex.crafter.tabmy.fragment.FragmentUserCollectionStore;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.CommonFragmentPageAdapter;

public class ActivityUserCollection extends BaseAppCompatActivity {

	private ImageView mIvBack;
	private TabLayout mTl;
	private ViewPager mVp;
	private String uId;

	public static void launchActivity(Context context) {
		Intent intent = new Intent(context, ActivityUserCollection.class);
		context.startActivity(intent);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_user_collection;
	}

	@Override
	protected void onInitView() {
		mIvBack = (ImageView) findViewById(R.id.ivBack);
		mIvBack.setVisibility(View.VISIBLE);
		mIvBack.setOnClickListener(this);
		mTl = (TabLayout) findViewById(R.id.tl_order_manager);
		mVp = (ViewPager) findViewById(R.id.vp_order_manager);
		// With four pages, a limit of three per side keeps every page alive once it has been
		// created, since the pages are at most three apart.
		mVp.setOffscreenPageLimit(3);
		// The user id is read only once, when the views are set up, so a login change while this
		// screen is open does not reach the fragments.
		uId = SgkUserInfoUtil.getUserId(this);
	}

	@Override
	protected void onAdapterLayout() {
	}

	@Override
	protected void onSetListener() {
	}

	@Override
	protected void onInitData() {
		// Index i labels fragments[i], so the titles and fragments arrays must keep the same
		// order. The labels are goods, stores, craft circle and tutorials.
		String[] titles = {"商品", "店铺", "手工圈", "教程"};
		Fragment[] fragments = {FragmentUserCollectionGoods.newInstance(uId), FragmentUserCollectionStore
				.newInstance(), FragmentUserCollectionSgq.newInstance(uId,false),
				FragmentUserCollectionCourse.newInstance(uId)};
		CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), titles,
				fragments);
		mVp.setAdapter(adapter);
		// TabLayout builds its tabs from the adapter's page titles, so the adapter is set first.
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
		if(vId == R.id.ivBack){
			onBackPressed();
		}
	}
}

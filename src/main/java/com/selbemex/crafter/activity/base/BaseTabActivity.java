/*
 * Builds a screen with a title bar, a sliding tab strip and a ViewPager of fragments, and leaves
 * the titles and page fragments to subclasses. onInitView reads the titles and finds the views;
 * onInitData then creates a CommonFragmentAdapter that calls back into this class for titles,
 * count and fragments. A page change hides the comment input, if one exists, and tells the
 * selected fragment to restore its pop-up view.
 */
package com.selbemex.crafter.activity.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.selbemex.crafter.R;
import com.selbemex.crafter.adapters.CommonFragmentAdapter;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.interfaces.FragmentAdapterProvider;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 顶部带Tab栏的Activity基类
 */
abstract public class BaseTabActivity extends BaseFragmentActivity implements FragmentAdapterProvider {
	/**
	 * Stays null until onSgqInitView runs; while it is null, page changes skip hiding it.
	 */
	public View layout_comment_input;
	protected TextView mTopTitle = null;
	protected ImageView topLeft;
	protected ImageView topRight;

	protected ViewPager mViewPager = null;
	protected PagerSlidingTabStrip mTab = null;
	protected RelativeLayout rlTab = null;

	protected ImageView iv_pager_activity_base_bottom_back;
	protected ImageView iv_pager_activity_base_bottom_right_one;
	protected ImageView iv_pager_activity_base_bottom_right_two;
	protected RelativeLayout rl_pager_activity_base_bottom;

	protected CommonFragmentAdapter mAdapter = null;
	protected String[] mPageTitles = null;
	/**
	 * Keeps one page on each side of the current one alive in the ViewPager.
	 */
	protected final int PAGE_LIMIT = 1;
	/**
	 * The page shown when the adapter is attached; set it before onInitData or onSgqInitData runs.
	 */
	protected int currentItem = 0;
	protected View viewTitle = null;

	public RelativeLayout rl_sgq_add;
	public View view_sgq_add_shadow;
	public GridView gv_init_cate;
	public TextView tv_init_cate_finish;

	public LoadingView view_loading;
	protected TextView tv_cate_discribtion;
	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_activity_tab_base;
	}

	@Override
	protected void onInitView() {
		viewTitle = this.findViewById(R.id.ll_top);

		rl_sgq_add= (RelativeLayout)findViewById(R.id.rl_sgq_add);
		view_sgq_add_shadow = findViewById(R.id.view_sgq_add_shadow);
		gv_init_cate = (GridView)findViewById(R.id.gv_init_cate);
		tv_init_cate_finish = (TextView)findViewById(R.id.tv_init_cate_finish);

		view_loading = (LoadingView)findViewById(R.id.view_loading);


		// Titles are read here, before onInitData builds the adapter, because getCount and
		// getTitle depend on them.
		mPageTitles = this.getPageTitles();
		tv_cate_discribtion = (TextView)findViewById(R.id.tv_cate_discribtion);
		mTopTitle = (TextView) this.findViewById(R.id.tv_layout_common_top_title);
		topLeft = (ImageView) this.findViewById(R.id.img_layout_common_top_left);
		topLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickLeftImg();
			}
		});

		topRight = (ImageView) this.findViewById(R.id.img_layout_common_top_right);
		topRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The right-hand title button always opens the search screen; subclasses cannot
				// change it through this code.
				Intent i = new Intent(BaseTabActivity.this, ActivityTabSearchNew.class);
				ActivityHandover.startActivity(BaseTabActivity.this, i);
			}
		});
		mTopTitle.setText(getTopTitle());

		rl_pager_activity_base_bottom = (RelativeLayout) findViewById(R.id.rl_pager_activity_base_bottom);
		iv_pager_activity_base_bottom_back = (ImageView) findViewById(R.id.iv_pager_activity_base_bottom_back);
		iv_pager_activity_base_bottom_right_one = (ImageView) findViewById(R.id.iv_pager_activity_base_bottom_right_one);
		iv_pager_activity_base_bottom_right_two = (ImageView) findViewById(R.id.iv_pager_activity_base_bottom_right_two);

		mTab = (PagerSlidingTabStrip) findViewById(R.id.tab_activity_base);
		rlTab = (RelativeLayout) findViewById(R.id.rl_tab_activity_base);
		mTab.setShouldExpand(getTabShouldExpand());
		mTab.setUnderlineColor(getResources().getColor(R.color.sgk_transparent));
		mTab.setIndicatorColor(getResources().getColor(R.color.sgk_black));
		// Tab height is set by XUtils from mContext, which must already be assigned.
		XUtils.setPagerHeight(mTab, mContext);
		mTab.setDividerColor(0);

		mViewPager = (ViewPager) findViewById(R.id.pager_activity_base);
		mViewPager.setOffscreenPageLimit(PAGE_LIMIT);
	}

	@Override
	protected void onInitData() {
		// The adapter takes this activity as its FragmentAdapterProvider, so getTitle, getCount
		// and getItem below supply its pages.
		mAdapter = new CommonFragmentAdapter(this.getSupportFragmentManager(), this);
		mViewPager.setAdapter(mAdapter);
		mTab.setViewPager(mViewPager);
		mViewPager.setCurrentItem(currentItem);
		setPagerListener(null);
	}
	/**
	 * Rebuilds and attaches a fresh adapter, then slides the top bar back into view.
	 */
	protected void onSgqInitData() {
		mAdapter = new CommonFragmentAdapter(this.getSupportFragmentManager(), this);
		mViewPager.setAdapter(mAdapter);
		mTab.setViewPager(mViewPager);
		mViewPager.setCurrentItem(currentItem);
		mAdapter.notifyDataSetChanged();
		resetPoppyView(R.id.ll_top);
	}
	//重置页面显示
	public void resetPoppyView(int popviewid){
		// Does nothing when the id is not found; otherwise, after 500 ms, the view animates back
		// to translationY 0 over 300 ms.
		final View popView=findViewById(popviewid);
		if(null!=popView){
			popView.postDelayed(new Runnable() {
				@Override
				public void run() {
					ViewPropertyAnimator.animate(popView).setDuration(300).translationY(0);
				}
			}, 500);
		}
	}
	protected void onSgqInitView() {
		// Looks in the parent activity's window, so it only finds the input when this activity is
		// embedded in a parent.
		layout_comment_input = this.getParent().getWindow().getDecorView().findViewById(R.id.layout_comment_input);
	}

	@Override
	public String getTitle(int position) {
		// Position must be below the number of titles; with no titles, getCount returns 0 and no
		// position is asked for.
		return mPageTitles == null ? null : mPageTitles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return getAdapterContent(position);
	}

	@Override
	public int getCount() {
		return mPageTitles == null ? 0 : mPageTitles.length;
	}

	protected abstract Fragment getAdapterContent(int position);

	protected abstract String getTopTitle();

	protected abstract boolean getTabShouldExpand();

	protected abstract String[] getPageTitles();

	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	PopupWindow mPopWindowPublish;

	private void onClickLeftImg() {
		mPopWindowPublish = AlertPopupWindowUtil.showPopMenuPublish(mContext, false);
		// The menu opens below top_title, shifted by dip2px values: if these give 10 for 5 and 30
		// for 15, a 96-pixel title gives offsets x = 30 and y = 106.
		int yoffsize = findViewById(R.id.top_title).getHeight() + DensityUtil.dip2px(mContext, 5);
		int xoffsize = DensityUtil.dip2px(mContext, 15);
		mPopWindowPublish.showAtLocation((View) findViewById(R.id.top_title), Gravity.NO_GRAVITY, xoffsize, yoffsize);
	}
	/**
	 * Parses milliseconds since the epoch and formats the date in the default time zone; a
	 * non-numeric string throws NumberFormatException.
	 */
	public static String msecToDate(String msec) {
		long msec1 = Long.parseLong(msec);
		Date date = new Date(msec1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}
	public void setPagerListener(final PageSelect listener) {
		// The listener is set on the tab strip, which watches the pager it is bound to; onInitData
		// passes null, so only the built-in steps run.
		mTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int item) {
				if (listener != null)
					listener.onSelect(item);
				if (layout_comment_input != null)
					layout_comment_input.setVisibility(View.GONE);

				recoverPopViewStatus(item);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	protected void recoverPopViewStatus(int position) {
		// instantiateItem returns the fragment the adapter already holds for that position, or
		// creates one; every fragment from getAdapterContent must be a BaseMultiFragment for this
		// cast to hold.
		BaseMultiFragment fg = (BaseMultiFragment)mAdapter.instantiateItem(mViewPager, position);
		if(fg != null) {
			fg.recoverPopViewStatus();
		}
	}

	/**
	 * Callback for subclasses that need to know which page index was selected.
	 */
	public interface PageSelect {
		void onSelect(int item);
	}
}

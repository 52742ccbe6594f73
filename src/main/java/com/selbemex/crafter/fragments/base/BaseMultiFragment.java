/*
 * Base for fragments that host several child pages. It stores the ViewPager and page index so that
 * a PoppyViewHelper set by a subclass is linked now if present and linked again on every start. It
 * can also scroll the subclass's scrollable view back to the top.
 */
package com.selbemex.crafter.fragments.base;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;

/**
 * 该类用于包含多个子fragments的fragment的基类
 * 
 */
public abstract class BaseMultiFragment extends BaseFragment {
	protected PoppyViewHelper poppyViewHelper;
	/**
	 * A value of -1 means setPoppyViewRelevance has not been called yet.
	 */
	private int mIndex = -1;
	private ViewPager mViewPager;
	public void recoverPopViewStatus() {
		if (poppyViewHelper != null)
			poppyViewHelper.recoverPopViewStatus();
	}

	/**
	 * 记录并设置PoppyView与ViewPager及索引的关联
	 */
	public void setPoppyViewRelevance(ViewPager target, int index) {
		mIndex = index;
		mViewPager = target;
		if (poppyViewHelper != null)
			poppyViewHelper.setRelevance(index, target);
	}
	

	/**
	 * 返回当前鞥滚动的view 如ScrollView,ListView,GridView等，该方法主要用于返回顶部
	 */
	public abstract View getScrollAbleView();

	@Override
	public void onStart() {
		// Reapplying the stored relevance covers a helper that was created after
		// setPoppyViewRelevance ran.
		if (poppyViewHelper != null)
			poppyViewHelper.setRelevance(mIndex, mViewPager);
		super.onStart();
	}

	/** 可滚动视图返回顶部*/
	public void scrollToTop(){
		try {
			View v = getScrollAbleView();
			
			if(v == null){
				return;
			}
			 
			// Only ListView and ScrollView are handled; any other view type is left unscrolled.
			if(v instanceof ListView){
				final ListView mListView = (ListView) v;
				// Posting defers the scroll until pending layout passes are done.
				mListView.post(new Runnable() {
			        @Override
			        public void run() {
			            mListView.smoothScrollToPosition(0);
			        }
			    });
			}else if(v instanceof ScrollView){
				final ScrollView mScrollView = (ScrollView) v;
				mScrollView.post(new Runnable() {
			        @Override
			        public void run() {
			            mScrollView.smoothScrollTo(0, 0);
			        }
			    });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

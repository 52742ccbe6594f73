/*
 * A horizontally scrolling row of TextView tabs built from the page titles of a ViewPager's
 * adapter. setViewPager clears the row, registers InternalViewPagerListener on the pager and adds
 * one tab per page. Tapping a tab selects its page, and the listener then marks the matching tab
 * as selected and scrolls it to the centre. A listener set through setOnPageChangeListener
 * receives every pager event after this internal handling. The pager needs its adapter before
 * setViewPager is called, and the tabs are not rebuilt when the adapter's pages change later.
 */
package com.selbemex.crafter.widgets.smarttablayout;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的横向标签条：标题来自适配器，点击标签切页，选中的标签滚到中间
 */
public class SmartTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private int tabPaddingPx;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to at least the view's width when the tabs are narrower than the
        // view.
        setFillViewport(true);
        // Converts 12dp to pixels; at density 3.0, each tab gets 36px of padding on the left and
        // on the right.
        tabPaddingPx = (int) (12 * getResources().getDisplayMetrics().density);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed even when the new pager is null, which leaves the strip empty.
        tabStrip.removeAllViews();
        this.viewPager = viewPager;
        // Without an adapter, no listener is attached and no tabs are created.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setPadding(tabPaddingPx, 0, tabPaddingPx, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // Marks the tab for the pager's current page, so the first state is right without
            // waiting for a page change.
            tab.setSelected(i == viewPager.getCurrentItem());
        }
    }

    /** 第 position 个标签，没有时为 null */
    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setSelected(i == position);
            }
            View tab = tabStrip.getChildAt(position);
            // Centres the tab. For a scroll view 1080px wide and a tab 200px wide at left 900, the
            // target is 900 - 440 = 460. HorizontalScrollView clamps targets that fall outside its
            // scroll range.
            if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            if (viewPagerPageChangeListener != null) viewPagerPageChangeListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPagerPageChangeListener != null) viewPagerPageChangeListener.onPageScrollStateChanged(state);
        }
    }
}

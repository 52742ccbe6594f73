/*
 * A horizontally scrolling row of text tabs bound to a ViewPager, with an indicator bar drawn
 * under the current tab. setViewPager registers a PageListener and builds one TextView per adapter
 * page. From then on, the listener writes currentPosition and currentPositionOffset, onDraw reads
 * them to place the bar, and onPageSelected restyles the tabs and scrolls the chosen one toward
 * the centre. notifyDataSetChanged reads the pager, so it must run only after setViewPager.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 与ViewPager联动的标签导航条：标题来自适配器的 getPageTitle，选中项下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    public interface TabClickListener {
        void onTabClickListener(int position);
    }

    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private TabClickListener tabClickListener;
    /**
     * The page the indicator starts from, and how far (0 to 1) it has moved toward the next page.
     * PageListener writes both; onDraw and updateTabStyles read them.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private boolean shouldExpand;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int textSize;
    private int textColor = 0xFF666666;
    private final Paint rectPaint = new Paint();
    private final Paint dividerPaint = new Paint();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // fillViewport stretches the tab row to at least the strip's width, so weighted tabs have
        // room to divide.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default. This turns it on so the indicator, underline and
        // dividers are drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        // Defaults are converted from dp and sp. At density 2 the indicator is 6px, the underline
        // 2px and the tab padding 32px.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(1);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PageListener());
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch, so text set through updaTab is replaced by the adapter's
        // titles.
        tabsContainer.removeAllViews();
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // A null title becomes an empty tab rather than being skipped, which keeps each tab
            // index equal to its page index.
            addTab(i, title == null ? "" : title);
        }
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager is asked to change page before tabClickListener hears of the click.
                // Clicking the tab that is already selected still reaches the listener.
                pager.setCurrentItem(position);
                if (tabClickListener != null) tabClickListener.onTabClickListener(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // With shouldExpand, each tab gets width 0 and weight 1, so the row is split equally.
        // Otherwise each tab wraps its text plus tabPadding on both sides.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // The selected tab's text uses indicatorColor and the rest use textColor. setSelected
            // mirrors the choice in each view's selected state.
            tab.setTextColor(i == currentPosition ? indicatorColor : textColor);
            tab.setSelected(i == currentPosition);
        }
    }

    /** 更新某个标签的文字（如带数量的标题） */
    public void updaTab(int position, CharSequence title) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        // getChildAt gives null for a position with no tab, and this method turns that into an
        // exception; getTabAt returns the null instead.
        if (tab == null) throw new IndexOutOfBoundsException("tab " + position);
        tab.setText(title);
    }

    public TextView getTabAt(int position) {
        return (TextView) tabsContainer.getChildAt(position);
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tab exists.
        if (isInEditMode() || tabsContainer.getChildCount() == 0) return;
        final int height = getHeight();
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe the bar blends toward the next tab by the offset. For example, tab
        // 0..100, next 100..250 and offset 0.4 give left 0.4*100+0.6*0=40 and right
        // 0.4*250+0.6*100=160. The last tab has no next tab, so the bar stays on it.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        // All three decorations are measured up from the bottom edge. The underline spans the
        // whole tab row, not just the visible part.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // One divider after every tab except the last, inset by dividerPadding at top and bottom.
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a scroll, position is the left page and the offset runs from 0 toward 1 as
            // the right page comes in. Only the bar is redrawn here; text styles change in
            // onPageSelected.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) delegatePageListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            // Centres the tab in the strip. For example, a 400-wide strip and a tab at 500 that is
            // 100 wide give scrollX 350, so the tab shows at 150..250.
            if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            invalidate();
            if (delegatePageListener != null) delegatePageListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // The tabs are restyled as well, because the selected tab's text uses this colour.
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // The width mode is fixed in each tab's LayoutParams when the tab is added, so the tabs
        // are rebuilt. Before setViewPager, the flag just waits for the first build.
        if (pager != null) notifyDataSetChanged();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        // A value of 0 means unset here and falls back to gray.
        this.textColor = textColor == 0 ? Color.GRAY : textColor;
        updateTabStyles();
    }
}

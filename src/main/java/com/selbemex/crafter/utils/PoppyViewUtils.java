/*
 * Attaches a PoppyViewHelper to a ListView so that a top bar, found by id, hides and returns with
 * scrolling. It also adds an empty list header that keeps the bar from covering the first row, and
 * a layout listener resizes that header to the bar's overlap on every pass.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;

/**
 * 列表上方随滚动收起的顶部栏
 */
public class PoppyViewUtils {
    public static PoppyViewHelper initSlideTopViewByListView(Activity activity, final ListView listView, int topViewId) {
        PoppyViewHelper helper = new PoppyViewHelper(activity, PoppyViewHelper.PoppyViewPosition.TOP);
        // 片段里的列表尚未挂到页面上时，从列表所在的视图树里找顶部栏
        android.view.View top = listView.getRootView().findViewById(topViewId);
        // Falls back to the activity's views when the list's own tree has no such view. bar may
        // still be null, and the header then stays at 0.
        final View bar = top != null ? top : activity.findViewById(topViewId);
        helper.setmPoppyView(bar);
        helper.createPoppyViewOnListView(listView);
        // 列表头部：顶部栏浮在列表上时留出它的位置；点击位置从它之后算起（数据第一行为1）
        final View header = new View(activity);
        header.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so taps on the header are ignored.
        listView.addHeaderView(header, null, false);
        // Runs on every layout pass and is never removed, so the header follows changes in the
        // bar's size or visibility.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int cover = 0;
                if (bar != null && bar.isShown()) {
                    int[] barAt = new int[2], listAt = new int[2];
                    bar.getLocationInWindow(barAt);
                    listView.getLocationInWindow(listAt);
                    // getLocationInWindow includes translation, so subtracting translationY
                    // measures the bar's resting position. A bar at y 100 that is 120 high, over a
                    // list at y 100, gives 120 whether or not the bar is slid away.
                    cover = Math.max(0, barAt[1] - (int) bar.getTranslationY() + bar.getHeight() - listAt[1]);
                }
                // Only a changed height triggers a new layout, which keeps the listener from
                // looping.
                if (header.getLayoutParams().height != cover) {
                    header.getLayoutParams().height = cover;
                    header.requestLayout();
                }
            }
        });
        return helper;
    }
}

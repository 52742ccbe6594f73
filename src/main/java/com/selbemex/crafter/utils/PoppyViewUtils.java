package com.selbemex.crafter.utils;

import android.app.Activity;
import android.widget.ListView;

import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;

/**
 * 列表上方随滚动收起的顶部栏
 */
public class PoppyViewUtils {
    public static PoppyViewHelper initSlideTopViewByListView(Activity activity, ListView listView, int topViewId) {
        PoppyViewHelper helper = new PoppyViewHelper(activity, PoppyViewHelper.PoppyViewPosition.TOP);
        // 片段里的列表尚未挂到页面上时，从列表所在的视图树里找顶部栏
        android.view.View top = listView.getRootView().findViewById(topViewId);
        helper.setmPoppyView(top != null ? top : activity.findViewById(topViewId));
        helper.createPoppyViewOnListView(listView);
        return helper;
    }
}

/*
 * Builds placeholder views that a list shows when its adapter has no items. Both methods add the
 * placeholder to the list's parent ViewGroup and then register it with setEmptyView, so the list
 * controls its visibility. The first builds a styled TextView and returns it; the second inflates
 * a layout and sets its message.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selbemex.crafter.R;

public class ListViewEmptyUtil {

    /**
     * ListView设置空View
     */
    public static TextView setListEmptyView(final Context ctx, ListView listView, int tv,
                                            boolean empty) {
        TextView textView = new TextView(ctx);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(tv);
        textView.setTextColor(ctx.getResources().getColor(R.color.text_color));
        textView.setTextSize(16);
        // When empty is true the text is centred both ways; when false it stays horizontally
        // centred but sits at the bottom.
        if (empty == true) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
        // Starts hidden; once registered as the empty view, the list shows it only while the
        // adapter is empty.
        textView.setVisibility(View.GONE);
        // 空View要加到ListView的父容器中
        ((ViewGroup) listView.getParent()).addView(textView);
        // The list must already have a ViewGroup parent, otherwise the cast or addView above fails
        // before this runs.
        listView.setEmptyView(textView);
        return textView;
    }

    /**
     * 设置PullToRefreshListView空布局
     */
    public static void setPullToRefreshListViewEmptyLayout(final Context ctx, PullToRefreshListView listView,
                                                           int tv,
                                                           boolean empty) {

        // Inflating with a null parent skips the XML root's layout params, so match_parent params
        // are set explicitly next.
        View view = LayoutInflater.from(ctx).inflate(R.layout.sgk_order_list_empty, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ((TextView) view.findViewById(R.id.tv_order_empty)).setText(tv);
        ((ViewGroup) listView.getParent()).addView(view);
        listView.setEmptyView(view);
    }
}

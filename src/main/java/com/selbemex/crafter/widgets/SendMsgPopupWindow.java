/*
 * Popup window that shows an inflated layout full width along the bottom of its anchor area. It
 * can show or hide a title view found by resource name.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 底部弹出的输入发送框，内容为传入的布局
 */
public class SendMsgPopupWindow extends PopupWindow {
    private final View contentView;
    /**
     * Only records the choice; the constructor leaves the title as the layout defines it.
     */
    private boolean showTitle = true;

    public SendMsgPopupWindow(Context context, int layoutId) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background is a fully transparent drawable, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    /** 是否显示输入框上方的标题栏（布局中 id 为 tv_title 的视图） */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        // The id is resolved by name in the app package at runtime; 0 means no such id exists, and
        // then nothing is changed.
        int titleId = contentView.getResources().getIdentifier("tv_title", "id", contentView.getContext().getPackageName());
        View title = titleId == 0 ? null : contentView.findViewById(titleId);
        if (title != null) title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }

    public boolean isShowTitle() {
        return showTitle;
    }
}

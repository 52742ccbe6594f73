/*
 * Title bar built in code: a square back button on the left and a centered title that stays hidden
 * until a caller shows it. Both views are public fields for callers to fill.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * SDK 页面的标题栏: 左侧返回按钮, 中间标题
 */
public class TopBarView extends FrameLayout {

    public ImageView leftButton;
    public TextView titleView;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp in pixels; at density 2.0 this is 96, used for the minimum height and for the
        // button's width and height.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        leftButton = new ImageView(context);
        leftButton.setImageResource(android.R.drawable.ic_menu_revert);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftButton, new LayoutParams(height, height, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        // parseColor gives an opaque dark gray.
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A GONE view takes no space, so the bar shows only the button until a caller sets text
        // and visibility.
        titleView.setVisibility(GONE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

/*
 * LinearLayout that measures itself with a height spec taken from its width constraint, so that
 * with an exact width the height matches it and the box is square.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenneno.load.systemutils.DeviceUtil;

/**
 * 正方形容器，框架为主体，宽度屏幕宽度。
 */
public class CustomSquareView extends LinearLayout {

    public CustomSquareView(Context context) {
        super(context);
        init();
    }

    public CustomSquareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSquareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Despite its name, this holds the mode of the width spec, and it is reused for the height
        // spec below.
        int heightMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // When the size equals MATCH_PARENT, the height spec is built instead from the width
        // returned by DeviceUtil.getScreenWidth, keeping the width's mode.
        if(width == ViewGroup.LayoutParams.MATCH_PARENT){
            int w = DeviceUtil.getScreenWidth(getContext());
            int width_measuredSpec = View.MeasureSpec.makeMeasureSpec(w, heightMode);
            super.onMeasure(widthMeasureSpec, width_measuredSpec);
        } else {
            // Otherwise the width spec is passed as the height spec too; for example, EXACTLY
            // 720px wide gives EXACTLY 720px tall.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}

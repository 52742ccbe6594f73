/*
 * RelativeLayout that posts a ResizeTask, holding itself and the new width and height, through
 * ThreadHelper on every size change. attachHelper builds a SizeChangeHelper over the given main
 * layout and activity and keeps it in sizeHelper, replacing any earlier one.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.liveinteract.ui.SizeChangeHelper;

public class LivingRelativity extends RelativeLayout  {


    public LivingRelativity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LivingRelativity(Context context) {
        super(context);
    }

    SizeChangeHelper sizeHelper;

    public void attachHelper(Activity context,View mainLayout){
        sizeHelper = new SizeChangeHelper(mainLayout,context,null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the new w and h reach the task; oldw and oldh are dropped.
        ThreadHelper.runOnUiThread(new ResizeTask(this,w,h));

    }
}

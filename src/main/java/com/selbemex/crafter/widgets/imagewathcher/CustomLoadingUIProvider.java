/*
 * Provides the image viewer's loading indicator: an ImageView holding an animation drawable. start
 * shows the view and then runs the frame animation, and stop halts the animation before hiding the
 * view.
 */
package com.selbemex.crafter.widgets.imagewathcher;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selbemex.crafter.R;

/**
 * des： 自定义loading样式
 */
public class CustomLoadingUIProvider implements ImageWatcher.LoadingUIProvider {

    /**
     * One params object, built once and handed to every view that initialView creates.
     */
    private final FrameLayout.LayoutParams lpCenterInParent;

    public CustomLoadingUIProvider() {
        this.lpCenterInParent = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View initialView(Context context) {
        ImageView loadingView = new ImageView(context);
        lpCenterInParent.gravity = Gravity.CENTER;

        loadingView.setLayoutParams(lpCenterInParent);
        loadingView.setImageResource(R.drawable.dice_action);
        return loadingView;
    }

    @Override
    public void start(View loadingView) {
        // start and stop cast the view's drawable to AnimationDrawable, so they expect a view made
        // by initialView with that resource.
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ((ImageView) loadingView).getDrawable()).start();
    }

    @Override
    public void stop(View loadingView) {
        ((AnimationDrawable) ((ImageView) loadingView).getDrawable()).stop();
        loadingView.setVisibility(View.GONE);
    }
}

/*
 * Supplies a dot page indicator to the image viewer. initialView builds an IndicatorView pinned to
 * the bottom centre and clears initLayout; the first onPageChanged after that builds one dot per
 * image, and later calls only move the highlight. The flag and the view are shared between the two
 * methods, so initialView must run before onPageChanged.
 */
package com.selbemex.crafter.widgets.imagewathcher;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.selbemex.crafter.R;

import java.util.List;

/**
 * des： 自定义点点的图片浏览指示器
 */
public class CustomDotIndexProvider implements ImageWatcher.IndexProvider {

    /**
     * False until the first page change after initialView; it decides between rebuilding the dots
     * and just re-selecting one.
     */
    private boolean initLayout;
    private IndicatorView indicatorView;

    @Override
    public View initialView(Context context) {
        FrameLayout.LayoutParams lpCenterInParent = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCenterInParent.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        indicatorView = new IndicatorView(context);
        indicatorView.setLayoutParams(lpCenterInParent);

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // A 20dp bottom margin in pixels, rounded by adding 0.5 before truncating: at density 3
        // that is 60.5, so 60 px. The params object is already set on the view, so changing it
        // here still takes effect.
        lpCenterInParent.setMargins(0, 0, 0, (int) (20 * dm.density + 0.5));

        initLayout = false;
        return indicatorView;
    }

    @Override
    public void onPageChanged(ImageWatcher imageWatcher, int position, List<String> uriList) {
        if (!initLayout) {
            initLayout = true;
            // The gray drawable marks unselected dots and the yellow one the current page, in the
            // same order in both branches.
            indicatorView.reset(uriList.size(), position, R.drawable.b_gray_dcdcdc_oval, R.drawable.b_yellow_ffb100_oval);
        } else {
            indicatorView.select(position, R.drawable.b_gray_dcdcdc_oval, R.drawable.b_yellow_ffb100_oval);
        }
    }
}

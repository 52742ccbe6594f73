/*
 * A horizontal row of dot images marking which image is shown. reset rebuilds the dots for a count
 * and a selected index, and select then only swaps drawables. Dot size, gap and left padding all
 * share one pixel value derived from dp.
 */
package com.selbemex.crafter.widgets.imagewathcher;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * des：scroll浏览图片的指示器
 */
public class IndicatorView extends LinearLayout {

    private final List<ImageView> dotList = new ArrayList<>();

    /**
     * 6dp in pixels: at density 2 that is 12.5, truncated to 12 px. It is used as dot width,
     * height, right margin and left padding.
     */
    private final int size;

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        this.size = (int) (6f * dm.density + 0.5);
        setPadding(size, 0, 0, 0);
    }

    public IndicatorView(Context context) {
        this(context, null);
    }

    /**
     * The parameter size shadows the field, hence this.size for dot dimensions; res1 is the normal
     * dot and res2 the selected one.
     */
    public void reset(int size, int index, int res1, int res2) {
        if (size < 0) {
            size = 0;
        }
        if (index > size) {
            index = size;
        }
        dotList.clear();
        removeAllViewsInLayout();

        // One image or none gets no dots; the list stays empty, so select then returns at once.
        if (size > 1) {
            LinearLayout.LayoutParams lp1 = new LayoutParams(this.size, this.size);
            lp1.setMargins(0, 0, this.size, 0);

            for (int i = 0; i < size; ++i) {
                ImageView iv = new ImageView(getContext());
                iv.setLayoutParams(lp1);
                iv.setImageResource(i == index ? res2 : res1);
                dotList.add(iv);
                addView(iv);
            }
        }
    }

    public void select(int index, int res1, int res2) {
        if (dotList.size() == 0) {
            return;
        }
        // Wraps indexes past the end, e.g. index 7 with 5 dots selects dot 2.
        index = index % dotList.size();
        for (int i = 0; i < dotList.size(); i++) {
            dotList.get(i).setImageResource(i == index ? res2 : res1);
        }
    }
}

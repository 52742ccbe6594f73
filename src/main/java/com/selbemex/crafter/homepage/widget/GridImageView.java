/*
 * Shows up to maxChildCount images. fill rebuilds one ImageView per URL and starts loading each
 * one. onMeasure sizes the children either as one image scaled to a given aspect ratio or as
 * square cells, three per row, with a fixed gap. onLayout places each child by its column and row
 * index. setSingleImg sets singleWidth and singleHeight before filling and setImgs clears them,
 * and this choice selects the single-image branch. A click reports the tapped index and a copy of
 * the current URL list.
 */
package com.selbemex.crafter.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业图片九宫格：一张图时按图片宽高比显示（最宽为控件宽度的 2/3），多张时每行三张方图；
 * 点击某张图时把下标和整组图片交给 ClickCallback。
 */
public class GridImageView extends ViewGroup {

    private static final int COLUMNS = 3;

    /**
     * URLs currently shown, capped at maxChildCount and rebuilt on every fill.
     */
    private final List<String> imgs = new ArrayList<>();
    private int maxChildCount = 9;
    private int gap;
    private int singleWidth;
    private int singleHeight;
    private ClickCallback clickCallback;

    public interface ClickCallback {
        void callback(int index, List<String> pics);
    }

    public GridImageView(Context context) {
        this(context, null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp gap converted to pixels, e.g. 12 px at density 3.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /** 最多显示的图片数 */
    public void setMaxChildCount(int maxChildCount) {
        // Takes effect only on the next fill; the current children stay as they are.
        this.maxChildCount = maxChildCount;
    }

    /** 一张图，按给出的原图宽高排版 */
    public void setSingleImg(Context context, String url, int width, int height) {
        singleWidth = width;
        singleHeight = height;
        List<String> one = new ArrayList<>();
        one.add(url);
        fill(context, one);
    }

    /** 多张图，每行三张 */
    public void setImgs(Context context, List<String> urls) {
        // Zero sizes keep onMeasure out of the single-image branch even when the list holds one
        // URL.
        singleWidth = 0;
        singleHeight = 0;
        fill(context, urls);
    }

    private void fill(Context context, List<String> urls) {
        imgs.clear();
        // Extra URLs past maxChildCount are dropped; an empty list leaves no children.
        for (int i = 0; i < urls.size() && i < maxChildCount; i++) {
            imgs.add(urls.get(i));
        }
        // Old views are removed before new ones are added, so child indexes line up with imgs.
        removeAllViews();
        for (int i = 0; i < imgs.size(); i++) {
            final int index = i;
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallback != null) {
                        // The callback gets a copy, so a later fill does not change the list it
                        // holds.
                        clickCallback.callback(index, new ArrayList<>(imgs));
                    }
                }
            });
            addView(iv);
            GlideUtils.loadImageBgGrey(context, imgs.get(i), iv);
        }
        // The child count or the mode may have changed, and either changes the measured height.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count == 1 && singleWidth > 0 && singleHeight > 0) {
            // Example: width 900 and a 1200x800 image give w = min(600, 1200) = 600 and h =
            // 600*800/1200 = 400. An image narrower than two thirds of the width keeps its own
            // width.
            int w = Math.min(width * 2 / 3, singleWidth);
            int h = w * singleHeight / singleWidth;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (count > 0) {
            // Example: width 900 and gap 12 give a cell of (900 - 24) / 3 = 292.
            int cell = (width - gap * (COLUMNS - 1)) / COLUMNS;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // Rows round up, so 4 images take 2 rows and a height of 2*292 + 12 = 596.
            int rows = (count + COLUMNS - 1) / COLUMNS;
            height = rows * cell + (rows - 1) * gap;
        }
        // The measured width is always the spec size, whatever the spec mode; the height is 0 when
        // there are no children.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The position comes from the child's index and its own measured size, so a single
            // image sits at the top-left corner.
            int left = (i % COLUMNS) * (w + gap);
            int top = (i / COLUMNS) * (h + gap);
            child.layout(left, top, left + w, top + h);
        }
    }
}

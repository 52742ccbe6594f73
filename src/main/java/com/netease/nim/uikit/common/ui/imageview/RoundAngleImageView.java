/*
 * Image view that clips its drawing to a rectangle with 9-pixel rounded corners, and loads images
 * from a path with Glide, centre-cropped. onLayout caches the size that onDraw uses to build the
 * clip path.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class RoundAngleImageView extends AppCompatImageView {
    float width, height;

    public RoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Canvas.clipPath is not supported on hardware-accelerated canvases before API 18, so
        // older devices draw this view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Both stay 0 until the first layout, so nothing is clipped before then.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A view narrower than 9 px, or 9 px tall or less, skips clipping and draws square. The
        // radius is in raw pixels, not dp.
        if (width >= 9 && height > 9) {
            Path path = new Path();
            //四个圆角 左上 右上 右下 左下
            path.moveTo(9, 0);
            path.lineTo(width - 9, 0);
            // Each quadTo uses the true corner as its control point and curves from 9 px before it
            // to 9 px past it. For example, a 100×60 view runs straight from (9,0) to (91,0), then
            // curves to (100,9).
            path.quadTo(width, 0, width, 9);
            path.lineTo(width, height - 9);
            path.quadTo(width, height, width - 9, height);
            path.lineTo(9, height);
            path.quadTo(0, height, 0, height - 9);
            path.lineTo(0, 9);
            path.quadTo(0, 0, 9, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * 加载图片
     *
     * @param value 网络路径
     */
    public void setImagePath(String value) {
        RequestOptions options = new RequestOptions().centerCrop();
        // Glide binds the request to this view and replaces any earlier load into it.
        Glide.with(this).load(value).apply(options).into(this);
    }
}

/*
 * Clips the normal ImageView drawing to an oval or to a rectangle with separate corner radii.
 * Setters store the shape in radii and isOval and call invalidate. onDraw then builds a clip path
 * from the current view size and runs the ImageView drawing inside it.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角/圆形图片：按四个角的半径（或椭圆）裁剪后绘制
 */
public class RoundedImageView extends AppCompatImageView {
    /** 左上、右上、右下、左下的圆角半径(px) */
    private final float[] radii = new float[4];
    /**
     * When true, the oval clip is used and the radii are ignored.
     */
    private boolean isOval;
    /**
     * Kept as fields and reset in onDraw, so each frame allocates no new path or rectangle.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Every bitmap goes through RoundedDrawable, so toBitmap can recover it later; null clears
        // the image.
        setImageDrawable(bm == null ? null : new RoundedDrawable(getResources(), bm));
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[2] = bottomRight;
        radii[3] = bottomLeft;
        invalidate();
    }

    public float getCornerRadius() {
        // Reports the largest of the four radii, e.g. 4, 8, 0, 2 gives 8.
        return Math.max(Math.max(radii[0], radii[1]), Math.max(radii[2], radii[3]));
    }

    public float[] getCornerRadii() {
        // Returns a copy, so callers cannot change the radii without setCornerRadius and its
        // invalidate.
        return radii.clone();
    }

    public void setOval(boolean oval) {
        isOval = oval;
        invalidate();
    }

    public boolean isOval() {
        return isOval;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no oval and all radii at 0, or a zero-sized view, drawing is left to ImageView
        // without any clip.
        boolean round = isOval || radii[0] > 0 || radii[1] > 0 || radii[2] > 0 || radii[3] > 0;
        if (!round || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (isOval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and a y radius per corner, so each radius is written twice,
            // for circular corners.
            clipPath.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        }
        // Saving and restoring keeps the clip from reaching whatever the canvas draws after this
        // view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

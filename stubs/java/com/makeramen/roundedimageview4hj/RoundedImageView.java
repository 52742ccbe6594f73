// Stand-in for RoundedImageView (com.makeramen, the "4hj" copy; not served): an ImageView drawn as a circle
// when oval, otherwise with rounded corners.
package com.makeramen.roundedimageview4hj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {
    private float cornerRadius;
    private boolean oval;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only riv_oval is read from XML. The library's corner radius, border and tile-mode
            // attributes have no effect here, so a radius must come from setCornerRadius.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("riv_oval".equals(attrs.getAttributeName(i))) oval = attrs.getAttributeBooleanValue(i, false);
            }
        }
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if ((!oval && cornerRadius <= 0) || getWidth() == 0) {
            super.onDraw(canvas);
            return;
        }
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (oval) path.addOval(rect, Path.Direction.CW);
        else path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}

/*
 * Custom view that fills a rounded rectangle with a configured background color and draws one line
 * of title text on top of it. The text is left-aligned at the left padding and centered
 * vertically. The constructor reads the XML attributes and sizes the shared title paint; onMeasure
 * reuses that paint to fit the view to the text along any dimension that is not fixed; onDraw
 * paints the background and then the text. The setters only store values.
 */
package com.selbemex.crafter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.selbemex.crafter.R;

public class ColorTextView extends View {
    //绘制圆角的大小
    public int mCornerSize;
    //画笔
    private Paint mtitlePaint;
    //标题字体信息
    private String mTitleText;
    private int mTitleTextColor;
    private int mTitleTextSize;
    //记录标题范围
    private Rect mtitleBound;
    /**
     * Fill of the rounded background; it stays 0, which is fully transparent, when the attribute
     * is not set.
     */
    private int ctvBackgroundColor;

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("NonConstantResourceId")
    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 从自定义属性中读取用户设置的值
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorTextView, defStyleAttr, 0);

        // getIndexCount counts only the attributes actually given, so unset ones are never visited
        // and their fields keep the Java default of zero rather than the fallback passed to each
        // getter; for example, an unset title size leaves mTitleTextSize at 0.
        int indexCount = array.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            // The case labels are positions within R.styleable.ColorTextView, so reordering that
            // styleable's attributes changes which field receives each value.
            switch (index) {
                case 0://这里将用户设置的背景色赋值给ctvBackgroundColor
                    ctvBackgroundColor = array.getColor(index, Color.WHITE);
                    break;
                case 1://圆角大小
                    // Read as a plain integer, so onDraw uses it as a radius in raw pixels.
                    mCornerSize = array.getInteger(index, 2);
                    break;
                case 2://标题文字
                    mTitleText = array.getString(index);
                    break;
                case 3://标题颜色
                    mTitleTextColor = array.getColor (index, Color.BLACK);
                    break;
                case 4://标题字号
                    // The fallback is 9sp converted to pixels with the current display metrics.
                    mTitleTextSize = array.getDimensionPixelSize(index,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,9,getResources().getDisplayMetrics()));
                    break;
            }

        }
        array.recycle();
        // Empty text keeps length(), getTextBounds and drawText from getting null.
        if (mTitleText == null) {
            mTitleText = "";
        }
        mtitlePaint = new Paint();
        mtitlePaint.setTextSize ( mTitleTextSize );
        mtitleBound = new Rect();
        mtitlePaint.getTextBounds(mTitleText, 0, mTitleText.length (),mtitleBound);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSiza =  MeasureSpec.getSize(widthMeasureSpec);
        int heightpMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widht ;
        int height ;
        /**
         * 不是精确模式
         */
        if(widthMode != MeasureSpec.EXACTLY){
            /**
             * 设置宽、高
             * 需要注意的是：调用paint.getTextBounds(mTitleText,0,mTitleText.length,bounds)之前需要先paint.setTextSize(num)，字体大小才会生效
             * 根据文字的宽高来设置宽高
             */

            mtitlePaint.setTextSize ( mTitleTextSize );
            // Recomputing the bounds here picks up text changed through the setters after
            // construction.
            mtitlePaint.getTextBounds(mTitleText,0,mTitleText.length (),mtitleBound);
            // Example: padding of 8 and 8 around a text width of 40 gives 56; a spec size of 50
            // cuts it to 50.
            widht = getPaddingLeft() + mtitleBound.width() + getPaddingRight();
            if(widht > widthSiza){
                widht = widthSiza;//宽度不超过父布局给定的宽度
            }
        }else {
            widht = widthSiza;
        }
        if(heightpMode != MeasureSpec.EXACTLY){
            mtitlePaint.setTextSize ( mTitleTextSize );
            mtitlePaint.getTextBounds(mTitleText,0,mTitleText.length (),mtitleBound);
            height  = getPaddingTop() + mtitleBound.height() + getPaddingBottom();
            if(height > heightSize){
                height = heightSize;
            }
        }else {
            height = heightSize;
        }
        setMeasuredDimension(widht,height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //画圆角背景
        Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setColor(ctvBackgroundColor);
        //矩形区域
        RectF mRectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(mRectF, mCornerSize, mCornerSize, mPaint);

        //画标题
        mtitlePaint.setColor(mTitleTextColor);
        //解决draw text的文字偏移问题
        Paint.FontMetricsInt fontMetricsInt = mtitlePaint.getFontMetricsInt();
        // Font top is negative and bottom is positive, so this centers the top-to-bottom box in
        // the full height. With height 100, top -30 and bottom 8, (100 - 8 - 30) / 2 + 30 = 61, so
        // the box spans 31 to 69 around the middle at 50. Vertical padding is not used.
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2
                - fontMetricsInt.top;
        //绘制文字
        canvas.drawText(mTitleText, getPaddingLeft(), baseline, mtitlePaint);
    }

    public int getmCornerSize() {
        return mCornerSize;
    }

    /**
     * Stores the radius without invalidating, so it appears on the next draw.
     */
    public void setmCornerSize(int mCornerSize) {
        this.mCornerSize = mCornerSize;
    }

    public int getmTitleTextColor() {
        return mTitleTextColor;
    }

    public void setmTitleTextColor(int mTitleTextColor) {
        this.mTitleTextColor = mTitleTextColor;
    }

    public int getCtvBackgroundColor() {
        return ctvBackgroundColor;
    }

    public void setCtvBackgroundColor(int ctvBackgroundColor) {
        this.ctvBackgroundColor = ctvBackgroundColor;
    }

    public String getmTitleText() {
        return mTitleText;
    }

    public void setmTitleText(String mTitleText) {
        this.mTitleText = mTitleText;
    }

    public int getmTitleTextSize() {
        return mTitleTextSize;
    }

    /**
     * The new size reaches the paint only in onMeasure, and only along a dimension that is not
     * EXACTLY, so a view fixed in both dimensions keeps drawing at the size set in the
     * constructor.
     */
    public void setmTitleTextSize(int mTitleTextSize) {
        this.mTitleTextSize = mTitleTextSize;
    }
}

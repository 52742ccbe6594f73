package com.selbemex.crafter.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 城市列表快速索引
 */
public class FastCityIndexView extends View {
    /**
     * Order sets the drawn row: index i is drawn in row i, on a baseline at the bottom of that
     * row. Some letters are absent from the table, so indexes are not alphabet positions.
     */
    String[] fast_keys = new String[]{
            "a",
            "b",
            "c",
            "d",
            "e",
            "f",
            "g",
            "h",
            "j",
            "k",
            "l",
            "m",
            "n",
            "p",
            "q",
            "r",
            "s",
            "t",
            "w",
            "x",
            "y",
            "z"
    };

    public interface onSelectListener {
        void onSelect(int index, String key);
    }
    //定义一个监听器
    onSelectListener listener = null;

    //设置监听器
    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    Paint paint;
    int textColor = Color.BLACK;
    /**
     * A raw pixel size, not scaled for screen density.
     */
    int textSize = 30;
    int screen_width = 0;


    public FastCityIndexView(Context context) {
        super(context);
        initPaint();
    }

    public FastCityIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen_width = DeviceUtil.getScreenWidth(context);

        // Only attribute index 0 of the styleable is read, as margin_top. The one-argument
        // constructor skips this.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fastIndexView, 0, 0);
        margin_top = a.getDimensionPixelSize(0, 0);

        initPaint();

        a.recycle();
    }

    public FastCityIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screen_width = DeviceUtil.getScreenWidth(context);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fastIndexView, defStyleAttr, 0);
        margin_top = a.getDimensionPixelSize(0, 0);

        initPaint();

        a.recycle();
    }

    void initPaint() {
        paint = new Paint();
        // 设置颜色默认为黑色
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    /**
     * Set only in onDraw, so touches before the first draw see zero.
     */
    int itemh = 0;
    int margin_top = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = getWidth() / 2;
        int len = fast_keys.length;
        int h = getHeight();

        // The height is split into len + 2 rows, leaving two spare rows below the letters. With
        // height 480 and 22 keys, itemh is 20.
        itemh = h / (len + 2);
        // y is the text baseline, so the first letter stands on the bottom of row 0.
        int y = itemh;

        for (int i = 0; i < len; i++) {
            canvas.drawText(fast_keys[i], x, y + itemh * i, paint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Dims the background while touched; ACTION_UP restores it to transparent.
                reDrawBg(0x33000000);
                return action(event);
            case MotionEvent.ACTION_MOVE:
                return action(event);
            case MotionEvent.ACTION_UP:
                reDrawBg(0x00000000);
                return true;
        }
        return super.onTouchEvent(event);
    }

    boolean action(MotionEvent event) {
        // Letter i has its baseline at itemh * (i + 1), so its glyph lies in row i. With itemh 20,
        // y = 65 gives 65 / 20 = 3, which is "d".
        float y = event.getY();
        // If itemh is still zero this division throws. Values just above the first row truncate
        // toward zero and still map to index 0.
        int index = (int) y / itemh;
        Log.e("View", "y---" + y + " ----" + "index----" + index);
        // Touches outside the letters return false, so the move is not claimed.
        if (index < fast_keys.length && index >= 0) {
            //快速索引显示toast
            ToastUtil.show(getContext(), fast_keys[index]);

            if (listener != null) {
                listener.onSelect(index, fast_keys[index]);
            }

            return true;

        }
        return false;
    }

    void reDrawBg(int color) {
        setBackgroundColor(color);
        invalidate();
    }
}

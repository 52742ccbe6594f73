/*
 * Drawable that paints a countdown aligned to the right edge of its bounds. It shows a single
 * status text when not started or ended; otherwise it shows the 距离结束 label followed by rounded
 * boxes holding either day and hour counts, or hour, minute and second counts separated by colons.
 * initTime compares start and end with the clock, picks the mode in show_type, fills the digit
 * strings and invalidates; draw reads only those fields and the shared TextPaint. Nothing here
 * reschedules itself, so the numbers change only when initTime or the digit setters are called
 * again.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;

/**
 * 倒计时drawable
 *
 */
public class CountDownDrawable extends Drawable {
    CountDownTimer cdt;
    /**
     * 显示类型
     */
    private int show_type = 3;// 1:时分秒 2:天/小时
    /**
     * 1：时、分、秒显示
     */
    public static final int TIME_TYPE_ONE = 1;
    /**
     * 2：天、时显示
     */

    public static final int TIME_TYPE_TWO = 2;
    /**
     * 4：已结束
     */
    public static final int TIME_TYPE_FOUR = 4;
    /**
     * 5：未开始
     */
    public static final int TIME_TYPE_FIVE = 5;
    /**
     * Sample digit strings that stay until initTime replaces them; draw prints them as given, with
     * no zero padding.
     */
    private CharSequence dd = "3";// 天
    private CharSequence hh = "10";// 时
    private CharSequence mm = "30";// 分
    private CharSequence ss = "20";// 秒
    private final String PREFIX = ":";// 中间间隔符
    private final String DAY = "天";
    private final String HOUR = "小时";
    private final String LEFT = "剩";
    private final String UNSTART = "未开始";
    /**
     * Label drawn left of the digit boxes in both countdown modes, using the
     * sgk_black_light_text_color resource color.
     */
    private final String SELLING = "距离结束";
    private final String ENDED = "已结束";
    private int text_color = Color.WHITE;// 时分秒显示的字体颜色
    private int prefix_color = Color.BLACK;// 中间间隔符字体颜色
    private int background_color = Color.RED;// 边框颜色
    /**
     * Box size in pixels; initBgWH computes it and the setters can replace it. Every digit box in
     * draw uses it.
     */
    private int background_width = 0;// 边框宽
    private int background_height = 0;// 边框高
    private Context context;
    private TextPaint paint;//绘图画笔
    /**
     * Milliseconds compared directly with System.currentTimeMillis in initTime.
     */
    private long startTime;//初始时间
    private long endTime;//结束时间

    /**
     * @param context   上下文
     * @param mEndTime  毫秒
     * @param mStartTime 的毫秒
     */
    public CountDownDrawable(Context context, long mStartTime, long mEndTime) {
        this.context = context;
        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // This size also feeds initBgWH just below, so the box is measured to fit two digits at
        // it.
        paint.setTextSize(DensityUtil.dip2px(context, 14));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        this.startTime = mStartTime;
        this.endTime = mEndTime;
        // 初始化边框
        initBgWH(paint);
        // Sets show_type and the digits. show_type starts at 3, which no branch of draw handles,
        // so until a mode is chosen draw paints nothing.
        initTime(startTime, endTime);
    }

    //初始化边框
    private void initBgWH(Paint paint) {
        // The box is sized for two characters, so a three-digit day count is wider than its box;
        // measureX then gives a negative offset and the digits spill past both edges.
        String maxLenString = "99";
        float txtWidth = paint.measureText(maxLenString);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float txtHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // The box adds DensityUtil.dip2px(context, 4) to the text width and dip2px(context, 2) to
        // the ascent-to-descent height, giving room around the digits.
        background_width = (int) (txtWidth + DensityUtil.dip2px(context, 4));
        background_height = (int) (txtHeight + DensityUtil.dip2px(context, 2));
    }

    /*(non-Javadoc)
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            Rect rect = getBounds();
            Rect paddingRect = new Rect();
            getPadding(paddingRect);
            // space_between, written s below, is the unit for every gap in the layout.
            int space_between = DensityUtil.dip2px(context, 2);
            // 绘制元素
            float right = rect.right;
            // These read the text size the paint holds on entry, left by the previous draw or by
            // setTextSize, because the reset to dip2px(context, 14) comes only after them. top
            // centers a band of that height in the bounds, offset by the top padding, and baseLine
            // sits that height plus 1 below top.
            float baseLine = (rect.bottom - rect.top - paint.getTextSize()) / 2 + rect.top + paddingRect.top + paint.getTextSize() + 1;
            float top = (rect.bottom - rect.top - paint.getTextSize()) / 2 + rect.top + paddingRect.top;
            // bottom follows the box height, not the text size, so the box can reach below the
            // centered band.
            float bottom = top + background_height;
            paint.setTextSize(DensityUtil.dip2px(context, 14));
            // Both status modes draw only their text at the 18 size, in the prefix color and plain
            // typeface, ending 4s before the right edge.
            if (show_type == TIME_TYPE_FOUR) {//已结束
                paint.setTextSize(DensityUtil.dip2px(context, 18));
                float ddWidth = paint.measureText(ENDED);
                float hhX = right - ddWidth - space_between * 4;
                paint.setColor(prefix_color);
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(ENDED, 0, ENDED.length(), hhX, baseLine + measureY(paint), paint);
            } else if (show_type == TIME_TYPE_FIVE) {//未开始
                paint.setTextSize(DensityUtil.dip2px(context, 18));
                float ddWidth = paint.measureText(UNSTART);
                float hhX = right - ddWidth - space_between * 4;
                paint.setColor(prefix_color);
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(UNSTART, 0, UNSTART.length(), hhX, baseLine + measureY(paint), paint);
            } else if (show_type == TIME_TYPE_TWO) { //天、时倒计时
                // Layout from right to left: the 小时 label ends at right, then an s gap, the hour
                // box, an s gap, 天, an s gap, the day box, a 4s gap and 距离结束. ddWidth is reused
                // for each label width.
                float ddWidth = paint.measureText(HOUR);
                float hhBgRight = right - space_between - ddWidth;
                float hhBgLeft = hhBgRight - background_width;
                ddWidth = paint.measureText(DAY);
                float ddBgRight = hhBgRight - background_width - ddWidth - space_between * 2;
                float ddBgLeft = ddBgRight - background_width;
                float ddX = ddBgLeft + measureX(paint, dd);
                float hhX = hhBgLeft + measureX(paint, hh);
                // On a screen DeviceUtil reports as at most 240 by 320, the digits shift 1 px
                // left.
                if (DeviceUtil.getScreenWidth(context) <= 240 && DeviceUtil.getScreenHeight(context) <= 320) {
                    ddX = ddX - 1;
                    hhX = hhX - 1;
                }
                paint.measureText(LEFT);

                // "小时"文字的位置
                float ddPreLeft = hhBgRight + space_between;
                // 天数背景
                paint.setColor(background_color);
                paint.setStyle(Paint.Style.FILL);
                RectF rectF = new RectF(ddBgLeft, top, ddBgRight, bottom);// 绘制圆角矩形
                canvas.drawRoundRect(rectF, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), paint);
                // 天数
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(text_color);
                // Digits use whatever typeface the paint holds at this point: bold on the first
                // draw, plain once an earlier draw has set Typeface.DEFAULT.
                canvas.drawText(dd, 0, dd.length(), ddX, baseLine + measureY(paint), paint);
                // 天
                paint.setColor(prefix_color);
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(DAY, 0, DAY.length(), ddBgRight + space_between, baseLine + measureY(paint), paint);
                // 小时背景
                paint.setColor(background_color);
                paint.setStyle(Paint.Style.FILL);
                rectF = new RectF(hhBgLeft, top, hhBgRight, bottom);// 绘制圆角矩形
                canvas.drawRoundRect(rectF, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), paint);
                // 小时数
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(text_color);
                canvas.drawText(hh, 0, hh.length(), hhX, baseLine + measureY(paint), paint);
                // 小时
                paint.setColor(prefix_color);
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(HOUR, 0, HOUR.length(), ddPreLeft, baseLine + measureY(paint), paint);
                // 距离结束
                ddWidth = paint.measureText(SELLING);
                float ddPreLeft2 = ddBgLeft - ddWidth - space_between * 4;
                // Resources.getColor throws when the id is missing; the catch below then prints it
                // and the rest of the frame is skipped.
                paint.setColor(context.getResources().getColor(R.color.sgk_black_light_text_color));
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(SELLING, 0, SELLING.length(), ddPreLeft2, baseLine + measureY(paint), paint);

            } else if (show_type == TIME_TYPE_ONE) {   //时分秒模式的画图
                // Layout from right to left: the seconds box is flush with right, then a 4s gap,
                // the minutes box, a 4s gap, the hours box, a 4s gap and 距离结束; right - 2·bw - 8s
                // is the same point as mmBgLeft - 4s.
                float ssBgRight = right;
                float ssBgLeft = ssBgRight - background_width;
                float mmBgRight = ssBgLeft - space_between * 4;
                float mmBgLeft = mmBgRight - background_width;
                float hhBgRight = right - background_width * 2 - space_between * 8;
                float hhBgLeft = hhBgRight - background_width;
                float hhX = hhBgLeft + measureX(paint, hh);
                float mmX = mmBgLeft + measureX(paint, mm);
                float ssX = ssBgLeft + measureX(paint, ss);
                if (DeviceUtil.getScreenWidth(context) <= 240 && DeviceUtil.getScreenHeight(context) <= 320) {
                    hhX = hhX - 1;
                    mmX = mmX - 1;
                    ssX = ssX - 1;
                }
                // 小时和分分隔符
                float hhPreLeft = hhBgRight + space_between;
                // 分和秒的分隔符
                float mmPreLeft = mmBgRight + space_between;
                // 小时背景
                paint.setColor(background_color);
                paint.setStyle(Paint.Style.FILL);
                RectF rectF = new RectF(hhBgLeft, top, hhBgRight, bottom);
                canvas.drawRoundRect(rectF, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), paint);
                // 小时
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(text_color);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText(hh, 0, hh.length(), hhX, baseLine + measureY(paint), paint);

                // 小时和分分隔符
                paint.setColor(prefix_color);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                // Each colon starts s right of the box before it, inside the 4s gap.
                canvas.drawText(PREFIX, 0, PREFIX.length(), hhPreLeft, baseLine + measureY(paint), paint);

                // 分背景
                paint.setColor(background_color);
                paint.setStyle(Paint.Style.FILL);
                rectF = new RectF(mmBgLeft, top, mmBgRight, bottom);// 绘制圆角矩形
                canvas.drawRoundRect(rectF, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), paint);
                // 分
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(text_color);
                canvas.drawText(mm, 0, mm.length(), mmX, baseLine + measureY(paint), paint);

                // 分和秒的分隔符
                paint.setColor(prefix_color);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText(PREFIX, 0, PREFIX.length(), mmPreLeft, baseLine + measureY(paint), paint);

                // 秒背景
                paint.setColor(background_color);
                paint.setStyle(Paint.Style.FILL);
                rectF = new RectF(ssBgLeft, top, ssBgRight, bottom);
                canvas.drawRoundRect(rectF, DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 3), paint);
                // 秒
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(text_color);
                canvas.drawText(ss, 0, ss.length(), ssX, baseLine + measureY(paint), paint);
                // 距离结束
                float hhPreWidth = paint.measureText(SELLING);
                float ssPreRight2 = hhBgLeft - hhPreWidth - space_between * 4;
                paint.setColor(context.getResources().getColor(R.color.sgk_black_light_text_color));
                paint.setTypeface(Typeface.DEFAULT);
                canvas.drawText(SELLING, 0, SELLING.length(), ssPreRight2, baseLine + measureY(paint), paint);
            }
        } catch (Exception e) {
            // Any exception ends this frame after printing the trace; whatever was already drawn
            // stays.
            e.printStackTrace();
        }
    }

    // 居中显示
    private float measureX(Paint paint, CharSequence text) {
        // Null or empty text gets offset 0, the box's left edge. Example: a box width of 40 and a
        // text width of 20 give (40 - 20) / 2 = 10.
        if (!TextUtils.isEmpty(text)) {
            float width = paint.measureText(text.toString());
            return (background_width - width) / 2;
        }
        return 0;
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Alpha and color filters have no effect; drawing uses the paint's own colors.
     */
    @Override
    public void setAlpha(int arg0) {

    }

    @Override
    public void setColorFilter(ColorFilter arg0) {

    }

    public void initTime(long start, long end) {
        this.startTime = start;
        this.endTime = end;
        if (startTime > System.currentTimeMillis()) {
            show_type = TIME_TYPE_FIVE;
        } else if (startTime < System.currentTimeMillis() && System.currentTimeMillis() < endTime) { // 开始时间小于系统时间
            long diff = this.endTime - System.currentTimeMillis(); //取得时间差
            // When at least one DateUtils.TIME_DAY_MILLISECOND remains, whole multiples of it go
            // to dd and the leftover's whole hours go to hh.
            if (diff >= DateUtils.TIME_DAY_MILLISECOND) {
                show_type = TIME_TYPE_TWO;
                long days = diff / (DateUtils.TIME_DAY_MILLISECOND);
                long hours = (diff % (DateUtils.TIME_DAY_MILLISECOND)) / (60 * 60 * 1000);
                dd = String.valueOf(days);
                hh = String.valueOf(hours);
            } else {
                show_type = TIME_TYPE_ONE;
                // Example: a diff of 5,430,000 ms gives hours 1, minutes 30 (1,830,000 / 60,000)
                // and seconds 30 (30,000 / 1000), shown as 1:30:30.
                long hours = diff / (60 * 60 * 1000);
                long minutes = (diff % (60 * 60 * 1000)) / (60 * 1000);
                long seconds = (diff % (60 * 1000)) / 1000;
                hh = String.valueOf(hours);
                mm = String.valueOf(minutes);
                ss = String.valueOf(seconds);
            }

        } else if (endTime < System.currentTimeMillis()) {
            show_type = TIME_TYPE_FOUR;
        }
        // Asks the attached callback, if any, to redraw with the new mode and digits.
        invalidateSelf();
    }

    /**
     * Overwrites the digit string without invalidating; the next initTime replaces it again.
     */
    public void setHour(CharSequence sequence) {
        hh = sequence;
    }

    public void setMinute(CharSequence sequence) {
        mm = sequence;
    }

    public void setSecond(CharSequence sequence) {
        ss = sequence;
    }

    public int getTextColor() {
        return text_color;
    }

    public void setTextColor(int textColor) {
        text_color = textColor;
    }

    public void setPointColor(int pointColor) {
        prefix_color = pointColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        background_color = backgroundColor;
    }

    /**
     * Overrides the size from initBgWH; layout and centering in draw follow the new value on the
     * next draw.
     */
    public void setBackgroundWidth(int backgroundWidth) {
        background_width = backgroundWidth;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        background_height = backgroundHeight;
    }

    /**
     * draw resets the size to dip2px(context, 14) before painting, so this value only shifts top
     * and baseLine of the next draw.
     */
    public void setTextSize(float textSize) {
        if (paint != null) {
            paint.setTextSize(textSize);
        }
    }



    /**
     * 显示（数字）纵向偏移，当前不做偏移
     *
     * @param paint 画笔对象
     */
    private float measureY(Paint paint) {
        return 0;
    }
}

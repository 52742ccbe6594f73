/*
 * Shows a platform DatePickerDialog limited to a begin and end timestamp and reports the picked
 * day as milliseconds. show parses the initial string with DateFormatUtils and falls back to the
 * end timestamp when that value is out of range. The listener turns the picked date into local
 * midnight, clamps it into range, and passes it to the callback. A new dialog is built on each
 * show call and kept for getDialog.
 */
package com.selbemex.crafter.widgets.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 在起止时间范围内选择日期，选定后回调时间戳（毫秒）
 */
public class CustomDatePicker {
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private final Context context;
    private final Callback callback;
    private final long beginTimestamp;
    private final long endTimestamp;
    private boolean cancelable = true;
    private boolean canShowPreciseTime;
    private boolean scrollLoop = true;
    private boolean canShowAnim = true;
    /**
     * Null until the first show; replaced on each later call.
     */
    private DatePickerDialog dialog;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.context = context;
        this.callback = callback;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** 是否可选到时分（这里只选日期） */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public DatePickerDialog getDialog() {
        return dialog;
    }

    /** 弹出选择框，初始选中 dateStr（格式不对或超出范围时选中结束日期） */
    public void show(String dateStr) {
        // canShowPreciseTime picks the pattern with or without hours and minutes. A failed parse
        // gives 0, which falls back to the end timestamp whenever beginTimestamp is above 0.
        long initial = DateFormatUtils.str2Long(dateStr, canShowPreciseTime);
        if (initial < beginTimestamp || initial > endTimestamp) initial = endTimestamp;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(initial);
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Clearing first zeroes the time fields; otherwise the current time of day would
                // carry into the result.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // Local midnight of the begin day can precede beginTimestamp, e.g. begin at 10:30
                // gives midnight on that day, so the value is raised to the begin timestamp.
                long ts = Math.max(beginTimestamp, Math.min(endTimestamp, picked.getTimeInMillis()));
                if (callback != null) callback.onTimeSelected(ts);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The limits also stop the dialog from offering days outside the range.
        dialog.getDatePicker().setMinDate(beginTimestamp);
        dialog.getDatePicker().setMaxDate(endTimestamp);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}

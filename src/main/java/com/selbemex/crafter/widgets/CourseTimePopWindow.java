/*
 * Shows a full-width drop-down of time-range options (week, month, all) and reports the option the
 * user taps. The constructor inflates the layout, wires a close row that dismisses the window, and
 * registers the three option rows in three maps: row view id to key, and key to icon and label
 * view ids. initState enables the icon and label of the matching key and disables the rest.
 * onClick turns the tapped row into its key, refreshes that state, and hands key and label text to
 * the callback while leaving the window open.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.CoursePopItemCallBack;

import java.util.HashMap;

public class CourseTimePopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private String selectCateId;
    private View popView;
    private CoursePopItemCallBack mCallBack;

    /**
     * Row view id to option key; onClick skips any view whose id is absent here.
     */
    public HashMap<Integer, String> ids = new HashMap<>();
    /**
     * Its key set drives initState, so every key here needs a matching entry in names.
     */
    public HashMap<String, Integer> icons = new HashMap<>();
    public HashMap<String, Integer> names = new HashMap<>();

    public CourseTimePopWindow(Context context, String selectCateId, CoursePopItemCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        this.selectCateId = selectCateId;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; width and height come from the setters below.
        popView = inflater.inflate(R.layout.sgk_course_option_time, null);

        RelativeLayout rl_sgk_course_time_close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_time_close);
        rl_sgk_course_time_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout rl_sgk_course_time_week = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_time_week);
        // Each option registers one key in all three maps; the key is the value reported to the
        // callback.
        ids.put(R.id.rl_sgk_course_time_week, "week");
        icons.put("week", R.id.tv_sgk_course_time_week_icon);
        names.put("week", R.id.tv_sgk_course_time_week);
        rl_sgk_course_time_week.setOnClickListener(this);

        RelativeLayout rl_sgk_course_time_month = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_time_month);
        ids.put(R.id.rl_sgk_course_time_month, "month");
        icons.put("month", R.id.tv_sgk_course_time_month_icon);
        names.put("month", R.id.tv_sgk_course_time_month);
        rl_sgk_course_time_month.setOnClickListener(this);

        RelativeLayout rl_sgk_course_time_all = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_time_all);
        ids.put(R.id.rl_sgk_course_time_all, "all");
        icons.put("all", R.id.tv_sgk_course_time_all_icon);
        names.put("all", R.id.tv_sgk_course_time_all);
        rl_sgk_course_time_all.setOnClickListener(this);

        // Must follow the option registrations; an unknown or null selectCateId leaves all three
        // options disabled.
        initState(selectCateId);

        // 设置PopupWindow的View
        this.setContentView(popView);
        // 设置弹出窗体的宽
        this.setWidth(DeviceUtil.getScreenWidth(mContext));
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        // With the background drawable set below, an outside touch dismisses the window.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x22000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.sgk_sqg_option_pop);

        popView.setFocusableInTouchMode(true);
    }

    /**
     * 初始化显示时间
     */
    public void initState(String id) {
        // For example id "month" enables the month icon and label and disables those of week and
        // all.
        for (String key : icons.keySet()) {
            Integer iconRes = icons.get(key);
            Integer nameRes = names.get(key);
            if (key.equals(id)) {
                popView.findViewById(iconRes).setEnabled(true);
                popView.findViewById(nameRes).setEnabled(true);
            } else {
                popView.findViewById(iconRes.intValue()).setEnabled(false);
                popView.findViewById(nameRes.intValue()).setEnabled(false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The close row has its own listener, so only the three option rows arrive here.
        if (ids.containsKey(v.getId())) {
            String actId = ids.get(v.getId());
            initState(actId);
            Integer nameRes = names.get(actId);
            // The reported name is the label's current text from the layout, not the key.
            String actName = ((TextView) popView.findViewById(nameRes)).getText().toString();
            // The callback must be non-null; re-tapping the selected option reports it again.
            mCallBack.clickItem(actId, actName);
        }
    }
}

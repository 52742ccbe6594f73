/*
 * Shows a course-type picker with three choices in a popup as wide as the screen and reports the
 * chosen type id and label to a callback. It registers rows the same way as the other pickers: a
 * row's view id gives a type id, which gives the icon and label view ids, and initState enables
 * only the selected pair.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.ClassHomeItemCallBack;

import java.util.HashMap;

/**
 * <p/>
 * 课程类型pop
 * <p/>
 */
public class ClassHomeClassTypePopWindow extends PopupWindow implements View.OnClickListener {
    private View popView;
    private Context mContext;
    /**
     * Maps a row's view id to its type id. Only the three type rows are registered, so onClick
     * ignores other ids, including the close row.
     */
    public HashMap<Integer, String> ids = new HashMap<Integer, String>();
    public HashMap<String, Integer> icons = new HashMap<String, Integer>();
    public HashMap<String, Integer> names = new HashMap<String, Integer>();
    private ClassHomeItemCallBack mCallBack;
    //记录上次选择的
    private String selectCateId;

    public ClassHomeClassTypePopWindow(Context mContext, String selectCateId, ClassHomeItemCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
        this.selectCateId = selectCateId;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_class_option_class_type, null);
        ((RelativeLayout) popView.findViewById(R.id.rl_sgk_class_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Type ids are "0", "1" and "3", with no "2". The callback receives these strings.
        RelativeLayout rl_sgk_class_all_type = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_all_type);
        ids.put(R.id.rl_sgk_class_all_type, "0");
        icons.put("0", R.id.tv_sgk_class_all_type_icon);
        names.put("0", R.id.tv_sgk_class_all_type);
        rl_sgk_class_all_type.setOnClickListener(this);

        RelativeLayout rl_sgk_class_free = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_free);
        ids.put(R.id.rl_sgk_class_free, "1");
        icons.put("1", R.id.tv_sgk_class_free_icon);
        names.put("1", R.id.tv_sgk_class_free);
        rl_sgk_class_free.setOnClickListener(this);

        RelativeLayout rl_sgk_class_vip = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_vip);
        ids.put(R.id.rl_sgk_class_vip, "3");
        icons.put("3", R.id.tv_sgk_class_vip_icon);
        names.put("3", R.id.tv_sgk_class_vip);
        rl_sgk_class_vip.setOnClickListener(this);

        // Must come after the registrations. A selectCateId that is null or not "0", "1" or "3"
        // leaves all three rows disabled.
        initState(selectCateId);

        // 设置弹出窗体的View
        this.setContentView(popView);
        // 设置弹出窗体的宽
        this.setWidth(DeviceUtil.getScreenWidth(mContext));
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x22000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.sgk_sqg_option_pop);
        // 刷新状态
        this.update();

        popView.setFocusableInTouchMode(true);
    }

    /**
     * 初始化item状态
     */
    public void initState(String select_id) {
        // For "1", tv_sgk_class_free_icon and tv_sgk_class_free are enabled and the all_type and
        // vip pairs are disabled.
        for (String key : icons.keySet()) {
            Integer icon_id = icons.get(key);
            Integer text_id = names.get(key);
            if (key.equals(select_id)) {
                popView.findViewById(icon_id).setEnabled(true);
                popView.findViewById(text_id).setEnabled(true);
            } else {
                popView.findViewById(icon_id).setEnabled(false);
                popView.findViewById(text_id).setEnabled(false);
            }
        }
    }

    /**
     * 回调函数
     */
    @Override
    public void onClick(View view) {
        // Re-highlights the tapped row, then reads its label text and reports both. The popup
        // stays open after an item tap.
        if (ids.containsKey(view.getId())) {
            String id = ids.get(view.getId());
            initState(id);
            //文字内容id
            int name_id = names.get(id);
            String select_name = ((TextView) popView.findViewById(name_id)).getText().toString();
            mCallBack.clickItem(id, select_name);
        }
    }
}

/*
 * Shows a sort-order picker in a popup as wide as the screen and reports the chosen sort id and
 * its label to a callback. Rows are registered in three maps: row view id to sort id, and sort id
 * to the icon view id and to the label view id. initState enables the matching icon and label and
 * disables the rest, both at construction and on every tap. Three rows are also kept as fields so
 * the reset methods can show or hide them after construction, which lets the caller trim the list.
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
 * 排序pop
 * <p/>
 */
public class ClassHomeClassSortPopWindow extends PopupWindow implements View.OnClickListener {
    private View popView;
    private Context mContext;
    /**
     * Maps a row's view id to its sort id string. The close row is not in it, so onClick ignores
     * that row.
     */
    public HashMap<Integer, String> ids = new HashMap<Integer, String>();
    public HashMap<String, Integer> icons = new HashMap<String, Integer>();
    /**
     * Maps a sort id to its label view id. onClick unboxes this lookup, so each id in ids needs an
     * entry here.
     */
    public HashMap<String, Integer> names = new HashMap<String, Integer>();
    private ClassHomeItemCallBack mCallBack;
    //记录上次选择的
    private String selectId;
    /**
     * These three rows, unlike the others, are kept as fields because the reset methods change
     * their visibility later.
     */
    private RelativeLayout rl_sgk_class_sort_credit;
    private RelativeLayout rl_sgk_class_sort_comment_max;
    private RelativeLayout rl_sgk_class_sort_sales_package;

    public ClassHomeClassSortPopWindow(Context mContext, String selectId, String sortType,
                                       ClassHomeItemCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
        this.selectId = selectId;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_class_option_class_sort, null);
        ((RelativeLayout) popView.findViewById(R.id.rl_sgk_class_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Sort ids in layout order are "1", "2", "7", "8", "3" and "4". The callback receives
        // these strings.
        RelativeLayout rl_sort_new = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_new);
        ids.put(R.id.rl_sgk_class_sort_new, "1");
        icons.put("1", R.id.tv_sgk_class_sort_new_icon);
        names.put("1", R.id.tv_sgk_class_sort_new);
        rl_sort_new.setOnClickListener(this);

        RelativeLayout rl_sort_view = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_view);
        ids.put(R.id.rl_sgk_class_sort_view, "2");
        icons.put("2", R.id.tv_sgk_class_sort_view_icon);
        names.put("2", R.id.tv_sgk_class_sort_view);
        rl_sort_view.setOnClickListener(this);

        rl_sgk_class_sort_credit = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_credit);
        ids.put(R.id.rl_sgk_class_sort_credit, "7");
        icons.put("7", R.id.tv_sgk_class_sort_credit_icon);
        names.put("7", R.id.tv_sgk_class_sort_credit);
        rl_sgk_class_sort_credit.setOnClickListener(this);

        rl_sgk_class_sort_comment_max = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_comment_max);
        ids.put(R.id.rl_sgk_class_sort_comment_max, "8");
        icons.put("8", R.id.tv_sgk_class_sort_comment_max_icon);
        names.put("8", R.id.tv_sgk_class_sort_comment_max);
        rl_sgk_class_sort_comment_max.setOnClickListener(this);

        RelativeLayout rl_sgk_class_sort_price_free = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_sort_price_free);
        ids.put(R.id.rl_sgk_class_sort_price_free, "3");
        icons.put("3", R.id.tv_sgk_class_sort_price_free_icon);
        names.put("3", R.id.tv_sgk_class_sort_price_free);
        rl_sgk_class_sort_price_free.setOnClickListener(this);

        rl_sgk_class_sort_sales_package = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_sort_sales_package);
        // Key "4" pairs this row with the tv_sgk_class_sort_distance icon and label, so
        // resetDistance and a selection of "4" act on the same row.
        ids.put(R.id.rl_sgk_class_sort_sales_package, "4");
        icons.put("4", R.id.tv_sgk_class_sort_distance_icon);
        names.put("4", R.id.tv_sgk_class_sort_distance);
        rl_sgk_class_sort_sales_package.setOnClickListener(this);

        // Runs after all six rows are registered. A null or unknown selectId leaves every row
        // disabled.
        initState(selectId);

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
        // Each key is handled on its own, so HashMap order does not matter. Rows hidden by the
        // reset methods keep their entries and are still enabled or disabled here, so selecting a
        // hidden id leaves no visible row highlighted.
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
     * 显示隐藏排序
     * true--显示
     */
    public void resetSortAllList(boolean resetFlag) {
        // Shows or hides the credit and comment_max rows together, and does nothing unless both
        // were found in the layout. GONE, unlike INVISIBLE, removes a hidden row's space from the
        // wrap-content popup.
        if (rl_sgk_class_sort_credit != null && rl_sgk_class_sort_comment_max != null) {
            if (resetFlag) {
                rl_sgk_class_sort_credit.setVisibility(View.VISIBLE);
                rl_sgk_class_sort_comment_max.setVisibility(View.VISIBLE);
            } else {
                rl_sgk_class_sort_credit.setVisibility(View.GONE);
                rl_sgk_class_sort_comment_max.setVisibility(View.GONE);
            }
        }

    }

    public void resetSortFreeList(boolean resetFlag) {
        // Affects only the credit row; resetSortChargeList does the same for comment_max.
        if (rl_sgk_class_sort_credit != null) {
            if (resetFlag) {
                rl_sgk_class_sort_credit.setVisibility(View.VISIBLE);
            } else {
                rl_sgk_class_sort_credit.setVisibility(View.GONE);
            }
        }
    }

    public void resetSortChargeList(boolean resetFlag) {
        if (rl_sgk_class_sort_comment_max != null) {
            if (resetFlag) {
                rl_sgk_class_sort_comment_max.setVisibility(View.VISIBLE);
            } else {
                rl_sgk_class_sort_comment_max.setVisibility(View.GONE);
            }
        }

    }

    public void resetDistance(boolean resetFlag) {
        // Toggles the row registered under "4".
        if (rl_sgk_class_sort_sales_package != null) {
            if (resetFlag) {
                rl_sgk_class_sort_sales_package.setVisibility(View.VISIBLE);
            } else {
                rl_sgk_class_sort_sales_package.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 回调函数
     */
    @Override
    public void onClick(View view) {
        // Example: tapping rl_sgk_class_sort_view gives "2", enables its icon and label, disables
        // the other five pairs and calls clickItem("2", label text). Item taps do not dismiss the
        // popup.
        if (ids.containsKey(view.getId())) {
            String id = ids.get(view.getId());
            initState(id);
            //文字内容id
            int name_id = names.get(id);
            String name = ((TextView) popView.findViewById(name_id)).getText().toString();
            mCallBack.clickItem(id, name);
        }
    }
}

/*
 * Shows a full-width drop-down of sort options and reports the option the user taps. The
 * constructor inflates the layout, wires a close row that dismisses the window and six option rows
 * that route to onClick, and fills three maps: row view id to option key, and key to the ids of
 * that option's icon and label views. initState marks the selection by enabling the matching key's
 * icon and label and disabling all the others. onClick maps the tapped row to its key, re-runs
 * initState, reads the label text, and passes key and text to the callback without dismissing the
 * window.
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

public class CourseSortPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private String selectId;
    private View popView;
    private CoursePopItemCallBack mCallBack;

    /**
     * Maps each option row's view id to its key, for example R.id.rl_sgk_course_sort_hot to "hot";
     * onClick ignores any click whose view id is not in here.
     */
    public HashMap<Integer, String> ids = new HashMap<>();
    /**
     * Key to the icon view id; initState loops over this key set, so a key added here must also be
     * added to names.
     */
    public HashMap<String, Integer> icons = new HashMap<>();
    public HashMap<String, Integer> names = new HashMap<>();

    public CourseSortPopWindow(Context context, String selectId, CoursePopItemCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        this.selectId = selectId;

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params are not applied; the window's size is
        // set further down instead.
        popView = inflater.inflate(R.layout.sgk_course_option_sort, null);

        RelativeLayout rl_sgk_course_sort_close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_close);
        rl_sgk_course_sort_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout rl_sgk_course_sort_new = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_new);
        // Each option registers the same key in all three maps, and that key is what the callback
        // receives.
        ids.put(R.id.rl_sgk_course_sort_new, "new");
        icons.put("new", R.id.tv_sgk_course_sort_new_icon);
        names.put("new", R.id.tv_sgk_course_sort_new);
        rl_sgk_course_sort_new.setOnClickListener(this);

        RelativeLayout rl_sgk_course_sort_hot = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_hot);
        ids.put(R.id.rl_sgk_course_sort_hot, "hot");
        icons.put("hot", R.id.tv_sgk_course_sort_hot_icon);
        names.put("hot", R.id.tv_sgk_course_sort_hot);
        rl_sgk_course_sort_hot.setOnClickListener(this);

        RelativeLayout rl_sgk_course_sort_comment = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_comment);
        ids.put(R.id.rl_sgk_course_sort_comment, "comment");
        icons.put("comment", R.id.tv_sgk_course_sort_comment_icon);
        names.put("comment", R.id.tv_sgk_course_sort_comment);
        rl_sgk_course_sort_comment.setOnClickListener(this);

        RelativeLayout rl_sgk_course_sort_collect = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_collect);
        ids.put(R.id.rl_sgk_course_sort_collect, "collect");
        icons.put("collect", R.id.tv_sgk_course_sort_collect_icon);
        names.put("collect", R.id.tv_sgk_course_sort_collect);
        rl_sgk_course_sort_collect.setOnClickListener(this);

        RelativeLayout rl_sgk_course_sort_sale_material = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_sale_material);
        ids.put(R.id.rl_sgk_course_sort_sale_material, "material");
        icons.put("material", R.id.tv_sgk_course_sort_sale_material_icon);
        names.put("material", R.id.tv_sgk_course_sort_sale_material);
        rl_sgk_course_sort_sale_material.setOnClickListener(this);

        RelativeLayout rl_sgk_course_sort_sale_product = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_sort_sale_product);
        // This row's key is "goods", not the "product" wording used in its view ids.
        ids.put(R.id.rl_sgk_course_sort_sale_product, "goods");
        icons.put("goods", R.id.tv_sgk_course_sort_sale_product_icon);
        names.put("goods", R.id.tv_sgk_course_sort_sale_product);
        rl_sgk_course_sort_sale_product.setOnClickListener(this);

        // Needs the filled maps, so it must come after the six option blocks; a selectId that
        // matches no key, including null, leaves every option disabled.
        initState(selectId);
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
        // Together with the background drawable set below, this lets a touch outside the window
        // dismiss it.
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
     * 初始化排序
     */
    public void initState(String id) {
        // Keys are unique, so at most one option ends up enabled; for example id "hot" enables the
        // hot icon and label and disables the other five pairs.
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
        // Only the option rows use this listener; the close row has its own listener.
        if (ids.containsKey(v.getId())) {
            String actId = ids.get(v.getId());
            initState(actId);
            Integer nameRes = names.get(actId);
            // The name passed back is the label's displayed text, so it follows the layout's
            // string rather than the key.
            String actName = ((TextView) popView.findViewById(nameRes)).getText().toString();
            // The callback must be non-null, and it fires on every option tap, including a repeat
            // tap on the current selection.
            mCallBack.clickItem(actId, actName);
        }
    }
}

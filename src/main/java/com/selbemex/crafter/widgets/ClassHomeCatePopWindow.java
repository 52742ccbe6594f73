/*
 * Shows a category picker in a popup as wide as the screen and reports the chosen category to a
 * callback. The constructor inflates the layout and registers each category row in three lookups:
 * the row's view id gives a category id string, and that id gives the view ids of the row's icon
 * and label. initCateState walks these lookups and enables the selected category's icon and label
 * while disabling every other pair. A tap on a row goes to onClick, which repeats that highlight
 * for the tapped id, reads the row's visible label and passes both to the callback; item taps do
 * not call dismiss().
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
 * 分类pop
 * <p/>
 */
public class ClassHomeCatePopWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Root of the inflated layout; every view lookup in this class goes through it.
     */
    private View popView;
    private Context mContext;
    /**
     * Maps a row's view id to its category id string. onClick uses it to ignore views that are not
     * category rows and to turn a tap into the id sent to the callback.
     */
    public HashMap<Integer, String> cate_ids = new HashMap<Integer, String>();
    /**
     * Maps a category id to the view id of that row's icon. initCateState iterates this key set,
     * so a category left out here is never highlighted or cleared.
     */
    public HashMap<String, Integer> cate_icons = new HashMap<String, Integer>();
    /**
     * Maps a category id to the view id of the row's label. onClick unboxes this lookup into an
     * int, so each id put in cate_ids must also be put here, or a tap on that row throws.
     */
    public HashMap<String, Integer> cate_names = new HashMap<String, Integer>();
    private ClassHomeItemCallBack mCallBack;
    //记录上次选择的
    private String selectCateId;

    /**
     * The saved selection is applied only after every row has been registered. The popup is
     * configured here but not shown, so the caller still has to show it.
     */
    public ClassHomeCatePopWindow(Context mContext, String selectCateId, ClassHomeItemCallBack mCallBack) {
        this.mContext = mContext;
        this.mCallBack = mCallBack;
        this.selectCateId = selectCateId;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_class_option_cate, null);
        ((RelativeLayout) popView.findViewById(R.id.rl_sgk_class_cate_close)).setOnClickListener(new View.OnClickListener() {
            // The close row gets its own listener rather than this, so it is not in cate_ids and a
            // tap on it only dismisses.
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RelativeLayout rl_sgk_class_cate_all = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_cate_all);
        // Each row repeats the same three puts and then registers this class as its listener. The
        // callback receives these strings, not the R ids; the row named cate_all gets "0".
        cate_ids.put(R.id.rl_sgk_class_cate_all, "0");
        cate_icons.put("0", R.id.tv_sgk_class_cate_all_icon);
        cate_names.put("0", R.id.tv_sgk_class_cate_all);
        rl_sgk_class_cate_all.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_qinzi = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_cate_qinzi);
        // Category ids do not follow layout order. The sixteen rows use "0" and "2" to "16", with
        // no "1".
        cate_ids.put(R.id.rl_sgk_class_cate_qinzi, "16");
        cate_icons.put("16", R.id.tv_sgk_class_cate_qinzi_icon);
        cate_names.put("16", R.id.tv_sgk_class_cate_qinzi);
        rl_sgk_class_cate_qinzi.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_bianzhi = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_cate_bianzhi);
        cate_ids.put(R.id.rl_sgk_class_cate_bianzhi, "3");
        cate_icons.put("3", R.id.tv_sgk_class_cate_bianzhi_icon);
        cate_names.put("3", R.id.tv_sgk_class_cate_bianzhi);
        rl_sgk_class_cate_bianzhi.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_chahua = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_cate_chahua);
        cate_ids.put(R.id.rl_sgk_class_cate_chahua, "6");
        cate_icons.put("6", R.id.tv_sgk_class_cate_chahua_icon);
        cate_names.put("6", R.id.tv_sgk_class_cate_chahua);
        rl_sgk_class_cate_chahua.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_cixiu = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_cate_cixiu);
        cate_ids.put(R.id.rl_sgk_class_cate_cixiu, "2");
        cate_icons.put("2", R.id.tv_sgk_class_cate_cixiu_icon);
        cate_names.put("2", R.id.tv_sgk_class_cate_cixiu);
        rl_sgk_class_cate_cixiu.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_fuzhuang = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_fuzhuang);
        cate_ids.put(R.id.rl_sgk_class_cate_fuzhuang, "7");
        cate_icons.put("7", R.id.tv_sgk_class_cate_fuzhuang_icon);
        cate_names.put("7", R.id.tv_sgk_class_cate_fuzhuang);
        rl_sgk_class_cate_fuzhuang.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_huihua = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_huihua);
        cate_ids.put(R.id.rl_sgk_class_cate_huihua, "4");
        cate_icons.put("4", R.id.tv_sgk_class_cate_huihua_icon);
        cate_names.put("4", R.id.tv_sgk_class_cate_huihua);
        rl_sgk_class_cate_huihua.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_meirong = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_meirong);
        cate_ids.put(R.id.rl_sgk_class_cate_meirong, "9");
        cate_icons.put("9", R.id.tv_sgk_class_cate_meirong_icon);
        cate_names.put("9", R.id.tv_sgk_class_cate_meirong);
        rl_sgk_class_cate_meirong.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_meishi = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_meishi);
        cate_ids.put(R.id.rl_sgk_class_cate_meishi, "5");
        cate_icons.put("5", R.id.tv_sgk_class_cate_meishi_icon);
        cate_names.put("5", R.id.tv_sgk_class_cate_meishi);
        rl_sgk_class_cate_meishi.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_niantu = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_niantu);
        cate_ids.put(R.id.rl_sgk_class_cate_niantu, "13");
        cate_icons.put("13", R.id.tv_sgk_class_cate_niantu_icon);
        cate_names.put("13", R.id.tv_sgk_class_cate_niantu);
        rl_sgk_class_cate_niantu.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_other = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_other);
        cate_ids.put(R.id.rl_sgk_class_cate_other, "14");
        cate_icons.put("14", R.id.tv_sgk_class_cate_other_icon);
        cate_names.put("14", R.id.tv_sgk_class_cate_other);
        rl_sgk_class_cate_other.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_piyi = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_piyi);
        cate_ids.put(R.id.rl_sgk_class_cate_piyi, "10");
        cate_icons.put("10", R.id.tv_sgk_class_cate_piyi_icon);
        cate_names.put("10", R.id.tv_sgk_class_cate_piyi);
        rl_sgk_class_cate_piyi.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_yangmaozhan = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_yangmaozhan);
        cate_ids.put(R.id.rl_sgk_class_cate_yangmaozhan, "12");
        cate_icons.put("12", R.id.tv_sgk_class_cate_yangmaozhan_icon);
        cate_names.put("12", R.id.tv_sgk_class_cate_yangmaozhan);
        rl_sgk_class_cate_yangmaozhan.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_zhiyi = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_zhiyi);
        cate_ids.put(R.id.rl_sgk_class_cate_zhiyi, "8");
        cate_icons.put("8", R.id.tv_sgk_class_cate_zhiyi_icon);
        cate_names.put("8", R.id.tv_sgk_class_cate_zhiyi);
        rl_sgk_class_cate_zhiyi.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_zhuyi = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_zhuyi);
        cate_ids.put(R.id.rl_sgk_class_cate_zhuyi, "11");
        cate_icons.put("11", R.id.tv_sgk_class_cate_zhuyi_icon);
        cate_names.put("11", R.id.tv_sgk_class_cate_zhuyi);
        rl_sgk_class_cate_zhuyi.setOnClickListener(this);

        RelativeLayout rl_sgk_class_cate_chuangke = (RelativeLayout) popView
                .findViewById(R.id.rl_sgk_class_cate_chuangke);
        cate_ids.put(R.id.rl_sgk_class_cate_chuangke, "15");
        cate_icons.put("15", R.id.tv_sgk_class_cate_chuangke_icon);
        cate_names.put("15", R.id.tv_sgk_class_cate_chuangke);
        rl_sgk_class_cate_chuangke.setOnClickListener(this);

        // Must run after all rows are registered, because it only touches views found through
        // cate_icons. If selectCateId is null or unknown, no key matches and every row starts
        // disabled.
        initCateState(selectCateId);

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
        // Touchable, focusable and outside-touchable together let the popup take input and focus
        // and be told of touches outside its window. The 0x22000000 background is black at alpha
        // 0x22 out of 0xFF, a faint tint.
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
    public void initCateState(String select_id) {
        // Each key is handled on its own, so HashMap iteration order does not matter. For "3",
        // tv_sgk_class_cate_bianzhi_icon and tv_sgk_class_cate_bianzhi are enabled and the other
        // fifteen pairs are disabled.
        for (String key : cate_icons.keySet()) {
            Integer icon_id = cate_icons.get(key);
            Integer text_id = cate_names.get(key);
            // equals is called on the map key, so a null select_id is accepted and matches
            // nothing.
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
        // A view with no registered id falls through with no effect. Example: tapping
        // rl_sgk_class_cate_huihua gives "4", re-highlights that row, reads the text of
        // tv_sgk_class_cate_huihua and calls clickItem("4", that text).
        if (cate_ids.containsKey(view.getId())) {
            String cate_id = cate_ids.get(view.getId());
            initCateState(cate_id);
            //文字内容id
            int cate_name_id = cate_names.get(cate_id);
            // The label is read from the view when the tap happens, so the callback gets whatever
            // text the layout shows.
            String cate_name = ((TextView) popView.findViewById(cate_name_id)).getText().toString();
            mCallBack.clickItem(cate_id, cate_name);
        }
    }
}

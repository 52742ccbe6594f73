/*
 * Shows a full-width popup that lists course categories, marks one as selected and reports the
 * user's pick. The constructor inflates the layout and fills three shared maps for every category
 * row. One map links the row view id to a category id, and two link the category id to its icon
 * and name views. initCateState walks those maps to enable only the chosen category's views, and
 * onClick uses them to turn a tapped row into a category id and displayed name for the callback.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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

public class CourseCatePopWindow extends PopupWindow implements View.OnClickListener{

    private Context mContext;
    private View popView;
    private CoursePopItemCallBack mCallBack;
    /**
     * Maps a row view id to its category id; onClick consults it, so only rows registered here
     * count as category picks.
     */
    public HashMap<Integer,String> cate_ids = new HashMap<>();
    /**
     * Maps a category id to its icon view id; its key set drives the loop in initCateState, so a
     * category missing here is never highlighted or cleared.
     */
    public HashMap<String,Integer> cate_icons = new HashMap<>();
    /**
     * Maps a category id to its name view id, used both to highlight the label and to read the
     * name passed to the callback.
     */
    public HashMap<String,Integer> cate_names = new HashMap<>();
    /**
     * 记录选中的分类id
     */
    private String selectCateId;

    /**
     * cateId is the category to show as selected; pCallBack receives each pick and must be
     * non-null before any row is tapped.
     */
    public CourseCatePopWindow(final Context context, String cateId, CoursePopItemCallBack pCallBack) {
        this.mContext = context;
        mCallBack = pCallBack;

        // A null or empty id is stored as "allcate", the key used for the all-categories row.
        if (TextUtils.isEmpty(cateId)) {
            selectCateId = "allcate";
        }else {
            selectCateId = cateId;
        }

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // 加载布局
        popView = inflater.inflate(R.layout.sgk_course_option_cate, null);
        RelativeLayout rlCateClose = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_close);
        // The close row has its own listener and is absent from cate_ids, so tapping it only
        // dismisses the popup and never fires the callback.
        rlCateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Each block below finds a row, links it to its category id and to its icon and name
        // views, then routes its clicks to onClick. Adding a category means adding one more such
        // block with matching view ids.
        RelativeLayout rlAll = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_all);
        cate_ids.put(R.id.rl_sgk_course_cate_all,"allcate");
        cate_icons.put("allcate", R.id.tv_sgk_course_cate_all_icon);
        cate_names.put("allcate", R.id.tv_sgk_course_cate_all);
        rlAll.setOnClickListener(this);
        RelativeLayout rlNiantu = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_niantu);
        cate_ids.put(R.id.rl_sgk_course_cate_niantu,"74");
        cate_icons.put("74", R.id.tv_sgk_course_cate_niantu_icon);
        cate_names.put("74", R.id.tv_sgk_course_cate_niantu);
        rlNiantu.setOnClickListener(this);
        RelativeLayout rlMeishiyauyi = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_meishiyuanyi);
        cate_ids.put(R.id.rl_sgk_course_cate_meishiyuanyi, "1");
        cate_icons.put("1", R.id.tv_sgk_course_cate_meishiyuanyi_icon);
        cate_names.put("1", R.id.tv_sgk_course_cate_meishiyuanyi);
        rlMeishiyauyi.setOnClickListener(this);
        RelativeLayout rlCixiu = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_cixiubianzhi);
        cate_ids.put(R.id.rl_sgk_course_cate_cixiubianzhi, "77");
        cate_icons.put("77", R.id.tv_sgk_course_cate_cixiubianzhi_icon);
        cate_names.put("77", R.id.tv_sgk_course_cate_cixiubianzhi);
        rlCixiu.setOnClickListener(this);
        RelativeLayout rlJiuwu = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_jiuwugaizao);
        cate_ids.put(R.id.rl_sgk_course_cate_jiuwugaizao, "3");
        cate_icons.put("3", R.id.tv_sgk_course_cate_jiuwugaizao_icon);
        cate_names.put("3", R.id.tv_sgk_course_cate_jiuwugaizao);
        rlJiuwu.setOnClickListener(this);
        RelativeLayout rlChuangyi = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_chuangyishougong);
        cate_ids.put(R.id.rl_sgk_course_cate_chuangyishougong, "93");
        cate_icons.put("93", R.id.tv_sgk_course_cate_chuangyishougong_icon);
        cate_names.put("93", R.id.tv_sgk_course_cate_chuangyishougong);
        rlChuangyi.setOnClickListener(this);
        RelativeLayout rlMeironghufu = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_meironghufu);
        cate_ids.put(R.id.rl_sgk_course_cate_meironghufu, "27");
        cate_icons.put("27", R.id.tv_sgk_course_cate_meironghufu_icon);
        cate_names.put("27", R.id.tv_sgk_course_cate_meironghufu);
        rlMeironghufu.setOnClickListener(this);
        RelativeLayout rlDianzikeji = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_dianzikeji);
        cate_ids.put(R.id.rl_sgk_course_cate_dianzikeji, "109");
        cate_icons.put("109", R.id.tv_sgk_course_cate_dianzikeji_icon);
        cate_names.put("109", R.id.tv_sgk_course_cate_dianzikeji);
        rlDianzikeji.setOnClickListener(this);
        RelativeLayout rlShougongbuyi = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_shougongbuyi);
        cate_ids.put(R.id.rl_sgk_course_cate_shougongbuyi, "41");
        cate_icons.put("41", R.id.tv_sgk_course_cate_shougongbuyi_icon);
        cate_names.put("41", R.id.tv_sgk_course_cate_shougongbuyi);
        rlShougongbuyi.setOnClickListener(this);
        RelativeLayout rlShipin = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_shipin);
        cate_ids.put(R.id.rl_sgk_course_cate_shipin, "101");
        cate_icons.put("101", R.id.tv_sgk_course_cate_shipin_icon);
        cate_names.put("101", R.id.tv_sgk_course_cate_shipin);
        rlShipin.setOnClickListener(this);
        RelativeLayout rlShougongpiju = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_shougongpiju);
        cate_ids.put(R.id.rl_sgk_course_cate_shougongpiju, "52");
        cate_icons.put("52", R.id.tv_sgk_course_cate_shougongpiju_icon);
        cate_names.put("52", R.id.tv_sgk_course_cate_shougongpiju);
        rlShougongpiju.setOnClickListener(this);
        RelativeLayout rlYangmaozhan = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_yangmaozhan);
        cate_ids.put(R.id.rl_sgk_course_cate_yangmaozhan, "119");
        cate_icons.put("119", R.id.tv_sgk_course_cate_yangmaozhan_icon);
        cate_names.put("119", R.id.tv_sgk_course_cate_yangmaozhan);
        rlYangmaozhan.setOnClickListener(this);
        RelativeLayout rlZhezhi = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_zhezhijianzhi);
        cate_ids.put(R.id.rl_sgk_course_cate_zhezhijianzhi, "59");
        cate_icons.put("59", R.id.tv_sgk_course_cate_zhezhijianzhi_icon);
        cate_names.put("59", R.id.tv_sgk_course_cate_zhezhijianzhi);
        rlZhezhi.setOnClickListener(this);
        RelativeLayout rlOther = (RelativeLayout) popView.findViewById(R.id.rl_sgk_course_cate_other);
        cate_ids.put(R.id.rl_sgk_course_cate_other, "-1");
        cate_icons.put("-1", R.id.tv_sgk_course_cate_other_icon);
        cate_names.put("-1", R.id.tv_sgk_course_cate_other);
        rlOther.setOnClickListener(this);

        // Runs only after every row is registered, because it only touches categories already
        // present in the maps.
        initCateState(cateId);

        // 设置布局
        setContentView(popView);

        // 设置宽高
        setWidth(DeviceUtil.getScreenWidth(mContext));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置焦点
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow relies on a background drawable to handle touches outside it. Together with
        // setOutsideTouchable, this lets such touches dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(0x22000000));
        setAnimationStyle(R.style.sgk_sqg_option_pop);
        // Applies the settings above to the window.
        update();
        // Lets the content view take focus so it can receive key events.
        popView.setFocusableInTouchMode(true);
    }

    /**
     * The enabled state serves as the selection mark: for each category key, the icon and name
     * views are enabled on a match and disabled otherwise. Keys are compared by string equality,
     * so an id not in the maps, or null, leaves every row disabled. Example: "74" enables the
     * views under key "74" and disables all the others.
     */
    public void initCateState(String pCateId) {
        for (String key: cate_icons.keySet()
             ) {
            Integer iconId = cate_icons.get(key);
            Integer nameId = cate_names.get(key);
            if (key.equals(pCateId)) {
                popView.findViewById(iconId).setEnabled(true);
                popView.findViewById(nameId).setEnabled(true);
            }
            else {
                popView.findViewById(iconId).setEnabled(false);
                popView.findViewById(nameId).setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks from any view that is not registered as a category row.
        if (cate_ids.containsKey(v.getId())) {
            String cateId = cate_ids.get(v.getId());
            // Updates the highlight before reporting, so the popup already shows the new choice
            // when the callback runs; the popup does not dismiss itself here.
            initCateState(cateId);

            // The name comes from the label's current text, so the callback gets whatever the
            // layout displays. For example, tapping the "74" row yields "74" plus that row's label
            // text.
            Integer nameId = cate_names.get(cateId);
            TextView tv = (TextView) popView.findViewById(nameId);
            String cateName = tv.getText().toString();
            mCallBack.clickItem(cateId, cateName);
        }
    }
}

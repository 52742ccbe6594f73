/*
 * Shows a full-width popup of sort options for offline classes and reports the picked option to a
 * ClassHomeItemCallBack. The constructor registers seven sort rows in three shared maps. ids maps
 * a row's view id to a sort code string, and icons and names map that code to the row's icon and
 * label view ids. initState marks one code as selected, and onClick resolves the tapped row, moves
 * the selection, then passes the code and label text to the callback. The popup stays open after a
 * pick.
 */
package com.selbemex.crafter.homepage.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.ClassHomeItemCallBack;

import java.util.HashMap;
import java.util.Set;

public class OfflineClassSortPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private ClassHomeItemCallBack mCallBack;
    private View popView;
    /**
     * Maps a row view id to its sort code. onClick ignores any view not registered here, including
     * the close row, which has its own listener.
     */
    public HashMap<Integer, String> ids = new HashMap<>();
    /**
     * Maps a sort code to its icon view id. initState iterates this key set, so a code missing
     * here is never highlighted or cleared.
     */
    public HashMap<String, Integer> icons = new HashMap<>();
    /**
     * Maps a sort code to its label view id. onClick reads the callback's name from this view, so
     * every code in ids needs an entry here.
     */
    public HashMap<String,Integer> names = new HashMap<>();
    private String selectId;
    private RelativeLayout rl_sgk_class_sort_distance;
    public OfflineClassSortPopWindow(Context context, String selectId,String sortType,ClassHomeItemCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
        this.selectId = selectId;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_class_option_offline_class_sort, null);
        RelativeLayout rl_sgk_class_close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_close);
        rl_sgk_class_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout rl_sgk_class_sort_new = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_new);
        ids.put(R.id.rl_sgk_class_sort_new,"1");
        icons.put("1",R.id.tv_sgk_class_sort_new_icon);
        names.put("1",R.id.tv_sgk_class_sort_new);
        rl_sgk_class_sort_new.setOnClickListener(this);
        rl_sgk_class_sort_distance = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_distance);
        ids.put(R.id.rl_sgk_class_sort_distance,"2");
        icons.put("2",R.id.tv_sgk_class_sort_distance_icon);
        names.put("2",R.id.tv_sgk_class_sort_distance);
        rl_sgk_class_sort_distance.setOnClickListener(this);
        // A sortType of "1" hides the distance row with GONE so it takes no space. Any other
        // value, including null, shows it.
        if ("1".equals(sortType)){
            rl_sgk_class_sort_distance.setVisibility(View.GONE);
        }else {
            rl_sgk_class_sort_distance.setVisibility(View.VISIBLE);
        }
        RelativeLayout rl_sgk_class_sort_view = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_view);
        ids.put(R.id.rl_sgk_class_sort_view,"3");
        icons.put("3",R.id.tv_sgk_class_sort_view_icon);
        names.put("3",R.id.tv_sgk_class_sort_view);
        rl_sgk_class_sort_view.setOnClickListener(this);
        RelativeLayout rl_sgk_class_sort_credit = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_credit);
        ids.put(R.id.rl_sgk_class_sort_credit,"4");
        icons.put("4",R.id.tv_sgk_class_sort_credit_icon);
        names.put("4",R.id.tv_sgk_class_sort_credit);
        rl_sgk_class_sort_credit.setOnClickListener(this);
        // Codes do not follow row order: the free row is "7", while the price down and up rows are
        // "5" and "6".
        RelativeLayout rl_sgk_class_sort_price_free = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_price_free);
        ids.put(R.id.rl_sgk_class_sort_price_free,"7");
        icons.put("7",R.id.tv_sgk_class_sort_price_free_icon);
        names.put("7",R.id.tv_sgk_class_sort_price_free);
        rl_sgk_class_sort_price_free.setOnClickListener(this);
        RelativeLayout rl_sgk_class_sort_price_down = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_price_down);
        ids.put(R.id.rl_sgk_class_sort_price_down,"5");
        icons.put("5",R.id.tv_sgk_class_sort_price_down_icon);
        names.put("5",R.id.tv_sgk_class_sort_price_down);
        rl_sgk_class_sort_price_down.setOnClickListener(this);
        RelativeLayout rl_sgk_class_sort_price_up = (RelativeLayout) popView.findViewById(R.id.rl_sgk_class_sort_price_up);
        ids.put(R.id.rl_sgk_class_sort_price_up,"6");
        icons.put("6",R.id.tv_sgk_class_sort_price_up_icon);
        names.put("6",R.id.tv_sgk_class_sort_price_up);
        rl_sgk_class_sort_price_up.setOnClickListener(this);
        // Must run after every row is registered, because initState only sees codes already in
        // icons.
        initState(selectId);
        this.setContentView(popView);
        this.setWidth(DeviceUtil.getScreenWidth(mContext));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older Android releases.
        // 0x22000000 is black at low alpha.
        this.setBackgroundDrawable(new ColorDrawable(0x22000000));
        this.setAnimationStyle(R.style.sgk_sqg_option_pop);
        this.update();
        popView.setFocusableInTouchMode(true);
    }

    /**
     * Enables the icon and label of the code equal to id and disables the pair for every other
     * registered code. A null or unknown id leaves all of them disabled. Example: initState("5")
     * enables only the price down icon and label.
     */
    public void initState(String id) {
        Set<String> sets = icons.keySet();
        for (String sortid : sets) {
            Integer icon = icons.get(sortid);
            Integer name = names.get(sortid);
            if (sortid.equals(id)){
                popView.findViewById(icon).setEnabled(true);
                popView.findViewById(name).setEnabled(true);
            }else {
                popView.findViewById(icon).setEnabled(false);
                popView.findViewById(name).setEnabled(false);
            }
        }
    }

    /**
     * Shows or hides the distance row after construction, overriding the choice made from
     * sortType.
     */
    public void resetDistance(boolean isShow) {
        if (rl_sgk_class_sort_distance != null) {
            if (isShow) {
                rl_sgk_class_sort_distance.setVisibility(View.VISIBLE);
            } else {
                rl_sgk_class_sort_distance.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the price up row maps to "6", which is highlighted and then sent along
        // with that row's label text.
        if (ids.containsKey(v.getId())){
            String id = ids.get(v.getId());
            initState(id);
            String name = ((TextView) popView.findViewById(names.get(id))).getText().toString();
            mCallBack.clickItem(id,name);
        }
    }
}

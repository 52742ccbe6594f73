/*
 * Shows a full-width popup with four category rows, keyed "0" to "3", and reports the tapped row's
 * key and label text to a callback. The constructor registers each row in three maps: row view id
 * to key, and key to icon and label view ids. It then calls initState with the starting key to
 * mark the current choice and configures the window. onClick maps the tapped view back to its key,
 * redraws the selection from the same maps and forwards the label. The popup stays open after a
 * pick until the close row is tapped.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.MarketCatePopItemCallBack;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 分类筛选-全部材料
 */
public class MarketMaterialPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private MarketCatePopItemCallBack mCallBack;
    private String selectCateId;

    public MarketMaterialPopWindow(Context context, String cateId, MarketCatePopItemCallBack callback) {
        super();
        this.mContext = context;
        this.mCallBack = callback;
        this.selectCateId = cateId;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_market_option_material, null);
        // The material layout must contain a view with this id; otherwise findViewById returns
        // null and setOnClickListener throws while the popup is being built.
        RelativeLayout close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_goodskind_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //全部材料
        RelativeLayout allMaterial = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_material_all);
        // Each row adds the same three entries, so adding a row means one ids, one icons and one
        // names entry under a new key, or initState and onClick will not see it.
        ids.put(R.id.rl_sgk_market_material_all, "0");
        icons.put("0", R.id.tv_sgk_market_material_all_icon);
        names.put("0", R.id.tv_sgk_market_material_all);
        allMaterial.setOnClickListener(this);
        //材料
        RelativeLayout material = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_material);
        ids.put(R.id.rl_sgk_market_material, "1");
        icons.put("1", R.id.tv_sgk_market_material_icon);
        names.put("1", R.id.tv_sgk_market_material);
        material.setOnClickListener(this);
        //半成品部件
        RelativeLayout partMaterial = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_part);
        ids.put(R.id.rl_sgk_market_part, "2");
        icons.put("2", R.id.tv_sgk_market_part_icon);
        names.put("2", R.id.tv_sgk_market_part);
        partMaterial.setOnClickListener(this);
        //工具
        RelativeLayout tools = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_tools);
        ids.put(R.id.rl_sgk_market_tools, "3");
        icons.put("3", R.id.tv_sgk_market_tools_icon);
        names.put("3", R.id.tv_sgk_market_tools);
        tools.setOnClickListener(this);
        // Runs only after all four rows are registered, so every row's views get their starting
        // state.
        initState(selectCateId);
        this.setContentView(popView);
        this.setWidth(DeviceUtil.getScreenWidth(context));
        this.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x22000000));
        this.setAnimationStyle(R.style.sgk_sqg_option_pop);
        this.update();
        popView.setFocusableInTouchMode(true);
    }

    private View popView;
    /**
     * Row view id to key; a click on a view whose id is not a key here does nothing.
     */
    public HashMap<Integer, String> ids = new HashMap<>();
    public HashMap<String, Integer> icons = new HashMap<>();
    public HashMap<String, Integer> names = new HashMap<>();

    /**
     * HashMap order does not matter because each key is handled on its own: every icon is set
     * disabled and only the label of the key equal to id is enabled. For example, initState("2")
     * enables just the part row's label.
     */
    public void initState(String id) {
        Iterator it = icons.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            Integer icoId = icons.get(key);
            Integer nameId = names.get(key);
            if (key.equals(id)) {
                popView.findViewById(icoId).setEnabled(false);
                popView.findViewById(nameId).setEnabled(true);
            } else {
                popView.findViewById(icoId).setEnabled(false);
                popView.findViewById(nameId).setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ids.containsKey(v.getId())) {
            String id = ids.get(v.getId());
            initState(id);
            TextView tv = (TextView) popView.findViewById(names.get(id));
            String name = tv.getText().toString();
            // The callback gets the key and the label text as currently shown, with null for both
            // remaining arguments.
            mCallBack.clickItem(id, name, null, null);
        }
    }
}

/*
 * Shows a full-width popup with four sort rows and reports the tapped row's key and label text to
 * a callback. The constructor registers each row in three maps: row view id to key, and key to
 * icon and label view ids. It then marks the starting sort key through initState and configures
 * the window. onClick reads the tapped view's key from the same maps, redraws the selection and
 * forwards the label. The popup stays open after a pick; only the close row dismisses it.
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
 * 分类筛选-排序
 */
public class MarketSortPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private MarketCatePopItemCallBack mCallBack;
    private String selectId;

    public MarketSortPopWindow(Context context, String sortId, MarketCatePopItemCallBack callback) {
        super();
        this.mContext = context;
        this.mCallBack = callback;
        this.selectId = sortId;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_market_option_sort, null);
        RelativeLayout close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_sort_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout newKind = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_sort_new);
        // The keys here are "0", "1", "4" and "5", not a continuous run; callers get these exact
        // strings, and a starting sortId must equal one of them to show a selection.
        ids.put(R.id.rl_sgk_market_sort_new, "0");
        icons.put("0", R.id.tv_sgk_market_sort_new_icon);
        names.put("0", R.id.tv_sgk_market_sort_new);
        newKind.setOnClickListener(this);
        RelativeLayout saleKind = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_sort_sale);
        ids.put(R.id.rl_sgk_market_sort_sale, "1");
        icons.put("1", R.id.tv_sgk_market_sort_sale_icon);
        names.put("1", R.id.tv_sgk_market_sort_sale);
        saleKind.setOnClickListener(this);
        RelativeLayout priceDownKind = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_sort_price_down);
        ids.put(R.id.rl_sgk_market_sort_price_down, "4");
        icons.put("4", R.id.tv_sgk_market_sort_price_down_icon);
        names.put("4", R.id.tv_sgk_market_sort_price_down);
        priceDownKind.setOnClickListener(this);
        RelativeLayout priceUpKind = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_sort_price_up);
        ids.put(R.id.rl_sgk_market_sort_price_up, "5");
        icons.put("5", R.id.tv_sgk_market_sort_price_up_icon);
        names.put("5", R.id.tv_sgk_market_sort_price_up);
        priceUpKind.setOnClickListener(this);
        // Must come after all four registrations and the inflation, because initState walks the
        // icons keys and looks their views up in popView.
        initState(selectId);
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
     * Row view id to key; taps on views whose ids are not keys here are ignored.
     */
    public HashMap<Integer, String> ids = new HashMap<>();
    public HashMap<String, Integer> icons = new HashMap<>();
    public HashMap<String, Integer> names = new HashMap<>();

    /**
     * For each key the icon is set disabled and only the label whose key equals id is enabled. For
     * example, id "4" enables only the price-down label; "2" matches nothing and disables every
     * label.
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
            // Tapping the price-up row calls clickItem("5", its label text, null, null); both
            // trailing arguments are always null here.
            mCallBack.clickItem(id, name, null, null);
        }
    }
}

/*
 * Shows a full-width popup with two selectable rows; tapping one marks it as selected and reports
 * its key and label text to a callback. The constructor inflates the layout and fills three maps:
 * row view id to string key, and key to the row's icon and label view ids. It then applies the
 * starting selection through initState and sets up the window. onClick uses the same maps to turn
 * the tapped view into a key, redraw the selection and pass the label on. Picking a row does not
 * close the popup; only the close row dismisses it.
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
 * 分类筛选-商品种类
 */
public class MarketGoodsKindPopWindow extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private MarketCatePopItemCallBack mCallBack;
    private String selectCateId;

    public MarketGoodsKindPopWindow(Context context, String cateId, MarketCatePopItemCallBack callback) {
        super();
        this.mContext = context;
        this.mCallBack = callback;
        this.selectCateId = cateId;
        // The maps filled below are already non-null here, because Java runs field initializers
        // before the constructor body even though the fields are declared further down.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.sgk_market_option_goodskind, null);
        RelativeLayout close = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_goodskind_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout productKind = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_product);
        ids.put(R.id.rl_sgk_market_product, "0");
        icons.put("0", R.id.tv_sgk_market_product_icon);
        names.put("0", R.id.tv_sgk_market_product);
        productKind.setOnClickListener(this);
        RelativeLayout materialKind = (RelativeLayout) popView.findViewById(R.id.rl_sgk_market_all);
        ids.put(R.id.rl_sgk_market_all, "1");
        icons.put("1", R.id.tv_sgk_market_all_icon);
        names.put("1", R.id.tv_sgk_market_all);
        materialKind.setOnClickListener(this);
        // Must follow the row registrations and the inflation, since initState only visits keys
        // already in icons and finds their views inside popView.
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
     * Row view id to key; onClick ignores any view whose id is not a key here.
     */
    public HashMap<Integer, String> ids = new HashMap<>();
    public HashMap<String, Integer> icons = new HashMap<>();
    public HashMap<String, Integer> names = new HashMap<>();

    /**
     * Each registered key's icon is set disabled, and only the label whose key equals id is
     * enabled, so an id matching no key, including null, leaves every label disabled.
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
            // The last two arguments are always null from this popup; tapping the second row sends
            // key "1" with that row's label text.
            mCallBack.clickItem(id, name, null, null);
        }
    }
}

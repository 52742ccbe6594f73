/*
 * Turns a goods' tags into "#"-prefixed labels in a flow layout, each opening that tag's
 * related-goods page when tapped.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsTagCorrelation;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class AdapterC2CGoodsDetailTag extends TagAdapter<BeanGoodsReleasedTagItem> {

    private Context context;
    private List<BeanGoodsReleasedTagItem> tagItemList;
    /**
     * Reassigned on every getView call, so it only refers to the most recently inflated label.
     */
    private TextView tvTagName;

    public AdapterC2CGoodsDetailTag(Context context, List<BeanGoodsReleasedTagItem> tagItemList) {
        super(tagItemList);
        this.context = context;
        this.tagItemList = tagItemList;
    }

    @Override
    public View getView(FlowLayout parent, final int position, BeanGoodsReleasedTagItem tagItem) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.adapter_c2c_goods_detail_tag, parent, false);
        tvTagName = (TextView) contentView.findViewById(R.id.tv_tag_name);
        // A tag with an empty name keeps whatever text the layout gives the label; a tag named
        // "wood" reads "#wood".
        if (tagItemList != null && tagItemList.size() > 0 && !TextUtil.isEmpty(tagItemList.get(position).getTag_name())) {
            tvTagName.setText("#" + tagItemList.get(position).getTag_name());
        }
        tvTagName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the item from tagItemList at the captured position rather than from the
                // tagItem argument.
                ActivityC2CGoodsTagCorrelation.startC2CGoodsCorrelation(context, tagItemList.get(position));
            }
        });
        return contentView;
    }

}

/*
 * Supplies the chip views for a TagFlowLayout from a list of tags. For each position getView
 * inflates a fresh chip, looks up its name and delete views into fields, styles it by isSelect and
 * sets the tag name, so those three steps have to run in that order. An isSelect of 0 gives a
 * plain chip with the delete icon hidden; any other value gives a highlighted chip with the icon
 * shown.
 */
package com.selbemex.crafter.goodsReleased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 描述：商品发布--标签流式布局适配器
 */
public class AdapterGoodsReleasedTagTFL extends TagAdapter<BeanGoodsReleasedTagItem> {

    private Context context;
    private List<BeanGoodsReleasedTagItem> tagItems;
    //是否选中，0：未选中；1：已选中
    private int isSelect;
    /**
     * These hold the views of the chip most recently built by getView and are overwritten on each
     * call.
     */
    private TextView tvTagName;
    private ImageView ivTagDelete;


    public AdapterGoodsReleasedTagTFL(Context context, int isSelect, List<BeanGoodsReleasedTagItem> mDatas) {
        super(mDatas);
        this.context = context;
        this.tagItems = mDatas;
        this.isSelect = isSelect;
    }

    @Override
    public View getView(FlowLayout parent, int position, BeanGoodsReleasedTagItem beanGoodsReleasedTagItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_goods_released_tag_item, parent, false);
        initView(view);
        updateUi();
        updateData(position);
        return view;
    }

    private void initView(View view) {
        tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
        ivTagDelete = (ImageView) view.findViewById(R.id.iv_tag_delete);
    }

    private void updateUi() {
        if (isSelect == 0) {
            ivTagDelete.setVisibility(View.GONE);
            tvTagName.setBackgroundResource(R.drawable.bg_goods_released_tag_normal);
            tvTagName.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
        } else {
            ivTagDelete.setVisibility(View.VISIBLE);
            tvTagName.setBackgroundResource(R.drawable.bg_goods_released_tag_select);
            tvTagName.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
        }
    }

    /**
     * Reads the name from tagItems by position instead of from the item getView receives.
     */
    private void updateData(int position) {
        tvTagName.setText(tagItems.get(position).getTag_name());
    }
}

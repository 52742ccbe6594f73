/*
 * Shows a list of image URLs as clickable picture cells, capped at four.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;

import java.util.List;

/**
 * <p>Description:图片适配器</p>
 *
 */

public class RecyclingRecordsImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The list passed to the constructor, kept here so getItemCount can count it.
     */
    private List<String> data;
    public RecyclingRecordsImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_recyclingrecordsimg,data);
        this.data = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, item, 0, true, false, 0, (ImageView) helper.getView(R.id.img_img));
        helper.addOnClickListener(R.id.img_img);
    }

    @Override
    public int getItemCount() {
        int itemCount ;
        if (null != data) {
            if (data.size() > 4) {
                itemCount = 4;
            } else {
                itemCount = data.size();
            }
        } else {
            itemCount = 0;
        }
        return itemCount;
    }
}

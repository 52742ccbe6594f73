/*
 * Binds each UpImgBean to an item_upimg row: it sets the hint text, fills the image slot either
 * from a resource background or from a URL loaded through GlideUtil, and shows the delete icon
 * only when the item allows deletion. Taps on the image and on the delete icon reach the adapter's
 * child-click listener, which tells them apart by view id.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.UpImgBean;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;

import java.util.List;

public class UpImgAdapter extends BaseQuickAdapter<UpImgBean, BaseViewHolder> {
    public UpImgAdapter(List<UpImgBean> images) {
        super(R.layout.item_upimg, images);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UpImgBean item) {
        holder.setText(R.id.tv_hint, item.getHint());
        if (item.isPic()) {
            ((ImageView) holder.getView(R.id.img_img)).setImageDrawable(null);
            holder.setBackgroundRes(R.id.img_img, item.getPic());
        } else {
            // A background resource of 0 removes the background left by an earlier picture row, so
            // only the loaded image shows.
            holder.setBackgroundRes(R.id.img_img, 0);
            GlideUtil.loadImgCircularOrRoundedCorners(mContext, item.getUpPic(), 0,
                    true, false, 0, (ImageView) holder.getView(R.id.img_img));
        }
        if (item.isDelete()) {
            holder.setVisible(R.id.img_delete, true);
        } else {
            holder.setVisible(R.id.img_delete, false);
        }
        // The listeners are registered on every bind, so recycled rows keep reporting clicks on
        // both views.
        holder.addOnClickListener(R.id.img_img, R.id.img_delete);
    }
}

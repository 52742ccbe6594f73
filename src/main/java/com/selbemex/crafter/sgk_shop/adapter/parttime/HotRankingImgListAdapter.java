/*
 * Fills each cell of a ranking row's picture grid from the item's host_pic URL and registers the
 * picture as a child click, which HotRankingAdapter picks up and forwards with the outer row
 * position.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.DarenRankingListBean;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;

import java.util.List;

/**
 * <p>Description:达人排行榜图片列表适配器</p>
 *
 */

public class HotRankingImgListAdapter extends BaseQuickAdapter<DarenRankingListBean, BaseViewHolder> {


    public HotRankingImgListAdapter(List<DarenRankingListBean> data) {
        super(R.layout.item_hot_ranking_img_list,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DarenRankingListBean item) {
        // Passes different flag and size arguments from the avatar call in HotRankingAdapter, so
        // these pictures are drawn differently from avatars.
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, item.getHost_pic(), 0, true, false, 4, (ImageView) helper.getView(R.id.iv_host_pic));
        helper.addOnClickListener(R.id.iv_host_pic);
    }
}

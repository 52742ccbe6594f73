/*
 * Binds one row of the expert popularity ranking: a rank badge, avatar, nickname, a line of
 * content counts, a follow button styled by follow status, and a nested three-column grid of
 * pictures fed by HotRankingImgListAdapter. Follow-button and avatar taps leave through the base
 * adapter's child-click mechanism. Picture taps from the nested grid go to the OnItemClickListener
 * set through setOnItemClickLIistener, together with the outer row position.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.DarenRankingBean;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;

import java.util.List;

/**
 * <p>Description:达人热门排行榜适配器</p>
 *
 */

public class HotRankingAdapter extends BaseQuickAdapter<DarenRankingBean, BaseViewHolder> {
    /**
     * Read only when a picture is tapped, not while binding, so it may be set after rows are bound
     * but must be set before the first tap.
     */
    private OnItemClickListener onItemClickListener;
    private Activity mActivity;

    public HotRankingAdapter(List<DarenRankingBean> data, Activity activity) {
        super(R.layout.item_hot_ranking,data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DarenRankingBean item) {
        // Looked up on every bind because each bind gives the nested grid a new adapter and layout
        // manager for this item's pictures.
        RecyclerView recyclerList = helper.getView(R.id.recycler_list);
        // Ranks 1 to 3 show only a medal image with empty text; any other rank, including 0 or
        // negatives, gets a white background and the number as text.
        helper.setText(R.id.tv_hot_sort, "");
        if (item.getHot_sort() == 1) {
            helper.setBackgroundRes(R.id.tv_hot_sort, R.mipmap.hit_first);
        } else if (item.getHot_sort() == 2) {
            helper.setBackgroundRes(R.id.tv_hot_sort, R.mipmap.hit_second);
        } else if (item.getHot_sort() == 3) {
            helper.setBackgroundRes(R.id.tv_hot_sort, R.mipmap.hit_third);
        } else {
            // The text is cleared above for every row, so a recycled medal row shows no number.
            helper.setBackgroundRes(R.id.tv_hot_sort, R.drawable.white);
            helper.setText(R.id.tv_hot_sort, String.valueOf(item.getHot_sort()));
        }
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, item.getAvatar(), 0, true, true, 0, (ImageView) helper.getView(R.id.img_avatar));
        helper.setText(R.id.tv_nick_name, item.getNick_name());
        // Joins three counts into one line; for example 3, 2 and 5 give "3图文教程 | 2视频教程 | 5手工圈".
        helper.setText(R.id.tv_num,item.getCourse_num() + "图文教程 | " + item.getClass_num() + "视频教程 | " + item.getCircle_num() + "手工圈");
        // Status "0" shows the follow label in the accent colour with its stroke background, and
        // "1" shows the followed label in grey with a grey stroke.
        if (item.getGuan_status().equals("0")) {
            helper.setText(R.id.tv_guan_status,"关注");
            helper.setTextColor(R.id.tv_guan_status,mContext.getResources().getColor(R.color.colorED));
            helper.setBackgroundRes(R.id.tv_guan_status, R.drawable.tvbg_radius12dp_strokeed);
        } else if (item.getGuan_status().equals("1")){
            helper.setText(R.id.tv_guan_status,"已关注");
            helper.setTextColor(R.id.tv_guan_status,mContext.getResources().getColor(R.color.color99));
            helper.setBackgroundRes(R.id.tv_guan_status, R.drawable.tvbg_radius12dp_stroke99);
        } else if (item.getGuan_status().equals("2")) {
        }
        HotRankingImgListAdapter hotRankingImgListAdapter = new HotRankingImgListAdapter(item.getList());
        // Three columns, with vertical scrolling turned off so the nested grid does not take
        // vertical swipes from the outer list.
        recyclerList.setLayoutManager(new GridLayoutManager(mContext,3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerList.setAdapter(hotRankingImgListAdapter);
        hotRankingImgListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the outer row's layout position, then the tapped picture's index in the
                // nested grid as the third argument, then the constant 1 as the fourth.
                onItemClickListener.onitemClickListener(view,helper.getLayoutPosition(),position,1);
            }
        });
        // These child clicks go to the listener the host sets through the base class, not to
        // OnItemClickListener.
        helper.addOnClickListener(R.id.tv_guan_status);
        helper.addOnClickListener(R.id.img_avatar);

    }

    public void setOnItemClickLIistener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onitemClickListener(View v, int position, int type,int subPositon);
    }
}

/*
 * Lists product comments on the detail screen. Each row shows the commenter's avatar, name and
 * text, plus a nested four-column grid of that comment's pictures. The avatar URL is passed
 * through WebpImageUrlUtils before Glide loads it, and each bind builds a fresh
 * AdapterEvaluatePics from that comment's pics.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopDetail;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 商品详情评论页面adapter
 */
public class AdapterShopDetailEvaluateShow extends BaseRecyclerViewAdapter<AdapterShopDetailEvaluateShow.ViewHolder> {
    private Context context;
    private List<BeanShopDetail.DataBean.CommentsBean.ListBean> listBeans;
    /**
     * Overwritten on every bind, so it refers only to the picture adapter of the row bound last;
     * each row's RecyclerView holds its own adapter.
     */
    private AdapterEvaluatePics adapterEvaluatePics;

    public AdapterShopDetailEvaluateShow(Context context, boolean showLoadMore, List<BeanShopDetail.DataBean.CommentsBean.ListBean> listBeans) {
        super(context, showLoadMore);
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getNormalItemCount() {
        // A null list shows no comments rather than failing.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.adapter_shop_detail_evaluate_show, null);
        ViewHolder viewHolder = new ViewHolder(convertView, 0);
        viewHolder.riv_shop_people_logo = (RoundedImageView) convertView.findViewById(R.id.riv_shop_people_logo);
        viewHolder.tv_evaluate_name = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
        viewHolder.tv_evaluate_content = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
        viewHolder.rv_pics = (RecyclerView) convertView.findViewById(R.id.rv_pics);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        //处理用户头像webp的url
        String imgUrl = listBeans.get(position).getAvatar();
        // The avatar URL is rewritten by WebpImageUrlUtils.magicUrl with the argument 11 before
        // loading, so Glide only gets the rewritten URL.
        imgUrl = WebpImageUrlUtils.magicUrl(context, imgUrl, 11);
        GlideUtils.loadImage(context, imgUrl, holder.riv_shop_people_logo);
        holder.tv_evaluate_name.setText(listBeans.get(position).getUname());
        holder.tv_evaluate_content.setText(listBeans.get(position).getContent());
        //评论图片，每行4张
        adapterEvaluatePics = new AdapterEvaluatePics(context, AdapterEvaluatePics.DEFAULT_PAGE, false, listBeans.get(position).getPics());
        // A recycled row gets a new layout manager and a new picture adapter each time, so the
        // pictures of its previous comment are replaced rather than mixed in.
        holder.rv_pics.setLayoutManager(new GridLayoutManager(context, 4));
        holder.rv_pics.setAdapter(adapterEvaluatePics);
    }


    /**
     * Views are found once at creation; holders from the load-more path keep them null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView riv_shop_people_logo;//评论人头像
        TextView tv_evaluate_name;//名字
        TextView tv_evaluate_content;//评论内容
        RecyclerView rv_pics;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }

}

/*
 * Lays out a goods detail page in one RecyclerView. Position 0 is a header bound from GoodsInfo
 * (banner, title, prices and sales count), and each later position shows one entry of
 * goodsInfo.images. getItemCount adds one for the header, and onBindViewHolder maps position p to
 * images[p - 1]. The last bound header banner is kept so that stopScroll can stop it when the page
 * closes.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.beans.GoodsInfo;
import com.selbemex.crafter.sgk_shop.widget.SgkBannerView;

import java.util.Collections;

import cn.zenneno.load.imgutils.GlideUtils;

/**
 * 素材商品详情：第一行是主图轮播、标题、券后价、原价和销量，其后每行一张详情图
 */
public class AdapterGoodsDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 uses the header type; every other position is an image row.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context context;
    private final GoodsInfo goodsInfo;
    private SgkBannerView banner;

    public AdapterGoodsDetails(Context context, GoodsInfo goodsInfo) {
        this.context = context;
        this.goodsInfo = goodsInfo;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_IMAGE;
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so null or empty images give exactly one row, and three
        // images give four rows.
        return 1 + (goodsInfo.images == null ? 0 : goodsInfo.images.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.adapter_goods_details_header, parent, false));
        }
        return new ImageHolder(inflater.inflate(R.layout.adapter_goods_details_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder h = (HeaderHolder) holder;
            // Keeps the bound banner so stopScroll can reach it; if the header is bound again to a
            // new holder, the newest banner replaces the old one.
            banner = h.banner;
            // When small_images is null or empty, this falls back to a one-item list holding
            // picurl, so the banner always gets at least one entry.
            h.banner.setHostList(goodsInfo.small_images != null && !goodsInfo.small_images.isEmpty()
                    ? goodsInfo.small_images : Collections.singletonList(goodsInfo.picurl));
            h.title.setText(goodsInfo.title);
            h.price.setText(context.getString(R.string.sgk_market_goods_price, goodsInfo.yh_price));
            h.originalPrice.setText(context.getString(R.string.sgk_market_goods_original_price, goodsInfo.price));
            h.sum.setText(context.getString(R.string.sgk_market_goods_sold, goodsInfo.sum));
        } else {
            // Position 1 shows images[0] because position 0 is the header. Image rows exist only
            // when images is non-null, so this get is never reached with a null list.
            GlideUtils.loadImage(context, goodsInfo.images.get(position - 1), ((ImageHolder) holder).image);
        }
    }

    /** 停止主图轮播（页面关闭时） */
    public void stopScroll() {
        // banner stays null until the header has been bound once, so calling this before the list
        // is shown does nothing.
        if (banner != null) {
            banner.stopScroll();
        }
    }

    /**
     * The header's views are found once, when the holder is created, so later binds do not search
     * the view tree again.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final SgkBannerView banner;
        final TextView title, price, originalPrice, sum;

        HeaderHolder(View v) {
            super(v);
            banner = (SgkBannerView) v.findViewById(R.id.banner_goods_pic);
            title = (TextView) v.findViewById(R.id.tv_goods_title);
            price = (TextView) v.findViewById(R.id.tv_goods_price);
            originalPrice = (TextView) v.findViewById(R.id.tv_goods_original_price);
            sum = (TextView) v.findViewById(R.id.tv_goods_sum);
        }
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.iv_goods_detail_image);
        }
    }
}

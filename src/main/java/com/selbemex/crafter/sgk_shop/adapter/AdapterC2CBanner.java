/*
 * Feeds a banner carousel from a list of image URLs. Each page loads its URL, converted by
 * WebpImageUrlUtils.magicUrl, through GlideUtils. Tapping a page opens ActivitySgqShowIM with the
 * full URL list and the tapped index. The context must be an Activity for the click and a
 * FragmentActivity for binding, since both places cast it. The list passed in is kept by reference
 * and refilled in place by setNewDatas.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.imagewathcher.CustomDotIndexProvider;
import com.selbemex.crafter.widgets.imagewathcher.CustomLoadingUIProvider;
import com.selbemex.crafter.widgets.imagewathcher.GlideSimpleLoader;
import com.selbemex.crafter.widgets.imagewathcher.ImageWatcherHelper;
import com.selbemex.crafter.widgets.rvBanner.BannerRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：C2C详情轮播Adapter
 */
public class AdapterC2CBanner extends BannerRecyclerView.BannerAdapter<BannerRecyclerView.BannerViewHolder> {
    Context context;
    List<String> bannerBeanList;
    private ImageWatcherHelper iwHelper;
    /**
     * Banner position to the ImageView last bound there; filled on each bind.
     */
    private SparseArray<ImageView> mapping;

    public AdapterC2CBanner(Context context, List<String> bannerBeanList) {
        mapping = new SparseArray<>();
        this.context = context;
        this.bannerBeanList = bannerBeanList;
    }

    /**
     * Clears and refills the list instance given to the constructor, so the caller's list changes
     * too; no change notification is sent here.
     */
    public void setNewDatas(List<String> bannerBeanList) {
        this.bannerBeanList.clear();
        if (bannerBeanList != null && !bannerBeanList.isEmpty()) {
            this.bannerBeanList.addAll(bannerBeanList);
        }
    }

    @Override
    public int getItemCount() {
        return bannerBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public BannerRecyclerView.BannerViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_c2c_banner, parent, false);
        final BannerRecyclerView.BannerViewHolder vh = new BannerRecyclerView.BannerViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the holder's adapter position with getBannerPosition before it is used
                // as the image index.
                int position = getBannerPosition(vh.getAdapterPosition());
                Intent intent = new Intent(context, ActivitySgqShowIM.class);
                intent.putExtra("index", position);
                intent.putExtra("isSgq", false);
                // The cast requires the stored list to be an ArrayList; any other List type throws
                // a ClassCastException here.
                intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) bannerBeanList);
                ActivityHandover.startActivity((Activity) context, intent);
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(BannerRecyclerView.BannerViewHolder holder, int position) {
        String bannerUrl = bannerBeanList.get(position);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_banner_pic);
        mapping.put(position, imageView);
        // A new helper is built on every bind, and the field keeps only the latest one.
        iwHelper = ImageWatcherHelper.with((FragmentActivity) context, new GlideSimpleLoader())
                .setIndexProvider(new CustomDotIndexProvider())
                .setLoadingUIProvider(new CustomLoadingUIProvider());
        GlideUtils.loadImageBannerf(context, WebpImageUrlUtils.magicUrl(context, bannerUrl, 14), imageView);


    }



}

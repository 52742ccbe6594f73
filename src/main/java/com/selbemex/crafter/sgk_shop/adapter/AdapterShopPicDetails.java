/*
 * Shows a shop's detail pictures as a vertical run of screen-width images, one row per entry in
 * the list passed in. onBaseCreateViewHolder inflates a row and finds its ImageView.
 * onBaseBindViewHolder then sizes that view from the picture's stored width and height, and hands
 * Glide a URL rewritten by WebpImageUrlUtils. The adapter keeps the caller's list reference, so
 * the row count and contents follow whatever that list holds.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopDetail;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;

import java.util.List;

/**
 * 店铺图片详情介绍
 *
 * AdapterShopPicDetails
 *
 * */
public class AdapterShopPicDetails extends BaseRecyclerViewAdapter<AdapterShopPicDetails.ViewHolder> {
    private Context context;
    private List<BeanShopDetail.DataBean.InfoPicsBean> picList;

    public AdapterShopPicDetails(Context context, boolean canLoadMore, List<BeanShopDetail.DataBean.InfoPicsBean> picList) {
        super(context, canLoadMore);
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every row uses the same single layout, so one view type is enough.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return picList == null ? 0 : picList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The load-more footer reuses this ViewHolder type, but its iv_shop_pic is never looked up
        // and stays null.
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_shop_pic_details, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.iv_shop_pic = (ImageView) view.findViewById(R.id.iv_shop_pic);
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        if (picList.size() > 0) {
            //设置图片的宽高
            int screenWidth = DeviceUtil.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = holder.iv_shop_pic.getLayoutParams();
            // The width is set on every bind, so a recycled view always spans the full screen.
            layoutParams.width = screenWidth;
            // The height keeps the picture's aspect ratio at full width. For example, an 800x600
            // picture on a 1080-pixel screen gets 1080 * 600 / 800 = 810. If either stored size is
            // 0 or less, the height is left as the layout params already had it.
            if (picList.get(position).getHeight() > 0 && picList.get(position).getWidth() > 0) {
                layoutParams.height = screenWidth * picList.get(position).getHeight() / picList.get(position).getWidth();
            }
            // Setting the params back makes the view lay out again with the new size.
            holder.iv_shop_pic.setLayoutParams(layoutParams);
            GlideUtils.loadImageEEE(context, WebpImageUrlUtils.magicUrl(context, picList.get(position).getPic(), 14), holder.iv_shop_pic);
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //普通的ViewHolder应该extends BaseViewHolder
        ImageView iv_shop_pic;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}

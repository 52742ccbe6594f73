/*
 * Renders a topic as a RecyclerView list. Position 0 is a header with the topic's picture, name
 * and description, and each later position binds one good from the topic's goods list. The
 * constructor and refreshAdapter both store the topic and cache its goods list, and getItemCount
 * derives the row count from those two fields. Item rows set their margins by position parity and
 * request a resized picture URL, falling back to the plain URL if that fails. Clicking an item row
 * opens the good's detail through BCGoToUtil.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.baichuan.beans.MarketTopicAInfo;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

/**
 * 类描述：专题1
 */
public class MarketTopicOneAdapter extends RecyclerView.Adapter<MarketTopicOneAdapter.ViewHolder> {

    /**
     * Supplies the header data; while it is null the adapter reports zero rows, so no binding ever
     * reads it as null.
     */
    private MarketTopicAInfo marketTopicAInfo;
    /**
     * Cached from the topic and reassigned only when a non-null topic arrives, so after
     * refreshAdapter(null) it still holds the old list, but getItemCount hides it because it
     * checks the topic first.
     */
    private List<MarketItemInfo> goods;
    /**
     * Passed unchanged to goToTBDetail on every item click.
     */
    private boolean isProduct = false;

    /**
     * Only position 0 uses the header type; every other position uses the item type.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    Context context;

    public MarketTopicOneAdapter(Context context, MarketTopicAInfo marketTopicAInfo, boolean isProduct) {
        this.marketTopicAInfo = marketTopicAInfo;
        this.isProduct = isProduct;
        if (marketTopicAInfo != null) {
            this.goods = marketTopicAInfo.getGoods();
        }
        this.context = context;
    }

    /**
     * Same caching as the constructor, then notifyDataSetChanged rebinds every visible row, header
     * included.
     */
    public void refreshAdapter(MarketTopicAInfo marketTopicAInfo){
        this.marketTopicAInfo = marketTopicAInfo;
        if (marketTopicAInfo != null) {
            this.goods = marketTopicAInfo.getGoods();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the header plus one row per good. For example, a topic with 5 goods gives 6 rows,
        // and a topic whose goods list is null gives only the header.
        if(marketTopicAInfo == null){
            return 0;
        }
        if(goods == null){
            return 1;
        }
        return 1 + goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!isHeader(position)) {
            return ITEM_VIEW_TYPE_ITEM;
        } else {
            return ITEM_VIEW_TYPE_HEADER;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            View view = View.inflate(context, R.layout.sgk_market_topic_top_item, null);
            return new ViewHolder(view, viewType);
        } else {
            View view = View.inflate(context, R.layout.sgk_market_topic_a_item, null);
            return new ViewHolder(view, viewType);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header branch; marketTopicAInfo is non-null here because a null topic yields a count of
        // 0.
        if (position == 0) {
            ImageLoadUtil.displayImage(context, marketTopicAInfo.getHost_pic(), holder.iv_topic_top_pic,
                    ImageLoadUtil.getDefaultOptions());
            holder.tv_topic_top_title.setText(marketTopicAInfo.getTopic_name());
            holder.tv_topic_top_des.setText(marketTopicAInfo.getTopic_des());
        } else {
            // Row positions are offset by the header, so row 1 shows goods[0] and row n shows
            // goods[n-1].
            final MarketItemInfo marketItemInfo = goods.get(position - 1);
            // Odd positions (goods 0, 2, 4…) get 10dp left and 5dp right, and even positions get
            // 5dp left and 10dp right; both get 10dp bottom. New params are set on every bind, so
            // a recycled view never keeps the other parity's margins.
            if(position % 2 == 1){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(context, 10), 0, DensityUtil.dip2px(context, 5), DensityUtil.dip2px(context, 10));
                holder.view_market_topic_a_item.setLayoutParams(params);
            }else{
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10));
                holder.view_market_topic_a_item.setLayoutParams(params);
            }
            //判断图片大小、加载图片
            int targetSize = Math.round((DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 2 / 100) * 100;
            // Appends a size suffix to the picture URL, for example picurl + "_400x400.jpg".
            String imageUrl = marketItemInfo.getPicurl() + "_" + targetSize + "x" + targetSize + ".jpg";
            ImageLoadUtil.displayImage(context, imageUrl, holder.riv_market_item_image, ImageLoadUtil.getDefaultOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // If the sized URL fails, the unsuffixed picurl is loaded into the same view.
                    // This second call has no listener, so a second failure does not retry again.
                    ImageLoadUtil.displayImage(context, marketItemInfo.getPicurl(),
                            (ImageView)view, ImageLoadUtil.getDefaultOptions());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
            // The original price is drawn struck through next to the discounted yh_price. setFlags
            // sets the paint's whole flag set to this one flag.
            holder.tv_market_item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_market_item_price.setText("¥" + Utils.formatPrice(marketItemInfo.getPrice()));
            holder.tv_market_item_discount_price.setText("¥" + Utils.formatPrice(marketItemInfo.getYh_price()));
            holder.tv_market_item_title.setText(marketItemInfo.getTitle());
            // The buyer count is formatted by Utils.formatNumWan and followed by "人已买".
            holder.tv_market_item_buy_count.setText(Utils.formatNumWan(marketItemInfo.getSum()) + "人已买");
            // A new listener is attached on each bind, replacing the one from the row this view
            // last showed.
            holder.view_market_topic_a_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BCGoToUtil.goToTBDetail(context, marketItemInfo.getOpen_iid(), isProduct);
                }
            });
        }
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Looks up only the views of its own view type and leaves the other group's fields null. For
     * this reason, a holder is only ever bound at a position of the same type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        /**表头 */
        ImageView iv_topic_top_pic;
        TextView tv_topic_top_title;
        TextView tv_topic_top_des;

        /**表身*/
        View view_market_topic_a_item;
        ImageView riv_market_item_image;
        TextView tv_market_item_title;
        TextView tv_market_item_price;
        TextView tv_market_item_discount_price;
        TextView tv_market_item_buy_count;

        public ViewHolder(View view, int viewType) {
            super(view);
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                iv_topic_top_pic = (ImageView) view.findViewById(R.id.iv_topic_top_pic);
                tv_topic_top_title = (TextView) view.findViewById(R.id.tv_topic_top_title);
                tv_topic_top_des = (TextView) view.findViewById(R.id.tv_topic_top_des);
            } else {
                view_market_topic_a_item = view.findViewById(R.id.view_market_topic_a_item);
                // Uses the same half-width as the image-size request, but without rounding, and
                // applies it to both sides for a square picture. For example, (1080-90)/2 = 495px.
                int picWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 2;
                riv_market_item_image = (ImageView) view_market_topic_a_item.findViewById(R.id.riv_market_item_image);
                riv_market_item_image.getLayoutParams().width = picWidth;
                riv_market_item_image.getLayoutParams().height = picWidth;
                tv_market_item_title = (TextView) view_market_topic_a_item.findViewById(R.id.tv_market_item_title);
                tv_market_item_price = (TextView) view_market_topic_a_item.findViewById(R.id.tv_market_item_price);
                tv_market_item_discount_price = (TextView) view_market_topic_a_item.findViewById(R.id.tv_market_item_discount_price);
                tv_market_item_buy_count = (TextView) view_market_topic_a_item.findViewById(R.id.tv_market_item_buyer_count);
            }
        }
    }

}

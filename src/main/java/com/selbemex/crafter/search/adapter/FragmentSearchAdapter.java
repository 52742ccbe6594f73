/*
 * Feeds a RecyclerView with search hits: a header row at position 0 shows the total, and every
 * later position p binds hit p-1 as a product card with a square image, highlighted title, prices
 * and buyer count. refreshAdapter replaces the data and has to run before updateList, because
 * updateList appends to the list that refreshAdapter sets up. Until then the item count is zero.
 * Holders are built per view type. Card images are sized to half the screen width minus a margin,
 * both when a holder is created and when the image URL is built.
 */
package com.selbemex.crafter.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.search.bean.SearchResultData;
import com.selbemex.crafter.search.bean.SearchResultInfo;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearchAdapter extends BaseRecyclerViewAdapter<FragmentSearchAdapter.ViewHolder> {

    /**
     * Used by the inner ViewHolder and by the image listener to measure the screen, inflate
     * layouts and load images.
     */
    Context context;
    private int fragment_index;
    /**
     * The last full result set; while it is null the adapter reports no rows at all, not even the
     * header.
     */
    private SearchResultData searchResultData;
    /**
     * Rows after the header. It is the first result's hits list itself, not a copy, so
     * updateList's appends also land in that object.
     */
    private List<SearchResultInfo> datalist;

    public FragmentSearchAdapter(Context context, boolean hasLoadMore, int fragment_index) {
        super(context, hasLoadMore);
        this.fragment_index = fragment_index;
        this.context = context;
    }

    public void refreshAdapter(SearchResultData searchResultData) {
        this.searchResultData = searchResultData;
        // Changes the caller's object in place, putting the scheme in front of the host it holds.
        if (searchResultData != null)
            this.searchResultData.setImg_host("http://" + this.searchResultData.getImg_host());
        // A null result, or one without hits, still leaves a non-null empty list, so later
        // updateList calls have something to append to.
        if (searchResultData != null && searchResultData.getHits() != null){
            datalist = searchResultData.getHits();
        }else {
            datalist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. The inserted range starts one past the old size: with 10 items and 5
     * new hits, rows 11..15 are reported, counting the header row at position 0.
     */
    public void updateList(SearchResultData searchResultData) {
        if (searchResultData !=null && searchResultData.getHits() != null ){
            // Read before addAll so the start of the inserted range can be worked out from the new
            // size.
            int insertNum = searchResultData.getHits().size();
            datalist.addAll(searchResultData.getHits());
            notifyItemRangeInserted(datalist.size()-insertNum+1, insertNum);
        }
    }

    /**
     * Holds views for either the header (type 0) or a product card (type 1); any other type, such
     * as the load-more row, leaves every field null.
     */
    class ViewHolder extends BaseViewHolder {

        View item_view;
        TextView tv_market_item_title_left;
        TextView tv_market_item_price_left;
        TextView tv_market_item_discount_price_left;
        TextView tv_market_item_buy_count_left;
        ImageView riv_market_item_image_left;
        TextView tv_search_count;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            if (viewType == 0) {
                tv_search_count = (TextView) itemView.findViewById(R.id.tv_search_count);
            }
            if (viewType == 1) {
                item_view = itemView;
                // Two cards per row: the screen width less the 30-dip margin, halved, and the
                // image is then forced square at that size.
                int imageWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 2;
                riv_market_item_image_left = (ImageView) itemView.findViewById(R.id.riv_market_item_image);
                riv_market_item_image_left.getLayoutParams().width = imageWidth;
                riv_market_item_image_left.getLayoutParams().height = imageWidth;

                tv_market_item_title_left = (TextView) itemView.findViewById(R.id.tv_market_item_title);
                tv_market_item_price_left = (TextView) itemView.findViewById(R.id.tv_market_item_price);
                tv_market_item_discount_price_left = (TextView) itemView.findViewById(R.id.tv_market_item_discount_price);
                tv_market_item_buy_count_left = (TextView) itemView.findViewById(R.id.tv_market_item_buyer_count);
            }
        }

    }

    @Override
    public int getNormalItemCount() {
        // With data, the count is the hits plus one header row, so 20 hits give 21.
        if (searchResultData == null) {
            return 0;
        } else {
            return datalist == null? 0: (datalist.size() + 1);
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only the first position is the header; every other position is a card.
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Header row: shows the total inside a fixed label, falling back to "0" when the result
        // has no total.
        if (getItemViewType(position) == 0) {
            String total = "0";
            if (searchResultData != null && searchResultData.getTotal() != null)
                total = searchResultData.getTotal();
            holder.tv_search_count.setText("共" + total + "条结果");
        } else {
            // Offset by one for the header, so position 1 binds hit 0.
            final SearchResultInfo resultData2 = datalist.get(position - 1);
            // Only hits from "index_shop" are bound; other rows are cleared so a recycled holder
            // shows nothing from its last item.
            if (resultData2 != null && "index_shop".equals(resultData2.get_index())){
                // Same half-width as the holder, rounded down to a multiple of 100. For a 1080 px
                // screen where the margin comes to 90 px: (1080-90)/2 = 495, then 495/100*100 =
                // 400.
                int image_width = ((DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 30)) / 2 / 100) * 100;
                String image_url = "";
                if (resultData2.get_source() != null && resultData2.get_source().getPicurl() != null)
                    image_url = resultData2.get_source().getPicurl();
                // Keeps the bare URL for the failure fallback, taken before the size suffix is
                // added.
                final String temp_pic = image_url;
                // Requests a sized square variant, e.g. picurl + "_400x400.jpg"; with no picurl
                // this is just the suffix.
                image_url += "_" + image_width + "x" + image_width + ".jpg";

                ImageLoadUtil.displayImage(context, image_url, holder.riv_market_item_image_left, ImageLoadUtil.getDefaultOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Fall back to the unsized original picture
                        ImageLoadUtil.displayImage(context, temp_pic, (ImageView) view, ImageLoadUtil.getDefaultOptions());
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

                String title = "";
                // Uses the first highlighted title fragment, and Html.fromHtml renders its markup
                // as styled text; with no highlight the title is empty.
                if (resultData2.getHighlight() != null && resultData2.getHighlight().getTitle() != null && resultData2.getHighlight().getTitle().size() > 0)
                    title =  resultData2.getHighlight().getTitle().get(0);
                holder.tv_market_item_title_left.setText(Html.fromHtml(title));
                String price = "";
                if (resultData2.get_source() != null && resultData2.get_source().getYh_price() != null)
                    price = resultData2.get_source().getYh_price();
                // Set visible on every bind, so a reused holder always shows the discounted price.
                holder.tv_market_item_discount_price_left.setVisibility(View.VISIBLE);
                holder.tv_market_item_discount_price_left.setText("¥" + price);
                String origin_price = "";
                if (resultData2.get_source() != null && resultData2.get_source().getPrice() != null)
                    origin_price = resultData2.get_source().getPrice();
                // Draws the original price struck through beside the discounted one.
                holder.tv_market_item_price_left.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_market_item_price_left.setText("¥" + Utils.formatPrice(origin_price));
                String buyer_count = "";
                if (resultData2.get_source() != null && resultData2.get_source().getSum() != null)
                    buyer_count = resultData2.get_source().getSum();
                holder.tv_market_item_buy_count_left.setVisibility(View.VISIBLE);
                holder.tv_market_item_buy_count_left.setText(Utils.formatNumWan(buyer_count) + "人已买");

                // Like the fields above, get_source() is null-checked here.
                final String item_id = resultData2.get_source() != null ? resultData2.get_source().getOpen_iid() : null;
                // The listener is set again on every bind and captures this row's id; a null id
                // makes taps do nothing.
                holder.item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item_id != null)
                            BCGoToUtil.goToTBDetail(context,item_id, false);
                    }
                });
            } else {
                holder.riv_market_item_image_left.setImageDrawable(null);
                holder.tv_market_item_title_left.setText("");
                holder.tv_market_item_price_left.setText("");
                holder.tv_market_item_discount_price_left.setText("");
                holder.tv_market_item_buy_count_left.setText("");
                holder.item_view.setOnClickListener(null);
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and card use different layouts, both inflated without a parent.
        if (viewType == 0) {
            View viewItem = View.inflate(context, R.layout.sgk_search_item_count, null);
            return new ViewHolder(viewItem, viewType);
        }
        View viewItem = View.inflate(context, R.layout.sgk_market_list_item, null);
        return new ViewHolder(viewItem, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        // Wraps the load-more view from the base class; its view type matches neither branch in
        // ViewHolder, so no child views are looked up.
        return new ViewHolder(loadMoreView, viewType);
    }

}

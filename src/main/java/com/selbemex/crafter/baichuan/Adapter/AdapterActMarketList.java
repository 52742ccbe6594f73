/*
 * Binds a list of mixed beans to a grid-style list where each MarketItemInfo becomes a product
 * card and any other bean becomes a full-width "no results" placeholder. The base adapter asks
 * getNormalItemCount and getNormalItemViewType to size and classify the rows, then calls
 * onBaseCreateViewHolder and onBaseBindViewHolder with the type chosen there. Card images are
 * sized to half the screen width minus a 30dp margin, both when the view is built and when its
 * picture URL is chosen.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

/**
 * 功能：素材集市列表适配器
 */

public class AdapterActMarketList extends BaseRecyclerViewAdapter<AdapterActMarketList.ViewHolder> {

    public static final int ITEM_VIEW_TYPE_EMPTY = 0;
    public static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * Held by reference, not copied, so the caller's later changes to this list show up on the
     * next bind or count.
     */
    private List<BaseSerializableBean> dataList = null;
    private Context context = null;
    private boolean isShowPrice;
    private boolean isProduct;

    /**
     * hasLoadMore goes to the base adapter; isProduct is only passed along to the detail page on
     * click.
     */
    public AdapterActMarketList(Context context, List<BaseSerializableBean> dataList, boolean hasLoadMore,boolean isProduct) {
        super(context, hasLoadMore);
        this.context = context;
        this.dataList = dataList;
        this.isProduct = isProduct;
    }

    /**
     * 正常数据数量(相对于载入更多的底部加载进度条)
     */
    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 判断item类型
     */
    @Override
    public int getNormalItemViewType(int position) {
        // Only MarketItemInfo gets a card; every other bean type falls through to the placeholder
        // row.
        if (dataList.get(position) instanceof MarketItemInfo) {
            return ITEM_VIEW_TYPE_ITEM;
        }else{
            return ITEM_VIEW_TYPE_EMPTY;
        }
    }
    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        // Only the card type has a case here; placeholder rows need no binding because their text
        // and size are fixed when the view is created.
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_ITEM:
                final MarketItemInfo mii = (MarketItemInfo) dataList.get(position);
                if(mii != null) {
                    holder.view_item.setVisibility(View.VISIBLE);
                    int deviceWidth = DeviceUtil.getScreenWidth(context);
                    int deviceMargin = DensityUtil.dip2px(context, 30);
                    int sizePx = 100;
                    int size = (deviceWidth - deviceMargin) / 2;
                    // size / sizePx is integer division, so this rounds the pixel size down to a
                    // multiple of 100; with a 1080px screen and 30dp = 90px, (1080 - 90) / 2 =
                    // 495, 495 / 100 = 4, giving 400.
                    size = Math.round(size / sizePx) * sizePx;
                    // Asks for a square variant of the picture, e.g. picurl + "_400x400.jpg" for
                    // the case above.
                    String url = mii.getPicurl() + "_" + size + "x" + size + ".jpg";
                    ImageLoadUtil.displayImage(context, url, holder.riv_market_item_image, ImageLoadUtil.getDefaultOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            // If the sized variant fails to load, the plain picurl is tried once
                            // with the same options and no listener, so a second failure stops
                            // there.
                            ImageLoadUtil.displayImage(context, mii.getPicurl(), (ImageView) view, ImageLoadUtil.getDefaultOptions());
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    // setFlags replaces the paint's flags with the strike-through flag alone, so
                    // the list price shows crossed out next to the discount price.
                    holder.tv_market_item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_market_item_price.setText("¥" + Utils.formatPrice(mii.getPrice()));
                    holder.tv_market_item_discount_price.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                    holder.tv_market_item_title.setText(mii.getTitle());
                    holder.tv_market_item_buy_count.setText(Utils.formatNumWan(mii.getSum())+"人已买");
                    holder.view_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BCGoToUtil.goToTBDetail(context,mii.getOpen_iid(),isProduct);
                        }
                    });
                }else{
                    // Hides a null entry's card but keeps its space, so the grid layout does not
                    // shift.
                    holder.view_item.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == ITEM_VIEW_TYPE_ITEM) {
            // Image width and height are set once here to the unrounded half-width, so the rounded
            // URL size from binding only picks which variant is fetched.
            View view = View.inflate(context, R.layout.sgk_market_list_item_new,null);
            holder = new ViewHolder(view, viewType);
            int deviceWidth = DeviceUtil.getScreenWidth(context);
            int deviceMargin = DensityUtil.dip2px(context, 30);
            int size = (deviceWidth - deviceMargin) / 2;
            holder.view_item = view;
            holder.riv_market_item_image= (ImageView) view.findViewById(R.id.riv_market_item_image);
            holder.riv_market_item_image.getLayoutParams().width = size;
            holder.riv_market_item_image.getLayoutParams().height = size;
            holder.tv_market_item_title = (TextView) view.findViewById(R.id.tv_market_item_title);
            holder.tv_market_item_price = (TextView) view.findViewById(R.id.tv_market_item_price);
            holder.tv_market_item_discount_price = (TextView) view.findViewById(R.id.tv_market_item_discount_price);
            holder.tv_market_item_buy_count = (TextView) view.findViewById(R.id.tv_market_item_buyer_count);
        }else{
            View layout = View.inflate(context, R.layout.sgk_course_item_empty,null);
            holder = new ViewHolder(layout,0);
            //高度设置
            RelativeLayout rl_empty = (RelativeLayout) layout.findViewById(R.id.rl_item_empty);
            // The placeholder takes half of the screen height left after 150dp; on a 1920px screen
            // at 3x density, (1920 - 450) / 2 = 735px, with full screen width.
            int rl_height = (DeviceUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 150)) / 2;
            int rl_width = DeviceUtil.getScreenWidth(context);
            rl_empty.setLayoutParams(new LinearLayout.LayoutParams(rl_width, rl_height));
            TextView tv_empty = (TextView) layout.findViewById(R.id.tv_item_empty);
            ImageView iv_empty = (ImageView) layout.findViewById(R.id.iv_item_empty);
            tv_empty.setText("没有找到对应的商品，重新筛选试试吧");
        }
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the base adapter's load-more view without looking up any child views, so all item
        // fields stay null for that type.
        return new ViewHolder(view, viewType);
    }

    class ViewHolder extends BaseViewHolder {
        View view_item;
        ImageView riv_market_item_image;
        TextView tv_market_item_title, tv_market_item_price, tv_market_item_discount_price;
        TextView tv_market_item_buy_count;

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }
}

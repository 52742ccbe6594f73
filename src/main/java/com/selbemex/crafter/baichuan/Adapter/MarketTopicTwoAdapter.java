/*
 * Renders a second topic layout. Position 0 shares the first topic adapter's header layout, and
 * each later position binds one MarketTopicBItemInfo with a running number, title, description and
 * a full-width picture. The constructor and refreshAdapter store the topic bean and its goods
 * list, and getItemCount derives the row count from them. The isShop flag, fixed at construction,
 * decides every item row's bottom bar. Shop rows get an "enter shop" button that opens tbk_url.
 * Other rows show price, buyer count and a buy button only when the good carries item info. Only
 * the last row shows the bottom divider.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.baichuan.beans.MarketTopicBItemBean;
import com.selbemex.crafter.baichuan.beans.MarketTopicBItemInfo;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

/**
 * 类描述：专题2
 */
public class MarketTopicTwoAdapter extends RecyclerView.Adapter<MarketTopicTwoAdapter.ViewHolder> {

    /**
     * isProduct and isShop are fixed for the adapter's lifetime, and goods is taken only from a
     * non-null bean.
     */
    public MarketTopicTwoAdapter(Context context, MarketTopicBItemBean marketTopicBBean, boolean isProduct, boolean isShop) {
        this.marketTopicBBean = marketTopicBBean;
        this.isProduct = isProduct;
        this.isShop = isShop;
        if (marketTopicBBean != null) {
            this.goods = marketTopicBBean.getGoods();
        }
        this.context = context;
    }

    /**
     * Supplies the header data; while it is null the adapter reports zero rows.
     */
    private MarketTopicBItemBean marketTopicBBean;
    /**
     * Cached from the bean and kept unchanged when refreshAdapter receives null, though
     * getItemCount then returns 0.
     */
    private List<MarketTopicBItemInfo> goods;
    private boolean isProduct = false;
    /**
     * When true, every item row is shown as a shop entry instead of a purchasable good.
     */
    private boolean isShop = false;

    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    Context context;

    /**
     * Swaps in the new bean and its goods (if the bean is non-null), then redraws every row.
     */
    public void refreshAdapter(MarketTopicBItemBean marketTopicBBean){
        this.marketTopicBBean = marketTopicBBean;
        if (marketTopicBBean != null) {
            this.goods = marketTopicBBean.getGoods();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header plus one row per good. For example, 3 goods give 4 rows, and a null goods list
        // gives the header alone.
        if(marketTopicBBean == null){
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
            View view = View.inflate(context, R.layout.sgk_market_topic_b_item, null);
            return new ViewHolder(view, viewType);
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header branch; the bean is non-null because a null bean yields zero rows.
        if (position == 0) {
            ImageLoadUtil.displayImage(context, marketTopicBBean.getHost_pic(), holder.iv_topic_top_pic,
                    ImageLoadUtil.getDefaultOptions());
            holder.tv_topic_top_title.setText(marketTopicBBean.getTopic_name());
            holder.tv_topic_top_des.setText(marketTopicBBean.getTopic_des());
        } else {
            // Offsets past the header, so row 1 binds goods[0]. A null entry skips everything
            // below except the divider visibility.
            final MarketTopicBItemInfo mtbii = goods.get(position - 1);
            // With 3 goods the count is 4, so only position 3 shows the divider. Visibility is set
            // in both branches because views are recycled.
            if(position == getItemCount() - 1){
                //表尾显示分割线
                holder.view_market_topic_b_item_bottom.setVisibility(View.VISIBLE);
            }else{
                holder.view_market_topic_b_item_bottom.setVisibility(View.GONE);
            }
            if (mtbii != null) {
                // The header offset makes the row position equal to the good's 1-based number.
                holder.tv_market_topic_b_item_num.setText(position + "");
                holder.tv_market_topic_b_item_title.setText(mtbii.getTitle());
                holder.tv_market_topic_b_item_des.setText(mtbii.getDescription());

                // Full screen width minus 20dp. Without server sizes the height keeps a 29:50
                // ratio; for example, a width of 1020 gives 1020*29/50 = 591.
                int picWidth = DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20);
                //若服务器未返回宽高，使用默认的高宽
                int picHeight = picWidth * 29 / 50;
                // Both sizes must be non-zero, which also avoids dividing by a zero width. For
                // example, an 800x400 picture at width 1020 gives a height of 510.
                if (mtbii.getPic_width() != 0 && mtbii.getPic_height() != 0) {
                    //若从服务器返回宽高，使用从服务器获取的
                    picHeight = (int) (picWidth * ((float) mtbii.getPic_height() / (float) mtbii.getPic_width()));
                }
                // Writes the computed size into the picture's existing layout params.
                ViewGroup.LayoutParams layoutParams = holder.iv_market_topic_b_pic.getLayoutParams();
                layoutParams.height = picHeight;
                layoutParams.width = picWidth;
                //图片加载
                ImageLoadUtil.displayImage(context, mtbii.getPic(), holder.iv_market_topic_b_pic,
                        ImageLoadUtil.getDefaultOptions());
                //判断是否是店铺
                if (isShop) {
                    //进入店铺的按钮
                    holder.ll_market_topic_b_info.setVisibility(View.VISIBLE);
                    // In shop mode the bottom bar is forced visible. The left price block is made
                    // INVISIBLE rather than GONE, so it still takes its space.
                    holder.ll_market_topic_b_item_info_left.setVisibility(View.INVISIBLE);
                    holder.tv_market_topic_b_item_buy_bt.setText("进入店铺");
                    holder.tv_market_topic_b_item_buy_bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Casts the context to Activity, so this adapter must be built with an
                            // Activity context or the click fails. The button passes true here,
                            // while the picture passes false.
                            BCGoToUtil.goToTBWeb((Activity) context, mtbii.getTbk_url(), true);
                        }
                    });
                    holder.iv_market_topic_b_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BCGoToUtil.goToTBWeb((Activity) context, mtbii.getTbk_url(), false);
                        }
                    });
                } else {
                    //需要考虑是否显示购买的问题
                    holder.ll_market_topic_b_item_info_left.setVisibility(View.VISIBLE);
                    // A good without item info has its bottom bar hidden, and its picture has no
                    // click listener.
                    if (mtbii.getInfo() != null) {
                        // The bottom bar is made visible again here because a recycled view may
                        // have had it hidden by the no-info branch.
                        holder.ll_market_topic_b_info.setVisibility(View.VISIBLE);
                        //判断是否需要购买按钮——mif!=null,显示点击图片进入商品详情
                        final MarketItemInfo mif = mtbii.getInfo();
                        // The picture and the buy button both open the detail page of the same
                        // mif.open_iid.
                        holder.iv_market_topic_b_pic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BCGoToUtil.goToTBDetail(context, mif.getOpen_iid(), isProduct);
                            }
                        });
                        holder.tv_market_topic_b_item_price.setText("￥" + Utils.formatPrice(mif.getYh_price()));
                        holder.tv_market_topic_b_item_buy_count.setText(Utils.formatNumWan(mif.getSum()) + "人已买");
                        holder.tv_market_topic_b_item_buy_bt.setText("购买");
                        holder.tv_market_topic_b_item_buy_bt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BCGoToUtil.goToTBDetail(context, mif.getOpen_iid(), isProduct);
                            }
                        });
                    } else {
                        holder.ll_market_topic_b_info.setVisibility(View.GONE);
                        // Clearing the listener stops a recycled picture from keeping the previous
                        // row's click target.
                        holder.iv_market_topic_b_pic.setOnClickListener(null);
                    }
                }
            }
        }
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    /**
     * Finds only the views of its own view type; the other group's fields stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_topic_top_pic;
        TextView tv_topic_top_title;
        TextView tv_topic_top_des;

        LinearLayout ll_market_topic_b_info;//底部信息父布局
        ImageView iv_market_topic_b_pic;
        TextView tv_market_topic_b_item_num;//序号
        TextView tv_market_topic_b_item_title;//商品标题
        TextView tv_market_topic_b_item_des;//商品的描述
        LinearLayout ll_market_topic_b_item_info_left;//左侧信息布局
        TextView tv_market_topic_b_item_price;//价格
        TextView tv_market_topic_b_item_buy_count;//购买人数
        TextView tv_market_topic_b_item_buy_bt;//购买按钮

        View view_market_topic_b_item_bottom;//尾部分割线

        public ViewHolder(View view, int viewType) {
            super(view);
            if (viewType == ITEM_VIEW_TYPE_HEADER) {
                iv_topic_top_pic = (ImageView) view.findViewById(R.id.iv_topic_top_pic);
                tv_topic_top_title = (TextView) view.findViewById(R.id.tv_topic_top_title);
                tv_topic_top_des = (TextView) view.findViewById(R.id.tv_topic_top_des);
            } else {
                // Item views are looked up from the inflated root directly.
                ll_market_topic_b_info = (LinearLayout) view.findViewById(R.id.ll_market_topic_b_info);
                iv_market_topic_b_pic = (ImageView) view.findViewById(R.id.iv_market_topic_b_pic);
                tv_market_topic_b_item_num = (TextView) view.findViewById(R.id.tv_market_topic_b_item_num);
                tv_market_topic_b_item_title = (TextView) view.findViewById(R.id.tv_market_topic_b_item_title);
                tv_market_topic_b_item_des= (TextView) view.findViewById(R.id.tv_market_topic_b_item_des);

                ll_market_topic_b_item_info_left = (LinearLayout) view.findViewById(R.id.ll_market_topic_b_item_info_left);
                tv_market_topic_b_item_price = (TextView) view.findViewById(R.id.tv_market_topic_b_item_price);
                tv_market_topic_b_item_buy_count = (TextView) view.findViewById(R.id.tv_market_topic_b_item_buy_count);
                tv_market_topic_b_item_buy_bt = (TextView) view.findViewById(R.id.tv_market_topic_b_item_buy_bt);
                view_market_topic_b_item_bottom = view.findViewById(R.id.view_market_topic_b_item_bottom);
            }
        }
    }

}

/*
 * Shows a list of GoodsBean items as fixed-size 140×220 dp product cards with title, price and
 * picture, and opens an item's detail page when its card is tapped. onBaseCreateViewHolder
 * inflates each card and stores its child views in a ViewHolder. onBaseBindViewHolder then fills
 * those views from the list entry at that position and sets margins by the card's place in the
 * list. The item count and every bind read the same list passed to the constructor.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 拼团
 */
public class AdapterMarketDailyNew extends BaseRecyclerViewAdapter<AdapterMarketDailyNew.ViewHolder> {
    /**
     * Held as given rather than copied, so changes to the caller's list show up once the adapter
     * is notified; a null list gives zero items.
     */
    private List<GoodsBean> hotGroupBuyList;

    public AdapterMarketDailyNew(Context context, List<GoodsBean> hotGroupBuyList) {
        super(context, false);
        this.context = context;
        this.hotGroupBuyList = hotGroupBuyList;
    }


    @Override
    public int getNormalItemCount() {
        return hotGroupBuyList == null ? 0 : hotGroupBuyList.size();
    }


    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            final GoodsBean bean = hotGroupBuyList.get(position);
            if (bean != null) {
                // The else branch resets margins to zero because a recycled view may still carry
                // an edge margin from an earlier position. With a single item, position 0 is also
                // the last, but the first branch wins, so only the 12.5 dp left margin is applied.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(context, 140), DensityUtil.dip2px(context, 220));
                if (position == 0) {
                    layoutParams.setMargins(DensityUtil.dip2px(context, 12.5f), 0, 0, 0);
                } else if (position == hotGroupBuyList.size() - 1) {
                    layoutParams.setMargins(0, 0, DensityUtil.dip2px(context, 12.5f), 0);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                holder.group_buy_item_view.setLayoutParams(layoutParams);
                holder.group_buy_title.setText(bean.title);
                // The price is prefixed with a yuan sign, so a yh_price of 9.9 shows as "¥9.9".
                holder.group_buy_price.setText("¥" + bean.yh_price);
                ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl, holder.group_buy_pic);
                holder.group_buy_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty treats null and "" alike, so a tap on an item without
                        // an id does nothing.
                        if (!TextUtils.isEmpty(bean.num_iid)) {
                            BCGoToUtil.goToTBDetail(context, bean.num_iid, false);
                        }
                    }
                });
            } else {
                // A null list entry hides its card instead of binding it.
                holder.group_buy_item_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The child view fields are not set by the constructor; onBaseCreateViewHolder fills them
     * after creating the holder.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View group_buy_item_view;
        ImageView group_buy_pic;
        TextView group_buy_title;
        TextView group_buy_price;


        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.sgk_layout_market_daily_new_item, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.group_buy_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
        holder.group_buy_title = (TextView) view.findViewById(R.id.tv_goods_title);
        holder.group_buy_price = (TextView) view.findViewById(R.id.tv_goods_price);
        holder.group_buy_item_view = view;
        // Adding 2.5 dp of padding on each side leaves about 5 dp between neighbouring cards.
        holder.group_buy_item_view.setPadding(DensityUtil.dip2px(context,2.5f),0,DensityUtil.dip2px(context,2.5f),0);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more holders wrap the given view only, so their child view fields stay null.
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal item uses view type 0, matching the single layout inflated above.
        return 0;
    }
}

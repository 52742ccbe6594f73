/*
 * Shows a grid of goods cards built from a mixed list of beans: each GoodsBean becomes a card, and
 * any other element, null included, becomes an empty placeholder. getNormalItemViewType picks the
 * type by checking the element's class. onBaseCreateViewHolder inflates the layout for that type
 * and onBaseBindViewHolder fills it in. Tapping a card opens the goods detail by its num_iid. When
 * the RecyclerView uses a GridLayoutManager, a span lookup gives cards one span and placeholders
 * two.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 物料商城商品列表适配器
 */

public class AdapterGoodsList extends BaseRecyclerViewAdapter<AdapterGoodsList.ViewHolder> {

    /**
     * Held by reference, so the count and the bound rows reflect whatever the caller later puts in
     * this list.
     */
    List<BaseSerializableBean> goodsList;
    /**
     * Binding and span sizing compare only against TYPE_ITEM, so any other type value is handled
     * as the empty placeholder.
     */
    private static final int TYPE_EMPTY = 4;
    private static final int TYPE_ITEM = 5;

    public AdapterGoodsList(Context mContext, List<BaseSerializableBean> list) {
        super(mContext, true);
        context = mContext;
        goodsList = list;
    }

    @Override
    public int getNormalItemCount() {
        // A null list yields zero rows instead of failing.
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int pos) {
        if (TYPE_ITEM == getItemViewType(pos)) {
            try {
                // The cast matches the type check above; any exception thrown while binding is
                // caught and printed, and the row is left as it was.
                final GoodsBean bean = (GoodsBean) goodsList.get(pos);
                if (bean != null) {
                    holder.martial_goods_subject.setText(bean.title);
                    // Both prices get a yuan sign in front, e.g. a yh_price of 9.9 shows "¥9.9";
                    // the original price is drawn struck through by the paint flags set in
                    // onBaseCreateViewHolder.
                    holder.martial_goods_price.setText("¥" + bean.yh_price);
                    holder.martial_goods_original_price.setText("¥" + bean.price);
                    // A sum of 120 shows as "120人已买".
                    holder.martial_goods_buy_num.setText(bean.sum + "人已买");
                    ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl,
                            holder.martial_goods_pic);
                    holder.martial_goods_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A card with an empty num_iid ignores taps.
                            if (!TextUtils.isEmpty(bean.num_iid)) {
                                BCGoToUtil.goToTBDetail(context, bean.num_iid, false);
                            }
                        }
                    });
                } else {
                    // A null element in an item slot hides the whole card.
                    holder.martial_goods_view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        // A null element fails instanceof and so becomes a placeholder.
        if (goodsList.get(position) instanceof GoodsBean) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers get no span lookup, so placeholders then take a single slot like
        // any row.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (TYPE_ITEM == viewType) {
                        // Cards take one span and anything else two, e.g. in a two-span grid a
                        // placeholder fills the whole row.
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = null;
        if (i == TYPE_ITEM) {
            View rootView = View.inflate(context, R.layout.sgk_layout_home_page_martial_goods_item, null);
            viewHolder = new ViewHolder(rootView, 0);
            viewHolder.martial_goods_pic = (RoundedImageView) rootView.findViewById(R.id.iv_martial_goods_pic);
            viewHolder.martial_goods_subject = (TextView) rootView.findViewById(R.id.tv_martial_goods_subject);
            viewHolder.martial_goods_price = (TextView) rootView.findViewById(R.id.tv_martial_goods_price);
            viewHolder.martial_goods_original_price = (TextView) rootView.findViewById(R.id.tv_martial_goods_original_price);
            // setFlags replaces all paint flags, so anti-aliasing is set together with
            // strike-through to keep the text smooth.
            TextPaint textPaint = viewHolder.martial_goods_original_price.getPaint();
            int flags = TextPaint.STRIKE_THRU_TEXT_FLAG | TextPaint.ANTI_ALIAS_FLAG;
            textPaint.setFlags(flags);
            viewHolder.martial_goods_buy_num = (TextView) rootView.findViewById(R.id.tv_martial_goods_buy_num);
            viewHolder.martial_goods_view = rootView;
        } else {
            View rootView = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            // The placeholder layout is created without any goods fields, so only iv_empty_pic is
            // available on this holder.
            viewHolder = new ViewHolder(rootView, TYPE_EMPTY);
            viewHolder.iv_empty_pic = (ImageView) rootView.findViewById(R.id.iv_empty_pic);
        }
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int i) {
        // Load-more rows get a plain holder whose goods and placeholder fields stay null.
        return new ViewHolder(itemView, i);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView martial_goods_pic;
        TextView martial_goods_subject;
        TextView martial_goods_price;
        TextView martial_goods_original_price;
        TextView martial_goods_buy_num;
        View martial_goods_view;
        ImageView iv_empty_pic;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView, ViewType);
        }
    }
}

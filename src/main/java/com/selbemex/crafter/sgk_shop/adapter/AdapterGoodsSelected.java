/*
 * Shows the user's goods as a list in which one row at a time is marked and reported to an
 * OnSelectGoodsListener. Callers fill the adapter with addList and empty it with clearData, and
 * the base adapter pulls rows through getNormalItemCount and onBaseBindViewHolder. Each bound row
 * view carries its position as its plain tag. The shared click listener uses that tag to find the
 * good, unmark the previously clicked view and mark the new one. The chosen good's id is stored as
 * a keyed tag on the clicked view, and binding lights the indicator only when that id matches the
 * row's good.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.utils.ImageLoaderUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的橱窗列表适配器
 */

public class AdapterGoodsSelected extends BaseRecyclerViewAdapter<AdapterGoodsSelected.ViewHolder> {

    /**
     * Key for the view tag that stores the selected good's id; binding reads the same resource id
     * back, so both lookups must keep using it.
     */
    private static final int                          ITEM_VIEW_TAG_KEY = R.id.good_item_view;
    private final        LayoutInflater               inflater;
    /**
     * Owned by the adapter and changed only through addList and clearData, so positions stored in
     * view tags index into it.
     */
    private final        List<BeanPersonalGood>       goodList          = new ArrayList<>();
    private              OnSelectGoodsListener        onSelectGoodsListener;
    /**
     * Row view clicked last; used to unmark that row when another is clicked or updateSelected
     * runs, and never reset to null afterwards.
     */
    private              View                         currentSelectView;
    private              View.OnClickListener mOnClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The plain tag holds the adapter position written during binding.
            int position = (int) v.getTag();
            BeanPersonalGood good = goodList.get(position);
            // A null entry is ignored and the current selection stays as it was.
            if (good == null) {
                return;
            }

            // Only a different earlier view is unmarked; clicking the same row again keeps it
            // selected and just re-binds it. The Integer check guards the cast of its position
            // tag.
            if (v != currentSelectView && currentSelectView != null && currentSelectView.getTag() != null && currentSelectView.getTag() instanceof Integer) {
                currentSelectView.setSelected(false);
                notifyItemChanged(((Integer) currentSelectView.getTag()));
            }

            currentSelectView = v;
            v.setSelected(true);
            // Records which good this view was selected for; binding compares it with the row's
            // id, so a recycled view rebound to another good does not show the mark.
            v.setTag(ITEM_VIEW_TAG_KEY, good.getId());
            // Re-binding copies the view's selected state onto the indicator view.
            notifyItemChanged(position);
            if (onSelectGoodsListener != null) {
                // Called after the view is marked, with the clicked good.
                onSelectGoodsListener.onSelectGoods(good);
            }
        }
    };

    public AdapterGoodsSelected(Context context) {
        super(context, true);
        inflater = LayoutInflater.from(context);
    }

    /**
     * 说明：添加
     *
     * @param list
     */
    public void addList(List<BeanPersonalGood> list) {
        // A null list is ignored and sends no notification.
        if (list == null) return;
        // The new rows start at the old size; e.g. 5 existing items plus 3 added inserts
        // positions 5 to 7.
        int position = goodList.size();
        goodList.addAll(list);
        this.notifyItemRangeInserted(position, list.size());
    }

    /**
     * 清除数据
     */
    public void clearData() {
        goodList.clear();
        // Whole-list refresh, since no removal range is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return goodList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        BeanPersonalGood bean = goodList.get(position);
        if (bean != null) {
            // A good without a picture object passes an empty URL to the loader.
            ImageLoaderUtil.loadSmallBgGrey(context, bean.getPic() != null ? bean.getPic().getPic() : "", holder.mIvGoodsPic);
            holder.mTvGoodsTitle.setText(bean.getTitle());
            // The id must parse as an int, or parseInt throws NumberFormatException during
            // binding.
            holder.mTvGoodsPrice.setText(StringSpanUtils.getIntegralRelatedShop(context, Integer.parseInt(bean.getId()), holder.mTvGoodsPrice, bean.getExchangePrice(),
                    bean.getIntegrals(), bean.getPrice(), 10, 15));
            // Rewritten on every bind because a holder can move to another position; the click
            // listener depends on it.
            holder.itemView.setTag(position);
            String tag = (String) holder.itemView.getTag(R.id.good_item_view);
            // The indicator follows the row's selected state only when the stored id equals this
            // good's id, e.g. a view selected for id "7" and rebound to a good with id "9" shows
            // unselected.
            if (!TextUtils.isEmpty(tag) && tag.equals(bean.getId())) {
                holder.mTvIsSelected.setSelected(holder.itemView.isSelected());
            } else {
                holder.mTvIsSelected.setSelected(false);
            }
            holder.itemView.setOnClickListener(mOnClickListener);
        } else {
            // Null rows take no clicks and show no mark.
            holder.itemView.setOnClickListener(null);
            holder.mTvIsSelected.setSelected(false);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_selected, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        return new ViewHolder(view, loadMoreType);
    }

    /**
     * Unmarks the last clicked view and re-binds its row so the indicator turns off; the view
     * reference and its id tag are kept.
     */
    public void updateSelected() {
        if (currentSelectView != null && currentSelectView.getTag() != null && currentSelectView.getTag() instanceof Integer) {
            currentSelectView.setSelected(false);
            notifyItemChanged(((Integer) currentSelectView.getTag()));
        }
    }

    public void setOnSelectGoodsListener(OnSelectGoodsListener onSelectGoodsListener) {
        this.onSelectGoodsListener = onSelectGoodsListener;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    /**
     * Receives the good whose row was just clicked.
     */
    public interface OnSelectGoodsListener {
        void onSelectGoods(BeanPersonalGood bean);
    }

    /**
     * Looks up the row's views once when the holder is created.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private View              mTvIsSelected;
        private RoundedImageView  mIvGoodsPic;
        private TextView          mTvGoodsTitle;
        private TextView          mTvGoodsPrice;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);

            mTvIsSelected = view.findViewById(R.id.tv_is_selected);
            mIvGoodsPic = (RoundedImageView) view.findViewById(R.id.iv_goods_pic);
            mTvGoodsTitle = (TextView) view.findViewById(R.id.tv_goods_title);
            mTvGoodsPrice = (TextView) view.findViewById(R.id.tv_goods_price);
        }
    }
}

/*
 * Feeds a RecyclerView from an in-memory list of BeanPersonalGood records, binding each record to
 * the PersonalGoodItemView inside an inflated item_user_goods layout. Callers append pages with
 * addList or empty the list with clearData. The base adapter also creates a load-more view, which
 * this class stretches across every column of a staggered grid. Each bound item view carries its
 * position and its good as tags. One shared click listener reads those tags back and reports the
 * position, the good's id and a map holding its type to onItemClickListener when one is set.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.widget.PersonalGoodItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人中心-用户商品列表适配器
 */
public class AdapterUserGoods extends BaseRecyclerViewAdapter<AdapterUserGoods.ViewHolder> {

    /**
     * Created once in the constructor and only changed in place, so positions reported to
     * RecyclerView always index into this same list.
     */
    private final List<BeanPersonalGood> goodList;
    /**
     * The default of true is always replaced by the constructor argument; when false, each bound
     * item hides its user view.
     */
    private boolean showUser = true;
    private final LayoutInflater inflater;
    /**
     * Key for the second tag on each item view, which holds the bound good; the plain tag slot
     * holds the position.
     */
    private static final int ITEM_VIEW_TAG_KEY = R.id.good_item_view;

    public AdapterUserGoods(Context context, boolean showUser) {
        super(context, true);
        this.showUser = showUser;
        goodList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal item uses the same view type, 0.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return goodList.size();
    }

    /**
     * A null list is ignored. Since this only appends, reloading from scratch needs clearData
     * first.
     */
    public void addList(List<BeanPersonalGood> list) {
        if (list == null) {
            return;
        }
        int oldSize = goodList.size();
        goodList.addAll(list);
        // This notifies an inserted range at the old end. For example, with 10 items and 5 added,
        // it reports positions 10 to 14 as inserted.
        notifyItemRangeInserted(oldSize, list.size());
    }
    /**
     * Uses a full refresh rather than a removal range, so every visible row is redrawn.
     */
    public void clearData() {
        goodList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The position indexes goodList directly, so it must be below getNormalItemCount.
        BeanPersonalGood good = goodList.get(position);
        holder.mGoodItemView.notifyData(good);
        // Both tags are rewritten on each bind because recycled views move between positions, and
        // the click listener reads these tags instead of asking the holder.
        holder.mGoodItemView.setTag(position);
        holder.mGoodItemView.setTag(ITEM_VIEW_TAG_KEY, good);
        holder.mGoodItemView.setOnClickListener(mOnClickListener);

        if (!showUser) {
            holder.mGoodItemView.hideUserView();
        }
    }

    /**
     * Shared by all item views, so it only works on views whose tags were set in
     * onBaseBindViewHolder. For example, a good of type "2" with id "88" at position 3 reports
     * onItemClick(3, "88", {"type": "2"}).
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            BeanPersonalGood data = (BeanPersonalGood) v.getTag(ITEM_VIEW_TAG_KEY);
            if (onItemClickListener != null) {
                HashMap<String, String> idType = new HashMap<>();
                idType.put("type", data.getType());
                onItemClickListener.onItemClick(position, data.getId(), idType);
            }
        }
    };

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_user_goods, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        // The load-more view's layout params must already be
        // StaggeredGridLayoutManager.LayoutParams, or the cast throws; full span makes this footer
        // cover every column.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) loadMoreView.getLayoutParams();
        layoutParams.setFullSpan(true);
        loadMoreView.setLayoutParams(layoutParams);
        return new ViewHolder(loadMoreView, viewType);
    }

    /**
     * Caches the PersonalGoodItemView found by good_item_view so binding does not search the view
     * tree again; the same holder class wraps both item and load-more views.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private PersonalGoodItemView mGoodItemView;
        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
            this.mGoodItemView = (PersonalGoodItemView) itemView.findViewById(R.id.good_item_view);
        }
    }
}

/*
 * Declares a recycler adapter on BaseRecyclerViewAdapter with its own ViewHolder type, passing the
 * load-more flag to the base constructor. It reports zero normal items and view type 0, and both
 * create methods return null without building a holder.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;

public class AdapterIntegralExcahngeHistory extends BaseRecyclerViewAdapter<AdapterIntegralExcahngeHistory.ViewHolder> {
    public AdapterIntegralExcahngeHistory(Context context, boolean showLoadMore) {
        // showLoadMore is passed unchanged to the base class.
        super(context, showLoadMore);
    }

    @Override
    public int getNormalItemCount() {
        return 0;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder baseViewHolder, int position) {

    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMoreType) {
        return null;
    }

    /**
     * Holds no view fields of its own and only passes the view and type to BaseViewHolder.
     */
    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }
}

/*
 * Lists a user's point exchange history, one inflated row per BeanIntegralExchangeHistoryDetails.
 * Creating a holder inflates the row layout and looks up its title, time and points TextViews
 * once. Binding then only fills in text, giving the points a sign and a unit suffix. The base
 * adapter receives the caller's useLoadMore flag, and this class supplies plain holders for its
 * load-more views.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanIntegralExchangeHistoryDetails;

import java.util.List;

public class AdapterIntegralExchangeHistory extends BaseRecyclerViewAdapter<AdapterIntegralExchangeHistory.ViewHolder> {

    private Context context;
    private List<BeanIntegralExchangeHistoryDetails> detailsList;

    /**
     * The list is kept by reference, so later changes to it show up once the adapter is notified.
     */
    public AdapterIntegralExchangeHistory(Context mContext, boolean useLoadMore, List<BeanIntegralExchangeHistoryDetails> detailsList) {
        super(mContext, useLoadMore);
        this.context = mContext;
        this.detailsList = detailsList;
    }

    @Override
    public int getNormalItemCount() {
        if (detailsList == null) {
            return 0;
        }
        return detailsList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and swallowed, so that row keeps whatever text
        // its recycled holder last showed.
        try {
            holder.mTvTitle.setText(detailsList.get(position).getTitle());
            holder.mTvTime.setText(detailsList.get(position).getAdd_time());
            // Zero and positive values get an explicit plus sign, while negatives already carry a
            // minus, e.g. 20 gives "+20积分", 0 gives "+0积分" and -15 gives "-15积分".
            if (detailsList.get(position).getIntegrals() >= 0) {
                holder.mTvIntegral.setText("+" + detailsList.get(position).getIntegrals() + "积分");
            } else {
                holder.mTvIntegral.setText(detailsList.get(position).getIntegrals() + "积分");
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for correct layout params but not attached; the RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_integral_exchange_history, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.mTvTitle =  view.findViewById(R.id.tv_title);
        viewHolder.mTvTime =  view.findViewById(R.id.tv_time);
        viewHolder.mTvIntegral =  view.findViewById(R.id.tv_integral_num);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreStatus) {
        // Holders made here leave all three TextViews null, so they must not go through the normal
        // binding path.
        return new ViewHolder(view, loadMoreStatus);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvIntegral;

        public ViewHolder(View itemView, int loadMoreStatus) {
            super(itemView, loadMoreStatus);
        }

    }
}

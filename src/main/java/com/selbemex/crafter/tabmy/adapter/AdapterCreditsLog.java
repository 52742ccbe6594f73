/*
 * Shows a credit history list in which each record is either a month heading or a single credit
 * entry. addData appends records and notifies only the inserted range. Each record's type field
 * picks the view type, and the view type chooses the layout, the holder class and how binding
 * fills the row. Child rows show remarks, a time and the score. Head rows show the month and the
 * gained and used totals.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanCreditsLog;
import com.selbemex.crafter.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterCreditsLog extends BaseRecyclerViewAdapter<AdapterCreditsLog.ViewHolder> {
    /**
     * These two view type constants must differ from each other, because binding and creation both
     * branch on them.
     */
    private static final int CHILD = 2730;
    private static final int HEAD = 3003;
    private final List<BeanCreditsLog> data;

    public AdapterCreditsLog(Context context) {
        super(context, true);
        data = new ArrayList<>();
    }

    /**
     * A null list is ignored. For example, with 10 rows already held and 5 new ones, the insert is
     * reported at position 10 with count 5.
     */
    public void addData(List<BeanCreditsLog> list) {
        if (list != null) {
            int oldSize = data.size();
            data.addAll(list);
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    @Override
    public int getNormalItemCount() {
        return data.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        BeanCreditsLog beanCreditsLog=   data.get(position);
        // Only type 1 gives a child row; any other value, including 0, makes a head row.
        if(beanCreditsLog.type==1){
            return CHILD;
        }else{
            return HEAD;
        }

    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {

        // The holder's stored view type decides the cast below, so it must match the class built
        // in onBaseCreateViewHolder.
        int type = holder.getItemViewType();
        BeanCreditsLog beanCreditsLog = data.get(position);
        if (type == CHILD) {
            ChildVH vh = (ChildVH) holder;
            vh.mTvChildTitle.setText(beanCreditsLog.remarks);
            String time = DateUtils.covertTime(beanCreditsLog.add_time,"yyyy-MM-dd HH:mm");
            vh.mTvChildTime.setText(time);
                // Zero counts as gained. A score of 5 shows the gain string with "5" in the
                // highlight colour, while -3 shows the use string with "-3" in dark text.
                if(beanCreditsLog.score>=0){
                    vh.mTvChildCredit.setTextColor(context.getResources().getColor(R.color.sgk_ffa812));
                    vh.mTvChildCredit.setText(context.getResources().getString(R.string.user_get_credit, String.valueOf(beanCreditsLog.score)));
                }else{
                    vh.mTvChildCredit.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
                    vh.mTvChildCredit.setText(context.getResources().getString(R.string.user_user_credit, String.valueOf(beanCreditsLog.score)));
                }
        } else {
            HeadVH vh = (HeadVH) holder;
          // Head rows show only the year and month of add_time, so every entry in that month
          // shares one heading.
          String time = DateUtils.covertTime(beanCreditsLog.add_time, "yyyy年MM月");
            vh.mTvTitle.setText(time);
            // The get and use fields fill the two placeholders of the format string in that order.
            vh.mTvCreditInfo.setText(context.getResources().getString(R.string.user_get_use_credit, beanCreditsLog.get, beanCreditsLog.use));
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CHILD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_child_credit_log, parent, false);
          return new ChildVH(view,viewType) ;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sticky_head_credit_log, parent, false);
            return   new HeadVH(view,viewType) ;
        }
    }

    /**
     * The load-more row reuses the base holder type, since it has no fields to bind.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        return new ViewHolder(loadMoreView, viewType);
    }

    class ViewHolder extends BaseViewHolder {

        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    class HeadVH extends ViewHolder {

        private TextView mTvTitle;
        private TextView mTvCreditInfo;

        public HeadVH(View itemView, int type) {
            super(itemView, type);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvCreditInfo = itemView.findViewById(R.id.tv_credit_info);
            // The tag true marks a head row's view, and child rows set false, so code reading the
            // tag can tell the two apart.
            itemView.setTag(true);
        }



    }

    class ChildVH extends ViewHolder {
        private TextView mTvChildTitle;
        private TextView mTvChildTime;
        private TextView mTvChildCredit;

        public ChildVH(View itemView, int type) {
            super(itemView, type);
            mTvChildTitle = itemView.findViewById(R.id.tv_child_title);
            mTvChildTime = itemView.findViewById(R.id.tv_child_time);
            mTvChildCredit = itemView.findViewById(R.id.tv_child_credit);
            itemView.setTag(false);
        }

    }
}

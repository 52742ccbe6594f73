/*
 * Shows a list of TimeLineBean entries as RecyclerView rows inflated from item_time_line, one row
 * per entry, filling in its date, time, title and description. RecyclerView reuses the holders,
 * and each bind decides whether to show the row's connector line. The list reference is stored as
 * given, so whoever changes it must notify the adapter.
 */
package cn.zenneno.load.widgets.timeline;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.R;

import java.util.List;

public class SgkTimeLineAdapter extends RecyclerView.Adapter<SgkTimeLineAdapter.TimeLineViewHolder> {

    /**
     * In SgkTimeLineView this is the same instance the view clears and refills.
     */
    private final List<TimeLineBean> dataList;
    private final Context context;

    public SgkTimeLineAdapter(Context context, List<TimeLineBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while letting
        // RecyclerView attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_line, parent, false);
        return new TimeLineViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final TimeLineViewHolder timeLineViewHolder, final int position) {
        TimeLineBean bean = dataList.get(position);
        timeLineViewHolder.mTvDate.setText(bean.getDate());
        timeLineViewHolder.mTvTime.setText(bean.getTime());
        timeLineViewHolder.mTvLogisticalStatus.setText(bean.getTitle());
        timeLineViewHolder.mTvLogisticalDesc.setText(bean.getDesc());
        // The last row hides its connector so the timeline ends there; with 3 items, only position
        // 2 hides it.
        if (position == getItemCount() - 1) {
            timeLineViewHolder.mViewLine.setVisibility(View.GONE);
        } else {
            // Needed because a recycled holder may still have the line GONE from an earlier
            // last-row bind.
            timeLineViewHolder.mViewLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached with it.
        return dataList == null ? 0 : dataList.size();
    }

    class TimeLineViewHolder extends RecyclerView.ViewHolder{
        TextView mTvDate;
        TextView mTvTime;
        ImageView mIvStatusIcon;
        View mViewLine;
        TextView mTvLogisticalStatus;
        TextView mTvLogisticalDesc;

        public TimeLineViewHolder(View itemView) {
            super(itemView);
            mTvDate = (TextView) itemView.findViewById(R.id.tv_date);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mIvStatusIcon = (ImageView) itemView.findViewById(R.id.iv_status_icon);
            mViewLine = itemView.findViewById(R.id.view_line);
            mTvLogisticalStatus = (TextView) itemView.findViewById(R.id.tv_logistical_status);
            mTvLogisticalDesc = (TextView) itemView.findViewById(R.id.tv_logistical_desc);
        }
    }
}

/*
 * Recycler adapter for live courses that copies the given beans into its own list of Object, so
 * that entries of other types can act as spacers. Each position's view type follows from its
 * entry: a LiveCourseBean inflates the course item layout, and anything else gets an empty
 * LinearLayout spacer. The same holder class serves both types and looks up its widgets in
 * whatever view it wraps.
 */
package com.selbemex.crafter.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.live.beans.LiveCourseBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterCourseLiveLecturer extends BaseRecyclerViewAdapter<AdapterCourseLiveLecturer.ViewHolder> {
    private Context context;
    private List<Object> dataList;
    /**
     * These two values serve as the view type ids and are also passed into each holder.
     */
    private final int TYPE_ITEM = 0;//课程列表
    private final int PADDING = 1;//左右间距

    public AdapterCourseLiveLecturer(Context context, List<LiveCourseBean> dataList) {
        super(context, false);
        this.context = context;
        // Because the beans are copied, later changes to the caller's list do not reach this
        // adapter.
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // A null entry also fails instanceof and so is treated as a spacer.
        if (dataList.get(position) instanceof LiveCourseBean)
            return TYPE_ITEM;
        else
            return PADDING;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {

        if (getItemViewType(position) == TYPE_ITEM) {
            LiveCourseBean liveCourseBean = (LiveCourseBean) dataList.get(position);

        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        // The load-more footer is wrapped in the same holder class, with the view type it was
        // given.
        return new ViewHolder(loadMoreView, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(context, R.layout.adapter_live_course_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            return holder;
        } else {
            LinearLayout layout = new LinearLayout(context);
            ViewHolder holder = new ViewHolder(layout, PADDING);
            // The spacer is 5dp wide, converted to pixels (10px at density 2), and a fixed 128px
            // high.
            layout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), 128));
            return holder;
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView labelText;
        TextView timeText;
        TextView titleText;
        TextView totalText;
        Button button;

        /**
         * On a spacer the LinearLayout has no children, so every findViewById returns null and all
         * five fields stay null.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
            labelText = itemView.findViewById(R.id.labelText);
            timeText = itemView.findViewById(R.id.timeText);
            titleText = itemView.findViewById(R.id.titleText);
            totalText = itemView.findViewById(R.id.totalText);
            button = itemView.findViewById(R.id.button);
        }


    }

}

/*
 * List adapter for open-class live items, built in one of two ways. The first constructor takes a
 * BeanHistoryOpenClass and rebuilds its own list from that bean's list whenever notifyDiscoverData
 * or notifyItemData hands it a new bean. The second wraps the caller's list directly and sets the
 * item background. Every item inflates the shared course layout with a 12dp top margin.
 */
package com.selbemex.crafter.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selbemex.crafter.R;
import com.selbemex.crafter.live.beans.BeanHistoryOpenClass;
import com.selbemex.crafter.live.beans.LiveCourseBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterOpenClassLive extends BaseAdapterLive {
    /**
     * A single LayoutParams instance is shared by every created item view, and its margins are set
     * again on each creation.
     */
    private final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private final float density;
    private BeanHistoryOpenClass beanHistoryOpenClass;

    public AdapterOpenClassLive(Context context, BeanHistoryOpenClass beanHistoryOpenClass) {
        super(context, true);
        this.context = context;
        this.beanHistoryOpenClass = beanHistoryOpenClass;
        liveBeanList = new ArrayList<>();
        initDiscoverData();
        density = context.getResources().getDisplayMetrics().density;
    }

    public AdapterOpenClassLive(Context context, boolean isHorizontal, List<LiveCourseBean> lives) {
        super(context, isHorizontal);
        this.context = context;
        liveBeanList = lives;
        density = context.getResources().getDisplayMetrics().density;
        background = context.getResources().getDrawable(R.drawable.live_course_item);
    }

    @Override
    public OpenClassItemViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_live_item, parent, false);
        // The top margin is 12dp in pixels: 36px at density 3.
        params.setMargins(0, (int) (12 * density), 0, 0);
        view.setLayoutParams(params);
        OpenClassItemViewHolder mViewHolder = new OpenClassItemViewHolder(view, viewType);
        return mViewHolder;
    }

    /**
     * 重新刷新数据
     *
     */
    public void notifyDiscoverData(BeanHistoryOpenClass beanHistoryOpenClass) {
        this.beanHistoryOpenClass = beanHistoryOpenClass;
        initDiscoverData();
        notifyDataSetChanged();
    }

    private void initDiscoverData() {
        // Clearing first makes repeated calls replace the items rather than append them; a null
        // bean leaves the list empty. With the second constructor this clears the list that the
        // caller passed in.
        liveBeanList.clear();
        if (beanHistoryOpenClass == null) {
            return;
        }
        // Only a non-empty list is copied, so a null or empty one leaves the list cleared.
        if (beanHistoryOpenClass.getList() != null && beanHistoryOpenClass.getList() != null && beanHistoryOpenClass.getList().size() > 0) {
            liveBeanList.addAll(beanHistoryOpenClass.getList());
        }
    }

    /**
     * 加载更多数据
     */
    public void notifyItemData(BeanHistoryOpenClass beanHistoryOpenClass,int size) {
        // The list is rebuilt in full from the bean, so the bean must hold all items, with the
        // last size entries being the new ones. It must not be null and must have a list, since
        // the range call below reads its size.
        this.beanHistoryOpenClass = beanHistoryOpenClass;
        initDiscoverData();
        // The insert position is derived from the new list size and size. For example, 20 items
        // with size 10 notifies positions 10 to 19.
        notifyItemRangeInserted(beanHistoryOpenClass.getList().size() - size, size);
    }

}

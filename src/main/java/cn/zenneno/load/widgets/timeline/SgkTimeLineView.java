/*
 * Wraps a vertical RecyclerView in a FrameLayout to display a timeline of TimeLineBean entries.
 * Every constructor leads to initView, which inflates view_time_line, sets up the layout manager
 * and an adapter sharing dataList, and makes that layout the only child. setData replaces the list
 * contents in place and notifies the adapter so the rows are rebound.
 */
package cn.zenneno.load.widgets.timeline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.zenneno.load.R;

import java.util.ArrayList;
import java.util.List;

public class SgkTimeLineView extends FrameLayout {

    @NonNull
    private final Context context;
    private SgkTimeLineAdapter mAdapter;
    /**
     * The adapter holds this exact instance, so it must be changed in place, never reassigned.
     */
    private List<TimeLineBean> dataList = new ArrayList<>();

    public SgkTimeLineView(@NonNull Context context) {
        this(context, null);
    }

    public SgkTimeLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SgkTimeLineView(@NonNull Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_line, this, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new SgkTimeLineAdapter(context, dataList);
        recyclerView.setAdapter(mAdapter);

        // Clearing first leaves the inflated layout as the only child.
        this.removeAllViews();
        this.addView(view);
    }

    public void setData(List<TimeLineBean> list){
        // Clear plus addAll keeps the shared instance; an empty list leaves zero rows, and a null
        // list throws.
        dataList.clear();
        dataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
}

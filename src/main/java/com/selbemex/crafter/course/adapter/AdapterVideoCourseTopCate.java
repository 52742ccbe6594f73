/*
 * Lists category groups, and each row holds a horizontal RecyclerView that shows that group's
 * labels through an AdapterVideoCourseCate. A label tap goes to onCateClick, which writes the
 * group's list back, and then to this adapter's listener along with the full group list. Every
 * bind builds a new inner adapter and CenterLayoutManager, so a label's selection is kept only in
 * the beans.
 */
package com.selbemex.crafter.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.make.bean.BeanCommonCate;
import com.selbemex.crafter.make.bean.BeanVideoCate;
import com.selbemex.crafter.sgk_shop.widget.CenterLayoutManager;

import java.util.List;

public class AdapterVideoCourseTopCate extends BaseRecyclerViewAdapter<AdapterVideoCourseTopCate.ViewHolder> {
    private Context context;
    /**
     * Each element is one group, and its getList supplies the labels for that row's inner adapter.
     */
    private List<BeanVideoCate> videoCateList;


    public AdapterVideoCourseTopCate(Context context, List<BeanVideoCate> videoCateList) {
        // A group row uses no load-more state, so hasMore is false.
        super(context, false);
        this.context = context;
        this.videoCateList = videoCateList;
    }

    @Override
    public int getNormalItemCount() {
        return videoCateList == null ? 0 : videoCateList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        try {
            List<BeanCommonCate> list = videoCateList.get(position).getList();
            // The row position is passed as groupPos, so inner clicks report the index of this
            // group.
            AdapterVideoCourseCate cate = new AdapterVideoCourseCate(context, list, position);
            CenterLayoutManager layoutManager = new CenterLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(cate);

            //分类点击
            if (listener != null) {
                cate.setCourseCateListener(new AdapterVideoCourseCate.CourseCateListener() {
                    @Override
                    public void onCateClick(int groupPos, List<BeanCommonCate> cateList, int itemPos) {
                        // The list written back is the one the inner adapter already holds, with
                        // its selection flags just updated.
                        videoCateList.get(groupPos).setList(cateList);
                        listener.onTopCateClick(groupPos, videoCateList, itemPos);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface VideoCourseTopCateListener {
        void onTopCateClick(int topPos, List<BeanVideoCate> videoCateList, int itemPos);
    }

    private VideoCourseTopCateListener listener;

    public void setListener(VideoCourseTopCateListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the category rows of AdapterVideoCourseList; the layout
        // holds the nested RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_course_list_cate, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only one row type exists, so a constant is enough.
        return 0;
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RecyclerView recyclerView;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            recyclerView = view.findViewById(R.id.rv_course_cate);
        }
    }
}

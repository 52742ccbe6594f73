/*
 * Shows the user's courses, each row being a UserCourseItemView built in code rather than
 * inflated. The list passed in is kept, not copied by this adapter, so the caller's changes appear
 * once the adapter is notified. The course click listener set through setOnCourseClickListener is
 * handed to each row at bind time, so rows bound before the setter keep the earlier listener until
 * they are bound again.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanUserCourse;
import com.selbemex.crafter.tabmy.widget.UserCourseItemView;

import java.util.List;

public class AdapterUserCourse extends BaseRecyclerViewAdapter<AdapterUserCourse.ViewHolder> {

    private final List<BeanUserCourse> courseList;
    private UserCourseItemView.OnItemClickListener mOnItemClickListener;

    public AdapterUserCourse(Context context, List<BeanUserCourse> list) {
        super(context, true);
        this.courseList = list;
    }

    @Override
    public int getNormalItemCount() {
        // A null list yields no rows.
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        BeanUserCourse bean = courseList.get(position);
        holder.mManagerView.notifyData(bean);
        holder.mManagerView.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        UserCourseItemView view = new UserCourseItemView(parent.getContext());
        // Full width, with height taken from the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // The load-more row spans every column; the cast requires StaggeredGridLayoutManager
        // params on the view, otherwise it throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams params =
                (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        params.setFullSpan(true);
        view.setLayoutParams(params);
        return new ViewHolder(view, loadMoreType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        private UserCourseItemView mManagerView;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
            // Only course rows are UserCourseItemView, so holders for load-more views leave
            // mManagerView null.
            if(itemView instanceof UserCourseItemView){
                mManagerView = (UserCourseItemView)itemView;
            }
        }
    }

    public void setOnCourseClickListener(UserCourseItemView.OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }
}

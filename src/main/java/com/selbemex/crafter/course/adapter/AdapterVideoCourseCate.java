/*
 * Shows one group of category labels as a row and keeps a single label selected. Tapping a label
 * clears the flag on every entry, marks the tapped one, and passes the group index, the updated
 * list and the tapped position to an optional listener. It then redraws all rows. The selection is
 * stored in the BeanCommonCate objects, so the list passed in is changed in place.
 */
package com.selbemex.crafter.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.make.bean.BeanCommonCate;

import java.util.List;

/**
 * describe:分类适配器
 */
public class AdapterVideoCourseCate extends BaseRecyclerViewAdapter<AdapterVideoCourseCate.ViewHolder> {
    private Context context;
    private List<BeanCommonCate> cateList;
    /**
     * Index of this group in the caller's list, returned unchanged as the first argument of
     * onCateClick.
     */
    private int groupPos;

    public AdapterVideoCourseCate(Context context, List<BeanCommonCate> cateList, int groupPos) {
        // A category row uses no load-more state, so hasMore is false.
        super(context, false);
        this.context = context;
        this.cateList = cateList;
        this.groupPos = groupPos;
    }

    @Override
    public int getNormalItemCount() {
        return cateList == null ? 0 : cateList.size();
    }

    @Override
    public void onBaseBindViewHolder(final AdapterVideoCourseCate.ViewHolder holder, final int position) {
        // An exception while binding is printed, and the row keeps whatever was set before it.
        try {
            final BeanCommonCate beanCommonCate = cateList.get(position);
            holder.textView.setText(beanCommonCate.getCate_name());
            holder.textView.setSelected(beanCommonCate.isSelect());
            holder.textView.setTextColor(beanCommonCate.isSelect() ? context.getResources().getColor(R.color.sgk_text_EE554D) : context.getResources().getColor(R.color.color_black_333333));
            // Spaces pad only the outer ends: with three labels the left space shows at position 0
            // and the right one at position 2, and a single label shows both.
            holder.leftSpace.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.rightSpace.setVisibility(position == cateList.size() - 1 ? View.VISIBLE : View.GONE);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every entry first leaves at most one label selected, even if
                    // several were flagged before.
                    for (int i = 0; i < cateList.size(); i++) {
                        cateList.get(i).setSelect(false);
                    }
                    beanCommonCate.setSelect(true);
                    if (courseCateListener != null) {
                        courseCateListener.onCateClick(groupPos, cateList, position);
                    }
                    // All rows are redrawn because the label selected before, wherever it sits,
                    // must lose its highlight colour.
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CourseCateListener {
        void onCateClick(int parentPos, List<BeanCommonCate> cate, int itemPos);
    }

    /**
     * Optional; when it is null the selection still changes but no one is notified.
     */
    private CourseCateListener courseCateListener;

    public void setCourseCateListener(CourseCateListener courseCateListener) {
        this.courseCateListener = courseCateListener;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_course_list_cate_item, parent, false);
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

    class ViewHolder extends BaseViewHolder {
        TextView textView;
        Space leftSpace, rightSpace;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            textView = view.findViewById(R.id.tv_cate_name);
            leftSpace = view.findViewById(R.id.left_space);
            rightSpace = view.findViewById(R.id.right_space);
        }
    }
}

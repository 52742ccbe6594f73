/*
 * Drives a list of parent categories with one placeholder row after the data. Binding shows each
 * bean's name and highlights the one whose isSelect is set. A tap clears isSelect on every bean,
 * selects the tapped one, redraws the whole list and reports the row to the OnSelectTagListener.
 * Selection lives in the beans themselves, so the list handed to setData is changed in place.
 */
package com.selbemex.crafter.category.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.category.bean.CommonParentCategoryBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AdapterBaseCategory extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; tap handling writes isSelect back into these beans.
     */
    private List<CommonParentCategoryBean> tagBeans;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Only compared for equality in getItemViewType, onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_NORMAL = 0x0FF1;
    // bottom placeholder
    private static final int TYPE_BOTTOM = 0x0FF2;

    /**
     * Index of the currently selected row, captured during binding.
     */
    private int selectPosition;
    public AdapterBaseCategory(Context context) {
        this.context = context;
        tagBeans = new ArrayList<>();
    }

    public void setData(List<CommonParentCategoryBean> tagBeans) {
        this.tagBeans = tagBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the data is the extra one added by getItemCount and maps to the
        // placeholder; with 3 beans, position 3 is the bottom row.
        if (position >= tagBeans.size()) {
            return TYPE_BOTTOM;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_category, parent, false);
            return new NormalViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_bottom, parent, false);
            return new BottomViewHolder(view);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_NORMAL) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            // In range because TYPE_NORMAL is only returned for position < tagBeans.size().
            CommonParentCategoryBean item = tagBeans.get(position);
            normalViewHolder.mLlCampTags.setSelected(item.isSelect);
            normalViewHolder.mTvCampTagCategory.setSelected(item.isSelect);
            normalViewHolder.mViewTagLine.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
            normalViewHolder.mTvCampTagCategory.setText(item.categoryName);
            if (item.isSelect) {
                // Records the highlighted row whenever it is bound; unselected rows leave the
                // value untouched.
                selectPosition = position;
            }
            normalViewHolder.mLlCampTags.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Clearing every bean first keeps at most one selected; because of this, the
                    // toggle below always ends with the tapped bean selected, so tapping the
                    // selected row again does not deselect it.
                    for (CommonParentCategoryBean bean : tagBeans) {
                        bean.isSelect = false;
                    }
                    // umeng event tracking
                    MobclickAgent.onEvent(context, "sgk_category_parent");
                    // position is the value captured at bind time; notifyDataSetChanged below
                    // rebinds every row, refreshing these captured positions.
                    selectPosition = position;
                    item.isSelect = !item.isSelect;
                    notifyDataSetChanged();
                    if (onSelectTagListener != null) {
                        onSelectTagListener.onSelectTag(position, item, v);
                    }

                }
            });
        }

    }

    public int getItemCount() {
        // One extra for the bottom placeholder, so an empty list still shows one row, while null
        // data shows nothing.
        return tagBeans == null ? 0 : tagBeans.size() + 1;
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlCampTags;         //所有包含
        private View         mViewTagLine;        //标识线
        private TextView     mTvCampTagCategory;  //类别名称

        public NormalViewHolder(View view) {
            super(view);
            mLlCampTags = (LinearLayout) view.findViewById(R.id.ll_camp_tags);
            mViewTagLine = view.findViewById(R.id.view_tag_line);
            mTvCampTagCategory = (TextView) view.findViewById(R.id.tv_camp_tag_category);

        }
    }

    private class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    private OnSelectTagListener onSelectTagListener;

    /**
     * Called after the selection change and redraw, with the bound position, the tapped bean and
     * the clicked view.
     */
    public interface OnSelectTagListener {
        void onSelectTag(int position, CommonParentCategoryBean tagBean, View v);
    }

    public void setOnSelectTagListener(OnSelectTagListener onSelectTagListener) {
        this.onSelectTagListener = onSelectTagListener;
    }
}

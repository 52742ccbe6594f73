/*
 * Adapts a list of camp tags to rows, plus one extra bottom row, and moves the selection to the
 * tapped tag. The selection lives in each bean's isSelect flag, and selectPosition mirrors it:
 * binding records the position of a selected bean. A tap clears the old bean, marks the new one,
 * redraws everything and then calls the listener.
 */
package com.selbemex.crafter.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.bean.CampTagItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部社营页左侧的分类标签列表：选中的标签高亮，点击切换选中并通知页面，列表末尾留一行底部空白。
 */
public class AdapterCampCategory extends RecyclerView.Adapter {
    /**
     * Two distinct view type ids; any position at or beyond the tag count gets the bottom type.
     */
    private static final int TYPE_NORMAL = 0x0FF1;
    private static final int TYPE_BOTTOM = 0x0FF2;

    private List<CampTagItemBean> tagBeans;
    private Context context;
    /**
     * Starts at 0 and changes during binding and on taps. It can point past the end after setData
     * swaps in a shorter list.
     */
    private int selectPosition;
    private OnSelectTagListener onSelectTagListener;

    public AdapterCampCategory(Context context) {
        this.context = context;
        tagBeans = new ArrayList<>();
    }

    public void setData(List<CampTagItemBean> tagBeans) {
        // Keeps the given list reference rather than a copy; passing null makes the item count 0.
        this.tagBeans = tagBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position >= tagBeans.size() ? TYPE_BOTTOM : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camp_category, parent, false);
            return new NormalViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_bottom, parent, false);
        return new BottomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bottom row has no data to bind.
        if (holder.getItemViewType() != TYPE_NORMAL) {
            return;
        }
        NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
        final CampTagItemBean item = tagBeans.get(position);
        normalViewHolder.mLlCampTags.setSelected(item.isSelect);
        normalViewHolder.mTvCampTagCategory.setSelected(item.isSelect);
        normalViewHolder.mViewTagLine.setVisibility(item.isSelect ? View.VISIBLE : View.GONE);
        normalViewHolder.mTvCampTagCategory.setText(item.getName());
        if (item.isSelect) {
            selectPosition = position;
        }
        normalViewHolder.mLlCampTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing and does not call the
                // listener.
                if (position == selectPosition && item.isSelect) {
                    return;
                }
                // Guards against a stale index, e.g. selectPosition 5 after setData with three
                // tags, which would otherwise throw on get.
                if (selectPosition < tagBeans.size()) {
                    tagBeans.get(selectPosition).isSelect = false;
                }
                selectPosition = position;
                item.isSelect = true;
                // A full redraw restyles both the old and the new row. It runs before the
                // listener, so the list already shows the new choice when the page reacts.
                notifyDataSetChanged();
                if (onSelectTagListener != null) {
                    onSelectTagListener.onSelectTag(position, item, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the tag count for the bottom row, e.g. three tags give 4 rows with the
        // bottom at position 3; a null list gives 0 rows.
        return tagBeans == null ? 0 : tagBeans.size() + 1;
    }

    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlCampTags;
        private View mViewTagLine;
        private TextView mTvCampTagCategory;

        NormalViewHolder(View view) {
            super(view);
            mLlCampTags = view.findViewById(R.id.ll_camp_tags);
            mViewTagLine = view.findViewById(R.id.view_tag_line);
            mTvCampTagCategory = view.findViewById(R.id.tv_camp_tag_category);
        }
    }

    private class BottomViewHolder extends RecyclerView.ViewHolder {
        BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnSelectTagListener {
        void onSelectTag(int position, CampTagItemBean tag, View view);
    }

    public void setOnSelectTagListener(OnSelectTagListener onSelectTagListener) {
        this.onSelectTagListener = onSelectTagListener;
    }
}

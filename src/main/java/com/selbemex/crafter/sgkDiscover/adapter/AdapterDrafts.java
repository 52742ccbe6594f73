/*
 * Lists saved drafts by title and update time in a recycler list. A tap opens the draft in the
 * course editor. A long press hands the draft's id and the id of the last loaded draft to the
 * owner's listener, whose comment says it carries out the delete. notifyItemData swaps in a longer
 * list when more items arrive.
 */
package com.selbemex.crafter.sgkDiscover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgkDiscover.bean.BeanDrafts;
import com.selbemex.crafter.utils.GoToOtherActivity;

import java.util.List;

/**
 * 草稿箱适配器
 */
public class AdapterDrafts extends BaseRecyclerViewAdapter<AdapterDrafts.ViewHolder> {

    private Context context;

    private List<BeanDrafts.ListBean> itemList;

    private OnItemLongClickListener onItemLongClickListener;

    public AdapterDrafts(Context context, List<BeanDrafts.ListBean> itemList, OnItemLongClickListener onItemLongClickListener) {
        super(context, true);
        this.context = context;
        this.itemList = itemList;
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getNormalItemCount() {
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Any failure here, such as a position outside the list, is caught and printed,
            // leaving the row unbound.
            final BeanDrafts.ListBean listBean = itemList.get(position);
            //标题
            holder.tvTitle.setText(listBean.getSubject());
            //时间
            holder.tvTime.setText(listBean.getUpdate_time());

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转至编辑
                    GoToOtherActivity.goToEditCourse(context, listBean.getHand_id(), false,true);
                }
            });
            holder.view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //回调接口执行删除操作
                    String lastId = itemList.get(itemList.size() - 1).getHand_id();
                    onItemLongClickListener.setOnItemLongClick(listBean.getHand_id(), lastId);
                    // Returning true marks the long press as handled, so the tap listener does not
                    // also fire.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the data reference and announces an insert from startPosition, with a count equal
     * to the items from startPosition to the end of the list.
     */
    public void notifyItemData(List<BeanDrafts.ListBean> itemsList, int startPosition) {
        this.itemList = itemsList;
        // Assumes the new list holds the old items at the front: growing from 10 to 15 items with
        // startPosition 10 inserts 5 rows at positions 10 to 14.
        notifyItemRangeInserted(startPosition, itemsList.size() - startPosition);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_drafts_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
        viewHolder.view = view;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        return new ViewHolder(loadMoreView, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView tvTitle;

        TextView tvTime;

        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Implemented by the screen that owns the drafts list; receives the long-pressed draft's hand
     * id and the last loaded draft's hand id.
     */
    public interface OnItemLongClickListener {
        void setOnItemLongClick(String handId, String lastId);
    }
}

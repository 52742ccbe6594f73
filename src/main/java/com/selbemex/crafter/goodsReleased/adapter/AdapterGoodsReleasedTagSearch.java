/*
 * Lists tag search results, each shown with a leading "# ", and sends taps to
 * GoodsReleasedTagSearchListener. A row whose tag id is "-1" stands for a tag that does not exist
 * yet: it shows an add button whose tap passes the tag name to addTagFun, enabled or disabled by
 * isClickCreate. Any other row with an id passes the whole item to searchSelectTagData when
 * tapped. setTagItemList and setClickCreate change the data or the flag and redraw the whole list.
 */
package com.selbemex.crafter.goodsReleased.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.interf.GoodsReleasedTagSearchListener;

import java.util.List;

/**
 * 描述：商品发布--搜索标签
 */
public class AdapterGoodsReleasedTagSearch extends BaseRecyclerViewAdapter<AdapterGoodsReleasedTagSearch.ViewHolder> {


    private List<BeanGoodsReleasedTagItem> tagItemList;
    private Context context;
    private GoodsReleasedTagSearchListener goodsReleasedTagSearchListener;
    /**
     * Drives only the enabled state of the add button on the create row; it starts true.
     */
    private boolean isClickCreate = true;//是否可以创建

    public AdapterGoodsReleasedTagSearch(Context context, List<BeanGoodsReleasedTagItem> tagItemList) {
        super(context, false);
        this.context = context;
        this.tagItemList = tagItemList;
    }

    @Override
    public AdapterGoodsReleasedTagSearch.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_released_tag_search, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, 0);
        viewHolder.mTvAddTag = (TextView) itemView.findViewById(R.id.tv_add_tag);
        viewHolder.mTvTagContent = (TextView) itemView.findViewById(R.id.tv_search_content);
        viewHolder.view = itemView;
        return viewHolder;
    }

    @Override
    public int getNormalItemCount() {
        return tagItemList == null ? 0 : tagItemList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public void setGoodsReleasedTagSearchListener(GoodsReleasedTagSearchListener goodsReleasedTagSearchListener) {
        this.goodsReleasedTagSearchListener = goodsReleasedTagSearchListener;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // The whole bind is wrapped so that a failure in one row is printed rather than thrown.
        try {
            // The "# " prefix is for display only; the tag name reaches the listener without it.
            holder.mTvTagContent.setText("# " + tagItemList.get(position).getTag_name());
            // Cleared first because a recycled holder may still carry the item click of a normal
            // row it showed before.
            holder.view.setOnClickListener(null);
            // Rows whose tag id TextUtil reports as empty get no click handler at all.
            if (!TextUtil.isEmpty(tagItemList.get(position).getTag_id())) {
                // Only the create row binds the button click; other rows bind the whole item view
                // instead. The item view listener is cleared on every binding.
                if (tagItemList.get(position).getTag_id().equals("-1")) {
                    holder.mTvAddTag.setVisibility(View.VISIBLE);
                    if (isClickCreate) {
                        holder.mTvAddTag.setEnabled(true);
                    } else {
                        holder.mTvAddTag.setEnabled(false);
                    }
                    holder.mTvAddTag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag name, not its id, goes to addTagFun; the listener has to be
                            // set before the button is tapped.
                            goodsReleasedTagSearchListener.addTagFun(tagItemList.get(position).getTag_name());
                        }
                    });
                } else {
                    holder.mTvAddTag.setVisibility(View.GONE);
                    holder.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goodsReleasedTagSearchListener.searchSelectTagData(tagItemList.get(position));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView mTvAddTag;
        TextView mTvTagContent;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

        }
    }

    /**
     * 设置数据
     */
    public void setTagItemList(List<BeanGoodsReleasedTagItem> tagItemList) {
        // Keeps the given list reference rather than copying it; a null list shows no rows because
        // getNormalItemCount then returns 0.
        this.tagItemList = tagItemList;
        notifyDataSetChanged();
    }

    /**
     * 设置可否点击新建
     */
    public void setClickCreate(boolean clickCreate) {
        isClickCreate = clickCreate;
        notifyDataSetChanged();
    }


}

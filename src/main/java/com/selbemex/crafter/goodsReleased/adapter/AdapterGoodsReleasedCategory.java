/*
 * Shows a list of category tags as text rows and tracks one chosen category by its tag id.
 * setCategoryId writes the select flag on every item, binding reads that flag to pick the text
 * color, and a row click sets the id, redraws the whole list and then reports the clicked item to
 * the registered listener. The chosen id and the items' select flags are state shared by the click
 * path and outside callers.
 */
package com.selbemex.crafter.goodsReleased.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;

import java.util.List;

/**
 * 描述：商品发布--品类列表
 */
public class AdapterGoodsReleasedCategory extends BaseRecyclerViewAdapter<AdapterGoodsReleasedCategory.ViewHolder> {


    private List<BeanGoodsReleasedTagItem> tagItemList;
    private Context context;
    /**
     * Tag id of the chosen category; while it is null or empty, binding leaves the items' select
     * flags as they are.
     */
    private String categoryId;
    private GoodsReleasedCategoryListener categoryListener;

    public AdapterGoodsReleasedCategory(Context context, List<BeanGoodsReleasedTagItem> tagItemList) {
        super(context, false);
        this.context = context;
        this.tagItemList = tagItemList;
    }


    @Override
    public AdapterGoodsReleasedCategory.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_released_category, parent, false);
        // Every row uses view type 0, matching getNormalItemViewType.
        ViewHolder viewHolder = new ViewHolder(itemView, 0);
        viewHolder.mTvName = (TextView) itemView.findViewById(R.id.tv_category_name);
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

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvName.setText(tagItemList.get(position).getTag_name());
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The select flags are updated first so the notifyDataSetChanged redraw already
                // shows the new color before the listener hears of the click; the listener has to
                // be set before any row is tapped.
                setCategoryId(tagItemList.get(position).getTag_id());
                notifyDataSetChanged();
                categoryListener.categoryClick(tagItemList.get(position));
            }
        });

        // Re-applies the chosen id to every item on each bind, so flags changed elsewhere are
        // brought back in line with categoryId; for example with categoryId "7", only the item
        // whose tag id is "7" ends up selected.
        if (!TextUtils.isEmpty(categoryId)) {
            for (int i = 0; i < tagItemList.size(); i++) {
                if (categoryId.equals(tagItemList.get(i).getTag_id())) {
                    tagItemList.get(i).setSelect(true);
                }else{
                    tagItemList.get(i).setSelect(false);
                }
            }
        }

        if (tagItemList.get(position).isSelect()) {
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
        } else {
            holder.mTvName.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView mTvName;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

        }
    }

    /**
     * Marks only the item whose tag id equals the given id as selected and clears the rest; a null
     * or empty id clears all of them. It does not redraw, so callers outside the click path have
     * to refresh the list themselves.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        for (int i = 0; i < tagItemList.size(); i++) {
            if (!TextUtils.isEmpty(categoryId) && categoryId.equals(tagItemList.get(i).getTag_id())) {
                tagItemList.get(i).setSelect(true);
            } else {
                tagItemList.get(i).setSelect(false);
            }
        }
    }

    public void setCategoryListener(GoodsReleasedCategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public interface GoodsReleasedCategoryListener {
        void categoryClick(BeanGoodsReleasedTagItem beanGoodsReleasedTagItem);
    }


}

/*
 * Shows collection categories in a list where one category is highlighted, and reports taps back
 * to the caller. The caller passes the list and a click listener to the constructor, then calls
 * setCategoryId to choose the marked category, and that call redraws every row. Each bind
 * recomputes the select flag on every bean from categoryId, falling back to the first entry when
 * no id is set, and then styles the bound row from its own flag. A tap only reports the row's id,
 * so the highlight moves only if the listener calls setCategoryId.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanCollectionCategory;

import java.util.List;

public class AdapterUserCollectionCategory extends BaseRecyclerViewAdapter<AdapterUserCollectionCategory.ViewHolder> {

    private OnCollectCategoryClickListener onCollectCategoryClickListener;
    private List<BeanCollectionCategory> categoryList;
    private Context context;
    /**
     * Id of the highlighted category; when TextUtil.isEmpty reports it empty, the first entry is
     * highlighted instead.
     */
    private String categoryId;

    public AdapterUserCollectionCategory(Context context, List<BeanCollectionCategory> categoryList, OnCollectCategoryClickListener onCollectCategoryClickListener) {
        super(context, false);
        this.context = context;
        this.categoryList = categoryList;
        this.onCollectCategoryClickListener = onCollectCategoryClickListener;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as no rows, so binding never runs for it.
        return categoryList == null ? 0 : categoryList.size();
    }

    public void setCategoryId(String categoryId){
        this.categoryId = categoryId;
        // Redraws every row because the old and new highlighted rows can sit anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try{
            // Flags are rewritten on the caller's own beans for the whole list on every bind, so
            // those beans carry the selection too; an id that matches no bean leaves every row
            // unhighlighted.
            if(!TextUtil.isEmpty(categoryId)){
                for(BeanCollectionCategory category : categoryList){
                    if(category.getId().equals(categoryId)){
                        category.setSelect(true);
                    }else {
                        category.setSelect(false);
                    }
                }
            }else {
                for(BeanCollectionCategory category : categoryList){
                    category.setSelect(false);
                }
                // With no id, entry 0 is the default, e.g. a three-entry list highlights only its
                // first row.
                categoryList.get(0).setSelect(true);
            }
            if(categoryList.get(position).isSelect()){
                holder.tvName.setBackgroundResource(R.drawable.bg_common_1aee554d_15);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
            }else {
                holder.tvName.setBackgroundResource(R.color.white);
                holder.tvName.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
            }

            holder.tvName.setText(categoryList.get(position).getName());
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time, so a tap reports whatever bean sits
                    // at that index then.
                    onCollectCategoryClickListener.onClickCollectCategory(categoryList.get(position).getId());
                }
            });
        }catch (Exception e){
            // Errors while binding, e.g. a bean with a null id when categoryId is set, are only
            // printed, and the row stays partly bound.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_user_collection_category, parent, false);
        // View type 0 matches getNormalItemViewType, the only type used for normal rows.
        ViewHolder holder = new ViewHolder(view, 0);
        holder.tvName = (TextView) view.findViewById(R.id.tv_category_name);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        return new ViewHolder(view, loadMoreType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView tvName;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    public interface OnCollectCategoryClickListener {
        void onClickCollectCategory(String categoryId);
    }
}

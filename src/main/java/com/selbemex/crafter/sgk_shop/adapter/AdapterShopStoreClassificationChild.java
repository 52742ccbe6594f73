/*
 * Shows one level of child categories as tappable text cells, used as the nested grid inside each
 * row of AdapterShopStoreClassification. Tapping a cell opens
 * ActivityShopStoreClassificationDetails with the shop id and that child's id and name, so the
 * details screen gets the same extras whether a parent or a child category was chosen.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopStoreClassificationDetails;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreClassification;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.List;

public class AdapterShopStoreClassificationChild extends BaseRecyclerViewAdapter<AdapterShopStoreClassificationChild.ViewHolder> {

    private Context context;
    /**
     * Stored as the caller's list reference; a null list yields zero cells through
     * getNormalItemCount.
     */
    private List<BeanShopStoreClassification.DataBean.ChildBean> childBeans;
    private int shop_id;

    public AdapterShopStoreClassificationChild(Context context, boolean isMore, List<BeanShopStoreClassification.DataBean.ChildBean> childBeans, int shop_id) {
        super(context, isMore);
        this.context = context;
        this.childBeans = childBeans;
        this.shop_id = shop_id;
    }

    @Override
    public int getNormalItemCount() {
        return childBeans == null ? 0 : childBeans.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Only the name is shown; the id is read just when the cell is tapped.
        holder.tv_classification_child.setText(childBeans.get(position).getName());
        holder.tv_classification_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, ActivityShopStoreClassificationDetails.class);
                in.putExtra("shop_id",shop_id);
                // Uses the position captured at bind time to pick the child whose id and name are
                // sent.
                in.putExtra("category_id",childBeans.get(position).getId());
                in.putExtra("category_name",childBeans.get(position).getName());
                // The context must be an Activity, or this cast throws when a cell is tapped.
                ActivityHandover.startActivity((Activity) context,in);
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.adapter_shop_store_classification_child, null);
        // Every cell uses view type 0, the only type getNormalItemViewType returns.
        ViewHolder viewHolder = new ViewHolder(v, 0);
        viewHolder.tv_classification_child = v.findViewById(R.id.tv_classification_child);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreItemViewType) {
        return new ViewHolder(view, loadMoreItemViewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    /**
     * 自定义的 ViewHolder，持有每个 Item 的的所有界面元素
     */
    public class ViewHolder extends BaseViewHolder {
        TextView tv_classification_child;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}

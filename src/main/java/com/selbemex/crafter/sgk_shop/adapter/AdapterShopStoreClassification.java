/*
 * Shows a shop's top-level categories as rows, each with its name and a two-column grid of its
 * child categories filled by AdapterShopStoreClassificationChild. A tap on a row's header opens
 * ActivityShopStoreClassificationDetails for that category with the shop id, category id and
 * category name, the same extras the child cells send. The context is cast to Activity when a row
 * is tapped, so the adapter must be built with an Activity.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopStoreClassificationDetails;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreClassification;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.List;

/**
 * 类目适配器
 */
public class AdapterShopStoreClassification extends BaseRecyclerViewAdapter<AdapterShopStoreClassification.ViewHolder> {

    private Context context;
    private List<BeanShopStoreClassification.DataBean> dataBeanList;
    /**
     * Reassigned on each bind to the current row's children and used only to build that row's
     * child adapter.
     */
    private List<BeanShopStoreClassification.DataBean.ChildBean> childBeans;
    private int shop_id;

    public AdapterShopStoreClassification(Context context, boolean isMore, List<BeanShopStoreClassification.DataBean> list, int shop_id) {
        super(context, isMore);
        this.context = context;
        this.dataBeanList = list;
        this.shop_id = shop_id;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as empty, so no rows are shown.
        return dataBeanList == null ? 0 : dataBeanList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        childBeans = dataBeanList.get(position).getChild();
        // A fresh layout manager and child adapter are made on every bind, so a recycled holder
        // drops the previous row's children instead of showing them.
        holder.rv_shop_store_classification_child.setLayoutManager(new GridLayoutManager(context, 2));
        AdapterShopStoreClassificationChild adapterShopStoreClassificationChild = new AdapterShopStoreClassificationChild(context,false,childBeans,shop_id);
        holder.rv_shop_store_classification_child.setAdapter(adapterShopStoreClassificationChild);
        holder.tv_classification.setText(dataBeanList.get(position).getName());
        holder.ll_classification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context,ActivityShopStoreClassificationDetails.class);
                in.putExtra("shop_id",shop_id);
                // Reads the list at the position fixed when this row was bound.
                in.putExtra("category_id",dataBeanList.get(position).getId());
                in.putExtra("category_name",dataBeanList.get(position).getName());
                // Any context other than an Activity makes this cast throw when the header is
                // tapped.
                ActivityHandover.startActivity((Activity) context,in);
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.adapter_shop_store_classification, null);
        // Type 0 matches the single type returned by getNormalItemViewType.
        ViewHolder viewHolder = new ViewHolder(v, 0);
        viewHolder.tv_classification = v.findViewById(R.id.tv_classification);
        viewHolder.rv_shop_store_classification_child = v.findViewById(R.id.rv_shop_store_classification_child);
        viewHolder.ll_classification = v.findViewById(R.id.ll_classification);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreItemViewType) {
        // The given load-more view is wrapped as is, keeping its own view type.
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
        TextView tv_classification;
        RecyclerView rv_shop_store_classification_child;
        LinearLayout ll_classification;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}

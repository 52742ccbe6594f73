/*
 * Lists shop types by name, highlights the row whose position equals typeId, and passes a tapped
 * row's position to a ShopTypePopItemListener. The selection is a list index, not a type id from
 * the data, and initCateState only stores a new one, so the caller must refresh the list for the
 * highlight to move.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopType;
import com.selbemex.crafter.sgk_shop.interfaces.ShopTypePopItemListener;

import java.util.List;

public class AdapterShopType extends BaseRecyclerViewAdapter<AdapterShopType.ViewHolder> {
    private Context context;
    private List<BeanShopType.DataBean> dataBeans;
    /**
     * Index of the highlighted row, compared against each bound position.
     */
    private int typeId;
    private ShopTypePopItemListener listener;

    public AdapterShopType(Context context, boolean isMore, List<BeanShopType.DataBean> list,
                           int typeId, ShopTypePopItemListener listener) {
        super(context, isMore);
        this.context = context;
        this.dataBeans = list;
        this.typeId = typeId;
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        return dataBeans == null ? 0 : dataBeans.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_shop_type_name.setText(dataBeans.get(position).getName());
        // Only the selected row gets the highlight color and an enabled text view; all others get
        // black text and are disabled.
        if (position == typeId) {
            holder.tv_shop_type_name.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
            holder.tv_shop_type_name.setEnabled(true);
        } else {
            holder.tv_shop_type_name.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            holder.tv_shop_type_name.setEnabled(false);
        }
        // The click is set on rl_item, so it does not depend on the text view's enabled state.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the row's position is passed on, not its bean.
                listener.itemClick(position);
            }
        });
    }

    public void initCateState(int typeId) {
        // Does not rebind anything; rows already on screen keep their old colors until the adapter
        // is notified of a change.
        this.typeId = typeId;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(context, R.layout.sgk_shop_type_item, null);
        // Type 0 is the only type getNormalItemViewType returns.
        ViewHolder viewHolder = new ViewHolder(v, 0);
        viewHolder.tv_shop_type_name = v.findViewById(R.id.tv_shop_type_name);
        viewHolder.rl_item = v.findViewById(R.id.rl_item);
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
        TextView tv_shop_type_name;
        RelativeLayout rl_item;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}

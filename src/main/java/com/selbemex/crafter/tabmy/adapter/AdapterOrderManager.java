/*
 * Lists seller orders, each drawn by an OrderManagerView created in code that fills the full
 * width. Binding passes the order to the view, stores it as the view's tag, and registers the
 * adapter as the row's click listener. onClick reads that tag back and opens the order detail
 * screen. A separate function listener, set through setOnClickFunctionListener, is handed to each
 * view during binding.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.BeanSellerOrder;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2COrderDetail;
import com.selbemex.crafter.tabmy.widget.OrderManagerView;

import java.util.List;

public class AdapterOrderManager extends BaseRecyclerViewAdapter<AdapterOrderManager.ViewHolder>
        implements View.OnClickListener{

    /**
     * Held by reference; a null list is counted as zero items.
     */
    private final List<BeanSellerOrder> orderList;

    /**
     * Passed to views only when they are bound, so setting it after rows are shown affects those
     * rows only once they are bound again.
     */
    private OrderManagerView.OnClickFunctionListener mOnClickFunctionListener;

    public AdapterOrderManager(Context context, List<BeanSellerOrder> orderList) {
        super(context, false);
        this.orderList = orderList;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        OrderManagerView orderManagerView = new OrderManagerView(parent.getContext());
        orderManagerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(orderManagerView, viewType);
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        BeanSellerOrder beanSellerOrder = this.orderList.get(position);
        holder.mManagerView.setData(beanSellerOrder);
        // The tag is what onClick uses to find which order was tapped.
        holder.mManagerView.setTag(beanSellerOrder);
        // One shared listener serves every row; the row is identified by its tag, not by its
        // position.
        holder.mManagerView.setOnClickListener(this);
        holder.mManagerView.setOnClickFunctionListener(mOnClickFunctionListener);
    }

    @Override
    public int getNormalItemCount() {
        return orderList == null ? 0 : orderList.size();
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
    public void onClick(View v) {
        BeanSellerOrder beanSellerOrder = (BeanSellerOrder) v.getTag();
        // 跳转到订单详情
        ActivityC2COrderDetail.startC2COrderDetail(context, 0, beanSellerOrder.getOrder_sn());
    }

    /**
     * 设置功能点击监听事件
     */
    public void setOnClickFunctionListener(OrderManagerView.OnClickFunctionListener onClickFunctionListener) {
        this.mOnClickFunctionListener = onClickFunctionListener;
    }

    public class ViewHolder extends BaseViewHolder {
        private OrderManagerView mManagerView;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
            // Views that are not an OrderManagerView, such as a load-more view, leave mManagerView
            // null.
            if (itemView instanceof OrderManagerView) {
                mManagerView = (OrderManagerView) itemView;
            }
        }
    }
}

/*
 * Shows refund reasons as rows with a check icon and lets the user choose one. Tapping a row
 * reports that reason's id and name to the setOnItemClickLinstener, stores the id in reason_id and
 * redraws every row. A row then shows the selected icon exactly when its id equals reason_id.
 * setReason_id sets the same state from outside.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRefundReason;

import java.util.List;

/**
 * 功能描述：申请退款
 */

public class AdapterApplyRefund extends BaseRecyclerViewAdapter<AdapterApplyRefund.ViewHolder> {
    private Context context;
    private List<BeanShopRefundReason.DataBean.RefundReasonBean> reasonBeanList;
    private setOnItemClickLinstener onItemClickListener;
    /**
     * Id of the chosen reason; -1 marks no choice as long as no reason uses that id.
     */
    private int reason_id = -1;

    public class ViewHolder extends BaseViewHolder {
        TextView tv_content;
        ImageView imageView;
        View view_line;
        View viewContent;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    public AdapterApplyRefund(Context context, boolean animated, List<BeanShopRefundReason.DataBean.RefundReasonBean> reasonBeanList, setOnItemClickLinstener onItemClickListener) {
        super(context, animated);
        this.context = context;
        this.reasonBeanList = reasonBeanList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getNormalItemCount() {
        return null == reasonBeanList ? 0 : reasonBeanList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Hides the divider on any row whose id equals the last reason's id, so the final row has
        // no line below it.
        if (reasonBeanList.get(reasonBeanList.size() - 1).getReason_id() == reasonBeanList.get(position).getReason_id()) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        holder.tv_content.setText(reasonBeanList.get(position).getReason_name());
        holder.imageView.setBackgroundResource(R.drawable.sgk_icon_shop_cart_select_normal);
        holder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before reason_id changes, and the position is the one
                // captured at bind time.
                onItemClickListener.onItemClickContent(reasonBeanList.get(position).getReason_id(), reasonBeanList.get(position).getReason_name());
                reason_id = reasonBeanList.get(position).getReason_id();
                notifyDataSetChanged();
            }
        });
        // Decides the icon from the stored id, overriding the default set above, so a full rebind
        // moves the mark to the newly chosen row.
        if (reason_id != reasonBeanList.get(position).getReason_id()) {
            holder.imageView.setBackgroundResource(R.drawable.sgk_icon_shop_cart_select_normal);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.sgk_icon_shop_cart_select_select);
        }

    }

    /**
     * Preselects a reason by id and redraws all rows to show it.
     */
    public void setReason_id(int id) {
        this.reason_id = id;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_apply_refund, null);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_check);
        viewHolder.view_line = view.findViewById(R.id.view_line);
        // The whole row, not only the icon, is the click target.
        viewHolder.viewContent = view;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public interface setOnItemClickLinstener {
        void onItemClickContent(int id, String name);
    }
}

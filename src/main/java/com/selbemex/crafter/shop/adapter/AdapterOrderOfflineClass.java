/*
 * Renders offline-class orders in a RecyclerView. Each element of the shared orderList is either
 * an OrderInfo, shown as an order row, or any other bean, shown as the empty-list placeholder. A
 * row's status code picks the label text and colour, and decides which of the two buttons show and
 * what they do. Cancel and pay go back to the caller through the OnChangeOrderStatus listener.
 * Calling the merchant and opening the order details are handled in this class. Holders are
 * recycled, so each status branch sets the visibility of both buttons again on every bind.
 */
package com.selbemex.crafter.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.interfac.OnChangeOrderStatus;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterOrderOfflineClass extends BaseRecyclerViewAdapter<AdapterOrderOfflineClass.ViewHolder> {


    private static final int TYPE_ITEM = 0;
    /**
     * Must differ from TYPE_ITEM so that the placeholder gets its own layout and its own set of
     * holder fields.
     */
    private static final int TYPE_EMPTY = 5;

    /**
     * Held by reference as passed in. getNormalItemCount treats a null list as zero rows.
     */
    private List<BaseSerializableBean> orderList;

    /**
     * Screen width, read once at construction. It is used as the width of each order row and as
     * the width passed to the cancel dialog.
     */
    private int winWidth;

    /**
     * Receives cancel and pay requests. It must be set before a pending-payment row's buttons are
     * tapped, because the click handlers call it without checking for null.
     */
    private OnChangeOrderStatus listener;

    public AdapterOrderOfflineClass(Context context, boolean canShowLoadMore, List<BaseSerializableBean> orderList) {
        super(context, canShowLoadMore);
        this.orderList = orderList;
        winWidth = DeviceUtil.getScreenWidth(context);
    }

    public void setOnChangeOrderStatus(OnChangeOrderStatus listener) {
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any element that is not an OrderInfo maps to TYPE_EMPTY, including a null element, since
        // null instanceof is false. The owner shows the empty view by putting a non-order bean in
        // the list.
        if (orderList.get(position) instanceof OrderInfo) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // The type is read back rather than testing the element again, so binding stays in step
        // with the layout chosen in onBaseCreateViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_EMPTY) {
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
            holder.iv_empty_pic.setBackgroundResource(R.drawable.icon_order_empty);
            holder.tv_empty_msg.setText("哎呦，还没有订单哦！");
        } else {
            // Only OrderInfo elements get a non-empty type, so this cast matches the type test in
            // getNormalItemViewType.
            final OrderInfo orderInfo = (OrderInfo) orderList.get(position);
            if (orderInfo != null) {
                ImageLoadUtil.displayImageDef(context, orderInfo.getHost_pic(), holder.order_goods_pic);//商品图片
                holder.order_sn.setText(orderInfo.getOrder_sn());//订单号
                holder.order_create_time.setText(orderInfo.getAdd_time());//订单号创建时间
                // INVISIBLE rather than GONE keeps the type label's space in the row.
                holder.order_goods_type.setVisibility(View.INVISIBLE);//订单商品类型
                holder.order_goods_name.setText(orderInfo.getSubject());//订单商品名称
                holder.order_goods_price.setText("¥" + orderInfo.getPrice());//商品价格
                //处理按钮
                holder.order_state.setVisibility(View.VISIBLE);
                // Codes are compared as strings with the literal first, so a null code falls
                // through to the final else without throwing. For example, "20" shows only the
                // right button, and it acts as a call-merchant button.
                if ("10".equals(orderInfo.getOrder_status_code())) {
                    //（待付款）：取消订单  去付款
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);

                    holder.btn_order_list_left.setText(R.string.order_operation_cancel);
                    holder.btn_order_list_right.setText(R.string.order_operation_pay);

                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ed8989"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));

                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_ff6666_radius_6);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_rectangle_bg_ff6666_radius_6);

                    holder.order_state.setText(R.string.order_status_pending_payment);
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));

                    // Cancel goes through a confirmation dialog. Only its OK button passes the
                    // order and its bind-time position to the listener.
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PromptManager.showDialogAboutOrder(context, "确定取消订单:" + orderInfo.getOrder_sn() + " ?", "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    listener.cancleOrder(orderInfo, position);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                        }
                    });

                    // Pay goes straight to the listener with the position captured at this bind.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.pay(orderInfo, position);
                        }
                    });

                } else if ("20".equals(orderInfo.getOrder_status_code())) {
                    //（待上课）：联系商家
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    // The right button's text, style and listener are all replaced here. A
                    // recycled holder that last showed a pending order now dials instead of
                    // paying.
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);

                    holder.order_state.setText(R.string.order_status_stay_learn);
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));

                    holder.btn_order_list_right.setText(R.string.order_status_call);
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_rectangle_bg_ff6666_radius_6);
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Requires the adapter's context to be an Activity, or the cast
                            // throws.
                            AlertPopupWindowUtil.showAlertCall((Activity) context, orderInfo.getContact_way());
                        }
                    });

                } else if ("0".equals(orderInfo.getOrder_status_code())) {
                    // Cancelled, finished and the two refund codes ("0", "40", "21", "22") show
                    // only a grey label with no buttons.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText(R.string.order_status_cancel);
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                } else if ("40".equals(orderInfo.getOrder_status_code())) {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText(R.string.order_status_learned);
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                } else if ("21".equals(orderInfo.getOrder_status_code())) {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText(R.string.order_status_refund_ing);
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                } else if ("22".equals(orderInfo.getOrder_status_code())) {
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText(R.string.order_status_refund_ed);
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                } else {
                    // An unknown status code hides the state label. It is set back to VISIBLE
                    // before the status checks, so later orders on a recycled holder show it.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setVisibility(View.GONE);
                }

                // Set after all the status branches, so the whole row opens the detail screen for
                // every status, unknown codes included.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoToOtherActivity.go2OfflineClassOrderDetail((Activity) context, orderInfo.getOrder_id());
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // The placeholder is inflated against the parent without attaching, so it takes the
        // parent's layout params. Only its image and message views are looked up.
        if (viewType == TYPE_EMPTY) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_common_empty,parent, false);
            holder = new ViewHolder(view, TYPE_EMPTY);
            holder.iv_empty_pic = (ImageView) view.findViewById(R.id.iv_empty_pic);
            holder.tv_empty_msg = (TextView) view.findViewById(R.id.tv_empty_msg);
            return holder;
        } else {
            // The order row is inflated with no parent, so it has no layout params until they are
            // set below.
            View view = View.inflate(context, R.layout.adapter_order_list_item_offline, null);
            holder = new ViewHolder(view, TYPE_ITEM);
            holder.order_sn = (TextView) view.findViewById(R.id.tv_order_sn);
            holder.order_create_time = (TextView) view.findViewById(R.id.tv_order_create_time);
            holder.order_goods_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            holder.order_goods_name = (TextView) view.findViewById(R.id.tv_order_subject);
            holder.order_goods_type = (TextView) view.findViewById(R.id.tv_order_type);
            holder.order_goods_price = (TextView) view.findViewById(R.id.tv_order_price);
            holder.order_state = (TextView) view.findViewById(R.id.tv_order_state);
            holder.btn_order_list_left = (TextView) view.findViewById(R.id.tv_button_left);
            holder.btn_order_list_right = (TextView) view.findViewById(R.id.tv_button_right);
            holder.itemView = view;
            // Forces each row to the screen width measured at construction, with the height
            // following the content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(winWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the given footer view without any field lookups, so every row field of this holder
        // stays null.
        return new ViewHolder(view, viewType);
    }

    /**
     * One holder class serves every layout. Only the fields that belong to the inflated layout are
     * filled, and the rest stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView order_sn;
        TextView order_create_time;
        ImageView order_goods_pic;
        TextView order_goods_name;
        TextView order_goods_type;
        TextView order_goods_price;
        TextView order_state;
        TextView btn_order_list_left;
        TextView btn_order_list_right;
        /**
         * Assigned only for order rows, where the row click listener uses it.
         */
        View itemView;
        RelativeLayout rl_item_empty;

        ImageView iv_empty_pic;
        TextView tv_empty_msg;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

/*
 * Binds a list of crowdfunding orders into a RecyclerView through the base adapter's hooks: item
 * count, view type, create-holder and bind-holder. An entry that is an OrderInfo gets an order
 * row, and any other entry gets the shared empty-state layout. For an order row, the status code
 * picks the state label, which of the two buttons show, and what they do. Pay, cancel, logistics
 * and receipt confirmation go to the OnChangeOrderStatus listener. Customer service and order
 * detail open other screens directly. The screen width read at construction sizes every order row
 * and is passed to the confirmation dialogs.
 */
package com.selbemex.crafter.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.interfac.OnChangeOrderStatus;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 众筹订单RecycleView Adapter
 *
 */
public class AdapterCrowdFundingOrder extends BaseRecyclerViewAdapter<AdapterCrowdFundingOrder.ViewHolder> {
    /**
     * View type for any entry that is not an OrderInfo; it differs from TYPE_ITEM, so the two
     * layouts are never handed to each other during recycling.
     */
    private static final int TYPE_EMPTY = 5;
    private static final int TYPE_ITEM = 0;
    /**
     * The constructor stores the caller's list reference without copying it, so later changes made
     * by the caller show up once the adapter is notified.
     */
    private List<BaseSerializableBean> orderList;
    /**
     * Stays null until setOnChangeOrderStatus is called; the pay, cancel, logistics and
     * confirm-receipt clicks call it directly.
     */
    private OnChangeOrderStatus listener;
    /**
     * Screen width from DeviceUtil, read once in the constructor; each order row is given this
     * width and it is passed to every order dialog.
     */
    private int winWidth;

    public AdapterCrowdFundingOrder(Context context, boolean isEnableLoadmore, List<BaseSerializableBean> orders){
        super(context,isEnableLoadmore);
        this.orderList = orders;
        this.winWidth = DeviceUtil.getScreenWidth(context);
    }

    /**
     * 当订单状态发生改变时的监听事件
     */
    public void setOnChangeOrderStatus(OnChangeOrderStatus listener){
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows instead of failing.
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Chooses the layout by the entry's runtime class, so a single non-OrderInfo entry in the
        // list renders the empty view instead of an order.
        if (orderList.get(position) instanceof OrderInfo) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // Empty rows only get their picture and message filled in; they get no click handling.
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
            holder.iv_empty_pic.setBackgroundResource(R.drawable.icon_order_empty);
            holder.tv_empty_msg.setText("哎呦，还没有订单哦！");
        } else {
            // The cast holds because the item view type is TYPE_ITEM only for OrderInfo entries.
            final OrderInfo order=(OrderInfo)orderList.get(position);
            if (order != null)
            {
                // Both sides are 75dp converted to pixels, so at a density of 2.0 the host picture
                // URL gets the suffix @150w_150h_1l.
                String goodsPicUrl = order.getHost_pic()
                             //BITMAP_SIZE@SIZEw_SIZEh_1l
                                  +"@"+ DensityUtil.dip2px(context,75.0F) +"w_"
                                  + DensityUtil.dip2px(context,75.0F)+"h_1l";
                ImageLoadUtil.displayImageDef(context ,goodsPicUrl, holder.order_goods_pic);
                holder.order_sn.setText(order.getOrder_sn());
                holder.order_create_time.setText(order.getAdd_time());
                holder.order_goods_type.setText("众筹");
                holder.order_goods_name.setText(order.getSubject());
                // The price string is shown as received, with a yuan sign prefixed and no number
                // formatting.
                holder.order_goods_price.setText("¥"+order.getPrice());
                // Each status branch below sets the visibility of both buttons, because holders
                // are recycled and would otherwise keep the buttons of the row bound before.
                // Branches that show a button also reset its text, colours and listener.
                String orderStatus=order.getOrder_status_code();
                // Status 20 shows the pending-ship label and only the right button, which is
                // filled and opens customer service with the crowd key.
                if("20".equals(orderStatus)){
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.order_state.setText(R.string.order_status_pending_ship);
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
                    holder.btn_order_list_right.setText(R.string.order_operation_customer_service);
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            GoToOtherActivity.goToCustomerService(context,"crowd");
                        }
                    });
                } else if("10".equals(orderStatus)){
                    // Status 10 shows an outlined cancel button on the left and a filled pay
                    // button on the right, with the pending-payment label.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_cancel);
                    holder.btn_order_list_right.setText(R.string.order_operation_pay);
                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ee554d"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);

                    holder.order_state.setText(R.string.order_status_pending_payment);
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));

                    //取消订单
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling asks for confirmation first, and only the OK callback
                            // reaches the listener; onClickCancel does nothing. The prompt text
                            // includes the order number.
                            PromptManager.showDialogAboutOrder(context, "确定取消订单:" + order.getOrder_sn() + " ?",
                                    "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            // Passes the order together with the position that was
                                            // captured when this row was bound.
                                            listener.cancleOrder(order, position);
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    });
                        }
                    });

                    // 去支付
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Payment needs no confirmation dialog and goes straight to the
                            // listener.
                            listener.pay(order, position);
                        }
                    });
                } else  if("30".equals(orderStatus)) {
                    // Status 30 shows two filled buttons: the left one opens logistics, and the
                    // right one confirms receipt.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);
                    holder.btn_order_list_right.setText(R.string.order_operation_confirm_receipt);

                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);

                    holder.order_state.setText(R.string.order_status_pending_receipt);
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));

                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.lookLogistics(order);
                        }
                    });

                    // 确认收货
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The prompt embeds the order's price, so the user sees the amount
                            // that confirming sends to the seller. Only "是" (onClickOk) reaches
                            // verifySignFor.
                            PromptManager.showDialogAboutOrder(context, "请您收到货后再点击“是”，点击“是”后" + order.getPrice() + "元直接付款到卖家账户。您是否确认收货？",
                                    "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                                        @Override
                                        public void onClickOk() {
                                            listener.verifySignFor(order, position);
                                        }

                                        @Override
                                        public void onClickCancel() {
                                        }
                                    });

                        }
                    });
                } else if("0".equals(orderStatus)){
                    // Status 0 hides both buttons and shows the closed label in grey; any
                    // listeners left from an earlier binding stay attached, but hidden buttons
                    // cannot be tapped.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText(R.string.order_status_closed);
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                }
                else if("40".equals(orderStatus)){
                    // Status 40 shows two outlined buttons, logistics on the left and customer
                    // service on the right, using the same crowd key as status 20, with a grey
                    // success label.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);
                    holder.btn_order_list_right.setText(R.string.order_operation_customer_service);

                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ee554d"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ee554d"));
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                    holder.order_state.setText(R.string.order_status_success);
                    holder.order_state.setTextColor(Color.parseColor("#888888"));

                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.lookLogistics(order);
                        }
                    });

                    // 客服
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GoToOtherActivity.goToCustomerService(context,"crowd");
                        }
                    });
                } else {
                    // Any other status code, null included, hides both buttons and clears the
                    // label text.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText("");
                }
                // Whatever the status, tapping the whole row opens the order detail screen for
                // this order number under the funding key.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2OrderDetailSN(context,"funding",order.getOrder_sn());
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The empty layout is inflated against the parent without being attached, so its XML
        // layout params apply.
        if(viewType == TYPE_EMPTY)
        {
            view = LayoutInflater.from(context).inflate(R.layout.view_common_empty,parent,false);
            ViewHolder mViewHolder = new ViewHolder(view,TYPE_EMPTY);
            mViewHolder.iv_empty_pic = (ImageView)view.findViewById(R.id.iv_empty_pic);
            mViewHolder.tv_empty_msg = (TextView)view.findViewById(R.id.tv_empty_msg);
            return mViewHolder;
        }
        else
        {
            // Order rows are inflated with no parent, which drops the XML root's layout params, so
            // the params are set explicitly below.
            view = View.inflate(context,R.layout.adapter_common_order_item,null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.order_sn = (TextView) view.findViewById(R.id.tv_order_sn);
            holder.order_create_time = (TextView) view.findViewById(R.id.tv_order_create_time);
            holder.order_goods_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
            holder.order_goods_name = (TextView) view.findViewById(R.id.tv_order_subject);
            holder.order_goods_type = (TextView) view.findViewById(R.id.tv_order_type);
            holder.order_goods_price = (TextView) view.findViewById(R.id.tv_order_price);
            holder.order_state = (TextView) view.findViewById(R.id.tv_order_state);
            holder.btn_order_list_left = (TextView) view.findViewById(R.id.tv_button_left);
            holder.btn_order_list_right = (TextView) view.findViewById(R.id.tv_button_right);
            // The holder keeps its own itemView reference; onBaseBindViewHolder sets the row click
            // on it.
            holder.itemView=view;
            // Fixes each order row to winWidth wide with wrap-content height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(params);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the load-more view given by the base adapter with its view type; the order and
        // empty fields stay null for this kind of holder.
        ViewHolder mViewHolder = new ViewHolder(view,viewType);
        return mViewHolder;
    }

    /**
     * A single holder class serves every row kind; only the fields that belong to the holder's own
     * kind are filled in.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder
    {
        View itemView;
        RelativeLayout rl_item_empty;
        ImageView iv_empty_pic;
        TextView tv_empty_msg;
        TextView order_sn;
        TextView order_create_time;
        ImageView order_goods_pic;
        TextView order_goods_name;
        TextView order_goods_type;
        TextView order_goods_price;
        TextView order_state;
        TextView btn_order_list_left;
        TextView btn_order_list_right;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}

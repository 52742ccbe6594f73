/*
 * Binds a list of circle-sale orders to RecyclerView rows. OrderInfo elements get the order-row
 * layout and any other element gets an empty-placeholder layout. For each order, the bind step
 * fills the text fields, then uses the order's status code to choose the status label and the left
 * and right buttons' text, colours, backgrounds and click handlers. Some buttons open screens
 * directly through GoToOtherActivity; cancel, pay, logistics and confirm-receipt call the
 * OnChangeOrderStatus listener, and cancel and confirm-receipt first pass through a PromptManager
 * confirmation dialog. The screen width read in the constructor sizes both the order rows and
 * those dialogs.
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
 * 描述:订单列表页的适配器-圈卖列表
 */
public class AdapterCircleSellOrder extends BaseRecyclerViewAdapter<AdapterCircleSellOrder.ViewHolder> {
    /**
     * View-type codes returned by getNormalItemViewType and checked again when creating and
     * binding holders; the empty code is chosen for any list element that is not an OrderInfo.
     */
    private static final int TYPE_EMPTY = 5;//空
    private static final int TYPE_ITEM = 0;//元素
    /**
     * The caller's list reference is kept as given, so changes to it show up on the next count or
     * bind; a null list counts as zero rows.
     */
    private List<BaseSerializableBean> orderList;
    /**
     * Read only inside click callbacks, so it must be set through setOnChangeOrderStatus before
     * the user taps cancel, pay, logistics or confirm receipt.
     */
    private OnChangeOrderStatus listener;
    /**
     * Screen width from DeviceUtil, read once at construction; used as the width of each order row
     * and passed to both confirmation dialogs.
     */
    private int winWidth;

    public void setOnChangeOrderStatus(OnChangeOrderStatus listener) {
        this.listener = listener;
    }

    /**
     * idLoadMore goes straight to the base adapter, which decides whether a load-more footer is
     * used.
     */
    public AdapterCircleSellOrder(Context context, boolean idLoadMore, List<BaseSerializableBean> orderList) {
        super(context, idLoadMore);
        this.orderList = orderList;
        winWidth = DeviceUtil.getScreenWidth(context);
    }

    @Override
    public int getNormalItemCount() {
        // A null list yields zero rows instead of failing on size().
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The empty placeholder is a non-OrderInfo element in the same list, so a list holding one
        // such bean renders one placeholder row.
        if (orderList.get(position) instanceof OrderInfo){
            return TYPE_ITEM;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Empty rows only need the placeholder picture made visible; their holder was built with
        // only iv_empty_pic set.
        if (getItemViewType(position)==TYPE_EMPTY){
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        }else {
            final OrderInfo orderInfo = (OrderInfo) orderList.get(position);
            if (orderInfo != null){
                // The goods picture loads through ImageLoadUtil's default display helper, and the
                // category text below is the same fixed label for every row of this adapter.
                String host_pic = orderInfo.getHost_pic();
                ImageLoadUtil.displayImageDef(context, host_pic, holder.order_goods_pic);
                holder.order_sn.setText(orderInfo.getOrder_sn());//订单编号
                holder.order_create_time.setText(orderInfo.getAdd_time());//下单时间
                holder.order_goods_type.setText("手工圈");//(分类)
                holder.order_goods_name.setText(orderInfo.getSubject());//商品名称
                holder.order_goods_price.setText("¥" + orderInfo.getPrice());//商品价格
                //设置订单状态和按钮
                if ("20".equals(orderInfo.getOrder_status_code())) {
                    // Status 20, pending shipment: only the right button shows, as a
                    // customer-service entry, and the left button is hidden.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    // 设置状态
                    holder.order_state.setText(R.string.order_status_pending_ship);
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
                    // 设置按钮
                    holder.btn_order_list_right.setText(R.string.order_operation_customer_service);//客服
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                    // Each branch that shows a button assigns its listener again, because holders
                    // are recycled and would otherwise keep the handler bound for an earlier
                    // order.
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳到客服列表
                            GoToOtherActivity.goToCustomerService(context, "circle");
                        }
                    });
                } else if ("10".equals(orderInfo.getOrder_status_code())) {
                    // Status 10, pending payment: the left button cancels and the right button
                    // pays, and both buttons are shown.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    // 设置按钮
                    holder.btn_order_list_left.setText(R.string.order_operation_cancel);//取消
                    holder.btn_order_list_right.setText(R.string.order_operation_pay);//付款
                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ee554d"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                    holder.order_state.setText(R.string.order_status_pending_payment);//待付款
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
                    //设置按钮监听
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel reaches the listener only after the user confirms in this
                            // dialog; the dialog's cancel choice does nothing.
                            PromptManager.showDialogAboutOrder(context, "确定取消订单:" + orderInfo.getOrder_sn() + " ?", "确定", "取消", winWidth, true, new PromptManager.OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    // The position captured at bind time is handed to the listener
                                    // together with the order.
                                    listener.cancleOrder(orderInfo, position);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                        }
                    });
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Pay goes to the listener immediately, with no confirmation step.
                            listener.pay(orderInfo, position);
                        }
                    });
                } else if ("30".equals(orderInfo.getOrder_status_code())) {
                    // Status 30, pending receipt: the left button shows logistics and the right
                    // button confirms receipt, both drawn filled.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    // 设置按钮
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);//物流
                    holder.btn_order_list_right.setText(R.string.order_operation_confirm_receipt);//确认收货
                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ffffff"));
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                    holder.order_state.setText(R.string.order_status_pending_receipt);//待收货
                    holder.order_state.setTextColor(context.getResources().getColor(R.color.order_tv_red));
                    //设置按钮监听
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The logistics lookup gets only the order, not its position.
                            listener.lookLogistics(orderInfo);
                        }
                    });
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The prompt embeds the order price; for example, a price of 25 reads
                            // as 25元 in the text. verifySignFor runs only when the user picks the
                            // 是 button.
                            PromptManager.showDialogAboutOrder(context, "请您收到货后再点击“是”，点击“是”后" + orderInfo.getPrice() + "元直接付款到卖家账户。您是否确认收货？", "是", "否", winWidth, true, new PromptManager.OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    listener.verifySignFor(orderInfo, position);
                                }
                                @Override
                                public void onClickCancel() {

                                }
                            });
                        }
                    });

                } else if ("0".equals(orderInfo.getOrder_status_code())) {
                    // Status 0, closed: both buttons are hidden and the status is drawn in grey,
                    // so no button listeners are set for this case.
                    holder.btn_order_list_left.setVisibility(View.GONE);
                    holder.btn_order_list_right.setVisibility(View.GONE);
                    holder.order_state.setText(R.string.order_status_closed);//已取消
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                } else if ("40".equals(orderInfo.getOrder_status_code())) {
                    // Status 40, received: outlined logistics and customer-service buttons are
                    // shown, with the status in grey.
                    holder.btn_order_list_left.setVisibility(View.VISIBLE);
                    holder.btn_order_list_right.setVisibility(View.VISIBLE);
                    // 设置按钮的显示及执行的动作
                    holder.btn_order_list_left.setText(R.string.order_operation_shipping);//物流
                    holder.btn_order_list_right.setText(R.string.order_operation_customer_service);//客服
                    holder.btn_order_list_left.setTextColor(Color.parseColor("#ee554d"));
                    holder.btn_order_list_right.setTextColor(Color.parseColor("#ee554d"));
                    holder.btn_order_list_left.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                    holder.btn_order_list_right.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                    holder.order_state.setText(R.string.order_status_success);//已收货
                    holder.order_state.setTextColor(Color.parseColor("#888888"));
                    holder.btn_order_list_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.lookLogistics(orderInfo);
                        }
                    });
                    holder.btn_order_list_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳到客服列表
                            GoToOtherActivity.goToCustomerService(context, "circle");
                        }
                    });
                }
                // A status code outside 0, 10, 20, 30 and 40 matches no branch above, so the
                // status text and buttons keep whatever this holder last showed. The whole-row tap
                // to order detail is set for every order either way.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GoToOtherActivity.go2OrderDetailID(context, "circle", orderInfo.getOrder_id());
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // Inflated against the parent without attaching it, so the placeholder keeps the
            // layout parameters from its XML.
            View view = LayoutInflater.from(context).inflate(R.layout.view_common_empty, parent, false);
            ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);//空布局
            holder.iv_empty_pic = ((ImageView) view.findViewById(R.id.iv_empty_pic));
            return holder;
        }
        // Inflating with a null root drops the root layout parameters from the XML, which is why
        // explicit parameters are set a few lines below.
        View view = View.inflate(context, R.layout.adapter_common_order_item, null);
        ViewHolder holder = new ViewHolder(view, TYPE_ITEM);//常规布局
        holder.order_sn = ((TextView) view.findViewById(R.id.tv_order_sn));
        holder.order_create_time = ((TextView) view.findViewById(R.id.tv_order_create_time));
        holder.order_goods_pic = ((ImageView) view.findViewById(R.id.iv_goods_pic));
        holder.order_goods_name = ((TextView) view.findViewById(R.id.tv_order_subject));
        holder.order_goods_type = ((TextView) view.findViewById(R.id.tv_order_type));
        holder.order_goods_price = ((TextView) view.findViewById(R.id.tv_order_price));
        holder.order_state = ((TextView) view.findViewById(R.id.tv_order_state));
        holder.btn_order_list_left = ((TextView) view.findViewById(R.id.tv_button_left));
        holder.btn_order_list_right = ((TextView) view.findViewById(R.id.tv_button_right));
        // The bind step uses this field for the whole-row click to order detail.
        holder.itemView = view;
        // Forces each order row to the full screen width, with its height driven by its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // 用在上拉加载
        return new ViewHolder(view, viewType);
    }

    /**
     * Fields are filled by onBaseCreateViewHolder according to view type: order rows set the text,
     * image and button fields, and empty rows set only iv_empty_pic.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View itemView;
        TextView order_sn, order_create_time;
        ImageView order_goods_pic;
        TextView order_goods_name, order_goods_type, order_goods_price;
        TextView order_state, btn_order_list_left, btn_order_list_right;
        ImageView iv_empty_pic;
        RelativeLayout rl_item_empty;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);

        }
    }
}

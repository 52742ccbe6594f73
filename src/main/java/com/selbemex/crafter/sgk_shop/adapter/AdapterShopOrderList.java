/*
 * Shows a mixed list of orders in a RecyclerView, where each entry is either a shop order holding
 * several child goods or a single C2C order, chosen by the entry's type. getNormalItemViewType
 * picks the view type, onBaseCreateViewHolder inflates the matching layout and fills only that
 * layout's fields on the shared ViewHolder, and onBaseBindViewHolder sends the row to
 * updateShopsOrderUi or updateC2COrderUi. Both binders fill texts and prices, then set up an
 * action bar whose buttons depend on the order status code. Clicks either open another screen or
 * report to the ShopOrderLinstener given at construction, and they cast the Context to Activity.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2COrderDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopPay;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopViewLogistics;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrder;
import com.selbemex.crafter.sgk_shop.bean.BeanOrderList;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrder;
import com.selbemex.crafter.sgk_shop.interfaces.ShopOrderLinstener;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 订单列表adapter
 */

public class AdapterShopOrderList extends BaseRecyclerViewAdapter<AdapterShopOrderList.ViewHolder> {

    /**
     * Used both to inflate layouts and, inside click handlers, cast to Activity to start screens
     * and show dialogs, so it must be an Activity or the first such click throws
     * ClassCastException.
     */
    private Context context;
    /**
     * Kept as the caller's own list, not copied, so count and view types always reflect its
     * current contents; a caller that changes it must notify the adapter itself.
     */
    private List<BeanOrderList.DataBean.ListBean> orderLists;
    /**
     * The two view type ids: getNormalItemViewType returns one of them, and it is also handed to
     * the ViewHolder so that creation and binding agree on which layout a holder carries.
     */
    private static final int SHOP_GOODS_TYPE = 11;
    private static final int C2C_GOODS_TYPE = 22;
    /**
     * Overwritten each time a shop order is bound, so it holds the child list of the most recently
     * bound shop row, not of any particular position.
     */
    private List<BeanShopOrder.ChildOrderBean> childOrderBeans;
    /**
     * Rebuilt on every pay click from the tapped order and then serialized into the pay Intent;
     * rows share it, so it only reflects the last tap.
     */
    private OrderInfo orderInfo;
    /**
     * Receives pay, cancel, confirm-receipt, logistics and customer-service events; it is called
     * without a null check, so it must be non-null before any button is tapped.
     */
    private ShopOrderLinstener shopOrderLinstener;

    /**
     * One holder class serves both layouts. A shop holder has only the snake_case fields set and a
     * C2C holder only the C2C fields; the others stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RecyclerView rv_order_list;
        RelativeLayout rl_content,rl_shop_name;
        TextView tv_shop_name,tv_shop_order_subtotal,tv_shop_order_freight,tv_shop_order_total_com;
        TextView tv_red,tv_shop_state,tv_right1,tv_right2;
        LinearLayout rl_button;
        //C2C商品
        RelativeLayout rlC2CShopsInfo,rlC2CGoodsInfo;
        TextView tvC2CShopsName,tvC2CGoodsStatus,tvC2CGoodsTitle,tvC2CGoodsPrice,tvRealityPrice;
        TextView tvC2CGoodsRed,tvC2CGoodsRight1,tvC2CGoodsRight2,tvC2CGoodsRefundStatue;
        LinearLayout llC2CGoodsBottom;
        ImageView ivC2CGoodsPic;

        public ViewHolder(View itemView, int normalType) {
            super(itemView, normalType);
        }
    }

    public AdapterShopOrderList(Context context, boolean isOrdered, List<BeanOrderList.DataBean.ListBean> beans, ShopOrderLinstener shopOrderLinstener) {
        super(context, isOrdered);
        this.orderLists = beans;
        this.context = context;
        this.shopOrderLinstener = shopOrderLinstener;
    }


    @Override
    public int getNormalItemCount() {
        // A null list counts as empty, so the adapter shows no order rows instead of failing.
        return orderLists == null ? 0 : orderLists.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Type 1 maps to SHOP_GOODS_TYPE (11); any other value, such as 0 or 2, maps to
        // C2C_GOODS_TYPE (22). position must be a valid index into orderLists.
        if(orderLists.get(position).getType() == 1) {
            return SHOP_GOODS_TYPE;
        }else {
            return C2C_GOODS_TYPE;
        }
    }

    @Override
    public void onBaseBindViewHolder(AdapterShopOrderList.ViewHolder holder, int position) {

        // The view type must match the holder's layout: the C2C binder only touches C2C fields and
        // the shop binder only shop fields, and the fields of the other layout are null on this
        // holder.
        if(getItemViewType(position) == SHOP_GOODS_TYPE){
            updateShopsOrderUi(holder,orderLists.get(position).getShop());
        }else{
            updateC2COrderUi(holder,orderLists.get(position).getC2c());
        }
    }

    /**
     * Fills a C2C row from one order: shop name, status text, picture, title, unit price, refund
     * label and paid price. It then rebuilds the action bar for the status, and because holders
     * are recycled, every listener is set again on each bind.
     */
    private void updateC2COrderUi(ViewHolder holder, BeanC2COrder beanC2COrder) {
        // Read once into a final local for the refund check below; the status switch further down
        // calls the getter again.
        final int order_status_code = beanC2COrder.getOrder_status_code();
        //商铺名字
        holder.tvC2CShopsName.setText(beanC2COrder.getShop_name());
        holder.tvC2CGoodsStatus.setText(beanC2COrder.getOrder_status_text());
        //商品图片
        GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context,beanC2COrder.getPic(),12),holder.ivC2CGoodsPic);
        //商品名字
        holder.tvC2CGoodsTitle.setText(beanC2COrder.getGoods_name());
        //商品价格
        Spanned spantext = StringSpanUtils.getIntegralRelatedShopBlack(context,beanC2COrder.getTag(),
                holder.tvC2CGoodsPrice,beanC2COrder.getIntegrals(),beanC2COrder.getGoods_price(), 12, 16);
        holder.tvC2CGoodsPrice.setText(spantext);

        // The refund label is only shown for status 20 and 30. For any other status it is
        // hidden. Refund state 210 shows "in refund" and 220
        // shows "refund succeeded"; any other value hides the label.
        if(order_status_code == 20 || order_status_code == 30) {
            //退款状态
            if (beanC2COrder.getRefund_state() == 210) {
                holder.tvC2CGoodsRefundStatue.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRefundStatue.setText("退款中");
            } else if (beanC2COrder.getRefund_state() == 220) {
                holder.tvC2CGoodsRefundStatue.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRefundStatue.setText("退款成功");
            } else {
                holder.tvC2CGoodsRefundStatue.setVisibility(View.GONE);
            }
        } else {
            holder.tvC2CGoodsRefundStatue.setVisibility(View.GONE);
        }

        //进入商铺
        holder.rlC2CShopsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUserHomeNew.launchActivity(context,beanC2COrder.getShop_id());
            }
        });

        //商品详情
        holder.rlC2CGoodsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityC2COrderDetail.startC2COrderDetail(context,1,beanC2COrder.getOrder_sn());
            }
        });

        //实付价格
        Spanned spantext2 = StringSpanUtils.getIntegralRelatedShopBlack(context,beanC2COrder.getTag(),
                holder.tvC2CGoodsPrice,beanC2COrder.getIntegrals(),beanC2COrder.getActual_price(), 12, 16);
        holder.tvRealityPrice.setText(spantext2);

        // 根据订单不同状态显示操作按钮
        switch (beanC2COrder.getOrder_status_code()) {
            // Statuses 0 and 40 hide the whole bar. The buttons inside keep whatever visibility
            // and listeners they had, but they cannot be seen or tapped while the bar is gone.
            case 0:
            case 40: // 按钮：隐藏按钮
                holder.llC2CGoodsBottom.setVisibility(View.GONE);
                break;
            case 10: // 按钮：付款、取消订单
                holder.llC2CGoodsBottom.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRed.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRight1.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRight2.setVisibility(View.GONE);
                holder.tvC2CGoodsRed.setText(R.string.sgk_shop_order_to_pay);
                holder.tvC2CGoodsRight1.setText(R.string.sgk_shop_cancle_order);
                holder.tvC2CGoodsRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener hears about the payment before OrderInfo is built and the
                        // pay screen starts; the screen gets id, serial, alipay data and actual
                        // price under the key order_info.
                        shopOrderLinstener.goToPay();
                        orderInfo = new OrderInfo();
                        orderInfo.setOrder_id(beanC2COrder.getOrder_id());
                        orderInfo.setOrder_sn(beanC2COrder.getOrder_sn());
                        orderInfo.setAlipay(beanC2COrder.getAlipay());
                        orderInfo.setPrice(beanC2COrder.getActual_price());
                        Intent intent = new Intent(context, ActivityShopPay.class);
                        Bundle bundle = new Bundle(); // 用bundle 携带数据
                        bundle.putSerializable("order_info",orderInfo);
                        intent.putExtras(bundle);
                        ActivityHandover.startActivity((Activity) context,intent);
                    }
                });
                holder.tvC2CGoodsRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel request reaches the listener only when the user confirms the
                        // dialog; choosing cancel in the dialog does nothing.
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "小客提示", "您确定要取消订单吗?", "shop_cancellation_order", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                shopOrderLinstener.cancellationOrder(beanC2COrder.getOrder_sn());
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });
                break;
            case 20: // 按钮：联系客服
                holder.llC2CGoodsBottom.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRed.setVisibility(View.GONE);
                holder.tvC2CGoodsRight1.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRight2.setVisibility(View.GONE);
                // For status 20 only right1 is visible, relabelled as customer service. Its old
                // listener is replaced so a tap sends this order's IM id.
                holder.tvC2CGoodsRight1.setText(R.string.sgk_per_setting_customer_service);
                holder.tvC2CGoodsRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopOrderLinstener.ontactCustomerService(beanC2COrder.getIm_id());
                    }
                });
                break;
            case 30: // 按钮：确认收货、查看物流、联系客服
                holder.llC2CGoodsBottom.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRed.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRight1.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRight2.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRed.setText(R.string.order_operation_confirm_receipt);
                holder.tvC2CGoodsRight1.setText(R.string.sgk_shop_view_logistics);
                holder.tvC2CGoodsRight2.setText(R.string.sgk_per_setting_customer_service);
                holder.tvC2CGoodsRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming receipt also goes through a dialog; the listener gets the
                        // order serial only on OK.
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "小客提示", "您确定已收到商品吗?", "shop_confirm_receipt", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                shopOrderLinstener.confirmReceipt(beanC2COrder.getOrder_sn());
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });
                holder.tvC2CGoodsRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logistics screen receives the order's URL under the extra key
                        // view_logistics, and the listener is told only after that screen has been
                        // started.
                        Intent intent = new Intent(context, ActivityShopViewLogistics.class);
                        intent.putExtra("view_logistics",beanC2COrder.getUrl());
                        ActivityHandover.startActivity((Activity) context,intent);
                        shopOrderLinstener.viewLogistics();
                    }
                });
                holder.tvC2CGoodsRight2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopOrderLinstener.ontactCustomerService(beanC2COrder.getIm_id());
                    }
                });
                holder.tvC2CGoodsRed.setText(R.string.sgk_shop_order_confirm_receipt);
                break;
            // This branch hides tvC2CGoodsRight2, so that view does not keep
            // whatever state the recycled holder had before.
            default: // 其他都是有联系客服操作
                // Statuses without their own case, for example 50, show only the customer service
                // button in right1.
                holder.llC2CGoodsBottom.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRed.setVisibility(View.GONE);
                holder.tvC2CGoodsRight1.setVisibility(View.VISIBLE);
                holder.tvC2CGoodsRight2.setVisibility(View.GONE);
                holder.tvC2CGoodsRight1.setText(R.string.sgk_per_setting_customer_service);
                holder.tvC2CGoodsRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopOrderLinstener.ontactCustomerService(beanC2COrder.getIm_id());
                    }
                });
                break;
        }


    }

    /**
     * Fills a shop order row: shop name, a nested list of child goods, item count, freight note,
     * paid subtotal and status text. It then builds the action bar for the status, repeating the
     * C2C logic with the shop layout's views and the shop order's fields.
     */
    private void updateShopsOrderUi(ViewHolder holder, final BeanShopOrder shop) {

        holder.tv_shop_name.setText(shop.getShop_name());
        final String orderSn = shop.getOrder_sn();
        childOrderBeans = shop.getChild_order();
        // A fresh LayoutManager and AdapterShopListItem are created on every bind. The child
        // adapter receives the order serial and status code together with the child goods.
        holder.rv_order_list.setLayoutManager(new LinearLayoutManager(context));
        AdapterShopListItem adapter = new AdapterShopListItem(context,false, childOrderBeans,orderSn, shop.getOrder_status_code());
        holder.rv_order_list.setAdapter(adapter);
        holder.rv_order_list.setNestedScrollingEnabled(false); // 关闭内部recycleView的嵌套滑动
        // The count is the number of child orders; for example, three child orders show as "3件商品".
        holder.tv_shop_order_total_com.setText(childOrderBeans.size() + "件商品");
        // The freight string is parsed as a float: "8" shows "(含运费8元)", while "0" or "0.00" hides
        // the note. Text that is not a number makes Float.parseFloat throw NumberFormatException.
        if(Float.parseFloat(shop.getExpress_fee())>0){
            holder.tv_shop_order_freight.setVisibility(View.VISIBLE);
            holder.tv_shop_order_freight.setText("(含运费" + shop.getExpress_fee() + "元)");
        }else {
            holder.tv_shop_order_freight.setVisibility(View.GONE);

        }
        // The subtotal shows the order's actual price, built from the tag, integrals and that
        // price.
        Spanned spantext = StringSpanUtils.getIntegralRelatedShopBlack(context,shop.getTag(), holder.tv_shop_order_subtotal,shop.getIntegrals(),shop.getActual_price(), 12, 16);
        holder.tv_shop_order_subtotal.setText(spantext);

        holder.rl_shop_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the store opens, an analytics event sgk_store is logged with source set
                // to the order list page.
                HashMap<String,String> hasMap=new HashMap<>();
                hasMap.put("source","订单列表页");
                MobclickAgentUtil.onEvent(context,"sgk_store",hasMap);
                Intent intent = new Intent(context, ActivityStore.class);
                intent.putExtra("shop_id",shop.getShop_id());
                ActivityHandover.startActivity((Activity) context,intent);
            }
        });
        holder.tv_shop_state.setText(shop.getOrder_status_text());

        // 根据订单不同状态显示操作按钮
        switch (shop.getOrder_status_code()) {
            case 0: // 按钮：隐藏按钮
                holder.rl_button.setVisibility(View.GONE);
                break;
            case 10: // 按钮：付款、取消订单
                holder.rl_button.setVisibility(View.VISIBLE);
                holder.tv_red.setVisibility(View.VISIBLE);
                holder.tv_right1.setVisibility(View.VISIBLE);
                holder.tv_right2.setVisibility(View.GONE);
                holder.tv_red.setText(R.string.sgk_shop_order_to_pay);
                holder.tv_right1.setText(R.string.sgk_shop_cancle_order);
                holder.tv_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopOrderLinstener.goToPay();
                        // OrderInfo is filled from the shop order's own id, serial, alipay data
                        // and actual price.
                        orderInfo = new OrderInfo();
                        orderInfo.setOrder_id(shop.getOrder_id());
                        orderInfo.setOrder_sn(shop.getOrder_sn());
                        orderInfo.setAlipay(shop.getAlipay());
                        orderInfo.setPrice(shop.getActual_price());
                        Intent intent = new Intent(context, ActivityShopPay.class);
                        Bundle bundle = new Bundle(); // 用bundle 携带数据
                        bundle.putSerializable("order_info",orderInfo);
                        intent.putExtras(bundle);
                        ActivityHandover.startActivity((Activity) context,intent);
                    }
                });
                holder.tv_right1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "小客提示", "您确定要取消订单吗?", "shop_cancellation_order", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                // Cancellation is reported with the shop order's serial, and only
                                // after the user confirms the dialog.
                                shopOrderLinstener.cancellationOrder(shop.getOrder_sn());
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });

                break;
            case 20: // 按钮：联系客服
                holder.rl_button.setVisibility(View.VISIBLE);
                holder.tv_red.setVisibility(View.GONE);
                holder.tv_right1.setVisibility(View.VISIBLE);
                holder.tv_right2.setVisibility(View.GONE);
                holder.tv_right1.setText(R.string.sgk_per_setting_customer_service);
                holder.tv_right1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopOrderLinstener.ontactCustomerService(shop.getIm_id());
                    }
                });
                break;
            case 30: // 按钮：确认收货、查看物流、联系客服
                holder.rl_button.setVisibility(View.VISIBLE);
                holder.tv_red.setVisibility(View.VISIBLE);
                holder.tv_right1.setVisibility(View.VISIBLE);
                holder.tv_right2.setVisibility(View.VISIBLE);
                holder.tv_red.setText(R.string.order_operation_confirm_receipt);
                holder.tv_right1.setText(R.string.sgk_shop_view_logistics);
                holder.tv_right2.setText(R.string.sgk_per_setting_customer_service);
                holder.tv_red.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertPopupWindowUtil.showAlertWindow((Activity) context, "小客提示", "您确定已收到商品吗?", "shop_confirm_receipt", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                shopOrderLinstener.confirmReceipt(shop.getOrder_sn());
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    }
                });
                holder.tv_right1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logistics uses the shop order's URL under the same view_logistics key as
                        // C2C rows.
                        Intent intent = new Intent(context, ActivityShopViewLogistics.class);
                        intent.putExtra("view_logistics",shop.getUrl());
                        ActivityHandover.startActivity((Activity) context,intent);
                        shopOrderLinstener.viewLogistics();
                    }
                });
                holder.tv_right2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Customer service is reached with the shop order's IM id, both here and
                        // in the default branch.
                        shopOrderLinstener.ontactCustomerService(shop.getIm_id());
                    }
                });
                holder.tv_red.setText(R.string.sgk_shop_order_confirm_receipt);
                break;
            case 40: // 按钮：隐藏按钮
                holder.rl_button.setVisibility(View.GONE);
                break;
            // tv_right2 is hidden in this branch, so it does not keep the state left on the
            // recycled holder.
            default: // 其他都是有联系客服操作
                holder.rl_button.setVisibility(View.VISIBLE);
                holder.tv_red.setVisibility(View.GONE);
                holder.tv_right1.setVisibility(View.VISIBLE);
                holder.tv_right2.setVisibility(View.GONE);
                holder.tv_right1.setText(R.string.sgk_per_setting_customer_service);
                holder.tv_right1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopOrderLinstener.ontactCustomerService(shop.getIm_id());
                    }
                });
                break;
        }
    }


    @Override
    public AdapterShopOrderList.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        //分别处理
        if(viewType == SHOP_GOODS_TYPE){
            // The shop layout is inflated without a parent, so the root's layout attributes from
            // the XML are not turned into RecyclerView LayoutParams.
            View itemView = View.inflate(context, R.layout.sgk_fragment_item_shop_order_list, null);
            // Only the shop-layout fields are looked up here, which is what updateShopsOrderUi
            // relies on.
            ViewHolder holder = new ViewHolder(itemView,SHOP_GOODS_TYPE);
            holder.rv_order_list = (RecyclerView) itemView.findViewById(R.id.rv_order_list);
            holder.rl_content = (RelativeLayout)itemView.findViewById(R.id.rl_content);
            holder.tv_shop_name = (TextView)itemView.findViewById(R.id.tv_shop_name);
            holder.tv_shop_order_subtotal = (TextView)itemView.findViewById(R.id.tv_shop_order_subtotal);
            holder.tv_shop_order_freight = (TextView)itemView.findViewById(R.id.tv_shop_order_freight);
            holder.tv_shop_order_total_com = (TextView)itemView.findViewById(R.id.tv_shop_order_total_com);
            holder.tv_red = (TextView)itemView.findViewById(R.id.tv_red);
            holder.tv_shop_state = (TextView)itemView.findViewById(R.id.tv_shop_state);
            holder.tv_right1 = (TextView)itemView.findViewById(R.id.tv_right1);
            holder.tv_right2 = (TextView)itemView.findViewById(R.id.tv_right2);
            holder.rl_button = (LinearLayout)itemView.findViewById(R.id.rl_button);
            holder.rl_shop_name = (RelativeLayout)itemView.findViewById(R.id.rl_shop_name);
            return holder;
        }else{
            // The C2C layout is inflated against the parent without attaching it, so its root
            // layout attributes do apply; only the C2C fields are then looked up.
            View itemView = LayoutInflater.from(context).inflate(R.layout.sgk_fragment_item_c2c_order, parent, false);
            ViewHolder holder = new ViewHolder(itemView,C2C_GOODS_TYPE);
            //商品信息
            holder.rlC2CShopsInfo = (RelativeLayout) itemView.findViewById(R.id.rl_c2c_shops_info);
            holder.tvC2CShopsName = (TextView) itemView.findViewById(R.id.tv_c2c_shops_name);
            holder.tvC2CGoodsStatus = (TextView) itemView.findViewById(R.id.tv_c2c_goods_state);
            holder.ivC2CGoodsPic = (ImageView) itemView.findViewById(R.id.iv_c2c_goods_pic);
            holder.tvC2CGoodsTitle = (TextView) itemView.findViewById(R.id.tv_c2c_goods_title);
            holder.tvC2CGoodsPrice = (TextView) itemView.findViewById(R.id.tv_c2c_goods_price);
            holder.tvC2CGoodsRefundStatue = (TextView) itemView.findViewById(R.id.tv_c2c_goods_refund_state);
            holder.tvRealityPrice = (TextView) itemView.findViewById(R.id.tv_c2c_goods_reality_price);
            holder.llC2CGoodsBottom = (LinearLayout) itemView.findViewById(R.id.rl_c2c_button);
            holder.tvC2CGoodsRed = (TextView) itemView.findViewById(R.id.tv_c2c_red);
            holder.tvC2CGoodsRight1 = (TextView) itemView.findViewById(R.id.tv_c2c_right1);
            holder.tvC2CGoodsRight2 = (TextView) itemView.findViewById(R.id.tv_c2c_right2);
            holder.rlC2CGoodsInfo = (RelativeLayout) itemView.findViewById(R.id.rl_c2c_goods_info);

            return holder;
        }
    }

    @Override
    public AdapterShopOrderList.ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the view supplied for loading more in a bare holder; no order fields are looked
        // up, so it must never reach either update method.
        return new AdapterShopOrderList.ViewHolder(view, viewType);
    }
}

/*
 * Builds the order-confirmation list from one BeanShopOrderSubmission.DataBean as a single
 * RecyclerView with up to three row kinds: an address row, one row per store in the order data,
 * and a payment row. The constructor flattens these into mixedData in display order, and the view
 * type of each position comes from the class of its entry. Binding a store row applies any coupon
 * recorded by setCouponData, writes the store's final price back into its bean, then recomputes
 * the order total and reports it through ShopPayPriceCallBack. The payment row reads the total
 * that store binding stored, so it relies on store rows binding first. Remarks and the chosen pay
 * method go out through UserRemarksLinstener.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopSelectCoupon;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderAddress;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderPay;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;
import com.selbemex.crafter.sgk_shop.interfaces.ShopPayPriceCallBack;
import com.selbemex.crafter.sgk_shop.interfaces.UserRemarksLinstener;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps order-level pricing state in fields shared by all rows: the pending coupon choice, the
 * summed total and the mode flags good_id and virtual_goods.
 */
public class AdapterShopOrderSubmission extends BaseRecyclerViewAdapter<AdapterShopOrderSubmission.ViewHolder> implements CouponReceiveCallback {

    /**
     * Distinct view type codes returned by getNormalItemViewType and switched on in both
     * onBaseCreateViewHolder and onBaseBindViewHolder.
     */
    private static final int SHOP_ORDER_ADDRESS = 11; //收货地址
    private static final int SHOP_ORDER_COMMODITY = 22; //商品详情
    private static final int SHOP_ORDER_PAY = 33; //支付方式
    private Context context;
    private BeanShopOrderSubmission.DataBean dataBean;
    private UserRemarksLinstener userRemarksLinstener;
    private ShopPayPriceCallBack shopPayPriceCallBack;
    private List<BeanShopOrderSubmission.DataBean.AddressBean> addressBeanList;
    /**
     * The same store beans are also added to mixedData, so a store row's binding and setShopTotal
     * read and write the same objects.
     */
    private List<BeanShopOrderSubmission.DataBean.OrderDataBean> orderDataBeanList;
    /**
     * Rows in display order: address marker, store beans, pay marker, with the markers left out in
     * some modes by initColumnData.
     */
    private List<BaseSerializableBean> mixedData;
    /**
     * Replaced by whichever coupon list a picker click sent last; it is only used to fill the
     * Intent extras.
     */
    private List<BeanCouponListItem> couponListItems = new ArrayList<>();
    private String exchangePrice;
    /**
     * The address row's views are held on the adapter rather than the holder, so setAddressUi
     * writes to the address row inflated last.
     */
    private TextView tv_shop_order_address_consignee; //收货人
    private TextView tv_shop_order_address_phone; //收货人电话
    private TextView tv_shop_order_address; //地址
    private RelativeLayout rl_have_address; //已经有收货地址
    private RelativeLayout rl_no_address; //没有收货地址
    /**
     * Set by setCouponData: a store id means a store coupon was picked for that store, and the
     * literal "shop_coupon" means the mall-wide coupon was picked; coupon_id is the chosen id,
     * with 0 meaning none.
     */
    private String shop_id;
    /**
     * Sum of every store's goods_final_price, written by setShopTotal during store binding and
     * read by the pay row to count usable mall coupons and by the mall coupon picker.
     */
    private String shopTotalPrice; //店铺商品总价格
    private int coupon_id = 0;
    private int mall_coupon_id = 0; //商城优惠券id
    private int virtual_goods = 0; //判断商品是否是可以邮寄的
    private int good_id; //good_id>=0是积分兑换专区，否则是权益商城

    public AdapterShopOrderSubmission(Context context, boolean showLoadMoreView, int good_id, int virtual_goods, String exchangePrice, BeanShopOrderSubmission.DataBean dataBean, UserRemarksLinstener userRemarksLinstener, ShopPayPriceCallBack shopPayPriceCallBack) {
        super(context, showLoadMoreView);
        this.context = context;
        this.dataBean = dataBean;
        this.userRemarksLinstener = userRemarksLinstener;
        this.shopPayPriceCallBack = shopPayPriceCallBack;
        this.good_id = good_id;
        this.virtual_goods = virtual_goods;
        this.exchangePrice = exchangePrice;
        addressBeanList = dataBean.getAddress();
        //店铺的list
        orderDataBeanList = dataBean.getOrder_data();
        mixedData = new ArrayList<>();
        initColumnData();
    }

    /**
     * 初始化数据
     */
    private void initColumnData() {
        // Row layout per mode: the exchange zone gets address, stores and pay; otherwise the pay
        // row appears only when exchangePrice parses above zero, and the address row only when
        // virtual_goods is 0. For example good_id -1, exchangePrice "0" and virtual_goods 1 yield
        // only the store rows.
        if (good_id >= 0) {
            //兑换专区
            mixedData.add(new BeanShopOrderAddress());
            mixedData.addAll(orderDataBeanList);
            mixedData.add(new BeanShopOrderPay());
        } else {
            //权益商城
            if (!TextUtils.isEmpty(exchangePrice) && Float.parseFloat(exchangePrice) > 0) {
                if(virtual_goods==0){
                    mixedData.add(new BeanShopOrderAddress());
                    mixedData.addAll(orderDataBeanList);
                    mixedData.add(new BeanShopOrderPay());
                }else{
                    mixedData.addAll(orderDataBeanList);
                    mixedData.add(new BeanShopOrderPay());
                }
            } else {
                if(virtual_goods==0){
                    mixedData.add(new BeanShopOrderAddress());
                    mixedData.addAll(orderDataBeanList);
                }else{
                    mixedData.addAll(orderDataBeanList);
                }
            }
        }
    }

    @Override
    public int getNormalItemCount() {
        // Returns 0 only when mixedData is null, which the constructor never leaves it.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any entry that is neither an address marker nor a store bean is treated as the pay row.
        if (mixedData.get(position) instanceof BeanShopOrderAddress) {
            return SHOP_ORDER_ADDRESS;
        } else if (mixedData.get(position) instanceof BeanShopOrderSubmission.DataBean.OrderDataBean) {
            return SHOP_ORDER_COMMODITY;
        } else {
            return SHOP_ORDER_PAY;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Dispatch uses the same type codes as creation, so each holder only has the views that
        // its row type filled in.
        int type = getItemViewType(position);
        if (type == SHOP_ORDER_ADDRESS) {
            setAddressUi(position);
        } else if (type == SHOP_ORDER_COMMODITY) {
            setCommodityDetailsUi(holder, position);
        } else {
            setPayType(holder);
        }
    }

    /**
     * Wires the pay-method choice and the mall coupon entry each time the pay row binds; the
     * chosen method lives only in the listener and in the two icons' backgrounds.
     */
    private void setPayType(final ViewHolder holder) {
        holder.rl_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the literal "weixin" or "zhifubao"; the icons are swapped
                // here by hand because the adapter keeps no pay state.
                userRemarksLinstener.payType("weixin");
                holder.iv_pay_weixin.setBackgroundResource(R.drawable.sgk_icon_pay_select);
                holder.iv_pay_zhifubao.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
            }
        });
        holder.rl_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userRemarksLinstener.payType("zhifubao");
                holder.iv_pay_weixin.setBackgroundResource(R.drawable.sgk_icon_pay_normal);
                holder.iv_pay_zhifubao.setBackgroundResource(R.drawable.sgk_icon_pay_select);
            }
        });
        //管理员的优惠券
        if (dataBean.getCoupons() != null && dataBean.getCoupons().size() > 0) {
            holder.rl_coupon_pay.setVisibility(View.VISIBLE);
        } else {
            holder.rl_coupon_pay.setVisibility(View.GONE);
        }
        //店铺计算出有多少张可用的是优惠券
        setShopTotalUi(holder);
        // The picker is told this is the mall coupon and given shopTotalPrice as setShopTotal last
        // computed it; its result comes back to the host Activity under
        // ActivityShopSelectCoupon.REQUEST_CODE, the same code the store coupon picker uses.
        holder.rl_coupon_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponListItems = dataBean.getCoupons();
                Intent intent = new Intent(context, ActivityShopSelectCoupon.class);
                intent.putExtra("coupon_user_type", "shop_coupon");
                intent.putExtra("shop_total_price", shopTotalPrice);
                Bundle bundle = new Bundle();
                bundle.putSerializable("coupons", (Serializable) couponListItems);
                intent.putExtras(bundle);
                ActivityHandover.startActivityForResult((Activity) context, intent, ActivityShopSelectCoupon.REQUEST_CODE);
            }
        });
    }

    /**
     * Counts mall coupons whose full_price is at or below shopTotalPrice, so a total of 120
     * against thresholds 100 and 150 gives 1, then shows either that count or the chosen coupon's
     * name. If shopTotalPrice is still null or a price fails to parse, the exception is printed
     * and the labels keep their previous text.
     */
    private void setShopTotalUi(ViewHolder holder) {
        try {
            int coupon_canuse = 0;
            for (int i = 0; i < dataBean.getCoupons().size(); i++) {
                if (Float.parseFloat(shopTotalPrice) >= Float.parseFloat(dataBean.getCoupons().get(i).getFull_price())) {
                    coupon_canuse++;
                }
            }
            //计算出有多少张可用是优惠券
            if (coupon_canuse > 0) {
                holder.tv_coupon_type_pay.setVisibility(View.VISIBLE);
                holder.tv_coupon_type_pay.setText(coupon_canuse + "张优惠券可使用");
            } else {
                holder.tv_coupon_type_pay.setVisibility(View.GONE);
                holder.tv_coupon_content_pay.setText("无可用的优惠券");
            }
            // A selected mall coupon overrides the count text set just above, and the name shown
            // is that of the coupon whose id matches dataBean's mall_coupon_id.
            if (dataBean.isShopSelect()) {
                holder.tv_coupon_content_pay.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
                holder.tv_coupon_type_pay.setVisibility(View.VISIBLE);
                holder.tv_coupon_type_pay.setText("满减券");
                //显示优惠券内容
                if (dataBean.getCoupons() != null && dataBean.getCoupons().size() > 0) {
                    for (int j = 0; j < dataBean.getCoupons().size(); j++) {
                        if (dataBean.getCoupons().get(j).getId() == dataBean.getMall_coupon_id()) {
                            holder.tv_coupon_content_pay.setText(dataBean.getCoupons().get(j).getName());
                        }
                    }
                }
            } else {
                holder.tv_coupon_content_pay.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                holder.tv_coupon_content_pay.setText("选择");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds one store row. setStoreTotalAndUi must run before setShopTotal, because it writes this
     * store's coupon-adjusted goods_final_price, which setShopTotal then sums across stores.
     */
    private void setCommodityDetailsUi(final ViewHolder holder, int position) {
        final BeanShopOrderSubmission.DataBean.OrderDataBean orderDataBean = (BeanShopOrderSubmission.DataBean.OrderDataBean) mixedData.get(position);
        holder.tv_shop_name.setText(orderDataBean.getShop_name());
        // An empty or non-positive express fee shows the free-shipping label; a non-numeric one
        // makes parseFloat throw out of this method.
        if (!TextUtils.isEmpty(orderDataBean.getExpress_fee()) && Float.parseFloat(orderDataBean.getExpress_fee()) > 0) {
            holder.tv_shop_order_delivery_mode.setText("" + orderDataBean.getExpress_fee());
        } else {
            holder.tv_shop_order_delivery_mode.setText("免运费");
        }
        //店铺商品金额总和和UI显示
        setStoreTotalAndUi(holder, position);
        //计算店铺总额，计算时要注意多张优惠券满减的问题
        setShopTotal();
        //判断显示金额还是积分
        if (good_id >= 0) {
            // In the exchange zone the store subtotal is shown; otherwise the points line with the
            // first good's integrals replaces it, and virtual goods (virtual_goods not 0) also
            // hide the remarks and delivery lines.
            holder.rl_small_price.setVisibility(View.VISIBLE);
            holder.rl_shop_order_integral.setVisibility(View.GONE);
            holder.view_line2.setVisibility(View.GONE);
        } else {
            holder.rl_shop_order_integral.setVisibility(View.VISIBLE);
            holder.view_line2.setVisibility(View.VISIBLE);
            holder.rl_small_price.setVisibility(View.GONE);
            holder.tv_shop_order_integral_mode.setText("" + orderDataBean.getGoods().get(0).getIntegrals());
            if (virtual_goods == 0) {
                holder.view_line.setVisibility(View.VISIBLE);
                holder.rl_shop_order_msg.setVisibility(View.VISIBLE);
                holder.rl_shop_order_delivery.setVisibility(View.VISIBLE);
                holder.view_line5.setVisibility(View.VISIBLE);
            } else {
                holder.view_line.setVisibility(View.GONE);
                holder.rl_shop_order_msg.setVisibility(View.GONE);
                holder.rl_shop_order_delivery.setVisibility(View.GONE);
                holder.view_line5.setVisibility(View.GONE);
            }
        }
        // A fresh layout manager and nested AdapterShopOrderCom are made on each bind, so a
        // recycled row shows the goods of the store it is now bound to.
        holder.rv_shop_order_commodity.setLayoutManager(new LinearLayoutManager(context));
        goodsBeanList = orderDataBean.getGoods();
        AdapterShopOrderCom adapterShopOrderCom = new AdapterShopOrderCom(context, false, good_id, goodsBeanList);
        holder.rv_shop_order_commodity.setAdapter(adapterShopOrderCom);
        // The previous watcher is removed on every bind, so a recycled row reports remarks only for
        // the store it shows; it reports the full trimmed text keyed by store id.
        if (holder.remarkWatcher != null) {
            holder.et_shop_order_msg.removeTextChangedListener(holder.remarkWatcher);
        }
        holder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText rather than s and trims it, so the listener gets the whole
                // current remark for this store's id on each keystroke.
                userRemarksLinstener.userRemarks(orderDataBean.getShop_id(), holder.et_shop_order_msg.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.et_shop_order_msg.addTextChangedListener(holder.remarkWatcher);

        //判断优惠券列表是否显示
        if (orderDataBean.getCoupons() != null && orderDataBean.getCoupons().size() > 0) {
            holder.rl_coupon.setVisibility(View.VISIBLE);
            holder.view_line3.setVisibility(View.VISIBLE);
        } else {
            holder.rl_coupon.setVisibility(View.GONE);
            holder.view_line3.setVisibility(View.GONE);
        }
        if (orderDataBean.getCoupons() != null && orderDataBean.getCoupons().size() > 0) {
            holder.rl_coupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponListItems = orderDataBean.getCoupons();
                    Intent intent = new Intent(context, ActivityShopSelectCoupon.class);
                    // The picker is told this is a store coupon and given the store's goods price,
                    // without express fee, plus its shop id, the id that setStoreTotalAndUi
                    // compares with the shop_id stored by setCouponData.
                    intent.putExtra("coupon_user_type", "store_coupon");
                    intent.putExtra("shop_total_price", orderDataBean.getShop_goods_price());
                    intent.putExtra("shop_id", orderDataBean.getShop_id());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("coupons", (Serializable) couponListItems);
                    intent.putExtras(bundle);
                    ActivityHandover.startActivityForResult((Activity) context, intent, ActivityShopSelectCoupon.REQUEST_CODE);
                }
            });
        }
    }

    //计算店铺总额，计算时要注意多张优惠券满减的问题
    private void setShopTotal() {
        String shopTotal = "0";
        if (good_id >= 0) {
            //判断是否是商城优惠券
            if (!TextUtils.isEmpty(shop_id) && shop_id.equals("shop_coupon")) {
                dataBean.setMall_coupon_id(coupon_id);
                mall_coupon_id = coupon_id;
                //如果有商城id说明管理员的优惠券已经被选中
                if (mall_coupon_id > 0) {
                    dataBean.setShopSelect(true);
                } else {
                    dataBean.setShopSelect(false);
                }
            }
            //店铺商品价格和
            for (int i = 0; i < orderDataBeanList.size(); i++) {
                shopTotal = DecimalUtil.add(shopTotal, orderDataBeanList.get(i).getGoods_final_price());
            }
            shopTotalPrice = shopTotal;
            //是否用到商城满减券了，用了就减去优惠券金额
            if (dataBean.isShopSelect()) {
                //计算金额，做判断
                if (dataBean.getCoupons() != null && dataBean.getCoupons().size() > 0) {
                    try {
                        for (int k = 0; k < dataBean.getCoupons().size(); k++) {
                            if (dataBean.getCoupons().get(k).getId() == dataBean.getMall_coupon_id()) {
                                //减免之前先要判断是否满减
                                if (Float.parseFloat(shopTotal) >= Float.parseFloat(dataBean.getCoupons().get(k).getFull_price())) {
                                    shopTotal = DecimalUtil.subtract(shopTotal, dataBean.getCoupons().get(k).getReduce_price());
                                    shopPayPriceCallBack.returnTotalPrice(shopTotal, mall_coupon_id,0);
                                } else {
                                    shopPayPriceCallBack.returnTotalPrice(shopTotal, 0,0);
                                    dataBean.setShopSelect(false);
                                    mall_coupon_id = 0;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // With no mall coupon selected, the plain sum of the stores is reported.
                shopPayPriceCallBack.returnTotalPrice(shopTotal, mall_coupon_id,0);
            }

        } else {//权益商城：返回兑换价格和积分数量
            // Outside the exchange zone the exchange price and points of the first good of the
            // first store are reported as they are, with no coupon; nothing is reported if that
            // good is missing, and "0" is reported if reading it throws.
            try {
                if (dataBean.getOrder_data() != null && dataBean.getOrder_data().size() > 0 && dataBean.getOrder_data().get(0).getGoods() != null && dataBean.getOrder_data().get(0).getGoods().size() > 0) {
                    shopPayPriceCallBack.returnTotalPrice(dataBean.getOrder_data().get(0).getGoods().get(0).getExchangePrice(),0,dataBean.getOrder_data().get(0).getGoods().get(0).getIntegrals());
                }
            } catch (Exception ex) {
                shopPayPriceCallBack.returnTotalPrice("0", mall_coupon_id,0);
            }
        }

    }

    /**
     * 设置店铺的金额和UI
     */
    private void setStoreTotalAndUi(ViewHolder holder, int position) {
        if (orderDataBeanList == null || orderDataBeanList.size() == 0) {
            return;
        }
        BeanShopOrderSubmission.DataBean.OrderDataBean orderDataBean = (BeanShopOrderSubmission.DataBean.OrderDataBean) mixedData.get(position);
        //用户选择优惠券的时候，标记是哪家店铺
        if (!TextUtils.isEmpty(shop_id) && shop_id.equals(orderDataBean.getShop_id())) {
            orderDataBean.setCoupon_id(coupon_id);
            if (coupon_id > 0) {
                orderDataBean.setSelect(true);
            } else {
                orderDataBean.setSelect(false);
            }
        }
        //先校验数据，没有数据过来直接给店铺price
        for (int i = 0; i < orderDataBeanList.size(); i++) {
            // Stores without a goods_final_price take shop_order_price, so setShopTotal has a
            // value to add for each store.
            if (TextUtils.isEmpty(orderDataBeanList.get(i).getGoods_final_price())) {
                orderDataBeanList.get(i).setGoods_final_price(orderDataBeanList.get(i).getShop_order_price());
            }
        }
        try {
            // A selected coupon whose threshold exceeds this store's goods price is deselected.
            if (orderDataBean.isSelect() && orderDataBean.getCoupons() != null) {
                for (int k = 0; k < orderDataBean.getCoupons().size(); k++) {
                    BeanCouponListItem item = orderDataBean.getCoupons().get(k);
                    if (item.getId() == orderDataBean.getCoupon_id() && !TextUtils.isEmpty(item.getFull_price())
                            && Float.parseFloat(orderDataBean.getShop_goods_price()) < Float.parseFloat(item.getFull_price())) {
                        orderDataBean.setSelect(false);
                        orderDataBean.setCoupon_id(0);
                    }
                }
            }
            if (orderDataBean.isSelect()) {
                holder.tv_coupon_content.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
                for (int j = 0; j < orderDataBean.getCoupons().size(); j++) {
                    if (orderDataBean.getCoupons().get(j).getId() == orderDataBean.getCoupon_id()) {
                        //显示优惠券名字
                        holder.tv_coupon_type.setText(orderDataBean.getCoupons().get(j).getCoupon_tag());
                        holder.tv_coupon_content.setText(orderDataBean.getCoupons().get(j).getName());
                        String finalPrice = "0";
                        // A "reward" coupon subtracts a fixed amount; any other type multiplies by
                        // discount on a scale of ten. With goods at 80 and express fee 6, reduce
                        // 10 gives 80 - 10 + 6 = 76, and discount 8.5 gives 80 * 8.5 / 10 + 6 =
                        // 74. An empty express fee counts as zero.
                        if (orderDataBean.getCoupons().get(j).getType().equals("reward")) {
                            finalPrice = DecimalUtil.subtract(orderDataBean.getShop_goods_price(), orderDataBean.getCoupons().get(j).getReduce_price());
                            if (TextUtils.isEmpty(orderDataBean.getExpress_fee())){
                                finalPrice = DecimalUtil.add(finalPrice,"0");
                            }else{
                                finalPrice = DecimalUtil.add(finalPrice,orderDataBean.getExpress_fee());
                            }
                            orderDataBean.setGoods_final_price(finalPrice);
                        } else {
                            finalPrice = DecimalUtil.divide(DecimalUtil.multiply(orderDataBean.getShop_goods_price(), orderDataBean.getCoupons().get(j).getDiscount()), "10");
                            if (TextUtils.isEmpty(orderDataBean.getExpress_fee())){
                                finalPrice = DecimalUtil.add(finalPrice,"0");
                            }else{
                                finalPrice = DecimalUtil.add(finalPrice,orderDataBean.getExpress_fee());
                            }
                            orderDataBean.setGoods_final_price(finalPrice);
                        }
                        // The final price, express fee included, is already stored in the bean
                        // before the label is built; that stored value is what setShopTotal sums
                        // right after.
                        if (good_id >= 0) {
                            holder.tv_shop_order_subtotal.setText(StringSpanUtils.getIntegralRelatedShop(context,good_id,holder.tv_shop_order_subtotal,finalPrice,0,finalPrice,10,15));
                        } else {
                            if (orderDataBeanList != null && orderDataBeanList.size() > 0 && orderDataBeanList.get(0).getGoods() != null && orderDataBeanList.get(0).getGoods().size() > 0) {
                                holder.tv_shop_order_subtotal.setText(StringSpanUtils.getIntegralRelatedShop(context,good_id,holder.tv_shop_order_subtotal,orderDataBean.getGoods().get(0).getExchangePrice(),orderDataBean.getGoods().get(0).getIntegrals(),finalPrice,10,15));
                            }
                        }
                    }
                }
            } else {
                // With no coupon selected, the final price resets to shop_order_price, undoing any
                // earlier coupon on this store, and the count shown covers all of the store's
                // coupons without the threshold filter used for the mall count in setShopTotalUi.
                holder.tv_coupon_content.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                holder.tv_coupon_content.setText("选择");
                holder.tv_coupon_type.setText((orderDataBean.getCoupons() == null ? 0 : orderDataBean.getCoupons().size()) + "张优惠券可使用");
                orderDataBean.setGoods_final_price(orderDataBean.getShop_order_price());
                holder.tv_shop_order_subtotal.setText(orderDataBean.getShop_order_price());
                holder.tv_shop_order_subtotal.setText(StringSpanUtils.getIntegralRelatedShop(context,good_id,holder.tv_shop_order_subtotal,orderDataBean.getGoods().get(0).getExchangePrice(),orderDataBean.getGoods().get(0).getIntegrals(),orderDataBean.getShop_order_price(),10,15));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Entry point for a coupon pick: stores which store (or "shop_coupon") and which id, then
     * rebinds every row so setStoreTotalAndUi and setShopTotal apply it and the pay row recounts.
     * A coupon_id of 0 clears that choice.
     */
    public void setCouponData(String shop_id, int coupon_id) {
        this.shop_id = shop_id;
        this.coupon_id = coupon_id;
        notifyDataSetChanged();
    }

    /**
     * Shows the address at index position of addressBeanList, or the empty-address prompt when the
     * list is null or empty.
     */
    private void setAddressUi(final int position) {
        if (addressBeanList != null && addressBeanList.size() > 0) {
            tv_shop_order_address_consignee.setText("收货人：" + addressBeanList.get(position).getConsignee());
            tv_shop_order_address_phone.setText(addressBeanList.get(position).getPhone());
            tv_shop_order_address.setText(addressBeanList.get(position).getRegion() + addressBeanList.get(position).getAddress());
            rl_no_address.setVisibility(View.GONE);
            rl_have_address.setVisibility(View.VISIBLE);
        } else {
            rl_no_address.setVisibility(View.VISIBLE);
            rl_have_address.setVisibility(View.GONE);
        }
        // Both branches open the address screen with "from" set to "order" and request code 223;
        // the filled row also passes the current address_id, or an empty string when it has none.
        rl_have_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDeliveryAddressM.class);
                intent.putExtra("from", "order");
                if (!StringUtil.isEmpty(addressBeanList.get(position).getAddress_id())){
                    intent.putExtra("address_id", addressBeanList.get(position).getAddress_id());
                }else{
                    intent.putExtra("address_id", "");
                }
                ActivityHandover.startActivityForResult((Activity) context, intent, 223);
            }
        });
        rl_no_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityDeliveryAddressM.class);
                intent.putExtra("from", "order");
                ActivityHandover.startActivityForResult((Activity) context, intent, 223);
            }
        });
    }

    /**
     * Views are inflated with no parent, and each holder only gets the views of its own row type;
     * its other fields stay null.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SHOP_ORDER_ADDRESS) {
            View view = View.inflate(context, R.layout.adapter_shop_order_address, null);
            ViewHolder holder = new ViewHolder(view, SHOP_ORDER_ADDRESS);
            tv_shop_order_address_consignee = (TextView) view.findViewById(R.id.tv_shop_order_address_consignee);
            tv_shop_order_address_phone = (TextView) view.findViewById(R.id.tv_shop_order_address_phone);
            tv_shop_order_address = (TextView) view.findViewById(R.id.tv_shop_order_address);
            rl_have_address = (RelativeLayout) view.findViewById(R.id.rl_have_address);
            rl_no_address = (RelativeLayout) view.findViewById(R.id.rl_no_address);
            return holder;
        } else if (viewType == SHOP_ORDER_COMMODITY) {
            View view = View.inflate(context, R.layout.adapter_shop_order_commodity, null);
            ViewHolder holder = new ViewHolder(view, SHOP_ORDER_COMMODITY);
            holder.et_shop_order_msg = (EditText) view.findViewById(R.id.et_shop_order_msg);
            holder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            holder.tv_shop_order_delivery_mode = (TextView) view.findViewById(R.id.tv_shop_order_delivery_mode);
            holder.tv_shop_order_subtotal = (TextView) view.findViewById(R.id.tv_shop_order_subtotal);
            holder.tv_coupon_content = (TextView) view.findViewById(R.id.tv_coupon_content);
            holder.tv_coupon_type = (TextView) view.findViewById(R.id.tv_coupon_type);
            holder.tv_shop_order_total_com = (TextView) view.findViewById(R.id.tv_shop_order_total_com);
            holder.rv_shop_order_commodity = (RecyclerView) view.findViewById(R.id.rv_shop_order_commodity);
            holder.rl_small_price = (RelativeLayout) view.findViewById(R.id.rl_small_price);
            holder.rl_shop_order_integral = (RelativeLayout) view.findViewById(R.id.rl_shop_order_integral);
            holder.tv_shop_order_integral_mode = (TextView) view.findViewById(R.id.tv_shop_order_integral_mode);
            holder.rl_shop_name = (RelativeLayout) view.findViewById(R.id.rl_shop_name);
            holder.rl_coupon = (RelativeLayout) view.findViewById(R.id.rl_coupon);
            holder.rl_shop_order_delivery = (RelativeLayout) view.findViewById(R.id.rl_shop_order_delivery);
            holder.rl_shop_order_msg = (RelativeLayout) view.findViewById(R.id.rl_shop_order_msg);
            
            holder.view_line3 = view.findViewById(R.id.view_line3);
            holder.view_line2 = view.findViewById(R.id.view_line2);
            holder.view_line5 = view.findViewById(R.id.view_line5);
            holder.view_line = view.findViewById(R.id.view_line);
            return holder;
        } else {
            View view = View.inflate(context, R.layout.adapter_shop_order_pay, null);
            ViewHolder holder = new ViewHolder(view, SHOP_ORDER_PAY);
            holder.rl_weixin = (RelativeLayout) view.findViewById(R.id.rl_weixin);
            holder.rl_zhifubao = (RelativeLayout) view.findViewById(R.id.rl_zhifubao);
            holder.iv_pay_weixin = (ImageView) view.findViewById(R.id.iv_pay_weixin);
            holder.iv_pay_zhifubao = (ImageView) view.findViewById(R.id.iv_pay_zhifubao);
            holder.rl_coupon_pay = (RelativeLayout) view.findViewById(R.id.rl_coupon_pay);
            holder.tv_coupon_content_pay = (TextView) view.findViewById(R.id.tv_coupon_content_pay);
            holder.tv_coupon_type_pay = (TextView) view.findViewById(R.id.tv_coupon_type_pay);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Goods of the store row bound most recently; each store bind overwrites it before handing it
     * to the nested adapter.
     */
    private List<BeanShopOrderSubmission.DataBean.OrderDataBean.GoodsBean> goodsBeanList;

    /**
     * One holder class serves all three row types; remarkWatcher is kept per holder so the next
     * bind can detach the previous one.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        EditText et_shop_order_msg;
        TextView tv_shop_name, tv_shop_order_delivery_mode, tv_shop_order_integral_mode;
        TextView tv_shop_order_subtotal, tv_coupon_content, tv_coupon_type, tv_shop_order_total_com;
        View view_line3, view_line2, view_line5, view_line;
        RelativeLayout rl_coupon, rl_small_price, rl_shop_order_integral, rl_shop_name, rl_shop_order_delivery, rl_shop_order_msg;
        RecyclerView rv_shop_order_commodity; //商品详情列表
        RelativeLayout rl_weixin, rl_zhifubao, rl_coupon_pay;
        ImageView iv_pay_weixin, iv_pay_zhifubao;
        TextView tv_coupon_content_pay, tv_coupon_type_pay;
        TextWatcher remarkWatcher;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    @Override
    public void receiveCoupon(int selectCouponId) {

    }
}

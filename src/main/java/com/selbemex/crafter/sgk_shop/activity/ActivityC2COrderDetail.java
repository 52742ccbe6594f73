/*
 * Shows one order between a buyer and a seller to either side and offers the actions its status
 * allows. The screen starts with an order number and a role flag. onInitData asks
 * C2COrderDetailPresenter for the order, and the presenter calls back getC2COrderDetailSuccess,
 * which stores it in beanC2COrder and fills the buyer, goods, order, logistics and bottom-button
 * sections in turn. A cancel, a receipt confirmation, a successful shipment, a flagged order-list
 * event or a flagged refund event all lead to a new detail request, so the same fill path reruns
 * on fresh data. The activity joins the default EventBus in onInitView, leaves it in
 * onUnRegisterReceiver, and detaches and drops the presenter in onDestroy, after which every
 * presenter-guarded call does nothing.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail;
import com.selbemex.crafter.goodsReleased.activity.ActivitySendGood;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrder;
import com.selbemex.crafter.sgk_shop.bean.EventBusOrderList;
import com.selbemex.crafter.sgk_shop.bean.EventBusRefund;
import com.selbemex.crafter.sgk_shop.presenter.C2COrderDetailPresenter;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.view.C2COrderDetailView;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements C2COrderDetailView so the presenter can hand results back. The fixed views pass this
 * activity as their click listener, so their taps arrive in onClick below.
 */
public class ActivityC2COrderDetail extends BaseActivity implements C2COrderDetailView {

    private View viewStatusBar;
    private LinearLayout llBack, llRefund, llBottom;
    private TextView tvRed, tvRight1, tvRight2;
    private TextView tvGoodsStatusTxt, tvBuyerName, tvBuyerPhone, tvBuyerAddress;//买家信息
    private RelativeLayout rlBuyerInfo, rlGoodsInfo;//订单跳转
    private TextView tvSellerName, tvGoodsTitle, tvGoodsPrice, tvRefundPrice, tvTotalPrice;//店铺and商品信息
    private RoundedImageView rivGoodsPic;
    private TextView tvOrderNum, tvCopyOrderNum, tvCreateTime, tvPayTime, tvPayTimeTxt;//订单信息
    private RelativeLayout rlLogistics;
    private TextView tvLogisticsName, tvLogisticsNum, tvCopyLogisticsNum;//物流信息
    private LinearLayout llLeaveMsg;
    private TextView tvLeaveMsg;
    /**
     * Created in onInitData and set to null in onDestroy; every use is null-checked, so callbacks,
     * events or dialog taps that arrive after destruction send no request.
     */
    private C2COrderDetailPresenter presenter;
    /**
     * Order number from the launch intent, used by getOrderDetailData for every refresh except the
     * one after shipping.
     */
    private String orderSn;
    /**
     * Last order the presenter returned; null until the first load succeeds and replaced on each
     * refresh. The onClick handlers read this field.
     */
    private BeanC2COrder beanC2COrder;
    /**
     * Role taken from the intent: 1 selects the buyer's layout and actions, and any other value (0
     * when the extra is missing) selects the seller's.
     */
    private int userIdentity;//1=买家
    /**
     * Built only when a buyer taps pay on an order that awaits payment, then passed to the pay
     * screen as a serializable extra.
     */
    private OrderInfo orderInfo;

    /**
     * @Description 启动
     * @param context
     * @param userIdentity userIdentity 标识用户状态
     * @param orderSn orderSn 订单编号
     */
    public static void startC2COrderDetail(final Context context,
                                                       final int userIdentity,
                                                       final String orderSn) {
        // The context must be an Activity because it is cast before starting. The extra keys
        // "order_sn" and "userIdentity" must match the ones onInitData reads back.
        Intent intent = new Intent(context, ActivityC2COrderDetail.class);
        intent.putExtra("order_sn", orderSn);
        intent.putExtra("userIdentity", userIdentity);
        ActivityHandover.startActivity((Activity) context, intent);
    }
    /**
     * The loading hooks from the view interface are left empty, so requests run here without a
     * progress indicator.
     */
    @Override
    public void dismissLoading() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_c2c_order_detail;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // Subscribes getEventBus and getEventBusRefund; the matching unregister happens in
        // onUnRegisterReceiver, not onDestroy.
        EventBus.getDefault().register(this);
        // On API 21 and later the layout draws under a transparent status bar. The spacer view
        // below is then given the status bar's height so the content starts beneath it.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        viewStatusBar = findViewById(R.id.view_status_bar);
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        tvGoodsStatusTxt = findViewById(R.id.tv_order_status);
        tvBuyerName = findViewById(R.id.tv_name);
        tvBuyerPhone = findViewById(R.id.tv_photo);
        tvBuyerAddress = findViewById(R.id.tv_address);
        rlBuyerInfo = findViewById(R.id.rl_c2c_shops_info);
        rlGoodsInfo = findViewById(R.id.rl_c2c_goods_info);
        tvSellerName = findViewById(R.id.tv_c2c_shops_name);
        rivGoodsPic = findViewById(R.id.iv_c2c_goods_pic);
        tvGoodsTitle = findViewById(R.id.tv_c2c_goods_title);
        tvGoodsPrice = findViewById(R.id.tv_c2c_goods_price);
        llRefund = findViewById(R.id.ll_refund);
        tvRefundPrice = findViewById(R.id.tv_refund);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvCopyOrderNum = findViewById(R.id.tv_copy_order_num);
        tvCreateTime = findViewById(R.id.tv_order_time);
        tvPayTimeTxt = findViewById(R.id.tv_pay_time);
        tvPayTime = findViewById(R.id.tv_order_pay_time);
        llLeaveMsg = findViewById(R.id.rl_shop_order_msg);
        tvLeaveMsg = findViewById(R.id.tv_leaving_msg);
        rlLogistics = findViewById(R.id.rl_logistics_info);
        tvLogisticsName = findViewById(R.id.tv_logistics_name_value);
        tvLogisticsNum = findViewById(R.id.tv_logistics_num_value);
        tvCopyLogisticsNum = findViewById(R.id.tv_copy_logistics_num);
        llBack = findViewById(R.id.ll_back);
        llBottom = findViewById(R.id.ll_order_detail_bottom);
        tvRed = findViewById(R.id.tv_red);
        tvRight1 = findViewById(R.id.tv_right1);
        tvRight2 = findViewById(R.id.tv_right2);
    }

    @Override
    protected void onInitData() {
        // Both extras are read before the presenter exists because the first request, sent by
        // getOrderDetailData, passes them along.
        orderSn = getIntent().getStringExtra("order_sn");
        userIdentity = getIntent().getIntExtra("userIdentity", 0);
        presenter = new C2COrderDetailPresenter();
        // The view must be attached before the first request so the success callback can reach
        // this activity.
        presenter.attachView(this);
        getOrderDetailData();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        // Only these fixed views use the shared onClick. The bottom buttons get their own
        // listeners, rebuilt for each status in setOrderStatusCodeBottomBtnUi.
        llBack.setOnClickListener(this);
        tvCopyOrderNum.setOnClickListener(this);
        tvCopyLogisticsNum.setOnClickListener(this);
        tvRefundPrice.setOnClickListener(this);
        rlGoodsInfo.setOnClickListener(this);
        rlBuyerInfo.setOnClickListener(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_copy_order_num://复制订单号
                // Copies the text on screen rather than the model value, so nothing is copied
                // while the field is still blank before the order loads.
                String orderNum = tvOrderNum.getText().toString().trim();
                if (!StringUtil.isEmpty(orderNum)) {
                    ToastUtil.show(mContext, R.string.order_order_num_cop_success);
                    CommonUtils.copyText(mContext, orderNum);
                }
                break;
            case R.id.tv_copy_logistics_num://复制物流单号
                String logisticsNum = tvLogisticsNum.getText().toString().trim();
                if (!StringUtil.isEmpty(logisticsNum)) {
                    ToastUtil.show(mContext, R.string.order_logistics_num_cop_success);
                    CommonUtils.copyText(mContext, logisticsNum);
                }
                break;
            case R.id.tv_refund://退款
                // Refund state 200 opens the apply-refund form for a new request. It passes the
                // picture, the goods name as both name extras, an SKU id of 0, the status code,
                // the IM id and the order number. Every other state opens the refund detail,
                // looked up by refund_sn.
                if (beanC2COrder.getRefund_state() == 200) {
                    Intent intent = new Intent(mContext, ActivityApplyRefund.class);
                    intent.putExtra("is_modify_refund", false);
                    intent.putExtra("sku_pic", beanC2COrder.getPic());
                    intent.putExtra("good_name", beanC2COrder.getGoods_name());
                    intent.putExtra("sku_name", beanC2COrder.getGoods_name());
                    intent.putExtra("sku_id", 0);
                    intent.putExtra("order_status_code", beanC2COrder.getOrder_status_code());
                    intent.putExtra("im_id", beanC2COrder.getIm_id());
                    intent.putExtra("order_sn", beanC2COrder.getOrder_sn());
                    ActivityHandover.startActivity((Activity) mContext, intent);
                } else {
                    //退款明细
                    Intent intent = new Intent(mContext, ActivityRefundDetail.class);
                    intent.putExtra("refund_sn", beanC2COrder.getRefund_sn());
                    intent.putExtra("order_status_code", beanC2COrder.getOrder_status_code());
                    ActivityHandover.startActivity((Activity) mContext, intent);
                }
                break;
            case R.id.rl_c2c_goods_info://商品跳转
                // The goods and seller links do nothing until an order has loaded. The seller link
                // also needs a non-empty shop id.
                if (beanC2COrder != null) {
                    ActivityC2CGoodsDetail.startC2CGoodDetail(mContext, beanC2COrder.getGoods_id(), "订单详情页");
                }
                break;
            case R.id.rl_c2c_shops_info://卖家跳转
                if (beanC2COrder != null && !TextUtil.isEmpty(beanC2COrder.getShop_id())) {
                    ActivityUserHomeNew.launchActivity(mContext, beanC2COrder.getShop_id());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first and then dropping the reference makes later refreshes, such as a late
        // event or a dialog confirmation, into no-ops.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * 获取订单详情数据成功
     */
    @Override
    public void getC2COrderDetailSuccess(BeanC2COrder beanC2COrder) {
        // Keeps the order for onClick and onActivityResult, then fills each section from that same
        // object. The bottom bar is filled last, and its listeners keep this same order for their
        // taps.
        this.beanC2COrder = beanC2COrder;
        tvGoodsStatusTxt.setText(beanC2COrder.getOrder_status_text());
        updateAddressUI(beanC2COrder);//买家信息
        updateStoreAndGoodsUI(beanC2COrder);//店铺信息
        updateOrderUI(beanC2COrder);//订单信息
        updateLogisticsUI(beanC2COrder);//物流信息
        setOrderStatusCodeBottomBtnUi(beanC2COrder);
    }

    /**
     * 取消订单成功
     */
    @Override
    public void cancelC2COrderSuccess(BeanC2COrder beanC2COrder) {
        // Skipped once the screen is destroyed. Otherwise it tells order lists to refresh and asks
        // again for this order so the new status, refund entry and buttons show.
        if (presenter != null) {
            EventBus.getDefault().post(new EventBusOrderList(false, true));//刷新列表数据
            getOrderDetailData();
        }
    }

    /**
     * 确认收货成功
     */
    @Override
    public void c2cGoodsConfirmReceiptSuccess() {
        // Follows the same pattern as cancelling: list refresh event first, then a fresh detail
        // request.
        if (presenter != null) {
            EventBus.getDefault().post(new EventBusOrderList(false, true));//刷新列表数据
            getOrderDetailData();
        }
    }

    /**
     * 设置底部栏UI
     */
    private void setOrderStatusCodeBottomBtnUi(final BeanC2COrder beanC2COrder) {
        // Picks the bottom buttons from the status code and the role. By the inline labels, code 0
        // is closed, 10 awaits payment, 20 awaits shipment, 30 awaits receipt and 40 is done; any
        // other code gets a single customer-service button. Each listener uses the order passed in
        // as a parameter, which hides the field of the same name. Example: a seller on code 20
        // with refund state 210 sees tvRight1 as handle refund, which opens the seller refund
        // detail, and tvRight2 as contact buyer.
        int statusCode = beanC2COrder.getOrder_status_code();
        switch (statusCode) {
            case 0://已关闭
                llBottom.setVisibility(View.GONE);
                break;
            case 10://待付款
                // Buyer: the red button pays and tvRight1 cancels. Seller: the red button turns
                // gray to contact the buyer, and tvRight1 is hidden.
                if (userIdentity == 1) {
                    //买家订单详情
                    tvRight1.setVisibility(View.VISIBLE);
                    tvRed.setText(R.string.sgk_shop_order_to_pay);
                    tvRight1.setText(R.string.sgk_shop_cancle_order);
                } else {
                    //卖家订单详情
                    tvRight1.setVisibility(View.GONE);
                    tvRed.setText(R.string.order_call_buyer);
                    tvRed.setTextColor(getResources().getColor(R.color.color_black_333333));
                    tvRed.setBackgroundResource(R.drawable.bg_order_list_button_gray);
                }
                tvRight2.setVisibility(View.GONE);
                // The role is checked again at tap time. userIdentity is set once in onInitData,
                // so it matches the label chosen above.
                tvRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userIdentity == 1) {
                            //买家订单详情
                            orderInfo = new OrderInfo();
                            orderInfo.setOrder_id(beanC2COrder.getId());
                            orderInfo.setOrder_sn(beanC2COrder.getOrder_sn());
                            orderInfo.setAlipay(beanC2COrder.getAlipay());
                            orderInfo.setPrice(beanC2COrder.getActual_price());
                            Intent intent = new Intent(mContext, ActivityShopPay.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order_info", orderInfo);
                            intent.putExtras(bundle);
                            ActivityHandover.startActivity((Activity) mContext, intent);
                        } else {
                            //卖家订单详情
                            if (SgkUserInfoUtil.userHasLogin(mContext)) {
                                if (TextUtils.isEmpty(beanC2COrder.getIm_id())) {
                                    return;
                                }
                                SgkImHandover.startP2PSession(mContext, beanC2COrder.getIm_id());
                            } else {
                                GoToOtherActivity.go2Login((Activity) mContext);
                            }
                        }
                    }
                });
                tvRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation first. On OK the presenter cancels by order
                        // number, and cancelC2COrderSuccess then refreshes. The listener is set
                        // for sellers too, but their tvRight1 is hidden.
                        AlertPopupWindowUtil.showAlertWindow((Activity)mContext, "小客提示", "您确定要取消订单吗?", "shop_cancellation_order", new OnDialogClickListener() {
                            @Override
                            public void onClickOk() {
                                if (presenter != null) {
                                    presenter.cancelC2COrder(mContext, beanC2COrder.getOrder_sn());
                                }
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                    }
                });
                break;
            case 20://待发货
                // Awaiting shipment hides the red button. The buyer sees only customer service on
                // tvRight1. The seller sees contact buyer on tvRight2 and, on tvRight1, either
                // handle refund or ship goods.
                tvRed.setVisibility(View.GONE);
                tvRight1.setVisibility(View.VISIBLE);
                if (userIdentity == 1) {
                    //买家订单详情
                    tvRight2.setVisibility(View.GONE);
                    tvRight1.setText(R.string.sgk_per_setting_customer_service);
                } else {
                    //卖家订单详情
                    tvRight2.setVisibility(View.VISIBLE);
                    tvRight2.setText(R.string.order_call_buyer);
                    //修改待发货状态与按钮
                    if (beanC2COrder.getRefund_state() == 210) {
                        tvRight1.setText(R.string.order_dispose_refund);
                    } else {
                        tvRight1.setText(R.string.order_go_delivery_goods);
                    }
                }
                tvRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userIdentity == 1) {
                            //买家订单详情
                            if (SgkUserInfoUtil.userHasLogin(mContext)) {
                                if (TextUtils.isEmpty(beanC2COrder.getIm_id())) {
                                    return;
                                }
                                SgkImHandover.startP2PSession(mContext, beanC2COrder.getIm_id());
                            } else {
                                GoToOtherActivity.go2Login((Activity) mContext);
                            }
                        } else {//卖家订单详情
                            // While the state is 210 the seller goes to the refund detail for
                            // refund_sn. Otherwise the shipping screen starts for a result with
                            // request code 1, which onActivityResult answers with a reload.
                            if (beanC2COrder.getRefund_state() == 210) {
                                //跳转到订单退款详情页面
                                ActivitySellerRefundDetail.launchActivity(ActivityC2COrderDetail.this, beanC2COrder.getRefund_sn());
                            } else {
                                //跳转发货页的
                                ActivitySendGood.launchActivityForResult((Activity) mContext, 1, beanC2COrder.getOrder_sn());
                            }
                        }
                    }
                });
                // tvRight2 is visible only for the seller here, where it opens a chat on the
                // order's IM id.
                tvRight2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //发起聊天
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            if (TextUtils.isEmpty(beanC2COrder.getIm_id())) {
                                return;
                            }
                            SgkImHandover.startP2PSession(mContext, beanC2COrder.getIm_id());
                        } else {
                            GoToOtherActivity.go2Login((Activity) mContext);
                        }
                    }
                });
                break;
            case 30://待收货
                // Awaiting receipt gives both roles view logistics and a chat button. The buyer's
                // red button confirms receipt. The seller's red button shows in gray as handle
                // refund only while the refund state is 210, and is hidden otherwise.
                if (userIdentity == 1) {
                    //买家订单详情
                    tvRight1.setText(R.string.sgk_shop_view_logistics);
                    tvRight2.setText(R.string.sgk_per_setting_customer_service);
                    tvRed.setText(R.string.order_operation_confirm_receipt);
                } else {
                    //卖家订单详情,操作按钮固定
                    tvRight1.setText(R.string.sgk_shop_view_logistics);
                    tvRight2.setText(R.string.order_call_buyer);
                    if (beanC2COrder.getRefund_state() == 210) {
                        //退款中，显示处理退款
                        tvRed.setBackgroundResource(R.drawable.bg_order_list_button_gray);
                        tvRed.setTextColor(getResources().getColor(R.color.color_black_333333));
                        tvRed.setText(R.string.order_dispose_refund);
                    } else {
                        //其他状态下，隐藏红色按钮
                        tvRed.setVisibility(View.GONE);
                    }
                }
                tvRight1.setVisibility(View.VISIBLE);
                tvRight2.setVisibility(View.VISIBLE);
                // For a seller this handler is reachable only when the refund branch above left
                // the red button visible, so it always opens the refund detail.
                tvRed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userIdentity == 1) {//买家，确认收货
                            // Confirmation dialog first; on OK the presenter confirms receipt, and
                            // c2cGoodsConfirmReceiptSuccess then reloads.
                            AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "小客提示", "您确定已收到商品吗?", "shop_confirm_receipt", new OnDialogClickListener() {
                                @Override
                                public void onClickOk() {
                                    if (presenter != null) {
                                        presenter.c2cGoodsConfirmReceipt(mContext, beanC2COrder.getOrder_sn());
                                    }
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            });
                        } else {
                            //卖家。 处理退款，跳转到退款详情页面
                            ActivitySellerRefundDetail.launchActivity(ActivityC2COrderDetail.this, beanC2COrder.getRefund_sn());
                        }
                    }
                });
                tvRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//查看物流统一
                        // Both roles open the logistics screen with the order's url value passed
                        // as view_logistics.
                        Intent intent = new Intent(mContext, ActivityShopViewLogistics.class);
                        intent.putExtra("view_logistics", beanC2COrder.getUrl());
                        ActivityHandover.startActivity((Activity)mContext, intent);
                    }
                });
                tvRight2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //发起聊天
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            if (TextUtils.isEmpty(beanC2COrder.getIm_id())) {
                                return;
                            }
                            SgkImHandover.startP2PSession(mContext, beanC2COrder.getIm_id());
                        } else {
                            GoToOtherActivity.go2Login((Activity) mContext);
                        }
                    }
                });
                break;
            case 40://已完成
                // Completed orders, like closed ones, hide the whole bottom bar.
                llBottom.setVisibility(View.GONE);
                break;
            default:
                //详情接口返回信息不是 订单状态码，只有状态处理中，按钮如下
                tvRed.setVisibility(View.GONE);
                tvRight1.setVisibility(View.VISIBLE);
                tvRight2.setVisibility(View.GONE);
                tvRight1.setText(R.string.sgk_per_setting_customer_service);
                tvRight1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            if (TextUtils.isEmpty(beanC2COrder.getIm_id())) {
                                return;
                            }
                            SgkImHandover.startP2PSession(mContext, beanC2COrder.getIm_id());
                        } else {
                            GoToOtherActivity.go2Login((Activity) mContext);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the seller's ship action, and only a successful result
        // reloads. That action exists only after a load, so the number is read from the loaded
        // order.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (presenter != null) {
                presenter.getC2COrderDetailData(mContext, userIdentity, beanC2COrder.getOrder_sn());//回调刷新
            }
        }
    }

    /**
     * 物流信息
     */
    private void updateLogisticsUI(final BeanC2COrder beanC2COrder) {
        // The logistics block is hidden only when both the carrier name and the tracking number
        // are empty. Otherwise each row shows only if its own value is present; for example, a
        // number without a name shows only the number row.
        if (TextUtil.isEmpty(beanC2COrder.getLogistic_name())
                && TextUtil.isEmpty(beanC2COrder.getLogistic_no())) {
            rlLogistics.setVisibility(View.GONE);
        } else {
            rlLogistics.setVisibility(View.VISIBLE);
            tvLogisticsName.setVisibility(TextUtil.isEmpty(beanC2COrder.getLogistic_name()) ? View.GONE : View.VISIBLE);
            tvLogisticsNum.setVisibility(TextUtil.isEmpty(beanC2COrder.getLogistic_no()) ? View.GONE : View.VISIBLE);
            if (!TextUtil.isEmpty(beanC2COrder.getLogistic_name())) {
                tvLogisticsName.setText(beanC2COrder.getLogistic_name());
            }
            if (!TextUtil.isEmpty(beanC2COrder.getLogistic_no())) {
                tvLogisticsNum.setText(beanC2COrder.getLogistic_no());
            }
        }

    }

    /**
     * 订单数据
     */
    private void updateOrderUI(final BeanC2COrder beanC2COrder) {
        tvOrderNum.setText(beanC2COrder.getOrder_sn());
        tvCreateTime.setText(beanC2COrder.getAdd_time());
        // The paid-at value and its label show or hide together, based on whether trade_time has
        // text.
        if (!TextUtil.isEmpty(beanC2COrder.getTrade_time())) {
            tvPayTime.setVisibility(View.VISIBLE);
            tvPayTimeTxt.setVisibility(View.VISIBLE);
            tvPayTime.setText(beanC2COrder.getTrade_time());
        } else {
            tvPayTime.setVisibility(View.GONE);
            tvPayTimeTxt.setVisibility(View.GONE);
        }

        // The buyer's remark block appears only when the remark is not empty.
        if (TextUtil.isEmpty(beanC2COrder.getUser_remarks())) {
            llLeaveMsg.setVisibility(View.GONE);
        } else {
            llLeaveMsg.setVisibility(View.VISIBLE);
            tvLeaveMsg.setText(beanC2COrder.getUser_remarks());
        }
    }

    /**
     * 店铺和商品信息
     */
    private void updateStoreAndGoodsUI(final BeanC2COrder beanC2COrder) {
        tvSellerName.setText(beanC2COrder.getShop_name());
        // The picture URL goes through WebpImageUrlUtils.magicUrl with the value 12 before Glide
        // loads it into the rounded view.
        GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, beanC2COrder.getPic(), 12), rivGoodsPic);
        tvGoodsTitle.setText(beanC2COrder.getGoods_name());
        // The price text comes from StringSpanUtils using the goods id parsed as an int (0 when
        // empty), the actual price and the integral count, with the actual price also given as the
        // last price argument.
        tvGoodsPrice.setText(StringSpanUtils.getIntegralRelatedShop(mContext, TextUtil.isEmpty(beanC2COrder.getGoods_id()) ? 0 : Integer.parseInt(beanC2COrder.getGoods_id()), tvGoodsPrice, beanC2COrder.getActual_price(), beanC2COrder.getIntegrals(), beanC2COrder.getActual_price(), 12, 14));

        // The refund entry shows only for a buyer, only at status 20 or 30, and only when both
        // hide_refund_btn and tag are empty. Any text in either field hides it, whatever that text
        // is.
        if (userIdentity == 1) {
            if (beanC2COrder.getOrder_status_code() == 20 || beanC2COrder.getOrder_status_code() == 30) {
                //待发货、待收货，按条件显示退款按钮
                if (!TextUtil.isEmpty(beanC2COrder.getHide_refund_btn())) {
                    llRefund.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(beanC2COrder.getTag())) {
                    llRefund.setVisibility(View.GONE);
                } else {
                    llRefund.setVisibility(View.VISIBLE);
                }
                // The label follows the refund state: 210 reads in progress, 220 reads succeeded,
                // and 200 or any other value reads refund. onClick opens the apply form only for
                // 200.
                switch (beanC2COrder.getRefund_state()) {
                    case 200:
                        tvRefundPrice.setText("退款");
                        break;
                    case 210:
                        tvRefundPrice.setText("退款中");
                        break;
                    case 220:
                        tvRefundPrice.setText("退款成功");
                        break;
                    default:
                        tvRefundPrice.setText("退款");
                        break;
                }

            } else {
                llRefund.setVisibility(View.GONE);
            }
        } else {
            //卖家，不展示退款按钮
            llRefund.setVisibility(View.GONE);
        }

        // Same builder as the goods price, but total_price is the last price argument, while
        // actual_price is still passed ahead of the integrals.
        tvTotalPrice.setText(StringSpanUtils.getIntegralRelatedShop(mContext, TextUtil.isEmpty(beanC2COrder.getGoods_id()) ? 0 : Integer.parseInt(beanC2COrder.getGoods_id()), tvTotalPrice, beanC2COrder.getActual_price(), beanC2COrder.getIntegrals(), beanC2COrder.getTotal_price(), 12, 14));
    }

    /**
     * 买家信息
     */
    private void updateAddressUI(final BeanC2COrder beanC2COrder) {
        // Consignee, address and phone are shown as returned, with no empty-value handling.
        tvBuyerName.setText(beanC2COrder.getConsignee());
        tvBuyerAddress.setText(beanC2COrder.getAddress_info());
        tvBuyerPhone.setText(beanC2COrder.getPhone());
    }

    /**
     * 接收事件 - 订单列表
     */
    @Subscribe
    public void getEventBus(final EventBusOrderList eventBusOrderList) {
        // Only events with isGoPay set reload this order; other order-list events are ignored
        // here.
        if (eventBusOrderList.isGoPay()) {//刷新详情数据
            getOrderDetailData();
        }
    }

    /**
     * 接收事件 - 退款刷新界面
     */
    @Subscribe
    public void getEventBusRefund(final EventBusRefund eventBusRefund) {
        // Reloads only when the event asks for a refresh, so the refund label and bottom buttons
        // follow the new refund state.
        if (eventBusRefund.isRefresh()) {//刷新详情数据
            getOrderDetailData();
        }
    }

    /**
     * 获取订单详情信息
     */
    private void getOrderDetailData() {
        // Every reload except the one after shipping passes through here. It is skipped once the
        // presenter is gone and always uses the order number from the launch intent.
        if (presenter != null) {
            presenter.getC2COrderDetailData(mContext, userIdentity, orderSn);
        }
    }
}

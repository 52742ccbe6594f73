/*
 * Confirms and submits an order, either for the regular shop (good_id zero or above) or for the
 * points shop (negative good_id). onInitData reads the launch extras and calls getTrueOrderInfo,
 * which fetches the order preview and fills the address, the item list and the totals. A click on
 * either submit view validates the address, then goes down the regular path through
 * buyNowShopOrder or the points path through AsyncSubmitIntegralOrderInfo. Paid points orders come
 * back through payHandler into handlerMessage, which starts payment. Pay-type, remark and price
 * callbacks from the adapter update the shared fields that the next submission reads.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.OrderInfoNew;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.bean.EventBusShopCart;
import com.selbemex.crafter.sgk_shop.bean.EventBusStoreAddress;
import com.selbemex.crafter.sgk_shop.interfaces.ShopPayPriceCallBack;
import com.selbemex.crafter.sgk_shop.interfaces.UserRemarksLinstener;
import com.selbemex.crafter.sgk_shop.utils.JsonToStringUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.tabmy.activity.ActivityExchangeIntegralSuccess;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 确认提交订单
 */

public class ActivityShopOrderSubmission extends BaseActivityPay implements UserRemarksLinstener, ShopPayPriceCallBack {

    //订单失效时返回的结果码
    public static final int SHOP_CART_STATE = 222;
    //收货地址结果码
    public static final int ADDRESS_RESULT = Activity.RESULT_OK;

    /**
     * Intent extra keys read in onInitData for the "buy now" entry point.
     */
    public static final String SHOP_ID="shop_id";
    public static final String USER_REMARKS="user_remarks";
    public static final String GOOD_ID="good_id";
    public static final String QUANTITY="quantity";
    public static final String SKU_ID="sku_id";

    private RecyclerView rv_shop_order;
    private RelativeLayout rl_shop_order_bottom,rl_integral_shop_order_bottom;//提交订单布局,积分商城提交订单布局
    private TextView tv_submission,tv_true_exchange,tv_shop_order_total,tv_integral_shop_order_total;//提交订单,实物兑换,订单总价
    private ProgressWheel progress_wheel;//进度条
    private String come_from;//来自何页面
    /**
     * Sent as buy_way with regular-shop orders; an intent without the extra keeps 1.
     */
    private int buy_way=1;//购买方式
    private int sku_id;//商品属性id
    private String user_remarks;
    private String order_data="";
    private ImageView iv_left_back;
    private int shop_id;
    private int good_id;
    private int quantity;
    /**
     * Only filled when the page is opened from the exchange-order screen, and then added to the
     * submission as cdkey.
     */
    private String cdkey="";
    private String order_sn;//订单号
    public OrderInfo orderInfo;
    public HashMap<String, String> orderParameters;
    /**
     * Starts as the first address in the preview response, and is replaced when the user picks one
     * on the address screen.
     */
    private String address_id="";
    /**
     * Once true, every later preview request sends address_id, so the server prices the order for
     * the chosen address.
     */
    private boolean isSelAddress=false;
    /**
     * Store coupon picked on the coupon screen; it is fed into the "buy now" order JSON when the
     * order is submitted.
     */
    private int coupon_id=0;
    private int mall_coupon_id=0;
    /**
     * Payment channel sent as pay_type; the adapter changes it through payType.
     */
    private String type="weixin";
    private BeanShopOrderSubmission beanShopOrderSubmission;//实物兑换返回数据实体类
    private List<BeanShopOrderSubmission.DataBean.OrderDataBean> orderDataBeanList;//兑换提交列表
    private AdapterShopOrderSubmission adapterShopOrderSubmission;//购物提交订单
    private int isIntegralBuyWay=0;//进入是否为积分购买方式
    private BeanShopOrderSubmission.DataBean dataBean;
    /**
     * Only goToIntegralShop sets this, when the exchange price is above zero; it decides whether
     * the points order goes through payment.
     */
    private boolean isPayMoney=false;//是否需要支付金额
    /**
     * Copied from the preview response; it chooses between the order list (0) and the exchange
     * success page after ordering.
     */
    private int virtualGoods=0;//0-实物，其他-虚拟

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_order;
    }

    @Override
    protected void onInitView() {
        //EventBus
        EventBus.getDefault().register(this);
        // The progress wheel stays up until the first preview request finishes, whether it
        // succeeds or fails.
        progress_wheel= (ProgressWheel) findViewById(R.id.progress_wheel);
        rv_shop_order= (RecyclerView)findViewById(R.id.rv_shop_order);
        rl_shop_order_bottom= (RelativeLayout)findViewById(R.id.rl_shop_order_bottom);
        rl_integral_shop_order_bottom= (RelativeLayout)findViewById(R.id.rl_integral_shop_order_bottom);
        tv_shop_order_total= (TextView)findViewById(R.id.tv_shop_order_total);
        tv_integral_shop_order_total= (TextView)findViewById(R.id.tv_integral_shop_order_total);
        iv_left_back= (ImageView)findViewById(R.id.iv_left_back);
        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText(R.string.sgk_shop_order_place_order);
        tv_submission= (TextView)findViewById(R.id.tv_submission);
        tv_true_exchange= (TextView)findViewById(R.id.tv_true_exchange);
        findViewById(R.id.view_line).setVisibility(View.GONE);
    }

    @Override
    protected void onInitData() {
        // come_from picks which extras are read: "buy now" in either shop, cart checkout, or
        // physical exchange.
        come_from=getIntent().getStringExtra("come_from");
        buy_way=getIntent().getIntExtra("buy_way",1);
        if(!StringUtil.isEmpty(come_from)){
            if(come_from.equals(ActivityShopDetail.COME_FROM)){//立即购买
                //判断购买方式(积分和商城购买):0-商城,其他-积分
                isIntegralBuyWay=getIntent().getIntExtra("integral_buy_way",0);
                // In a regular "buy now", the order JSON is built here so the first preview
                // request has data; coupon_id is still 0 at this point.
                if(isIntegralBuyWay==0){//商城
                    user_remarks=getIntent().getStringExtra(USER_REMARKS);
                    sku_id=getIntent().getIntExtra(SKU_ID,0);
                    good_id=getIntent().getIntExtra(GOOD_ID,0);
                    shop_id=getIntent().getIntExtra(SHOP_ID,0);
                    quantity=getIntent().getIntExtra(QUANTITY,0);
                    order_data= JsonToStringUtils.buyShopJsonToString(sku_id,quantity,good_id,shop_id,user_remarks,coupon_id);
                }else {//积分
                    sku_id=getIntent().getIntExtra(SKU_ID,0);
                    good_id=getIntent().getIntExtra(GOOD_ID,0);
                }
            }else if(come_from.equals(ActivityShopCartList.COME_FROM)){//购物车结算
                order_data=getIntent().getStringExtra("order_data");
            }else if(come_from.equals(ActivityExchangeOrder.COME_FROM)){//实物兑换
                cdkey=getIntent().getStringExtra("cdkey");
                order_data=getIntent().getStringExtra("order_data");
            }
        }
        // good_id is 0 unless an extra supplies one, so only a negative id switches the page to
        // the points-shop bottom bar.
        if(good_id>=0){
            rl_shop_order_bottom.setVisibility(View.VISIBLE);
            rl_integral_shop_order_bottom.setVisibility(View.GONE);
        }else {
            rl_shop_order_bottom.setVisibility(View.GONE);
            rl_integral_shop_order_bottom.setVisibility(View.VISIBLE);
        }

        // Loads the preview that fills dataBean and orderDataBeanList; submission depends on both.
        getTrueOrderInfo();
    }


    @Override
    protected void onSetListener() {
        // Both submit views go to the same handler in onClick.
        tv_submission.setOnClickListener(this);
        tv_true_exchange.setOnClickListener(this);
        iv_left_back.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
        // Balances the EventBus registration made in onInitView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submission://提交订单
                MobclickAgentUtil.onEvent(mContext,"sgk_confirm_order_buy");
                //关闭软键盘
                InputManagerUtil.collapseSoftInputMethod(mContext, tv_submission);
                getSgkShopOrder();
                break;
            // The exchange button follows the same path as the regular submit; getSgkShopOrder
            // picks the shop from good_id.
            case R.id.tv_true_exchange://实物兑换
                MobclickAgentUtil.onEvent(mContext,"sgk_confirm_order_buy");
                //关闭软键盘
                InputManagerUtil.collapseSoftInputMethod(mContext,tv_submission);
                getSgkShopOrder();
                break;
            case R.id.iv_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 223 is the address-screen request; a chosen address becomes address_id and the preview
        // is fetched again for it.
        if(requestCode== 223&&resultCode== ADDRESS_RESULT){//添加收货地址
            Bundle bundle = data.getExtras();
            Address address= (Address) bundle.get("edit_address");
            if(address!= null){
                address_id=address.getAddress_id();
                isSelAddress=true;
                getTrueOrderInfo();
            }
        } else if(requestCode== ActivityShopSelectCoupon.REQUEST_CODE&&resultCode==227){
            try {
                adapterShopOrderSubmission.setCouponData(data.getStringExtra("shop_id"),data.getIntExtra("coupon_id",0));
                if(data.getStringExtra("coupon_user_type").equals("store_coupon")){
                    coupon_id=data.getIntExtra("coupon_id",0);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    //消息通知接口
    @Subscribe
    public void getEventBus(EventBusStoreAddress esa) {
        // Another screen posts this event after changing addresses, and the preview is fetched
        // again.
        if(esa.isRefresh()){//是否刷新收货地址
            getTrueOrderInfo();
        }
    }

    /**
     * 购物提交订单判断
     */
    private void getSgkShopOrder() {
        //自营商城有收货地址,判断是否有收货地址.积分商城只有实物商品判断
        if(good_id>=0) {
            //判断是否有默认地址
            if (TextUtils.isEmpty(address_id)) {
                ToastUtil.show(mContext, "请选择收货地址");
                return;
            }
        }else {
            //虚拟商品不需要有收货地址,实物商品必须有收货地址
            if(dataBean!=null&&dataBean.getVirtual_goods()==0){
                //判断是否有默认地址
                if (TextUtils.isEmpty(address_id)) {
                    ToastUtil.show(mContext, "请选择收货地址");
                    return;
                }
            }
        }
        if(good_id>=0){//自营商城兑换
            goToNoIntegralShop();
        }else {//积分商城兑换
            goToIntegralShop();
        }

    }

    /**
     * 去积分商城下单
     */
    private void goToIntegralShop(){
        // The shared parameter map is cleared so keys from an earlier attempt are not sent again.
        if(orderParameters==null) orderParameters=new HashMap<String, String>();
        orderParameters.clear();
        orderParameters.put("goods_id",good_id+"");
        if(!TextUtils.isEmpty(address_id)) orderParameters.put("address_id",address_id);
        if(sku_id>0) orderParameters.put("sku_id",sku_id+"");
        if(!TextUtils.isEmpty(user_remarks)) orderParameters.put("user_remarks",user_remarks);
        //检验积分商城下单，当不需金额时不用传pay_type
        if(dataBean!=null&&!TextUtils.isEmpty(dataBean.getExchangePrice())&&Float.parseFloat(dataBean.getExchangePrice())>0){
            orderParameters.put("pay_type",type);
            isPayMoney=true;//是否需要支付金额
        }
        AsyncSubmitIntegralOrderInfo(SgkRequestAPI.CREATE_INTEGRAL_SHOP_ORDER, orderParameters,isPayMoney);
    }

    /**
     * 去自营商城下单
     */
    private void goToNoIntegralShop(){
        if(orderParameters==null) orderParameters=new HashMap<String, String>();
        String data="";
        // "Buy now" rebuilds the JSON so that the chosen coupon_id and latest remarks are
        // included. Cart and exchange orders serialise orderDataBeanList, which userRemarks
        // updates for each shop.
        if(!StringUtil.isEmpty(come_from)){
            if(come_from.equals(ActivityShopDetail.COME_FROM)){//立即购买
                data= JsonToStringUtils.buyShopJsonToString(sku_id,quantity,good_id,shop_id,user_remarks,coupon_id);
            }else {
                data=JsonToStringUtils.returnPayInfoToPay(orderDataBeanList);
            }
        }
        orderParameters.clear();
        orderParameters.put("order_data",data);
        if(come_from.equals(ActivityExchangeOrder.COME_FROM)){
            orderParameters.put("cdkey",cdkey);
        }
        // A mall coupon is sent only when returnTotalPrice reported a positive id.
        if(mall_coupon_id>0) orderParameters.put("mall_coupon_id",mall_coupon_id+"");
        orderParameters.put("address_id",address_id);
        orderParameters.put("pay_type",type);
        orderParameters.put("buy_way",buy_way+"");
        // The request itself is sent by buyNowShopOrder, which this class inherits.
        buyNowShopOrder(orderParameters);
    }

    /**
     * 获取实物兑换订单数据
     */
    private void getTrueOrderInfo() {
        // One preview request serves both shops: the regular shop sends the order JSON, and the
        // points shop sends the goods and SKU ids.
        RequestParams params = new RequestParams();
        String postUrl="";
        if(good_id>=0){//自营商城
            postUrl=SgkRequestAPI.SHOP_ORDER;
            params.put("order_data",order_data);
        }else {//积分商城
            postUrl=SgkRequestAPI.INTEGRAL_SHOP_ORDER;
            params.put("goods_id",good_id);
            params.put("sku_id",sku_id);
        }
        //是否重新选择收货地址
        if(isSelAddress){
            params.put("address_id",address_id);
        }
        AsyncHttpUtil.doPost(mContext, postUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                progress_wheel.setVisibility(View.GONE);
                rv_shop_order.setVisibility(View.VISIBLE);
                rl_shop_order_bottom.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(responseString)) {
                    beanShopOrderSubmission= JsonParseUtil.parseBean(responseString,BeanShopOrderSubmission.class);
                    // An unparseable response leaves beanShopOrderSubmission null and is reported
                    // as a parse error.
                    if(beanShopOrderSubmission==null){
                        ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                    }else if(beanShopOrderSubmission.getStatus()==1){//正常请求
                        //请求数据是否有效
                        if(beanShopOrderSubmission!=null&&beanShopOrderSubmission.getData()!=null){
                            dataBean=beanShopOrderSubmission.getData();
                            virtualGoods=dataBean.getVirtual_goods();
                            if(dataBean!=null&&dataBean.getOrder_data()!=null){//订单列表,收货地址
                                if(dataBean.getAddress()!=null
                                        &&dataBean.getAddress().size()>0){
                                    // The first address in the response becomes the default
                                    // shipping address, so submission can go ahead without opening
                                    // the address screen.
                                    address_id=dataBean.getAddress().get(0).getAddress_id();
                                }
                                orderDataBeanList=dataBean.getOrder_data();
                                //recycleview初始化
                                rv_shop_order.setLayoutManager(new LinearLayoutManager(mContext));
                                if(good_id>=0){//自营商城
                                    // The regular total is set from the preview first;
                                    // returnTotalPrice later overwrites it when the adapter
                                    // reports a new total.
                                    tv_shop_order_total.setText(dataBean.getTotal_price()+"");
                                    adapterShopOrderSubmission=new AdapterShopOrderSubmission(mContext,false,good_id,dataBean.getVirtual_goods(),null,dataBean,ActivityShopOrderSubmission.this,ActivityShopOrderSubmission.this);
                                }else {//积分商城
                                    //设置显示积分或金额
                                    tv_integral_shop_order_total.setText(StringSpanUtils.getIntegralRelatedShop(mContext,good_id,tv_integral_shop_order_total,dataBean.getExchangePrice(),dataBean.getIntegrals(),dataBean.getExchangePrice(),10,15));
                                    adapterShopOrderSubmission=new AdapterShopOrderSubmission(mContext,false,good_id,dataBean.getVirtual_goods(),dataBean.getExchangePrice(),dataBean,ActivityShopOrderSubmission.this,ActivityShopOrderSubmission.this);
                                }

                                rv_shop_order.setAdapter(adapterShopOrderSubmission);
                            }
                        }else {
                            ToastUtil.show(mContext,beanShopOrderSubmission.getInfo());
                        }
                    }else if(beanShopOrderSubmission.getStatus()==-2){
                        setResult(SHOP_CART_STATE);
                        finish();
                    }else {//其他状态
                        ToastUtil.show(mContext, beanShopOrderSubmission.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progress_wheel.setVisibility(View.GONE);
                rv_shop_order.setVisibility(View.VISIBLE);
                rl_shop_order_bottom.setVisibility(View.VISIBLE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * Submits a points order. When payment is needed, the outcome is packed into a payHandler
     * message for handlerOrderInfoResult. Otherwise success goes straight to the result page.
     */
    protected void AsyncSubmitIntegralOrderInfo(final String url, HashMap<String, String> parameters,final boolean isPayMoney) {
        RequestParams params=new RequestParams();
        for(Map.Entry<String,String> entry : parameters.entrySet()){
            params.put(entry.getKey(),entry.getValue());
        }
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            // The message is taken when the handler is built, and what is set only in onStart. The
            // message is sent only when isPayMoney is true.
            Message orderInfoMessage=payHandler.obtainMessage();

            @Override
            public void onStart() {
                //是否需要支付
                if(isPayMoney) {
                    orderInfoMessage.what = 0;
                    PromptManager.showProgressDialog(mContext, getString(R.string.order_submiting));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OrderInfoNew orderInfoNew= JsonParseUtil.getBean(responseString, OrderInfoNew.class);
                if(isPayMoney){//需要支付
                    if(orderInfoNew!=null){
                        if(1 == orderInfoNew.getStatus()){
                            if (orderInfoNew.getData() != null) {
                                // arg1 200 carries the order data in obj. 202 marks a bad or
                                // rejected response and 201 a network failure.
                                // handlerOrderInfoResult acts only on 200.
                                orderInfoMessage.arg1 = 200;//访问网络并且返回json正常
                                orderInfoMessage.obj = orderInfoNew.getData();
                            } else {
                                orderInfoMessage.arg1 = 202;//访问网络并且返回json异常
                            }
                        }else {
                            orderInfoMessage.arg1 = 202;//访问网络并且返回json异常
                            ToastUtil.show(mContext,orderInfoNew.getInfo());
                        }
                    }else {
                        orderInfoMessage.arg1 = 202;//访问网络并且返回json异常
                    }
                    payHandler.sendMessage(orderInfoMessage);//返回handler类里面处理订单生成后的数据,属于支付范围,留在handler里面处理
                }else {//无需支付
                    // On the no-payment path an unparseable response is reported as a parse error.
                    if(orderInfoNew==null){
                        ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                    }else if(1 == orderInfoNew.getStatus()){
                        // A points-only order skips payment, so physical goods go to the order
                        // list and virtual goods to the exchange success page.
                        if(virtualGoods==0){
                            setNoVirtualPay();
                        }else {//虚拟商品
                            setVirtualPaySuccess();
                        }
                    }else {
                        ToastUtil.show(mContext,orderInfoNew.getInfo());
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On the no-payment path a network failure shows nothing to the user.
                if(isPayMoney){
                    orderInfoMessage.arg1 = 201;
                    payHandler.sendMessage(orderInfoMessage);
                }

            }

            @Override
            public void onFinish() {
                if(isPayMoney){
                    PromptManager.closeProgressDialog();
                }
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
        // what 1 carries a payment result and what 0 the created order from
        // AsyncSubmitIntegralOrderInfo.
        switch (msg.what){
            case 1://支付结果
                handlePayResult(msg);
                break;
            case 0://接收到服务器返回的订单数据
                handlerOrderInfoResult(msg);
                break;
            default:
                break;
        }
    }

    private void handlerOrderInfoResult(Message msg) {
        switch (msg.arg1) {
            case 200:
                try {
                    // The cast and the later calls sit inside the try, so an unexpected obj type
                    // is caught and only printed.
                    orderInfo =(OrderInfo)msg.obj;
                    if(orderInfo!=null){
                        if(!TextUtils.isEmpty(orderInfo.getOrder_sn())){
                            order_sn=orderInfo.getOrder_sn();
                            //根据订单类型区分是否为升级vip订单
                            if(!TextUtils.isEmpty(orderInfo.getOrder_type())){
                                if(orderInfo.getOrder_type().equals("sgk_vip")){
                                    orderInfo.setBuy_type("sgk_vip");
                                }else {
                                    orderInfo.setBuy_type("shop_order");
                                }
                            }else {
                                orderInfo.setBuy_type("shop_order");
                            }
                            crafterPay(orderInfo);
                        }else {
                            // A created order with no order number is not paid, and the server's
                            // info text is shown instead.
                            ToastUtil.show(mContext,orderInfo.getInfo());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void handlePayResult(Message msg) {
        switch (msg.arg1) {
            // 100 is success. 102–104 are failures, after which physical goods still go to the
            // order list because the order exists, while virtual goods stay on this page. Any
            // other code simply closes the page.
            case 100:
                ToastUtil.show(mContext,"支付成功");
                if(virtualGoods==0){
                    setNoVirtualPay();
                }else {//虚拟商品
                    setVirtualPaySuccess();
                }

                break;

            case 102:
            case 103:
            case 104:
                ToastUtil.show(mContext,"支付失败");
                if(virtualGoods==0){
                    setNoVirtualPay();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 支付成功--虚拟商品跳转到兑换成功页
     */
    private void setVirtualPaySuccess() {
        Intent intent=new Intent(this, ActivityExchangeIntegralSuccess.class);
        Bundle bundle = new Bundle();
        // The preview data is passed on so the success page can show the virtual item; without a
        // preview the bundle stays empty.
        if(dataBean!=null){
            bundle.putSerializable("virtual_goods_info", dataBean);
        }

        intent.putExtras(bundle);
        ActivityHandover.startActivity((Activity)mContext,intent);
        finish();
    }

    /**
     * 支付成功--如果是实物商品定向跳转到订单列表
     */
    private void setNoVirtualPay() {
        // The cart is told to refresh before the order list opens on its first tab (page_type 0).
        // This page then finishes so Back does not return to it.
        EventBus.getDefault().post(new EventBusShopCart(true));//购买成功,刷新购物车
        Intent intent=new Intent(this, ActivityShopOrderList.class);
        intent.putExtra("page_type",0);
        ActivityHandover.startActivity((Activity)mContext,intent);
        finish();
    }

    /**
     * 买家留言
     * @param shop_id
     * @param userContent
     */
    @Override
    public void userRemarks(String shop_id, String userContent) {
        user_remarks=userContent;
        // Updates the remark on every entry whose shop_id matches. The loop returns at the first
        // entry with an empty shop_id, so entries after it keep their old remarks.
        for(int i=0;i<orderDataBeanList.size();i++){
            if(TextUtils.isEmpty(orderDataBeanList.get(i).getShop_id())) return;
            if(shop_id.equals(orderDataBeanList.get(i).getShop_id())){
                orderDataBeanList.get(i).setUser_remarks(userContent);
            }
        }

    }

    @Override
    public void payType(String type) {
        // Stored for the next submission as pay_type.
        this.type=type;
    }

    @Override
    public void returnTotalPrice(String totalPrice,int mall_coupon_id,int kissTotalPrice) {
        if(good_id>=0) {
            // Only the regular shop keeps the mall coupon; goToNoIntegralShop sends it when it is
            // positive.
            this.mall_coupon_id = mall_coupon_id;
            String price="0.00";
            try {
                price=new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_DOWN).toString();
            }catch (Exception e){
                e.printStackTrace();
            }

            tv_shop_order_total.setText(StringSpanUtils.getIntegralRelatedShop(mContext,good_id,tv_shop_order_total,price,kissTotalPrice,price,10, 15));
        }else {
            String kissTotalPrices="0.00";
            try {
                // An empty total in the points shop keeps "0.00" without trying to parse it.
                if(!TextUtils.isEmpty(totalPrice)) {
                    kissTotalPrices = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_DOWN).toString();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            // The points bar uses text sizes 12 and 14, while the regular bar above uses 10 and
            // 15.
            tv_integral_shop_order_total.setText(StringSpanUtils.getIntegralRelatedShop(mContext,good_id,tv_integral_shop_order_total,kissTotalPrices,kissTotalPrice,kissTotalPrices,12, 14));

        }
    }
}

/*
 * Runs the shopping-cart screen: it loads the cart with a POST, shows the stores and their SKUs
 * through AdapterShopCartList, and keeps the select-all box, the total price and the pending
 * quantity edits in step with the adapter's callbacks. A "管理" toggle swaps the settlement bar for
 * a delete button. A delete sends the checked sku_ids as a JSON array and reloads the list on
 * success. Quantity edits are held as a string and posted when the user leaves the screen or goes
 * to order submission. A store's coupon request fills CouponView, and claiming a coupon posts its
 * id. An EventBus refresh event reloads the cart.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopCartList;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponList;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCartList;
import com.selbemex.crafter.sgk_shop.bean.EventBusShopCart;
import com.selbemex.crafter.sgk_shop.interfaces.CouponPopCallback;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;
import com.selbemex.crafter.sgk_shop.utils.JsonToStringUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.widget.CouponView;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * des:购物车列表
 */
public class ActivityShopCartList extends BaseActivity implements CouponPopCallback, CouponReceiveCallback{
    private ImageView iv_back;
    private TextView tv_shop_cart_admin;//管理
    private TextView tv_shop_cart_list_delete;//删除
    private RecyclerView rv_shop_cart_list;//列表
    private AdapterShopCartList adapterShopCartList;
    private RelativeLayout rl_shop_cart_settlement;
    /**
     * True while the delete button is shown in place of the settlement bar; only the
     * tv_shop_cart_admin click flips it.
     */
    private boolean isAdmin = false;
    private CheckBox cb_all_select;
    /**
     * Sent to the server as delete_all "1" when true. Both the select-all box and every adapter
     * selection callback update it.
     */
    private boolean isSelectAll = false;
    private TextView tv_shop_order_total;//总价
    private TextView tv_submission;//结算
    private RelativeLayout rl_have_shop;
    private LinearLayout ll_shop_empty;
    private View view_loading;
    private BeanShopCartList cartList;
    /**
     * The store list of the last successful load. The adapter is built from the same dataBean, so
     * the check flags written here and by the adapter are meant to be the same objects.
     */
    private List<BeanShopCartList.DataBean.ListBean> listBeans;
    /**
     * Holds the latest quantity string from the adapter's onNumStr. It is posted on back, on
     * submit and in onDestroy, and it is never cleared after a post.
     */
    private String sku_quantity_data;//修改商品数量
    /**
     * Takes the parsed response of both the delete call and the quantity call; each response
     * overwrites it.
     */
    private BeanShopCartList deleteList;
    /**
     * Written as a side effect by both delete-string builders; getShopCartDelete is then called
     * with this field.
     */
    private String delete_data = "";//要删除的商品sku_id
    /**
     * Set to true by a select-all click and to false by each adapter selection callback.
     */
    private boolean isClick = true;
    private CouponView couponView;
    private BeanShopCartList.DataBean dataBean;
    /**
     * Reused across coupon requests: its contents are replaced, not the list itself, and it is
     * handed to CouponView.
     */
    private List<BeanCouponListItem> couponList = new ArrayList<BeanCouponListItem>();
    /**
     * Passed as the "come_from" extra so the order screen can tell this cart was the source.
     */
    public static String COME_FROM= "ACTIVITY_SHOP_CART_LIST";
    /**
     * The list last reported by an adapter selection callback, and the only source for a normal
     * delete. Until a callback has run it is null, and the delete then sends the empty JSON array
     * "[]".
     */
    private List<BeanShopCartList.DataBean.ListBean> listBeanList;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_cart_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // Paired with the unregister in onUnRegisterReceiver, so getEventBus can receive refresh
        // events while the screen exists.
        EventBus.getDefault().register(this);
        iv_back =  findViewById(R.id.iv_back);
        tv_shop_cart_admin = findViewById(R.id.tv_shop_cart_admin);
        tv_shop_cart_list_delete = findViewById(R.id.tv_shop_cart_list_delete);
        rv_shop_cart_list = findViewById(R.id.rv_shop_cart_list);
        rl_shop_cart_settlement = findViewById(R.id.rl_shop_cart_settlement);
        cb_all_select = findViewById(R.id.cb_all_select);
        tv_shop_order_total = findViewById(R.id.tv_shop_order_total);
        tv_submission = findViewById(R.id.tv_submission);
        rl_have_shop = findViewById(R.id.rl_have_shop);
        ll_shop_empty = findViewById(R.id.ll_shop_empty);
        view_loading = findViewById(R.id.view_loading);
        couponView = findViewById(R.id.cv_shop_cart);
        rv_shop_cart_list.setFocusableInTouchMode(false);
    }

    @Override
    protected void onInitData() {
        getShopCartList();
    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
        tv_shop_cart_admin.setOnClickListener(this);
        tv_shop_cart_list_delete.setOnClickListener(this);
        tv_submission.setOnClickListener(this);
        // Select-all writes the check flag onto every store and every SKU, then redraws.
        // adapterShopCartList and listBeans are assigned together in getShopCartList, so a
        // non-null adapter means listBeans has been loaded.
        cb_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                //全选
                if (adapterShopCartList!=null){
                    // Follows the box, so that a following delete is sent with delete_all set to
                    // "1" only when the cart is fully selected.
                    isSelectAll = cb_all_select.isChecked();
                    if (cb_all_select.isChecked()){//选中
                        for (int i = 0; i < listBeans.size(); i++) {
                            listBeans.get(i).setShopCheck(true);//商家选中
                            for (int j = 0; j < listBeans.get(i).getSku_list().size(); j++) {
                                listBeans.get(i).getSku_list().get(j).setSkuCheck(true);//规格选中
                            }
                        }
                        if (adapterShopCartList!=null){
                            adapterShopCartList.notifyDataSetChanged();
                        }
                    }else {//取消选中
                        if (isClick){
                            for (int i = 0; i < listBeans.size(); i++) {
                                listBeans.get(i).setShopCheck(false);//商家取消选中
                                for (int j = 0; j < listBeans.get(i).getSku_list().size(); j++) {
                                    listBeans.get(i).getSku_list().get(j).setSkuCheck(false);//规格取消选中
                                }
                            }
                            if (adapterShopCartList!=null){
                                adapterShopCartList.notifyDataSetChanged();
                            }
                            // With nothing checked the total is known to be zero, so it is set
                            // directly and onSumprice is not called.
                            tv_shop_order_total.setText("0.00");
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the box is unchecked on each resume; isSelectAll and the item check flags keep
        // their values until the next adapter callback or load.
        cb_all_select.setChecked(false);

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe()
    public void getEventBus(EventBusShopCart eventBusShopCart) {
        // Events with isRefresh false are ignored. A true event reloads the list and rebuilds the
        // adapter.
        if (eventBusShopCart.isRefresh()) {
            getShopCartList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                // Pending quantity edits are posted before finishing. The post is asynchronous and
                // finish does not wait for it.
                if (sku_quantity_data!=null){
                    getShopCartModifyNum(sku_quantity_data);
                }
                finish();
                break;
            case R.id.tv_shop_cart_admin:
                // Only the label and the visibility of the two bars change; the list and the
                // selection are left as they are.
                if (isAdmin){
                    isAdmin = false;
                    tv_shop_cart_admin.setText("管理");
                    rl_shop_cart_settlement.setVisibility(View.VISIBLE);
                    tv_shop_cart_list_delete.setVisibility(View.GONE);
                }else {
                    isAdmin = true;
                    tv_shop_cart_admin.setText("完成");
                    rl_shop_cart_settlement.setVisibility(View.GONE);
                    tv_shop_cart_list_delete.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_shop_cart_list_delete://删除
                // The return value is ignored; the call fills delete_data with the checked sku_ids
                // from listBeanList. For example, two checked SKUs with ids 5 and 9 give "[5,9]",
                // sent with delete_all "1" when everything is selected, otherwise "0".
                deleteDataString(listBeanList);
                if (isSelectAll){
                    getShopCartDelete("1", delete_data);
                }else {
                    getShopCartDelete("0", delete_data);
                }

                break;
            case R.id.tv_submission://提交
                // The analytics event is recorded before validation, so it counts taps that are
                // then rejected for having nothing selected.
                MobclickAgentUtil.onEvent(mContext,"sgk_cart_pay");
                if (!isShopCartSelect()){
                    ToastUtil.show(mContext, "您还没有选择宝贝哦！");
                    return;
                }
                if (listBeans == null || listBeans.size() == 0){
                    return;
                }
                // Quantity edits are posted first so the server sees the new counts. The request
                // is not awaited before the order screen starts.
                if (sku_quantity_data!=null){
                    getShopCartModifyNum(sku_quantity_data);
                }
                String order_data = JsonToStringUtils.returnPayInfo(listBeans);
                Intent orderIntent = new Intent(ActivityShopCartList.this, ActivityShopOrderSubmission.class);
                orderIntent.putExtra("buy_way",2);
                orderIntent.putExtra("come_from",COME_FROM);
                orderIntent.putExtra("order_data",order_data);
                // Request code 666 is matched in onActivityResult, where result code 222 means the
                // order screen reported too little stock.
                startActivityForResult(orderIntent,666);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Both sides are boolean comparisons, so the single & gives the same result as &&; other
        // result codes are ignored silently.
        if (requestCode==666&resultCode==222){
            ToastUtil.show(mContext,"购物车中商品库存不足");
        }
        }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, using the same pending string that a back action may
        // already have sent.
        if (sku_quantity_data!=null){
            getShopCartModifyNum(sku_quantity_data);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 删除网络
     */
    private void getShopCartDelete(String delete_all, String delete_data){
        RequestParams params = new RequestParams();
        params.put("delete_all",delete_all);
        params.put("delete_data",delete_data);
        String url = SgkRequestAPI.SHOP_CART_DELETE;
        // delete_all is "1" or "0" as chosen by the caller. On status 1 the whole cart is fetched
        // again, and that reload rebuilds the adapter and the total.
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    deleteList = JsonParseUtil.parseBean(response, BeanShopCartList.class);
                    // Any other status leaves the list unchanged with no message.
                    if (deleteList.getStatus() == 1){
                        getShopCartList();
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 修改数量
     */
    private void getShopCartModifyNum(String sku_quantity_data){
        RequestParams params = new RequestParams();
        params.put("sku_quantity_data",sku_quantity_data);
        String url = SgkRequestAPI.SHOP_CART_MODIF_NUM;
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                if (!TextUtils.isEmpty(response)) {
                    // The status is read but never acted on, so a failed quantity update shows no
                    // message; only an empty body or a network failure shows a toast.
                    deleteList = JsonParseUtil.parseBean(response, BeanShopCartList.class);
                    deleteList.getStatus();
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 拼接要删除的选中商品sku_id字符串
     * @param data
     * @return
     */
    public String deleteDataString(List<BeanShopCartList.DataBean.ListBean> data) {
        // Walks every store and every SKU and adds each checked sku_id in list order. A null or
        // empty list gives "[]".
        JsonArray jsonArray = new JsonArray();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getSku_list().size(); j++) {
                    if (data.get(i).getSku_list().get(j).isSkuCheck()){
                        jsonArray.add(data.get(i).getSku_list().get(j).getSku_id());
                    }
                }
            }
        }
        delete_data = jsonArray.toString();
        return delete_data;
    }

    //判断当前购物车内是否有商品被选中
    private boolean isShopCartSelect(){
        boolean isHave = false;
        // Returns true when at least one SKU in any store is checked. The loop does not stop at
        // the first match, and a null or empty listBeans gives false.
        if (listBeans != null && listBeans.size() > 0){
            for (int i = 0; i < listBeans.size(); i++) {
                for (int j = 0; j < listBeans.get(i).getSku_list().size(); j++) {
                    if (listBeans.get(i).getSku_list().get(j).isSkuCheck()){
                        isHave = true;
                    }
                }
            }
        }
        return isHave;
    }
    /**
     * 拼接要删除的失效商品sku_id字符串
     * @param data
     * @return
     */
    public String deleteInvalidDataString(List<BeanShopCartList.DataBean.InvalidBean> data) {
        // Every sku_id in the invalid list is added, with no check flag, so all invalid items are
        // removed together.
        JsonArray jsonArray = new JsonArray();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                jsonArray.add(data.get(i).getSku_id());
            }
        }
        delete_data = jsonArray.toString();
        return delete_data;
    }
    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; the non-empty quantity string is then
        // posted, and onDestroy may post it again.
        super.onBackPressed();
        if(!StringUtil.isEmpty(sku_quantity_data)) {
            getShopCartModifyNum(sku_quantity_data);
        }
    }

    /**
     * 获取列表
     */
    private void getShopCartList(){
        RequestParams params = new RequestParams();
        String url = SgkRequestAPI.SHOP_CART_LIST;
        // The request has no parameters. On any reply, success or failure, the loading view is
        // hidden.
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                view_loading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(response)) {
                    cartList = JsonParseUtil.parseBean(response, BeanShopCartList.class);
                    // The cart is shown when either list has entries. For example, an empty valid
                    // list with two invalid SKUs and status 1 still builds the adapter, while two
                    // empty lists show the empty view. If status is not 1 with entries, nothing
                    // but the loading view changes.
                    if (cartList!=null && cartList.getData()!=null){
                        if (cartList.getData().getList() != null){
                            if (cartList.getData().getList().size()>0||
                                    cartList.getData().getInvalid().size()>0){
                                if (cartList.getStatus()==1){
                                    dataBean = cartList.getData();
                                    if (cartList.getData() != null){
                                        listBeans = dataBean.getList();
                                        // A new adapter is created on every load, so selection
                                        // state from before the reload is only what the new data
                                        // carries.
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                                    // The cast succeeds only when mContext implements
                                    // CouponPopCallback; the adapter reports coupon taps back
                                    // through it into couponPop.
                                    adapterShopCartList = new AdapterShopCartList(mContext,false,dataBean,(CouponPopCallback) mContext);
                                        rv_shop_cart_list.setLayoutManager(linearLayoutManager);
                                        rv_shop_cart_list.setAdapter(adapterShopCartList);
                                        adapterShopCartList.notifyDataSetChanged();
                                        rl_have_shop.setVisibility(View.VISIBLE);
                                        ll_shop_empty.setVisibility(View.GONE);
                                        // Must follow each adapter creation because the callbacks
                                        // are attached to that adapter instance; without it the
                                        // total, the select-all box and the deletes would stop
                                        // updating.
                                        setAdapterCallback();
                                    }
                                }
                            }else {
                                rl_have_shop.setVisibility(View.GONE);
                                ll_shop_empty.setVisibility(View.VISIBLE);
                            }
                        }else {
                            rl_have_shop.setVisibility(View.GONE);
                            ll_shop_empty.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // When data is missing, only status -1 switches to the empty view; any
                        // other status keeps the current view.
                        if (cartList != null && cartList.getStatus() == -1){
                            rl_have_shop.setVisibility(View.GONE);
                            ll_shop_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view_loading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 获取adapter回调方法
     */
    private void setAdapterCallback(){
        // Both callbacks apply the same rule: the cart counts as fully selected only if no SKU in
        // any store is unchecked, and an empty list counts as fully selected.
        adapterShopCartList.setOnzong(new AdapterShopCartList.onzong() {
            @Override
            public void onshangjia(List<BeanShopCartList.DataBean.ListBean> listBeans) {
                //判断购物车内所有的商品是否都被选中
                boolean isAllSelect = true;
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int j = 0; j < listBeans.get(i).getSku_list().size(); j++) {
                        if (!listBeans.get(i).getSku_list().get(j).isSkuCheck()){
                            isAllSelect = false;
                        }
                    }
                }
                cb_all_select.setChecked(isAllSelect);
                isSelectAll = isAllSelect;
                isClick = false;
                // Kept so the delete button works on the list the adapter last reported.
                listBeanList = listBeans;
            }

            @Override
            public void onshangpin(List<BeanShopCartList.DataBean.ListBean> listBeans) {
                //判断购物车内所有的商品是否都被选中
                boolean isAllSelect = true;
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int j = 0; j < listBeans.get(i).getSku_list().size(); j++) {
                        if (!listBeans.get(i).getSku_list().get(j).isSkuCheck()){
                            isAllSelect = false;
                        }
                    }
                }
                cb_all_select.setChecked(isAllSelect);
                isSelectAll = isAllSelect;
                isClick = false;
                listBeanList = listBeans;
            }
        });
        // The total is recomputed from scratch over listBeans on every call.
        adapterShopCartList.setGetSumprice(new AdapterShopCartList.getSumprice() {
            @Override
            public void onSumprice() {
                float sum = 0;
                for (int i = 0; i < listBeans.size(); i++) {
                    for (int j = 0; j < listBeans.get(i).getSku_list().size(); j++) {
                        if (listBeans.get(i).getSku_list().get(j).isSkuCheck()){
                            // Prices are parsed from strings as float and multiplied by quantity
                            // for checked SKUs only. For example, "12.5"×2 plus "3"×1 gives 28.0,
                            // shown as "28.00". A non-numeric price throws here.
                            sum += Float.parseFloat(listBeans.get(i).getSku_list().get(j).getPrice())*listBeans.get(i).getSku_list().get(j).getQuantity();
                        }
                    }
                }
                DecimalFormat df=new DecimalFormat("0.00");
                String sumFow=df.format(sum);
                tv_shop_order_total.setText(""+sumFow);

            }

            @Override
            public void onNumStr(String numStr) {
                // Only the latest string is kept; earlier edits must already be folded into it for
                // them to be sent.
                sku_quantity_data = numStr;
            }

            @Override
            public void onDeleteInvalid(List<BeanShopCartList.DataBean.InvalidBean> invalid) {
                // Builds the invalid ids into delete_data and sends them with delete_all "0", so
                // valid items are never cleared this way.
                deleteInvalidDataString(invalid);
                getShopCartDelete("0", delete_data);
            }
        });
    }


    //获取店铺优惠券列表
    private void getHotLiveList(int shop_id){
        String url = SgkRequestAPI.SHOP_STORE_COUPON_LIST;
        // shop_id is appended with "&", which assumes the base URL constant already carries a
        // query string.
        url = url + "&shop_id="+ shop_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanCouponList upResult = JsonParseUtil.parseBean(s, BeanCouponList.class);
                // A non-1 status, or a null parse result, is ignored. Null data shows the server's
                // info text, and an empty list leaves the coupon view hidden and unchanged.
                if (upResult!=null&& 1 ==upResult.getStatus()){
                    if (upResult.getData()!=null){
                        if (upResult.getData().size() > 0){
                            if (couponList != null){
                                couponList.clear();
                                couponList.addAll(upResult.getData());
                                couponView.setVisibility(View.VISIBLE);
                                // The cast succeeds only when mContext implements
                                // CouponReceiveCallback, which routes a claim tap back into
                                // receiveCoupon.
                                couponView.setData(couponList, (CouponReceiveCallback) mContext, 0);
                            }
                        }
                    }else {
                        ToastUtil.show(mContext, upResult.getInfo());
                    }
                }
            }

            // A network failure is silent here, so the coupon view simply does not appear.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }
    @Override
    public void couponPop(int shop_id) {
        // Called from the adapter through CouponPopCallback with the tapped store's id.
        getHotLiveList(shop_id);
    }
    @Override
    public void receiveCoupon(final int coupon_id) {
        receiveCoupons(coupon_id);
        // The in-progress state is set right after the request is started, and both response paths
        // later set RECEIVE_COMPLETE for the same id.
        couponView.setState(CouponView.RECEIVE_ING,coupon_id);
    }
    private void receiveCoupons(final int coupon_id){
        String postUrl = SgkRequestAPI.RECEIVE_COUPON;
        RequestParams params = new RequestParams();
        params.put("coupon_id", coupon_id);
        AsyncHttpUtil.doPost(mContext,postUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Set before parsing, so the view leaves the in-progress state even when the body
                // is empty or cannot be parsed.
                couponView.setState(CouponView.RECEIVE_COMPLETE,coupon_id);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        BeanCouponList beanResult = JsonParseUtil
                                .parseBean(s, BeanCouponList.class);
                        ToastUtil.show(mContext, beanResult.getInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(mContext,mContext.getString(R.string.http_rsp_parse_error_abnormity));
                    }
                } else {
                    ToastUtil.show(mContext,  mContext.getString(R.string.http_rsp_parse_error_abnormity));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                couponView.setState(CouponView.RECEIVE_COMPLETE,coupon_id);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

}

/*
 * Shows an order-entry page for one circle goods item. On start it fetches the item by the
 * circle_item_id intent extra, then fills in price, subject, picture and the first address, and
 * lets the user pick another address through two address screens. The GET callback packs its
 * outcome into one Message (what 3, with an arg1 result code) and posts it to payHandler, so
 * handlerMessage does all the UI work. The pay button sends the collected fields through
 * submitCircleOrder. Messages with what 0 and 1 then pass the order reply to crafterPay and send
 * the pay outcome to the order detail page, with goodsdata and orderInfoNew carrying state between
 * these steps.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.bean.OrderInfoNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.CircleGoodsData;
import com.selbemex.crafter.shop.bean.CircleGoodsInfo;
import com.selbemex.crafter.shop.weight.OrderHandlecontainerView;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressE;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * 描述: (圈子众筹填写订单页面)</br>
 */
public class ActivityCircleOrderFO extends BaseActivityPay {
    public static final String CROWD_FUNDING_ID = "id";
    public static final String GEARS_KEY = "key";
    RelativeLayout rl_add_address, default_address;
    TextView tv_add_address;
    TextView consignee, phone_number, tv_address, bt_order_submit,tv_order_subject, tv_goods_price;
    ImageView iv_goods_pic;
    public static final int REQ_ADRESS = 102;
    /**
     * ACCESS_TO_GOODSINFO is the Message.what of the goods-detail reply, and the other three are
     * its arg1 outcomes: 301 parsed, 302 network failure, 303 body did not parse.
     */
    private static final int ACCESS_TO_GOODSINFO = 3, ACCESS_TO_GOODSINFO_SUCCESS = 301, ACCESS_TO_GOODSINFO_FAIL = 302, ACCESS_TO_GOODSINFO_OTHER = 303;
    /**
     * Stays null until a goods reply parses; while it is null, the pay button only shows the
     * order_goods_null hint.
     */
    private CircleGoodsData goodsdata;
    /**
     * Comes from the first address in the goods data, or from an address screen's result; null
     * makes setLocalAddress show the add-address row.
     */
    private Address localAddress;
    private HashMap<String, String> orderParams;
    EditText et_order_remarks;
    OrderHandlecontainerView ohv_payment, ohv_send_time;
    private CircleGoodsInfo goodsInfo;
    private String circle_item_id;
    private OrderInfoNew orderInfoNew;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_write_layout;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_top_common_title);
        tv_title.setText("填写订单");
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        default_address = (RelativeLayout) findViewById(R.id.rl_default_address);
        consignee = (TextView) findViewById(R.id.tv_consignee);
        phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        tv_order_subject = (TextView) findViewById(R.id.tv_order_subject);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        et_order_remarks = (EditText) findViewById(R.id.et_order_remarks);
        bt_order_submit = (TextView) findViewById(R.id.btn_to_pay);
        ohv_payment = (OrderHandlecontainerView) findViewById(R.id.ohv_payment);
        ohv_send_time = (OrderHandlecontainerView) findViewById(R.id.ohv_send_time);
        // The current choices of these two views become the pay_type and delivery values in
        // onClick.
        ohv_payment.initHandleStatus(false, 2, 201);
        ohv_send_time.initHandleStatus(false, 1, 101);

    }
    @Override
    protected void onInitData() {
        // If the extra is missing or empty, no request is made, goodsdata stays null, and the page
        // cannot submit.
        circle_item_id = getIntent().getStringExtra("circle_item_id");
        if (!TextUtils.isEmpty(circle_item_id)) {
            AsyncGuideGoodInfo((ConstantsPayApi.CIRCLE_GOODS_INFO + circle_item_id));
        }
    }

    @Override
    protected void onSetListener() {
        bt_order_submit.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        default_address.setOnClickListener(this);
    }

    /**
     * 访问接口获取商品详情
     */
    protected void AsyncGuideGoodInfo(String url) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            // The message is obtained once, when the handler object is built. onStart sets its
            // what, and exactly one of onSuccess or onFailure sets arg1 and sends it, so onStart
            // must run first for handlerMessage to route it.
            Message orderInfoMessage = payHandler.obtainMessage();
            // 开始进行网络请求
            @Override
            public void onStart() {
                orderInfoMessage.what = ACCESS_TO_GOODSINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_goodinfo_geting));
            }

            // 请求成功解析
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CircleGoodsInfo orderGoodsInfo = JsonParseUtil.getBean(responseString,
                        CircleGoodsInfo.class);
                if (orderGoodsInfo != null) {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_SUCCESS;
                    orderInfoMessage.obj = orderGoodsInfo;
                    // goodsdata is set here, before the handler runs, whatever the status;
                    // handleGoodsDetails reads the same data again from msg.obj.
                    goodsdata = orderGoodsInfo.getData();
                } else {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }
            // 请求失败的回调
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            // 请求结束（隐藏提示对话框）
            @Override
            public void onFinish() {
                PromptManager.closeProgressDialog();
            }
        });
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Dispatches on what: 3 is the goods reply from AsyncGuideGoodInfo, 0 the order reply and
        // 1 the payment outcome; any other value is ignored.
        switch (msg.what) {
            case ACCESS_TO_GOODSINFO:
                handleGoodsDetails(msg);
                break;
            case 0:
                handlerOrderInfoResult(msg);
                break;
            case 1:
                handlePayResult(msg);
                break;
        }
    }

    /**
     * 处理商品详情
     */
    private void handleGoodsDetails(Message msg) {
        // FAIL (302) and OTHER (303) show a hint, since the page has no goods data and the
        // progress dialog is already closed by onFinish.
        switch (msg.arg1) {
            case ACCESS_TO_GOODSINFO_SUCCESS:
                try {
                    goodsInfo = (CircleGoodsInfo) msg.obj;
                    if (goodsInfo != null) {
                        // Server status drives the page. For example, 200 renders the goods,
                        // -10024 offers to open the unpaid order, -10023 toasts the server info
                        // and closes, and any other status shows the server info in a dialog.
                        if (goodsInfo.getStatus() == 200) {
                            goodsdata = goodsInfo.getData();
                            //数据解析
                            if (goodsdata != null) {
                                tv_goods_price.setText("¥" + goodsdata.getSale_price());
                                tv_order_subject.setText(goodsdata.getSubject());
                                String picPath = goodsdata.getHost_pic();
                                ImageLoadUtil.displayImageDef(mContext, picPath, iv_goods_pic);
                                // Only the first address is used; a null or empty list leaves
                                // localAddress as it was, which on first load means the
                                // add-address row.
                                if (goodsdata.getAddress()!=null&&goodsdata.getAddress().size()>0) {
                                    localAddress= goodsdata.getAddress().get(0);
                                }
                                // Called even when no address came back, so the two address rows
                                // are always set to match localAddress.
                                setLocalAddress();
                            } else {
                                Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                                finish();
                            }
                        } else if (goodsInfo.getStatus() == -10024) {
                            // 存在未支付订单时，提示去处理
                            goodsdata = goodsInfo.getData();
                            if (goodsdata != null) {
                                // The unpaid order is identified by its order id together with the
                                // "circle" type.
                                AlertDialogUtil.showDialogSimpleHint(this, "存在未支付订单,现在去处理",
                                         "circle",
                                        goodsdata.getOrder_id(), winWidth);
                            } else {
                                AlertDialogUtil.showDialogSimpleHint(this, "数据解析错误，请稍候重试", "确定", winWidth, true);
                            }
                        } else if (goodsInfo.getStatus() == -10023) {
                            Utils.showToastReal(mContext, goodsInfo.getInfo(), Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            AlertDialogUtil.showDialogSimpleHint(this, goodsInfo.getInfo(), "确定", winWidth, true);
                        }
                    } else {
                        Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.show(mContext, "");
                }
                break;
            case ACCESS_TO_GOODSINFO_FAIL:
                AlertDialogUtil.showDialogSimpleHint(this, "网络请求失败，请稍候重试", "确定", winWidth, true);
                break;
            case ACCESS_TO_GOODSINFO_OTHER:
                AlertDialogUtil.showDialogSimpleHint(this, "数据解析错误，请稍候重试", "确定", winWidth, true);
                break;
        }
    }

    /**
     * Both 100 and 102 open the circle order detail for orderInfoNew's order id, so a what-0
     * message must have set orderInfoNew first. Every other code just closes the page.
     */
    private void handlePayResult(Message msg) {
        switch (msg.arg1) {
            case 100:
                GoToOtherActivity.go2OrderDetailID(mContext, "circle",  orderInfoNew.getData().getOrder_id());
                finish();
                break;
            case 102:
                GoToOtherActivity.go2OrderDetailID(mContext, "circle",   orderInfoNew.getData().getOrder_id());
                finish();
                break;
            case 103:
            case 104:
                finish();
                break;
            default:
                finish();
                break;
        }
    }
    /**
     * Only arg1 200 is acted on; other codes fall through with no feedback.
     */
    private void handlerOrderInfoResult(Message msg) {
        switch (msg.arg1) {
            case 200:
                try {
                    // A failed cast is swallowed, so orderInfoNew keeps any earlier value and the
                    // checks below run on it.
                    orderInfoNew = (OrderInfoNew) msg.obj;
                } catch (Exception e) {
                }
                if (orderInfoNew != null) {
                    if (orderInfoNew.getStatus() == 200) {
                        // Payment starts only when the server returned a non-empty order_sn; a 200
                        // status with an empty sn does nothing.
                        if (!TextUtils.isEmpty(orderInfoNew.getData().getOrder_sn())) {
                            crafterPay(orderInfoNew.getData());
                        }
                    } else {
                        AlertDialogUtil.showDialogSimpleHint((Activity) mContext, orderInfoNew.getInfo(), "我知道了", winWidth, false);
                    }
                }
                break;
        }
    }
    /**
     * 设置默认显示地址信息
     */
    private void setLocalAddress() {
        if (localAddress != null) {
            default_address.setVisibility(View.VISIBLE);
            rl_add_address.setVisibility(View.GONE);
            // Region and street are joined with no separator; for example, region "A" and address
            // "B" display as "AB".
            String real_address = localAddress.getRegion() + localAddress.getAddress();
            consignee.setText(localAddress.getConsignee());
            phone_number.setText(localAddress.getPhone());
            tv_address.setText(real_address);
        } else {
            default_address.setVisibility(View.GONE);
            rl_add_address.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_to_pay:
                // The map is created on the first tap and cleared on every tap, so a repeat submit
                // carries no stale keys.
                if (orderParams == null) {
                    orderParams = new HashMap<>();
                }
                if (goodsdata != null) {
                    orderParams.clear();
                    orderParams.put("circle_item_id", circle_item_id);
                    orderParams.put("gtype", "circle");
                    orderParams.put("price", goodsdata.getSale_price());
                    // Consignee, mobile and address are read back from the TextViews that
                    // setLocalAddress filled; if no address was set, whatever text the layout
                    // holds is sent.
                    orderParams.put("consignee", consignee.getText().toString().trim());
                    orderParams.put("mobile", phone_number.getText().toString().trim());
                    orderParams.put("user_remarks", et_order_remarks.getText().toString().trim());
                    orderParams.put("delivery", ohv_send_time.getCurrentHandWayValue());
                    orderParams.put("pay_type", ohv_payment.getCurrentHandWayValue());
                    orderParams.put("address", tv_address.getText().toString().trim());
                    submitCircleOrder(orderParams);
                } else {
                    AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_goods_null), "确定", winWidth, true);
                }
                break;
            case R.id.rl_default_address:
                // Tapping the shown address opens the address list with from=order under request
                // 223; the add link opens the address editor under 220. Both results come back
                // through onActivityResult.
                Intent addressIntent = new Intent(this, ActivityDeliveryAddressM.class);
                addressIntent.putExtra("from", "order");
                ActivityHandover.startActivityForResult(this, addressIntent, 223);
                break;
            case R.id.tv_add_address:
                ActivityHandover.startActivityForResult(this,
                        new Intent(this, ActivityDeliveryAddressE.class),
                        220);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 220
                    || requestCode == 223) {
                if (data != null) {
                    // Either screen returns the chosen Address under "edit_address"; a missing
                    // extra leaves the current address in place.
                    Address o = (Address) data.getSerializableExtra("edit_address");
                    if (o!=null){
                        localAddress = o;
                        setLocalAddress();
                    }
                }
            }
        }
        // Runs for every result, including cancelled ones and unrelated request codes, after the
        // address handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}

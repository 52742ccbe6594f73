/*
 * Shows one item for ordering, lets the buyer pick or add a delivery address, and submits the
 * order for payment. On start it reads hand_id and gtype from the launching intent and fetches the
 * item's details. The HTTP callbacks post their results to payHandler, and handlerMessage routes
 * each one by its what code to the matching handler on the UI thread. The fetched GuideGood
 * supplies the price and seller id. Consignee, phone and address are read back from the on-screen
 * views when the pay button is pressed, so setLocalAddress must have filled the address card
 * first. An order result with a true status is passed to crafterPay, and every payment result ends
 * on the buyer's order list.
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
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.GuideGood;
import com.selbemex.crafter.shop.bean.GuideGoodInfo;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.shop.weight.OrderHandlecontainerView;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressE;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;

import org.apache.http.Header;

public class ActivityOrderFill extends BaseActivityPay {
    protected static final String TAG = "ActivityFillOrder";
    public static final int REQ_ADRESS = 102;
    private TextView order_goods_name, order_goods_price, bt_order_submit, tv_title;
    private ImageView order_goods_pic, img_back;
    private OrderHandlecontainerView send_time, payment;
    private String hand_id, goods_type;
    /**
     * Reused between submissions and cleared before each fill, so no key from an earlier attempt
     * survives into the next request.
     */
    private HashMap<String, String> customerOrderParameters;
    private GuideGoodInfo guideGoodsInfo;
    /**
     * Address shown on the card and sent with the order. It comes from the first address in the
     * goods details or from the address screens, and stays null until one of those arrives.
     */
    private Address localAddress;
    private EditText et_customerRemark;
    TextView tv_address, phone_number, consignee, tv_add_address;
    RelativeLayout default_address, rl_add_address;
    private GuideGood guideGood;
    private OrderInfo orderInfo;
    /**
     * what code for the goods-detail message; the three values below go in arg1 to say how that
     * request ended.
     */
    private static final int ACCESS_TO_GOODSINFO = 3;
    private static final int ACCESS_TO_GOODSINFO_SUCCESS = 301;
    private static final int ACCESS_TO_GOODSINFO_FAIL = 302;
    private static final int ACCESS_TO_GOODSINFO_OTHER = 303;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_order_write_layout;
    }

    @Override
    protected void onInitView() {
        onInitTitleView();
        order_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
        order_goods_name = (TextView) findViewById(R.id.tv_order_subject);
        order_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        rl_add_address = (RelativeLayout) findViewById(R.id.rl_add_address);
        default_address = (RelativeLayout) findViewById(R.id.rl_default_address);
        consignee = (TextView) findViewById(R.id.tv_consignee);
        phone_number = (TextView) findViewById(R.id.tv_phone_number);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_customerRemark = (EditText) findViewById(R.id.et_order_remarks);
        payment = (OrderHandlecontainerView) findViewById(R.id.ohv_payment);
        send_time = (OrderHandlecontainerView) findViewById(R.id.ohv_send_time);
        bt_order_submit = (TextView) findViewById(R.id.btn_to_pay);
        TextView order_hint = (TextView) findViewById(R.id.tv_order_bottom_hint);
        order_hint.setText(getString(R.string.order_hint_default));
        //初始化付款方式视图
        payment.initHandleStatus(false, 2, 201);
        //初始化配送方式视图
        send_time.initHandleStatus(false, 1, 101);
    }

    @Override
    protected void handlerMessage(Message msg) {
        // Routes on what: 0 goes to the order-submit result, 1 to the payment result and
        // ACCESS_TO_GOODSINFO to the goods details; any other code is dropped.
        switch (msg.what) {
            case 0:
                handlerOrderInfoResult(msg);
                break;
            case ACCESS_TO_GOODSINFO:
                handleGoodsDetails(msg);
                break;
            case 1:
                handlePayResult(msg);
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    protected void onInitData() {
        Intent fromorderlist = getIntent();
        hand_id = fromorderlist.getStringExtra("hand_id");
        goods_type = fromorderlist.getStringExtra("gtype");
        // Both extras are needed to build the detail URL; if either is null or empty, a toast is
        // shown and the screen is closed.
        if (TextUtils.isEmpty(hand_id) || TextUtils.isEmpty(goods_type)) {
            Utils.showToastReal(mContext, "数据异常", 0);
            finish();
        }
        // For hand_id 12 and gtype 2, the request URL ends in &hand_id=12&gtype=2.
        AsyncGuideGoodInfo(ConstantsPayApi.URL_ORDER_GOODINFO + "&hand_id=" + hand_id + "&gtype=" + goods_type);
    }

    @Override
    protected void onAdapterLayout() {
    }

    protected void onInitTitleView() {
        img_back = (ImageView) findViewById(R.id.top_image_left);
        img_back.setVisibility(View.VISIBLE);
        tv_title = (TextView) findViewById(R.id.tv_top_common_title);
        tv_title.setText(R.string.title_order_fill_order);
    }

    @Override
    protected void onSetListener() {
        bt_order_submit.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_add_address.setOnClickListener(this);
        default_address.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_to_pay://提交订单并调起支付
                // Created lazily on the first submit and kept for later ones.
                if (customerOrderParameters == null) {
                    customerOrderParameters = new HashMap<String, String>();
                }
                // guideGood is set only after a successful detail response with data. Pressing pay
                // before then, or after a failed load, shows the goods-missing hint instead of
                // submitting.
                if (guideGood != null) {
                    customerOrderParameters.clear();
                    customerOrderParameters.put("hand_id", hand_id);
                    customerOrderParameters.put("gtype", goods_type);
                    // Price comes from the fetched item rather than from the price TextView, and
                    // seller_id is the item's user id.
                    customerOrderParameters.put("price", guideGood.getPrice());
                    // Consignee, mobile and address are taken from the address card's text, which
                    // setLocalAddress fills; with no address chosen, this class never fills these
                    // views.
                    customerOrderParameters.put("consignee", consignee.getText().toString().trim());
                    customerOrderParameters.put("mobile", phone_number.getText().toString().trim());
                    customerOrderParameters.put("address", tv_address.getText().toString().trim());
                    // delivery and pay_type are whatever option each OrderHandlecontainerView
                    // currently has selected.
                    customerOrderParameters.put("delivery", send_time.getCurrentHandWayValue());
                    customerOrderParameters.put("pay_type", payment.getCurrentHandWayValue());
                    customerOrderParameters.put("user_remarks", et_customerRemark.getText().toString().trim());
                    customerOrderParameters.put("seller_id", guideGood.getUser_id());
                    crafterSubmitGuideOrder(customerOrderParameters);
                } else {
                    AlertDialogUtil.showDialogSimpleHint(this, getString(R.string.order_goods_null), "确定", winWidth, true);
                }
                break;
            case R.id.tv_add_address:
                // Request code 220 opens the address editor to add a new address; onActivityResult
                // handles its result together with code 223.
                ActivityHandover.startActivityForResult(this, new Intent(this, ActivityDeliveryAddressE.class), 220);
                break;
            case R.id.rl_default_address:
                intent = new Intent(this, ActivityDeliveryAddressM.class);
                // The from=order extra is passed to the address manager, and the picked address
                // comes back under request code 223.
                intent.putExtra("from", "order");
                ActivityHandover.startActivityForResult(this, intent, 223);
                break;
        }
    }

    /**
     * 获取商品详情信息
     */
    protected void AsyncGuideGoodInfo(String URL) {
        AsyncHttpUtil.doGet(mContext, URL, new TextHttpResponseHandler() {
            // One Message is obtained when the handler object is created and filled by whichever
            // callback runs, so each request sends at most one message.
            Message orderInfoMessage = payHandler.obtainMessage();

            @Override
            public void onStart() {
                // what is set here, before any response, so success and failure messages both
                // reach handleGoodsDetails.
                orderInfoMessage.what = ACCESS_TO_GOODSINFO;
                PromptManager.showProgressDialog(mContext, getString(R.string.order_goodinfo_geting));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // When parsing yields null, the message carries ACCESS_TO_GOODSINFO_OTHER instead
                // of an object.
                GuideGoodInfo tmpInfo = JsonParseUtil.getBean(responseString, GuideGoodInfo.class);
                if (tmpInfo != null) {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_SUCCESS;
                    orderInfoMessage.obj = tmpInfo;
                } else {
                    orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_OTHER;
                }
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                orderInfoMessage.arg1 = ACCESS_TO_GOODSINFO_FAIL;
                payHandler.sendMessage(orderInfoMessage);
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened in onStart, whether the request succeeded or failed.
                PromptManager.closeProgressDialog();
            }

        });
    }

    private void handleGoodsDetails(Message msg) {
        // Only ACCESS_TO_GOODSINFO_SUCCESS is handled; messages carrying ACCESS_TO_GOODSINFO_FAIL
        // or ACCESS_TO_GOODSINFO_OTHER leave the screen unchanged.
        switch (msg.arg1) {
            case ACCESS_TO_GOODSINFO_SUCCESS:
                try {
                    guideGoodsInfo = (GuideGoodInfo) msg.obj;
                } catch (Exception e) {
                }
                if (guideGoodsInfo != null) {
                    // A false status shows the server message in a dialog and leaves guideGood
                    // unassigned, so pressing submit still shows the goods-missing hint.
                    if (guideGoodsInfo.isStatus()) {
                        guideGood = guideGoodsInfo.getData();
                        if (guideGood != null) {
                            // Each field updates its view only when non-empty, so the layout
                            // defaults remain for missing values.
                            if (!TextUtils.isEmpty(guideGood.getHost_pic())) {
                                ImageLoadUtil.displayImageDef(mContext, guideGood.getHost_pic(), order_goods_pic);
                            }
                            if (!TextUtils.isEmpty(guideGood.getSubject())) {
                                order_goods_name.setText(guideGood.getSubject());
                            }
                            if (!TextUtils.isEmpty(guideGood.getPrice())) {
                                order_goods_price.setText(guideGood.getPrice());
                            }
                            // The first address the server returns becomes the default. With a
                            // null or empty list, localAddress keeps its value, and
                            // setLocalAddress shows the add-address row if it is still null.
                            if (guideGood.getAddress() != null && guideGood.getAddress().size() > 0) {
                                localAddress = guideGood.getAddress().get(0);
                            }
                            setLocalAddress();
                            if (TextUtils.isEmpty(guideGood.getGtype())) {
                            } else {

                            }
                        } else {
                            // A true status with no data is treated as a parse error and closes
                            // the screen.
                            Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                            finish();
                        }
                    } else {
                        AlertDialogUtil.showDialogSimpleHint(this, guideGoodsInfo.getMsg(), "确定", winWidth, true);
                    }
                } else {
                    Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                    finish();
                }
                break;
        }
    }

    private void handlerOrderInfoResult(Message msg) {
        // Only arg1 200 is handled. On a true status the returned OrderInfo is passed to
        // crafterPay; otherwise the server message is shown and the user stays on this screen.
        switch (msg.arg1) {
            case 200:
                try {
                    orderInfo = (OrderInfo) msg.obj;
                } catch (Exception e) {
                }
                if (orderInfo != null) {
                    if (orderInfo.isStatus()) {
                        crafterPay(orderInfo);
                    } else {
                        AlertDialogUtil.showDialogSimpleHint((Activity) mContext, orderInfo.getMsg(), "我知道了", winWidth, false);
                    }
                } else {
                    Utils.showToastReal(mContext, R.string.sgk_tip_data_parse_error, Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    private void handlePayResult(Message msg) {
        // Every result code, listed or not, opens the order list in buyer mode (buyer_or_seller
        // true) and closes this screen.
        switch (msg.arg1) {
            case 100:
            case 102:
            case 103:
            case 104:
                Intent buy_information = new Intent(mContext, ActivityOrderList.class);
                buy_information.putExtra("buyer_or_seller", true);
                ActivityHandover.startActivity((Activity) mContext, buy_information);
                finish();
                break;
            default:
                Intent buy_information2 = new Intent(mContext, ActivityOrderList.class);
                buy_information2.putExtra("buyer_or_seller", true);
                ActivityHandover.startActivity((Activity) mContext, buy_information2);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both address screens return the chosen address under the edit_address extra; a cancelled
        // result or a missing address leaves the current one in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 220:
                case 223:
                    if (intent != null) {
                        Address address = (Address) intent.getSerializableExtra("edit_address");
                        if (address != null) {
                            this.localAddress = address;
                            setLocalAddress();
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Switches between the filled address card and the add-address row. The address line joins
     * region and street with no separator, so region X and address Y display as XY, and submit
     * sends that joined text as address.
     */
    private void setLocalAddress() {
        if (localAddress != null) {
            default_address.setVisibility(View.VISIBLE);
            rl_add_address.setVisibility(View.GONE);
            String addAdress = localAddress.getRegion() + localAddress.getAddress();
            consignee.setText(localAddress.getConsignee());
            phone_number.setText(localAddress.getPhone());
            tv_address.setText(addAdress);
        } else {
            default_address.setVisibility(View.GONE);
            rl_add_address.setVisibility(View.VISIBLE);
        }
    }
}

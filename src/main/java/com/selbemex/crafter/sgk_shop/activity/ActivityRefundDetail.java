/*
 * Shows the details of one after-sales refund request and lets the user contact the seller, edit
 * the request or cancel it. The request is identified by the "refund_sn" intent extra. onInitData
 * posts that value to the detail endpoint. A response with status 1 fills dataBean and the cached
 * fields, and updateUI then renders them. Picture taps open a full-screen viewer built in
 * onSetListener over the slot map from onInitView. Cancelling posts to a second endpoint and, on
 * success, broadcasts an EventBusRefund and closes the screen.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRefundDetail;
import com.selbemex.crafter.sgk_shop.bean.EventBusRefund;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.imagewathcher.CustomDotIndexProvider;
import com.selbemex.crafter.widgets.imagewathcher.CustomLoadingUIProvider;
import com.selbemex.crafter.widgets.imagewathcher.GlideSimpleLoader;
import com.selbemex.crafter.widgets.imagewathcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityRefundDetail extends BaseActivity {

    private ImageView iv_back;
    /**
     * Starts as the intent extra and is replaced by the server's value once the detail loads. It
     * is sent with both the detail and cancel requests and forwarded to the edit screen.
     */
    private String refund_sn;
    private View view_loading;
    protected TextView tv_refund_status;
    protected TextView tv_refund_time;
    private LinearLayout ll_refuse_reason;
    private TextView tv_refuse_refund_reason;
    private TextView tv_shop_name;
    private RoundedImageView iv_shop_pic;
    private TextView tv_com_name;
    private TextView tv_shop_specifications;
    private TextView tv_refund_total;
    private TextView tv_refund_reason;
    private TextView tv_refund_money;
    private TextView tv_refund_apply_time;
    private TextView tv_refund_number;
    private LinearLayout ll_refund_explain;
    private TextView tv_refund_explain;
    private LinearLayout ll_refund_pic;
    private RoundedImageView riv_pic_one;
    private RoundedImageView riv_pic_two;
    private RoundedImageView riv_pic_three;
    protected TextView tv_contact_seller;
    protected TextView tv_modify_refund;
    protected TextView tv_cancel_refund;
    /**
     * Stays null until a detail response arrives with status 1 and non-null data. onClickContact
     * checks it for null; updateUI and setIntentInfo read it directly.
     */
    protected BeanShopRefundDetail.DataBean dataBean;
    private ImageWatcherHelper iwHelper;
    /**
     * Replaced in updateUI by the server's picture list when that list is non-empty.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Maps slot index to thumbnail view so the image viewer can pair each list position with the
     * view it animates from.
     */
    private SparseArray<ImageView> imageViewSparseArray = new SparseArray<>();
    //变更传值用
    private int order_status_code;
    private String sku_name;
    private String good_name;
    private String sku_pic;

    /**
     * Copied from dataBean after loading and forwarded to the edit screen.
     */
    private String im_id;


    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.m_header_back_iv);
        view_loading = findViewById(R.id.view_loading);
        tv_refund_status = (TextView) findViewById(R.id.tv_refund_status);
        tv_refund_time = (TextView) findViewById(R.id.tv_refund_time);
        ll_refuse_reason = (LinearLayout) findViewById(R.id.ll_refuse_reason);
        tv_refuse_refund_reason = (TextView) findViewById(R.id.tv_refuse_refund_reason);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        iv_shop_pic = (RoundedImageView) findViewById(R.id.iv_shop_pic);
        tv_com_name = (TextView) findViewById(R.id.tv_com_name);
        tv_shop_specifications = (TextView) findViewById(R.id.tv_shop_specifications);
        tv_refund_total = (TextView) findViewById(R.id.tv_refund_total);
        tv_refund_reason = (TextView) findViewById(R.id.tv_refund_reason);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_apply_time = (TextView) findViewById(R.id.tv_refund_apply_time);
        tv_refund_number = (TextView) findViewById(R.id.tv_refund_number);
        ll_refund_explain = (LinearLayout) findViewById(R.id.ll_refund_explain);
        tv_refund_explain = (TextView) findViewById(R.id.tv_refund_explain);
        ll_refund_pic = (LinearLayout) findViewById(R.id.ll_refund_pic);
        riv_pic_one = (RoundedImageView) findViewById(R.id.riv_pic_one);
        riv_pic_two = (RoundedImageView) findViewById(R.id.riv_pic_two);
        riv_pic_three = (RoundedImageView) findViewById(R.id.riv_pic_three);
        tv_contact_seller = (TextView) findViewById(R.id.tv_contact_seller);
        tv_modify_refund = (TextView) findViewById(R.id.tv_modify_refund);
        tv_cancel_refund = (TextView) findViewById(R.id.tv_cancel_refund);
        // Keys must match list positions: picture 0 is shown in riv_pic_one, 1 in riv_pic_two and
        // 2 in riv_pic_three.
        imageViewSparseArray.put(0, riv_pic_one);
        imageViewSparseArray.put(1, riv_pic_two);
        imageViewSparseArray.put(2, riv_pic_three);
    }

    @Override
    protected void onInitData() {
        refund_sn = getIntent().getStringExtra("refund_sn");
        getRefundDetailInfo();
    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
        tv_contact_seller.setOnClickListener(this);
        tv_modify_refund.setOnClickListener(this);
        tv_cancel_refund.setOnClickListener(this);
        riv_pic_one.setOnClickListener(this);
        riv_pic_two.setOnClickListener(this);
        riv_pic_three.setOnClickListener(this);
        // Casts mContext to FragmentActivity, so the host must be one. The viewer loads images
        // through Glide and uses custom dot-index and loading views.
        iwHelper = ImageWatcherHelper.with(((FragmentActivity) mContext), new GlideSimpleLoader())
                .setIndexProvider(
                        new CustomDotIndexProvider()
                )
                .setLoadingUIProvider(new CustomLoadingUIProvider());
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_refund_detail;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        // The activity itself is the listener for every clickable view registered in
        // onSetListener, so dispatch is by view id.
        switch(v.getId()){
            case R.id.m_header_back_iv:
                finish();
                break;
            case R.id.tv_contact_seller://联系商家
                onClickContact();
                break;
            case R.id.tv_modify_refund://修改申请
                onClickModify();
                break;
            case R.id.tv_cancel_refund://取消申请
                postCancelRefund();
                break;
            case R.id.riv_pic_one:
                setIntentInfo(riv_pic_one);
                break;
            case R.id.riv_pic_two:
                setIntentInfo(riv_pic_two);
                break;
            case R.id.riv_pic_three:
                setIntentInfo(riv_pic_three);
                break;
        }
    }

    /**
     * A logged-in user is taken to a one-to-one chat using the seller's im_id. If the detail has
     * not loaded or im_id is empty, nothing happens and no message is shown. A logged-out user is
     * sent to login instead.
     */
    protected void onClickContact() {
        if (SgkUserInfoUtil.userHasLogin(mContext)) {// 已登录
            if (dataBean == null || TextUtils.isEmpty(dataBean.getIm_id())) {// 已登录并且获取不到，不能执行以下代码
                return;
            } else {
                SgkImHandover.startP2PSession(mContext, dataBean.getIm_id());
            }
        } else {
            GoToOtherActivity.go2Login((Activity) mContext);
        }
    }

    /**
     * Opens ActivityApplyRefund in modify mode using values cached from the last detail response.
     * If the detail never loaded, the strings are null and order_status_code is 0. This screen
     * finishes, so returning from the edit screen does not come back here.
     */
    protected void onClickModify(){
        Intent _mIntent = new Intent(this, ActivityApplyRefund.class);
        _mIntent.putExtra("sku_pic", sku_pic);
        _mIntent.putExtra("good_name", good_name);
        _mIntent.putExtra("sku_name", sku_name);
        _mIntent.putExtra("order_status_code", order_status_code);
        _mIntent.putExtra("is_modify_refund", true);
        _mIntent.putExtra("refund_sn", refund_sn);
        _mIntent.putExtra("im_id", im_id);
        ActivityHandover.startActivity((Activity) mContext, _mIntent);
        finish();
    }

    /**
     * 售后服务详情
     */
    protected void getRefundDetailInfo() {
        // Loads the refund detail for refund_sn. Only a successful status-1 response populates
        // fields and calls updateUI.
        String mUrl = SgkRequestAPI.SHOP_ORDER_REFUND_DETAIL;
        RequestParams mParams = new RequestParams();
        mParams.add("refund_sn", refund_sn);

        AsyncHttpUtil.doPost(mContext, mUrl, mParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The loading view is hidden on every outcome, in both onSuccess and onFailure.
                view_loading.setVisibility(View.GONE);
                BeanShopRefundDetail _mBean;
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        _mBean = JsonParseUtil.parseBean(responseString, BeanShopRefundDetail.class);
                        // Both a non-null data object and status 1 are required. Any other result
                        // closes the screen and shows the server's info text.
                        if (_mBean.getData() != null && _mBean.getStatus() == 1) {
                            order_status_code = _mBean.getData().getOrder_status_code();
                            // The server's refund number overwrites the one from the intent, so
                            // later cancel and modify calls use it.
                            refund_sn = _mBean.getData().getRefund_info().getRefund_sn();
                            sku_name = _mBean.getData().getSku_info().getSku_name();
                            good_name = _mBean.getData().getSku_info().getGood_name();
                            sku_pic = _mBean.getData().getSku_info().getPic();
                            dataBean = _mBean.getData();
                            im_id = dataBean.getIm_id();
                            // updateUI runs only after all cached fields and dataBean are set,
                            // since it reads dataBean throughout.
                            updateUI();
                        } else {
                            finish();
                            ToastUtil.show(mContext, _mBean.getInfo());
                        }
                    } catch (Exception e) {
                        // A parse or null-field exception is only printed. The loading view is
                        // already gone, so the screen stays open with the layout's default
                        // contents.
                        e.printStackTrace();
                    }
                } else {
                    // An empty body counts as a parse error and shows the shared error string
                    // rather than closing the screen.
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view_loading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * 取消退款申请
     */
    protected void postCancelRefund() {
        // Sends the cancel request right away, with no confirmation step and no loading view
        // shown.
        String mUrl = SgkRequestAPI.SHOP_ORDER_CANCEL_REFUND;
        RequestParams mParams = new RequestParams();
        mParams.add("refund_sn", refund_sn);

        AsyncHttpUtil.doPost(mContext, mUrl, mParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                view_loading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        // The response is parsed with the detail bean class, but only status and
                        // info are read.
                        BeanShopRefundDetail _mBean = JsonParseUtil.parseBean(responseString, BeanShopRefundDetail.class);
                        if (_mBean.getStatus() == 1) {
                            ToastUtil.show(mContext, "取消退款成功");
                            // Notifies any EventBus subscribers, through EventBusRefund(true),
                            // that a refund was cancelled before this screen closes.
                            EventBus.getDefault().post(new EventBusRefund(true));
                            finish();
                        } else {
                            // A non-1 status keeps the screen open and shows the server's info
                            // message.
                            ToastUtil.show(mContext, _mBean.getInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                view_loading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /**
     * Copies dataBean into the views. It assumes sku_info and refund_info are non-null; a null one
     * throws inside the caller's try block.
     */
    protected void updateUI(){
        // The refusal row is shown only when a refuse explanation exists and is hidden otherwise.
        if(!TextUtil.isEmpty(dataBean.getRefuse_explain())){
            ll_refuse_reason.setVisibility(View.VISIBLE);
            tv_refuse_refund_reason.setText(dataBean.getRefuse_explain());
        }else{
            ll_refuse_reason.setVisibility(View.GONE);
        }
        tv_refund_status.setText(dataBean.getRefund_state_name());
        tv_refund_time.setText(dataBean.getRefund_state_time());
        tv_shop_name.setText(dataBean.getShop_name());
        // The product image URL is passed through WebpImageUrlUtils.magicUrl with argument 12
        // before Glide loads it; the refund pictures below use the same call.
        GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getSku_info().getPic(), 12), iv_shop_pic);
        tv_com_name.setText(dataBean.getSku_info().getGood_name());
        tv_shop_specifications.setText(dataBean.getSku_info().getSku_name());
        // Only the total gets the ¥ prefix; the refund amount is shown as the raw server string.
        tv_refund_total.setText("¥" + dataBean.getRefund_total_price());
        tv_refund_reason.setText(dataBean.getRefund_info().getRefund_reason());
        tv_refund_money.setText(dataBean.getRefund_info().getRefund_price());
        tv_refund_apply_time.setText(dataBean.getRefund_info().getRefund_apply_time());
        tv_refund_number.setText(dataBean.getRefund_info().getRefund_sn());
        // The explanation row is hidden when the refund explanation is empty.
        if(StringUtil.isEmpty(dataBean.getRefund_info().getRefund_explain())){
            ll_refund_explain.setVisibility(View.GONE);
        }else{
            ll_refund_explain.setVisibility(View.VISIBLE);
            tv_refund_explain.setText(dataBean.getRefund_info().getRefund_explain());
        }
        // Operatable 1 reveals the modify and cancel buttons. Other values leave them at whatever
        // visibility the layout gives them.
        if(dataBean.getOperatable() == 1){
            tv_modify_refund.setVisibility(View.VISIBLE);
            tv_cancel_refund.setVisibility(View.VISIBLE);
        }
        // Picture slots are filled by count: 1 fills slot one, 2 fills slots one and two, and 3 or
        // more fill all three. For example, 5 pictures show items 0 to 2 only. Unused slots keep
        // their layout visibility.
        if(dataBean.getRefund_info().getRefund_pics() != null && dataBean.getRefund_info().getRefund_pics().size() > 0){
            images = dataBean.getRefund_info().getRefund_pics();
            ll_refund_pic.setVisibility(View.VISIBLE);
            if(dataBean.getRefund_info().getRefund_pics().size() == 1){
                riv_pic_one.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getRefund_info().getRefund_pics().get(0), 12), riv_pic_one);
            }else if(dataBean.getRefund_info().getRefund_pics().size() == 2){
                riv_pic_one.setVisibility(View.VISIBLE);
                riv_pic_two.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getRefund_info().getRefund_pics().get(0), 12), riv_pic_one);
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getRefund_info().getRefund_pics().get(1), 12), riv_pic_two);
            }else{
                riv_pic_one.setVisibility(View.VISIBLE);
                riv_pic_two.setVisibility(View.VISIBLE);
                riv_pic_three.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getRefund_info().getRefund_pics().get(0), 12), riv_pic_one);
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getRefund_info().getRefund_pics().get(1), 12), riv_pic_two);
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getRefund_info().getRefund_pics().get(2), 12), riv_pic_three);
            }
        }else{
            // A null or empty picture list hides the whole picture row.
            ll_refund_pic.setVisibility(View.GONE);
        }
    }
    /**
     * Opens the viewer on the tapped thumbnail with the full refund picture list. The viewer uses
     * imageViewSparseArray to match list positions to views, so this needs dataBean to be loaded
     * and iwHelper to exist.
     */
    private void setIntentInfo(ImageView imageView){
        iwHelper.show(imageView, imageViewSparseArray, dataBean.getRefund_info().getRefund_pics());
    }
}

/*
 * A screen for applying for, or changing, a refund on one shop order item. Intent extras set up
 * the item header and the layout, and a server request then fills in the refund amount, its
 * maximum, the goods state and the reason lists. The goods state and the refund reason are both
 * chosen from one sliding bottom panel whose adapter shares a single list, and selectType records
 * which choice is on show. Photos from the camera or gallery are kept in two parallel lists, one
 * for display and one for upload. On submit the originals are uploaded on a worker thread before
 * the refund request is posted.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterApplyRefund;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopAddPic;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRefundReason;
import com.selbemex.crafter.sgk_shop.bean.BeanShopSubRefund;
import com.selbemex.crafter.sgk_shop.bean.EventBusRefund;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddPicCallBack;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.widget.GridSpacingItemDecoration;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * 商城申请退款页面
 */

public class ActivityApplyRefund extends BaseActivity implements AdapterApplyRefund.setOnItemClickLinstener, ShopAddPicCallBack, TextWatcher {

    private TextView tv_top_title,
            tv_right_btn,
            tv_refund_total,
            tv_refund_total_content,
            tv_sku_name,
            tv_shop_name,
            tv_close,
            tv_goods_status,
            tv_refund_reason,
            tv_submission;

    private EditText et_input_money, et_refund_instruction;
    private ImageView iv_left_back;
    private View view_loading;
    private RelativeLayout rl_eject_content, rl_eject, rl_bottom_bg;
    private LinearLayout ll_goods_status, ll_refund_reason, ll_upload_voucher;

    /**
     * Scratch holder reused by setGoodsStatus to build the two fixed goods-state entries; it holds
     * no selection.
     */
    private BeanShopRefundReason.DataBean.RefundReasonBean reasonBean;
    /**
     * Two local entries with ids 0 and 1; the chosen id becomes goods_status_id and is later sent
     * as is_deliver.
     */
    private List<BeanShopRefundReason.DataBean.RefundReasonBean> goodsStatusList;
    /**
     * Points at one of the server's reason lists, picked in setRefundReason by order status and
     * goods state; it stays null until the reason request succeeds.
     */
    private List<BeanShopRefundReason.DataBean.RefundReasonBean> refundReasonList;
    private BeanShopRefundReason.DataBean dataBean;
    private String skuName, skuPic, goodName;
    /**
     * Comes from the intent. Code 20 hides the goods-state and voucher rows, locks the amount
     * field and selects the daifahuo reasons. Only code 30 adds is_deliver to the submission.
     */
    private int order_status_code = 0;
    /**
     * A reason_id of 0 means no reason is chosen, and submission is refused while it is 0 or less.
     * goods_status_id is 0 or 1, matching the ids in goodsStatusList.
     */
    private int reason_id = 0, goods_status_id = 0;
    /**
     * Holds the server's refund amount until submit, when it is replaced with the trimmed text of
     * the amount field.
     */
    private String refund_price = "";
    /**
     * Both this and max_refund_price come from refund_max_price. This one refills the locked
     * amount field; max_refund_price drives the clamp in afterTextChanged and the limit label.
     */
    private String record_refund_price = "";
    private String max_refund_price = "";
    private int sku_id;
    /**
     * In modify mode refund_sn comes from the intent and is sent with both requests. After a
     * successful submission it is overwritten with the number the server returns.
     */
    private String order_sn, refund_sn;
    private String im_id;

    private String reason_name;

    private Dialog mDialog;
    private String refund_explain = "";
    /**
     * Backing list shared by adapterApplyRefund. onClick clears it and refills it with either the
     * goods states or the refund reasons before the panel opens.
     */
    private List<BeanShopRefundReason.DataBean.RefundReasonBean> reasonBeanList = new ArrayList<>();
    private RecyclerView recyclerView;

    private AdapterApplyRefund adapterApplyRefund;
    private AdapterShopAddPic adapterShopAddPic;
    /**
     * Height of the sliding panel in pixels. It is also the distance the open and close animations
     * move it.
     */
    private int bottomHeight;
    /**
     * True while the panel is open. The background, the close button and item clicks only close it
     * when this is set.
     */
    private boolean isBottomShow = false;
    /**
     * 0 means the panel lists goods states, 1 means it lists refund reasons. onItemClickContent
     * branches on it.
     */
    private int selectType = 0;
    private TextView tv_eject_title;
    private RoundedImageView riv_avatar;
    private RecyclerView rv_apply_refund;
    private String[] cate_id;
    private String cate_name = "";
    /**
     * Number of real pictures, not counting the ADD_PIC placeholder. It is passed to the gallery
     * so the picker knows how many are already taken.
     */
    private int publishImageCount;

    private boolean is_modify_refund;//是否修改申请
    /**
     * Rebuilt from max_refund_price on every edit of the amount field. It stays null until a
     * maximum is known, and no clamping happens while it is null.
     */
    private BigDecimal totalAmount;
    /**
     * Falls back to "0" when the server sends none, so the limit label never shows an empty fee.
     */
    private String express_fee;

    @Override
    protected void onInitView() {
        // In modify mode the reason request is keyed by refund_sn alone, and the submission also
        // carries refund_sn.
        is_modify_refund = getIntent().getBooleanExtra("is_modify_refund", false);
        if (is_modify_refund)
            refund_sn = getIntent().getStringExtra("refund_sn");

        skuPic = getIntent().getStringExtra("sku_pic");
        goodName = getIntent().getStringExtra("good_name");
        skuName = getIntent().getStringExtra("sku_name");
        sku_id = getIntent().getIntExtra("sku_id", 0);

        order_sn = getIntent().getStringExtra("order_sn");
        order_status_code = getIntent().getIntExtra("order_status_code", 0);
        im_id = getIntent().getStringExtra("im_id");
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);

        tv_right_btn = (TextView) findViewById(R.id.tv_right_btn);
        riv_avatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_sku_name = (TextView) findViewById(R.id.tv_sku_name);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_submission = (TextView) findViewById(R.id.tv_submission);
        view_loading = findViewById(R.id.view_loading);
        TextView tv_progress = (TextView) findViewById(R.id.tv_progress);
        tv_progress.setText("正在提交...");

        ll_goods_status = (LinearLayout) findViewById(R.id.ll_goods_status);
        ll_refund_reason = (LinearLayout) findViewById(R.id.ll_refund_reason);

        tv_goods_status = (TextView) findViewById(R.id.tv_goods_status);
        tv_refund_reason = (TextView) findViewById(R.id.tv_refund_reason);
        tv_refund_total = (TextView) findViewById(R.id.tv_refund_total);
        tv_refund_total_content = (TextView) findViewById(R.id.tv_refund_total_content);

        et_input_money = (EditText) findViewById(R.id.et_input_money);
        ll_upload_voucher = (LinearLayout) findViewById(R.id.ll_upload_voucher);
        et_refund_instruction = (EditText) findViewById(R.id.et_refund_instruction);

        rl_eject = (RelativeLayout) findViewById(R.id.rl_eject);
        rl_bottom_bg = (RelativeLayout) findViewById(R.id.rl_bottom_bg);
        rl_eject_content = (RelativeLayout) findViewById(R.id.rl_eject_content);

        recyclerView = (RecyclerView) findViewById(R.id.rv_refund_reason);
        tv_eject_title = (TextView) findViewById(R.id.tv_eject_title);

        tv_close = (TextView) findViewById(R.id.tv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapterApplyRefund = new AdapterApplyRefund(mContext, false, reasonBeanList, this);
        recyclerView.setAdapter(adapterApplyRefund);

        tv_top_title.setText("申请退款");
        tv_right_btn.setVisibility(View.VISIBLE);
        // With status 20 the goods-state row and the photo grid are hidden. The amount field is
        // made non-focusable so it only shows the server's figure.
        if (order_status_code == 20) {
            ll_goods_status.setVisibility(View.GONE);
            ll_upload_voucher.setVisibility(View.GONE);
            et_input_money.setFocusable(false);
            et_input_money.setClickable(false);
        } else {
            ll_goods_status.setVisibility(View.VISIBLE);
            ll_upload_voucher.setVisibility(View.VISIBLE);
            et_input_money.setFocusable(true);
            et_input_money.setClickable(true);
            et_input_money.setFocusableInTouchMode(true);
        }

        // goods_status_id still holds its initial 0 here, so the first label is always shown.
        // setRefundReason may replace it once the server's goods state arrives.
        if (goods_status_id == 0) {
            tv_goods_status.setText("未收到货");
        } else {
            tv_goods_status.setText("已收到货");
        }
        // Both sizing calls read views looked up above. setAddPicHeight also creates
        // adapterShopAddPic, which adapterRefresh later uses.
        setBottomHeight();
        setAddPicHeight();
    }

    private void setBottomHeight() {
        // Integer arithmetic, so the result is truncated: a 1920-pixel screen gives 1920 * 4 / 7 =
        // 1097 pixels.
        bottomHeight = DeviceUtil.getScreenHeight(mContext) * 4 / 7;
        rl_eject_content.getLayoutParams().height = bottomHeight;
    }

    private void setAddPicHeight() {
        // 添加图片
        rv_apply_refund = (RecyclerView) findViewById(R.id.rv_apply_refund);
        // The adapter is bound to publishImgList itself, so later edits to that list only show
        // after notifyDataSetChanged, which adapterRefresh calls.
        adapterShopAddPic = new AdapterShopAddPic(mContext, false, publishImgList, SHOP_MAX_PIC_NUM, this);
        // Three columns with 12dp gaps. resetGridHeight sizes the grid using the same three-column
        // split.
        rv_apply_refund.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dip2px(mContext, 12.0F), false));
        rv_apply_refund.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_apply_refund.setAdapter(adapterShopAddPic);
    }

    @Override
    protected void onInitData() {
        // The fixed goods states and the header are set before the request starts. adapterRefresh
        // then adds the ADD_PIC placeholder to the still-empty picture list.
        setGoodsStatus();
        setDataUi();
        getRefundReasonData();
        adapterRefresh();
    }

    /**
     * 设置商品状态数据
     */
    private void setGoodsStatus() {
        // A new list is built on each call, so the two entries never appear twice.
        goodsStatusList = new ArrayList<>();
        reasonBean = new BeanShopRefundReason.DataBean.RefundReasonBean();
        reasonBean.setReason_id(0);
        reasonBean.setReason_name("未收到货");
        goodsStatusList.add(reasonBean);
        reasonBean = new BeanShopRefundReason.DataBean.RefundReasonBean();
        reasonBean.setReason_id(1);
        reasonBean.setReason_name("已收到货");
        goodsStatusList.add(reasonBean);
    }

    /**
     * 设置要退款商品ui
     */
    private void setDataUi() {
        // Skips the image load when no picture URL was passed, leaving the avatar view as it is.
        if (!StringUtil.isEmpty(skuPic))
            GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, skuPic, 12), riv_avatar);
        tv_shop_name.setText(goodName);
        tv_sku_name.setText(skuName);
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        ll_goods_status.setOnClickListener(this);
        ll_refund_reason.setOnClickListener(this);
        rl_bottom_bg.setOnClickListener(this);
        tv_close.setOnClickListener(this);
        tv_submission.setOnClickListener(this);
        tv_right_btn.setOnClickListener(this);
        // The activity is its own TextWatcher, so each change to the amount text passes through
        // afterTextChanged for clamping and rounding.
        et_input_money.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.tv_right_btn://联系卖家
                // Users who are not logged in go to login first. A logged-in user with no im_id
                // gets no response at all.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                } else {
                    if (TextUtils.isEmpty(im_id)) return;
                    SgkImHandover.startP2PSession(mContext, im_id);
                }
                break;
            case R.id.ll_goods_status://货物状态
                // Hides the keyboard so it does not cover the panel as it slides up.
                InputManagerUtil.collapseSoftInputMethod(mContext, et_input_money);
                selectType = 0;
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds this same list instance.
                reasonBeanList.clear();
                reasonBeanList.addAll(goodsStatusList);
                // Passes the current selection to the adapter, presumably so it can mark that row.
                adapterApplyRefund.setReason_id(goods_status_id);
                adapterApplyRefund.notifyDataSetChanged();
                setRlBottomVisible();
                break;
            case R.id.ll_refund_reason://退款原因
                InputManagerUtil.collapseSoftInputMethod(mContext, et_input_money);
                selectType = 1;
                reasonBeanList.clear();
                // When no reason list has arrived, or it is empty, the shared list is left cleared
                // and the panel does not open.
                if (refundReasonList != null && refundReasonList.size() > 0) {
                    reasonBeanList.addAll(refundReasonList);
                    adapterApplyRefund.setReason_id(reason_id);
                    adapterApplyRefund.notifyDataSetChanged();
                    setRlBottomVisible();
                }
                break;
            case R.id.rl_bottom_bg:
                // Tapping the dimmed background outside the panel closes it, but only if the panel
                // is open.
                if (isBottomShow)
                    setRlBottomGone();
                break;
            case R.id.tv_close:
                if (isBottomShow)
                    setRlBottomGone();
                break;
            case R.id.tv_submission:
                //提交
                if (reason_id <= 0) {
                    ToastUtil.show(mContext, "请选择退款原因");
                    return;
                }
                float money;
                try {
                    // An empty field or text such as "." throws here and is treated as 0, which
                    // the check below rejects.
                    money = Float.parseFloat(et_input_money.getText().toString().trim());
                } catch (NumberFormatException e) {
                    // 空或无法解析的金额按未填写处理
                    money = 0;
                }
                if (money <= 0) {
                    ToastUtil.show(mContext, "请填写退款金额");
                    return;
                }
                // The loading overlay stays up through the upload and the request. postRefundApply
                // hides it in both of its callbacks.
                view_loading.setVisibility(View.VISIBLE);
                // The uid is read on the UI thread and then passed to the uploader on the worker
                // thread.
                String uid = SgkUserInfoUtil.query(mContext, "uid");
                // Compressing and uploading are synchronous, so they run off the UI thread. The
                // returned URLs are passed straight into the request, so all images finish
                // uploading before the refund is posted from the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> picUrls = OssUploadUtil.syncCompressPicAndUploadImages(mContext, uid, null, System.currentTimeMillis(), 10, realPublishImgList);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The amount and the explanation are read only after the upload
                                // finishes, so edits made during the upload are included.
                                refund_price = et_input_money.getText().toString().trim();
                                refund_explain = et_refund_instruction.getText().toString().trim();
                                postRefundApply(picUrls);
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * 拉取退款原因
     */
    private void getRefundReasonData() {
        String url = SgkRequestAPI.SHOP_ORDER_REFUND_REASON;
        RequestParams params = new RequestParams();
        // A modification is looked up by refund number alone; a new application is looked up by
        // order number plus SKU id.
        if (is_modify_refund)
            params.add("refund_sn", refund_sn);
        else {
            params.add("order_sn", order_sn);
            params.add("sku_id", sku_id + "");
        }
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        BeanShopRefundReason reason = JsonParseUtil.parseBean(responseString, BeanShopRefundReason.class);
                        // A response with no data shows the server's info message. Exceptions from
                        // parsing are only printed.
                        if (reason.getData() != null) {
                            dataBean = reason.getData();
                            // max_refund_price is assigned before any setText below, because
                            // setText runs afterTextChanged, which clamps against this maximum.
                            refund_price = dataBean.getRefund_price();
                            record_refund_price = dataBean.getRefund_max_price();
                            max_refund_price = dataBean.getRefund_max_price();
                            // The server's goods state replaces the initial 0 and decides whether
                            // the amount field is locked to the maximum or editable.
                            goods_status_id = dataBean.getRefund_delivered();
                            if (!StringUtil.isEmpty(dataBean.getExpress_fee())) {
                                express_fee = dataBean.getExpress_fee();
                            } else {
                                express_fee = "0";
                            }
                            // When goods state 0 is returned, the field is filled with the maximum
                            // and greyed out. Otherwise it shows the server's refund_price in red
                            // and accepts input.
                            if (goods_status_id == 0) {
                                et_input_money.setText(record_refund_price);
                                et_input_money.setFocusable(false);
                                et_input_money.setClickable(false);
                                tv_refund_total.setTextColor(getResources().getColor(R.color.sgk_text_999999));
                                et_input_money.setTextColor(getResources().getColor(R.color.sgk_text_999999));
                            } else {
                                tv_refund_total.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                                et_input_money.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                                et_input_money.setText(refund_price);
                                et_input_money.setFocusable(true);
                                et_input_money.setClickable(true);
                                et_input_money.setFocusableInTouchMode(true);
                            }
                            // Example: a maximum of "50.00" and a fee of "6.00" give the label
                            // "最多¥50.00,含发货邮费¥6.00".
                            tv_refund_total_content.setText("最多¥" + max_refund_price + ",含发货邮费¥" + express_fee);
                            // An existing application's reason is restored here, so
                            // setRefundReason can look up its name for the label.
                            reason_id = reason.getData().getRefund_reason_id();
                            refund_explain = reason.getData().getRefund_explain();
                            setRefundReason();

                            // The explanation box is only filled when the server sent text, so an
                            // empty value does not overwrite anything already typed.
                            if (!StringUtil.isEmpty(reason.getData().getRefund_explain())) {
                                refund_explain = reason.getData().getRefund_explain();
                                et_refund_instruction.setText(refund_explain);
                            }
                        } else {
                            ToastUtil.show(mContext, reason.getInfo());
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
                ToastUtil.show(mContext, "访问网络失败");
            }
        });


    }

    /**
     * 提交申请
     */
    private void postRefundApply(ArrayList<String> picUrls) {
        String url = SgkRequestAPI.SHOP_ORDER_APPLY_REFUND;
        RequestParams params = new RequestParams();
        params.add("order_sn", order_sn);
        // sku_id defaults to 0 when the intent has no extra, and in that case the parameter is
        // left out.
        if (sku_id > 0) {
            params.add("sku_id", sku_id + "");
        }
        params.add("refund_reason_id", reason_id + "");
        params.add("refund_explain", refund_explain);
        if (is_modify_refund)
            params.add("refund_sn", refund_sn);
        // is_deliver carries the chosen goods state, but only for order status 30.
        if (order_status_code == 30)
            params.add("is_deliver", goods_status_id + "");
        // put is used instead of add because the value is a list of uploaded image URLs rather
        // than a single string.
        params.put("pics", picUrls);//退款图片
        params.add("refund_price", refund_price);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The overlay is hidden before parsing, so a parse exception cannot leave it on
                // screen.
                view_loading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        BeanShopSubRefund refund = JsonParseUtil.parseBean(responseString, BeanShopSubRefund.class);
                        // Only status 1 counts as success; any other status shows the server's
                        // info message.
                        if (refund.getStatus() == 1) {
                            refund_sn = refund.getData().getRefund_sn();
                            ToastUtil.show(mContext, "申请退款成功");
                            // Other screens listening on EventBus learn that a refund was
                            // submitted. The detail screen then opens with the new refund number.
                            EventBus.getDefault().post(new EventBusRefund(true));

                            Intent intent = new Intent(ActivityApplyRefund.this, ActivityRefundDetail.class);
                            intent.putExtra("refund_sn", refund_sn);
                            intent.putExtra("order_status_code", order_status_code);
                            ActivityHandover.startActivity((Activity) mContext, intent);
                            // This screen is finished so that going back from the detail screen
                            // skips the completed form.
                            finish();
                        } else {
                            ToastUtil.show(mContext, refund.getInfo());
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

    private void setRefundReason() {
        if (dataBean != null) {
            // Status 20 always uses the daifahuo list. Other statuses switch between the
            // weishouhuo and yishouhuo lists by goods state and recolour the amount to match.
            if (order_status_code == 20) {
                refundReasonList = dataBean.getRefund_reason_daifahuo();
            } else {
                if (goods_status_id == 0) {
                    tv_refund_total.setTextColor(getResources().getColor(R.color.sgk_text_999999));
                    et_input_money.setTextColor(getResources().getColor(R.color.sgk_text_999999));
                    tv_goods_status.setText("未收到货");
                    refundReasonList = dataBean.getRefund_reason_weishouhuo();
                } else {
                    tv_refund_total.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                    et_input_money.setTextColor(getResources().getColor(R.color.sgk_text_EE554D));
                    tv_goods_status.setText("已收到货");
                    refundReasonList = dataBean.getRefund_reason_yishouhuo();
                }
            }
            // Placeholder label. It is kept when no entry's id equals reason_id, which includes
            // the case where reason_id is 0.
            reason_name = "请选择";
            if (refundReasonList != null && refundReasonList.size() > 0) {
                adapterApplyRefund.notifyDataSetChanged();
                // Scans the whole list with no break, so if ids repeat, the last matching name
                // wins.
                for (int i = 0; i < refundReasonList.size(); i++) {
                    if (reason_id == refundReasonList.get(i).getReason_id())
                        reason_name = refundReasonList.get(i).getReason_name();
                }
                tv_refund_reason.setText(reason_name);
            } else {
                tv_refund_reason.setText("请选择");
            }
        }
    }

    /**
     * 底部弹出收起加动画
     */
    private void setRlBottomGone() {
        // The flag is cleared at once, so further taps during the 300 ms slide-out do not start
        // the close again.
        isBottomShow = false;
        if (rl_eject != null && rl_bottom_bg != null) {
            // The delay matches the 300 ms animation, so the container is only hidden after the
            // panel has slid away.
            rl_eject.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_eject.setVisibility(View.GONE);
                }
            }, 300);
        }
        // Slides the panel down by bottomHeight over 300 ms; the same utility also receives the
        // background view.
        AnimationUtils.addCartDown(rl_eject_content, rl_bottom_bg, bottomHeight, 300);
    }

    /**
     * 底部弹出显示加动画
     */
    private void setRlBottomVisible() {
        isBottomShow = true;
        // The container has to be visible before the slide-up animation, otherwise the animation
        // would not be seen.
        if (rl_eject != null)
            rl_eject.setVisibility(View.VISIBLE);
        // The mirror of setRlBottomGone: it slides up by the same bottomHeight over the same 300
        // ms.
        AnimationUtils.addCartUp(rl_eject_content, rl_bottom_bg, bottomHeight, 300);
    }

    @Override
    public void onItemClickContent(int goods_status_id, String reason_name) {
        // The first parameter is the id of the chosen entry. In goods-state mode it is a
        // goods-state id; in reason mode it is a reason id.
        if (selectType == 0) {//选择货物状态
            this.goods_status_id = goods_status_id;
            // Clearing the reason before setRefundReason makes the label fall back to the
            // placeholder, because the reason list has just changed.
            reason_id = 0;
            setRefundReason();
            if (goods_status_id == 0) {
                et_input_money.setText(record_refund_price);
                et_input_money.setFocusable(false);
                et_input_money.setClickable(false);
            } else {
                et_input_money.setFocusable(true);
                et_input_money.setClickable(true);
                et_input_money.setFocusableInTouchMode(true);
            }
        } else {//选择退款原因

            // In reason mode the chosen id becomes the refund reason, and the goods state is left
            // untouched.
            this.reason_id = goods_status_id;
        }
        // Writes the chosen entry's name into whichever row opened the panel, replacing any label
        // setRefundReason set.
        if (selectType == 0) {
            tv_goods_status.setText(reason_name);
        } else {
            tv_refund_reason.setText(reason_name);
        }
        if (isBottomShow)
            setRlBottomGone();
    }

    /***点击添加图片***/
    @Override
    public void onClickAddPic() {
        // The dialog field is passed in and reassigned, so the helper can reuse one dialog across
        // taps.
        mDialog = AlertDialogUtil.showPicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {//弹窗打开
                InputManagerUtil.collapseSoftInputMethod(mContext, rv_apply_refund);
            }

            @Override
            public void onClickPhoto() {//拍照
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, getUniqueFile());
            }

            @Override
            public void onClickGallery() {//从相册中来
                // Passes the limit of 3 and the current count, so the picker can limit how many
                // more pictures are chosen.
                PicUtil.openPhotoAlbumShopAddPic((Activity) mContext, SHOP_MAX_PIC_NUM, publishImageCount, REQUEST_CODE_GALLERY);

            }

            @Override
            public void onDismiss() {//弹窗关闭

            }
        });
    }

    /***点击图片***/
    @Override
    public void onClickPic(int position) {
        Intent intent = new Intent(this, ActivitySgqShowIM.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("imageUrl", realPublishImgList);
        intent.putStringArrayListExtra("thumbImageUrl", publishImgList);
        intent.putExtra("isCanEdit", true);
        ActivityHandover.startActivityForResult(this, intent, REQUEST_CODE_SGQ_IMAGE_IM);
    }

    /*** 点击删除图片 ***/
    @Override
    public void onDeletePic(int position) {
        // The same position is removed from both lists. This works because they stay parallel,
        // with the placeholder only at the end of publishImgList.
        if (publishImgList != null && publishImgList.size() > 0 && publishImgList.size() > position) {
            publishImgList.remove(position);
            realPublishImgList.remove(position);
            adapterRefresh();
        }
    }

    /**
     * 刷新数据
     */
    private void adapterRefresh() {
        // "ADD_PIC" is a placeholder that the adapter shows as the add button. It is always kept
        // as the last item while at most SHOP_MAX_PIC_NUM pictures are in the list, and
        // publishImageCount counts only the real pictures. With two pictures the list is [a, b,
        // ADD_PIC] and the count is 2. With three it is [a, b, c, ADD_PIC]; the adapter shows
        // only the first three entries, so the add button is then hidden.
        if (publishImgList != null && publishImgList.size() <= SHOP_MAX_PIC_NUM) {
            if (publishImgList.size() == 0) {
                publishImageCount = 0;
                publishImgList.add("ADD_PIC");
            } else {
                if (!("ADD_PIC".equals(publishImgList.get(publishImgList.size() - 1)))) {
                    publishImageCount = publishImgList.size();
                    publishImgList.add("ADD_PIC");
                } else {
                    publishImageCount = publishImgList.size() - 1;
                }
            }
        }
        resetGridHeight();
        adapterShopAddPic.notifyDataSetChanged();
    }

    /**
     * 设置九宫格高度
     */
    private void resetGridHeight() {
        int gridHeight;
        // One grid row is a third of the screen width minus 60dp. For example, 1080 pixels at
        // density 3 gives (1080 - 180) / 3 = 300 pixels.
        gridHeight = (DeviceUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 60.0F)) / 3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_apply_refund.getLayoutParams();
        // The height is set directly on the existing layout params object; no new params are
        // assigned.
        layoutParams.height = gridHeight;
    }

    //图片操作
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    protected File file;
    private String tempFileName = "tempFile";
    private ArrayList<String> returnImagePathes = new ArrayList<>();
    private ArrayList<String> publishImgList = new ArrayList<>();
    private ArrayList<String> realPublishImgList = new ArrayList<>();
    private boolean isCircleSeller = false;
    final int REQUEST_CODE_GET_SELLER = 2018;
    private final int REQUEST_CODE_SGQ_CATE = 2000;
    private final int REQUEST_CODE_SGQ_IMAGE_IM = 2001;
    /**
     * Limit of 3 pictures, shared by the picture adapter, the gallery picker and adapterRefresh.
     */
    private static final int SHOP_MAX_PIC_NUM = 3;

    /**
     * 从摄像机返回图像文件需要一个唯一文件名
     */
    private File getUniqueFile() {
        // A millisecond timestamp gives each capture its own file name. The file is kept in the
        // field so onActivityResult can find it when the camera returns.
        tempFileName = "sgk_shop_" + System.currentTimeMillis();
        file = new File(StorageUtils.getIndividualCacheDirectory(mContext, "circle"), tempFileName);
        return file;
    }

    /**
     * 判断从跳转的页面返回时是否存在intent
     */
    private boolean checkDataNull(Intent data) {
        // Returns true for any result intent. On null it shows a toast and returns false, so
        // callers simply skip the result.
        if (data != null) {
            return true;
        } else {
            ToastUtil.show(mContext, R.string.course_make_onactivityresult_null);
            return false;
        }
    }

    /**
     * 返回数据后处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // Request codes 102 and 101 relaunch the camera or the gallery when they come back
            // with OK.
            if (102 == requestCode) {
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_CODE_CAMERA, getUniqueFile());
            } else if (101 == requestCode) {
                PicUtil.openPhotoAlbum((Activity) mContext, publishImageCount, REQUEST_CODE_GALLERY);
            } else if (REQUEST_CODE_GALLERY == requestCode) {
                //相册选择数据
                if (checkDataNull(data)) {
                    // Each picked item adds its thumbnail to returnImagePathes and its full path
                    // to realPublishImgList, so both lists grow in step.
                    ArrayList<PhotoItem> imagePathes = (ArrayList<PhotoItem>) data.getSerializableExtra("coursemake_imagePathes");
                    returnImagePathes.clear();
                    if (imagePathes != null) {
                        for (PhotoItem photoItem : imagePathes) {
                            returnImagePathes.add(photoItem.getThumbPath());//缩略图
                            realPublishImgList.add(photoItem.getPath());//原图
                        }
                    }
                    // An empty or missing selection shows an error toast and leaves both lists
                    // unchanged.
                    if (returnImagePathes != null && returnImagePathes.size() != 0) {
                        if (publishImgList != null) {
                            for (int j = 0; j < returnImagePathes.size(); j++) {
                                // Each thumbnail is inserted just before the trailing ADD_PIC
                                // placeholder, or appended if no placeholder is present. This
                                // keeps the placeholder last.
                                if (publishImgList.size() > 0 && ("ADD_PIC".equals(publishImgList.get(publishImgList.size() - 1)))) {
                                    publishImgList.add(publishImgList.size() - 1, returnImagePathes.get(j));
                                } else {
                                    publishImgList.add(returnImagePathes.get(j));
                                }
                            }
                            adapterRefresh();
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                }
            } else if (REQUEST_CODE_CAMERA == requestCode) {

                // A missing file, for example when nothing was saved to the path given to the
                // camera, shows the same error toast as an empty gallery result.
                if (this.file != null && this.file.exists()) {
                    returnImagePathes.clear();
                    returnImagePathes.add(this.file.getAbsolutePath());
                    if (returnImagePathes != null && returnImagePathes.size() != 0) {
                        if (publishImgList != null && realPublishImgList != null) {
                            for (int j = 0; j < returnImagePathes.size(); j++) {
                                // Inserts before the last entry, which adapterRefresh keeps as the
                                // ADD_PIC placeholder while the list holds at most three pictures.
                                publishImgList.add(publishImgList.size() - 1, returnImagePathes.get(j));
                                // realPublishImgList has no placeholder, so the photo is appended
                                // at its end, matching the position it gets in publishImgList.
                                realPublishImgList.add(returnImagePathes.get(j));
                            }
                            adapterRefresh();
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.sgk_coursemake_getpic_error);
                }

            } else if (REQUEST_CODE_SGQ_CATE == requestCode) {
                //圈子的分类选择
                HashMap<String, String> mCates = (HashMap<String, String>) data.getExtras().getSerializable("select_cates");
                // cate_id gets the map's keys and cate_name gets its values joined by "、", both in
                // the map's iteration order. For example {"3":"A","5":"B"} can give ["3","5"] and
                // "A、B".
                if (mCates != null && mCates.size() > 0) {
                    int s = mCates.size();
                    cate_id = new String[s];
                    // Keys are copied through an array so cate_id can be filled by index.
                    Object[] keys = mCates.keySet().toArray();
                    for (int i = 0; i < s; i++) {
                        cate_id[i] = (String) keys[i];
                    }
                    // The name is reset first, so the joined string holds only the latest
                    // selection.
                    cate_name = "";
                    for (Map.Entry<String, String> entry : mCates.entrySet()) {
                        String item = entry.getValue();
                        if (!TextUtils.isEmpty(cate_name)) {
                            item = "、" + item;
                        }
                        cate_name += item;
                    }
                }
            } else if (REQUEST_CODE_SGQ_IMAGE_IM == requestCode) {
                //圈子图片展示返回
                ArrayList<String> ImageThumbUrl = data.getStringArrayListExtra("imageUrl");
                ArrayList<String> ImageUrl = data.getStringArrayListExtra("thumbImageUrl");
                // The viewer returns its lists under the same keys onClickPic sent: "imageUrl"
                // carries the originals, "thumbImageUrl" the display list with its placeholder.
                if (ImageThumbUrl != null) {
                    realPublishImgList.clear();
                    realPublishImgList.addAll(ImageThumbUrl);
                }
                // The grid is refreshed only when the display list comes back. adapterRefresh then
                // re-counts the pictures and keeps the placeholder last.
                if (ImageUrl != null) {
                    publishImgList.clear();
                    publishImgList.addAll(ImageUrl);
                    adapterRefresh();
                }
            } else if (REQUEST_CODE_GET_SELLER == requestCode) {
                // Any OK result for this code sets the flag; no data from the intent is read.
                isCircleSeller = true;
            }
        }
        // Runs for every result, including canceled ones, after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-entry guard for afterTextChanged. clear and append below change the Editable and call the
     * watcher again, and the false flag makes those nested calls skip.
     */
    private boolean flag = true;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable et) {
        if (!StringUtil.isEmpty(max_refund_price)) {
            // Parsed on every edit, so a maximum that arrives later is still picked up.
            totalAmount = new BigDecimal(Float.parseFloat(max_refund_price));
        }
        // An empty field is left alone, so the user can delete everything before typing a new
        // amount.
        if (!TextUtils.isEmpty(et.toString()) && flag) {
            String repStr = et.toString();
            int cursorStartLen = repStr.indexOf(".");
            BigDecimal perPrice;
            try {
                // Text ending in a dot, such as "12.", is left as typed so the user can go on
                // entering decimals.
                if (cursorStartLen == et.length() - 1) {
                    return;
                }
                perPrice = new BigDecimal(et.toString());

            } catch (Exception e) {
                return;
            }
            if (totalAmount != null) {//判断不能超过API返回总的退款最大金额
                // Over the maximum, the text is replaced with the maximum string. For example,
                // "60" against "50.00" becomes "50.00".
                if (perPrice.compareTo(totalAmount) == 1) {// >
                    repStr = max_refund_price;
                }
            }
            // The flag is cleared before rewriting the text, because clear and append call this
            // watcher again.
            flag = false;
            et.clear();
            // cursorStartLen is -1 when there is no dot, so whole numbers are never cut.
            if (cursorStartLen > 0) {
                // Keeps at most two decimals. In "12.345" the dot is at index 2 and 6 - 2 - 1 = 3
                // is more than 2, so substring(0, 5) gives "12.34".
                if (repStr.length() - cursorStartLen - 1 > 2) {
                    repStr = repStr.substring(0, cursorStartLen + 3);
                }
            }
            // Appending to the cleared Editable leaves the cursor at the end of the rewritten
            // amount.
            et.append(repStr);
            flag = true;
        }
    }

    @Override
    protected int getActivityLayout() {
        // Layout that holds every view looked up in onInitView.
        return R.layout.activity_apply_refund;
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

}

/*
 * Shows the detail of one part-time order and lets the user act on it. onInitData reads order_sn
 * from the intent extras and attaches a PartTimeOrderDetailPresenter, and every onResume asks that
 * presenter for the order. The reply comes back through getPartTimeOrderDetai, which stores
 * order_status and btn_status, switches page sections on or off and fills the fields. Those two
 * stored codes then decide what the single action button tv_status does in onClick(View). The
 * activity is also its own CancelTaskListener and DialogListener, so the cancel-task dialog's
 * choice returns through onClick(int), which opens the refund request screen with product values
 * cached during binding.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.SPUtil;
import cn.zenneno.load.systemutils.StatusBarUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderDetailBean;
import com.selbemex.crafter.sgk_shop.interfaces.CancelTaskListener;
import com.selbemex.crafter.sgk_shop.interfaces.DialogListener;
import com.selbemex.crafter.sgk_shop.presenter.parttime.PartTimeOrderDetailPresenter;
import com.selbemex.crafter.sgk_shop.utils.DialogUtils;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.sgk_shop.view.parttime.PartTimeOrderDetailView;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.Utils;

public class PartTimeOrderDetailActivity extends BaseActivity implements PartTimeOrderDetailView, CancelTaskListener, DialogListener {
    private TextView tv_type;
    private TextView tv_hint;
    private TextView tv_bg;
    private TextView tv_title;
    private TextView tv_thing;
    private TextView tv_price;
    private TextView tv_actual_price;
    private TextView tv_quantity;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_material_costs;
    private TextView tv_actually_paid;
    private TextView tv_estimated_payback;
    private TextView tv_freight_subsidy;
    private TextView tv_settlement_arrival;
    private TextView tv_order_number;
    private TextView tv_creation_time;
    private TextView tv_pay_time;
    private TextView tv_status;
    private TextView tv_status_copy;
    private TextView txt_right_text;//合作须知
    /**
     * These two labels are only relabelled by refundStaus, which swaps them to the paid and refund
     * amount texts.
     */
    private TextView tv_cost_two, tv_cost_three;
    private ImageView img_img, iv_bg_back, iv_back;
    private FrameLayout fm_time;
    private RelativeLayout rl_title;
    //待发货，待结算单独列出
    private RelativeLayout rl_settlement_amount, rl_send_out, rel_modify, rl_settle, rl_send_in, rl_status;
    private RelativeLayout rl_cost_one, rl_address, rl_time;
    private TextView tv_copy_order_number, tv_copy_express_delivery_number, tv_copy_send_back_tracking_number;//复制快递单号
    private TextView tv_phone, tv_address_info;//地址
    private TextView tv_consignee;//收货人
    private TextView tv_order_name;//商品名称
    private TextView tv_express_delivery_number;//物流单号
    private TextView tv_send_back_tracking_number;//物流单号
    private TextView tv_ali_account, tv_settlement_desc;//结算信息
    private TextView tv_recycle_logistics_company, tv_express_company;//回收物流公司
    /**
     * order_sn comes from the launching intent and is passed to every screen opened from here. The
     * other strings are cached from the last response so onClick(int) can forward them. price and
     * quantity hold the already prefixed "￥" and "x" forms.
     */
    private String order_sn,img,title,thing,price,quantity,actually_paid;
    /**
     * Scratch bundle that every navigation path overwrites with a fresh Bundle before use, so it
     * never carries extras from one screen to the next.
     */
    private Bundle bundle;
    private PartTimeOrderDetailPresenter partTimeOrderDetailPresenter;
    private boolean isRequestRefund;
    /**
     * Status code from the last response. It handles 1 to 6 in binding, and 1 to 5 also pick the
     * tv_status action. Before the first response it is 0, so tapping tv_status matches no branch
     * and does nothing.
     */
    private int order_status;
    /**
     * Secondary button code from the last response. The values acted on are 1, 2 and 3 under order
     * status 1, 5 and 6 under status 3, and 6 under status 5.
     */
    private int btn_status;
    /**
     * Last response received. rel_modify reads the recycle logistics and settlement fields from it
     * when tapped.
     */
    private ManualorderOrderDetailBean manualorderOrderDetailBean;

    /**
     * Both listeners are set to this activity in onInitView and handed to the dialog helpers,
     * whose callbacks land in onClick(int) and onSure.
     */
    private CancelTaskListener cancelTaskListener;
    private DialogListener dialogListener;

    /**
     * BaseActivity inflates this layout, and every findViewById in onInitView expects ids from it.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_parttimeorderdetail;
    }

    /**
     * Binds every view and registers this activity as the click listener for the copy buttons,
     * both status buttons and rel_modify. txt_right_text and iv_back get their listeners later, in
     * onSetListener. The notice link is forced visible here because the shared title bar layout
     * may hide it.
     */
    @Override
    protected void onInitView() {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_bg = (TextView) findViewById(R.id.tv_bg);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_thing = (TextView) findViewById(R.id.tv_thing);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_actual_price = (TextView) findViewById(R.id.tv_actual_price);
        tv_quantity = (TextView) findViewById(R.id.tv_quantity);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_material_costs = (TextView) findViewById(R.id.tv_material_costs);
        tv_estimated_payback = (TextView) findViewById(R.id.tv_estimated_payback);
        tv_actually_paid = (TextView) findViewById(R.id.tv_actually_paid);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_creation_time = (TextView) findViewById(R.id.tv_creation_time);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        tv_copy_order_number = (TextView) findViewById(R.id.tv_copy_order_number);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_status_copy = (TextView) findViewById(R.id.tv_status_copy);
        tv_cost_two = (TextView) findViewById(R.id.tv_cost_two);
        tv_cost_three = (TextView) findViewById(R.id.tv_cost_three);
        tv_copy_express_delivery_number = (TextView) findViewById(R.id.tv_copy_express_delivery_number);
        tv_express_delivery_number = (TextView) findViewById(R.id.tv_express_delivery_number);
        tv_ali_account = (TextView) findViewById(R.id.tv_ali_account);
        tv_send_back_tracking_number = (TextView) findViewById(R.id.tv_send_back_tracking_number);
        tv_copy_send_back_tracking_number = (TextView) findViewById(R.id.tv_copy_send_back_tracking_number);
        tv_settlement_desc = (TextView) findViewById(R.id.tv_settlement_desc);
        tv_express_company = (TextView)findViewById(R.id.tv_express_company);
        tv_recycle_logistics_company = (TextView)findViewById(R.id.tv_recycle_logistics_company);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address_info = (TextView) findViewById(R.id.tv_address_info);
        tv_consignee = (TextView) findViewById(R.id.tv_consignee);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        rl_settlement_amount = (RelativeLayout) findViewById(R.id.rl_settlement_amount);
        rl_send_out = (RelativeLayout) findViewById(R.id.rl_send_out);
        rl_settle = (RelativeLayout) findViewById(R.id.rl_settle);
        rl_send_in = (RelativeLayout) findViewById(R.id.rl_send_in);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_cost_one = (RelativeLayout) findViewById(R.id.rl_cost_one);
        rl_status = (RelativeLayout) findViewById(R.id.rl_status);
        img_img = (ImageView) findViewById(R.id.img_img);
        fm_time = (FrameLayout) findViewById(R.id.fm_time);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        txt_right_text = (TextView) findViewById(R.id.txt_right_text);
        txt_right_text.setVisibility(View.VISIBLE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg_back = (ImageView) findViewById(R.id.iv_bg_back);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_freight_subsidy = (TextView)findViewById(R.id.tv_freight_subsidy);//运费补贴
        tv_settlement_arrival = (TextView)findViewById(R.id.tv_settlement_arrival);//结算到账
        rel_modify = (RelativeLayout) findViewById(R.id.rel_modify);


        // All these clicks go to onClick(View), which dispatches on the view id.
        tv_copy_order_number.setOnClickListener(this);

        tv_copy_express_delivery_number.setOnClickListener(this);
        tv_copy_send_back_tracking_number.setOnClickListener(this);
        tv_status.setOnClickListener(this);
        tv_status_copy.setOnClickListener(this);
        rel_modify.setOnClickListener(this);

        // Storing this under the interface types lets DialogUtils call back into onClick(int) and
        // onSure without knowing the activity class.
        cancelTaskListener = this;
        dialogListener = this;
    }

    @Override
    protected void onInitData() {
        // Tints the status bar and title bar with the same colorEE and switches the back arrow,
        // title and notice text to white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorEE), 0);
        rl_title.setBackgroundColor(getResources().getColor(R.color.colorEE));
        iv_back.setBackgroundResource(R.drawable.sgk_back_arrow_white);
        // The arrow's layout params are changed in place. LayoutParams sizes are raw pixels, so
        // the arrow is 50 by 50 px at any screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        layoutParams.width=50;
        layoutParams.height=50;
        tv_title.setText(getString(R.string.part_time_order_detail));
        txt_right_text.setText(getString(R.string.part_time_cooperation_notice));
        tv_title.setTextColor(Color.WHITE);
        txt_right_text.setTextColor(Color.WHITE);
        iv_bg_back.setVisibility(View.GONE);


        // Without extras order_sn stays null and the presenter is asked for a null order.
        // getBoolean returns false when the key is missing.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            order_sn = bundle.getString("order_sn");
            //如果无值默认为false
            isRequestRefund = bundle.getBoolean("isRequestRefund");
            // In refund mode the refund status screen opens at once with a new bundle that holds
            // only order_sn. This activity is not finished, so going back returns to the detail.
            if (isRequestRefund){
                bundle=new Bundle();
                bundle.putString("order_sn",order_sn);
                GoToOtherActivity.goToParttimeRefunStausActivity(mContext, bundle);
            }
        }
        // The presenter must exist before onResume, which calls it, so it is created here during
        // initialisation.
        partTimeOrderDetailPresenter = new PartTimeOrderDetailPresenter();
        partTimeOrderDetailPresenter.attachView(this);
    }


    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        txt_right_text.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Fetching on every resume refreshes the page after returning from the refund, recycling,
     * send-back or modify screens, which can all change the order's status.
     */
    @Override
    protected void onResume() {
        super.onResume();
        partTimeOrderDetailPresenter.getPartTimeOrderDetail(mContext, order_sn);

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Handles taps from the views registered in onInitView and onSetListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //合作须知
            case R.id.txt_right_text:
                // The cooperation agreement name is read from shared preferences. The dialog opens
                // only when it is non-empty, so a missing value makes the link do nothing.
                String HTML_NAME_SECOND_MILE = SPUtil.getCooperationAgreement(mContext);
                if (!TextUtils.isEmpty(HTML_NAME_SECOND_MILE))
                    DialogUtils.initCooperationAgreementDialog(this, HTML_NAME_SECOND_MILE, R.layout.dialog_cooperation_agreement);
                break;
            case R.id.iv_back:
                finish();
                break;
            // The copy buttons copy whatever text the last binding wrote into the matching
            // TextView, and copy an empty string before the first response arrives.
            case R.id.tv_copy_order_number:
                Utils.copy(tv_order_number.getText().toString(),mContext);
                break;

            case R.id.tv_copy_express_delivery_number:
                Utils.copy(tv_express_delivery_number.getText().toString(),mContext);

                break;
            case R.id.tv_copy_send_back_tracking_number:
                Utils.copy(tv_send_back_tracking_number.getText().toString(),mContext);
                break;
            //申请退款/寄回成品/查看回收记录
            case R.id.tv_status:
                // btn_status 1 asks for confirmation through the cancel-task dialog, which answers
                // in onClick(int). Codes 2 and 3 both open the refund status screen, and any other
                // code does nothing.
                if (order_status == 1) {
                    if (btn_status == 1) {
                        DialogUtils.initCancelTask(this, cancelTaskListener, R.layout.dialog_canceltask);
                    } else if (btn_status == 2) {
                        bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToParttimeRefunStausActivity(mContext, bundle);

                    } else if (btn_status == 3) {
                        bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToParttimeRefunStausActivity(mContext, bundle);
                    }
                } else if (order_status == 2) {
                    // The popup is tagged "sure_receive_good". The presenter's confirm-receipt
                    // reply arrives in getManualorderConfirmReceipt, which reloads the order.
                    AlertPopupWindowUtil.showAlertWindow(this, "", "是否确认收货？", "sure_receive_good", new OnDialogClickListener() {
                        @Override
                        public void onClickOk() {

                        }

                        @Override
                        public void onClickCancel() {
                            partTimeOrderDetailPresenter.getManualorderConfirmReceipt(mContext, order_sn);
                        }
                    });
                } else if (order_status == 3) {
                    if (btn_status == 5) {
                       bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToRecyclingApplicationActivity(mContext, bundle);
                    } else if (btn_status == 6) {
                        bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToRecyclingRecordsActivity(mContext, bundle);
                    }
                } else if (order_status == 4) {
                    // Status 4 chooses by the button's current text instead of btn_status. Binding
                    // writes the send-back label only when the settlement account is empty, and
                    // any other text, such as the recycling records label, falls through to the
                    // records screen.
                    if (tv_status.getText().toString().equals("寄回成品")) {
                        bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToSendBackProductActivity(mContext, bundle);


                    } else {
                        bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToRecyclingRecordsActivity(mContext, bundle);
                    }
                } else if (order_status == 5) {
                    // Only btn_status 6 acts for a finished order. Status 6 has no branch because
                    // binding hides the button row for closed orders.
                    if (btn_status == 6) {
                        bundle = new Bundle();
                        bundle.putString("order_sn", order_sn);
                        GoToOtherActivity.goToRecyclingRecordsActivity(mContext, bundle);
                    }
                }
                break;

            // This second button is made visible only for status 4 without a settlement account,
            // where tv_status already holds the send-back action.
            case R.id.tv_status_copy:
                bundle = new Bundle();
                bundle.putString("order_sn", order_sn);
                GoToOtherActivity.goToRecyclingRecordsActivity(mContext, bundle);
                break;
            case R.id.rel_modify:
                // type 1 plus the current recycle company, tracking number and settlement name and
                // account open the send-back screen pre-filled for editing. The button is shown
                // only for status 4 with a settlement account.
                bundle=new Bundle();
                bundle.putString("order_sn",order_sn);
                bundle.putInt("type",1);
                bundle.putString("company",manualorderOrderDetailBean.getRecycle_logistics_company());
                bundle.putString("order",manualorderOrderDetailBean.getRecycle_logistics_number());
                bundle.putString("alipyName",manualorderOrderDetailBean.getSettle_name());
                bundle.putString("settle_accounts",manualorderOrderDetailBean.getSettle_accounts());
                GoToOtherActivity.goToSendBackProductActivity(mContext, bundle);
                break;
        }
    }

    /**
     * Presenter callback with the order detail. It stores the status codes before anything else so
     * that onClick(View) acts on this response. Then exactly one branch per order_status sets the
     * header texts, section visibility and button label, and the shared fields are filled for
     * every status. Only the status 4 branches set any view to VISIBLE, so a section hidden by an
     * earlier response stays hidden on later reloads unless status 4 shows it again.
     */
    @Override
    public void getPartTimeOrderDetai(ManualorderOrderDetailBean manualorderOrderDetailBean) {
        this.manualorderOrderDetailBean = manualorderOrderDetailBean;

        order_status = manualorderOrderDetailBean.getOrder_status();
        btn_status = manualorderOrderDetailBean.getBtn_status();


        //待支付  关闭任务  开始任务 任务支付（还未支付或已退款，哪个都不是）
        if (manualorderOrderDetailBean.getOrder_status() == 1) {
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
            rl_settlement_amount.setVisibility(View.GONE);
            rl_send_out.setVisibility(View.GONE);
            rl_settle.setVisibility(View.GONE);
            rel_modify.setVisibility(View.GONE);
            tv_bg.setVisibility(View.GONE);
            rl_send_in.setVisibility(View.GONE);
            if (manualorderOrderDetailBean.getBtn_status() == 1) {
                tv_status.setText(manualorderOrderDetailBean.getBtn_status_text());
            } else if (manualorderOrderDetailBean.getBtn_status() == 2) {
                tv_status.setText(manualorderOrderDetailBean.getBtn_status_text());

            } else if (manualorderOrderDetailBean.getBtn_status() == 3) {
                tv_status.setText(manualorderOrderDetailBean.getBtn_status_text());

            }

            //待发货
        } else if (manualorderOrderDetailBean.getOrder_status() == 2) {
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
            rl_settlement_amount.setVisibility(View.GONE);
            rl_send_out.setVisibility(View.GONE);
            rl_settle.setVisibility(View.GONE);
            rel_modify.setVisibility(View.GONE);
            tv_bg.setVisibility(View.GONE);
            tv_status.setBackgroundResource(R.drawable.tvbg_radius14dp_strokeee);
            tv_status.setTextColor(getResources().getColor(R.color.colorEE));
            tv_status.setText(getString(R.string.part_time_confirm_goods));

            //进行中
        } else if (manualorderOrderDetailBean.getOrder_status() == 3) {
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            // The remaining day count is appended after the server's hint. For example, a detail
            // text followed by diff_day 5 shows that text with "5天" at the end.
            tv_hint.setText(manualorderOrderDetailBean.getDetail_text() + manualorderOrderDetailBean.getDiff_day() + "天");
            rl_settlement_amount.setVisibility(View.GONE);
            rl_send_out.setVisibility(View.GONE);
            rl_settle.setVisibility(View.GONE);
            rel_modify.setVisibility(View.GONE);
            tv_bg.setVisibility(View.GONE);
            tv_status.setBackgroundResource(R.drawable.tvbg_radius14dp_strokeee);
            tv_status.setTextColor(getResources().getColor(R.color.colorEE));
            if (manualorderOrderDetailBean.getBtn_status() == 5) {
                tv_status.setText(getString(R.string.part_time_want_recycling));

            } else if (manualorderOrderDetailBean.getBtn_status() == 6) {
                tv_status.setText(getString(R.string.part_time_recycling_records));
            }
            //待寄回成品
        } else if (manualorderOrderDetailBean.getOrder_status() == 4) {
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            rl_settlement_amount.setVisibility(View.GONE);
            // An empty settlement account means the finished product has not been sent back yet.
            // In that case both buttons are shown, the main one sending the product back and the
            // copy opening the recycling records. Otherwise the send-out, settlement and modify
            // sections appear with the account and the fixed hint13 text.
            if (TextUtil.isEmpty(manualorderOrderDetailBean.getSettlement_account())) {
                tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
                rl_send_out.setVisibility(View.GONE);
                rl_settle.setVisibility(View.GONE);
                rel_modify.setVisibility(View.GONE);
                tv_bg.setVisibility(View.GONE);
                tv_status_copy.setVisibility(View.VISIBLE);
                tv_status_copy.setBackgroundResource(R.drawable.tvbg_radius14dp_strokeee);
                tv_status_copy.setTextColor(getResources().getColor(R.color.colorEE));
                tv_status_copy.setText(getString(R.string.part_time_recycling_records));
                tv_status.setBackgroundResource(R.drawable.tvbg_radius14dp_strokeee);
                tv_status.setTextColor(getResources().getColor(R.color.colorEE));
                tv_status.setText(getString(R.string.part_time_send_back_product));
            } else {
                tv_status_copy.setVisibility(View.GONE);
                tv_hint.setText(getString(R.string.hint13));
                rl_send_out.setVisibility(View.VISIBLE);
                rl_settle.setVisibility(View.VISIBLE);
                rel_modify.setVisibility(View.VISIBLE);
                tv_bg.setVisibility(View.VISIBLE);
                tv_status.setBackgroundResource(R.drawable.tvbg_radius14dp_strokeee);
                tv_status.setTextColor(getResources().getColor(R.color.colorEE));
                tv_status.setText(getString(R.string.part_time_recycling_records));
                tv_ali_account.setText(manualorderOrderDetailBean.getSettlement_account());
            }
            //已完成
        } else if (manualorderOrderDetailBean.getOrder_status() == 5) {
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            tv_status.setBackgroundResource(R.drawable.tvbg_radius14dp_strokeee);
            tv_status.setTextColor(getResources().getColor(R.color.colorEE));
            tv_status.setText(getString(R.string.part_time_recycling_records));

            // settle_status 2 leaves the settlement sections as they are and shows the account.
            // Status 1 hides them, and status 0 also hides the button row. Other values change
            // only the header and button label.
            if (manualorderOrderDetailBean.getSettle_status() == 2) {
                tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
                tv_ali_account.setText(manualorderOrderDetailBean.getSettlement_account());
            } else if (manualorderOrderDetailBean.getSettle_status() == 1) {
                tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
                rl_settlement_amount.setVisibility(View.GONE);
                rl_send_out.setVisibility(View.GONE);
                rl_settle.setVisibility(View.GONE);
                rel_modify.setVisibility(View.GONE);
                tv_bg.setVisibility(View.GONE);
            } else if (manualorderOrderDetailBean.getSettle_status() == 0) {
                tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
                rl_settlement_amount.setVisibility(View.GONE);
                rl_send_out.setVisibility(View.GONE);
                rl_settle.setVisibility(View.GONE);
                rel_modify.setVisibility(View.GONE);
                tv_bg.setVisibility(View.GONE);
                rl_status.setVisibility(View.GONE);
            }
            //订单关闭
        } else if (manualorderOrderDetailBean.getOrder_status() == 6) {
            // A closed order hides every optional section and the button row, so tv_status cannot
            // be tapped.
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
            rl_settlement_amount.setVisibility(View.GONE);
            rl_send_out.setVisibility(View.GONE);
            rl_settle.setVisibility(View.GONE);
            rel_modify.setVisibility(View.GONE);
            tv_bg.setVisibility(View.GONE);
            rl_send_in.setVisibility(View.GONE);
            rl_status.setVisibility(View.GONE);

        }

        // These cached values feed the refund request bundle built in onClick(int).
        title = manualorderOrderDetailBean.getProduct_title();
        thing = manualorderOrderDetailBean.getSku_name();
        actually_paid = manualorderOrderDetailBean.getActual_price();

        tv_order_name.setText(manualorderOrderDetailBean.getProduct_title());
        img = manualorderOrderDetailBean.getPic();
        // The size change runs from index 1 to the string's length, so the leading currency sign
        // is left out. For example, price 12.5 becomes "￥12.5" and the range covers "12.5". The
        // quantity works the same way with its "x".
        price = "￥" + manualorderOrderDetailBean.getPrice();
        tv_price.setText(Utils.changTvSize(price, 1, price.length(), 14));
        quantity = "x" + manualorderOrderDetailBean.getQuantity();
        tv_quantity.setText(Utils.changTvSize(quantity, 1, quantity.length(), 14));
        tv_thing.setText(manualorderOrderDetailBean.getSku_name());
        tv_start_time.setText(manualorderOrderDetailBean.getStart_time());
        tv_end_time.setText(manualorderOrderDetailBean.getEnd_time());
        tv_material_costs.setText("￥" + manualorderOrderDetailBean.getTotal_price());
        tv_estimated_payback.setText("￥" + manualorderOrderDetailBean.getProduct_reward());
        tv_actually_paid.setText("￥" + manualorderOrderDetailBean.getActual_price());
        // is_subsidy 1 shows the subsidy amount, and any other value shows the no-subsidy text.
        if (manualorderOrderDetailBean.getIs_subsidy() == 1){
            tv_freight_subsidy.setText("￥" + manualorderOrderDetailBean.getSubsidy());
        }else {
            tv_freight_subsidy.setText("暂无补贴");
        }
        tv_settlement_arrival.setText("￥" + manualorderOrderDetailBean.getTotal_reward());
        // The order number shows the order_sn received from the intent, not a value from the
        // response.
        tv_order_number.setText(order_sn);
        tv_creation_time.setText(manualorderOrderDetailBean.getAdd_time());
        tv_pay_time.setText(manualorderOrderDetailBean.getTrade_time());

        tv_express_delivery_number.setText(manualorderOrderDetailBean.getExpress_number());
        tv_send_back_tracking_number.setText(manualorderOrderDetailBean.getRecycle_logistics_number());
        tv_settlement_desc.setText(manualorderOrderDetailBean.getSettlement_desc());
        tv_recycle_logistics_company.setText(manualorderOrderDetailBean.getRecycle_logistics_company());
        tv_express_company.setText(manualorderOrderDetailBean.getExpress_company());
        tv_actual_price.setText("￥" + manualorderOrderDetailBean.getActual_price());
        tv_phone.setText(manualorderOrderDetailBean.getPhone());
        tv_address_info.setText(manualorderOrderDetailBean.getAddress_info());
        tv_consignee.setText(manualorderOrderDetailBean.getConsignee());
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, manualorderOrderDetailBean.getPic(),
                0, true, false, 2, img_img);


    }

    /**
     * The message is ignored. Reloading the detail moves the page out of the status 2 layout once
     * the server has recorded the receipt.
     */
    @Override
    public void getManualorderConfirmReceipt(String messafe) {
        partTimeOrderDetailPresenter.getPartTimeOrderDetail(mContext, order_sn);
    }

    private void refundStaus(String txpe, String hint) {
        tv_type.setText(txpe);
        tv_hint.setText(hint);
        tv_cost_two.setText(getString(R.string.part_time_actually_paid_money));
        tv_cost_three.setText(getString(R.string.part_time_refund_amount));
        rl_address.setVisibility(View.GONE);
        rl_time.setVisibility(View.GONE);
        fm_time.setVisibility(View.GONE);
        rl_cost_one.setVisibility(View.GONE);
        tv_status.setText(getString(R.string.part_time_connect_customer_service));
    }

    /**
     * Callback from the cancel-task dialog. Only count 1 opens the refund request, passing the
     * product fields cached by the last binding. Other counts do nothing.
     */
    @Override
    public void onClick(int count) {
        if (count == 1) {
            bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("thing", thing);
            bundle.putString("price", price);
            bundle.putString("quantity", quantity);
            bundle.putString("actually_paid", actually_paid);
            bundle.putString("img", img);
            bundle.putString("order_sn", order_sn);
            GoToOtherActivity.goToRequestRefundActivity(mContext, bundle);
        }

    }

    /**
     * Callback from dialogs built with this listener. It copies the string the dialog passes to
     * the clipboard.
     */
    @Override
    public void onSure(String str) {
        Utils.copy(str,this);

    }
}

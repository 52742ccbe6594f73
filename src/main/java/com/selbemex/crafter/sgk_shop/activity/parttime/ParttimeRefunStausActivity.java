/*
 * Shows one part-time order's details and switches the layout to a refund view for some states.
 * onInitView binds the views, and onInitData styles the title bar, reads order_sn from the intent
 * extras and creates and attaches the presenter. onResume then asks that presenter for the
 * details, and they arrive in getPartTimeOrderDetai, which fills the screen. That callback caches
 * order_status and btn_status so onClick can decide whether the status button opens a
 * customer-service dialog, whose confirm text reaches onSure and is copied.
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

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderDetailBean;
import com.selbemex.crafter.sgk_shop.interfaces.DialogListener;
import com.selbemex.crafter.sgk_shop.presenter.parttime.PartTimeOrderDetailPresenter;
import com.selbemex.crafter.sgk_shop.utils.DialogUtils;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.sgk_shop.view.parttime.PartTimeOrderDetailView;
import com.selbemex.crafter.utils.Utils;

public class ParttimeRefunStausActivity extends BaseActivity implements PartTimeOrderDetailView, DialogListener {

    /**
     * Title-bar views; onInitData restyles them, and the back arrow and right-hand text route
     * clicks to onClick through onSetListener.
     */
    private ImageView iv_back;
    private TextView txt_right_text;
    private TextView tv_title;
    //=====订单详情======
    //订单状态
    private TextView tv_type,tv_thing,tv_price,tv_quantity,tv_material_costs,tv_estimated_payback,tv_actually_paid;
    //订单编号
    private TextView tv_order_number;
    //交易时间  支付时间
    private TextView tv_pay_time;
    /**
     * tv_status is the action button; refundStaus relabels it and onClick checks the cached
     * statuses before acting on it.
     */
    private TextView tv_status,tv_hint,tv_bg;
    //费用
    private TextView tv_cost_two,tv_cost_three;
    //订单名称
    private TextView tv_order_name;
    private Bundle bundle;
    private String order_sn;
    /**
     * Row containers whose visibility getPartTimeOrderDetai and refundStaus change; once hidden,
     * nothing in this class shows them again.
     */
    private RelativeLayout rl_settlement_amount,rl_send_out,rl_settle,rl_send_in,rl_address,rl_time,rl_cost_one,rl_title;
    private FrameLayout fm_time;
   //联系方式 和地址
    private TextView tv_address_info,tv_consignee,tv_phone;
    //图标
    private ImageView img_img,iv_bg_back;
    private PartTimeOrderDetailPresenter partTimeOrderDetailPresenter;
    private String price,quantity;
    private DialogListener dialogListener;
    /**
     * Copied from the latest detail response; both are 0 until the first response arrives, so
     * status-button taps before then do nothing.
     */
    private int order_status,btn_status;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_parttimeorderdetail;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        tv_type=findViewById(R.id.tv_type);
        tv_hint=findViewById(R.id.tv_hint);
        tv_bg=findViewById(R.id.tv_bg);
        tv_title=findViewById(R.id.tv_title);
        tv_thing=findViewById(R.id.tv_thing);
        tv_price=findViewById(R.id.tv_price);
        tv_quantity=findViewById(R.id.tv_quantity);
        tv_material_costs=findViewById(R.id.tv_material_costs);
        tv_estimated_payback=findViewById(R.id.tv_estimated_payback);
        tv_actually_paid=findViewById(R.id.tv_actually_paid);
        tv_order_number=findViewById(R.id.tv_order_number);
        tv_pay_time=findViewById(R.id.tv_pay_time);
        tv_status=findViewById(R.id.tv_status);
        tv_cost_two=findViewById(R.id.tv_cost_two);
        tv_cost_three=findViewById(R.id.tv_cost_three);
        tv_phone=findViewById(R.id.tv_phone);
        tv_address_info=findViewById(R.id.tv_address_info);
        tv_consignee=findViewById(R.id.tv_consignee);
        tv_phone=findViewById(R.id.tv_phone);
        rl_settlement_amount=findViewById(R.id.rl_settlement_amount);
        rl_send_out=findViewById(R.id.rl_send_out);
        rl_settle=findViewById(R.id.rl_settle);
        rl_send_in=findViewById(R.id.rl_send_in);
        rl_address=findViewById(R.id.rl_address);
        rl_time=findViewById(R.id.rl_time);
        rl_cost_one=findViewById(R.id.rl_cost_one);
        img_img=findViewById(R.id.img_img);
        fm_time=findViewById(R.id.fm_time);
        rl_title=findViewById(R.id.rl_title);
        txt_right_text=findViewById(R.id.txt_right_text);
        txt_right_text.setVisibility(View.VISIBLE);
        iv_back= findViewById(R.id.iv_back);
        iv_bg_back=findViewById(R.id.iv_bg_back);
        tv_order_name=findViewById(R.id.tv_order_name);
        // The activity is the click listener, so status-button taps reach the tv_status case in
        // onClick.
        tv_status.setOnClickListener(this);
        // Kept as a field so the dialogs built in onClick call back into this activity's onSure.
        dialogListener=this;
    }

    @Override
    protected void onInitData() {
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorEE),0);
        rl_title.setBackgroundColor(getResources().getColor(R.color.colorEE));
        iv_back.setBackgroundResource(R.drawable.sgk_back_arrow_white);
        // The width and height are written on the existing params object as raw pixel values, not
        // dp.
        RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) iv_back.getLayoutParams();
        lp.width=50;
        lp.height=50;
        tv_title.setText(getString(R.string.part_time_order_detail));
        txt_right_text.setText(getString(R.string.part_time_cooperation_notice));
        tv_title.setTextColor(Color.WHITE);
        txt_right_text.setTextColor(Color.WHITE);
        iv_bg_back.setVisibility(View.GONE);
        // order_sn stays null when the activity is started without extras, and that null goes to
        // the presenter and into tv_order_number.
        bundle=getIntent().getExtras();
        if (bundle!=null){
            order_sn=bundle.getString("order_sn");
        }
        // Created here because onResume uses it; onResume would throw if it ran before this
        // assignment.
        partTimeOrderDetailPresenter=new PartTimeOrderDetailPresenter();
        partTimeOrderDetailPresenter.attachView(this);
    }

    /**
     * Reloads the details on every resume, so the screen is refreshed after returning from any
     * other screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取订单详情
        partTimeOrderDetailPresenter.getPartTimeOrderDetail(mContext,order_sn);
    }

    @Override
    protected void onSetListener() {
        txt_right_text.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_right_text:
                String cooperationAgreement = SPUtil.getCooperationAgreement(mContext);
                // An empty or missing stored agreement makes the tap do nothing.
                if (!TextUtils.isEmpty(cooperationAgreement)) {
                    DialogUtils.initCooperationAgreementDialog(this, cooperationAgreement, R.layout.dialog_cooperation_agreement);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                // Acts only for order_status 1 with btn_status 2 or 3, the same states in which
                // refundStaus relabels the button; for example, order_status 1 with btn_status 4
                // is ignored.
                if (order_status == 1){
                    if (btn_status == 2){
                        // The dialog shows the stored customer-service WeChat ID; its confirm
                        // action reports back through dialogListener to onSure.
                        DialogUtils.initDialog(this, getString(R.string.part_time_add_customer),SPUtil.getCustomerServiceWechat(this),getString(R.string.part_time_copy_wx),dialogListener,R.layout.dialog);
                    }else if (btn_status == 3){
                        DialogUtils.initDialog(this, getString(R.string.part_time_add_customer),SPUtil.getCustomerServiceWechat(this),getString(R.string.part_time_copy_wx),dialogListener,R.layout.dialog);
                    }
                }
                break;


        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getPartTimeOrderDetai(ManualorderOrderDetailBean manualorderOrderDetailBean) {
        // Cached before any view work so onClick always sees the statuses from the latest
        // response.
        order_status=manualorderOrderDetailBean.getOrder_status();
        btn_status=manualorderOrderDetailBean.getBtn_status();
        // Only order_status 1 hides the settlement, send-out, settle and send-in rows; other
        // statuses keep the layout's own visibility.
        if (manualorderOrderDetailBean.getOrder_status()==1){
            tv_type.setText(manualorderOrderDetailBean.getStatus_text());
            tv_hint.setText(manualorderOrderDetailBean.getDetail_text());
            rl_settlement_amount.setVisibility(View.GONE);
            rl_send_out.setVisibility(View.GONE);
            rl_settle.setVisibility(View.GONE);
            tv_bg.setVisibility(View.GONE);
            rl_send_in.setVisibility(View.GONE);
            // Both btn_status 2 and 3 lead to the refund layout; any other btn_status keeps the
            // normal cost and address rows.
            if (manualorderOrderDetailBean.getBtn_status()==2){
                refundStaus(manualorderOrderDetailBean.getBtn_status_text(),manualorderOrderDetailBean.getDetail_text());
            }else if (manualorderOrderDetailBean.getBtn_status()==3){
                refundStaus(manualorderOrderDetailBean.getBtn_status_text(),manualorderOrderDetailBean.getDetail_text());
            }
        }
        tv_order_name.setText(manualorderOrderDetailBean.getProduct_title());
        // The range passed runs from index 1 to the end, which skips the one-character prefix; for
        // "￥12.50" it covers "12.50".
        price="￥"+manualorderOrderDetailBean.getPrice();
        tv_price.setText(Utils.changTvSize(price,1,price.length(),14));
        // Same pattern as the price: for "x3" the range 1..2 covers just "3".
        quantity="x"+manualorderOrderDetailBean.getQuantity();
        tv_quantity.setText(Utils.changTvSize(quantity,1,quantity.length(),14));
        tv_thing.setText(manualorderOrderDetailBean.getSku_name());
        tv_material_costs.setText("￥"+manualorderOrderDetailBean.getTotal_price());
        tv_estimated_payback.setText("￥"+manualorderOrderDetailBean.getTotal_reward());
        tv_actually_paid.setText("￥"+manualorderOrderDetailBean.getActual_price());
        // Shows the order number from the intent, not from the response.
        tv_order_number.setText(order_sn);
        tv_pay_time.setText(manualorderOrderDetailBean.getTrade_time());
        tv_phone.setText(manualorderOrderDetailBean.getPhone());
        tv_address_info.setText(manualorderOrderDetailBean.getAddress_info());
        tv_consignee.setText(manualorderOrderDetailBean.getConsignee());
        GlideUtil.loadImgCircularOrRoundedCorners(mContext,manualorderOrderDetailBean.getPic(),0,true,false,2,img_img);

    }

    /**
     * After receipt is confirmed, the details are fetched again so the new status is drawn by
     * getPartTimeOrderDetai.
     */
    @Override
    public void getManualorderConfirmReceipt(String s) {
        //确认收货
        partTimeOrderDetailPresenter.getPartTimeOrderDetail(mContext,order_sn);
    }

    /**
     * Relabels the second and third cost rows as amount paid and refund amount, and hides the
     * address, time and first cost rows for the refund view.
     */
    private void refundStaus(String status_text,String details_text){
        tv_type.setText(status_text);
        tv_hint.setText(details_text);
        tv_cost_two.setText(getString(R.string.part_time_actually_paid_money));
        tv_cost_three.setText(getString(R.string.part_time_refund_amount));
        rl_address.setVisibility(View.GONE);
        rl_time.setVisibility(View.GONE);
        fm_time.setVisibility(View.GONE);
        rl_cost_one.setVisibility(View.GONE);
        // This label matches the onClick branch that opens the customer-service dialog for the
        // same statuses.
        tv_status.setText(getString(R.string.part_time_connect_customer_service));
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onSure(String Text) {
        Utils.copy(Text,this);

    }
}

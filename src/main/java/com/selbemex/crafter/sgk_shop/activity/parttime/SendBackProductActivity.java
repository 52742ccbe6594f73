/*
 * Collects return-shipping details for a part-time order (courier company and tracking number) and
 * the settlement account, then submits them through the presenter. The intent extras choose the
 * mode: type 1 pre-fills the stored logistics and masked account name, and confirm then calls
 * sendBackUpdate with the account, while other types call sendBack. Each resume fetches the
 * settlement account, and a non-empty result replaces alipyName and settle_accounts and shows the
 * masked name. The courier is chosen in ActivityOrderChooseDelivery and comes back through
 * onActivityResult, and either presenter callback closes the screen.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;
import com.selbemex.crafter.sgk_shop.presenter.parttime.SendBackProductPresenter;
import com.selbemex.crafter.sgk_shop.utils.BaseToolbar;
import com.selbemex.crafter.sgk_shop.view.parttime.SendBackProductView;
import com.selbemex.crafter.shop.activity.ActivityOrderChooseDelivery;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ToastUtil;

public class SendBackProductActivity extends BaseActivity implements SendBackProductView {

    /**
     * Request codes that tell the results apart in onActivityResult; REQ_SETTLEINFO results fall
     * to its default case, and onResume's refetch updates the account instead.
     */
    private static final int REQ_DELIVERY_COMPANY = 1001;
    private static final int REQ_SETTLEINFO=1002;
    private BaseToolbar baseToolbar;
    private RelativeLayout rl_logistics_company, rl_logistics_number, rl_add_alipay, rl_alipay_info;
    private TextView tv_accounts, tv_confirm, tv_logistics_company, tv_logistics_number;
    private Bundle bundle;
    private String order_sn, company = "", order = "", alipyName, realName;
    private Intent intent;
    private SendBackProductPresenter sendBackProductPresenter;
    private String settle_accounts;
    /**
     * Mode flag from the extras: 1 means editing an earlier submission, anything else means a
     * first submission.
     */
    private Integer type;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sendbackproduct;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        baseToolbar = (BaseToolbar) findViewById(R.id.baseToolbar);
        rl_logistics_company = (RelativeLayout) findViewById(R.id.rl_logistics_company);
        rl_logistics_number = (RelativeLayout) findViewById(R.id.rl_logistics_number);
        rl_add_alipay = (RelativeLayout) findViewById(R.id.rl_add_alipay);
        rl_alipay_info = (RelativeLayout) findViewById(R.id.rl_alipay_info);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_accounts = (TextView) findViewById(R.id.tv_accounts);
        tv_logistics_company = (TextView) findViewById(R.id.tv_logistics_company);
        tv_logistics_number = (TextView) findViewById(R.id.tv_logistics_number);
        bundle = getIntent().getExtras();
        if (bundle != null) {
            order_sn = bundle.getString("order_sn");
            // Defaults to 0, so a missing key gives the first-submission mode.
            type = bundle.getInt("type",0);
            company = bundle.getString("company","");
            order = bundle.getString("order","");
            alipyName = bundle.getString("alipyName","");
            settle_accounts = bundle.getString("settle_accounts","");
        }
        // In edit mode the stored account row replaces the add-account row, and the passed
        // logistics values are shown in the normal text color.
        if (type == 1){
            rl_add_alipay.setVisibility(View.GONE);
            rl_alipay_info.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(alipyName)){
                realName = "";
                // Masks all but the last character, so "ABC" becomes "**C"; a one-character name
                // gets no stars.
                for (int i = 0; i < alipyName.length() - 1; i++) {
                    realName += "*";
                }
                realName += alipyName.substring(alipyName.length() - 1);
                tv_accounts.setText("支付宝账户(" + realName + ")");
            }
            tv_logistics_company.setText(company);
            tv_logistics_number.setText(order);
            tv_logistics_company.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
            tv_logistics_number.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
        }

        // Created in onInitView so it exists before onResume uses it.
        sendBackProductPresenter = new SendBackProductPresenter();
        sendBackProductPresenter.attachView(this);
        rl_logistics_company.setOnClickListener(this);
        rl_alipay_info.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        rl_add_alipay.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        baseToolbar.setTitle("寄回成品");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from SettlementInfoActivity the newly saved
        // account is shown.
        sendBackProductPresenter.getSettlementAccountBean(mContext);

    }

    @Override
    protected void onSetListener() {
        baseToolbar.setLeftListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.rl_logistics_company:
                intent = new Intent(this, ActivityOrderChooseDelivery.class);
                ActivityHandover.startActivityForResult(this, intent, REQ_DELIVERY_COMPANY);
                break;
            // The account row and the add-account row open the same settlement screen.
            case R.id.rl_alipay_info:
                bundle = new Bundle();
                intent = new Intent(this, SettlementInfoActivity.class);
                ActivityHandover.startActivityForResult(this, intent, REQ_SETTLEINFO);
                break;
            case R.id.rl_add_alipay:
                bundle = new Bundle();
                intent = new Intent(this, SettlementInfoActivity.class);
                ActivityHandover.startActivityForResult(this, intent, REQ_SETTLEINFO);
                break;
            case  R.id.tv_confirm:
                // Whatever text the two views hold is sent as is, with no check here that a
                // company or number was entered.
                String logistics_company = tv_logistics_company.getText().toString();
                String logistics_number = tv_logistics_number.getText().toString();
                // Only edit mode sends alipyName and settle_accounts, which the extras or the last
                // account fetch supply.
                if (type == 1){
                    sendBackProductPresenter.sendBackUpdate(mContext,order_sn,logistics_company,logistics_number,alipyName,settle_accounts);
                }else {
                    sendBackProductPresenter.sendBack(mContext,order_sn,logistics_company,logistics_number);
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return early, so data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择物流
            case REQ_DELIVERY_COMPANY:
                // This local shadows the company field; only the text view is updated, and confirm
                // reads the view.
                String company = data.getStringExtra("shipping_company");
                if (!TextUtils.isEmpty(company)) {
                    tv_logistics_company.setText(company);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void getSettlementAccount(GetSettlementAccountBean getSettlementAccountBean) {
        // An empty account list leaves the add-account row as it was; a non-empty one replaces the
        // values used by edit-mode submits.
        if (!TextUtils.isEmpty(getSettlementAccountBean.getAccounts())) {
            settle_accounts = getSettlementAccountBean.getAccounts();
            alipyName = getSettlementAccountBean.getReal_name();
            rl_add_alipay.setVisibility(View.GONE);
            rl_alipay_info.setVisibility(View.VISIBLE);
            realName = "";
            // Same masking as in onInitView, for example "Lee" becomes "**e".
            for (int i = 0; i < getSettlementAccountBean.getReal_name().length() - 1; i++) {
                realName += "*";
            }
            realName += getSettlementAccountBean.getReal_name().substring(getSettlementAccountBean.getReal_name().length() - 1);
            tv_accounts.setText("支付宝账户(" + realName + ")");
        }
    }

    /**
     * A first submission closes without a toast, while sendBackUpdate shows one before closing.
     */
    @Override
    public void sendBack(String s) {
        finish();
    }

    @Override
    public void sendBackUpdate(String s) {
        ToastUtil.show(mContext,"提交成功");
        finish();
    }
}

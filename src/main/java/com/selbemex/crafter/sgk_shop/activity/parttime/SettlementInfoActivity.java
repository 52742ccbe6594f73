/*
 * Lets the user view and edit the Alipay account and real name used for part-time settlement.
 * onInitData asks the presenter for the saved account, and getSettlementAccount then fills the two
 * fields. Tapping add checks that both fields have text and sends them to be saved. When the save
 * callback arrives, the entered values are returned to the calling activity as its result and the
 * screen closes.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;
import com.selbemex.crafter.sgk_shop.presenter.parttime.SettlementInfoPresenter;
import com.selbemex.crafter.sgk_shop.utils.BaseToolbar;
import com.selbemex.crafter.sgk_shop.view.parttime.SettlementInfoView;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 支付宝账户信息
 */

public class SettlementInfoActivity extends BaseActivity implements SettlementInfoView{
    private BaseToolbar baseToolbar;
    private TextView tv_add;
    private EditText edt_alipay, edt_name;
    private SettlementInfoPresenter settlementInfoPresenter;
    /**
     * These are captured from the fields at click time and kept so the save callback can return
     * exactly the values that were sent.
     */
    private String alipay,name;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_settlementinfo;
    }

    @Override
    protected void onInitView() {
        baseToolbar = (BaseToolbar) findViewById(R.id.baseToolbar);
        edt_alipay = (EditText) findViewById(R.id.edt_alipay);
        edt_name = (EditText) findViewById(R.id.edt_name);
        tv_add = (TextView) findViewById(R.id.tv_add);
        settlementInfoPresenter = new SettlementInfoPresenter();
        settlementInfoPresenter.attachView(this);
        tv_add.setOnClickListener(this);
        // The back listener is registered here, which is why onSetListener has nothing left to do.
        baseToolbar.setLeftListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        baseToolbar.setTitle("结算信息");
        settlementInfoPresenter.getSettlementAccountBean(mContext);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_titlebar_left:
                finish();
                break;
            case R.id.tv_add:
                alipay = edt_alipay.getText().toString();
                name= edt_name.getText().toString();
                // Both fields must be non-empty, because TextUtils.isEmpty treats null and
                // zero-length text alike. Whitespace-only input still passes.
                if (!TextUtils.isEmpty(alipay)&&!TextUtils.isEmpty(name)) {
                    // The presenter takes the name before the account, the reverse of the order in
                    // which the fields are read.
                    settlementInfoPresenter.getSaveSettlementAccount(mContext, name, alipay);
                }else {
                    ToastUtil.show(mContext,"请完善结算信息");
                }
                break;
        }
    }

    @Override
    public void getSaveSettlementAccount(String result) {
        Intent intent = new Intent();
        intent.putExtra("alipay", alipay);
        intent.putExtra("name", name);
        // RESULT_OK with the alipay and name extras lets an activity that started this one for a
        // result read the new account without fetching it again.
        setResult(RESULT_OK, intent);
        finish();
    }
    @Override
    public void getSettlementAccount(GetSettlementAccountBean getSettlementAccountBean) {
        // This replaces whatever is in the fields, including text the user typed before the
        // response arrived.
        edt_alipay.setText(getSettlementAccountBean.getAccounts());
        edt_name.setText(getSettlementAccountBean.getReal_name());
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoading() {

    }
}

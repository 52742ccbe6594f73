/*
 * Shows the details of a completed cash transfer, meaning an amount, an account name, a status and
 * a time, all passed in as intent extras. Callers start the screen through launchActivity, which
 * stores the four strings under the private keys. onInitData reads them back and writes them into
 * the text views that onInitView looked up, so onInitView has to run before onInitData. Both
 * clickable views leave the screen the same way, through onClick.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;

public class ActivityCashSuccess extends BaseAppCompatActivity {

    /**
     * These extra keys are private, so launchActivity is the only place that writes them and
     * onInitData the only place that reads them; the two must use the same constants.
     */
    private static final String KEY_CASH = "key_cash";
    private static final String KEY_ACCOUNT_NAME = "key_account_name";
    private static final String KEY_STATUS = "key_status";
    private static final String KEY_TIME = "key_time";

    private ImageView mIvClose;
    private TextView mTvHasCashMoney;
    private TextView mTvCashAccount;
    private TextView mTvCashStatus;
    private TextView mTvCashTime;
    private TextView mTvBackTo;

    /**
     * All four values are passed through as plain strings without checks, so a null argument
     * reaches onInitData as a missing extra.
     */
    public static void launchActivity(Context context, String cash, String accountName,
                                      String status, String time){
        Intent intent = new Intent(context, ActivityCashSuccess.class);
        intent.putExtra(KEY_CASH, cash);
        intent.putExtra(KEY_ACCOUNT_NAME, accountName);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_TIME, time);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_cash_success;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvHasCashMoney = (TextView) findViewById(R.id.tv_has_cash_money);
        mTvCashAccount = (TextView) findViewById(R.id.tv_cash_account);
        mTvCashStatus = (TextView) findViewById(R.id.tv_cash_status);
        mTvCashTime = (TextView) findViewById(R.id.tv_cash_time);
        mTvBackTo = (TextView) findViewById(R.id.tv_back_to);

        // The activity itself is the listener, so the taps are handled in onClick by view id;
        // onSetListener stays empty because the wiring is done here.
        mIvClose.setOnClickListener(this);
        mTvBackTo.setOnClickListener(this);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {
        String cash = getIntent().getStringExtra(KEY_CASH);
        String accountName = getIntent().getStringExtra(KEY_ACCOUNT_NAME);
        String status = getIntent().getStringExtra(KEY_STATUS);
        String time = getIntent().getStringExtra(KEY_TIME);

        // The amount gets a leading plus sign only if it contains no "+" anywhere. For example
        // "12.50" is shown as "+12.50", while "+12.50" is shown as it is. A null amount leaves the
        // view's layout text in place.
        if(cash != null){
            if(cash.contains("+")){
                mTvHasCashMoney.setText(cash);
            }else{
                mTvHasCashMoney.setText("+" + cash);
            }
        }

        mTvCashAccount.setText(accountName);
        mTvCashStatus.setText(status);
        mTvCashTime.setText(time);

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon and the back text both fall through to onBackPressed, so they behave
            // exactly like the system back button.
            case R.id.iv_close:
            case R.id.tv_back_to:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}

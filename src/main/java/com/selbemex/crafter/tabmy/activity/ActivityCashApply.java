/*
 * Runs the withdrawal-application screen: it loads the user's bound payout accounts and
 * withdrawable amount through CashPresenter, lets the user pick or bind an Alipay or WeChat
 * account, and submits the withdrawal. Account data lives in the shared fields cashConfirm and
 * currentAccount. getCashConfirmSuccess fills them, the account dialog callbacks and
 * onEditAccountResult update them, and toCash reads currentAccount. WeChat binding goes through
 * ShareSDK authorization and then presenter.editCashAccount. Alipay binding goes through
 * ActivityAddAliPayAccount and comes back in onActivityResult. A successful apply returns
 * RESULT_OK to the caller and opens ActivityCashSuccess.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.tabmy.bean.BeanCashApply;
import com.selbemex.crafter.tabmy.bean.BeanCashConfirm;
import com.selbemex.crafter.tabmy.bean.CashOutPayBean;
import com.selbemex.crafter.tabmy.presenter.CashPresenter;
import com.selbemex.crafter.tabmy.view.CashView;
import com.selbemex.crafter.tabmy.widget.CashAccountDialog;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe: 申请提现页面
 */

public class ActivityCashApply extends BaseAppCompatActivity implements CashView {
    /**
     * Request code for ActivityAddAliPayAccount; onActivityResult handles a result only when its
     * request code matches this value.
     */
    private static final int ADD_ALI_PAY_ACCOUNT_CODE = 2721;
    /** 绑定提现账户dialog */
    private CashAccountDialog accountDialog;
    private TextView mTvAddAccount;
    private TextView mTvAccountTip;
    private TextView mTvCashAccount;
    private TextView mTvCanCashMoney;
    private TextView mTvToCash;
    private TextView mTvRuleTip;
    /**
     * Created and attached in onInitData and detached in onDestroy; the CashView callbacks below
     * are delivered through the view attached here.
     */
    private CashPresenter presenter;
    private RelativeLayout mRlAccount;
    /** 可提现账户信息*/
    private BeanCashConfirm cashConfirm;
    /** 当前选中账户*/
    private CashOutPayBean currentAccount;

    /**
     * Started for a result so the caller can learn, via RESULT_OK from applySuccess, that a
     * withdrawal was submitted.
     */
    public static void launchActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivityCashApply.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_cash_apply;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText(getResources().getString(R.string.cash_apply_title));
        ImageView ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        ivLeftBack.setVisibility(View.VISIBLE);
        ivLeftBack.setOnClickListener(this);
        mRlAccount = (RelativeLayout) findViewById(R.id.rl_account);
        mTvAddAccount = (TextView) findViewById(R.id.tv_add_account);
        mTvAccountTip = (TextView) findViewById(R.id.tv_account_tip);
        mTvCashAccount = (TextView) findViewById(R.id.tv_cash_account);
        mRlAccount.setOnClickListener(this);
        mTvCanCashMoney = (TextView) findViewById(R.id.tv_can_cash_money);
        mTvToCash = (TextView) findViewById(R.id.tv_to_cash);
        mTvToCash.setOnClickListener(this);
        mTvRuleTip = (TextView) findViewById(R.id.tv_rule_tip);

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {
        // The view is attached before getCashConfirm so the confirm data has a view to report back
        // to.
        presenter = new CashPresenter(this);
        presenter.attachView(this);
        presenter.getCashConfirm();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_left_back:
                onBackPressed();
                break;
            case R.id.rl_account:
                showSelectAccountDialog();
                break;
            case R.id.tv_to_cash:
                toCash();
                break;
            default:
                break;

        }
    }

    /**
     * 显示选择绑定提现账户Dialog
     */
    private void showSelectAccountDialog() {
        // Nothing to choose from until getCashConfirmSuccess has stored the confirm data, so taps
        // on the account row before then are ignored.
        if(cashConfirm == null){
            return;
        }
        // A new dialog is created on every tap; the field always points at the latest one, which
        // the click listener dismisses.
        accountDialog = new CashAccountDialog();
        accountDialog.show(getSupportFragmentManager(), "CashAccountDialog");
        CashOutPayBean wxPayBean = null;
        CashOutPayBean aliBean = null;
        // Splits the bound accounts by type; if two entries share a type, the later one in the
        // list is the one handed to the dialog.
        if(cashConfirm.getCash_out_pay() != null && cashConfirm.getCash_out_pay().size() > 0){
            for (CashOutPayBean bean : cashConfirm.getCash_out_pay()){
                if("alipay".equals(bean.getType())){
                    aliBean = bean;
                }else if("weixin".equals(bean.getType())){
                    wxPayBean = bean;
                }
            }
        }
        // A null bean tells the dialog that type is not bound yet.
        accountDialog.updateAliPayUI(aliBean);
        accountDialog.updateWxPayUI(wxPayBean);

        accountDialog.setOnClickAccountListener(mOnClickAccountListener);
    }

    /**
     * For each pay type, a null bean means that account is unbound, so tapping it starts binding
     * instead of selecting it.
     */
    private CashAccountDialog.OnClickAccountListener mOnClickAccountListener = new CashAccountDialog.OnClickAccountListener() {
        @Override
        public void onClickAliPay(CashOutPayBean bean) {
            if(bean == null){//未绑定
                editAliPayAccount();
            }else {
                // Selecting an account sets currentAccount, which toCash later uses for the
                // confirmation text and the type passed to applyCash.
                currentAccount = bean;
                showAccountInfoView();
                mTvCashAccount.setText(bean.getAccountName());
                accountDialog.dismissAllowingStateLoss();
            }
            accountDialog.dismissAllowingStateLoss();
        }

        @Override
        public void onClickEditAliPay() {
            editAliPayAccount();
            accountDialog.dismissAllowingStateLoss();
        }

        @Override
        public void onClickWxPay(CashOutPayBean bean) {
            if(bean == null){//未绑定
                editWxPayAccount();
            }else {
                currentAccount = bean;
                showAccountInfoView();
                mTvCashAccount.setText(bean.getAccountName());
                accountDialog.dismissAllowingStateLoss();
            }
            accountDialog.dismissAllowingStateLoss();
        }

        @Override
        public void onClickEditWxPay() {
            editWxPayAccount();
            accountDialog.dismissAllowingStateLoss();
        }
    };

    /**
     * 微信授权并绑定微信提现账户
     */
    private void editWxPayAccount(){
        // Authorization runs asynchronously; the outcome arrives in WxPlatformListener.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new WxPlatformListener());
        platform.authorize();
    }

    private class WxPlatformListener implements PlatformActionListener{

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Only user-info and authorizing completions are handled; any other action code is
            // ignored.
            if (i == Platform.ACTION_USER_INFOR || i == Platform.ACTION_AUTHORIZING) {
                PlatformDb db = platform.getDb();
                final String openid = db.get("openid");
                final String userName = db.getUserName();
                // Without an openid there is no account identifier to bind, so the flow stops
                // here.
                if(TextUtils.isEmpty(openid)){
                    ToastUtil.show(ActivityCashApply.this, "未获取到授权信息，请重新授权");
                    return;
                }
                // Compares the new openid with the currently bound WeChat account; the same openid
                // stops with a toast, while a different one goes on to rebind.
                if(getWxPayBean() != null && !TextUtils.isEmpty(getWxPayBean().getAccounts())){//判断是否重复绑定微信
                    if(getWxPayBean().getAccounts().equals(openid)){
                        ToastUtil.show(ActivityCashApply.this, "此微信账户已绑定");
                        return;
                    }
                }
                // Posted with runOnUiThread so the progress dialog is shown on the main thread,
                // whichever thread delivers this callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProgressDialogUtil.showDefaultProgress(ActivityCashApply.this, "", false);
                    }
                });
                // On success the local list is updated with the openid as the account and the
                // WeChat user name as the real name; onEditFinished dismisses the progress dialog
                // opened above.
                presenter.editCashAccount(openid, userName, "weixin", new CashPresenter.EditCashAccountCallBack() {
                    @Override
                    public void onEditSuccess(String msg) {
                        ToastUtil.show(ActivityCashApply.this, msg);
                        onEditAccountResult(openid, userName, "weixin");
                    }

                    @Override
                    public void onEditFinished() {
                        ProgressDialogUtil.dismiss();
                    }
                });

            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            PlatformDb db = platform.getDb();
            // The install hint is shown only when the failing platform is WeChat.
            if(Wechat.NAME.equals(db.getPlatformNname())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mContext, "请确信您已安装微信客户端！");
                    }
                });
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, "取消授权");
                }
            });
        }
    }

    /**
     * 编辑支付宝账户
     */
    private void editAliPayAccount(){
        // Prefills the add screen with the current Alipay account and name, or with empty strings
        // when none is bound.
        String alipayAccount = "";
        String alipayName = "";
        if(getAliPayBean() !=  null){
            alipayAccount = getAliPayBean().getAccounts();
            alipayName = getAliPayBean().getRealname();
        }
        // The entered account returns through onActivityResult under ADD_ALI_PAY_ACCOUNT_CODE.
        ActivityAddAliPayAccount.launchActivityForResult(this,
                ADD_ALI_PAY_ACCOUNT_CODE, alipayAccount, alipayName);
    }

    private void toCash(){
        // The amount is the text that getCashConfirmSuccess placed in this view; empty text means
        // there is nothing to withdraw yet, so the method returns silently.
        String money = mTvCanCashMoney.getText().toString();
        if(TextUtil.isEmpty(money)){
            return;
        }
        if(currentAccount == null){
            ToastUtil.show(ActivityCashApply.this, "请选择提现账户");
            return;
        }
        try{
            // Example: "0.5" parses below 1 and shows the minimum-amount toast; text that cannot
            // be parsed throws and is caught below.
            Double cashMoney = Double.valueOf(money);
            if(cashMoney < 1){
                ToastUtil.show(ActivityCashApply.this, "最小提现金额不能低于1元");
                return;
            }
        }catch (Exception e){
            ToastUtil.show(ActivityCashApply.this, "出了点问题");
            return;
        }

        // Asks for confirmation showing the selected account name; only onClickOk submits, passing
        // the selected account's type.
        AlertPopupWindowUtil.showAlertWindow(ActivityCashApply.this, "", getResources().getString(R.string.cash_to_account_tip, currentAccount.getAccountName()), "delete", new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                presenter.applyCash(currentAccount.getType());
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void getCashConfirmSuccess(BeanCashConfirm confirm) {
        // Stored before the null check, so a null result also clears any earlier confirm data.
        this.cashConfirm =confirm;
        if(confirm == null){
            return;
        }
        List<CashOutPayBean> list = confirm.getCash_out_pay();
        if(list != null && list.size() > 0){
            showAccountInfoView();
            for (CashOutPayBean bean : list){
                // Each entry gets its display name before one is selected, so the dialog and the
                // account row show the same text.
                bean.setAccountName(getShowContent(bean.getType(), bean.getRealname()));
            }
            // The first bound account is preselected, so toCash can proceed without opening the
            // dialog.
            currentAccount = list.get(0);
            mTvCashAccount.setText(currentAccount.getAccountName());
        }else {//未绑定提现账户
            showAddAccountView();
        }
        // toCash later reads and validates this text as the withdrawal amount.
        mTvCanCashMoney.setText(confirm.getCan_settlement_amount());
        mTvRuleTip.setText(confirm.getTips());
    }

    @Override
    public void applySuccess(BeanCashApply beanCashApply, String applySuccess) {
        ToastUtil.show(ActivityCashApply.this, applySuccess);
        // The caller gets RESULT_OK before this screen closes and the success screen opens with
        // the apply details.
        setResult(Activity.RESULT_OK);
        finish();
        ActivityCashSuccess.launchActivity(this, beanCashApply.getSettlement_amount(), beanCashApply.getCash_out_title(),
                beanCashApply.getCash_out_status_text(), beanCashApply.getApply_time());
    }

    @Override
    public void applyStart() {
        ProgressDialogUtil.showDefaultProgress(this, null, false);
    }

    @Override
    public void applyFinished() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * 显示未绑定账户布局
     */
    private void showAddAccountView(){
        mTvAddAccount.setVisibility(View.VISIBLE);
        mTvAccountTip.setVisibility(View.GONE);
        mTvCashAccount.setVisibility(View.GONE);
    }

    /**
     * 显示已绑定账户布局
     */
    private void showAccountInfoView(){
        mTvAddAccount.setVisibility(View.GONE);
        mTvAccountTip.setVisibility(View.VISIBLE);
        mTvCashAccount.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if onInitData never ran.
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reacts only to a confirmed return from the Alipay add screen that carries data; other
        // results are passed on to super unchanged.
        if(requestCode == ADD_ALI_PAY_ACCOUNT_CODE && resultCode == Activity.RESULT_OK && data != null){
            String alipayAccount = ActivityAddAliPayAccount.getParamAccount(data);
            String alipayName = ActivityAddAliPayAccount.getParamRealName(data);
            onEditAccountResult(alipayAccount, alipayName, "alipay");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提现账户编辑结果
     * @param payType  支付宝 "alipay"
     *                 微信 "weixin"
     */
    private void onEditAccountResult(String account, String realName, @PersonalGoodConstants.CashType String payType){
        // Builds the local record of the newly bound account, with its display name already
        // formatted.
        CashOutPayBean cashOutPayBean = new CashOutPayBean();
        cashOutPayBean.setAccounts(account);
        cashOutPayBean.setRealname(realName);
        cashOutPayBean.setType(payType);
        cashOutPayBean.setAccountName(getShowContent(payType, realName));
        if(cashConfirm != null){
            if(cashConfirm.getCash_out_pay() != null){
                if(cashConfirm.getCash_out_pay().size() > 0){
                    boolean replaced = false;
                    for(int i = 0;i < cashConfirm.getCash_out_pay().size(); i++){
                        CashOutPayBean bean =  cashConfirm.getCash_out_pay().get(i);
                        // Replaces the entry of the same type. If the list is non-empty but has no
                        // entry of this type, the new account is appended to it.
                        if(payType.equals(bean.getType())){
                            cashConfirm.getCash_out_pay().set(i, cashOutPayBean);
                            replaced = true;
                            break;
                        }
                    }
                    if(!replaced){
                        cashConfirm.getCash_out_pay().add(cashOutPayBean);
                    }
                }else {
                    cashConfirm.getCash_out_pay().add(cashOutPayBean);
                }
            }else {
                List<CashOutPayBean> list = new ArrayList<>();
                list.add(cashOutPayBean);
                cashConfirm.setCash_out_pay(list);
            }
        }
        // The new account becomes the selection even when cashConfirm is null, in which case it is
        // not stored in any list.
        currentAccount = cashOutPayBean;
        showAccountInfoView();
        mTvCashAccount.setText(currentAccount.getAccountName());
    }

    /**
     * 获取绑定的支付宝对象
     */
    private CashOutPayBean getAliPayBean(){
        // Returns the first Alipay entry, or null when there is no confirm data or the list is
        // null or empty.
        if(cashConfirm == null || cashConfirm.getCash_out_pay() == null || cashConfirm.getCash_out_pay().size() <= 0){
            return null;
        }
        for (CashOutPayBean bean : cashConfirm.getCash_out_pay()){
            if("alipay".equals(bean.getType())){
               return bean;
            }
        }
        return null;
    }

    /**
     * 获取绑定的微信
     */
    private CashOutPayBean getWxPayBean(){
        // Same lookup as getAliPayBean, but for the first entry of type "weixin".
        if(cashConfirm == null || cashConfirm.getCash_out_pay() == null || cashConfirm.getCash_out_pay().size() <= 0){
            return null;
        }
        for (CashOutPayBean bean : cashConfirm.getCash_out_pay()){
            if("weixin".equals(bean.getType())){
                return bean;
            }
        }
        return null;
    }

    /**
     * 获取显示的账户名信息
     */
    private String getShowContent(String payType, String accountName){
        // Stays empty for an unknown type or for an Alipay account whose name is empty.
        String accountTxt =  "";
        if("alipay".equals(payType)){
            if(!TextUtils.isEmpty(accountName)){
                // Masks every character except the last, so "abcd" becomes "***d"; a one-character
                // name is shown as it is.
                if(accountName.length() > 1){
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < accountName.length() - 1; i++){
                        builder.append("*");
                    }
                    String preName = builder.toString();
                    String endName = accountName.substring(accountName.length()  - 1);
                    accountName = preName + endName;
                    accountTxt = getResources().getString(R.string.cash_ali_pay_account, accountName);
                }else{
                    accountTxt = getResources().getString(R.string.cash_ali_pay_account, accountName);
                }
            }
        }else if("weixin".equals(payType)){
            // WeChat names are shown unmasked.
            accountTxt = getResources().getString(R.string.cash_wx_pay_account, accountName);
        }
        return accountTxt;
    }
}

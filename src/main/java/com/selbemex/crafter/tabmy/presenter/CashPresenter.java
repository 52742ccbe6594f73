/*
 * Drives the cash-withdrawal screens: pages of "profits" and "settlement" earnings, the withdrawal
 * confirmation data, editing the payout account, and applying for a withdrawal. The presenter is
 * typed on plain BaseView, and the callbacks check mView's concrete interface (CashProfitsView,
 * CashSettlementView or CashView), so one class can serve several screens and a view of another
 * type just receives nothing. Every request except editCashAccount is bound to end at the DESTROY
 * lifecycle event and reports to mView; editCashAccount reports through its own callback instead.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanCashApply;
import com.selbemex.crafter.tabmy.bean.BeanCashConfirm;
import com.selbemex.crafter.tabmy.bean.BeanCashProfitsPage;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlementPage;
import com.selbemex.crafter.tabmy.view.CashProfitsView;
import com.selbemex.crafter.tabmy.view.CashSettlementView;
import com.selbemex.crafter.tabmy.view.CashView;

/**
 * Description：提现页面
 */
public class CashPresenter extends BasePresenter<BaseView> {

    /**
     * Hands the context to BasePresenter; every request below builds its subscriber from
     * mWRContext.get().
     */
    public CashPresenter(Context context) {
        super(context);
    }

    /**
     * 请求提现-待入账数据
     * @param pageNo 页码
     */
    public void getProfitsPage(String pageNo){
        // Passes the fixed type "profits" together with the page number as a string, for example
        // "1".
        SgkHttp.server().getCashProfits("profits", pageNo)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanCashProfitsPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanCashProfitsPage data) {
                        if(mView!=null&&mView instanceof CashProfitsView){
                            ((CashProfitsView)mView).getProfitsResult(data);
                        }
                    }

                    @Override
                    public void doOnStart() {
                        // Loading is shown only when the attached view is a CashProfitsView, and
                        // the same check guards the dismiss in doOnFinish.
                        if(mView!=null&&mView instanceof CashProfitsView){
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if(mView!=null&&mView instanceof CashProfitsView){
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // The base class handles the error first; the view then receives the
                        // SgkNetException itself through getProfitsFailed.
                        super.doOnError(e);
                        if(mView!=null&&mView instanceof CashProfitsView){
                            ((CashProfitsView)mView).getProfitsFailed(e);
                        }
                    }
                });
    }

    /**
     * 请求提现-结算数据
     * @param pageNo 页码
     */
    public void getSettlement(String pageNo){
        // Same flow as getProfitsPage, but with the type "settlement" and CashSettlementView as
        // the receiving view, so a change to one flow usually needs the same change in the other.
        SgkHttp.server().getCashSettlement("settlement", pageNo)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanCashSettlementPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanCashSettlementPage data) {
                        if(mView!=null&&mView instanceof CashSettlementView){
                            ((CashSettlementView)mView).getSettlementResult(data);
                        }
                    }

                    @Override
                    public void doOnStart() {
                        if(mView!=null&&mView instanceof CashSettlementView){
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if(mView!=null&&mView instanceof CashSettlementView){
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        super.doOnError(e);
                        if(mView!=null&&mView instanceof CashSettlementView){
                            ((CashSettlementView)mView).getSettlementFailed(e);
                        }
                    }
                });
    }

    /**
     * 请求提现确认信息
     */
    public void getCashConfirm(){
        // Unlike the paging requests, loading is shown and dismissed for any attached view, while
        // the data itself reaches only a CashView.
        SgkHttp.server().getCashConfirm()
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanCashConfirm>(mWRContext.get()) {
                    @Override
                    public void doOnStart() {
                        if(mView!=null){
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanCashConfirm data) {
                        if(mView!=null&&mView instanceof CashView){
                            ((CashView)mView).getCashConfirmSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if(mView!=null){
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 编辑提现账户
     * @param cashAccount 账户
     * @param cashAccountName 账户名字
     * @param cashType 提现类型
     * @param callBack 请求结果回调
     */
    public void editCashAccount(String cashAccount, String cashAccountName, @PersonalGoodConstants.CashType String cashType, final EditCashAccountCallBack callBack){
        // This request is neither bound to the lifecycle nor routed through mView: the outcome
        // goes to callBack, and a null callBack is accepted and just discards the result.
        SgkHttp.server().editCashAccount(cashAccount,cashAccountName,cashType)
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String data, String message) {
                        if(callBack!=null){
                            callBack.onEditSuccess(message);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        // The caller has no error hook, so a failed edit can reach it only through
                        // this finish call, which runs after the base finish handling.
                        if(callBack!=null){
                            callBack.onEditFinished();
                        }
                    }

                    @Override
                    public void doOnSuccess(String data) {
                    }
                });
    }

    /**
     * 申请提现
     * @param cashType 提现类型
     */
    public void applyCash(@PersonalGoodConstants.CashType String cashType){
        // Applies for the given cashType; a CashView gets applyStart, then applySuccess with the
        // data and the server's success message, then applyFinished.
        SgkHttp.server().applyCash(cashType)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanCashApply>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanCashApply data, String success) {
                        super.doOnSuccess(data, success);
                        if(mView!=null&&mView instanceof CashView){
                            ((CashView)mView).applySuccess(data,success);
                        }
                    }

                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if(mView!=null&&mView instanceof CashView){
                            ((CashView)mView).applyStart();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if(mView!=null&&mView instanceof CashView){
                            ((CashView)mView).applyFinished();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanCashApply data) {
                    }
                });
    }

    /**
     * Result hooks for editCashAccount; the argument of onEditSuccess is the server message, not
     * response data, even though the parameter is named data.
     */
    public interface EditCashAccountCallBack{
        void onEditSuccess(String data);
        void onEditFinished();
    }
}

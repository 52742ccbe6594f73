/*
 * Shows the page titled "福利中心", with a list of platform (mall) coupons and store coupons, on top
 * of the immersive list page set up by the base class. onInitData creates the presenter, attaches
 * this activity as its view, binds the adapter to the inherited list and makes the first request.
 * Pull-to-refresh repeats that request. The presenter answers through the WelfareCenterView
 * methods: success replaces both coupon lists, a claimed coupon updates its button state, and the
 * loading calls drive the refresh spinner. The presenter is detached in onDestroy.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.sgk_shop.activity.base.BaseImmersiveActivity;
import com.selbemex.crafter.sgk_shop.adapter.AdapterWelfareCenter;
import com.selbemex.crafter.sgk_shop.bean.BeanMallCoupon;
import com.selbemex.crafter.sgk_shop.bean.BeanWelfareCenter;
import com.selbemex.crafter.sgk_shop.presenter.WelfareCenterPresenter;
import com.selbemex.crafter.sgk_shop.view.WelfareCenterView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * 功能：福利中心
 */
public class ActivityWelfareCenter extends BaseImmersiveActivity implements WelfareCenterView {
    /**
     * 数据适配器
     */
    private AdapterWelfareCenter adapter;
    /**
     * 契约接口的Presenter
     */
    private WelfareCenterPresenter presenter;

    /**
     * 静态打开Activity的方法
     *
     * @param context
     */
    public static void startActivity(Context context) {
        //已登录才可以跳转
        if (SgkUserInfoUtil.userHasLogin(context)) {
            // Only a logged-in user reaches the welfare center; anyone else is sent to the login
            // screen, and this method does not reopen the welfare center afterwards.
            context.startActivity(new Intent(context, ActivityWelfareCenter.class));
        } else {
            context.startActivity(new Intent(context, ActivityLogin.class));
        }
    }


    @Override
    protected String getTitleText() {
        return "福利中心";
    }

    @Override
    protected int getBgDrawableResId() {
        return R.drawable.bg_immersive_red;
    }

    @Override
    protected int getTitleBgDrawableResId() {
        return R.drawable.bg_immersive_title_red;
    }

    @Override
    protected void onInitData() {
        presenter = new WelfareCenterPresenter();
        presenter.attachView(this);
        adapter = new AdapterWelfareCenter(this);
        // mRvList already has its layout manager, set by the base class from getLayoutManager.
        mRvList.setAdapter(adapter);
        getWelfareInfo();
        //下拉刷新
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh repeats the same request, and the success handler clears both lists
                // first, so a refresh replaces the rows rather than appending to them.
                getWelfareInfo();
            }
        });
    }

    @Override
    protected void onSetListener() {
        // adapter is only assigned in onInitData, so this method needs onInitData to have run
        // first, or the next line throws NullPointerException.
        super.onSetListener();
        //监听平台领券、店铺领券、跳转店铺、跳转商品
        adapter.setOnClickGetCouponListener(new AdapterWelfareCenter.OnClickGetCouponListener() {
            @Override
            public void onClickShowMoreMallCoupon() {
                Intent intent = new Intent(mContext, ActivityMoreCoupons.class);
                // The cast requires mContext to be an Activity.
                ActivityHandover.startActivity((Activity) mContext, intent);
            }

            @Override
            public void onClickMallCoupon(BeanMallCoupon response) {
                // A null coupon is ignored rather than sent to the presenter.
                if (response == null) {
                    return;
                }
                receiveCoupons(true, response.getId());
            }

            @Override
            public void onClickStoreCoupon(BeanMallCoupon response) {
                if (response == null) {
                    return;
                }
                receiveCoupons(false, response.getId());
            }

            @Override
            public void onClickStoreItem(int shopId) {
                Intent intentShop = new Intent(ActivityWelfareCenter.this, ActivityStore.class);
                // The store screen receives the shop id under the key "shop_id".
                intentShop.putExtra("shop_id", shopId);
                ActivityHandover.startActivity(ActivityWelfareCenter.this, intentShop);
            }

            @Override
            public void onClickStoreGoods(int goodId) {
                Intent intentStore = new Intent(ActivityWelfareCenter.this, ActivityShopDetail.class);
                intentStore.putExtra("good_id", goodId);
                //统计来源
                intentStore.putExtra("come_from", "福利中心");
                ActivityHandover.startActivity(ActivityWelfareCenter.this, intentStore);
            }
        });
    }

    /**
     * 领券事件
     *
     * @param isMallAid (平台券-true,店铺券-false)
     * @param couponId  (券id)
     */
    private void receiveCoupons(boolean isMallAid, int couponId) {
        // isMallAid and couponId come back unchanged in receiveCouponsSuccess, which lets the
        // adapter find the row to update.
        presenter.receiveCoupons(ActivityWelfareCenter.this, isMallAid, couponId);
    }

    /**
     * 请求接口获取数据
     */
    private void getWelfareInfo() {
        presenter.getWelfareInfo(ActivityWelfareCenter.this);
    }


    /*----recyclerView初始化时使用-----*/
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // This must be a LinearLayoutManager, because the base class's scroll listener casts it to
        // one.
        return new LinearLayoutManager(this);
    }

    /**
     * The empty overrides below exist only to satisfy the base class's abstract hooks.
     */
    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
    /*----recyclerView初始化时使用-----*/


    /*---- WelfareCenterView 需要实现的方法 -----*/
    @Override
    public void getWelfareCenterDataSuccess(BeanWelfareCenter response) {
        // A null response leaves the current lists as they are.
        if (response != null) {
            adapter.clearMallCoupons();
            adapter.clearStoreCoupons();
            adapter.addMallCoupons(response.getMall_coupons());
            adapter.addStoreCoupons(response.getStore_coupons());
        }
    }


    @Override
    public void receiveCouponsSuccess(boolean isMallAid, int couponId, String message) {
        // The message is shown exactly as the presenter passes it.
        ToastUtil.show(mContext, message);
        //刷新按钮
        if (adapter != null) {
            adapter.notifyCouponState(isMallAid, couponId);
        }
    }

    /**
     * Both loading callbacks only toggle the swipe-refresh spinner, so pull-to-refresh and
     * presenter requests share one indicator.
     */
    @Override
    public void showLoading() {
        //显示刷新的动画
        mSrlList.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        //隐藏刷新动画
        mSrlList.setRefreshing(false);
    }
    /*---- WelfareCenterView 需要实现的方法 -----*/


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into this destroyed activity, and the
        // null check allows for onDestroy running after the field was cleared.
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }


}

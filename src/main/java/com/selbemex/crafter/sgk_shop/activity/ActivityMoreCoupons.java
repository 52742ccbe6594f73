/*
 * Lists a shop's coupons and lets the user claim one. onInitData reads shop_id from the intent,
 * attaches an adapter over couponList and calls getCouponsList, which runs again on each
 * pull-to-refresh. That request shows the refresh spinner while it runs, and on a non-empty result
 * it replaces the list contents. When the adapter reports a claim through receiveCoupon,
 * receiveCoupons posts the coupon id, and the adapter marks that coupon RECEIVE_ING until either
 * response sets it to RECEIVE_COMPLETE. couponList and mAdapter are shared by the setup code and
 * both request callbacks.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterCouponReceive;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponList;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.bean.BeanMoreCoupons;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;
import com.selbemex.crafter.sgk_shop.widget.CouponView;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 商铺详情页更多优惠券
 */

public class ActivityMoreCoupons extends BaseActivity implements CouponReceiveCallback {

    private RecyclerView recyclerView;

    private SwipeRefreshLayout mSrlList;
    /**
     * Defaults to 0 when the intent has no "shop_id" extra, and getCouponsList then omits the
     * parameter.
     */
    private int shop_id;
    /**
     * Created once in onInitData and kept as the same object, which the adapter was built with.
     */
    private List<BeanCouponListItem> couponList;
    private AdapterCouponReceive mAdapter;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mSrlList = (SwipeRefreshLayout) findViewById(R.id.srl_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_more_coupons);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onSetListener() {
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCouponsList();
            }
        });
    }

    @Override
    protected void onInitData() {
        // onInitData uses recyclerView, which onInitView finds, so it must run after onInitView.
        shop_id = getIntent().getIntExtra("shop_id", 0);
        couponList = new ArrayList<>();
        mAdapter = new AdapterCouponReceive(mContext, false, couponList, "", "store_coupon");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // Registers this activity so that taps on the adapter's claim buttons arrive in
        // receiveCoupon.
        mAdapter.setCallback(this, 0);
        TextView tvTitle = findViewById(R.id.tv_top_title); tvTitle.setText("领取优惠券");
        getCouponsList();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_more_coupons;
    }

    @Override
    public void onClick(View v) {

    }

    //获取更多优惠券列表
    private void getCouponsList() {
        String url = SgkRequestAPI.SHOP_MORE_COUPONS;
        RequestParams params = new RequestParams();
        // Only positive ids are sent, so for shop_id 0 the request carries no shop filter.
        if (shop_id > 0) {
            params.put("shop_id", shop_id);
        }
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Paired with onFinish, which clears the spinner after both success and failure.
                mSrlList.setRefreshing(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    BeanMoreCoupons beanMoreCoupons = JsonParseUtil.parseBean(responseString, BeanMoreCoupons.class);
                    // A missing data object or an empty list shows the server's info message and
                    // leaves the current coupons on screen.
                    if (beanMoreCoupons.getData() == null || beanMoreCoupons.getData().getList().size() <= 0) {
                        ToastUtil.show(mContext, beanMoreCoupons.getInfo());
                    } else {
                        // The list is cleared and refilled in place, not replaced, so it is still
                        // the same object that was handed to the adapter.
                        couponList.clear();
                        couponList.addAll(beanMoreCoupons.getData().getList());
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after onSuccess or onFailure, so the spinner stops whatever the
                // outcome.
                mSrlList.setRefreshing(false);
            }
        });

    }

    @Override
    public void receiveCoupon(int coupon_id) {
        receiveCoupons(coupon_id);
        mAdapter.setCouponState(CouponView.RECEIVE_ING, coupon_id);
    }

    //领取优惠券
    private void receiveCoupons(final int coupon_id) {
        String url = SgkRequestAPI.RECEIVE_COUPON;
        RequestParams params = new RequestParams();
        params.put("coupon_id", coupon_id);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The state is reset before the body is read, so the coupon leaves RECEIVE_ING
                // even if parsing fails.
                mAdapter.setCouponState(CouponView.RECEIVE_COMPLETE, coupon_id);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        BeanCouponList beanCouponList = JsonParseUtil.parseBean(s, BeanCouponList.class);
                        // Shows the server's message whether or not the claim was accepted, since
                        // no result field is checked.
                        ToastUtil.show(mContext, beanCouponList.getInfo());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error_abnormity));
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error_abnormity));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Also resets the coupon's state on network failure, so the user can try again.
                mAdapter.setCouponState(CouponView.RECEIVE_COMPLETE, coupon_id);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }
}

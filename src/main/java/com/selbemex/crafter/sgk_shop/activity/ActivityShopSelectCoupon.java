/*
 * Lets the user pick a coupon for an order from a list passed in the launching intent. onInitData
 * reads the coupons, the coupon type and the total price, plus the shop id when the type is
 * store_coupon. getHotLiveList then binds these to AdapterCouponReceive with this activity
 * registered as its callback. The "no select" button returns result code 227 with coupon_id 0 and
 * finishes. receiveCoupon has an empty body here.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.adapter.AdapterCouponReceive;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityShopSelectCoupon extends BaseActivity implements  CouponReceiveCallback {
    /**
     * Request code for launching this screen.
     */
    public static int REQUEST_CODE = 226;

    private RecyclerView rv_select_coupon;
    private LinearLayoutManager linearLayoutManager;
    private AdapterCouponReceive adapterCouponReceive;
    /**
     * Set only for "store_coupon"; for any other type it stays an empty string.
     */
    private String shop_id = "";

    private String couponUserType;
    private TextView tv_no_select;

    private TextView tv_top_title;

    //优惠券列表
    private List<BeanCouponListItem> couponList = new ArrayList<>();
    private ImageView iv_left_back;
    private String totalPrice;

    @Override
    protected void onInitView() {
        rv_select_coupon = (RecyclerView) findViewById(R.id.rv_select_coupon);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        View view_line = findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_no_select = (TextView) findViewById(R.id.tv_no_select);

        linearLayoutManager = new LinearLayoutManager (mContext);
        rv_select_coupon.setLayoutManager(linearLayoutManager);

        tv_top_title.setText("选择优惠券");
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onInitData() {
        // The "coupons" extra must be present; the unchecked cast assumes it holds a list of
        // BeanCouponListItem.
        couponList = (List<BeanCouponListItem>) getIntent().getExtras().get("coupons");
        couponUserType = getIntent().getStringExtra("coupon_user_type");
        totalPrice = getIntent().getStringExtra("shop_total_price");
        // The shop id is read only for store coupons, so an empty or other type leaves shop_id as
        // "".
        if (!TextUtils.isEmpty(couponUserType)) {
            if (couponUserType.equals("store_coupon")) {
                shop_id = getIntent().getStringExtra("shop_id");
            }
        }
        getHotLiveList();
    }

    @Override
    protected void onUnRegisterReceiver() {

    }
    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        tv_no_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back: {
                finish();
            }
            break;
            // Result 227 with coupon_id 0 means no coupon was chosen. shop_id carries the real id
            // for store coupons and the literal "shop_coupon" for any other type.
            case R.id.tv_no_select: {
                Intent intent = new Intent(mContext, ActivityShopOrderSubmission.class);
                intent.putExtra("coupon_id", 0);
                intent.putExtra("coupon_user_type", couponUserType);
                // couponUserType has to be non-null here, because equals is called on it directly.
                if (couponUserType.equals("store_coupon")) {
                    intent.putExtra("shop_id",shop_id);
                } else {
                    intent.putExtra("shop_id","shop_coupon");
                }

                ((Activity) mContext).setResult(227, intent);
                ((Activity) mContext).finish();
            }
            break;

            default:
                break;
        }
    }

    /**
     * 获取列表数据
     */
    private void getHotLiveList() {

        // With an empty list the RecyclerView gets no adapter; an exception during setup is
        // printed, and the list is likewise left unbound.
        if (couponList.size()>0) {
            try {
                adapterCouponReceive = new AdapterCouponReceive(mContext, false, couponList, totalPrice, couponUserType);
                rv_select_coupon.setAdapter(adapterCouponReceive);
                // mContext is cast to the callback type, which holds when mContext is this
                // activity, since the class implements CouponReceiveCallback.
                adapterCouponReceive.setCallback((CouponReceiveCallback) mContext,1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void receiveCoupon(int position) {
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_select_coupon;
    }
}

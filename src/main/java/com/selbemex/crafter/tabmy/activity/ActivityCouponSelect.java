/*
 * Shows the coupons available for one group and returns the one the user taps to the caller. The
 * list fetched from COUPON_SELECT plus the group id puts usable coupons first, then a title row
 * followed by unusable coupons. Every failure path replaces the list with a single empty-state
 * item. couponList is shared with AdapterCoupon and changed in place, with a notify after each
 * change.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.homepage.bean.GroupSelect;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.interfaces.OnClickItemListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.adapter.AdapterCoupon;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityCouponSelect extends BaseActivity implements OnClickItemListener {

    private LinearLayout viewLoading;
    private TextView tvProgress;
    private ImageView btLeftBack;
    private ImageView btBackTop;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private AdapterCoupon mAdapter;
    /**
     * The same list instance is given to AdapterCoupon, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<BaseSerializableBean> couponList;

    /**
     * Read from the "group_id" intent extra and appended to the request URL.
     */
    String group_id;

    protected int getActivityLayout() {
        return R.layout.sgk_common_recycle_list_layout;
    }

    protected void onAdapterLayout() {

    }

    protected void onInitView() {

        // --初始化标题--:

        TextView tvTitle;
        tvTitle = (TextView) findViewById(R.id.tv_top_title);
        // Sets the screen title; it reads "Select coupon".
        tvTitle.setText("选择优惠券");

        // 顶部的返回按钮
        btLeftBack = (ImageView) findViewById(R.id.iv_left_back);

        // recycleview初始化
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);

        // --2:初始化进度条控件
        viewLoading = (LinearLayout) findViewById(R.id.view_wait);

        // --3:初始化进度文字控件
        tvProgress = (TextView) findViewById(R.id.tv_progress);

        // --'返回顶部'
        btBackTop = (ImageView) findViewById(R.id.iv_back_top);
        //--启动进度条
        viewLoading.setVisibility(View.VISIBLE);


    }

    @Override
    protected void onInitData() {

        // 数据源初始化
        couponList = new ArrayList<>();
        // 线性layoutman
        mLayoutManager = new LinearLayoutManager(mContext);
        //  adapter初始化
        mAdapter = new AdapterCoupon(mContext, false, couponList,"",this);

        mRecyclerView.setBackgroundResource(R.color.sgk_text_f8f8f8);
        // Adds a 10dp vertical divider between items.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext, 10), true));

        // 设置RecyclerView内边距
        mRecyclerView.setPadding(DensityUtil.dip2px(mContext, 5), 0, DensityUtil.dip2px(mContext, 5), 0);

        //设置RecyclerView管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The layout manager is kept in a field because the scroll listener reads its last visible
        // position.
        mRecyclerView.setAdapter(mAdapter);



        // --1:获取上一个页面的intent传递的数据
        Intent intent = getIntent();
        // Read before getCampList, which builds the request URL from it.
        group_id = intent.getStringExtra("group_id");

        // 加载优惠券列表
        getCampList();


    }

    protected void onRegisterReceiver() {
    }

    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back_top) {
            // Scrolls back to the first item when the back-to-top button is tapped.
            mRecyclerView.scrollToPosition(0);

        } else if (viewId == R.id.iv_left_back) {
            finish();

        }
    }

    @Override
    public void onClickItem(int position) {

        Intent intent = new Intent();
        // Returns the bean at the tapped position under "CouponItem" with RESULT_OK, then closes
        // the screen.
        intent.putExtra("CouponItem", couponList.get(position));

        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    /**
     * 添加点击事件
     */
    @Override
    protected void onSetListener() {

        // The back-to-top button shows once the last visible item index reaches 10, for example
        // when item 10 or later is on screen, and hides again above that.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 最后一个可见item的位置>=10时，显示出回到顶部按钮
                if (mLayoutManager.findLastVisibleItemPosition() >= 10) {
                    btBackTop.setVisibility(View.VISIBLE);
                } else {
                    btBackTop.setVisibility(View.GONE);
                }

            }
        });

        btLeftBack.setOnClickListener(this);
        btBackTop.setOnClickListener(this);

    }


    private void getCampList() {

        // Builds the request from the coupon-select endpoint with the group id appended.
        String url = SgkRequestAPI.COUPON_SELECT + group_id;


        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Network failure shows the empty-state row and a toast, then hides the loading
                // view.
                loadFail();
                ToastUtil.show(mContext,"访问网络失败");
                viewLoading.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                GroupSelect campList = JsonParseUtil.parseBean(s, GroupSelect.class);
                // 为空代表解析失败
                if (campList != null) {

                    if (campList.getStatus() == 1) {
                        // Cleared before adding so a repeated load does not duplicate coupons.
                        couponList.clear();
                        if (campList.getData() != null) {

                            if (campList.getData().can_use != null && campList.getData().can_use.size()> 0) {
                                couponList.addAll(campList.getData().can_use); // 添加可使用的优惠券
                            }

                            if (campList.getData().no_can_use != null && campList.getData().no_can_use.size() > 0) {
                                // The title row is added only when there are unusable coupons,
                                // which keeps it out of the list when there are none.
                                couponList.add(new BeanChildTitle("不可使用的优惠券"));
                                couponList.addAll(campList.getData().no_can_use );
                            }

                            mAdapter.notifyDataSetChanged();
                        } else {
                            loadFail();
                        }
                    } else if (campList.getStatus() == -10608) {
                        loadFail();

                    } else {
                        loadFail();
                    }

                } else {
                    loadFail();
                }

                // Reached in every branch of the success callback, so the loading view never stays
                // visible after a response.
                viewLoading.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Replaces the list contents with a single empty-state bean so the adapter shows an empty page
     * instead of stale coupons.
     */
    private void loadFail(){
        couponList.clear();
        couponList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
    }
}

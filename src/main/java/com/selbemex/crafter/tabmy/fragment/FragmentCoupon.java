/*
 * Shows one of three coupon lists (unused, used or expired), picked by the "position" argument,
 * with pull-to-refresh, paging as the user scrolls, and a redeem-code box on the unused tab only.
 * onInitView binds the views, onInitData picks the list type, builds AdapterCoupon over couponList
 * and loads the first page, and onSetListener wires the refresh, scroll, text and click handlers.
 * Both getHotLiveList and getHotLiveMoreList fill couponList and the shared page counter, then
 * notify the adapter. The fragment listens on EventBus only between onStart and onStop, and
 * scrolls to the top when a BaseResponse event arrives.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.bean.EventBusCouponNum;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.adapter.AdapterCoupon;
import com.selbemex.crafter.tabmy.bean.CouponBase;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠券 页面
 * 1、未使用优惠券
 * 2、使用记录（已使用、已过期）
 * 3、优惠券兑换
 */
public class FragmentCoupon extends BaseFragment {
    /** 数据展示*/
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private AdapterCoupon mAdapter;
    private List<BaseSerializableBean> couponList;
    /** 优惠券兑换*/
    private LinearLayout viewCouponConversion;
    private EditText conversionCode;
    private TextView couponConversion;

    /**
     * Set only in onInitData; the refresh handler reads it to decide whether to post the
     * unused-coupon count event.
     */
    private int pageType = 0;// 页面类型， //0 未使用优惠券、1 已使用優惠券、2 已过期优惠券 默认未使用优惠券页面
    /**
     * getMoreUrl reads this value, getBaseUrl resets it to 0, and each non-empty successful
     * response adds 1.
     */
    private int page = 1; //下一页面的页码，初始化下一页为第一页
    /**
     * Appended straight after COUPON_LIST in both request URLs and also handed to the adapter.
     */
    private String type = ""; //type：传enable是未使用优惠券，used是已使用优惠券，expired是已过期优惠券
    /**
     * Text passed to endLoadMore once the last page has arrived; onInitData replaces it for each
     * of the three tabs.
     */
    private String loadEndString = "小客已加载全部数据"; //底部加载完成的文案
    @Override
    protected void onInitView() {
        viewCouponConversion = (LinearLayout) findViewById(R.id.coupon_conversion);
        conversionCode = (EditText)findViewById(R.id.et_coupon_conversion_code);
        couponConversion = (TextView) findViewById(R.id.tv_conversion);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.view_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.view_recycler_view);
        // Kept as a field because the scroll listener asks it for the last visible position.
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL,
                DensityUtil.dip2px(context,10),true));
        mRecyclerView.setPadding(DensityUtil.dip2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
    }

    @Override
    protected void onInitData() {
        couponList = new ArrayList<>();
        // The fragment must be created with an arguments bundle. A missing "position" key reads as
        // 0, the unused tab; any value other than 0, 1 or 2 keeps the field defaults and leaves
        // the redeem box visibility unchanged.
        int position = getArguments().getInt("position");
        if (position == 0){
            /** 获取未使用优惠券数据*/
            pageType =0;
            type = "enable";
            loadEndString = "以上是全部未使用优惠券";
            viewCouponConversion.setVisibility(View.VISIBLE);
        }else if (position == 1){
            /** 获取已使用优惠券数据*/
            pageType =1;
            type = "used";
            loadEndString = "以上是近期已使用优惠券";
            viewCouponConversion.setVisibility(View.GONE);
        }else if (position == 2){
            /** 获取已过期优惠券数据*/
            pageType =2;
            type = "expired";
            loadEndString = "以上是近期已过期优惠券";
            viewCouponConversion.setVisibility(View.GONE);
        }
        // The adapter is built over couponList, which the fragment fills later and then follows
        // with notify calls.
        mAdapter = new AdapterCoupon(context,true,couponList,type,null);
        mRecyclerView.setAdapter(mAdapter);
        // First load; it also resets page through getBaseUrl.
        getDataFromServer();
    }

    /**
     * 兑换优惠券
     */
    private void conversionCoupon() {
        // Hides the keyboard before the request is sent.
        InputManagerUtil.collapseSoftInputMethod(context, conversionCode);
        String url = SgkRequestAPI.COUPON_CONVERSION;
        RequestParams requestParams = new RequestParams();
        // The trimmed code goes in the "cdk" parameter.
        requestParams.put("cdk", conversionCode.getText().toString().trim());
        AsyncHttpUtil.doPost(context, url, requestParams, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseResponse response = JsonParseUtil.parseBean(s, BaseResponse.class);
                if (response != null) {
                    // On status 1 the list is reloaded from the first page, and the toast shows at
                    // the same time.
                    if (1 == response.getStatus()) {
                        /** 兑换成功*/
                        getDataFromServer();
                        ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_conversion_success), R.drawable.sgk_toast_success);
                    } else if (-10601 == response.getStatus()) {
                        ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_conversion_ed), R.drawable.sgk_toast_dejected);
                    } else if (-10602 == response.getStatus()) {
                        ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_received), R.drawable.sgk_toast_prohibit);
                    } else if (-10603 == response.getStatus()) {
                        ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_conversion_deadline), R.drawable.sgk_toast_dejected);
                    } else if (-10604 == response.getStatus() || -10606 == response.getStatus() ) {
                        ToastUtil.showCustomHint(context, getString(R.string.sgk_coupon_conversion_error), R.drawable.sgk_toast_error_warning);
                    } else {
                        ToastUtil.show(context, response.getInfo());
                    }
                }

            }

            // A network failure gives the user no message.
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }

    /**
     * 各控件按键响应
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                GoToOtherActivity.goToLogin((Activity) context);
                break;
            // tv_conversion is the view registered with this listener in onSetListener.
            case R.id.tv_conversion:
                /** 优惠券兑换*/
                conversionCoupon();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSetListener() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from page 0 and replaces the whole list.
                getHotLiveList();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItem = mAdapter.getItemCount();
                // 已经显示的最后一个item位置
                int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // The back-to-top control shows once the 11th item (position 10) is the last
                // visible one. The cast means this fragment must be hosted in ActivityCoupon.
                if (findLastVisibleItemPosition >= 10) {
                    ((ActivityCoupon) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityCoupon) getActivity()).setBackTopVisible(false);
                }
                // Loads more only when the adapter allows it, the user is scrolling down, and the
                // last visible item is within one of the end. For example, with 20 items, position
                // 19 gives 1 < 2 and loads, while position 18 gives 2 and does not.
                if (mAdapter.enableLoadMore() && dy > 0 && totalItem - findLastVisibleItemPosition < 2) {
                    // The URL held by the adapter is the one that getHotLiveMoreList passed to
                    // startLoadMore.
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        // 如果url相同, 说明该页已在加载
                        return;
                    }
                    // Skipped during a refresh, because the refresh clears the list and resets
                    // page.
                    if (!mSwipeRefresh.isRefreshing()) {
                        getHotLiveMoreList();
                    }
                }
            }
        });

        conversionCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /** 改变conversionCode框中的内容 于此同时 改变兑换按钮状态*/
                couponConversion.setEnabled(conversionCode.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        couponConversion.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }
    /**
     * 获取对应页面数据
     */
    private void getDataFromServer(){
        /** 各个页面数据请求接口相同 通过type及page参数获取对应页面显示数据*/
        getHotLiveList();
    }

    private String getMoreUrl() {
        // Reads page without changing it, so calling it twice gives the same URL.
        return SgkRequestAPI.COUPON_LIST + type + "&page=" + page;
    }

    private String getBaseUrl() {
        // Resetting page here is a side effect: each call to this method restarts paging at 0.
        page = 0;
        return SgkRequestAPI.COUPON_LIST + type  + "&page=" + page;
    }
    //page页码，默认请传递0或不传
    private void getHotLiveList() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CouponBase couponBase = JsonParseUtil.parseBean(s, CouponBase.class);
                if (couponBase != null) {
                    // The list is cleared for every parsed response before the status is checked,
                    // so an error status leaves it empty or holding only the empty-state item.
                    couponList.clear();
                    if (1 == couponBase.getStatus()) {
                        /** 优惠券列表请求成功*/
                        if(couponBase.data != null){
                            /**  data中存在数据  */
                            if(couponBase.data.size() > 0){
                                /** 请求数据条目>0 */
                                page = page + 1;
                                couponList.addAll(couponBase.data);
                                if (pageType == 0){
                                    /** 通知未使用优惠券数量*/
                                    EventBus.getDefault().post(new EventBusCouponNum("未使用(" + couponBase.getInfo() + ")"));
                                }
                                // A page with fewer than 10 items is treated as the last one. For
                                // example, 7 items ends loading with loadEndString, while 10 items
                                // keeps load-more open.
                                if (couponBase.data.size() < 10) {
                                    mAdapter.endLoadMore(loadEndString);
                                } else {
                                    mAdapter.stopLoadMore(null);
                                }
                            }else {
                                /** 无优惠券时 展示空状态页 */
                                couponList.add(new BeanCommonEmpty());
                            }
                        }else {
                            ToastUtil.show(context,couponBase.getInfo());
                        }
                    }else if (-10607 == couponBase.getStatus()){
                        /** 无优惠券时 展示空状态页 */
                        couponList.add(new BeanCommonEmpty());
                    } else {
                        ToastUtil.show(context, couponBase.getInfo());
                    }
                    // A full notify is used because the refresh may have replaced every item.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart turns the spinner on and onFinish turns it off, whatever the result.
                mSwipeRefresh.setRefreshing(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSwipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    private void getHotLiveMoreList() {
        // Records the URL of the page being fetched; the scroll listener compares against it to
        // avoid requesting the same page twice.
        mAdapter.startLoadMore(getMoreUrl(), null);
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                CouponBase couponBase = JsonParseUtil.parseBean(s, CouponBase.class);
                if (couponBase != null) {
                    if(couponBase.data != null){
                        if(couponBase.data.size() > 0){
                            // page advances only when items arrive, so an empty or failed response
                            // leaves the next URL unchanged.
                            page = page + 1;
                            couponList.addAll(couponBase.data);
                            // Passes the start index of the new items, for example 10 after adding
                            // 5 items to 10 existing ones, and their count.
                            mAdapter.notifyItemRangeInserted(couponList.size() - couponBase.data.size(), couponBase.data.size());
                            if (couponBase.data.size() < 10) {
                                mAdapter.endLoadMore(loadEndString);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        }else {
                            // An empty page or a missing data field both end paging with the end
                            // text.
                            mAdapter.endLoadMore(loadEndString);
                        }

                    }else {
                        mAdapter.endLoadMore(loadEndString);
                    }
                } else {
                    // A response that does not parse uses stopLoadMore rather than endLoadMore, so
                    // paging is not marked as finished.
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }
        });
    }

    @Subscribe
    public void onEvent(BaseResponse response) {
        /** 当前页面可见时 回到列表顶部*/
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events posted while the fragment is stopped are
        // not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 为BaseFragment中的抽象方法，因各个子类加载的界面不同，需子类重写
     * @return 布局资源id
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_layout_common_list_no_title;
    }
}

/*
 * Shows a product recommendation list inside BaseImmersiveActivity's list, pull-to-refresh and
 * title views. getShopRecommendationInfo sends a GET to the recommendation endpoint on start and
 * on every pull-to-refresh. The handler's onStart and onFinish turn the refresh spinner on and
 * off. A non-empty result replaces the adapter and the title; otherwise the server's info text or
 * a parse-error message is toasted. The overrides supply the background drawables, the title
 * drawable, an empty initial title and a vertical LinearLayoutManager.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.activity.base.BaseImmersiveActivity;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopRecommend;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRecommendation;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class ActivityShopRecommend extends BaseImmersiveActivity {
    private AdapterShopRecommend adapterShopRecommend;
    private List<BeanShopRecommendation.DataBean.ListBean> listBeans;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // The first load uses the same request as a pull refresh, so both paths update the screen
        // the same way.
        getShopRecommendationInfo();
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopRecommendationInfo();
            }
        });

        // The coupon button is shown only when the base layout provides that view.
        if (ivGetCoupon != null) {
            ivGetCoupon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }


    //获取商品推荐数据
    private void getShopRecommendationInfo() {
        String url      = SgkRequestAPI.SHOP_RECOMMENDATION;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                mSrlList.setRefreshing(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rspString) {
                // An empty body is reported as a parse error rather than passed to the JSON
                // parser.
                if (!TextUtils.isEmpty(rspString)) {
                    BeanShopRecommendation beanShopRecommendation = JsonParseUtil.parseBean(rspString, BeanShopRecommendation.class);
                    // Needs both non-null data and at least one item. Each successful load builds
                    // a new adapter instead of updating the old one, so a refresh replaces the
                    // whole list.
                    if((null != beanShopRecommendation.getData())&&(beanShopRecommendation.getData().getList().size()>0)){
                        listBeans = beanShopRecommendation.getData().getList();
                        adapterShopRecommend = new AdapterShopRecommend(mContext,false,listBeans);
                        mRvList.setAdapter(adapterShopRecommend);
                        // The visible title comes from the response's page_title, which replaces
                        // the empty getTitleText value.
                        mTvTitle.setText(beanShopRecommendation.getData().getPage_title());
                    }else {
                        //返回的data部分无数据的话，则显示info信息
                        ToastUtil.show(mContext, beanShopRecommendation.getInfo());
                    }

                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String rspString, Throwable error) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            // The library calls onFinish after both success and failure, so the spinner stops
            // either way.
            @Override
            public void onFinish() {
                super.onFinish();
                mSrlList.setRefreshing(false);
            }
        });
    }


    @Override
    protected int getBgDrawableResId() {
        return R.drawable.bg_shop_recommendation_slide_big;
    }

    @Override
    protected int getTitleBgDrawableResId() {
        return R.drawable.bg_shop_recommendation_title;
    }

    @Override
    protected String getTitleText() {
        // Left empty on purpose, because the real title arrives with the first successful
        // response.
        return "";
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}

/*
 * Shows a list of recommended goods in the immersive base activity's RecyclerView, loading it once
 * on start and again on every pull-to-refresh. Each successful load builds a new adapter from the
 * returned list and sets the title from the response. The base class supplies the refresh layout,
 * list, title view and coupon icon, and uses the layout manager and drawables returned here.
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
import com.selbemex.crafter.sgk_shop.adapter.AdapterGoodsRecommend;
import com.selbemex.crafter.sgk_shop.bean.BeanGoodsRecommend;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * ================================================
 * 描    述：好礼推荐
 * ================================================
 */
public class ActivityGoodsRecommend extends BaseImmersiveActivity {

    /**
     * Items from the latest successful response; it is replaced on each refresh, not appended to.
     */
    private List<BeanGoodsRecommend.DataBean.ListBean> listBeans;
    private AdapterGoodsRecommend adapterGoodsRecommend;

    @Override
    protected void onInitData() {
        // The first load starts before the refresh listener is attached; later loads come only
        // from swipes.
        getGoodsRecommendationInfo();
        mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getGoodsRecommendationInfo();
            }
        });
        // The coupon icon is optional in the base layout, so it is only shown when present.
        if (ivGetCoupon != null) {
            ivGetCoupon.setVisibility(View.VISIBLE);
        }
    }

    private void getGoodsRecommendationInfo() {
        String url = SgkRequestAPI.GOODS_RECOMMENDATION;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish bracket each request, so the spinner shows for the initial
                // load as well as for swipes and always stops, even after a failure.
                mSrlList.setRefreshing(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    BeanGoodsRecommend beanGoodsRecommend = JsonParseUtil.parseBean(responseString, BeanGoodsRecommend.class);
                    // A non-null data object with a non-empty list replaces the adapter; otherwise
                    // the server's info message is shown and the previous list stays.
                    if (beanGoodsRecommend.getData() != null && beanGoodsRecommend.getData().getList().size() > 0) {
                        listBeans = beanGoodsRecommend.getData().getList();
                        // A new adapter is created each time, and the false flag is passed on
                        // every call from this page.
                        adapterGoodsRecommend = new AdapterGoodsRecommend(mContext, false, listBeans);
                        mRvList.setAdapter(adapterGoodsRecommend);
                        // The visible title comes from the response, which is why getTitleText
                        // returns an empty string.
                        mTvTitle.setText(beanGoodsRecommend.getData().getPage_title());
                    } else {
                        ToastUtil.show(mContext, beanGoodsRecommend.getInfo());
                    }
                } else {
                    // An empty body gets the shared parse-error message.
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
                mSrlList.setRefreshing(false);
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // A vertical single-column list.
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getTitleBgDrawableResId() {
        return R.drawable.bg_goods_recommendation_title;
    }

    @Override
    protected int getBgDrawableResId() {
        return R.drawable.bg_goods_recommendation_slide_big;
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
}

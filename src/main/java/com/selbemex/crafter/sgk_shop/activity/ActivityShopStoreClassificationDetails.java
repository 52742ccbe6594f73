/*
 * Lists the goods of one shop category in a two-column grid. onInitData builds the query from the
 * shop_id and category_id extras, sends a GET, and passes the goods list to AdapterShopStoreAll on
 * a status-1 reply. Otherwise it toasts the server info, a parse error or a network failure. The
 * title comes from the category_name extra, and the refresh indicator is cleared in onFinish after
 * either outcome.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.activity.base.BaseImmersiveActivity;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopStoreAll;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreAll;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 店铺某一分类下的商品
 */
public class ActivityShopStoreClassificationDetails extends BaseImmersiveActivity {

    @Override
    protected void onInitData() {
        // shop_id is read as an int defaulting to 0 and category_id as a String. Callers must put
        // them with those types, or the lookup falls back to the default.
        String url = SgkRequestAPI.SHOP_STORE_ALL + "&shop_id=" + getIntent().getIntExtra("shop_id", 0)
                + "&category_id=" + getIntent().getStringExtra("category_id");
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body counts as a parse error. A parsed bean with any status other than
                // 1, or with null data, shows its info text instead.
                BeanShopStoreAll bean = TextUtils.isEmpty(responseString) ? null
                        : JsonParseUtil.parseBean(responseString, BeanShopStoreAll.class);
                if (bean == null) {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                } else if (bean.getStatus() == 1 && bean.getData() != null) {
                    mRvList.setAdapter(new AdapterShopStoreAll(mContext, false, bean.getData().getGoods(), true));
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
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
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("category_name");
    }

    @Override
    protected int getTitleBgDrawableResId() {
        return R.drawable.bg_goods_recommendation_title;
    }

    @Override
    protected int getBgDrawableResId() {
        return R.drawable.bg_goods_recommendation_slide_big;
    }

    /**
     * The base class hooks for scrolling, layout and receivers need no work on this screen.
     */
    @Override
    protected void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    protected void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}

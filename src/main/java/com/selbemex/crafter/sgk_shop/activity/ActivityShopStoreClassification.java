/*
 * Loads the shop's categories once from the network and hands them to
 * AdapterShopStoreClassification in the inherited list. onInitData reads shop_id from the intent
 * and sends a GET. On reply it fills the list, or shows either the server's info text or a
 * parse-error toast; a transport failure shows a fixed message. The refresh indicator stops in
 * onFinish, which runs after either outcome.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.activity.base.BaseImmersiveActivity;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopStoreClassification;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreClassification;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 店铺全部分类：一级分类及其子分类，点击进入该分类下的商品
 */
public class ActivityShopStoreClassification extends BaseImmersiveActivity {

    private int shop_id;

    @Override
    protected void onInitData() {
        // Defaults to 0 when the intent has no shop_id, and that 0 is still sent in the query.
        shop_id = getIntent().getIntExtra("shop_id", 0);
        // The id is appended with &, so the base constant is expected to already contain a query
        // string.
        String url = SgkRequestAPI.SHOP_STORE_CLASSIFICATION + "&shop_id=" + shop_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body skips parsing and is treated the same as JSON that fails to parse.
                // Only status 1 with non-null data reaches the adapter.
                BeanShopStoreClassification bean = TextUtils.isEmpty(responseString) ? null
                        : JsonParseUtil.parseBean(responseString, BeanShopStoreClassification.class);
                if (bean == null) {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                } else if (bean.getStatus() == 1 && bean.getData() != null) {
                    // Each successful response installs a new adapter, replacing any previous one.
                    mRvList.setAdapter(new AdapterShopStoreClassification(mContext, false, bean.getData(), shop_id));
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
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected String getTitleText() {
        return "全部分类";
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
     * No scroll handling, extra layout or receivers are needed here, so these base hooks are left
     * empty.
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

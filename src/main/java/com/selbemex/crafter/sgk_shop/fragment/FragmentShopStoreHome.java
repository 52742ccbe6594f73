/*
 * Loads a shop's home page data with one request and shows it in a two-column grid, with no
 * paging. The adapter and the grid layout manager are created only in the success callback, so the
 * RecyclerView has no layout manager until the first good response. That is why the scroll
 * listener checks for null. As in the goods grid, the isShowInviteNewGift argument turns on a
 * broadcast telling listeners whether the list has scrolled past one screen height.
 */
package com.selbemex.crafter.sgk_shop.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopStoreHome;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreHome;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * @Introduction 店铺首也商品
 */

public class FragmentShopStoreHome extends BaseFragment {

    /**
     * Keeps the last parsed response; its data part is handed whole to the adapter.
     */
    private   BeanShopStoreHome beanShopStoreHome;
    private   BeanShopStoreHome.DataBean dataBean;
    private RecyclerView rv_shop_store_home;
    private AdapterShopStoreHome adapterShopStoreHome;
    private int shop_id;
    private int screenHeight;
    private boolean isShowInviteNewGift = false;



    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_shop_store_home;
    }

    @Override
    protected void onInitView() {
        rv_shop_store_home = (RecyclerView)findViewById(R.id.rv_shop_store_home);
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        // The arguments must hold an Integer under "shop_id", or the unboxing cast throws.
        shop_id = (int)bundle.get("shop_id");
        // Read before any scrolling can happen, since the broadcast listener compares offsets
        // against it.
        screenHeight = DeviceUtil.getScreenHeight(context);
        isShowInviteNewGift = bundle.getBoolean("isShowInviteNewGift", false);
        getStoreHomeInfo();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onSetListener() {
        rv_shop_store_home.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isShowInviteNewGift) {
                    return;
                }
                // getLayoutManager returns null until getStoreHomeInfo's success callback sets the
                // grid, and the grid subclasses LinearLayoutManager, so the cast holds once it is
                // set.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_shop_store_home.getLayoutManager();
                if (layoutManager != null && layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) != null) {
                    int y = rv_shop_store_home.computeVerticalScrollOffset();
                    Intent intent = new Intent("com.selbemex.crafter.broadcase_show_hide_advertising");
                    // Example: on a 1920 px screen an offset of 2000 sends isShow false and an
                    // offset of 1500 sends true, on every scroll change.
                    if (y > screenHeight) {
                        intent.putExtra("isShow", false);
                    } else {
                        intent.putExtra("isShow", true);
                    }
                    context.sendBroadcast(intent);
                }
            }
        });
    }
    /**
     * 获取店铺首页商品
     */
    private void getStoreHomeInfo() {
        // Only the shop id is sent, so this request always asks for the same single page.
        final String url = SgkRequestAPI.SHOP_STORE_HOME+"&shop_id="+shop_id;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(!TextUtils.isEmpty(responseString)){
                    beanShopStoreHome = JsonParseUtil.parseBean(responseString,BeanShopStoreHome.class);
                    if(beanShopStoreHome != null && beanShopStoreHome.getStatus()==1){
                        dataBean = beanShopStoreHome.getData();
                        if(dataBean!=null){
                            // A new adapter and layout manager are created on each successful
                            // load, built from the whole DataBean rather than a list.
                            adapterShopStoreHome=  new AdapterShopStoreHome(context,false,dataBean);
                            rv_shop_store_home.setLayoutManager(new GridLayoutManager(context,2));
                            rv_shop_store_home.setAdapter(adapterShopStoreHome);
                        }
                    } else {
                        // Reached when parsing fails or the status is not 1; a null data part
                        // shows nothing and no message.
                        ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                    }
                } else {
                    ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only a toast is shown; no retry is scheduled.
                ToastUtil.show(context, "访问网络失败");
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

}

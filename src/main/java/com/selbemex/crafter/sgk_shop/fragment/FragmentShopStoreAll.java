/*
 * Shows a shop's goods in a two-column grid and pages more goods in as the user scrolls down.
 * getStoreAllInfo loads the first page, replaces the shared list and sets the page size in limit.
 * getMoreStoreClassificationDetails appends the page that follows the id of the last item held,
 * using the URL from getMoreUrl. Both the scroll listener and the adapter's reload callback reach
 * paging through that method, which proceeds only while the adapter's enableLoadMore() is true.
 * The adapter's start, stop, end and failed calls switch that state. When the arguments set
 * isShowInviteNewGift, scrolling also broadcasts whether the list has scrolled past one screen
 * height.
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
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopStoreAll;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreAll;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Introduction 店铺综合
 */

public class FragmentShopStoreAll extends BaseFragment {

    private RecyclerView rv_shop_store_all;
    private GridLayoutManager gridLayoutManager;

    private AdapterShopStoreAll adapterShopStoreAll;
    /**
     * The same list instance is handed to the adapter, so adding to it and then notifying the
     * adapter is what updates the grid; getMoreUrl reads its last element.
     */
    private List<BeanShopStoreAll.DataBean.GoodsBean> dataBeanList = new ArrayList<>();
    private BeanShopStoreAll beanShopStoreAll;
    /**
     * limit is the page size from the first response; any later page shorter than it is treated as
     * the last one.
     */
    private int shop_id,limit;
    /**
     * Scroll offset threshold for the show/hide broadcast, read once in onInitData.
     */
    private int screenHeight;
    private boolean isShowInviteNewGift = false;



    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_shop_store_all;
    }

    @Override
    protected void onInitView() {
        rv_shop_store_all = (RecyclerView) findViewById(R.id.rv_shop_store_all);
        gridLayoutManager = new GridLayoutManager(context,2);
        adapterShopStoreAll = new AdapterShopStoreAll(context,false,dataBeanList,true);
        rv_shop_store_all.setLayoutManager(gridLayoutManager);
        rv_shop_store_all.setAdapter(adapterShopStoreAll);
        rv_shop_store_all.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with an item count of 21, a last visible position of 20 gives 1 and
                // triggers loading, while position 19 gives 2 and does not; only downward scrolls
                // (dy > 0) count.
                final int holdCount = adapterShopStoreAll.getItemCount();
                int lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                // 是否可以显示加载更多并且是否滑动到最后一个item，不然滑动到倒数第二个item就显示加载更多了
                if (adapterShopStoreAll.enableLoadMore() && (dy > 0) && holdCount - lastPosition < 2) {
                    // 重复滚动不重复加载
                    String holdLoadMoreUrl = adapterShopStoreAll.getHoldLoadMoreUrl();
                    // Equal URLs mean the last id has not changed since the adapter was given that
                    // URL, so this page has already been asked for and a second request is
                    // skipped.
                    if (holdLoadMoreUrl != null && holdLoadMoreUrl.equals(getMoreUrl())) {
                        return;
                    }
                    getMoreStoreClassificationDetails();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        // The arguments must hold an Integer under "shop_id"; a missing key makes the unboxing
        // cast throw.
        shop_id = (int) bundle.get("shop_id");
        isShowInviteNewGift = bundle.getBoolean("isShowInviteNewGift", false);
        // screenHeight must be set before scrolling, because the broadcast listener compares
        // offsets against it.
        screenHeight = DeviceUtil.getScreenHeight(context);
        getStoreAllInfo();
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * setOnScrollChangeListener exists only from API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onSetListener() {
        rv_shop_store_all.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isShowInviteNewGift) {
                    return;
                }
                // The cast holds because the grid manager set in onInitView is a subclass of
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv_shop_store_all.getLayoutManager();
                if (layoutManager != null && layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition()) != null) {
                    int y = rv_shop_store_all.computeVerticalScrollOffset();
                    Intent intent = new Intent("com.selbemex.crafter.broadcase_show_hide_advertising");
                    // Example: on a 1920 px screen an offset of 2000 sends isShow false, and an
                    // offset of 1500 sends true; a broadcast is sent on every scroll change, not
                    // only when the value flips.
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
     * 获取店铺综合
     */
    private void getStoreAllInfo() {
        // The first page carries no last_id, unlike the URLs from getMoreUrl.
        final String url = SgkRequestAPI.SHOP_STORE_ALL+"&shop_id="+shop_id;
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The adapter is handed the first-page URL before the request runs.
                adapterShopStoreAll.stopLoadMore(url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(!TextUtils.isEmpty(responseString)){
                    beanShopStoreAll = JsonParseUtil.parseBean(responseString,BeanShopStoreAll.class);
                    if(beanShopStoreAll!=null && beanShopStoreAll.getStatus()==1){
                        // limit is refreshed on every successful first-page load, before the goods
                        // are checked.
                        limit = beanShopStoreAll.getData().getLimit();
                        if(beanShopStoreAll.getData().getGoods()!=null&&beanShopStoreAll.getData().getGoods().size()>0){
                            // Clearing first makes a repeated first-page load replace the list
                            // rather than append to it.
                            dataBeanList.clear();
                            dataBeanList.addAll(beanShopStoreAll.getData().getGoods());
                            adapterShopStoreAll.notifyDataSetChanged();
                            // The reload hook is only registered once a first page with goods has
                            // arrived, so a retry never builds a URL from an empty list.
                            adapterShopStoreAll.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
                                @Override
                                public void onReload() {
                                    getMoreStoreClassificationDetails();
                                }
                            });
                            // Example: with limit 10, a first page of 7 goods ends paging, while a
                            // page of 10 leaves it open for more.
                            if(beanShopStoreAll.getData().getGoods().size()<limit){
                                adapterShopStoreAll.endLoadMore(null);
                            } else {
                                adapterShopStoreAll.stopLoadMore(null);
                            }
                        }
                    } else {
                        // Reached when parsing fails or the status is not 1.
                        ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                    }
                } else {
                    ToastUtil.show(context, context.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(context,"访问网络失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 加载更多
     */
    private void getMoreStoreClassificationDetails(){
        // Repeats the adapter check because the reload callback calls this method without the
        // scroll listener's test.
        if (!adapterShopStoreAll.enableLoadMore()) {
            return;
        }
        // The URL is built from the current last item; getMoreUrl is called again in onStart, and
        // gives the same URL as long as nothing was appended in between.
        final String moreUrl = getMoreUrl();
        AsyncHttpUtil.doGet(context, moreUrl, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Gives the adapter the URL that the scroll listener later reads back through
                // getHoldLoadMoreUrl.
                adapterShopStoreAll.startLoadMore(getMoreUrl(),null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                adapterShopStoreAll.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This response is not checked for emptiness first; a null bean only stops the
                // loader so paging can be tried again.
                BeanShopStoreAll bean = JsonParseUtil.parseBean(responseString, BeanShopStoreAll.class);
                if (bean == null) {
                    adapterShopStoreAll.stopLoadMore(null);
                    return;
                }
                if (bean.getStatus() == 1) {
                    if(bean.getData()!=null){
                        if(bean.getData().getGoods()!=null&&bean.getData().getGoods().size()>0){
                            if(bean.getData().getGoods() != null){
                                dataBeanList.addAll(bean.getData().getGoods());
                                // The position passed is the first newly appended index; for 20
                                // items plus 10 new ones it is 20.
                                adapterShopStoreAll.notifyItemRangeInserted( dataBeanList.size()-bean.getData().getGoods().size(), bean.getData().getGoods().size());
                            }
                            // Same rule as the first page: fewer than limit goods means no further
                            // page.
                            if(bean.getData().getGoods().size()<limit){
                                adapterShopStoreAll.endLoadMore(null);
                            }else {
                                adapterShopStoreAll.stopLoadMore(null);
                            }
                        } else {
                            // A successful but empty page also ends paging.
                            adapterShopStoreAll.endLoadMore(null);
                        }
                    }else {
                        // A response with no data stops the loader instead of ending paging,
                        // leaving paging possible.
                        adapterShopStoreAll.stopLoadMore(null);
                    }
                } else {
                    // On a status other than 1 the server's info text is shown to the user.
                    ToastUtil.show(context, bean.getInfo());
                    adapterShopStoreAll.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    private String getMoreUrl() {
        // Needs at least one item in the list; the next page is requested after this item's id.
        int last_id = dataBeanList.get(dataBeanList.size() - 1).getId();
        return SgkRequestAPI.SHOP_STORE_ALL+"&shop_id="+shop_id+"&last_id="+last_id;
    }
    @Override
    public void onClick(View view) {

    }

}

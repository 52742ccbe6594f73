/*
 * Shows every evaluation for one good, with pull-to-refresh and paging as the list is scrolled.
 * The view setup wraps the shared listBeans in the adapter. The data setup reads good_id, requests
 * the first page and attaches the scroll listener that asks for more pages. The first-page request
 * replaces listBeans and records limit and last_id. Each later page sends last_id as a cursor,
 * appends to listBeans and updates last_id. Pull-to-refresh and the adapter's reload callback
 * rerun the first-page and next-page requests.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopAllEvaluate;
import com.selbemex.crafter.sgk_shop.bean.BeanShopAllEvaluate;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityShopAllEvaluate extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private View view_loading;
    private TextView tv_top_title;
    private ImageView iv_left_back;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private AdapterShopAllEvaluate adapterShopAllEvaluate;
    /**
     * The adapter holds this same list, so it is only cleared or appended to and never reassigned.
     */
    private List<BeanShopAllEvaluate.DataBean.ListBean> listBeans=new ArrayList<>();
    private BeanShopAllEvaluate beanShopAllEvaluate;
    private SwipeRefreshLayout srl_refresh;
    /**
     * Also passed to the adapter as a load-more marker, and compared with getHoldLoadMoreUrl()
     * before paging.
     */
    private String url;
    /**
     * Page size taken from the first nonempty page; it stays 0 until one arrives.
     */
    private int limit;
    /**
     * Id of the last loaded item as a string, sent as the paging cursor; null until a nonempty
     * first page arrives.
     */
    private String last_id;
    private int good_id;//商品id


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_all_evaluate;
    }

    @Override
    protected void onInitView() {
        url=SgkRequestAPI.SHOP_ALL_EVALUATE;
        view_loading = findViewById(R.id.view_loading);
        iv_left_back=(ImageView)findViewById(R.id.iv_left_back);
        tv_top_title=(TextView)findViewById(R.id.tv_top_title);
        recyclerView=(RecyclerView) findViewById(R.id.rv_order_evaluate_list);
        srl_refresh=(SwipeRefreshLayout)findViewById(R.id.srl_refresh);
        linearLayoutManager=new LinearLayoutManager(mContext);
        adapterShopAllEvaluate=new AdapterShopAllEvaluate(mContext,true,listBeans);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterShopAllEvaluate);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Read before getEvaluateList because the request sends good_id; a missing extra gives 0.
        good_id=getIntent().getIntExtra("good_id",0);
        tv_top_title.setText("全部评价");
        getEvaluateList();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int topChildTop = 0;
                // topChildTop stays 0 for an empty list, so refresh stays enabled.
                if (recyclerView != null && recyclerView.getChildCount() != 0) topChildTop = recyclerView.getChildAt(0).getTop();
                // A negative top means the first child is scrolled partly off screen, so swipe
                // refresh is turned off until it returns.
                srl_refresh.setEnabled(topChildTop >= 0 /*0下拉*/);
                int itemCount = adapterShopAllEvaluate.getItemCount();
                int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // Pages only while scrolling down near the end, e.g. itemCount 20 and last visible
                // 19 gives 1 and triggers, while last visible 18 gives 2 and does not.
                if (adapterShopAllEvaluate.enableLoadMore() && dy > 0 && (itemCount - lastItemPosition) < 2) {
                    // Returns without a request while the adapter's held load-more url equals url.
                    if (adapterShopAllEvaluate.getHoldLoadMoreUrl() != null && adapterShopAllEvaluate.getHoldLoadMoreUrl().equals(url)) return;
                    getMoreEvaluateList();//加载更多
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(this);
        // The adapter's reload callback retries the next-page request with the current last_id.
        adapterShopAllEvaluate.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreEvaluateList();
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 根据商品id取全部评价
     */
    private void getEvaluateList() {
        // The first page sends only good_id, with no last_id cursor.
        RequestParams params = new RequestParams();
        params.put("good_id",good_id);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                srl_refresh.setRefreshing(true);
                // Stops any load-more state in the adapter before the list is replaced.
                adapterShopAllEvaluate.stopLoadMore(url);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if(!TextUtils.isEmpty(responseString)) {
                    beanShopAllEvaluate = JsonParseUtil.parseBean(responseString, BeanShopAllEvaluate.class);
                    // A null or empty list leaves the existing items in place and only redraws.
                    if(beanShopAllEvaluate!=null&&beanShopAllEvaluate.getData()!=null&&beanShopAllEvaluate.getData().getList()!=null&&beanShopAllEvaluate.getData().getList().size()>0) {
                        limit=beanShopAllEvaluate.getData().getLimit();
                        listBeans.clear();
                        listBeans.addAll(beanShopAllEvaluate.getData().getList());
                        // The cursor for the next page is the id of the final item.
                        last_id=listBeans.get(listBeans.size()-1).getId()+"";
                        adapterShopAllEvaluate.notifyDataSetChanged();

                    }else{
                        adapterShopAllEvaluate.notifyDataSetChanged();
                    }
                }else {
                    // An empty body counts as a parse error and leaves the list unchanged.
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onFinish() {
                srl_refresh.setRefreshing(false);
                // The loading view is hidden after the first response, whether it succeeded or
                // failed.
                view_loading.setVisibility(View.GONE);
                super.onFinish();
            }
        });
    }

    /**
     * 根据商品id取全部评价更多评价
     */
    private void getMoreEvaluateList() {
        // Nothing is sent once the adapter no longer allows loading more.
        if (!adapterShopAllEvaluate.enableLoadMore()) return;
        RequestParams params = new RequestParams();
        params.put("good_id",good_id);
        // Before any first page has arrived, last_id is still null here.
        params.put("last_id",last_id);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                adapterShopAllEvaluate.startLoadMore(url, null);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                adapterShopAllEvaluate.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanShopAllEvaluate beanShopAllEvaluate = JsonParseUtil.parseBean(responseString, BeanShopAllEvaluate.class);
                if (beanShopAllEvaluate != null) {
                    // Only status 1 is treated as data; any other status shows the server's info
                    // text.
                    if (beanShopAllEvaluate.getStatus() == 1) {
                        if (beanShopAllEvaluate.getData() != null) {
                            if (beanShopAllEvaluate.getData().getList() != null && beanShopAllEvaluate.getData().getList().size() > 0) {
                                if (beanShopAllEvaluate.getData().getList() != null) {
                                    listBeans.addAll(beanShopAllEvaluate.getData().getList());
                                    last_id=listBeans.get(listBeans.size()-1).getId()+"";
                                    // The start index is the new size minus the added count, e.g.
                                    // 10 old plus 10 new gives start 10 and count 10.
                                    adapterShopAllEvaluate.notifyItemRangeInserted(listBeans.size()-beanShopAllEvaluate.getData().getList().size(), beanShopAllEvaluate.getData().getList().size());
                                }
                                // A short page ends paging, e.g. with limit 10, 4 items call
                                // endLoadMore while 10 items call stopLoadMore and allow another
                                // page.
                                if (beanShopAllEvaluate.getData().getList().size() < limit) {
                                    adapterShopAllEvaluate.endLoadMore(null);
                                } else {
                                    adapterShopAllEvaluate.stopLoadMore(null);
                                }
                            } else {
                                // An empty page also ends paging.
                                adapterShopAllEvaluate.endLoadMore(null);
                            }
                        } else {
                            // Missing data calls stopLoadMore rather than endLoadMore, unlike the
                            // empty-page case.
                            adapterShopAllEvaluate.stopLoadMore(null);
                        }
                    } else {
                        ToastUtil.show(mContext, beanShopAllEvaluate.getInfo());
                        adapterShopAllEvaluate.stopLoadMore(null);
                    }
                } else {
                    // An unparsable response also calls stopLoadMore.
                    adapterShopAllEvaluate.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {

                super.onFinish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh reruns the first-page request, which replaces listBeans and resets last_id.
        getEvaluateList();//刷新后清除加载更多对象
    }
}

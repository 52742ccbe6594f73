/*
 * Shows a scrolling list of events that are fetched from a paged endpoint, with pull-to-refresh, a
 * back-to-top button and loading of more items while scrolling. onInitView builds the views and
 * the adapter around dataList, and onInitData starts the first request and attaches the scroll
 * listener. onSetListener wires refresh, back-to-top and reload. A refresh replaces the list with
 * the first page, while load-more appends the next page, using the id of the last item as a
 * cursor. onInitView must run before the other setup methods, since they use srl, mAdapter and
 * lLM. The activity is registered on EventBus between onStart and onStop.
 */
package com.selbemex.crafter.homepage.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanEvent;
import com.selbemex.crafter.bean.receive.BeanEventItem;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterFrgEvent;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 热门活动集合
 */
public class ActivityEventListNew extends BaseActivity
{

    private ImageView ivBackTop;
    private RecyclerView mRecyclerView;
    private View viewLoading;
    private SwipeRefreshLayout srl;
    private LinearLayoutManager lLM;
    private AdapterFrgEvent mAdapter;
    /**
     * Holds the rows handed to the adapter; the request handlers only clear or append to it in
     * place and then call a notify method, and getMoreUrl reads its last element.
     */
    private List<BeanEventItem> dataList = new ArrayList<>();


    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_event_list_new;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText("热门活动");
        ImageView back = (ImageView) findViewById(R.id.iv_left_back);
        back.setVisibility(View.VISIBLE);
        srl = (SwipeRefreshLayout) findViewById(R.id.ptr_layout);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        lLM = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.sgk_event_list);
        mRecyclerView.setLayoutManager(lLM);
        mAdapter = new AdapterFrgEvent(mContext, true, dataList);
        mRecyclerView.setAdapter(mAdapter);
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        viewLoading = findViewById(R.id.view_loading);
        // The loading overlay stays visible until the first request's onFinish hides it.
        viewLoading.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        getEventData();
        // getEventData only starts an asynchronous request, so the listener is attached before any
        // data arrives.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItem = mAdapter.getItemCount();
                int lastVisiblePosition =
                        lLM.findLastVisibleItemPosition();

                // Shows the back-to-top button once position 9, the tenth row, is the last one
                // visible, and hides it again above that.
                if (lastVisiblePosition >= 9) ivBackTop.setVisibility(View.VISIBLE);
                else {
                    ivBackTop.setVisibility(View.GONE);
                }
                // Proceeds only when load-more is enabled, the user scrolls downward and the last
                // visible position is within one of the item count; with 20 items, position 18
                // gives a difference of 2 and returns, while position 19 continues.
                if (!mAdapter.enableLoadMore() || dy <= 0 || (lastItem - lastVisiblePosition)
                        >= 2)
                    return;
                // startLoadMore receives this same cursor URL, so repeated scroll callbacks with
                // an unchanged last item send no second request.
                if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl()
                        .equals(getMoreUrl())) return;
                getMoreEventData();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private String getMoreUrl(){
        // dataList must hold at least one item here, because an empty list would make the index
        // -1.
        BeanEventItem eventItem = dataList.get(dataList.size() - 1);
        String lastId = eventItem.getId();
        // Builds the cursor request; for example, a last id of 57 yields TOPIC_EVENT_LIST followed
        // by "&id=57".
        return SgkRequestAPI.TOPIC_EVENT_LIST + "&id=" + lastId;
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新数据
                getEventData();
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        // The adapter calls this to retry; it repeats the request for the current cursor.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreEventData();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe
    public void onEvent(BaseResponse event) {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * 加载更多
     */
    private void getMoreEventData() {
        // Also covers the reload path, which reaches this method without the scroll listener's
        // checks.
        if (!mAdapter.enableLoadMore()) {
            return;
        }

        AsyncHttpUtil.doGet(mContext, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Records the cursor URL so that the duplicate check in the scroll listener
                // matches while this request is pending.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanEvent bean = JsonParseUtil.parseBean(responseString, BeanEvent.class);
                if (null != bean) {
                    if (bean.getStatus() == 1) {
                        if (null != bean.getData()) {
                            if (null != bean.getData()) {
                                dataList.addAll(bean.getData());
                                // The start index is computed after addAll: with 20 rows and 10
                                // new ones, the size is 30 and the insert range begins at 20 with
                                // a count of 10.
                                mAdapter.notifyItemRangeInserted(dataList.size() - bean.getData().size(), bean.getData().size());
                            }
                            // A batch of fewer than 10 items is treated as the final page and ends
                            // load-more; a full batch re-arms it for the next scroll.
                            if (bean.getData().size() < 10) {
                                mAdapter.endLoadMore(null);
                            } else
                                mAdapter.stopLoadMore(null);
                        } else {
                            mAdapter.stopLoadMore(null);
                        }
                    } else if (bean.getStatus() == -201802) {
                        mAdapter.endLoadMore(null);
                    } else {
                        ToastUtil.show(mContext, bean.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 获取活动列表
     */
    private void getEventData() {

        // Requests the base URL without an id, which is the first page, and replaces the list on
        // success.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.TOPIC_EVENT_LIST, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
                // Resets the load-more state so that a refresh clears any earlier end or failure
                // footer state.
                mAdapter.stopLoadMore(null);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                BeanEvent bean = JsonParseUtil.parseBean(responseString, BeanEvent.class);

                if (null != bean) {
                    if (bean.getStatus() == 1 || bean.getStatus() == 1) {
                        // A null or empty result leaves the current rows in place, so a refresh
                        // that returns nothing does not blank the list.
                        if (null != bean.getData() && bean.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(bean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(mContext, bean.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the spinner and the overlay are
                // cleared in either case.
                srl.setRefreshing(false);
                viewLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with unregistering in onStop, so onEvent receives
        // BaseResponse posts only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a pull-to-refresh, endlessly scrolling list of recommended experts. getExpertData fetches
 * the first page with a GET and replaces the list. Scrolling near the end calls getMoreExpertData,
 * which posts the last row's course_time as a cursor and appends the next page. Both handlers
 * write into dataList, the same list the adapter was built with, and then notify the adapter. The
 * adapter's load-more calls (start, stop, end, failed) gate further requests, and its reload
 * callback retries a failed page. The activity is registered with the default EventBus between
 * onStart and onStop.
 */
package com.selbemex.crafter.homepage.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanExpert;
import com.selbemex.crafter.bean.receive.BeanExpertParent;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterExpertNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityExpertNew extends BaseActivity {
    private RecyclerView mRecyclerView = null;
    private AdapterExpertNew mAdapter = null;
    /**
     * Shared with the adapter from onInitView; a refresh clears and refills it, and load-more
     * appends to it.
     */
    private List<BeanExpert> dataList = new ArrayList<>();
    private SwipeRefreshLayout srl = null;
    private LinearLayoutManager lLM;
    private View viewLoading;
    private ImageView ivBackTop;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_expert_new;
    }

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("达人推荐");
        ImageView ivBack = (ImageView) findViewById(R.id.iv_left_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lLM = new LinearLayoutManager(mContext);
        srl = (SwipeRefreshLayout) findViewById(R.id.sr_layout);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        mAdapter = new AdapterExpertNew(mContext, true, dataList);
        mRecyclerView = (RecyclerView) findViewById(R.id.sgk_expert_list);
        mRecyclerView.setLayoutManager(lLM);
        mRecyclerView.setAdapter(mAdapter);
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        viewLoading = findViewById(R.id.view_loading);
        // Stays visible until the first request's onFinish hides it, whether or not that request
        // succeeded.
        viewLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitData() {
        // Runs once at startup; later full reloads come from the swipe-refresh listener.
        getExpertData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int total = mAdapter.getItemCount();
                int now = lLM.findLastVisibleItemPosition();
                // Shows the back-to-top button once position 9 (the tenth row) or a later one is
                // the last visible row.
                if (now >= 9) {
                    ivBackTop.setVisibility(View.VISIBLE);
                } else {
                    ivBackTop.setVisibility(View.GONE);
                }

                // Loads more only while scrolling down and when the last visible position is
                // within one of the end; for example, 20 items with position 19 visible gives 1
                // and triggers, while position 18 gives 2 and does not.
                if (mAdapter.enableLoadMore() && dy > 0 && total - now < 2) {
                    // Skips the request when the adapter's held value equals the last row's user
                    // id, the same value that onStart below hands to startLoadMore, so repeated
                    // scroll events for the same tail send no further request.
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getUserId_2())) {
                        return;
                    }
                    getMoreExpertData();
                }
            }
        });
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExpertData();
            }
        });
        ivBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.scrollToPosition(0);
            }
        });
        // Lets the adapter retry after failedLoadMore, using the current last row as the cursor
        // again.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreExpertData();
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    /**
     * Returns the user id of the current last row, used as the key for the tail that the next page
     * follows.
     */
    private String getUserId_2() {
        if (dataList != null) {
            return dataList.get(dataList.size() - 1).getUser_id();
        }
        return null;
    }

    // 上啦加载更多
    private void getMoreExpertData() {
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        // The cursor is the last row's course_time, sent as last_id, so each page continues after
        // whatever row is currently last.
        String course_time = dataList.get(dataList.size() - 1).getCourse_time();
        RequestParams params = new RequestParams();
        params.put("act", "down");
        params.put("last_id", course_time);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.DAREN_LIST, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                mAdapter.startLoadMore(getUserId_2(), null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanExpertParent expertBean = JsonParseUtil.parseBean(
                        responseString, BeanExpertParent.class);
                if (expertBean != null) {
                    if (expertBean.getStatus() == 1) {
                        if (expertBean.getData() != null) {
                            if (expertBean.getData() != null) {
                                dataList.addAll(expertBean.getData());
                                // Notifies the whole new range. For example, 10 old rows plus 10
                                // new ones gives 20 - 10 = 10 as its first position.
                                mAdapter.notifyItemRangeInserted(dataList.size() - expertBean.getData().size(),
                                        expertBean.getData().size());
                            }
                            // A page of fewer than 10 rows is treated as the final one and ends
                            // load-more; a page of 10 or more leaves it open for the next scroll.
                            if (expertBean.getData().size() < 10) {
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else {
                            mAdapter.stopLoadMore(null);
                        }
                    } else if (expertBean.getStatus() == -120201) {//已经没有更多数据
                        // This status ends load-more instead of stopping it, so no further page is
                        // requested.
                        mAdapter.endLoadMore(null);
                    } else {
                        // Any other status shows the server's message and stops load-more, so a
                        // later scroll can try again.
                        ToastUtil.show(mContext, expertBean.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                // Marks the load as failed, so the adapter can offer a reload that calls
                // getMoreExpertData again.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 达人推荐列表接口
     */
    private void getExpertData() {
        // Requests the first page with no cursor; the result replaces every row instead of being
        // appended.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.DAREN_LIST, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanExpertParent expertBean = JsonParseUtil.parseBean(
                        responseString, BeanExpertParent.class);
                if (expertBean != null) {
                    if (expertBean.getStatus() == 1 || expertBean.getStatus() == 1) {
                        // An empty or missing list leaves the rows already shown untouched.
                        if (expertBean.getData() != null && expertBean.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(expertBean.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(mContext, expertBean.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so the spinner and the initial loading view are
                // always cleared.
                srl.setRefreshing(false);
                viewLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart() {
        super.onStart();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives BaseResponse events posted while the activity is registered and does nothing with
     * them.
     */
    @Subscribe
    public void onEvent(BaseResponse baseResponse) {

    }

}

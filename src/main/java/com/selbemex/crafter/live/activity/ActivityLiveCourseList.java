/*
 * Shows the open live course list in a RecyclerView and loads it with one GET request. The same
 * load runs at startup, on swipe-to-refresh and when the adapter asks for a reload. The response
 * handler drives the refresh spinner and replaces the shared list in place before notifying the
 * adapter.
 */
package com.selbemex.crafter.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.api.contants.LiveStreamApi;
import com.selbemex.crafter.live.adapter.AdapterOpenClassLive;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.live.beans.ResultListData;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityLiveCourseList extends BaseActivity {

    private ImageView iv_left_back;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AdapterOpenClassLive mAdapter;
    /**
     * This list is final and is only cleared and refilled, so the reference passed to the adapter
     * in onInitView stays the one this class updates.
     */
    private final List<LiveCourseBean> dataList = new ArrayList<>();

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityLiveCourseList.class);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_live_course_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        tvTitle.setText("公开直播课");
        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AdapterOpenClassLive(mContext, false, dataList);
        rvList.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        loadData();
    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(view -> finish());
        swipeRefreshLayout.setOnRefreshListener(() -> loadData());

        // A reload request from the adapter takes the same path as a pull-to-refresh.
        mAdapter.setOnReloadListener(() -> loadData());
    }

    private void loadData() {
        TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner is turned on here, so it also shows for the first load and for
                // adapter reloads, not only for swipes.
                swipeRefreshLayout.setRefreshing(true);
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On failure the existing list stays as it was; onFinish still turns the spinner
                // off.
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                ResultListData listData = JsonParseUtil.parseBean(s, ResultListData.class);
                if(listData != null){
                    // Only status 1 counts as success. Any other status shows the server's info
                    // text as a toast.
                    if (listData.getStatus() == 1 || listData.getStatus() == 1) {
                        // A null or empty list leaves the previously shown items untouched, so a
                        // refresh that returns nothing does not clear the screen.
                        if (listData.getData() != null && listData.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(listData.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(mContext,listData.getInfo());
                    }
                }else{
                    ToastUtil.show(mContext,"数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both success and failure, so the spinner cannot stay on after a
                // finished request.
                swipeRefreshLayout.setRefreshing(false);
            }
        };
        // No paging parameters are sent, so each load fetches the whole list and replaces it.
        AsyncHttpUtil.doGet(mContext, LiveStreamApi.OPEN_CLASS_LIST_API, responseHandler);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}

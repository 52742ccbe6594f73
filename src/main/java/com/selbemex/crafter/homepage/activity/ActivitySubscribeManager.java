/*
 * Lets the user edit tag subscriptions and save them to the server. onInitData lays the tags out
 * with a FlowLayoutManager and loads them through getSubscribeTagList into dataList, the list
 * shared with AdapterSubscribeManager. The right "完成" button triggers uploadSubscribeTagList,
 * which reads the current subscribe state of each InfoTag from dataList and posts the ids. On a
 * 200 reply it returns them to the caller as the "SubscribeTagList" extra with RESULT_OK. The left
 * "取消" button calls onBackPressed, and finish is overridden to play a close animation.
 */
package com.selbemex.crafter.homepage.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.widgets.FlowLayoutManager;
import cn.zenneno.load.widgets.SpaceItemDecoration;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.bean.BeanRVTypeOne;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterSubscribeManager;
import com.selbemex.crafter.homepage.bean.BeanSubscribe;
import com.selbemex.crafter.homepage.bean.InfoTag;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivitySubscribeManager extends BaseActivity {

    private TextView tvLeftButton;
    private TextView tvRightButton;


    private RecyclerView rvRecyclerView;
    /**
     * Holds a BeanRVTypeOne, the InfoTag items and a second BeanRVTypeOne after a good load, or a
     * single BeanCommonEmpty otherwise; only InfoTag entries are read when saving.
     */
    private List<Object> dataList;
    private AdapterSubscribeManager mAdapter;

    private LinearLayout progressView;
    private TextView tvProgress;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_subscribe_manager;
    }

    @Override
    protected void onInitView() {
        tvRightButton = (TextView) findViewById(R.id.tv_right_button);
        tvRightButton.setVisibility(View.VISIBLE);
        tvRightButton.setText("完成");

        tvLeftButton = (TextView) findViewById(R.id.tv_left_button);
        tvLeftButton.setVisibility(View.VISIBLE);
        tvLeftButton.setText("取消");

        findViewById(R.id.iv_left_back).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_top_title)).setText("订阅管理");

        rvRecyclerView = (RecyclerView) findViewById(R.id.rv_recycler_view);

        progressView = (LinearLayout) findViewById(R.id.progress_view);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        dataList = new ArrayList<>();
        mAdapter = new AdapterSubscribeManager(mContext, dataList);
        FlowLayoutManager layoutManager = new FlowLayoutManager();

        // The 6dp side padding and 4.5dp item spacing are converted through dp2px, so the gaps
        // scale with screen density.
        rvRecyclerView.setPadding(dp2px(6), 0, dp2px(6), 0);
        rvRecyclerView.addItemDecoration(new SpaceItemDecoration(dp2px(4.5f)));
        rvRecyclerView.setLayoutManager(layoutManager);
        rvRecyclerView.setAdapter(mAdapter);

        getSubscribeTagList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left_button:
                onBackPressed();
                break;
            case R.id.tv_right_button:
                uploadSubscribeTagList();
                break;
        }
    }

    @Override
    protected void onSetListener() {
        tvRightButton.setOnClickListener(this);
        tvLeftButton.setOnClickListener(this);
    }

    private void uploadSubscribeTagList() {
        progressView.setVisibility(View.VISIBLE);
        tvProgress.setText("操作进行中...");

        // Declared final because the response handler captures it; the same ids that were posted
        // are later returned to the caller.
        final ArrayList<String> list = new ArrayList<>();

        for (Object object : dataList) {
            if (object instanceof InfoTag) {
                InfoTag infoTag = (InfoTag) object;
                // A tag counts as subscribed when is_subscribe is non-null and non-empty, whatever
                // its text. Tags with null or "" are left out.
                if (!TextUtils.isEmpty(infoTag.is_subscribe)) {
                    list.add(infoTag.tag_id);
                }
            }
        }

        String url = SgkRequestAPI.INFO_SUBSCRIBE_MANAGER;
        RequestParams params = new RequestParams();
        // The whole id list is sent under one "tagList" key, so an empty list is still posted when
        // nothing is selected.
        params.put("tagList", list);

        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse baseResponse = JsonParseUtil.parseBean(responseString,
                        BaseResponse.class);
                // Hidden before any checks, so the progress view also goes away when the body
                // cannot be parsed.
                progressView.setVisibility(View.GONE);

                if (baseResponse != null) {
                    // Only a 200 status returns the list and closes the screen. Any other status
                    // leaves the user here to retry.
                    if (200 == baseResponse.getStatus()) {
                        Intent data = new Intent();
                        data.putStringArrayListExtra("SubscribeTagList", list);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    // The server's info text is shown on success and on error status alike,
                    // whenever it is non-empty.
                    if (!TextUtils.isEmpty(baseResponse.getInfo())) {
                        ToastUtil.show(mContext, baseResponse.getInfo());
                    }
                }
            }

            // On a network failure the progress view is hidden and the user is told saving failed.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                progressView.setVisibility(View.GONE);
                ToastUtil.show(mContext, "操作失败");
            }
        });
    }

    private void getSubscribeTagList() {
        String url = SgkRequestAPI.INFO_SUBSCRIBE_TAG;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanSubscribe infoTagList = JsonParseUtil.parseBean(responseString,
                        BeanSubscribe.class);
                if (infoTagList != null) {
                    if (200 == infoTagList.getStatus()) {
                        if (infoTagList.data != null && infoTagList.data.size() > 0) {
                            dataList.clear();
                            // The tags are wrapped between two BeanRVTypeOne items. For example, 3
                            // tags give a dataList of 5 entries.
                            dataList.add(new BeanRVTypeOne());
                            dataList.addAll(infoTagList.data);
                            dataList.add(new BeanRVTypeOne());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A non-200 status, empty data, an unparseable body or a network
                            // failure all end in the same empty state.
                            loadSubscribeTagEmpty();
                        }
                    } else {
                        loadSubscribeTagEmpty();
                    }
                } else {
                    loadSubscribeTagEmpty();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                loadSubscribeTagEmpty();
            }
        });
    }

    private void loadSubscribeTagEmpty() {
        dataList.clear();
        dataList.add(new BeanCommonEmpty());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    private int dp2px(float dpValue) {
        // applyDimension returns a float, and the cast truncates it. For example, 4.5dp at density
        // 1.5 gives 6.75, which becomes 6px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
        return px;
    }

    @Override
    public void finish() {
        // Every finish() call, including the one after a successful save, plays the close
        // transition.
        super.finish();
        overridePendingTransition(R.anim.sgk_activity_close_enter_tx, R.anim.sgk_activity_close_exit_tx);
    }
}

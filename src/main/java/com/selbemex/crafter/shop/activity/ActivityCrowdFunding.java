/*
 * Shows the reward choices for one crowdfunding item in a vertical RecyclerView. onInitData reads
 * "funding_id" from the launching Intent, appends it to the detail URL and runs an asynchronous
 * GET; on success the reply is parsed into CrowdFunding and, when its status is 1 and its data is
 * present, a new AdapterCrowdFunding is set on the list. The swipe-refresh control shows its
 * spinner from the request's start to its finish, and pulling it repeats the same load. Both the
 * load and the refresh listener use srl, so onInitView has to run before them.
 */
package com.selbemex.crafter.shop.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.adapter.AdapterCrowdFunding;
import com.selbemex.crafter.shop.bean.CrowdFunding;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * description: 选择回报
 */
public class ActivityCrowdFunding extends BaseActivity {
    private SwipeRefreshLayout srl;         //刷新控件
    private RecyclerView mRecyclerView;
    private LinearLayoutManager lLManager;
    private AdapterCrowdFunding mAdapter;

    @Override
    protected void onInitView() {
        ((TextView)this.findViewById(R.id.tv_title)).setText("选择回报");
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_crowd_funding);
        lLManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(lLManager);
        // The 11 dp gap between rows is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(mContext,11), false));
    }

    @Override
    protected void onInitData() {
        // If the extra is missing, string concatenation appends the text "null" to the URL.
        String fundingId=getIntent().getStringExtra("funding_id");
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.CROWD_FUNDING_DETAIL + fundingId, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart and onFinish bracket every request, so the spinner also clears after a
                // failure.
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only shows a toast and leaves the current list as it is.
                ToastUtil.show(mContext,"访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CrowdFunding mData=JsonParseUtil.parseBean(responseString,CrowdFunding.class);
                if(mData!=null){
                    // A parsed reply whose status is not 1, or whose data is null, leaves the list
                    // unchanged and shows no message; only an unparseable reply shows a toast.
                    if(mData.getStatus()==1){
                        if(mData.getData()!=null){
                            // Each successful load builds a new adapter rather than updating the
                            // old one, so a refresh replaces the whole list.
                            mAdapter=new AdapterCrowdFunding(mContext,mData.getData(),false);
                            mRecyclerView.setAdapter(mAdapter);
                        }
                    }
                }else{
                    ToastUtil.show(mContext,"数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh sends the same request again, with the funding id read from
                // the Intent.
                onInitData();
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_crowd_funding;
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
}

/*
 * Loads the heritage impression list with one GET request and displays it in a vertical
 * RecyclerView, with the screen title taken from the response. onInitView binds the list, the
 * loading view and the back button, and onInitData starts the request. The response handler
 * toggles the loading view around the request, then parses the body and attaches a new adapter.
 * Because the handler uses fields bound in onInitView, that hook must run before the request
 * begins.
 */
package com.selbemex.crafter.heritage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.heritage.adapter.AdapterHeritageImpression;
import com.selbemex.crafter.heritage.bean.BeanHeritageImpression;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class ActivityHeritageImpression extends BaseActivity {
    /**
     * Holds the list from the last successful response, also passed to the adapter.
     */
    private List<BeanHeritageImpression.DataBean.ListBean> beanList;
    private AdapterHeritageImpression mAdapter;


    private RecyclerView mRecyclerView;

    /**
     * Made visible when the request starts and hidden when it succeeds or fails.
     */
    private View view_loading;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_heritage_impression;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_heritage_impression);
        findViewById(R.id.view_line).setVisibility(View.GONE);

        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Bound here because the request's onStart reads it immediately.
        view_loading = findViewById(R.id.view_loading);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onInitData() {
        getHeritageImpression();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    /**
     * 获取非遗印象的数据
     */
    private void getHeritageImpression() {
        String url = SgkRequestAPI.HERITAGE_IMPRESSION;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Runs before any response, so the indicator shows for the full request.
                view_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Cleared before any branching, so even empty or unparsable bodies remove the
                // indicator.
                view_loading.setVisibility(View.GONE);
                if (TextUtils.isEmpty(responseString)) {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                } else {
                    BeanHeritageImpression mBean = JsonParseUtil.parseBean(responseString, BeanHeritageImpression.class);
                    try {
                        // Only status 1 with non-null data counts as success.
                        if (mBean != null && mBean.getData() != null && mBean.getStatus() == 1) {
                            TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
                            // The response's page_title replaces the title; on any failure the
                            // layout's default remains.
                            tv_top_title.setText(mBean.getData().getPage_title());


                            beanList = mBean.getData().getList();
                            // A fresh adapter and layout manager are installed on each success;
                            // until then the list shows nothing.
                            mAdapter = new AdapterHeritageImpression(mContext, false, beanList);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            // If parsing gave null, this throws and the catch shows the
                            // parse-failure toast.
                            ToastUtil.show(mContext, mBean.getInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(mContext, "数据解析失败，请重试");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure also clears the indicator before the generic network toast.
                view_loading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });

    }
}

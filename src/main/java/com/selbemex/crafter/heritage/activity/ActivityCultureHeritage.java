/*
 * Shows a screen with the fixed title "文化非遗" and fills a vertical RecyclerView from one GET
 * request. onInitView binds the list, hides the divider and wires the back button, and onInitData
 * starts the request. The response callback then parses the body, builds the adapter and attaches
 * it. Because the callback uses mRecyclerView, onInitView must have run before any response
 * arrives. No loading indicator is shown while the request is in flight.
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
import com.selbemex.crafter.heritage.adapter.AdapterCultureHeritage;
import com.selbemex.crafter.heritage.bean.BeanCultureHeritage;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class ActivityCultureHeritage extends BaseActivity {
    /**
     * The list from the last successful response, the same reference handed to the adapter.
     */
    private List<BeanCultureHeritage.DataBean.ListBean> beanList;
    private AdapterCultureHeritage mAdapter;


    /**
     * Null until onInitView binds it.
     */
    private RecyclerView mRecyclerView;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_culture_heritage;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_culture_heritage);
        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("文化非遗");
        findViewById(R.id.view_line).setVisibility(View.GONE);

        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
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
    protected void onSetListener() {
    }

    @Override
    protected void onInitData() {
        getCultureHeritage();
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
     * 获取文化非遗数据
     */
    private void getCultureHeritage() {
        String url = SgkRequestAPI.CULTURE_HERITAGE;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body is treated as a parse error and never reaches the parser.
                if (TextUtils.isEmpty(responseString)) {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                } else {
                    BeanCultureHeritage mBean = JsonParseUtil.parseBean(responseString, BeanCultureHeritage.class);
                    try {
                        // Success requires parsed data and status 1; any other status shows the
                        // server's info message.
                        if (mBean != null && mBean.getData() != null && mBean.getStatus() == 1) {

                            beanList = mBean.getData().getList();

                            // The layout manager and adapter are set only here, so the list stays
                            // blank until data arrives, and a repeated request would replace both.
                            mAdapter = new AdapterCultureHeritage(mContext, false, beanList);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            // When parsing returned null this call throws, and the catch below
                            // shows the parse-failure toast instead.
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
                // Any request failure ends in a single generic toast, with no retry.
                ToastUtil.show(mContext, "访问网络失败");
            }
        });

    }
}

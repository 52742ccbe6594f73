/*
 * Fetches the heritage classroom list with one GET request and shows it in a vertical
 * RecyclerView. While the request runs, a loading view is shown. onInitView binds the list, the
 * loading view and the back button, and onInitData starts the request. Unlike the culture screen,
 * the title comes from the response's page_title. Every callback touches view_loading or
 * mRecyclerView, so onInitView must run before the request starts.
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
import com.selbemex.crafter.heritage.adapter.AdapterHeritageClassroom;
import com.selbemex.crafter.heritage.bean.BeanHeritageClassroom;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class ActivityHeritageClassroom extends BaseActivity {
    private List<BeanHeritageClassroom.DataBean.ListBean> beanList;
    private AdapterHeritageClassroom mAdapter;

    /**
     * Shown in onStart and hidden in both onSuccess and onFailure.
     */
    private View view_loading;

    private RecyclerView mRecyclerView;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_heritage_classroom;
    }

    @Override
    protected void onInitView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_heritage_classroom);
        findViewById(R.id.view_line).setVisibility(View.GONE);

        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be bound before getHeritageClassroom runs, because onStart uses it at once.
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
        getHeritageClassroom();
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
     * 获取非遗课堂的数据
     */
    private void getHeritageClassroom() {
        String url = SgkRequestAPI.HERITAGE_CLASSROOM;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart fires before the response, so the indicator covers the whole wait.
                view_loading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Hidden first, so it clears on every success path, including an empty body and a
                // parse error.
                view_loading.setVisibility(View.GONE);
                if (TextUtils.isEmpty(responseString)) {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                } else {
                    BeanHeritageClassroom mBean = JsonParseUtil.parseBean(responseString, BeanHeritageClassroom.class);
                    try {
                        if (mBean != null && mBean.getData() != null && mBean.getStatus() == 1) {

                            // The title is set only on success; otherwise it keeps whatever the
                            // layout supplies.
                            TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
                            tv_top_title.setText(mBean.getData().getPage_title());


                            // The adapter and layout manager are attached only once data exists,
                            // so the list is blank until then.
                            beanList = mBean.getData().getList();
                            mAdapter = new AdapterHeritageClassroom(mContext, false, beanList);
                            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            // A null parse result makes this call throw, which the catch turns
                            // into the parse-failure toast.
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
                // The loading view is cleared here too, so a failed request does not leave it
                // spinning.
                view_loading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });

    }
}

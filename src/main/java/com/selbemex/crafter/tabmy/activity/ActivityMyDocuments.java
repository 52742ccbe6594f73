/*
 * Lists the user's documents in pages keyed by the last item's id. onInitData requests the first
 * page without a last_id. Each successful page is appended to the adapter, and the last item's id
 * is saved as mLastId. Reaching the bottom of the list requests the next page only when no request
 * is running and the previous page came back full.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.adapter.AdapterMyDocuments;
import com.selbemex.crafter.tabmy.bean.BeanDocumentsPage;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import org.apache.http.Header;

public class ActivityMyDocuments extends BaseAppCompatActivity {
    private View mViewLoading;
    private AdapterMyDocuments adapterMyDocuments;
    /**
     * Cursor for the next page: the last_id of the final item in the most recent non-empty page.
     */
    private int mLastId;
    /**
     * Set in onStart and cleared in onFinish, so scroll events cannot start overlapping requests.
     */
    private boolean isLoading;
    /**
     * Starts false, so scrolling does nothing until the first page has set it.
     */
    private boolean hasMore;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ActivityMyDocuments.class);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_my_documents;
    }

    @Override
    protected void onInitView() {
        mViewLoading = findViewById(R.id.view_loading);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_left_back);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_collector);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final View emptyView = findViewById(R.id.view_empty);
        tvTitle.setText(R.string.text_sgk_documents);
        adapterMyDocuments = new AdapterMyDocuments(this);
        // The adapter gets the empty view, which it can show when no documents are loaded.
        adapterMyDocuments.setEmptyView(emptyView);
        recyclerView.setAdapter(adapterMyDocuments);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                if (!isLoading && hasMore) {
                    getDocuments(mLastId);
                }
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
        getDocuments(0);
    }

    private void getDocuments(int last_id) {
        RequestParams params = new RequestParams();
        // An id of 0 marks the first page, so no last_id parameter is sent.
        if (last_id != 0) {
            params.add("last_id", String.valueOf(last_id));
        }
        AsyncHttpUtil.doGet(this, SgkRequestAPI.MY_DOCUMENTS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                isLoading = true;
                mViewLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoading = false;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                mViewLoading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(responseString)) {
                    LogUtil.e("fff", responseString);
                    BeanDocumentsPage bean = JsonParseUtil.parseBean(responseString, BeanDocumentsPage.class);
                    if (bean != null) {
                        BeanDocumentsPage.DataBean dataBean = bean.getData();
                        if (dataBean != null && dataBean.getList() != null && dataBean.getList().size() > 0) {
                            int pageLimit = dataBean.getLimit();
                            adapterMyDocuments.addData(dataBean.getList());
                            // The cursor is taken from the last item of this page, so the next
                            // request continues after it.
                            mLastId = dataBean.getList().get(dataBean.getList().size() - 1).getLast_id();
                            // A full page suggests more remain, e.g. limit 20 with 20 items keeps
                            // paging and 12 items stops it.
                            hasMore = dataBean.getList().size() >= pageLimit;
                        }else {
                            // An empty or missing list ends paging, and the adapter is still
                            // refreshed so an empty first page can show the empty view.
                            hasMore = false;
                            adapterMyDocuments.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Only an empty body shows this toast; a body that fails to parse into a bean
                    // is ignored.
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // hasMore and mLastId are left unchanged, so a later scroll to the bottom retries
                // the same page.
                mViewLoading.setVisibility(View.GONE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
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

}

/*
 * Lists the users under one seller label, with pull-to-refresh and page-by-page loading as the
 * list is scrolled. getData requests the first page from the base URL, resets page to 0 and
 * replaces the list contents. getMoreData appends the page named by the page counter, and each
 * non-empty response advances that counter by one. Both paths share the list, the adapter and the
 * counter, and the adapter's load-more state decides whether further pages are requested. The
 * label id and the screen title come from the launching intent.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterHandCustomUser;
import com.selbemex.crafter.homepage.bean.handCustomization.HandCustomUserList;
import com.selbemex.crafter.homepage.bean.handCustomization.UserlistBean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityHandCustomUserList extends BaseActivity {
    private LoadingView loadingView;
    private TextView topTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager llm;
    private AdapterHandCustomUser mAdapter;
    private SwipeRefreshLayout srl;
    private ImageView iv_back_top;
    /**
     * Backing list handed to the adapter in onInitView. It is changed in place and never replaced,
     * so the adapter keeps seeing the same list.
     */
    private List<UserlistBean> userList;
    /**
     * Number of pages received so far, which is also the page index the next load-more requests.
     * After a non-empty first page it is 1.
     */
    private int page;
    private String seller_label_id;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        loadingView = (LoadingView) findViewById(R.id.view_loading);
        topTitle = (TextView) findViewById(R.id.top_title_textView);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        userList = new ArrayList<>();
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        llm = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_hand_custom_user);
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new AdapterHandCustomUser(mContext, true, userList);
        mRecyclerView.setAdapter(mAdapter);
        ImageView iv_question_answer = (ImageView) findViewById(R.id.iv_question_answer);
        iv_question_answer.setVisibility(View.VISIBLE);
        iv_question_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.gotoAgreement((Activity)mContext, "https://help.example/index.php?s=/Home/Article/detail/id/76.html");
            }
        });
    }

    @Override
    protected void onInitData() {
        seller_label_id = getIntent().getStringExtra("seller_label_id");
        String title = getIntent().getStringExtra("title");
        topTitle.setText(title);
        getData();
    }

    @Override
    public void onClick(View view) {
        // Only the back-to-top button is handled here. It jumps straight to the first row without
        // animating.
        int id = view.getId();
        if (id == R.id.iv_back_top) {
            mRecyclerView.scrollToPosition(0);

        }
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ActivityHandCustomUserList.this.getData();
            }
        });
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                ActivityHandCustomUserList.this.getMoreData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // The back-to-top button shows once the sixth row (index 5) or a later one is the
                // last visible row.
                if (lastVisibleItemPosition >= 5) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
                // Load more is considered only while scrolling down and while the adapter allows
                // it.
                if (mAdapter.enableLoadMore() && dy > 0) {
                    // Fires when fewer than two rows remain past the last visible one. With 10
                    // items and the last visible at index 9, 10 - 9 = 1 starts the next page,
                    // unless the adapter already holds this same page URL as in progress.
                    if ((totalItemCount - lastVisibleItemPosition) < 2) {
                        //判断是否现在就在loading，如果是就退出，否则直接开启loading
                        if (mAdapter.getHoldLoadMoreUrl() != null
                                && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                            return;
                        }
                        getMoreData();
                    }
                }
            }
        });
        iv_back_top.setOnClickListener(this);

    }


    /**
     * Builds the next page's URL from the current counter, ending in "&page=1" after the first
     * page. It leaves the counter unchanged, so calls made before and during a request return the
     * same string.
     */
    private String getMoreUrl() {
        StringBuilder sbUrl = new StringBuilder();
        return sbUrl.append(SgkRequestAPI.CIRCLE_SELLERLABEL_DETAIL).append(seller_label_id).append("&page=").append(page).toString();
    }

    /**
     * Resets page to 0 as a side effect, so every refresh starts counting again before the first
     * page arrives.
     */
    private String getBaseUrl() {
        page = 0;
        StringBuilder sbUrl = new StringBuilder();
        return sbUrl.append(SgkRequestAPI.CIRCLE_SELLERLABEL_DETAIL).append(seller_label_id).toString();
    }

    private void getData() {
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
                // A refresh loads more again, also after the list had ended on a short page.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HandCustomUserList handCustomUserList = JsonParseUtil.parseBean(responseString, HandCustomUserList.class);
                if (handCustomUserList != null) {
                    if (handCustomUserList.getStatus() == 1) {
                        // The old rows are cleared as soon as a successful response arrives, so an
                        // empty data list leaves the screen empty.
                        userList.clear();
                        mAdapter.notifyDataSetChanged();
                        if (handCustomUserList.getData() != null && handCustomUserList.getData().size() > 0) {
                            page++;
                            userList.addAll(handCustomUserList.getData());
                            mAdapter.notifyDataSetChanged();
                            // A first page shorter than ten rows ends load-more at once. For
                            // example, 7 rows mean no page=1 request is made.
                            if (handCustomUserList.getData().size() < 10) {
                                mAdapter.endLoadMore(null);
                            }
                        }
                    } else if (handCustomUserList.getStatus() == -10081) {
                        loadFail();
                        mAdapter.endLoadMore(null);
                        ToastUtil.show(mContext, handCustomUserList.getInfo());
                    } else {
                        loadFail();
                        ToastUtil.show(mContext, handCustomUserList.getInfo());
                    }
                } else {
                    loadFail();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadFail();
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On a failed refresh, the backing list is cleared and the adapter is notified.
     */
    private void loadFail() {
        // Called from each non-success branch of getData, so a failed refresh shows an empty list
        // rather than the previous rows.
        userList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载后边更多详情
     */
    private void getMoreData() {
        // Both the scroll listener and the reload callback come through here. Nothing is requested
        // while the adapter has load-more disabled.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        AsyncHttpUtil.doGet(mContext, getMoreUrl(), new TextHttpResponseHandler() {
            // startLoadMore stores this page URL in the adapter. The scroll listener compares it
            // with getMoreUrl() so the same page is not requested twice.
            @Override
            public void onStart() {
                super.onStart();
                //  开始加载更多，列表尾部显示正在加载
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HandCustomUserList handCustomUserList = JsonParseUtil.parseBean(responseString, HandCustomUserList.class);
                if (handCustomUserList != null) {
                    if (handCustomUserList.getStatus() == 1) {
                        if (handCustomUserList.getData() != null) {
                            if (handCustomUserList.getData() != null) {
                                userList.addAll(handCustomUserList.getData());
                                // This notifies a range insert starting at the first new index. For
                                // example, with 20 items plus 10 new ones, it notifies positions
                                // 20 to 29.
                                mAdapter.notifyItemRangeInserted(userList.size() - handCustomUserList.getData().size(), handCustomUserList.getData().size());
                            }
                            // The counter advances only for a non-empty page. An empty page leaves
                            // it unchanged, so the next load asks for the same page again.
                            if (handCustomUserList.getData() != null && handCustomUserList.getData().size() > 0) {
                                page++;
                            }
                            mAdapter.stopLoadMore(null);
                        } else {
                            mAdapter.stopLoadMore(null);
                        }
                    } else if (handCustomUserList.getStatus() == -10081) {
                        mAdapter.endLoadMore(null);
                    } else {
                        ToastUtil.show(mContext, handCustomUserList.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure puts the adapter in its failed state. The counter is
                // untouched, so a retry asks for the same page.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hand_custom_user_list;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}

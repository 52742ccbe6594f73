/*
 * Admin screen that lists pending requests to join a group, page by page, and lets each one be
 * accepted or refused. onInitData reads the group id, hands userList to the adapter together with
 * this activity as its OnHandleTribeJoinApplyListener, and loads page 0. Pull-to-refresh reloads
 * from page 0, and scrolling to the last row fetches the page in the page field. agreeJoin and
 * disAgreeJoin post a decision and remove the row on success. Whenever the list would be empty, a
 * single blank BaseSerializableBean is placed in it as a placeholder row.
 */
package com.selbemex.crafter.openim.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.adapter.AdapterJoinManage;
import com.selbemex.crafter.openim.bean.ApplyJoinUser;
import com.selbemex.crafter.openim.interf.OnHandleTribeJoinApplyListener;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 群成员加入管理
 */
public class MembersJoinManage extends BaseActivity implements OnHandleTribeJoinApplyListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Taken from the "tribe_id" extra; used both in the list URL and in each accept/refuse
     * request.
     */
    public String group_id;
    /**
     * Passed to the adapter in onInitData; every change made to it here is followed by a notify
     * call on mAdapter.
     */
    private List<BaseSerializableBean> userList;
    private AdapterJoinManage mAdapter;
    private ImageView iv_button_back;
    private ImageView iv_back_top;
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_common_recycle_list_layout;
    }

    @Override
    protected void onInitView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_vertical_list);
        ((TextView) findViewById(R.id.tv_head_title)).setText("申请加入");
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
        iv_button_back.setVisibility(View.VISIBLE);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        group_id = intent.getStringExtra("tribe_id");
        userList = new ArrayList<>();
        mAdapter = new AdapterJoinManage(mContext, true, userList, this);
        mRecyclerView.setAdapter(mAdapter);
        // The first load runs as soon as the adapter is attached, which resets page and count.
        getApplyList();
    }

    /**
     * 同意加入
     *
     * @param position
     * @param uid
     */
    @Override
    public void agreeJoin(int position, String uid) {
        handleJoinApply(position, uid, "1");
    }

    /**
     * 拒绝加入
     *
     * @param position
     * @param uid
     */
    @Override
    public void disAgreeJoin(int position, String uid) {
        handleJoinApply(position, uid, "-2");
    }

    /**
     * 处理加入申请
     *
     * @param uid
     * @param status 1同意加群,-2拒绝加群
     */
    private void handleJoinApply(final int position, String uid, String status) {
        // Runs asynchronously; the position captured here is the adapter position at click time,
        // which is why the existing count adjustment is needed.
        RequestParams params = new RequestParams();
        params.put("group_id", group_id);
        params.put("uid", uid);
        params.put("status", status);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.HANDLE_JOIN_APPLY, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseSerializableBean tribeApply = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                if (tribeApply != null) {
                    if (tribeApply.getStatus() == 1) {
                        try {
                            // The adapter positions that were passed in were taken before earlier
                            // removals, so each successful removal increases count and later
                            // positions are shifted back by it. Example: removing items 2 and then
                            // 5 removes index 2, then index 4. count is reset when the list
                            // reloads; an out-of-range index falls into the catch, which
                            // reloads the list.
                            userList.remove(position - count);
                            mAdapter.notifyItemRemoved(position - count);
                            // When the last real row is removed, a blank placeholder is inserted,
                            // the same state getApplyList produces for an empty result.
                            if (userList.size() == 0) {
                                userList.add(new BaseSerializableBean());
                                mAdapter.notifyDataSetChanged();
                            }
                            count++;
                        } catch (Exception e) {
                            getApplyList();
                            e.printStackTrace();
                        }
                        // The server's info text is shown on success and on failure alike.
                        ToastUtil.show(mContext, tribeApply.getInfo());
                    } else {
                        ToastUtil.show(mContext, tribeApply.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Number of rows removed since the last full load; it is reset only when a getApplyList
     * response parses.
     */
    public int count;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_button_back:
                finish();
                break;
            case R.id.iv_back_top://回到顶部listview
                mRecyclerView.scrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onSetListener() {
        iv_button_back.setOnClickListener(this);
        iv_back_top.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getApplyList();
            }
        });
        //滚动加载分页数据
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last visible index and total count decide whether the end of the list is
                // reached. Example: with 20 rows, a last visible index of 19 gives 20 − 19 = 1 < 2
                // and triggers loading, while 18 gives 2 and does not.
                int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getItemCount();
                // dy>0 表示向下滑动
                if (dy > 0 && totalItemCount - lastVisibleItem < 2) {
                    //是否是上一次加载没有成功的网络访问
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getBaseUrl())) {
                        return;//正在数据加载
                    } else {
                        getMoreApplyList();
                    }
                }
                //回到顶部逻辑显示还是隐藏按钮
                if (lastVisibleItem >= 10) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Zero-based index of the next page to request: getApplyList resets it to 0, and each
     * non-empty page response adds 1.
     */
    public int page;

    public String getBaseUrl() {
        // group_id is appended directly to the constant, followed by the page. Example: with page
        // 2 the URL ends in group_id + "&page=2".
        return SgkRequestAPI.GROUP_APPLY_JOIN_LIST + group_id + "&page=" + page;
    }

    /**
     * 获取申请群列表
     */
    private void getApplyList() {
        // Reset before the URL is built, so a refresh always fetches page 0.
        page = 0;
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Any pending load-more state in the adapter is cleared before the refresh spinner
                // starts.
                mAdapter.stopLoadMore(null);
                mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ApplyJoinUser applyJoinUser = JsonParseUtil.parseBean(responseString, ApplyJoinUser.class);
                if (applyJoinUser != null) {
                    // Every parsed response rebuilds the list in each branch below, so earlier
                    // removal offsets no longer apply.
                    count = 0;
                    if (applyJoinUser.getStatus() == 1) {
                        if (applyJoinUser.getData() != null) {
                            if (applyJoinUser.getData() != null && applyJoinUser.getData().size() > 0) {
                                userList.clear();
                                userList.addAll(applyJoinUser.getData());
                                mAdapter.notifyDataSetChanged();
                                // After the first page, page becomes 1, and the next scroll to the
                                // end asks for page 1.
                                page++;//下次加载下一页
                            } else {
                                // An empty page is replaced by one placeholder row, and page stays
                                // 0.
                                userList.clear();
                                userList.add(new BaseSerializableBean());
                                mAdapter.notifyDataSetChanged();
                                ToastUtil.show(mContext, applyJoinUser.getInfo());
                            }
                        } else {
                            userList.clear();
                            userList.add(new BaseSerializableBean());
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.show(mContext, applyJoinUser.getInfo());
                        }
                    } else {
                        // A non-success status also clears the list to the placeholder and shows
                        // the server's info text.
                        userList.clear();
                        userList.add(new BaseSerializableBean());
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.show(mContext, applyJoinUser.getInfo());
                    }
                } else {
                    // An unparsable response leaves the list, page and count unchanged.
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the spinner never stays on.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 加载更多
     */
    private void getMoreApplyList() {
        AsyncHttpUtil.doGet(mContext, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The URL given here is the one the scroll listener compares against to skip
                // duplicate requests for the same page.
                mAdapter.startLoadMore(getBaseUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On a network failure page is not advanced, so the next scroll retries the same
                // page.
                mAdapter.failedLoadMore(null);
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ApplyJoinUser applyJoinUser = JsonParseUtil.parseBean(responseString, ApplyJoinUser.class);
                if (applyJoinUser != null) {
                    if (applyJoinUser.getStatus() == 1) {
                        if (applyJoinUser.getData() != null) {
                            if (applyJoinUser.getData() != null && applyJoinUser.getData().size() > 0) {
                                userList.addAll(applyJoinUser.getData());
                                // New rows are reported starting at the old size. Example: 20 rows
                                // plus 10 new makes 30, so the insert starts at 20 with a count of
                                // 10.
                                mAdapter.notifyItemRangeInserted(userList.size() - applyJoinUser.getData().size(), applyJoinUser.getData().size());
                                page++;
                            } else {
                                // A successful but empty page ends load-more, just like the -10345
                                // status below.
                                mAdapter.endLoadMore(null);
                                ToastUtil.show(mContext, "小客已加载全部数据");

                            }
                        } else {
                            Toast.makeText(mContext, applyJoinUser.getInfo(), Toast.LENGTH_SHORT).show();
                            // Null data only stops the current load; it does not end paging.
                            mAdapter.stopLoadMore(null);
                        }
                    } else if (applyJoinUser.getStatus() == -10345) {//已经到底部,没有更多数据
                        mAdapter.endLoadMore(null);
                        ToastUtil.show(mContext, applyJoinUser.getInfo());
                    } else {
                        // Any other status stops the current load without ending paging, and shows
                        // the server's info text.
                        mAdapter.stopLoadMore(null);
                        ToastUtil.show(mContext, applyJoinUser.getInfo());
                    }
                } else {
                    // An unparsable response stops the load the same way and leaves page
                    // unchanged.
                    mAdapter.stopLoadMore(null);
                    ToastUtil.show(mContext, "数据解析失败");

                }
            }
        });
    }
}

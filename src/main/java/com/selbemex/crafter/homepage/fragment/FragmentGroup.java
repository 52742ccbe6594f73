/*
 * Shows a paged list of group posts, chosen by the "tag_id" and "type" arguments. Type "3" uses
 * the MY_LEARNING_CAMP endpoint and needs a logged-in user; any other type uses LEARNING_CAMP_LIST
 * filtered by tag_id and type. The page counter is appended to each request URL: getBaseUrl resets
 * it to 0, and each non-empty response advances it. A failed or rejected first load replaces the
 * list with a single BeanCurriculumHomeEmpty placeholder row. Login and logout broadcasts show or
 * hide the login view, and a login also reloads the data. The host activity must implement
 * OnSetScrollToTopVisibleListener.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;
import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.adapter.AdapterGroup;
import com.selbemex.crafter.homepage.bean.GroupItem;
import com.selbemex.crafter.homepage.bean.GroupList;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 主界面-社群-手工圈
 */
public class FragmentGroup extends BaseFragment {
    private RecyclerView mRecyclerView;
    private AdapterGroup mAdapter;
    private LinearLayout view_login;
    private ProgressWheel progress_wheel;
    private LinearLayoutManager llm;
    private SwipeRefreshLayout srl;
    private Button bt_login;
    private String type;
    private String tag_id;
    /**
     * Typed as BaseSerializableBean so that both GroupItem rows and the empty placeholder can
     * share the list handed to the adapter.
     */
    private List<BaseSerializableBean> groupList;
    private OnSetScrollToTopVisibleListener scrollToTopListener;
    /**
     * Index of the next page to request. It is 0 after getBaseUrl and goes up by one after each
     * response that contains items.
     */
    private int page;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_learning_camp;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to implement OnSetScrollToTopVisibleListener;
        // otherwise attaching throws ClassCastException.
        scrollToTopListener = (OnSetScrollToTopVisibleListener) activity;
    }

    @Override
    protected void onInitView() {

        llm = new LinearLayoutManager(context);

        bt_login = (Button) findViewById(R.id.bt_login);
        view_login = (LinearLayout) findViewById(R.id.view_login);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);

        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_learning_camp);
        mRecyclerView.setLayoutManager(llm);

        // Created here because onInitData passes this exact list to the adapter.
        groupList = new ArrayList<BaseSerializableBean>();
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        // getArguments must not be null. If a key is missing the string is null, and string
        // concatenation then puts "null" into the request URL.
        tag_id = bundle.getString("tag_id");
        type = bundle.getString("type");
        // The adapter is created here, so onSetListener, which calls mAdapter, depends on running
        // after onInitData.
        mAdapter = new AdapterGroup(context, true, groupList, type);
        mRecyclerView.setAdapter(mAdapter);

        getDataFromServer();
    }

    private void getDataFromServer(){
        // With type "3" and no logged-in user, no request is sent: the login view is shown and the
        // spinner is stopped.
        if(TextUtils.isEmpty(type) || !"3".equals(type)){
            getData();
        }else {
            if(!SgkUserInfoUtil.userHasLogin(context)){
                view_login.setVisibility(View.VISIBLE);
                srl.setRefreshing(false);
            }else {
                getData();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // Assumes the fragment's context is an Activity.
                GoToOtherActivity.goToLogin((Activity) context);
                break;
        }
    }

    @Subscribe
    public void onEvent(BaseResponse message) {
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getDataFromServer();
            }
        });

        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                getMoreData();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisiblePosition = llm.findLastVisibleItemPosition();
                int totalCount = mAdapter.getItemCount();
                // The scroll-to-top control shows once the sixth row (index 5) is visible.
                if (lastVisiblePosition >= 5) {
                    if (scrollToTopListener != null) {
                        scrollToTopListener.setScrollToTopVisible(true);
                    }
                } else {
                    if (scrollToTopListener != null) {
                        scrollToTopListener.setScrollToTopVisible(false);
                    }
                }
                // This uses the same near-end rule as the expert list: one row or fewer left below
                // the last visible row while scrolling down. It also skips the request during a
                // swipe refresh, so a next page is not mixed into a list that is being replaced.
                if (mAdapter.enableLoadMore() && dy > 0 && (totalCount - lastVisiblePosition) < 2) {
                    // The held key is the full URL, including the current page, given to
                    // startLoadMore. This blocks repeat requests for the same page until page
                    // changes.
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl()))
                        return;
                    if (!srl.isRefreshing()) {
                        getMoreData();
                    }
                }
            }
        });
        bt_login.setOnClickListener(this);
    }

    private String getMoreUrl() {
        // Example: type "1", tag_id "7" and page 2 give LEARNING_CAMP_LIST +
        // "&tag_id=7&type=1&page=2". Type "3" gives MY_LEARNING_CAMP + "&page=2".
        return (TextUtils.isEmpty(type) || !"3".equals(type)) ? SgkRequestAPI.LEARNING_CAMP_LIST + "&tag_id=" + tag_id + "&type=" + type + "&page=" + page : SgkRequestAPI.MY_LEARNING_CAMP + "&page=" + page;
    }

    private String getBaseUrl(){
        // Resets the counter as a side effect, so every full reload restarts from page 0.
        page = 0;
        return (TextUtils.isEmpty(type) || !"3".equals(type)) ? SgkRequestAPI.LEARNING_CAMP_LIST + "&tag_id=" + tag_id + "&type=" + type + "&page=" + page : SgkRequestAPI.MY_LEARNING_CAMP + "&page=" + page;
    }

    private void getData() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
                view_login.setVisibility(View.GONE);
                // Resets any earlier load-more state before the first page is replaced.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadFail();
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GroupList parent = JsonParseUtil.parseBean(responseString, GroupList.class);
                if (parent != null) {
                    if (parent.getStatus() == 1 || parent.getStatus() == 1) {
                        // The list is cleared before the data check, so a successful response with
                        // no items leaves the list empty.
                        groupList.clear();
                        if (parent.getData() != null && parent.getData().size() > 0) {
                            // After a non-empty first page, the next getMoreUrl call asks for page
                            // 1.
                            page ++;
                            groupList.addAll(parent.getData());
                            mAdapter.notifyDataSetChanged();
                            progress_wheel.setVisibility(View.GONE);
                            llm.scrollToPosition(0);
                        } else {
                            mAdapter.notifyDataSetChanged();
                            progress_wheel.setVisibility(View.GONE);
                        }
                    } else if(parent.getStatus() == -10321){
                        loadFail();
                        mAdapter.endLoadMore(null);
                    } else {
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
            }
        });
    }

    private void getMoreData() {
        if (!mAdapter.enableLoadMore())
            return;
        // The in-flight key is the same URL sent in the request below; the scroll listener
        // compares against it.
        mAdapter.startLoadMore(getMoreUrl(), null);
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This local name shadows the field, which is why the field is reached through
                // FragmentGroup.this.
                GroupList groupList = JsonParseUtil.parseBean(responseString, GroupList.class);
                if (groupList != null) {
                    if (groupList.getStatus() == 1) {
                        if (groupList.getData() != null) {
                            List<GroupItem> items = groupList.getData();
                            if (items != null&&items.size() > 0) {
                                FragmentGroup.this.groupList.addAll(groupList.getData());
                                // The first new index is the list size minus the number of new
                                // items. For example, 20 existing items plus 20 new ones notify
                                // index 20 with a count of 20.
                                mAdapter.notifyItemRangeInserted(FragmentGroup.this.groupList.size()-items.size(), items.size());
                            }
                            if(groupList.getData() != null && groupList.getData().size() > 0) {
                                // The page advances only when items arrived, so an empty reply
                                // asks for the same page on the next attempt.
                                page++;
                            }
                            // A page of fewer than 20 items is treated as the last page.
                            if(groupList.getData().size() < 20) {
                                mAdapter.endLoadMore(null);
                            }else {
                                mAdapter.stopLoadMore(null);
                            }
                        }else {
                            mAdapter.endLoadMore(null);
                        }
                    } else if(groupList.getStatus() == -10321 || groupList.getStatus() == -10329){
                        mAdapter.endLoadMore(null);
                    } else {
                        // Any other status or an unparsable reply only stops the current load, so
                        // a later scroll can try the same page again.
                        mAdapter.stopLoadMore(null);
                    }
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Replaces all rows with one empty-state item and hides the progress wheel.
     */
    private void loadFail(){
        groupList.clear();
        groupList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
        progress_wheel.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter filter = new IntentFilter();
        // The login and logout actions drive the receiver below.
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        // The receiver is a field initialised with the fragment, so this check passes whenever the
        // field has not been reassigned.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // On login, the login view is hidden and the data is reloaded, which also covers the
            // type "3" list.
            if ("com.selbemex.crafter.login".equals(action)) {
                view_login.setVisibility(View.GONE);
                getDataFromServer();
            } else if ("com.selbemex.crafter.logout".equals(action)) {
                // On logout, only the login view is shown; the rows already loaded stay in the
                // list.
                view_login.setVisibility(View.VISIBLE);
            }
        }

    };
}

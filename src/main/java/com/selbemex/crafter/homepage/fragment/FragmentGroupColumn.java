/*
 * Lists the columns of one group, fetched page by page from a URL built from the group id, type
 * and a page counter. getData reloads from page 0 and replaces groupList, while getMoreData
 * requests the current page and appends to it. Both advance page only when a non-empty page
 * arrives. Each change to groupList is followed by a notify call on the adapter built from it.
 * Scrolling near the end triggers getMoreData, guarded against repeats by the adapter's held URL.
 * A failed first load replaces the rows with a single empty-state bean. EventBus registration
 * between onStart and onStop lets a posted BaseResponse scroll the visible list back to the top.
 */
package com.selbemex.crafter.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.adapter.AdapterGroupColumn;
import com.selbemex.crafter.homepage.bean.ColumnItem;
import com.selbemex.crafter.homepage.bean.ColumnList;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：教程分组
 */

public class FragmentGroupColumn extends BaseFragment {

    private LinearLayoutManager llm;
    private ProgressWheel progress_wheel;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private AdapterGroupColumn mAdapter;
    /**
     * The adapter is built from this list; it holds ColumnItem rows, or one
     * BeanCurriculumHomeEmpty after a failed load.
     */
    private List<BaseSerializableBean> groupList;


    private String group_name;
    private String group_id;
    private String type;
    /**
     * Next page to request: getBaseUrl resets it to 0, and each non-empty page adds 1.
     */
    private int page;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_learning_camp;
    }

    @Override
    protected void onInitView() {
        llm = new LinearLayoutManager(context);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_learning_camp);
        mRecyclerView.setLayoutManager(llm);
        groupList = new ArrayList<>();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the fragment must be created with
        // arguments holding group_name, group_id and type.
        group_name = arguments.getString("group_name");
        group_id = arguments.getString("group_id");
        type = arguments.getString("type");
        mAdapter = new AdapterGroupColumn(context, true, groupList, type, group_name);
        mRecyclerView.setAdapter(mAdapter);
        getDataFromServer();
    }

    private void getDataFromServer() {
        getData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            GoToOtherActivity.goToLogin((Activity) context);
        }
    }

    /**
     * 事件监听方法必须使用注解Subscribe，而且必须为public
     * 接受并处理事件
     *
     * @param response 传递的消息
     */
    @Subscribe
    public void onEvent(BaseResponse response) {
        // Every registered instance receives the event, so only the fragment the user sees
        // scrolls.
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
                int lastVisibleItemPosition = llm.findLastVisibleItemPosition();

                int itemCount = mAdapter.getItemCount();

                // The back-to-top button shows once position 5 (the sixth row) or later is the
                // last visible row; the cast requires the host activity to be ActivityGroupColumn.
                if (lastVisibleItemPosition >= 5){
                    ((ActivityGroupColumn)getActivity()).setBackTopVisible(true);
                }else {
                    ((ActivityGroupColumn)getActivity()).setBackTopVisible(false);
                }

                // Loads more only when the adapter allows it, the user scrolls down and fewer than
                // two rows remain past the last visible one, e.g. itemCount 21 with last visible
                // 20 gives 1.
                if(mAdapter.enableLoadMore() && dy>0
                        &&  (itemCount-lastVisibleItemPosition)<2 ){
                    // 拦截重复的loadMore请求
                    if(mAdapter.getHoldLoadMoreUrl()!=null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())){
                        return;
                    }
                    // No paging during a full reload, since that reload resets page and replaces
                    // the list.
                    if (!srl.isRefreshing()){
                        getMoreData();
                    }
                }
            }

        });
    }


    private String getMoreUrl() {
        // Uses the current page without changing it, e.g. page 2 yields a URL ending in "&page=2".
        return SgkRequestAPI.GROUP_COLUMN_LISTS + "&group_id=" + group_id + "&type=" + type +"&page="+page;
    }

    private String getBaseUrl() {
        // Resets page as a side effect, so every full reload starts paging over from 0.
        page = 0;
        return SgkRequestAPI.GROUP_COLUMN_LISTS + "&group_id=" + group_id + "&type=" + type+"&page="+page;
    }

    private void getData() {
        AsyncHttpUtil.doGet(context, getBaseUrl(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        srl.setRefreshing(true);
                        mAdapter.stopLoadMore(null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        loadFail();
                        ToastUtil.show(context, "访问网络失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        ColumnList data = JsonParseUtil.parseBean(responseString, ColumnList.class);
                        if (data != null) {
                            if (data.getStatus() == 1 || data.getStatus() == 1) {
                                // The old rows are dropped even when the new data is empty, which
                                // leaves an empty list.
                                groupList.clear();
                                //成功直接添加数据
                                if (data.getData() != null && data.getData().size() > 0) {
                                    // After the first non-empty page, page is 1, so the next
                                    // getMoreUrl asks for page=1.
                                    page += 1;
                                    groupList.addAll(data.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                                progress_wheel.setVisibility(View.GONE);
                            } else if (data.getStatus() == -10341){ // 无数据
                                // The no-data status shows the empty-state row and also tells the
                                // adapter that paging has ended.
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
                }
        );

    }

    private void getMoreData() {
        // The URL is passed to the adapter before the request and page stays put until success, so
        // the scroll guard compares against this URL.
        mAdapter.startLoadMore(getMoreUrl(),null);
        AsyncHttpUtil.doGet(context, getMoreUrl(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A network failure marks the load as failed; the adapter's reload
                        // callback then calls getMoreData again for the same page.
                        mAdapter.failedLoadMore(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        ColumnList moreData = JsonParseUtil.parseBean(responseString, ColumnList.class);
                        if (moreData != null) {
                            if (moreData.getStatus() == 1) {
                                if (moreData != null && moreData.getData() != null) {
                                    List<ColumnItem> data = moreData.getData();
                                    if (data!=null && data.size()>0){
                                        groupList.addAll(moreData.getData());
                                        // The inserted range starts at the old size: 20 rows plus
                                        // 5 new gives start 20 and count 5.
                                        mAdapter.notifyItemRangeInserted(groupList.size() - moreData.getData().size(), moreData.getData().size());
                                    }

                                    if (moreData.getData()!=null && moreData.getData().size()>0 ){
                                        page += 1;
                                    }

                                    // A page of 20 or more rows keeps loading open; a shorter
                                    // page, e.g. 7 rows, ends paging.
                                    if(moreData.getData() != null && moreData.getData().size() >= 20){
                                        mAdapter.stopLoadMore(null);
                                    }else{
                                        mAdapter.endLoadMore(null);
                                    }
                                } else {
                                    mAdapter.endLoadMore(null);
                                }
                            } else if (moreData.getStatus() == -10341 || moreData.getStatus() == -10349){ //无数据
                                mAdapter.endLoadMore(null);
                            } else {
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
                }
        );
    }

    private void loadFail() {
        // A failed refresh discards every loaded row and shows a single empty-state item instead.
        groupList.clear();
        groupList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
        progress_wheel.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not received, since registration lasts
        // only from onStart to onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

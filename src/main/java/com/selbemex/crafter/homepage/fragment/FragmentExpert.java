/*
 * Shows a scrolling list of experts from the DAREN_LIST service. The first page is fetched with a
 * GET, both when the data is first loaded and on swipe refresh, and it replaces dataList. Later
 * pages are fetched with a POST that sends the last item's course_time as last_id, and they are
 * appended to dataList. The scroll listener toggles the host activity's back-to-top control and
 * starts a load-more request near the end of the list. While the fragment is between onStart and
 * onStop, a BaseResponse posted on the default EventBus scrolls the list back to the top.
 */
package com.selbemex.crafter.homepage.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanExpert;
import com.selbemex.crafter.bean.receive.BeanExpertParent;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityTabHomePage;
import com.selbemex.crafter.homepage.adapter.AdapterExpertNew;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 主界面-社群-达人
 */
public class FragmentExpert extends BaseFragment {

    private RecyclerView mRecyclerView = null;
    private AdapterExpertNew mAdapter = null;
    /**
     * The adapter is handed this same list, so every clear or addAll here must be followed by a
     * notify call on mAdapter.
     */
    private List<BeanExpert> dataList = new ArrayList<>();

    private SwipeRefreshLayout srl = null;
    private LinearLayoutManager lLM;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_activity_expert_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // Kept in a field because the scroll listener asks it for the last visible position.
        lLM = new LinearLayoutManager(context);
        srl = (SwipeRefreshLayout) findViewById(R.id.sr_layout);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        // The adapter shares dataList rather than holding its own data, which is why the network
        // callbacks only mutate the list and notify.
        mAdapter = new AdapterExpertNew(getContext(), true, dataList);
        mRecyclerView = (RecyclerView) findViewById(R.id.sgk_expert_list);
        mRecyclerView.setLayoutManager(lLM);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only the fragment whose tab is visible reacts to the event, so hidden tabs keep their scroll
     * position.
     */
    @Subscribe
    public void onEvent(BaseResponse message) {
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInitData() {
        // The first page is requested before the scroll listener exists, so the initial layout
        // cannot trigger a load-more call.
        getExpertData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalCount =mAdapter.getItemCount();
                int lastVisiblePosition = lLM.findLastVisibleItemPosition();
                // The back-to-top control appears once the tenth row (index 9) is visible; at
                // index 8 it is hidden. The cast requires the host to be an ActivityTabHomePage.
                if (lastVisiblePosition >= 9) {
                    ((ActivityTabHomePage)getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityTabHomePage)getActivity()).setBackTopVisible(false);
                }

                // A next page is requested only while scrolling down with one row or fewer left
                // below the last visible one. For example, with 21 items, a last visible index of
                // 20 gives 1, which triggers a request; an index of 19 gives 2, which does not.
                if(mAdapter.enableLoadMore()&&dy > 0&&(totalCount-lastVisiblePosition) < 2) {
                    // The held key is the last item's user id, passed to startLoadMore when the
                    // request starts. While that tail is unchanged, further scroll events do not
                    // send the same request again.
                    if(mAdapter.getHoldLoadMoreUrl() != null&&mAdapter.getHoldLoadMoreUrl().equals(getUserId()))
                        return;
                    getMoreExpertData();
                }
            }
        });
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getExpertData();
            }
        });

        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Called by the adapter's reload action after a failed load-more, so it retries
                // the same tail.
                getMoreExpertData();
            }
        });
    }

    /**
     * Supplies the last item's user id, which serves as the de-duplication key for load-more
     * requests.
     */
    private String getUserId(){
        if(dataList != null)
            return dataList.get(dataList.size()-1).getUser_id();
        return null;
    }

    private void getMoreExpertData() {
        if(!mAdapter.enableLoadMore())
            return;
        // The server pages by cursor: the last item's course_time is sent as last_id, and rows
        // after it are returned.
        String course_time = dataList.get(dataList.size()-1).getCourse_time();
        RequestParams params = new RequestParams();
        params.put("act", "down");
        params.put("last_id", course_time);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.DAREN_LIST, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Records which tail is in flight, which the scroll listener checks.
                mAdapter.startLoadMore(getUserId(), null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanExpertParent parent = JsonParseUtil.parseBean(responseString, BeanExpertParent.class);
                if (parent != null) {
                    if(parent.getStatus() == 1) {
                        if(parent.getData() != null) {
                            if (parent.getData() != null) {
                                dataList.addAll(parent.getData());
                                // notifyItemRangeInserted is given the first new index and the
                                // number of inserted items.
                                mAdapter.notifyItemRangeInserted(dataList.size()-parent.getData().size(), parent.getData().size());
                            }
                            // A page of fewer than 10 items is treated as the final page and ends
                            // load-more. A page of 10 or more only stops the current load, so
                            // scrolling can fetch again.
                            if(parent.getData().size() < 10) {
                                mAdapter.endLoadMore(null);
                            }else {
                                mAdapter.stopLoadMore(null);
                            }
                        }else {
                            mAdapter.stopLoadMore(null);
                        }
                    } else if(parent.getStatus() == -120201 ){
                        // This status ends paging quietly, without a toast.
                        mAdapter.endLoadMore(null);
                    }else {
                        // Any other status shows the server's message and leaves load-more open
                        // for another try.
                        ToastUtil.show(context, parent.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                }else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Marks the load as failed, which enables the reload action wired in
                // onSetListener.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getExpertData() {
        AsyncHttpUtil.doGet(context, SgkRequestAPI.DAREN_LIST, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The spinner is switched on here and off in onFinish, which runs after both
                // success and failure.
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanExpertParent parent = JsonParseUtil.parseBean(responseString, BeanExpertParent.class);
                if (parent != null) {
                    if (parent.getStatus() == 1 || parent.getStatus() == 1) {
                        // A null or empty first page leaves the current items on screen instead of
                        // clearing them.
                        if (parent.getData() != null && parent.getData().size() > 0) {
                            dataList.clear();
                            dataList.addAll(parent.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(context, parent.getInfo());
                    }
                } else {
                    ToastUtil.show(context, "数据解析失败");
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
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events arrive only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}

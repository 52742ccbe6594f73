/*
 * Shows a pull-to-refresh, paged list of offline classes for one tag inside ActivityOfflineCourse.
 * getData resets paging and replaces the list with the first page, while getMoreData appends the
 * next page. Both mutate the courseList that the adapter displays, and both advance page only when
 * items arrive. The refresh gesture, the adapter's reload callback and the scroll listener drive
 * these two loaders, and the adapter's load-more state (stop, start, end, failed) gates further
 * paging. An EventBus event scrolls the visible list back to the top.
 */
package com.selbemex.crafter.homepage.fragment;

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
import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.course.bean.OfflineClass;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityOfflineCourse;
import com.selbemex.crafter.homepage.adapter.AdapterOfflineCourse;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentOfflineClass extends BaseFragment{
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private AdapterOfflineCourse mAdapter;
    private LinearLayoutManager llm;
    private List<BaseSerializableBean> courseList;
    /**
     * Next page number to request. getBaseUrl sets it to 1 and each successful response with items
     * adds one, so after the first load it is 2.
     */
    private int page;
    /**
     * Read from the fragment arguments and put into both URLs; values of 1 or less also make the
     * activity cache the first-page response.
     */
    private int tag_id;
    private ProgressWheel progress_wheel;
    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_offline_class;
    }

    @Override
    protected void onInitView() {
        progress_wheel = (ProgressWheel)findViewById(R.id.progress_wheel);
        srl = (SwipeRefreshLayout)findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        courseList = new ArrayList<>();
        llm = new LinearLayoutManager(context);
        mRecyclerView = (RecyclerView)findViewById(R.id.rv_offline_course);
        mRecyclerView.setLayoutManager(llm);
        // The adapter receives courseList itself, so the clear/add calls below, followed by notify
        // calls, are what it displays.
        mAdapter = new AdapterOfflineCourse(context,true,courseList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        // Bundle.getInt yields 0 when "tag_id" is absent, which requests tag 0 and also enables
        // caching.
        tag_id = getArguments().getInt("tag_id");
        getData();
    }


    @Subscribe
    public void onEvent(BaseResponse response){
        // Every started instance receives the event; the visibility check limits the scroll to the
        // fragment the user sees.
        if(getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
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
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                // From index 5 (the sixth item) onward the host's back-to-top control is shown;
                // the cast requires the fragment to be hosted by ActivityOfflineCourse.
                int totalItemCount = mAdapter.getItemCount();
                // dy>0 表示向下滑动
                if (lastVisibleItem >= 5) {
                    ((ActivityOfflineCourse)getActivity()).setBackTopVisible(true);
                }else{
                    ((ActivityOfflineCourse)getActivity()).setBackTopVisible(false);
                }
                if(mAdapter.enableLoadMore() && dy > 0){
                    // Loads when fewer than two positions remain past the last visible one: with
                    // 20 items, last visible 18 gives 2 and waits, while 19 gives 1 and loads.
                    if (totalItemCount - lastVisibleItem < 2) {
                        // startLoadMore stores the URL being fetched; when it equals the next page
                        // URL, that page was already requested, so repeated scroll events don't
                        // send it again.
                        if (mAdapter.getHoldLoadMoreUrl()!=null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) return;
                        getMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
    private String getMoreUrl(){
        // Uses page as it stands; only success handlers advance it, so after a failure the same
        // URL is rebuilt.
        return  SgkRequestAPI.COURSE_CLASS+"&type="+2+"&page=" + page +"&tag_id="+tag_id;
    }
    private String getBaseUrl(){
        // Resetting page as a side effect is what makes a refresh restart paging from page 1.
        page = 1;
        return SgkRequestAPI.COURSE_CLASS+"&type="+2+"&page=" + page +"&tag_id="+tag_id;
    }

    private void getData() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
                // Puts the adapter's load-more state back to stopped before the first page
                // replaces the list.
                mAdapter.stopLoadMore(null);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadFail();
                ToastUtil.show(context, "访问网络失败");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OfflineClass offlineClass = JsonParseUtil.parseBean(responseString, OfflineClass.class);
                if (offlineClass != null) {
                    if (offlineClass.getStatus() == 1 || offlineClass.getStatus() == 1) {
                        // Status 1 clears the list; an empty class_list then leaves it empty, with
                        // no empty-state item and no page advance.
                        courseList.clear();
                        mAdapter.notifyDataSetChanged();
                        if (offlineClass.getData().getClass_list() != null && offlineClass.getData().getClass_list().size()>0) {
                            // page goes from 1 to 2 here, so the next getMoreUrl asks for page 2.
                            page++;
                            courseList.addAll(offlineClass.getData().getClass_list());
                            mAdapter.notifyDataSetChanged();

                            if(tag_id <=1){ //缓存首页数据
                                ((ActivityOfflineCourse)getActivity()).saveTabList(responseString);
                            }
                        }
                    }else if(offlineClass.getStatus() == -100){
                        // -100 shows the empty state and also ends load-more, so scrolling
                        // requests no further pages.
                        loadFail();
                        mAdapter.endLoadMore(null);
                    }else{
                        loadFail();
                    }
                }else{
                    loadFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome, so the refresh spinner and the initial progress wheel
                // are hidden once the first request completes.
                srl.setRefreshing(false);
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    private void getMoreData() {
        // Returns early when the adapter isn't accepting load-more; this also applies to the
        // reload callback.
        if(!mAdapter.enableLoadMore()) return;
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // page hasn't advanced yet, so the stored URL equals the one being requested and
                // the scroll guard can match it.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // page is unchanged, so a reload asks for the same page again.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OfflineClass offlineClass = JsonParseUtil.parseBean(responseString, OfflineClass.class);
                if (offlineClass != null) {
                    if (offlineClass.getStatus() == 1) {
                        if (offlineClass.getData().getClass_list() != null) {
                            List<ClassTabItem> temp = offlineClass.getData().getClass_list();
                            if (temp != null && temp.size()>0) {
                                courseList.addAll(offlineClass.getData().getClass_list());
                                // The inserted range starts at the old size: a list of 20 with 20
                                // new items becomes 40 and notifies positions 20 through 39.
                                mAdapter.notifyItemRangeInserted(courseList.size() - offlineClass.getData().getClass_list().size(), offlineClass.getData().getClass_list().size());
                            }
                            if(offlineClass.getData()!=null&&offlineClass.getData().getClass_list().size()>0)
                                page++;
                            // A short page (fewer than 20 items, including zero) is taken as the
                            // last one and ends load-more; a full page of 20 keeps load-more
                            // stopped but available.
                            if (offlineClass.getData().getClass_list().size() < 20)
                                mAdapter.endLoadMore(null);
                            else
                               mAdapter.stopLoadMore(null);
                        } else {
                            mAdapter.stopLoadMore(null);
                        }
                    } else if(offlineClass.getStatus() == -100){
                        mAdapter.endLoadMore(null);
                    }
                    else{
                        // Other statuses show the server's info text and stop load-more rather
                        // than ending it.
                        ToastUtil.show(context, offlineClass.getInfo());
                        mAdapter.stopLoadMore(null);
                    }
                }else{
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
     * Replaces all content with one empty-state item and notifies the adapter.
     */
    private void loadFail(){
        courseList.clear();
        // courseList is typed BaseSerializableBean, so it can hold both ClassTabItem rows and this
        // empty marker.
        courseList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration pairs with onStop, so onEvent fires only while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

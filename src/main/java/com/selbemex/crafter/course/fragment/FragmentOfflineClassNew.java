/*
 * Shows one tag's offline classes in a paged RecyclerView hosted by ActivityOfflineCourseNew,
 * which supplies the city id for every request URL. getData resets page to 1 and replaces the
 * list; getMoreData appends the next page, and it is triggered by scrolling near the end or by the
 * adapter's reload callback. courseList is the adapter's backing list, so each change to it is
 * followed by a notify call. A page with fewer than 10 items ends loading more, and a failed first
 * load leaves a single BeanCurriculumHomeEmpty placeholder. While the fragment is started, a
 * BaseResponse posted on EventBus scrolls the visible fragment back to the top.
 */
package com.selbemex.crafter.course.fragment;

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
import com.selbemex.crafter.course.activity.ActivityOfflineCourseNew;
import com.selbemex.crafter.course.bean.OfflineClassList;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.adapter.AdapterOfflineCourse;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentOfflineClassNew extends BaseFragment {
    private int tag_id;
    /**
     * Number of the next page to request. getBaseUrl sets it to 1, and each successful response
     * with items adds one, so after a first page arrives it reads 2.
     */
    private int page;
    private LinearLayoutManager llm;
    private RecyclerView mRecyclerView;
    private AdapterOfflineCourse mAdapter;
    /**
     * Shared with the adapter by reference and assigned only in onInitView, so rows are changed in
     * place and never swapped for a new list.
     */
    private List<BaseSerializableBean> courseList;
    private ProgressWheel progress_wheel;
    private SwipeRefreshLayout srl;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        // The list is created before the adapter so that AdapterOfflineCourse is built over this
        // same instance.
        courseList = new ArrayList<>();
        llm = new LinearLayoutManager(context);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_offline_course);
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new AdapterOfflineCourse(context, true, courseList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        // Bundle.getInt returns 0 when the key is absent. The value is set before getData builds
        // the first URL.
        tag_id = getArguments().getInt("tag_id");
        getData();
    }

    @Subscribe
    public void onEvent(BaseResponse response) {
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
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
                // A reload from the adapter asks for the current page again, because page advances
                // only after a successful response that contains items.
                getMoreData();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll, and drives both the back-to-top toggle (shown from
                // position 5 on) and the automatic load check.
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                // Loading more fires only while scrolling down with the last visible position
                // within one of the end. With 12 items, position 11 triggers it (12 - 11 = 1), but
                // position 10 does not (12 - 10 = 2).
                int totalItemCount = mAdapter.getItemCount();

                //回到顶部按钮相关
                if (lastVisibleItem >= 5) {
                    ((ActivityOfflineCourseNew) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityOfflineCourseNew) getActivity()).setBackTopVisible(false);
                }

                //自动加载更多
                if (mAdapter.enableLoadMore() && dy > 0 && (totalItemCount - lastVisibleItem) < 2) {
                    // getMoreData hands its URL to startLoadMore. If the adapter's held URL equals
                    // the one built now, for example both ending in page=3, that page was already
                    // requested and scrolling does not send it again.
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        return;
                    }
                    getMoreData();
                }
            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_offline_class;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds the URL for the current page without changing page, which is why the scroll listener
     * can compare it with the adapter's held URL.
     */
    private String getMoreUrl() {
        // The host must be ActivityOfflineCourseNew; any other host throws ClassCastException
        // here.
        String city = ((ActivityOfflineCourseNew) getActivity()).getCityId();
        return SgkRequestAPI.OFFLINE_CLASS_LIST + "&page=" + page + "&city=" + city + "&tag_id=" + tag_id;
    }

    private String getBaseUrl() {
        // Because of this reset, every getData call, including a pull-to-refresh in the middle of
        // the list, restarts paging from page 1.
        page = 1;//重置

        String city = ((ActivityOfflineCourseNew) getActivity()).getCityId();
        return SgkRequestAPI.OFFLINE_CLASS_LIST + "&page=" + page + "&city=" + city + "&tag_id=" + tag_id;
    }

    private void getData() {
        String url = getBaseUrl();
        // onStart shows the refresh spinner and calls stopLoadMore so the adapter's load-more
        // state is reset before the list is replaced.
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                loadFail();
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OfflineClassList offline = JsonParseUtil.parseBean(responseString, OfflineClassList.class);
                if (offline != null) {
                    if (offline.getStatus() == 200) {
                        // The old rows are dropped only on status 200; every other outcome goes
                        // through loadFail, which clears the list as well.
                        courseList.clear();
                        if (offline.data != null && offline.data.size() > 0) {
                            // After the first page arrives, page becomes 2, so the next getMoreUrl
                            // requests page 2.
                            page++;
                            courseList.addAll(offline.data);
                            mAdapter.notifyDataSetChanged();

                            // 如果返回的长度小于10，表示没有更多数据了
                            if (offline.data.size() < 10) {
                                // For example, 7 items is below 10, so no further page is
                                // requested; exactly 10 keeps loading more possible.
                                mAdapter.endLoadMore(null);
                            }
                        } else {
                            loadFail();
                        }
                    } else if (offline.getStatus() == -100) {
                        // Status -100 shows the placeholder and also ends loading more; any other
                        // non-200 status only shows the placeholder.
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
                // onFinish runs after either outcome, so the refresh spinner and the initial
                // progress wheel are hidden in both cases.
                srl.setRefreshing(false);
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    private void getMoreData() {
        // Needed for the reload path, which skips the scroll listener's enableLoadMore check.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        String url = getMoreUrl();
        // Registers the URL with the adapter before sending; the scroll listener compares against
        // this URL to avoid requesting the same page twice.
        mAdapter.startLoadMore(url, null);
        AsyncHttpUtil.doGet(context, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OfflineClassList offline = JsonParseUtil.parseBean(responseString, OfflineClassList.class);
                if (offline != null) {
                    if (offline.getStatus() == 200) {
                        if (offline.data != null) {
                            if (offline.data.size() > 0) {
                                // Inserted rows start at the old size. With 10 rows and 10 new
                                // ones, the list grows to 20 and the insertion starts at index 20
                                // - 10 = 10 with a count of 10.
                                courseList.addAll(offline.data);
                                // Notifies the whole range of newly added rows.
                                mAdapter.notifyItemRangeInserted(courseList.size() - offline.data.size(), offline.data.size());
                            }

                            if (offline.data != null && offline.data.size() > 0) {
                                // page advances only when items arrived, so an empty page does not
                                // skip a page number.
                                page++;
                            }

                            //如果返回的长度小于10，表示没有更多数据了
                            if (offline.data.size() < 10) {
                                // A short page ends loading more; a full page of 10 calls
                                // stopLoadMore, which leaves loading possible for the next scroll.
                                mAdapter.endLoadMore(null);
                            } else {
                                mAdapter.stopLoadMore(null);
                            }
                        } else {
                            //表示没有更多数据了
                            mAdapter.endLoadMore(null);
                        }
                    } else if (offline.getStatus() == -100) {
                        mAdapter.endLoadMore(null);
                    } else {
                        // Other statuses show the server's info text and leave loading more
                        // possible, as does a failed parse in the branch below.
                        ToastUtil.show(context, offline.getInfo());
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
     * Replaces every row with a single BeanCurriculumHomeEmpty item. It leaves page as getBaseUrl
     * set it.
     */
    private void loadFail() {
        courseList.clear();
        courseList.add(new BeanCurriculumHomeEmpty());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while the fragment is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}

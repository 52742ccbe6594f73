/*
 * Shows a paged course list whose first row is a filter header and whose other rows are course
 * items, or a single empty placeholder. Filters come from intent extras, from a broadcast that
 * changes only the category, or from the header's navSelected callback. Each filter change calls
 * onLoadData, which clears the lastId cursor and requests page one; scrolling to the bottom calls
 * onLoadMoreData, which adds lastId to the same URL. The onParseJsonDataFromServer override
 * handles each response: an empty lastId means the list is replaced, otherwise rows are appended.
 * datalist, lastId, courseNav and the four filter fields are shared state across these paths.
 */
package com.selbemex.crafter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActCourse;
import com.selbemex.crafter.adapters.AdapterCourseCate;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanCourseClassify;
import com.selbemex.crafter.bean.receive.BeanTabCourse;
import com.selbemex.crafter.bean.receive.BeanTabCourseEmpty;
import com.selbemex.crafter.bean.receive.BeanTabCourseInfo;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanCourseNav;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.interfaces.CourseNavCallBack;
import com.selbemex.crafter.interfaces.OnTabActivityResultListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * Description: 教程新界面
 */
public class ActivityCourseNew extends BaseActivity implements
        OnRefreshListener, View.OnClickListener, OnTabActivityResultListener, CourseNavCallBack {

    protected ImageView topLeft;
    protected ImageView topRight;
    private TextView topTitle;
    private LoadingView view_loading;
    private PinnedSectionListView listView;
    private PullToRefreshLayout pullToRefreshLayout;

    /**
     * The same list instance is given to the adapter, and each change is followed by
     * mAdpter.update. Index 0 holds the BeanCourseNav header, followed by BeanTabCourseInfo rows
     * or one BeanTabCourseEmpty.
     */
    private List<BaseSerializableBean> datalist = new ArrayList<BaseSerializableBean>();
    private AdapterActCourse mAdpter;
    /**
     * These are concatenated into the request URL by getBaseUrl. An empty or null child_id leaves
     * out the cate_id parameter.
     */
    private String group_id, child_id, course_time, sort_type;// 分类筛选条件
    /**
     * This is the paging cursor, copied from the last row of the latest non-empty page. Null or
     * empty means the next response is treated as a first page.
     */
    private String lastId;
    /**
     * This is the header row object, and the same instance is put back at index 0 on every
     * first-page load. It stays null until intent extras, a first-page response or a failure
     * creates it.
     */
    private BeanCourseNav courseNav;
    /**
     * This is true only when the sort id is "material" or "goods". It is passed to the adapter on
     * every update.
     */
    private boolean isShowPrice;

    private ImageView iv_back_top;

    @Override
    protected void onReceiveHandlerMsg(Message msg) {
        super.onReceiveHandlerMsg(msg);
    }

    @Override
    protected void onInitView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("教程");
        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built once on first tap and reused afterwards. Each tap shows it
                // under the title.
                if (mPopWindowPublish == null) {
                    mPopWindowPublish = AlertDialogUtil.showPopWindowPublish(mContext, mPopWindowPublish);
                }
                mPopWindowPublish.showAsDropDown(findViewById(R.id.top_title));
            }
        });
        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCourseNew.this, ActivitySearch.class);
                ActivityHandover.startActivity(ActivityCourseNew.this, intent);
            }
        });
        view_loading = (LoadingView) findViewById(R.id.view_loading);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_activity_msg_base);
        listView = (PinnedSectionListView) findViewById(R.id.lv_course);

        mAdpter = new AdapterActCourse(mContext, datalist);
        mAdpter.setNavCallBack(this);
        listView.setAdapter(mAdpter);
        PoppyViewUtils.initSlideTopViewByListView(this, listView, R.id.top_title);
        listView.initListView(mContext, 0, 10);

        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);

        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.smoothScrollToPosition(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The button counts rows down to the bottom of the screen. For example, 5 rows
                // above plus 7 visible makes 12, which is more than 10, so the back-to-top button
                // is shown; 3 plus 6 makes 9, so it is hidden.
                if ((firstVisibleItem + visibleItemCount) > 10) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onInitData() {
        // With extras, the filters and the header's display names are taken from the intent.
        // Without extras, the defaults allcate, no child, week and new are used, and courseNav
        // stays null until the first response builds it.
        if (getIntent().getExtras() != null) {
            group_id = getIntent().getStringExtra("cate_group_id");
            child_id = getIntent().getStringExtra("cate_child_id");
            course_time = getIntent().getStringExtra("course_time");
            sort_type = getIntent().getStringExtra("sort_type");
            String cateChildName = getIntent().getStringExtra("cate_child_name");
            String courseTimeName = getIntent().getStringExtra("course_time_name");
            String sortTypeName = getIntent().getStringExtra("sort_type_name");
            if (courseNav == null) {
                courseNav = new BeanCourseNav();
            }
            courseNav.setCourse_group_id(group_id);
            courseNav.setCourse_cate_id(child_id);
            courseNav.setCourse_cate_name(cateChildName);
            courseNav.setCourse_time_id(course_time);
            courseNav.setCourse_time_name(courseTimeName);
            courseNav.setCourse_sort_id(sort_type);
            courseNav.setCourse_sort_name(sortTypeName);
        } else {
            group_id = "allcate";
            child_id = null;
            course_time = "week";
            sort_type = "new";
        }
        // The footer's reload retries the next page with the unchanged lastId, so a failed page is
        // requested again and not skipped.
        listView.setOnReloadListener(new CommonFooter.OnReloadListener() {

            @Override
            public void reload() {
                onLoadMoreData();
            }

            @Override
            public void loadMore() {

            }
        });
        onLoadData();
    }

    /**
     * 获取接口地址
     */
    private String getBaseUrl() {
        String baseUrl = SgkRequestAPI.COURSE_LIST_NEW_TAB;
        String url;
        // With group allcate, no child, week and new, the result is base +
        // "&gcate=allcate&pub_time=week&order=new". With a child id, "&cate_id=" is inserted after
        // gcate.
        if (TextUtils.isEmpty(child_id)) {
            url = baseUrl + "&gcate=" + group_id + "&pub_time=" + course_time + "&order=" + sort_type;
        } else {
            url = baseUrl + "&gcate=" + group_id + "&cate_id=" + child_id + "&pub_time=" + course_time + "&order="
                    + sort_type;
        }
        LogUtil.i(TAG, "url>>>>" + url);
        return url;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        listView.setOnRefreshListener(this);
        view_loading.setOnClickListener(null);
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.refresh_course_list_by_cate_id");
        // Other screens can send this action to switch category; the handler is broadcastReceiver
        // below.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Clearing the cursor first makes onParseJsonDataFromServer take the replace-the-list
        // branch for this response.
        lastId = null;
        view_loading.setVisibility(View.VISIBLE);
        DataLogic.onLoadData(Request.getGetRequest(mContext, getBaseUrl(), handler, true));
    }

    @Override
    protected void onRefreshData() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefreshStarted(View refreshView) {
        onLoadData();
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        LogUtil.i(TAG, "onLoadMoreData");
        // This is the same filter URL plus the cursor from the last row already shown.
        String url = getBaseUrl() + "&last_id=" + lastId;
        // The URL is recorded in the footer so onScrollToBottom can tell this page is already
        // requested.
        listView.onLoadStart(url, null);
        DataLogic.onLoadData(Request.getGetRequest(mContext, url, handler, true));

    }

    @Override
    public void onScrollToBottom() {
        LogUtil.i(TAG, "onScrollToBottom");
        // A request goes out only when the last row is a course item, not the header or empty
        // placeholder, and the next-page URL differs from the one last recorded in the footer.
        // This stops repeated bottom scrolls from asking for the same page twice.
        if (listView.getLoading_status() != 1) {
            if (datalist.size() > 0 && datalist.get(datalist.size() - 1) instanceof BeanTabCourseInfo) {
                String url = getBaseUrl() + "&last_id=" + lastId;
                if (!url.equals(listView.getLoadingUrl())) {
                    onLoadMoreData();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onParseJsonDataFromServer(Bean b) {
        LogUtil.i(TAG, b.getJson());
        view_loading.setVisibility(View.GONE);
        // Both the full-screen loader and the pull-to-refresh spinner are stopped before parsing,
        // so neither stays up whatever the outcome.
        pullToRefreshLayout.setRefreshComplete();
        BeanTabCourse beanTabCourse = JsonParseUtil.parseBean(b.getJson(), BeanTabCourse.class);
        if (beanTabCourse != null) {
            LogUtil.i(TAG, beanTabCourse.toString());
            // Only statuses 1 and -203001 are accepted, and any other status goes to loadFail.
            // With -203001, the rows are still used and the footer is then put in its end state.
            if (!(beanTabCourse.getStatus() == 1 || beanTabCourse.getStatus() == -203001)) {
                loadFail();
            } else {
                // An empty cursor means this answers onLoadData, so the list is rebuilt from the
                // header.
                if (TextUtils.isEmpty(lastId)) {
                    // This is reached when the screen opened without extras. The header gets the
                    // same defaults that onInitData used for the request.
                    if (courseNav == null) {
                        courseNav = new BeanCourseNav();
                        courseNav.setCourse_group_id("allcate");
                        courseNav.setCourse_cate_id(null);
                        courseNav.setCourse_cate_name(getResources().getString(R.string.sgk_course_cate_all));
                        courseNav.setCourse_time_id("week");
                        courseNav.setCourse_time_name(getResources().getString(R.string.sgk_course_time_week));
                        courseNav.setCourse_sort_id("new");
                        courseNav.setCourse_sort_name(getResources().getString(R.string.sgk_course_sort_new));
                    }
                    // The price flag is worked out again from the header's sort id, so
                    // intent-supplied sorts such as "goods" show prices from the first page on.
                    if (!TextUtils.isEmpty(courseNav.getCourse_sort_id())) {
                        if (courseNav.getCourse_sort_id().equals("material") || courseNav.getCourse_sort_id().equals("goods")) {
                            isShowPrice = true;
                        } else {
                            isShowPrice = false;
                        }
                    }
                    // After this the list is header plus data rows, or header plus one empty
                    // placeholder, so row 0 is always the nav bar.
                    datalist.clear();
                    datalist.add(courseNav);
                    if (beanTabCourse.getData() != null && beanTabCourse.getData().size() > 0) {
                        datalist.addAll(beanTabCourse.getData());
                        // The cursor for the next page is the last_id of the final row.
                        lastId = beanTabCourse.getData().get(beanTabCourse.getData().size() - 1)
                                .getLast_id();
                    } else {
                        datalist.add(new BeanTabCourseEmpty());
                    }
                    // A first page that already carries -203001 switches the footer to its end
                    // state, so no load-more is offered.
                    if (beanTabCourse.getStatus() == -203001) {
                        listView.onLoad2End(null);
                    }
                    mAdpter.update(isShowPrice);
                } else {
                    // An empty appended page leaves lastId unchanged. The footer state then
                    // decides whether loading stops or ends.
                    if (beanTabCourse.getData() != null && beanTabCourse.getData().size() > 0) {
                        datalist.addAll(beanTabCourse.getData());
                        lastId = beanTabCourse.getData().get(beanTabCourse.getData().size() - 1)
                                .getLast_id();
                    }
                    if (beanTabCourse.getStatus() == -203001) {
                        listView.onLoad2End(null);
                    } else {
                        // This clears the loading state, which also lets onScrollToBottom request
                        // the next page later.
                        listView.onLoadStop(null);
                    }
                    mAdpter.update(isShowPrice);
                }

            }

        } else {
            loadFail();
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        view_loading.setVisibility(View.GONE);
        pullToRefreshLayout.setRefreshComplete();
        loadFail();
    }

    private void loadFail() {
        // A failure while paging only marks the footer as failed, and the rows already shown are
        // kept. A failure on a first load rebuilds the list as header plus the empty placeholder.
        if (!TextUtils.isEmpty(lastId)) {
            listView.onLoadFail(null);
        } else {
            if (courseNav == null) {
                courseNav = new BeanCourseNav();
                courseNav.setCourse_group_id("cate");
                courseNav.setCourse_cate_id("allcate");
                courseNav.setCourse_cate_name(getResources().getString(R.string.sgk_course_cate_all));
                courseNav.setCourse_time_id("week");
                courseNav.setCourse_time_name(getResources().getString(R.string.sgk_course_time_week));
                courseNav.setCourse_sort_id("new");
                courseNav.setCourse_sort_name(getResources().getString(R.string.sgk_course_sort_new));
            }

            datalist.clear();
            datalist.add(courseNav);
            datalist.add(new BeanTabCourseEmpty());
            mAdpter.update(isShowPrice);
        }
    }

    /**
     * Only the group and child ids are changed, while time and sort keep their current values. The
     * header is updated in place before a full reload.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.refresh_course_list_by_cate_id".equals(intent.getAction())) {
                group_id = intent.getStringExtra("cate_group_id");
                child_id = intent.getStringExtra("cate_child_id");
                // courseNav can still be null here if no load has finished since the screen opened
                // without extras.
                if (courseNav != null) {
                    courseNav.setCourse_group_id(group_id);
                    courseNav.setCourse_cate_id(child_id);
                }
                LogUtil.i(TAG, "group_id>>>" + group_id + ">>>child_id>>>" + child_id);
                onLoadData();
            }
        }
    };

    @Override
    public void navSelected(String group_id, String child_id, String course_time, String sort_type) {
        this.group_id = group_id;
        this.child_id = child_id;
        this.course_time = course_time;
        this.sort_type = sort_type;
        // The bean in row 0 is adopted as courseNav, so the header object the adapter passed back
        // is the one placed again at index 0 on the next first-page load.
        if (datalist != null && datalist.size() > 0 && datalist.get(0) instanceof BeanCourseNav) {
            courseNav = (BeanCourseNav) datalist.get(0);
        }
        // This is the same price rule as in onParseJsonDataFromServer: only "material" and "goods"
        // show prices.
        if (sort_type.equals("material") || sort_type.equals("goods")) {
            isShowPrice = true;
        } else {
            isShowPrice = false;
        }
        // An empty group with child "-1" opens ActivityCourseOldCate instead of reloading this
        // list. The filter fields set above are kept for the next load.
        if (TextUtils.isEmpty(group_id) && "-1".equals(child_id)) {//旧版教程列表点击子分类
            Intent intent = new Intent(this, ActivityCourseOldCate.class);
            startActivity(intent);
        } else {
            onLoadData();
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_course_new;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered only while the screen is in the foreground, and it is
        // paired with the unregister in onPause.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    Dialog dialog;
    /**
     * This is created lazily by the top-left button's click handler.
     */
    PopupWindow mPopWindowPublish;

    AdapterCourseCate adapterDemo;
    ExpandableListView expandableListView = null;

    int cacheGroupid = -1;
    List<BeanCourseClassify> dataList = new ArrayList<BeanCourseClassify>();

}

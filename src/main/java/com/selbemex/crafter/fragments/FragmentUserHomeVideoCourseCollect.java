/*
 * Shows a user's collected courses in a paged list on the user home screen. It fetches each page
 * with a GET request and merges each parsed reply into one list that the adapter also holds. The
 * arguments read in onInitView set the course type, which picks the request URLs in getUrl and the
 * paging key that load-more appends. refreshData and onLoadMoreData tag the shared getRequest with
 * argument 0 or 99, and the parse and error callbacks read that tag back to decide between
 * replacing and appending, and which footer state to show. A broadcast receiver, registered unless
 * the type is 2, reloads the list when courses change elsewhere.
 */
package com.selbemex.crafter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.adapters.AdaperUserCourse;
import com.selbemex.crafter.bean.receive.BeanUserCourseItem;
import com.selbemex.crafter.bean.receive.BeanUserCourseVideoCollectData;
import com.selbemex.crafter.bean.receive.UserHomeCourseCollectTabDataBean;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseUserHomeFragment;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.smarttablayout.IndicatorEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 课程(收藏) fragment
 */
public class FragmentUserHomeVideoCourseCollect extends BaseUserHomeFragment implements
        OnRefreshListener, CommonFooter.OnReloadListener, AbsListView.OnScrollListener, AdaperUserCourse.CancelAllItem {
    /**
     * Argument key whose string value must be the name of an IndicatorEnum constant; onInitView
     * passes it to valueOf to choose the tab indicator layout.
     */
    public final static String KEY_DEMO = "demo";
    /**
     * Static, so one value is shared by every instance of this fragment; it is passed to the
     * adapter on each list update and set back to 0 in onDestroy.
     */
    private static int savePos = 0;

    /**
     * Starts from the is_self argument, but onInitView overwrites it with whether user_id matches
     * the logged-in user's id.
     */
    protected boolean isSelf = false;//是否是自己的
    /**
     * Compared with the view pager's current item in onScroll and with
     * ActivityUserHome.current_page before an error toast, so only the visible tab reacts.
     */
    protected int index;//第几个tab，通过setArguments传入
    /**
     * 6 selects the new video course URL, page-number paging and a hidden tab bar; 2 selects
     * last-time paging and skips the broadcast receiver; other values page by the last item's
     * hand_id.
     */
    protected int courseType = -1;//课程类型，通过setArguments传入
    /**
     * Error text for onNetTaskFinish to toast; a successful page sets it to null, and
     * TextUtils.isEmpty treats both null and the initial empty value as "no error".
     */
    private String netResult = "";

    private AdaperUserCourse adaperUserCourse;
    /**
     * Holds only the most recent request; its argument, 0 for a refresh and 99 for a load-more, is
     * read back when the reply or error arrives.
     */
    private Request getRequest;//网络请求对象
    private String url;//网络请求url
    private String tabUrl;// tab栏网络请求url
    private String userId;//从activity传入的用户id
    private String broadcastCourseID = null;//广播传递过来的刷新课程的id
    private String broadcastCourseSynchronInfo = null;
    /**
     * When true, the next successful page clears the list before appending and the flag is reset.
     */
    private boolean clearCourseItem = false;//是否清空课程列表
    /**
     * Page number sent for type 6; refreshData resets it to 1 and onLoadMoreData advances it
     * before each request.
     */
    private int currentPage = 1;

    private IndicatorEnum indicatorEnum;
    private List<UserHomeCourseCollectTabDataBean> tabList = new ArrayList<>();
    /**
     * Handed to the adapter by reference, so clear and addAll here change what the adapter shows
     * once it is notified.
     */
    private List<BeanUserCourseItem> courseItems;//原始列表

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_userhome_course_collect;
    }

    @Override
    protected void onInitView() {
        Bundle argumentBundle = getArguments();
        userId = argumentBundle.getString("user_id");
        isSelf = argumentBundle.getBoolean("is_self");
        // Replaces the passed is_self, so an empty user id always counts as another user.
        if (!TextUtils.isEmpty(userId) && userId.equals(SgkUserInfoUtil.getUserId(context))) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        index = argumentBundle.getInt("index", 0);
        courseType = argumentBundle.getInt("coursetype", -1);
        indicatorEnum = IndicatorEnum.valueOf(argumentBundle.getString(KEY_DEMO));
        ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
        tab.addView(LayoutInflater.from(getActivity()).inflate(indicatorEnum.layoutResId, tab, false));
        listview = (MyListView) findViewById(R.id.listview_course_collect);
        listview.setMaxNumPerPage(5);
        progressBar = (ProgressBar) findViewById(R.id.progress_refresh_course_collect);
        // Type 6 gets no tab URL from getUrl, so its tab bar is hidden.
        if (courseType == 6) {
            tab.setVisibility(View.GONE);
        } else {
            tab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // The list and adapter are set up before the first refresh so the reply has somewhere to
        // land.
        courseItems = Collections.synchronizedList(new ArrayList<BeanUserCourseItem>());
        adaperUserCourse = new AdaperUserCourse(userId, courseType, context, courseItems, listview, this);
        listview.setAdapter(adaperUserCourse);
        // Must run before refreshData, which builds its request from url.
        getUrl();//初始化网络请求url
        refreshData(true);
    }

    private void getUrl() {
        // Example: for type 6 and user id 42, url becomes SGK_VIDEO_COURSE_COLLECT_NEW followed by
        // "&uid=42" and tabUrl stays null.
        if (courseType == 6) {
            tabUrl = null;
            url = SgkRequestAPI.SGK_VIDEO_COURSE_COLLECT_NEW + "&uid=" + userId;
        } else {
            tabUrl = SgkRequestAPI.COURSE_COLLECT_LIST + "&uid=" + userId + "&catelist=1";
            // The detail URL starts at cid=0 and lasttime=0; load-more appends its paging
            // parameter to this string.
            url = SgkRequestAPI.COURSE_COLLECT_LIST_DETAILS + "&uid=" + userId + "&cid=0&lasttime=0";
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onSetListener() {
        listview.setOnScrollListener(this);
        listview.setOnRefreshListener(this);
        listview.setOnReloadListener(this);
    }

    /**
     * 刷新数据
     *
     * @param cached true:数据缓存，false:数据不缓存
     */
    @Override
    public void refreshData(boolean cached) {
        // The page reset happens even when the guard below skips the request.
        currentPage = 1;
        // Skips while isRefreshing is set or the list's loading status is 1, so a pending request
        // is not replaced in getRequest.
        if (!isRefreshing && 1 != listview.getLoading_status()) {
            progressBar.setVisibility(View.VISIBLE);
            listview.onLoadStop(null);
            getRequest = Request.getGetRequest(context, url, handler, cached);
            getRequest.setCacheTime(0);
            // Argument 0 marks a refresh: the reply replaces the list and onNetTaskFinish hides
            // the progress bar.
            getRequest.setArgument(0);
            DataLogic.onLoadData(getRequest);
        }
    }

    @Override
    public void onScrollToBottom() {
        // Scrolling to the bottom goes through onLoadMoreData, not loadMore.
        LogUtil.e("onScrollToBottom is run");
        onLoadMoreData();
    }

    @Override
    public void onRefreshStarted(View view) {
    }

    @Override
    public void reload() {
    }

    @Override
    public void loadMore() {
        // Builds the same paging URL as onLoadMoreData but does not advance currentPage, so type 6
        // requests the current page number.
        if (!isRefreshing && 1 != listview.getLoading_status()) {
            BeanUserCourseItem courseItem = courseItems.get(courseItems.size() - 1);
            if (null != courseItem) {
                String new_url = "";
                if (courseType == 2) {
                    String lastTime = courseItem.getLasttime();
                    if (!TextUtils.isEmpty(lastTime)) {
                        new_url = url + "&lasttime=" + lastTime;
                    }
                } else if (courseType == 6) { // 视频课程(新)
                    new_url = url + "&page=" + currentPage;
                } else {
                    String hand_id = courseItem.getHand_id();
                    if (!TextUtils.isEmpty(hand_id)) {
                        new_url = url + "&id=" + hand_id;
                    }
                }
                getRequest = Request.getGetRequest(context, new_url, handler, true);
                getRequest.setCacheTime(0);
                // Argument 99 marks a load-more: the reply is appended and the footer is stopped,
                // ended or failed.
                getRequest.setArgument(99);
                listview.onLoadStart(getRequest.getDataUrl(), null);
                DataLogic.onLoadData(getRequest);
            } else {
                ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
                listview.onLoadFail(null);
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    protected void onLoadMoreData() {
        // The page counter advances only when a load is actually started, so page numbers for
        // type 6 are not skipped.
        if (!isRefreshing && 1 != listview.getLoading_status() && !courseItems.isEmpty()) {
            currentPage++;
            // An empty list has no last item to page from, so no load is started then.
            BeanUserCourseItem courseItem = courseItems.get(courseItems.size() - 1);
            if (null != courseItem) {
                String new_url = "";
                // Example: type 2 with a last item whose lasttime is 1700 appends
                // "&lasttime=1700"; type 6 after one refresh and one load-more appends "&page=2";
                // other types append "&id=" plus the last item's hand_id.
                if (courseType == 2) {
                    String lastTime = courseItem.getLasttime();
                    if (!TextUtils.isEmpty(lastTime)) {
                        new_url = url + "&lasttime=" + lastTime;
                    }
                } else if (courseType == 6) { // 视频课程(新)
                    new_url = url + "&page=" + currentPage;
                } else {
                    String hand_id = courseItem.getHand_id();
                    if (!TextUtils.isEmpty(hand_id)) {
                        new_url = url + "&id=" + hand_id;
                    }
                }
                getRequest = Request.getGetRequest(context, new_url, handler, true);
                getRequest.setCacheTime(0);
                getRequest.setArgument(99);
                listview.onLoadStart(getRequest.getDataUrl(), null);
                DataLogic.onLoadData(getRequest);
            } else {
                // A null last item ends the load with a parse-error toast and a failed footer.
                ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
                listview.onLoadFail(null);
            }
        }
    }

    @Override
    protected void onParseJsonDataFromCache(Bean bean) {

    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        // Read from the shared getRequest, so the tag belongs to the latest request started.
        int arg = getRequest.getArgument();
        if (null != bean) {
            BeanUserCourseVideoCollectData courseVideoCollectData = JsonParseUtil.getBean(bean.getJson(), BeanUserCourseVideoCollectData.class);
            if (null == courseVideoCollectData) {
                // Unparseable JSON returns without setting netResult, so no toast appears; only a
                // load-more footer is marked failed.
                if (0 != arg) {
                    listview.onLoadFail(null);
                }
                return;
            } else {
                // The progress bar is hidden as soon as any parsed reply arrives, whatever its
                // status.
                progressBar.setVisibility(View.GONE);
                if (1 == courseVideoCollectData.getStatus()) {//成功
                    // 课程列表数据
                    List<BeanUserCourseItem> newCourseItems = courseVideoCollectData.getData();
                    if (newCourseItems != null) {
                        // Example: a refresh returning 5 items replaces the list with those 5; a
                        // following load-more returning 5 more appends them for 10.
                        if (arg == 0) {
                            courseItems.clear();
                        } else {
                            listview.onLoadStop(null);
                        }
                        if (clearCourseItem) {
                            courseItems.clear();
                            clearCourseItem = false;
                        }
                        // deleteRepeatCourse is given the new page before it is appended.
                        deleteRepeatCourse(newCourseItems);
                        courseItems.addAll(newCourseItems);
                        adaperUserCourse.notifyDataSetChanged(courseItems, savePos);
                        netResult = null;
                        return;
                    }
                } else if (-10025 == courseVideoCollectData.getStatus()) {//加载结束，数据列表为空
                    if (arg == 0) {
                        courseItems.clear();
                        adaperUserCourse.notifyDataSetChanged(courseItems, savePos);
                    } else {
                        listview.onLoad2End(null);
                    }
                    return;
                }
            }
        }
        // Reached for a null bean, a status-1 reply with null data, or any status other than 1 and
        // -10025.
        netResult = getString(R.string.sgk_tip_data_parse_error);
        if (arg != 0) {
            listview.onLoadFail(null);
        }
    }

    private void deleteRepeatCourse(List<BeanUserCourseItem> newCourseItems) {
    }

    @Override
    protected void onNetTaskFinish() {
        // Only a refresh used the progress bar; load-more progress lives in the list footer.
        if (getRequest.getArgument() == 0) {
            setProgressVisible(false);
        }
        if (!TextUtils.isEmpty(netResult)) {
            // The toast appears only when this tab is ActivityUserHome.current_page.
            if (index == ActivityUserHome.current_page) {
                ToastUtil.show(context, netResult);
            }
        }
        // Runs after every request, successful or not.
        adaperUserCourse.notifyDataSetChanged();
    }

    @Override
    protected void onRegisterReceiver() {
        // Type 2 never registers; onUnRegisterReceiver checks the same condition so unregister
        // pairs with register.
        if (2 != courseType) {
            IntentFilter myfilter = new IntentFilter();
            myfilter.addAction("com.selbemex.crafter.userhome_refresh");
            context.registerReceiver(userCoursesChangeReceiver, myfilter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (2 != courseType && null != userCoursesChangeReceiver) {
            context.unregisterReceiver(userCoursesChangeReceiver);
        }
    }

    @Override
    protected void onParseJsonError() {
        // Sets the network-failure text for onNetTaskFinish to show; a load-more footer is also
        // marked failed.
        netResult = getString(R.string.sgk_tip_network_failed);
        if (getRequest.getArgument() != 0) {
            listview.onLoadFail(null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.e(TAG, "onScroll---" + index);
        ActivityUserHome activity = (ActivityUserHome) getActivity();
        // Only the tab shown in the pager passes its scroll position to the parent scroll view, so
        // off-screen tabs do not change it.
        if (null != activity && activity.mViewPager.getCurrentItem() == index) {
            updateParentsViewArgument(activity.myScrollView, view, firstVisibleItem);
        }
    }

    @Override
    public void cancelCurrentAllItemComplete(int pos) {

    }

    /**
     * 获取tab列表
     */
    public void getTabList() {
        LogUtil.e("tabUrl=" + tabUrl);
        // Loads tabUrl through LoadDataLogic; fresh or stale database data and network data all go
        // to getTabListResult, and a failure toasts the error message.
        LoadDataRequest loadDataRequest = getAsyncRequest(getActivity(), tabUrl, HttpType.GET, null, new LoadDataCallBack() {

            @Override
            protected void onDataFromDBNotRefresh(String dataStr) {
                getTabListResult(dataStr);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String dataStr) {
                getTabListResult(dataStr);
            }

            @Override
            protected void onDataFromNetSuccess(String dataStr) {
                getTabListResult(dataStr);
            }

            @Override
            protected void onLoadDataFailed(String errorMessage) {
                ToastUtil.show(FragmentUserHomeVideoCourseCollect.this.context, errorMessage);
            }
        });
        loadDataRequest.needSave2DB = true;
        // 300000 ms is five minutes.
        loadDataRequest.cacheTime = 300000L;
        loadDataRequest.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(loadDataRequest);
    }

    /**
     * 处理获取到的tab列表数据
     */
    private void getTabListResult(String dataStr) {

    }

    /**
     * 设置tab状态
     */
    private void setDefaultTabColor(int position) {

    }

    private BroadcastReceiver userCoursesChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.userhome_refresh".equals(intent.getAction())) {
                broadcastCourseSynchronInfo = intent.getStringExtra("coursemake_synchroninfo");
                broadcastCourseID = intent.getStringExtra("coursemake_id");
                // With a course id or sync info, refreshDBData from the base class handles it;
                // with neither, the whole list is refreshed with caching allowed.
                if (!TextUtils.isEmpty(broadcastCourseID) || !TextUtils.isEmpty(broadcastCourseSynchronInfo)) {
                    refreshDBData();
                } else {
                    refreshData(true);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the static savePos, which affects every instance of this fragment.
        savePos = 0;
    }

}

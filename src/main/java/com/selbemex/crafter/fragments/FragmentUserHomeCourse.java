/*
 * Shows one tab of a user's home page: a list of that user's courses of a single type, chosen by
 * the "coursetype" argument, fetched page by page from the server. Each load goes through Request
 * and DataLogic, and the base class calls back into onNetTaskStart, onParseJsonDataFromServer or
 * onParseJsonDataFromCache or onParseJsonError, and then onNetTaskFinish. The request argument
 * tells those callbacks whether the load was a full refresh (0) or a load-more page (99). For the
 * published type (0), courses stored in the local database are put at the head of the list, and
 * server items with the same hand_id are removed. A broadcast receiver reloads either the whole
 * list or only the local part when a course changes elsewhere.
 */
package com.selbemex.crafter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.adapters.AdaperUserCourse;
import com.selbemex.crafter.bean.receive.BeanUserCourse;
import com.selbemex.crafter.bean.receive.BeanUserCourseData;
import com.selbemex.crafter.bean.receive.BeanUserCourseItem;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseUserHomeFragment;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 用户的课程和自己的课程
 *
 */
public class FragmentUserHomeCourse extends BaseUserHomeFragment implements AbsListView.OnScrollListener, CommonFooter.OnReloadListener, OnRefreshListener {

    private String userId;
    /**
     * Holds the local courses first, then the server pages in order, because load-more reads its
     * paging cursor from the last element.
     */
    private List<BeanUserCourseItem> courseItems;
    private AdaperUserCourse adaperUserCourse;
    private String url;
    /**
     * The most recent request; the callbacks read its argument, so a later request changes how the
     * results of an earlier one are handled.
     */
    private Request getRequest;
    private BroadcastReceiver UserCoursesChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the broadcast carries neither a course id nor sync info, the list is reloaded
            // from the network. Otherwise only the local database part is rebuilt, and the
            // matching course gets the new sync info.
            if ("com.selbemex.crafter.userhome_refresh".equals(intent.getAction())) {// 课程变化的广播接收并刷新
                broadcastCourseSynchronInfo = intent.getStringExtra("coursemake_synchroninfo");
                broadcastCourseID = intent.getStringExtra("coursemake_id");
                if (TextUtils.isEmpty(broadcastCourseID) && TextUtils.isEmpty(broadcastCourseSynchronInfo)) {
                    refreshData(true);
                } else {
                    refreshDBData();
                }
            }
        }
    };
    private String broadcastCourseID = null;
    private String broadcastCourseSynchronInfo = null;
    /**
     * Message toasted in onNetTaskFinish. Null or empty means nothing is shown; a successful parse
     * sets it to null.
     */
    private String netResult = "";
    /**
     * hand_ids of the local published courses from the last database load; deleteRepeatCourse uses
     * them to drop duplicates.
     */
    private List<String> localEditIdsPublish = new ArrayList<>();


    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_publish;
    }

    @Override
    protected void onInitView() {
        Bundle bundle = getArguments();
        userId = bundle.getString("user_id");
        isSelf = bundle.getBoolean("is_self");//是否是只看自己的动态 true 是
        // isSelf is true only when userId is non-empty and equals the logged-in user's id.
        if (!TextUtils.isEmpty(userId) && userId.equals(SgkUserInfoUtil.getUserId(context))) {
            isSelf = true;
        } else {
            isSelf = false;
        }
        index = bundle.getInt("index", 0);
        courseType = bundle.getInt("coursetype", -1);
        progressBar = (ProgressBar) findViewById(R.id.progress_refresh);
        listview = (MyListView) findViewById(R.id.listview);
        listview.setDividerHeight(0);
        listview.initListView(context, 0, 5);
        listview.setSelector(new ColorDrawable(getResources().getColor(R.color.sgk_transparent)));
        setListEmptyView(listview, courseType, isSelf);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        // Synchronized wrapper, since the list is changed from the receiver, the DB loader and the
        // network callbacks.
        courseItems = Collections.synchronizedList(new ArrayList<BeanUserCourseItem>());
        adaperUserCourse = new AdaperUserCourse(userId, courseType, context, courseItems, listview);
        listview.setAdapter(adaperUserCourse);
        url = getUrl(courseType);
        refreshData(true);
    }

    /**
     * 根据课程类型返回具体数据地址
     */
    private String getUrl(int type) {
        // Types other than 0, 1, 2 and 5 leave the url empty.
        String url = "";
        switch (type) {
            case 0:
                url = SgkRequestAPI.USERHOME_COURSE_PUBLISH + "&uid=" + userId;// 我的发布
                break;
            case 1:
                url = SgkRequestAPI.USERHOME_COURSE_DRAFT + "&uid=" + userId;// 个人草稿
                break;
            case 2:
                url = SgkRequestAPI.USERHOME_COURSE_COLLECT + "&uid=" + userId;// 收藏
                break;
            case 5:
                url = SgkRequestAPI.USERHOME_CURRICULUM + "&uid=" + userId;
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    public void refreshDBData() {
        // Other course types keep no local data, so a DB-only refresh does nothing for them.
        if (courseType == 0) {//我的发布要添加本地的
            localEditIdsPublish.clear();
            List<BeanUserCourseItem> localCourseList = CourseDao.getInstance(context).findLocalCourse(1, userId);
            for (BeanUserCourseItem item : localCourseList) {
                if (item.getHand_id().equals(broadcastCourseID)) {
                    item.setLocalCourseRunningInfo(broadcastCourseSynchronInfo);
                }
                localEditIdsPublish.add(item.getHand_id());
            }
            // Old copies of the local courses are removed before the fresh ones are prepended, so
            // a re-sent course appears once and carries the new sync info.
            deleteRepeatCourse(courseItems);
            courseItems.addAll(0, localCourseList);
            adaperUserCourse.notifyDataSetChanged(courseItems);
        }
    }

    @Override
    public void refreshData(boolean refesh) {
        // Local courses are loaded and shown before the network answer, so the published tab is
        // not empty while the request runs.
        LoadCourseFromDB();//我的发布要把本地数据添加上去
        if (courseType == 0) {
            adaperUserCourse.notifyDataSetChanged(courseItems);
        }
        // Skips the request while a refresh is running or the footer status is 1, which keeps two
        // loads from overlapping.
        if (!isRefreshing && 1 != listview.getLoading_status()) {
            listview.onLoadStop(null);
            getRequest = Request.getGetRequest(context, url, handler, refesh);
            // 300000 ms lets a cached answer up to five minutes old be used for the first page.
            getRequest.setCacheTime(300000L);
            // Argument 0 marks a full refresh, so the callbacks clear the list and show the top
            // progress bar.
            getRequest.setArgument(0);
            DataLogic.onLoadData(getRequest);
        }

    }

    /**
     * 加载本地数据
     */
    private synchronized void LoadCourseFromDB() {
        if (courseType == 0) {//仅我的发布才加载DB
            localEditIdsPublish.clear();
            List<BeanUserCourseItem> localCourseList = CourseDao.getInstance(context).findLocalCourse(1, userId);
            for (BeanUserCourseItem item : localCourseList) {
                if (item.getHand_id().equals(broadcastCourseID)) {
                    item.setLocalCourseRunningInfo(broadcastCourseSynchronInfo);
                }
                localEditIdsPublish.add(item.getHand_id());
            }
            deleteRepeatCourse(courseItems);
            courseItems.addAll(0, localCourseList);
        }
    }

    @Override
    protected void onLoadMoreData() {
        if (!isRefreshing && 1 != listview.getLoading_status()) {
            if (courseItems.isEmpty()) {
                return;
            }
            // The list is non-empty here; the last item is the paging cursor.
            BeanUserCourseItem localItem = courseItems.get(courseItems.size() - 1);
            if (localItem != null) {
                String hand_id = "";
                String dataUrl = "";
                // Collections page by the last item's lasttime; every other type pages by its
                // hand_id, for example url + "&id=" + "123". If the cursor is empty, dataUrl stays
                // "".
                if (courseType == 2) {// 收藏
                    String lastime = localItem.getLasttime();
                    if (!TextUtils.isEmpty(lastime)) {
                        dataUrl = url + "&lasttime=" + lastime;
                    }
                } else {
                    hand_id = localItem.getHand_id();
                    if (!TextUtils.isEmpty(hand_id)) {
                        dataUrl = url + "&id=" + hand_id;
                    }
                }
                getRequest = Request.getGetRequest(context, dataUrl, handler, true);
                // Later pages are never served from cache.
                getRequest.setCacheTime(0L);
                // Argument 99 marks a page load, so results are appended and the footer reports
                // the state instead of the progress bar.
                getRequest.setArgument(99);
                listview.onLoadStart(getRequest.getDataUrl(), null);
                DataLogic.onLoadData(getRequest);
            } else {
                ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
                listview.onLoadFail(null);
            }
        }
    }

    @Override
    protected void onParseJsonDataFromServer(Bean networkBean) {
        int userCourseArgument = getRequest.getArgument();
        if (networkBean != null) {
            BeanUserCourse beanUserCourse = JsonParseUtil.getBean(networkBean.getJson(), BeanUserCourse.class);
            if (beanUserCourse != null) {
                if (1 == beanUserCourse.getStatus()) {
                    BeanUserCourseData dataBean = beanUserCourse.getData();
                    if (dataBean != null) {
                        List<BeanUserCourseItem> mBeanUserCourseItemsNet = dataBean.getList();
                        if (mBeanUserCourseItemsNet != null) {
                            // A full refresh resets the list to the local courses, then appends
                            // the first server page. A page load only stops the footer spinner
                            // before appending.
                            if (userCourseArgument == 0) {
                                updateUserHomeNavi(index, dataBean.getCount());
                                courseItems.clear();
                                LoadCourseFromDB();//添加本地数据
                            } else {
                                listview.onLoadStop(null);
                            }
                            // Server items whose hand_id matches a local course are dropped, so an
                            // item appears only once, as its local version.
                            deleteRepeatCourse(mBeanUserCourseItemsNet);
                            courseItems.addAll(mBeanUserCourseItemsNet);
                            adaperUserCourse.notifyDataSetChanged(courseItems);
                            netResult = null;
                            return;
                        }
                    }
                } else if (-110603 == beanUserCourse.getStatus()) {
                    if (userCourseArgument == 0) {
                        updateUserHomeNavi(index, "0");
                        courseItems.clear();
                        LoadCourseFromDB();//添加本地数据
                        adaperUserCourse.notifyDataSetChanged(courseItems);
                    } else {
                        listview.onLoad2End(null);
                    }
                    return;
                } else {
                    // Other statuses store the server's message for the toast. Only a page load
                    // marks the footer as failed.
                    netResult = beanUserCourse.getInfo();
                    if (userCourseArgument != 0) {
                        listview.onLoadFail(null);
                    }
                    return;
                }
            }
        }
        // Reached when the bean, its data or its list is null, so a parse-error message is shown.
        netResult = this.getString(R.string.sgk_tip_data_parse_error);
        if (userCourseArgument != 0) {
            listview.onLoadFail(null);
        }
    }

    /**
     * 我的发布删除重复的数据
     */
    private void deleteRepeatCourse(List<BeanUserCourseItem> courseItems) {
        if (courseType == 0) {
            // Matches are gathered first and then removed together, because removing while
            // iterating with for-each would throw ConcurrentModificationException. The parameter
            // shadows the field, so it can work on either the shown list or a new server page.
            List<BeanUserCourseItem> repeatPicks = new ArrayList<>();
            for (BeanUserCourseItem item : courseItems) {
                if (localEditIdsPublish.contains(item.getHand_id())) {
                    repeatPicks.add(item);
                }
            }
            courseItems.removeAll(repeatPicks);
        }
    }

    @Override
    protected void onParseJsonDataFromCache(Bean cacheBean) {
        BeanUserCourse beanUserCourse = JsonParseUtil.getBean(cacheBean.getJson(), BeanUserCourse.class);
        // Unlike the server path, cached items replace the list as they are and are not merged
        // with local courses.
        BeanUserCourseData data = beanUserCourse.getData();
        List<BeanUserCourseItem> courseList = data.getList();
        courseItems.clear();
        courseItems.addAll(courseList);
        updateUserHomeNavi(index, data.getCount());
        adaperUserCourse.notifyDataSetChanged(courseItems);
    }

    @Override
    protected void onNetTaskStart() {
        int userCourseArgument = getRequest.getArgument();
        if (userCourseArgument == 0) {
            // Only a full refresh shows the top progress bar; page loads use the list footer.
            setProgressVisible(true);
        }
    }

    @Override
    protected void onParseJsonError() {
        netResult = this.getString(R.string.sgk_tip_network_failed);
        if (getRequest.getArgument() != 0) {
            listview.onLoadFail(null);
        }
    }

    @Override
    protected void onNetTaskFinish() {
        int userCourseArgument = getRequest.getArgument();
        if (userCourseArgument == 0) {
            setProgressVisible(false);
        }
        // The toast is shown only on the visible page of the view pager, so background tabs that
        // finish loading stay silent.
        if (!TextUtils.isEmpty(netResult) && index == ActivityUserHome.current_page) {
            ToastUtil.show(context, netResult);
        }
        adaperUserCourse.notifyDataSetChanged();
    }

    @Override
    protected void onSetListener() {
        listview.setOnScrollListener(this);
        listview.setOnRefreshListener(this);
        listview.setOnReloadListener(this);
    }

    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    public void loadMore() {
        onLoadMoreData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.e(TAG, "onScroll---" + index);
        ActivityUserHome activity = (ActivityUserHome) getActivity();
        // Scroll position is passed to the parent scroll view only by the fragment on the current
        // pager page, so hidden tabs do not move the header.
        if (activity != null && activity.mViewPager.getCurrentItem() == index) {
            updateParentsViewArgument(activity.myScrollView, view, firstVisibleItem);
        }
    }

    @Override
    public void onRefreshStarted(View view) {
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    @Override
    protected void onRegisterReceiver() {
        // The collection tab never listens for course changes.
        if (2 != courseType) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("com.selbemex.crafter.userhome_refresh");
            context.registerReceiver(UserCoursesChangeReceiver, localIntentFilter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Follows the same type check as registration, because Android throws
        // IllegalArgumentException when a receiver that was never registered is unregistered.
        if (2 != courseType) {
            if (UserCoursesChangeReceiver != null) {
                context.unregisterReceiver(UserCoursesChangeReceiver);
            }
        }
    }
}

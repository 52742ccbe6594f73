/*
 * Shows a user's collected courses as one list, filtered by a row of category tabs, inside a page
 * of the user home screen. onInitView reads the fragment arguments and finds the views, and
 * onInitData needs those views: it builds the adapter over courseItems, forms the two URLs and
 * loads the category list. Each delivery of that list rebuilds the tab strip, points url at the
 * tab in savePos and starts a refresh, while picking a tab rewrites url with that tab's category
 * id and refreshes. Scrolling to the bottom asks for the next page, keyed by the last item shown.
 * Replies arrive in onParseJsonDataFromServer and are handled by the argument of the latest
 * request: 0 for a refresh that replaces courseItems, 99 for a load-more that appends to it.
 */
package com.selbemex.crafter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.adapters.AdaperUserCourse;
import com.selbemex.crafter.bean.receive.BeanUserCourse;
import com.selbemex.crafter.bean.receive.BeanUserCourseData;
import com.selbemex.crafter.bean.receive.BeanUserCourseItem;
import com.selbemex.crafter.bean.receive.UserHomeCourseCollectTabBean;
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
import com.selbemex.crafter.widgets.CustomViewPager;
import com.selbemex.crafter.widgets.smarttablayout.CourseCollectSecondFragment;
import com.selbemex.crafter.widgets.smarttablayout.FragmentPagerItem;
import com.selbemex.crafter.widgets.smarttablayout.FragmentPagerItemAdapter;
import com.selbemex.crafter.widgets.smarttablayout.FragmentPagerItems;
import com.selbemex.crafter.widgets.smarttablayout.IndicatorEnum;
import com.selbemex.crafter.widgets.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * Serves as the list's scroll, refresh and reload listener and as the adapter's cancel callback,
 * so every list event lands in this fragment.
 */
public class FragmentUserHomeCourseCollect extends BaseUserHomeFragment implements OnRefreshListener,
        CommonFooter.OnReloadListener, AbsListView.OnScrollListener, AdaperUserCourse.CancelAllItem {
    /**
     * Argument key whose string must name an IndicatorEnum constant; that constant picks the tab
     * indicator layout and sets up the tab strip.
     */
    public static final String KEY_DEMO = "demo";
    private AdaperUserCourse adaperUserCourse;
    /**
     * Shared with the adapter and only cleared and refilled in place, never reassigned after
     * onInitData, so the adapter always sees the current rows.
     */
    private List<BeanUserCourseItem> courseItems;
    /**
     * Detail URL of the selected category; it is also the prefix that replies are matched against
     * and that load-more URLs extend.
     */
    private String url;
    private String tabUrl;
    protected boolean isSelf = false;
    private String userId;
    /**
     * Latest request; each refresh or load-more overwrites it, and the reply callbacks read its
     * argument.
     */
    private Request getRequest;
    /**
     * Message that onNetTaskFinish toasts; null or empty means no toast.
     */
    private String netResult = "";
    /**
     * This fragment's page position in the host; it gates both the toast and the scroll
     * forwarding.
     */
    protected int index;
    /**
     * -1 when the argument is absent; the value 2 switches load-more to lasttime paging and skips
     * the broadcast receiver.
     */
    protected int courseType = -1;
    private String broadcastCourseID = null;
    private String broadcastCourseSynchronInfo = null;
    /**
     * Set on a tab change so that the next successful reply empties courseItems before adding to
     * it; the flag is then reset.
     */
    private boolean clearCourseItem = false;
    /**
     * Starts empty and is later replaced by the parsed tabs, which get a leading tab with category
     * id "0".
     */
    private List<UserHomeCourseCollectTabDataBean> tabList = new ArrayList<UserHomeCourseCollectTabDataBean>();
    private CustomViewPager viewPager;
    private FragmentPagerItems pages;
    private FragmentPagerItemAdapter fragmentPagerItemAdapter;
    private SmartTabLayout viewPagerTab;
    private IndicatorEnum indicatorEnum;
    /**
     * Static, so every instance of this fragment shares the selected tab index until onDestroy
     * puts it back to 0.
     */
    private static int savePos = 0;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_userhome_course_collect;
    }

    @Override
    protected void onInitView() {
        Bundle bundle = getArguments();
        userId = bundle.getString("user_id");
        isSelf = bundle.getBoolean("is_self");
        // Whatever the is_self argument held, isSelf ends up true only when userId is non-empty
        // and equals the signed-in user's id.
        if (!TextUtils.isEmpty(userId) && userId.equals(SgkUserInfoUtil.getUserId(context)))
            isSelf = true;
        else
            isSelf = false;
        index = bundle.getInt("index", 0);
        courseType = bundle.getInt("coursetype", -1);
        // Enum.valueOf throws if the demo argument is null or names no constant, so callers must
        // always pass a valid name.
        indicatorEnum = IndicatorEnum.valueOf(bundle.getString(KEY_DEMO));
        final ViewGroup group = (ViewGroup) findViewById(R.id.tab);
        // Inflated with attachToRoot false and then added by hand, so the indicator layout becomes
        // the tab container's child.
        final View view = LayoutInflater.from(getActivity()).inflate(indicatorEnum.layoutResId, group, false);
        group.addView(view);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        listview = (MyListView) findViewById(R.id.listview_course_collect);
        listview.setMaxNumPerPage(5);
        progressBar = (ProgressBar) findViewById(R.id.progress_refresh_course_collect);
        viewPager.setIsPagingEnable(false);
        viewPagerTab = (SmartTabLayout) findViewById(R.id.smartTabLayoutTab);
        indicatorEnum.setup(viewPagerTab);
        pages = new FragmentPagerItems(getActivity());
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), pages);
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * 设置默认选中tab一栏的样式
     *
     * @param pos
     */
    private void setDefaultTabColor(int pos) {
        // Highlights the tab at pos as white text on the selected background, and resets each
        // other tab in tabList to red2_light text on a transparent background.
        TextView textView = (TextView) viewPagerTab.getTabAt(pos);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.course_collect_tab_bg);
        for (int i = 0; i < tabList.size(); i++) {
            if (i != pos) {
                TextView textView2 = (TextView) viewPagerTab.getTabAt(i);
                textView2.setTextColor(getResources().getColor(R.color.red2_light));
                textView2.setBackgroundResource(R.drawable.transparent);
            }
        }
    }

    @Override
    protected void onInitData() {
        courseItems = Collections.synchronizedList(new ArrayList<BeanUserCourseItem>());
        // The same list object goes to the adapter, so later clear and addAll calls change what
        // the list shows.
        adaperUserCourse = new AdaperUserCourse(userId, courseType, context, courseItems, listview, this);
        listview.setAdapter(adaperUserCourse);
        // The URLs must exist before getTabList runs, since it requests tabUrl right away.
        getUrl();
        getTabList();
    }

    private void getUrl() {
        // For userId "7", tabUrl ends with "&uid=7&catelist=1" and url starts on category 0, the
        // id of the leading tab.
        tabUrl = SgkRequestAPI.COURSE_COLLECT_LIST + "&uid=" + userId + "&catelist=1";
        url = SgkRequestAPI.COURSE_COLLECT_LIST_DETAILS + "&uid=" + userId + "&cid=0&lasttime=0";
    }

    @Override
    protected void onSetListener() {
        listview.setOnScrollListener(this);
        listview.setOnRefreshListener(this);
        listview.setOnReloadListener(this);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtil.e(TAG, "onPageScrolled is run,position=" + position + ",positionOffset=" + positionOffset + ",positionOffsetPixels=" + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the reload so the reply's adapter update and any later tab rebuild
                // use the new position.
                savePos = position;
                clearCourseItem = true;
                LogUtil.e(TAG, "onPageSelected is run,position=" + position);
                setDefaultTabColor(position);
                // A tab whose cate_id is "12" gives a url ending with
                // "&uid=<userId>&cid=12&lasttime=0".
                url = SgkRequestAPI.COURSE_COLLECT_LIST_DETAILS + "&uid=" + userId + "&cid=" + tabList.get(position).getCate_id() + "&lasttime=0";
                // A load-more of the tab left behind must not stop the new tab's refresh.
                listview.onLoadStop(null);
                refreshData(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.e(TAG, "onPageScrollStateChanged is run,position=" + state);
            }
        });
    }

    private void deleteRepeatCourse(List<BeanUserCourseItem> newList) {


    }

    @Override
    public void refreshData(boolean needCheckNetwork) {
        // A running refresh or a footer loading status of 1 blocks a new refresh; loadMore checks
        // the same guard.
        if (isRefreshing || 1 == listview.getLoading_status()) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // Any footer load state is ended before the refresh request is sent.
        listview.onLoadStop(null);
        getRequest = Request.getGetRequest(context, url, handler, needCheckNetwork);
        getRequest.setCacheTime(0l);
        // Argument 0 marks a refresh; the reply handlers branch on it.
        getRequest.setArgument(0);
        DataLogic.onLoadData(getRequest);
    }

    @Override
    public void onScrollToBottom() {
        LogUtil.e("onScrollToBottom is run");
        onLoadMoreData();
    }

    @Override
    public void reload() {
    }

    @Override
    public void loadMore() {
        // Same guard as refreshData, so a page load never overlaps a refresh or another page load.
        if (isRefreshing || 1 == listview.getLoading_status()) {
            return;
        }
        // The paging key comes from the last row shown.
        BeanUserCourseItem items = courseItems.get(courseItems.size() - 1);
        if (items != null) {
            String load_more_url = "";
            // courseType 2 pages by the last item's lasttime; other types page by hand_id, so a
            // last hand_id of "42" gives url + "&id=42".
            if (2 == courseType) {
                String time = items.getLasttime();
                if (!TextUtils.isEmpty(time))
                    load_more_url = url + "&lasttime=" + time;
            } else {
                String id = items.getHand_id();
                if (!TextUtils.isEmpty(id))
                    load_more_url = url + "&id=" + id;
            }
            getRequest = Request.getGetRequest(context, load_more_url, handler, true);
            getRequest.setCacheTime(0l);
            // Argument 99 marks a load-more; any nonzero argument sends replies to footer updates
            // instead of replacing the list.
            getRequest.setArgument(99);
            // The footer enters its loading state before the request goes out.
            listview.onLoadStart(getRequest.getDataUrl(), null);
            DataLogic.onLoadData(getRequest);
        } else {
            // A null last item is reported as a parse error and the footer is set to failed.
            ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
            listview.onLoadFail(null);
        }
    }

    @Override
    protected void onLoadMoreData() {
        // Reached from onScrollToBottom; it builds the same page request as loadMore.
        if (isRefreshing || 1 == listview.getLoading_status()) {
            return;
        }
        BeanUserCourseItem items = courseItems.get(courseItems.size() - 1);
        if (items != null) {
            String load_more_url = "";
            if (2 == courseType) {
                String time = items.getLasttime();
                if (!TextUtils.isEmpty(time))
                    load_more_url = url + "&lasttime=" + time;
            } else {
                String id = items.getHand_id();
                if (!TextUtils.isEmpty(id))
                    load_more_url = url + "&id=" + id;
            }
            getRequest = Request.getGetRequest(context, load_more_url, handler, true);
            getRequest.setCacheTime(0l);
            getRequest.setArgument(99);
            listview.onLoadStart(getRequest.getDataUrl(), null);
            DataLogic.onLoadData(getRequest);
        } else {
            ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
            listview.onLoadFail(null);
        }
    }

    @Override
    protected void onParseJsonDataFromCache(Bean result) {

    }

    @Override
    protected void onParseJsonDataFromServer(Bean result) {
        // A reply for a tab left behind is dropped. Otherwise it is read from the most recent
        // request: a newer refresh or load-more replaces getRequest, so a reply is handled by the
        // kind of the latest request.
        if (result != null && !result.getUrl().startsWith(url)) {
            return;
        }
        // Read before parsing so every branch below knows whether this reply refreshes or appends.
        int argument = getRequest.getArgument();
        if (result != null) {
            BeanUserCourse courses = JsonParseUtil.getBean(result.getJson(), BeanUserCourse.class);
            if (courses != null) {
                progressBar.setVisibility(View.GONE);
                // Status 1 is success, but data and list must also be present; if either is
                // missing, control falls through to the parse error message.
                if (1 == courses.getStatus()) {
                    BeanUserCourseData beanUserCourseData = courses.getData();
                    if (beanUserCourseData != null) {
                        List<BeanUserCourseItem> list = beanUserCourseData.getList();
                        if (list != null) {
                            // A refresh reports the total count to the host when there is one and
                            // replaces all rows.
                            if (argument == 0) {
                                String total = beanUserCourseData.getCount();
                                if (!TextUtils.isEmpty(total)) {
                                    updateUserHomeNavi(index, beanUserCourseData.getCount());//发通知告知宿主更新数量
                                }
                                courseItems.clear();
                            } else {
                                // A load-more reply only ends the footer's loading state before
                                // its rows are appended.
                                listview.onLoadStop(null);
                            }
                            // After a tab switch, the first successful reply drops the old tab's
                            // rows even if it came from a load-more.
                            if (clearCourseItem) {
                                courseItems.clear();
                                clearCourseItem = false;
                            }
                            deleteRepeatCourse(list);
                            courseItems.addAll(list);
                            adaperUserCourse.notifyDataSetChanged(courseItems, savePos);
                            // Clearing the message stops onNetTaskFinish from toasting after a
                            // success.
                            netResult = null;
                            return;
                        }
                    }
                } else {
                    // Status -110603 gives no message: a refresh shows an empty list and a
                    // load-more marks the footer as at its end.
                    if (-110603 == courses.getStatus()) {
                        if (argument == 0) {
                            courseItems.clear();
                            adaperUserCourse.notifyDataSetChanged(courseItems, savePos);
                        } else {
                            listview.onLoad2End(null);
                        }
                        return;
                    } else {
                        // Any other status keeps the server's info text for the toast; a refresh
                        // keeps its current rows.
                        netResult = courses.getInfo();
                        if (argument != 0) {
                            listview.onLoadFail(null);
                        }
                        return;
                    }
                }
            }
        }
        // Reached when the result or the parsed bean is null, or the data or list is missing.
        netResult = getString(R.string.sgk_tip_data_parse_error);
        if (argument != 0) {
            listview.onLoadFail(null);
        }
    }

    @Override
    protected void onParseJsonError() {
        // A load-more also marks the footer as failed; a refresh keeps its rows and only shows the
        // message.
        netResult = getString(R.string.sgk_tip_network_failed);
        if (getRequest.getArgument() != 0) {
            listview.onLoadFail(null);
        }
    }

    @Override
    protected void onNetTaskFinish() {
        // Only a refresh owns the progress indicator; load-more progress lives in the footer.
        if (getRequest.getArgument() == 0) {
            setProgressVisible(false);
        }

        // The toast shows only when this fragment is the host's current page, so off-screen pages
        // stay quiet.
        if (!TextUtils.isEmpty(netResult) && index == ActivityUserHome.current_page) {
            ToastUtil.show(context, netResult);
        }
        adaperUserCourse.notifyDataSetChanged();
    }

    private BroadcastReceiver userCoursesChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no course id and no sync info the whole list is fetched again; otherwise both
            // extras are stored in fields and refreshDBData is called.
            if ("com.selbemex.crafter.userhome_refresh".equals(intent.getAction())) {
                broadcastCourseSynchronInfo = intent.getStringExtra("coursemake_synchroninfo");
                broadcastCourseID = intent.getStringExtra("coursemake_id");
                if (TextUtils.isEmpty(broadcastCourseID) && TextUtils.isEmpty(broadcastCourseSynchronInfo))
                    refreshData(true);
                else
                    refreshDBData();
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        // Fragments with courseType 2 never register, and onUnRegisterReceiver checks the same
        // condition so that unregistering only follows a registration.
        if (2 != courseType) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.selbemex.crafter.userhome_refresh");
            context.registerReceiver(userCoursesChangeReceiver, intentFilter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (2 != courseType && userCoursesChangeReceiver != null) {
            context.unregisterReceiver(userCoursesChangeReceiver);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.e(TAG, "onScroll---" + index);
        // Assumes the host is ActivityUserHome; only the page it is showing forwards its first
        // visible item to the host's scroll view, so off-screen pages leave it unchanged.
        ActivityUserHome parent = (ActivityUserHome) getActivity();
        if (parent != null && parent.mViewPager.getCurrentItem() == index) {
            updateParentsViewArgument(parent.myScrollView, view, firstVisibleItem);
        }
    }

    @Override
    public void onRefreshStarted(View view) {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void cancelCurrentAllItemComplete(int status) {
        //item直接返回状态 不做相关逻辑处理
    }

    public void getTabList() {
        LogUtil.e("tabUrl=" + tabUrl);
        // Each callback that brings JSON goes through getTabListResult, so a cached copy and the
        // network copy can each rebuild the tabs.
        LoadDataRequest loadDataRequest = getAsyncRequest(getActivity(), tabUrl, HttpType.GET, null, new LoadDataCallBack() {

            @Override
            protected void onDataFromDBNotRefresh(String jsonObjectStr) {
                getTabListResult(jsonObjectStr);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String jsonObjectStr) {
                getTabListResult(jsonObjectStr);
            }

            @Override
            protected void onDataFromNetSuccess(String jsonObjectStr) {
                getTabListResult(jsonObjectStr);
            }

            @Override
            protected void onLoadDataFailed(String errorMsg) {
                ToastUtil.show(context, errorMsg);
            }
        });
        loadDataRequest.needSave2DB = true;
        // The tab list is saved to the database with a cache time of 300000 ms, five minutes, and
        // is also fetched from the network.
        loadDataRequest.cacheTime = 300000L;
        loadDataRequest.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(loadDataRequest);
    }

    private void getTabListResult(String json) {
        // Empty JSON, a bean that fails to parse or a status other than 1 leaves the tabs as they
        // are; any parsed bean hides the progress bar.
        if (!TextUtils.isEmpty(json)) {
            UserHomeCourseCollectTabBean userHomeAlbumTabBean = JsonParseUtil.parseBean(json, UserHomeCourseCollectTabBean.class);
            if (userHomeAlbumTabBean != null) {
                progressBar.setVisibility(View.GONE);
                if (1 == userHomeAlbumTabBean.getStatus()) {
                    tabList = userHomeAlbumTabBean.getData();
                    if (tabList != null && tabList.size() != 0) {
                        // Example: server tabs [("3","A"), ("false","B")] become [("0", the all
                        // tab), ("3","A")] once the loop below drops ids that are empty or
                        // "false".
                        tabList.add(0, new UserHomeCourseCollectTabDataBean("0", "全部"));
                        Iterator<UserHomeCourseCollectTabDataBean> iterator = tabList.iterator();
                        while (iterator.hasNext()) {
                            UserHomeCourseCollectTabDataBean tabDataBean = iterator.next();
                            if (TextUtils.isEmpty(tabDataBean.getCate_name()) || TextUtils.isEmpty(tabDataBean.getCate_id()) || tabDataBean.getCate_id().equals("false")) {
                                iterator.remove();
                            }
                        }
                        // The pages list is rebuilt on each delivery of the tab result, so pages
                        // always match tabList.
                        pages.clear();
                        // One page per remaining tab, each titled with the tab name and backed by
                        // the same fragment class.
                        for (UserHomeCourseCollectTabDataBean dataBean : tabList) {
                            pages.add(FragmentPagerItem.of(dataBean.getCate_name(), CourseCollectSecondFragment.class));
                        }
                        fragmentPagerItemAdapter.notifyDataSetChanged();
                        // The pager gets the adapter again and the strip is relinked to it after
                        // each rebuild.
                        viewPager.setAdapter(fragmentPagerItemAdapter);
                        viewPagerTab.setViewPager(viewPager);
                        // Same styling as setDefaultTabColor, but skipped when no tab exists at
                        // savePos.
                        if (viewPagerTab.getTabAt(savePos) != null) {
                            TextView textView = (TextView) viewPagerTab.getTabAt(savePos);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            textView.setBackgroundResource(R.drawable.course_collect_tab_bg);
                            for (int i = 0; i < tabList.size(); i++) {
                                if (i != savePos) {
                                    TextView textView2 = (TextView) viewPagerTab.getTabAt(i);
                                    textView2.setTextColor(getResources().getColor(R.color.red2_light));
                                    textView2.setBackgroundResource(R.drawable.transparent);
                                }
                            }
                        }
                        // With three tabs and savePos 2, url takes the third tab's id; if savePos
                        // is out of range, url keeps its earlier category.
                        if (tabList != null && savePos < tabList.size() && tabList.get(savePos) != null && tabList.get(savePos).getCate_id() != null) {
                            url = SgkRequestAPI.COURSE_COLLECT_LIST_DETAILS + "&uid=" + userId + "&cid=" + tabList.get(savePos).getCate_id() + "&lasttime=0";
                        }
                        refreshData(true);
                    } else {
                        // A missing or empty tab list shows the empty view instead of loading
                        // courses.
                        setListEmptyView(listview, courseType, isSelf);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the shared static field makes the next instance open on the first tab.
        savePos = 0;
    }
}

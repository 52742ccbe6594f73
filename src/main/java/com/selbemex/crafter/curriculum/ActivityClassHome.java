/*
 * Shows a paged, filterable list of craft classes fetched from AMap cloud search, with a
 * navigation header row at the top of the list. The filters live in the cate_id, class_type and
 * sort_type fields, and the page is the zero-based pageNum. The navigation callback, the update
 * broadcast, city selection and location results change these fields and then call
 * cloudSearchClass, which builds a query and searches asynchronously. onCloudSearched turns each
 * returned CloudItem into a class bean and appends it after the header bean in datalist, which the
 * adapter shares. The isLoading flag keeps one search in flight, and the current city in
 * CrafterApplication decides line_type and the search bound.
 */
package com.selbemex.crafter.curriculum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.cloud.model.AMapCloudException;
import com.amap.api.cloud.model.CloudItem;
import com.amap.api.cloud.model.CloudItemDetail;
import com.amap.api.cloud.model.LatLonPoint;
import com.amap.api.cloud.search.CloudResult;
import com.amap.api.cloud.search.CloudSearch;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseLbsActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.curriculum.adapter.AdapterClassHome;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeClass;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeNav;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.curriculum.db.CityDBHelper;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.interfaces.ClassHomeNavCallBack;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.OnTabActivityResultListener;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * @Description: (课程主页)
 */
public class ActivityClassHome extends BaseLbsActivity implements OnRefreshListener, CloudSearch.OnCloudSearchListener, View.OnClickListener, OnTabActivityResultListener, ClassHomeNavCallBack {
    private ImageView img_back;
    private PopupWindow mCommentLaudPop;
    private ImageView iv_back_top;
    private TextView text_location;
    private LinearLayout ll_location;
    private LinearLayout ll_apply_class;
    private RelativeLayout rl_fragment_loading;
    private CloudSearch mCloudSearch;
    /**
     * The most recently built list query. onCloudSearched applies a result only when its query
     * equals this one, so a response to an older query is dropped.
     */
    private CloudSearch.Query query_class;
    private CloudSearch.Query query_slide;
    /**
     * The same list instance is handed to the adapter in onInitView, so the code edits it in place
     * (clear, then add) and then calls mAdpter.update. Replacing the field with a new list would
     * leave the adapter showing stale rows. On the first page, index 0 always holds the navigation
     * bean.
     */
    private List<BaseSerializableBean> datalist = new ArrayList<BaseSerializableBean>();
    /**
     * isLoading is set when a search starts and cleared when its result arrives, and while it is
     * set cloudSearchClass does nothing. isLastPage blocks further paging. isSelectCity marks that
     * the next location result follows a manual city pick.
     */
    private boolean isLoading,isLastPage,isSelectCity;
    private PinnedSectionListView listView;
    private AdapterClassHome mAdpter;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Request code matched in onTabActivityResult to recognise the result of the city picker.
     */
    private static final int city_request_code = 1001;
    /**
     * Zero-based page index sent with the next query. It returns to 0 whenever the filters or city
     * change, and goes up by one after each page of results is applied.
     */
    private int pageNum = 0;
    /**
     * isShowPrice is recomputed from sort_type on every search and passed to the adapter.
     * isShowSuggest allows the sort_index ordering only while no filter has been picked by the
     * user.
     */
    private boolean isShowPrice,isShowSuggest;
    /**
     * Key of the page being loaded, such as "more2". onScrollToBottom compares it with the list's
     * current loading URL so the same page is not requested twice.
     */
    private String moreUrl;
    private City lastCity;
    //line_type 0默认;1线上;2线下
    private String line_type;
    //注意分类cate_id：第二级分类编号（每月手工艺赛事）查询时需要传1和2 查询所有cate_id传0
    //line_type：1和2 只能取其中一个，同时取值无意义 ，class_type即line_type
    private String cate_id,class_type,sort_type;
    /**
     * Header row bean, created lazily by whichever path first needs it and then reused. Its ids
     * and names are overwritten whenever the filters are reset or changed.
     */
    private BeanCurriculumHomeNav classNav;// 第一条导航栏

    @Override
    protected void onReceiveHandlerMsg(Message msg) {
        super.onReceiveHandlerMsg(msg);
    }

    /**
     * (获得当前页面的布局文件id)
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_class_home;
    }

    @Override
    protected void onInitView() {
        // The location bar and the apply-class bar are looked up but hidden right away, so the
        // city name written to text_location stays out of sight.
        text_location = (TextView) findViewById(R.id.text_location);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        ll_location.setVisibility(View.GONE);
        rl_fragment_loading = (RelativeLayout) findViewById(R.id.rl_fragment_loading);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_activity_msg_base);
        listView = (PinnedSectionListView) findViewById(R.id.lv_class_home);
        mAdpter = new AdapterClassHome(mContext, datalist);
        mAdpter.setNavCallBack(this);
        listView.setAdapter(mAdpter);
        ll_apply_class = (LinearLayout) findViewById(R.id.ll_apply_class);
        ll_apply_class.setVisibility(View.GONE);//隐藏发表课程功能
        img_back = (ImageView) findViewById(R.id.img_back);
        // Attaches the sliding top view with id view_class_home_top to this list's scrolling.
        PoppyViewUtils.initSlideTopViewByListView(this, listView,
                R.id.view_class_home_top);
        listView.initListView(mContext, 0, 10);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        // The back-to-top button only scrolls the list and does not reload or reset paging.
        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.smoothScrollToPosition(0);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The button appears once the last visible row passes the tenth item. For example,
                // firstVisibleItem 4 plus 7 visible rows gives 11, which shows it, while 2 plus 7
                // gives 9, which hides it.
                if ((firstVisibleItem + visibleItemCount) > 10) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });
        // The activity is the search listener, so every cloudSearchClass call ends in
        // onCloudSearched.
        mCloudSearch = new CloudSearch(this);
        mCloudSearch.setOnCloudSearchListener(this);
    }

    @Override
    protected void onInitData() {
        //缺省值，注意设置line_type
        isShowSuggest = true;//显示推荐排序
        cate_id = "0";
        class_type = "0";//线上线下显示全部就设置为0
        sort_type = "1";
        // Restores the saved city into the application-wide current city before anything reads it.
        // resetLineType and cloudSearchClass both depend on that city's c_state and coordinates.
        lastCity = SharedPreferencesUtil.getLocationCity(mContext);
        CrafterApplication.resetCurrentCity(lastCity);
        text_location.setText(CrafterApplication.getCurrentCity().getName());
        moreUrl = "more" + pageNum;
        listView.setOnRefreshListener(this);
        // Tapping reload in the list footer repeats the search with the current pageNum, which the
        // failed attempt did not advance.
        listView.setOnReloadListener(new CommonFooter.OnReloadListener() {
            @Override
            public void reload() {
                cloudSearchClass(line_type);
            }

            @Override
            public void loadMore() {

            }
        });
        // line_type has to be derived from the restored city before class_type is set from it. An
        // online line type ("1") narrows the list to online classes, and any other value leaves
        // class_type at "0" for all.
        resetLineType();
        class_type = "1".equals(line_type) ? "1" : "0";
        // Location and the first search start together. If the location result later calls
        // cloudSearchClass while this search is still running, the isLoading guard ignores that
        // call.
        startLocation();
        cloudSearchClass(line_type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!SgkUserInfoUtil.isUserTeacher(mContext)) {
            ll_apply_class.setVisibility(View.INVISIBLE);
        } else {
            ll_apply_class.setVisibility(View.INVISIBLE);
        }
        // The shake listener is registered here and removed in onPause, so it is active only while
        // the activity is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    private void resetLineType() {
        // A city whose c_state is 1 uses line type "2" and every other city uses "1".
        // cloudSearchClass uses the same c_state test to pick its text bound.
        if (1 == CrafterApplication.getCurrentCity().getC_state()) {
            line_type = "2";
        } else {
            line_type = "1";
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {
        // The refresh listener is also set in onInitData, so both registrations refer to this
        // activity.
        img_back.setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    @Override
    protected void onRegistReceiver() {
        // Listens for two app-internal actions: one that scrolls the list back to the top, and one
        // that carries new filter values.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.action_scrollableview_recover_tab_class");
        filter.addAction("com.selbemex.crafter.update_tab_class");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegistReceiver() {
        // Pairs with onRegistReceiver; the field is assigned at construction, so this check passes
        // once the activity exists.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            final String action = intent.getAction();
            if ("com.selbemex.crafter.action_scrollableview_recover_tab_class".equals(action)) {
                // 列表滚动回顶部
                listView.smoothScrollToPosition(0);
            } else if ("com.selbemex.crafter.update_tab_class".equals(action)) {
                // Filter values are read from extras with no defaults, so a missing key yields
                // null for that field. The header bean and the three query fields take the same
                // values, which keeps the header in step with the query.
                if (intent.getExtras() != null) {
                    String class_cate_id = intent.getStringExtra("CLASS_CATE");
                    String class_cate_name = intent.getStringExtra("CLASS_CATE_NAME");
                    String class_type_temp = intent.getStringExtra("CLASS_TYPE");
                    String class_type_name = intent.getStringExtra("CLASS_TYPE_NAME");
                    String class_sort = intent.getStringExtra("CLASS_SORT");
                    String class_sort_name = intent.getStringExtra("CLASS_SORT_NAME");
                    if (classNav == null) {
                        classNav = new BeanCurriculumHomeNav();
                    }
                    classNav.setClass_cate_id(class_cate_id);
                    classNav.setClass_cate_name(class_cate_name);
                    classNav.setClass_sort_id(class_sort);
                    classNav.setClass_sort_name(class_sort_name);
                    classNav.setClass_type_id(class_type_temp);
                    classNav.setClass_type_name(class_type_name);
                    cate_id = class_cate_id;
                    class_type = class_type_temp;
                    sort_type = class_sort;
                    // A filter change restarts from page 0 and turns off suggested ordering, so
                    // sort "1" then orders by _createtime even with both filters at "0".
                    pageNum = 0;
                    isShowSuggest = false;
                    cloudSearchClass(line_type);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Restarts from page 0. Because page 0 clears datalist when results arrive, the list is
     * replaced instead of extended.
     */
    private void reLoadData() {
        pageNum = 0;
        cloudSearchClass(line_type);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }

    @Override
    public void onRefreshStarted(View view) {
        // Pull-to-refresh reloads page 0; onCloudSearched ends the refresh indicator whether the
        // search succeeds or fails.
        pageNum = 0;
        cloudSearchClass(line_type);
    }

    @Override
    public void onScrollToBottom() {
        // Paging starts only when the last page has not been reached, the list is not already
        // loading (status 1), and some rows are present. The loading-URL check then skips a page
        // whose request has already started, for example "more3" while "more3" is still loading.
        if (!isLastPage) {
            if (listView.getLoading_status() != 1) {
                if (datalist.size() > 0) {
                    moreUrl = "more" + pageNum;
                    if (!moreUrl.equals(listView.getLoadingUrl())) {
                        cloudSearchClass(line_type);
                    }
                }
            }
        }
    }

    protected void onRefreshData() {
        super.onRefreshData();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onParseJsonDataFromServer(Bean result) {

    }

    /**
     * @Description: (查询课程列表)
     * @Return_type:void
     */
    private void cloudSearchClass(String lineType) {
        // While a search is in flight every further call returns at once. The flag is cleared only
        // in onCloudSearched.
        if (!isLoading) {
            isLoading = true;
            // Pages after the first show the footer loading state under the moreUrl key that
            // onScrollToBottom just built. The first page uses the full-screen overlay instead,
            // set after the search is sent.
            if (pageNum > 0) {
                listView.onLoadStart(moreUrl, null);
            }
            CloudSearch.SearchBound bound;
            try {
                //注意分类cate_id：第二级分类编号（每月手工艺赛事）查询时需要传1和2 查询所有cate_id传0
                //line_type：1和2 只能取其中一个，同时取值无意义 ，class_type即line_type
                if ("2".equals(class_type) && "2".equals(sort_type)) {
                    bound = new CloudSearch.SearchBound(new LatLonPoint(
                            CrafterApplication.getCurrentCity().getLatitude(), CrafterApplication.getCurrentCity()
                            .getLongitude()), 50000);
                } else {
                    if (1 == CrafterApplication.getCurrentCity().getC_state()) {
                        bound = new CloudSearch.SearchBound("全国");
                    } else {
                        bound = new CloudSearch.SearchBound("北京");
                    }
                }

                //高德地图tableid，表示用户拓展数据所在的数据表Id,不允许为空
                //查询关键字，可为空
                query_class = new CloudSearch.Query("YOUR_AMAP_TABLE_ID", null, bound);
                //设置检索返回结果的每页项数
                query_class.setPageSize(10);
                //设置检索请求的页码
                query_class.setPageNum(pageNum);
                //cate_id==0表示全部
                if (!"0".equals(cate_id)) {
                    // Category "2" matches teacher_tagid values from 1 to 2 as a number range, and
                    // any other non-zero category must match teacher_tagid exactly as a string.
                    // For example, cate_id "5" adds only the string filter teacher_tagid = "5".
                    if ("2".equals(cate_id)) {
                        query_class.addFilterNum("teacher_tagid", "1", "2");
                    } else {
                        query_class.addFilterString("teacher_tagid", cate_id);
                    }
                }
                //class_type==0表示全部
                if (!"0".equals(class_type)) {
                    query_class.addFilterString("line_type", class_type);
                }
                // Sorts 5 and 6, which order by price, restrict is_free to the range 0 to 0.5 and
                // turn on price display. Sort 7 uses the range 1 to 2 and also shows prices. Sort
                // 3 sets the 0 to 0.5 range further down, but leaves isShowPrice false from this
                // else branch.
                if ("5".equals(sort_type) || "6".equals(sort_type)) {
                    isShowPrice = true;
                    query_class.addFilterNum("is_free", "0", "0.5");//只查询is_free在0到0.5之间的课程
                } else {
                    isShowPrice = false;
                }
                if ("7".equals(sort_type)) {
                    isShowPrice = true;
                    query_class.addFilterNum("is_free", "1", "2");
                }
                // An offline line type adds an exact city_name filter unless the sort is by
                // distance. In that case the bound may already be the 50000 circle around the
                // city.
                if ("2".equals(lineType) && !"2".equals(sort_type)) {
                    query_class.addFilterString("city_name", CrafterApplication.getCurrentCity().getName());
                }
                // Each sort_type maps to one field: 4 to sort_credit, 1 to sort_index or
                // _createtime, 2 to _distance, 5 and 6 to price ascending and descending, 3 to
                // class_order_count, and any other value to "C". So sorting is never null when the
                // check below runs.
                CloudSearch.Sortingrules sorting = null;
                if ("4".equals(sort_type)) {
                    sorting = new CloudSearch.Sortingrules(
                            "sort_credit", false);
                } else if ("1".equals(sort_type)) {//默认时间排序，不排序时：String sortFieldName = "C"
                    // Suggested ordering applies only to the unfiltered default view. Once
                    // isShowSuggest is cleared by a nav or broadcast change, sort "1" falls back
                    // to newest first.
                    if ("0".equals(cate_id) && "0".equals(class_type) && isShowSuggest) {//全部课程默认推荐排序
                        sorting = new CloudSearch.Sortingrules(
                                "sort_index", false);
                    } else {
                        sorting = new CloudSearch.Sortingrules(
                                "_createtime", false);
                    }
                } else if ("2".equals(sort_type)) {
                    sorting = new CloudSearch.Sortingrules(
                            "_distance", false);
                } else if ("5".equals(sort_type)) {//_return 参数 true为升序，false为降序
                    sorting = new CloudSearch.Sortingrules(
                            "price", true);
                } else if ("6".equals(sort_type)) {
                    sorting = new CloudSearch.Sortingrules(
                            "price", false);
                } else if ("3".equals(sort_type)) {
                    query_class.addFilterNum("is_free", "0", "0.5");//只查询is_free在0到0.5之间的课程
                    sorting = new CloudSearch.Sortingrules(
                            "class_order_count", false);
                } else {
                    sorting = new CloudSearch.Sortingrules("C", false);
                }
                if (sorting != null) {
                    //添加排序规则，只能按找某一个字段进行排序
                    query_class.setSortingrules(sorting);
                }
                //异步搜索
                mCloudSearch.searchCloudAsyn(query_class);
                // The overlay is shown only for the first page and is hidden again in
                // onCloudSearched. If building the query throws, the catch hides it.
                if (pageNum == 0) {
                    rl_fragment_loading.setVisibility(View.VISIBLE);
                }
            } catch (AMapCloudException e) {
                rl_fragment_loading.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCloudItemDetailSearched(CloudItemDetail arg0, int arg1) {

    }

    @Override
    public void onCloudSearched(CloudResult result, int rCode) {
        // The overlay, the refresh indicator and the isLoading flag are reset before rCode is
        // checked, so a failed search also allows the next request.
        rl_fragment_loading.setVisibility(View.GONE);
        LogUtil.i("LBS", "" + rCode);
        pullToRefreshLayout.setRefreshComplete();
        isLoading = false;
        if (rCode == 0) {
            listView.onLoadStop(null);
            // A success with no query or no items goes to loadFail. When the query does not match
            // query_class, the result is ignored and pageNum stays the same.
            if (result != null && result.getQuery() != null) {
                List<CloudItem> mCloudItems = result.getClouds();
                if (mCloudItems != null && mCloudItems.size() > 0) {
                    if (result.getQuery().equals(query_class)) {
                        LogUtil.i("LBS", "mCloudItems.size>>>>" + mCloudItems.size());
                        LogUtil.i("page", "pageCount>>>>" + result.getPageCount() + ">>>>pageNum>>>>" + pageNum);
                        // The first page rebuilds the list with the header bean at index 0. If no
                        // header exists yet, it is created with the defaults: all categories,
                        // newest sort, and online or all types depending on line_type.
                        if (pageNum == 0) {//初始化导航栏
                            if (classNav == null) {
                                classNav = new BeanCurriculumHomeNav();
                                classNav.setClass_cate_id("0");
                                classNav.setClass_cate_name(getResources().getString(R.string.sgk_class_cate_all));
                                classNav.setClass_sort_id("1");
                                classNav.setClass_sort_name(getResources().getString(R.string.sgk_class_sort_new));
                                if ("1".equals(line_type)) {
                                    classNav.setClass_type_id("1");
                                    classNav.setClass_type_name(getResources().getString(R.string.sgk_class_online));
                                } else {
                                    classNav.setClass_type_id("0");
                                    classNav.setClass_type_name(getResources().getString(R.string.sgk_class_all_type));
                                }
                            }
                            datalist.clear();
                            datalist.add(classNav);
                        }
                        // pageNum is zero-based and getPageCount is a count. With a page count of
                        // 3, pages 0 and 1 keep paging open, and page 2 fails 2 < 2, so it marks
                        // the last page and shows the footer end state.
                        if (pageNum < (result.getPageCount() - 1)) {
                            isLastPage = false;
                        } else {
                            listView.onLoad2End(null);
                            isLastPage = true;
                        }
                        for (int i = 0; i < mCloudItems.size(); i++) {
                            BeanCurriculumHomeClass mclass = new BeanCurriculumHomeClass();
                            // Each item's custom fields supply most of the bean, and a key missing
                            // from the map leaves that property null. The address comes from the
                            // item snippet, and the position from its point.
                            HashMap<String, String> cf = mCloudItems.get(i)
                                    .getCustomfield();
                            LogUtil.i("LBS", ">>>内容>>>" + mCloudItems.get(i)
                                    .getCustomfield());
                            mclass.setClass_address(mCloudItems.get(i).getSnippet());
                            mclass.setClass_add_time(cf
                                    .get("add_time"));
                            mclass.setClass_has_sign_num(cf
                                    .get("has_sign_num"));
                            mclass.setClass_image(cf.get("class_image"));
                            mclass.setClass_price(Utils.formatPrice(cf
                                    .get("price")));
                            mclass.setClass_subject(cf
                                    .get("subject"));
                            mclass.setClass_suggest(cf
                                    .get("suggest"));
                            mclass.setClass_is_free(cf
                                    .get("is_free"));
                            // Distance is filled in only when the item reports a positive
                            // distance, so rows from non-circle searches keep no distance text.
                            if (mCloudItems.get(i).getDistance() > 0) {
                                mclass.setDistance(AMapUtil
                                        .getFriendlyLength(mCloudItems.get(i)
                                                .getDistance()));
                            }
                            mclass.setClass_line_type(cf
                                    .get("line_type"));
                            mclass.setLatlng(new LatLng(
                                    mCloudItems.get(i).getLatLonPoint()
                                            .getLatitude(), mCloudItems
                                    .get(i).getLatLonPoint()
                                    .getLongitude()));
                            mclass.setCid(cf.get("cid"));
                            mclass.setTag_id(cf.get("teacher_tagid"));
                            datalist.add(mclass);
                        }
                        // The adapter is told the line type and whether prices are shown, both of
                        // which were set when this query was built.
                        mAdpter.update(line_type, isShowPrice);
                        if (pageNum == 0) {
                            listView.smoothScrollToPosition(0);
                        }
                        // pageNum moves to the next page only after a matching, non-empty result
                        // has been applied, so a failed or empty response keeps it on the same
                        // page.
                        pageNum++;
                    }

                } else {
                    loadFail();
                }
            } else {
                loadFail();
            }
        } else {
            listView.onLoadFail(null);
            loadFail();
        }
    }

    private void loadFail() {
        // A failure on page 0 shows the header followed by one empty-state row, building a default
        // header if none exists. On later pages the rows already loaded are left as they are.
        if (pageNum == 0) {
            if (classNav == null) {
                classNav = new BeanCurriculumHomeNav();
                classNav.setClass_cate_id("0");
                classNav.setClass_cate_name(getResources().getString(R.string.sgk_class_cate_all));
                classNav.setClass_sort_id("1");
                classNav.setClass_sort_name(getResources().getString(R.string.sgk_class_sort_new));
                if ("1".equals(line_type)) {
                    classNav.setClass_type_id("1");
                    classNav.setClass_type_name(getResources().getString(R.string.sgk_class_online));
                } else {
                    classNav.setClass_type_id("0");
                    classNav.setClass_type_name(getResources().getString(R.string.sgk_class_all_type));
                }
            }
            datalist.clear();
            datalist.add(classNav);
            datalist.add(new BeanCurriculumHomeEmpty());
            mAdpter.update(line_type, isShowPrice);
        }
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == city_request_code) {
                // The picked city arrives as a serializable extra under "class_city". A null city
                // leaves state unchanged and shows a toast.
                City tempCity = (City) data.getSerializableExtra("class_city");
                if (tempCity != null) {
                    CrafterApplication.resetCurrentCity(tempCity);
                    SharedPreferencesUtil.saveLocationCity(mContext, CrafterApplication.getCurrentCity());
                    text_location.setText(CrafterApplication.getCurrentCity().getName());
                    resetLineType();
                    // Marks that the coming location result follows a manual pick, which sends
                    // onLocationSuccess into its reload branch instead of the prompt to switch
                    // cities.
                    isSelectCity = true;
                    if (classNav == null) {
                        classNav = new BeanCurriculumHomeNav();
                    }
                    // A new city resets every filter to its default, and class_type follows the
                    // new line_type so the header and the query agree.
                    classNav.setClass_cate_id("0");
                    classNav.setClass_cate_name(getResources().getString(R.string.sgk_class_cate_all));
                    classNav.setClass_sort_id("1");
                    classNav.setClass_sort_name(getResources().getString(R.string.sgk_class_sort_new));
                    if ("1".equals(line_type)) {
                        classNav.setClass_type_id("1");
                        classNav.setClass_type_name(getResources().getString(R.string.sgk_class_online));
                        class_type = "1";
                    } else {
                        classNav.setClass_type_id("0");
                        classNav.setClass_type_name(getResources().getString(R.string.sgk_class_all_type));
                        class_type = "0";
                    }
                    cate_id = "0";
                    sort_type = "1";
                    // Cities with c_state 1 fetch a location first and reload from
                    // onLocationSuccess or onLocationFailure. Other cities reload straight away.
                    if (1 == CrafterApplication.getCurrentCity().getC_state()) {
                        startLocation();
                    } else {
                        reLoadData();
                    }
                } else {
                    ToastUtil.show(mContext, "城市选择有误，请重新选择");
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onLocationSuccess(AMapLocation aLocation) {
        String city_name = aLocation.getCity();//城市名
        String city_id = aLocation.getCityCode();//城市编码
        double latitude = aLocation.getLatitude();//获取纬度
        double longitude = aLocation.getLongitude();//获取经度
        // The city is looked up by the located city code, and the fix's coordinates are copied
        // onto it so a distance search can center on the actual position.
        City locCity = CityDBHelper.getInstance(mContext).getCityByCode(city_id);
        locCity.setLatitude(latitude);
        locCity.setLongitude(longitude);
        final City temp_city = locCity;
        if (isSelectCity) {
            // After a manual pick, the located city replaces the current one only when its code
            // matches, which refreshes the coordinates. A located city that differs leaves the
            // pick in place. Either way the list reloads from page 0 with suggested ordering
            // allowed again.
            if (CrafterApplication.getCurrentCity().getCode().equals(city_id)) {
                //城市没切换直接刷新
                CrafterApplication.resetCurrentCity(locCity);
                SharedPreferencesUtil.saveLocationCity(mContext, locCity);
            }
            isSelectCity = false;
            //定位成功刷新导航栏
            isShowSuggest = true;
            resetLineType();
            reLoadData();
        } else {
            // Without a manual pick, a location in the saved city updates its coordinates and
            // searches with the current filters. A different city shows a dialog, and only
            // confirming it switches the city and resets the filters.
            if (locCity.getCode().equals(CrafterApplication.getCurrentCity().getCode())) {
                //定位城市刚好就是当前所在城市
                CrafterApplication.resetCurrentCity(locCity);
                SharedPreferencesUtil.saveLocationCity(mContext, CrafterApplication.getCurrentCity());
                onLoadData();
                // If the startup search from onInitData is still in flight, the isLoading guard
                // skips this call.
                cloudSearchClass(line_type);
            } else {
                //定位城市与当前城市不一致时, 提示切换城市
                String title = String.format(mContext.getString(R.string.sgk_class_change_city), CrafterApplication.getCurrentCity().getName(), city_name);
                AlertDialogUtil.showCustomDilaog(mContext, title, "切换", new OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        //点击确定切换到定位城市
                        CrafterApplication.resetCurrentCity(temp_city);
                        SharedPreferencesUtil.saveLocationCity(mContext, CrafterApplication.getCurrentCity());
                        text_location.setText(CrafterApplication.getCurrentCity().getName());
                        resetLineType();
                        if (classNav == null) {
                            classNav = new BeanCurriculumHomeNav();
                        }
                        classNav.setClass_cate_id("0");
                        classNav.setClass_cate_name(getResources().getString(R.string.sgk_class_cate_all));
                        classNav.setClass_sort_id("1");
                        classNav.setClass_sort_name(getResources().getString(R.string.sgk_class_sort_new));
                        if ("1".equals(line_type)) {
                            classNav.setClass_type_id("1");
                            classNav.setClass_type_name(getResources().getString(R.string.sgk_class_online));
                            class_type = "1";
                        } else {
                            classNav.setClass_type_id("0");
                            classNav.setClass_type_name(getResources().getString(R.string.sgk_class_all_type));
                            class_type = "0";
                        }
                        cate_id = "0";
                        sort_type = "1";
                        // Confirming a switch restores the full default view, including suggested
                        // ordering, before reloading page 0.
                        isShowSuggest = true;
                        reLoadData();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            }
        }
    }

    @Override
    protected void onLocationFailure(int errorCode, String errorMsg) {
        // A failed location ends any pending manual-pick state and reloads page 0 for the city
        // already current.
        if (isSelectCity) {
            isSelectCity = false;
        }
        resetLineType();
        reLoadData();
    }

    /**
     * 根据课程分类ID获得对应的Res图片ID
     *
     * @param cate_id
     * @return
     */
    private int getCateResIdById(String cate_id) {
        // Returns ic_launcher for an empty, non-numeric or out-of-range id. Only 1 to 14 map to
        // class icons, for example "3" to sgk_class_classify_03. A value like "abc" throws inside
        // Integer.valueOf, the exception is caught, and the default is kept.
        int resId = R.drawable.ic_launcher;
        if (!TextUtils.isEmpty(cate_id)) {
            int cateId = 0;
            try {
                cateId = Integer.valueOf(cate_id);
                switch (cateId) {
                    case 1:
                        resId = R.drawable.sgk_class_classify_01;
                        break;
                    case 2:
                        resId = R.drawable.sgk_class_classify_02;
                        break;
                    case 3:
                        resId = R.drawable.sgk_class_classify_03;
                        break;
                    case 4:
                        resId = R.drawable.sgk_class_classify_04;
                        break;
                    case 5:
                        resId = R.drawable.sgk_class_classify_05;
                        break;
                    case 6:
                        resId = R.drawable.sgk_class_classify_06;
                        break;
                    case 7:
                        resId = R.drawable.sgk_class_classify_07;
                        break;
                    case 8:
                        resId = R.drawable.sgk_class_classify_08;
                        break;
                    case 9:
                        resId = R.drawable.sgk_class_classify_09;
                        break;
                    case 10:
                        resId = R.drawable.sgk_class_classify_10;
                        break;
                    case 11:
                        resId = R.drawable.sgk_class_classify_11;
                        break;
                    case 12:
                        resId = R.drawable.sgk_class_classify_12;
                        break;
                    case 13:
                        resId = R.drawable.sgk_class_classify_13;
                        break;
                    case 14:
                        resId = R.drawable.sgk_class_classify_14;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resId;
    }

    @Override
    public void navSelected(String cate_id, String class_type, String sort_type) {
        // Changes the same three query fields as the update broadcast but leaves classNav
        // untouched. It then restarts at page 0 without suggested ordering.
        this.cate_id = cate_id;
        this.class_type = class_type;
        this.sort_type = sort_type;
        pageNum = 0;
        isShowSuggest = false;
        cloudSearchClass(line_type);
    }
}

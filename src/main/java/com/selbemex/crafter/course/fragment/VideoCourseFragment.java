/*
 * Shows a paged list of video courses under three dropdown filters: category, price type and sort
 * order. Each filter popup writes its choice into classNav and then calls setSelected, which
 * stores the request fields cate, price and sort, reloads page 1 through getData and passes the
 * price flag to the adapter. Scrolling near the end of the list calls getMoreData, which appends
 * the next page. Both loaders share the page counter and the datalist the adapter was built with.
 * When a first-page load fails, the list becomes the nav bean plus an empty placeholder, and an
 * EventBus event scrolls the list back to the top.
 */
package com.selbemex.crafter.course.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.adapter.VideoCourseAdapter;
import com.selbemex.crafter.course.bean.BeanClassNav;
import com.selbemex.crafter.course.bean.BeanTabClass;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeEmpty;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.ClassHomeItemCallBack;
import com.selbemex.crafter.interfaces.CoursePopItemCallBack;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.ClassHomeClassSortPopWindow;
import com.selbemex.crafter.widgets.ClassHomeClassTypePopWindow;
import com.selbemex.crafter.widgets.CourseCatePopWindowNew;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Title:VideoCourseFragment
 * <p>
 * Description:课程视频课fragment
 * <p>
 */

public class VideoCourseFragment extends BaseFragment {
    private LinearLayout ll_class_home_nav_cate, ll_class_home_nav_class_type, ll_class_home_nav_sort;
    private TextView tv_class_home_nav_cate_arrow, tv_class_home_nav_cate, tv_class_home_nav_class_type;
    private TextView tv_class_home_nav_sort, tv_class_home_nav_class_type_arrow, tv_class_home_nav_sort_arrow;
    private CourseCatePopWindowNew popCate;
    private ClassHomeClassTypePopWindow popType;
    private ClassHomeClassSortPopWindow popSort;
    private String sort = "1";//排序id
    private String price = "0";//价格id
    private String cate = "0";//分类id
    private View view_class_home_nav_class_type;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private VideoCourseAdapter mAdapter;
    private LinearLayoutManager llm;
    /**
     * Backing list handed to the adapter's constructor. getData, getMoreData and loadFail change
     * it in place and then notify the adapter, rather than giving the adapter a new list.
     */
    private List<BaseSerializableBean> datalist = new ArrayList<>();
    /**
     * Next page number to request. getBaseUrl sets it to 1, and each successful load with at least
     * one item adds one, so after a non-empty first load getMoreUrl asks for page 2.
     */
    private int page;//页数
    /**
     * Current filter selection, holding both ids and display labels. The popups take their initial
     * selection from it and the filter texts are set from it, while the cate, price and sort
     * fields hold the values actually sent in requests.
     */
    private BeanClassNav classNav;
    /**
     * Set by setSelected and passed to the adapter's update. loadFail passes false instead of this
     * value.
     */
    private boolean isShowPrice;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_couse_video;
    }

    @Override
    protected void onInitView() {
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        llm = new LinearLayoutManager(context);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_video_course);
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new VideoCourseAdapter(getContext(), true, datalist);
        mRecyclerView.setAdapter(mAdapter);

        initOptionView();
        // Builds a default selection only when none exists yet, using the current field values
        // (sort "1", price "0", cate "0") as ids, so the filter texts set in setOptionListener
        // have labels to show.
        if (classNav == null) {
            classNav = new BeanClassNav();
            classNav.setSort_name("最新更新");
            classNav.setSort_id(sort);
            classNav.setPrice_id(price);
            classNav.setPrice_name("全部视频");
            classNav.setCate_id(cate);
            classNav.setCate_name("全部分类");
        }
    }

    /**
     * 初始化分类，排序等导航view
     */
    private void initOptionView() {
        ll_class_home_nav_cate = (LinearLayout) findViewById(R.id.ll_class_home_nav_cate);
        tv_class_home_nav_cate = (TextView) findViewById(R.id.tv_class_home_nav_cate);
        tv_class_home_nav_cate_arrow = (TextView) findViewById(R.id.tv_class_home_nav_cate_arrow);

        //课程类型
        ll_class_home_nav_class_type = (LinearLayout) findViewById(R.id.ll_class_home_nav_class_type);
        view_class_home_nav_class_type = findViewById(R.id.view_class_home_nav_class_type);
        tv_class_home_nav_class_type = (TextView) findViewById(R.id.tv_class_home_nav_class_type);
        tv_class_home_nav_class_type_arrow = (TextView) findViewById(R.id.tv_class_home_nav_class_type_arrow);
        ll_class_home_nav_class_type.setVisibility(View.VISIBLE);
        view_class_home_nav_class_type.setVisibility(View.GONE);

        ll_class_home_nav_sort = (LinearLayout) findViewById(R.id.ll_class_home_nav_sort);
        tv_class_home_nav_sort = (TextView) findViewById(R.id.tv_class_home_nav_sort);
        tv_class_home_nav_sort_arrow = (TextView) findViewById(R.id.tv_class_home_nav_sort_arrow);
    }

    /**
     * 筛选
     */
    @Override
    protected void onSetListener() {
        setOptionListener();
    }

    /**
     * 分类 课程类型和排序条件的点击选择事件
     */
    private void setOptionListener() {
        // Each of the three filter texts is filled from classNav when it exists, otherwise from a
        // string resource.
        if (classNav != null) {
            tv_class_home_nav_cate.setText(classNav.getCate_name());
        } else {
            tv_class_home_nav_cate.setText(context.getResources().getString(R.string.sgk_class_cate_all));
        }
        ll_class_home_nav_cate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "course_videoCourse_screen_1");
                // The text and arrow stay enabled while this popup is open; the dismiss listener
                // below sets them back to disabled.
                tv_class_home_nav_cate.setEnabled(true);
                tv_class_home_nav_cate_arrow.setEnabled(true);
                // The popup is built once, on the first click, with the category id current at
                // that moment. Later clicks reuse it and call initCateState, so its selected item
                // follows classNav.
                if (popCate == null) {
                    popCate = new CourseCatePopWindowNew(context, classNav.getCate_id(), true, new CoursePopItemCallBack() {
                        @Override
                        public void clickItem(String key, String value) {
                            // classNav is normally set by onInitView; this branch creates a new
                            // one if it is null so the choice is still recorded.
                            if (classNav != null) {
                                classNav.setCate_name(value);
                                classNav.setCate_id(key);
                            } else {
                                classNav = new BeanClassNav();
                                classNav.setCate_name(value);
                                classNav.setCate_id(key);
                            }
                            // The key "allcate" is kept in classNav as is but sent to the server
                            // as cate "0", the same id as the default category. Price and sort are
                            // taken unchanged from classNav.
                            if ("allcate".equals(key)) {
                                setSelected("0", classNav.getPrice_id(), classNav.getSort_id());
                            } else {
                                setSelected(key, classNav.getPrice_id(), classNav.getSort_id());
                            }
                            tv_class_home_nav_cate.setText(value);
                            popCate.dismiss();
                        }
                    });
                } else {
                    popCate.initCateState(classNav.getCate_id());
                }
                if (popCate != null) {
                    // Set again on every click; PopupWindow keeps only the most recent dismiss
                    // listener.
                    popCate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_class_home_nav_cate.setEnabled(false);
                            tv_class_home_nav_cate_arrow.setEnabled(false);
                        }
                    });
                }
                // Before showing this popup, the other two are dismissed, so a single filter popup
                // is open at a time. It is shown only when not already open, so tapping an open
                // filter leaves it open.
                if (popSort != null && popSort.isShowing()) {
                    popSort.dismiss();
                }
                if (popType != null && popType.isShowing()) {
                    popType.dismiss();
                }
                if (popCate != null && !popCate.isShowing()) {
                    popCate.showAsDropDown(v, 0, 0);
                }
            }
        });


        if (classNav != null) {
            tv_class_home_nav_class_type.setText(classNav.getPrice_name());
        } else {
            tv_class_home_nav_class_type.setText(context.getResources().getString(R.string.sgk_class_all_type));
        }
        ll_class_home_nav_class_type.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "course_videoCourse_screen_2");
                tv_class_home_nav_class_type.setEnabled(true);
                tv_class_home_nav_class_type_arrow.setEnabled(true);
                if (popType == null) {
                    // Built once with the price id current at that moment; later clicks call
                    // initState so the selection follows classNav.
                    popType = new ClassHomeClassTypePopWindow(context, classNav.getPrice_id(), new ClassHomeItemCallBack() {

                        @Override
                        public void clickItem(String key, String value) {
                            if (classNav != null) {
                                classNav.setPrice_name(value);
                                classNav.setPrice_id(key);
                            } else {
                                classNav = new BeanClassNav();
                                classNav.setPrice_name(value);
                                classNav.setPrice_id(key);
                            }
                            //切换价格类型时，不适用的排序重置为最新更新
                            if ("0".equals(key)) {
                                if ("5".equals(classNav.getSort_id()) || "6".equals(classNav.getSort_id()) ||
                                        "9".equals(classNav.getSort_id()) || "7".equals(classNav.getSort_id()) ||
                                        "8".equals(classNav.getSort_id())) {
                                    classNav.setSort_name("最新更新");
                                    classNav.setSort_id("1");
                                    tv_class_home_nav_sort.setText(classNav.getSort_name());
                                }
                            } else if ("1".equals(key)) {
                                if ("5".equals(classNav.getSort_id()) || "6".equals(classNav.getSort_id()) ||
                                        "9".equals(classNav.getSort_id()) || "7".equals(classNav.getSort_id())) {
                                    classNav.setSort_name("最新更新");
                                    classNav.setSort_id("1");
                                    tv_class_home_nav_sort.setText(classNav.getSort_name());
                                }
                            } else if ("3".equals(key)) {
                                if ("2".equals(classNav.getSort_id()) || "8".equals(classNav.getSort_id())) {
                                    classNav.setSort_name("最新更新");
                                    classNav.setSort_id("1");
                                    tv_class_home_nav_sort.setText(classNav.getSort_name());
                                }
                            }
                            // Sends the new price key together with the sort id, which may just
                            // have been reset. As in the category popup, "allcate" goes out as
                            // "0".
                            if ("allcate".equals(classNav.getCate_id())) {
                                setSelected("0", key, classNav.getSort_id());
                            } else {
                                setSelected(classNav.getCate_id(), key, classNav.getSort_id());
                            }
                            tv_class_home_nav_class_type.setText(value);
                            popType.dismiss();
                        }
                    });
                } else {
                    popType.initState(classNav.getPrice_id());
                }
                if (popType != null) {
                    popType.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_class_home_nav_class_type.setEnabled(false);
                            tv_class_home_nav_class_type_arrow.setEnabled(false);
                        }
                    });
                }
                if (popSort != null && popSort.isShowing()) {
                    popSort.dismiss();
                }
                if (popCate != null && popCate.isShowing()) {
                    popCate.dismiss();
                }
                if (popType != null && !popType.isShowing()) {
                    popType.showAsDropDown(v, 0, 0);
                }
            }
        });

        if (classNav != null) {
            tv_class_home_nav_sort.setText(classNav.getSort_name());
        } else {
            tv_class_home_nav_sort.setText(context.getResources().getString(R.string.sgk_class_sort_new));
        }
        ll_class_home_nav_sort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "course_videoCourse_screen_3");
                tv_class_home_nav_sort.setEnabled(true);
                tv_class_home_nav_sort_arrow.setEnabled(true);
                // Built once, on the first click, with the sort id current at that moment; later
                // clicks reuse the same popup.
                if (popSort == null) {
                    popSort = new ClassHomeClassSortPopWindow(context, classNav.getSort_id(), "1", new ClassHomeItemCallBack() {

                        @Override
                        public void clickItem(String key, String value) {
                            // This local sort shadows the field. The popup's key is remapped by
                            // price type before it is stored. With price "3", key "2" becomes "9";
                            // with price "0" or "1", key "9" becomes "2"; every other pair keeps
                            // the key. For example, price "3" with a tap on "2" stores and
                            // requests "9". setSelected applies the same mapping again, which
                            // leaves an already mapped value as it is.
                            String sort = key;
                            if (classNav != null) {
                                classNav.setSort_name(value);
                                if ("3".equals(classNav.getPrice_id()) && "2".equals(key)) {
                                    sort = "9";
                                } else if ("0".equals(classNav.getPrice_id()) || "1".equals(classNav.getPrice_id())) {
                                    if ("9".equals(key)) {
                                        sort = "2";
                                    }
                                }
                                classNav.setSort_id(sort);
                            } else {
                                classNav = new BeanClassNav();
                                classNav.setSort_name(value);
                                if ("3".equals(classNav.getPrice_id()) && "2".equals(key)) {
                                    sort = "9";
                                } else if ("0".equals(classNav.getPrice_id()) || "1".equals(classNav.getPrice_id())) {
                                    if ("9".equals(key)) {
                                        sort = "2";
                                    }
                                }
                                classNav.setSort_id(sort);
                            }

                            // The stored sort id may differ from the tapped key after remapping.
                            // The text on screen is the popup's value string, not the id.
                            if ("allcate".equals(classNav.getCate_id())) {
                                setSelected("0", classNav.getPrice_id(), sort);
                            } else {
                                setSelected(classNav.getCate_id(), classNav.getPrice_id(), sort);
                            }
                            tv_class_home_nav_sort.setText(value);
                            popSort.dismiss();
                        }
                    });
                } else {
                    // On reuse, the popup's selection is reset to the current sort id and
                    // resetSortAllList(true) is called. Then one list reset is picked by price:
                    // "0" calls resetSortAllList(false), "1" calls resetSortFreeList(false), and
                    // any other price id, "3" included, calls resetSortChargeList(false).
                    popSort.initState(classNav.getSort_id());
                    popSort.resetSortAllList(true);
                    if ("0".equals(classNav.getPrice_id())) {
                        popSort.resetSortAllList(false);
                    } else if ("1".equals(classNav.getPrice_id())) {
                        popSort.resetSortFreeList(false);
                    } else {
                        popSort.resetSortChargeList(false);
                    }
                }
                if (popSort != null) {
                    popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_class_home_nav_sort.setEnabled(false);
                            tv_class_home_nav_sort_arrow.setEnabled(false);
                        }
                    });
                }
                if (popType != null && popType.isShowing()) {
                    popType.dismiss();
                }
                if (popCate != null && popCate.isShowing()) {
                    popCate.dismiss();
                }
                if (popSort != null && !popSort.isShowing()) {
                    popSort.showAsDropDown(v, 0, 0);
                    // The same reset runs right after showing. It therefore also applies to a
                    // popup created on this very click, whose constructor received only the sort
                    // id.
                    popSort.initState(classNav.getSort_id());
                    popSort.resetSortAllList(true);
                    if ("0".equals(classNav.getPrice_id())) {
                        popSort.resetSortAllList(false);
                    } else if ("1".equals(classNav.getPrice_id())) {
                        popSort.resetSortFreeList(false);
                    } else {
                        popSort.resetSortChargeList(false);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }


    @Subscribe
    public void onEvent(BaseResponse response) {
        // Any BaseResponse event scrolls to the first item, but only while the fragment is visible
        // to the user. Events arrive only between onStart and onStop, where the subscription is
        // registered and removed.
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the calls paired, so a stop and
        // restart does not register the fragment twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Pull-to-refresh reloads page 1 with the current filters. The adapter's reload hook
        // retries loading the next page.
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
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // itemPosition is the last visible adapter position, while lastVisibleItemPosition
                // holds the item count. From position 5 onward the host activity shows its
                // back-to-top control; the cast means the host must be an ActivityTabCourseNew.
                int itemPosition = llm.findLastVisibleItemPosition();
                int lastVisibleItemPosition = mAdapter.getItemCount();
                if (itemPosition >= 5) {
                    ((ActivityTabCourseNew) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityTabCourseNew) getActivity()).setBackTopVisible(false);
                }

                // Loads more only while the adapter allows it, while scrolling down, and when the
                // count minus the last visible position is below 2. With 20 items, a last visible
                // position of 19 gives 1 and loads; 18 gives 2 and waits. If the adapter already
                // holds this page's URL, set in getMoreData's onStart, the request is skipped so
                // the same page is not asked twice.
                if (mAdapter.enableLoadMore() && dy > 0 && lastVisibleItemPosition - itemPosition < 2) {
                    if (mAdapter.getHoldLoadMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                        return;
                    }
                    getMoreData();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // First load, issued once the listeners are set. onInitData uses srl, mAdapter and llm, so
        // it relies on onInitView having created them.
        getData();
    }

    /**
     * Builds the request for the current page and filters without changing page. getBaseUrl builds
     * the same URL after resetting page to 1.
     */
    private String getMoreUrl() {
        return SgkRequestAPI.COURSE_CLASS + "&page=" + page + "&price=" + price + "&sort=" + sort + "&cate=" + cate;
    }

    private String getBaseUrl() {
        // Side effect: every first-page request restarts paging, so after a non-empty result
        // getMoreUrl asks for page 2.
        page = 1;
        return SgkRequestAPI.COURSE_CLASS + "&page=" + page + "&price=" + price + "&sort=" + sort + "&cate=" + cate;
    }

    /**
     * 首次请求
     */
    private void getData() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shows the refresh spinner and resets the adapter's load-more state
                        // before the results replace the list. onFinish hides the spinner after
                        // both success and failure.
                        srl.setRefreshing(true);
                        mAdapter.stopLoadMore(null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        loadFail();
                        ToastUtil.show(context, "访问网络失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BeanTabClass btc = JsonParseUtil.parseBean(responseString, BeanTabClass.class);
                        if (btc != null) {
                            // Status 1 replaces the list. An empty result still clears it and
                            // leaves page at 1, so the next more-request asks for page 1 again.
                            // Status -100 shows the failure layout and ends loading more. Any
                            // other status, or a body that does not parse, shows the failure
                            // layout only.
                            if (btc.getStatus() == 1 || btc.getStatus() == 1) {
                                datalist.clear();
                                if (btc.getData() != null && btc.getData().size() > 0) {
                                    page++;
                                    datalist.addAll(btc.getData());
                                }
                                mAdapter.notifyDataSetChanged();
                            } else if (btc.getStatus() == -100) {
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

    /**
     * 分页请求
     */
    private void getMoreData() {
        // Does nothing while the adapter disallows loading more, for example after endLoadMore.
        // This check also covers calls from the reload hook.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Records this page's URL in the adapter. The scroll listener compares
                        // against it to avoid sending a duplicate request.
                        mAdapter.startLoadMore(getMoreUrl(), null);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                        mAdapter.failedLoadMore(null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BeanTabClass btc = JsonParseUtil.parseBean(responseString, BeanTabClass.class);
                        if (btc != null) {
                            if (btc.getStatus() == 1) {
                                if (btc.getData() != null) {
                                    if (btc.getData() != null) {
                                        datalist.addAll(btc.getData());
                                        // The inserted range starts at the old size. With 20 items
                                        // and 20 new ones, the list grows to 40 and positions 20
                                        // to 39 are announced.
                                        mAdapter.notifyItemRangeInserted(datalist.size() - btc.getData().size(), btc.getData().size());
                                    }
                                    if (btc.getData() != null && btc.getData().size() > 0) {
                                        page++;
                                    }
                                    // A page with fewer than 20 items is treated as the last one
                                    // and ends load-more; a full page of 20 leaves it open. For
                                    // example, a page of 12 items ends paging.
                                    if (btc.getData().size() < 20) {
                                        mAdapter.endLoadMore(null);
                                    } else {
                                        mAdapter.stopLoadMore(null);
                                    }
                                } else {
                                    mAdapter.stopLoadMore(null);
                                }
                            } else if (btc.getStatus() == -100) {
                                // Status -100 ends paging. Other statuses show the server's info
                                // text and leave load-more open; a body that does not parse leaves
                                // it open without a message.
                                mAdapter.endLoadMore(null);
                            } else {
                                ToastUtil.show(context, btc.getInfo());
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

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
    }

    /**
     * Shared by all three popups. It stores the three request values and remaps sort the same way
     * as the sort popup: with price "3", sort "2" becomes "9", and with price "0" or "1", sort "9"
     * becomes "2". It then reloads page 1 and updates the adapter. isShowPrice comes from the sort
     * argument as passed and is true only for "5" or "6". getData only starts the request, so the
     * adapter is updated before the new data arrives.
     */
    public void setSelected(String cate, String price, String sort) {
        this.cate = cate;
        this.price = price;
        this.sort = sort;
        if ("3".equals(price) && "2".equals(sort)) {
            this.sort = "9";
        } else if ("0".equals(price) || "1".equals(price)) {
            if ("9".equals(sort)) {
                this.sort = "2";
            }
        }
        if ("6".equals(sort) || "5".equals(sort)) {
            isShowPrice = true;
        } else {
            isShowPrice = false;
        }
        getData();
        mAdapter.update(isShowPrice);
    }

    /**
     * 获取数据失败都显示筛选和空数据页面
     */
    private void loadFail() {
        // Builds classNav from the current fields with default labels if it is missing. The list
        // then holds just the nav bean and an empty placeholder, and update receives false
        // whatever the current sort is.
        if (classNav == null) {
            classNav = new BeanClassNav();
            classNav.setSort_name("最新更新");
            classNav.setSort_id(sort);
            classNav.setPrice_id(price);
            classNav.setPrice_name("全部视频");
            classNav.setCate_id(cate);
            classNav.setCate_name("全部类型");
        }
        datalist.clear();
        datalist.add(classNav);
        datalist.add(new BeanCurriculumHomeEmpty());
        mAdapter.update(false);
    }

}

/*
 * Shows a two-column grid of photo courses that the user filters by category, publish time and
 * sort order, loading pages from a course list endpoint. The filter state is held in two places:
 * the group_id/child_id/course_time/sort_type fields, which getBaseUrl turns into query
 * parameters, and courseNav, which backs the three header labels and their pop-ups. Starting
 * values come from the host activity's intent extras, or from defaults and a stored sort
 * preference when none of the three key extras is set. A filter choice, a pull-to-refresh or a
 * category broadcast reloads page one through onGetCourseData. Scrolling near the end appends
 * further pages through onGetMoreCourseData, keyed by lastId and gated by the adapter's load-more
 * state.
 */
package com.selbemex.crafter.course.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.systemutils.SPUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityCourseOldCate;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanTabCourse;
import com.selbemex.crafter.bean.receive.BeanTabCourseEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.adapter.PhotoCourseAdapter;
import com.selbemex.crafter.curriculum.bean.BeanCourseNav;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.CoursePopItemCallBack;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.CourseCatePopWindowNew;
import com.selbemex.crafter.widgets.CourseSortPopWindow;
import com.selbemex.crafter.widgets.CourseTimePopWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * onInitData and onSetListener both need onInitView to have run first, because they use mAdapter,
 * mRecyclerView, srl and the header views that it assigns.
 */
public class PhotoCourseFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private GridLayoutManager glm;
    private SwipeRefreshLayout srl;
    private PhotoCourseAdapter mAdapter;
    /**
     * The same list object is handed to the adapter's constructor and is only cleared and
     * refilled, never reassigned. It can hold course beans, a BeanTabCourseEmpty placeholder, and,
     * after loadFail, a BeanCourseNav at index 0.
     */
    private List<BaseSerializableBean> datalist = new ArrayList<>();
    /**
     * True only when the sort id is "material" or "goods". It is passed to mAdapter.update after
     * each first-page load.
     */
    private boolean isShowPrice;

    private LinearLayout ll_course_nav_cate;
    private LinearLayout ll_course_nav_time;
    private LinearLayout ll_course_nav_sort;
    private TextView tv_course_nav_cate;
    private TextView tv_course_nav_time;
    private TextView tv_course_nav_sort;
    private TextView tv_course_nav_cate_arrow;
    private TextView tv_course_nav_time_arrow;
    private TextView tv_course_nav_sort_arrow;

    private String lastId;// 当前加载更多的lastid

    /**
     * These four query values are read by getBaseUrl. They are set in onInitData, in setSelected,
     * and by the category broadcast, which sets only group_id and child_id.
     */
    private String group_id;
    private String child_id;
    private String course_time;
    private String sort_type;
    // 课程类型筛选popwindow
    private CourseCatePopWindowNew popCate;
    // 课程时间筛选popwindow
    private CourseTimePopWindow popTime;
    // 课程排序筛选popwindow
    private CourseSortPopWindow popSort;

    /**
     * The pop-ups also read this to preselect the current option, and each pop-up callback writes
     * the new choice into it before calling setSelected.
     */
    private BeanCourseNav courseNav;// 当前的筛选选择

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photo_course);
        // Two columns; the span lookup below decides which rows stretch across both.
        glm = new GridLayoutManager(context, 2);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A row takes both columns in two cases: it is the last position while the adapter
                // holds more than its minimum item count, or its view type is 0. Every other row
                // takes one column. Example: with 11 items and a minimum of 1, position 10 gets
                // span 2.
                if (mAdapter.getItemCount() > mAdapter.getMinItemCount() && mAdapter.getItemCount() - 1 == position) {
                    return 2;
                }
                if (mAdapter.getItemViewType(position) == 0) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(glm);
        // The adapter receives the shared datalist, so changes to the list appear once the adapter
        // is notified.
        mAdapter = new PhotoCourseAdapter(getContext(), true, datalist);
        mRecyclerView.setAdapter(mAdapter);


        /** 初始化头部筛选视图 */
        initOptionView();
        // Defaults apply when there are no extras at all, or when cate_group_id, course_time and
        // sort_type are all empty. If any one of them is set, all seven values are copied from the
        // extras, and those not supplied become null. onInitData runs the same test for the query
        // fields, so the two checks must stay in step.
        if (getActivity().getIntent().getExtras() == null
                || (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("cate_group_id"))
                && TextUtils.isEmpty(getActivity().getIntent().getStringExtra("course_time"))
                && TextUtils.isEmpty(getActivity().getIntent().getStringExtra("sort_type")))) {
            // Defaults are only filled into a fresh courseNav; an existing one is left as it is.
            if (courseNav == null) {
                courseNav = new BeanCourseNav();
                courseNav.setCourse_group_id("allcate");
                courseNav.setCourse_cate_id(null);
                courseNav.setCourse_cate_name(getResources().getString(R.string.sgk_course_cate_all));
                courseNav.setCourse_time_id("week");
                courseNav.setCourse_time_name(getResources().getString(R.string.sgk_course_time_week));
                // 排序默认取本地存储的设置
                if (!TextUtils.isEmpty(SPUtil.getCourseSort(context)) && "hot".equals(SPUtil.getCourseSort(context))) {
                    courseNav.setCourse_sort_id("hot");
                    courseNav.setCourse_sort_name(getResources().getString(R.string.sgk_course_sort_hot));
                } else {
                    // Any stored sort other than "hot", including an empty or missing one, falls
                    // back to "new".
                    courseNav.setCourse_sort_id("new");
                    courseNav.setCourse_sort_name(getResources().getString(R.string.sgk_course_sort_new));
                }
            }
        } else {
            group_id = getActivity().getIntent().getStringExtra("cate_group_id");
            child_id = getActivity().getIntent().getStringExtra("cate_child_id");
            course_time = getActivity().getIntent().getStringExtra("course_time");
            sort_type = getActivity().getIntent().getStringExtra("sort_type");
            String course_cate_name = getActivity().getIntent().getStringExtra("cate_child_name");
            String course_time_name = getActivity().getIntent().getStringExtra("course_time_name");
            String sort_type_name = getActivity().getIntent().getStringExtra("sort_type_name");
            if (courseNav == null) {
                courseNav = new BeanCourseNav();
            }
            courseNav.setCourse_group_id(group_id);
            courseNav.setCourse_cate_id(child_id);
            courseNav.setCourse_cate_name(course_cate_name);
            courseNav.setCourse_time_id(course_time);
            courseNav.setCourse_time_name(course_time_name);
            courseNav.setCourse_sort_id(sort_type);
            courseNav.setCourse_sort_name(sort_type_name);
        }
    }

    /**
     * 初始化头部筛选视图
     */
    private void initOptionView() {
        // Each filter has three views: a clickable container, a label and an arrow. The label and
        // arrow are switched to enabled while that filter's pop-up is open.
        ll_course_nav_cate = (LinearLayout) findViewById(R.id.ll_course_nav_cate);
        tv_course_nav_cate = (TextView) findViewById(R.id.tv_course_nav_cate);
        tv_course_nav_cate_arrow = (TextView) findViewById(R.id.tv_course_nav_cate_arrow);

        ll_course_nav_time = (LinearLayout) findViewById(R.id.ll_course_nav_time);
        tv_course_nav_time = (TextView) findViewById(R.id.tv_course_nav_time);
        tv_course_nav_time_arrow = (TextView) findViewById(R.id.tv_course_nav_time_arrow);

        ll_course_nav_sort = (LinearLayout) findViewById(R.id.ll_course_nav_sort);
        tv_course_nav_sort = (TextView) findViewById(R.id.tv_course_nav_sort);
        tv_course_nav_sort_arrow = (TextView) findViewById(R.id.tv_course_nav_sort_arrow);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_couse_photo;
    }

    @Override
    protected void onInitData() {
        // These defaults (allcate, no child, week, hot or new from the stored setting) must match
        // those given to courseNav in onInitView, so that the labels describe the request that is
        // sent.
        if (getActivity().getIntent().getExtras() == null
                || (TextUtils.isEmpty(getActivity().getIntent().getStringExtra("cate_group_id"))
                && TextUtils.isEmpty(getActivity().getIntent().getStringExtra("course_time"))
                && TextUtils.isEmpty(getActivity().getIntent().getStringExtra("sort_type")))) {
            group_id = "allcate";
            child_id = null;
            course_time = "week";
            if (!TextUtils.isEmpty(SPUtil.getCourseSort(context)) && "hot".equals(SPUtil.getCourseSort(context))) {
                sort_type = "hot";
            } else {
                sort_type = "new";
            }
        } else {
            group_id = getActivity().getIntent().getStringExtra("cate_group_id");
            child_id = getActivity().getIntent().getStringExtra("cate_child_id");
            course_time = getActivity().getIntent().getStringExtra("course_time");
            sort_type = getActivity().getIntent().getStringExtra("sort_type");
            String course_cate_name = getActivity().getIntent().getStringExtra("cate_child_name");
            String course_time_name = getActivity().getIntent().getStringExtra("course_time_name");
            String sort_type_name = getActivity().getIntent().getStringExtra("sort_type_name");
            if (courseNav == null) {
                courseNav = new BeanCourseNav();
            }
            courseNav.setCourse_group_id(group_id);
            courseNav.setCourse_cate_id(child_id);
            courseNav.setCourse_cate_name(course_cate_name);
            courseNav.setCourse_time_id(course_time);
            courseNav.setCourse_time_name(course_time_name);
            courseNav.setCourse_sort_id(sort_type);
            courseNav.setCourse_sort_name(sort_type_name);
        }
        // A reload requested by the adapter fetches the next page again. onGetMoreCourseData
        // returns early if load-more is disabled.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                onGetMoreCourseData();
            }
        });
        // The first page is requested once the query fields and the reload hook are set.
        onGetCourseData();
    }

    /**
     * Any BaseResponse posted on the default EventBus scrolls back to the top, but only while
     * getUserVisibleHint is true. Events arrive only between registration in onRegisterReceiver
     * and removal in onUnRegisterReceiver.
     */
    @Subscribe
    public void onEvent(BaseResponse baseResponse) {
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void onSetListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    int lastItem = glm.findLastVisibleItemPosition();// 获取最后一个可见的ItemPosition
                    int totalItemCount = mAdapter.getItemCount();
                    // The back-to-top control shows once the last visible position reaches 5, the
                    // sixth row. The cast needs the host activity to be ActivityTabCourseNew; if
                    // it is not, the catch below absorbs the error.
                    if (lastItem >= 5) {
                        ((ActivityTabCourseNew) getActivity()).setBackTopVisible(true);
                    } else {
                        ((ActivityTabCourseNew) getActivity()).setBackTopVisible(false);
                    }
                    // 判断是否滚动到底部，并且是向下滚动
                    if (mAdapter.enableLoadMore() && dy > 0 && (totalItemCount - lastItem) < 2) {
                        // 说明此刻正在加载，或者结束了加载
                        if (mAdapter.getHoldLoadMoreUrl() != null && getMoreUrl() != null && mAdapter.getHoldLoadMoreUrl().equals(getMoreUrl())) {
                            // startLoadMore stored the next-page URL when that request began.
                            // Example: with lastId "x", getMoreUrl returns the base URL plus
                            // "&last_id=x". While that equals the held URL, further scroll events
                            // return here instead of asking for the same page twice.
                            return;
                        }
                        // This is reached when load-more is enabled, the list is moving down, and
                        // fewer than two positions remain. Example: total 20, last visible 19,
                        // gives 1 < 2.
                        onGetMoreCourseData();
                    }
                } catch (Exception e) {
                    // Any exception in this callback is printed and dropped, so scrolling is not
                    // interrupted.
                    e.printStackTrace();
                }
            }
        });
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page one with the current filter fields.
                onGetCourseData();
            }
        });
        setOptionListener();
    }

    /** 绑定首页筛选item布局监听 */
    private void setOptionListener() {
        // Labels start from courseNav. The fallback strings are used only if it is still null.
        if (courseNav != null) tv_course_nav_cate.setText(courseNav.getCourse_cate_name());
        else tv_course_nav_cate.setText(context.getResources().getString(R.string.sgk_course_cate_all));

        ll_course_nav_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "course_pictureCourse_screen_1");
                // Enabling the label and arrow marks this filter as open. The dismiss listener set
                // below disables them again.
                tv_course_nav_cate.setEnabled(true);
                tv_course_nav_cate_arrow.setEnabled(true);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int extraDif = 0;
                if(location[1] == 0) {//说明已经移到了扩展状态栏，需要进行状态栏高度的补充
                    extraDif = DeviceUtil.getStatusBarHeight(context);
                }
                // The pop-up is built once, preselected with courseNav's category id; later opens
                // call initCateState to resync it. courseNav is non-null here because onInitView
                // sets it on both of its branches.
                if (popCate == null) {
                    popCate = new CourseCatePopWindowNew(context, courseNav.getCourse_cate_id(),
                            new CoursePopItemCallBack() {
                                @Override
                                public void clickItem(String child_id, String cateText) {
                                    if (courseNav != null) {
                                        courseNav.setCourse_cate_name(cateText);
                                        courseNav.setCourse_cate_id(child_id);
                                    } else {
                                        courseNav = new BeanCourseNav();
                                        courseNav.setCourse_cate_name(cateText);
                                        courseNav.setCourse_cate_id(child_id);
                                    }
                                    // child_id "allcate" sends cate "0", which is non-empty and so
                                    // still appears in the URL, for example
                                    // "&gcate=allcate&cate_id=0&pub_time=week&order=new". child_id
                                    // "-1" clears the group, so setSelected opens the old category
                                    // screen instead of loading. Any other id, such as "12", gives
                                    // "&gcate=cate&cate_id=12".
                                    if ("allcate".equals(child_id)) {
                                        courseNav.setCourse_group_id("allcate");// 全部分类
                                        setSelected(courseNav.getCourse_group_id(), "0", courseNav.getCourse_time_id(), courseNav.getCourse_sort_id());
                                    } else if ("-1".equals(child_id)) {
                                        courseNav.setCourse_group_id(null);// 跳转旧版分类页
                                        setSelected(courseNav.getCourse_group_id(), child_id, courseNav.getCourse_time_id(), courseNav.getCourse_sort_id());
                                    } else {
                                        courseNav.setCourse_group_id("cate");// 二级分类
                                        setSelected(courseNav.getCourse_group_id(), child_id, courseNav.getCourse_time_id(), courseNav.getCourse_sort_id());
                                    }
                                    tv_course_nav_cate.setText(cateText);
                                    // Dismissing the pop-up fires its OnDismissListener, which
                                    // resets the label and arrow.
                                    popCate.dismiss();
                                }
                            });
                } else {
                    popCate.initCateState(courseNav.getCourse_cate_id());
                }
                // The dismiss listener is set again on every click. Each time it installs the same
                // behaviour, so repeated opens do not stack effects.
                if (popCate != null) {
                    popCate.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_course_nav_cate.setEnabled(false);
                            tv_course_nav_cate_arrow.setEnabled(false);
                        }
                    });
                }
                // Only one pop-up is open at a time: the other two are closed before this one is
                // shown, and showing is skipped if it is already up.
                if (popSort != null && popSort.isShowing())
                    popSort.dismiss();
                if (popTime != null && popTime.isShowing())
                    popTime.dismiss();
                if (popCate != null && !popCate.isShowing()) {
                    popCate.showAsDropDown(view, 0, extraDif);
                }
            }
        });

        if (courseNav != null) tv_course_nav_time.setText(courseNav.getCourse_time_name());
        else tv_course_nav_time.setText(context.getResources().getString(R.string.sgk_course_time_all));
        /*时间筛选*/
        ll_course_nav_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "course_pictureCourse_screen_2");
                tv_course_nav_time.setEnabled(true);
                tv_course_nav_time_arrow.setEnabled(true);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int extraDif = 0;
                if(location[1] == 0) {//说明已经移到了扩展状态栏，需要进行状态栏高度的补充
                    extraDif = DeviceUtil.getStatusBarHeight(context);
                }
                // Built once, like the category pop-up. A choice replaces only the time filter and
                // keeps the group, category and sort.
                if (popTime == null) {
                    popTime = new CourseTimePopWindow(context, courseNav.getCourse_time_id(),
                            new CoursePopItemCallBack() {
                                @Override
                                public void clickItem(String child_id, String cateText) {
                                    if (courseNav != null) {
                                        courseNav.setCourse_time_name(cateText);
                                        courseNav.setCourse_time_id(child_id);
                                    } else {
                                        courseNav = new BeanCourseNav();
                                        courseNav.setCourse_time_name(cateText);
                                        courseNav.setCourse_time_id(child_id);
                                    }
                                    // Here child_id is the chosen time id, passed in setSelected's
                                    // course_time position.
                                    setSelected(courseNav.getCourse_group_id(), courseNav.getCourse_cate_id(), child_id, courseNav.getCourse_sort_id());
                                    tv_course_nav_time.setText(cateText);
                                    popTime.dismiss();
                                }
                            });
                } else {
                    popTime.initState(courseNav.getCourse_time_id());
                }
                if (popTime != null) {
                    popTime.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_course_nav_time.setEnabled(false);
                            tv_course_nav_time_arrow.setEnabled(false);
                        }
                    });
                }
                if (popSort != null && popSort.isShowing())
                    popSort.dismiss();
                if (popCate != null && popCate.isShowing())
                    popCate.dismiss();
                if (popTime != null && !popTime.isShowing()) {
                    popTime.showAsDropDown(view, 0, extraDif);
                }
            }
        });

        if (courseNav != null) tv_course_nav_sort.setText(courseNav.getCourse_sort_name());
        else tv_course_nav_sort.setText(context.getResources().getString(R.string.sgk_course_sort_hot));

        ll_course_nav_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "course_pictureCourse_screen_3");
                tv_course_nav_sort.setEnabled(true);
                tv_course_nav_sort_arrow.setEnabled(true);
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int extraDif = 0;
                if(location[1] == 0) {//说明已经移到了扩展状态栏，需要进行状态栏高度的补充
                    extraDif = DeviceUtil.getStatusBarHeight(context);
                }

                // Built once with the current sort id. Later opens resync it through initState.
                if (popSort == null) {
                    popSort = new CourseSortPopWindow(context, courseNav.getCourse_sort_id(),
                            new CoursePopItemCallBack() {
                                @Override
                                public void clickItem(String child_id, String cateText) {
                                    if (courseNav != null) {
                                        courseNav.setCourse_sort_name(cateText);
                                        courseNav.setCourse_sort_id(child_id);
                                    } else {
                                        courseNav = new BeanCourseNav();
                                        courseNav.setCourse_sort_name(cateText);
                                        courseNav.setCourse_sort_id(child_id);
                                    }
                                    // The new sort id goes through setSelected, which works out
                                    // isShowPrice from it before reloading.
                                    setSelected(courseNav.getCourse_group_id(), courseNav.getCourse_cate_id(), courseNav.getCourse_time_id(), child_id);
                                    tv_course_nav_sort.setText(cateText);
                                    popSort.dismiss();
                                }
                            });
                } else {
                    popSort.initState(courseNav.getCourse_sort_id());
                }
                if (popSort != null) {
                    popSort.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tv_course_nav_sort.setEnabled(false);
                            tv_course_nav_sort_arrow.setEnabled(false);
                        }
                    });
                }
                if (popTime != null && popTime.isShowing())
                    popTime.dismiss();
                if (popCate != null && popCate.isShowing())
                    popCate.dismiss();
                if (popSort != null && !popSort.isShowing()) {
                    popSort.showAsDropDown(view, 0, extraDif);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns null while datalist is empty, and otherwise the base URL plus the cursor. Example:
     * "...&order=new&last_id=abc". The scroll guard treats a null result as never matching the
     * held URL.
     */
    private String getMoreUrl() {
        return datalist.size() > 0 ? getBaseUrl() + "&last_id=" + lastId : null;
    }

    /**
     * Parameters are appended to COURSE_LIST_NEW_TAB with "&" only, never "?".
     */
    private String getBaseUrl() {
        String url = SgkRequestAPI.COURSE_LIST_NEW_TAB;
        // cate_id is left out when child_id is null or empty. Example: group "cate", child "12",
        // time "week", sort "hot" gives "&gcate=cate&cate_id=12&pub_time=week&order=hot".
        if (TextUtils.isEmpty(child_id)) {
            url = url + "&gcate=" + group_id + "&pub_time=" + course_time + "&order=" + sort_type;
        } else {
            url = url + "&gcate=" + group_id + "&cate_id=" + child_id + "&pub_time=" + course_time + "&order=" + sort_type;
        }
        return url;
    }

    private void onGetCourseData() {
        AsyncHttpUtil.doGet(context, getBaseUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
                // Shows the spinner, and puts the adapter into the same stopLoadMore state that a
                // full follow-up page leaves it in, before the new first page arrives.
                mAdapter.stopLoadMore(null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // loadFail chooses between a load-more failure and the empty screen, depending on
                // whether lastId has been set yet.
                loadFail();
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanTabCourse baseBean = JsonParseUtil.parseBean(responseString, BeanTabCourse.class);
                if (baseBean != null) {
                    // 1为有数据,-203001为最后一页
                    if (baseBean.getStatus() == 1 || baseBean.getStatus() == -203001) {
                        // The price flag is recomputed from courseNav's sort id only when it is
                        // non-empty; otherwise the previous value is kept.
                        if (!TextUtils.isEmpty(courseNav.getCourse_sort_id())) {
                            if (courseNav.getCourse_sort_id().equals("material") || courseNav.getCourse_sort_id().equals("goods")) {
                                isShowPrice = true;
                            } else {
                                isShowPrice = false;
                            }
                        }
                        // Page one replaces the list. An empty result leaves a single placeholder,
                        // and lastId keeps whatever value it had before.
                        datalist.clear();
                        if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                            datalist.addAll(baseBean.getData());
                            // The next-page cursor comes from the last returned item.
                            lastId = baseBean.getData().get(baseBean.getData().size() - 1).getLast_id();
                        } else {
                            datalist.add(new BeanTabCourseEmpty());
                        }
                        // A last-page status ends paging straight away, so scrolling does not ask
                        // for a second page.
                        if (baseBean.getStatus() == -203001) {
                            mAdapter.endLoadMore(null);
                        }
                        mAdapter.update(isShowPrice);
                    } else {
                        // Any other status, or a response that cannot be parsed, goes to loadFail.
                        loadFail();
                    }
                } else {
                    loadFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is cleared after both success and failure.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * 加载更多课程数据
     */
    private void onGetMoreCourseData() {
        // Paging is skipped unless the adapter allows load-more. The scroll trigger and the reload
        // listener both pass through this check.
        if (!mAdapter.enableLoadMore()) {
            return;
        }
        AsyncHttpUtil.doGet(context, getMoreUrl(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // getMoreUrl is evaluated again here, when the request starts; the scroll guard
                // compares against the URL recorded by this call.
                mAdapter.startLoadMore(getMoreUrl(), null);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure puts the adapter in its failed state, which the reload
                // listener can later retry.
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BeanTabCourse baseBean = JsonParseUtil.parseBean(responseString, BeanTabCourse.class);
                if (baseBean == null) {
                    mAdapter.failedLoadMore(null);
                    return;
                }
                if (baseBean.getStatus() == 1) {
                    if (baseBean.getData() != null && baseBean.getData().size() > 0) {
                        // New items are appended, and the cursor moves to the last item of this
                        // page.
                        datalist.addAll(baseBean.getData());
                        lastId = baseBean.getData().get(baseBean.getData().size() - 1).getLast_id();

                        final int size = baseBean.getData().size();
                        // The inserted range starts at the new size minus the page size. Example:
                        // 20 existing plus 20 new gives start 20 and count 20.
                        mAdapter.notifyItemRangeInserted(datalist.size() - size, size);
                        // A page shorter than 20 ends paging; 20 or more leaves it open for the
                        // next page. Example: 7 items ends it.
                        if (baseBean.getData().size() < 20) {//说明到头了，需要进行图标的显示
                            mAdapter.endLoadMore(null);
                        } else {
                            mAdapter.stopLoadMore(null);
                        }
                    } else {
                        // A success status with no items also ends paging.
                        mAdapter.endLoadMore(null);
                    }
                } else if (baseBean.getStatus() == -203001) {
                    mAdapter.endLoadMore(null);
                } else {
                    // Any status other than 1 or the last-page code marks the load-more as failed.
                    mAdapter.failedLoadMore(null);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    private void loadFail() {
        // lastId is set only after a page with items has arrived. So a failure after that keeps
        // the current rows and shows a load-more failure, while a failure before it replaces the
        // list.
        if (!TextUtils.isEmpty(lastId)) {//说明已经加载过数据
            mAdapter.failedLoadMore(null);
        } else {//首次加载数据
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
            // courseNav goes into the list at index 0, followed by an empty placeholder;
            // setSelected reads it back from that index.
            datalist.add(courseNav);
            datalist.add(new BeanTabCourseEmpty());

            mAdapter.update(isShowPrice);
        }
    }

    /**
     * 设置筛选分类课程列表数据
     *
     * @param group_id    二级分类父id
     * @param child_id    分类子类id
     * @param course_time 上新时间
     * @param sort_type   排序
     */
    public void setSelected(String group_id, String child_id, String course_time, String sort_type) {
        this.group_id = group_id;
        this.child_id = child_id;
        this.course_time = course_time;
        this.sort_type = sort_type;
        // If the first row is a BeanCourseNav, courseNav is re-pointed to that object. After
        // loadFail this is the same object that was inserted there.
        if (datalist != null && datalist.size() > 0 && datalist.get(0) instanceof BeanCourseNav) {
            courseNav = (BeanCourseNav) datalist.get(0);
        }
        // A null sort_type is treated as a sort without prices.
        if ("material".equals(sort_type) || "goods".equals(sort_type)) {
            isShowPrice = true;
        } else {
            isShowPrice = false;
        }
        /*分组为空且子类为-1时跳转旧版分类页，不加载列表*/
        if ((TextUtils.isEmpty(group_id) && "-1".equals(child_id))) {
            Intent intent = new Intent(getActivity(), ActivityCourseOldCate.class);
            startActivity(intent);
        } else {
            onGetCourseData();
        }
    }

    @Override
    protected void onRegisterReceiver() {
        // Registers for the category broadcast and for EventBus. onUnRegisterReceiver removes
        // both, so the two calls must stay paired.
        super.onUnRegisterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.refresh_course_list_by_cate_id");
        context.registerReceiver(broadcastReceiver, intentFilter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        // Removes EventBus delivery, so onEvent is no longer called.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only group_id and child_id change, and courseNav's ids follow them if it exists. Time, sort,
     * the category name and the label text are kept as they are before page one is reloaded.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.refresh_course_list_by_cate_id".equals(intent.getAction())) {
                group_id = intent.getStringExtra("cate_group_id");
                child_id = intent.getStringExtra("cate_child_id");
                if (courseNav != null) {
                    courseNav.setCourse_group_id(group_id);
                    courseNav.setCourse_cate_id(child_id);
                }
                onGetCourseData();
            }
        }
    };
}

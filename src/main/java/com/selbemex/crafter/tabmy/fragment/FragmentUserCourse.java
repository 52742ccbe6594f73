/*
 * Shows one user's courses in a two-column staggered grid with pull-to-refresh and cursor-based
 * paging, and hands every request to a UserCoursePresenter that reports back through the view
 * callbacks. A refresh clears the cursor and sets isRefresh, so the next successful page replaces
 * the list; reaching the bottom or tapping reload appends the page after lastItem instead.
 * isLoading is set when a request starts and cleared only in dismissLoading; it gates load-more
 * and makes refresh requests wait in pendingRefresh. Tapping a course the signed-in user owns
 * opens a browse/edit/delete dialog, and deletion goes straight to the server before removing the
 * matching row locally. A registered broadcast and a collection-category strip can also restart
 * the list from its first page.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.google.gson.JsonObject;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.tabmy.adapter.AdapterUserCollectionCategory;
import com.selbemex.crafter.tabmy.adapter.AdapterUserCourse;
import com.selbemex.crafter.tabmy.bean.BeanCollectionCategory;
import com.selbemex.crafter.tabmy.bean.BeanUserCourse;
import com.selbemex.crafter.tabmy.bean.BeanUserCoursePage;
import com.selbemex.crafter.tabmy.presenter.UserCoursePresenter;
import com.selbemex.crafter.tabmy.view.UserCourseView;
import com.selbemex.crafter.tabmy.widget.UserCourseItemView;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 个人主页课程列表 fragment
 */
public class FragmentUserCourse extends BaseFragment implements UserCourseView,
        AdapterUserCollectionCategory.OnCollectCategoryClickListener {

    /**
     * Argument key that newInstance writes the uid under and onCreate reads it back from.
     */
    protected static final String KEY_USER_UID = "key_user_uid";
    private SwipeRefreshLayout mRefreshView;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlEmpty;
    private Dialog mDialog;
    private AdapterUserCourse mAdapter;
    protected UserCoursePresenter presenter;
    /**
     * Uid of the profile being shown; it stays null when the fragment has no arguments.
     */
    protected String mUid;
    protected RecyclerView rvCategory;
    private AdapterUserCollectionCategory adapterUserCollectionCategory;

    /**
     * Paging cursor returned with the last page; null asks for the first page.
     */
    protected String lastItem;
    /**
     * True from getCourseList until dismissLoading, so a bottom scroll during a request sends no
     * second request and a refresh is deferred.
     */
    protected boolean isLoading;
    /**
     * isRefresh makes the next success replace rather than append; hasMore records whether the
     * last page was full; pendingRefresh holds a refresh asked for mid-request.
     */
    private boolean isRefresh, hasMore, pendingRefresh;
    private boolean isSelf;
    /**
     * The same list instance is handed to the adapter, so every change here is followed by a
     * notify call on mAdapter.
     */
    private List<BeanUserCourse> courseList = new ArrayList<>();
    /**
     * Selected collection category; the empty string is the id of the prepended "全部" entry.
     */
    protected String categoryId = "";

    /**
     * Stores the uid in the arguments bundle, which the framework keeps when it recreates the
     * fragment, rather than in a field.
     */
    public static FragmentUserCourse newInstance(String uid) {
        FragmentUserCourse fragmentUserCourse = new FragmentUserCourse();
        Bundle args = new Bundle();
        args.putString(KEY_USER_UID, uid);
        fragmentUserCourse.setArguments(args);
        return fragmentUserCourse;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUid = getArguments().getString(KEY_USER_UID);
        }
        // The null check comes first, so no uid means isSelf is false and equals is never called
        // on null.
        isSelf = mUid != null && mUid.equals(SgkUserInfoUtil.getUserId(getContext()));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_user_course;
    }

    @Override
    protected void onInitView() {
        mRefreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view_course);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_course);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        rvCategory = (RecyclerView) findViewById(R.id.rv_course_category);
        initRefreshView();
        initRecyclerView();
    }

    private void initRefreshView() {
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });
    }

    @Override
    protected void onAdapterLayout() {
    }

    private void initRecyclerView() {
        // Two vertical columns; GAP_HANDLING_NONE keeps the layout manager from moving items
        // between spans to close gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setAnimation(null);
        mRecyclerView.setLayoutManager( staggeredGridLayoutManager);
        // Applies 5dp of spacing, converted to pixels, across the grid's 2 columns.
        mRecyclerView.addItemDecoration( new SpacesItemDecoration(
                DisplayUtil.dip2px(getContext(), 5f),  2));
        mAdapter = new AdapterUserCourse(getContext(), courseList);
        mAdapter.setMinItemCount(2);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Loads the next page only when the previous page was full and no request is
                // running, so repeated bottom events during a load add nothing.
                if (hasMore && !isLoading) {
                    mAdapter.startLoadMore(null, null);
                    getCourseList();
                }
            }
        });
        // Retry after a failed page; unlike onBottom it does not check hasMore or isLoading and
        // reuses the current lastItem.
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                mAdapter.startLoadMore(null, null);
                getCourseList();
            }
        });
        mAdapter.setOnCourseClickListener(new UserCourseItemView.OnItemClickListener() {
            @Override
            public void onClickCourse(@Nullable final BeanUserCourse userCourse) {
                if (userCourse != null) {
                    try {
                        // Ownership is decided by the course's own user_id when it is set,
                        // otherwise by comparing the profile uid with the signed-in user; owners
                        // get the handle dialog, everyone else the detail page, and any exception
                        // in this check also falls back to the detail page.
                        if (!TextUtils.isEmpty(userCourse.getUser_id())) {
                            if (userCourse.getUser_id().equals(SgkUserInfoUtil.getUserId(getContext()))) {
                                showHandleDialog(userCourse);
                            } else {
                                GoToOtherActivity.go2CourseDetail(getActivity(),
                                        userCourse.getHand_id(), "用户教程");
                            }
                        }else {
                            if(mUid.equals(SgkUserInfoUtil.getUserId(getContext()))){
                                showHandleDialog(userCourse);
                            }else {
                                GoToOtherActivity.go2CourseDetail(getActivity(),
                                        userCourse.getHand_id(), "用户教程");
                            }
                        }

                    }catch (Exception e){
                        GoToOtherActivity.go2CourseDetail(getActivity(),
                                userCourse.getHand_id(), "用户教程");
                    }

                }
            }

            @Override
            public void onClickClass(@Nullable BeanUserCourse userCourse) {
                FragmentUserCourse.this.onClickClass(userCourse);
            }
        });
    }

    /**
     * Status "1" opens the course: if_vip "1" goes to the VIP video page, otherwise is_free "1"
     * goes to the free detail page and anything else to the paid detail page; any other status
     * shows a toast from getTipByStatus.
     */
    protected void onClickClass(BeanUserCourse userCourse){
        if (userCourse == null) {
            return;
        }
        if ("1".equals(userCourse.getStatus())) {
            if ("1".equals(userCourse.getIf_vip())) {
                GoToOtherActivity.go2VipVideoCourse(getActivity(), userCourse.getId());
            } else {
                if ("1".equals(userCourse.getIs_free())) {
                    GoToOtherActivity.go2CurriculumDetail(getActivity(), userCourse.getId());
                } else {
                    GoToOtherActivity.go2ChargeCourseDetail(getActivity(),
                            userCourse.getId());
                }
            }
        } else {
            ToastUtil.show(getContext(), getTipByStatus(userCourse.getStatus()));
        }
    }

    private void refreshList() {
        // The spinner is shown even when the refresh is deferred, and it stays on until the
        // deferred refresh finishes.
        showLoading();
        // A refresh asked for while a page is loading starts once that request finishes.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        // Clearing the cursor and setting isRefresh together make the next success replace the
        // whole list with page one.
        isRefresh = true;
        lastItem = null;
        getCourseList();
    }

    /**
     * Every list request hides the category strip, marks loading and sends the uid with the
     * current cursor; isLoading is cleared only by dismissLoading.
     */
    protected void getCourseList() {
        rvCategory.setVisibility(View.GONE);
        isLoading = true;
        presenter.getCourseList(mUid, lastItem);
    }


    /**
     * 获取课程收藏分类
     */
    protected void getCourseCategoryList() {
        // Does nothing if it runs before onInitData has created the presenter.
        if (presenter != null) {
            presenter.getCourseCollectCategory(mUid, "1");
        }
    }

    @Override
    protected void onInitData() {
        // The presenter must exist and be attached before refreshList, because getCourseList calls
        // it without a null check.
        presenter = new UserCoursePresenter(getContext());
        presenter.attachView(this);
        getCourseCategoryList();
        refreshList();
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void getCourseListSuccess(BeanUserCoursePage beanUserCoursePage) {
        // A null page changes nothing, including the load-more footer state.
        if (beanUserCoursePage == null) {
            return;
        }
        List<BeanUserCourse> list = beanUserCoursePage.getList();
        // On a refresh the old rows are cleared first, and the empty view is shown only when the
        // new first page is null or empty.
        if (isRefresh) {
            courseList.clear();
            mAdapter.notifyDataSetChanged();
            mLlEmpty.setVisibility(list == null || list.size() == 0 ? View.VISIBLE : View.GONE);
        }
        if (list != null) {
            // A full page means more may follow: with limit 20, 20 items give hasMore true; 15
            // give false, and the footer shows its end state.
            hasMore = beanUserCoursePage.getLimit() <= list.size();
            lastItem = beanUserCoursePage.getLast_item();
            // The size before addAll is where the insert starts: 20 rows plus 20 new ones notify
            // positions 20 to 39.
            int size = courseList.size();
            courseList.addAll(list);
            mAdapter.notifyItemRangeInserted(size, list.size());
        } else {
            hasMore = false;
        }
        if (hasMore) {
            mAdapter.stopLoadMore(null);
        } else {
            mAdapter.endLoadMore( null);
        }
    }

    @Override
    public void getCourseListFailed(SgkNetException exception) {
        // The adapter is null until onInitView has run, so a failure arriving before then is
        // ignored.
        if (mAdapter != null) {
            mAdapter.failedLoadMore(null);
        }
    }

    @Override
    public void getCourseCategorySuccess(List<BeanCollectionCategory> categoryList) {
        if (categoryList != null && categoryList.size() > 0) {
            // Prepends an "全部" entry with an empty id and makes it the selection, so categoryId
            // starts as the empty string.
            categoryList.add(0, new BeanCollectionCategory("全部", "", true));
            categoryId = categoryList.get(0).getId();
            adapterUserCollectionCategory = new AdapterUserCollectionCategory(context, categoryList, this);
            adapterUserCollectionCategory.setCategoryId(categoryId);
            rvCategory.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rvCategory.setAdapter(adapterUserCollectionCategory);
        }
    }

    @Override
    public void showLoading() {
        mRefreshView.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        // isLoading is cleared before the pending check because refreshList would otherwise see a
        // request still running and defer again.
        mRefreshView.setRefreshing(false);
        isLoading = false;
        isRefresh= false;
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void showHandleDialog(final BeanUserCourse userCourse) {
        // The previous dialog is handed back to the util, and whatever it returns is kept for the
        // next call.
        mDialog = AlertDialogUtil.showHandleCourseDialog(getContext(), mDialog,
                new AlertDialogUtil.OnClickCourseListener() {
                    @Override
                    public void onClickBrowse() {
                        GoToOtherActivity.go2CourseDetail(getActivity(),
                                userCourse.getHand_id(), "用户教程");
                    }

                    @Override
                    public void onClickEdit() {
                        GoToOtherActivity.goToEditCourse(getContext(), userCourse.getHand_id(),
                                true, true);
                    }

                    @Override
                    public void onClickDelete() {
                        showDeleteDialog(userCourse);
                    }
                });
    }

    private void showDeleteDialog(final BeanUserCourse courseItem) {
        // The confirmation popup needs an activity, so nothing is shown once the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        AlertPopupWindowUtil.showAlertWindow(getActivity(), "", getActivity()
                        .getResources().getString(R.string.sgk_delete_course), "delete",
                new OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        doDeleteCourse(courseItem);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
    }

    // 删除教程
    private void doDeleteCourse(final BeanUserCourse courseItem) {
        if (courseItem == null) {
            return;
        }
        // The request runs on an IO thread, delivers on the main thread and is disposed on
        // DESTROY, so no callback touches a destroyed fragment.
        SgkHttp.server().deleteCourse(courseItem.getHand_id())
                .compose(RxUtils._io_main())
                .compose(bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<JsonObject>(getContext()) {
                    @Override
                    public void doOnStart() {
                        if (FragmentUserCourse.this.getContext() != null) {
                            ProgressDialogUtil.showDefaultProgress(FragmentUserCourse.this.getContext(),
                                    FragmentUserCourse.this.getContext().getResources()
                                            .getString(R.string.sgk_user_course_deleting), true);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        ProgressDialogUtil.dismiss();
                    }

                    @Override
                    public void doOnSuccess(JsonObject o) {
                    }

                    @Override
                    public void doOnSuccess(JsonObject result, String info) {
                        // Removes only the first row with the same hand_id; the break stops the
                        // loop right after the removal shifts later indexes.
                        for (int i = 0; i < courseList.size(); i++) {
                            BeanUserCourse course = courseList.get(i);
                            if (courseItem.getHand_id().equals(course.getHand_id())) {
                                courseList.remove(course);
                                mAdapter.notifyItemRemoved(i);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        if (FragmentUserCourse.this.getContext() != null) {
                            ToastUtil.show(FragmentUserCourse.this.getContext(), info);
                        }
                    }
                });
    }

    /**
     * Null, "0" and any unknown status all give the under-review message; only "-2" and "-3" have
     * messages of their own.
     */
    private String getTipByStatus(String status) {
        if (status == null) return "该教程正在审核中。";
        if (status.equals("0")) {
            return "该教程正在审核中。";
        } else if (status.equals("-2")) {
            return "该教程审核未通过。";
        } else if (status.equals("-3")) {
            return "该教程已下线。";
        } else {
            return "该教程正在审核中。";
        }
    }

    private String broadcastCourseID, broadcastCourseSynchronInfo;
    private BroadcastReceiver UserCoursesChangeReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The list is refreshed only when both extras are empty; a broadcast carrying a course
            // id or sync info just stores them in the fields.
            if ("com.selbemex.crafter.userhome_refresh".equals(intent.getAction())) {// 个人主页刷新广播
                broadcastCourseSynchronInfo = intent.getStringExtra("coursemake_synchroninfo");
                broadcastCourseID = intent.getStringExtra("coursemake_id");
                if (TextUtils.isEmpty(broadcastCourseID) && TextUtils.isEmpty(broadcastCourseSynchronInfo)) {
                    ProgressDialogUtil.dismiss();
                    refreshList();
                }
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.userhome_refresh");
        // Registered on the fragment's context; onUnRegisterReceiver must run on the same context
        // to balance it.
        context.registerReceiver(UserCoursesChangeReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (UserCoursesChangeReceiver != null) context.unregisterReceiver(UserCoursesChangeReceiver);
    }

    @Override
    public void onClickCollectCategory(String categoryId) {
        this.categoryId = categoryId;
        if(null != adapterUserCollectionCategory) {
            adapterUserCollectionCategory.setCategoryId(categoryId);
        }
        isRefresh = true;
        lastItem = null;
        getCourseList();
    }
}

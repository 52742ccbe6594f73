/*
 * Shows a pull-to-refresh list of courses that pages in more entries from the server, and shows a
 * tutor-application button only to users who are not teachers. Each load builds a new Request and
 * keeps it in getRequest. The request's argument marks it as a refresh (0) or a load-more (99),
 * and the overridden network callbacks read that argument to decide whether to replace the list,
 * append to it, or update the list footer. netResult holds the message toasted when a request
 * finishes. A broadcast receiver keeps the apply button's visibility in step with login, logout
 * and identity changes.
 */
package com.selbemex.crafter.curriculum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.adapter.AdapterCurriculumList;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumListData;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumListItem;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.GuideLayerHelper;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * Description: 课程列表
 */
public class ActivityCurriculumList extends BaseActivity implements
        OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {
    private MyListView mListView;
    private ImageView iv_back;
    private TextView tv_apply;
    /**
     * Its refreshing state is set in onRefreshData and cleared in onNetTaskFinish, and
     * onLoadMoreData checks it to avoid replacing an in-flight refresh request.
     */
    private PullToRefreshLayout pullToRefreshLayout;// 下拉刷新
    // 背景不模糊蒙层
    private FrameLayout LayerBg;
    // 数据请求地址
    private String url;
    // 数据请求工具类
    private Request getRequest;
    // 数据源
    private ArrayList<BeanCurriculumListItem> curriculumList;
    // 数据绑定适配器
    private AdapterCurriculumList adapterUserList;
    // 临时存储网络请求结果
    private String netResult = "";

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_curriculum_list;
    }

    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.img_back);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        mListView = (MyListView) findViewById(R.id.mlv_crlist);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);

        // Page size handed to the list widget; the shown code does not send a page size to the
        // server.
        mListView.setMaxNumPerPage(10);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
        PoppyViewUtils.initSlideTopViewByListView(this, mListView, R.id.include_top);
    }

    @Override
    protected void onInitData() {
        url = SgkRequestAPI.CURRICULUM_LIST;
        curriculumList = new ArrayList<BeanCurriculumListItem>();
        // The adapter is built on the same ArrayList instance the activity later clears and
        // appends to, so only notifyDataSetChanged is needed to show changes.
        adapterUserList = new AdapterCurriculumList(mContext, curriculumList);

        // The adapter must be attached before onRefreshData runs, because a fast response would
        // otherwise update a list that has no adapter.
        mListView.setAdapter(adapterUserList);
        onRefreshData();
        updateApplyButtonState(SgkUserInfoUtil.isUserTeacher(mContext));
    }

    /**
     * 根据用户的导师身份，显示申请导师按钮
     *
     * @param isUserTeacher
     */
    private void updateApplyButtonState(boolean isUserTeacher) {
        // GONE rather than INVISIBLE, so teachers get no blank gap where the button would be.
        tv_apply.setVisibility(isUserTeacher ? View.GONE : View.VISIBLE);
    }

    /**
     * 刷新加载数据
     */
    @Override
    protected void onRefreshData() {
        // Each refresh replaces getRequest, so later callbacks read this request's argument of 0
        // and treat the result as a full reload.
        getRequest = Request.getGetRequest(mContext, url, handler, true);
        getRequest.setArgument(0);// 刷新

        DataLogic.onLoadData(getRequest);
        // Turns on the pull-to-refresh indicator even when the refresh comes from code rather than
        // a pull; onNetTaskFinish turns it off for argument 0.
        pullToRefreshLayout.setRefreshing(true);
    }

    /**
     * 加载更多
     */
    @Override
    protected void onLoadMoreData() {
        // A pending refresh owns getRequest until it finishes, so load-more waits for it.
        if (pullToRefreshLayout.isRefreshing()) {
            return;
        }
        // Paging is keyed on the last loaded item's id. For example, if the last item's id is
        // "57", the request goes to url + "&last_id=57". An empty list or an empty id cannot form
        // that key, so the load is reported as a parse error and the footer is set to failed.
        if (curriculumList.size() > 0) {
            BeanCurriculumListItem curriculumListItem = curriculumList.get(curriculumList.size() - 1);
            if (!TextUtils.isEmpty(curriculumListItem.getId())) {
                String loadUrl = url + "&last_id=" + curriculumListItem.getId();
                getRequest = Request.getGetRequest(mContext, loadUrl, handler, true);
                // 99 is simply any non-zero marker; the callbacks only test whether the argument
                // equals 0.
                getRequest.setArgument(99);
                DataLogic.onLoadData(getRequest);
                mListView.onLoadStart(getRequest.getDataUrl(), null);
                return;
            }
        }
        ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
        mListView.onLoadFail(null);
    }

    @Override
    public void onRefreshStarted(View view) {
        // 下拉刷新
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        // 加载更多
        onLoadMoreData();
    }

    @Override
    protected void onParseJsonDataFromServer(Bean result) {
        super.onParseJsonDataFromServer(result);
        // getRequest is the most recently issued request, so its argument tells whether this
        // result belongs to a refresh (0) or to a load-more.
        int page = getRequest.getArgument();
        if (result != null) {
            // 解析数据
            BeanCurriculumListData curriculumListData = JsonParseUtil.getBean(
                    result.getJson(), BeanCurriculumListData.class);
            if (curriculumListData != null) {
                // Status 1 means success. A success whose data is null falls through to the
                // parse-error message at the end of the method.
                if (1 == curriculumListData.getStatus()) {
                    List<BeanCurriculumListItem> data = curriculumListData.getData();
                    if (data != null) {
                        // A refresh discards the old rows before appending, while a load-more
                        // keeps them and first stops the footer's loading state.
                        if (page == 0) {
                            curriculumList.clear();
                        } else {
                            mListView.onLoadStop(null);
                        }
                        curriculumList.addAll(data);
                        adapterUserList.notifyDataSetChanged(curriculumList);
                        // Clearing the message suppresses the toast in onNetTaskFinish, which only
                        // shows a non-empty netResult.
                        netResult = null;
                        return;
                    }
                } else if (-202 == curriculumListData.getStatus()) {
                    // 没有更多数据
                    netResult = curriculumListData.getInfo();
                    if (page != 0) {
                        mListView.onLoad2End(null);
                    }
                    return;
                } else {
                    // 请求失败
                    netResult = curriculumListData.getInfo();
                    if (page != 0) {
                        mListView.onLoadFail(null);
                    }
                    return;
                }
            }
        }
        // 数据解析错误
        netResult = getString(R.string.sgk_tip_data_parse_error);
        // Only a load-more has a footer to reset. A refresh failure is shown through the toast
        // alone.
        if (page != 0) {
            mListView.onLoadFail(null);
        }
    }

    @Override
    protected void onParseJsonError() {
        // netResult is left as set by onNetTaskStart, so the toast after a parse error shows the
        // network-failure text.
        if (getRequest.getArgument() != 0) {// 加载更多失败
            mListView.onLoadFail(null);
        }
    }

    @Override
    protected void onNetTaskStart() {
        // 网络请求失败
        netResult = getString(R.string.sgk_tip_network_failed);
    }

    @Override
    protected void onNetTaskFinish() {
        // Only refreshes started the pull-to-refresh indicator, so only they stop it.
        if (getRequest.getArgument() == 0) {
            pullToRefreshLayout.setRefreshComplete();
        }
        if (!TextUtils.isEmpty(netResult)) {
            ToastUtil.show(mContext, netResult);
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // The footer's reload action re-runs onLoadMoreData, which rebuilds the last_id request
        // from the current last item.
        mListView.setOnReloadListener(this);
        iv_back.setOnClickListener(this);
        tv_apply.setOnClickListener(this);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_apply:
                // Users who are not logged in are sent to the login screen instead of the
                // application form.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    Intent intent = new Intent(mContext, ActivityCurriculumapplyTitle.class);
                    mContext.startActivity(intent);
                } else {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                }
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.user_identity_updated");
        intentFilter.addAction("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        // The receiver field is set when the activity is constructed, so this check only guards
        // unregistering.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Login re-reads the teacher flag because the new user may or may not be a teacher;
            // logout passes false, which shows the button again.
            if ("com.selbemex.crafter.user_identity_updated".equals(intent.getAction())) {
                // 用户身份变化
                updateApplyButtonState(SgkUserInfoUtil.isUserTeacher(mContext));
            } else if ("com.selbemex.crafter.login".equals(intent.getAction())) {
                // 登录
                updateApplyButtonState(SgkUserInfoUtil.isUserTeacher(mContext));
            } else if ("com.selbemex.crafter.logout".equals(intent.getAction())) {
                // 注销
                updateApplyButtonState(false);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {    /**判断课程类型**/
            // The row position is shifted down by one, so list position 1 maps to curriculumList
            // index 0. A price string of exactly "0.00" opens the course detail, and any other
            // price opens the VIP video course. A position of 0, or one past the data, throws and
            // is caught and printed, so the tap does nothing.
            if("0.00".equals(curriculumList.get(position-1).getPrice())){
                GoToOtherActivity.go2CurriculumDetail((Activity) mContext, curriculumList.get(position-1).getId());
            } else{
                GoToOtherActivity.go2VipVideoCourse((Activity) mContext, curriculumList.get(position-1).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示导师申请引导图片
     */
    private void setGuideImge() {
        addViewTreeObserver(tv_apply);
    }

    /**
     * 删除导师申请引导图
     */
    private void removeGuideImge() {
        try {
            if (LayerBg != null) {
                View view = getWindow().getDecorView().findViewById(R.id.sgk_activity_curriculum_list);
                if (view != null) {
                    ViewParent parent = view.getParent();
                    if (parent != null) {
                        FrameLayout frameLayoutParent = (FrameLayout) parent;
                        if (frameLayoutParent != null) {
                            frameLayoutParent.removeView(LayerBg);
                            removeApplyButtonTreeObserver(tv_apply);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加导师申请按钮引导监控
     *
     * @param guidedView
     */
    private void addViewTreeObserver(View guidedView) {
        guidedView.getViewTreeObserver().addOnGlobalLayoutListener(applyButtonLayoutListener);
    }

    private ViewTreeObserver.OnGlobalLayoutListener applyButtonLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        @SuppressLint("NewApi")
        public void onGlobalLayout() {
            try {
                // Runs on the first global layout, when the button has real width, height and
                // edges to measure.
                onApplyButtonViewLayout(R.drawable.sgk_layer_curriculumlist_applyteacher);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removing the listener right away makes the guide check run once per registration,
            // even when showing the guide throws.
            removeApplyButtonTreeObserver(tv_apply);
        }
    };

    /**
     * 课程列表-导师界面的引导图
     *
     * @param resourceId
     */
    private void onApplyButtonViewLayout(int resourceId) {
        final GuideLayerHelper guideLayerHelper = GuideLayerHelper
                .getInstance(mContext);
        // Whether to show the guide is decided per activity class name and drawable id, and that
        // flag is set when the user taps the guide image.
        if (guideLayerHelper.isGuideLayerShouldShow(getClass()
                .getCanonicalName(), resourceId)) {
            View view = getWindow().getDecorView().findViewById(
                    R.id.sgk_activity_curriculum_list);
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null) {
                    final int resIdent = resourceId;
                    final FrameLayout frameLayoutParent = (FrameLayout) parent;
                    // 屏幕宽度
                    int winWidth = DeviceUtil.getScrrenWidth(mContext);
                    // 我要做导师按钮坐标位置
                    int h = tv_apply.getHeight();
                    int w = tv_apply.getWidth();
                    int right = tv_apply.getRight();
                    int bottom = tv_apply.getBottom();
                    // The guide image is anchored to the button's centre. For example, with a
                    // screen width of 1080, a button right edge of 1040, a width of 120, a bottom
                    // of 150 and a height of 80, marginRight = 1080 − 1040 + 60 = 100 and
                    // marginTop = 150 − 40 = 110. With RIGHT gravity, the image's right edge then
                    // lines up with the button's horizontal centre, and its top lines up with the
                    // button's vertical centre.
                    int marginRight = winWidth - right + w / 2;
                    int marginTop = bottom - (h / 2);

                    ImageView guideImage = new ImageView(mContext);
                    guideImage.setImageResource(resourceId);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.RIGHT;
                    params.rightMargin = marginRight;
                    params.topMargin = marginTop;
                    guideImage.setLayoutParams(params);

                    // The full-size translucent layer goes into the parent of the activity's root
                    // view, so it covers the whole content over the list.
                    LayerBg = new FrameLayout(mContext);
                    LayerBg.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.color.sgk_black_translucence));
                    FrameLayout.LayoutParams layoutBgParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    LayerBg.setLayoutParams(layoutBgParams);
                    LayerBg.addView(guideImage);
                    guideImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the guide image is the only shown way to close the overlay,
                            // and it records the guide as seen so the overlay is not shown again.
                            frameLayoutParent.removeView(LayerBg);
                            guideLayerHelper.setIsGuided(ActivityCurriculumList.this.getClass()
                                    .getCanonicalName(), resIdent);
                        }
                    });
                    // An empty click listener makes the layer consume taps, so views under the
                    // overlay cannot be pressed while it is shown.
                    LayerBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 拦截蒙层点击，不向下传递
                        }
                    });
                    frameLayoutParent.addView(LayerBg);
                }
            }
        }
    }

    /**
     * 移除导师申请按钮TreeObserver
     *
     * @param guidedView
     */
    @SuppressLint("NewApi")
    private void removeApplyButtonTreeObserver(View guidedView) {
        try {
            // Before Jelly Bean, only the older removeGlobalOnLayoutListener name exists, so the
            // method is chosen by SDK level.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                guidedView.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(applyButtonLayoutListener);
            } else {
                guidedView.getViewTreeObserver().removeOnGlobalLayoutListener(
                        applyButtonLayoutListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeAllViewTreeObserver() {
        removeApplyButtonTreeObserver(tv_apply);
    }

    @Override
    protected void onDestroy() {
        // Detaches the layout listener before the base teardown, so it cannot fire on a destroyed
        // activity.
        removeAllViewTreeObserver();
        super.onDestroy();
    }
}

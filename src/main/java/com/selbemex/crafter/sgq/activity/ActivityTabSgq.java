/*
 * Shows circle categories either as pages of a tabbed pager or, on first use, as a grid where the
 * user picks which circles to follow. onInitView leads to initSgqView, which branches on a stored
 * first-selection flag: if it is set, initSgqList fills cateList (the pager) from the local
 * database; if not, initSgqAllCate fills allCateList (the grid) the same way, and each falls back
 * to a server request when the database returns nothing. Database reads run on worker threads and
 * return to the main thread through mHandler, whose four message codes pick between finishing from
 * the database and starting the network request. Finishing the selection posts the chosen ids,
 * stores the selected and unselected lists, sets the flag and calls initSgqView again, which now
 * takes the pager branch. The login broadcast and the result of the add-category screen also
 * replace cateList and rebuild mPageTitles before onSgqInitData.
 */
package com.selbemex.crafter.sgq.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseTabActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.interfaces.OnTabActivityResultListener;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.adapter.AdapterActSgqInitCate;
import com.selbemex.crafter.sgq.bean.SgqCateBean;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqUserCateBean;
import com.selbemex.crafter.sgq.bean.SgqUserCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.fragment.FragmentSgq;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class ActivityTabSgq extends BaseTabActivity implements OnTabActivityResultListener {

    /**
     * Backs the pager: index i is page i, and getAdapterContent reads the cate_id for each page
     * from here, so it must stay in step with mPageTitles.
     */
    public ArrayList<SgqCateInfo> cateList = new ArrayList<>();
    /**
     * Backs the selection grid. After FormatList it also holds one apply cell and padding cells,
     * so grid positions in onItemClick index straight into it.
     */
    private ArrayList<SgqCateInfo> allCateList = new ArrayList<>();
    private AdapterActSgqInitCate mSgqInitCateAdapter = null;
    private SqgDBOperations sgqDb;
    /**
     * Number of grid items that count against the 24-circle cap. It is recounted by FormatList and
     * then adjusted by each toggle in onItemClick.
     */
    private int sellectCateCount;
    private static final int GET_CATE_FROM_DB = 10;  //分类从数据库里取
    private static final int GET_CATE_FROM_NET = 11;  //分类从网络请求
    private static final int GET_ALL_CATE_FROM_DB = 12;  //全部分类从数据库里取
    private static final int GET_ALL_CATE_FROM_NET = 13;  //全部分类从网络请求
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. The
     * database paths call handleMessage directly from a runnable already posted to that looper, so
     * they run at once; the network codes are queued with sendEmptyMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GET_CATE_FROM_DB:  //分类从数据库里取
                    // Titles are rebuilt to match cateList one-for-one; a null or empty category
                    // name becomes an empty title, so the array never holds null here.
                    mPageTitles = new String[cateList.size()];
                    for (int i = 0; i < cateList.size(); i++) {
                        String title = "";
                        if (!TextUtils.isEmpty(cateList.get(i).getCate_name()))
                            title = cateList.get(i).getCate_name();
                        mPageTitles[i] = title;
                    }
                    view_loading.setVisibility(View.GONE);
                    onSgqInitData();
                    break;
                case GET_CATE_FROM_NET:  //分类从网络请求
                    getUserSgqCateData(SgkRequestAPI.SGQ_GET_USER_CIRCLE);
                    break;
                case GET_ALL_CATE_FROM_DB:  //全部分类从数据库里取
                    // FormatList appends the apply and padding cells to allCateList in place, and
                    // the adapter is then told to redraw.
                    FormatList(allCateList);  //格式化圈子列表数据
                    mSgqInitCateAdapter.notifyDataSetChanged();  //刷新适配器
                    break;
                case GET_ALL_CATE_FROM_NET:     //全部分类从网络请求
                    getSgqAllCateData(SgkRequestAPI.SGQ_GET_CIRCEL_CATE);
                    break;
            }
        }
    };

    /**
     * Both branches set the same seven views to opposite visibility, and each leaves view_loading
     * visible until its data arrives. The retry listener is pointed at the loader of the branch
     * taken, so a failure view retries the right request. initSgqView runs again after a selection
     * is finished and after a login broadcast with no categories.
     */
    private void initSgqView() {
        if (SgkUserInfoUtil.isFirstCateSelectShowed(this)) {
            gv_init_cate.setVisibility(View.GONE);
            view_loading.setVisibility(View.VISIBLE);
            tv_init_cate_finish.setVisibility(View.GONE);
            mTab.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);
            topRight.setVisibility(View.VISIBLE);
            rl_sgq_add.setVisibility(View.VISIBLE);
            view_sgq_add_shadow.setVisibility(View.VISIBLE);
            view_loading.setOnInitLoadRetry(new LoadingView.OnInitLoadRetry() {
                @Override
                public void onInitLoadRetry() {
                    initSgqList();
                }
            });
            initSgqList();
        } else {
            gv_init_cate.setVisibility(View.VISIBLE);
            view_loading.setVisibility(View.VISIBLE);
            tv_init_cate_finish.setVisibility(View.VISIBLE);
            mTab.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            topRight.setVisibility(View.GONE);
            rl_sgq_add.setVisibility(View.GONE);
            view_sgq_add_shadow.setVisibility(View.GONE);
            view_loading.setOnInitLoadRetry(new LoadingView.OnInitLoadRetry() {
                @Override
                public void onInitLoadRetry() {
                    initSgqAllCate();
                }
            });
            initSgqAllCate();
        }
        // Tab clicks are only logged; the page switch itself is left to the tab strip.
        mTab.setTabClickListener(new PagerSlidingTabStrip.TabClickListener() {
            @Override
            public void onTabClickListener(int Position) {
                LogUtil.e("setTabClickListener true");
            }
        });
    }

    @Override
    protected String getTopTitle() {
        return getString(R.string.sgk_tab_zone);
    }

    @Override
    protected String[] getPageTitles() {
        return getTitlies();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        onSgqInitView();
        sgqDb = new SqgDBOperations(mContext);
        initSgqView();
    }

    private void initSgqList() {
        sgqDb=new SqgDBOperations(mContext);
        // The database query runs off the main thread. Its result is posted back, so cateList is
        // only changed on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SgqCateInfo> selected = sgqDb.querySelectedCates();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first means a retry replaces the list instead of adding a
                        // second copy of it.
                        cateList.clear();
                        cateList.addAll(selected);

                        // An empty database result means nothing is selected locally yet, so the
                        // user's circles are requested from the server instead.
                        if (cateList == null || cateList.size() <= 0) {
                            mHandler.sendEmptyMessage(GET_CATE_FROM_NET);
                        } else {
                            mHandler.handleMessage(mHandler.obtainMessage(GET_CATE_FROM_DB));
                        }
                    }
                });
            }
        }).start();
    }

    private void initSgqAllCate() {
        view_loading.setVisibility(View.VISIBLE);
        view_loading.onInitLoading();
        // The adapter wraps the allCateList object itself, so later clear/addAll calls on that
        // list show up after notifyDataSetChanged.
        mSgqInitCateAdapter = new AdapterActSgqInitCate(mContext, allCateList, false);
        gv_init_cate.setAdapter(mSgqInitCateAdapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SgqCateInfo> cates = sgqDb.queryCates();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        allCateList.clear();
                        allCateList.addAll(cates);

                        if (allCateList == null || allCateList.size() <= 0) {
                            // The grid is redrawn empty before the server request starts, so stale
                            // cells are not left on screen while it loads.
                            mSgqInitCateAdapter.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(GET_ALL_CATE_FROM_NET);
                        } else {
                            mHandler.handleMessage(mHandler.obtainMessage(GET_ALL_CATE_FROM_DB));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The parameter hides the field of the same name and is changed in place. Items with is_select
     * "1" or "2", or with cate_id "1", are counted. One apply cell (is_select "3") is then
     * appended, and padding cells (is_select "4") fill the last grid row to a multiple of 4.
     * Example: 9 categories plus the apply cell is 10; 10 % 4 = 2, so padding = 2 and 12 cells
     * result. With 11 categories the total is 12, padding works out to 4, and nothing is added.
     */
    private void FormatList(ArrayList<SgqCateInfo> cateList) {
        if (cateList != null && cateList.size() != 0) {  //有分类数据
            sellectCateCount = 0;
            for (SgqCateInfo sgqCateInfo : cateList) {
                if ("1".equals(sgqCateInfo.getIs_select()) || "2".equals(sgqCateInfo.getIs_select()) || "1".equals(sgqCateInfo.getCate_id())) {  //为选中样式或盖章样式
                    sellectCateCount++;
                }
            }
            view_loading.setVisibility(View.GONE);

            //此处加一个申请的对象
            SgqCateInfo applyCateInfo = new SgqCateInfo();  //实例化申请圈子对象
            applyCateInfo.setIs_select("3");  //申请圈子
            applyCateInfo.setCate_name("申请圈子");
            cateList.add(applyCateInfo);
            int padding = 4 - cateList.size() % 4;  //补充数
            if (padding != 4) {
                for (int i = 0; i < padding; i++) {
                    SgqCateInfo padCate = new SgqCateInfo();  //补充空的item
                    padCate.setIs_select("4");
                    cateList.add(padCate);
                }
            }
        } else {  //无分类数据
            // An empty list shows the failure state; tapping it runs the retry listener set in
            // initSgqView.
            view_loading.setVisibility(View.VISIBLE);
            view_loading.onInitLoadFail();  //点击刷新
        }
    }

    @Override
    protected Fragment getAdapterContent(int position) {
        FragmentSgq fragment = new FragmentSgq();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        bundle.putString("cate_id", cateList.get(position).getCate_id());
        bundle.putString("url", SgkRequestAPI.SGQ_CIRCLE_LIST + "&cate_id=" + cateList.get(position).getCate_id());
        fragment.setArguments(bundle);
        ((BaseMultiFragment) fragment).setPoppyViewRelevance(mViewPager, position);
        return fragment;
    }

    /**
     * 刷新当前选中的页面并滚动到顶部
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scrollCurrentPage() {
        try {
            if (mAdapter != null && mViewPager != null) {
                // Every exception is caught and printed, including a failed cast or a fragment
                // whose adapter or list is still null, so the scroll-to-top broadcast cannot crash
                // the activity.
                FragmentSgq fragment = (FragmentSgq) mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                fragment.adapter.notifyDataSetChanged();
                fragment.mListView.setSelection(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        rl_sgq_add.setOnClickListener(this);
        //初始化分类选择列表item的点击事件
        gv_init_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can land on the apply cell or a padding cell, since FormatList appended
                // them to allCateList.
                SgqCateInfo cateInfo = allCateList.get(position);
                // The category with id "1" is always counted as selected by FormatList and cannot
                // be toggled here.
                if ("1".equals(cateInfo.getCate_id())) {  //该圈子不能选
                    return;
                }
                String isSelect = cateInfo.getIs_select();
                if ("0".equals(isSelect)) {  //未选中
                    // The count includes stamped ("2") items and the fixed id-"1" item, so these
                    // use up part of the 24 slots.
                    if (sellectCateCount >= 24) {
                        ToastUtil.show(mContext, "最多只能添加24个圈子");
                    } else {
                        cateInfo.setIs_select("1");
                        sellectCateCount += 1;
                    }
                } else if ("1".equals(isSelect)) {  //选中
                    cateInfo.setIs_select("0");
                    sellectCateCount -= 1;
                } else if ("3".equals(isSelect)) {  //申请圈子界面
                    Intent intent = new Intent(ActivityTabSgq.this, ActivitySgqApply.class);
                    startActivity(intent);
                    return;
                } else { //已经盖章 和 申请圈子的空对象
                    return;
                }
                // Only the tapped cell's image is redrawn, not the whole grid; the new state lives
                // in the SgqCateInfo object.
                ImageView iv_sgq_cate_select = (ImageView) view.findViewById(R.id.iv_sgq_cate_select);
                SgqCateInfo.initSelectImg(iv_sgq_cate_select, cateInfo.getIs_select(), false);
            }
        });

        //滑动tab分类时刷新数据
        setPagerListener(null);

        //完成圈子选择
        tv_init_cate_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sgq_add://增加分类
                Intent intent = new Intent(this, ActivitySgqCateSelectNew.class);
                intent.putExtra("isPublishEntrance", false);
                // Launched through the parent activity with request code 1001. The result comes
                // back through onTabActivityResult, which checks for that code.
                ActivityHandover.startActivityForResult(getParent(), intent, 1001);
                break;
            case R.id.tv_init_cate_finish:
                onClickCateFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Every success callback, whether from cache or from the network, goes to the same parser. The
     * request flags are set after the request is built and before loadData hands it off.
     */
    private void getSgqAllCateData(String sgqUrl) {
        AsyncHttpUtil.printCookie();
        LoadDataRequest request = getAsyncRequest(this, sgqUrl, HttpType.GET, null, new LoadDataCallBack() {

            @Override
            protected void onDataFromDBNotRefresh(String resulet) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + resulet);
                onSgqAllCateDataResult(resulet);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resulet) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + resulet);
                onSgqAllCateDataResult(resulet);
            }

            @Override
            protected void onDataFromNetSuccess(String resulet) {
                LogUtil.e(TAG, "onDataFromNetSuccess --   " + resulet);
                onSgqAllCateDataResult(resulet);
            }

            @Override
            protected void onLoadDataFailed(String resulet) {
                LogUtil.e(TAG, "onDataError --   " + resulet);
                ToastUtil.show(mContext, resulet);
                // On failure the loading view shows its retry state, and retry reruns
                // initSgqAllCate.
                view_loading.setVisibility(View.VISIBLE);
                view_loading.onInitLoadFail();
            }
        });
        request.loadFromNet = true;
        request.needSave2DB = false;
        request.cacheTime = 0;
        LoadDataLogic.getInstance(this).loadData(request);
    }

    /**
     * Status 1 fills the grid, status -1 sends the user to login, and any other status shows the
     * server's info text. Parse or empty-body errors only show a toast.
     */
    private void onSgqAllCateDataResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            SgqCateBean sgqCateBean = JsonParseUtil.parseBean(json, SgqCateBean.class);
            if (sgqCateBean != null) {
                if (sgqCateBean.getStatus() == 1) {
                    ArrayList<SgqCateInfo> data = sgqCateBean.getData();
                    showLisView(data);
                } else if (sgqCateBean.getStatus() == -1) {
                    GoToOtherActivity.goToLogin(this);
                } else {
                    ToastUtil.show(mContext, sgqCateBean.getInfo());
                }
            } else {
                ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
            }
        } else {
            ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_is_null));
        }
    }

    /**
     * allCateList is refilled from the server list and then padded. cateList here is the
     * parameter, a separate list, so sgqDb.addCates receives the unpadded server categories
     * without the apply or padding cells.
     */
    private void showLisView(ArrayList<SgqCateInfo> cateList) {
        if (allCateList == null) {
            allCateList = new ArrayList<>();
        }
        allCateList.clear();
        allCateList.addAll(cateList);
        FormatList(allCateList);
        mSgqInitCateAdapter.notifyDataSetChanged();
        sgqDb.addCates(cateList);
    }

    private void getUserSgqCateData(String sgqUrl) {
        AsyncHttpUtil.printCookie();
        LoadDataRequest request = getAsyncRequest(this, sgqUrl, HttpType.GET, null, new LoadDataCallBack() {

            @Override
            protected void onDataFromDBNotRefresh(String resulet) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + resulet);
                onUserSgqCateDataResult(resulet);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resulet) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + resulet);
                onUserSgqCateDataResult(resulet);
            }

            @Override
            protected void onDataFromNetSuccess(String resulet) {
                LogUtil.e(TAG, "onDataFromNetSuccess --   " + resulet);
                onUserSgqCateDataResult(resulet);
            }

            @Override
            protected void onLoadDataFailed(String resulet) {
                LogUtil.e(TAG, "onDataError --   " + resulet);
                // On failure the loading view shows its retry state, and retry reruns initSgqList.
                ToastUtil.show(mContext, resulet);
                view_loading.setVisibility(View.VISIBLE);
                view_loading.onInitLoadFail();
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(this).loadData(request);
    }

    /**
     * The loading view is hidden as soon as the body parses, whatever the status. cateList was
     * cleared in initSgqList before this request, so the followed circles are appended to an empty
     * list.
     */
    private void onUserSgqCateDataResult(String json) {
        if (!TextUtils.isEmpty(json)) {
            SgqUserCateBean sgqCateBean = JsonParseUtil.parseBean(json, SgqUserCateBean.class);
            if (sgqCateBean != null) {
                view_loading.setVisibility(View.GONE);
                if (sgqCateBean.getStatus() == 1) {
                    SgqUserCateInfo userCateInfo = sgqCateBean.getData();
                    // A null inCircle leaves cateList empty, and mPageTitles then has length 0.
                    if (userCateInfo.getInCircle() != null)
                        cateList.addAll(userCateInfo.getInCircle());  //之前已关注过的圈子
                    //保存所有关注过的圈子,未关注的圈子到数据库
                    Intent intent = new Intent(mContext, SgqCateSynSaveService.class);
                    intent.putExtra("cate_save_type", 2);
                    intent.putExtra("select_cates", userCateInfo.getInCircle());  //关注过的分类
                    intent.putExtra("unselect_cates", userCateInfo.getUnCircle());  //未选择过的分类

                    // The followed and unfollowed lists are handed to a service for storage, with
                    // save type 2, instead of being written from this activity.
                    mContext.startService(intent);
                    mPageTitles = new String[cateList.size()];
                    for (int i = 0; i < cateList.size(); i++) {
                        String title = "";
                        if (!TextUtils.isEmpty(cateList.get(i).getCate_name()))
                            title = cateList.get(i).getCate_name();
                        mPageTitles[i] = title;
                    }

                    onSgqInitData();
                } else if (sgqCateBean.getStatus() == -1) {
                    GoToOtherActivity.goToLogin(this);
                } else {
                    ToastUtil.show(mContext, sgqCateBean.getInfo());
                }
            } else {
                view_loading.setVisibility(View.VISIBLE);
                view_loading.onInitLoadFail();
                ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
            }
        } else {
            view_loading.setVisibility(View.VISIBLE);
            view_loading.onInitLoadFail();
            ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_is_null));
        }
    }

    /**
     * Listens for the login action and the scroll-to-top action; the receiver is removed in
     * onUnRegisterReceiver.
     */
    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.action_scrollableview_recover_tab_sgq");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null)
            mContext.unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {
                // A non-empty list from the login broadcast goes straight to the pager without
                // checking the first-selection flag. An empty or missing list falls back to
                // initSgqView, which decides from the flag.
                ArrayList<SgqCateInfo> sgqCateList = intent.getParcelableArrayListExtra("select_cates");
                if (sgqCateList != null && sgqCateList.size() != 0) {  //没有圈子时，走下面的选圈子页面
                    cateList.clear();
                    cateList.addAll(sgqCateList);
                    mPageTitles = new String[cateList.size()];
                    for (int i = 0; i < cateList.size(); i++)
                        mPageTitles[i] = cateList.get(i).getCate_name();

                    gv_init_cate.setVisibility(View.GONE);
                    view_loading.setVisibility(View.GONE);
                    tv_init_cate_finish.setVisibility(View.GONE);
                    mTab.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                    topRight.setVisibility(View.VISIBLE);
                    rl_sgq_add.setVisibility(View.VISIBLE);
                    view_sgq_add_shadow.setVisibility(View.VISIBLE);

                    onSgqInitData();
                } else {
                    initSgqView();
                }
            } else if ("com.selbemex.crafter.action_scrollableview_recover_tab_sgq".equals(action)) {  //滚动到顶部
                // Scrolling applies only when the pager branch is in use; otherwise there are no
                // FragmentSgq pages.
                if (SgkUserInfoUtil.isFirstCateSelectShowed(context)) {
                    scrollCurrentPage();
                }
            }
        }
    };

    private String[] getTitlies() {
        return null;
    }

    private ArrayList<SgqCateInfo> selectesList = new ArrayList<>();
    private ArrayList<SgqCateInfo> unSelectesList = new ArrayList<>();

    /**
     * 获取选中的圈子id集合  0:默认灰色样式，点击变成1  1:选中的  2:已经盖章  3：点击申请圈子  4：占位
     */
    private ArrayList<String> getSelectedCateIdList() {
        // Only user-picked items (is_select "1") are sent. Stamped items ("2") and the fixed
        // id-"1" item are skipped unless their state is "1". Example: states A=1, B=2, C=0 give
        // just A's id.
        ArrayList<String> sgqCateList = new ArrayList<>();
        for (int i = 0; i < allCateList.size(); i++) {
            SgqCateInfo item = allCateList.get(i);
            if ("1".equals(item.getIs_select()))
                sgqCateList.add(item.getCate_id());
        }
        return sgqCateList;
    }

    /**
     * Lists are appended to, not cleared, so each call adds to what earlier calls left. The apply
     * cell and padding cells are skipped.
     */
    private void getSelectedAndUnSelectListCateList() {
        // Stamped items ("2") and untouched ones ("0") both land in unSelectesList; only the apply
        // and padding cells are left out.
        for (int i = 0; i < allCateList.size(); i++) {
            SgqCateInfo item = allCateList.get(i);
            if ("1".equals(item.getIs_select())) {
                selectesList.add(item);  //想要选择的圈子
            } else if (!"3".equals(item.getIs_select()) && !"4".equals(item.getIs_select())) {
                unSelectesList.add(item);  //保存所有不选的圈子
            }
        }
    }

    private void onClickCateFinish() {  //圈子选择完成
        ArrayList<String> requestSelectedCateIdList = getSelectedCateIdList();
        // With no picked circle, a toast is shown and no request is sent.
        if (requestSelectedCateIdList == null || requestSelectedCateIdList.size() == 0) {
            ToastUtil.show(mContext, "请选择要关注的圈子");
            return;
        }

        RequestParams params = new RequestParams();
        // The picked ids go in the circleList parameter of the POST below.
        params.put("circleList", requestSelectedCateIdList);
        choiceCircleData(SgkRequestAPI.SGQ_CHOICE_CIRCLE, params);
    }

    private void choiceCircleData(String sgqUrl, RequestParams parmas) {
        // Failures only show a toast, so the grid and its picks stay on screen for another try.
        LoadDataRequest request = getAsyncRequest(this, sgqUrl, HttpType.POST , parmas, new LoadDataCallBack() {

            @Override
            protected void onDataFromDBNotRefresh(String resulet) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + resulet);
                onChoiceCircleDataResult(resulet);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String resulet) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + resulet);
                onChoiceCircleDataResult(resulet);
            }

            @Override
            protected void onDataFromNetSuccess(String resulet) {
                LogUtil.e(TAG, "onDataFromNetSuccess --   " + resulet);
                onChoiceCircleDataResult(resulet);
            }

            @Override
            protected void onLoadDataFailed(String resulet) {
                LogUtil.e(TAG, "onDataError --   " + resulet);
                ToastUtil.show(mContext, resulet);
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(this).loadData(request);
    }

    /**
     * On status 1 the flag is saved before initSgqView runs, so it takes the pager branch. The
     * selected categories are added before its background query reads them back.
     */
    private void onChoiceCircleDataResult(String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtil.show(mContext, "圈子选择失败，请重试。");
        } else {
            SgqCateBean sgqCateBean = JsonParseUtil.getBean(json, SgqCateBean.class);
            if (sgqCateBean != null) {
                if (sgqCateBean.getStatus() == 1) {  //更新用户的圈子
                    SgkUserInfoUtil.saveFirstCateSelectStatus(mContext, true);  //标志已选择过圈子
                    getSelectedAndUnSelectListCateList();

                    // 将选择的分类添加到本地数据库
                    if (selectesList != null && selectesList.size() > 0) {
                        sgqDb.addSelectedCates(selectesList);
                    }
                    SgkUserInfoUtil.saveCircleCate(mContext, null, unSelectesList);

                    //选择之后刷新圈子页面
                    initSgqView();
                }
                // The server's info text is shown for every parsed response, whether it succeeded
                // or not.
                ToastUtil.show(mContext, sgqCateBean.getInfo());
            } else {
                ToastUtil.show(mContext, "圈子选择失败，请重试。");
            }
        }
    }

    @Override
    protected boolean getTabShouldExpand() {
        return false;
    }

    @Override
    protected void onInitData() {
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            ArrayList<SgqCateInfo> sellectedCates = data.getParcelableArrayListExtra("select_cates");
            if (sellectedCates != null) {
                cateList.clear();
                cateList.addAll(sellectedCates);
                mPageTitles = new String[cateList.size()];
                for (int i = 0; i < cateList.size(); i++)
                    mPageTitles[i] = cateList.get(i).getCate_name();

                onSgqInitData();
            }
        }
    }

    //点击发表评论
    public void clickCommentPublish(int position) {
        // Sends the comment through the fragment for the given page, not necessarily the page
        // currently shown.
        FragmentSgq currentFragment= (FragmentSgq) mAdapter.instantiateItem(mViewPager, position);
        if(currentFragment!=null){
            currentFragment.sendComment();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish this activity; it broadcasts a request to
        // switch back to the discover tab.
        sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_discover"));
    }

    public int currentPos() {
        return mViewPager.getCurrentItem();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the comment input when the activity leaves the
        // foreground.
        InputManagerUtil.collapseSoftInputMethod(mContext, layout_comment_input);
    }
}

/*
 * Shows the logged-in user's circles as tabs, one page per circle, or, until a first selection is
 * saved, a four-column grid of all categories to choose from. initSgqView picks one of three
 * screens: login prompt, selection grid or pager. Each loader reads the local database on a worker
 * thread, then on the main thread either uses the rows or sends a GET_*_FROM_NET message that
 * starts an HTTP request. Every route that changes the circles, whether a result, broadcast, bus
 * event or activity result, refills cateList and mPageTitles together and then calls onSgqInitData
 * to rebuild the pager. The adapter takes its count from mPageTitles and its pages from cateList,
 * so the two must always have the same length.
 */
package com.selbemex.crafter.sgq.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.OnTabActivityResultListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.sgq.adapter.AdapterActSgqInitCateNew;
import com.selbemex.crafter.sgq.bean.SgqCateBean;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqUserCateBean;
import com.selbemex.crafter.sgq.bean.SgqUserCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.fragment.FragmentSgqNew;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityTabSgqNew extends BaseAppCompatActivity implements OnTabActivityResultListener {
    /**
     * Message codes for mHandler. The two _FROM_DB codes mean the rows are already in the lists
     * and only the views need refreshing. The two _FROM_NET codes start the matching HTTP request.
     */
    private static final int GET_CATE_FROM_DB = 10;
    private static final int GET_CATE_FROM_NET = 11;
    private static final int GET_ALL_CATE_FROM_DB = 12;
    private static final int GET_ALL_CATE_FROM_NET = 13;
    private View appbar_layout_parting_line, tab_layout_parting_span;
    private AppBarLayout abl_sgq;
    protected ImageView topLeft, iv_back_top;

    protected ImageView topRight;
    private TextView title;
    private RelativeLayout rl_tab_activity_base;
    public RelativeLayout rl_sgq_add;
    private ViewPager mViewPager;
    private TabLayout tl_sgq_home;
    private String[] mPageTitles = null;
    private SgqFragmentAdapter sgqFragmentAdapter;
    private View view_login;
    public View view_sgq_add_shadow;
    private TextView tv_sgq_register, tv_sgq_login;
    public TextView tv_init_cate_finish;
    public LoadingView view_loading;
    public RecyclerView rv_init_cate;
    public GridLayoutManager glm;
    PopupWindow mPopWindowPublish;
    /**
     * Number of categories counted as selected by FormatList. It is reset and recounted on each
     * call there.
     */
    private int sellectCateCount;
    /**
     * Circles shown as tabs. Index i here is adapter position i and pairs with mPageTitles[i].
     */
    public ArrayList<SgqCateInfo> cateList = new ArrayList<SgqCateInfo>();
    /**
     * Categories shown in the selection grid. The grid adapter is built over this same list
     * instance, so the code refills it in place and calls notifyDataSetChanged instead of
     * assigning a new list.
     */
    private ArrayList<SgqCateInfo> allCateList = new ArrayList<SgqCateInfo>();
    private AdapterActSgqInitCateNew mSgqInitCateAdapterNew = null;
    private SqgDBOperations sgqDb;
    /**
     * Filled from allCateList by getSelectedAndUnSelectListCateList after a successful selection
     * submit. The selected rows go to the database and the unselected rows to user info.
     */
    private ArrayList<SgqCateInfo> selectesList = new ArrayList<SgqCateInfo>();
    private ArrayList<SgqCateInfo> unSelectesList = new ArrayList<SgqCateInfo>();
    /**
     * Created on the main thread while the activity is constructed, so queued messages run there.
     * The loaders also call handleMessage directly from runnables posted to this handler.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CATE_FROM_DB:
                    // Titles are rebuilt to match cateList one for one. A null or empty name
                    // becomes an empty string, so no tab gets a null title.
                    mPageTitles = new String[cateList.size()];
                    for (int i = 0; i < cateList.size(); i++) {
                        String pageTitle = "";
                        if (!TextUtils.isEmpty(cateList.get(i).getCate_name())) {
                            pageTitle = cateList.get(i).getCate_name();
                        }
                        mPageTitles[i] = pageTitle;
                    }
                    view_loading.setVisibility(View.GONE);
                    onSgqInitData();
                    break;
                case GET_CATE_FROM_NET:
                    getUserSgqCateData(SgkRequestAPI.SGQ_GET_USER_CIRCLE);
                    break;
                case GET_ALL_CATE_FROM_DB:
                    // Pads the list to full grid rows before the grid redraws, so the filler items
                    // get drawn too.
                    FormatList(allCateList);
                    mSgqInitCateAdapterNew.notifyDataSetChanged();
                    break;
                case GET_ALL_CATE_FROM_NET:
                    getSgqAllCateData(SgkRequestAPI.SGQ_GET_CIRCEL_CATE);
                    break;
            }
        }
    };

    /**
     * Prepares the grid list in place. It counts the selected entries, then appends filler items
     * marked with is_select "4" until the size is a multiple of 4. For example, 10 items give 10 %
     * 4 = 2, so 4 - 2 = 2 fillers are added and the list becomes 12. A null or empty list shows
     * the loading view's failure state instead.
     */
    private void FormatList(ArrayList<SgqCateInfo> list) {
        if (list != null && list.size() != 0) {
            // Counted entries are those whose selection flag is "1" or "2", or whose cate_id is
            // "1".
            sellectCateCount = 0;
            for (SgqCateInfo cateInfo : list) {
                if (cateInfo.getIs_select() == "1" || cateInfo.getIs_select() == "2"
                        || "1".equals(cateInfo.getCate_id())) {
                    sellectCateCount++;
                }
            }
            view_loading.setVisibility(View.GONE);
            SgqCateInfo sgqCateInfo2 = new SgqCateInfo();
            sgqCateInfo2.setIs_select("3");
            sgqCateInfo2.setCate_name("申请圈子");
            // 用占位项把最后一行补满4列
            int lastSize = list.size() % 4;
            lastSize = 4 - lastSize;
            // A remainder of 0 turns into 4 here, which means the rows are already full. For
            // example, 8 items get no fillers.
            if (lastSize != 4) {
                for (int i = 0; i < lastSize; i++) {
                    SgqCateInfo sgqCateInfo = new SgqCateInfo();
                    sgqCateInfo.setIs_select("4");
                    list.add(sgqCateInfo);
                }
            }
        } else {
            view_loading.setVisibility(View.VISIBLE);
            view_loading.onInitLoadFail();
        }
    }

    /**
     * Handles the four actions registered in onRegisterReceiver. Every branch ends by rebuilding
     * or re-deciding the visible screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After login, selected circles sent with the broadcast go straight into the pager.
            // Without them, initSgqView decides again from the stored login and first-selection
            // state.
            if ("com.selbemex.crafter.login".equals(action)) {
                view_login.setVisibility(View.GONE);
                abl_sgq.setVisibility(View.VISIBLE);
                ArrayList<SgqCateInfo> cateInfoList = intent.getParcelableArrayListExtra("select_cates");
                if (cateInfoList != null && cateInfoList.size() != 0) {
                    cateList.clear();
                    cateList.addAll(cateInfoList);
                    // Names are copied as they are here, without the empty-string default used in
                    // the handler.
                    mPageTitles = new String[cateList.size()];
                    for (int i = 0; i < cateList.size(); i++) {
                        mPageTitles[i] = cateList.get(i).getCate_name();
                    }
                    rv_init_cate.setVisibility(View.GONE);
                    view_loading.setVisibility(View.GONE);
                    tv_init_cate_finish.setVisibility(View.GONE);
                    tl_sgq_home.setVisibility(View.VISIBLE);
                    mViewPager.setVisibility(View.VISIBLE);
                    topRight.setVisibility(View.VISIBLE);
                    rl_sgq_add.setVisibility(View.VISIBLE);
                    view_sgq_add_shadow.setVisibility(View.VISIBLE);
                    onSgqInitData();
                } else {
                    initSgqView();
                }
            } else if ("com.selbemex.crafter.action_scrollableview_recover_tab_sgq".equals(action)) {
                SgkUserInfoUtil.isFirstCateSelectShowed(context);
            } else if ("com.selbemex.crafter.logout".equals(action)) {
                // Logout only swaps which view is visible. cateList and the pager keep their
                // content.
                abl_sgq.setVisibility(View.GONE);
                view_login.setVisibility(View.VISIBLE);
            } else if ("ActivitySgqSelectPublishNew.onActivityResult".equals(action)) {
                // Any exception while reading the parcelled list is printed, and the current tabs
                // stay as they were.
                try {
                    ArrayList<SgqCateInfo> cateCheckInfos = intent.getParcelableArrayListExtra("select_cates");
                    if (cateCheckInfos != null) {
                        cateList.clear();
                        cateList.addAll(cateCheckInfos);
                        mPageTitles = new String[cateList.size()];
                        for (int i = 0; i < cateList.size(); i++) {
                            mPageTitles[i] = cateList.get(i).getCate_name();
                        }
                        onSgqInitData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Public so other code can show the back-to-top button. The page-change listener hides it
     * again on any scroll state change.
     */
    public void setBackTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_sgq;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitView() {
        // Binds every view used later and wires the top bar. It ends with initSgqView, which needs
        // all these fields and sgqDb assigned.
        appbar_layout_parting_line = findViewById(R.id.appbar_layout_parting_line);
        tab_layout_parting_span = findViewById(R.id.tab_layout_parting_span);
        abl_sgq = ((AppBarLayout) findViewById(R.id.abl_sgq));

        title = (TextView) findViewById(R.id.text_common_top_title);
        title.setText(R.string.sgk_tab_zone);
         iv_back_top = ((ImageView) findViewById(R.id.iv_back_top));

        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);

        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> clickEvent = new HashMap<String, String>();
                clickEvent.put("come_from", "手工圈");
                MobclickAgent.onEvent(mContext, "sgk_publish_mouth", clickEvent);
                // A new publish popup is built on each click and anchored under the left icon.
                mPopWindowPublish = AlertPopupWindowUtil.showPopMenuPublish(mContext,false);
                mPopWindowPublish.showAsDropDown(topLeft);
            }
        });
        findViewById(R.id.iv_back_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	MobclickAgent.onEvent(mContext, "click_search");
            	Intent intent = new Intent(ActivityTabSgqNew.this,ActivityTabSearchNew.class);
            	intent.putExtra("search_type", "circle");
            	ActivityHandover.startActivity(ActivityTabSgqNew.this, intent);
            }
        });

        rl_tab_activity_base = (RelativeLayout) findViewById(R.id.rl_tab_activity_base);

        mViewPager = (ViewPager) findViewById(R.id.vp_sgq_home);
        tl_sgq_home = (TabLayout) findViewById(R.id.tl_sgq_home);
        rl_sgq_add = (RelativeLayout) findViewById(R.id.rl_sgq_add);
        view_sgq_add_shadow = findViewById(R.id.view_sgq_add_shadow);
        rv_init_cate = (RecyclerView) findViewById(R.id.rv_init_cate);
        tv_init_cate_finish = (TextView) findViewById(R.id.tv_init_cate_finish);
        view_loading = (LoadingView) findViewById(R.id.view_loading);

        view_login = findViewById(R.id.view_login);
        view_login.setOnTouchListener(null);
        tv_sgq_register = (TextView) findViewById(R.id.tv_sgq_register);
        tv_sgq_login = (TextView) findViewById(R.id.tv_sgq_login);
        // Must be assigned before initSgqView. initSgqAllCate reads sgqDb on a worker thread
        // without creating it, unlike initSgqList.
        sgqDb = new SqgDBOperations(mContext);
        initSgqView();
    }

    /**
     * Installs a fresh adapter each time. FragmentPagerAdapter finds existing fragments by
     * getItemId, so pages whose position and circle are unchanged are reused and the others are
     * built again. Callers must fill cateList and mPageTitles first.
     */
    protected void onSgqInitData() {
        sgqFragmentAdapter = new SgqFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sgqFragmentAdapter);
        tl_sgq_home.setupWithViewPager(mViewPager);
        sgqFragmentAdapter.notifyDataSetChanged();
        // The one-shot flag set by onNewAddCateEvent moves to the last tab, where the newly added
        // circle is expected, and then clears itself.
        if (setCurrent) {
            setCurrent = false;
            mViewPager.setCurrentItem(mPageTitles.length - 1, true);
        }
    }


    /**
     * Chooses the screen. A logged-out user gets the login prompt. A user with a saved first
     * selection gets the pager, fed by initSgqList. Anyone else gets the selection grid, fed by
     * initSgqAllCate. In both logged-in branches the loading view's retry reruns the same loader.
     */
    private void initSgqView() {
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            view_login.setVisibility(View.GONE);
            abl_sgq.setVisibility(View.VISIBLE);
            if (SgkUserInfoUtil.isFirstCateSelectShowed(this)) {
                rl_tab_activity_base.setVisibility(View.VISIBLE);
                rv_init_cate.setVisibility(View.GONE);
                tab_layout_parting_span.setVisibility(View.VISIBLE);
                appbar_layout_parting_line.setVisibility(View.VISIBLE);
                view_loading.setVisibility(View.VISIBLE);
                tv_init_cate_finish.setVisibility(View.GONE);
                tl_sgq_home.setVisibility(View.VISIBLE);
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
                rl_tab_activity_base.setVisibility(View.GONE);
                rv_init_cate.setVisibility(View.VISIBLE);
                tab_layout_parting_span.setVisibility(View.GONE);
                appbar_layout_parting_line.setVisibility(View.GONE);
                view_loading.setVisibility(View.VISIBLE);
                tv_init_cate_finish.setVisibility(View.VISIBLE);
                tl_sgq_home.setVisibility(View.GONE);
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
        } else {
            view_login.setVisibility(View.VISIBLE);
            abl_sgq.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the selected circles from the database off the main thread and copies them into a new
     * list. The main-thread runnable then replaces cateList, so the adapter only ever sees the
     * list change on the thread that reads it.
     */
    private void initSgqList() {
        sgqDb = new SqgDBOperations(mContext);

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The DB is read here, but cateList is only changed on the main thread, where the
                // pager adapter reads it.
                final ArrayList<SgqCateInfo> selected = new ArrayList<SgqCateInfo>(sgqDb.querySelectedCates());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cateList.clear();
                        cateList.addAll(selected);
                        if (cateList != null && cateList.size() > 0) {
                            // handleMessage is called directly, so the tabs are built at once
                            // inside this runnable. sendEmptyMessage below queues its message
                            // instead.
                            mHandler.handleMessage(mHandler.obtainMessage(GET_CATE_FROM_DB));
                        } else {
                            // No stored circles means the user's circles are fetched from the
                            // server. cateList is empty at this point, and onUserSgqCateDataResult
                            // relies on that when it appends.
                            mHandler.sendEmptyMessage(GET_CATE_FROM_NET);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the loading state and attaches a 4-column grid over allCateList before any data
     * arrives. The column count matches the padding to multiples of 4 in FormatList.
     */
    private void initSgqAllCate() {
        view_loading.setVisibility(View.VISIBLE);
        view_loading.onInitLoading();
        glm = new GridLayoutManager(mContext,4);
        mSgqInitCateAdapterNew = new AdapterActSgqInitCateNew(mContext, allCateList);
        rv_init_cate.setLayoutManager(glm);
        rv_init_cate.setAdapter(mSgqInitCateAdapterNew);
        new Thread(new Runnable() {

            @Override
            public void run() {
                final ArrayList<SgqCateInfo> cates = new ArrayList<SgqCateInfo>(sgqDb.queryCates());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        allCateList.clear();
                        allCateList.addAll(cates);
                        if (allCateList != null && allCateList.size() > 0) {
                            mHandler.handleMessage(mHandler.obtainMessage(GET_ALL_CATE_FROM_DB));
                        } else {
                            // Redraws the now-empty grid before the network request runs.
                            mSgqInitCateAdapterNew.notifyDataSetChanged();
                            mHandler.sendEmptyMessage(GET_ALL_CATE_FROM_NET);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 将当前页面滚动到顶部
     */
    @TargetApi(21)
    private void scrollCurrentPage() {
        try {
            if (sgqFragmentAdapter != null && mViewPager != null) {
                // instantiateItem returns the fragment the FragmentManager already holds for the
                // current position, or creates one. A failed cast or lookup is only printed.
                FragmentSgqNew fs = (FragmentSgqNew) sgqFragmentAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                fs.scrollToTop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSetListener() {
        // The activity itself is the click listener for these views, and onClick dispatches on the
        // view id.
        rl_sgq_add.setOnClickListener(this);
        tv_init_cate_finish.setOnClickListener(this);
        tv_sgq_login.setOnClickListener(this);
        tv_sgq_register.setOnClickListener(this);
        iv_back_top.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                iv_back_top.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                // Posts a new BaseResponse on the default bus. The only subscriber in this class
                // takes an ArrayList, not this type.
                EventBus.getDefault().post(new BaseResponse());
                break;
            case R.id.rl_sgq_add:
                MobclickAgent.onEvent(mContext, "edit_circle");
                // Request code 1001 is the one onActivityResult and onTabActivityResult check for
                // before reading the returned "select_cates".
                Intent intent = new Intent(this, ActivitySgqCateSelectNew.class);
                intent.putExtra("isPublishEntrance", false);
                ActivityHandover.startActivityForResult(ActivityTabSgqNew.this, intent,1001);
                break;
            case R.id.tv_sgq_register:
                GoToOtherActivity.goToRegist(this,1001);
                break;
            case R.id.tv_sgq_login:
                GoToOtherActivity.goToLogin(this);
                break;
            case R.id.tv_init_cate_finish:
                onClickCateFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 获得所有分类
     *
     * @param url
     */
    private void getSgqAllCateData(String url) {
        // On failure the raw response body is toasted and the loading view shows its failure
        // state. Its retry runs initSgqAllCate again.
        AsyncHttpUtil.doGet(this, url, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onSgqAllCateDataResult(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, responseString);
                view_loading.setVisibility(View.VISIBLE);
                view_loading.onInitLoadFail();
            }
        });
    }

    /**
     * 获得所有分类请求结果处理
     *
     * @param responseString
     */
    private void onSgqAllCateDataResult(String responseString) {
        // Status 1 fills the grid, status -1 sends the user to login, and any other status toasts
        // the server's info text.
        if (!TextUtils.isEmpty(responseString)) {
            SgqCateBean bean = JsonParseUtil.parseBean(responseString, SgqCateBean.class);
            if (bean != null) {
                if (bean.getStatus() == 1) {
                    showLisView(bean.getData());
                } else if (bean.getStatus() == -1) {
                    GoToOtherActivity.goToLogin(this);
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            } else {
                ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
            }
        } else {
            ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_is_null));
        }
    }

    /**
     * 展示列表数据
     *
     * @param allCateList
     */
    private void showLisView(ArrayList<SgqCateInfo> allCateList) {
        // The parameter has the same name as the field, so "this." is the grid's list and the bare
        // name is the server data.
        if (this.allCateList == null) {
            this.allCateList = new ArrayList<SgqCateInfo>();
        }
        this.allCateList.clear();
        this.allCateList.addAll(allCateList);
        // Only the field list gets the filler items. The database receives the parameter list,
        // which holds exactly the server's rows.
        FormatList(this.allCateList);
        mSgqInitCateAdapterNew.notifyDataSetChanged();
        sgqDb.addCates(allCateList);
    }

    /**
     * 获得用户所关注的圈子
     *
     * @param url
     */
    private void getUserSgqCateData(String url) {
        // Like getSgqAllCateData, but for the user's followed circles. Its failure retry runs
        // initSgqList, set in initSgqView.
        AsyncHttpUtil.doGet(this, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onUserSgqCateDataResult(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, responseString);
                view_loading.setVisibility(View.VISIBLE);
                view_loading.onInitLoadFail();
            }
        });
    }

    /**
     * 获得用户所关注的圈子请求结果处理
     *
     * @param responseString
     */
    private void onUserSgqCateDataResult(String responseString) {
        // Appends to cateList instead of replacing it. This path is reached only after initSgqList
        // has cleared cateList and found no rows.
        if (!TextUtils.isEmpty(responseString)) {
            SgqUserCateBean bean = JsonParseUtil.parseBean(responseString, SgqUserCateBean.class);
            if (bean != null) {
                view_loading.setVisibility(View.GONE);
                if (bean.getStatus() == 1) {
                    SgqUserCateInfo userCate = bean.getData();
                    // The followed list is added only when present. Both the followed and
                    // unfollowed lists are passed to the service as they came.
                    if (userCate.getInCircle() != null)
                        cateList.addAll(userCate.getInCircle());

                    //设置本地数据
                    Intent service = new Intent(mContext, SgqCateSynSaveService.class);
                    // Save type 2 together with both lists tells the service what to store
                    // locally.
                    service.putExtra("cate_save_type", 2);
                    service.putExtra("select_cates", userCate.getInCircle());
                    service.putExtra("unselect_cates", userCate.getUnCircle());
                    mContext.startService(service);

                    // Rebuilt from the whole cateList, with empty names turned into empty strings,
                    // so the count matches before the adapter reads it.
                    mPageTitles = new String[cateList.size()];
                    for (int i = 0; i < cateList.size(); i++) {
                        String pageTitle = "";
                        if (!TextUtils.isEmpty(cateList.get(i).getCate_name())) {
                            pageTitle = cateList.get(i).getCate_name();
                        }
                        mPageTitles[i] = pageTitle;
                    }
                    onSgqInitData();
                } else if (bean.getStatus() == -1) {
                    GoToOtherActivity.goToLogin(this);
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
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
     * The bus registration is what lets onNewAddCateEvent receive posted lists. It is undone in
     * onUnRegisterReceiver.
     */
    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        intentFilter.addAction("com.selbemex.crafter.action_scrollableview_recover_tab_sgq");
        intentFilter.addAction("ActivitySgqSelectPublishNew.onActivityResult");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) mContext.unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获得选中的分类的ID
     *
     * @return
     */
    private ArrayList<String> getSelectedCateIdList() {
        // Collects the ids of the items the grid adapter reports as selected. The result is never
        // null, and it is empty when nothing is picked.
        ArrayList<String> cateIdList = new ArrayList<String>();
        ArrayList<SgqCateInfo> cateList = mSgqInitCateAdapterNew.getSelectedCate();
        for (int i = 0; i < cateList.size(); i++) {
            String cateId = cateList.get(i).getCate_id();
            cateIdList.add(cateId);
        }
        return cateIdList;
    }

    /**
     * 从新组织数据
     */
    private void getSelectedAndUnSelectListCateList() {
        // Sorts allCateList by its selection flag. "1" or "2" goes to selectesList and every other
        // value, including filler items, goes to unSelectesList.
        for (int i = 0; i < allCateList.size(); i++) {
            SgqCateInfo cateInfo = allCateList.get(i);
            if ("2".equals(cateInfo.getIs_select()) || "1".equals(cateInfo.getIs_select())) {
                selectesList.add(cateInfo);
            } else unSelectesList.add(cateInfo);
        }
    }

    /**
     * 点击完成按钮处理
     */
    private void onClickCateFinish() {
        // An empty selection only shows a prompt. Otherwise the id list is posted as "circleList".
        ArrayList<String> cateIdList = getSelectedCateIdList();
        if (cateIdList == null || cateIdList.size() == 0) {
            ToastUtil.show(mContext, "请选择要关注的圈子");
        } else {
            RequestParams params = new RequestParams();
            params.put("circleList", cateIdList);
            choiceCircleData(SgkRequestAPI.SGQ_CHOICE_CIRCLE, params);
        }

    }

    /**
     * 选择关注的圈子
     *
     * @param url
     * @param params
     */
    private void choiceCircleData(String url, RequestParams params) {
        AsyncHttpUtil.doPost(this, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onChoiceCircleDataResult(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, responseString);
            }
        });
    }

    /**
     * 选择关注的圈子请求结果处理
     *
     * @param responseString
     */
    private void onChoiceCircleDataResult(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            ToastUtil.show(mContext, "圈子选择失败，请重试。");
            return;
        }

        SgqCateBean bean = JsonParseUtil.getBean(responseString, SgqCateBean.class);
        if (bean != null) {
            // On success the first-selection flag is saved before initSgqView runs, so it takes
            // the pager branch. The selected rows are already in the database, where initSgqList
            // then finds them. The server's info text is toasted whatever the status.
            if (bean.getStatus() == 1) {
                //提交成功后，将是否第一次选择圈子的状态值设置为true
                SgkUserInfoUtil.saveFirstCateSelectStatus(mContext, true);
                getSelectedAndUnSelectListCateList();
                if (selectesList != null && selectesList.size() > 0)
                    sgqDb.addSelectedCates(selectesList);
                SgkUserInfoUtil.saveCircleCate(mContext, null, unSelectesList);
                initSgqView();
            }

            ToastUtil.show(mContext, bean.getInfo());
        } else {
            ToastUtil.show(mContext, "圈子选择失败，请重试。");
        }
    }

    /**
     * Set by onNewAddCateEvent and consumed by the next onSgqInitData, which then jumps to the
     * last tab.
     */
    boolean setCurrent = false;

    /**
     * Receives any ArrayList posted on the default bus. The flag is set even when the list is
     * null, so the next rebuild from any route jumps to the last tab.
     */
    @Subscribe
    public void onNewAddCateEvent(ArrayList<SgqCateInfo> cateCheckInfos) {
        setCurrent = true;
        if (cateCheckInfos != null) {
            cateList.clear();
            cateList.addAll(cateCheckInfos);
            mPageTitles = new String[cateList.size()];
            for (int i = 0; i < cateList.size(); i++) {
                mPageTitles[i] = cateList.get(i).getCate_name();
            }
            onSgqInitData();
        }
    }

    @Override
    public void onTabActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ArrayList<SgqCateInfo> cateList = data.getParcelableArrayListExtra("select_cates");
            if (cateList != null) {

                this.cateList.clear();
                this.cateList.addAll(cateList);
                mPageTitles = new String[this.cateList.size()];
                for (int i = 0; i < this.cateList.size(); i++) {
                    mPageTitles[i] = this.cateList.get(i).getCate_name();
                }
                onSgqInitData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            // Only the 1001 request from the edit-circle click, with RESULT_OK, replaces the tabs.
            // A result without the list leaves them as they are.
            ArrayList<SgqCateInfo> cateList = data.getParcelableArrayListExtra("select_cates");
            if (cateList != null) {

                this.cateList.clear();
                this.cateList.addAll(cateList);
                mPageTitles = new String[this.cateList.size()];
                for (int i = 0; i < this.cateList.size(); i++) {
                    mPageTitles[i] = this.cateList.get(i).getCate_name();
                }
                onSgqInitData();
            }
        }
    }

    /**
     * Reads the outer cateList and mPageTitles directly. getCount uses the titles and getItem uses
     * cateList, so an index past either one fails.
     */
    class SgqFragmentAdapter extends FragmentPagerAdapter {

        public SgqFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its position, circle id, circle name and the list URL with
            // "&cate_id=" and the id appended.
            FragmentSgqNew sgqHome = new FragmentSgqNew();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", position);
            bundle.putString("cate_id",cateList.get(position).getCate_id());
            bundle.putString("cate_name",cateList.get(position).getCate_name());
            bundle.putString("url", SgkRequestAPI.SGQ_CIRCLE_LIST + "&cate_id=" + cateList.get(position).getCate_id());
            sgqHome.setArguments(bundle);
            return sgqHome;
        }

        // Pages are tagged by position and circle, so a page whose circle changed is built again.
        @Override
        public long getItemId(int position) {
            // The position goes in the high 32 bits and the id's hash, masked to 32 unsigned bits,
            // goes in the low 32 bits. Position 2 with hash -1 gives 0x2FFFFFFFF. String.valueOf
            // turns a null id into "null".
            return ((long) position << 32) | (String.valueOf(cateList.get(position).getCate_id()).hashCode() & 0xffffffffL);
        }

        @Override
        public int getCount() {
            return mPageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Position must be below mPageTitles.length, the same bound getCount reports.
            return mPageTitles[position];
        }
    }


    public void clickCommentPublish(int pos) {
        // instantiateItem returns the fragment already held for pos, or creates one, and
        // sendComment is then called on it. This needs onSgqInitData to have set
        // sgqFragmentAdapter.
        FragmentSgqNew fsn = (FragmentSgqNew) sgqFragmentAdapter.instantiateItem(mViewPager, pos);
        if (fsn != null) {
            fsn.sendComment();
        }
    }

    public int currentPos() {
        // The index into cateList and mPageTitles of the tab being shown.
        return mViewPager.getCurrentItem();
    }
}

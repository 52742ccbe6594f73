/*
 * Shows the circle categories in a grid and lets the user pick one or several. Loading first
 * queries the local database on a worker thread, passing the user's is_guanfang_manager flag, and
 * hands the result to mHandler on the UI thread. An empty result falls back to a network request,
 * whose response is parsed, shown and passed to SgqCateSynSaveService. Every list that reaches the
 * grid goes through FormatList, which filters by the same flag and pads to full rows of four. In
 * single-select mode tapping a cell returns its id and name, while in multi-select mode the finish
 * button posts the selected ids and records the choice locally.
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.adapter.AdapterActSgqInitCate;
import com.selbemex.crafter.sgq.bean.SgqCateBean;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.LoadingView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 描述: 圈子初始化
 */
public class ActivityTabSgqInit extends BaseActivity{
    private GridView gv_init_cate = null;
    private ImageView img_init_cate_publish;
    private TextView tv_init_cate_finish;
    private AdapterActSgqInitCate mAdapter = null;
    /**
     * Filled on the UI thread from the database read and from network results; the grid adapter
     * holds this same list, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<SgqCateInfo> mDataList = new ArrayList<SgqCateInfo>(); // 首次登陆圈子的分类列表
    private LoadingView view_loading; // 加载状态信息
    private boolean isSelectSingle = true; // 是否选择单个分类（true） 还是多个分类 (false)
    /**
     * Created in onInitData before the first load and queried from the loading thread; closed once
     * a database result reaches the handler.
     */
    private SqgDBOperations sgqDb;

    /**
     * Message codes from the loading thread to mHandler; GET_CATE_FROM_DB carries the category
     * list in msg.obj.
     */
    private static final int GET_CATE_FROM_DB = 10; // 从缓存中读取分类
    private static final int GET_CATE_FROM_NET = 11; // 从网络中获取分类

    // 点击后弹出的发布弹出框
    PopupWindow mPopWindowPublish;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_init_cate_grid;
    }

    @Override
    protected void onInitView() {
        gv_init_cate = (GridView) findViewById(R.id.gv_init_cate);
        img_init_cate_publish = (ImageView) findViewById(R.id.img_init_cate_publish);
        tv_init_cate_finish = (TextView) findViewById(R.id.tv_init_cate_finish);
        view_loading = (LoadingView) findViewById(R.id.view_loading);
        // The retry button on the failure view restarts the whole database-then-network load.
        view_loading.setOnInitLoadRetry(new LoadingView.OnInitLoadRetry() {
            @Override
            public void onInitLoadRetry() {
                initLoadData();
            }
        });
    }

    @Override
    protected void onInitData() {
        // 获取数据
        isSelectSingle = getIntent().getBooleanExtra("isSelectSingle", true);
        // In single-select mode a tap alone completes the choice, so publish and finish are hidden
        // but keep their space.
        if (isSelectSingle) {
            img_init_cate_publish.setVisibility(View.INVISIBLE);// 发圈右上角按钮
            tv_init_cate_finish.setVisibility(View.INVISIBLE);// 完成右上角按钮
        } else {
            img_init_cate_publish.setVisibility(View.VISIBLE);// 发圈右上角按钮
            tv_init_cate_finish.setVisibility(View.VISIBLE);// 完成右上角按钮
        }
        // The adapter holds mDataList itself, so in-place changes followed by notifyDataSetChanged
        // refresh the grid.
        mAdapter = new AdapterActSgqInitCate(mContext, mDataList, true);
        gv_init_cate.setAdapter(mAdapter);
        sgqDb = new SqgDBOperations(mContext);
        initLoadData();
    }

    /**
     * 加载数据
     */
    private void initLoadData() {
        // The loading state shows before any work; FormatList hides it once a non-empty list
        // arrives, and failures switch it to the retry state.
        view_loading.setVisibility(View.VISIBLE);
        view_loading.onInitLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 先从本地数据库读取，没有再从网络获取
                final ArrayList<SgqCateInfo> dbCates = new ArrayList<SgqCateInfo>();
                dbCates.addAll(sgqDb.queryCatesPublishable(SgkUserInfoUtil.query(mContext, "is_guanfang_manager")));
                if (dbCates.size() > 0) {
                    // Results go through mHandler so mDataList and the adapter are only touched on
                    // the UI thread.
                    mHandler.obtainMessage(GET_CATE_FROM_DB, dbCates).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_CATE_FROM_NET);
                }
            }
        }).start();
    }

    /**
     * 访问网络失败时调用
     *
     * @param msg
     */
    private void onFailed(String msg) {
        ToastUtil.show(mContext, msg);
        view_loading.setVisibility(View.VISIBLE);
        view_loading.onInitLoadFail();
    }

    /**
     * 圈子分类
     */
    private void getSgqCateData(String url) {
        // All three success callbacks feed the same parser, so cached and fresh responses are
        // handled alike; failure shows the retry state just as onFailed does.
        LoadDataRequest request = getAsyncRequest(ActivityTabSgqInit.this, url, HttpType.GET, null, new LoadDataCallBack(){

            @Override
            protected void onDataFromDBNotRefresh(String jsonData) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + jsonData);
                onSgqCateDataResult(jsonData);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String jsonData) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + jsonData);
                onSgqCateDataResult(jsonData);
            }

            @Override
            protected void onDataFromNetSuccess(String jsonData) {
                LogUtil.e(TAG, "onDataFromNetSuccess --   " + jsonData);
                onSgqCateDataResult(jsonData);
            }

            @Override
            protected void onLoadDataFailed(String message) {
                LogUtil.e(TAG, "onDataError --   " + message);
                ToastUtil.show(mContext, message);
                view_loading.setVisibility(View.VISIBLE);
                view_loading.onInitLoadFail();
            }
        });
        request.needSave2DB = false;
        request.loadFromNet = true;
        request.cacheTime = 0;
        LoadDataLogic.getInstance(ActivityTabSgqInit.this).loadData(request);
    }

    // 获取首次登陆圈子的分类信息响应
    private void onSgqCateDataResult(String result) {
        // An empty response and unparseable JSON both end in the retry state, with different
        // messages.
        if (!TextUtils.isEmpty(result)) {
            SgqCateBean bean = JsonParseUtil.parseBean(result, SgqCateBean.class);
            if (bean != null) {
                // Status 1 shows the list, -1 sends the user to login, and any other value only
                // shows the server's info text.
                if (bean.getStatus() == 1) {
                    // This local list shadows the field; showLisView copies it into the field list
                    // and only that copy is filtered and padded, so the service receives the list
                    // as the server sent it.
                    ArrayList<SgqCateInfo> mDataList = bean.getData();
                    showLisView(mDataList);

                    Intent intent = new Intent(mContext, SgqCateSynSaveService.class);
                    intent.putExtra("cate_save_type", 1);
                    intent.putExtra("all_cates", mDataList);
                    mContext.startService(intent);

                } else if (bean.getStatus() == -1) {
                    GoToOtherActivity.goToLogin(ActivityTabSgqInit.this);
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            } else {
                onFailed(mContext.getString(R.string.http_rsp_parse_error));
            }
        } else {
            onFailed(mContext.getString(R.string.http_rsp_is_null));
        }
    }

    private void showEmptyView() {
    }

    // 把分类内容显示在自定义的gridView里面
    private void showLisView(ArrayList<SgqCateInfo> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<SgqCateInfo>();
        }
        // Clearing first means each network result replaces the current grid contents.
        mDataList.clear();
        mDataList.addAll(data);
        FormatList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        gv_init_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SgqCateInfo info = mDataList.get(position);
                // In multi-select mode a tap does nothing here; only single-select finishes,
                // returning the tapped category's id and name.
                if (isSelectSingle) {
                    Intent intent = new Intent();
                    intent.putExtra("sgq_cate_id", info.getCate_id());
                    intent.putExtra("cate_name", info.getCate_name());
                    ActivityTabSgqInit.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        tv_init_cate_finish.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_init_cate_publish: // 发圈右上角
                onClickLeftImg();
                break;

            case R.id.tv_init_cate_finish: // 选择爱好完成右上角按钮
                onClickCateFinish();
                break;

            default:
                break;
        }

    }

    private void onClickLeftImg() {
        if (mPopWindowPublish == null) {
            // The popup is built on the first click and reused afterwards, shown beneath the title
            // bar.
            mPopWindowPublish = AlertDialogUtil.showPopWindowPublish(mContext, mPopWindowPublish);
        }
        mPopWindowPublish.showAsDropDown(findViewById(R.id.top_title));
    }

    // 选择爱好完成右上角按钮
    private void onClickCateFinish() {
        ArrayList<String> selectedCateIdList = getSelectedCateIdList();
        // With nothing selected the user is prompted and no request is sent.
        if (selectedCateIdList == null || selectedCateIdList.size() == 0) {
            ToastUtil.show(mContext, "请选择要关注的圈子");
            return;
        }

        // 选择好分类后提交服务端
        RequestParams pars = new RequestParams();
        // The selected id list is sent under circleList in the POST body.
        pars.put("circleList", selectedCateIdList);
        choiceCircleData(SgkRequestAPI.SGQ_CHOICE_CIRCLE, pars);
    }

    /**
     * 选择爱好提交到服务端
     *
     */
    private void choiceCircleData(String url, RequestParams params) {
        LoadDataRequest request = getAsyncRequest(ActivityTabSgqInit.this, url, HttpType.POST, params, new LoadDataCallBack(){

            @Override
            protected void onDataFromDBNotRefresh(String jsonData) {
                LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + jsonData);
                onChoiceCircleDataResult(jsonData);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String jsonData) {
                LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + jsonData);
                onChoiceCircleDataResult(jsonData);
            }

            @Override
            protected void onDataFromNetSuccess(String jsonData) {
                LogUtil.e(TAG, "onDataFromNetSuccess --   " + jsonData);
                onChoiceCircleDataResult(jsonData);
            }

            @Override
            protected void onLoadDataFailed(String message) {
                LogUtil.e(TAG, "onDataError --   " + message);
                // A failed submit only shows the message; the grid and the saved selection state
                // stay as they were.
                ToastUtil.show(mContext, message);
            }
        });
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(ActivityTabSgqInit.this).loadData(request);
    }

    private void onChoiceCircleDataResult(String result) {
        // An empty response is ignored without any message.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        SgqCateBean bean = JsonParseUtil.getBean(result, SgqCateBean.class);
        // Only status 1 saves the first-selection flag and writes the selected categories to the
        // database; the server's info text is shown for every status.
        if (bean.getStatus() == 1) {
            // 如果请求成功，则保存是否完成首次选择分类状态
            SgkUserInfoUtil.saveFirstCateSelectStatus(mContext, true);
            ArrayList<SgqCateInfo> selectedCateList = getSelectedCateList();
            if (selectedCateList != null && selectedCateList.size() > 0) {
                sgqDb.addSelectedCates(selectedCateList);
            }
        }
        ToastUtil.show(mContext, bean.getInfo());
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CATE_FROM_DB:
                    sgqDb.close();
                    // Appends the worker thread's list, then filters and pads it before the grid
                    // redraws.
                    mDataList.addAll((ArrayList<SgqCateInfo>) msg.obj);
                    FormatList(mDataList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case GET_CATE_FROM_NET:
                    // Reached only when the database returned no categories.
                    getSgqCateData(SgkRequestAPI.SGQ_GET_CIRCEL_CATE);
                    break;
                default:
                    break;
            }
        }
    };

    // 过滤分类并补齐为每行4个
    private void FormatList(ArrayList<SgqCateInfo> dataList) {
        // Empty input returns before the loading view is hidden, so the spinner or failure state
        // stays up.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Hidden before filtering, so the view stays hidden even if filtering then removes every
        // entry.
        view_loading.setVisibility(View.GONE);
        String isManager = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
        Iterator<SgqCateInfo> itor = dataList.iterator();
        while (itor.hasNext()) {
            SgqCateInfo data = itor.next();
            // For managers (flag "1") only category id 2 is removed; for everyone else ids 1 and 2
            // are both removed.
            if (!TextUtils.isEmpty(isManager) && "1".equals(isManager)) {
                if ("2".equals(data.getCate_id())) {
                    itor.remove();
                }
            } else {
                if ("1".equals(data.getCate_id()) || "2".equals(data.getCate_id())) {
                    itor.remove();
                }
            }
        }
        int column = 4;
        // num is how many cells complete the last row of four: 10 items give 10 % 4 = 2, so num =
        // 2 and the list grows to 12; 8 items give num = 4, which equals column and adds nothing.
        int num = column - dataList.size() % column;
        if (num == column) {
            return;
        }
        SgqCateInfo pubCate = null;
        for (int i = 0; i < num; i++) {
            pubCate = new SgqCateInfo();
            // Padding cells get is_select "4", so the selection helpers, which look for "1", never
            // pick them up.
            pubCate.setIs_select("4");
            dataList.add(pubCate);
        }
    }

    // 获取选中分类的id用于提交服务器
    private ArrayList<String> getSelectedCateIdList() {
        // Ids come back in grid order; an empty list makes onClickCateFinish stop before sending.
        ArrayList<String> selectedList = new ArrayList<String>();
        for (int i = 0; i < mDataList.size(); i++) {
            SgqCateInfo cate = mDataList.get(i);
            // Compares the text of the flag with "1".
            if ("1".equals(cate.getIs_select()))
                selectedList.add(cate.getCate_id());
        }
        return selectedList;
    }

    // 获取选中分类用于更新本地数据库状态
    private ArrayList<SgqCateInfo> getSelectedCateList() {
        // Returns whole entries in grid order for writing to the database after a successful
        // submit.
        ArrayList<SgqCateInfo> selectedList = new ArrayList<SgqCateInfo>();
        for (int i = 0; i < mDataList.size(); i++) {
            SgqCateInfo cate = mDataList.get(i);
            if ("1".equals(cate.getIs_select()))
                selectedList.add(cate);
        }
        return selectedList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered only while visible; onPause unregisters it.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}

/*
 * Shows a four-column grid of circle categories the user may publish to, lets them pick one (or up
 * to two in multi mode), and hands the chosen map back to the calling screen. onInitData reads the
 * mode flags from the intent, binds the adapter to mDataList and starts a background thread that
 * loads publishable categories from the local database. That thread posts GET_CATE_FROM_DB when
 * rows were found, otherwise GET_CATE_FROM_NET, which fetches the list from the server. Both paths
 * pass through FormatList before the adapter is refreshed, and a successful server result is also
 * sent to SgqCateSynSaveService. Tapping done checks the adapter's sgqCateSelected map against the
 * mode's limit and returns it with RESULT_OK under "select_cates".
 */
package com.selbemex.crafter.sgq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.adapter.AdapterSgqSelectPublish;
import com.selbemex.crafter.sgq.bean.SgqCateBean;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 选择手工圈发布手工圈
 */
public class ActivitySgqSelectPublishSgq extends BaseActivity {
    PopupWindow mPopWindowPublish;
    private RecyclerView rv_sgq = null;
    private AdapterSgqSelectPublish mAdapter = null;
    /**
     * The adapter receives this exact list in onInitData, so its contents are changed in place
     * (addAll, clear, iterator removal) rather than the field being reassigned, which keeps the
     * adapter in step.
     */
    private ArrayList<SgqCateInfo> mDataList = new ArrayList<>();
    private TextView text_layout_common_top_title,text_layout_common_top_done,text_layout_common_top_cancel;
    private TextView tv_sgq_tips;
    private SqgDBOperations sgqDb;
    /**
     * Message codes posted by the loading thread in initLoadData and handled by mHandler.
     */
    private static final int GET_CATE_FROM_DB = 10;
    private static final int GET_CATE_FROM_NET = 11;
    //true-单选， false-多选
    private boolean isSelectSingle = true;
    //true-手工圈售卖商品发布，false-非售卖商品发布
    private boolean isCircleSale = false;

    /**
     * Created on the main thread as a field initializer, so handleMessage runs on the UI thread;
     * the loading thread posts here instead of touching the adapter itself.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CATE_FROM_DB:
                    // The database helper is closed only after its query has already filled
                    // mDataList.
                    sgqDb.close();
                    FormatList(mDataList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case GET_CATE_FROM_NET:
                    // Reached only when the local query returned no rows, so the list comes from
                    // the server instead.
                    getSgqCateData(SgkRequestAPI.SGQ_GET_CIRCEL_CATE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_sgq_publish_select_sqg;
    }

    @Override
    protected void onInitView() {
        rv_sgq = (RecyclerView) findViewById(R.id.rv_sgq);
        text_layout_common_top_title = (TextView) findViewById(R.id.text_layout_common_top_title);
        text_layout_common_top_title.setText("选择手工圈");
        text_layout_common_top_done = (TextView) findViewById(R.id.text_layout_common_top_done);
        text_layout_common_top_done.setVisibility(View.VISIBLE);
        text_layout_common_top_cancel = (TextView) findViewById(R.id.text_layout_common_top_cancel);
        text_layout_common_top_cancel.setVisibility(View.GONE);
        tv_sgq_tips  = (TextView)findViewById(R.id.tv_sgq_tips);
    }

    @Override
    protected void onInitData() {
        Intent intent = getIntent();
        // Without extras the screen defaults to single selection and non-sale publishing.
        isSelectSingle = intent.getBooleanExtra("isSelectSingle", true);
        isCircleSale = intent.getBooleanExtra("isCircleSale",false);
        mAdapter = new AdapterSgqSelectPublish(mContext, mDataList,isSelectSingle, isCircleSale);
        // Four categories per row.
        rv_sgq.setLayoutManager(new GridLayoutManager(this, 4));
        rv_sgq.setAdapter(mAdapter);
        // Must be created before initLoadData, because the loading thread queries it straight
        // away.
        sgqDb = new SqgDBOperations(mContext);
        initLoadData();
        // Tip text follows the mode: single with sale, single without sale, or multiple (the done
        // check allows at most two).
        if(isSelectSingle)
        {
            if(isCircleSale)
            {
                tv_sgq_tips.setText("手工圈售卖商品只能发布到一个圈子");
            }
            else
            {
                tv_sgq_tips.setText("只能发布到1个圈子");
            }
        }
        else
        {
            tv_sgq_tips.setText("最多发布到2个圈子，不按主题发布会被删除、扣分");

        }
    }

    private void initLoadData() {
        new Thread(new Runnable(){

            @Override
            public void run() {
                // Runs off the UI thread; the manager flag from user info is passed into the
                // query, and the rows are appended to the list the adapter already holds.
                mDataList.addAll(sgqDb.queryCatesPublishable(SgkUserInfoUtil.query(mContext, "is_guanfang_manager")));
                // Example: a query returning zero rows posts GET_CATE_FROM_NET, which leads to
                // getSgqCateData; any rows post GET_CATE_FROM_DB.
                if (mDataList != null && mDataList.size() > 0) {
                    mHandler.sendEmptyMessage(GET_CATE_FROM_DB);
                } else {
                    mHandler.sendEmptyMessage(GET_CATE_FROM_NET);
                }
            }
        }).start();

    }

    @Override
    protected void onAdapterLayout() {

    }

    private void getSgqCateData(String url) {
        // Plain GET with no parameters; the callback below receives the body whichever source
        // served it.
        LoadDataRequest request = getAsyncRequest(this, url, HttpType.GET,
                null, new LoadDataCallBack() {

                    @Override
                    protected void onDataFromDBNotRefresh(String responseBody) {
                        LogUtil.e(TAG, "onDataFromDBNotRefresh --   " + responseBody);
                        // The cached and network success callbacks all route to the same parser,
                        // so they are handled identically.
                        onSgqCateDataResult(responseBody);
                    }

                    @Override
                    protected void onDataFromDBNeedRefresh(String responseBody) {
                        LogUtil.e(TAG, "onDataFromDBNeedRefresh --   " + responseBody);
                        onSgqCateDataResult(responseBody);
                    }

                    @Override
                    protected void onDataFromNetSuccess(String responseBody) {
                        LogUtil.e(TAG, "onDataFromNetSuccess --   " + responseBody);
                        onSgqCateDataResult(responseBody);

                    }

                    @Override
                    protected void onLoadDataFailed(String reason) {
                        LogUtil.e(TAG, "onDataError --   " + reason);
                        // On failure only the reason is shown; the grid stays as it was.
                        ToastUtil.show(mContext, reason);
                    }

                });
        // Response is not stored by the loader and is always taken from the network with no cache
        // lifetime; saving to the local table is done separately through SgqCateSynSaveService.
        request.needSave2DB = false;
        request.loadFromNet = true;
        request.cacheTime = 0;
        LoadDataLogic.getInstance(this).loadData(request);
    }

    private void onSgqCateDataResult(String responseBody) {
        if (!TextUtils.isEmpty(responseBody)) {
            SgqCateBean bean = JsonParseUtil.parseBean(responseBody, SgqCateBean.class);
            if (bean != null) {
                // Status 1 shows and saves the list, -1 sends the user to login, and any other
                // status shows the server's info text.
                if (bean.getStatus() == 1) {
                    //展示手工圈列表
                    showLisView(bean.getData());
                    //异步保存手工圈列表数据库
                    Intent intentCateSgq = new Intent(mContext, SgqCateSynSaveService.class);
                    // The full category list travels in the intent under "all_cates" for the
                    // service to save.
                    intentCateSgq.putExtra("cate_save_type", 1);
                    intentCateSgq.putExtra("all_cates", bean.getData());
                    mContext.startService(intentCateSgq);
                } else if (bean.getStatus() == -1) {
                    GoToOtherActivity.goToLogin(this);
                } else {
                    ToastUtil.show(mContext, bean.getInfo());
                }
            } else {
                // A body that could not be parsed and an empty body get different error messages.
                onFailed(mContext.getString(R.string.http_rsp_parse_error));
            }
        } else {
            onFailed(mContext.getString(R.string.http_rsp_is_null));
        }
    }
    private void onFailed(String msg) {
        ToastUtil.show(mContext, msg);
    }

    private void showLisView(ArrayList<SgqCateInfo> sgqCateInfo) {
        if (mDataList == null) {
            mDataList = new ArrayList<SgqCateInfo>();
        }
        // Clear then addAll keeps the same list instance, so a server result replaces rather than
        // appends to anything already shown.
        mDataList.clear();
        mDataList.addAll(sgqCateInfo);
        FormatList(mDataList);
        mAdapter.notifyDataSetChanged();
    }

    private void showEmptyView() {

    }

    @Override
    protected void onSetListener() {
        // Only the done button is wired; onClick dispatches it by view id.
        text_layout_common_top_done.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume so shake feedback is active only while this
        // screen is in front.
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_layout_common_top_done:
                onClickCateFinish();
            break;
        }
    }

    /**
     * 处理选中发布的手工圈
     */
    private void onClickCateFinish() {
        // The selection is kept by the adapter, not derived from mDataList.
        HashMap<String ,String> sgqCateSelected = mAdapter.sgqCateSelected;
        // Checks run in order: nothing selected, then over one in single mode, then over two in
        // multi mode. Example: three circles picked in multi mode shows a toast and the screen
        // stays open.
        if(sgqCateSelected.size() <= 0)
        {
            ToastUtil.show(mContext, "请选择要发布到的手工圈");
            return;
        }
        if (isSelectSingle) {
            if(sgqCateSelected.size() > 1 )
            {
                ToastUtil.show(mContext,"只能发布到1个圈子");
                return;
            }
        }
        else
        {
            if(sgqCateSelected.size() > 2 )
            {
                ToastUtil.show(mContext,"同一条内容最多可选择发布到2个圈子");
                return;
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // HashMap is Serializable, so the selection map can travel in the result bundle as is.
        bundle.putSerializable("select_cates", sgqCateSelected);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Drops categories by the manager flag: when it equals "1", only cate_id "2" is removed;
     * otherwise "1" and "2" are both removed. Example: ids 1, 2, 5 become 1, 5 for a manager and 5
     * for anyone else. Removal goes through the iterator to avoid ConcurrentModificationException.
     */
    private void FormatList(ArrayList<SgqCateInfo> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Read once per call and applied to every item in the loop.
        String is_guanfang_manager = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
        Iterator<SgqCateInfo> it = mList.iterator();
        while (it.hasNext()) {
            SgqCateInfo sci = it.next();
            if (!TextUtils.isEmpty(is_guanfang_manager) && is_guanfang_manager.equals("1")) {
                if ("2".equals(sci.getCate_id())) {
                    it.remove();
                }
            } else {
                if ("1".equals(sci.getCate_id()) || "2".equals(sci.getCate_id())) {
                    it.remove();
                }
            }
        }
    }

    private ArrayList<String> getSelectedCateIdList() {
        ArrayList<String> selectesList = new ArrayList<String>();
        for (int i = 0; i < mDataList.size(); i++) {
            SgqCateInfo sci = mDataList.get(i);
            if (sci.getIs_select() == "1") {
                selectesList.add(sci.getCate_id());
            }
        }
        return selectesList;
    }

    private ArrayList<SgqCateInfo> getSelectedCateList() {
        ArrayList<SgqCateInfo> selectesList = new ArrayList<SgqCateInfo>();
        for (int i = 0; i < mDataList.size(); i++) {
            SgqCateInfo sci = mDataList.get(i);
            if (sci.getIs_select() == "1") {
                selectesList.add(sci);
            }
        }
        return selectesList;
    }
}

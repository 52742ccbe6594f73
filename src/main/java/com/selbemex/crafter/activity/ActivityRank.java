/*
 * Shows a ranking list that is filled through DataLogic and Request, which report back through the
 * BaseActivity hooks with either server JSON or cached JSON. onLoadData sends a plain GET, and
 * onRefreshData sends the same GET with an extra true flag. Server responses go through
 * onParsrJson, which replaces dataList and saves the JSON with onSaveJson. Cached responses
 * replace dataList directly. The adapter holds dataList by reference, so each update clears and
 * refills it and then notifies.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterFrgRank;
import com.selbemex.crafter.bean.receive.BeanRankItem;
import com.selbemex.crafter.bean.receive.BeanRankParent;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 *    Description : 排行榜页面
 */
public class ActivityRank extends BaseActivity implements OnRefreshListener {

    /**下拉控件*/
    PullToRefreshLayout mPullToRefreshLayout = null;
    /**展示列表*/
    MyListView listView;
    /**数据源*/
    List<BeanRankItem> dataList = new ArrayList<>();
    /**适配器*/
    AdapterFrgRank adapter = null;
    /**标题*/
    private TextView title;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_expert_list;
    }

    @Override
    protected void onInitView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        listView = (MyListView) findViewById(R.id.sgk_expert_list);
        //标题
        title = (TextView) findViewById(R.id.tv_activity_title);
        // The title text is set here rather than in onInitData.
        title.setText("排行榜");

        // 初始化下拉控件
        PullToRefreshUtils.initPullToRefreshScene(this, mPullToRefreshLayout);
        // 初始化ListView
        adapter = new AdapterFrgRank(mContext,dataList);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(mContext.getResources().getColor(R.color.sgk_pink_common_bg));
        // Load-more is turned off; each response replaces the whole list and no paging URL is
        // built.
        listView.setNeedLoadMore(false);
    }


    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        //加载数据
        onLoadData();
    }

    @Override
    protected void onSetListener() {
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefreshStarted(View view) {
        // Pull-to-refresh goes through the refresh request variant rather than the plain load.
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    @Override
    protected void onLoadData() {
        // The super call runs before the request is handed to DataLogic.
        super.onLoadData();
        // 加载排行榜列表
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.RANK,handler));
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // 刷新排行榜列表
        DataLogic.onLoadData( Request.getGetRequest(mContext, SgkRequestAPI.RANK,handler,true));
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // Ends the spinner before parsing so that any outcome of the parse clears it.
        mPullToRefreshLayout.setRefreshComplete();
        onParsrJson(bean,false);
    }

    @Override
    protected void onParseJsonDataFromCache(Bean bean) {
        super.onParseJsonDataFromCache(bean);
        // The cache path checks no status and does not re-save; it just replaces the rows with the
        // cached data.
        BeanRankParent parent  = JsonParseUtil.parseBean(bean.getJson(),BeanRankParent.class);
        dataList.clear();
        dataList.addAll(parent.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onRegisterReceiver() {

    }

    /**
     * 解析Json数据
     * @param bean
     */
    private void onParsrJson(Bean bean,boolean addToList){
        BeanRankParent parent = JsonParseUtil.parseBean(bean.getJson(),BeanRankParent.class);
        // An unparsable response shows the parse-error toast and keeps the current rows.
        if(parent == null){
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        if(parent.getStatus()!=1){
            // A non-1 status shows the server's info text instead of changing the list.
            showToast(parent.getInfo());
        }else{
            if(parent.getData()!=null){
                //写入数据
                dataList.clear();
                dataList.addAll(parent.getData());
                adapter.notifyDataSetChanged();
                // Only a successful response with data is saved, so the saved JSON is always the
                // last good list.
                onSaveJson(bean);
            }
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // A parse error both ends the refresh spinner and puts the list footer into its failed
        // state.
        mPullToRefreshLayout.setRefreshComplete();
        listView.onLoadFail();
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    private void showToast(String s){
        ToastUtil.show(mContext,s);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered only while the page is in the foreground and released again
        // in onPause.
        XUtils.registerFeedbackShake(this);//注册摇动
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();//取消注册摇动
    }


}

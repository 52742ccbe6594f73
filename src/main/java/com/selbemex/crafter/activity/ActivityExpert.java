/*
 * Lists "达人" profiles with pull-to-refresh and load-more. Loading follows the same DataLogic,
 * Request and handler cycle as the other list screens. A refresh is marked with setRefresh(true)
 * on the request. Load-more sends act=down and last_id as request params instead of changing the
 * URL. A first page replaces and saves the list, further pages are appended, and status -120201
 * ends paging. The header's share view is reused as a "如何认证" help link.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterFrgExpert;
import com.selbemex.crafter.bean.receive.BeanExpert;
import com.selbemex.crafter.bean.receive.BeanExpertParent;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

public class ActivityExpert extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {
    private MyListView mListView = null;
    private AdapterFrgExpert adapter = null;
    private List<BeanExpert> dataList = new ArrayList<BeanExpert>();
    private PullToRefreshLayout mPullToRefreshLayout = null;
    private TextView title;
    private TextView tv_help;   //帮助

    @Override
    public void reload() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_expert_list;
    }

    @Override
    protected void onInitView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        mListView = (MyListView) findViewById(R.id.sgk_expert_list);
        title = (TextView) findViewById(R.id.tv_cancle);
        // The tv_share view from the shared layout is reused as the help link and made visible in
        // the next lines.
        tv_help = (TextView) findViewById(R.id.tv_share);
        title.setText("手工达人");
        tv_help.setVisibility(View.VISIBLE);
        tv_help.setText("如何认证");
        PullToRefreshUtils.initPullToRefreshScene(ActivityExpert.this, mPullToRefreshLayout);
        adapter = new AdapterFrgExpert(mContext, dataList);
        mListView.setAdapter(adapter);

    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        // The activity is the footer's reload listener, so a footer reload tap calls reload(),
        // which is empty here.
        mListView.setOnReloadListener(this);
        tv_help.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        onLoadData();
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();

    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.DAREN_LIST, handler));
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        Request request = Request.getGetRequest(mContext, SgkRequestAPI.DAREN_LIST, handler);
        // The refresh flag is set on the request itself, so the load path can tell it apart from
        // the first load.
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        if (dataList.isEmpty()) {
            return;
        }
        super.onLoadMoreData();
        // The last item's course_time is sent as "last_id" with act=down. Nothing is requested
        // while the list is empty.
        String courseTime = dataList.get(dataList.size() - 1).getCourse_time();
        RequestParams params = new RequestParams();
        params.put("act", "down");
        params.put("last_id", courseTime);

        DataLogic.onLoadData(Request.getLoadMoreRequest(mContext, params, SgkRequestAPI.DAREN_LIST, handler));
        // Puts the footer into its loading state for the list URL.
        mListView.onLoadStart(SgkRequestAPI.DAREN_LIST, null);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        mPullToRefreshLayout.setRefreshComplete();
        onParsrJson(bean, false);
    }

    @Override
    protected void onParseJsonDataFromCache(Bean bean) {
        super.onParseJsonDataFromCache(bean);
        // The cached page replaces the list as is, with no status check and no saving.
        BeanExpertParent parent = JsonParseUtil.parseBean(bean.getJson(), BeanExpertParent.class);
        dataList.clear();
        dataList.addAll(parent.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        mListView.onLoadStop(null);
        onParsrJson(bean, true);
    }

    /**
     * With status 1, a first page clears the list and saves the raw response, while a load-more
     * page is appended. Null data returns without a toast or any footer change. Status -120201
     * shows the info text and switches the footer to its end state. Any other status only shows
     * the info text.
     */
    private void onParsrJson(Bean bean, boolean isLoadMore) {
        BeanExpertParent parent = JsonParseUtil.parseBean(bean.getJson(), BeanExpertParent.class);
        if (parent == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        int status = parent.getStatus();
        switch (status) {
            case 1:
                if (parent.getData() == null) {
                    return;
                }
                if (!isLoadMore) {
                    dataList.clear();
                    onSaveJson(bean);
                }
                dataList.addAll(parent.getData());
                adapter.notifyDataSetChanged();
                break;

            case -120201:
                showToast(parent.getInfo());
                mListView.onLoad2End();
                break;
            default:
                showToast(parent.getInfo());
                break;
        }

    }


    /**
     * Resets both the refresh indicator and the footer, so neither one stays in its loading state
     * after a failed parse.
     */
    protected void onParseJsonError() {
        super.onParseJsonError();
        mPullToRefreshLayout.setRefreshComplete();
        mListView.onLoadFail();
    }

    private void showToast(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_share) {
            // Opens ActivityUserHelp with two title strings and the expert help-center address.
            XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class, "达人", "意见反馈", SgkRequestAPI.EXPERT_HELP_CENTER);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

/*
 * Lists events with pull-to-refresh and scroll-to-bottom paging. Each load is a Request bound to
 * the inherited handler and passed to DataLogic. Results come back through the BaseActivity
 * callbacks: server pages, cached pages, further pages and parse errors. A first or refreshed
 * server page replaces dataList and is saved with onSaveJson, while further pages are appended.
 * Status -201802 marks the end of the list.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterFrgEventList;
import com.selbemex.crafter.bean.receive.BeanEvent;
import com.selbemex.crafter.bean.receive.BeanEventItem;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.GoToOtherActivity;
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

public class ActivityEventList extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {
    private MyListView mListView = null;
    private AdapterFrgEventList adapter = null;
    private List<BeanEventItem> dataList = new ArrayList<BeanEventItem>();
    private PullToRefreshLayout mPullToRefreshLayout = null;
    private TextView title;


    /**
     * These footer reload callbacks do nothing here, and this activity does not register itself as
     * the footer's reload listener.
     */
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
        title.setText("活动");
        PullToRefreshUtils.initPullToRefreshScene(ActivityEventList.this, mPullToRefreshLayout);
        adapter = new AdapterFrgEventList(mContext, dataList);
        mListView.setAdapter(adapter);
        mListView.initListView(mContext, 0, 10);

    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        // The clicked position indexes straight into dataList, and that item's c_id and c_status
        // are passed on to open the event.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoToOtherActivity.gotoEvent(ActivityEventList.this, dataList.get(position).getC_id(), dataList.get(position).getC_status());
            }
        });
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
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Differs from onLoadData only by the extra true argument given to getGetRequest.
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.TOPIC_EVENT_LIST, handler, true));
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.TOPIC_EVENT_LIST, handler));
    }

    @Override
    protected void onLoadMoreData() {
        // Paging key is the id of the last loaded item. Nothing is requested while dataList is
        // empty.
        if (dataList.isEmpty()) {
            return;
        }
        super.onLoadMoreData();
        String id = dataList.get(dataList.size() - 1).getId();
        String url = SgkRequestAPI.TOPIC_EVENT_LIST + "&id=" + id;
        DataLogic.onLoadData(Request.getLoadMoreRequest(mContext, url, handler));
        // Puts the list footer into its loading state for this paged URL.
        mListView.onLoadStart(url);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // The refresh indicator is stopped before parsing, so it ends even when the response turns
        // out to be unusable.
        mPullToRefreshLayout.setRefreshComplete();
        onParsrJson(bean, false);
    }

    @Override
    protected void onParseJsonDataFromCache(Bean bean) {
        super.onParseJsonDataFromCache(bean);
        // The cached page replaces the list directly. It goes through neither the status switch in
        // onParsrJson nor onSaveJson.
        BeanEvent beanEvent = JsonParseUtil.parseBean(bean.getJson(), BeanEvent.class);
        dataList.clear();
        dataList.addAll(beanEvent.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        // Ends the footer's loading state before the extra page is parsed.
        mListView.onLoadStop(null);
        onParsrJson(bean, true);
    }

    /**
     * Shared by first-page and load-more responses. With status 1, a first page clears dataList
     * and saves the raw response for later cache reads, while a load-more page is only appended.
     * Status 1 with null data shows a parse error and marks the footer as failed. Status -201802
     * switches the footer to its end state. Any other status only shows the server's info text.
     */
    private void onParsrJson(Bean bean, boolean isLoadMore) {
        BeanEvent beanEvent = JsonParseUtil.parseBean(bean.getJson(), BeanEvent.class);
        if (beanEvent == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        int status = beanEvent.getStatus();
        switch (status) {
            case 1:
                ArrayList<BeanEventItem> list = beanEvent.getData();
                if (list == null) {
                    showToast(getString(R.string.sgk_tip_data_parse_error));
                    mListView.onLoadFail();
                    return;
                }
                if (beanEvent.getData() != null) {
                    if (!isLoadMore) {
                        dataList.clear();
                        onSaveJson(bean);
                    }
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                break;
            case -201802:
                mListView.onLoad2End();
                showToast(beanEvent.getInfo());
                break;

            default:
                showToast(beanEvent.getInfo());
                break;

        }
    }


    /**
     * Both the refresh indicator and the footer are reset, so after a failed parse neither one
     * stays in its loading state.
     */
    protected void onParseJsonError() {
        super.onParseJsonError();
        mPullToRefreshLayout.setRefreshComplete();
        mListView.onLoadFail(null);
    }

    private void showToast(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any refresh still running when the screen is left.
        mPullToRefreshLayout.setRefreshComplete();
        XUtils.unregisterFeedbackShake();
    }

    /**
     * Item clicks are handled by the listener set in onSetListener; this interface method stays
     * empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

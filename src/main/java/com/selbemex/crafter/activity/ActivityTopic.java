/*
 * Topic list screen that loads topics from SgkRequestAPI.TOPIC_LIST through DataLogic and shows
 * them in a paged list. Cached JSON fills the list in onParseJsonDataFromCache; server replies go
 * through onParsrJson, which replaces the list and saves the JSON on a normal load or refresh, and
 * appends on load-more. Load-more builds its URL from the page number of the last item. Tapping an
 * item opens that topic's detail.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterFrgTopic;
import com.selbemex.crafter.bean.receive.BeanTopicList;
import com.selbemex.crafter.bean.receive.BeanTopicListParent;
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

public class ActivityTopic extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {

    private MyListView mListView = null;
    private AdapterFrgTopic adapter = null;
    /**
     * The adapter is built on this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<BeanTopicList.Item> dataList = new ArrayList<>();
    private PullToRefreshLayout mPullToRefreshLayout = null;
    private TextView title;
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_expert_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        mListView = (MyListView) findViewById(R.id.sgk_expert_list);
          title = (TextView) findViewById(R.id.top_title);
        title.setText("专题");
        PullToRefreshUtils.initPullToRefreshScene(this, mPullToRefreshLayout);
        adapter = new AdapterFrgTopic(mContext, dataList);
        mListView.setAdapter(adapter);
        mListView.initListView(mContext, 0, 3);
    }

    @Override
    protected void onInitData() {
        onLoadData();
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Reaching the bottom of the list starts loading the next page.
     */
    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void reload() {
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Same URL as onLoadData, but built with the extra true argument to getGetRequest.
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.TOPIC_LIST, handler, true));
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        DataLogic.onLoadData(Request.getGetRequest(mContext, SgkRequestAPI.TOPIC_LIST, handler));
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // Precondition: dataList must not be empty; with no items, get(-1) throws
        // IndexOutOfBoundsException.
        BeanTopicList.Item lastItem = dataList.get(dataList.size() - 1);
        int lastPage = lastItem.getPage();
        int nextPage = lastPage + 1;
        // Example: if the last item has page 2, the request asks for "&page=3".
        String loadMoreUrl = SgkRequestAPI.TOPIC_LIST + "&page=" + nextPage;
        DataLogic.onLoadData(Request.getLoadMoreRequest(mContext, loadMoreUrl, handler));
        // Tells the list a load is in progress for this URL; onParseMoreDataFromServer stops it,
        // and onParseJsonError reports it as failed.
        mListView.onLoadStart(loadMoreUrl);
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
        // Cached JSON replaces the whole list; unlike onParsrJson, there is no null check on the
        // parsed result.
        BeanTopicListParent parent = JsonParseUtil.parseBean(bean.getJson(), BeanTopicListParent.class);
        dataList.clear();
        dataList.addAll(parent.getData().getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        mListView.onLoadStop(null);
        onParsrJson(bean, true);
    }

    /**
     * isLoadMore picks between appending to the list and replacing it.
     */
    private void onParsrJson(final Bean bean, final boolean isLoadMore) {
        final BeanTopicListParent result = JsonParseUtil.parseBean(bean.getJson(), BeanTopicListParent.class);
        if (result == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        int status = result.getStatus();
        switch (status) {
            case 1:
                BeanTopicList temp = result.getData();
                if (temp == null) {
                    showToast(getString(R.string.sgk_tip_data_parse_error));
                    return;
                }
                if (result.getData() != null) {
                    // Only a first-page reply clears the list and is saved through onSaveJson, so
                    // the cache holds page one, not appended pages.
                    if (!isLoadMore) {
                        dataList.clear();
                        onSaveJson(bean);
                    }
                    dataList.addAll(temp.getList());
                    adapter.notifyDataSetChanged();
                }
                break;
            // This status marks the end of the list: the list is told no more pages exist and the
            // server's message is shown.
            case -203301:
                mListView.onLoad2End();
                showToast(result.getInfo());
                break;
            default:
                showToast(result.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        mPullToRefreshLayout.setRefreshComplete();
        // Ends both the refresh spinner and any load-more in progress as failed.
        mListView.onLoadFail(null);
    }

    private void showToast(String message) {
        ToastUtil.show(mContext, message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dataList directly, so the list and adapter must stay in the same order.
        GoToOtherActivity.go2TopicDetail(mContext, dataList.get(position).getId());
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
        // Stops a refresh spinner that may still be showing when the screen leaves the foreground.
        mPullToRefreshLayout.setRefreshComplete();
        XUtils.unregisterFeedbackShake();
    }

}

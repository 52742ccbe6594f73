/*
 * Shows a paged list of mention messages in the message center. onRefreshData loads the first page
 * from MESSAGE_LIST_TOME and onLoadMoreData pages on from the last item's pmid. Replies pass
 * through onParseJsonDataFromServer or onParseMoreDataFromServer into onParseData. That method
 * clears or extends dataList, the list the adapter displays. Tapping a row reads the entry's
 * to_next field to choose between a course detail, a circle detail and a user home page.
 */
package com.selbemex.crafter.tabmy.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.tabmy.adapter.AdapterActMsgTome;
import com.selbemex.crafter.tabmy.bean.BeanMsgTome;
import com.selbemex.crafter.tabmy.bean.BeanMsgTomeList;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * @Des : 消息中心->@我的列表
 */
public class ActivityMsgTomeList extends BaseActivityMsg implements
        OnRefreshListener, CommonFooter.OnReloadListener {

    /**
     * The adapter holds this same list, so it is never reassigned; onParseData mutates it and then
     * notifies the adapter.
     */
    List<BeanMsgTome> dataList = new ArrayList<BeanMsgTome>();

    @Override
    protected String onGetTitle() {
        // The title is a fixed literal here, while the sibling lists read theirs from string
        // resources.
        return "@我";
    }

    @Override
    protected void onInitData() {
        // The clear call with the "at" key runs before the first-page request.
        Common.onClearMessage(this,"at");
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        pullToRefreshLayout.setRefreshing(true);
        // Unlike the sibling lists, no refresh flag is set here; the request goes straight to
        // DataLogic.
        DataLogic.onLoadData(Request.getGetRequest(mContext,
                SgkRequestAPI.MESSAGE_LIST_TOME, handler));
    }

    @Override
    protected void onLoadMoreData() {
        // Also keeps dataList.get(size - 1) from throwing IndexOutOfBoundsException on an empty
        // list.
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        super.onLoadMoreData();
        // Paging cursor is the last item's pmid; an empty list loads the first page instead.
        String lastId = dataList.get(dataList.size() - 1).getPmid();
        // Example: a last pmid of "42" produces MESSAGE_LIST_TOME + "&act=lt&id=42".
        String url = SgkRequestAPI.MESSAGE_LIST_TOME + "&act=lt&id="
                + lastId;
        // No setLoadMore call is made on this request before it is sent.
        DataLogic.onLoadData(Request.getLoadMoreRequest(mContext,
                url, handler));
        // The footer stays in its loading state until onParseData calls onLoadStop or onLoad2End.
        listView.onLoadStart(SgkRequestAPI.MESSAGE_LIST_TOME);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean data) {
        super.onParseJsonDataFromServer(data);
        pullToRefreshLayout.setRefreshComplete();
        onParseData(data, false);
    }

    @Override
    protected void onParseMoreDataFromServer(Bean data) {
        super.onParseMoreDataFromServer(data);
        // The footer is not stopped here; that depends on the status that onParseData finds.
        onParseData(data, true);
    }

    private void onParseData(Bean data, boolean isLoadMore) {
        BeanMsgTomeList bean = JsonParseUtil.parseBean(
                data.getJson(), BeanMsgTomeList.class);
        // A parse failure only shows a toast; the footer is not stopped, and the list stays
        // unchanged.
        if (bean == null) {
            ToastUtil.showDataParseFailed(mContext);
            return;
        }
        switch (bean.getStatus()) {
            case 1:
                // onLoadStop comes before the null-data check, so the footer stops even when no
                // list is returned.
                listView.onLoadStop();
                List<BeanMsgTome> list = bean.getData();
                if (list == null) {
                    return;
                }
                // Example: on a refresh, 2 arriving items become the whole list; on a load-more,
                // they bring 12 items to 14.
                if (!isLoadMore) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 0:
                // Status 0 sets the footer's end state only on a load-more; on a refresh the rows
                // stay as they are.
                if (isLoadMore) {
                    listView.onLoad2End();
                }
                break;
            default:
                ToastUtil.show(mContext, bean.getInfo());
                break;
        }
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActMsgTome(mContext, dataList);
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    protected void onListItemClick(View view, int position) {

        // Position is not checked against the list size before this lookup.
        BeanMsgTome beanMsgTome=  dataList.get(position);
        // to_next 1 opens the course detail for zhutiid with a fixed source label, 2 passes
        // zhutiid to gotoSgqDetail, 3 opens the user home for user_id, and any other value does
        // nothing.
        switch (beanMsgTome.getTo_next()){
            case  1:
                GoToOtherActivity.go2CourseDetail(this,beanMsgTome.getZhutiid(),"消息列表");
                break;
            case 2:
                GoToOtherActivity.gotoSgqDetail(this,beanMsgTome.getZhutiid());
                break;
            case 3:
                GoToOtherActivity.goToUserHome(this,beanMsgTome.getUser_id());
                break;
            default:
                break;

        }
    }

    @Override
    public void onScrollToBottom() {
        // A bottom scroll and a footer retry share onLoadMoreData, including its fallback to a
        // refresh when the list is empty.
        onLoadMoreData();
    }

    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterFeedbackShake in onPause, so the shake listener is registered only
        // while the activity is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}

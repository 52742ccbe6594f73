/*
 * Shows a paged list of reply messages in the message center. The first page comes from
 * MESSAGE_LIST_REPLY and the next pages are keyed by the last item's pmid. Refresh and load-more
 * replies both pass through onParseData, which rewrites or extends dataList. The adapter renders
 * that same list. Unlike the sibling lists, a load-more request on an empty list does nothing
 * instead of falling back to a refresh. Tapping a row opens the comment list for that entry's
 * zhutiid.
 */
package com.selbemex.crafter.tabmy.activity;

import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.R;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.tabmy.adapter.AdapterActMsgReply;
import com.selbemex.crafter.tabmy.bean.BeanMsgReply;
import com.selbemex.crafter.tabmy.bean.BeanMsgReplyList;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * @Des : 消息中心->回复我的列表
 */
public class ActivityMsgReplyList extends BaseActivityMsg implements
        OnRefreshListener, CommonFooter.OnReloadListener {

    /**
     * The adapter holds this same list, so it is changed only in place, and each change is
     * followed by notifyDataSetChanged.
     */
    List<BeanMsgReply> dataList = new ArrayList<BeanMsgReply>();

    @Override
    protected String onGetTitle() {
        return getString(R.string.sgk_per_msg_reply);
    }

    @Override
    protected void onInitData() {
        // Here the clear call with the "replay" key runs before the first-page request.
        Common.onClearMessage(this,"replay");
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        pullToRefreshLayout.setRefreshing(true);
        Request request = Request.getGetRequest(mContext,
                SgkRequestAPI.MESSAGE_LIST_REPLY, handler);
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        // super.onLoadMoreData runs before the empty check, so it is called even when no request
        // follows.
        super.onLoadMoreData();
        // With nothing loaded, no request is made, which also keeps dataList.get(size - 1) from
        // throwing on an empty list.
        if (dataList.isEmpty()) {
            return;
        }
        String lastId = dataList.get(dataList.size() - 1).getPmid();
        // Example: a last pmid of "305" yields MESSAGE_LIST_REPLY + "&act=lt&id=305".
        String url = SgkRequestAPI.MESSAGE_LIST_REPLY + "&act=lt&id="
                + lastId;
        Request request = Request.getLoadMoreRequest(mContext,
                url, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
        // The footer stays in its loading state until onParseData calls onLoadStop or onLoad2End.
        listView.onLoadStart(SgkRequestAPI.MESSAGE_LIST_REPLY);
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
        // The footer is not stopped here; onParseData handles it according to the reply status.
        onParseData(data, true);
    }

    private void onParseData(Bean data, boolean isLoadMore) {
        BeanMsgReplyList bean = JsonParseUtil.parseBean(
                data.getJson(), BeanMsgReplyList.class);
        // A parse failure shows a toast and also puts the footer in its end state, after both a
        // refresh and a load-more.
        if (bean == null) {
            ToastUtil.showDataParseFailed(mContext);
            listView.onLoad2End();
            return;
        }
        switch (bean.getStatus()) {
            case 1:
                // onLoadStop comes before the null-data check, so the footer stops even when the
                // data field is absent.
                listView.onLoadStop();
                List<BeanMsgReply> list = bean.getData();
                if (list == null) {
                    return;
                }
                // Example: 5 arriving items replace the list on a refresh; on a load-more, they
                // extend 15 items to 20.
                if (!isLoadMore) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 0:
                // Status 0 sets the end state only on a load-more, and a refresh keeps the
                // existing rows.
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
    protected void onAdapterLayout() {
    }

    @Override
    protected void onListItemClick(View view, int position) {
        // The third argument is null, and position is not checked against the list size.
        GoToOtherActivity.go2CommentList(this,dataList.get(position).getZhutiid(),null);
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
    }


    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActMsgReply(mContext, dataList);
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        // A bottom scroll and a footer retry share onLoadMoreData, so with an empty list neither
        // one sends a request.
        onLoadMoreData();
    }

    @Override
    public void reload() {
        // Footer retry sends the load-more request again.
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
        // Paired with the unregister call in onPause, so the shake listener is held only while the
        // activity is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}

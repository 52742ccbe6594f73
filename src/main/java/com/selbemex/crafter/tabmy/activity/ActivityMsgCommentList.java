/*
 * Shows a paged list of comment messages in the message center. The flow matches the other message
 * lists: onRefreshData loads the first page from MESSAGE_LIST_COMMENT. onLoadMoreData pages on
 * from the last item's pmid. Both kinds of reply end in onParseData, which replaces or appends to
 * dataList, the list the adapter displays. Tapping a row opens the course detail for that entry's
 * zhutiid, and rows without one are ignored.
 */
package com.selbemex.crafter.tabmy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanMsgCommentList;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.tabmy.adapter.AdapterActMsgComment;
import com.selbemex.crafter.tabmy.bean.BeanMsgComment;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * @Des : 消息中心->评论我的列表
 */
public class ActivityMsgCommentList extends BaseActivityMsg implements
        OnRefreshListener, CommonFooter.OnReloadListener {

    /**
     * The adapter holds this same list, so it is never reassigned; onParseData changes it in place
     * and then notifies the adapter.
     */
    List<BeanMsgComment> dataList = new ArrayList<BeanMsgComment>();

    @Override
    protected String onGetTitle() {
        return getString(R.string.sgk_per_msg_comment);
    }

    @Override
    protected void onInitData() {
        // The first page is requested before the clear call, which uses the "comment" key.
        onRefreshData();
        Common.onClearMessage(this,"comment");
    }

    @Override
    protected void onRefreshData() {
        // The spinner shown here is cleared in onParseJsonDataFromServer once the reply comes
        // back.
        pullToRefreshLayout.setRefreshing(true);
        Request request = Request.getGetRequest(mContext, SgkRequestAPI.MESSAGE_LIST_COMMENT,handler);
        request.setRefresh(true);
        DataLogic.onLoadData(request);

    }

    @Override
    protected void onLoadMoreData() {
        // Also guards dataList.get(size - 1) below, which would throw IndexOutOfBoundsException on
        // an empty list.
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        super.onLoadMoreData();
        // Paging cursor is the last item's pmid; an empty list loads the first page instead.
        String lastId = dataList.get(dataList.size() - 1).getPmid();
        // Example: a last pmid of "87" gives MESSAGE_LIST_COMMENT + "&act=lt&id=87".
        String url = SgkRequestAPI.MESSAGE_LIST_COMMENT + "&act=lt&id=" + lastId;
        Request request = Request.getLoadMoreRequest(mContext, url, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
        // The footer stays in its loading state until onParseData calls onLoadStop or onLoad2End.
        listView.onLoadStart(SgkRequestAPI.MESSAGE_LIST_COMMENT);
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
        // Nothing stops the footer here; onParseData decides between onLoadStop and onLoad2End.
        onParseData(data, true);
    }

    private void onParseData(Bean data, boolean isLoadMore) {
        BeanMsgCommentList bean = JsonParseUtil.parseBean(data.getJson(),
                BeanMsgCommentList.class);
        // When parsing fails, no toast is shown; the footer is set to its end state after both a
        // refresh and a load-more.
        if (bean == null) {
            listView.onLoad2End();
            return;
        }
        switch (bean.getStatus()) {
            case 1:
                // onLoadStop runs before the null-data check, so the footer leaves its loading
                // state even when no list is returned.
                listView.onLoadStop();
                List<BeanMsgComment> list = bean.getData();
                if (list == null) {
                    return;
                }
                // Example: after a refresh, 3 arriving items replace whatever was shown; after a
                // load-more, they are appended, so 20 shown items become 23.
                if (!isLoadMore) {
                    dataList.clear();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
                break;
            case 0:
                // Status 0 ends paging only on a load-more; on a refresh it leaves the list
                // unchanged.
                if(isLoadMore) {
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
    protected void onListItemClick(View view, int position) {
        String zhutiid = dataList.get(position).getZhutiid();
        // Rows without a zhutiid (null or empty) do nothing, so launchActivity is never called
        // with an empty id.
        if (TextUtils.isEmpty(zhutiid)) {
            return;
        }
        // Passes 0 and null as the middle arguments, and a fixed source-page label as the last
        // one.
        ActivityCourseDetailNew.
                launchActivity(
                        this, zhutiid, 0,
                        null, "消息评论列表页");
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActMsgComment(this, dataList);
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        // A bottom scroll and a footer retry share this path, including the fallback to a refresh
        // when the list is empty.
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
        // Paired with unregisterFeedbackShake in onPause, so the shake listener is active only
        // while the activity is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}

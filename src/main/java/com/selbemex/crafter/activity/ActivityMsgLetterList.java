/*
 * Shows the private-letter list: a refresh posts act=up to MESSAGE_LIST_LETTER, and paging posts
 * act=down with the last shown letter's dateline. Parsed replies go through onParseData, which
 * either replaces or appends to dataList, the same list the adapter draws from. A reply with
 * status 1 fills the list, status -110301 puts the footer into its end state, and any other status
 * shows the server's info text. Tapping a letter clears its unread flag locally and opens the chat
 * screen for that sender. Shake feedback is registered while the screen is resumed and
 * unregistered on pause.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.adapters.AdapterActMsgLetter;
import com.selbemex.crafter.bean.receive.BeanMsgLetter;
import com.selbemex.crafter.bean.receive.BeanMsgLetterList;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.tabmy.activity.base.BaseActivityMsg;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;

/**
 * 私信列表
 */
public class ActivityMsgLetterList extends BaseActivityMsg implements
        OnRefreshListener, CommonFooter.OnReloadListener, AdapterView.OnItemLongClickListener {


    @Override
    protected String onGetTitle() {
        return getString(R.string.sgk_per_msg_letter);
    }

    /**
     * The adapter is built on this same list object, so changing it in place and then calling
     * notifyDataSetChanged updates the screen; assigning a new list to the field would leave the
     * adapter showing the old one.
     */
    List<BeanMsgLetter> dataList = new ArrayList<BeanMsgLetter>();

    @Override
    protected void onInitData() {
        onRefreshData();
        Common.onClearMessage(this,"pm");
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // The spinner started here is stopped in onParseJsonDataFromServer by setRefreshComplete.
        pullToRefreshLayout.setRefreshing(true);
        RequestParams params = new RequestParams();
        params.add("act", "up");
        Request request = Request.getPostRequest(mContext,
                SgkRequestAPI.MESSAGE_LIST_LETTER, params, handler);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onLoadMoreData() {
        // With no letters shown there is no dateline to page from.
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        super.onLoadMoreData();
        RequestParams params = new RequestParams();
        params.add("act", "down");
        // Paging is keyed on the dateline of the last shown letter; an empty list loads the first
        // page instead.
        params.add("dateline",
                dataList.get(dataList.size() - 1).getDateline());
        Request request = Request.getPostRequest(mContext,
                SgkRequestAPI.MESSAGE_LIST_LETTER, params, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
        // The footer stays in its loading state until onParseData calls onLoadStop (status 1) or
        // onLoad2End (status -110301).
        listView.onLoadStart(SgkRequestAPI.MESSAGE_LIST_LETTER);
    }


    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        pullToRefreshLayout.setRefreshComplete();
        onParseData(bean, false);
    }

    @Override
    protected void onParseMoreDataFromServer(Bean bean) {
        super.onParseMoreDataFromServer(bean);
        onParseData(bean, true);
    }

    /**
     * isLoadMore picks replace or append: with 40 letters shown, a refresh returning 20 leaves 20,
     * while a load-more returning 20 gives 60.
     */
    private void onParseData(Bean bean, boolean isLoadMore) {
        BeanMsgLetterList beanMsgLetterList = JsonParseUtil.parseBean(
                bean.getJson(), BeanMsgLetterList.class); // 数据解析

        // On a parse failure the list and the footer are left as they were.
        if (beanMsgLetterList == null) {
            ToastUtil.showDataParseFailed(mContext);
            return;
        }

        switch (beanMsgLetterList.getStatus()) {
            case 1:
                listView.onLoadStop();
                // A success with null data keeps the current rows.
                if (beanMsgLetterList.getData() != null) {
                    if (!isLoadMore) {
                        dataList.clear();
                    }
                    dataList.addAll(beanMsgLetterList.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            case -110301:
                listView.onLoad2End();
                break;
            default:
                ToastUtil.show(mContext, beanMsgLetterList.getInfo());
                break;
        }
    }

    @Override
    protected void onSetListener() {
        super.onSetListener();
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected BaseAdapter getAdapter() {
        return new AdapterActMsgLetter(mContext, dataList);
    }

    /**
     * position is used directly as an index into dataList.
     */
    @Override
    protected void onListItemClick(View view, int position) {
        BeanMsgLetter bean = dataList.get(position);
        // The unread flag is reset only locally, and the row is redrawn before the chat screen
        // opens.
        if (SgkUserInfoUtil.checkStringIsOne(bean.getNews())) {
            bean.setNews("0");
            adapter.notifyDataSetChanged();
        }

        GoToOtherActivity.go2ChatActivity(this, bean.getMsgfromid(),bean.getName());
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
    public void loadMore() {

    }

    @Override
    public void reload() {
        // A retry goes through onLoadMoreData, which falls back to a full refresh when the list is
        // empty.
        onLoadMoreData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        // On success the callback removes the row at the position captured at long-click time; a
        // failure only shows a network toast.
        LoadDataRequest request = getAsyncRequest(this, "", HttpType.GET, null, new LoadDataCallBack() {
            @Override
            protected void onLoadDataFailed(String message) {
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }

            @Override
            protected void onDataFromNetSuccess(String json) {
                dataList.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onDataFromDBNeedRefresh(String json) {
            }

            @Override
            protected void onDataFromDBNotRefresh(String json) {
            }
        });
        // Turns off the database cache with zero cache time and forces a network load.
        request.needSave2DB = false;
        request.cacheTime = 0;
        request.loadFromNet = true;

        // Returning true consumes the long press, so the item-click handler does not run too.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so the shake listener is active only while
        // this screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected void onRegisterReceiver() {
        
    }

    @Override
    protected void onUnRegisterReceiver() {
        
    }


}

/*
 * Shows a feed in a pull-to-refresh list, sending DataLogic requests for the URL held in dataUrl
 * and handling replies in the base class's parse hooks. Refresh replies from the server or the
 * cache replace dataList, while load-more replies append to it, paging by the last item's pmid.
 * Broadcasts switch dataUrl between the all and friends endpoints and then refresh, and onInitData
 * starts on the friends feed. The refresh spinner set in onRefreshData and the toasts only appear
 * while ActivityTabDiscover.CURRENT_SELECT_FRAGMENT is 1.
 */
package com.selbemex.crafter.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityTabDiscover;
import com.selbemex.crafter.adapters.AdapterFrgDynamic;
import com.selbemex.crafter.bean.receive.BeanDynamicList;
import com.selbemex.crafter.bean.receive.BeanDynamicListItem;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 【首页】-【动态】
 */
public class FragmentDynamic extends BaseMultiFragment implements OnRefreshListener, CommonFooter.OnReloadListener {
    //--------------------------------------------UI-----------------------------------------------
    private MyListView mListView;
    /**
     * Built over the same dataList instance, so each clear or addAll on dataList shows up after
     * notifyDataSetChanged.
     */
    private AdapterFrgDynamic adapter;
    //------------------------------------------数据相关-------------------------------------------
    private List<BeanDynamicListItem> dataList = new ArrayList<>();//动态列表
    //-----------------------------------------PullToRefresh----------------------------------------
    private PullToRefreshLayout mPullToRefreshLayout;
    //--------------------------------------------请求地址及类型-------------------------------------
    private String dataUrl = SgkRequestAPI.GET_DYNAMIC_ALL;//请求地址
    /**
     * Picks which endpoint onRefreshdDynamic writes into dataUrl.
     */
    enum Type {
        ALL, FRIENDS
    }

    /**
     * poppyViewHelper is an inherited field and is assigned here, before onSetListener attaches
     * the list listeners.
     */
    @Override
    protected void onInitView() {
        mListView = (MyListView) findViewById(R.id.refresh_fragment_common_list);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        poppyViewHelper = PoppyViewUtils.initSlideTopViewByListView(getActivity(), mListView, R.id.ll_top);
        PullToRefreshUtils.initPullToRefreshScene(getActivity(),mPullToRefreshLayout);
        adapter = new AdapterFrgDynamic(getActivity(), dataList);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        // Replaces the field's initial all-feed URL, so the first load uses the friends feed.
        dataUrl = SgkRequestAPI.GET_DYNAMIC_FRIEDNS;
        onRefreshData();
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnReloadListener(this);
    }

    @Override
    public View getScrollAbleView() {
        return mListView;
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        Request request = Request.getGetRequest(context, dataUrl, handler);
        // Marks the request as a refresh, and its reply is parsed by the data hooks below, which
        // replace the whole list.
        request.setRefresh(true);
        DataLogic.onLoadData(request);
        // Only shows the spinner while this fragment's tab, index 1, is selected;
        // onParseJsonDataFromServer and onParseJsonError end it.
        if (ActivityTabDiscover.CURRENT_SELECT_FRAGMENT == 1) {
            mPullToRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // Load-more needs at least one loaded item; with an empty list the feed is loaded afresh.
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        // Pages from the last loaded item, for example a last pmid of "88" gives dataUrl +
        // "&act=lt&id=88".
        String lastPmid = dataList.get(dataList.size() - 1).getPmid();
        String loadMoreUrl = dataUrl + "&act=lt&id=" + lastPmid;
        Request request = Request.getLoadMoreRequest(context, loadMoreUrl, handler);
        DataLogic.onLoadData(request);
        // Puts the list footer into its loading state, which the more-data hooks later end with
        // onLoadStop, onLoad2End or onLoadFail.
        mListView.onLoadStart(loadMoreUrl, null);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // Ends the spinner before parsing, so it also stops when the reply cannot be parsed.
        mPullToRefreshLayout.setRefreshComplete();
        BeanDynamicList beanDynamicList = JsonParseUtil.parseBean(bean.getJson(), BeanDynamicList.class);
        if (beanDynamicList == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        int status = beanDynamicList.getStatus();
        switch (status) {
            case 1://请求成功
                // A status of 1 with null data leaves the current list unchanged rather than
                // clearing it.
                if (beanDynamicList.getData() != null) {
                    dataList.clear();
                    dataList.addAll(beanDynamicList.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            // Status 0 means the feed has no items, so the list is emptied instead of keeping
            // stale entries.
            case 0://没有数据,清空列表
                dataList.clear();
                adapter.notifyDataSetChanged();
                break;
            default:
                //客户端自定义错误
                showToast(beanDynamicList.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonDataFromCache(Bean bean) {
        // Unlike the server hook, this one neither ends the spinner nor has a case for status 0,
        // which falls to the info toast.
        super.onParseJsonDataFromCache(bean);
        BeanDynamicList beanDynamicList = JsonParseUtil.parseBean(bean.getJson(), BeanDynamicList.class);
        if (beanDynamicList == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        int status = beanDynamicList.getStatus();
        switch (status) {
            case 1://请求成功
                if (beanDynamicList.getData() != null) {
                    dataList.clear();
                    dataList.addAll(beanDynamicList.getData());
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                //客户端自定义错误
                showToast(beanDynamicList.getInfo());
                break;
        }
    }

    @Override
    protected void onParseMoreDateFromServer(Bean bean) {
        super.onParseMoreDateFromServer(bean);
        BeanDynamicList beanDynamicList = JsonParseUtil.parseBean(bean.getJson(), BeanDynamicList.class);
        if (beanDynamicList == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            // A failed footer can be retried, which calls reload and then onLoadMoreData again.
            mListView.onLoadFail();
            return;
        }
        int status = beanDynamicList.getStatus();
        switch (status) {
            // Status 0, -900001, a status of 1 with null data and any other status all end paging,
            // and only status 1 with data keeps the footer able to load more.
            case 0:
            case -900001://无数据
                mListView.onLoad2End();
                break;
            case 1://请求成功
                if (beanDynamicList.getData() != null) {
                    mListView.onLoadStop();
                    // Appending moves the last item, so the next load-more pages from the newest
                    // pmid.
                    dataList.addAll(beanDynamicList.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    mListView.onLoad2End();
                }

                break;
            default:
                mListView.onLoad2End();
                //客户端自定义错误
                showToast(beanDynamicList.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // Ends both the refresh spinner and the footer's loading state, since the error may come
        // from either kind of request.
        mPullToRefreshLayout.setRefreshComplete();
        mListView.onLoadFail();
    }

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // Logout is handled like the all-feed action, switching back to the all endpoint.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.refesh_dynamic_data_all");
        filter.addAction("com.selbemex.crafter.refesh_dynamic_data_friends");
        filter.addAction("com.selbemex.crafter.logout");
        context.registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Changes dataUrl before refreshing, so later load-more requests also page through the newly
     * chosen feed.
     */
    private void onRefreshdDynamic(Type type) {
        switch (type) {
            case ALL:
                dataUrl = SgkRequestAPI.GET_DYNAMIC_ALL;
                break;
            case FRIENDS:
                dataUrl = SgkRequestAPI.GET_DYNAMIC_FRIEDNS;
                break;
            default:
                break;
        }
        onRefreshData();
    }


    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.refesh_dynamic_data_all".equals(action)) {
                onRefreshdDynamic(Type.ALL);
            } else if ("com.selbemex.crafter.refesh_dynamic_data_friends".equals(action)) {
                onRefreshdDynamic(Type.FRIENDS);
            } else if ("com.selbemex.crafter.logout".equals(action)) {
                onRefreshdDynamic(Type.ALL);
            }
        }
    };

    //=======================PullToRefreshLayout OnRefreshListener=========================
    @Override
    public void onRefreshStarted(View view) {
        // Triggered by the pull gesture and runs the same refresh path as the broadcasts.
        onRefreshData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any spinner left showing when the fragment leaves the screen.
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    private boolean checkCurrent(){
        // Index 1 is the tab this fragment occupies in ActivityTabDiscover.
        return ActivityTabDiscover.CURRENT_SELECT_FRAGMENT == 1;
    }

    private void showToast(String msg) {
        if (checkCurrent()) {
            ToastUtil.show(context, msg);
        }
    }


    @Override
    public void reload() {
        onLoadMoreData();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_dynamic_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {

    }
}

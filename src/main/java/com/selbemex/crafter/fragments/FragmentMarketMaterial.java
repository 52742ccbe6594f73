/*
 * Shows a list of market entries from the MARKET_MATERIAL endpoint, with pull-to-refresh and
 * cursor-based paging at the bottom of the list. A refresh sends a GET request flagged as refresh
 * through DataLogic with the shared handler, and onParseJsonDataFromServer replaces dataList with
 * the reply. Paging sends a request flagged as load-more, and onParseMoreDateFromServer appends
 * its reply to the same dataList. The adapter reads dataList directly, so each change is followed
 * by notifyDataSetChanged.
 */
package com.selbemex.crafter.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.adapters.AdapterFrgMarket;
import com.selbemex.crafter.bean.receive.BeanMarket;
import com.selbemex.crafter.bean.receive.BeanMarketParent;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.utils.GoToOtherActivity;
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

public class FragmentMarketMaterial extends BaseMultiFragment implements OnRefreshListener, CommonFooter.OnReloadListener, AdapterView.OnItemClickListener {
    AdapterFrgMarket adapter;
    MyListView listView;
    /**
     * Shared with the adapter and read by onItemClick and by the paging cursor. A refresh clears
     * and refills it, and load-more appends to it.
     */
    List<BeanMarket> dataList = new ArrayList<>();
    PullToRefreshLayout mPullToRefreshLayout = null;
    @Override
    protected void onInitView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        listView = (MyListView) findViewById(R.id.refresh_fragment_common_list);
        // Assigns the inherited poppyViewHelper, which binds the view with id ll_top to the
        // scrolling of listView.
        poppyViewHelper = PoppyViewUtils.initSlideTopViewByListView(getActivity(), listView, R.id.ll_top);
        PullToRefreshUtils.initPullToRefreshScene(getActivity(), mPullToRefreshLayout);
        // The adapter gets the same list reference, so later changes to dataList appear once
        // notifyDataSetChanged is called.
        adapter = new AdapterFrgMarket(context, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        // The first load uses the same path as a manual pull, so it also turns on the refresh
        // indicator.
        onRefreshData();
    }

    @Override
    protected void onSetListener() {
        listView.setOnRefreshListener(this);
        listView.setOnReloadListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one past dataList indexes: position 3 opens dataList entry 2.
        // Position 0 has no entry and is ignored.
        if (position < 1) {
            return;
        }
        String hand_id = dataList.get(position - 1).getHand_id();
        GoToOtherActivity.go2CourseDetail(getActivity(),hand_id,"");
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        Request request = Request.getGetRequest(context, SgkRequestAPI.MARKET_MATERIAL, handler);
        request.setRefresh(true);
        DataLogic.onLoadData(request);
        // The indicator is switched on here, including for the first load.
        // onParseJsonDataFromServer or onParseJsonError switches it off.
        mPullToRefreshLayout.setRefreshing(true);
    }

    @Override
    public void reload() {
        // A retry from the footer rebuilds the paging URL from whatever entry is currently last.
        onLoadMoreData();
    }

    @Override
    protected void onLoadMoreData() {
        // The cursor is the hand_id of the last loaded entry. If the last entry has hand_id "57",
        // the URL gets "&p=57" appended. An empty dataList has no cursor, so a full refresh is
        // requested instead.
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        super.onLoadMoreData();
        String url = SgkRequestAPI.MARKET_MATERIAL + "&p=" + dataList.get(dataList.size() - 1).getHand_id();
        listView.onLoadStart(url);
        Request request = Request.getGetRequest(context, url, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean serverData) {
        super.onParseJsonDataFromServer(serverData);
        // The indicator is stopped before parsing, so it also stops when the reply cannot be
        // parsed.
        mPullToRefreshLayout.setRefreshComplete();
        BeanMarketParent result = JsonParseUtil.getBean(serverData.getJson(),BeanMarketParent.class);
        if(result==null){
            ToastUtil.showDataParseFailed(context);
            listView.onLoadFail();
            return;
        }
        // Only status 1 changes the list. Any other status leaves dataList and the footer
        // unchanged and shows no message.
        if (result.getStatus() == 1) {
            if(result.getData()==null){
                ToastUtil.showDataParseFailed(context);
                listView.onLoadFail();
                return;
            }
            // Clearing and then adding replaces the whole list, so a refresh drops any pages
            // loaded earlier.
            dataList.clear();
            dataList.addAll(result.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onParseMoreDateFromServer(Bean serverData) {
        super.onParseMoreDateFromServer(serverData);
        BeanMarketParent result = JsonParseUtil.getBean(serverData.getJson(),BeanMarketParent.class);
        if(result==null){
            ToastUtil.showDataParseFailed(context);
            listView.onLoadFail();
            return;
        }
        // Status 1 appends the page and resets the footer with onLoadStop. -201702 marks the end
        // and shows the server's info text. Any other status has no branch, so the footer keeps
        // the state that onLoadStart gave it.
        switch (result.getStatus()){
            case 1:
                if(result.getData()==null){
                    ToastUtil.showDataParseFailed(context);
                    listView.onLoadFail();
                    return;
                }
                dataList.addAll(result.getData());
                adapter.notifyDataSetChanged();
                listView.onLoadStop();
                break;
            // no more data
            case -201702:
                listView.onLoad2End();
                ToastUtil.show(context, result.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // Both indicators are cleared because the failed request may have been either a refresh or
        // a load-more.
        mPullToRefreshLayout.setRefreshComplete();
        listView.onLoadFail();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_common_list;
    }

    @Override
    public View getScrollAbleView() {
        return listView;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * This CommonFooter callback does nothing. Paging starts from onScrollToBottom and from reload
     * instead.
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onScrollToBottom() {
        // Reaching the bottom starts paging, which turns into a full refresh when dataList is
        // empty.
        onLoadMoreData();
    }


}

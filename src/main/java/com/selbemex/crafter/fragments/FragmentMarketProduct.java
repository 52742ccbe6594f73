/*
 * Shows market entries from the MARKET_PRODUCT endpoint, with pull-to-refresh and cursor-based
 * paging, using the same flow as the material list. A refresh request sent through DataLogic is
 * answered in onParseJsonDataFromServer, which replaces dataList. A load-more request is answered
 * in onParseMoreDateFromServer, which appends to dataList. Unlike the material list, onRefreshData
 * does not switch the refresh indicator on. The load-more handler also clears that indicator and
 * has a default branch that shows the server message.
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

public class FragmentMarketProduct extends BaseMultiFragment implements OnRefreshListener,CommonFooter.OnReloadListener, AdapterView.OnItemClickListener {
    AdapterFrgMarket adapter;
    MyListView listView;
    /**
     * Shared with the adapter. It is replaced on refresh, appended to on load-more, and read for
     * item clicks and for the paging cursor.
     */
    List<BeanMarket> dataList = new ArrayList<>();
    PullToRefreshLayout mPullToRefreshLayout = null;

    @Override
    protected void onInitView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        listView = (MyListView) findViewById(R.id.refresh_fragment_common_list);
        poppyViewHelper = PoppyViewUtils.initSlideTopViewByListView(getActivity(), listView, R.id.ll_top);
        PullToRefreshUtils.initPullToRefreshScene(getActivity(), mPullToRefreshLayout);
        // The adapter holds the same list reference, so each change to dataList is followed by
        // notifyDataSetChanged.
        adapter = new AdapterFrgMarket(context, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onInitData() {
        // The first load goes through onRefreshData, which sends the request but does not show the
        // refresh indicator itself.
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
        // Positions are offset by one from dataList: position 1 maps to index 0. Position 0 has no
        // entry and is ignored.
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
        Request request = Request.getGetRequest(context, SgkRequestAPI.MARKET_PRODUCT, handler);
        request.setRefresh(true);
        // Unlike the material list, the refresh indicator is not switched on here. The reply
        // handlers only switch it off.
        DataLogic.onLoadData(request);
    }

    @Override
    public void reload() {
        // A retry from the footer repeats load-more, reading the cursor again from the current
        // last entry.
        onLoadMoreData();
    }

    @Override
    protected void onLoadMoreData() {
        if (dataList.isEmpty()) {
            onRefreshData();
            return;
        }
        super.onLoadMoreData();
        // The cursor is the last entry's hand_id, for example "&p=57". An empty dataList has no
        // cursor, so a full refresh is requested instead.
        String url = SgkRequestAPI.MARKET_PRODUCT + "&p=" + dataList.get(dataList.size() - 1).getHand_id();
        // The footer is switched into its loading state for this URL before the request goes out.
        listView.onLoadStart(url);
        Request request = Request.getGetRequest(context, url, handler);
        request.setLoadMore(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean serverData) {
        super.onParseJsonDataFromServer(serverData);
        // The indicator is cleared before parsing, so a parse failure still stops it.
        mPullToRefreshLayout.setRefreshComplete();
        BeanMarketParent result = JsonParseUtil.getBean(serverData.getJson(),BeanMarketParent.class);
        if(result==null){
            ToastUtil.showDataParseFailed(context);
            listView.onLoadFail();
            return;
        }
        // Only status 1 updates the list. Other statuses change neither the list nor the footer.
        if (result.getStatus() == 1) {
            if(result.getData()==null){
                ToastUtil.showDataParseFailed(context);
                listView.onLoadFail();
                return;
            }
            // Clear followed by addAll makes a refresh discard every page appended before it.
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
        // Status 1 appends the page and resets the footer. -201702 marks the end of paging. Any
        // other status shows the server info text and stops the refresh indicator, but leaves the
        // footer unchanged.
        switch (result.getStatus()){
            case 1:
                // The refresh indicator is stopped before the null check, so it also stops when
                // data is missing.
                mPullToRefreshLayout.setRefreshComplete();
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
            default:
                ToastUtil.show(context, result.getInfo());
                mPullToRefreshLayout.setRefreshComplete();
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        // Both the pull indicator and the footer are reset, because either kind of request may
        // have failed.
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

    @Override
    public void loadMore() {

    }

    @Override
    public void onScrollToBottom() {
        // Scrolling to the bottom pages, or refreshes when dataList is still empty.
        onLoadMoreData();
    }
}

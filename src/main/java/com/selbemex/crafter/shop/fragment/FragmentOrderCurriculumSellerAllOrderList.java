/*
 * Shows a seller's orders for one curriculum in a pull-to-refresh list, one instance per pager
 * tab, where the tab index and curriculum type choose an order_status filter. onInitData builds
 * the base URL and starts a refresh. A refresh request is tagged argument 0, and a load-more
 * request, keyed by the last shown order_id, is tagged 99. onParseJsonDataFromServer reads that
 * tag from the shared getRequest to decide whether to replace or append rows and which footer
 * state to set. netResult carries any message from parsing to onNetTaskFinish, which toasts it
 * only when this tab is the activity's current one. The host activity must be an
 * ActivityCurriculumOrderMyOrderDetail, because several methods cast to it.
 */
package com.selbemex.crafter.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.activity.ActivityCurriculumOrderMyOrderDetail;
import com.selbemex.crafter.shop.adapter.AdapterOderCurriculumSellerGoodsOrderList;
import com.selbemex.crafter.shop.bean.BeanCurriculumOrderBuyerItem;
import com.selbemex.crafter.shop.bean.BeanCurriculumSellOrdersInfo;
import com.selbemex.crafter.shop.bean.BeanCurriculumSellOrdersInfoData;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

public class FragmentOrderCurriculumSellerAllOrderList extends BaseFragment implements OnRefreshListener,
        AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {

    private AdapterOderCurriculumSellerGoodsOrderList adapterUserList;
    private ArrayList<BeanCurriculumOrderBuyerItem> curriculumList;

    /**
     * The base URL with the id and an optional status filter. It is built once in onInitData, used
     * as-is for refresh, and used as the prefix for load-more URLs.
     */
    private String url;
    /**
     * The message to toast after a request ends. It is preset to the network-failure text at task
     * start, replaced by the server info or the parse-error text, and cleared to null on success
     * so nothing is shown.
     */
    private String netResult = "";
    private PullToRefreshLayout pullToRefreshLayout;
    private MyListView mListView;
    /**
     * Only the most recent request is kept. Its argument, 0 for refresh or 99 for load-more,
     * decides how the next response and the end of the task are handled.
     */
    private Request getRequest;

    //课堂相关
    private String curriculum_id;
    private String curriculum_type;
    /**
     * Stays -1 when no arguments are given. That value matches no case in either switch, so the
     * list is unfiltered and the tab count stays at its default.
     */
    private int vp_index = -1;//当前卖家订单列表对应的viewpager的index,便于显示对应的json数据

    /**
     * Interface fields are implicitly public static final, so these are constants appended
     * straight into the URL.
     */
    private interface GetKey {
        String status_all = "";//所有订单

        String status_yifahuo = "yifahuo";//已发货
        String status_weifukuan = "daifukuan";//待付款

        String status_yifukuan = "daifahuo";//待发货
    }

    public FragmentOrderCurriculumSellerAllOrderList() {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_ordercurriculum_fragment_sellgoods_buyerlist;
    }

    @Override
    protected void onInitView() {
        mListView = (MyListView) findViewById(R.id.refresh_fragment_common_list);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
        mListView.setMaxNumPerPage(10);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        PullToRefreshUtils.initPullToRefreshScene(getActivity(), pullToRefreshLayout);
    }

    @Override
    protected void onInitData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent, so a bundle without index gets the
            // unfiltered tab.
            vp_index = bundle.getInt("index");
            curriculum_id = bundle.getString("curriculum_id");
            curriculum_type = bundle.getString("curriclumtype");
        }
        // If curriculum_id is null, string concatenation puts the text null into the URL.
        url = ConstantsPayApi.URL_CURRICULUMORDER_TEACHER + "&id=" + curriculum_id;
        // Type 2 has filters at indexes 1 to 3, while other types have them at 1 and 2. For
        // example, type 2 at index 2 appends status_yifukuan, but any other type appends that same
        // value at index 1. This mapping must stay in step with notifyNavigation.
        if ("2".equals(curriculum_type)) {
            switch (vp_index) {
                case 1:
                    url += "&order_status=" + GetKey.status_yifahuo;
                    break;
                case 2:
                    url += "&order_status=" + GetKey.status_yifukuan;
                    break;
                case 3:
                    url += "&order_status=" + GetKey.status_weifukuan;
                    break;

                default:
                    break;
            }
        } else {
            switch (vp_index) {
                case 1:
                    url += "&order_status=" + GetKey.status_yifukuan;
                    break;
                case 2:
                    url += "&order_status=" + GetKey.status_weifukuan;
                    break;

                default:
                    break;
            }
        }
        // The adapter is given this same list, so later clear and addAll calls followed by
        // notifyDataSetChanged update the shown rows.
        curriculumList = new ArrayList<BeanCurriculumOrderBuyerItem>();
        adapterUserList = new AdapterOderCurriculumSellerGoodsOrderList(context, curriculumList);
        mListView.setAdapter(adapterUserList);
        // Shows the header indicator before the first load, so the refresh path in onNetTaskFinish
        // has a running indicator to complete.
        pullToRefreshLayout.setRefreshing(true);
        onRefreshData();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnReloadListener(this);
    }

    /**
     * 此方法是从服务器下载当前页数据
     */
    @Override
    protected void onRefreshData() {
        getRequest = Request.getGetRequest(context, url, handler, true);
        // Tag 0 marks a full refresh: its response clears the list and updates the tab count.
        getRequest.setArgument(0);
        DataLogic.onLoadData(getRequest);
    }

    /**
     * 以最后一条订单的id为分页标识加载下一页数据
     */
    @Override
    protected void onLoadMoreData() {
        // Paging needs the last row's order_id. With an empty list or a blank id, no request is
        // made, the footer is set to failed, and the current tab also gets a toast.
        if (curriculumList.size() > 0) {
            BeanCurriculumOrderBuyerItem item = curriculumList.
                    get(curriculumList.size() - 1);
            if (!TextUtils.isEmpty(item.getOrder_id())) {
                String moreUrl = url + "&last_id=" + item.getOrder_id();
                getRequest = Request.getGetRequest(context, moreUrl, handler, true);
                // Any non-zero tag means load-more: its response appends rows and drives the
                // footer instead of the pull-to-refresh header.
                getRequest.setArgument(99);
                DataLogic.onLoadData(getRequest);
                mListView.onLoadStart(getRequest.getDataUrl(), null);
                return;
            }
        }
        // The cast assumes the host activity type. The toast is limited to the visible tab so
        // hidden pager pages stay silent.
        if (((ActivityCurriculumOrderMyOrderDetail) getActivity()).currentIndex == vp_index) {//如果不是当前显示的view，则不弹出toast提示
            ToastUtil.show(context, R.string.sgk_tip_data_parse_error);
        }
        mListView.onLoadFail(null);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        // Read before parsing because the same handler serves both refresh and load-more
        // responses.
        int arg = getRequest.getArgument();
        if (bean != null) {
            String json = bean.getJson();
            BeanCurriculumSellOrdersInfo order = JsonParseUtil.getBean(
                    json, BeanCurriculumSellOrdersInfo.class);
            if (order != null) {
                if (1 == order.getStatus()) {
                    BeanCurriculumSellOrdersInfoData data = order.getData();
                    if (data != null) {
                        List<BeanCurriculumOrderBuyerItem> orders = data.getList();
                        // On refresh, the tab's count is updated and the old rows are dropped
                        // before the new page is appended; on load-more, the footer stops and rows
                        // are added after the existing ones.
                        if (arg == 0) {
                            notifyNavigation(data);
                            curriculumList.clear();
                        } else {
                            mListView.onLoadStop(null);
                        }
                        curriculumList.addAll(orders);
                        adapterUserList.notifyDataSetChanged(curriculumList);
                        // Set to null rather than an error text, so the isEmpty check in
                        // onNetTaskFinish skips the toast.
                        netResult = null;
                        return;
                    }
                } else if (-202 == order.getStatus()) {
                    netResult = order.getInfo();
                    if (arg != 0) {
                        mListView.onLoad2End(null);
                    }
                    return;
                } else {
                    netResult = order.getInfo();
                    if (arg != 0) {
                        mListView.onLoadFail(null);
                    }
                    return;
                }
            }
        }
        // Reached when bean, the parsed object or its data is null, giving the parse-error message
        // and, on load-more, a failed footer.
        netResult = getString(R.string.sgk_tip_data_parse_error);
        if (arg != 0) {
            mListView.onLoadFail(null);
        }
    }

    @Override
    public void reload() {
        // Both footer retries and bottom scrolling go through onLoadMoreData, so each one requests
        // the page after the current last row.
        onLoadMoreData();
    }

    @Override
    public void loadMore() {
        onLoadMoreData();
    }

    @Override
    protected void onParseJsonError() {
        // A refresh's header is ended in onNetTaskFinish; only load-more needs the footer marked
        // failed here.
        if (getRequest.getArgument() != 0) {
            mListView.onLoadFail(null);
        }
    }

    @Override
    protected void onNetTaskStart() {
        // The default message: if no response gets parsed, this network-failure text is what
        // onNetTaskFinish shows.
        netResult = getString(R.string.sgk_tip_network_failed);
    }

    @Override
    protected void onNetTaskFinish() {
        // Only a refresh started the header indicator, so only a refresh stops it here.
        if (getRequest.getArgument() == 0) {
            pullToRefreshLayout.setRefreshComplete();
        }
        if (!TextUtils.isEmpty(netResult)) {
            //如果不是当前显示的view，则不弹出toast提示
            if (((ActivityCurriculumOrderMyOrderDetail) getActivity()).currentIndex == vp_index) {
                ToastUtil.show(context, netResult);
            }
        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // Pulling down reloads from the first page through the same tag-0 path as the initial
        // load.
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    /**
     * 更新导航的提示文字
     */
    private void notifyNavigation(
            BeanCurriculumSellOrdersInfoData data) {
        // Returns quietly once the fragment is detached, since getActivity then gives null.
        ActivityCurriculumOrderMyOrderDetail act = (ActivityCurriculumOrderMyOrderDetail) getActivity();
        if (act == null) {
            return;
        }
        // Kept when the tab index matches no case, for example -1 from missing arguments.
        String count = "0";
        // Mirrors the filter switch in onInitData so each tab reports the count for the status it
        // lists. For example, type 2 at index 3 reports getDaifukuan_count, matching its
        // status_weifukuan filter.
        if ("2".equals(curriculum_type)) {
            switch (vp_index) {
                case 0:
                    count = data.getAll_count();
                    break;
                case 1:
                    count = data.getYifahuo_count();
                    break;
                case 2:
                    count = data.getDaifahuo_count();
                    break;
                case 3:
                    count = data.getDaifukuan_count();
                    break;

                default:
                    break;
            }
        } else {
            switch (vp_index) {
                case 0:
                    count = data.getAll_count();
                    break;
                case 1:
                    count = data.getDaifahuo_count();
                    break;
                case 2:
                    count = data.getDaifukuan_count();
                    break;

                default:
                    break;
            }
        }
        act.notifiyNavigateInfo(vp_index, count);
    }
}

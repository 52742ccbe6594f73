/*
 * Lists a teacher's course orders in a pull-to-refresh list that loads more when scrolled to the
 * bottom. onInitData binds an adapter to an empty list and starts a refresh. A refresh and a
 * load-more both send a Request through DataLogic, marked with argument 0 for a refresh and 99 for
 * a load-more. The getRequest field keeps the most recent request, and the parse and finish
 * handlers read its argument to decide whether to replace or append rows and which footer state to
 * show. A load-more asks for the page after the last row by sending that row's id as last_id.
 * netResult carries the message to toast when a task finishes.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.shop.adapter.AdapterOderCurriculumSellerGoodsList;
import com.selbemex.crafter.shop.bean.BeanCurriculumOrderlistSeller;
import com.selbemex.crafter.shop.bean.BeanCurriculumSellInfo;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 *  老师订单列表页面
 */
public class ActivityCurriculumOrderMyOrders extends BaseActivity
        implements OnRefreshListener, AdapterView.OnItemClickListener,
        CommonFooter.OnReloadListener {


    /*view*/
    private ImageView iv_back;
    private TextView tv_title;
    private PullToRefreshLayout pullToRefreshLayout;
    private MyListView mListView;

    /*data*/
    private String url;//拉数据的地址
    /**
     * The same list object is handed to the adapter, so changes here show after
     * notifyDataSetChanged.
     */
    private ArrayList<BeanCurriculumSellInfo> curriculumList;//课堂列表
    private AdapterOderCurriculumSellerGoodsList adapterUserList;
    /**
     * A null or empty value means onNetTaskFinish shows no toast.
     */
    private String netResult = "";//返回的网络后返回结果
    /**
     * Each new request overwrites this field, so the handlers always read the argument of the
     * request started last.
     */
    private Request getRequest;//网络请求


    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我是老师");
        mListView = (MyListView) findViewById(R.id.mlv_crlist);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
        mListView.setMaxNumPerPage(10);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
    }

    @Override
    protected void onInitData() {
        url = SgkRequestAPI.CURRICULUM_ODER_SELLER_LIST;
        curriculumList = new ArrayList<>();
        adapterUserList = new AdapterOderCurriculumSellerGoodsList(mContext, curriculumList);
        mListView.setAdapter(adapterUserList);
        onRefreshData();
    }


    /*
     * 下拉刷新数据
     */
    protected void onRefreshData() {
        getRequest = Request.getGetRequest(mContext, url,
                handler, true);
        // Argument 0 marks a refresh; the handlers treat any other value as a load-more.
        getRequest.setArgument(0);
        DataLogic.onLoadData(getRequest);
        // The spinner is also set here so that a refresh started in code, not by a pull, shows it
        // too.
        pullToRefreshLayout.setRefreshing(true);
    }



    /*正常请求列表加载更多*/
    protected void onLoadMoreData() {
        // For example, if the last row's id is "57", the request URL is the list URL followed by
        // "&last_id=57".
        if (this.curriculumList.size() > 0) {//条目有数据
            BeanCurriculumSellInfo mBeanCurriculumSell
                    = this.curriculumList.get(this.curriculumList.size() - 1);
            if (!TextUtils.isEmpty(mBeanCurriculumSell.getId())) {
                String loadUrl = url
                        + "&last_id=" + mBeanCurriculumSell.getId();
                getRequest = Request.getGetRequest(mContext,
                        loadUrl, handler, true);
                // 99 marks a load-more, so the handlers append rows and update the footer instead
                // of the pull spinner.
                getRequest.setArgument(99);
                DataLogic.onLoadData(getRequest);
                mListView.onLoadStart(getRequest.getDataUrl(), null);
                return;
            }
        }
        // Reached when the list is empty or the last row has no id; no request is sent, and the
        // footer is put in its failed state so the user can tap reload.
        ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
        mListView.onLoadFail(null);
    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    public void onScrollToBottom() {
        onLoadMoreData();
    }

    protected void onParseJsonDataFromServer(Bean result) {
        super.onParseJsonDataFromServer(result);
        // Read before the null checks because the fallback at the end also needs it.
        int arg = getRequest.getArgument();
        if (null != result) {
            String jsonStr = result.getJson();
            BeanCurriculumOrderlistSeller beanCurriculumOrderlistSeller
                    = JsonParseUtil.getBean(jsonStr,
                    BeanCurriculumOrderlistSeller.class);
            if (null != beanCurriculumOrderlistSeller) {
                if (1 == beanCurriculumOrderlistSeller.getStatus()) {
                    List<BeanCurriculumSellInfo> curriculumSellInfos =
                            beanCurriculumOrderlistSeller.getData();

                    if (null != curriculumSellInfos) {
                        // A refresh clears the old rows so the first page replaces them; a
                        // load-more stops the footer's loading state and appends the new page
                        // after the existing rows.
                        if (arg == 0) {
                            curriculumList.clear();
                        } else {
                            mListView.onLoadStop(null);
                        }
                        curriculumList.addAll(curriculumSellInfos);
                        adapterUserList.notifyDataSetChanged(curriculumList);
                        // A successful parse clears the message, so onNetTaskFinish shows no
                        // toast.
                        netResult = null;//清空提示
                        return;
                    }
                } else if (-202 == beanCurriculumOrderlistSeller.getStatus()) {
                    netResult = beanCurriculumOrderlistSeller.getInfo();
                    //更新界面
                    if (arg != 0) {
                        mListView.onLoad2End(null);
                    }

                    return;
                } else {
                    // Any other status shows the server's info text, and a load-more footer shows
                    // its failed state so the user can retry.
                    netResult = beanCurriculumOrderlistSeller.getInfo();
                    if (arg != 0) {
                        mListView.onLoadFail(null);
                    }
                    return;
                }
            }
        }

        // Reached when the result is null, the JSON does not parse, or status is 1 but data is
        // null.
        netResult = getString(R.string.sgk_tip_data_parse_error);
        if (arg != 0) {
            mListView.onLoadFail(null);
        }

    }

    protected void onParseJsonError() {
        // Only the load-more footer needs resetting here; a refresh spinner is cleared in
        // onNetTaskFinish.
        if (getRequest.getArgument() != 0) {
            mListView.onLoadFail(null);
        }
    }

    protected void onNetTaskStart() {
        // The message starts as the network-failure text and stays unless a parse step replaces or
        // clears it, so a task that never gets parsed still ends with a toast.
        netResult = getString(R.string.sgk_tip_network_failed);
    }

    protected void onNetTaskFinish() {
        // Only a refresh turns off the pull spinner; the load-more footer is handled in the parse
        // handlers.
        if (getRequest.getArgument() == 0) {
            pullToRefreshLayout.setRefreshComplete();
        }
        if (!TextUtils.isEmpty(netResult)) {
            ToastUtil.show(mContext, netResult);
        }
    }

    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnReloadListener(this);
        // Back clicks go to onClick, which closes the page.
        iv_back.setOnClickListener(this);
    }

    protected void onAdapterLayout() {
    }

    protected void onRegisterReceiver() {
    }

    protected void onUnRegisterReceiver() {
    }

    @Override
    public void reload() {
        // Tapping reload on a failed footer retries the load-more from the current last row.
        onLoadMoreData();
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != curriculumList) {
            // Positions are shifted down by one before indexing, so position 0 opens nothing and
            // position 1 opens the first order.
            int pos = position - 1;
            if (pos >= 0 && pos < curriculumList.size()) {
                // The order's id and type are passed on, and the detail page uses them to choose
                // and fill its tabs.
                GoToOtherActivity.gotoTecherCurriculuOrderDetail((Activity) mContext,
                        curriculumList.get(pos).getId(),
                        curriculumList.get(pos).getType());
            }
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_ordercurriculum_activity_seller_list;
    }

}

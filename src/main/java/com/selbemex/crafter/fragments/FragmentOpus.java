/*
 * Shows the works of one event, loads their first page from a URL passed in the fragment
 * arguments, and pages by appending "&last_id=" with the last item's id. Every request goes
 * through LoadDataLogic with saving to the DB off, a zero cache time and loadFromNet set. Each
 * success callback forwards the JSON to a single parser: onGetOpusData replaces opusList and
 * onGetMoreSgqData appends to it. A bottom button lets a logged-in user join the event, and its
 * state follows event_status. Opening an item starts a detail screen for result, and a RESULT_OK
 * reply with a position removes that item from the list.
 */
package com.selbemex.crafter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.adapters.AdapterOpusList;
import com.selbemex.crafter.bean.receive.BeanOpus;
import com.selbemex.crafter.bean.receive.BeanOpusItem;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.logic.LoadDataCallBack;
import com.selbemex.crafter.logic.LoadDataLogic;
import com.selbemex.crafter.logic.LoadDataRequest;
import com.selbemex.crafter.network.HttpType;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 活动作品
 */
public class FragmentOpus extends BaseFragment implements OnRefreshListener, AdapterOpusList.OpusCallBack {
    private MyListView mListView;
    private AdapterOpusList mAdapter;
    /**
     * Backing list shared with mAdapter. It is replaced on refresh, appended to by paging, and
     * shortened by onActivityResult.
     */
    private ArrayList<BeanOpusItem> opusList = new ArrayList<BeanOpusItem>();
    private String event_status;
    private String event_id;
    private ImageView mUpOpusView;
    /**
     * URL of the first page, read in onInitData. It is reused for pull-to-refresh and as the base
     * of every paging URL.
     */
    private String url;
    PullToRefreshLayout mPullToRefreshLayout;
    private boolean is_new;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_opus_list;
    }

    @Override
    protected void onInitView() {
        // The fragment needs an arguments Bundle; without one this line throws
        // NullPointerException.
        Bundle arguments = getArguments();
        event_status = arguments.getString("event_status");
        event_id = arguments.getString("event_id");
        is_new = arguments.getBoolean("is_new",false);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.sgk_opus_ptr_layout);
        mListView = (MyListView) findViewById(R.id.sgk_opus_fragment_list);
        // The participate button sits in a poppy view at the bottom, and createPoppyViewOnListView
        // ties that view to list scrolling.
        PoppyViewHelper poppyViewHelper = new PoppyViewHelper(getActivity(), PoppyViewHelper.PoppyViewPosition.BOTTOM);
        View poppyView = findViewById(R.id.sgk_opus_poppyview);
        poppyViewHelper.setmPoppyView(poppyView);
        poppyViewHelper.createPoppyViewOnListView(mListView);
        mUpOpusView = (ImageView) poppyView.findViewById(R.id.iv_opus_up);

        mUpOpusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to the publish screen with this event_id. Anyone else is
                // sent to login, which assumes context is an Activity because of the cast.
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    MobclickAgent.onEvent(context, "click_participate_event");
                    GoToOtherActivity.gotoPublishCircle(getActivity(), true, false, event_id);

                } else {
                    GoToOtherActivity.goToLogin((Activity) context);
                }
            }
        });
        // "0", "1" and "2" set the image and whether the button can be pressed. An empty or any
        // other status leaves the button as the layout defines it.
        if (!TextUtils.isEmpty(event_status)) {
            if ("0".equals(event_status)) {//活动即将开始
                mUpOpusView.setImageResource(R.drawable.sgk_event_prepare_bt);
                mUpOpusView.setEnabled(false);
            } else if ("1".equals(event_status)) {//正在进行
                mUpOpusView.setImageResource(R.drawable.sgk_event_join_bt);
                mUpOpusView.setEnabled(true);
            } else if ("2".equals(event_status)) {//已经结束
                mUpOpusView.setImageResource(R.drawable.sgk_event_over_bt);
                mUpOpusView.setEnabled(false);
            }
        }
        PullToRefreshUtils.initPullToRefreshScene(getActivity(), mPullToRefreshLayout);
        mListView.initListView(context,  (int) getResources().getDimension(R.dimen.sgk_hideview_height), 5);
        //adapter里面有删除选项，所以canDelete为true
        mAdapter = new AdapterOpusList(context, opusList, true,this);

        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onInitData() {
        Bundle arguments = getArguments();
        // url is read here rather than in onInitView, and onRefreshStarted reuses the stored
        // value.
        url = arguments.getString("url");
        getOpusData(url);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        mListView.setOnReloadListener(new CommonFooter.OnReloadListener() {
            @Override
            public void loadMore() {

            }

            @Override
            public void reload() {
                // The retry uses the list's loading URL. getMoreData passes each page URL to
                // onLoadStart before it sends the request.
                getMoreData(mListView.getLoadingUrl());
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefreshStarted(View view) {
        getOpusData(url);
    }

    private void getOpusData(String url) {
        // All three success callbacks, both cached and from the network, go to onGetOpusData, so
        // they are parsed in the same way.
        LoadDataRequest request = getAsyncRequest(context, url, HttpType.GET, null, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String json) {
                onGetOpusData(json);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String json) {
                onGetOpusData(json);

            }

            @Override
            protected void onDataFromNetSuccess(String json) {
                onGetOpusData(json);
            }

            @Override
            protected void onLoadDataFailed(String failedMsg) {
                LogUtil.i(TAG, failedMsg);
                // On failure the list is kept, and only the pull indicator is cleared and the
                // message shown.
                mPullToRefreshLayout.setRefreshComplete();
                ToastUtil.show(context, failedMsg);
            }
        });
        // These flags request a network load with no DB save and a cache time of zero.
        request.needSave2DB = false;
        request.cacheTime = 0L;
        request.loadFromNet = true;
        LoadDataLogic.getInstance(context).loadData(request);
    }

    private void onGetOpusData(String json) {

        BeanOpus bean = JsonParseUtil.parseBean(json, BeanOpus.class);
        if (bean == null) {
            return;
        }
        LogUtil.i(TAG, "onGetSgqData>>>>" + json);
        // Status 1 replaces the list and stops the pull indicator. -2 marks the footer as ended.
        // Other statuses change nothing.
        if (bean.getStatus() == 1) {
            // The list is cleared before the data null check. A status 1 reply with no data
            // therefore empties the list.
            opusList.clear();
            if(bean.getData()!=null){
                opusList.addAll(bean.getData());
            }

            mAdapter.notifyDataSetChanged();

            mPullToRefreshLayout.setRefreshComplete();
        } else if (bean.getStatus() == -2) {
            mListView.onLoad2End();
        }
    }


    /**
     * 加载更多活动作品
     */
    private void getMoreData(String url) {
        // The footer enters its loading state with this URL before the request is sent.
        mListView.onLoadStart(url,null);
        LogUtil.i(TAG, url);
        LoadDataRequest request = getAsyncRequest(context, url, HttpType.GET, null, new LoadDataCallBack() {
            @Override
            protected void onDataFromDBNotRefresh(String json) {
                onGetMoreSgqData(json);
            }

            @Override
            protected void onDataFromDBNeedRefresh(String json) {
                onGetMoreSgqData(json);
            }

            @Override
            protected void onDataFromNetSuccess(String json) {

                onGetMoreSgqData(json);
            }

            @Override
            protected void onLoadDataFailed(String failedMsg) {
                LogUtil.i(TAG, failedMsg);
                // The footer is only marked as failed when the list actually has a footer view.
                if(mListView.getFooterViewsCount()>0){
                    mListView.onLoadFail(null);
                }
            }

        });
        request.needSave2DB = false;
        request.cacheTime = 0L;
        request.loadFromNet = true;

        LoadDataLogic.getInstance(context).loadData(request);

    }

    private void onGetMoreSgqData(String json) {

        BeanOpus bean = JsonParseUtil.parseBean(json, BeanOpus.class);
        if (bean == null) {
            mListView.onLoadFail(null);
            return;
        }
        LogUtil.i(TAG, "onGetMoreSgqData" + json);
        if (bean.getStatus() == 1) {
            if(bean.getData()!=null){
                ArrayList<BeanOpusItem> list = bean.getData();
                if (list != null) {
                    // Fewer than 10 items ends paging: a page of 7 calls onLoad2End and the 7 are
                    // still appended. A page of 10 or more resets the footer and is appended.
                    if (list.size() < 10) {
                        mListView.onLoad2End(null);
                    } else {
                        if (mListView.getFooterViewsCount() > 0) {
                            mListView.onLoadStop(null);
                        }
                    }
                    opusList.addAll(list);
                }

                mAdapter.notifyDataSetChanged();

            }
        } else if (bean.getStatus() == -2) {
            // -2 ends paging and any other non-1 status marks the load as failed. A status 1 reply
            // with null data leaves the footer as it is.
            mListView.onLoad2End();
        } else {
            mListView.onLoadFail(null);
        }
    }

    @Override
    public void onOpusItemClick(int pos, String item_id) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Records an analytics event with its source, then opens the detail screen with request
        // code 1200, which onActivityResult matches.
        map.put("come_from", "活动作品");

        MobclickAgent.onEvent(context, "sgk_cycle_detail", map);
        Intent intent = new Intent(context, ActivitySgqDetailNew.class);
        // The title is sent as the int string resource id, not as text.
        intent.putExtra("title", R.string.sgk_opus_title_event_opus);
        intent.putExtra("isOpus", true);
        // The list position travels to the detail screen so that a result can name the entry to
        // remove.
        intent.putExtra("pos", pos);
        intent.putExtra("item_id", item_id);
        startActivityForResult(intent, 1200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1200:
                    // A missing pos defaults to -1 and nothing is removed. Returned pos 2 removes
                    // the third item when the list has more than two entries. The toast still
                    // appears when pos is out of range.
                    int pos = data.getIntExtra("pos", -1);
                    if (pos != -1) {
                        if (opusList != null && opusList.size() > pos) {
                            opusList.remove(pos);
                            mAdapter.notifyDataSetChanged();
                        }
                        ToastUtil.show(context, "删除成功");
                    }

                    break;
            }
        }
        // The super call comes after the local handling, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScrollToBottom() {
        // Paging needs a last item, so an empty list sends no request. If the last item's
        // getLast_id is "88", the URL gets "&last_id=88" appended.
        if (opusList.size() > 0) {
            String url_more = url + "&last_id=" + opusList.get(opusList.size() - 1).getLast_id();
            getMoreData(url_more);
        }
    }
}

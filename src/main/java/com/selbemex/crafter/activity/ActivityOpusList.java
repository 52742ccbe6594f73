/*
 * Shows the works submitted for one course as a list with pull-to-refresh and paging at the
 * bottom. The course id from the launching intent builds every request URL. A refresh replaces the
 * contents of the shared opusList, while onScrollToBottom pages by the last item's opus id and
 * getMoreData appends the next page. The adapter holds opusList by reference, so every change
 * edits that list in place and then calls notifyDataSetChanged. Item clicks open the detail page
 * with request code 1200, and a RESULT_OK reply carrying a position removes that row.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterOpusList;
import com.selbemex.crafter.bean.receive.BeanOpus;
import com.selbemex.crafter.bean.receive.BeanOpusItem;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * Description : 教程学习-作品列表页
 */
public class ActivityOpusList extends BaseActivity implements AdapterOpusList.OpusCallBack, OnRefreshListener {

    private MyListView mListView;
    PullToRefreshLayout mPullToRefreshLayout;
    private ImageView mUpOpusView;
    /**
     * Backing list handed to mAdapter by reference; it is only cleared and refilled, never
     * reassigned, so the adapter always sees the current rows.
     */
    private ArrayList<BeanOpusItem> opusList = new ArrayList<>();
    private AdapterOpusList mAdapter;
    /**
     * Read from the "course_id" intent extra; if the extra is absent this is null and string
     * concatenation puts "null" into the request URL.
     */
    private String course_id;
    /**
     * Last request URL built; overwritten by each refresh and each page load.
     */
    private String url;
    private TextView title;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_opus_list;
    }

    @Override
    protected void onInitView() {
        course_id = getIntent().getStringExtra("course_id");
        title = (TextView) findViewById(R.id.tv_activity_title);
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.sgk_opus_ptr_layout);
        mListView = (MyListView) findViewById(R.id.sgk_opus_list);

        // The floating view sits at the bottom of the list and must be attached before its join
        // button is looked up inside it.
        PoppyViewHelper poppyViewHelper = new PoppyViewHelper(ActivityOpusList.this, PoppyViewHelper.PoppyViewPosition.BOTTOM);
        View poppyView = findViewById(R.id.sgk_opus_poppyview);
        poppyViewHelper.setmPoppyView(poppyView);
        poppyViewHelper.createPoppyViewOnListView(mListView);

        mUpOpusView = (ImageView) poppyView.findViewById(R.id.iv_opus_up);
        mUpOpusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the publish page for this course; others are sent to login
                // first.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.gotoPublishCircle(ActivityOpusList.this, true, true, course_id);
                } else {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                }
            }
        });
        mUpOpusView.setImageResource(R.drawable.sgk_event_join_bt);
        mUpOpusView.setEnabled(true);

        PullToRefreshUtils.initPullToRefreshScene(this, mPullToRefreshLayout);
        mListView.initListView(mContext, 0, 5);
        // Passing this as the callback routes row clicks to onOpusItemClick.
        mAdapter = new AdapterOpusList(mContext, opusList, false, this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        title.setText("学习作品");
        // The first page has no lastid, so the URL is the base plus the course id.
        url = SgkRequestAPI.OPUS_LIST_BY_COURSE_ID + course_id;
        getOpusData(url);
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onOpusItemClick(int posi, String opusId) {
        // Records an analytics event tagged with this list as the source before opening the detail
        // page.
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("come_from", "教程学习作品列表");
        MobclickAgent.onEvent(mContext, "sgk_cycle_detail", umengMap);//统计：进入详情页
        // Request code 1200 must match the case in onActivityResult, and posi is passed along so
        // the detail page can return it as "pos".
        GoToOtherActivity.gotoOpusDetail(this, 1200, posi, opusId, R.string.sgk_opus_title_course_opus);//进入作品详情页
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);//注册摇动
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();//取消注册摇动
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled; every result code still reaches super afterwards.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1200://作品详情页返回删除操作
                        // -1 is the default when no "pos" extra is returned, and it skips removal
                        // and the toast.
                        int pos = data.getIntExtra("pos", -1);
                        if (pos != -1) {
                            // Guards the index: with 3 rows, a returned pos of 3 leaves the list
                            // unchanged.
                            if (opusList != null && opusList.size() > pos) {
                                opusList.remove(pos);
                                mAdapter.notifyDataSetChanged();
                            }
                            ToastUtil.show(mContext, "删除成功");
                        }
                        break;

                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefreshStarted(View view) {
        // A pull refresh rebuilds the URL without lastid, so it reloads from the first page.
        url = SgkRequestAPI.OPUS_LIST_BY_COURSE_ID + course_id;
        getOpusData(url);
    }

    @Override
    public void onScrollToBottom() {
        // With an empty list there is no cursor, so no page request is made.
        if (opusList.size() > 0) {
            BeanOpusItem item = opusList.get(opusList.size() - 1);
            // The last row's opus id is the paging cursor; for example, a last id of 57 appends
            // "&lastid=57".
            url = SgkRequestAPI.OPUS_LIST_BY_COURSE_ID + course_id + "&lastid=" + item.getOpus_id();
            getMoreData(url);
        }
    }

    /**
     * 获取作品数据
     *
     * @param url
     */
    private void getOpusData(final String url) {
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onGetOpusData(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Ends the refresh spinner on failure too, then shows the raw response text.
                mPullToRefreshLayout.setRefreshComplete();
                ToastUtil.show(mContext, responseString);
            }
        });
    }

    /**
     * 获取到作品数据
     *
     * @param responseString
     */
    private void onGetOpusData(String responseString) {
        // Stops the spinner before parsing, so a response that fails to parse still ends the
        // refresh.
        mPullToRefreshLayout.setRefreshComplete();
        BeanOpus bean = JsonParseUtil.parseBean(responseString, BeanOpus.class);
        // An unparsable response leaves the current rows untouched.
        if (bean == null) return;
        LogUtil.i(TAG, "onGetSgqData>>>>" + responseString);
        if (bean.getStatus() == 1) {
            // A refresh replaces the rows rather than adding to them.
            opusList.clear();
            if (bean.getData() != null) {
                opusList.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                mPullToRefreshLayout.setRefreshComplete();
            }
        }
    }

    /**
     * 获取更多数据
     *
     * @param url
     */
    private void getMoreData(String url) {
        // Puts the list footer into its loading state before the request starts.
        mListView.onLoadStart(url, null);
        LogUtil.i(TAG, url);
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onGetMoreSgqData(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, responseString);
                LogUtil.i(TAG, responseString);
                // The footer is only switched to failed if it is still attached.
                if (mListView.getFooterViewsCount() > 0) {
                    mListView.onLoadFail(null);
                }
            }
        });
    }

    /**
     * 获取到更多数据
     *
     * @param responseString
     */
    private void onGetMoreSgqData(String responseString) {
        BeanOpus bean = JsonParseUtil.parseBean(responseString, BeanOpus.class);
        if (bean == null) {
            mListView.onLoadFail(null);
            return;
        }
        LogUtil.i(TAG, "onGetMoreSgqData" + responseString);
        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                ArrayList<BeanOpusItem> dataList = bean.getData();
                if (dataList != null) {
                    // A page smaller than 10 is taken as the last one; for example, 7 items mark
                    // the end, while exactly 10 keep paging enabled.
                    if (dataList.size() < 10) {
                        mListView.onLoad2End(null);
                    } else {
                        if (mListView.getFooterViewsCount() > 0) {
                            mListView.onLoadStop(null);
                        }
                    }
                    // New rows go after the existing ones so that the next cursor is taken from
                    // this page's last item.
                    opusList.addAll(dataList);
                }
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A non-1 status marks the footer as failed and keeps the current rows.
            mListView.onLoadFail(null);
        }
    }
}

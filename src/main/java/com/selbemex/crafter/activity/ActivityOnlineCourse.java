/*
 * Shows the signed-in user's online courses in a pull-to-refresh list and opens a course's details
 * when a row is tapped. onInitData creates an empty list and an adapter over it, then immediately
 * posts the user id and act "up" to the online-class endpoint. Each request carries an argument: 0
 * for a refresh, anything else for a load-more. The result callbacks read that argument back to
 * decide whether to replace the rows or append them, and whether to settle the spinner or the list
 * footer. netResult is shared between the network-start, parse and finish callbacks and holds the
 * tip, if any, to toast once a request ends.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.adapter.AdapterOnlineCourse;
import com.selbemex.crafter.curriculum.bean.BeanOnlineClass;
import com.selbemex.crafter.curriculum.bean.BeanOnlineClassItem;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.CommonFooter;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 个人设置-我的线上课程
 */
public class ActivityOnlineCourse extends BaseActivity implements OnRefreshListener, AdapterView.OnItemClickListener, CommonFooter.OnReloadListener {

    private ImageView iv_back; // 返回

    private TextView tv_title; // 标题

    private PullToRefreshLayout pullToRefreshLayout; // 下拉刷新、自动上拉加载

    private MyListView mListView; // 分页显示

    private List<BeanOnlineClassItem> beanOnlineClassItems; // 我的课程返回对象

    private AdapterOnlineCourse adapterOnlineCourse; // 适配器

    private String url; // 网络请求地址

    /**
     * Replaced on every refresh, so the callbacks always read the argument of the latest request.
     */
    private Request postRequest; // 网络请求类

    /**
     * onNetTaskStart presets it to the network-failure tip, and parsing clears it or swaps in the
     * parse-error tip. A null or empty value at finish means no toast is shown.
     */
    private String netResult=""; // 网络结果

    private String uid; // Uid



    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_online_course;
    }

    @Override
    protected void onInitView() {
        tv_title = (TextView) findViewById(R.id.text_layout_common_top_title);
        iv_back = (ImageView) findViewById(R.id.img_back);
        mListView = (MyListView) findViewById(R.id.mylistview_online_course_list);
        mListView.setSelector(R.drawable.sgk_selector_common_listitem_bg_translucence);
        mListView.setMaxNumPerPage(10);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pulltorefreshlist_online_course_list);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout);
        PoppyViewUtils.initSlideTopViewByListView(this, mListView, R.id.include_top);

    }

    @Override
    protected void onInitData() {

        // Depends on the views looked up in onInitView. The adapter is given this same list
        // object, so later clear/addAll calls change what it displays.
        beanOnlineClassItems = new ArrayList<BeanOnlineClassItem>();
        tv_title.setText(R.string.sgk_per_setting_online_lessons);
        url = SgkRequestAPI.MY_ONLINE_CLASS_ORDER;
        uid = SgkUserInfoUtil.getUserId(mContext);
        adapterOnlineCourse = new AdapterOnlineCourse(mContext, beanOnlineClassItems);
        mListView.setAdapter(adapterOnlineCourse);

        // Runs only after the adapter is attached, so the first response has somewhere to go.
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
        iv_back.setOnClickListener(this);

    }

    @Override
    protected void onRefreshData() {

        RequestParams requestParams = new RequestParams();
        requestParams.put(PostKey.uid, uid);
        requestParams.put(PostKey.act, "up");
        postRequest = Request.getPostRequest(mContext, url, requestParams, handler, true);
        // Read back by onParseJsonDataFromServer, onParseJsonError and onNetTaskFinish to tell a
        // refresh from a load-more.
        postRequest.setArgument(0); // 0 表示刷新
        DataLogic.onLoadData(postRequest);
        // Only cleared again in onNetTaskFinish when the argument is 0.
        pullToRefreshLayout.setRefreshing(true);

    }

    @Override
    protected void onLoadMoreData() {

        if (beanOnlineClassItems.size() > 0) {
            BeanOnlineClassItem beanOnlineClassItem = beanOnlineClassItems.get(beanOnlineClassItems.size()-1);
        } else if (beanOnlineClassItems.size() == 0) {
            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
            mListView.onLoadFail(null);
        }

    }

    @Override
    public void onRefreshStarted(View view) {

        onRefreshData();

    }

    @Override
    public void onScrollToBottom() {

        // Both reaching the bottom and tapping reload in the footer go through the same load-more
        // path.
        onLoadMoreData();

    }

    @Override
    public void reload() {

        onLoadMoreData();

    }

    @Override
    protected void onParseJsonDataFromServer(Bean result) {
        super.onParseJsonDataFromServer(result);
        int arg = postRequest.getArgument();
        BeanOnlineClass beanOnlineClass = null;
        if (result != null) {
            beanOnlineClass = JsonParseUtil.getBean(result.getJson(), BeanOnlineClass.class);
        }
        // Status 1 counts as success. A null result, a failed parse or any other status falls to
        // the error branch.
        if (beanOnlineClass != null && 1 == beanOnlineClass.getStatus()) {
            List<BeanOnlineClassItem> list = beanOnlineClass.getData();
            if (list != null) {
                // A refresh replaces the rows while a load-more appends them and stops the footer.
                // Example: with 10 rows shown, a reply of 3 items leaves 3 rows after a refresh
                // but 13 after a load-more.
                if (arg == 0) {
                    beanOnlineClassItems.clear();
                } else {
                    mListView.onLoadStop(null);
                }
                beanOnlineClassItems.addAll(list);
                adapterOnlineCourse.notifyDataSetChanged(beanOnlineClassItems);
                // Cleared so onNetTaskFinish shows no toast after a successful load.
                netResult = null;
            } else {
                netResult = getString(R.string.sgk_tip_data_parse_error);
                if(arg != 0) {
                    mListView.onLoadFail(null);
                }
            }
        } else {
            netResult = getString(R.string.sgk_tip_data_parse_error);
            if(arg != 0) {
                mListView.onLoadFail(null);
            }
        }
    }

    @Override
    protected void onParseJsonError() {

        // Only load-more failures touch the footer. A failed refresh is closed by onNetTaskFinish
        // instead.
        if (postRequest.getArgument() != 0) {
            mListView.onLoadFail(null);
        }

    }

    @Override
    protected void onNetTaskStart() {

        // Stays as the network-failure tip unless the parse step replaces or clears it.
        netResult = getString(R.string.sgk_tip_network_failed);

    }

    @Override
    protected void onNetTaskFinish() {

        if (postRequest.getArgument() == 0) {
            pullToRefreshLayout.setRefreshComplete();
        }
        if (!TextUtils.isEmpty(netResult)) {
            ToastUtil.show(mContext, netResult);
        }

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
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is rejected and position n must map to list index n-1. The row itself is
        // fetched through parent.getItemAtPosition(position) rather than from the list directly.
        if (beanOnlineClassItems != null && position-1 >= 0 && position-1 < beanOnlineClassItems.size()) {
            BeanOnlineClassItem beanOnlineClassItem = (BeanOnlineClassItem) parent.getItemAtPosition(position);
            Intent intent = new Intent(mContext, ActivityOnlineCourseDetails.class);
            intent.putExtra("curriculum_id", beanOnlineClassItem.getClass_id());
            ActivityHandover.startActivity(ActivityOnlineCourse.this, intent);
        }
    }

    /**
     * Field names used in the POST body.
     */
    private interface PostKey {
        String last_id = "last_id";
        String uid = "uid";
        String act = "act";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is on only between onResume and onPause.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}

/*
 * Shows gift-customization categories, fetched from the server, as a tree list, and sends taps on
 * child rows either to a user's home page or to a user list for a seller label. onInitData builds
 * the RecyclerView and a TreeRecyclerViewAdapter over the shared treeBeen list, then starts the
 * first fetch. Pull-to-refresh runs the same fetch again. A successful response refills treeBeen
 * in place through setData. Every request ends in onFinish, which stops the refresh spinner and
 * hides the progress wheel.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.treeadapter.Detail;
import cn.zenneno.load.treeadapter.OnChildItemClickListener;
import cn.zenneno.load.treeadapter.TreeRecyclerViewAdapter;
import cn.zenneno.load.treeadapter.TreeRecyclerViewType;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.handCustomization.HandCustomizationBean;
import com.selbemex.crafter.homepage.bean.handCustomization.HandCustomizationData;
import com.selbemex.crafter.homepage.bean.handCustomization.model.CataItem;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description：礼物定制列表页
 */

public class ActivityHandCustomization extends BaseActivity implements
        OnChildItemClickListener {

    private RecyclerView mRecyclerView;
    List<CataItem> treeBeen;
    TreeRecyclerViewAdapter mAdapter;
    private SwipeRefreshLayout srl;
    private ProgressWheel progress_wheel;
    boolean isNotFirstOpen = false;

    @Override
    protected void onInitView() {

        TextView tvTitle = (TextView) findViewById(R.id.top_title);
        tvTitle.setText("礼物定制");
        // A non-empty "tv_title" intent extra replaces the default title; a missing or empty extra
        // keeps "礼物定制".
        String title = getIntent().getStringExtra("tv_title");
        if (!TextUtils.isEmpty(title))
            tvTitle.setText(title);

        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_user_list);

        ImageView iv_question_answer = (ImageView) findViewById(R.id.iv_question_answer);
        iv_question_answer.setVisibility(View.VISIBLE);
        iv_question_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help icon opens an agreement page through GoToOtherActivity, which casts
                // mContext to Activity, so mContext must be an Activity here.
                GoToOtherActivity.gotoAgreement((Activity) mContext,
                        "https://help.crafter.example/index.php?s=/Home/Article/detail/id/76.html");
            }
        });

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        LinearLayoutManager lLM = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(lLM);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());//这里用线性显示 类似于listview
        // The adapter receives this same list instance, and setData clears and refills it rather
        // than replacing it, so the activity and the adapter keep sharing one list.
        treeBeen = new ArrayList<>();
        mAdapter = new TreeRecyclerViewAdapter(mContext, treeBeen, TreeRecyclerViewType.SHOW_ALL, this);
        mRecyclerView.setAdapter(mAdapter);
        // The first load relies on progress_wheel as its loading indicator until onFinish hides
        // it.
        getUserList();
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserList();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void getUserList() {
        // Each outcome, success or failure, reaches onFinish, so the spinner and the progress
        // wheel are always cleared after a request.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.CIRCLE_SELLER_LABELLIST,
                new TextHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The swipe spinner is switched on here only when isNotFirstOpen is
                        // already true, and the flag is changed only inside this branch; with its
                        // initial false value, loading is shown by progress_wheel.
                        if (isNotFirstOpen) {
                            srl.setRefreshing(true);
                            isNotFirstOpen = true;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        ToastUtil.show(mContext, "访问网络失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // A null parse result shows "数据解析失败". Status 1 counts as success. Any
                        // other status shows the server's info text. With status 1 and null data,
                        // the list stays as it was and no message appears.
                        HandCustomizationBean data = JsonParseUtil.parseBean(responseString, HandCustomizationBean.class);
                        if (data != null) {
                            if (data.getStatus() == 1) {
                                if (data.getData() != null)
                                    setData(data.getData());
                            }else {
                                ToastUtil.show(mContext, data.getInfo());
                            }
                        } else {
                            ToastUtil.show(mContext, "数据解析失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        srl.setRefreshing(false);
                        progress_wheel.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Each HandCustomizationData is wrapped in one CataItem in the same order, so three entries
     * become three CataItems; an empty input leaves treeBeen empty and the adapter shows nothing.
     */
    private void setData(List<HandCustomizationData> list) {
        treeBeen.clear();
        for (int i = 0; i < list.size(); i++) {
            treeBeen.add(new CataItem(list.get(i)));
        }
        mAdapter.notifyData(treeBeen);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list, which the adapter also holds, when the activity is destroyed.
        treeBeen.clear();
    }

    @Override
    public void onChildClick(String userType, String sellerLabelId, Detail detailString) {
        // A userType of "UserItem" opens that user's home page with sellerLabelId. Any other
        // value, including null or empty, opens ActivityHandCustomUserList, passing userType as
        // the "title" extra and sellerLabelId as "seller_label_id".
        if (!TextUtils.isEmpty(userType) && "UserItem".equals(userType)) {
            GoToOtherActivity.goToUserHome(ActivityHandCustomization.this, sellerLabelId);
        } else {
            Intent intent = new Intent(mContext, ActivityHandCustomUserList.class);
            intent.putExtra("title", userType);
            intent.putExtra("seller_label_id", sellerLabelId);
            ActivityHandover.startActivity(ActivityHandCustomization.this, intent);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hand_customization;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}

/*
 * Shows the user's credit log as a paged list. onInitData attaches the presenter, shows a progress
 * dialog and asks for the first page. The presenter answers through getScoreLogsSuccess or
 * getScoreLogsFailed. A success stores the paging cursor lastId and the hasMore flag, and reaching
 * the list bottom uses them to ask for the next page. The presenter is attached in onInitData and
 * detached in onDestroy.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.adapter.AdapterCreditsLog;
import com.selbemex.crafter.tabmy.bean.BeanCreditsLogPage;
import com.selbemex.crafter.tabmy.presenter.UserCreditLogPresenter;
import com.selbemex.crafter.tabmy.view.UserCreditsView;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

/**
 * desc: 积分明细
 */
public class ActivityCreditsLog extends BaseAppCompatActivity implements UserCreditsView{

    //页面标题
    private static String CREDITS_LOG_TITLE = "credits_log_title";
    private TextView mTextLayoutCommonTopTitle;
    private String title;
    private RecyclerView mRvCredit;
    private AdapterCreditsLog adapter;
    private UserCreditLogPresenter presenter;
    private TextView mTip;
    private ImageView mIvBack;
    private String introduce;

    //接口返回用于分页
    private String lastId;
    //下次分页是否有数据
    private boolean hasMore;


    /**
     * Any caller can pass a null or empty title; onInitView then shows the default heading
     * instead.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ActivityCreditsLog.class);
        intent.putExtra(CREDITS_LOG_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_credits_log;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        title = getIntent().getStringExtra(CREDITS_LOG_TITLE);
        mTextLayoutCommonTopTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
        mTextLayoutCommonTopTitle.setText(TextUtil.isEmpty(title) ? "积分明细" : title);
        mIvBack = (ImageView)findViewById(R.id.iv_common_top_back);
        mIvBack.setVisibility(View.VISIBLE);

        mTip = findViewById(R.id.tv_right_tip);
        mTip.setText("积分介绍");
        // The tip label opens the credit introduction through onClick. getScoreLogsSuccess later
        // shows or hides it, depending on whether the server sent introduction text.
        mTip.setOnClickListener(this);
        mRvCredit = findViewById(R.id.rv_credit);
        mRvCredit.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterCreditsLog(this);
        mRvCredit.setAdapter(adapter);
        mRvCredit.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // hasMore stays false until a full page has arrived, so scrolling to the bottom
                // does nothing before the first successful response.
                if (hasMore) {
                    adapter.startLoadMore(null, null);
                    getCreditLogs(lastId);
                }
            }
        });
        adapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retrying reuses the current lastId, so after a failure the same page is
                // requested again rather than starting over.
                getCreditLogs(lastId);
            }
        });
    }

    @Override
    protected void onInitData() {
        presenter = new UserCreditLogPresenter(this);
        presenter.attachView(this);
        // The dialog is shown only for the first load, and dismissLoading closes it.
        ProgressDialogUtil.showDefaultProgress(this, null);
        // A null cursor requests the first page.
        getCreditLogs(null);
    }

    private void getCreditLogs(String lastId) {
        presenter.getCreditLogs(lastId);
    }

    @Override
    protected void onSetListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_common_top_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_right_tip) {
            //进入积分介绍页面(和用户帮助复用)
            XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class, "积分介绍", "意见反馈", introduce);
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getScoreLogsSuccess(BeanCreditsLogPage bean) {
        if (bean == null) {
            return;
        }
        // Kept so that onClick can pass the introduction text to the help page.
        introduce = bean.integral_introduce;
        if (!TextUtil.isEmpty(introduce)) {
            mTip.setVisibility(View.VISIBLE);
        } else {
            mTip.setVisibility(View.GONE);
        }
        lastId = bean.last_id;
        // A page that fills the server's limit means more may follow. For example, with limit 20,
        // a page of 20 items sets hasMore to true and a page of 12 sets it to false. A null list
        // also gives false.
        hasMore = bean.list != null && bean.list.size() >= bean.limit;
        if (!hasMore) {
            adapter.endLoadMore(null);
        } else {
            adapter.startLoadMore(null, null);
        }
        adapter.addData(bean.list);
    }

    @Override
    public void getScoreLogsFailed(SgkNetException exception) {
        // Only the adapter footer changes here; lastId and hasMore keep their values, so a reload
        // asks for the page that failed.
        adapter.failedLoadMore(null);
    }

    @Override
    public void dismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if the activity is destroyed before onInitData runs.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

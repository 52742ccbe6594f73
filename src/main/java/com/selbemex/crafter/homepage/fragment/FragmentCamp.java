/*
 * Shows one tag's camp content in a pull-to-refresh RecyclerView and pages through it with a
 * last-id cursor. The tag id and type arrive as arguments. onInitData builds the adapter and
 * presenter and asks for the first page with an empty cursor. Results come back through the
 * CampView callbacks: getCampSuccess either replaces or appends adapter data, depending on
 * isRefresh, and stores the cursor for the next page. isRefresh and isLoadingMore are shared flags
 * that dismissLoading clears, so it must run after a request before the next page can be
 * requested.
 */
package com.selbemex.crafter.homepage.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.adapter.AdapterCamp;
import com.selbemex.crafter.homepage.bean.CampPageBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean;
import com.selbemex.crafter.homepage.bean.CampTagBean;
import com.selbemex.crafter.homepage.presenter.CampPresenter;
import com.selbemex.crafter.homepage.view.CampView;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.List;

/**
 * Describe: 首页-训练营
 */

public class FragmentCamp extends BaseFragment implements CampView {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    protected static final String PARAMS_TAG_ID = "params_tag_id";
    protected static final String PARAMS_TAG_TYPE = "params_tag_type";

    /*标签id*/
    private String mTagId;
    /*标签类型*/
    private String mTagType;

    private CampPresenter presenter;

    protected LinearLayout mViewLogin;
    protected Button mBtLogin;
    private SwipeRefreshLayout mSrlCamp;
    private RecyclerView mRvCamp;

    /**
     * Paging cursor from the last successful response; while it is empty or null, onBottom
     * requests nothing.
     */
    protected String lastId;
    /**
     * Set when a bottom-triggered request starts and cleared in dismissLoading, so only one
     * load-more request is issued at a time.
     */
    private boolean isLoadingMore;
    /**
     * True while a first-page load is pending; getCampSuccess then clears the adapter first, and
     * the spinner is shown and hidden only in this case.
     */
    protected boolean isRefresh;

    protected AdapterCamp mAdapter;

    /**
     * 生成Fragment实例
     *
     * @param tagId    标签id
     * @param tageType 标签类型
     * @return Fragment实例
     */
    public static FragmentCamp newInstance(String tagId, String tageType) {
        // Arguments go through the Bundle so they survive the fragment being recreated; onCreate
        // reads them back.
        FragmentCamp fragment = new FragmentCamp();

        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_TAG_ID, tagId);
        bundle.putString(PARAMS_TAG_TYPE, tageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments both the tag id and the tag type stay null and are passed on as null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mTagId = bundle.getString(PARAMS_TAG_ID);
            mTagType = bundle.getString(PARAMS_TAG_TYPE);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_camp;
    }

    @Override
    protected void onInitView() {
        mViewLogin = (LinearLayout) findViewById(R.id.view_login);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mSrlCamp = (SwipeRefreshLayout) findViewById(R.id.srl_camp);
        mRvCamp = (RecyclerView) findViewById(R.id.rv_camp);

        mRvCamp.setLayoutManager(new LinearLayoutManager(context));

        //刷新
        mSrlCamp.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the load as a refresh so the result replaces the list; the empty cursor
                // asks for the first page.
                isRefresh = true;
                getContentList("");
            }
        });

        //加载更多
        mRvCamp.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Skips when no cursor is known (first page not loaded, or the last response gave
                // none) or a page request is already pending.
                if (!TextUtil.isEmpty(lastId) && !isLoadingMore) {
                    isLoadingMore = true;
                    getContentList(lastId);
                }
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        mAdapter = new AdapterCamp(context, mTagType);
        mRvCamp.setAdapter(mAdapter);

        presenter = new CampPresenter();
        presenter.attachView(this);

        // The first load counts as a refresh so the spinner shows and the adapter starts empty.
        isRefresh = true;
        getContentList("");
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * An empty id requests the first page; otherwise id is the cursor returned with the previous
     * page.
     */
    protected void getContentList(String id) {
        presenter.getCampContentPopularize(context, mTagId, id);
    }

    @Override
    public void getTagSuccess(CampTagBean bean) {

    }

    @Override
    public void getCampSuccess(CampPageBean bean) {
        // Ignores results that arrive before onInitData has created the adapter.
        if (mAdapter == null) {
            return;
        }
        // A null page on refresh empties the list; on load-more it keeps the shown rows and the
        // old cursor.
        if (bean == null) {
            if (isRefresh) {
                mAdapter.clearData();
            }
            return;
        }

        // The cursor is replaced before dispatching, so a response without a last id stops further
        // paging at the next onBottom.
        lastId = bean.getLast_id();
        String resultType = bean.getType();

        if (isRefresh) {
            mAdapter.clearData();
        }
        // The type field picks which list the bean carries; for example, a refresh with type
        // "dataList" clears and then calls addDataList, while an unknown type adds nothing.
        if ("popularize".equals(resultType)) {
            //推广
            List<CampPopularizeBean> popularizeList = bean.getPopularizeList();
            mAdapter.addPopularizeList(popularizeList);
        } else if ("dataList".equals(resultType)) {
            List<CampPopularizeGroupBean> dataList = bean.getDataList();
            mAdapter.addDataList(dataList);
        }

    }

    @Override
    public void getCampFailed(SgkNetException e) {
        if (e == null) {
            return;
        }

        // The error is shown only when this fragment is the page the user sees.
        if (getUserVisibleHint()) {
            ToastUtil.show(context, e.getMessage());
        }
    }

    @Override
    public void showLoading() {
        // Load-more requests show no spinner; only refreshes do.
        if (isRefresh) {
            mSrlCamp.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (isRefresh) {
            mSrlCamp.setRefreshing(false);
            isRefresh = false;
        }
        // Cleared whether or not it was a refresh, so the next onBottom can request another page.
        isLoadingMore = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the fragment is destroyed before onInitData ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

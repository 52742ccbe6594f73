/*
 * Lists goods linked to one tag in a two-column staggered grid, with pull-to-refresh and cursor
 * paging. The tag arrives as a serialized extra put there by startC2CGoodsCorrelation. onInitData
 * reads it, builds the adapter, attaches the presenter and loads the first page.
 * getCorrelationTagData sends tagId, the fixed type "goods" and mLastId to the presenter, and
 * results come back through the view callbacks getC2CGoodsTagCorrelationSuccess, showLoading and
 * dismissLoading. isRefresh decides whether a result replaces mBeanHome or adds to it, isLoading
 * blocks overlapping page loads, and hasMore follows whether the last returned last id is empty.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.homepage.adapter.AdapterTabHome;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.sgk_shop.presenter.C2CGoodsTagCorrelationPresenter;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsTagCorrelationView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

public class ActivityC2CGoodsTagCorrelation extends BaseActivity implements
        C2CGoodsTagCorrelationView {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private C2CGoodsTagCorrelationPresenter presenter;
    private BeanGoodsReleasedTagItem beanGoodsReleasedTagItem;
    private TextView tvTagName;
    private String tagId;
    private LinearLayout llEmpty;

    /**
     * Stays false until a response carries a non-empty last id, so reaching the bottom before that
     * shows the end footer and fetches nothing.
     */
    private boolean hasMore = false;
    /**
     * Set by showLoading and cleared by dismissLoading; onBottom requests a page only while it is
     * false.
     */
    private boolean isLoading;
    /**
     * Starts true so that the first response replaces the data instead of being appended.
     */
    private boolean isRefresh = true;
    /**
     * Paging cursor sent with each request. It is null before the first response and reset to
     * empty on pull-to-refresh.
     */
    private String mLastId;
    private AdapterTabHome mAdapter;//适配器
    private BeanHome mBeanHome;//数据源

    /**
     * context is cast to Activity, so passing any other Context throws. The "tagBean" key must
     * match the one read in onInitData.
     */
    public static void startC2CGoodsCorrelation(Context context,BeanGoodsReleasedTagItem beanGoodsReleasedTagItem){
        Intent intent = new Intent(context, ActivityC2CGoodsTagCorrelation.class);
        intent.putExtra("tagBean",beanGoodsReleasedTagItem);
        ActivityHandover.startActivity((Activity) context,intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_c2c_goods_tag_correlation;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        swipeRefreshLayout = findViewById(R.id.srl_correlation_tag);
        recyclerView = findViewById(R.id.rv_correlation);
        llEmpty = findViewById(R.id.ll_empty);
        findViewById(R.id.tv_top_title).setVisibility(View.GONE);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityC2CGoodsTagCorrelation.this.finish();
            }
        });
        tvTagName = findViewById(R.id.tv_tag_name);
    }

    @Override
    protected void onInitData() {
       // If the extra is absent, tagId stays null and the request is still sent with that null
       // tag.
       beanGoodsReleasedTagItem = (BeanGoodsReleasedTagItem)getIntent().getSerializableExtra("tagBean");
        if(beanGoodsReleasedTagItem!=null){
            tvTagName.setText("#"+beanGoodsReleasedTagItem.getTag_name());
            tagId = beanGoodsReleasedTagItem.getTag_id();
        }

        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(mContext, 5), 2,0));

        // mBeanHome is still null at this point; the adapter gets its data later through
        // notifyData.
        mAdapter = new AdapterTabHome(mContext, mBeanHome, null, false);
        recyclerView.setAdapter(mAdapter);

        presenter = new C2CGoodsTagCorrelationPresenter();
        presenter.attachView(this);
        getCorrelationTagData();
    }

    @Override
    protected void onSetListener() {
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // The footer is updated on every bottom hit, even while a load is running. A new
                // page is requested only when more pages exist and no load is in flight.
                if (!hasMore) {
                    mAdapter.endLoadMore(null);
                } else {
                    mAdapter.startLoadMore("", null);
                }

                if(!isLoading){
                    if (hasMore) {
                        isRefresh = false;
                        getCorrelationTagData();
                    }
                }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the cursor and setting isRefresh makes the next response replace the
                // list from the first page.
                mLastId = "";
                isRefresh = true;
                getCorrelationTagData();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    private void getCorrelationTagData(){
        // presenter is null after onDestroy, so late scroll or refresh events send nothing.
        if(presenter!=null){
            presenter.getC2CGoodsTagCorrelation(mContext,tagId,"goods",mLastId,swipeRefreshLayout);
        }
    }

    @Override
    public void getC2CGoodsTagCorrelationSuccess(BeanHome beanHome) {
        // The cursor is stored before the branch so that the next page request uses it, whichever
        // way this result is merged.
        mLastId = beanHome.getLast_id();
        if (!isRefresh) {
            // append the next page
            if (null != mBeanHome && beanHome.getList() != null) {
                // Appends in place and tells the adapter how many rows were added. For example, 10
                // rows held plus 8 new gives 18 rows and the call notifyItemData(mBeanHome, 8). A
                // null new list skips the append.
                mBeanHome.getList().addAll(beanHome.getList());
                mAdapter.notifyItemData(mBeanHome, beanHome.getList().size());
            }
        } else {
            // first page load data
            mBeanHome = null;
            // On refresh the whole data set is replaced, which drops any earlier pages.
            mBeanHome = beanHome;
            mAdapter.notifyData(mBeanHome);
        }
        // A null or empty last id means there is no further page, so onBottom stops requesting.
        if (!TextUtils.isEmpty(mLastId)) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // The empty view shows when the merged list is null or has no items.
        if(mBeanHome.getList()!=null&&mBeanHome.getList().size()>0){
            llEmpty.setVisibility(View.GONE);
        }else{
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        isLoading = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached before the field is nulled, so getCorrelationTagData can no longer
        // reach a presenter that has no view.
        if(presenter!=null){
            presenter.detachView();
        }
        presenter = null;
    }
}

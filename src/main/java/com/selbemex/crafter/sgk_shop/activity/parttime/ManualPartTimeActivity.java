/*
 * Lists single part-time tasks one page at a time. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both then ask PartTimeListPresenter for that page. getPartTimeListSuccess
 * ends both spinners and shows or hides the red point from Exists_underway. It then replaces the
 * list on page 1 or appends to it on later pages, and stops load-more when a page comes back
 * empty. Tapping a row packs its fields into a Bundle for the detail screen, and the order button
 * opens the order list only for logged-in users.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.adapter.parttime.SingleTaskAdapter;
import com.selbemex.crafter.sgk_shop.bean.parttime.SingleTaskBean;
import com.selbemex.crafter.sgk_shop.presenter.PartTimeListPresenter;
import com.selbemex.crafter.sgk_shop.view.PartTimeListView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class ManualPartTimeActivity extends BaseActivity implements PartTimeListView {
    private RecyclerView recycler_single_task;
    private PartTimeListPresenter partTimeListPresenter;
    private SingleTaskAdapter singleTaskAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Backing list handed to SingleTaskAdapter. Rows are changed in place, and
     * notifyDataSetChanged then tells the adapter.
     */
    private List<SingleTaskBean.ListDTO> mData;
    private ImageView iv_left_back;
    private TextView tv_order;
    private LinearLayout ll_red_point;
    private boolean isLoadMore;
    /**
     * Rebuilt on every row tap.
     */
    private Bundle bundle;
    /**
     * 1-based number of the page last requested. getPartTimeListSuccess uses it to decide between
     * replacing and appending.
     */
    private int page = 1;
    @Override
    protected int getActivityLayout() { return R.layout.activity_part_time; }
    @Override
    protected void onAdapterLayout() {}
    @Override
    protected void onInitView() {
        recycler_single_task = findViewById(R.id.recycler_single_task);
        iv_left_back = findViewById(R.id.iv_left_back);
        tv_order = findViewById(R.id.tv_order);
        ll_red_point = findViewById(R.id.ll_red_point);
        refreshLayout = findViewById(R.id.refreshLayout);
        //设置 Header 为 Material样式
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(false));
        //设置footer 高度
        refreshLayout.setEnableFooterTranslationContent(false);// 是否跟随内容偏移
        refreshLayout.setFooterHeight(30);
    }

    @Override
    protected void onInitData() {
        initSingleTaskList();
        partTimeListPresenter = new PartTimeListPresenter();
        partTimeListPresenter.attachView(this);
        refreshLayout.setEnableFooterTranslationContent(false);// 是否跟随内容偏移
        refreshLayout.setFooterHeight(20);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the next success clear the list before adding rows, so
                // a refresh replaces the list rather than extending it.
                page = 1;
                getPartTimeListData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent. For example, after pages 1 and
                // 2 have loaded, a load-more asks for page 3.
                page += 1;
                getPartTimeListData();
            }
        });
        // The first load uses page 1, the field's starting value.
        getPartTimeListData();
    }
    private void getPartTimeListData() {
        partTimeListPresenter.getPartTimeList(this, page);
    }
    @Override
    protected void onRegisterReceiver() {}

    @Override
    protected void onUnRegisterReceiver() {}

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
        tv_order.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_back) {
            finish();
        } else if (id == R.id.tv_order) {
            // The order list needs a logged-in user; otherwise the login screen opens instead.
            if (SgkUserInfoUtil.userHasLogin(mContext)) {
                Intent intent = new Intent(mContext, PartTimeOrderListActivity.class);
                ActivityHandover.startActivity(this, intent);
            } else {
                GoToOtherActivity.goToLogin((Activity) mContext);
            }
        }
    }


    /**
     * 初始化单次任务列表
     */

    private void initSingleTaskList() {
        mData = new ArrayList<>();
        singleTaskAdapter = new SingleTaskAdapter(mData);
        recycler_single_task.setLayoutManager(new LinearLayoutManager(mContext));
        recycler_single_task.setAdapter(singleTaskAdapter);
        singleTaskAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                 // The position indexes mData directly, which works because the adapter was built
                 // on this same list.
                 SingleTaskBean.ListDTO listDTO = mData.get(position);
                 bundle = new Bundle();
                 bundle.putString("img",listDTO.getPic());
                 bundle.putString("title",listDTO.getPart_time_title());
                 // Both recycleMoney and price are filled from getPrice.
                 bundle.putString("recycleMoney",listDTO.getPrice());
                 bundle.putString("price",listDTO.getPrice());
                 bundle.putInt("people",listDTO.getSales_volume());
                 bundle.putInt("product_id",listDTO.getProduct_id());
                 GoToOtherActivity.goPartTimeDetailActivity(mContext,bundle);
            }
        });
    }

    @Override
    public void getPartTimeListSuccess(SingleTaskBean singleTaskBean) {
        // Both spinners are ended because this one callback serves refresh and load-more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A value of 1 shows the red point; any other value hides it.
        if (singleTaskBean.getExists_underway() == 1) {
            ll_red_point.setVisibility(View.VISIBLE);
        } else {
            ll_red_point.setVisibility(View.GONE);
        }
        // Page 1 replaces the list, and later pages are appended. For example, a refresh returning
        // 10 rows leaves exactly those 10, while a following page 2 with 10 rows makes 20.
        if (page == 1) {
            mData.clear();
        }
        mData.addAll(singleTaskBean.getList());
        singleTaskAdapter.notifyDataSetChanged();
        // An empty page marks the end of the data, so the footer switches to its no-more-data
        // state and load-more stops.
        if(singleTaskBean.getList().size() == 0){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoading() {}
    @Override
    public void dismissLoading() {
        // Runs after success and failure alike, so a failed request also ends the spinners.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }
}

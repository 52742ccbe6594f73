/*
 * Shows a four-column grid of material-market entries fetched from the server, with
 * pull-to-refresh and a back-to-top button. onInitView finds the views and sets the grid layout,
 * onInitData sets the title and starts the first load, and onSetListener wires refresh, scroll and
 * back-to-top. Each load goes through getMarketList, which shows the refresh spinner while the
 * request runs and, on a good reply, builds a new adapter from the returned data.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.AdapterMaterialMarket;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialMarketBase;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 描述：材料市场
 */
public class ActivityMaterialMarket extends BaseActivity{
    private ImageView iv_back_finish,iv_back_top;
    private TextView topTitle;
    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private List<BaseSerializableBean> playList;
    private GridLayoutManager layoutManager;
    /**
     * Rebuilt on every successful load, so each refresh replaces the whole list rather than
     * appending to it.
     */
    private AdapterMaterialMarket mAdapter;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_material_market_new;//xml布局文件
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        // Both top-bar icons are hidden on this screen, so the right icon's search listener below
        // has no visible target while it stays GONE.
        findViewById(R.id.img_layout_common_top_left).setVisibility(View.GONE);
        findViewById(R.id.img_layout_common_top_right).setVisibility(View.GONE);
        findViewById(R.id.img_layout_common_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_search");
                Intent intent = new Intent(mContext, ActivityTabSearchNew.class);
                intent.putExtra("search_type", "shiji");
                intent.putExtra("shiji_type", "material");
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        });
        topTitle = (TextView) findViewById(R.id.tv_layout_common_top_title);
        iv_back_top = findViewById(R.id.iv_back_top);

        iv_back_finish = findViewById(R.id.iv_back_finish);
        iv_back_finish.setVisibility(View.VISIBLE);

        srl = findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);

        // Four items per row; the back-to-top threshold in onSetListener counts adapter positions,
        // not rows.
        layoutManager = new GridLayoutManager(mContext,4);
        mRecyclerView = findViewById(R.id.rv_material_market);
        mRecyclerView.setLayoutManager(layoutManager);

        iv_back_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onInitData() {
        // Default title, replaced only when the caller passes a non-empty "tv_title" extra.
        topTitle.setText("材料市场");
        String title = getIntent().getStringExtra("tv_title");
        if (!TextUtils.isEmpty(title)){
            topTitle.setText(title);
        }
        // First load happens here; later loads come from the pull-to-refresh listener.
        getMarketList();
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMarketList();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are 0-based, so with four columns position 30 sits in row index 7 (30
                // / 4 = 7.5), meaning the button appears once the eighth row scrolls into view and
                // hides again above it.
                if (layoutManager.findLastVisibleItemPosition() >= 30) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });

        iv_back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first item without animation.
                mRecyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * Requests the full market list; the handler's onStart and onFinish bracket the spinner, so it
     * is cleared on success and failure alike.
     */
    private void getMarketList() {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.MATERIAL_MARKET, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Network failure only shows a toast; any adapter already set stays on screen.
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MaterialMarketBase bean = JsonParseUtil.parseBean(responseString, MaterialMarketBase.class);
                if (bean != null) {
                    // A reply that parses but has a status other than 200 or null data changes
                    // nothing and shows no message; the spinner is still cleared in onFinish.
                    if (bean.getStatus() == 200 && bean.getData() != null) {
                        srl.setRefreshing(false);
                        mAdapter = new AdapterMaterialMarket(mContext, bean.getData());
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else {
                    // Only a reply that cannot be parsed into the bean reports a parse error.
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
            }
        });
    }

}

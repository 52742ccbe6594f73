/*
 * Lists the material-market items of one category, given by the cate_id and cate_name extras, with
 * pull-to-refresh, a back-to-top button and a cart button. onInitData starts getListData when
 * cate_id is present, and the same method runs again on every pull to refresh. Each response,
 * whether successful, unparsable or failed, builds a fresh AdapterMaterialChild and replaces the
 * RecyclerView's adapter, using a BeanCommonEmpty when there is nothing to show. onClick handles
 * the back-to-top and cart buttons registered in onSetListener.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.AdapterMaterialChild;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialChild;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

public class ActivityMaterialChild extends BaseActivity {

    private SwipeRefreshLayout srl;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private TextView topTitle;
    private ImageView iv_back_top;
    private ImageView iv_go_shopping;
    private AdapterMaterialChild mAdapter;
    /**
     * Visible from the layout until the first request finishes; onFinish then hides it.
     */
    View view_loading;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_material_child;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // Both top-bar icons are hidden. The listener on the right icon opens the search screen
        // with search_type shiji and shiji_type material.
        findViewById(R.id.img_layout_common_top_left).setVisibility(View.GONE);
        findViewById(R.id.img_layout_common_top_right).setVisibility(View.GONE);
        findViewById(R.id.img_layout_common_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_search");
                Intent i = new Intent(mContext, ActivityTabSearchNew.class);
                i.putExtra("search_type", "shiji");
                i.putExtra("shiji_type", "material");
                ActivityHandover.startActivity((Activity) mContext, i);
            }
        });
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        iv_go_shopping = (ImageView) findViewById(R.id.iv_go_shopping);
        topTitle = (TextView) findViewById(R.id.tv_topTitle);
        view_loading = findViewById(R.id.view_loading);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        // Kept in a field because the scroll listener asks it for the last visible position.
        layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_material_child);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onInitData() {
        String cate_name = getIntent().getStringExtra("cate_name");
        topTitle.setText(cate_name);
        cate_id = getIntent().getStringExtra("cate_id");

        // Without a cate_id no request is made, and the list stays without an adapter.
        if (!TextUtils.isEmpty(cate_id)) {
            getListData();
        }
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData();
            }
        });
        iv_go_shopping.setOnClickListener(this);
        iv_back_top.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //显示回到顶部
                if (layoutManager.findLastVisibleItemPosition() >= 8) {
                    iv_back_top.setVisibility(View.VISIBLE);
                } else {
                    iv_back_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Read from the intent in onInitData and appended directly to MATERIAL_MARKET_CHILD in
     * getListData.
     */
    String cate_id;

    //获取数据
    private void getListData() {
        // cate_id is concatenated onto the endpoint unchanged, so MATERIAL_MARKET_CHILD must end
        // exactly where the id belongs.
        String urlTail = SgkRequestAPI.MATERIAL_MARKET_CHILD + cate_id;
        AsyncHttpUtil.doGet(mContext, urlTail, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner is switched on for every request, including the first load, not only
                // for pulls.
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
                //这里数据也不显示内容
                mAdapter = new AdapterMaterialChild(mContext, new BeanCommonEmpty());
                // The adapter is replaced with an empty one, so a refresh that fails also clears
                // items shown earlier.
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                MaterialChild bean = JsonParseUtil.parseBean(s, MaterialChild.class);
                if (bean != null) {
                    // Success here means status 200 with non-null data; any other status or
                    // missing data shows the empty adapter without a toast.
                    if (bean.getStatus() == 200 && bean.getData() != null) {
                        mAdapter = new AdapterMaterialChild(mContext, bean.getData());
                    } else {
                        mAdapter = new AdapterMaterialChild(mContext, new BeanCommonEmpty());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                    //这里数据也不显示内容
                    mAdapter = new AdapterMaterialChild(mContext, new BeanCommonEmpty());
                }
                mRecyclerView.setAdapter(mAdapter);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                srl.setRefreshing(false);
                view_loading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_top:
                //回到顶部
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.iv_go_shopping:
                //打开购物车
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    BCGoToUtil.goToShopping((Activity) mContext);
                } else {
                    GoToOtherActivity.go2Login((Activity) mContext);
                }

                break;
        }
    }
}

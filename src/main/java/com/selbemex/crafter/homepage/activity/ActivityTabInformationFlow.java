/*
 * Shows the followed feed as a paged list, reading the type from shared preferences and falling
 * back to focus when none is saved. loadFlow builds the request from the type and the cursor
 * lastId. Its handler either replaces the list on refresh or appends to it, then moves lastId to
 * the last item's id. Pull-to-refresh, reaching the bottom and the adapter's reload action all
 * call loadFlow. A header tap opens another screen for a result, and RESULT_OK reloads from the
 * start.
 */
package com.selbemex.crafter.homepage.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.adapter.AdapterInformationFlow;
import com.selbemex.crafter.homepage.bean.InfoFlowItem;
import com.selbemex.crafter.homepage.bean.InfoFlows;
import com.selbemex.crafter.homepage.interf.OnClickFlowHeaderListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 关注的动态（信息流）：按保存的类型（focus 关注 / subscribe 订阅）分页加载 c=Feed&a=list。
 * 没有关注的人或订阅的分类时，列表顶部显示提示头，点击去推荐关注或订阅管理，返回后刷新。
 */
public class ActivityTabInformationFlow extends BaseActivity implements OnClickFlowHeaderListener {

    private static final String TYPE_FOCUS = "focus";
    private static final String TYPE_SUBSCRIBE = "subscribe";
    private static final int REQUEST_HEADER = 1;

    private SwipeRefreshLayout srlFlow;
    private RecyclerView rvFlow;
    private AdapterInformationFlow mAdapter;
    /**
     * Passed to the adapter at creation. It mixes a type string as a header marker, a
     * BeanCommonEmpty placeholder and InfoFlowItem rows, and the handler calls
     * notifyDataSetChanged after changing it.
     */
    private final List<Object> dataList = new ArrayList<>();
    private String flowType;
    /**
     * Cursor for the next page. Empty means either start over or no more pages, and the scroll
     * listener will not load more while it is empty.
     */
    private String lastId = "";
    private boolean isLoading;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_information_flow;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.information_flow_title);
        srlFlow = (SwipeRefreshLayout) findViewById(R.id.srl_flow);
        rvFlow = (RecyclerView) findViewById(R.id.rv_flow);
    }

    @Override
    protected void onInitData() {
        flowType = SharedPreferencesUtil.getFlowTabType(mContext);
        if (TextUtils.isEmpty(flowType)) {
            flowType = TYPE_FOCUS;
        }
        rvFlow.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AdapterInformationFlow(mContext, dataList);
        mAdapter.setOnClickFlowHeaderListener(this);
        rvFlow.setAdapter(mAdapter);
        loadFlow(true);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(this);
        srlFlow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFlow(true);
            }
        });
        rvFlow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times at the bottom, so isLoading, set at the start of
                // loadFlow and cleared in onFinish, keeps a second page request from starting
                // while one is pending.
                if (!recyclerView.canScrollVertically(1) && !isLoading && !TextUtils.isEmpty(lastId)) {
                    loadFlow(false);
                }
            }
        });
        mAdapter.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadFlow(false);
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_back) {
            finish();
        }
    }

    /**
     * 加载一页动态；refresh 时从第一页开始并替换列表
     */
    private void loadFlow(final boolean refresh) {
        isLoading = true;
        // On refresh the cursor is sent empty so the list starts from the first page; e.g. type
        // focus with lastId 57 on a later page ends in &type=focus&last_id=57.
        String url = SgkRequestAPI.INFO_FLOW + "&type=" + flowType + "&last_id=" + (refresh ? "" : lastId);
        // Only paging puts the adapter into its load-more state; a refresh skips it.
        if (!refresh) {
            mAdapter.startLoadMore(url, null);
        }
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                InfoFlows flows = JsonParseUtil.parseBean(responseString, InfoFlows.class);
                // An unparsable body is reported to the adapter as a failed load, whether this was
                // a refresh or a page.
                if (flows == null) {
                    mAdapter.failedLoadMore(null);
                    return;
                }
                if (flows.getStatus() != 1 || flows.data == null) {
                    // A non-1 status or missing data ends paging silently when loading more, but
                    // shows the server's info text on refresh; the list is unchanged either way.
                    if (!refresh) {
                        mAdapter.endLoadMore(null);
                    } else {
                        ToastUtil.show(mContext, flows.getInfo());
                    }
                    return;
                }
                // A missing list is treated as empty, so the code below needs no null checks.
                List<InfoFlowItem> items = flows.data.list == null ? new ArrayList<InfoFlowItem>() : flows.data.list;
                if (refresh) {
                    dataList.clear();
                    // At most one header marker is added, and only when the flag for the current
                    // type is "0"; e.g. subscribe with if_have_tag "0" puts "subscribe" first.
                    if (TYPE_FOCUS.equals(flowType) && "0".equals(flows.data.if_have_guanzhu)) {
                        dataList.add(TYPE_FOCUS);
                    } else if (TYPE_SUBSCRIBE.equals(flowType) && "0".equals(flows.data.if_have_tag)) {
                        dataList.add(TYPE_SUBSCRIBE);
                    }
                    if (items.isEmpty()) {
                        dataList.add(new BeanCommonEmpty());
                    }
                }
                dataList.addAll(items);
                // An empty result clears the cursor, which stops further scroll-triggered loads;
                // otherwise the last item's id becomes the next cursor.
                lastId = items.isEmpty() ? "" : items.get(items.size() - 1).id;
                mAdapter.notifyDataSetChanged();
                if (items.isEmpty()) {
                    mAdapter.endLoadMore(null);
                } else {
                    mAdapter.stopLoadMore(null);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mAdapter.failedLoadMore(null);
            }

            @Override
            public void onFinish() {
                // Runs after both success and failure, so the flag and the swipe spinner are reset
                // in every case.
                isLoading = false;
                srlFlow.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClickHeader() {
        // Only subscribe opens ActivitySubscribeManagerNew; every other type, focus included,
        // opens ActivityRecommendFocus.
        Class<?> target = TYPE_SUBSCRIBE.equals(flowType) ? ActivitySubscribeManagerNew.class : ActivityRecommendFocus.class;
        ActivityHandover.startActivityForResult(this, new Intent(this, target), REQUEST_HEADER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_HEADER && resultCode == RESULT_OK) {
            loadFlow(true);
        }
    }
}

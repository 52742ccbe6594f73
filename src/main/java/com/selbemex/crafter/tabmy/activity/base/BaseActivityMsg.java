/*
 * Provides the shared base for the message-list screens. It inflates one common layout, takes the
 * title and adapter from the subclass, and sets up the list with a header that slides with
 * scrolling and a pull-to-refresh container. Row taps are shifted past the list header before they
 * reach onListItemClick. A JSON parse failure ends the refresh, marks the list load as failed and
 * shows a network toast. onSetListener uses listView, which onInitView assigns, so the view must
 * be initialised before listeners are set.
 */
package com.selbemex.crafter.tabmy.activity.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

public abstract class BaseActivityMsg extends BaseActivity implements AdapterView.OnItemClickListener{
    protected TextView title; //标题
    protected ProgressBar progressBar;
    protected View llTop, llBottom; //列表头部和底部
    protected PullToRefreshLayout pullToRefreshLayout; // 下拉刷新标签
    protected MyListView listView; //列表
    protected BaseAdapter adapter;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_msg_base;
    }


    @Override
    protected void onInitView() {
        title = findViewById(R.id.title);
        title.setText(onGetTitle());
        progressBar = findViewById(R.id.progress_bar);
        llTop = findViewById(R.id.ll_activity_msg_base_top);
        llBottom = findViewById(R.id.ll_bottom);
        pullToRefreshLayout = findViewById(R.id.refresh_activity_msg_base);
        listView = findViewById(R.id.list_activity_msg_base);
        // getAdapter is called once here and its result is kept in adapter, so later data changes
        // must go through that same instance.
        adapter = getAdapter();
        listView.setAdapter(adapter);
        PoppyViewUtils.initSlideTopViewByListView(this, listView, R.id.ll_activity_msg_base_top);
        PullToRefreshUtils.initPullToRefreshScene(this, pullToRefreshLayout); //初始化刷新
        // Subclasses can override getDeviderHeight to change the spacing. The default is 1 dp
        // converted to pixels for the current screen.
        listView.setDividerHeight(getDeviderHeight());
    }

    protected int getDeviderHeight(){
        return DensityUtil.dip2px(mContext, 1);
    }

    @Override
    protected void onSetListener() {
        // Only the back image is registered here. Any other view that routes to onClick falls
        // through the switch and does nothing.
        findViewById(R.id.img_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    protected abstract String onGetTitle();
    protected abstract BaseAdapter getAdapter();
    protected abstract void onListItemClick(final View view, final int position);

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list header takes position 0, so position 0 becomes -1 and is ignored. Position 3
        // becomes data index 2.
        position = position - 1; //去掉列表头部占的位置
        if(position < 0){
            return;
        }
        onListItemClick(view, position);
    }

    @Override
    protected void onParseJsonError() {
        // The super handling runs first. Then the refresh indicator is stopped, so it does not
        // keep spinning after a failed load, and the list is told the load failed.
        super.onParseJsonError();
        pullToRefreshLayout.setRefreshComplete();
        listView.onLoadFail();
        ToastUtil.showNetWorkFailed(mContext);
    }
}

/*
 * Shows the home list from the HOME endpoint and auto-advances the adapter's top pager with
 * delayed handler messages. onInitData loads normally, a pull refresh sends a refresh request, and
 * a status-1 server reply goes to adapter.onUpdate. onSetListener posts the first MSG_NEXT_TOP,
 * and each message moves the pager one page and posts the next. onStop stretches the delay to
 * stall the loop, onResume after a stop resets it and restarts, and onDestroyView drops all
 * pending messages. Toasts only appear while ActivityTabDiscover.CURRENT_SELECT_FRAGMENT is 0.
 */
package com.selbemex.crafter.fragments;

import android.os.Message;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityTabDiscover;
import com.selbemex.crafter.adapters.AdapterFrgHome;
import com.selbemex.crafter.bean.receive.BeanHomeParent;
import com.selbemex.crafter.cachelogic.DataLogic;
import com.selbemex.crafter.cachelogic.Request;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.fragments.base.BaseMultiFragment;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PoppyViewUtils;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.ToastUtil;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 首页-分类-列表页
 */

public class FragmentHomeList extends BaseMultiFragment implements OnRefreshListener {
    private MyListView mListView;
    private AdapterFrgHome adapter;
    private PullToRefreshLayout mPullToRefreshLayout = null;
    /**
     * Message id for one auto-advance step of the top pager.
     */
    final int MSG_NEXT_TOP = 1000;
    /**
     * Delay in milliseconds between auto-advance steps, changed by onResume and onStop.
     */
    int MSG_DEYLAYED = 3000;
    /**
     * Becomes false at the first onStop, so onResume only restarts the loop after the fragment has
     * been stopped once.
     */
    private boolean firstInto = true;//每次初始化

    @Override
    public void onResume() {
        super.onResume();
        MSG_DEYLAYED = 3000;
        if (!firstInto) {
            // Removes a pending step before starting a new one, so resuming never leaves two loops
            // running.
            handler.removeMessages(MSG_NEXT_TOP);
            autoLoopTop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 100000000 ms is about 27.8 hours; a step already queued still fires at its old time, and
        // autoLoopTop then reposts it with this long delay.
        MSG_DEYLAYED = 100000000;
        firstInto = false;
    }

    @Override
    protected void onReceiveHandlerMsg(Message msg) {
        super.onReceiveHandlerMsg(msg);
        if (msg.what == MSG_NEXT_TOP) {
            autoLoopTop();
        }
    }


    private void autoLoopTop() {
        // For example, top index 2 with 3 pages gives 3, which wraps to 0.
        int currentItem = adapter.getTopIndex();
        currentItem++;
        // With no pages yet the loop keeps polling at the same delay until data arrives.
        if (adapter.getPagerCount() == 0) {
            handler.sendEmptyMessageDelayed(MSG_NEXT_TOP, MSG_DEYLAYED);
            return;
        }
        if (currentItem >= adapter.getPagerCount()) {
            currentItem = 0;
        }
        // Without a pager the move is skipped, but the next step is still posted.
        if (adapter.getTopPager() != null) {
            adapter.getTopPager().setCurrentItem(currentItem);
        }
        handler.sendEmptyMessageDelayed(MSG_NEXT_TOP, MSG_DEYLAYED);
    }

    @Override
    protected void onInitView() {
        onInitRefreshView();
        adapter = new AdapterFrgHome(context);
        mListView.setAdapter(adapter);
    }

    private void onInitRefreshView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        mListView = (MyListView) findViewById(R.id.refresh_fragment_common_list);
        poppyViewHelper = PoppyViewUtils.initSlideTopViewByListView(getActivity(), mListView, R.id.ll_top);
        PullToRefreshUtils.initPullToRefreshScene(getActivity(), mPullToRefreshLayout);
        // The home list has no paging, so load-more and the footer are turned off.
        mListView.setNeedLoadMore(false);
        mListView.showFooter(false);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        onLoadData();
    }

    @Override
    protected void onSetListener() {
        mListView.setOnRefreshListener(this);
        // Starts the auto-advance loop once the list is set up.
        handler.sendEmptyMessageDelayed(MSG_NEXT_TOP, MSG_DEYLAYED);
    }

    @Override
    public View getScrollAbleView() {
        return mListView;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        Request request = Request.getGetRequest(context, SgkRequestAPI.HOME, handler);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        Request request = Request.getGetRequest(context, SgkRequestAPI.HOME, handler);
        request.setRefresh(true);
        DataLogic.onLoadData(request);
    }

    @Override
    protected void onParseJsonDataFromServer(Bean bean) {
        super.onParseJsonDataFromServer(bean);
        mPullToRefreshLayout.setRefreshComplete();
        // The spinner is already ended above, so a null reply only logs.
        if (bean == null) {
            LogUtil.e(TAG, "result is null");
            return;
        }
        BeanHomeParent beanHomeParent = JsonParseUtil.getBean(bean.getJson(), BeanHomeParent.class);
        // A reply without data is treated as a parse error, which keeps the adapter's current
        // content.
        if (beanHomeParent == null || beanHomeParent.getData() == null) {
            showToast(getString(R.string.sgk_tip_data_parse_error));
            return;
        }
        int status = beanHomeParent.getStatus();
        switch (status) {
            case 1://请求成功
                adapter.onUpdate(beanHomeParent.getData());
                break;
            default:
                showToast(beanHomeParent.getInfo());
                break;
        }
    }

    @Override
    protected void onParseJsonError() {
        super.onParseJsonError();
        mPullToRefreshLayout.setRefreshComplete();
        if(checkCurrent()) {
            showToast(getString(R.string.sgk_tip_network_failed));
        }
    }


    private boolean checkCurrent(){
        // Index 0 is the tab this fragment occupies in ActivityTabDiscover.
        return ActivityTabDiscover.CURRENT_SELECT_FRAGMENT == 0;
    }


    private void showToast(String msg) {
        if (checkCurrent()) {
            ToastUtil.show(context, msg);
        }
    }


    @Override
    public void onScrollToBottom() {

    }

    @Override
    public void onRefreshStarted(View view) {
        onRefreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending message, including the auto-advance step, so the loop
        // stops with the view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_home_list;
    }


}

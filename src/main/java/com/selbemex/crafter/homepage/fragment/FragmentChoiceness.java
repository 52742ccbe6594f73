/*
 * Shows the home page list in a twelve-span grid, filled from one network request and reloaded on
 * pull-to-refresh and on login or logout broadcasts. getHomePageData is the single loader: a
 * successful reply is stored in homePageData, wrapped in a new AdapterChoiceness whose sign-in
 * callback runs signInIng, and used to tell the host ActivityTabHomePage whether to show its
 * floating door. signInIng sends the sign-in request and, on success, saves the result, shows a
 * check-in toast, redraws the list and plays a sound. A scroll listener and two EventBus
 * subscribers link the list to the host's back-to-top control and floating door. The broadcast
 * receiver and EventBus subscription are added in onRegisterReceiver and removed in
 * onUnRegisterReceiver.
 */
package com.selbemex.crafter.homepage.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.receive.BeanSignData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityTabHomePage;
import com.selbemex.crafter.homepage.adapter.AdapterChoiceness;
import com.selbemex.crafter.homepage.bean.BeanTabHomePage;
import com.selbemex.crafter.homepage.bean.HomePageData;
import com.selbemex.crafter.homepage.bean.HotTopicBean;
import com.selbemex.crafter.homepage.utils.NhpImageHandler;
import com.selbemex.crafter.interfaces.SgkSignInCallBack;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页精选
 */
public class FragmentChoiceness extends BaseFragment {

    private SwipeRefreshLayout srl;
    /**
     * Kept in a field because the scroll listener set up in onInitData asks it for the last
     * visible position.
     */
    private GridLayoutManager layoutManager;
    private RecyclerView mRecyclerView;
    private List<HotTopicBean> datalist = new ArrayList<>();
    /**
     * Replaced on every successful load, so signInIng redraws whichever adapter is current.
     */
    public AdapterChoiceness mAdapter;
    private ImageView iv_h5_icon;
    /**
     * Payload of the last successful load; a failed or empty reply leaves the previous value, and
     * onEventClickFloatingDoor reads its floating door from here.
     */
    private HomePageData homePageData;
    /**
     * Holds this fragment through a WeakReference and is passed into every adapter built by
     * getHomePageData.
     */
    public NhpImageHandler imageHandler;

    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_choiceness;
    }

    @Override
    protected void onInitView() {
        iv_h5_icon = (ImageView) findViewById(R.id.iv_h5_icon);
        iv_h5_icon.setVisibility(View.GONE);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        srl.setColorSchemeResources(R.color.swipe_refresh_layout_color);
        layoutManager = new GridLayoutManager(context, 12);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_choiceness);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Created before the first load starts because getHomePageData hands it to each new
        // adapter.
        imageHandler = new NhpImageHandler(new WeakReference<>(FragmentChoiceness.this));
        getHomePageData();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int last = layoutManager.findLastVisibleItemPosition();
                // Position 9 is the threshold: if positions 4 to 10 are on screen, last is 10 and
                // the back-to-top control shows; if 0 to 8 are visible, it hides.
                if (last >= 9) {
                    ((ActivityTabHomePage) getActivity()).setBackTopVisible(true);
                } else {
                    ((ActivityTabHomePage) getActivity()).setBackTopVisible(false);
                }

            }
        });
    }

    /**
     * Sends the sign-in request; it runs only through the callback that getHomePageData sets on
     * the adapter.
     */
    private void signInIng() {
        AsyncHttpUtil.doGet(context, SgkRequestAPI.SGK_SIGN_IN, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Reached only when the request itself fails; a sign-in the server refuses arrives
                // in onSuccess with a status other than 1.
                ToastUtil.show(context, "签到失败，请重试");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // When parsing yields null, the reply is dropped without any message.
                BeanSignData data = JsonParseUtil.parseBean(s, BeanSignData.class);
                if (data != null) {
                    // Status 1 means the sign-in was accepted; any other status shows the server's
                    // info text instead.
                    if (1 == data.getStatus()) {
                        //签到成功
                        SgkUserInfoUtil.saveUserSginInInfo(context, data.getData());
                        ToastUtil.showCheckInToast(context, data.getData().getAdd_score(), data.getData().getTomorrow_score(), 3000);
                        mAdapter.notifyDataSetChanged();
                        // A new single-stream pool is made for each sign-in, and play waits for
                        // the load-complete callback because SoundPool loads sounds
                        // asynchronously.
                        final SoundPool pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
                        final int soundId = pool.load(context, R.raw.sgk_sgb_receivegold, 1);
                        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                                // Plays at full volume on both channels with priority 0, no loop
                                // and normal rate.
                                soundPool.play(soundId, 1, 1, 0, 0, 1);
                            }
                        });
                    } else {
                        //签到失败
                        ToastUtil.show(context, data.getInfo());
                    }
                }
            }
        });
    }

    @Override
    protected void onSetListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reruns the whole load, which also rebuilds the adapter.
                getHomePageData();
            }
        });
        iv_h5_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Every id falls to the default branch, so a click on the icon does nothing.
            default:
                return;
        }
    }

    @Subscribe
    public void onEventClickFloatingDoor(Advertising advertising) {
        // The Advertising event itself is not read; the target comes from the stored floating
        // door, and nothing happens before the first successful load or outside
        // ActivityTabHomePage.
        if (getActivity() instanceof ActivityTabHomePage && homePageData != null) {
            GoToOtherActivity.goToDimensionDoor(getActivity(), homePageData.getFloating_door().getType(), homePageData.getFloating_door().getDetail());
        }
    }

    /**
     * 获取首页数据
     */
    private void getHomePageData() {
        // Called at start-up, on pull-to-refresh and on login or logout broadcasts; each call
        // sends a new request without cancelling one already in flight.
        AsyncHttpUtil.doGet(context, SgkRequestAPI.TAB_HOME_PAGE, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Turning the spinner on here, and off in onFinish, brackets every load, including
                // the first one that no swipe started.
                srl.setRefreshing(true);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(context, "访问网络失败");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BeanTabHomePage data = JsonParseUtil.parseBean(s, BeanTabHomePage.class);
                if (data != null) {
                    // Only status 1 with non-null data replaces the content; any other reply keeps
                    // the old list and adapter and shows nothing.
                    if (data.getStatus() == 1 || data.getStatus() == 1) {
                        if (data.getData() != null) {
                            homePageData = data.getData();
                            // A fresh adapter is built on every load, so any state held by the
                            // previous one is dropped along with it.
                            mAdapter = new AdapterChoiceness(context, false, homePageData, imageHandler);
                            mAdapter.setSignIn(new SgkSignInCallBack() {
                                @Override
                                public void signIn() {
                                    signInIng();
                                }
                            });
                            mRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                            // The floating door is shown only when it exists and has a non-empty
                            // picture; otherwise the host is told to hide it, with an empty
                            // picture.
                            if (homePageData.getFloating_door() != null && !TextUtils.isEmpty(homePageData.getFloating_door().getPic())) {
                                if (getActivity() instanceof ActivityTabHomePage) {
                                    ((ActivityTabHomePage) getActivity()).setFloatingDoorVisible(homePageData.getFloating_door().getPic(), true);
                                }
                            } else {
                                if (getActivity() instanceof ActivityTabHomePage) {
                                    ((ActivityTabHomePage) getActivity()).setFloatingDoorVisible("", false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and failure alike, so the spinner always stops.
                srl.setRefreshing(false);
            }
        });
    }

    /*接受广播*/
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.action_scrollableview_recover_tab_course".equals(action)) {
            } else if ("com.selbemex.crafter.login".equals(action)) {//用户登录
                // A login tagged 1001 reloads only if the user has already signed in today; any
                // other login, including one with no tag (read as -1), always reloads.
                if (intent.getIntExtra("LOGIN_TAG", -1) == 1001) {
                    if (SgkUserInfoUtil.isSginToday(context)) {//已经签到
                        //重新获取首页数据
                        getHomePageData();
                    }
                } else {
                    //重新获取首页数据
                    getHomePageData();
                }
            } else if ("com.selbemex.crafter.logout".equals(action)) {//用户退出
                //重新获取首页数据
                getHomePageData();
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        super.onRegisterReceiver();
        // The filter lists exactly the three actions the receiver checks.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.action_scrollableview_recover_tab_course");
        filter.addAction("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        context.registerReceiver(broadcastReceiver, filter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        super.onUnRegisterReceiver();
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        // Undoes both registrations from onRegisterReceiver, so the two must run in pairs: Android
        // throws when unregistering a receiver that is not registered.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseResponse eventResponse) {
        // Scrolls to the top only while this fragment is marked visible to the user, so a hidden
        // tab keeps its position.
        if (getUserVisibleHint()) {
            mRecyclerView.scrollToPosition(0);
        }
    }
}

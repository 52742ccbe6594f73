package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.bumptech.glide.Glide;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.homepage.adapter.AdapterTabCourse;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.homepage.presenter.MainTabCoursePresenter;
import com.selbemex.crafter.homepage.view.MainTabCourseView;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：课程页
 */
public class ActivityTabCourse extends BaseActivity implements MainTabCourseView {

    private TextView mTvMsgNum;
    private FrameLayout flMsg;
    private ImageView imgInviteNewGifts;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private MainTabCoursePresenter presenter;
    private AdapterTabCourse adapterTabCourse;
    private int screenHeight;
    private AppStartInfoData.Advertising advertisingData = null;
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_course;
    }

    @Override
    protected void onInitView() {
        presenter = new MainTabCoursePresenter(mContext);
        presenter.attachView(this);
        findViewById(R.id.iv_left_back).setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("课程");
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_tab_course);
        recyclerView = (RecyclerView) findViewById(R.id.rv_tab_course);
        flMsg = (FrameLayout) findViewById(R.id.fl_msg);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);
        imgInviteNewGifts = (ImageView) findViewById(R.id.img_invitenewgifts);
    }

    @Override
    protected void onInitData() {
        screenHeight = DeviceUtil.getScreenHeight(mContext);
        ArrayList<BeanTabCourse.DataBean> data = new ArrayList<>();
        adapterTabCourse = new AdapterTabCourse(mContext, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterTabCourse);
        getData();
        setInviteNewGiftData();
    }

    private void getData(){
        if (presenter != null) {
            presenter.getMainTabCourseListData();
        }
    }

    /**
     * setOnScrollChangeListener on a View exists only from API 23, which is why this whole method
     * is marked as needing M.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onSetListener() {
        flMsg.setOnClickListener(this);
        imgInviteNewGifts.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                //判断recyclerView的第一个可见元素是否有View
                if (linearLayoutManager!=null&&linearLayoutManager.findViewByPosition(linearLayoutManager.findFirstVisibleItemPosition())!=null){//获取recyclerview的垂直偏移量，即recyclerview垂直滑动的距离
                    int distance = recyclerView.computeVerticalScrollOffset();//滑动超过一屏时隐藏邀请有礼入口
                    LogUtil.e("TAG", "distance===" +distance);
                    LogUtil.e("TAG", "screenHeight===" +screenHeight);
                    // The invite entry is hidden and disabled once the list has scrolled more than
                    // one screen height, and shown again when scrolled back. This runs even if
                    // setInviteNewGiftData hid the entry because is_show was not 1, so scrolling
                    // can make a configured-off entry reappear.
                    if (distance>screenHeight){
                        imgInviteNewGifts.setVisibility(View.GONE);
                        imgInviteNewGifts.setEnabled(false);
                    } else {
                        imgInviteNewGifts.setVisibility(View.VISIBLE);
                        imgInviteNewGifts.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.message_receive_show_dot");
        intentFilter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The receiver field is always non-null, so this always unregisters. It must be paired with
     * exactly one registration in onRegisterReceiver, or unregisterReceiver throws.
     */
    @Override
    protected void onUnRegisterReceiver() {
        if(broadcastReceiver != null){
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected void onAdapterLayout() {

    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Show and hide broadcasts are handled the same way: the badge is rebuilt from the
            // stored count, not from the action.
            if ("com.selbemex.crafter.message_receive_hide_dot".equals(action) || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                onResetMsgTipView();
            }
        }
    };

    /**
     * Reads the unread private-message count stored under "pm_new". Null, empty or "0" hides the
     * badge. A value of 99 or more shows "99+". Text that does not parse hides the badge, because
     * num stays 0.
     */
    private void onResetMsgTipView() {
        String msgCounts = SgkUserInfoUtil.query(mContext, "pm_new");
        String temp = "";
        int num = 0;
        if (!TextUtils.isEmpty(msgCounts) && !"0".equals(msgCounts)) {
            try {
                num = Integer.parseInt(msgCounts);
                temp = num + "";
                if(num >= 99) {
                    num = 99;
                    temp = "99" + "+";
                }
            } catch (Exception e) {
                // temp stays "" here, so the badge text is cleared as well as hidden.
                num = 0;
            }
            mTvMsgNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
            mTvMsgNum.setText(temp);
        } else {
            mTvMsgNum.setVisibility(View.GONE);
        }

    }
    /**
     * Back only broadcasts a switch to the discover tab; this activity is never finished here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent("com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(intent);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.fl_msg == id){
            // 消息界面(私信)
            Intent intent_msg = new Intent(mContext, RecentContactsActivity.class);
            ActivityHandover.startActivity((Activity) mContext, intent_msg);
        }else if (R.id.img_invitenewgifts == view.getId()){
            // Clicks before an advertising entry of type 4 has been found are ignored.
            if (advertisingData != null) {
                GoToOtherActivity.gotoInviteNewGift(this,advertisingData.getUrl());
            }
        }
    }

    @Override
    public void getMainTabCourseListData(List<BeanTabCourse.DataBean> data) {
        if (adapterTabCourse != null) {
            adapterTabCourse.notifyData(data);
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The presenter is nulled after detaching, so a later getData call becomes a no-op instead of
     * reaching a detached presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Uses the first advertising entry whose type is 4. If none is found, or the list is null, the
     * entry keeps its layout defaults and onClick does nothing.
     */
    public void setInviteNewGiftData(){
        List<AppStartInfoData.Advertising> onInviteNewGiftData =  Utils.getInviteNewGiftData(mContext);
        if (null != onInviteNewGiftData){
            for (int i = 0; i < onInviteNewGiftData.size(); i++) {
                if (onInviteNewGiftData.get(i).getType() == 4){
                    advertisingData = onInviteNewGiftData.get(i);
                    break;
                }
            }
            if (null != advertisingData) {
                // Only is_show == 1 loads the icon and enables clicks; any other value hides and
                // disables the entry.
                if (advertisingData.getIs_show() == 1){
                    Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
                    imgInviteNewGifts.setEnabled(true);
                } else {
                    imgInviteNewGifts.setEnabled(false);
                    imgInviteNewGifts.setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Shows one live broadcast's details in a list and drives a single bottom button whose label and
 * action follow the server's button status and live status. onInitData reads the live id from the
 * launching intent and fetches the details. The success callback builds the adapter and copies
 * live_type, live_status, btn_status, group_id, author_id and price into fields that
 * resetBottomButtonState, livePlayFunctions and the payment handlers all read. Tapping the button
 * plays replays, claims a free live, or opens the group payment popup, whose submission starts the
 * inherited order flow; order and payment results come back as messages to handlerMessage. A login
 * broadcast refreshes the button state and the author's follow state, and a permission callback
 * resumes the replay remembered in live_play_id.
 */
package com.selbemex.crafter.openim.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.CheckAttention;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.adapter.HJAdapterLiveDetails;
import com.selbemex.crafter.openim.bean.HJLiveReplayItem;
import com.selbemex.crafter.openim.bean.livedetails.LiveDetailBase;
import com.selbemex.crafter.openim.bean.livedetails.LiveDetailData;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 直播详情页
 */
public class HJLiveDetailsActivity extends BaseActivityPay implements SubmitOrderListener, ShareSuccessListener {

    /*盛装的是直播id*/
    public static final String LIVE_INFO_ID = "live_info_id";
    /*返回顶部按钮*/
    private ImageView backTop;
    /*左上角返回按钮*/
    private ImageView leftBack;
    /*底部留白处的关闭*/
    private ImageView bottomFinish;
    /*右上角分享按钮*/
    private ImageView buttonShare;
    /*右上角文本按钮*/
    private TextView rightButton;
    private RelativeLayout bottomFunction;
    private LinearLayout viewWait;
    private ProgressWheel progressWheel;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private HJAdapterLiveDetails mAdapter;
    /*底部按钮*/
    private TextView tvSubmit;
    /**
     * Read from the LIVE_INFO_ID extra in onInitData, then appended to the detail and free-join
     * URLs and sent as the order id.
     */
    private String live_id;
    private String live_type;
    private String live_status;
    /**
     * Selects the button label: "1" to "4" or "-1". After a successful payment or free claim,
     * paidResetButtonStateExecuteFunction moves "1" to "3" and "2" to "4" locally, without
     * refetching.
     */
    private String btn_status;
    /**
     * Must be non-empty, together with btn_status, for resetBottomButtonState to enable the button
     * and for livePlayFunctions to act on a tap.
     */
    private String group_id;
    private String author_id;
    private String price;
    /**
     * Overwritten only when the response has a non-empty feed_list, so an empty list keeps earlier
     * entries; the login refresh never touches it.
     */
    private ArrayList<HJLiveReplayItem> replayList = new ArrayList<>();
    /**
     * Stays null until the first successful fetch, so share taps before then do nothing.
     */
    private LiveDetailData liveInfo;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_hj_live_details;
    }

    @Override
    protected void onRegisterReceiver() {
        // Listens for the app's login action, so details fetched while logged out can be refreshed
        // for the logged-in user.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        registerReceiver(broadcastReceiver,filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)){
                // Refetches so the button reflects what the now logged-in user has bought. The
                // follow check runs only after a first fetch has created the adapter and set
                // author_id, because getUserAttentionState writes into mAdapter.
                updateDetailsInfo(live_id);
                if (mAdapter != null && !TextUtils.isEmpty(author_id)){
                    getUserAttentionState();
                }
            }
        }
    };

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTitle.setText("直播详情");
        leftBack = (ImageView) findViewById(R.id.iv_left_back);
        // The top back arrow is hidden, which leaves the bottom close image as the visible way to
        // finish from this screen.
        leftBack.setVisibility(View.GONE);
        buttonShare = (ImageView) findViewById(R.id.iv_share);
        rightButton = (TextView) findViewById(R.id.tv_right_button);
        bottomFinish = (ImageView) findViewById(R.id.bottom_finish);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_live_details);
        bottomFunction = (RelativeLayout) findViewById(R.id.rl_bottom_function);
        backTop = (ImageView) findViewById(R.id.iv_back_top);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);
        // Starts disabled with a plain label until resetBottomButtonState enables it once details
        // arrive with both btn_status and group_id.
        tvSubmit.setEnabled(false);
        tvSubmit.setText("购买");
        viewWait = (LinearLayout) findViewById(R.id.view_wait);
        TextView tvProgress = (TextView) findViewById(R.id.tv_progress);
        tvProgress.setText("  请稍候...  ");
    }

    @Override
    protected void onInitData() {
        // Kept in a field because the scroll listener asks it for the last visible position.
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        live_id = getIntent().getStringExtra(LIVE_INFO_ID);
        getLiveDetailsInfo(live_id);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
            case R.id.bottom_finish:
                finish();
                break;
            case R.id.iv_back_top:
                //点击返回顶部
                mRecyclerView.scrollToPosition(0);
                break;
            case R.id.iv_share:
                //点击分享
                if (liveInfo != null) {
                    BeanShareInfo bean = new BeanShareInfo(liveInfo.title, liveInfo.title, liveInfo.cover);
                    bean.share_type = "liveDetails";
                    //webUrl 直播详情分享url
                    bean.webUrl = liveInfo.share_url;
                    bean.short_url = liveInfo.short_url;
                    bean.share_val = live_id;
                    GoToOtherActivity.goToShareNew((Activity) mContext, bean, this);
                }
                break;
            case R.id.tv_submit:
                livePlayFunctions();
                break;
        }
    }

    @Override
    protected void onSetListener() {
        backTop.setOnClickListener(this);
        leftBack.setOnClickListener(this);
        bottomFinish.setOnClickListener(this);
        buttonShare.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                // Shows the back-to-top image once position 5 (the sixth row) or later is the last
                // visible row. For example, a last visible position of 4 hides it and 5 shows it.
                if (lastVisibleItemPosition >= 5){
                    backTop.setVisibility(View.VISIBLE);
                } else {
                    backTop.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    protected void handlerMessage(Message msg) {
        // what 0 carries the order created from the payment choice and what 1 carries the payment
        // outcome; other codes are ignored.
        switch (msg.what) {
            case 0:
                //根据支付类型获取到的订单信息
                handlerOrderInfoResult(msg);
                break;
            case 1:
                //支付完成
                handlePayResult(msg);
                break;
        }

    }

    /**
     * 处理支付结果
     *
     * @param msg
     */
    private void handlePayResult(Message msg) {
        // arg1 100 is success, which updates btn_status and the button. 102 to 104 only show a
        // failure toast, and any other code closes the screen.
        switch (msg.arg1) {
            case 100:
                //成功
                ToastUtil.show(mContext, "支付成功");
                paidResetButtonStateExecuteFunction();
                break;
            case 102:
            case 103:
            case 104:
                ToastUtil.show(mContext, "支付失败");
                break;
            default:
                finish();
                break;
        }
    }

    public OrderInfo orderInfo;

    /**
     * 根据不同的支付方式获取相对应的数据,msg.obj为OrderInfo类
     *
     * @param msg
     */
    private void handlerOrderInfoResult(Message msg) {
        // Only arg1 200 is handled. An order with a serial number goes straight to crafterPay; one
        // without shows the server's info text instead. A failed cast is caught and only printed.
        switch (msg.arg1) {
            case 200:
                try {
                    orderInfo = (OrderInfo) msg.obj;
                    if (orderInfo != null) {
                        if (!TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                            // 支付
                            crafterPay(orderInfo);
                        } else {
                            ToastUtil.show(mContext, orderInfo.getInfo());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 此接口用来获取直播详情
     *
     * @param live_id
     */
    private void getLiveDetailsInfo(String live_id) {
        // The URL is the endpoint constant with the raw live id appended; a null id becomes the
        // text "null".
        String url = SgkRequestAPI.LIVE_DETAIL_INFO + live_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // This local shadows the liveInfo field, which is why the field is assigned
                // through HJLiveDetailsActivity.this below.
                LiveDetailBase liveInfo = JsonParseUtil.parseBean(responseString, LiveDetailBase.class);
                if (null != liveInfo) {
                    if (liveInfo.getStatus() == 200) {
                        if (liveInfo.getData() != null) {
                            // A new adapter replaces any earlier one on each successful call, so
                            // the follow flag kept in the adapter starts from its default again.
                            mAdapter = new HJAdapterLiveDetails(mContext, liveInfo.getData());
                            mRecyclerView.setAdapter(mAdapter);
                            HJLiveDetailsActivity.this.liveInfo = liveInfo.getData();
                            live_type = liveInfo.getData().live_type;
                            live_status = liveInfo.getData().live_status;
                            btn_status = liveInfo.getData().btn_status;
                            group_id = liveInfo.getData().group_id;
                            author_id = liveInfo.getData().uid;
                            price = liveInfo.getData().price;
                            // Called after all six fields are set, because it reads btn_status,
                            // group_id, live_type, price and live_status together.
                            resetBottomButtonState();

                            if (liveInfo.getData().feed_list != null && liveInfo.getData().feed_list.size() > 0) {
                                replayList.clear();
                                replayList.addAll(liveInfo.getData().feed_list);
                            }

                        }
                    } else {
                        // A non-200 status leaves the button disabled and shows the server
                        // message.
                        ToastUtil.show(mContext, liveInfo.getInfo());
                    }
                }
                // Runs on every success path, including a response that fails to parse, so the
                // spinner never stays up after a reply.
                progressWheel.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                progressWheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 根据直播的状态设置底部按钮的显示状态
     */
    private void resetBottomButtonState() {
        // Labels change only when both values are present; otherwise the button keeps its earlier
        // text and enabled state. live_type "2" marks a free live. For example, btn_status "2"
        // with live_type "1" and price "9.9" gives "购买回放 ¥9.9".
        if (!TextUtils.isEmpty(btn_status) && !TextUtils.isEmpty(group_id)) {
            tvSubmit.setEnabled(true);
            switch (btn_status) {
                case "1":
                    if ("2".equals(live_type)) {//免费直播默认进入群聊
                        tvSubmit.setText("进入群聊");
                    } else {
                        tvSubmit.setText("购买 ¥" + price);
                    }
                    break;
                case "2":
                    if ("2".equals(live_type)){//免费直播显示 看回放
                        tvSubmit.setText("看回放");
                    } else {
                        tvSubmit.setText("购买回放 ¥" + price);
                    }
                    break;
                case "3":
                    tvSubmit.setText("进入群聊");
                    break;
                case "4":
                    tvSubmit.setText("看回放");
                    break;
                case "-1":
                    tvSubmit.setText("已下架");
                    // The only state that disables the button after enabling it and greys its
                    // background.
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundResource(R.drawable.sgk_rectangle_bg_c6c6c6);
                    break;
            }
        }

        // live_status "-10", "0" and "10" hide the bottom bar. Every other value, including
        // unknown ones, shows it, and an empty status leaves visibility unchanged.
        if (!TextUtils.isEmpty(live_status)) {
            //以下状态隐藏底部按钮,其余状态显示
            switch (live_status) {
                case "-10":
                case "0":
                case "10":
                    bottomFunction.setVisibility(View.GONE);
                    break;
                case "20":
                case "30":
                default:
                    bottomFunction.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 支付成功/领取免费的成功后，重置底部按钮显示
     */
    private void paidResetButtonStateExecuteFunction() {
        // Reached only after a payment or free claim succeeds. "1" becomes "3", which relabels the
        // button as entering the group chat. "2" becomes "4" and starts the replay at once. Other
        // values are only re-rendered.
        switch (btn_status) {
            case "1":
                //购买后可进入群聊
                btn_status = "3";
                break;
            case "2":
                //购买回放后直接播放回放
                btn_status = "4";
                functionPlayReplay();
                break;
        }
        resetBottomButtonState();
    }

    /**
     * Posts the author's uid. status "0" marks the author as not followed and any other value as
     * followed. Only the author row at authorInfoPosition is redrawn, and failures leave the
     * previous flag in place.
     */
    public void getUserAttentionState() {
        RequestParams params = new RequestParams();
        params.put("uid", author_id);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.CHECK_FOLLOW_HJ_ANCHOR, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CheckAttention info = JsonParseUtil.parseBean(responseString, CheckAttention.class);
                if (null != info && null != info.data){
                    if ("0".equals(info.data.status)) {
                        //未关注的
                        mAdapter.isAuthorFollowed = 0;
                    } else {
                        mAdapter.isAuthorFollowed = 1;
                    }
                    //单独刷新主播信息位置
                    mAdapter.notifyItemChanged(mAdapter.authorInfoPosition);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * 重新获取详情接口,只更新数据和底部按钮状态
     * 用在广播登录时
     *
     * @param live_id
     */
    private void updateDetailsInfo(String live_id) {
        // Unlike getLiveDetailsInfo, it skips the status check and leaves the adapter, liveInfo
        // and replayList as they were, updating only the button fields.
        String url = SgkRequestAPI.LIVE_DETAIL_INFO + live_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LiveDetailBase liveInfo = JsonParseUtil.parseBean(responseString, LiveDetailBase.class);
                if (null != liveInfo && liveInfo.getData() != null) {
                    live_type = liveInfo.getData().live_type;
                    live_status = liveInfo.getData().live_status;
                    btn_status = liveInfo.getData().btn_status;
                    group_id = liveInfo.getData().group_id;
                    author_id = liveInfo.getData().uid;
                    price = liveInfo.getData().price;
                    resetBottomButtonState();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Reused across submissions and cleared each time, so no keys from an earlier order carry
     * over.
     */
    public HashMap<String, String> orderParameters;
    /**
     * Holds the feed id of a single replay being started, so onRequestPermissionsResult can retry
     * playback once the permissions are granted.
     */
    String live_play_id = "";

    /**
     * 底部按钮点击:根据按钮状态回放、领取免费直播或购买
     */
    private void livePlayFunctions() {
        // Uses the same condition that enables the button, so taps before valid details arrive are
        // ignored.
        if (TextUtils.isEmpty(group_id) || TextUtils.isEmpty(btn_status)){
            return;
        }
        MathUtil.getLong(group_id);
        // Logged-out users are sent to login; the login broadcast then refreshes btn_status before
        // the next tap.
        if (SgkUserInfoUtil.userHasLogin(mContext)){
            if ("3".equals(btn_status)){
                //进入群聊:不做处理
            } else if ("4".equals(btn_status)){
                //直播回放
                functionPlayReplay();
            } else {
                //点击购买
                if ("2".equals(live_type)){
                    //领取免费的直播
                    requestJoinFreeLive();
                } else {
                    //付费的直播
                    AlertPopupWindowUtil.showPopGroupPay((Activity) mContext,"http://help.example/index.php?s=/Home/Article/detail/id/85.html",this);
                }
            }

        } else {
            GoToOtherActivity.goToLogin(this);
        }
    }

    @Override
    public void onSubmitVipOrder(String can_price, String coupon_id) {
        if (orderParameters == null) {
            orderParameters = new HashMap<>();
        }
        orderParameters.clear();
        orderParameters.put("id", live_id);
        orderParameters.put("platform", "1");
        orderParameters.put("source", "android");
        orderParameters.put("pay_type",can_price);
        submitLiveOrder(orderParameters);
    }

    /**
     * 直播回放列表功能的处理
     */
    private void functionPlayReplay() {
        // An empty list does nothing. One non-null entry plays directly and is remembered in
        // live_play_id. Two or more open HJLiveReplayActivity with the whole list passed as a
        // parcelable extra.
        if (replayList != null && replayList.size() > 0){
            if (replayList.size() == 1 && replayList.get(0) != null){
                //只有一条直接播放
                live_play_id = replayList.get(0).feed_id;
                HJHelper.startWatchLive((Activity) mContext, replayList.get(0).feed_id);
            } else {
                //多条跳回放列表进行播放
                Intent intent = new Intent(mContext, HJLiveReplayActivity.class);
                intent.putParcelableArrayListExtra("LiveReplayLive", replayList);
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        }
    }

    /**
     * 领取免费的直播
     */
    private void requestJoinFreeLive() {
        // Blocks the screen with the wait overlay until the request finishes; both callbacks hide
        // it again.
        viewWait.setVisibility(View.VISIBLE);
        String url = SgkRequestAPI.LIVE_FREE_JOIN + live_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseResponse baseResponse = JsonParseUtil.parseBean(responseString, BaseResponse.class);
                if (baseResponse != null){
                    if (baseResponse.getStatus() == 200){
                        // A status of 200 is handled like a successful payment, moving btn_status
                        // to its owned state.
                        paidResetButtonStateExecuteFunction();
                    } else if (baseResponse.getStatus() == -10001){
                        // This specific status shows an image hint instead of the server's text.
                        AlertPopupWindowUtil.showGraphicHint((Activity) mContext, 600, 414, R.drawable.sgk_graphic_hint_join_live, true);
                    } else {
                        ToastUtil.show(mContext,baseResponse.getInfo());
                    }
                }
                viewWait.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext,"访问网络失败");
                viewWait.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so a later permission result does not restart a replay from an
        // earlier launch.
        live_play_id = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Handles only request code 2017. If every permission was granted, playback of the
        // remembered replay restarts; any denial offers the app settings page instead.
        if (requestCode == 2017){
            if (verifyPermissions(grantResults)){
                if (!TextUtils.isEmpty(live_play_id)){
                    HJHelper.startWatchLive(this,live_play_id);
                }

            } else {
                showMissingPermissionDialog(mContext);
            }
        }

    }

    /**
     * Returns false at the first result that is not granted; an empty array returns true.
     */
    private boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            // Verify that each required permission has been granted, otherwise return false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示提示缺少权限的对话框，引导用户开启应用详情页手动开启
     */
    private void showMissingPermissionDialog(final Context context) {
        // Title and message come from string resources. Only the confirm button does anything, by
        // opening the system settings page.
        AlertPopupWindowUtil.showAlertWindow((Activity) context, context.getString(R.string.setting)
                , context.getString(R.string.missing_permission), new OnDialogClickListener() {
                    @Override
                    public void onClickOk() {
                        startAppSettings(context);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
    }

    // 启动应用的设置
    private void startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI with this app's package name makes the settings intent open this
        // app's own details page, where permissions can be switched on.
        intent.setData(Uri.parse("package:" + getPackageName()));
        context.startActivity(intent);
    }



}

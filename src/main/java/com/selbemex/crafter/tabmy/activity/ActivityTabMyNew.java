/*
 * Drives the "My" tab screen. It binds the header, badge row, message bubble, shop-order shortcuts
 * and a four-column module grid, then keeps them in step with the stored login and VIP state.
 * State flows one way from SgkUserInfoUtil and SharedPreferences into the views: onResetView,
 * onInitLogionButtonText and onResetMsgTipView each re-read login status and redraw, and onResume
 * and the broadcast receiver call them. Badge and order counts come from two POST requests whose
 * callbacks write straight into the views, and the badge JSON is cached so onResume redraws only
 * on change. Clicks go through one onClick switch, which sends logged-out users to login before
 * any account page.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.services.VipInfoHJLiveService;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderList;
import com.selbemex.crafter.sgk_shop.bean.BeanShopMyOrderNum;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.tabmy.adapter.AdapterTabMyModule;
import com.selbemex.crafter.tabmy.bean.BeanBadgeList;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

/*
 * 功能描述:“我的”页面
 */
public class ActivityTabMyNew extends BaseAppCompatActivity implements AdapterTabMyModule.IMClick {

    /**
     * Four-column grid of module entries; its adapter, layout manager and layout params are
     * replaced each time onResetView runs.
     */
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt rather than updated: onResetView constructs a new AdapterTabMyModule with the
     * current message count and sets it on mRecyclerView on every call.
     */
    private AdapterTabMyModule mAdapter;
    private ImageView iv_user_level;
    private TextView tv_user_name;
    private ImageView iv_vip_icon;
    private TextView tv_vip_deadline;
    private LinearLayout llVipDeadline;
    private Button open_renew_vip;
    /**
     * Shown when the user is logged out or has an empty vip_type; hidden while the VIP deadline
     * row is displayed.
     */
    private TextView vipPrivilege;
    //头像
    private RoundedImageView roundImg;
    //标题
    private RelativeLayout rlAvater;
    //徽标统计数
    private RelativeLayout rl_badge_column;
    /**
     * Three badge slots filled left to right by refreshBadge; slots 2 and 3 are hidden whenever
     * fewer badges are drawn.
     */
    private ImageView riv_badge_1;
    private ImageView riv_badge_2;
    private ImageView riv_badge_3;
    //消息中心
    private FrameLayout fl_msg;
    /**
     * Unread private-message bubble, visible only when the stored pm_new value is non-empty and
     * not "0".
     */
    private TextView tv_msg_num;
    //购物订单
    private RelativeLayout rl_shop_all;
    /**
     * Click targets for the four filtered order lists; onClick maps them to page_type 1 to 4,
     * while rl_shop_all sends 0.
     */
    private RelativeLayout rl_shop_wait_pay,rl_shop_deliver_goods,rl_shop_receiving_goods,rl_shop_wait_evaluate;
    /**
     * Count labels inside the bubbles, filled by getMyOrderNum; tv_my_shop_order is a separate
     * entry that opens the order list with no page_type extra.
     */
    private TextView tv_shop_to_pay, tv_shop_deliver_goods,  tv_shop_receiving_goods, tv_shop_wait_evaluate, tv_my_shop_order;
    /**
     * Containers of the count bubbles: getMyOrderNum shows one when its count is above zero, and
     * onResume hides all four for a logged-out user.
     */
    private RelativeLayout rl_shop_to_pay_gone,rl_shop_deliver_goods_gone,rl_shop_receiving_goods_gone,rl_shop_wait_evaluate_gone;
    /**
     * Last parsed order-count response; only getMyOrderNum's success callback writes or reads it.
     */
    private BeanShopMyOrderNum beanShopMyOrderNum;


    /**
     * Layout resource handed to BaseAppCompatActivity; every id looked up in onInitView must exist
     * in it.
     */
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_my_new;
    }


    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Binds every view field. onSetListener, onInitData, onResume and the receiver dereference
     * these fields, so they depend on this having run first; an id missing from the layout
     * surfaces later as a NullPointerException, not here.
     */
    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_title_middle);
        tvTitle.setText("我的");

        mRecyclerView = findViewById(R.id.rv_module);
        //徽标统计数
        rl_badge_column = findViewById(R.id.rl_badge_column);
        rlAvater = findViewById(R.id.rl_per_msg_login);
        roundImg = findViewById(R.id.riv_user_icon);
        iv_user_level = findViewById(R.id.iv_user_level);
        tv_user_name = findViewById(R.id.tv_user_name);
        iv_vip_icon = findViewById(R.id.iv_vip_icon);
        llVipDeadline = findViewById(R.id.ll_vip_deadline);
        tv_vip_deadline = findViewById(R.id.tv_vip_deadline);
        vipPrivilege = findViewById(R.id.tv_vip_privilege);
        open_renew_vip = findViewById(R.id.bt_open_renew_vip);
        //消息中心
        fl_msg = findViewById(R.id.fl_msg);
        tv_msg_num = findViewById(R.id.tv_msg_num);
        //徽标
        riv_badge_1 = findViewById(R.id.riv_badge_1);
        riv_badge_2 = findViewById(R.id.riv_badge_2);
        riv_badge_3 = findViewById(R.id.riv_badge_3);
        //购物订单
        rl_shop_all = findViewById(R.id.rl_shop_all);
        rl_shop_wait_pay = findViewById(R.id.rl_shop_wait_pay);
        rl_shop_deliver_goods = findViewById(R.id.rl_shop_deliver_goods);
        rl_shop_receiving_goods = findViewById(R.id.rl_shop_receiving_goods);
        rl_shop_wait_evaluate = findViewById(R.id.rl_shop_wait_evaluate);
        tv_shop_to_pay = findViewById(R.id.tv_shop_to_pay);
        tv_shop_deliver_goods = findViewById(R.id.tv_shop_deliver_goods);
        tv_shop_receiving_goods = findViewById(R.id.tv_shop_receiving_goods);
        tv_shop_wait_evaluate = findViewById(R.id.tv_shop_wait_evaluate);

        rl_shop_to_pay_gone = findViewById(R.id.rl_shop_to_pay_gone);
        rl_shop_deliver_goods_gone = findViewById(R.id.rl_shop_deliver_goods_gone);
        rl_shop_receiving_goods_gone = findViewById(R.id.rl_shop_receiving_goods_gone);
        rl_shop_wait_evaluate_gone = findViewById(R.id.rl_shop_wait_evaluate_gone);
        tv_my_shop_order = findViewById(R.id.tv_my_shop_order);
    }

    /**
     * Seeds the screen: order counts, a placeholder grid, a once-a-day VIP refresh and a first
     * badge fetch. onResume overwrites the grid and header state again.
     */
    @Override
    protected void onInitData() {
        if(SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
            // Only for logged-in users; for logged-out users onResume clears the counts instead.
            getMyOrderNum();
        }

        //Adapter构造方法填入上下文
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getScreenWidth(mContext) / 4 * 4 + 2);
        // The height above is the screen width rounded down to a multiple of 4, plus 2: a width of
        // 1081 gives 1081 / 4 = 270, times 4 = 1080, plus 2 = 1082. onResetView later applies the
        // same formula without the extra 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mRecyclerView.setLayoutParams(params);
        // Placeholder adapter in the logged-out form (false flag, empty counts); onResetView swaps
        // in the real one.
        mAdapter = new AdapterTabMyModule(mContext, false, "", "", "", "", "",this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);

        //请求后台,获取用户VIP信息(每天一次)
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // today is a yyyy-MM-dd string, compared as text with the last stored date, so the VIP
        // request goes out at most once per calendar day by the device clock.
        String acquireVipDate = SharedPreferencesUtil.getAcquireVipDate(mContext);
        if (SgkUserInfoUtil.userHasLogin(mContext) && !today.equals(acquireVipDate)) {
            // The date is saved before the service starts, so if that run fails there is no retry
            // until the date changes.
            SharedPreferencesUtil.saveAcquireVipDate(mContext, today);
            VipInfoHJLiveService.startActionAcquireVipInfo(mContext);
        }

        //获取用户获得的徽标数据
        RequestParams params1 = new RequestParams();
        params1.add("uid", SgkUserInfoUtil.getUserId(mContext));
        // Unlike the copy of this request in onResume, this handler caches and redraws every
        // successful response, setting the baseline that onResume compares against.
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.PERSON_BADGE, params1, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // Cached before drawing so the comparison in onResume sees this exact string.
                SharedPreferencesUtil.saveBadgeJson(mContext,s);
                refreshBadge(s);
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On failure one default badge is shown on a transparent background and the other
                // two slots are hidden; the cached JSON is left unchanged.
                riv_badge_1.setImageResource(R.drawable.sgk_icon_badge_default);
                riv_badge_1.setBackgroundResource(R.color.transparent);
                riv_badge_2.setVisibility(View.GONE);
                riv_badge_3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Single click handler for every view registered in onSetListener. Each destination that needs
     * an account checks login first and opens the login screen instead; return and break end the
     * method the same way here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_open_renew_vip:
                // Logged-in users go to the purchase screen whether or not they already have VIP,
                // even though the button label switches between 开通会员 and 续费.
                if(SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){

                    GoToOtherActivity.gotoBuyVip((Activity) mContext);
                }else{

                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                }
                break;
            case R.id.rl_per_msg_login:
                onClickTitle();
                break;
            case R.id.tv_my_shop_order:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                // Started without a page_type extra, unlike the rl_shop_* entries below.
                Intent intentOrder  = new Intent(ActivityTabMyNew.this, ActivityShopOrderList.class);
                ActivityHandover.startActivity((Activity) mContext, intentOrder);
                break;
            case R.id.rl_shop_all:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                Intent intent  = new Intent(ActivityTabMyNew.this, ActivityShopOrderList.class);
                // page_type selects the list: 0 for rl_shop_all, then 1 to 4 for rl_shop_wait_pay,
                // rl_shop_deliver_goods, rl_shop_receiving_goods and rl_shop_wait_evaluate, in
                // that order.
                intent.putExtra("page_type",0);
                ActivityHandover.startActivity((Activity) mContext, intent);
                break;
            case R.id.rl_shop_wait_pay:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                Intent intent1  = new Intent(ActivityTabMyNew.this, ActivityShopOrderList.class);
                intent1.putExtra("page_type",1);
                ActivityHandover.startActivity((Activity) mContext, intent1);

                break;
            case R.id.rl_shop_deliver_goods:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                Intent intent2  = new Intent(ActivityTabMyNew.this, ActivityShopOrderList.class);
                intent2.putExtra("page_type",2);
                ActivityHandover.startActivity((Activity) mContext, intent2);

                break;
            case R.id.rl_shop_receiving_goods:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                Intent intent3  = new Intent(ActivityTabMyNew.this, ActivityShopOrderList.class);
                intent3.putExtra("page_type",3);
                ActivityHandover.startActivity((Activity) mContext, intent3);
                break;
            case R.id.rl_shop_wait_evaluate:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                Intent intent4  = new Intent(ActivityTabMyNew.this, ActivityShopOrderList.class);
                intent4.putExtra("page_type",4);
                ActivityHandover.startActivity((Activity) mContext, intent4);
                break;
            case R.id.rl_badge_column:
                if (SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)) {
                    // The badge screen receives the current user id.
                    GoToOtherActivity.go2Badge(ActivityTabMyNew.this, SgkUserInfoUtil.getUserId(mContext));
                } else {
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                }
                break;
            case R.id.fl_msg:
                if(!SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
                    GoToOtherActivity.go2Login(ActivityTabMyNew.this);
                    return;
                }
                // The message bubble opens RecentContactsActivity.
                Intent intentMsg  = new Intent(ActivityTabMyNew.this,RecentContactsActivity.class);
                ActivityHandover.startActivity((Activity)mContext,intentMsg);

                break;
        }
    }

    @Override
    protected void onSetListener() {
        // Must run after onInitView, since every field here is null until bound. These ten views
        // are exactly the ids the onClick switch handles.
        rlAvater.setOnClickListener(this);
        open_renew_vip.setOnClickListener(this);
        rl_badge_column.setOnClickListener(this);
        tv_my_shop_order.setOnClickListener(this);
        rl_shop_all.setOnClickListener(this);
        rl_shop_wait_pay.setOnClickListener(this);
        rl_shop_deliver_goods.setOnClickListener(this);
        rl_shop_receiving_goods.setOnClickListener(this);
        rl_shop_wait_evaluate.setOnClickListener(this);
        fl_msg.setOnClickListener(this);

    }

    /**
     * Pairs with onUnRegisterReceiver, which unregisters the same broadcastReceiver instance on
     * mContext.
     */
    @Override
    protected void onRegisterReceiver() {
        // Seven actions: login, logout, identity update, the two message-dot toggles, a
        // file-download success and the system DownloadManager completion.
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        intentFilter.addAction("com.selbemex.crafter.user_identity_updated");
        intentFilter.addAction("com.selbemex.crafter.message_receive_show_dot");
        intentFilter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        intentFilter.addAction("com.selbemex.crafter.download_file_success");
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);


        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and may touch views
     * directly.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action) || "com.selbemex.crafter.logout".equals(action)) {
                // onInitLogionButtonText ends with onResetView, so one call refreshes the VIP
                // labels, header and grid together.
                onInitLogionButtonText();
            } else if ("com.selbemex.crafter.user_avatar_updated".equals(action)) {
                //设置头像
                File tempFile4 = XUtils.getAvatarImageFile(XUtils.TEMP_FILE_INPUT, context);
                if (tempFile4.exists()) {
                    XUtils.setCacheAvatar(context, roundImg, tempFile4);
                } else {
                    ImageLoadUtil.displayImage(context, SgkUserInfoUtil.query(context, "avatar"), roundImg, ImageLoadUtil.getViewOption(R.drawable.sgk_icon_userheader_defaut_circle));
                }
            } else if ("com.selbemex.crafter.message_receive_hide_dot".equals(action) || "com.selbemex.crafter.message_receive_show_dot".equals(action)) {
                // Message-dot changes redraw the unread bubble and also rebuild the grid, because
                // the adapter is built with the private-message count.
                onResetMsgTipView();
                onResetView();
            } else if ("com.selbemex.crafter.user_identity_updated".equals(action)) {
                // Identity changes redraw the header, level icon and grid; the VIP labels are not
                // touched here.
                onResetView();
            }
        }
    };
    /**
     * 设置消息提示view
     */
    private void onResetMsgTipView() {
        // Example: a pm_new of "5" shows "5"; "0", an empty value or being logged out hides the
        // bubble.
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            String msgCount = SgkUserInfoUtil.query(mContext, "pm_new");
            if (!TextUtils.isEmpty(msgCount) && !"0".equals(msgCount)) {
                tv_msg_num.setVisibility(View.VISIBLE);
                tv_msg_num.setText(msgCount);
            } else {
                tv_msg_num.setVisibility(View.GONE);
            }
        } else {
            tv_msg_num.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the header and grid from the stored login state. onResume, the receiver and
     * onInitLogionButtonText all call it, so it runs three times per resume and must give the same
     * result on each run.
     */
    public void onResetView(){
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {
            // Logged out: a prompt rendered from HTML with 登录 in red, and every per-user element
            // hidden, including the badge column.
            tv_user_name.setText(Html.fromHtml("点击这里<font color='red'>登录</font>"));
            roundImg.setVisibility(View.GONE);
            llVipDeadline.setVisibility(View.GONE);
            vipPrivilege.setVisibility(View.VISIBLE);
            iv_user_level.setVisibility(View.GONE);
            // Same empty-count adapter as the placeholder in onInitData.
            mAdapter = new AdapterTabMyModule(mContext, false, "", "", "", "","",this);
            mRecyclerView.setAdapter(mAdapter);
            // Same height formula as onInitData but without the +2: a width of 1081 gives 1080.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getScreenWidth(mContext) / 4 * 4);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            mRecyclerView.setLayoutParams(params);
            rl_badge_column.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getScreenWidth(mContext) / 4 * 4);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
            mRecyclerView.setLayoutParams(params);
            tv_user_name.setText(SgkUserInfoUtil.getUserName(mContext));
            //设置等级
            setUserLeve(SgkUserInfoUtil.getUserInfo(mContext).getLevel());
            roundImg.setVisibility(View.VISIBLE);
            GlideUtils.loadAvatarPic(mContext, SgkUserInfoUtil.query(mContext, "avatar"), roundImg);
            SgkUserInfoUtil.query(mContext, "comment");
            SgkUserInfoUtil.query(mContext, "at");
            SgkUserInfoUtil.query(mContext, "replay");
            String MsgCount = SgkUserInfoUtil.query(mContext, "pm_new");
            SgkUserInfoUtil.query(mContext, "circle");
            //只传入私信数,其余数字固定为0
            mAdapter = new AdapterTabMyModule(mContext, false, "0", "0", "0", MsgCount, "0",this);
            mRecyclerView.setAdapter(mAdapter);
            rl_badge_column.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跟随Activity生命周期重置状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // Order bubbles are fetched from the server when logged in and cleared locally otherwise,
        // so counts from a previous user are not left showing.
        if(SgkUserInfoUtil.userHasLogin(ActivityTabMyNew.this)){
            getMyOrderNum();
        }else{
            rl_shop_to_pay_gone.setVisibility(View.GONE);
            rl_shop_deliver_goods_gone.setVisibility(View.GONE);
            rl_shop_receiving_goods_gone.setVisibility(View.GONE);
            rl_shop_wait_evaluate_gone.setVisibility(View.GONE);
        }
        // Redraw order: message bubble, then header and grid, then VIP labels.
        // onRereshDataWhenResume, the direct call and the end of onInitLogionButtonText each run
        // onResetView.
        onResetMsgTipView();
        onRereshDataWhenResume();
        onResetView();
        onInitLogionButtonText();

        //获取用户获得的徽标数据,有变化时才刷新
        RequestParams params = new RequestParams();
        params.add("uid", SgkUserInfoUtil.getUserId(mContext));
        // Unlike onInitData, this redraws only when the response text differs from the cached
        // badge JSON; the cache is overwritten before refreshBadge runs.
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.PERSON_BADGE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if(!s.equals(SharedPreferencesUtil.getBadgeJson(mContext))){
                    SharedPreferencesUtil.saveBadgeJson(mContext,s);
                    refreshBadge(s);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Same default row as in onInitData. The cache is not touched here, so a later
                // success that matches the cached JSON does not redraw.
                riv_badge_1.setImageResource(R.drawable.sgk_icon_badge_default);
                riv_badge_1.setBackgroundResource(R.color.transparent);
                riv_badge_2.setVisibility(View.GONE);
                riv_badge_3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the VIP area from the stored BeanVipInfo, then always rebuilds the header through
     * onResetView. A logged-in user whose VIP info is still null keeps whatever the VIP views last
     * showed.
     */
    private void onInitLogionButtonText() {
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            if (SgkUserInfoUtil.getUserVipInfo(mContext) != null) {
                BeanVipInfo beanVipInfo = SgkUserInfoUtil.getUserVipInfo(mContext);
                // An empty vip_type means no membership: the button reads 开通会员, and the deadline
                // row and VIP icon are hidden.
                if (TextUtils.isEmpty(beanVipInfo.getVip_type())) {
                    vipPrivilege.setVisibility(View.VISIBLE);
                    llVipDeadline.setVisibility(View.GONE);
                    iv_vip_icon.setVisibility(View.GONE);
                    open_renew_vip.setText("开通会员");
                } else {
                    // Any non-empty vip_type counts as a member: the button reads 续费 and the
                    // deadline row shows getFormatTime().
                    open_renew_vip.setText("续费");
                    vipPrivilege.setVisibility(View.GONE);
                    iv_vip_icon.setVisibility(View.VISIBLE);
                    llVipDeadline.setVisibility(View.VISIBLE);
                    tv_vip_deadline.setText(beanVipInfo.getFormatTime());
                    //vip_type为2时显示年费会员图标
                    if ("2".equals(beanVipInfo.getVip_type())){
                        iv_vip_icon.setImageResource(R.drawable.icon_person_tab_vip_year);
                    }else{
                        iv_vip_icon.setImageResource(R.drawable.icon_person_tab_vip);
                    }
                }
            }
        } else {
            // Logged out resets to the same view state as an empty vip_type.
            open_renew_vip.setText("开通会员");
            iv_vip_icon.setVisibility(View.GONE);
            llVipDeadline.setVisibility(View.GONE);
            vipPrivilege.setVisibility(View.VISIBLE);
        }
        onResetView();
    }

    private void onClickTitle(){
        // Header tap: the user's home page when logged in, the login screen otherwise.
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            GoToOtherActivity.goToUserHome(ActivityTabMyNew.this);
        } else {
            GoToOtherActivity.go2Login(ActivityTabMyNew.this);
        }
    }
    /**
     * 在Resume重新刷新的方法
     */
    private void onRereshDataWhenResume() {
        //重置主页数字
        onResetView();
    }

    /**
     * 设置用户等级
     * @param level
     */
    private void setUserLeve(String level) {
        // A result of -1 hides the icon; any other value is used as a drawable id, replacing
        // whatever level icon was shown before.
        int leverResId = SgkUserInfoUtil.getUserLevelRes(level);
        if (leverResId == -1) {
            iv_user_level.setVisibility(View.GONE);
        } else {
            iv_user_level.setVisibility(View.VISIBLE);
            iv_user_level.setImageResource(leverResId);
        }
    }

    /**
     * Draws up to three badges from JSON text, the same text that is cached in SharedPreferences.
     * A parse failure, a status other than 200, an empty or null list, or a null entry among those
     * shown falls back to badgeColumnDef.
     */
    private void refreshBadge(String s){
        BeanBadgeList beanBadgeList = JsonParseUtil.parseBean(s, BeanBadgeList.class);
        if(beanBadgeList!=null&&beanBadgeList.getStatus()==200){
            if (beanBadgeList.getData() != null && beanBadgeList.getData().size() > 0) {
                // All three slots are made visible first; each case then hides the slots it does
                // not fill.
                riv_badge_1.setVisibility(View.VISIBLE);
                riv_badge_2.setVisibility(View.VISIBLE);
                riv_badge_3.setVisibility(View.VISIBLE);
                // Exactly one, two or three badges are drawn, one per slot. A list of four or more
                // shows its first three.
                switch (Math.min(beanBadgeList.getData().size(), 3)) {
                    case 1:
                        // Example: a one-badge list loads its icon into slot 1 and hides slots 2
                        // and 3.
                        if(beanBadgeList.getData() .get(0)!= null){
                            ImageLoadUtil.displayImageDef(mContext, beanBadgeList.getData().get(0).getIcon(), riv_badge_1,
                                    R.drawable.sgk_icon_badge_default);
                            riv_badge_2.setVisibility(View.GONE);
                            riv_badge_3.setVisibility(View.GONE);
                        }else{
                            badgeColumnDef();
                        }
                        break;
                    case 2:
                        // With two badges both entries must be non-null; if either is null, the
                        // row falls back to the single default badge instead of drawing one.
                        if (beanBadgeList.getData().get(0) != null&&beanBadgeList.getData().get(1)!= null) {
                            ImageLoadUtil.displayImageDef(mContext, beanBadgeList.getData().get(0).getIcon(), riv_badge_1,
                                    R.drawable.sgk_icon_badge_default);
                            ImageLoadUtil.displayImageDef(mContext, beanBadgeList.getData().get(1).getIcon(), riv_badge_2,
                                    R.drawable.sgk_icon_badge_default);
                            riv_badge_3.setVisibility(View.GONE);
                        }else{
                            badgeColumnDef();
                        }
                        break;
                    case 3:
                        // For lists of three or more, the first three entries must be non-null;
                        // later entries are never read, so a null fourth entry has no effect.
                        if (beanBadgeList.getData().get(0) != null&&beanBadgeList.getData().get(1)!= null&&beanBadgeList.getData().get(2)!= null) {
                            ImageLoadUtil.displayImageDef(mContext, beanBadgeList.getData().get(0).getIcon(), riv_badge_1,
                                    R.drawable.sgk_icon_badge_default);
                            ImageLoadUtil.displayImageDef(mContext, beanBadgeList.getData().get(1).getIcon(), riv_badge_2,
                                    R.drawable.sgk_icon_badge_default);
                            ImageLoadUtil.displayImageDef(mContext, beanBadgeList.getData().get(2).getIcon(), riv_badge_3,
                                    R.drawable.sgk_icon_badge_default);
                        }else{
                            badgeColumnDef();
                        }
                        break;
                    default:
                        //显示一个默认徽标
                        badgeColumnDef();
                        break;
                }
            } else {
                badgeColumnDef();
            }
        }else{
            badgeColumnDef();
        }
    }

    /**
     * Fallback row: one default icon in slot 1, with slots 2 and 3 hidden. Unlike the
     * request-failure handlers, it neither clears slot 1's background nor changes its visibility.
     */
    private void badgeColumnDef(){
        riv_badge_1.setImageResource(R.drawable.sgk_icon_badge_default);
        riv_badge_2.setVisibility(View.GONE);
        riv_badge_3.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key skips the inherited handling (for a
        // plain Activity, finishing it) and only sends back_to_tab_discover for any registered
        // receiver to act on.
        sendBroadcast(new Intent("com.selbemex.crafter.back_to_tab_discover"));
    }

    @Override
    public void onIMclick() {
        // Callback from AdapterTabMyModule.IMClick. Logged-in users get an IM re-login through
        // SgkImHelper.loginNIM with arguments 0 and null; a toast reports the start and any
        // failure, and success is silent.
        if(SgkUserInfoUtil.userHasLogin(mContext)){
            try {
                SgkImHelper.loginNIM(mContext, 0, null, new SgkImHelper.IMLoginCallback() {
                    @Override
                    public void IMLoginStart() {
                        ToastUtil.show(mContext,"您的IM账号正在重新登录,请稍等。");
                    }

                    @Override
                    public void IMLoginSuccess() {

                    }

                    @Override
                    public void IMLoginFailed() {

                        ToastUtil.show(mContext,"您的IM账号登录失败,请重试。");
                    }
                });
            }catch (Exception e){
                // An exception thrown by loginNIM is caught and only reported, asking the user to
                // log in again.
                ToastUtil.show(mContext,"IM登录失败,请您重新登录后重试");

            }

        }else{
            // Casts mContext to Activity, as onClick does; mContext must be an Activity instance
            // or a ClassCastException follows.
            GoToOtherActivity.go2Login((Activity)mContext);
        }

    }

    /**
     * Fetches the four order counts with an empty POST body and writes them straight into the
     * bubbles. Success here means status 1, not 200 as in refreshBadge; getData() is used without
     * a null check, so a status-1 reply must carry data.
     */
    private void getMyOrderNum(){
        String url = SgkRequestAPI.SHOP_ORDER_MY_NUM;
        RequestParams params = new RequestParams();
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    beanShopMyOrderNum = JsonParseUtil.parseBean(s, BeanShopMyOrderNum.class);
                    if (beanShopMyOrderNum != null && beanShopMyOrderNum.getStatus()== 1) {
                        // Each count follows the same rule: above zero shows the bubble with the
                        // number, so 3 shows "3"; zero or below hides it.
                        if(beanShopMyOrderNum.getData().getDaifukuan()>0){
                            rl_shop_to_pay_gone.setVisibility(View.VISIBLE);
                            tv_shop_to_pay.setText(beanShopMyOrderNum.getData().getDaifukuan()+"");
                        }else{
                            rl_shop_to_pay_gone.setVisibility(View.GONE);
                        }
                        if(beanShopMyOrderNum.getData().getDaifahuo()>0){
                            rl_shop_deliver_goods_gone.setVisibility(View.VISIBLE);
                            tv_shop_deliver_goods.setText(beanShopMyOrderNum.getData().getDaifahuo()+"");
                        }else{
                            rl_shop_deliver_goods_gone.setVisibility(View.GONE);
                        }
                        if(beanShopMyOrderNum.getData().getDaishouhuo()>0){
                            rl_shop_receiving_goods_gone.setVisibility(View.VISIBLE);
                            tv_shop_receiving_goods.setText(beanShopMyOrderNum.getData().getDaishouhuo()+"");
                        }else{
                            rl_shop_receiving_goods_gone.setVisibility(View.GONE);
                        }
                        if(beanShopMyOrderNum.getData().getDaipingjia()>0){
                            rl_shop_wait_evaluate_gone.setVisibility(View.VISIBLE);
                            tv_shop_wait_evaluate.setText(beanShopMyOrderNum.getData().getDaipingjia()+"");
                        }else{
                            rl_shop_wait_evaluate_gone.setVisibility(View.GONE);
                        }

                    } else {
                        // A reply that parses to null or carries any status other than 1 gets the
                        // parse-error toast and leaves the bubbles as they were.
                        ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // A network failure only shows a toast; the bubbles keep their previous state.
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }
}

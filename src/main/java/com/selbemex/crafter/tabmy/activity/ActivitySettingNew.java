/*
 * Builds a settings menu as a list of BeanSettingFunctional rows inside a RecyclerView that sits
 * in a NestedScrollView. The rows depend on login state, so buildData rebuilds the whole list on
 * every resume and on each login or logout broadcast. Taps come back as row ids through
 * onClickItem and are routed to other screens or actions. The cache size is measured off the main
 * thread and written into the clear-cache row by notifyCache. Logout ends the server, third-party,
 * local, cookie and IM sessions.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.network.rxhelper.RxHelper;

import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityAboutUs;
import com.selbemex.crafter.activity.ActivityAttentionWeiXin;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.ActivityModifyPassword;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.interfaces.SgkLogoutCallBack;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.OpenIMChatSettingActivity;
import com.selbemex.crafter.tabmy.adapter.AdapterSettingNew;
import com.selbemex.crafter.tabmy.bean.BeanSettingFunctional;
import com.selbemex.crafter.third.LogoutHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ApkUtil;
import com.selbemex.crafter.utils.FileUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.Utils;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ActivitySettingNew extends BaseActivity implements AdapterSettingNew.OnClickItemListener{

    /**
     * Row layout kinds handed to the adapter: a plain row, a row with a subtitle and image (the
     * user row), a row with a message text (cache size, version), and a title-style row (the login
     * or logout button).
     */
    public static final int TYPE_NORMAL = 161 ;
    public static final int TYPE_SUB_IMG = 162 ;
    public static final int TYPE_MSG = 163 ;
    public static final int TYPE_TITLE = 164 ;

    private TextView mTextLayoutCommonTopTitle;
    //返回键
    private ImageView mIvLeftBack;
    private TextView mActionTitle;
    private NestedScrollView mNsvSetting;
    private RecyclerView mRvSettingFunctional;
    private List<BeanSettingFunctional> dataList;
    private AdapterSettingNew adapter;
    private Dialog mDialog;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_setting_new;
    }

    @Override
    protected void onInitView() {
        mTextLayoutCommonTopTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
        mIvLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        mActionTitle = (TextView) findViewById(R.id.action_title);
        mTextLayoutCommonTopTitle.setVisibility(View.GONE);
        mIvLeftBack.setVisibility(View.VISIBLE);
        mNsvSetting = (NestedScrollView) findViewById(R.id.nsv_setting);
        mRvSettingFunctional = (RecyclerView) findViewById(R.id.rv_setting_functional);
        // Vertical scrolling is turned off so the outer NestedScrollView scrolls the whole page
        // and the list lays out every row at full height.
        mRvSettingFunctional.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mNsvSetting.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The small toolbar title appears once the page has scrolled past the large
                // in-page title. For example, with a 120px title it shows at scrollY 120 and hides
                // again at 119.
                int measuredHeight = mActionTitle.getMeasuredHeight();
                mTextLayoutCommonTopTitle.setVisibility(scrollY >= measuredHeight ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        mTextLayoutCommonTopTitle.setText(getString(R.string.set));
        mActionTitle.setText(getString(R.string.set));
        // buildData clears and refills this list, so it must exist before the first onResume calls
        // buildData.
        dataList = new ArrayList<>();
        adapter = new AdapterSettingNew(this,dataList);
        mRvSettingFunctional.setAdapter(adapter);
    }

    @Override
    protected void onSetListener() {
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySettingNew.this.onBackPressed();
            }
        });
        // The listener is attached only if onInitData has already created the adapter.
        if (adapter != null) adapter.setOnClickItemListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 构造功能item数据
        buildData();
        // 获取缓存
        getCacheSize();
    }

    /**
     * A login or logout broadcast rebuilds the rows. A download-success broadcast installs the APK
     * whose path arrives in the download_file_path extra.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)
                    || "com.selbemex.crafter.logout".equals(action)) {
                buildData();
                if (adapter != null) adapter.notifyDataSetChanged();
            } else if ("com.selbemex.crafter.download_file_success".equals(action)) {
                String apkPath = intent.getStringExtra("download_file_path");
                ApkUtil.install(apkPath, context);
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter("com.selbemex.crafter.login");
        filter.addAction("com.selbemex.crafter.logout");
        filter.addAction("com.selbemex.crafter.download_file_success");
        filter.addAction("com.selbemex.crafter.user_identity_updated");
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // The overload with a flag exists from API 33; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(broadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(broadcastReceiver, filter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            // The receiver is unregistered here, so it must have been registered in
            // onRegisterReceiver first.
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * The user row shows the stored name and avatar with a fixed hint subtitle and uses the
     * subtitle-and-image layout.
     */
    private BeanSettingFunctional getUserFunctional(){
        BeanSettingFunctional functional = new BeanSettingFunctional();
        functional.setTitle(SgkUserInfoUtil.getUserName(this));
        functional.setSubTitle("可修改个人资料");
        functional.setImg(SgkUserInfoUtil.getUserAvatar(this));
        functional.setShowType(TYPE_SUB_IMG);
        functional.setItemId(R.id.mine_setting_user);
        return functional;
    }

    /**
     * Logged-in users get the user, address, points and password rows first, followed by the rows
     * every user sees. The last row is login or logout, and both labels share the id
     * mine_setting_login, so onClickItem checks the login state again at tap time.
     */
    private void buildData(){
        dataList.clear();
        if (SgkUserInfoUtil.userHasLogin(this)){ // 已登录
            dataList.add(getUserFunctional());  // 用户信息
            dataList.add(new BeanSettingFunctional(getString(R.string.
                    sgk_per_address_manager), TYPE_NORMAL, R.id.mine_setting_my_address, false));
            dataList.add(new BeanSettingFunctional(getString(R.string.
                    sgk_per_setting_level), TYPE_NORMAL, R.id.mine_setting_level, false));
            dataList.add(new BeanSettingFunctional(getString(R.string.
                    sgk_per_setting_password), TYPE_NORMAL, R.id.mine_setting_password, false));
        }
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_clear_cache), TYPE_MSG, R.id.mine_setting_clear_cache, true));
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_msg), TYPE_NORMAL, R.id.mine_setting_message, false));
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_feddback), TYPE_NORMAL, R.id.mine_setting_feedback, true));
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_aboutus), TYPE_NORMAL, R.id.mine_setting_about, false));
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_aboutweixin), TYPE_NORMAL, R.id.mine_setting_weixin, false));
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_grade), TYPE_NORMAL, R.id.mine_setting_grade, false));
        // The version row also carries the installed version string from PackageUtil, which the
        // message layout displays.
        dataList.add(new BeanSettingFunctional(getString(R.string.
                sgk_per_setting_version), PackageUtil.getVersion(mContext), TYPE_MSG, R.id.mine_setting_version, false));
        if (SgkUserInfoUtil.userHasLogin(this)){ // 已登录
            dataList.add(new BeanSettingFunctional(getString(R.string.sgk_logout), TYPE_TITLE, R.id.mine_setting_login, true));
        } else {
            dataList.add(new BeanSettingFunctional(getString(R.string.sgk_login), TYPE_TITLE, R.id.mine_setting_login, true));
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }
    /**
     * The cache row is blanked at once, then the clear runs on an io thread without reporting
     * back. The row stays blank until the next getCacheSize, which runs on resume.
     */
    private void onClickClearCache(){
        notifyCache("");
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ImageLoadUtil.clearAllCache(ActivitySettingNew.this);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).subscribe();

    }
    private void getCacheSize() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The size string is computed inside the observable and handed to notifyCache
                // through RxHelper's io_main transformer.
                subscriber.onNext(FileUtils.getCacheSize(ActivitySettingNew.this));
                subscriber.onCompleted();
            }
        }).compose(RxHelper.<String>io_main()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                notifyCache(s);
            }
        });
    }

    @Override
    public void onClickItem(int itemId) {
        // The case labels are resource ids, so each must be a compile-time constant for this
        // switch to compile.
        switch (itemId){
            case R.id.mine_setting_user: // 用户信息
                ActivityHandover.startActivity(this, getIntent(ActivityEditUserInfo.class ));
                break;
            case R.id.mine_setting_level: // 积分信息
                Intent intent = new Intent(mContext, ActivityIntegralMall.class);
                ActivityHandover.startActivity((Activity) mContext,intent);
                break;
            case R.id.mine_setting_my_address:   // 地址管理
                ActivityHandover.startActivity(this, getIntent(ActivityDeliveryAddressM.class));
                break;
            case R.id.mine_setting_password:     // 密码修改
                ActivityHandover.startActivity(this, new Intent(this, ActivityModifyPassword.class));
                break;
            case R.id.mine_setting_clear_cache:  // 清空缓存
                // The app's own image cache is cleared in the background, and Glide's disk cache
                // is cleared here as well.
                onClickClearCache();
                GlideUtils.clearImageDiskCache(mContext);
                break;
            case R.id.mine_setting_feedback:     // 反馈
                ActivityFeedback.start(mContext);
                break;
            case R.id.mine_setting_about:        // 关于我们
                ActivityHandover.startActivity(this, new Intent(this, ActivityAboutUs.class));
                break;
            case R.id.mine_setting_version:      // 版本检测
      Beta.checkUpgrade();
                break;
            case R.id.mine_setting_weixin:       // 关注公众号
                ActivityHandover.startActivity(this, new Intent(this, ActivityAttentionWeiXin.class));
                break;
            case R.id.mine_setting_login:   // 登入/登出按钮
                if (SgkUserInfoUtil.userHasLogin(mContext)){ // 已登录
                    // The login row logs out only after the user confirms in the dialog. The
                    // dialog reference is kept in mDialog and passed back on the next tap.
                    // Confirming runs onLogout and then closes this screen.
                    mDialog = AlertDialogUtil.showLogout(mContext, mDialog, new SgkLogoutCallBack() {
                        @Override
                        public void trueLogout() {
                            onLogout();
                            finish();
                        }
                        @Override
                        public void cancelLogout() {

                        }
                    });
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.mine_setting_message:      // 消息推送设置
                Intent intent1 = new Intent(mContext, OpenIMChatSettingActivity.class);
                ActivityHandover.startActivity((Activity) mContext,intent1);
                break;
            case R.id.mine_setting_grade:
                try {
                    //获取应用市场指定app详情链接的Uri
                    Uri appMarketUri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, appMarketUri);
                    // NEW_TASK opens the store page in its own task instead of this app's task.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityHandover.startActivity(this,marketIntent);
                } catch (Exception e) {
                }
                break;
        }
    }

    private void onLogout() {
        // The server logout request runs asynchronously, and the local session is cleared below
        // without waiting for it. Cookies are cleared here through AsyncHttpUtil and again through
        // Utils if the request succeeds.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LOGOUT, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e(TAG, responseString);
                Utils.clecarCookies(mContext);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable error) {
                LogUtil.e(TAG, responseString);
            }
        });
        // 登出第三方平台
        UserInfoBeanData userInfo = SgkUserInfoUtil.getUserInfo(mContext);
        if (userInfo != null) {
            // The opentype is read from the stored user info before userLogout runs, then used to
            // sign out of the matching third-party platform.
            String opentype = userInfo.getOpentype();
            LogoutHelper.logout(mContext, opentype);
        }
        SgkUserInfoUtil.userLogout(mContext);
        AsyncHttpUtil.clearCookie();
        // 发送登出通知
        ManagerBroadCast.sendLogout(mContext);
     NIMClient.getService(AuthService.class).logout();
    }

    /**
     * notifyCache finds the row with the clear-cache id and refreshes only that position. For
     * example, it is index 4 when logged in (after the user, address, points and password rows)
     * and index 0 when logged out. It does nothing if onInitData has not created the list yet.
     */
    private void notifyCache(String cache){
        if (dataList == null) return;
        for (int i = 0; i < dataList.size(); i++){
            BeanSettingFunctional item = dataList.get(i);
            if (R.id.mine_setting_clear_cache == item.getItemId()){
                item.setMsg(cache);
                if (adapter != null) adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds an explicit intent for this activity to start the given class.
     */
    private Intent getIntent(Class clazz){
        return new Intent(this, clazz);
    }
}

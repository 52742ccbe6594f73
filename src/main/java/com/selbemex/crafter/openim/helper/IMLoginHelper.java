package com.selbemex.crafter.openim.helper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContactHeadClickListener;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil;
import com.alibaba.tcms.env.YWEnvType;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：IM登录帮助类
 */
public class IMLoginHelper {
    // 正式版appkey
    public static final String APP_KEY = "YOUR_OPENIM_APP_KEY";
    // 服务端测试appkey
    public static final String APP_KEY_TEST = "YOUR_OPENIM_TEST_APP_KEY"; // for test

    // 运行环境：YWEnvType.DEV 开发环境，YWEnvType.PRE 预发布环境，YWEnvType.ONLINE 上线环境
    public static YWEnvType sEnvType = YWEnvType.ONLINE;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static IMLoginHelper sInstance = new IMLoginHelper();
    private YWIMKit mIMKit;
    private YWLoginState mAutoLoginState = YWLoginState.idle;
    private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();
    private IYWConversationService mConversationService;
    private IYWContactHeadClickListener mIYWContactHeadClickListener;

    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;
    private Application mApp;


    /**
     * Each map pairs a tribe with the member tied to its invite.
     */
    private List<Map<YWTribe, YWTribeMember>> mTribeInviteMessages = new ArrayList<>();

    public static IMLoginHelper getInstance() {
        return sInstance;
    }

    public YWIMKit getIMKit() {
        return mIMKit;
    }

    public void setIMKit(YWIMKit IMKit) {
        mIMKit = IMKit;
    }

    /**
     * 初始化IMKit
     */
    public void initIMKit(String userId, String appkey) {
        // A new kit replaces any earlier one; listeners that were added to the old kit's services
        // are not moved across.
        mIMKit = (YWIMKit) YWAPI.getIMKitInstance(userId.toString(), appkey);
        // Must run after mIMKit is assigned, because the listener is attached to this kit's core.
        addConnectionListener();
        IMNotificationInitHelper.init();
    }

    public void setAutoLoginState(YWLoginState autoLoginState) {
        this.mAutoLoginState = autoLoginState;
    }

    public YWLoginState getAutoLoginState() {
        return mAutoLoginState;
    }

    /**
     * 初始化并设置openSDK
     */
    public void initIMSDK(Application application) {
        mApp = application;
        YWAPI.init(mApp, APP_KEY);
        // The user and appkey stored by auto-login are preferred; the app's open id and APP_KEY
        // are only fallbacks.
        String userId = IMAutoLoginInfoStoreUtil.getLoginUserId();
        String appkey = IMAutoLoginInfoStoreUtil.getAppkey();

        if (TextUtils.isEmpty(userId)) {
            userId = SgkUserInfoUtil.getOpenId(application);
        }

        if (TextUtils.isEmpty(appkey)) {
            appkey = APP_KEY;
        }
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appkey)) {
            // The kit is only built when a user id is known, so on first launch with no login
            // mIMKit can stay null.
            IMLoginHelper.getInstance().initIMKit(userId, appkey);
            IMNotificationInitHelper.init();//信息通知
            addConversationListener(application);
        }//会话监听
        // Runs a second time when the kit exists, which adds the unread listener twice; it does
        // nothing when mIMKit is null.
        addConversationListener(application);
    }

    /**
     * 保存登录用户信息到本地
     *
     * @param context
     * @param userId
     * @param password 不保存到本地
     * @param appkey
     */
    public static void saveLoginInfoToLocal(Context context, String userId, String password,
                                            String appkey) {
        // Keys are written as plain prefs; a null argument stores null under that key. The password
        // is not kept (nothing reads it back): null clears one that an earlier save stored.
        IMPrefsTools.setStringPrefs(context, "userId", userId);
        IMPrefsTools.setStringPrefs(context, "password", null);
        IMPrefsTools.setStringPrefs(context, "appkey", appkey);
    }

    /**
     * 会话列表未读监听
     */
    public void addConversationListener(final Context context) {
        // Does nothing until initIMKit has created a kit.
        if (mIMKit != null) {
            mConversationService = mIMKit.getConversationService();
            // Must run before addTotalUnreadChangeListener, because it creates the listener that
            // is passed in.
            initConversationServiceAndListener(context);
            mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
            IYWContactService contactService = mIMKit.getIMCore().getContactService();
            initContactHeadClickCallback(context);
            contactService.setContactHeadClickListener(mIYWContactHeadClickListener);

        }

    }

    private void initContactHeadClickCallback(final Context context) {
        mIYWContactHeadClickListener = new IYWContactHeadClickListener() {
            @Override
            public void onUserHeadClick(Fragment fragment, YWConversation yWConversation, String userId
                    , String appKey, boolean isLeft) {
                // An empty id and the id "selbemex_0" do not open a profile.
                if (TextUtils.isEmpty(userId) || "selbemex_0".equals(userId)) {
                    return;
                }
                // The "selbemex_" prefix is removed to get the app user id, e.g.
                // "selbemex_123" becomes "123".
                String strName = userId.replace("selbemex_", "");
                Intent intent = new Intent(context, ActivityUserHome.class);
                intent.putExtra("user_id", strName);
                // NEW_TASK is required because the activity is started from the application
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }

            @Override
            public void onTribeHeadClick(Fragment fragment, YWConversation yWConversation, long l) {

            }

            @Override
            public void onCustomHeadClick(Fragment fragment, YWConversation yWConversation) {

            }
        };
    }


    private void initConversationServiceAndListener(final Context context) {
        mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {
            @Override
            public void onUnreadChange() {
                // The Handler is bound to the calling thread's Looper, so this throws if the
                // callback runs on a thread without a Looper.
                Handler uiHandler = new Handler();
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mConversationService != null) {
                            int unReadCount = mConversationService.getAllUnreadCount();
                            Common.onUpdateLetterMessage(context, unReadCount);
                        }
                    }
                });
            }
        };
    }

    /**
     * 登录
     */
    public void im_login(String userId, String password, IWxCallback iWxCallback) {
        // Login is silently skipped when no kit has been created.
        if (sInstance != null && mIMKit != null) {

            YWLoginParam loginParam = YWLoginParam.createLoginParam(userId, password);
            // Timeout is in milliseconds, so 30000 is 30 seconds.
            loginParam.setLoginTimeOut(30000);

            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.login(loginParam, iWxCallback);

        }
    }

    /**
     * True only when the current kit's core reports the success state.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        if (sInstance != null && mIMKit != null) {
            YWIMCore core = mIMKit.getIMCore();
            YWLoginState currentState = core.getLoginState();
            if (currentState == YWLoginState.success) {
                isLogin = true;
            }
        }

        return isLogin;
    }

    /**
     * 先移除之前的连接监听，再添加新的
     */
    private void addConnectionListener() {
        if (mIMKit != null) {
            YWIMCore core = mIMKit.getIMCore();
            // Removing first keeps repeated initIMKit calls from adding the same listener twice.
            core.removeConnectionListener(mYWConnectionListenerImpl);//避免重复添加监听
            core.addConnectionListener(mYWConnectionListenerImpl);//添加监听
        }
    }

    // 退出登录
    public void im_loginOut() {
        if (mIMKit != null) {
            IYWLoginService mLoginService = mIMKit.getLoginService();
            mLoginService.logout(new IWxCallback() {

                @Override
                public void onSuccess(Object... arg0) {
                }

                @Override
                public void onProgress(int arg0) {

                }

                @Override
                public void onError(int arg0, String arg1) {

                }

            });
        }
    }

    /**
     * 获取shougongke_id
     *
     * @param openId
     * @return
     */
    public String getSgkUserId(String openId) {
        String strUserId = null;
        // Returns null for a null or empty open id.
        if (TextUtils.isEmpty(openId)) {
            return strUserId;
        }
        strUserId = openId.replace("selbemex_", "");
        return strUserId;
    }

    /*连接状态监听*/
    private class YWConnectionListenerImpl implements IYWConnectionListener {

        @Override
        public void onReConnecting() {
            LogUtil.i("rzy", "___________OpenIM CONNECTION onReConnecting");
        }

        @Override
        public void onReConnected() {
            // Rebuilds the kit with APP_KEY and the current open id, which also re-adds this
            // listener through addConnectionListener.
            IMLoginHelper.getInstance().initIMKit(SgkUserInfoUtil.getOpenId(CrafterApplication.getContext()), APP_KEY);
            IMLoginHelper.getInstance().addConversationListener(CrafterApplication.getContext());
            LogUtil.i("rzy", "___________OpenIM CONNECTION onReConnected");
        }

        @Override
        public void onDisconnect(int i, String s) {
            //onDisconnect 被踢，掉线处理
            SharedPreferencesUtil.saveIsTribeMember(CrafterApplication.mContext, false);
            LogUtil.i("rzy", "___________OpenIM CONNECTION onDisconnect");
        }
    }

}

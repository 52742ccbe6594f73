/*
 * Runs the sign-in screen, which takes either an account and password or a third-party
 * authorization and turns each outcome into a UnionInfo. Every path ends in unionLogin, which
 * validates the UnionInfo and posts a single form to SgkRequestAPI.LOGIN. QQ, Weibo and WeChat
 * authorize through ShareSDK, Douban and Tencent Weibo through the Umeng service, and WeChat
 * results can also arrive by broadcast. LoginResponseHandle stores the returned user data and
 * broadcasts the login, then starts the IM login and either closes the screen or sends the user to
 * phone binding. The field login_type is shared state: entry points set it before authorizing, and
 * the platform listener and response handler read it later, so it must hold the code of the login
 * in flight. The account, QQ, Weibo and WeChat entry points refuse to start until the agreement
 * view has reported agreement.
 */
package com.selbemex.crafter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.receive.UserInfoBean;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.bean.receive.WxUserInfo;
import com.selbemex.crafter.bean.send.UnionInfo;
import com.selbemex.crafter.common.widget.SgkAgreementView;
import com.selbemex.crafter.common.widget.UserPrivacyAgreementView;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.third.LogoutHelper;
import com.selbemex.crafter.third.tencent.TencentConstants;
import com.selbemex.crafter.third.tencent.TencentSgkUtil;
import com.selbemex.crafter.third.tencent.TencentTokenKeeper;
import com.selbemex.crafter.third.weixin.WeixinAccessToken;
import com.selbemex.crafter.third.weixin.WeixinTokenKeeper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ProgressDialogUtil;
import com.selbemex.crafter.utils.RandomUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.utils.rsautils.RSA;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ActivityLogin
 * @Description: 登录
 */
public class ActivityLogin extends BaseAppCompatActivity implements SgkAgreementView.ClickIsAgree {
    private EditText et_account, et_password;
    private ImageView ib_showPassword;
    private TextView bt_loginByOfficial, tv_findPassword, tv_seat;
    private Button bt_register;
    private ImageView iv_back;
    private View iv_loginByQQ, iv_loginByWeixin, iv_loginByWeibo;
    /**
     * Whether the password field masks its text; it starts true, so the first tap on the eye icon
     * reveals the text.
     */
    private boolean isHidden = true;
    /**
     * Tencent SDK instance set in onInitData; onActivityResult forwards results to it and
     * onQQAuthSuccess checks its session.
     */
    private Tencent mTencent = null;
    /**
     * Built lazily by showMoreLoginWay on its first call and reused on later calls.
     */
    private Dialog dialog_moreWayLogin;
    private static final String MOBILE_SYSTEM = "android";

    /**
     * Read from the LOGIN_TAG extra, or -1 when absent. Its only use is as a value passed along in
     * the login broadcast after a successful response.
     */
    private int logTag;// 登录标识
    /**
     * Open type code of the login in progress ("0" for account login); unionLogin overwrites it
     * with the type it actually sends.
     */
    private String login_type = "0";
    private UserPrivacyAgreementView userprivacyagreementview;
    /**
     * Holds the last value reported by the agreement view; it stays false until that view calls
     * isClickAgreeClick.
     */
    private Boolean isClickAgree = false;

    /**
     * Callback from UserPrivacyAgreementView, registered in onSetListener; it only records the
     * flag that the login entry points check.
     */
    @Override
    public void isClickAgreeClick(boolean isClickAgreeClick) {
        this.isClickAgree = isClickAgreeClick;
    }

    /**
     * Form field names for the login POST built in unionLogin. rsaPublicKey is the key string
     * handed to RSA.encrypt for the account and password of a type "0" login.
     */
    public interface LoginPostKey {

        /**
         * 公钥
         */
        String rsaPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArHiy83KCUBdqLMln2OfT\n" +
                "8Tkn5yv1FAitS/O4NvtEGBaruN68n0zyowonOQ4uw3zqfyceY7kbBaiwtHuZsMtq\n" +
                "jEgVL9LTcVZ3Mruk4puEOmfWCtdDaDMiDGVaePbdHWC5tt6/zKymCh8LWIiD5IPq\n" +
                "lpTb+wtCPErF1QzkqO7LUh9+Vukt1gVjrCjXQXqK7aD+vbfFy2GJn1dIKtQz7KFj\n" +
                "G+ebMhzh8/riNJ6l27NDAaNNfDxndw/W7F2L//Gt3bajgWBB77JXMm82RgjmYG7J\n" +
                "bj2W1EUonTENkVSb0IhqHoM1GeqrpAfuNsVlMnnL1O19YKcu8Tgy3abzgyKm8XEi\n" +
                "twIDAQAB";
        // 随机码
        String key = "key";
        // 登录方式，0：官网登录，1：微博，2：qq,3：豆瓣，4：腾讯微博,5微信
        String open_type = "opentype";
        // 加密之后的账号
        String crafter_account = "account";
        // 加密之后的密码
        String crafter_password = "password";
        // 版本号
        String crafter_version = "app_version";
        // 第三方id
        String open_id = "openid";
        // 第三方性别，分别对应，2:未知,0：女，1：男
        String open_sex = "gender";
        // 第三方头像连接
        String open_avata_url = "avatar";
        // 第三方昵称
        String open_nike = "nick";
        // 第三方地区
        String open_region = "region";
        // 第三方授权
        String open_token = "token";
        // 推送token
        String push_token = "push_token";
        // 手机唯一标识
        String device_token = "device_token";
        // 系统
        String mobile_system = "system";
        // 第三方授权,微信新增字段
        String wx_unionid = "wx_unionid";

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_login;
    }

    @Override
    protected void onInitView() {
        Utils.setTransparentStatusBar(this);
        et_account = (EditText) findViewById(R.id.et_login_username);
        et_password = (EditText) findViewById(R.id.et_login_userpassword);
        userprivacyagreementview = (UserPrivacyAgreementView) findViewById(R.id.userprivacyagreementview);

        ib_showPassword = (ImageView) findViewById(R.id.ib_show_password);
        bt_loginByOfficial = (TextView) findViewById(R.id.bt_login_selbemex);
        tv_findPassword = (TextView) findViewById(R.id.tv_find_password);
        bt_register = (Button) findViewById(R.id.bt_register);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_seat = (TextView) findViewById(R.id.tv_seat);
        int barHeight = StatusBarUtil.getStatusBarHeight(mContext);
        tv_seat.getLayoutParams().height = barHeight;

        iv_loginByQQ = findViewById(R.id.iv_login_qq);
        iv_loginByWeibo = findViewById(R.id.iv_login_weibo);
        iv_loginByWeixin = findViewById(R.id.iv_login_weixin);

    }

    @Override
    protected void onInitData() {
        // Defaults to -1 when the caller sent no LOGIN_TAG extra.
        logTag = this.getIntent().getIntExtra("LOGIN_TAG", -1);
        mTencent = TencentSgkUtil.getTencent(this.getApplicationContext());
    }

    @Override
    protected void onSetListener() {
        // Every click goes to onClick on this activity; the Douban and Tencent icons inside the
        // more-ways dialog are wired the same way in showMoreLoginWay.
        ib_showPassword.setOnClickListener(this);
        tv_findPassword.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        bt_loginByOfficial.setOnClickListener(this);
        iv_loginByQQ.setOnClickListener(this);
        iv_loginByWeibo.setOnClickListener(this);
        iv_loginByWeixin.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        userprivacyagreementview.setClickIsAgreeClickBack(this);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Registration, account login, QQ, Weibo and WeChat clicks log a
        // MobclickAgent event before acting. The Douban and Tencent ids belong to views in the
        // more-ways dialog, not to this layout.
        switch (v.getId()) {
            // 显示或者隐藏密码
            case R.id.ib_show_password:
                showOrHidePassWord();
                break;
            // 忘记密码
            case R.id.tv_find_password:
                onClickForgetPassWord();
                break;
            // 注册
            case R.id.bt_register:
                MobclickAgent.onEvent(mContext, "click_register");
                onClickRegist();
                break;
            // 官网登录
            case R.id.bt_login_selbemex:
                MobclickAgent.onEvent(mContext, "click_login");
                login();
                break;
            // qq登录
            case R.id.iv_login_qq:
                MobclickAgent.onEvent(mContext, "click_qq_login");
                loginByQQ();
                break;
            // 新浪微博登录
            case R.id.iv_login_weibo:
                MobclickAgent.onEvent(mContext, "click_sina_login");
                loginByWeibo();
                break;
            //微信登录
            case R.id.iv_login_weixin:
                MobclickAgent.onEvent(mContext, "click_weixin_login");
                loginByWX();
                break;
            //豆瓣登录
            case R.id.iv_login_douban:
                loginByDouban();
                break;

            //腾讯微博登录
            case R.id.iv_login_tencent:
                loginByTweibo();
                break;
            //左上角返回
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * @return void
     * @description显示或者隐藏密码
     */
    private void showOrHidePassWord() {
        // Switches between plain and masked display, and swaps the icon to match the new state.
        if (isHidden) {
            // 显示密码
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ib_showPassword.setImageResource(R.drawable.sgk_login_pw_show);
        } else {
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ib_showPassword.setImageResource(R.drawable.sgk_login_pw_hide);
        }
        // The flag is flipped only after the display has changed, so it always describes what the
        // field now shows.
        isHidden = !isHidden;
        et_password.postInvalidate();
        // After the transformation method changes, the cursor is put back at the end of the text.
        // An EditText's text is an Editable, which is Spannable, so this branch runs for it.
        CharSequence text = et_password.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

    }

    /**
     * @return void
     * @description第三方登录返回后统一调用
     */
    protected void unionLogin(UnionInfo unionInfo) {
        // Sole path to the server. On a failed checkValidity it logs out of the unionInfo's
        // platform (when unionInfo is not null), dropping any partial authorization, and shows an
        // error toast. On a pass it builds the form and posts it with a fresh LoginResponseHandle.
        if (checkValidity(unionInfo)) {
            // A random seed from RandomUtil; it is sent only with a type "0" login.
            String str_key = RandomUtil.getRawSeed4();
            RequestParams params = new RequestParams();

            params.put(LoginPostKey.open_type, unionInfo.getOpen_type());
            // Keeps login_type equal to the type actually sent, because the response handler
            // stores it and logs out by it.
            login_type = unionInfo.getOpen_type();

            // 官网登录
            if ("0".equals(unionInfo.getOpen_type())) {
                params.put(LoginPostKey.key, str_key);
                String account = null;
                String password = null;
                // The local names are crossed: account holds the encrypted password and password
                // holds the encrypted account. The two puts below therefore send the encrypted
                // account under the account key and the encrypted password under the password key.
                try {
                    account = RSA.encrypt(unionInfo.getPassword(), LoginPostKey.rsaPublicKey);
                    password = RSA.encrypt(unionInfo.getAccount(), LoginPostKey.rsaPublicKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put(LoginPostKey.crafter_account, password);
                params.put(LoginPostKey.crafter_password, account);

            } else {
                // 三方登录
                if (("5".equals(login_type)) && (!TextUtils.isEmpty(unionInfo.getWx_unionid()))) {
                    params.put(LoginPostKey.wx_unionid, unionInfo.getWx_unionid());
                }
                params.put(LoginPostKey.open_id, unionInfo.getOpen_uid());
                params.put(LoginPostKey.open_region, unionInfo.getRegion());
                params.put(LoginPostKey.open_avata_url, unionInfo.getAvata_url());
                params.put(LoginPostKey.open_nike, unionInfo.getNick_name());
                params.put(LoginPostKey.open_sex, unionInfo.getGender());
                params.put(LoginPostKey.open_token, unionInfo.getUnion_token());
            }
            // These four fields go with every login type: push token, app version name, device
            // IMEI and the constant "android".
            params.put(LoginPostKey.push_token, XGPushConfig.getToken(mContext));
            params.put(LoginPostKey.crafter_version, Utils.getAppVersionName(mContext));
            params.put(LoginPostKey.device_token, DeviceUtil.getDeviceIMEI(mContext));
            params.put(LoginPostKey.mobile_system, MOBILE_SYSTEM);
            LoginResponseHandle responseHandler = new LoginResponseHandle();

            // A new handler for each request, so its success flag starts false on every attempt.
            AsyncHttpUtil.doPost(this, SgkRequestAPI.LOGIN, params, responseHandler);
        } else {
            if (unionInfo != null) {// 信息不完整需要退出授权
                LogoutHelper.logout(mContext, unionInfo.getOpen_type());
            }
            ToastUtil.show(mContext, R.string.sgk_login_info_illegal);
        }

    }

    /**
     * @description 校验账号、密码是否有效,校验三方登录信息是否完整
     */
    private boolean checkValidity(UnionInfo unionInfo) {
        // A null unionInfo fails. Type "0" needs a non-empty account and password. Types "1", "2"
        // and "5" need a non-empty type, open_uid and token. Any other type needs only type and
        // open_uid. Examples: type "2" with uid "x" and token "" fails; type "3" with uid "x" and
        // no token passes; a null type is not "0", so basicOKorNO is false and the check fails.
        if (unionInfo == null) {
            return false;
        }

        if ("0".equals(unionInfo.getOpen_type())) {
            if (TextUtils.isEmpty(unionInfo.getAccount())|| TextUtils.isEmpty(unionInfo.getPassword())) {
                return false;
            }
        } else {
            boolean basicOKorNO = !TextUtils.isEmpty(unionInfo.getOpen_type()) && !TextUtils.isEmpty(unionInfo.getOpen_uid());
            if ("1".equals(unionInfo.getOpen_type())||"2".equals(unionInfo.getOpen_type())||"5".equals(unionInfo.getOpen_type())) {//微博、QQ、微信
                if (TextUtils.isEmpty(unionInfo.getUnion_token()) || !basicOKorNO) {
                    return false;
                }
            } else {
                return basicOKorNO;
            }
        }
        return true;
    }

    /**
     * @return void
     * @description 登录
     */
    private void login() {
        // Blocks account login until the agreement is accepted, and shows a toast instead.
        if (!isClickAgree) {
            ToastUtil.show(mContext, R.string.sgk_login_dissagree_userprivacy_agreement_login);
            return;
        } else {
            login_type = "0";

            // Both values are trimmed, so input made only of spaces counts as empty and stops the
            // login with a toast.
            String account = et_account.getText().toString().trim();
            String password = et_password.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(mContext, R.string.sgk_login_account_not_null);
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(mContext, R.string.sgk_login_password_not_null);
                return;
            }
            // The UnionInfo is built with type "0", so unionLogin takes its encryption branch.
            UnionInfo uInfo = new UnionInfo();
            uInfo.setOpen_type("0");
            uInfo.setAccount(account);
            uInfo.setPassword(password);
            unionLogin(uInfo);
        }

    }

    /**
     * @return void
     * @description忘记密码
     */
    private void onClickForgetPassWord() {
        ActivityHandover.startActivity(this, new Intent(this, ActivityRegetPassword.class));
    }

    /**
     * @return void
     * @description注册
     */
    private void onClickRegist() {
        ActivityHandover.startActivity(this, new Intent(this, ActivityRegist.class));
    }

    /**
     * @return void
     * @description QQ登录
     */
    private void loginByQQ() {
        if (!isClickAgree) {
            ToastUtil.show(mContext, R.string.sgk_login_dissagree_userprivacy_agreement_login);
            return;
        }
        // Must be set before authorize: QQPlatformListener.onComplete copies login_type into the
        // UnionInfo it builds.
        login_type = "2";
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        QQPlatformListener qqListener = new QQPlatformListener();
        platform.setPlatformActionListener(qqListener);
        // The result arrives later, through QQPlatformListener.
        platform.authorize();

    }

    /**
     * @return void
     * @description qq授权之后
     */
    private void onQQAuthSuccess() {
        // If the Tencent session is valid, it saves the token and fetches the user info, and
        // BaseQQListener dismisses the progress dialog. Otherwise it logs out of QQ. The save must
        // come first, because onParseQQUserInfo reads the openid and access token back from
        // TencentTokenKeeper rather than from the JSON.
        if (mTencent.isSessionValid()) {
            TencentTokenKeeper.saveToken(mContext, mTencent.getQQToken());
            ProgressDialogUtil.showDefaultProgress(mContext, mContext.getString(R.string.sgk_userinfo_loading));
            TencentSgkUtil.getUserInfo(mContext, new BaseQQListener());
        } else {
            LogoutHelper.logout(mContext, "2");
        }
    }

    /**
     * @param userInfo
     * @return UnionInfo
     * @description 解析qq用户信息
     */
    private UnionInfo onParseQQUserInfo(JSONObject userInfo) {
        String nickName;
        String sex;
        String avatarUrl;
        String province;
        String city;

        // The type is set before the null check. A null userInfo returns a UnionInfo with no
        // open_uid, which checkValidity rejects.
        UnionInfo unionInfo = new UnionInfo();
        unionInfo.setOpen_type("2");
        if (userInfo == null) {
            ToastUtil.show(mContext, R.string.sgk_userinfo_load_fail);
            return unionInfo;
        }
        // These are defaults. getString throws when a key is missing, which ends the try block, so
        // every field after the missing key keeps its default. Fields are read in this order:
        // nick, big picture, picture, gender, city, province.
        nickName = "";
        sex = "女";
        avatarUrl = "";
        province = "";
        city = "";
        try {
            nickName = userInfo.getString(TencentConstants.KEY_USER_NICK);
            avatarUrl = userInfo.getString(TencentConstants.KEY_USER_PIC_BIG);
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = userInfo.getString(TencentConstants.KEY_USER_PIC);
            }
            sex = userInfo.getString(TencentConstants.KEY_USER_GENDER);
            city = userInfo.getString(TencentConstants.KEY_USER_CITY);
            province = userInfo.getString(TencentConstants.KEY_USER_PROVINCE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // openid and the access token come from the token saved in onQQAuthSuccess, not from the
        // user-info JSON.
        TencentTokenKeeper.Token token = TencentTokenKeeper.getToken(mContext);
        String openid = token.getOpenid();
        String accessToken = token.getToken();

        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        // Joins province and city with two spaces and skips empty parts. Example: province "P" and
        // city "C" give "P  C"; an empty province with city "C" gives "C".
        if (!TextUtils.isEmpty(city)) {
            province += (TextUtils.isEmpty(province) ? "" : "  ") + city;
        }
        // The gender text is compared with the localized woman and man strings and mapped to "0"
        // and "1"; anything else becomes "2".
        if (getString(R.string.sgk_wemen).equals(sex)) {
            sex = "0";
        } else if (getString(R.string.sgk_man).equals(sex)) {
            sex = "1";
        } else {
            sex = "2";
        }
        unionInfo.setAvata_url(avatarUrl);
        unionInfo.setEmail("");
        unionInfo.setOpen_uid(openid);
        unionInfo.setUnion_token(accessToken);
        unionInfo.setGender(sex);//性别男=1,女=0
        // Region is set only when non-empty; otherwise it stays unset on the UnionInfo.
        if (!TextUtils.isEmpty(province)) {
            unionInfo.setRegion(province);
        }
        unionInfo.setNick_name(nickName);
        return unionInfo;
    }

    /**
     * @return void
     * @description 新浪微博登录
     */
    private void loginByWeibo() {
        if (!isClickAgree) {
            ToastUtil.show(mContext, R.string.sgk_login_dissagree_userprivacy_agreement_login);
            return;
        }
        // Same flow as QQ: the type is set first, because the shared listener copies it into the
        // UnionInfo.
        login_type = "1";
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        QQPlatformListener sinaweiboListener = new QQPlatformListener();
        platform.setPlatformActionListener(sinaweiboListener);
        platform.authorize();
    }

    /**
     * @return void
     * @description 微信登录
     */
    private void loginByWX() {
        if (!isClickAgree) {
            ToastUtil.show(mContext, R.string.sgk_login_dissagree_userprivacy_agreement_login);
            return;
        }
        // WeChat code "5"; QQPlatformListener also reads unionid for this type.
        login_type = "5";
        Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
        QQPlatformListener wxListener = new QQPlatformListener();
        wxPlatform.setPlatformActionListener(wxListener);
        wxPlatform.authorize();
    }

    /**
     * Reached from the wx_ecevice broadcast with the WxUserInfo that the broadcast carried.
     */
    private void onWXSuccess(WxUserInfo wxUserInfo) {
        UnionInfo unionInfo = onParseWeixinUserInfo(wxUserInfo);
        unionLogin(unionInfo);
    }

    /**
     * @return UnionInfo
     * @description解析微信信息
     */
    private UnionInfo onParseWeixinUserInfo(WxUserInfo wxUserInfo) {
        // A null input shows the auth-failed toast and returns type "5" only, which checkValidity
        // rejects for lacking uid and token.
        UnionInfo unionInfo = new UnionInfo();
        unionInfo.setOpen_type("5");
        if (wxUserInfo == null) {
            ToastUtil.show(mContext, R.string.sgk_auth_failed);
            return unionInfo;
        }
        String avatarUrl;
        String region;
        String nickName;
        String openid;
        String sex;

        // The access token comes from the token stored by WeixinTokenKeeper, not from wxUserInfo.
        WeixinAccessToken wxToken = WeixinTokenKeeper.getToken(mContext);
        avatarUrl = wxUserInfo.getHeadimgurl();
        region = "";
        nickName = wxUserInfo.getNickname();
        openid = wxUserInfo.getOpenid();
        sex = wxUserInfo.getSex();

        unionInfo.setAvata_url(avatarUrl);
        unionInfo.setEmail("");
        unionInfo.setOpen_uid(openid);
        unionInfo.setGender(sex);
        unionInfo.setUnion_token(wxToken.getAccess_token());
        unionInfo.setNick_name(nickName);

        // Joins country, province and city with two spaces and skips empty parts. Example: country
        // "X", an empty province and city "Y" give "X  Y".
        if (!TextUtils.isEmpty(wxUserInfo.getCountry())) {
            region = wxUserInfo.getCountry();
        }
        if (!TextUtils.isEmpty(wxUserInfo.getProvince())) {
            region = region + (TextUtils.isEmpty(region) ? "" : "  ") + wxUserInfo.getProvince();
        }
        if (!TextUtils.isEmpty(wxUserInfo.getCity())) {
            region = region + (TextUtils.isEmpty(region) ? "" : "  ") + wxUserInfo.getCity();
        }
        if (!TextUtils.isEmpty(region)) {
            unionInfo.setRegion(region);
        }
        return unionInfo;
    }

    private interface AuthScope {

        /**
         * 应用授权作用域
         */
        String snsapi_base = "snsapi_base";

        /**
         * 应用授权作用域
         */
        String snsapi_userinfo = "snsapi_userinfo";

    }

    /**
     * @return void
     * @description豆瓣登录
     */
    private void loginByDouban() {

        // Creates the Umeng service and auth listener once; loginByTweibo reuses the same pair.
        // The authorization result continues in MyUMAuthListener.onComplete.
        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        }
        if (umAuthListener == null) {
            umAuthListener = new MyUMAuthListener();
        }
        mController.doOauthVerify(this, SHARE_MEDIA.DOUBAN, umAuthListener);

    }

    /**
     * @return void
     * @description腾讯微博登录
     */
    private void loginByTweibo() {

        if (mController == null) {
            mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        }
        if (umAuthListener == null) {
            umAuthListener = new MyUMAuthListener();
        }
        mController.doOauthVerify(this, SHARE_MEDIA.TENCENT, umAuthListener);

    }

    /**
     * @param sHARE_MEDIA
     * @return void
     * @description授权完成获取用户信息
     */
    public void getPlatformInfoByUM(final SHARE_MEDIA sHARE_MEDIA) {
        // Called after a Umeng authorization returns a uid. onStart shows the progress dialog and
        // onComplete always dismisses it. Only status 200 with a non-null map goes on to parsing;
        // anything else shows a load-failure toast.
        mController.getPlatformInfo(this, sHARE_MEDIA, new SocializeListeners.UMDataListener() {

            @Override
            public void onStart() {
                ProgressDialogUtil.showDefaultProgress(mContext, getString(R.string.sgk_userinfo_loading));
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                ProgressDialogUtil.dismiss();
                if (status == 200 && info != null) {
                    // Only TENCENT and DOUBAN have parsers; any other platform shows the
                    // load-failure toast.
                    switch (sHARE_MEDIA) {
                        //腾讯
                        case TENCENT:
                            UnionInfo unionInfo = onParseTweiboUserInfo(info);
                            unionLogin(unionInfo);
                            break;
                        //豆瓣
                        case DOUBAN:
                            UnionInfo unionInfo2 = onParseDoubanUserInfo(info);
                            unionLogin(unionInfo2);
                            break;

                        default:
                            ToastUtil.show(mContext, R.string.sgk_userinfo_load_fail);
                            break;

                    }
                } else {
                    ToastUtil.show(mContext, R.string.sgk_userinfo_load_fail);
                }
            }

        });
    }

    /**
     * @param userInfo
     * @return UnionInfo
     * @description 解析腾讯微博用户信息
     */
    private UnionInfo onParseTweiboUserInfo(Map<String, Object> userInfo) {
        // Tencent Weibo is type "4". The fields come from the map keys uid, screen_name, gender,
        // access_token, profile_image_url and location, each converted with toString.
        UnionInfo unionInfo = new UnionInfo();
        unionInfo.setOpen_type("4");
        String openid = userInfo.get("uid").toString();
        String screen_name = userInfo.get("screen_name").toString();
        String gender = userInfo.get("gender").toString();
        String access_token = userInfo.get("access_token").toString();
        String headImgUrl = userInfo.get("profile_image_url").toString();
        String location = userInfo.get("location").toString();

        unionInfo.setAvata_url(headImgUrl);
        unionInfo.setEmail("");
        unionInfo.setOpen_uid(openid);
        unionInfo.setUnion_token(access_token);

        // Gender values other than "0" and "1" become "2". Example: "1" stays "1", while "m"
        // becomes "2".
        if (!"0".equals(gender) && !"1".equals(gender)) {
            gender = "2";
        }
        unionInfo.setGender(gender);
        unionInfo.setNick_name(screen_name);
        if (!TextUtils.isEmpty(location)) {
            unionInfo.setRegion(location);
        }

        return unionInfo;
    }

    /**
     * @param userInfo
     * @return UnionInfo
     * @description 解析豆瓣信息
     */
    private UnionInfo onParseDoubanUserInfo(Map<String, Object> userInfo) {
        // Douban is type "3". It reads uid, screen_name, access_token and profile_image_url;
        // gender is always "2" and no region is set.
        UnionInfo unionInfo = new UnionInfo();
        unionInfo.setOpen_type("3");
        String openid = userInfo.get("uid").toString();
        String nickName = userInfo.get("screen_name").toString();

        String access_token = userInfo.get("access_token").toString();
        String headImgUrl = userInfo.get("profile_image_url").toString();

        unionInfo.setAvata_url(headImgUrl);
        unionInfo.setEmail("");
        unionInfo.setOpen_uid(openid);
        unionInfo.setUnion_token(access_token);


        unionInfo.setGender("2");
        unionInfo.setNick_name(nickName);

        return unionInfo;
    }

    /**
     * @description登录返回处理
     */
    private class LoginResponseHandle extends TextHttpResponseHandler {
        /**
         * Set to true only by onSuccess, and only when the status is 1, data is present and uid is
         * non-empty. onFinish branches on it.
         */
        boolean success = false;

        public LoginResponseHandle() {
        }

        @Override
        public void onStart() {
            // The progress dialog shown here is dismissed in every onFinish branch.
            ProgressDialogUtil.showDefaultProgress(mContext, getString(R.string.sgk_login_running));
            super.onStart();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
            // Shows the server's response text when there is any, otherwise a generic network
            // message. success stays false, so onFinish logs out of the platform.
            if (!TextUtils.isEmpty(responseString)) {
                ToastUtil.show(mContext, responseString);
            } else {
                ToastUtil.show(mContext, R.string.sgk_tip_network_failed);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            LogUtil.e(TAG, responseString);
            LogUtil.i("686", "________string=" + responseString);
            // A null bean, a null data object or an empty uid each give a parse-error toast and
            // leave success false.
            UserInfoBean userInfo = JsonParseUtil.getBean(responseString, UserInfoBean.class);
            if (userInfo != null) {
                if (1 == userInfo.getStatus()) {
                    UserInfoBeanData userData = userInfo.getData();
                    if (userData != null) {
                        if (!TextUtils.isEmpty(userData.getUid())) {
                            success = true;

                            // Clears the stored binding phone; onFinish writes it again when a
                            // phone number is known.
                            SharedPreferencesUtil.saveBindingPhone(mContext, "");
                            // Records the login type on the stored user; onFinish checks it for
                            // "0".
                            userData.setOpentype(login_type);

                            SgkUserInfoUtil.saveUserInfo(ActivityLogin.this.mContext, userData);
                            SgkUserInfoUtil.saveCircleCate(ActivityLogin.this.mContext, userData);
                            SgkUserInfoUtil.saveIMIsProtection(ActivityLogin.this.mContext, userData.getMsg_set_status());
                            SgkUserInfoUtil.saveUserSginInInfo(mContext, userData.getSign_info());
                            // Stores the VIP info when the response has it, and removes any stored
                            // VIP info when the response has none.
                            if (userData.getVip_info() != null) {
                                SgkUserInfoUtil.saveUserVipInfo(ActivityLogin.this.mContext, userData.getVip_info());
                            } else {
                                SgkUserInfoUtil.removeUserVipInfo(ActivityLogin.this.mContext);
                            }

                            // Broadcasts the login with the circle flag, dynamic count and logTag,
                            // then sets the JPush alias to the user's uid.
                            ManagerBroadCast.sendLogin(mContext, userData.getInCircle(), userData.getDynamicCount(), logTag);
                            JPushInterface.setAlias(mContext, 0, userData.getUid());
                        } else {
                            ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
                    }
                } else {
                    // A status other than 1 shows the info text sent by the server.
                    ToastUtil.show(mContext, userInfo.getInfo());
                }

            } else {
                ToastUtil.show(mContext, R.string.sgk_tip_data_parse_error);
            }

        }

        @Override
        public void onFinish() {
            // The async HTTP library calls onFinish after onSuccess or onFailure, so this is where
            // the outcome is acted on.
            if (success) {
                // After a successful login the IM login is started on every route; its callbacks
                // only show toasts when it starts or fails.
                SgkImHelper.loginNIM(mContext, 0, null, new SgkImHelper.IMLoginCallback() {
                    @Override
                    public void IMLoginStart() {
                        ToastUtil.show(ActivityLogin.this.mContext, "您的IM账号正在重新登录,请稍等。");
                    }

                    @Override
                    public void IMLoginSuccess() {
                    }

                    @Override
                    public void IMLoginFailed() {
                        ToastUtil.show(ActivityLogin.this.mContext, "您的IM账号登录失败,请重试。");
                    }
                });

                // Applies to account logins only. The regex accepts 11 digits beginning with 1 and
                // then 3, 4, 5, 7 or 8. Example: "13000000000" matches and is saved as the binding
                // phone; "16000000000" fails and falls through to the stored-phone check.
                if (SgkUserInfoUtil.getUserInfo(mContext).getOpentype().equals("0") && et_account.getText().toString().trim().matches("[1][34578]\\d{9}")) {//如果是官网登录的话且账号为手机号时，不需要再次绑定手机号
                    SharedPreferencesUtil.saveBindingPhone(mContext, et_account.getText().toString().trim());
                    SgkUserInfoUtil.getUserInfo(mContext).setPhone_mob(et_account.getText().toString().trim());
                    ProgressDialogUtil.dismiss();
                    ActivityLogin.this.finish();
                } else {
                    //没有手机号时，强制绑定
                    UserInfoBeanData userInfo = SgkUserInfoUtil.getUserInfo(mContext);
                    if (TextUtils.isEmpty(userInfo.getPhone_mob())) {
                        Intent intent = new Intent(ActivityLogin.this, ActivityBoundPhone.class);
                        intent.putExtra("login", "login");
                        intent.putExtra("login_type", login_type);
                        ActivityHandover.startActivity(ActivityLogin.this, intent);
                        ProgressDialogUtil.dismiss();
                        ActivityLogin.this.finish();
                    } else {
                        SharedPreferencesUtil.saveBindingPhone(mContext, userInfo.getPhone_mob());
                        SgkUserInfoUtil.getUserInfo(mContext).setPhone_mob(userInfo.getPhone_mob());
                        ProgressDialogUtil.dismiss();
                        ActivityLogin.this.finish();
                    }
                }
            } else {
                // A failed login logs out by login_type; this also runs for type "0".
                ProgressDialogUtil.dismiss();
                LogoutHelper.logout(mContext, login_type);
            }

        }

    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.login".equals(intent.getAction())) {

            }
        }
    };

    /**
     * @return void
     * @description 将授权结果交给QQ SDK处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the Tencent SDK only when mTencent was obtained, so QQ
        // authorization results reach it.
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * @return void
     * @description更多的登录方式
     */
    private void showMoreLoginWay() {

        // On the first call it builds a bottom-aligned dialog as wide as the screen, takes its
        // height from a dimension resource, and wires its Douban and Tencent icons to onClick.
        // Later calls just show the same dialog. Any exception while building or showing the
        // dialog is swallowed.
        try {
            if (dialog_moreWayLogin == null) {
                dialog_moreWayLogin = new Dialog(mContext, R.style.dialog_login_unexpectedway);
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_unexpectd_login, null);
                dialog_moreWayLogin.setContentView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                Window window = dialog_moreWayLogin.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int unexceptedWayHeight = (int) (getResources().getDimension(R.dimen.sgk_login_upexpected_third_space_height));
                params.width = DeviceUtil.getScreenWidth(mContext);
                params.height = unexceptedWayHeight;
                window.setAttributes(params);
                dialog_moreWayLogin.setCancelable(true);
                dialog_moreWayLogin.setCanceledOnTouchOutside(true);
                ImageView iv_loginByDouban = ((ImageView) contentView.findViewById(R.id.iv_login_douban));
                ImageView iv_loginByTencent = ((ImageView) contentView.findViewById(R.id.iv_login_tencent));
                iv_loginByDouban.setOnClickListener(this);
                iv_loginByTencent.setOnClickListener(this);
            }
            dialog_moreWayLogin.show();
        } catch (Exception e) {
        }
    }

    /**
     * Receives the QQ user-info request started in onQQAuthSuccess. Cancel and error both log out
     * of QQ, dismiss the progress dialog and show a toast. Complete casts the result to JSONObject
     * and passes the parsed UnionInfo to unionLogin.
     */
    private class BaseQQListener implements IUiListener {

        @Override
        public void onCancel() {
            LogoutHelper.logout(mContext, "2");
            ProgressDialogUtil.dismiss();
            ToastUtil.show(mContext, R.string.sgk_userinfo_load_fail);
        }

        @Override
        public void onComplete(Object obj) {
            ProgressDialogUtil.dismiss();
            JSONObject jsonObject = (JSONObject) obj;
            UnionInfo unionInfo = onParseQQUserInfo(jsonObject);
            unionLogin(unionInfo);
        }

        @Override
        public void onError(UiError uiError) {
            LogoutHelper.logout(mContext, "2");
            ProgressDialogUtil.dismiss();
            ToastUtil.show(mContext, R.string.sgk_userinfo_load_fail);
        }
    }

    @Override
    protected void onRegisterReceiver() {
        // The WeChat result receiver listens for both the success action and the fail action.
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.login");
        registerReceiver(broadcastReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.selbemex.crafter.wx_auth_success");
        intentFilter2.addAction("com.selbemex.crafter.wx_auth_fail");
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wx_ecevice, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wx_ecevice, intentFilter2);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Both receivers are set where they are declared, so these checks always pass.
        // unregisterReceiver throws for a receiver that was never registered, so this must follow
        // onRegisterReceiver.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (wx_ecevice != null) {
            unregisterReceiver(wx_ecevice);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "call onDestroy method");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so shake feedback is active only while this
        // screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    /**
     * Shared by loginByDouban and loginByTweibo; both are created on first use.
     */
    private UMSocialService mController;
    private MyUMAuthListener umAuthListener;

    private class MyUMAuthListener implements SocializeListeners.UMAuthListener {

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
            ToastUtil.show(mContext, R.string.sgk_auth_failed);
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            // Continues to getPlatformInfoByUM only when the bundle carries a non-empty uid;
            // otherwise nothing is shown.
            if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                getPlatformInfoByUM(platform);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(mContext, R.string.sgk_auth_canceled);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    }

    /**
     * One listener class serves QQ, Weibo and WeChat; the login type comes from login_type rather
     * than from the platform object.
     */
    public class QQPlatformListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            // Only user-info and authorizing actions build a UnionInfo; other action codes are
            // ignored.
            if ((i == Platform.ACTION_USER_INFOR) || (i == Platform.ACTION_AUTHORIZING)) {
                //获取第三方信息
                PlatformDb db = platform.getDb();
                final UnionInfo userInfo = new UnionInfo();
                // login_type was set by whichever entry point started the authorization.
                userInfo.setOpen_type(login_type);
                userInfo.setNick_name(db.getUserName());
                userInfo.setAvata_url(db.getUserIcon());
                userInfo.setOpen_uid(db.getUserId());
                userInfo.setUnion_token(db.getToken());
                userInfo.setGender(db.getUserGender());
                // unionid is read from the platform db only for WeChat, and only when it is
                // non-empty.
                if (("5".equals(login_type)) && (!TextUtils.isEmpty(db.get("unionid")))) {//微信新增unionid
                    userInfo.setWx_unionid(db.get("unionid"));
                }
                // unionLogin runs on the UI thread because it shows toasts and starts the request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        unionLogin(userInfo);
                    }
                });
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Only WeChat errors show a message; errors from other platforms are silent.
            if ("Wechat".equals(platform.getDb().getPlatformNname())) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(mContext, "请确信您已安装微信客户端！");
                    }
                });
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(mContext, "取消授权");
                }
            });
        }
    }

    private void onWXfail() {


    }

    /**
     * The success action carries a serialized WxUserInfo under "wx_userinfo", which goes through
     * onWXSuccess to unionLogin; the fail action calls onWXfail.
     */
    private BroadcastReceiver wx_ecevice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.wx_auth_success".equals(intent.getAction())) {
                WxUserInfo wxUserInfo = (WxUserInfo) intent.getSerializableExtra("wx_userinfo");
                //统一处理
                onWXSuccess(wxUserInfo);
            } else if ("com.selbemex.crafter.wx_auth_fail".equals(intent.getAction())) {
                //微信登陆失败
                onWXfail();
            }
        }
    };
}

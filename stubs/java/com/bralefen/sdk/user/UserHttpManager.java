/*
 * Stand-in for the live SDK's account service, which can't be reached here: it keeps the accounts, the mobiles
 * bound to live accounts, the SMS codes it "sends" and the picture captchas in this process, and answers each
 * request with a UserBean event on EventBusHelper (or to the listener given), as the SDK's account screens expect.
 * No SMS leaves the device: lastSmsCode(mobile) is what the phone would receive.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.eventbus.EventBusHelper;
import com.bralefen.sdk.hjbase.utils.InputValidator;
import com.bralefen.sdk.live.user.UserHelper;
import com.bralefen.sdk.user.bean.UserBean;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class UserHttpManager {

    public static final int TYPE_SMS_CODE = 5;
    public static final int TYPE_CAPTCHA = 16;
    public static final int TYPE_SMS_CODE_CAPTCHA = 30;
    public static final int TYPE_REGISTER = 40;

    public interface Listener {
        void onResult(UserBean bean);
    }

    private static final UserHttpManager INSTANCE = new UserHttpManager();

    private final Random random = new Random();
    /** mobile -> password of the registered accounts */
    private final Map<String, String> accounts = new HashMap<>();
    /** live uid -> the mobile (with its password) bound to that live account */
    private final Map<String, String> bindings = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** mobile -> scene its last SMS code was sent for ("bind" binds it to the signed-in live account) */
    private final Map<String, String> smsScenes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();

    public static UserHttpManager getInstance() {
        return INSTANCE;
    }

    /** 发送短信验证码(旧接口, 绑定手机用) */
    public void getMobileCode(String mobile, String scene, Listener listener) {
        answer(listener, sendCode(TYPE_SMS_CODE, mobile, scene));
    }

    /** 发送短信验证码 */
    public void getMobileCodeNew(String mobile, String scene, String extra, Listener listener) {
        answer(listener, sendCode(TYPE_SMS_CODE, mobile, scene));
    }

    /** 取图片验证码 */
    public void getCaptchaNew(String mobile, Listener listener) {
        UserBean bean = bean(TYPE_CAPTCHA, mobile);
        bean.captcha = newCaptcha(mobile);
        answer(listener, bean);
    }

    /** 带图片验证码发送短信验证码; 图片验证码错误时 errno 为 1120 并附上新的图片验证码 */
    public void getMobileCodeByCaptcha(String mobile, String scene, String captcha, Listener listener) {
        String expected;
        synchronized (this) {
            expected = captchas.remove(mobile);
        }
        if (expected == null || !expected.equalsIgnoreCase(captcha)) {
            UserBean bean = fail(TYPE_SMS_CODE_CAPTCHA, mobile, 1120, "图片验证码错误");
            bean.captcha = newCaptcha(mobile);
            answer(listener, bean);
            return;
        }
        answer(listener, sendCode(TYPE_SMS_CODE_CAPTCHA, mobile, scene));
    }

    /** 用短信验证码注册手机号, 或(验证码为绑定发送时)给已登录的直播账号绑定手机号和密码 */
    public void register(String mobile, String password, String code, Listener listener) {
        String expected;
        String bindUid;
        synchronized (this) {
            expected = smsCodes.get(mobile);
            bindUid = "bind".equals(smsScenes.get(mobile)) && UserHelper.isLogin() ? UserHelper.getUid() : null;
        }
        if (TextUtils.isEmpty(code) || !code.equals(expected)) {
            answer(listener, fail(TYPE_REGISTER, mobile, 1103, "验证码错误"));
            return;
        }
        UserBean bean = bean(TYPE_REGISTER, mobile);
        synchronized (this) {
            smsCodes.remove(mobile);
            accounts.put(mobile, password);
            bean.uid = bindUid != null ? bindUid : "hjm" + mobile;
            if (bindUid != null) bindings.put(bindUid, mobile);
        }
        answer(listener, bean);
    }

    public synchronized boolean isRegistered(String mobile) {
        return accounts.containsKey(mobile);
    }

    /** 该直播账号是否已绑定手机号和密码 */
    public synchronized boolean hasPassword(String uid) {
        return bindings.containsKey(uid);
    }

    /** 最近一次发给该手机的短信验证码 */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private UserBean sendCode(int type, String mobile, String scene) {
        if (!InputValidator.isValidMobile(mobile)) return fail(type, mobile, 1101, "手机号格式不正确");
        synchronized (this) {
            if ("reg".equals(scene) && accounts.containsKey(mobile)) return fail(type, mobile, 1102, "该手机号已注册");
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            smsScenes.put(mobile, scene);
        }
        return bean(type, mobile);
    }

    private synchronized String newCaptcha(String mobile) {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(letters.charAt(random.nextInt(letters.length())));
        captchas.put(mobile, sb.toString());
        return sb.toString();
    }

    private static UserBean bean(int type, String mobile) {
        UserBean bean = new UserBean();
        bean.type = type;
        bean.mobile = mobile;
        return bean;
    }

    private static UserBean fail(int type, String mobile, int errno, String errmsg) {
        UserBean bean = bean(type, mobile);
        bean.errno = errno;
        bean.errmsg = errmsg;
        return bean;
    }

    private static void answer(Listener listener, UserBean bean) {
        if (listener != null) {
            listener.onResult(bean);
        } else {
            EventBusHelper.post(bean);
        }
    }
}

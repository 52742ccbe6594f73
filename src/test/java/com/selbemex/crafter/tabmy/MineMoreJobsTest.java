/*
 * Robolectric tests that drive the app's account, profile, mine-tab, badge, collection, address,
 * coupon, cash-out and older screens against the local HTTP server shared with MineJobsTest, and
 * check both what the screens show and what the server recorded. Each test opens a screen, clicks
 * or touches its views, takes the Intent the screen started with startedTo, and opens the target
 * screen with that same Intent so the extras travel as in the app. Assertions read the server's
 * request log (requestsTo), its JSON data (find, list, data) and the locally stored session
 * through SgkUserInfoUtil. The server is started once per class and keeps its data between tests,
 * so tests that change seeded data restore it in finally blocks.
 */
package com.selbemex.crafter.tabmy;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.tabmy.MineJobsTest.field;
import static com.selbemex.crafter.tabmy.MineJobsTest.server;
import static com.selbemex.crafter.tabmy.MineJobsTest.signedInAs;
import static com.selbemex.crafter.tabmy.MineJobsTest.started;
import static com.selbemex.crafter.tabmy.MineJobsTest.tapRow;
import static com.selbemex.crafter.tabmy.MineJobsTest.typeAndLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityBindNewPhone;
import com.selbemex.crafter.activity.ActivityBindPhoneMobPass;
import com.selbemex.crafter.activity.ActivityBoundPhone;
import com.selbemex.crafter.activity.ActivityCancelAccount;
import com.selbemex.crafter.activity.ActivityEditUserGender;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityEditUserNick;
import com.selbemex.crafter.activity.ActivityEditUserSign;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivityModifyPassword;
import com.selbemex.crafter.activity.ActivityRegetPassword;
import com.selbemex.crafter.activity.ActivityRegistUserInfo;
import com.selbemex.crafter.activity.ActivityResetPassword;
import com.selbemex.crafter.activity.ActivityUnbindPhone;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.activity.ActivityAboutUs;
import com.selbemex.crafter.activity.ActivityAttentionWeiXin;
import com.selbemex.crafter.activity.ActivityEditUserRegion;
import com.selbemex.crafter.activity.ActivityUserList;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressE;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressM;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityCouponEnableCamp;
import com.selbemex.crafter.tabmy.activity.ActivityCouponSelect;
import com.selbemex.crafter.tabmy.activity.ActivityCreditsLog;
import com.selbemex.crafter.tabmy.activity.ActivityExchangeIntegralSuccess;
import com.selbemex.crafter.activity.ActivityGroupBookingUnpaid;
import com.selbemex.crafter.tabmy.activity.ActivityAddAliPayAccount;
import com.selbemex.crafter.tabmy.activity.ActivityCashApply;
import com.selbemex.crafter.tabmy.activity.ActivityCashSuccess;
import com.selbemex.crafter.tabmy.activity.ActivityGoodsManager;
import com.selbemex.crafter.tabmy.activity.ActivityGoodsReprice;
import com.selbemex.crafter.tabmy.activity.ActivitySellerOrderManager;
import com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCircleList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgReplyList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgTomeList;
import com.selbemex.crafter.tabmy.activity.ActivityMyDocuments;
import com.selbemex.crafter.tabmy.activity.ActivityScannedPdf;
import com.selbemex.crafter.tabmy.activity.ActivitySelfService;
import com.selbemex.crafter.tabmy.activity.ActivityUserCollection;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.tabmy.activity.ActivitySettingNew;
import com.selbemex.crafter.tabmy.activity.ActivityTabMineNew;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

@RunWith(RobolectricTestRunner.class)
/** More mine tab and account jobs (second class: MineJobsTest grew long). */
public class MineMoreJobsTest {

    /**
     * The server is started once for the whole class through MineJobsTest's own setup, so both
     * classes share it. Data a test changes stays for the tests that follow unless the test puts
     * it back.
     */
    @BeforeClass
    public static void startServer() {
        MineJobsTest.startServer();
    }

    @Before
    public void signedOut() {
        // Every test starts signed out. Tests that need a session call signedInAs or log in
        // through the login screen themselves.
        MineJobsTest.signOut();
    }

    private static Context app() {
        // Application context used for the SgkUserInfoUtil calls that read and write the session
        // stored on the device.
        return RuntimeEnvironment.getApplication();
    }

    /** The screen opened with the Intent, or with a plain Intent to it when null. */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // Passing the Intent that startedTo captured opens the target with the extras the source
        // screen put in, so the test checks what was really handed on.
        return AppTestSupport.open(c, i == null ? intent(c) : i);
    }

    /** The first started intent of the activity that goes to the class, or null. */
    private static Intent startedTo(Activity a, Class<?> c) {
        // Each getNextStartedActivity call removes an Intent from the shadow's queue, so Intents
        // before the match are dropped and a later call for the same class only finds later
        // starts. Intents without a component are skipped. For a queue [picker Intent with no
        // component, Settings], asking for Settings skips the picker, returns Settings and leaves
        // the queue empty.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    @Test
    public void logoutFromSettingsSignsOutOnBothSides() {
        // Logs in through the real login screen, so the server also holds a signed-in uid that the
        // logout must clear.
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        assertTrue(AppTestSupport.waitFor(login::isFinishing));
        Activity mine = open(ActivityTabMineNew.class, null);
        mine.findViewById(R.id.iv_mine_setting).performClick();
        Activity settings = open(ActivitySettingNew.class, startedTo(mine, ActivitySettingNew.class));
        // Counted before the taps so the later check can demand exactly one new logout request.
        int before = server.requestsTo("login/logout").size();
        // The condition never holds, so this is a fixed 300 ms pause that lets pending work settle
        // before the logout row is tapped.
        AppTestSupport.waitFor(() -> false, 300);
        tapRow(settings, settings.getString(R.string.sgk_logout));
        // The logout row raises a confirm dialog; the latest dialog is the one just shown.
        Dialog d = ShadowDialog.getLatestDialog();
        // cancelling keeps the session
        d.findViewById(R.id.tv_cancle).performClick();
        assertTrue(SgkUserInfoUtil.userHasLogin(app()));
        tapRow(settings, settings.getString(R.string.sgk_logout));
        // The second tap raises a fresh dialog, and its confirm button does the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_true).performClick();
        // Exactly one more logout request: a second request would fail this count.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("login/logout").size() == before + 1));
        assertFalse(SgkUserInfoUtil.userHasLogin(app()));
        // Logging out also closes the settings screen.
        assertTrue(settings.isFinishing());
        // the stand-in records the request before its handler signs the user out
        assertTrue(AppTestSupport.waitFor(() -> server.signedInUid == null));
    }

    @Test
    public void qqAndWeiboSignInThroughTheirPlatformsAnswer() {
        ActivityLogin login = open(ActivityLogin.class, null);
        int before = server.requestsTo("login/login").size();
        // without the QQ client the platform reports an error and nobody signs in
        login.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        login.findViewById(R.id.iv_login_qq).performClick();
        // Fixed pause so an error answer from the platform has time to arrive. The count must stay
        // unchanged.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, server.requestsTo("login/login").size());
        // QQ hands back the authorised account, as its client does after the user agreed
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.getDb().put("userID", "qq_9001");
        qq.getDb().put("nickname", "纸艺小棠");
        qq.getDb().put("token", "qq-token");
        qq.getDb().put("gender", "0");
        // The listener is called directly with ACTION_AUTHORIZING, as the platform would call it
        // after the user agreed.
        login.new QQPlatformListener().onComplete(qq, Platform.ACTION_AUTHORIZING, new HashMap<>());
        assertTrue(AppTestSupport.waitFor(login::isFinishing));
        // The server stores a social account as opentype plus ":" plus the platform's userID. QQ's
        // "qq_9001" becomes "2:qq_9001", and Weibo's "wb_9002" becomes "1:wb_9002", matching the
        // opentype "1" checked below.
        com.google.gson.JsonObject made = server.find("MineArea", "users", "openid", "2:qq_9001");
        assertEquals("纸艺小棠", field(made, "uname"));
        // The local session now holds the uid the server gave the new account.
        assertEquals(field(made, "uid"), SgkUserInfoUtil.getUserId(app()));
        // a new account has no phone: the binding screen follows
        assertTrue(started(login).contains(ActivityBoundPhone.class.getName()));

        // Clears only the local session. The next login starts from a signed-out screen.
        SgkUserInfoUtil.userLogout(app());
        ActivityLogin again = open(ActivityLogin.class, null);
        again.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        again.findViewById(R.id.iv_login_weibo).performClick();
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.getDb().put("userID", "wb_9002");
        weibo.getDb().put("nickname", "陶艺阿青");
        // The same listener class handles the Weibo answer. The first call is made before any
        // token is in the store.
        again.new QQPlatformListener().onComplete(weibo, Platform.ACTION_AUTHORIZING, new HashMap<>());
        // a Weibo answer without a token is incomplete: it is refused before any request
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(again.getString(R.string.sgk_login_info_illegal), toastText());
        // With the token added, the same call goes through and the screen finishes.
        weibo.getDb().put("token", "wb-token");
        again.new QQPlatformListener().onComplete(weibo, Platform.ACTION_AUTHORIZING, new HashMap<>());
        assertTrue(AppTestSupport.waitFor(again::isFinishing));
        List<StandInServer.Req> sent = server.requestsTo("login/login");
        // The last login request is the Weibo one, sent with opentype "1".
        assertEquals("1", sent.get(sent.size() - 1).get("opentype"));
        assertEquals("陶艺阿青", field(server.find("MineArea", "users", "openid", "1:wb_9002"), "uname"));
    }

    @Test
    public void newUsersInfoIsFilledAfterRegisterAndGoesOnToTheMainScreen() {
        signedInAs("1004");
        SgkUserInfoUtil.update(app(), "uname", "线团小满");
        // An empty region makes the screen show its default text, checked next.
        SgkUserInfoUtil.update(app(), "region", "");
        ActivityRegistUserInfo info = open(ActivityRegistUserInfo.class, null);
        assertTrue(shows(info, "线团小满"));
        assertTrue(shows(info, "来自星星"));
        info.findViewById(R.id.text_activity_personal_nick).performClick();
        Activity nick = open(ActivityEditUserNick.class, startedTo(info, ActivityEditUserNick.class));
        // an empty nick is not sent
        ((EditText) nick.findViewById(R.id.edit_activity_edit_user_nick)).setText("  ");
        nick.findViewById(R.id.tv_right_complete).performClick();
        assertEquals("您要修改的昵称不能为空", toastText());
        ((EditText) nick.findViewById(R.id.edit_activity_edit_user_nick)).setText("小满的线团");
        nick.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(nick::isFinishing));
        assertEquals("小满的线团", field(server.find("MineArea", "users", "uid", "1004"), "uname"));
        // Robolectric does not pass a result between separately opened screens, so the nick
        // screen's result code and data are fed back to the info screen by hand.
        shadowOf(info).receiveResult(new Intent(app(), ActivityEditUserNick.class), shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertTrue(shows(info, "小满的线团"));

        info.findViewById(R.id.text_activity_personal_sex).performClick();
        Activity gender = open(ActivityEditUserGender.class, startedTo(info, ActivityEditUserGender.class));
        ((RadioButton) gender.findViewById(R.id.rbtn_activity_edit_sex_man)).setChecked(true);
        gender.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(gender::isFinishing));
        assertEquals("1", field(server.find("MineArea", "users", "uid", "1004"), "gender"));

        // The finish row both closes this screen and starts the main screen.
        tapRow(info, "完成");
        assertTrue(info.isFinishing());
        assertTrue(started(info).contains(ActivityMain.class.getName()));
    }

    @Test
    public void aRegisterAnswerWithoutTheNewUserKeepsTheScreenAndSaysSo() {
        Activity regist = open(com.selbemex.crafter.activity.ActivityRegist.class, null);
        ((EditText) regist.findViewById(R.id.edit_activity_regist_phone)).setText("13900000006");
        ((EditText) regist.findViewById(R.id.edit_activity_regist_code)).setText("123456");
        ((EditText) regist.findViewById(R.id.edit_activity_regist_password)).setText("newpass1");
        regist.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        // the server takes the registration but answers without the user
        server.on("login/register", req -> StandInServer.answer(1, "注册成功", null));
        try {
            regist.findViewById(R.id.btn_activity_regist_regist).performClick();
            // The screen shows the data parse error toast rather than taking the answer as a
            // success.
            assertTrue(AppTestSupport.waitFor(() -> regist.getString(R.string.sgk_tip_data_parse_error).equals(toastText())));
        } finally {
            // Registering MineArea again puts its normal handlers back, even when an assertion
            // above fails, so later tests register and log in as usual.
            new com.selbemex.crafter.server.MineArea().register(server);
        }
        // After the bad answer the screen stays open and no session is stored.
        assertFalse(regist.isFinishing());
        assertFalse(SgkUserInfoUtil.userHasLogin(app()));
    }

    @Test
    public void forgotPasswordChecksTheSmsCodeThenTheResetGoesOut() {
        ActivityLogin login = open(ActivityLogin.class, null);
        login.findViewById(R.id.tv_find_password).performClick();
        ActivityRegetPassword reget = open(ActivityRegetPassword.class, startedTo(login, ActivityRegetPassword.class));
        // no account, no code asked
        int asked = server.requestsTo("login/forgetpassword").size();
        // With the account field empty the get-code button sends nothing.
        reget.findViewById(R.id.btn_activity_reget_password_get_code).performClick();
        assertEquals(asked, server.requestsTo("login/forgetpassword").size());

        ((EditText) reget.findViewById(R.id.edit_activity_reget_password)).setText("13800000001");
        reget.findViewById(R.id.btn_activity_reget_password_get_code).performClick();
        // The server keeps the issued code under the phone number in its "codes" object, so the
        // test can read the code a user would get by SMS.
        assertTrue(AppTestSupport.waitFor(() -> server.data("MineArea").getAsJsonObject("codes").has("13800000001")));
        // The account in the request is not the typed phone as plain text, so it is encoded before
        // it is sent.
        assertNotEquals("13800000001", server.requestsTo("login/forgetpassword").get(asked).get("account"));
        String code = server.data("MineArea").getAsJsonObject("codes").get("13800000001").getAsString();
        // a wrong code stays here
        ((EditText) reget.findViewById(R.id.edit_activity_reget_password_code)).setText("000000".equals(code) ? "111111" : "000000");
        reget.findViewById(R.id.btn_activity_reget_password_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(toastText())));
        assertNull(startedTo(reget, ActivityResetPassword.class));

        ((EditText) reget.findViewById(R.id.edit_activity_reget_password_code)).setText(code);
        reget.findViewById(R.id.btn_activity_reget_password_next).performClick();
        // The next step starts a screen only after the server has checked the code, so the test
        // waits for that start.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(reget).peekNextStartedActivity() != null));
        Intent toReset = startedTo(reget, ActivityResetPassword.class);
        // The checked code goes on to the reset screen in the "reset_pwd_code" extra.
        assertEquals(code, toReset.getStringExtra("reset_pwd_code"));
        ActivityResetPassword reset = open(ActivityResetPassword.class, toReset);
        ((EditText) reset.findViewById(R.id.edit_acticity_reset_pwd)).setText("abc");
        ((EditText) reset.findViewById(R.id.edit_activity_reset_pwd_confirm)).setText("abc");
        reset.findViewById(R.id.btn_activity_reset_pwd_done).performClick();
        // A three-letter password is refused on the spot with the length toast, before any reset
        // request.
        assertEquals(reset.getString(R.string.sgk_tip_password_length), toastText());

        // Counted so the request sent by the next tap can be picked by its index.
        int resets = server.requestsTo("login/forgetpassverify").size();
        ((EditText) reset.findViewById(R.id.edit_acticity_reset_pwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.edit_activity_reset_pwd_confirm)).setText("newpass1");
        reset.findViewById(R.id.btn_activity_reset_pwd_done).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "请输入新密码".equals(toastText())));
        StandInServer.Req sent = server.requestsTo("login/forgetpassverify").get(resets);
        // The reset request carries setpass "true" and the code that was checked on the previous
        // screen.
        assertEquals("true", sent.get("setpass"));
        assertEquals(code, sent.get("code"));
        // this screen's key literal is not the sign-in key and does not parse: the password can't
        // go out and the server refuses, so the screen stays and hands nothing over to login
        assertNull(sent.get("password"));
        assertFalse(reset.isFinishing());
        assertFalse(started(reset).contains(ActivityLogin.class.getName()));
    }

    @Test
    public void changePasswordSendsBothPasswordsEncryptedAndAMismatchIsRefused() {
        signedInAs("1004");
        ActivityModifyPassword modify = open(ActivityModifyPassword.class, null);
        ((EditText) modify.findViewById(R.id.edit_activity_modify_pwd_old)).setText("oldpass1");
        ((EditText) modify.findViewById(R.id.edit_activity_modify_pwd_new)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.edit_activity_modify_pwd_auth)).setText("newpass2");
        // Counted so a refused change can be shown to send nothing and the sent one can be found
        // at this index.
        int before = server.requestsTo("user/uppassword").size();
        modify.findViewById(R.id.tv_right_complete).performClick();
        // New password and confirmation differ, so the screen shows the equality toast and sends
        // nothing.
        assertEquals(modify.getString(R.string.sgk_tip_password_eqauls), toastText());
        assertEquals(before, server.requestsTo("user/uppassword").size());

        ((EditText) modify.findViewById(R.id.edit_activity_modify_pwd_auth)).setText("newpass1");
        modify.findViewById(R.id.tv_right_complete).performClick();
        // The screen finishes once the server has accepted the change.
        assertTrue(AppTestSupport.waitFor(modify::isFinishing));
        StandInServer.Req sent = server.requestsTo("user/uppassword").get(before);
        // The request carries the signed-in uid as sgk_uid.
        assertEquals("1004", sent.get("sgk_uid"));
        // Neither password equals what was typed, so both are encoded before they go out.
        assertNotEquals("newpass1", sent.get("newpassword"));
        assertNotEquals("oldpass1", sent.get("password"));
    }

    @Test
    public void boundPhoneIsChangedWithTheOldPhonesCodeThenTheNewPhonesCode() {
        signedInAs("1004");
        SgkUserInfoUtil.update(app(), "phone_mob", "13800000004");
        ActivityEditUserInfo edit = open(ActivityEditUserInfo.class, null);
        // The profile masks the middle four digits: "13800000004" shows as "138****0004".
        assertTrue(shows(edit, "138****0004"));
        edit.findViewById(R.id.rl_binding_phone).performClick();
        // Tapping the phone row shows a confirm popup; its sure button starts the unbind screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        Intent toUnbind = startedTo(edit, ActivityUnbindPhone.class);
        // The current phone goes to the unbind screen in the "unbind_phone_num" extra.
        assertEquals("13800000004", toUnbind.getStringExtra("unbind_phone_num"));
        Activity unbind = open(ActivityUnbindPhone.class, toUnbind);
        // Asks the server to send a code to the old phone; the test reads it from the server's
        // codes.
        unbind.findViewById(R.id.cdtv_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.data("MineArea").getAsJsonObject("codes").has("13800000004")));
        // no code typed: nothing is checked
        unbind.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写验证码", toastText());
        ((EditText) unbind.findViewById(R.id.et_code)).setText(server.data("MineArea").getAsJsonObject("codes").get("13800000004").getAsString());
        unbind.findViewById(R.id.tv_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(unbind).peekNextStartedActivity() != null));
        Intent toNew = startedTo(unbind, ActivityBindNewPhone.class);
        Activity bindNew = open(ActivityBindNewPhone.class, toNew);
        // a space typed after the fourth digit is dropped
        EditText mobile = bindNew.findViewById(R.id.et_input_mobile);
        // The expected text shows the field keeps a separator after the third digit: "1390" plus a
        // typed space reads "139 0", not "1390 ".
        mobile.setText("1390");
        mobile.getText().append(" ");
        assertEquals("139 0", mobile.getText().toString());
        ((EditText) bindNew.findViewById(R.id.et_input_mobile)).setText("13900000044");
        // Asks for a code for the new phone.
        bindNew.findViewById(R.id.cdtv_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.data("MineArea").getAsJsonObject("codes").has("13900000044")));
        ((EditText) bindNew.findViewById(R.id.et_input_code)).setText(server.data("MineArea").getAsJsonObject("codes").get("13900000044").getAsString());
        bindNew.findViewById(R.id.tv_true).performClick();
        assertTrue(AppTestSupport.waitFor(bindNew::isFinishing));
        // The server record now holds the new phone.
        assertEquals("13900000044", field(server.find("MineArea", "users", "uid", "1004"), "phone_mob"));
        // The mobile field of the bind request is not the plain number, so it is encoded before it
        // is sent.
        assertNotEquals("13900000044", server.requestsTo("user/settelphone").get(0).get("mobile"));
        // the screens of the change close and the profile shows the new phone
        assertTrue(unbind.isFinishing());
        // The edit screen was not reopened, yet it shows the new masked phone.
        assertTrue(shows(edit, "139****0044"));
    }

    @Test
    public void boundPhoneCanBeChangedWithAccountAndPasswordWhenTheOldPhoneIsLost() {
        signedInAs("1003");
        Activity unbind = open(ActivityUnbindPhone.class, null);
        // The "phone not working" link opens the account-and-password route.
        unbind.findViewById(R.id.tv_phone_not_work).performClick();
        Activity pass = open(ActivityBindPhoneMobPass.class, startedTo(unbind, ActivityBindPhoneMobPass.class));
        ((EditText) pass.findViewById(R.id.et_input_mobile)).setText("13800000003");
        pass.findViewById(R.id.tv_next).performClick();
        // A mobile without a password is refused with a toast before any request.
        assertEquals("请输入密码", toastText());
        ((EditText) pass.findViewById(R.id.et_input_password)).setText("woodwork");
        pass.findViewById(R.id.tv_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(pass).peekNextStartedActivity() != null));
        // After the server accepts the password, the new-phone screen gets the account's uid in
        // "new_account_uid".
        assertEquals("1003", startedTo(pass, ActivityBindNewPhone.class).getStringExtra("new_account_uid"));
        // The last editmobile request is the one this tap sent.
        StandInServer.Req sent = server.requestsTo("user/editmobile").get(server.requestsTo("user/editmobile").size() - 1);
        // The request says the check is by password and does not carry the password as typed.
        assertEquals("password", sent.get("type"));
        assertNotEquals("woodwork", sent.get("password"));
    }

    @Test
    public void cancelAccountNeedsTheNoticeTickedThenClosesTheAccountAndSignsOut() {
        // nothing in the app starts this screen: it is opened with its own Intent
        signedInAs("1002");
        Activity cancel = open(ActivityCancelAccount.class, null);
        // Without the notice ticked, applying shows a toast and no confirm popup.
        cancel.findViewById(R.id.txt_apply_cancel).performClick();
        assertEquals("请先阅读并同意《手工客账号注销须知》", toastText());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // Ticks the notice inside the agreement view.
        cancel.findViewById(R.id.cancelaccountagreementview).findViewById(R.id.tv_pre).performClick();
        cancel.findViewById(R.id.txt_apply_cancel).performClick();
        // The confirm popup's sure button sends the cancel request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(cancel).peekNextStartedActivity() != null));
        // The server marks the account closed, and the request carried is_close "1".
        assertEquals("1", field(server.find("MineArea", "users", "uid", "1002"), "closed"));
        assertEquals("1", server.requestsTo("user/cancelaccount").get(0).get("is_close"));
        assertFalse(SgkUserInfoUtil.userHasLogin(app()));
        // The local session is cleared and the screen goes on to the main screen.
        assertEquals(ActivityMain.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    /** My badges (the router's badge entry) on the tab of the festival badges, which shows them by year. */
    private static Activity yearBadges() {
        signedInAs("1001");
        // A bare activity serves as the start point: go2Badge starts the badge screen from it, and
        // that started Intent opens the badge screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.selbemex.crafter.utils.GoToOtherActivity.go2Badge(from, "1001");
        Activity badges = open(com.selbemex.crafter.tabmy.activity.ActivityBadge.class, shadowOf(from).getNextStartedActivity());
        android.support.design.widget.TabLayout tabs = badges.findViewById(R.id.tl_badge);
        // The tabs come from the server, so the helper waits until there are three and the third
        // is the festival tab before selecting index 2.
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 3 && "节日勋章".equals(String.valueOf(tabs.getTabAt(2).getText()))));
        tabs.getTabAt(2).select();
        return badges;
    }

    @Test
    public void festivalBadgesShowUnderTheirYearsNewestFirst() {
        Activity badges = yearBadges();
        // Waits until both year headers and one badge under each are shown.
        assertTrue(AppTestSupport.waitFor(() -> shows(badges, "2025年", "新春签到", "2024年", "端午巧手")));
        List<String> texts = AppTestSupport.texts(badges);
        // indexOf gives -1 for a missing text, but the wait above has proven all four present. The
        // order is year header, its badge, older year header, its badge.
        assertTrue(texts.toString(), texts.indexOf("2025年") < texts.indexOf("新春签到") && texts.indexOf("新春签到") < texts.indexOf("2024年")
                && texts.indexOf("2024年") < texts.indexOf("端午巧手"));
        // The festival list is asked for with type "3".
        assertEquals("3", server.requestsTo("handbadge/getfetelist").get(0).get("type"));
    }

    @Test
    public void aFestivalTabWithoutBadgesSaysSo() {
        // all is the server's live badge list, so removing from it changes what the server
        // answers.
        com.google.gson.JsonArray all = server.list("MineArea", "badges"), kept = new com.google.gson.JsonArray();
        // Walks backwards so a removal does not shift the indexes still to be visited.
        for (int i = all.size() - 1; i >= 0; i--) {
            // Every type "3" badge is moved into kept, which leaves the festival tab empty.
            if ("3".equals(field(all.get(i).getAsJsonObject(), "type_id"))) kept.add(all.remove(i));
        }
        try {
            yearBadges();
            assertTrue(AppTestSupport.waitFor(() -> "还没有这类徽章".equals(toastText())));
        } finally {
            // Puts the removed badges back, even after a failure, so later tests see them again.
            all.addAll(kept);
        }
    }

    @Test
    public void dashboardShowsVipOrderCountsBadgeAndTheSellerCentre() {
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        assertTrue(AppTestSupport.waitFor(login::isFinishing));
        Activity mine = open(ActivityTabMineNew.class, null);
        // The seller centre text appears only once the mine-tab data has come.
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "店铺卖家")));
        List<String> texts = AppTestSupport.texts(mine);
        assertTrue(texts.toString(), texts.contains("2030-12-31") || texts.toString().contains("2030"));
        assertTrue(texts.toString(), texts.contains("商品管理") && texts.contains("初来乍到"));
        // The goods management row starts the goods manager screen.
        tapRow(mine, "商品管理");
        assertTrue(started(mine).contains(ActivityGoodsManager.class.getName()));
        // the play history entry
        tapRow(mine, "播放记录");
        assertTrue(started(mine).contains("com.selbemex.crafter.course.activity.ActivityPlayRecorded")
                || started(mine).toString().contains("ActivityPlayRecorded"));
    }
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void anotherUsersHomeShowsTheirCollectionsCirclePostsAndGoods() {
        signedInAs("1003");
        // Signed in as 1003 but viewing 1001's home, so the page is seen as a visitor's.
        Activity home = open(ActivityUserHomeNew.class, ActivityUserHomeNew.buildIntent(app(), "1001"));
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "巧手小鹿")));
        // collections: no collected posts, then a finger on 教程 shows the collected courses
        TextView sgq = home.findViewById(R.id.tv_sgq), course = home.findViewById(R.id.tv_course);
        assertEquals("手工圈", sgq.getText().toString());
        assertEquals("教程", course.getText().toString());
        // A real touch sequence is dispatched on the course text rather than a click call.
        MineJobsTest.touch(course);
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "榫卯小凳子") && shows(home, "木勺打磨入门")));
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tl_user_home)).getTabAt(1).select();
        assertTrue(AppTestSupport.texts(home).toString(), AppTestSupport.waitFor(() -> shows(home, "拼布收纳袋完成啦")));
        // This post text must not appear on this user's circle tab.
        assertFalse(shows(home, "黏土小猫摆件"));
        // his posts offer a visitor no delete
        assertFalse(shows(home, "删除"));
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tl_user_home)).getTabAt(3).select();
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "刺绣杯垫两只装")));
        // This good must not appear in this user's goods list.
        assertFalse(shows(home, "手织羊毛围巾"));
    }

    @Test
    public void collectedStoresPushedAtTheListsEndTwiceLoadTheNextPageOnce() {
        signedInAs("1001");
        // shops is the server's live list; seed is a deep copy used to restore it afterwards.
        com.google.gson.JsonArray shops = server.list("MineArea", "collect_shops");
        com.google.gson.JsonArray seed = shops.deepCopy();
        try {
            // eleven collected stores: a full first page of ten and one more
            for (int i = 1; i <= 10; i++) {
                // Each added store is owned by 1001, with ids 391 to 400 and names 收藏小店1 to
                // 收藏小店10.
                com.google.gson.JsonObject shop = new com.google.gson.JsonObject();
                shop.addProperty("owner", "1001");
                shop.addProperty("shop_id", String.valueOf(390 + i));
                shop.addProperty("shop_name", "收藏小店" + i);
                shop.addProperty("shop_logo", "");
                shops.add(shop);
            }
            Activity collections = open(ActivityUserCollection.class, null);
            ((android.support.design.widget.TabLayout) collections.findViewById(R.id.tl_order_manager)).getTabAt(1).select();
            assertTrue(AppTestSupport.waitFor(() -> shows(collections, "小鹿手作铺")));
            // Walks up from the store's text view until its parent is the RecyclerView, which
            // gives both the row and the list.
            android.view.View row = MineJobsTest.textView(collections.getWindow().getDecorView(), "小鹿手作铺");
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) row = (android.view.View) row.getParent();
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) row.getParent();
            // Scrolls to the last loaded row so the first page's end is on screen.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // A page holds ten, so the first page is the seeded store plus 收藏小店1 to 收藏小店9; 收藏小店10
            // can come only with the second page.
            assertTrue(AppTestSupport.waitFor(() -> shows(collections, "收藏小店9")));
            // Counted before the pushes so the check below can allow exactly one more store
            // request.
            int asked = server.requestsTo("mallshop/collectionstorelist").size();
            // the finger pushes the list up at its end twice before the next page has come
            pushAtEnd(list);
            pushAtEnd(list);
            // The scroll is repeated inside the wait because the list grows when the second page
            // lands.
            assertTrue(AppTestSupport.waitFor(() -> {
                list.scrollToPosition(list.getAdapter().getItemCount() - 1);
                return shows(collections, "收藏小店10");
            }));
            // Fixed pauses with a last scroll, so a second page request, if one were sent, would
            // have time to land before the counts are read.
            AppTestSupport.waitFor(() -> false, 500);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppTestSupport.waitFor(() -> false, 200);
            List<String> texts = AppTestSupport.texts(list);
            // A second load of the same page would add its rows again and show 收藏小店10 twice.
            assertEquals(texts.toString(), 1, java.util.Collections.frequency(texts, "收藏小店10"));
            assertEquals(asked + 1, server.requestsTo("mallshop/collectionstorelist").size());
        } finally {
            while (shops.size() > 0) shops.remove(0);
            shops.addAll(seed);
        }
    }

    /** A finger pushes the list up and holds still before it lifts, so the list settles at once. */
    private static void pushAtEnd(android.view.View list) {
        // The finger goes from three quarters of the list's height up to a quarter. For a list 800
        // high it moves from 600 to 200.
        float x = list.getWidth() / 2f, from = list.getHeight() * 3 / 4f, to = list.getHeight() / 4f;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each a tenth of the way. For 800 high the steps are 40
            // pixels, reaching 200 at 160 ms.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 16 * i, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // A last move at the same point at 600 ms leaves a long still gap, so the speed at lift is
        // near zero and the list does not fling on.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 600, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 610, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    @Test
    public void fansAndFollowsListsShowTheUsersEachRowOpensItsOwnAndAnEmptyListSaysSo() {
        signedInAs("1001");
        // Viewing one's own home; its fan and follow counts open the user lists.
        Activity home = open(ActivityUserHomeNew.class, ActivityUserHomeNew.buildIntent(app(), "1001"));
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "巧手小鹿")));
        home.findViewById(R.id.tv_home_fen).performClick();
        Intent toFans = startedTo(home, ActivityUserList.class);
        // The fans list is opened with list_type 1. The follows list of 1004 below uses list_type
        // 2.
        assertEquals(1, toFans.getIntExtra("list_type", 0));
        Activity fans = open(ActivityUserList.class, toFans);
        assertTrue(AppTestSupport.waitFor(() -> shows(fans, "木作老周") && shows(fans, "布艺阿满") && shows(fans, "没有更多了")));
        // the page past the last row ends the list: no empty-list toast over the rows
        assertNotEquals("还没有粉丝", toastText());
        android.widget.ListView list = fans.findViewById(R.id.mlv_userlist);
        // the title bar floats over the list: the header row above the users keeps its room
        assertEquals(fans.findViewById(R.id.include_top).getHeight(), list.getChildAt(0).getHeight());
        // a fan followed back reads so; a finger on the middle of each row opens its own user, the footer nothing
        assertEquals("互相关注", relation(list, "木作老周"));
        // Touching the middle of the row opens that user's home with their id in param_user_id.
        MineJobsTest.touch(row(list, "木作老周"));
        assertEquals("1003", startedTo(fans, ActivityUserHomeNew.class).getStringExtra("param_user_id"));
        MineJobsTest.touch(row(list, "布艺阿满"));
        assertEquals("1002", startedTo(fans, ActivityUserHomeNew.class).getStringExtra("param_user_id"));
        // The footer row is clicked at its own list position, as a tap would reach it.
        tapListRow(list, "没有更多了");
        assertNull(shadowOf(fans).getNextStartedActivity());
        home.findViewById(R.id.tv_home_flow).performClick();
        // The follows list is opened from the follow count and lists only users 1001 follows.
        Activity follows = open(ActivityUserList.class, startedTo(home, ActivityUserList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(follows, "木作老周")));
        assertFalse(shows(follows, "布艺阿满"));
        // a finger on the word of the row's follow button follows the fan back and opens nothing
        assertEquals("关注", relation(list, "布艺阿满"));
        MineJobsTest.touch(row(list, "布艺阿满").findViewById(R.id.tv_relation));
        // The relation text turns to followed once the server has taken the follow. The message
        // shows the text seen.
        assertTrue(relation(list, "布艺阿满"), AppTestSupport.waitFor(() -> "已关注".equals(relation(list, "布艺阿满"))));
        // The follow button's touch starts no screen.
        assertNull(shadowOf(fans).getNextStartedActivity());
        // loaded again, the list reads the mutual follow
        Activity again = open(ActivityUserList.class, toFans);
        android.widget.ListView rows = again.findViewById(R.id.mlv_userlist);
        assertTrue(AppTestSupport.waitFor(() -> shows(again, "布艺阿满") && "互相关注".equals(relation(rows, "布艺阿满"))));

        // User 1004 follows nobody, so the empty view is shown with its message.
        Activity none = open(ActivityUserList.class, new Intent(app(), ActivityUserList.class)
                .putExtra("list_type", 2).putExtra("user_id", "1004"));
        assertTrue(AppTestSupport.waitFor(() -> none.findViewById(R.id.ll_empty).isShown()));
        assertTrue(shows(none, "哎呦，还没有关注任何人哦！"));
    }

    /** Taps the list's row that shows the text, at that row's own position in the list. */
    static void tapListRow(android.widget.ListView list, String text) {
        android.view.View row = row(list, text);
        // getPositionForView counts header rows, so the item click gets the same position a real
        // tap would.
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The list's row that shows the text. */
    static android.view.View row(android.widget.ListView list, String text) {
        android.view.View row = MineJobsTest.textView(list, text);
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        return row;
    }

    static String relation(android.widget.ListView list, String name) {
        // The row's relation button text, which reads as follow, followed or mutual follow.
        return ((android.widget.TextView) row(list, name).findViewById(R.id.tv_relation)).getText().toString();
    }

    @Test
    public void myDocumentsListTheUsersFilesAndAPdfOpensInThePdfPage() {
        signedInAs("1001");
        Activity docs = open(ActivityMyDocuments.class, null);
        // A PDF and another file of the user are both listed.
        assertTrue(AppTestSupport.waitFor(() -> shows(docs, "钩针基础针法.pdf") && shows(docs, "黏土上色示范")));
        tapRow(docs, "钩针基础针法.pdf");
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(docs).peekNextStartedActivity() != null));
        Intent toPdf = startedTo(docs, ActivityScannedPdf.class);
        Activity pdf = open(ActivityScannedPdf.class, toPdf);
        // The PDF screen shows the file in a web view; the shadow gives the last URL it loaded.
        String loaded = shadowOf(firstWebView(pdf.getWindow().getDecorView())).getLastLoadedUrl();
        // The page is a viewer page with the PDF's address as its file parameter.
        assertTrue(loaded, loaded.contains("viewer.html?file=") && loaded.contains("gouzhen.pdf"));
    }

    static android.webkit.WebView firstWebView(android.view.View v) {
        // Depth-first search in child order. It returns the first WebView found, or null when the
        // tree has none.
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = firstWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void signatureIsSavedFromTheProfileAndAnEmptyOneIsAllowed() {
        signedInAs("1003");
        // A region is stored first so the profile has one to show.
        SgkUserInfoUtil.update(app(), "region", "福建 厦门");
        ActivityEditUserInfo edit = open(ActivityEditUserInfo.class, null);
        edit.findViewById(R.id.text_activity_personal_sign).performClick();
        Activity sign = open(ActivityEditUserSign.class, startedTo(edit, ActivityEditUserSign.class));
        ((EditText) sign.findViewById(R.id.edit_edit_user_sign)).setText("木工十年，专做小件");
        sign.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(sign::isFinishing));
        assertEquals("木工十年，专做小件", field(server.find("MineArea", "users", "uid", "1003"), "desc"));
        // Feeds the sign screen's result back by hand so the profile screen takes the new
        // signature.
        shadowOf(edit).receiveResult(new Intent(app(), ActivityEditUserSign.class), shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertTrue(shows(edit, "木工十年，专做小件"));
        // the avatar: a picked picture, cropped, goes up as the user's new avatar
        java.io.File pic = new java.io.File(app().getCacheDir(), "picked.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        edit.findViewById(R.id.img_activity_personal_portrait).performClick();
        // The portrait tap shows a choice dialog; the gallery option starts a picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // The picker's answer is the file URI of the written picture.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pic)));
        // After picking, the profile starts the crop screen, checked to be uCrop's activity.
        Intent crop = shadowOf(edit).getNextStartedActivity();
        assertEquals(com.yalantis.ucrop.UCropActivity.class.getName(), crop.getComponent().getClassName());
        // the crop screen writes its output where it was told and hands that back
        android.net.Uri out = crop.getExtras().getParcelable(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI);
        try {
            // Copies the picked picture to that path, doing the crop screen's part, so the bytes
            // uploaded are the picked file's.
            java.nio.file.Files.copy(pic.toPath(), new java.io.File(out.getPath()).toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The crop result hands the output URI back, which makes the profile upload it.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, out));
        // The server gives the uploaded avatar an address containing "avatar/1003_".
        assertTrue(AppTestSupport.waitFor(() -> field(server.find("MineArea", "users", "uid", "1003"), "avatar").contains("avatar/1003_")));
        // 我的 loads the new avatar from the address answered, which serves the uploaded picture
        String avatar = field(server.find("MineArea", "users", "uid", "1003"), "avatar");
        open(ActivityTabMineNew.class, null);
        // The request path is the avatar address with the server's base URL cut off the front. The
        // wait holds once the mine tab has asked the server for that path.
        assertTrue(AppTestSupport.waitFor(() -> !server.requestsTo(avatar.substring(server.baseUrl().length())).isEmpty()));
        try {
            // Fetches the avatar directly to check the server answers 200 with a JPEG type.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(avatar).openConnection();
            assertEquals(200, c.getResponseCode());
            assertEquals(java.util.Collections.singletonList("image/jpeg"), c.getHeaderFields().get("Content-type"));
            // The buffer is as long as the stated content length, and readFully fills it or
            // throws.
            byte[] served = new byte[c.getContentLength()];
            new java.io.DataInputStream(c.getInputStream()).readFully(served);
            // The served bytes equal the picked file byte for byte.
            org.junit.Assert.assertArrayEquals(java.nio.file.Files.readAllBytes(pic.toPath()), served);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void deliveryAddressesAreAddedEditedAndDeleted() {
        signedInAs("1001");
        Activity settings = open(ActivitySettingNew.class, null);
        tapRow(settings, "收货地址");
        Activity list = open(ActivityDeliveryAddressM.class, startedTo(settings, ActivityDeliveryAddressM.class));
        // Both seeded addresses of 1001 are listed; the message shows the texts seen if the wait
        // fails.
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitFor(() -> shows(list, "浙江省 杭州市 西湖区文三路 100 号") && shows(list, "浙江省 杭州市 滨江区江南大道 8 号 公司前台")));

        list.findViewById(R.id.iv_add_address).performClick();
        Activity add = open(ActivityDeliveryAddressE.class, startedTo(list, ActivityDeliveryAddressE.class));
        // Saving an empty form stops at the first missing field, the name.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请填写姓名", toastText());
        ((EditText) add.findViewById(R.id.et_consignee)).setText("陆小鹿");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13800000001");
        // With name and phone filled, the next missing field is the region.
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择地区", toastText());
        add.findViewById(R.id.rl_address_city).performClick();
        Activity region = open(ActivityEditUserRegion.class, startedTo(add, ActivityEditUserRegion.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(region, "中国")));
        // The region picker goes country, province, city; each tap loads the next level from the
        // server.
        tapRow(region, "中国");
        assertTrue(AppTestSupport.waitFor(() -> shows(region, "江苏")));
        tapRow(region, "江苏");
        assertTrue(AppTestSupport.waitFor(() -> shows(region, "南京")));
        tapRow(region, "南京");
        // Feeds the picker's result back to the add screen by hand.
        shadowOf(add).receiveResult(new Intent(app(), ActivityEditUserRegion.class), shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        ((EditText) add.findViewById(R.id.et_address_detail)).setText("中山路 1 号");
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(AppTestSupport.waitFor(add::isFinishing));
        com.google.gson.JsonObject made = server.find("MineArea", "addresses", "address", "中山路 1 号");
        assertEquals("1001", field(made, "owner"));
        // The new address belongs to 1001 and carries region_id "3201" for the picked city.
        assertEquals("3201", field(made, "region_id"));
        shadowOf(list).receiveResult(new Intent(app(), ActivityDeliveryAddressE.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The list row joins the region and the detail with no space between them.
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "江苏 南京中山路 1 号")));

        // edit the new one
        android.view.View row = MineJobsTest.textView(list.getWindow().getDecorView(), "江苏 南京中山路 1 号");
        while (row.findViewById(R.id.iv_edit) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.iv_edit).performClick();
        Intent toEdit = startedTo(list, ActivityDeliveryAddressE.class);
        // The edit screen gets the address id in the "address_id" extra.
        assertEquals(field(made, "address_id"), toEdit.getStringExtra("address_id"));
        Activity edit = open(ActivityDeliveryAddressE.class, toEdit);
        // The edit screen loads the stored address into its fields before it is changed.
        assertTrue(AppTestSupport.waitFor(() -> "中山路 1 号".equals(((EditText) edit.findViewById(R.id.et_address_detail)).getText().toString())));
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("中山路 2 号");
        edit.findViewById(R.id.tv_save).performClick();
        assertTrue(AppTestSupport.waitFor(edit::isFinishing));
        // The same address id now holds the new detail on the server.
        assertEquals("中山路 2 号", field(server.find("MineArea", "addresses", "address_id", field(made, "address_id")), "address"));
        shadowOf(list).receiveResult(new Intent(app(), ActivityDeliveryAddressE.class), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "江苏 南京中山路 2 号")));

        // delete it
        android.view.View row2 = MineJobsTest.textView(list.getWindow().getDecorView(), "江苏 南京中山路 2 号");
        while (row2.findViewById(R.id.iv_delete) == null) row2 = (android.view.View) row2.getParent();
        // The delete button raises a confirm popup; its sure button sends the delete.
        row2.findViewById(R.id.iv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // The address is gone from the server and from the list, while the seeded address stays.
        assertTrue(AppTestSupport.waitFor(() -> server.find("MineArea", "addresses", "address_id", field(made, "address_id")) == null));
        assertTrue(AppTestSupport.waitFor(() -> !shows(list, "江苏 南京中山路 2 号")));
        assertTrue(shows(list, "浙江省 杭州市 西湖区文三路 100 号"));
        // the region picker also keeps the picked region as the user's own
        server.find("MineArea", "users", "uid", "1001").addProperty("region", "浙江 杭州");
    }

    @Test
    public void aDownloadedUpdateGoesToTheInstallerFromTheSettings() throws Exception {
        open(ActivitySettingNew.class, null);
        // A three-byte file named as the app's update sits in the download directory.
        java.io.File apk = new java.io.File(com.selbemex.crafter.utils.DownLoadFile.getDownLoadDirPath(app()), "crafter.apk");
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), new byte[]{1, 2, 3});
        // as from Android 7: a file: URI handed to another app ends this one
        android.os.StrictMode.VmPolicy before = android.os.StrictMode.getVmPolicy();
        // This policy ends the process when a file URI leaves the app, so passing shows the
        // installer Intent uses another kind of URI.
        android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        try {
            // The download-success broadcast with the file path is what starts the install.
            app().sendBroadcast(new Intent("com.selbemex.crafter.download_file_success").putExtra("download_file_path", apk.getPath()));
            // Runs the main looper so the broadcast receiver handles the broadcast now.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } finally {
            // The earlier VM policy is put back even after a failure, so later tests run without
            // it.
            android.os.StrictMode.setVmPolicy(before);
        }
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the installer can read the package it is given
        assertEquals(3, app().getContentResolver().openFileDescriptor(install.getData(), "r").getStatSize());
    }

    @Test
    public void aboutFollowOnWeChatAndHelpOpenFromSettingsAndSelfService() {
        signedInAs("1001");
        Activity settings = open(ActivitySettingNew.class, null);
        tapRow(settings, "关于我们");
        Activity about = open(ActivityAboutUs.class, startedTo(settings, ActivityAboutUs.class));
        assertTrue(AppTestSupport.texts(about).toString().contains("手工爱好者的学习和交流社区"));
        tapRow(settings, "关注微信公众号");
        Activity weixin = open(ActivityAttentionWeiXin.class, startedTo(settings, ActivityAttentionWeiXin.class));
        weixin.findViewById(R.id.btn_save_pic).performClick();
        java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "selbemex/sgk_erweima.png");
        // Saving writes the QR picture to external storage.
        assertTrue(saved.exists() && saved.length() > 0);
        // a second save leaves the picture as it is and says it is there
        weixin.findViewById(R.id.btn_save_pic).performClick();
        assertTrue(toastText().contains(saved.getPath()));

        Activity service = open(ActivitySelfService.class, null);
        // The overseas registration row opens the help screen on the overseas user notice.
        service.findViewById(R.id.ll_overseas_registered).performClick();
        Intent toHelp = startedTo(service, ActivityUserHelp.class);
        Activity help = open(ActivityUserHelp.class, toHelp);
        assertTrue(shows(help, "问题详情"));
        // The help page loads the constant URL for the overseas notice.
        assertEquals(com.selbemex.crafter.constants.SgkRequestAPI.OVERSEAS_USER_NOTICE,
                shadowOf((android.webkit.WebView) help.findViewById(R.id.wv_user_help)).getLastLoadedUrl());
    }
    @Test
    public void pointsMallLeadsToTheGoodAndTheCreditsLogShowsTodaysSignIn() {
        signedInAs("1004");
        Activity mall = open(ActivityIntegralMall.class, null);
        // opening the page signs in for today: 80 + 5
        assertTrue(AppTestSupport.waitFor(() -> "85".equals(((android.widget.TextView) mall.findViewById(R.id.tv_integral_num)).getText().toString())));
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) mall.findViewById(R.id.rv_integral);
        // Scrolls at most eight times, pausing 200 ms each time, until the last good appears.
        for (int i = 0; i < 8 && !shows(mall, "钩针五件套"); i++) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppTestSupport.waitFor(() -> false, 200);
        }
        assertTrue(shows(mall, "手工羊毛毡材料包") && shows(mall, "钩针五件套"));
        tapRow(mall, "钩针五件套");
        Intent toGood = startedTo(mall, com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail.class);
        // The good's id reaches the shop detail screen as an int extra named "good_id".
        assertEquals(-602, toGood.getIntExtra("good_id", 0));

        mall.findViewById(R.id.tv_exchange_history).performClick();
        Activity log = open(ActivityCreditsLog.class, startedTo(mall, ActivityCreditsLog.class));
        // Today's sign-in shows in the credits log, while a kind of entry the user has no record
        // of does not.
        assertTrue(AppTestSupport.waitFor(() -> shows(log, "每日签到")));
        assertFalse(shows(log, "发布作品"));
    }

    @Test
    public void exchangeSuccessShowsTheGoodAndLeadsToTheCoupons() {
        signedInAs("1001");
        // Builds the exchange answer by hand: one order with one good, 300 points and a coupon
        // type.
        com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission.DataBean bean = new com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission.DataBean();
        com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission.DataBean.OrderDataBean order = new com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission.DataBean.OrderDataBean();
        com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission.DataBean.OrderDataBean.GoodsBean good = new com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission.DataBean.OrderDataBean.GoodsBean();
        good.setGood_name("满50减10优惠券");
        order.setGoods(new java.util.ArrayList<>(java.util.Arrays.asList(good)));
        bean.setOrder_data(new java.util.ArrayList<>(java.util.Arrays.asList(order)));
        bean.setIntegrals(300);
        bean.setVirtual_goods_type("coupon");
        android.os.Bundle b = new android.os.Bundle();
        // The screen reads the answer as a Serializable extra named "virtual_goods_info".
        b.putSerializable("virtual_goods_info", bean);
        Activity success = open(ActivityExchangeIntegralSuccess.class, new Intent(app(), ActivityExchangeIntegralSuccess.class).putExtras(b));
        // The good's name and the points spent, shown as "300积分".
        assertTrue(shows(success, "满50减10优惠券") && shows(success, "300积分"));
        success.findViewById(R.id.tv_jump_examine_activity).performClick();
        // The jump button opens the coupon list and closes this screen.
        assertTrue(started(success).contains(ActivityCoupon.class.getName()));
        assertTrue(success.isFinishing());
    }

    @Test
    public void replyAtMeAndCircleNoticesListTheirOwnKind() {
        signedInAs("1001");
        Activity replies = open(ActivityMsgReplyList.class, null);
        // The reply list shows replies to the user but not the user's own question.
        assertTrue(AppTestSupport.waitFor(() -> shows(replies, "用的是五股棉线") && shows(replies, "谢谢，已经收藏了")));
        assertFalse(shows(replies, "请问用的什么线？"));
        Activity atMe = open(ActivityMsgTomeList.class, null);
        // The at-me list shows follows and likes but not replies.
        assertTrue(AppTestSupport.texts(atMe).toString(), AppTestSupport.waitFor(() -> shows(atMe, "关注了你") && shows(atMe, "赞了你的教程")));
        assertFalse(shows(atMe, "用的是五股棉线"));
        // a follow opens the follower's home
        tapListRow(atMe.findViewById(R.id.list_activity_msg_base), "关注了你");
        // A follow notice opens the follower's home with id 1002.
        assertEquals("1002", startedTo(atMe, ActivityUserHomeNew.class).getStringExtra("param_user_id"));
        Activity circle = open(ActivityMsgCircleList.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(circle, "加入了你的手工圈")));
        // the row opens its circle
        tapListRow(circle.findViewById(R.id.list_activity_msg_base), "加入了你的手工圈");
        // A circle notice opens the circle's detail screen with item_id "41".
        assertEquals("41", startedTo(circle, com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew.class).getStringExtra("item_id"));
        // a user without notices gets the server's word that there are none
        signedInAs("1004");
        Activity none = open(ActivityMsgReplyList.class, null);
        // Waits until the reply list has been asked for user 1004.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("mobnotice/replynotice").stream().anyMatch(r -> "1004".equals(r.get("sgk_uid")))));
        // Fixed pause so the answer is handled before the screen is checked.
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(shows(none, "用的是五股棉线"));
    }
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the coupon lists laid out whole
    public void aCouponForSeveralCampsOpensTheirListAndIsOfferedForThoseCamps() {
        signedInAs("1004");
        Activity coupons = open(ActivityCoupon.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(coupons, "钩针木勺联营券")));
        // the card shows the amount of a 满减 coupon
        assertTrue(shows(coupons, "¥5", "满29元可用"));
        tapRow(coupons, "钩针木勺联营券");
        Intent toCamps = startedTo(coupons, ActivityCouponEnableCamp.class);
        // The coupon's id goes to the camp list in the "coupon_id" extra.
        assertEquals("76", toCamps.getStringExtra("coupon_id"));
        Activity camps = open(ActivityCouponEnableCamp.class, toCamps);
        assertTrue(AppTestSupport.waitFor(() -> shows(camps, "木勺雕刻学习营") && shows(camps, "钩针打卡营")));
        // The camp list also shows the coupon's end of validity.
        assertTrue(shows(camps, "有效期至2030.01.01"));
        // a camp opens its page on this server
        tapRow(camps, "木勺雕刻学习营");
        String page = startedTo(camps, com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5.class).getStringExtra("url");
        // The camp page address is built on this server's base URL and names the camp with
        // group_id g403.
        assertTrue(page, page.startsWith(server.baseUrl()) && page.contains("&group_id=g403"));

        // paying for a camp offers the coupon when it opens that camp
        Activity select = open(ActivityCouponSelect.class, new Intent(app(), ActivityCouponSelect.class).putExtra("group_id", "g401"));
        assertTrue(AppTestSupport.waitFor(() -> shows(select, "钩针木勺联营券")));
        tapRow(select, "钩针木勺联营券");
        // Picking a usable coupon closes the screen with RESULT_OK.
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // for another camp it is listed as not usable and a tap picks nothing
        Activity other = open(ActivityCouponSelect.class, new Intent(app(), ActivityCouponSelect.class).putExtra("group_id", "g999"));
        assertTrue(AppTestSupport.waitFor(() -> shows(other, "不可使用的优惠券") && shows(other, "钩针木勺联营券")));
        tapRow(other, "钩针木勺联营券");
        // Tapping a not-usable coupon does not close the screen.
        assertFalse(other.isFinishing());
    }
    /** The row view of a list under root that holds the text and a view of the id. */
    static android.view.View rowWith(Activity a, String text, int id) {
        // Walks up from the view showing the text until a view contains a view with the id; that
        // ancestor is returned as the row.
        android.view.View row = MineJobsTest.textView(a.getWindow().getDecorView(), text);
        while (row.findViewById(id) == null) row = (android.view.View) row.getParent();
        return row;
    }

    @Test
    public void sellerRepricesAGood() {
        signedInAs("1001");
        // good is the server's live record, so the price change shows up in it directly.
        com.google.gson.JsonObject good = server.find("MallArea", "c2cGoods", "id", "503");
        try {
            // the manager row's reprice button hands the good's id on like this
            Activity manager = Robolectric.buildActivity(Activity.class).setup().get();
            // launchActivity starts the reprice screen from the bare activity with the good's id,
            // as the manager row does.
            ActivityGoodsReprice.launchActivity(manager, "503");
            Activity reprice = open(ActivityGoodsReprice.class, startedTo(manager, ActivityGoodsReprice.class));
            assertTrue(AppTestSupport.waitFor(() -> shows(reprice, "刺绣杯垫两只装")));
            reprice.findViewById(R.id.tv_true_amend).performClick();
            // Confirming with no price typed is refused with a toast.
            assertEquals(reprice.getString(R.string.down_good_please_fill_in_price), toastText());
            ((EditText) reprice.findViewById(R.id.et_input_price)).setText("32");
            reprice.findViewById(R.id.tv_true_amend).performClick();
            assertTrue(AppTestSupport.waitFor(reprice::isFinishing));
            // The server stores the new price with two decimals: "32" becomes "32.00".
            assertEquals("32.00", field(good, "price"));

        } finally {
            // Puts the good's state and price back, even after a failure.
            good.addProperty("state", "on");
            good.addProperty("price", "36.00");
        }
    }

    @Test
    public void sellerOrdersListTheOrdersOfTheSellersGoods() {
        signedInAs("1001");
        Activity orders = open(ActivitySellerOrderManager.class, null);
        // The order number label of a seller order of 1001's goods.
        assertTrue(AppTestSupport.waitFor(() -> shows(orders, "订单编号:C2024030500002")));
        assertTrue(shows(orders, "刺绣杯垫两只装"));
    }

    @Test
    public void alipayAccountIsBoundFromCashOutAndTooSmallAnAmountIsRefused() {
        signedInAs("1003");
        Activity apply = open(ActivityCashApply.class, null);
        // User 1003 has 0.00 to cash out.
        assertTrue(AppTestSupport.waitFor(() -> "0.00".equals(((android.widget.TextView) apply.findViewById(R.id.tv_can_cash_money)).getText().toString())));
        apply.findViewById(R.id.rl_account).performClick();
        AppTestSupport.waitFor(() -> false, 200);
        // The account picker is a DialogFragment found by its tag after a short pause.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) apply).getSupportFragmentManager().findFragmentByTag("CashAccountDialog");
        // The Alipay choice starts the screen that adds an Alipay account.
        dialog.getView().findViewById(R.id.ll_alipay).performClick();
        Intent toAdd = startedTo(apply, ActivityAddAliPayAccount.class);
        Activity add = open(ActivityAddAliPayAccount.class, toAdd);
        add.findViewById(R.id.tv_confirm_add).performClick();
        // Confirming with an empty account field is refused with a toast.
        assertEquals("请填写账号", toastText());
        ((EditText) add.findViewById(R.id.et_phone_number)).setText("zhou.mu@example.com");
        ((EditText) add.findViewById(R.id.et_real_name)).setText("周木");
        add.findViewById(R.id.tv_confirm_add).performClick();
        assertTrue(AppTestSupport.waitFor(add::isFinishing));
        // The new account is stored on the server under 1003 with the typed real name.
        com.google.gson.JsonObject acc = server.find("MineArea", "cash_accounts", "accounts", "zhou.mu@example.com");
        assertEquals("1003", field(acc, "owner"));
        assertEquals("周木", field(acc, "realname"));
        // Feeds the add screen's result back so the apply screen takes the new account.
        shadowOf(apply).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        apply.findViewById(R.id.tv_to_cash).performClick();
        android.widget.PopupWindow sure = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirms the popup only when the apply screen showed one.
        if (sure != null && sure.isShowing()) sure.getContentView().findViewById(R.id.tv_sure).performClick();
        // With a balance of 0.00 the cash-out is refused with the minimum amount toast.
        assertTrue(AppTestSupport.waitFor(() -> "最小提现金额不能低于1元".equals(toastText())));
        assertFalse(apply.isFinishing());
        // No settlement was stored for 1003.
        assertNull(server.find("MineArea", "cash_settlements", "owner", "1003"));
    }

    @Test
    public void cashSuccessShowsTheAppliedCashAndGoesBack() {
        signedInAs("1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The four strings are the amount, the way, the state and the time shown on the success
        // screen.
        ActivityCashSuccess.launchActivity(from, "86.40", "提现到支付宝", "审核中", "2024-03-12 10:00");
        Activity done = open(ActivityCashSuccess.class, shadowOf(from).getNextStartedActivity());
        List<String> texts = AppTestSupport.texts(done);
        assertTrue(texts.toString(), texts.toString().contains("86.40") && texts.toString().contains("提现到支付宝")
                && texts.toString().contains("审核中"));
        done.findViewById(R.id.tv_back_to).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void anUnpaidGroupOrderShowsItsPriceAndIsClosed() {
        signedInAs("1001");
        com.google.gson.JsonObject order = server.find("MineArea", "group_orders", "order_sn", "PT20240310002");
        // A deep copy of the order's fields, used to put them back afterwards.
        com.google.gson.JsonObject before = order.deepCopy();
        try {
            Activity orders = open(GroupBookingOrderActivity.class, null);
            assertTrue(AppTestSupport.waitFor(() -> shows(orders, "钩针进阶训练营")));
            tapRow(orders, "钩针进阶训练营");
            Intent toUnpaid = startedTo(orders, ActivityGroupBookingUnpaid.class);
            Activity unpaid = open(ActivityGroupBookingUnpaid.class, toUnpaid);
            // Both prices of the order are shown with a currency sign and two decimals.
            assertTrue(AppTestSupport.waitFor(() -> shows(unpaid, "¥149.00") && shows(unpaid, "¥299.00")));
            // a day to pay: the countdown shows the hours left too
            String left = ((android.widget.TextView) unpaid.findViewById(R.id.tv_time)).getText().toString();
            // The countdown reads as hours, minutes and seconds, two digits each.
            assertTrue(left, left.matches("\\d\\d:\\d\\d:\\d\\d"));
            assertTrue(unpaid.findViewById(R.id.tv_goto_pay).isShown());
            unpaid.findViewById(R.id.tv_order_close).performClick();
            assertTrue(AppTestSupport.waitFor(unpaid::isFinishing));
            // Closing the order sets its status code to 0 on the server.
            assertEquals(0, server.find("MineArea", "group_orders", "order_sn", "PT20240310002").get("order_status_code").getAsInt());
        } finally {
            // Puts back every field the order had before; a field added during the test would
            // stay.
            for (String k : before.keySet()) order.add(k, before.get(k));
        }
    }

    @Test
    public void theLevelHelpOpensAsAWebPageWithItsTitle() {
        signedInAs("1004");
        Activity mall = open(ActivityIntegralMall.class, null);
        mall.findViewById(R.id.tv_explain).performClick();
        Intent toWeb = startedTo(mall, com.selbemex.crafter.activity.ActivityWebView.class);
        Activity web = open(com.selbemex.crafter.activity.ActivityWebView.class, toWeb);
        assertTrue(shows(web, "等级与积分"));
        String loaded = shadowOf(firstWebView(web.getWindow().getDecorView())).getLastLoadedUrl();
        // The help page URL names the class page and ends with the signed-in uid.
        assertTrue(loaded, loaded.contains("a=myClass") && loaded.endsWith("&uid=1004"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h900dp") // the service grid lays out only the rows on the screen
    public void theMineTabsServiceEntryShowsTheSelfServiceCentreList() {
        Activity mine = open(ActivityTabMineNew.class, null);
        tapRow(mine, "官方客服");
        Activity service = open(ActivitySelfService.class, startedTo(mine, ActivitySelfService.class));
        android.support.v7.widget.RecyclerView list = service.findViewById(R.id.rv_self_service);
        // The self-service list shows sections, questions, the online service entry and the phone
        // number.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).containsAll(java.util.Arrays.asList("账号与登录",
                "忘记密码怎么办？", "在线客服", "手机号不用了，怎么换绑？", "400-820-0000"))));
    }

    @Test
    public void aUserWithoutBadgesSeesNoBadgeNameOnTheMineTab() {
        signedInAs("1002");
        int before = server.requestsTo("user/gettabmineinfo").size();
        Activity mine = open(ActivityTabMineNew.class, null);
        // Waits for a new mine-tab info request and for its count to be shown.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/gettabmineinfo").size() > before && shows(mine, "30")));
        assertTrue(shows(mine, "我的徽章"));
        // The badge entry is shown without a badge name for a user who has none.
        assertFalse(AppTestSupport.texts(mine).contains("测试徽章"));
    }

    /** Hears where the mine tab puts its guide, as the main screen does. */
    public static class GuideHeard {
        /**
         * Heights from the guide events, in the order they arrive.
         */
        final List<Integer> heights = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(com.selbemex.crafter.bean.EventBusGuide guide) {
            // Called by EventBus on the default bus for each guide event while registered.
            heights.add(guide.getHeight());
        }
    }

    @Test
    public void theMineTabsGuideIsToldWhereItsOtherOrdersStandOnScreen() {
        GuideHeard heard = new GuideHeard();
        // Registered on the default bus before the tab opens, so the tab's first guide event is
        // heard.
        org.greenrobot.eventbus.EventBus.getDefault().register(heard);
        try {
            Activity mine = open(ActivityTabMineNew.class, null);
            assertTrue(AppTestSupport.waitFor(() -> !heard.heights.isEmpty()));
            int[] at = new int[2];
            // The y position of the other-orders block on screen, which must be below the top.
            mine.findViewById(R.id.fl_other).getLocationOnScreen(at);
            assertTrue(at[1] > 0);
            // Exactly one guide event came, and it carried that y position.
            assertEquals(java.util.Collections.singletonList(at[1]), heard.heights);
        } finally {
            // Unregistered even after a failure, so the default bus does not keep this subscriber
            // for later tests.
            org.greenrobot.eventbus.EventBus.getDefault().unregister(heard);
        }
    }

    @Test
    public void theMineTabsExchangeEntryShowsTheExchangeRules() {
        signedInAs("1001");
        Activity mine = open(ActivityTabMineNew.class, null);
        tapRow(mine, "兑换好礼");
        Activity exchange = open(com.selbemex.crafter.sgk_shop.activity.ActivityExchangeOrder.class,
                startedTo(mine, com.selbemex.crafter.sgk_shop.activity.ActivityExchangeOrder.class));
        android.widget.TextView rules = exchange.findViewById(R.id.tv_explain);
        // The rules text is filled in after loading, so the test waits until it is not empty.
        assertTrue(AppTestSupport.waitFor(() -> rules.getText().length() > 0));
        // The rules are three lines, each ending in a line break.
        assertEquals("1. 每个兑换码只能使用一次，兑换成功后即失效\n2. 兑换码需在有效期内使用，过期作废\n"
                + "3. 兑换的商品不支持退换，如有问题请联系客服\n", rules.getText().toString());
    }

    private static Activity openOld(Class<?> c, Intent i) {
        // Builds the screen straight with Robolectric; the cast is unchecked because c is a plain
        // Class.
        @SuppressWarnings("unchecked")
        Activity a = Robolectric.buildActivity((Class<Activity>) c, i == null ? intent(c) : i).setup().get();
        return a;
    }

    @Test
    public void olderScreensOpenAndShowTheirData() {
        signedInAs("1001");
        Activity tabMine = openOld(com.selbemex.crafter.tabmy.activity.ActivityTabMine.class, null);
        // The older mine tab shows points, the VIP end and the badge name once its data has come.
        assertTrue(AppTestSupport.waitFor(() -> shows(tabMine, "260") && shows(tabMine, "2030-12-31到期") && shows(tabMine, "初来乍到")));
        Activity tabMyNew = openOld(com.selbemex.crafter.tabmy.activity.ActivityTabMyNew.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(tabMyNew, "播放记录") && shows(tabMyNew, "3")));
        Activity personNew = openOld(com.selbemex.crafter.activity.ActivityTabPersonNew.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(personNew, "退出登录")));
        Activity person = openOld(com.selbemex.crafter.activity.ActivityTabPerson.class, null);
        assertTrue(shows(person, "评论我的") && shows(person, "圈子消息"));
        Activity setting = openOld(com.selbemex.crafter.tabmy.activity.ActivitySetting.class, null);
        assertTrue(shows(setting, "退出登录"));
        Activity expert = openOld(com.selbemex.crafter.activity.ActivityExpert.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(expert, "巧手小鹿") && shows(expert, "木作老周")));
        Activity integral = openOld(com.selbemex.crafter.activity.ActivityIntegral.class,
                new Intent(app(), com.selbemex.crafter.activity.ActivityIntegral.class).putExtra("intergral", "5"));
        // The points gained come from the "intergral" extra, shown as "+5积分".
        assertTrue(AppTestSupport.texts(integral).toString(), shows(integral, "+5积分"));
        Activity level = openOld(com.selbemex.crafter.activity.ActivityLevel.class, null);
        // The level screen loads the constant level URL into its first web view.
        assertEquals(com.selbemex.crafter.constants.SgkRequestAPI.GET_USER_LEVEL,
                shadowOf(firstWebView(level.getWindow().getDecorView())).getLastLoadedUrl());
        Activity rank = openOld(com.selbemex.crafter.activity.ActivityRank.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(rank, "人气教程")));
        android.widget.ListView ranks = rank.findViewById(R.id.sgk_expert_list);
        // Builds the list's second item straight from the adapter, so it is checked whether or not
        // it was laid out.
        assertTrue(AppTestSupport.texts(ranks.getAdapter().getView(1, null, ranks)).containsAll(java.util.Arrays.asList("手工达人", "巧手小鹿", "木作老周")));
        Activity topic = openOld(com.selbemex.crafter.activity.ActivityTopic.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(topic, "春日钩针小物") && shows(topic, "木作入门合集")));
        tapRow(topic, "木作入门合集");
        // The topic detail is opened with the Intent the topic list started.
        Activity topicDetail = openOld(com.selbemex.crafter.activity.ActivityTopicDetail.class,
                startedTo(topic, com.selbemex.crafter.activity.ActivityTopicDetail.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(topicDetail, "木作入门合集")));
        Activity home = openOld(com.selbemex.crafter.activity.ActivityTabCourse.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "春日钩针小物")));
        // The top-right button of the course tab opens search.
        home.findViewById(R.id.img_layout_common_top_right).performClick();
        Activity search = openOld(com.selbemex.crafter.activity.ActivitySearch.class,
                startedTo(home, com.selbemex.crafter.activity.ActivitySearch.class));
        ((EditText) search.findViewById(R.id.edit_search_input)).setText("黏土");
        search.findViewById(R.id.text_search_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "黏土多肉小盆栽") && shows(search, "黏土小猫摆件")));
        // nothing starts the exchange history: opened with its own Intent
        Activity exchanges = openOld(com.selbemex.crafter.tabmy.activity.ActivityIntegralExchangeHistory.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(exchanges, "兑换钩针五件套")));
        Activity market = openOld(com.selbemex.crafter.activity.ActivityTabMarket.class, null);
        assertTrue(shows(market, "材料包") && shows(market, "成品"));
        Activity discover = openOld(com.selbemex.crafter.activity.ActivityTabDiscover.class, null);
        assertTrue(shows(discover, "动态"));
        Activity event = openOld(com.selbemex.crafter.activity.ActivityEvent.class,
                new Intent(app(), com.selbemex.crafter.activity.ActivityEvent.class).putExtra("event_id", "41"));
        assertTrue(shows(event, "活动描述") && shows(event, "最新作品"));
        for (Class<?> c : new Class<?>[]{com.selbemex.crafter.activity.ActivityUserIndex.class,
                com.selbemex.crafter.activity.ActivityAccountBind.class, com.selbemex.crafter.activity.ActivityLocation.class}) {
            // These three screens are only checked to open without finishing.
            assertFalse(openOld(c, null).isFinishing());
        }
    }

    @Test
    public void aUserFollowedFromTheOlderSearchStaysFollowedWhenItsRowIsBuiltAgain() {
        signedInAs("1001");
        Activity search = openOld(com.selbemex.crafter.activity.ActivitySearch.class, null);
        ((EditText) search.findViewById(R.id.edit_search_input)).setText("阿满");
        search.findViewById(R.id.text_search_search).performClick();
        // The search result row shows the user with a follow button.
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "布艺阿满", "关注")));
        TextView follow = search.findViewById(R.id.text_search_attention);
        // follows is the server's live list, and before is its size, so rows added by the follow
        // can be removed afterwards.
        com.google.gson.JsonArray follows = server.list("MineArea", "follows");
        int before = follows.size();
        try {
            follow.performClick();
            // The follow is stored on the server and the button reads followed.
            assertTrue(AppTestSupport.waitFor(() -> MineJobsTest.follows("1001", "1002") && shows(search, "已关注")));
            // the list builds its rows again
            ((android.widget.BaseAdapter) ((android.widget.ListView) search.findViewById(R.id.list_search)).getAdapter()).notifyDataSetChanged();
            // The wait ends once a new button view has replaced the one captured before.
            assertTrue(AppTestSupport.waitFor(() -> search.findViewById(R.id.text_search_attention) != follow));
            // The rebuilt row still reads followed.
            assertEquals("已关注", ((TextView) search.findViewById(R.id.text_search_attention)).getText().toString());
        } finally {
            while (follows.size() > before) follows.remove(follows.size() - 1);
        }
    }

    @Test
    public void anExpertWithMoreThanThreeCoursesIsListed() {
        com.google.gson.JsonObject expert = server.find("HomeArea", "experts", "nick_name", "巧手小鹿");
        // courses is the expert's live course list; seed is a copy to put back.
        com.google.gson.JsonArray courses = expert.getAsJsonArray("list");
        com.google.gson.JsonArray seed = courses.deepCopy();
        // Adds courses with ids 303 and 304, so the expert has more than three.
        for (String id : new String[]{"303", "304"}) {
            com.google.gson.JsonObject c = new com.google.gson.JsonObject();
            c.addProperty("hand_id", id);
            c.addProperty("host_pic", "http://127.0.0.1/img/k" + id + ".jpg");
            courses.add(c);
        }
        try {
            Activity experts = openOld(com.selbemex.crafter.activity.ActivityExpert.class, null);
            assertTrue(AppTestSupport.waitFor(() -> shows(experts, "巧手小鹿") && shows(experts, "木作老周")));
        } finally {
            // Replaces the course list with the copy, even after a failure.
            expert.add("list", seed);
        }
    }

    @Test
    public void feedbackRowOfTheOlderSettingsOpensTheFeedbackScreen() {
        Activity mine = openOld(com.selbemex.crafter.tabmy.activity.ActivityTabMyNew.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "设置")));
        tapRow(mine, "设置");
        // The older mine tab's settings row starts the older settings screen.
        Intent toSetting = startedTo(mine, com.selbemex.crafter.tabmy.activity.ActivitySetting.class);
        assertTrue(toSetting != null);
        Activity setting = openOld(com.selbemex.crafter.tabmy.activity.ActivitySetting.class, toSetting);
        tapRow(setting, "意见反馈");
        // The feedback row of the older settings starts the feedback screen, which shows its
        // title.
        Intent toFeedback = startedTo(setting, com.selbemex.crafter.activity.ActivityFeedback.class);
        assertTrue(toFeedback != null);
        assertTrue(shows(openOld(com.selbemex.crafter.activity.ActivityFeedback.class, toFeedback), "意见反馈"));
    }

    @Test
    public void marketOrdersOfTheOlderMineTabAskTheTradeServiceForTheOrderPage() {
        signedInAs("1001");
        // the current mine tab has no market orders; the older one (opened with its plain Intent) has
        Activity mine = openOld(com.selbemex.crafter.tabmy.activity.ActivityTabMyNew.class, null);
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "市集订单")));
        // Counted before the tap so the order page asked for can be read at this index.
        int before = com.alibaba.baichuan.android.trade.AlibcTrade.getAskedPages().size();
        tapRow(mine, "市集订单");
        List<String> asked = com.alibaba.baichuan.android.trade.AlibcTrade.getAskedPages();
        assertEquals(before + 1, asked.size());
        // The trade service is asked for the order page constant.
        assertEquals(cn.zenneno.load.systemutils.BCGoToUtil.TB_ORDER_H5, asked.get(before));
    }

    @Test
    public void aChatAvatarOpensTheUsersHomeWithTheCoursesTheyPublished() {
        signedInAs("1001");
        // a chat's avatar opens the user's home (IMLoginHelper); its second page lists the courses he published
        Intent i = new Intent(app(), ActivityUserHome.class).putExtra("user_id", "1003");
        // Built and made visible, so its pages lay out and show their rows.
        ActivityUserHome home = Robolectric.buildActivity(ActivityUserHome.class, i).setup().visible().get();
        // newest first, two a row: the count on the page's tab also holds the courses below
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "羊毛毡小熊", "60人气/0赞", "黏土多肉盆栽", "80人气/1赞")));
        // the tab's count comes with the user's info, a request of its own beside the course list's
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "4\n" + home.getTitle(1))));
    }
}

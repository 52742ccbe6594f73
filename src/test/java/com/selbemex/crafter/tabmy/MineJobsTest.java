package com.selbemex.crafter.tabmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityBoundPhone;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.tabmy.activity.ActivityCashApply;
import com.selbemex.crafter.tabmy.activity.ActivityCashManager;
import com.selbemex.crafter.tabmy.activity.ActivityTabMineNew;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and account jobs, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void signedOut() {
        server.signedInUid = null;
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        SgkUserInfoUtil.USER = null;
    }

    /** Types the account and password on the login screen, ticks the agreement and taps login. */
    private ActivityLogin typeAndLogin(String account, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_userpassword)).setText(password);
        login.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        login.findViewById(R.id.bt_login_selbemex).performClick();
        return login;
    }

    private static boolean shows(Activity a, String text) {
        return AppTestSupport.texts(a).contains(text);
    }

    @Test
    public void loginWithAccountAndPasswordSignsInTheSeededAccountWithEncryptedCredentials() {
        int before = server.requestsTo("login/login").size();
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(AppTestSupport.waitFor(() -> login.isFinishing()));
        assertEquals("1001", SgkUserInfoUtil.getUserId(app));
        assertEquals("巧手小鹿", SgkUserInfoUtil.getUserName(app));
        List<StandInServer.Req> sent = server.requestsTo("login/login");
        StandInServer.Req req = sent.get(sent.size() - 1);
        assertEquals(before + 1, sent.size());
        assertEquals("0", req.get("opentype"));
        assertNotEquals("13800000001", req.get("account"));
        assertNotEquals("secret123", req.get("password"));
        // the account logs in with its phone number, so no binding screen follows
        Intent next = shadowOf(login).getNextStartedActivity();
        assertTrue(next == null || !ActivityBoundPhone.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void loginWithAnEmptyPasswordSendsNothing() {
        int before = server.requestsTo("login/login").size();
        ActivityLogin login = typeAndLogin("13800000001", "");
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, server.requestsTo("login/login").size());
        assertFalse(login.isFinishing());
        assertFalse(SgkUserInfoUtil.userHasLogin(login));
        assertEquals(login.getString(R.string.sgk_login_password_not_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineDashboardShowsTheSignedInUsersCountsFromTheServer() {
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        assertTrue(AppTestSupport.waitFor(() -> login.isFinishing()));
        int before = server.requestsTo("user/gettabmineinfo").size();
        Activity mine = Robolectric.buildActivity(ActivityTabMineNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTabMineNew.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "260")));
        assertEquals(before + 1, server.requestsTo("user/gettabmineinfo").size());
        List<String> texts = AppTestSupport.texts(mine);
        assertTrue(texts.toString(), texts.contains("巧手小鹿"));
        // cart 2, collected 2 courses + 1 store, 1 coupon, 260 points
        assertTrue(texts.toString(), texts.contains("2") && texts.contains("3") && texts.contains("1"));
        assertTrue(texts.contains("签到达人") || texts.contains("初来乍到"));
    }

    @Test
    public void signedOutDashboardOffersLoginAndAsksNothing() {
        int before = server.requestsTo("user/gettabmineinfo").size();
        Activity mine = Robolectric.buildActivity(ActivityTabMineNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTabMineNew.class)).setup().get();
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, server.requestsTo("user/gettabmineinfo").size());
        View login = mine.findViewById(R.id.tv_mine_login);
        assertTrue(login.isShown());
        login.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void sellerCashOutMovesTheBalanceIntoANewSettlementRecord() {
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        assertTrue(AppTestSupport.waitFor(() -> login.isFinishing()));
        Activity manager = Robolectric.buildActivity(ActivityCashManager.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCashManager.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(manager, "手工编织杯垫四件套")));
        assertTrue(shows(manager, "黏土小摆件"));
        assertEquals(manager.getString(R.string.text_cash_plus, "86.40"),
                ((TextView) manager.findViewById(R.id.tv_can_cash_money)).getText().toString());

        manager.findViewById(R.id.tv_to_cash).performClick();
        Intent toApply = shadowOf(manager).getNextStartedActivity();
        assertEquals(ActivityCashApply.class.getName(), toApply.getComponent().getClassName());
        Activity apply = Robolectric.buildActivity(ActivityCashApply.class, toApply).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "86.40".equals(
                ((TextView) apply.findViewById(R.id.tv_can_cash_money)).getText().toString())));
        int before = server.requestsTo("mallc/cashoutapply").size();
        apply.findViewById(R.id.tv_to_cash).performClick();
        assertTrue(AppTestSupport.waitFor(() -> apply.isFinishing()));
        assertEquals(before + 1, server.requestsTo("mallc/cashoutapply").size());
        assertEquals("alipay", server.requestsTo("mallc/cashoutapply").get(before).get("pay_type"));
        assertEquals("86.40", server.list("MineArea", "cash_settlements").get(0).getAsJsonObject()
                .get("settlement_amount").getAsString());
        assertEquals("0.00", server.find("MineArea", "users", "uid", "1001")
                .getAsJsonObject("cash").get("can_settlement_amount").getAsString());
    }

    @Test
    public void cashManagerOfANonSellerShowsNoRecords() {
        // 1002 signs in through WeChat in the app; here its stored uid stands for that session
        SgkUserInfoUtil.update(RuntimeEnvironment.getApplication(), "uid", "1002");
        com.selbemex.crafter.bean.receive.UserInfoBeanData u = new com.selbemex.crafter.bean.receive.UserInfoBeanData();
        u.setUid("1002");
        SgkUserInfoUtil.USER = u;
        Activity manager = Robolectric.buildActivity(ActivityCashManager.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCashManager.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("mallc/cashoutindex").stream()
                .anyMatch(r -> "1002".equals(r.get("sgk_uid")))));
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(shows(manager, "手工编织杯垫四件套"));
        assertNull(server.find("MineArea", "cash_settlements", "owner", "1002"));
    }
}

/*
 * Exercises the mine tab and the account screens by building activities with Robolectric, tapping
 * their views and polling with AppTestSupport.waitFor until the StandInServer's request log or
 * data shows the effect. Before each test, signOut clears the session both in the app and on the
 * server. A test then either logs in through the login screen or sets a session directly with
 * signedInAs. Tests edit the server's JsonObjects in place, so a test that changes seeded data
 * restores it in a finally block. The helpers search view trees for texts, rows and ids, and touch
 * sends real down and up events.
 */
package com.selbemex.crafter.tabmy;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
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
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityBoundPhone;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityEditUserSign;
import com.selbemex.crafter.activity.ActivityUserList;
import com.selbemex.crafter.activity.ActivityEditUserRegion;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityMsgLetterDetail;
import com.selbemex.crafter.activity.ActivityRegist;
import com.selbemex.crafter.activity.ActivityRegistUserInfo;
import com.selbemex.crafter.manager.ManagerActivity;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.tabmy.activity.ActivityBadge;
import com.selbemex.crafter.tabmy.activity.ActivityCashApply;
import com.selbemex.crafter.tabmy.activity.ActivityCashManager;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityGoodsManager;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCommentList;
import com.selbemex.crafter.tabmy.activity.ActivitySelfService;
import com.selbemex.crafter.tabmy.activity.ActivitySettingNew;
import com.selbemex.crafter.tabmy.activity.ActivityTabMineNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserCollection;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.tabmy.activity.GroupBookingOrderActivity;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The mine tab and account jobs, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Static and shared by all tests, so its requests accumulate. Tests take a count before acting
     * and compare against that count.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    /**
     * Runs before each test so that no session carries over from the previous one.
     */
    @Before
    public void signedOut() {
        signOut();
    }

    /** Nobody signed in, neither in the app nor on the stand-in server. */
    static void signOut() {
        // Three places hold the session: the server's signedInUid, the app's stored user (cleared
        // by userLogout), and the static USER. All three are cleared.
        server.signedInUid = null;
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        SgkUserInfoUtil.USER = null;
    }

    /** Types the account and password on the login screen, ticks the agreement and taps login. */
    static ActivityLogin typeAndLogin(String account, String password) {
        ActivityLogin login = open(ActivityLogin.class, intent(ActivityLogin.class));
        ((EditText) login.findViewById(R.id.et_login_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_login_userpassword)).setText(password);
        // tv_pre inside the agreement view ticks the privacy agreement. Another test here shows
        // that before the tick, a login tap only asks for the agreement.
        login.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        login.findViewById(R.id.bt_login_selbemex).performClick();
        return login;
    }

    /** A session of a seeded user, as the app keeps it after that user signed in. */
    static void signedInAs(String uid) {
        // Stores the uid the way the app keeps it and sets USER to a bean that carries only the
        // uid. The server's signedInUid stays as signOut left it, so requests rely on the uid the
        // app sends.
        SgkUserInfoUtil.update(RuntimeEnvironment.getApplication(), "uid", uid);
        com.selbemex.crafter.bean.receive.UserInfoBeanData u = new com.selbemex.crafter.bean.receive.UserInfoBeanData();
        u.setUid(uid);
        SgkUserInfoUtil.USER = u;
    }

    static android.support.v7.widget.RecyclerView firstRecycler(View v) {
        // Depth-first in child order, counting the view itself. Returns the first RecyclerView
        // found, or null if there is none.
        if (v instanceof android.support.v7.widget.RecyclerView) return (android.support.v7.widget.RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v7.widget.RecyclerView r = firstRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The class names of the activities the activity started, in order. */
    static List<String> started(Activity a) {
        List<String> out = new java.util.ArrayList<>();
        // Each getNextStartedActivity call removes that intent from the shadow's queue, so this
        // loop drains it. A later call sees only activities started after this one. Intents
        // without a component are skipped.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null) out.add(i.getComponent().getClassName());
        }
        return out;
    }

    static String field(com.google.gson.JsonObject o, String name) {
        // Returns "" for a null object or a missing field, so callers can compare without null
        // checks. getAsString throws if the field holds an object or an array.
        return o != null && o.has(name) ? o.get(name).getAsString() : "";
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    static TextView textView(View root, String text) {
        // Pre-order search in which only shown views match, so a hidden view with the same text is
        // passed over. text must not be null.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity a, String text) {
        // Climbs from the matching TextView to the nearest ancestor with a click listener, the
        // view a tap on the row would reach. The text must be shown, and some ancestor must have a
        // listener.
        View v = textView(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void loginWithAccountAndPasswordSignsInTheSeededAccountWithEncryptedCredentials() {
        // Taken before logging in, so the size check below proves that exactly one login request
        // went out.
        int before = server.requestsTo("login/login").size();
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        Context app = RuntimeEnvironment.getApplication();
        // A successful login finishes the screen. The answer comes asynchronously, hence the
        // polling.
        assertTrue(AppTestSupport.waitFor(() -> login.isFinishing()));
        assertEquals("1001", SgkUserInfoUtil.getUserId(app));
        assertEquals("巧手小鹿", SgkUserInfoUtil.getUserName(app));
        // the IM account comes with the sign-in, so the app signs in to IM too
        assertEquals("000001001", SgkUserInfoUtil.getSgkImId(app));
        assertEquals("b7e41c09d2a85f36", SgkUserInfoUtil.getSgkImToken(app));
        List<StandInServer.Req> sent = server.requestsTo("login/login");
        StandInServer.Req req = sent.get(sent.size() - 1);
        assertEquals(before + 1, sent.size());
        // The request carries opentype "0". The account and password fields differ from the typed
        // text, so the app transforms both before sending.
        assertEquals("0", req.get("opentype"));
        assertNotEquals("13800000001", req.get("account"));
        assertNotEquals("secret123", req.get("password"));
        // the account logs in with its phone number, so no binding screen follows
        Intent next = shadowOf(login).getNextStartedActivity();
        // Having no next activity at all also passes.
        assertTrue(next == null || !ActivityBoundPhone.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void loginWithAnEmptyPasswordSendsNothing() {
        int before = server.requestsTo("login/login").size();
        ActivityLogin login = typeAndLogin("13800000001", "");
        // The condition is never true, so this only lets 300 ms pass. That gives any request time
        // to go out before the test checks that none did.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, server.requestsTo("login/login").size());
        assertFalse(login.isFinishing());
        assertFalse(SgkUserInfoUtil.userHasLogin(login));
        // toastText reads the latest toast, which must be the empty-password message.
        assertEquals(login.getString(R.string.sgk_login_password_not_null), toastText());
    }

    @Test
    public void mineDashboardShowsTheSignedInUsersCountsFromTheServer() {
        ActivityLogin login = typeAndLogin("13800000001", "secret123");
        assertTrue(AppTestSupport.waitFor(() -> login.isFinishing()));
        int before = server.requestsTo("user/gettabmineinfo").size();
        Activity mine = Robolectric.buildActivity(ActivityTabMineNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTabMineNew.class)).setup().get();
        // "260" is the points figure. Waiting for it makes sure the dashboard has rendered the
        // answer before the request count is checked.
        assertTrue(AppTestSupport.waitFor(() -> shows(mine, "260")));
        assertEquals(before + 1, server.requestsTo("user/gettabmineinfo").size());
        List<String> texts = AppTestSupport.texts(mine);
        assertTrue(texts.toString(), texts.contains("巧手小鹿"));
        // cart 2, collected 2 courses + 1 store, 1 coupon, 260 points
        assertTrue(texts.toString(), texts.contains("2") && texts.contains("3") && texts.contains("1"));
        // the order counts stand in their badges, which show only with a count
        List<View> counts = new java.util.ArrayList<>();
        // Collects every tv_mine_fun_num in the window, one for each order cell.
        collectById(mine.getWindow().getDecorView(), R.id.tv_mine_fun_num, counts);
        assertTrue(counts.size() > 0);
        int shownBadges = 0;
        for (View n : counts) {
            View badge = (View) n.getParent();
            assertEquals(R.id.tv_mine_fun_num_container, badge.getId());
            // The badge is shown with a non-zero width exactly when its count text is non-empty.
            // An empty count hides the badge.
            assertEquals(((TextView) n).getText().length() > 0, badge.isShown() && n.getWidth() > 0);
            if (!badge.isShown()) continue;
            shownBadges++;
            // on its icon's top right corner, the icon in the middle of its cell
            View icon = ((View) badge.getParent()).findViewById(R.id.iv_mine_fun_icon), cell = (View) badge.getParent().getParent();
            // The badge straddles the icon's right edge and starts above the icon's top.
            assertTrue(badge.getLeft() < icon.getRight() && badge.getRight() > icon.getRight() && badge.getTop() < icon.getTop());
            int[] i = new int[2], c = new int[2];
            icon.getLocationInWindow(i);
            cell.getLocationInWindow(c);
            // The icon's centre must lie within half an icon width of the cell's centre. For a 200
            // px cell at x 0 and a 40 px icon at x 80: |80 + 20 - 0 - 100| = 0 < 20. The message
            // shows the icon's offset within the cell.
            assertTrue(i[0] - c[0] + " of " + cell.getWidth(), Math.abs(i[0] + icon.getWidth() / 2 - c[0] - cell.getWidth() / 2) < icon.getWidth() / 2);
        }
        // At least one order count must be non-zero, or the placement checks above would never
        // run.
        assertTrue(shownBadges > 0);
        assertTrue(texts.contains("签到达人") || texts.contains("初来乍到"));
    }

    @Test
    public void signedOutDashboardOffersLoginAndAsksNothing() {
        int before = server.requestsTo("user/gettabmineinfo").size();
        Activity mine = Robolectric.buildActivity(ActivityTabMineNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTabMineNew.class)).setup().get();
        AppTestSupport.waitFor(() -> false, 300);
        // Signed out, the dashboard sends no gettabmineinfo request at all.
        assertEquals(before, server.requestsTo("user/gettabmineinfo").size());
        View login = mine.findViewById(R.id.tv_mine_login);
        assertTrue(login.isShown());
        login.performClick();
        // Under Robolectric a tap only records the intent, so the started activity is read back
        // from the shadow.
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
        // The available balance is shown through the text_cash_plus format string filled with
        // "86.40".
        assertEquals(manager.getString(R.string.text_cash_plus, "86.40"),
                ((TextView) manager.findViewById(R.id.tv_can_cash_money)).getText().toString());

        manager.findViewById(R.id.tv_to_cash).performClick();
        Intent toApply = shadowOf(manager).getNextStartedActivity();
        assertEquals(ActivityCashApply.class.getName(), toApply.getComponent().getClassName());
        // The apply screen is built from the intent the manager started, so it receives whatever
        // extras the manager put in.
        Activity apply = Robolectric.buildActivity(ActivityCashApply.class, toApply).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "86.40".equals(
                ((TextView) apply.findViewById(R.id.tv_can_cash_money)).getText().toString())));
        int before = server.requestsTo("mallc/cashoutapply").size();
        apply.findViewById(R.id.tv_to_cash).performClick();
        // Tapping tv_to_cash opens a PopupWindow. Its tv_sure confirms the cash-out, and only then
        // does the apply request go out.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestSupport.waitFor(() -> apply.isFinishing()));
        assertEquals(before + 1, server.requestsTo("mallc/cashoutapply").size());
        // Index before is the first request after the count was taken, so it is this test's own
        // request.
        assertEquals("alipay", server.requestsTo("mallc/cashoutapply").get(before).get("pay_type"));
        // The new settlement holds the whole balance, and the user's can_settlement_amount drops
        // to "0.00".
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
        // Waits until the cash index request carries sgk_uid 1002, which shows the page asked with
        // the session's uid.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("mallc/cashoutindex").stream()
                .anyMatch(r -> "1002".equals(r.get("sgk_uid")))));
        // Gives the answer 300 ms to render before checking that no goods of the seller appear.
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(shows(manager, "手工编织杯垫四件套"));
        assertNull(server.find("MineArea", "cash_settlements", "owner", "1002"));
    }

    @Test
    public void pointsPageSignsInForTodayAndTakesAFinishedTasksReward() {
        signedInAs("1003");
        // 1003 signed in on the two days before today
        com.google.gson.JsonObject me = server.find("MineArea", "users", "uid", "1003");
        // sign_num 2, with last_signin_date set to now minus 86400000 ms (one day), makes today
        // the third day of the streak.
        me.addProperty("sign_num", 2);
        me.addProperty("last_signin_date", new java.text.SimpleDateFormat("yyyy-MM-dd")
                .format(new java.util.Date(System.currentTimeMillis() - 86400000L)));
        Activity mall;
        // as on a phone, the page is laid out before the server's answer comes (the stand-in holds it till then)
        synchronized (server.requests) {
            mall = Robolectric.buildActivity(ActivityIntegralMall.class,
                    new Intent(RuntimeEnvironment.getApplication(), ActivityIntegralMall.class)).setup().get();
            // Idles the main looper for 100 ms while holding the lock, so the page lays itself out
            // before any answer is let through.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        TextView points = (TextView) mall.findViewById(R.id.tv_integral_num);
        // opening the page signs in for today: 1200 + 5
        assertTrue(AppTestSupport.waitFor(() -> "1205".equals(points.getText().toString())));
        // the daily tasks follow the sign-in week and the icons in the points list
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) mall.findViewById(R.id.rv_integral);
        // Requires more than two rows, so that scrolling to position 2 later has a target.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2));
        // each day of the sign-in week shows one state: its box holds all that the day shows
        List<View> days = new java.util.ArrayList<>();
        // Each day of the week has one rl_sign_in_not box, and that box's parent is the day.
        collectById(mall.getWindow().getDecorView(), R.id.rl_sign_in_not, days);
        assertTrue(days.size() > 0);
        for (View not : days) {
            ViewGroup day = (ViewGroup) not.getParent();
            int shown = 0;
            // Of the not, now and finish boxes, exactly one must be visible. Its texts must equal
            // all of the day's texts, so nothing of the day shows outside it.
            for (int box : new int[] {R.id.rl_sign_in_not, R.id.rl_sign_in_now, R.id.rl_sign_in_finish}) {
                View b = day.findViewById(box);
                if (b.getVisibility() == View.VISIBLE) {
                    shown++;
                    assertEquals(AppTestSupport.texts(day), AppTestSupport.texts(b));
                }
            }
            assertEquals(1, shown);
        }
        // the two days before today read 已签, today 今天, the rest 未签
        List<String> signed = new java.util.ArrayList<>(), today = new java.util.ArrayList<>();
        for (View not : days) {
            View finish = ((View) not.getParent()).findViewById(R.id.rl_sign_in_finish);
            View now = ((View) not.getParent()).findViewById(R.id.rl_sign_in_now);
            if (finish.getVisibility() == View.VISIBLE) signed.addAll(AppTestSupport.texts(finish));
            if (now.getVisibility() == View.VISIBLE) today.addAll(AppTestSupport.texts(now));
        }
        assertTrue(signed.toString(), signed.contains("第1天") && signed.contains("第2天") && !signed.contains("第3天"));
        assertEquals(java.util.Arrays.asList("第3天"), today);
        // the points and level lines stand above the list, and the growth bar fills its line
        View top = mall.findViewById(R.id.ll_integral_top), line = mall.findViewById(R.id.rl_level_line);
        // The top block ends at or above the list's top and has a non-zero height.
        assertTrue(top.getBottom() <= list.getTop() && top.getHeight() > 0);
        assertTrue(points.isShown() && points.getParent() == top);
        View bar = mall.findViewById(R.id.view_class_line);
        // The growth bar sits inside the level line, and the level line sits inside the top block.
        assertTrue(bar.getParent() == line && line.getParent() == top);
        // 成长值 1205/2500 fills about half of the line
        assertTrue(AppTestSupport.waitFor(() -> bar.isShown() && bar.getHeight() == line.getHeight()
                && Math.abs(bar.getWidth() - line.getWidth() * 1205 / 2500) <= 1));
        // Scrolling binds the task rows that lie below the first two.
        list.scrollToPosition(2);
        assertTrue(AppTestSupport.waitFor(() -> shows(mall, "发布一篇教程") && shows(mall, "评论两次教程")));
        // 领取's white words and 去完成's orange ones each stand on a background of another colour
        for (String word : new String[] {"领取", "去完成"}) {
            TextView button = textView(mall.getWindow().getDecorView(), word);
            android.graphics.drawable.Drawable back = button.getBackground();
            assertTrue(word, back != null && back.getCurrent() instanceof android.graphics.drawable.GradientDrawable);
            // getCurrent resolves a state-list background to the drawable now shown. The text
            // colour must differ from that background's colour.
            assertNotEquals(word, button.getCurrentTextColor(),
                    ((android.graphics.drawable.GradientDrawable) back.getCurrent()).getColor().getDefaultColor());
        }

        textView(mall.getWindow().getDecorView(), "领取").performClick();
        // Taking the finished task's reward raises the points from 1205 to 1220, a reward of 15.
        assertTrue(AppTestSupport.waitFor(() -> "1220".equals(points.getText().toString())));
        // After the reward is taken, task 4 stands in state 2. The first gettakeintegral request
        // in the log names tid 4.
        assertEquals(2, server.find("MineArea", "tasks", "tid", "4").get("task_state").getAsInt());
        assertEquals("4", server.requestsTo("user/gettakeintegral").get(0).get("tid"));

        // an unfinished task leads to the task, it takes no reward
        int takes = server.requestsTo("user/gettakeintegral").size();
        textView(mall.getWindow().getDecorView(), "去完成").performClick();
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(takes, server.requestsTo("user/gettakeintegral").size());
        // The server's score stays at 1220, so the unfinished task's button took nothing.
        assertEquals("1220", field(server.find("MineArea", "users", "uid", "1003"), "score"));
    }

    @Test
    public void aPointsPageWithOneIconTakesATapOnItsEmptyIconAreas() {
        signedInAs("1004");
        // server.list returns the stored array. Removing index 1 leaves the page with a single
        // icon.
        com.google.gson.JsonArray icons = server.list("MineArea", "integral_icons");
        com.google.gson.JsonElement second = icons.remove(1);
        try {
            Activity mall = open(ActivityIntegralMall.class, intent(ActivityIntegralMall.class));
            assertTrue(AppTestSupport.waitFor(() -> mall.findViewById(R.id.ll_integral_mall) != null));
            // Taps both icon areas. With only one icon they must start nothing and leave the page
            // open.
            mall.findViewById(R.id.ll_integral_mall).performClick();
            mall.findViewById(R.id.ll_everyday_luckdraw).performClick();
            assertEquals(java.util.Collections.emptyList(), started(mall));
            assertFalse(mall.isFinishing());
        } finally {
            // Puts the removed icon back, at the end of the array.
            icons.add(second);
        }
    }

    @Test
    public void redeemingACodeAddsItsCouponToTheUsableList() {
        signedInAs("1002");
        Activity coupons = Robolectric.buildActivity(ActivityCoupon.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCoupon.class)).setup().get();
        // The coupon already held by 1002 must show before any code is redeemed.
        assertTrue(AppTestSupport.waitFor(() -> shows(coupons, "拼布专享券")));
        EditText code = (EditText) coupons.findViewById(R.id.et_coupon_conversion_code);

        // an expired code adds nothing
        code.setText("OLD2020");
        coupons.findViewById(R.id.tv_conversion).performClick();
        // Waits for the redeem request carrying cdk OLD2020, then lets its answer arrive before
        // checking that nothing new shows.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("groupcoupon/redeemedcoupon").stream()
                .anyMatch(r -> "OLD2020".equals(r.get("cdk")))));
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(shows(coupons, "兑换码专享券"));

        code.setText("SGK2030");
        coupons.findViewById(R.id.tv_conversion).performClick();
        // the usable list reloads with both coupons; the new one is scrolled into view
        assertTrue(AppTestSupport.waitFor(() -> shows(coupons, "未使用(2)")));
        // The new coupon can lie below the first row, so the list is scrolled to position 1 to
        // bind it.
        firstRecycler(coupons.getWindow().getDecorView()).scrollToPosition(1);
        assertTrue(AppTestSupport.waitFor(() -> shows(coupons, "兑换码专享券")));
        // The code's taken array on the server now lists 1002.
        assertTrue(server.find("MineArea", "cdks", "cdk", "SGK2030").getAsJsonArray("taken").toString().contains("1002"));
    }

    @Test
    public void commentNoticesListTheSignedInUsersComments() {
        signedInAs("1001");
        Activity notices = Robolectric.buildActivity(ActivityMsgCommentList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMsgCommentList.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(notices, "请问用的什么线？")));
        assertTrue(shows(notices, "针脚好整齐，学到了"));
        // This seeded comment text must not be listed among 1001's comment notices.
        assertFalse(shows(notices, "用的是五股棉线"));
    }

    @Test
    public void weChatSignInWithoutTheClientSaysSoAndSignsNobodyIn() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class)).setup().get();
        int before = server.requestsTo("login/login").size();
        // before the agreement is ticked the tap only asks for it
        login.findViewById(R.id.iv_login_weixin).performClick();
        // Before the agreement is ticked, the icon tap only shows the agreement toast.
        assertEquals(login.getString(R.string.sgk_login_dissagree_userprivacy_agreement_login), toastText());
        login.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        login.findViewById(R.id.iv_login_weixin).performClick();
        // Once the agreement is ticked, the tap ends on the client-missing toast, without any
        // login request and without a session.
        assertTrue(AppTestSupport.waitFor(() -> "请确信您已安装微信客户端！".equals(toastText())));
        assertEquals(before, server.requestsTo("login/login").size());
        assertFalse(SgkUserInfoUtil.userHasLogin(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void userHomeShowsTheUsersCoursesAndFollowsThem() {
        signedInAs("1001");
        // A plain Activity serves as the starting point. The intent that goToUserHome starts is
        // then read back from the shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.goToUserHome(from, "1003");
        Intent toHome = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityUserHomeNew.class.getName(), toHome.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(ActivityUserHomeNew.class, toHome).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "木作老周")));
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "榫卯小凳子") && shows(home, "木勺打磨入门")));
        // This course of 1001's must not appear on 1003's home.
        assertFalse(shows(home, "钩针杯垫教程"));
        // the circle tab: each post says the circle it came from
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "黏土小猫摆件") && shows(home, "来自黏土")));

        // 1001 and 1003 follow each other: the tap unfollows, the next one follows again
        home.findViewById(R.id.ll_add_flow).performClick();
        // The follow toggle request names the followed uid 1003.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/addguan").stream()
                .anyMatch(r -> "1003".equals(r.get("uid")))));
        assertTrue(AppTestSupport.waitFor(() -> !follows("1001", "1003")));
        // Leaves 800 ms between the two taps before tapping again.
        AppTestSupport.waitFor(() -> false, 800);
        home.findViewById(R.id.ll_add_flow).performClick();
        assertTrue(AppTestSupport.waitFor(() -> follows("1001", "1003")));
    }

    @Test
    public void ownHomesTitleBarShowsTheNameOnceTheHeaderIsDraggedAwayAndStandsAboveTheTabs() {
        signedInAs("1003");
        // The uid in the intent, 1003, is the signed-in user's own.
        ActivityUserHomeNew home = Robolectric.buildActivity(ActivityUserHomeNew.class,
                ActivityUserHomeNew.buildIntent(RuntimeEnvironment.getApplication(), "1003")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "木作老周")));
        View bar = home.findViewById(R.id.user_title_bar), back = bar.findViewById(R.id.iv_back), id = bar.findViewById(R.id.tv_user_id);
        // The back icon has a width and a drawable from the start.
        assertTrue(back.getWidth() > 0 && ((android.widget.ImageView) back).getDrawable() != null);
        // The ID in the bar stays hidden while the header is in view.
        assertFalse(id.isShown());
        // a finger drags the header away: the bar shows the name and ID, the tabs pin below it
        View decor = home.getWindow().getDecorView();
        // Drags from the middle of the window through HomeJobsTest.drag so the header scrolls
        // away.
        com.selbemex.crafter.homepage.HomeJobsTest.drag(decor, decor.getWidth() / 2f, decor.getHeight() / 2f, 0);
        assertTrue(AppTestSupport.waitFor(() -> id.isShown()));
        android.support.v4.view.ViewPager pages = home.findViewById(R.id.vp_user_home);
        // Noted before touching, to prove afterwards that the touch did not reach the pager.
        int page = pages.getCurrentItem();
        // touch goes through hit testing. The ID copies itself (toast "复制成功") and the page stays
        // the same, so the bar stands above the pinned tabs.
        touch(id);
        assertEquals("复制成功", toastText());
        assertEquals(page, pages.getCurrentItem());
        touch(back);
        assertTrue(home.isFinishing());
    }

    static boolean follows(String from, String to) {
        // Linear scan of the server's follows list. True on the first entry whose from and to both
        // match.
        for (com.google.gson.JsonElement e : server.list("MineArea", "follows")) {
            if (from.equals(field(e.getAsJsonObject(), "from")) && to.equals(field(e.getAsJsonObject(), "to"))) return true;
        }
        return false;
    }

    @Test
    public void userHomeOfAMissingUserAsksAndShowsNoProfile() {
        signedInAs("1001");
        Activity home = Robolectric.buildActivity(ActivityUserHomeNew.class,
                ActivityUserHomeNew.buildIntent(RuntimeEnvironment.getApplication(), "9999")).setup().get();
        // Waits for a request to user/null carrying uid 9999, then gives its answer 300 ms before
        // checking that no seeded name shows.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/null").stream()
                .anyMatch(r -> "9999".equals(r.get("uid")))));
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(shows(home, "木作老周"));
        assertFalse(shows(home, "巧手小鹿"));
    }

    @Test
    public void anEarnedBadgeIsLitFromItsPopup() {
        signedInAs("1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.go2Badge(from, "1001");
        // The badge screen is built from the intent that go2Badge started.
        Activity badges = Robolectric.buildActivity(ActivityBadge.class, shadowOf(from).getNextStartedActivity()).setup().get();
        boolean listed = AppTestSupport.waitFor(() -> shows(badges, "初来乍到") && shows(badges, "签到达人"));
        assertTrue(listed);
        assertTrue(AppTestSupport.waitFor(() -> textView(badges.getWindow().getDecorView(), "教程新星") != null));

        View row = textView(badges.getWindow().getDecorView(), "教程新星");
        while (row.findViewById(R.id.riv_badge) == null) row = (View) row.getParent();
        row.findViewById(R.id.riv_badge).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Polls until the latest popup is showing and its action button reads "点亮".
            return p != null && p.isShowing() && "点亮".equals(((TextView) p.getContentView().findViewById(R.id.bt_action)).getText().toString());
        }));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_action).performClick();
        // Badge 3's owners on the server now include 1001, and the first getthebadge request names
        // badge 3.
        assertTrue(AppTestSupport.waitFor(() -> server.find("MineArea", "badges", "badge_id", "3")
                .getAsJsonArray("owners").toString().contains("1001")));
        assertEquals("3", server.requestsTo("handbadge/getthebadge").get(0).get("badge_id"));
    }

    @Test
    public void theOlderMineTabShowsTheFirstThreeOfFourEarnedBadges() {
        signedInAs("1001");
        // 1001 has earned three badges; a fourth one comes
        com.google.gson.JsonArray owners = server.find("MineArea", "badges", "badge_id", "6").getAsJsonArray("owners");
        owners.add("1001");
        try {
            Activity mine = open(com.selbemex.crafter.tabmy.activity.ActivityTabMyNew.class,
                    intent(com.selbemex.crafter.tabmy.activity.ActivityTabMyNew.class));
            // Waits until the badge JSON that the app keeps in preferences contains "新春签到".
            assertTrue(AppTestSupport.waitFor(() -> com.selbemex.crafter.utils.SharedPreferencesUtil.getBadgeJson(mine).contains("新春签到")));
            // All three badge slots are shown.
            for (int slot : new int[] {R.id.riv_badge_1, R.id.riv_badge_2, R.id.riv_badge_3}) {
                assertTrue(mine.findViewById(slot).isShown());
            }
        } finally {
            // Removes the 1001 appended above, restoring the seeded owners.
            owners.remove(owners.size() - 1);
        }
    }

    @Test
    public void privateLetterShowsTheChatAndSendsATypedLetter() {
        signedInAs("1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerActivity.go2LetterDetail(from, "1003");
        Intent toChat = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityMsgLetterDetail.class.getName(), toChat.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(ActivityMsgLetterDetail.class, toChat).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(chat, "你好，想请教一下杯垫的针法") && shows(chat, "用的是短针加长针")));
        // 1003's letter stands on the buddy's side of its row, 1001's own on its side
        assertEquals(R.id.rl_letter_detail_buddy, ((View) textView(chat.getWindow().getDecorView(), "你好，想请教一下杯垫的针法").getParent()).getId());
        assertEquals(R.id.rl_letter_detail_myself, ((View) textView(chat.getWindow().getDecorView(), "用的是短针加长针").getParent()).getId());

        // an empty letter is not sent
        int before = server.requestsTo("message/sendmsg").size();
        chat.findViewById(R.id.btn_common_send).performClick();
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, server.requestsTo("message/sendmsg").size());
        // The empty send is refused with the content-not-null toast and sends no request.
        assertEquals(chat.getString(R.string.sgk_tip_content_not_null), toastText());

        ((EditText) chat.findViewById(R.id.edit_common_bottom)).setText("下周试试长针");
        chat.findViewById(R.id.btn_common_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shows(chat, "下周试试长针")));
        // the input box itself shows the words before the letter is even sent: wait for the server
        assertTrue(AppTestSupport.waitFor(() -> "下周试试长针".equals(field(server.list("MineArea", "letters")
                .get(server.list("MineArea", "letters").size() - 1).getAsJsonObject(), "message"))));
        // The newest stored letter is addressed to 1003.
        assertEquals("1003", field(server.list("MineArea", "letters").get(server.list("MineArea", "letters").size() - 1)
                .getAsJsonObject(), "to"));
    }

    @Test
    public void regionIsPickedThroughCountryProvinceAndCityAndSaved() {
        signedInAs("1002");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ManagerActivity.go2EditUserLocation(from, 7);
        Intent toRegion = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityEditUserRegion.class.getName(), toRegion.getComponent().getClassName());
        Activity region = Robolectric.buildActivity(ActivityEditUserRegion.class, toRegion).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(region, "中国") && shows(region, "海外")));
        // Each tap loads the next level of the region list: country, then province, then city.
        tapRow(region, "中国");
        assertTrue(AppTestSupport.waitFor(() -> shows(region, "江苏")));
        tapRow(region, "江苏");
        assertTrue(AppTestSupport.waitFor(() -> shows(region, "南京")));
        tapRow(region, "南京");
        // Picking a city finishes the screen.
        assertTrue(region.isFinishing());
        // The result holds the province and city joined by a space, and region_id 3201.
        assertEquals("江苏 南京", shadowOf(region).getResultIntent().getStringExtra("address"));
        assertEquals(3201, shadowOf(region).getResultIntent().getIntExtra("region_id", 0));
        // The chosen region is also saved to the server under 1002.
        assertTrue(AppTestSupport.waitFor(() -> "江苏 南京".equals(field(server.find("MineArea", "users", "uid", "1002"), "region"))));
    }

    @Test
    public void groupBuyOrdersListTheUsersOrdersNewestFirst() {
        signedInAs("1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Kotlin companion start, reached from Java through Companion.
        GroupBookingOrderActivity.Companion.start(from);
        Intent toOrders = shadowOf(from).getNextStartedActivity();
        Activity orders = Robolectric.buildActivity(GroupBookingOrderActivity.class, toOrders).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(orders, "钩针进阶训练营") && shows(orders, "羊毛毡入门训练营")));
        List<String> texts = AppTestSupport.texts(orders);
        // The order listed first must come before the other in the texts, following newest-first
        // order.
        assertTrue(texts.indexOf("钩针进阶训练营") < texts.indexOf("羊毛毡入门训练营"));
        assertTrue(shows(orders, "待付款") && shows(orders, "拼团成功"));
    }

    @Test
    public void myCollectionsShowTheCollectedStoreAndCourses() {
        signedInAs("1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUserCollection.launchActivity(from);
        Activity collections = Robolectric.buildActivity(ActivityUserCollection.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The collected store shows on the first tab, and the collected courses must follow.
        assertTrue(AppTestSupport.waitFor(() -> shows(collections, "小鹿手作铺")));
        assertTrue(AppTestSupport.waitFor(() -> shows(collections, "榫卯小凳子") && shows(collections, "木勺打磨入门")));
        // 1001's own courses are not among its collections
        assertFalse(shows(collections, "钩针杯垫教程"));
    }

    @Test
    public void registerWithTheSmsCodeCreatesAndSignsInTheNewUser() {
        ActivityRegist regist = Robolectric.buildActivity(ActivityRegist.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityRegist.class)).setup().get();
        ((EditText) regist.findViewById(R.id.edit_activity_regist_phone)).setText("13900000009");
        regist.findViewById(R.id.btn_activity_regist_get_code).performClick();
        // The server records the code it sends under the phone number, so the test can read it
        // back.
        assertTrue(AppTestSupport.waitFor(() -> server.data("MineArea").getAsJsonObject("codes").has("13900000009")));
        String code = server.data("MineArea").getAsJsonObject("codes").get("13900000009").getAsString();
        ((EditText) regist.findViewById(R.id.edit_activity_regist_password)).setText("newpass1");
        regist.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();

        // a wrong code makes no user
        ((EditText) regist.findViewById(R.id.edit_activity_regist_code)).setText("000000".equals(code) ? "111111" : "000000");
        regist.findViewById(R.id.btn_activity_regist_regist).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "验证码错误".equals(toastText())));
        // After the wrong code, no user with this phone exists.
        assertNull(server.find("MineArea", "users", "phone_mob", "13900000009"));

        ((EditText) regist.findViewById(R.id.edit_activity_regist_code)).setText(code);
        regist.findViewById(R.id.btn_activity_regist_regist).performClick();
        assertTrue(AppTestSupport.waitFor(() -> regist.isFinishing()));
        com.google.gson.JsonObject made = server.find("MineArea", "users", "phone_mob", "13900000009");
        // The app's stored uid equals the uid the server created.
        assertEquals(field(made, "uid"), SgkUserInfoUtil.getUserId(regist));
        // After registering, the screen moves on to ActivityRegistUserInfo.
        assertTrue(started(regist).contains(ActivityRegistUserInfo.class.getName()));
        // The IM id ends with the uid, as in the first test, where uid 1001 gives "000001001".
        assertTrue(SgkUserInfoUtil.getSgkImId(regist).endsWith(field(made, "uid")));
        // the password went encrypted
        List<StandInServer.Req> sent = server.requestsTo("login/register");
        // The last register request's password differs from the typed one.
        assertNotEquals("newpass1", sent.get(sent.size() - 1).get("password"));
    }

    @Test
    public void theCodeCountdownGoesOnWhileTheScreenIsLeftAndEndsAfterItsReturn() {
        // The controller is kept so the test can drive the screen's lifecycle.
        org.robolectric.android.controller.ActivityController<ActivityRegist> screen = Robolectric.buildActivity(ActivityRegist.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityRegist.class)).setup();
        ActivityRegist regist = screen.get();
        ((EditText) regist.findViewById(R.id.edit_activity_regist_phone)).setText("13900000007");
        TextView getCode = regist.findViewById(R.id.btn_activity_regist_get_code);
        getCode.performClick();
        // While counting down, the button's text contains "秒".
        assertTrue(AppTestSupport.waitFor(() -> getCode.getText().toString().contains("秒")));
        // home, then back
        screen.pause().stop();
        screen.restart().start().resume();
        // Advances the main looper clock by 61 seconds after the return.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals(regist.getString(R.string.sgk_regist_get_code), getCode.getText().toString());
        // The button is back to its initial text, and both the button and the phone field are
        // enabled again.
        assertTrue(getCode.isEnabled() && regist.findViewById(R.id.edit_activity_regist_phone).isEnabled());
    }

    @Test
    public void myOnlineCoursesAreAskedForWithTheSignedInUsersId() {
        signedInAs("1001");
        // Count taken first, so index asked below is this test's first request.
        int asked = server.requestsTo("order/myonlineclassorder").size();
        open(com.selbemex.crafter.activity.ActivityOnlineCourse.class, intent(com.selbemex.crafter.activity.ActivityOnlineCourse.class));
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("order/myonlineclassorder").size() > asked));
        // The online course request carries the session's uid.
        assertEquals("1001", server.requestsTo("order/myonlineclassorder").get(asked).get("uid"));
    }

    @Test
    public void sellerGoodsManagerListsOnlyTheSellersOwnGoods() {
        signedInAs("1001");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityGoodsManager.launchActivity(from);
        Activity manager = Robolectric.buildActivity(ActivityGoodsManager.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(manager, "刺绣杯垫两只装")));
        // A good belonging to another seller must not be listed.
        assertFalse(shows(manager, "手织羊毛围巾"));

        // a good on sale is taken off the shelf after the confirmation
        com.google.gson.JsonObject good = server.find("MallArea", "c2cGoods", "id", "503");
        try {
            manager.findViewById(R.id.tv_good_unShelve).performClick();
            // Confirming the popup's tv_sure is what sends the unshelve request.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
            assertTrue(AppTestSupport.waitFor(() -> "down".equals(field(good, "state"))));
        } finally {
            good.addProperty("state", "on");
        }
    }

    @Test
    public void feedbackFromSelfServiceIsStoredAndAnEmptyOneIsRefused() {
        signedInAs("1001");
        Activity service = Robolectric.buildActivity(ActivitySelfService.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySelfService.class)).setup().get();
        service.findViewById(R.id.ll_feedback).performClick();
        Intent toFeedback = shadowOf(service).getNextStartedActivity();
        assertEquals(ActivityFeedback.class.getName(), toFeedback.getComponent().getClassName());
        Activity feedback = Robolectric.buildActivity(ActivityFeedback.class, toFeedback).setup().get();

        feedback.findViewById(R.id.tv_commit_feedback).performClick();
        // An empty commit only toasts. The log must hold no feedback request at all, not even from
        // earlier tests.
        assertEquals("请填写反馈内容", toastText());
        assertEquals(0, server.requestsTo("feedback").size());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("播放视频时偶尔卡顿");
        ((EditText) feedback.findViewById(R.id.et_contact_way)).setText("13800000001");
        feedback.findViewById(R.id.tv_commit_feedback).performClick();
        assertTrue(AppTestSupport.waitFor(() -> feedback.isFinishing()));
        // Index 0 is the first stored feedback.
        com.google.gson.JsonObject stored = server.list("MineArea", "feedbacks").get(0).getAsJsonObject();
        assertEquals("播放视频时偶尔卡顿", field(stored, "content"));
        assertEquals("13800000001", field(stored, "contact"));
        assertEquals("1001", field(stored, "uid"));
    }

    @Test
    public void aSelfServiceContactWayWithoutItsTypeTakesATapAndOpensNothing() {
        // The contact ways of the first item in the first group of the customer service JSON that
        // ShellArea serves.
        com.google.gson.JsonArray ways = server.find("ShellArea", "files", "path", "json/customer_service_center.json")
                .getAsJsonObject("content").getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonArray("contact_way");
        // Adds a contact way that has a button text and info but no type field.
        ways.add(com.google.gson.JsonParser.parseString("{\"button\": {\"text\": \"邮件客服\", \"info\": \"kefu_mail\"}}"));
        try {
            Activity service = open(ActivitySelfService.class, intent(ActivitySelfService.class));
            assertTrue(AppTestSupport.waitFor(() -> shows(service, "邮件客服")));
            tapRow(service, "邮件客服");
            // Tapping that row starts nothing and keeps the screen open.
            assertEquals(java.util.Collections.emptyList(), started(service));
            assertFalse(service.isFinishing());
        } finally {
            // Removes the contact way appended above.
            ways.remove(ways.size() - 1);
        }
    }

    @Test
    public void forcedPhoneBindingBindsTheCodedPhoneToTheSignedInAccount() {
        // 1002 signed in through WeChat and has no phone: login hands it to the binding screen
        signedInAs("1002");
        Intent toBind = new Intent(RuntimeEnvironment.getApplication(), ActivityBoundPhone.class);
        toBind.putExtra("login", "login");
        toBind.putExtra("login_type", "5");
        Activity bind = Robolectric.buildActivity(ActivityBoundPhone.class, toBind).setup().get();
        // 1001's phone: the sheet offers 重新绑定, and a finger on it turns the screen to rebinding; back returns
        ((EditText) bind.findViewById(R.id.edit_activity_bound_phone)).setText("13800000001");
        // 1001's number is already bound to another account, so a sheet pops up instead of a code
        // being sent.
        bind.findViewById(R.id.btn_activity_bound_phone_get_code).performClick();
        PopupWindow[] sheet = new PopupWindow[1];
        // One-element array so the lambda can store the popup it found.
        assertTrue(AppTestSupport.waitFor(() -> (sheet[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && sheet[0].isShowing()));
        TextView rebind = sheet[0].getContentView().findViewById(R.id.bt_sure);
        assertEquals("重新绑定", rebind.getText().toString());
        // touch sends real events. The sheet closes and the title switches to the rebinding one.
        touch(rebind);
        assertFalse(sheet[0].isShowing());
        assertEquals(bind.getString(R.string.sgk_bound_phone_title_2), ((TextView) bind.findViewById(R.id.top_title)).getText().toString());
        // Back returns the screen to the first binding step.
        bind.onBackPressed();
        ((EditText) bind.findViewById(R.id.edit_activity_bound_phone)).setText("13700000002");
        bind.findViewById(R.id.btn_activity_bound_phone_get_code).performClick();
        // A code exists for the new number only after the server has sent one.
        assertTrue(AppTestSupport.waitFor(() -> server.data("MineArea").getAsJsonObject("codes").has("13700000002")));
        String code = server.data("MineArea").getAsJsonObject("codes").get("13700000002").getAsString();

        // a wrong code binds nothing and keeps the screen
        ((EditText) bind.findViewById(R.id.edit_activity_bound_phone_code)).setText("000000".equals(code) ? "111111" : "000000");
        bind.findViewById(R.id.btn_activity_bound_phone).performClick();
        // Exactly one check request so far in the whole log: the wrong code's.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("login/check").size() == 1));
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(bind.isFinishing());
        // The wrong code leaves 1002's phone_mob empty.
        assertEquals("", field(server.find("MineArea", "users", "uid", "1002"), "phone_mob"));

        ((EditText) bind.findViewById(R.id.edit_activity_bound_phone_code)).setText(code);
        bind.findViewById(R.id.btn_activity_bound_phone).performClick();
        assertTrue(AppTestSupport.waitFor(() -> bind.isFinishing()));
        assertEquals("13700000002", field(server.find("MineArea", "users", "uid", "1002"), "phone_mob"));
        // The second check request, made with the right code, names uid 1002.
        assertEquals("1002", server.requestsTo("login/check").get(1).get("uid"));
    }

    /** The sheet now shown, after its layout, with each of the rows standing whole inside its window. */
    static Dialog sheetShowing(int... rows) {
        // The latest dialog is the sheet just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Lets 100 ms pass so the sheet is laid out before its rows are measured.
        AppTestSupport.waitFor(() -> false, 100);
        assertTrue(sheet.isShowing());
        for (int id : rows) {
            View row = sheet.findViewById(id);
            Rect seen = new Rect();
            // A row passes only when shown whole. A 48 px row cut in half by the window's edge
            // gives a visible height of 24 and fails.
            assertTrue(row.getGlobalVisibleRect(seen) && row.getHeight() > 0 && seen.height() == row.getHeight());
        }
        return sheet;
    }

    static void collectById(View v, int id, List<View> out) {
        // Pre-order and exhaustive: it collects every match, including matches nested inside other
        // matches.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectById(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** A finger put down and lifted at the middle of the view, where it stands in its window. */
    static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view's centre in window coordinates, which the root view's dispatch expects.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Dispatching from the root sends the event through hit testing as a finger would, unlike
        // performClick. The down is at time 0 and the up at 50 ms.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives handlers posted by the tap 100 ms to run.
        AppTestSupport.waitFor(() -> false, 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBottomSheetsShowTheirRowsAndTakeATapWhereTheRowStands() throws Exception {
        signedInAs("1001");
        // 设置 → 退出登录
        Activity settings = open(ActivitySettingNew.class, intent(ActivitySettingNew.class));
        // The logout row opens a confirmation sheet whose two rows must be shown whole.
        tapRow(settings, settings.getString(R.string.sgk_logout));
        touch(sheetShowing(R.id.tv_true, R.id.tv_cancle).findViewById(R.id.tv_true));
        // Confirming removes the stored login and finishes settings.
        assertFalse(SgkUserInfoUtil.userHasLogin(settings));
        assertTrue(settings.isFinishing());
        // the avatar of the profile → 拍照 / 从相册选择 / 取消
        signedInAs("1003");
        ActivityEditUserInfo edit = open(ActivityEditUserInfo.class, null);
        edit.findViewById(R.id.img_activity_personal_portrait).performClick();
        // The gallery row of the avatar sheet starts a chooser intent.
        touch(sheetShowing(R.id.tv_camera, R.id.tv_gallery, R.id.tv_cancle).findViewById(R.id.tv_gallery));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(edit).getNextStartedActivity().getAction());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fansRowsAreAsTallAsWhatTheyHold() {
        signedInAs("1003");
        Activity fans = open(ActivityUserList.class, intent(ActivityUserList.class).putExtra("list_type", 1).putExtra("user_id", "1001"));
        assertTrue(AppTestSupport.waitFor(() -> shows(fans, "木作老周")));
        View row = (View) textView(fans.getWindow().getDecorView(), "木作老周").getParent();
        // Measuring at the row's exact width with an unspecified height gives the height its
        // content needs.
        row.measure(View.MeasureSpec.makeMeasureSpec(row.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(row.getHeight() + " < " + row.getMeasuredHeight(), row.getHeight() >= row.getMeasuredHeight());
        // and no taller than that with a margin above and below: a one-line row
        float dp = fans.getResources().getDisplayMetrics().density;
        // With a density of 2, a row measured at 100 px may be at most 148 px tall: 24 dp of
        // margin in all.
        assertTrue(row.getHeight() + " > " + row.getMeasuredHeight(), row.getHeight() <= row.getMeasuredHeight() + 24 * dp);
    }

    @Test
    public void theSignatureCountsDownFromThirty() {
        signedInAs("1003");
        Activity sign = open(ActivityEditUserSign.class, intent(ActivityEditUserSign.class));
        ((EditText) sign.findViewById(R.id.edit_edit_user_sign)).setText("木工十年，专做小件");
        // The nine characters typed leave 30 - 9 = 21.
        assertEquals("21", ((TextView) sign.findViewById(R.id.text_edit_user_sign)).getText().toString());
    }
    /** A copy of the seeded item with its id and name changed. */
    static com.google.gson.JsonObject copyOf(com.google.gson.JsonObject seed, String idField, String id, String nameField, String name) {
        // deepCopy leaves the seed untouched, so every copy is independent of the others.
        com.google.gson.JsonObject item = seed.deepCopy();
        item.addProperty(idField, id);
        item.addProperty(nameField, name);
        return item;
    }

    @Test
    public void furtherPagesOfMyListsAreInsertedAfterTheRowsShown() {
        signedInAs("1001");
        com.google.gson.JsonArray shops = server.list("MineArea", "collect_shops"), groupBuys = server.list("MineArea", "group_orders"),
                goods = server.list("MallArea", "c2cGoods");
        // Deep copies of the seeded arrays, kept to restore the server's data afterwards.
        com.google.gson.JsonArray seedShops = shops.deepCopy(), seedGroupBuys = groupBuys.deepCopy(), seedGoods = goods.deepCopy();
        try {
            // 15 collected stores and 12 group buys: pages of ten; 6 goods on sale: pages of four
            for (int i = 1; i <= 14; i++) shops.add(copyOf(seedShops.get(0).getAsJsonObject(), "shop_id", String.valueOf(390 + i), "shop_name", "收藏小店" + i));
            // pt_id values run from 79 down to 70. With the seeded orders these make 12 group
            // buys: ten, then two.
            for (int i = 1; i <= 10; i++) groupBuys.add(copyOf(seedGroupBuys.get(0).getAsJsonObject(), "pt_id", String.valueOf(80 - i), "group_name", "拼团训练营" + i));
            // Five copies of good 503 with ids 591 to 595, making 6 goods on sale: four, then two.
            for (int i = 1; i <= 5; i++) goods.add(copyOf(server.find("MallArea", "c2cGoods", "id", "503"), "id", String.valueOf(590 + i), "title", "刺绣杯垫" + i));

            Activity collections = open(ActivityUserCollection.class, null);
            ((android.support.design.widget.TabLayout) collections.findViewById(R.id.tl_order_manager)).getTabAt(1).select();
            assertTrue(AppTestSupport.waitFor(() -> shows(collections, "小鹿手作铺")));
            View store = textView(collections.getWindow().getDecorView(), "小鹿手作铺");
            while (!(store.getParent() instanceof android.support.v7.widget.RecyclerView)) store = (View) store.getParent();
            // the second page's five stores go in after the first ten, where the footer was
            assertEquals("[10+5]", AppTestSupport.insertsUntilShown((android.support.v7.widget.RecyclerView) store.getParent(), "收藏小店14").toString());

            Activity orders = open(GroupBookingOrderActivity.class, null);
            android.support.v7.widget.RecyclerView buys = orders.findViewById(R.id.rv_group_booking);
            assertTrue(AppTestSupport.waitFor(() -> textView(buys, "拼团训练营10") != null));
            // The two orders after the first ten come in as one insert of two.
            assertEquals("[10+2]", AppTestSupport.insertsUntilShown(buys, "羊毛毡入门训练营").toString());

            ActivityUserHomeNew home = open(ActivityUserHomeNew.class, ActivityUserHomeNew.buildIntent(RuntimeEnvironment.getApplication(), "1001"));
            ((android.support.design.widget.TabLayout) home.findViewById(R.id.tl_user_home)).getTabAt(3).select();
            assertTrue(AppTestSupport.waitFor(() -> textView(home.getWindow().getDecorView(), "刺绣杯垫两只装") != null));
            android.support.v7.widget.RecyclerView onSale = null;
            // Takes the goods list from FragmentUserGoods. If there are several, the last one in
            // the fragment list wins.
            for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.selbemex.crafter.tabmy.fragment.FragmentUserGoods) onSale = f.getView().findViewById(R.id.recycler_personal_goods);
            }
            assertEquals("[4+2]", AppTestSupport.insertsUntilShown(onSale, "刺绣杯垫5").toString());
        } finally {
            for (com.google.gson.JsonArray[] kept : new com.google.gson.JsonArray[][]{{shops, seedShops}, {groupBuys, seedGroupBuys}, {goods, seedGoods}}) {
                while (kept[0].size() > 0) kept[0].remove(0);
                kept[0].addAll(kept[1]);
            }
        }
    }
}

/*
 * Drives ActivityHJLiveRoom under Robolectric against the StandInServer that HomeJobsTest starts,
 * and checks which screen a tap on a feed or on the start-live button launches. The outcome
 * depends on the signed-in app user and on the live SDK's account. Each test signs in or stays
 * signed out through HomeJobsTest's helpers, opens the square, and waits for its rows to arrive
 * from the server. It then clicks and inspects the next started Intent. The server starts once per
 * class, and both the app user and the SDK account are cleared before every test, so tests do not
 * depend on their run order.
 */
package com.selbemex.crafter.homepage;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.homepage.HomeJobsTest.rowWith;
import static com.selbemex.crafter.homepage.HomeJobsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.bralefen.sdk.live.user.UserHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.homepage.activity.ActivityHJLiveRoom;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live square (ActivityHJLiveRoom) and the live SDK entry it calls (HJSDK), on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HJLiveRoomTest {

    @BeforeClass
    public static void startServer() {
        // Reuses HomeJobsTest's static server field, so rowWith, signIn and signOut act on the
        // same server these tests read.
        HomeJobsTest.startServer();
    }

    @Before
    public void signedOut() {
        HomeJobsTest.signOut();
        // the live SDK keeps its account in static fields: a fresh process starts without one
        UserHelper.login(null, null, null);
    }

    private static ActivityHJLiveRoom open() {
        return AppTestSupport.open(ActivityHJLiveRoom.class, intent(ActivityHJLiveRoom.class));
    }

    @Test
    public void squareListsTheLivesAndAFeedOpensTheLiveScreenSignedInToItsAccount() {
        signIn("1001", null);
        ActivityHJLiveRoom room = open();
        RecyclerView list = room.findViewById(R.id.squareGridView);
        // Rows bind asynchronously after the feed request, and rowWith only sees rows currently
        // laid out as children, so both titles are polled until they appear.
        assertTrue(AppTestSupport.waitFor(() -> rowWith(list, "布艺收纳袋(直播中)") != null && rowWith(list, "小板凳(上)") != null));
        // 1001 has no verified identity: no start-live button
        assertEquals(View.GONE, room.findViewById(R.id.iv_live_start).getVisibility());

        rowWith(list, "布艺收纳袋(直播中)").performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("feed_id"));
        // The uid check shows the click also logged the SDK in with the live account tied to user
        // 1001.
        assertEquals("hj1001", UserHelper.getUid());
        // the SDK's login-success callback hands the live account to the app's service
        // (other services the screen started before come first)
        Intent service;
        // Drains the started-service queue, skipping earlier services, until one carries the live
        // id extra. If none does, the loop ends on null and the next line fails with a
        // NullPointerException.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !service.hasExtra("params_submit_hjlive_id"));
        assertEquals("hj1001", service.getStringExtra("params_submit_hjlive_id"));
    }

    @Test
    public void verifiedAnchorStartsLiveFromTheSquare() {
        signIn("1003", null);
        // its live account has bound a mobile and password (LiveClassJobsTest binds one through the SDK's screens)
        com.bralefen.sdk.live.user.UserHelper.login("hj1003", "t1003", "陶艺小王");
        // Requests an SMS code and then registers with it, which gives the SDK account a bound
        // mobile and password. lastSmsCode reads the code the first call produced, so the order
        // matters.
        UserHttpManager.getInstance().getMobileCode("13900001003", "bind", null);
        UserHttpManager.getInstance().register("13900001003", "abc123", UserHttpManager.getInstance().lastSmsCode("13900001003"), null);
        ActivityHJLiveRoom room = open();
        View start = room.findViewById(R.id.iv_live_start);
        // The button's visibility changes asynchronously after the screen opens, so it is polled
        // rather than read once.
        assertTrue(AppTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE));

        start.performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(PrepareLiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hj1003", UserHelper.getUid());
    }

    @Test
    public void withoutALiveAccountAFeedSendsToLogin() {
        // No signIn here, and signedOut already cleared the SDK account, so the click must route
        // to ActivityLogin instead of LiveActivity.
        ActivityHJLiveRoom room = open();
        RecyclerView list = room.findViewById(R.id.squareGridView);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(list, "小板凳(下)") != null));

        rowWith(list, "小板凳(下)").performClick();
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
    }
}

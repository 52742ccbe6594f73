/*
 * Drives the app's live screens under Robolectric against the in-process server that LiveJobsTest
 * starts, and checks what reaches that server and what the screens show. Each test signs in, may
 * switch user with as(), and opens screens through open(), which records their controllers so that
 * closeScreens() can destroy them afterwards. Screens load data asynchronously, so results are
 * polled with AppTestSupport.waitFor rather than read at once. Several tests change the shared
 * server records (start times, statuses, extra classes) and put them back in finally blocks,
 * because other tests read the same records.
 */
package com.selbemex.crafter.live;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.live.LiveJobsTest.as;
import static com.selbemex.crafter.live.LiveJobsTest.detailIntent;
import static com.selbemex.crafter.live.LiveJobsTest.nextStarted;
import static com.selbemex.crafter.live.LiveJobsTest.server;
import static com.selbemex.crafter.live.LiveJobsTest.signInQiaoshouXiaolu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.account.RegisterActivity;
import com.bralefen.sdk.account.ValidateCodeActivity;
import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.bralefen.sdk.live.user.UserHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.homepage.activity.ActivityHJLiveRoom;
import com.selbemex.crafter.openim.activity.HJAuthenticationActivity;
import com.selbemex.crafter.openim.activity.HJLiveDetailsActivity;
import com.selbemex.crafter.openim.activity.HJLiveReplayActivity;
import com.selbemex.crafter.openim.activity.HJMyLiveManagerActivity;
import com.selbemex.crafter.openim.adapter.HJAdapterLiveDetails;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.selbemex.crafter.live.activity.ActivityLiveCourseDetail;
import com.selbemex.crafter.live.activity.ActivityLiving;
import com.selbemex.crafter.live.activity.ActivityPlayBack;
import com.selbemex.crafter.live.activity.ActivityTeacherLive;
import com.selbemex.crafter.live.activity.LiveMainActivity;
import com.selbemex.crafter.live.adapter.OpenClassItemViewHolder;

/**
 * More live jobs through the app's screens: following the anchor, the replay list, ordering a paid live, the
 * identity check and deleting a pending live of my HJ lives; cancelling, watching, replaying (with the test paper
 * after it and the goods under the video) and teaching the public live classes; an anchor binding a mobile through the live SDK's account screens
 * before his first live. LiveJobsTest holds the others.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassJobsTest {


    /** Sets LiveJobsTest.server, which this class shares. */
    @BeforeClass
    public static void startServer() {
        // Delegates to LiveJobsTest so that the static server field imported from it is set before
        // any test here runs; both classes then read and change the same server data.
        LiveJobsTest.startServer();
    }

    /**
     * Runs before every test; the follow and buyer checks below expect this default user to be uid
     * 1001.
     */
    @Before
    public void signedIn() {
        signInQiaoshouXiaolu();
    }

    /** Screens opened by a test; destroyed after it, so their IM observers don't outlive it. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * Destroys every screen recorded by open() inside AppTestSupport.closeScreens, then empties
     * the list.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens(() -> {
            // Destroying through the controller takes each screen through its destroy lifecycle.
            for (org.robolectric.android.controller.ActivityController<?> c : opened) c.destroy();
            // The list is static and outlives the test, so without clearing it the next test would
            // destroy the same controllers again.
            opened.clear();
        });
    }

    /** Unlike AppTestSupport.open, keeps the screen's controller so that closeScreens() destroys it after the test. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist and its
        // first requests have been sent before the screen is returned.
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        // Recorded before anything else can fail, so the screen is destroyed even when a later
        // assertion throws.
        opened.add(c);
        return c.get();
    }

    /**
     * Opens the HJ live detail screen with the intent LiveJobsTest builds for the given live id.
     */
    private static HJLiveDetailsActivity openDetail(String id) {
        return open(HJLiveDetailsActivity.class, detailIntent(id));
    }

    /**
     * Scans the server's follows list for a record whose from and to uids both match; an empty
     * list gives false, and a record without those fields would throw.
     */
    private static boolean follows(String from, String to) {
        for (JsonElement e : server.list("MineArea", "follows")) {
            JsonObject f = e.getAsJsonObject();
            if (from.equals(f.get("from").getAsString()) && to.equals(f.get("to").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void theAnchorOfALiveIsFollowedFromItsDetail() {
        // Live 201 is opened as the default user, who is expected to be a different user from its
        // anchor.
        HJLiveDetailsActivity a = openDetail("201");
        RecyclerView list = a.findViewById(R.id.rv_live_details);
        // One-element array because the lambda may only capture effectively final locals; the wait
        // loop hands out the found view through it.
        TextView[] follow = new TextView[1];
        // The author row exists only after the adapter has bound the loaded detail, so its
        // position is looked up again on every poll.
        assertTrue(AppTestSupport.waitFor(() -> {
            HJAdapterLiveDetails adapter = (HJAdapterLiveDetails) list.getAdapter();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(adapter.authorInfoPosition);
            follow[0] = row.itemView.findViewById(R.id.tv_follow);
            return follow[0].getVisibility() == View.VISIBLE;
        }));
        assertEquals(a.getString(R.string.sgk_add_attention), follow[0].getText().toString());
        // Establishes that no follow from 1001 to 1002 exists yet, so the wait below proves that
        // the click created it.
        assertFalse(follows("1001", "1002"));
        follow[0].performClick();
        // The server record is checked first and the button label second, since the label changes
        // only after the request is answered.
        assertTrue(AppTestSupport.waitFor(() -> follows("1001", "1002")));
        assertTrue(AppTestSupport.waitFor(() -> a.getString(R.string.sgk_attentioned).equals(follow[0].getText().toString())));
    }

    @Test
    public void aSignedOutVisitorSeesNoFollowButtonAndBuyingSendsHimToLogin() {
        // Signs out both in the app's stored user info and on the server, so neither side treats
        // later requests as coming from a signed-in user.
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        server.signedInUid = null;
        HJLiveDetailsActivity a = openDetail("201");
        TextView submit = a.findViewById(R.id.tv_submit);
        // The submit button becomes enabled once the detail has loaded, which also means the
        // adapter has rows for the lookup below.
        assertTrue(AppTestSupport.waitFor(() -> submit.isEnabled()));
        RecyclerView list = a.findViewById(R.id.rv_live_details);
        HJAdapterLiveDetails adapter = (HJAdapterLiveDetails) list.getAdapter();
        View row = list.findViewHolderForAdapterPosition(adapter.authorInfoPosition).itemView;
        // GONE rather than INVISIBLE: the button takes no room in the author row.
        assertEquals(View.GONE, row.findViewById(R.id.tv_follow).getVisibility());
        submit.performClick();
        // getNextStartedActivity consumes the started intent; the test checks only that some
        // screen was started, not which.
        Intent login = shadowOf(a).getNextStartedActivity();
        assertNotNull(login);
    }

    @Test
    public void aBoughtLiveWithSeveralReplaysListsThemAndOneOpensInTheLiveSdk() {
        // Switches to uid 1002, who per the test name has bought live 203.
        as("1002", "布艺阿满");
        HJLiveDetailsActivity a = openDetail("203");
        TextView submit = a.findViewById(R.id.tv_submit);
        // The replay label on the submit button marks the bought state.
        assertTrue(AppTestSupport.waitFor(() -> "看回放".equals(submit.getText().toString())));
        submit.performClick();
        // nextStarted, from LiveJobsTest, gives the next started intent for the given screen
        // class, or null.
        Intent replays = nextStarted(a, HJLiveReplayActivity.class);
        assertNotNull(replays);
        HJLiveReplayActivity r = open(HJLiveReplayActivity.class, replays);
        // Both replay titles must be listed before a row is clicked.
        assertTrue(AppTestSupport.waitFor(() -> shows(r, "小板凳(上)") && shows(r, "小板凳(下)")));
        RecyclerView list = r.findViewById(R.id.rv_RecyclerView);
        // Position 1 is the second replay, whose feed id is checked below.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] live = new Intent[1];
        // The live SDK screen starts after an asynchronous step, so its intent is polled for.
        assertTrue(AppTestSupport.waitFor(() -> (live[0] = nextStarted(r, LiveActivity.class)) != null));
        assertEquals("f2032", live[0].getStringExtra("feed_id"));
    }

    @Test
    public void aPaidLiveIsOrderedWithThePickedPayTypeAndStaysUnpaid() {
        HJLiveDetailsActivity a = openDetail("201");
        TextView submit = a.findViewById(R.id.tv_submit);
        // Waits until the label shows the price, i.e. the detail has loaded as a paid, unbought
        // live.
        assertTrue(AppTestSupport.waitFor(() -> "购买 ¥29.9".equals(submit.getText().toString())));
        // The request log is shared across tests, so the count taken here makes the new order
        // request the one at index before.
        int before = server.requestsTo("order/makeliveorder").size();
        submit.performClick();
        // Tapping buy opens the pay chooser as a popup window; the agreement box must be ticked
        // before a pay type is picked.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pop.getContentView();
        ((android.widget.CheckBox) content.findViewById(R.id.cb_agreement)).setChecked(true);
        // Picking the pay_for_wx option is expected to send pay_type "weixin".
        content.findViewById(R.id.pay_for_wx).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("order/makeliveorder").size() == before + 1));
        // The order request sent by this click, found at the index counted above.
        StandInServer.Req sent = server.requestsTo("order/makeliveorder").get(before);
        assertEquals("201", sent.get("id"));
        assertEquals("weixin", sent.get("pay_type"));
        // The condition is never true and the result is ignored: this only lets 500 ms pass, so a
        // late UI update would have happened before the label is checked.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals("购买 ¥29.9", submit.getText().toString());
        // Ordering alone does not add the user to the live's buyers; the JSON text of the buyers
        // array is searched for the uid.
        assertFalse(server.find("LiveArea", "hj_lives", "id", "201").getAsJsonArray("buyers").toString().contains("1001"));
    }

    @Test
    public void aRefusedIdentityIsShownAgainAndResubmittedForReview() {
        // Uid 1002's identity record on the server carries a refusal reason.
        as("1002", "布艺阿满");
        HJAuthenticationActivity a = open(HJAuthenticationActivity.class, intent(HJAuthenticationActivity.class));
        EditText phone = a.findViewById(R.id.et_phone);
        // The phone field filled from the server's record shows that the form has loaded.
        assertTrue(AppTestSupport.waitFor(() -> "13800000002".equals(phone.getText().toString())));
        assertTrue(shows(a, "身份证照片不清晰，请重新上传"));
        TextView submit = a.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());
        // an empty name keeps the form from being sent
        EditText name = a.findViewById(R.id.et_name);
        // The submit button's enabled state follows the text of the name field, so clearing it
        // disables the button at once.
        name.setText("");
        assertFalse(submit.isEnabled());
        name.setText("王阿满");
        phone.setText("13900000002");
        submit.performClick();
        // The screen finishes itself once the resubmission is accepted.
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        JsonObject id = server.find("LiveArea", "identities", "uid", "1002");
        // The server record now holds the new state value and the edited mobile number.
        assertEquals("20", id.get("state").getAsString());
        assertEquals("13900000002", id.get("mobile").getAsString());
        // Both identity images are sent again with the form.
        assertEquals(2, id.getAsJsonArray("identity_image").size());
    }

    /** The row of a list that shows the given title: its view up to the one holding the row's delete button. */
    private static View rowOf(View v, String title) {
        // Depth-first: on a TextView whose text equals the title, walks up parents until it
        // reaches a view whose subtree holds a delete button, or the top of the tree. For a title
        // inside a layout inside a row that holds tv_delete_live, the row is returned.
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            while (v.getParent() instanceof View && v.findViewById(R.id.tv_delete_live) == null) v = (View) v.getParent();
            return v;
        }
        // Non-group views fail the instanceof check and have no children to search; children are
        // tried in order, and the first match wins.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View r = rowOf(((android.view.ViewGroup) v).getChildAt(i), title);
            if (r != null) return r;
        }
        // Null when no TextView in the tree shows the title.
        return null;
    }

    @Test
    public void aVerifiedAnchorDeletesHisPendingLiveAfterConfirming() {
        // Uid 1003 is the verified anchor who owns the pending live added below.
        as("1003", "木作老周");
        // Copying keeps the stored live 205 unchanged; the copy becomes pending live 206 with its
        // own title and owner 1003.
        JsonObject pending = server.find("LiveArea", "hj_lives", "id", "205").deepCopy();
        pending.addProperty("id", "206");
        pending.addProperty("uid", "1003");
        pending.addProperty("title", "藤编果盘");
        server.list("LiveArea", "hj_lives").add(pending);
        // The decor view is the root rowOf searches.
        View root = open(HJMyLiveManagerActivity.class, intent(HJMyLiveManagerActivity.class)).getWindow().getDecorView();
        View[] row = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> (row[0] = rowOf(root, "藤编果盘")) != null));
        row[0].findViewById(R.id.tv_delete_live).performClick();
        // The delete asks for confirmation in a popup; tv_sure confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // The server drops the live first; the list row is gone only after the screen reloads.
        assertTrue(AppTestSupport.waitFor(() -> server.find("LiveArea", "hj_lives", "id", "206") == null));
        assertTrue(AppTestSupport.waitFor(() -> rowOf(root, "藤编果盘") == null));
    }

    /**
     * The class id reaches the course detail screen wrapped in OpenClassItemViewHolder.ButtonTag
     * under "_class_id_key".
     */
    private static ActivityLiveCourseDetail openClass(int id) {
        Intent i = intent(ActivityLiveCourseDetail.class);
        i.putExtra("_class_id_key", new OpenClassItemViewHolder.ButtonTag(id));
        return open(ActivityLiveCourseDetail.class, i);
    }

    /**
     * Clicks a button of the most recent dialog; it throws if that dialog is not an AlertDialog or
     * if none was shown.
     */
    private static void press(int which) {
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(which).performClick();
    }

    /**
     * Reads a private field by reflection, walking from the object's class up through its
     * superclasses, so a field declared in a parent is found; the nearest declaration wins.
     */
    private static Object field(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    @Test
    public void aSubscribedPublicClassIsCancelledAfterConfirming() {
        as("1003", "木作老周");
        // Adding uid 1003 to the subscribers makes the class show as booked (已预约) for this user.
        server.find("LiveArea", "open_classes", "live_class_id", "301").getAsJsonArray("subscribers").add("1003");
        ActivityLiveCourseDetail d = openClass(301);
        TextView bottom = d.findViewById(R.id.bottom_btn);
        assertTrue(AppTestSupport.waitFor(() -> "已预约".equals(bottom.getText().toString())));
        bottom.performClick();
        // the first button only closes the question; nothing is sent
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        // Zero across the whole shared log: no test before this one is expected to have cancelled
        // a subscription.
        assertEquals(0, server.requestsTo("livestreaming/cancelsubscribe").size());
        bottom.performClick();
        // The negative button is the one that confirms cancelling.
        press(android.content.DialogInterface.BUTTON_NEGATIVE);
        // The server drops the subscriber before the label goes back to 立即预约.
        assertTrue(AppTestSupport.waitFor(() -> !server.find("LiveArea", "open_classes", "live_class_id", "301")
                .getAsJsonArray("subscribers").toString().contains("1003")));
        assertTrue(AppTestSupport.waitFor(() -> "立即预约".equals(bottom.getText().toString())));
    }

    @Test
    public void aPublicClassAMonthAheadCountsDownToItsStart() {
        // The start time is changed in the shared record and restored in finally.
        JsonObject c = server.find("LiveArea", "open_classes", "live_class_id", "301");
        String start = c.get("start_time").getAsString();
        // Formatted in the default time zone, which the screen's countdown is expected to parse
        // the same way.
        c.addProperty("start_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 40 * 86400000L)));
        try {
            ActivityLiveCourseDetail d = openClass(301);
            TextView day = d.findViewById(R.id.day_text);
            // 40 days ahead with the milliseconds dropped by the format, and a little time gone
            // before the screen computes it, leaves just under 40 days, so the day field shows 39.
            assertTrue(AppTestSupport.waitFor(() -> "39".equals(day.getText().toString())));
            assertEquals(View.VISIBLE, d.findViewById(R.id.timer_wrap).getVisibility());
            assertEquals("立即预约", ((TextView) d.findViewById(R.id.bottom_btn)).getText().toString());
        } finally {
            c.addProperty("start_time", start);
        }
    }

    /** Opens the private live room of a class the way the app hands it the class. */
    private com.selbemex.crafter.live.activity.ActivityPrivateLiveRoom privateRoom(int id) {
        // A bean carrying only the class id, put under "_live_id_key".
        com.selbemex.crafter.live.beans.LiveCourseBean model = new com.selbemex.crafter.live.beans.LiveCourseBean();
        model.setLive_class_id(id);
        return open(com.selbemex.crafter.live.activity.ActivityPrivateLiveRoom.class,
                intent(com.selbemex.crafter.live.activity.ActivityPrivateLiveRoom.class).putExtra("_live_id_key", model));
    }

    @Test
    public void aPrivateRoomWaitingForALateTeacherPlaysOnceHeIsOnAir() {
        // 301 is past its start time and still not started
        com.selbemex.crafter.live.activity.ActivityPrivateLiveRoom room = privateRoom(301);
        // Class 301 has passed its start and not started, so the room shows the teacher-absent
        // view over the cover.
        assertTrue(AppTestSupport.waitFor(() -> room.findViewById(R.id.teacher_non_action).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_class_cover).getVisibility());
        JsonObject c = server.find("LiveArea", "open_classes", "live_class_id", "301");
        try {
            // Status 2 is the value the teacher test below waits for once a class goes on air.
            c.addProperty("status", 2);
            // the room asks again every ten seconds
            assertTrue(AppTestSupport.waitFor(() -> room.findViewById(R.id.live_class_cover).getVisibility() == View.GONE, 20000));
        } finally {
            // Restored so later tests find class 301 not started.
            c.addProperty("status", 0);
        }
    }

    @Test
    public void aPublicClassOnAirIsWatchedInTheLiveRoom() {
        // Class 302 is on air, so the detail offers 进入直播.
        as("1003", "木作老周");
        ActivityLiveCourseDetail d = openClass(302);
        TextView bottom = d.findViewById(R.id.bottom_btn);
        assertTrue(AppTestSupport.waitFor(() -> "进入直播".equals(bottom.getText().toString())));
        bottom.performClick();
        Intent[] living = new Intent[1];
        // Each poll dismisses a dialog if one is showing, then looks for the started live room;
        // the dialog may come at any point before the room starts.
        assertTrue(AppTestSupport.waitFor(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) press(android.content.DialogInterface.BUTTON_NEGATIVE); // 继续 on mobile data
            return (living[0] = nextStarted(d, ActivityLiving.class)) != null;
        }));
        ActivityLiving room = open(ActivityLiving.class, living[0]);
        // The cover hides once the stream URL has been fetched and playback set up.
        assertTrue(AppTestSupport.waitFor(() -> room.findViewById(R.id.live_class_cover).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, room.findViewById(R.id.texture_view).getVisibility());
        assertTrue(shows(room, "编织杯垫正在直播"));
        // The last stream URL request asked for class 302's stream.
        assertTrue(server.requestsTo("alilive/getliveurl").get(server.requestsTo("alilive/getliveurl").size() - 1).get("stream_name").equals("302"));
        // the cart opens the goods panel over the room
        room.findViewById(R.id.chat_cart).performClick();
        // The count text fills in only after the goods for the room have loaded.
        TextView count = room.findViewById(R.id.goods_info_view);
        assertTrue(AppTestSupport.waitFor(() -> count.getText().toString().startsWith("共有")));
        assertEquals(View.VISIBLE, room.findViewById(R.id.goods_panel).getVisibility());
    }

    @Test
    public void theCartOfAPrivateLiveRoomOpensTheGoodsAtTheBottom() {
        // Class 302 is on air, so the private room plays rather than waiting.
        com.selbemex.crafter.live.activity.ActivityPrivateLiveRoom room = privateRoom(302);
        room.findViewById(R.id.chat_cart).performClick();
        View panel = room.findViewById(R.id.goods_panel);
        // Waiting for the count means the goods panel has loaded and been laid out.
        assertTrue(AppTestSupport.waitFor(() -> ((TextView) room.findViewById(R.id.goods_info_view)).getText().toString().startsWith("共有")));
        assertEquals(View.VISIBLE, panel.getVisibility());
        // over the room: the player stays at the top, the panel ends at the bottom
        assertEquals(0, room.findViewById(R.id.live_caver_wrap).getTop());
        // The panel's bottom equals the content height, so it ends at the bottom of the screen.
        assertEquals(room.findViewById(android.R.id.content).getHeight(), panel.getBottom());
    }

    @Test
    public void aLiveRoomOfAClassNotOnAirSaysSoAndCloses() {
        // Class 301 is not on air, so the room cannot play it.
        com.selbemex.crafter.live.beans.LiveCourseBean model = new com.selbemex.crafter.live.beans.LiveCourseBean();
        model.setLive_class_id(301);
        // Counted before opening so the check below can show that the room asked for no stream
        // URL.
        int asked = server.requestsTo("alilive/getliveurl").size();
        ActivityLiving room = open(ActivityLiving.class, intent(ActivityLiving.class).putExtra("_live_id_key", model));
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The positive button closes the notice, and the room finishes with it.
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(room.isFinishing());
        assertEquals(asked, server.requestsTo("alilive/getliveurl").size());
    }

    @Test
    public void aReplayPlaysWithItsPlayAuthAndAtTheEndOpensTheTestPaper() throws Exception {
        // Class 303 has ended and has a playback video id.
        ActivityLiveCourseDetail d = openClass(303);
        TextView bottom = d.findViewById(R.id.bottom_btn);
        assertTrue(AppTestSupport.waitFor(() -> "观看回放".equals(bottom.getText().toString())));
        bottom.performClick();
        Intent back = nextStarted(d, ActivityPlayBack.class);
        assertNotNull(back);
        ActivityPlayBack play = open(ActivityPlayBack.class, back);
        Object view = play.findViewById(R.id.alPlayerView);
        // The player view is cast to its own type to ask whether playback has started.
        assertTrue(AppTestSupport.waitFor(() -> ((com.selbemex.crafter.player.player.widget.SgkGreatVodPlayerView) view).isPlaying()));
        // The play auth request names the class's video id.
        assertEquals("v303", server.requestsTo("alivod/getvideoplayauth").get(0).get("videoId"));

        // the video ends: the player calls its completion listener; the quiz question comes after 300 ms
        Object player = field(view, "mAliPlayer");
        ((com.aliyun.player.IPlayer.OnCompletionListener) field(player, "completionListener")).onCompletion();
        // The dialog comes after the delay, so it is polled for.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The positive button opens the test paper in the app's web view screen.
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        Intent paper = nextStarted(play, com.selbemex.crafter.live.activity.ActivityWebView.class);
        assertNotNull(paper);
        com.selbemex.crafter.live.activity.ActivityWebView web = open(com.selbemex.crafter.live.activity.ActivityWebView.class, paper);
        android.webkit.WebView wv = web.findViewById(R.id.web_view);
        // The web view loads the paper address for class 303.
        assertEquals("https://www.craft-app.example/paper/303", shadowOf(wv).getLastLoadedUrl());
    }

    @Test
    public void theGoodsUnderAReplayOpenFromItsCart() {
        // Class 303 has ended with a replay ready.
        ActivityLiveCourseDetail d = openClass(303);
        TextView bottom = d.findViewById(R.id.bottom_btn);
        assertTrue(AppTestSupport.waitFor(() -> "观看回放".equals(bottom.getText().toString())));
        bottom.performClick();
        // the ended class says so, without the countdown or the on-air line
        assertTrue(shows(d, "直播已结束") && !d.findViewById(R.id.day_text).isShown() && !d.findViewById(R.id.live_tips_text).isShown());
        // The replay screen opens from the intent the detail started.
        ActivityPlayBack play = open(ActivityPlayBack.class, nextStarted(d, ActivityPlayBack.class));
        // the goods panel, its count and its order centre stay closed until the cart is touched
        assertTrue(!play.findViewById(R.id.goods_info_view).isShown() && !shows(play, "订单中心"));
        // Touching the cart opens the goods panel and loads the goods.
        play.findViewById(R.id.chat_cart).performClick();
        TextView count = play.findViewById(R.id.goods_info_view);
        // Class 303 carries one goods item, so the count reads 共有1件.
        assertTrue(AppTestSupport.waitFor(() -> "共有1件".equals(count.getText().toString())));
        assertEquals(View.VISIBLE, play.findViewById(R.id.goods_panel).getVisibility());
        // The item's title appears once the goods list has been bound.
        assertTrue(AppTestSupport.waitFor(() -> shows(play, "陶泥五斤装")));
    }

    @Test
    public void anEndedClassWhoseVideoIsNotReadyOpensNoReplay() {
        // An empty playback video id stands for a replay that is not ready; the record is restored
        // in finally.
        JsonObject c = server.find("LiveArea", "open_classes", "live_class_id", "303");
        c.addProperty("playback_video_id", "");
        try {
            ActivityLiveCourseDetail d = openClass(303);
            TextView bottom = d.findViewById(R.id.bottom_btn);
            // The button still offers the replay; the missing video is noticed only when it is
            // tapped.
            assertTrue(AppTestSupport.waitFor(() -> "观看回放".equals(bottom.getText().toString())));
            bottom.performClick();
            // The tap shows a toast instead of opening the player.
            assertEquals("正在生成回放", toastText());
            assertNull(nextStarted(d, ActivityPlayBack.class));
        } finally {
            c.addProperty("playback_video_id", "v303");
        }
    }

    @Test
    public void theTeacherPicksTodaysClassAndGoesOnAir() throws Exception {
        // Uid 1002 teaches class 301 (春季花艺公开课).
        as("1002", "布艺阿满");
        // Granted on the shadow application before any screen opens, so the camera and recording
        // code runs without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.REORDER_TASKS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // four classes today: two more, not the teacher's own
        com.google.gson.JsonArray store = server.list("LiveArea", "open_classes");
        // Declared before the try so the screen can be used after the added classes are removed.
        LiveMainActivity plan;
        try {
            // Two copies of class 301 taught by another teacher, ids 311 and 312, make four
            // classes today together with the ones already stored.
            for (int id = 311; id <= 312; id++) {
                JsonObject more = server.find("LiveArea", "open_classes", "live_class_id", "301").deepCopy();
                more.addProperty("live_class_id", id);
                more.addProperty("live_class_title", "今日加课" + id);
                more.addProperty("teacher_id", 1003);
                store.add(more);
            }
            // The plan loads today's classes and the class list from the server.
            plan = open(LiveMainActivity.class, intent(LiveMainActivity.class));
            assertTrue(AppTestSupport.waitFor(() -> shows(plan, "春季花艺公开课", "今日加课312")));
            // the today rows start at the collapsed height topListClose gives: the class list keeps its room
            RecyclerView list = plan.findViewById(R.id.sv_data_list);
            android.view.ViewGroup box = plan.findViewById(R.id.top_list_wrap);
            // Sizes are read only after the layout pass has finished.
            assertTrue(AppTestSupport.waitFor(() -> !plan.getWindow().getDecorView().isLayoutRequested()));
            // Four today rows are present at the collapsed height.
            assertEquals(4, box.getChildCount());
            assertEquals(com.selbemex.crafter.sgk_shop.utils.DisplayUtil.dip2px(plan, 120), box.getHeight());
            assertTrue(list.getChildCount() > 0);
        } finally {
            // Removing the copies in finally keeps later tests from seeing them even when an
            // assertion fails.
            for (String id : new String[]{"311", "312"}) store.remove(server.find("LiveArea", "open_classes", "live_class_id", id));
        }
        // the tabs over the list pick it: 公开课 the classes not yet over, 私密课 only the teacher's own (春季花艺)
        RecyclerView classes = plan.findViewById(R.id.sv_data_list);
        // More than one class is listed before a tab is picked.
        int all = classes.getAdapter().getItemCount();
        assertTrue(all > 1);
        android.view.ViewGroup tabs = plan.findViewById(R.id.list_tbar_wrap);
        View own = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The tab whose texts include 私密课; if several matched, the last one would win.
            if (AppTestSupport.texts(tabs.getChildAt(i)).contains("私密课")) own = tabs.getChildAt(i);
        }
        View decor = plan.getWindow().getDecorView();
        // Waits for layout to settle before touching the tab.
        assertTrue(AppTestSupport.waitFor(() -> !decor.isLayoutRequested()));
        LiveJobsTest.touch(own);
        // Picking 私密课 leaves a single class: the teacher's own.
        assertEquals(1, classes.getAdapter().getItemCount());
        assertTrue(((android.widget.CheckedTextView) own).isChecked());
        android.view.ViewGroup today = plan.findViewById(R.id.top_list_wrap);
        View row = null;
        for (int i = 0; i < today.getChildCount(); i++) {
            // The today row for the teacher's class is the one clicked below.
            if (AppTestSupport.texts(today.getChildAt(i)).contains("春季花艺公开课")) row = today.getChildAt(i);
        }
        // Clicking the row starts the teacher's live screen.
        row.performClick();
        Intent next = nextStarted(plan, ActivityTeacherLive.class);
        assertNotNull(next);

        ActivityTeacherLive live = open(ActivityTeacherLive.class, next);
        // the camera preview fills the room behind the controls
        assertTrue(live.findViewById(R.id.m_surfaceView).getHeight() > 0);
        android.widget.CheckedTextView play = live.findViewById(R.id.play_button);
        // The play button is checked and shows 开始上课 once the class detail has loaded.
        assertTrue(AppTestSupport.waitFor(() -> play.isChecked() && "开始上课".equals(play.getText().toString())));
        // a tap starts nothing before the answer to the push URL request (sent with the detail's answer) is handled
        assertTrue(AppTestSupport.waitFor(() -> field(live, "liveUrl") != null));
        JsonObject c = server.find("LiveArea", "open_classes", "live_class_id", "301");
        try {
            play.performClick();
            // Going on air sets the class status to 2 on the server.
            assertTrue(AppTestSupport.waitFor(() -> c.get("status").getAsInt() == 2));
            com.alivc.live.pusher.AlivcLivePusher pusher = (com.alivc.live.pusher.AlivcLivePusher) field(live, "alivcLivePusher");
            // The pusher runs asynchronously, so its state is polled.
            assertTrue(AppTestSupport.waitFor(pusher::isPushing));
            // The pusher uses the push URL the server gave for class 301.
            assertEquals("rtmp://push.live.example/app/301", pusher.getPushUrl());
        } finally {
            // the other tests of the class find it not started
            c.addProperty("status", 0);
            c.addProperty("live_scene", 0);
            c.addProperty("tid", "");
        }
    }

    @Test
    public void anEndedClassInTheTeachersPlanSaysItIsOver() {
        // The plan is shown to uid 1003 with a replaced answer for the plan list.
        as("1003", "木作老周");
        // the plan still lists today's class that has ended (陶艺拉坯回放, status 3), as today's row and in the list
        JsonObject ended = server.find("LiveArea", "open_classes", "live_class_id", "303").deepCopy();
        ended.remove("subscribers");
        ended.remove("goods");
        // Overrides the plan list route so the one ended class fills every list and today's count
        // is 1.
        server.on("livestreaming/liveplanlist", req -> {
            com.google.gson.JsonArray one = new com.google.gson.JsonArray();
            one.add(ended);
            JsonObject d = new JsonObject();
            d.addProperty("today_class_count", 1);
            d.add("today_class_list", one);
            d.add("open_class_list", one);
            d.add("private_class_list", one);
            return StandInServer.ok(d);
        });
        // Declared before the try so both stay usable after the route is registered again.
        LiveMainActivity plan;
        RecyclerView list;
        try {
            plan = open(LiveMainActivity.class, intent(LiveMainActivity.class));
            list = plan.findViewById(R.id.sv_data_list);
            // An effectively final copy for the lambda, since list is assigned inside the try.
            RecyclerView shown = list;
            // One row means the overridden answer has been shown.
            assertTrue(AppTestSupport.waitFor(() -> shown.getChildCount() == 1));
        } finally {
            // Registers LiveArea with the server again, in finally so it happens even when the
            // wait fails.
            new com.selbemex.crafter.server.LiveArea().register(server);
        }
        android.view.ViewGroup today = plan.findViewById(R.id.top_list_wrap);
        // The today row and the list row both label the ended class 已结束.
        assertEquals("已结束", ((TextView) today.getChildAt(0).findViewById(R.id.live_state_label)).getText().toString());
        assertEquals("已结束", ((TextView) list.getChildAt(0).findViewById(R.id.live_state_label)).getText().toString());
    }

    @Test
    public void someoneWhoIsNotTheTeacherCantGoOnAir() throws Exception {
        // Uid 1003 is not class 301's teacher.
        as("1003", "木作老周");
        com.selbemex.crafter.live.beans.LiveCourseBean model = new com.selbemex.crafter.live.beans.LiveCourseBean();
        model.setLive_class_id(301);
        // This screen takes a LiveCourseBean under "_class_id_key", unlike the ButtonTag the
        // detail screen takes.
        ActivityTeacherLive live = open(ActivityTeacherLive.class, intent(ActivityTeacherLive.class).putExtra("_class_id_key", model));
        android.widget.CheckedTextView play = live.findViewById(R.id.play_button);
        assertTrue(AppTestSupport.waitFor(() -> play.isChecked() && "开始上课".equals(play.getText().toString())));
        // Waiting for liveUrl lets the tap reach the teacher check instead of being ignored.
        assertTrue(AppTestSupport.waitFor(() -> field(live, "liveUrl") != null));
        play.performClick();
        // The refusal shows as a toast.
        assertTrue(AppTestSupport.waitFor(() -> "只有本课老师可以开播".equals(toastText())));
        // The class stays at status 0 and the pusher never starts.
        assertEquals(0, server.find("LiveArea", "open_classes", "live_class_id", "301").get("status").getAsInt());
        assertFalse(((com.alivc.live.pusher.AlivcLivePusher) field(live, "alivcLivePusher")).isPushing());
    }

    @Test
    public void anAnchorBindsAMobileThroughTheLiveSdkBeforeHisFirstLive() {
        // The live account for uid 1003 is hj1003, checked below.
        as("1003", "木作老周");
        // The live SDK's login helper is called with all null arguments before the room opens.
        UserHelper.login(null, null, null);
        ActivityHJLiveRoom room = open(ActivityHJLiveRoom.class, intent(ActivityHJLiveRoom.class));
        View start = room.findViewById(R.id.iv_live_start);
        // The start button appears once the room has loaded.
        assertTrue(AppTestSupport.waitFor(() -> start.getVisibility() == View.VISIBLE));
        // the live account hj1003 has no mobile and password yet: the SDK opens its bind screen, no live starts
        start.performClick();
        RegisterActivity reg = open(RegisterActivity.class, nextStarted(room, RegisterActivity.class));
        // The SDK's bind screen hides its agreement here.
        assertEquals(View.GONE, reg.findViewById(R.id.agreement).getVisibility());
        ((EditText) reg.findViewById(R.id.mobile_et)).setText("13900001003");
        ((EditText) reg.findViewById(R.id.pwd_et)).setText("abc123");
        reg.findViewById(R.id.next_btn).performClick();
        // Idling the main looper runs the tasks posted by the click, so the code screen's intent
        // has been started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The SMS code is read back from the SDK's HTTP manager for the number entered.
        ValidateCodeActivity code = open(ValidateCodeActivity.class, nextStarted(reg, ValidateCodeActivity.class));
        ((EditText) code.findViewById(R.id.code_et)).setText(UserHttpManager.getInstance().lastSmsCode("13900001003"));
        code.findViewById(R.id.submit_btn).performClick();
        // A correct code finishes the code screen.
        assertTrue(code.isFinishing());
        // Binding gives the account a password.
        assertTrue(UserHttpManager.getInstance().hasPassword("hj1003"));
        // Binding itself starts no live preparation.
        assertNull(nextStarted(room, PrepareLiveActivity.class));
        // bound: the next tap goes on to prepare the live
        start.performClick();
        // A second tap, now bound, starts live preparation.
        assertNotNull(nextStarted(room, PrepareLiveActivity.class));
    }

    @Test
    public void theReplayListsNextPageIsInsertedAfterTheClassesShown() {
        // fifteen ended classes: a page of ten, then five
        com.google.gson.JsonArray store = server.list("LiveArea", "open_classes");
        try {
            // 14 copies of class 303 with ids 321 to 334 make fifteen ended classes together with
            // 303.
            for (int id = 321; id <= 334; id++) {
                JsonObject more = server.find("LiveArea", "open_classes", "live_class_id", "303").deepCopy();
                more.addProperty("live_class_id", id);
                more.addProperty("live_class_title", "往期回放" + id);
                store.add(more);
            }
            // The review list screen takes its title under "_title".
            Activity replays = open(com.selbemex.crafter.live.activity.ActivityLiveCourseReviewList.class,
                    intent(com.selbemex.crafter.live.activity.ActivityLiveCourseReviewList.class).putExtra("_title", "往期回顾"));
            RecyclerView list = replays.findViewById(R.id.rv_list);
            // 11 items: the first page of ten classes plus the footer row.
            assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 11));
            // Scrolls and records the list's inserts until the last copy is shown; the check below
            // expects one insert of five items at position 10.
            java.util.List<String> inserted = AppTestSupport.insertsUntilShown(list, "往期回放334");
            // the five go in after the first ten, where the footer stood
            assertEquals("[10+5]", inserted.toString());
        } finally {
            // Removing all 14 copies in finally restores the class list for later tests.
            for (int id = 321; id <= 334; id++) store.remove(server.find("LiveArea", "open_classes", "live_class_id", String.valueOf(id)));
        }
    }
}

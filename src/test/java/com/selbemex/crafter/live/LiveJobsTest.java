/*
 * Drives the live-class screens under Robolectric against a shared local server, checking both
 * what each screen shows and what the server stored afterwards. Before every test, signedIn makes
 * user 1001 the caller on both sides: it clears the app's saved user, saves a new one, and sets
 * server.signedInUid. Screens are opened with AppTestSupport.open, and waitFor polls until
 * asynchronous loads land. The screen a step expects is pulled with nextStarted, which drains the
 * activity's queue of started intents. The static helpers and the server field are package-visible
 * so other test classes reuse them.
 */
package com.selbemex.crafter.live;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.LiveFinishAuchorActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.google.gson.JsonObject;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.live.activity.ActivityLiveCourseDetail;
import com.selbemex.crafter.live.activity.ActivityLiveCourseList;
import com.selbemex.crafter.live.adapter.OpenClassItemViewHolder;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.openim.activity.HJApplyCreateLiveActivity;
import com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity;
import com.selbemex.crafter.openim.activity.HJLiveDetailsActivity;
import com.selbemex.crafter.openim.activity.HJMyLiveManagerActivity;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Live classes (HJ lives, my lives, starting a live) and the public live classes, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    /** The stand-in server; LiveClassJobsTest shares it (its @BeforeClass calls startServer()). */
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // The tests below assume the rows they look up by id (lives 201 to 205, open class 301)
        // already exist on this server.
        server = AppTestSupport.server();
    }

    @Before
    public void signedIn() {
        // Runs before every test, so each one starts from the same signed-in user whatever an
        // earlier test switched to.
        signInQiaoshouXiaolu();
    }

    /** The usual user of the live tests: 1001 (巧手小鹿) signed in. */
    static void signInQiaoshouXiaolu() {
        as("1001", "巧手小鹿");
    }

    /** Signs the user in, in the app and on the stand-in server. */
    static void as(String uid, String name) {
        // Logging out first clears whatever user an earlier test or class left saved, before the
        // new one is written.
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid(uid);
        user.setUname(name);
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // Set alongside the app-side record so the app and the server name the same uid;
        // DataJobsTest sets it to null for its logged-out runs.
        server.signedInUid = uid;
    }

    /** The Intent opening the detail of the HJ live with the given id. */
    static Intent detailIntent(String id) {
        Intent i = intent(HJLiveDetailsActivity.class);
        // The detail screen reads the live's id from this extra as a string, e.g. "204".
        i.putExtra(HJLiveDetailsActivity.LIVE_INFO_ID, id);
        return i;
    }

    private static HJLiveDetailsActivity openDetail(String id) {
        // The screen loads the live from the server after opening, so callers poll with waitFor
        // before asserting on its content.
        return open(HJLiveDetailsActivity.class, detailIntent(id));
    }

    /** Whether the view is shown and stands wholly inside the box on the screen. */
    static boolean within(android.view.View view, android.view.View box) {
        android.graphics.Rect in = new android.graphics.Rect(), out = new android.graphics.Rect();
        // getGlobalVisibleRect returns false when a view has no visible part, so a hidden view or
        // box fails before the containment check. For example, a label at (10,10)-(50,30) inside a
        // card at (0,0)-(300,120) passes, while one reaching x=310 does not.
        return view.getGlobalVisibleRect(in) && box.getGlobalVisibleRect(out) && out.contains(in);
    }

    /** A finger put down and lifted at the middle of the view, where it stands in its window. */
    static void touch(android.view.View v) {
        int[] at = new int[2];
        // The place is taken in window coordinates, not parent ones, because the events are
        // dispatched to the root view. For example, a 100x40 view at (20,300) is touched at
        // (70,320).
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Down at 0 ms and up at 50 ms at the same point make a tap, routed through the whole
        // hierarchy as a real finger would be, rather than a direct performClick.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for 100 ms lets the click handlers posted by the tap, and short
        // delays, run before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The next screen the activity started that is the given one (others started before it are skipped); null if none. */
    static Intent nextStarted(Activity a, Class<?> screen) {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so skipped intents are gone for
        // later calls, and a second call for the same screen returns null.
        while ((next = shadowOf(a).getNextStartedActivity()) != null) {
            // Intents without a component, such as implicit ones, are skipped as well.
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    @Test
    public void liveListShowsTheTagsAndTheHotLives() {
        Intent i = intent(HJHandcraftLiveActivity.class);
        i.putExtra("tv_title", "手作直播");
        HJHandcraftLiveActivity a = open(HJHandcraftLiveActivity.class, i);
        // The headings and the hot lives come from server answers, so both checks poll instead of
        // asserting once.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "热门直播") && shows(a, "精彩回放")));
        // hot lives: the one on air and the approved one
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "布艺收纳袋直播课") && shows(a, "零基础学滴胶")));
        // 1001 has lives of its own, so the right button manages them
        assertEquals("管理", ((TextView) a.findViewById(R.id.tv_right_button)).getText().toString());
    }

    @Test
    public void freeReplayIsJoinedThenPlaysThroughTheLiveSdk() {
        HJLiveDetailsActivity a = openDetail("204");
        TextView submit = a.findViewById(R.id.tv_submit);
        // The button reads 看回放 and becomes enabled only after live 204's detail has loaded, so the
        // wait covers both conditions.
        assertTrue(AppTestSupport.waitFor(() -> "看回放".equals(submit.getText().toString()) && submit.isEnabled()));
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "羊毛毡小猫")));
        // 请稍候... stands only while the free class is claimed, over the bar with the button
        TextView wait = a.findViewById(R.id.tv_progress);
        assertTrue(submit.isShown() && !wait.isShown());
        // This first click claims the free class, and the progress label shows at once, before the
        // server answers.
        submit.performClick();
        assertTrue(wait.isShown() && "  请稍候...  ".equals(wait.getText().toString()));
        // the free join is stored, then the replay starts: account binding, then the live screen
        assertTrue(AppTestSupport.waitFor(() -> server.find("LiveArea", "hj_lives", "id", "204").getAsJsonArray("buyers").toString().contains("1001")));
        assertTrue(AppTestSupport.waitFor(() -> !wait.isShown()));
        // Only after the claim has finished does a second click start the replay; nextStarted
        // skips any other screen started in between, such as the account-binding step.
        submit.performClick();
        assertTrue(AppTestSupport.waitFor(() -> nextStarted(a, LiveActivity.class) != null));
    }

    @Test
    public void paidLiveShowsItsPriceAndIsNotJoinedForFree() {
        HJLiveDetailsActivity a = openDetail("201");
        TextView submit = a.findViewById(R.id.tv_submit);
        // For live 201, the button text carries its price, 购买 ¥29.9; the check polls until the
        // detail has bound.
        assertTrue(AppTestSupport.waitFor(() -> "购买 ¥29.9".equals(submit.getText().toString())));
        // the anchor's other lives are listed under the detail
        RecyclerView list = a.findViewById(R.id.rv_live_details);
        // they come last, below the brief, the anchor, the notice and the goods: scroll down to them
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "羊毛毡小猫")));
        assertTrue(list.getAdapter().getItemCount() > 3);
        // Merely opening a paid live must not add the user to its buyers; indexOf < 0 searches the
        // raw array text for 1001.
        assertTrue(server.find("LiveArea", "hj_lives", "id", "201").getAsJsonArray("buyers").toString().indexOf("1001") < 0);
    }

    @Test
    public void aLiveUnderReviewShowsNoBottomBar() {
        HJLiveDetailsActivity a = openDetail("205");
        // Live 205 is the one under review, and its title is awaited so the checks below run after
        // the detail has bound.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "手缝皮具钥匙包")));
        // under review (live_status 0): the bar with its 购买 button is hidden, and nothing of it stays on screen
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.rl_bottom_function).getVisibility() == android.view.View.GONE));
        // isShown is false for any view inside a GONE parent, so this confirms the button went
        // away together with its bar.
        assertTrue(!a.findViewById(R.id.tv_submit).isShown());
    }

    @Test
    public void aMissingLiveShowsTheServersMessage() {
        openDetail("999");
        // Id 999 has no row, and the server's error text reaches the user as a toast; the check
        // polls because the answer comes asynchronously.
        assertTrue(AppTestSupport.waitFor(() -> "直播不存在".equals(toastText())));
    }

    @Test
    public void startingOwnLiveGoesFromPrepareToLiveToTheFinishScreen() {
        // A bare Activity serves as the caller, so every intent startPlayLive starts is queued on
        // it for nextStarted.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The coordinates are passed as strings and forwarded as extras; the test checks that
        // latitude arrives unchanged.
        HJHelper.startPlayLive(host, "30.25", "120.17");
        // A one-slot array lets the lambda hand the found intent out, since lambdas can only
        // capture effectively final locals.
        Intent[] prepare = new Intent[1];
        assertTrue(AppTestSupport.waitFor(() -> (prepare[0] = nextStarted(host, PrepareLiveActivity.class)) != null));
        assertEquals("30.25", prepare[0].getStringExtra("latitude"));

        PrepareLiveActivity p = open(PrepareLiveActivity.class, prepare[0]);
        // The title field is awaited before any click, so the clicks below find the prepare
        // screen's views in place.
        AppTestSupport.waitFor(() -> p.findViewById(R.id.et_live_title) != null);
        // no title: the fragment asks for one and stays
        p.findViewById(R.id.btn_start_live).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_live_title)).setText("周末编个小篮子");
        p.findViewById(R.id.btn_start_live).performClick();
        // The click starts the live screen at once, so the intent is read without waiting.
        Intent live = nextStarted(p, LiveActivity.class);
        assertNotNull(live);
        assertEquals("周末编个小篮子", live.getStringExtra("title"));

        LiveActivity l = open(LiveActivity.class, live);
        AppTestSupport.waitFor(() -> l.findViewById(R.id.tv_live_title) != null);
        assertTrue(shows(l, "周末编个小篮子"));
        l.findViewById(R.id.btn_close).performClick();
        // Closing asks for confirmation first, and the positive button of the latest dialog
        // confirms it.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the confirmation posts, which stops the live and queues the finish
        // screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent finish = nextStarted(l, LiveFinishAuchorActivity.class);
        assertNotNull(finish);
        // The finish screen gets its data as a parcelable FocusInfo in the info extra, whose feed
        // carries the title typed earlier.
        FocusInfo info = finish.getParcelableExtra("info");
        assertEquals("周末编个小篮子", info.feed.title);

        LiveFinishAuchorActivity f = open(LiveFinishAuchorActivity.class, finish);
        assertTrue(shows(f, "巧手小鹿"));
    }

    @Test
    public void myLivesListsTheOnesUnderReviewAndAsksForIdentity() {
        HJMyLiveManagerActivity a = open(HJMyLiveManagerActivity.class, intent(HJMyLiveManagerActivity.class));
        // The list is filled from the server after the screen opens, so both state labels are
        // polled for.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "申请中") && shows(a, "已开播")));
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础学滴胶") && shows(a, "已通过")));
        // 1001 has not verified its identity yet
        assertTrue(shows(a, "点击进入个人认证"));
    }

    @Test
    public void applyingForALiveStoresItAsPending() {
        Intent i = intent(HJApplyCreateLiveActivity.class);
        // An id of "-1" is passed, and the test then expects one new row rather than a change to
        // an existing one.
        i.putExtra("id", "-1");
        HJApplyCreateLiveActivity a = open(HJApplyCreateLiveActivity.class, i);
        TextView price = a.findViewById(R.id.tv_price);
        assertTrue(AppTestSupport.waitFor(() -> price.getText().toString().contains("免费")));
        // One click moves the price from 免费 to 9.9元, and the stored row must carry that same price
        // as "9.9".
        price.performClick();
        assertTrue(price.getText().toString().contains("9.9元"));
        // The row count before submitting locates the new row, which is appended at index before.
        int before = server.list("LiveArea", "hj_lives").size();
        // an empty title is refused before anything is sent
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写直播标题", toastText());
        // No request to liveclass/add shows that the empty title was refused inside the app.
        assertEquals(0, server.requestsTo("liveclass/add").size());

        ((EditText) a.findViewById(R.id.et_live_title)).setText("旧毛衣改造抱枕");
        ((EditText) a.findViewById(R.id.et_start_time)).setText("2024-07-01 20:00");
        a.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list("LiveArea", "hj_lives").size() == before + 1));
        // The new row is read back at index before, and its state "0" and uid "1001" show it was
        // stored as a pending application of the signed-in caller.
        JsonObject added = server.list("LiveArea", "hj_lives").get(before).getAsJsonObject();
        assertEquals("旧毛衣改造抱枕", added.get("title").getAsString());
        assertEquals("0", added.get("state").getAsString());
        assertEquals("9.9", added.get("price").getAsString());
        assertEquals("1001", added.get("uid").getAsString());
        // The screen closes itself once the server has stored the application.
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
    }

    @Test
    public void publicClassesListAndSubscribe() {
        ActivityLiveCourseList list = open(ActivityLiveCourseList.class, intent(ActivityLiveCourseList.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "春季花艺公开课")));
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // a row's card (the background its adapter gives live_item_wrap) holds the row, its state label the state
        android.view.View row = null;
        // Rows are matched by their text rather than by position; if several children matched, the
        // last one would win.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("春季花艺公开课")) row = rows.getChildAt(i);
        }
        TextView state = row.findViewById(R.id.live_state_text);
        assertEquals("待开播", state.getText().toString());
        // within checks on-screen containment, so a label drawn outside its badge or card fails
        // even though it is a child in the view tree.
        assertTrue(within(state, row.findViewById(R.id.live_state_label)));
        assertTrue(within(row.findViewById(R.id.live_title), row.findViewById(R.id.live_item_wrap)));
        assertTrue(within(row.findViewById(R.id.live_tab_btn), row.findViewById(R.id.live_item_wrap)));
        // the replay comes third, below the screen's fold: scroll down to it
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "陶艺拉坯回放")));

        Intent i = intent(ActivityLiveCourseDetail.class);
        // The detail screen takes its class id wrapped in the list's ButtonTag under
        // _class_id_key, here 301.
        i.putExtra("_class_id_key", new OpenClassItemViewHolder.ButtonTag(301));
        ActivityLiveCourseDetail d = open(ActivityLiveCourseDetail.class, i);
        assertTrue(AppTestSupport.waitFor(() -> shows(d, "春季花艺公开课")));
        d.findViewById(R.id.bottom_btn).performClick();
        // Subscribing is checked on the server's open_classes row 301, whose subscribers must now
        // include 1001.
        assertTrue(AppTestSupport.waitFor(() -> server.find("LiveArea", "open_classes", "live_class_id", "301")
                .getAsJsonArray("subscribers").toString().contains("1001")));
    }

    @Test
    public void goodsUnderTheVideoArePagedUntilTheServerCountIsReached() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The page info starts with an empty list, and getGoodList appends to it; for class 301
        // the list reaches two goods and the page info is then marked full.
        ResultGoodsData.GoodsPageInfo page = new ResultGoodsData.GoodsPageInfo();
        page.setList(new ArrayList<>());
        boolean[] got = new boolean[1];
        // Of the three callbacks, the first receives the page info, and the second receives the
        // 没有数据了 message checked below.
        HttpUtils.getGoodList(host, 301, page, p -> got[0] = true, s -> { }, s -> { });
        assertTrue(AppTestSupport.waitFor(() -> got[0]));
        assertEquals(2, page.getList().size());
        assertTrue(page.isFull());
        // a full page info asks nothing more
        String[] empty = new String[1];
        // Counting the requests before the second call shows that a full page info makes no
        // request at all.
        int asked = server.requestsTo("livestreaming/goodslist").size();
        HttpUtils.getGoodList(host, 301, page, p -> { }, s -> empty[0] = s, s -> { });
        assertEquals("没有数据了", empty[0]);
        assertEquals(asked, server.requestsTo("livestreaming/goodslist").size());
    }

    @Test
    public void serverRulesForJoiningAndDeletingLives() throws Exception {
        // a paid live can't be joined for free; a live under review can't be deleted; another user's live can't be deleted
        assertEquals(0, ((JsonObject) call("liveclass/free", "id", "201")).get("status").getAsInt());
        assertEquals(0, ((JsonObject) call("liveclass/del", "id", "202")).get("status").getAsInt());
        assertEquals(0, ((JsonObject) call("liveclass/del", "id", "203")).get("status").getAsInt());
        // Status 0 marks a refusal and 200 a done deletion. Only 205 is deleted, and its row is
        // absent from the store afterwards.
        assertEquals(200, ((JsonObject) call("liveclass/del", "id", "205")).get("status").getAsInt());
        assertNull(server.find("LiveArea", "hj_lives", "id", "205"));
    }

    private static Object call(String route, String key, String value) throws Exception {
        // Turns a route like "liveclass/del" into c=liveclass&a=del and adds the one parameter
        // plus sgk_uid=1001. Values go in unencoded, so they must already be URL-safe.
        java.net.URL u = new java.net.URL(server.baseUrl() + "index.php?c=" + route.split("/")[0] + "&a=" + route.split("/")[1]
                + "&" + key + "=" + value + "&sgk_uid=1001");
        // The \A delimiter makes next() return the whole stream at once, and an empty body falls
        // back to "" before parsing.
        java.util.Scanner in = new java.util.Scanner(u.openStream(), "UTF-8").useDelimiter("\\A");
        String body = in.hasNext() ? in.next() : "";
        return com.google.gson.JsonParser.parseString(body);
    }
}

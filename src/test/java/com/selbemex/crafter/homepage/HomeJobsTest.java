/*
 * Drives the home tab and the screens reached from it under Robolectric against one StandInServer,
 * whose stored JSON data and request log the tests both read and change in place. Before each test
 * the app and the server are signed out; signIn saves a minimal user in the app and sets the
 * server's signedInUid, so both sides agree on who is signed in. A typical test opens a real
 * activity, waits until the expected texts show, then clicks or touches views and reads the Intent
 * that the shadow activity recorded. Tests that edit server data or replace a route handler undo
 * the change in a finally block, because every test shares the same server object. Some tests skip
 * the UI and post forms straight to a route through call, checking only the returned status.
 */
package com.selbemex.crafter.homepage;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.heritage.activity.ActivityCultureHeritage;
import com.selbemex.crafter.heritage.activity.ActivityHeritageImpression;
import com.selbemex.crafter.homepage.activity.ActivityAllCamp;
import com.selbemex.crafter.homepage.activity.ActivityEventListNew;
import com.selbemex.crafter.homepage.activity.ActivityEventNew;
import com.selbemex.crafter.homepage.activity.ActivityExpertNew;
import com.selbemex.crafter.homepage.activity.ActivityTabCourse;
import com.selbemex.crafter.homepage.activity.ActivityTabInformationFlow;
import com.selbemex.crafter.homepage.activity.ActivityTabHomeNew;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home tab and its pages, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set once for the whole class. Tests change its JsonObjects in place, so whatever a test
     * changes stays visible to later tests unless that test puts it back.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Fetched once per class through AppTestSupport and not replaced afterwards.
        server = AppTestSupport.server();
    }

    @Before
    public void signedOut() {
        // Runs before every test, so a sign-in made by one test never carries into the next.
        signOut();
    }

    /** The app and the server without a signed-in user (the @Before of this package's classes). */
    static void signOut() {
        // Clears the server's view first; requests sent from here on are answered as anonymous
        // (see the -900001 status checked in the server sign-in test).
        server.signedInUid = null;
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        // The cached USER static is cleared as well as the stored login. Otherwise code that reads
        // the static would still see the previous user.
        SgkUserInfoUtil.USER = null;
    }

    static void signIn(String uid, String name) {
        // Only uid and name are set. Any other field a screen reads from the saved user stays at
        // its default.
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid(uid);
        user.setUname(name);
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // The app side and the server side are set to the same uid, so the app's requests are
        // answered as this user.
        server.signedInUid = uid;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // No extras are added beyond what AppTestSupport.intent builds for the class.
        return AppTestSupport.open(screen, intent(screen));
    }

    /** The list of the home page that is shown (the current bottom page). */
    private static RecyclerView bottomList(ActivityTabHomeNew home) {
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.vp_tab_home);
        // Takes the fragment at the pager's current index in the fragment manager's list. The
        // pager also keeps its neighbour pages alive, so each of them has its own rv_home_bottom.
        android.support.v4.app.Fragment page = home.getSupportFragmentManager().getFragments().get(pager.getCurrentItem());
        return page.getView().findViewById(R.id.rv_home_bottom);
    }

    /**
     * Scans only the children currently attached to the RecyclerView, not the adapter's whole
     * data. A row that is scrolled off or not yet laid out is not found, which is why several
     * tests use a 2000dp tall screen. Returns null when nothing matches, so callers wait for a
     * non-null result first.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) return row;
        }
        return null;
    }

    /** The shown parts of a row, known to its code by id, that show nothing: a word-less text, a picture-less image, a bare view. */
    private static List<String> blankParts(View v, List<String> out) {
        // A hidden or gone view is skipped together with its whole subtree, so a collapsed section
        // never counts as blank.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof ViewGroup) {
            // A group is never judged itself; only its leaf views are. The same list is passed
            // down, so all findings gather in one place.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) blankParts(((ViewGroup) v).getChildAt(i), out);
            return out;
        }
        // Blank means a TextView (EditText and Button included) with empty text, an ImageView with
        // no drawable, or any other leaf view with no background.
        boolean blank = v instanceof TextView ? ((TextView) v).getText().length() == 0
                : v instanceof ImageView ? ((ImageView) v).getDrawable() == null : v.getBackground() == null;
        // Reported only when the view has an id and a height above zero, because a zero-height
        // leaf takes up no visible band. Example: a visible ImageView with id riv_adv_pic, 300 px
        // high and with no drawable, adds "riv_adv_pic".
        if (blank && v.getId() != View.NO_ID && v.getHeight() > 0) out.add(v.getResources().getResourceEntryName(v.getId()));
        // Returns the list it was given, so calls can be nested to gather the blank parts of
        // several rows into one list (as in the empty followed-feed test).
        return out;
    }

    @Test
    public void homeTabShowsNavigationPagesAndTheFeedOfTheFirstPage() {
        ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
        // Waits for the three navigation names and two feed titles. These come from separate
        // requests, so they arrive at different times.
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "推荐", "手工圈", "好物",
                "第一次织的围巾，颜色很喜欢", "手工羊毛毡材料包")));
        // the pager keeps its neighbour pages alive, so each page asks for its own feed; the shown one is the first
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.vp_tab_home);
        // Index 0 is the first navigation page, and bottomList reads its list.
        assertEquals(0, pager.getCurrentItem());
        // Proves the title sits in the shown page's list, not only in the list of a neighbour page
        // that the pager keeps alive.
        assertTrue(rowWith(bottomList(home), "第一次织的围巾，颜色很喜欢") != null);
        // person and price rows carry no ad picture (only ad rows show it), so no blank band above their titles
        for (String title : new String[] {"第一次织的围巾，颜色很喜欢", "手工羊毛毡材料包"}) {
            assertEquals(View.GONE, rowWith(bottomList(home), title).findViewById(R.id.riv_adv_pic).getVisibility());
        }
        // each row shows only its own kind's parts under the title: a person's name and like, a goods' price
        View person = rowWith(bottomList(home), "第一次织的围巾，颜色很喜欢"), goods = rowWith(bottomList(home), "手工羊毛毡材料包");
        // isShown is true only when the view and all its ancestors are visible, so a part inside a
        // hidden container counts as not shown.
        assertTrue(person.findViewById(R.id.ll_per_info).isShown() && !person.findViewById(R.id.ll_price_info).isShown());
        assertTrue(goods.findViewById(R.id.ll_price_info).isShown() && !goods.findViewById(R.id.ll_per_info).isShown());
        // The earliest index/datalist request carried nav id "1", the id that the paging test
        // below treats as the first page's feed.
        assertEquals("1", server.requestsTo("index/datalist").get(0).get("id"));
    }

    @Test
    public void newsStripShowsTheEventsAndOpensTheirScreens() {
        ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
        assertTrue(AppTestSupport.waitFor(() -> {
            android.view.ViewGroup strip = home.findViewById(R.id.tbv_home);
            // Exactly three entries are expected; the first and third are checked by their text
            // because those two open different kinds of screen.
            return strip.getChildCount() == 3 && "春季手工大赛".equals(((TextView) strip.getChildAt(0)).getText().toString())
                    && "非遗手艺专题".equals(((TextView) strip.getChildAt(2)).getText().toString());
        }));
        android.view.ViewGroup strip = home.findViewById(R.id.tbv_home);
        strip.getChildAt(0).performClick();
        // getNextStartedActivity removes the oldest recorded Intent from the shadow's queue, or
        // returns null when none is left.
        Intent event = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityEventNew.class.getName(), event.getComponent().getClassName());
        assertEquals("41", event.getStringExtra("event_id"));
        strip.getChildAt(2).performClick();
        // The third entry opens a page screen, and the address it loads is passed as the "url"
        // extra.
        assertEquals("http://127.0.0.1/h5/topic?id=43", shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the feed's rows below the header, on the screen
    public void feedItemOpensItsScreen() {
        ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(bottomList(home), "手工羊毛毡材料包") != null));
        // a finger on the goods row's lower edge opens the goods and likes nothing
        int lauds = server.requestsTo("handcircle/laud").size();
        View row = rowWith(bottomList(home), "手工羊毛毡材料包");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch goes through the decor view's normal dispatch, not through performClick on a
        // chosen view, so whichever view lies under the point gets it. Example: a row at window y
        // 900 that is 400 high is touched at y 1294, 6 px above its bottom edge.
        fingerAt(home, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() - 6);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityShopDetail.class.getName(), next.getComponent().getClassName());
        // good_id is read as an int extra; 0 would mean the extra was missing.
        assertEquals(2001, next.getIntExtra("good_id", 0));
        // Unchanged count: the touch near the row's edge reached the row's click, not its like
        // control.
        assertEquals(lauds, server.requestsTo("handcircle/laud").size());
    }

    @Test
    public void anAdvertWithoutRemarksOnTheGoodsPageOpensNothing() {
        // the goods page (nav "goods") routes its rows through the goods flow; this advert comes without remarks
        JsonObject nav = new Gson().fromJson("{\"id\":\"goods\",\"name\":\"手作好物\"}", JsonObject.class);
        // An advert of type "advance" with a title and a picture but no remarks field, tagged only
        // for the "goods" navigation.
        JsonObject ad = new Gson().fromJson("{\"navs\":[\"goods\"],\"id\":\"61\",\"type\":\"advance\",\"title\":\"手作市集\","
                + "\"pic\":{\"pic\":\"http://127.0.0.1/img/a61.jpg\",\"width\":600,\"height\":600}}", JsonObject.class);
        // The live list inside the server data, not a copy, so adding to it changes what the
        // server returns for the home page.
        JsonArray navs = server.data("HomeArea").getAsJsonObject("navs").getAsJsonArray("list");
        navs.add(nav);
        server.list("HomeArea", "feed").add(ad);
        try {
            ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
            assertTrue(AppTestSupport.waitFor(() -> shows(home, "手作好物")));
            ((android.support.v4.view.ViewPager) home.findViewById(R.id.vp_tab_home)).setCurrentItem(3);
            // Exactly one row means the goods page shows only the added advert.
            assertTrue(AppTestSupport.waitFor(() -> bottomList(home).getChildCount() == 1));
            bottomList(home).getChildAt(0).performClick();
            // null: the click on the advert started no activity.
            assertEquals(null, shadowOf(home).getNextStartedActivity());
        } finally {
            // Removes the same objects that were added, so later tests see the server data as it
            // was.
            navs.remove(nav);
            server.list("HomeArea", "feed").remove(ad);
        }
    }

    @Test
    public void afterTheHeaderIsDraggedAwayAFingerOnSearchOpensTheSearch() {
        ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
        // Three strip entries mean the header has loaded and has its full height before it is
        // dragged.
        assertTrue(AppTestSupport.waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.tbv_home)).getChildCount() == 3));
        View decor = home.getWindow().getDecorView();
        // Drags up from 20 px above the bottom of the window to y 20, so the content scrolls and
        // pushes the app bar up.
        drag(decor, decor.getWidth() / 2f, decor.getHeight() - 20, 20);
        View appBar = home.findViewById(R.id.app_bar_layout);
        // A bottom edge above the bar's own height means the bar has moved up out of its resting
        // place.
        assertTrue(AppTestSupport.waitFor(() -> appBar.getBottom() < appBar.getHeight()));
        finger(home.findViewById(R.id.tv_search));
        assertEquals(ActivityTabSearchNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The message button is checked the same way, right after the search field.
        finger(home.findViewById(R.id.fl_msg));
        assertEquals(com.selbemex.crafter.sgkim.activity.RecentContactsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // the row's blank parts (its left band, the strip above the field) open nothing under them
        View field = home.findViewById(R.id.rl_search_content), row = (View) field.getParent();
        int[] f = new int[2], r = new int[2];
        field.getLocationInWindow(f);
        row.getLocationInWindow(r);
        // x is halfway between the row's left edge and the field's left edge, which is the left
        // band; y is the field's middle. Example: row at x 0 and field at x 40 give x 20.
        fingerAt(home, (r[0] + f[0]) / 2f, f[1] + field.getHeight() / 2f);
        // x is the field's middle; y is halfway between the row's top and the field's top, which
        // is the strip above the field.
        fingerAt(home, f[0] + field.getWidth() / 2f, (r[1] + f[1]) / 2f);
        // The two earlier Intents were already taken from the queue, so null proves that neither
        // touch on a blank part started anything.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    /** A finger put down and lifted at the middle of the view, where it stands in its window. */
    public static void finger(View v) {
        AppTestSupport.touch(v);
    }

    static void fingerAt(Activity a, float x, float y) {
        // The point is in window coordinates, which is why callers get it from
        // getLocationInWindow, and it is dispatched from the decor view.
        AppTestSupport.fingerAt(a.getWindow().getDecorView(), x, y);
    }

    /** A finger put down at (x, fromY), moved in steps to (x, toY) and lifted. */
    public static void drag(View root, float x, float fromY, float toY) {
        // Event times start at 0 and grow by 16 per event, roughly one frame, so the move reads as
        // a drag and not as a jump.
        long t = 0;
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Twenty moves; move i lies at fromY + (toY - fromY) * i / 20. Example: from 1900 to 20,
        // each step is -94, so the first move is at 1806 and the last at 20.
        for (int i = 1; i <= 20; i++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, t += 16, android.view.MotionEvent.ACTION_MOVE, x,
                    fromY + (toY - fromY) * i / 20, 0));
        }
        // After the loop t is 320, so the lift is stamped 336, at toY.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, t + 16, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        // Waits on a condition that never holds, so the call only lets its 600 pass. This gives
        // the scroll and any fling time to settle before the caller checks positions.
        AppTestSupport.waitFor(() -> false, 600);
    }

    @Test
    public void feedPagesByLastIdAndAnUnknownNavigationIsRefused() {
        // An empty last_id asks for the first page of nav 1's feed.
        JsonObject page1 = (JsonObject) call("index/datalist", "id", "1", "last_id", "");
        JsonObject data1 = page1.getAsJsonObject("data");
        assertEquals(4, data1.getAsJsonArray("list").size());
        // Passes back the last_id from page 1 to get the next page; 4 + 2 rows make six in that
        // feed.
        JsonObject page2 = (JsonObject) call("index/datalist", "id", "1", "last_id", data1.get("last_id").getAsString());
        assertEquals(2, page2.getAsJsonObject("data").getAsJsonArray("list").size());
        JsonObject unknown = (JsonObject) call("index/datalist", "id", "99", "last_id", "");
        // A nav id the server does not know is answered with status 0 rather than with an empty
        // list.
        assertEquals(0, unknown.get("status").getAsInt());
    }

    @Test
    public void likingACirclePostFromTheFeedIsStoredAndShown() {
        signIn("1001", "巧手小鹿");
        ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(bottomList(home), "第一次织的围巾，颜色很喜欢") != null));
        View row = rowWith(bottomList(home), "第一次织的围巾，颜色很喜欢");
        // The live lauds array of circle post 501 in the server data, so the wait below sees the
        // server's change directly.
        JsonArray lauds = server.find("DiscoverArea", "circles", "item_id", "501").getAsJsonArray("lauds");
        // The current state is recorded and the wait only asks that it flip. The test therefore
        // passes whether the post starts liked or not, because the click toggles it.
        boolean before = lauds.contains(new JsonPrimitive("1001"));
        row.findViewById(R.id.rl_laud).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lauds.contains(new JsonPrimitive("1001")) != before));
        // Read after the flip, so the label must show the new number of likes.
        String count = String.valueOf(lauds.size());
        assertTrue(AppTestSupport.waitFor(() -> count.equals(((TextView) rowWith(bottomList(home),
                "第一次织的围巾，颜色很喜欢").findViewById(R.id.tv_laud_num)).getText().toString())));
    }

    @Test
    public void loginOfTheDayStartsTheDailySignInOnce() {
        signIn("1002", "布艺阿满");
        Context app = RuntimeEnvironment.getApplication();
        ActivityTabHomeNew home = open(ActivityTabHomeNew.class);
        // Starts from a day without a sign-in, so the broadcast below is what triggers it.
        assertFalse(SgkUserInfoUtil.isSginToday(app));
        // The login broadcast with LOGIN_TAG 1001 is what starts the daily sign-in.
        home.sendBroadcast(new Intent("com.selbemex.crafter.login").putExtra("LOGIN_TAG", 1001));
        assertTrue(AppTestSupport.waitFor(() -> SgkUserInfoUtil.isSginToday(app)));
        // The server's stored record for uid 1002 after one sign-in.
        JsonObject stored = server.data("HomeArea").getAsJsonObject("signins").getAsJsonObject("1002");
        assertEquals(1, stored.get("signIn_num").getAsInt());
        // Signed in today already: no second request.
        int sent = server.requestsTo("sign/signin").size();
        home.sendBroadcast(new Intent("com.selbemex.crafter.login").putExtra("LOGIN_TAG", 1001));
        // Waits on a condition that never holds, only to give a second request time to be sent if
        // the app were to send one.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(sent, server.requestsTo("sign/signin").size());
    }

    @Test
    public void signInTwiceADayOrWithoutUserIsRefusedByTheServer() {
        // @Before left the server with no signedInUid, so this request is anonymous.
        JsonObject anonymous = (JsonObject) call("sign/signin");
        assertEquals(-900001, anonymous.get("status").getAsInt());
        // Sets the server's user directly, without any sign-in on the app side, because only the
        // server's answers are checked.
        server.signedInUid = "1003";
        assertEquals(1, ((JsonObject) call("sign/signin")).get("status").getAsInt());
        // The second sign-in on the same day returns -1, after the first returned 1.
        assertEquals(-1, ((JsonObject) call("sign/signin")).get("status").getAsInt());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: all its sections laid out at once
    public void searchShowsMatchingCoursesAfterTheContentCheck() {
        ActivityTabSearchNew search = open(ActivityTabSearchNew.class);
        EditText input = search.findViewById(R.id.edit_search_input);
        input.setText("多肉");
        // Sending the search editor action runs the search as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "黏土多肉盆栽")));
        assertFalse(shows(search, "零基础拼布杯垫"));
        // The most recent content check request carried the typed word, so the check ran for it.
        assertEquals("多肉", last("common/checkcontent").get("content"));
        // every result tab searches on its own; the course tab's search carries the word
        StandInServer.Req course = null;
        // Keeps the last course-type search among all recorded searches. If none existed, course
        // would stay null and the next line would throw.
        for (StandInServer.Req r : server.requestsTo("alisearch/search")) if ("course".equals(r.get("search_type"))) course = r;
        assertEquals("多肉", course.get("keyword"));
    }

    @Test
    public void aFailedFurtherPageOfSearchResultsKeepsTheCoursesShown() {
        // eleven courses hold the word: the first page shows ten
        JsonArray store = server.list("HomeArea", "search");
        // Course 302 serves as the template; the ten copies get ids 3021 to 3030 and subjects with
        // the suffixes 1 to 10, which makes eleven matching courses.
        JsonObject pot = server.find("HomeArea", "search", "id", "302");
        List<JsonObject> added = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            JsonObject more = pot.deepCopy();
            more.addProperty("id", String.valueOf(3020 + i));
            more.addProperty("subject", "黏土多肉盆栽" + i);
            store.add(more);
            added.add(more);
        }
        ActivityTabSearchNew search = open(ActivityTabSearchNew.class);
        // Declared outside the try because the assertions after finally still need it.
        RecyclerView list = null;
        try {
            EditText input = search.findViewById(R.id.edit_search_input);
            input.setText("多肉");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertTrue(AppTestSupport.waitFor(() -> shows(search, "黏土多肉盆栽")));
            for (android.support.v4.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
                // Each result tab is its own fragment; the course tab is the one whose arguments
                // carry search_type "course".
                if (f instanceof com.selbemex.crafter.search.fragments.FragmentSearchNew && "course".equals(f.getArguments().getString("search_type"))) {
                    list = f.getView().findViewById(R.id.rv_search_result);
                }
            }
            // the server goes down; the list is scrolled to its end, which asks for the second page
            server.on("alisearch/search", req -> {
                throw new IllegalStateException("down");
            });
            RecyclerView courses = list;
            assertTrue(AppTestSupport.waitFor(() -> {
                // Scrolls another 2000 px on each check until the list's footer shows the
                // load-failure text.
                courses.scrollBy(0, 2000);
                return AppTestSupport.texts(courses).contains("加载失败,请点击重试.");
            }));
        } finally {
            for (JsonObject c : added) store.remove(c);
            // Registering HomeArea again brings back its search handler in place of the throwing
            // one.
            new com.selbemex.crafter.server.HomeArea().register(server);
        }
        // the ten courses stay, under the failed footer
        assertEquals(11, list.getAdapter().getItemCount());
        // The text for a failed first load is absent, so the list was not replaced by an error
        // state.
        assertFalse(AppTestSupport.texts(list).contains("网络不给力，检查网络后再试试！"));
    }

    @Test
    public void theOlderHomeListWithoutSlidesShowsItsOtherRows() {
        // the home answer has no slide list
        server.on("index/indexnew", req -> StandInServer.ok(com.google.gson.JsonParser.parseString(
                "{\"nav\":[],\"adv\":[{\"width\":2,\"height\":1},{\"width\":2,\"height\":1}],\"daren\":{\"uid\":\"1003\",\"uname\":\"木作老周\"}}")));
        try {
            // A plain FragmentActivity hosts the fragment, so only the fragment's own handling of
            // this answer is tested.
            android.support.v4.app.FragmentActivity host = AppTestSupport.open(android.support.v4.app.FragmentActivity.class,
                    intent(android.support.v4.app.FragmentActivity.class));
            // commitNow adds the fragment at once, so its view exists before the wait starts.
            host.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new com.selbemex.crafter.fragments.FragmentHomeList()).commitNow();
            assertTrue(AppTestSupport.waitFor(() -> shows(host, "推荐达人", "木作老周")));
        } finally {
            new com.selbemex.crafter.server.MineArea().register(server);
        }
    }

    @Test
    public void aCollectedCoursesTabTappedWhileMoreCoursesLoadShowsItsOwnCourses() throws Exception {
        // 1001's collected courses, in 全部 and 布艺; the next page of 全部 is answered late
        java.util.concurrent.CountDownLatch late = new java.util.concurrent.CountDownLatch(1);
        server.on("user/collectcourse", req -> {
            // A request carrying catelist gets the one category, id 5.
            if (req.get("catelist") != null) return StandInServer.ok(new Gson().fromJson("[{\"cate_id\":\"5\",\"cate_name\":\"布艺\"}]", JsonArray.class));
            // A lasttime other than "0" means a further page; cid "0" means the 全部 tab.
            boolean more = !"0".equals(req.get("lasttime")), all = "0".equals(req.get("cid"));
            // Blocks the server's handling of the further-page request until countDown, so the
            // answer arrives late.
            if (more) late.await();
            // A further page for any tab but 全部 gets error -110603; everything else gets one
            // course named after its case. Example: cid 0 and lasttime 9, once released, yields
            // "全部的下一页".
            return more && !all ? StandInServer.answer(-110603, "", null) : StandInServer.ok(new Gson().fromJson("{\"list\":[{\"lasttime\":\"9\",\"subject\":\""
                    + (more ? "全部的下一页" : all ? "全部的课" : "布艺的课") + "\"}]}", JsonObject.class));
        });
        try {
            Activity home = AppTestSupport.open(com.selbemex.crafter.activity.ActivityUserHome.class,
                    intent(com.selbemex.crafter.activity.ActivityUserHome.class).putExtra("user_id", "1001"));
            assertTrue(AppTestSupport.waitFor(() -> shows(home, "全部的课")));
            // the list reaches its end, which asks for the next page; while that loads, the 布艺 tab is tapped
            ((uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView) home.findViewById(R.id.listview_course_collect)).getOnRefreshListener().onScrollToBottom();
            ((com.selbemex.crafter.widgets.smarttablayout.SmartTabLayout) home.findViewById(R.id.smartTabLayoutTab)).getTabAt(1).performClick();
            assertTrue(AppTestSupport.waitFor(() -> shows(home, "布艺的课")));
            // the late page of 全部 then comes and is not taken as 布艺's
            late.countDown();
            // Expected to wait its full 2000 and return false, because the late page must not be
            // shown.
            assertFalse(AppTestSupport.waitFor(() -> shows(home, "全部的下一页"), 2000));
            assertTrue(shows(home, "布艺的课"));
        } finally {
            // Counting down again is harmless once the latch is at zero. It keeps the server from
            // staying blocked if an assertion failed before the release.
            late.countDown();
            new com.selbemex.crafter.server.MineArea().register(server);
        }
    }

    @Test
    public void searchWithASensitiveWordShowsTheWarningAndDoesNotSearch() {
        ActivityTabSearchNew search = open(ActivityTabSearchNew.class);
        // The number of searches before the word is entered, so the check below proves that none
        // was added.
        int searches = server.requestsTo("alisearch/search").size();
        EditText input = search.findViewById(R.id.edit_search_input);
        input.setText("违禁");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppTestSupport.waitFor(() -> shows(search, "搜索的内容含有敏感词")));
        // No search request was sent after the content check flagged the word.
        assertEquals(searches, server.requestsTo("alisearch/search").size());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: all its sections laid out at once
    public void campAndCourseTabShowsItsSections() {
        ActivityTabCourse tab = open(ActivityTabCourse.class);
        // All six texts must be shown together, which the 2000dp screen makes possible.
        assertTrue(AppTestSupport.waitFor(() -> shows(tab, "推荐训练营", "零基础钩针训练营", "刺绣进阶营",
                "视频培训班", "布艺收纳包", "全部课程")));
    }

    @Test
    public void heritageSectionOpensItsImpressionPage() {
        ActivityCultureHeritage heritage = open(ActivityCultureHeritage.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(heritage, "非遗印象", "非遗课堂")));
        RecyclerView list = heritage.findViewById(R.id.rv_culture_heritage);
        // Clicking the row is enough; the Intent is then opened as a real activity to check what
        // that page loads.
        rowWith(list, "非遗印象").performClick();
        Intent next = shadowOf(heritage).getNextStartedActivity();
        assertEquals(ActivityHeritageImpression.class.getName(), next.getComponent().getClassName());
        ActivityHeritageImpression page = AppTestSupport.open(ActivityHeritageImpression.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "苏绣：针尖上的江南", "剪纸：一把剪刀的春天")));
    }

    @Test
    public void eventListOpensACompetitionAndAVoteIsCountedOnce() {
        ActivityEventListNew events = open(ActivityEventListNew.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(events, "春季手工大赛", "布艺收纳创意征集")));
        rowWith((RecyclerView) events.findViewById(R.id.sgk_event_list), "春季手工大赛").performClick();
        Intent next = shadowOf(events).getNextStartedActivity();
        assertEquals(ActivityEventNew.class.getName(), next.getComponent().getClassName());
        assertEquals("41", next.getStringExtra("event_id"));
        // a vote as the work's detail screen sends it
        server.signedInUid = "1004";
        assertEquals(1, ((JsonObject) call("opus/votes", "opus_id", "9002")).get("status").getAsInt());
        // A repeat vote for the same work returns -1.
        assertEquals(-1, ((JsonObject) call("opus/votes", "opus_id", "9002")).get("status").getAsInt());
        // A vote for opus 1 returns 0.
        assertEquals(0, ((JsonObject) call("opus/votes", "opus_id", "1")).get("status").getAsInt());
    }

    @Test
    public void expertListShowsTheExperts() {
        ActivityExpertNew experts = open(ActivityExpertNew.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(experts, "巧手小鹿", "木作老周")));
    }

    @Test
    public void anExpertWithFourCoursesIsListed() {
        // The live course list of expert 1001, so changes show in the next response.
        JsonArray courses = server.find("HomeArea", "experts", "user_id", "1001").getAsJsonArray("list");
        JsonArray before = courses.deepCopy();
        // Appends expert 1003's courses and a second copy of 1001's own, giving the longer course
        // list that the test's name describes.
        courses.addAll(server.find("HomeArea", "experts", "user_id", "1003").getAsJsonArray("list").deepCopy());
        courses.addAll(before.deepCopy());
        try {
            ActivityExpertNew experts = open(ActivityExpertNew.class);
            assertTrue(AppTestSupport.waitFor(() -> shows(experts, "巧手小鹿", "木作老周")));
        } finally {
            while (courses.size() > 0) courses.remove(0);
            courses.addAll(before);
        }
    }

    @Test
    public void allCampsShowTheCampsOfTheChosenTag() {
        ActivityAllCamp camps = open(ActivityAllCamp.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(camps, "编织", "布艺", "零基础钩针训练营", "棒针毛衣进阶营")));
        // Before a tag is chosen, a camp of the other tag is not shown.
        assertFalse(shows(camps, "刺绣进阶营"));
        // The click goes to the tag row's ll_camp_tags view, not to the row itself.
        rowWith((RecyclerView) camps.findViewById(R.id.rv_camp_all_tag), "布艺").findViewById(R.id.ll_camp_tags).performClick();
        assertTrue(AppTestSupport.waitFor(() -> shows(camps, "刺绣进阶营") && !shows(camps, "零基础钩针训练营")));
    }

    @Test
    public void campDetailPageJoinsAFreeCampAndRefusesAPaidOne() {
        signIn("1005", "小布丁");
        String url = "http://127.0.0.1/h5/index.php?m=Group&a=detail&group_id=71&sgk_group_id=71";
        ActivityTopicDetailH5 page = AppTestSupport.open(ActivityTopicDetailH5.class,
                intent(ActivityTopicDetailH5.class).putExtra("url", url));
        // The WebView loaded exactly the address it was given.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        TextView join = page.findViewById(R.id.tv_functions_right);
        // This label appears once the page knows the camp is free.
        assertTrue(AppTestSupport.waitFor(() -> "免费加入".equals(join.getText().toString())));
        join.performClick();
        // Live members array of camp 71, so the wait sees the server's change.
        JsonArray members = server.find("HomeArea", "camps", "group_id", "71").getAsJsonArray("members");
        assertTrue(AppTestSupport.waitFor(() -> members.contains(new JsonPrimitive("1005"))));
        // the server adds the member to the camp first and then to its IM team
        assertTrue(AppTestSupport.waitFor(() -> server.find("ImArea", "teams", "group_id", "71").getAsJsonArray("members").contains(new JsonPrimitive("1005"))));
        // a paid camp is not joined without paying
        assertEquals(0, ((JsonObject) call("group/userjoingroup", "group_id", "72")).get("status").getAsInt());
        // Joining camp 71 again, after the page's own join above, returns -10324.
        assertEquals(-10324, ((JsonObject) call("group/userjoingroup", "group_id", "71")).get("status").getAsInt());
    }

    @Test
    public void campDetailPageOpensTheScreensItsLinksName() {
        ActivityTopicDetailH5 page = AppTestSupport.open(ActivityTopicDetailH5.class,
                intent(ActivityTopicDetailH5.class)
                        .putExtra("url", "http://127.0.0.1/h5/topic?id=43"));
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // true means the app handled the sgk link itself and started a screen for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sgk://courseDetail?courseId=301"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityCourseDetailNew.class.getName(), next.getComponent().getClassName());
        // a link the app does not handle stays in the page
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/h5/other"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // all its rows laid out at once
    public void followedFeedShowsThePostsOfFollowedUsers() {
        signIn("1001", "巧手小鹿");
        ActivityTabInformationFlow flow = open(ActivityTabInformationFlow.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(flow, "黏土多肉盆栽")));
        assertFalse(shows(flow, "零基础拼布杯垫"));
        // a followed user's course row offers no 关注 (only user and expert rows do); its time reads as a time
        View course = rowWith(flow.findViewById(R.id.rv_flow), "黏土多肉盆栽");
        // isShown checks ancestors too, so the follow button is hidden wherever it sits in the
        // row.
        assertFalse(course.findViewById(R.id.bt_attention).isShown());
        // The time is shown formatted as date and minutes.
        assertTrue(AppTestSupport.texts(course).contains("2023-11-15 06:23"));
        // the followed rows stand no blank parts; the article row with its description and small picture is as wide as the list
        RecyclerView rows = flow.findViewById(R.id.rv_flow);
        View article = rowWith(rows, "黏土保存的五个小技巧");
        // Each of the three rows must report an empty list of blank parts.
        for (View row : new View[] {course, article, rowWith(rows, "木作老周关注了")}) {
            assertEquals(new ArrayList<String>(), blankParts(row, new ArrayList<>()));
        }
        assertEquals(rows.getWidth(), article.getWidth());
        // a finger on the course's title opens that course
        AppTestSupport.touch(course.findViewById(R.id.tv_course_subject));
        Intent next = shadowOf(flow).getNextStartedActivity();
        assertEquals(ActivityCourseDetailNew.class.getName(), next.getComponent().getClassName());
        ActivityCourseDetailNew detail = AppTestSupport.open(ActivityCourseDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "黏土多肉盆栽")));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // a long page: all its sections laid out at once
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the name is read off the drawn row
    public void followedFeedWithoutFollowsRecommendsAndOffersPeopleToFollow() {
        signIn("1006", "新手小白");
        ActivityTabInformationFlow flow = open(ActivityTabInformationFlow.class);
        assertTrue(AppTestSupport.waitFor(() -> shows(flow, "没有来自好友的内容", "黏土多肉盆栽", "零基础拼布杯垫", "巧手小鹿")));
        RecyclerView rows = flow.findViewById(R.id.rv_flow);
        // nor does a circle row
        View circle = rowWith(rows, "第一次织的围巾，颜色很喜欢");
        assertFalse(circle.findViewById(R.id.bt_attention).isShown());
        // the header and the row of a followed user are as wide as the list, the user's white name reads on its card
        View user = rowWith(rows, "巧手小鹿");
        // Widths are compared with the list's own width to prove the rows fill it.
        assertEquals(rows.getWidth(), rowWith(rows, "没有来自好友的内容").getWidth());
        assertEquals(rows.getWidth(), user.getWidth());
        // the header and the circle row stand no blank parts
        assertEquals(new ArrayList<String>(), blankParts(rowWith(rows, "没有来自好友的内容"), blankParts(circle, new ArrayList<>())));
        // The name's contrast against what is drawn under it must exceed 3.
        assertTrue(AppTestSupport.contrastOnScreen(user.findViewById(R.id.tv_user_name)) > 3);
        // the recommended expert's row with his two works binds as the list scrolls to its end, as wide as the list
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "木作老周") != null));
        View expert = rowWith(rows, "木作老周");
        assertTrue(AppTestSupport.texts(expert).containsAll(Arrays.asList("黏土多肉盆栽", "羊毛毡小熊")));
        assertEquals(rows.getWidth(), expert.getWidth());
        // a finger on the circle post's words opens that post
        rows.scrollToPosition(0);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "第一次织的围巾，颜色很喜欢") != null));
        // a finger on the post's avatar opens its writer's home
        AppTestSupport.touch(rowWith(rows, "第一次织的围巾，颜色很喜欢").findViewById(R.id.riv_avatar));
        Intent home = shadowOf(flow).getNextStartedActivity();
        // The user id comes from the post's writer, 1002.
        assertEquals("1002", home.getStringExtra("param_user_id"));
        ActivityUserHomeNew writer = AppTestSupport.open(ActivityUserHomeNew.class, home);
        assertTrue(AppTestSupport.waitFor(() -> shows(writer, "布艺阿满")));
        AppTestSupport.touch(rowWith(rows, "第一次织的围巾，颜色很喜欢").findViewById(R.id.tv_circle_subject));
        Intent next = shadowOf(flow).getNextStartedActivity();
        assertEquals("501", next.getStringExtra("item_id"));
        assertEquals(ActivitySgqDetailNew.class.getName(), next.getComponent().getClassName());
        ActivitySgqDetailNew post = AppTestSupport.open(ActivitySgqDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(post, "第一次织的围巾，颜色很喜欢")));
        // had her account been deleted (the post comes without its writer's id), a finger on the avatar is told so
        JsonElement id = server.find("HomeArea", "infoFlow", "id", "7001").remove("from_id");
        try {
            // A fresh screen, so the list is loaded again without the writer's id.
            RecyclerView again = open(ActivityTabInformationFlow.class).findViewById(R.id.rv_flow);
            assertTrue(AppTestSupport.waitFor(() -> rowWith(again, "第一次织的围巾，颜色很喜欢") != null));
            AppTestSupport.touch(rowWith(again, "第一次织的围巾，颜色很喜欢").findViewById(R.id.riv_avatar));
            assertEquals("该用户可能已被删除", AppTestSupport.toastText());
        } finally {
            server.find("HomeArea", "infoFlow", "id", "7001").add("from_id", id);
        }
        // once they follow only someone who has posted nothing, the feed says it is empty
        JsonObject follow = new Gson().fromJson("{\"from\":\"1006\",\"to\":\"1004\"}", JsonObject.class);
        server.list("MineArea", "follows").add(follow);
        try {
            ActivityTabInformationFlow empty = open(ActivityTabInformationFlow.class);
            assertTrue(AppTestSupport.waitFor(() -> shows(empty, "暂无内容")));
        } finally {
            // Removes the added follow so later tests see the follows as they were.
            server.list("MineArea", "follows").remove(follow);
        }
    }

    private static StandInServer.Req last(String route) {
        // The latest request to the route. This throws an IndexOutOfBoundsException when the route
        // was never called.
        List<StandInServer.Req> sent = server.requestsTo(route);
        return sent.get(sent.size() - 1);
    }

    /** Calls the stand-in server directly, the way the app's clients do (a form post). */
    static Object call(String route, String... params) {
        try {
            // The route is split as "controller/action". A route without a slash would throw at
            // ca[1], and that surfaces as an AssertionError.
            String[] ca = route.split("/");
            StringBuilder body = new StringBuilder();
            // params alternate name, value; an odd last name is ignored. Only values are
            // URL-encoded. Example: ("opus_id", "9002") gives the body opus_id=9002.
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            // Controller and action go in the query string of index.php, and the form fields go in
            // the POST body.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StandInServer.get().baseUrl()
                    + "index.php?c=" + ca[0] + "&a=" + ca[1]).openConnection();
            // Without setDoOutput the body could not be written.
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // Returns the parsed JsonElement; callers cast it to JsonObject.
            return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"));
        } catch (Exception e) {
            // Any connection or parse failure fails the test and keeps the cause.
            throw new AssertionError(e);
        }
    }
}

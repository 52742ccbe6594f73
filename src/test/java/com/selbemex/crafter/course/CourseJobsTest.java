/*
 * Robolectric tests that drive the app's course screens against the one shared server from
 * AppTestSupport and check both what the screens show and what the server recorded or stored. The
 * server is fetched once for the class, and the signed-in uid is set back to 1001 before every
 * test. Each test opens an activity through an intent, waits with AppTestSupport.waitFor for views
 * or requests to appear, then asserts on views, result intents, toasts, request parameters or the
 * server's JSON. The helpers touch, pick, back, field and last turn real-looking taps, dialog
 * picks, back presses, private field reads and the latest request's parameters into one-line
 * steps.
 */
package com.selbemex.crafter.course;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.gson.JsonElement;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.course.activity.ActivityChargeCourseDetail;
import com.selbemex.crafter.course.activity.ActivityOfflineCourseNew;
import com.selbemex.crafter.course.activity.ActivityPlayRecorded;
import com.selbemex.crafter.course.activity.ActivityVideoCourseList;
import com.selbemex.crafter.course.activity.RecommendGroupActivity;
import com.selbemex.crafter.course.activity.RecommendType;
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity;
import com.selbemex.crafter.curriculum.ActivityCurriculumClassGroupBreifEdit;
import com.selbemex.crafter.curriculum.ActivityCurriculumComment;
import com.selbemex.crafter.curriculum.ActivityCurriculumGroupInfo;
import com.selbemex.crafter.curriculum.netproxy.HttpGetProxy;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.make.activity.CourseCategoryActivity;
import com.selbemex.crafter.make.activity.CreateCourseActivity;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.utils.GoToOtherActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/** Tutorials, video courses, offline classes, play history and course making, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * One server object serves every test in the class and keeps what earlier tests did. Tests
     * that count requests therefore take a baseline count first and compare against it rather than
     * against zero.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Fetched once before any test runs. The ids, titles and counts the tests assert (class
        // 401, category 12, three categories and so on) are the data this server holds.
        server = AppTestSupport.server();
    }

    @Before
    public void signedIn() {
        // Reset before each test because aMentorApplicationWhoseWorkPictureIsGoneIsRefused
        // switches the uid to 1002. JUnit does not fix the order of tests, so without this reset a
        // later test could run as the wrong user.
        server.signedInUid = "1001";
    }

    /** The video course detail the router opens (VideoCourseDetailActivity.start puts "class_id"). */
    static VideoCourseDetailActivity openVideoCourse(String classId) {
        Intent intent = intent(VideoCourseDetailActivity.class);
        // The extra is added to the intent built by AppTestSupport.intent before open launches it,
        // so the detail page reads this id when it starts.
        intent.putExtra("class_id", classId);
        return open(VideoCourseDetailActivity.class, intent);
    }

    @Test
    public void videoCourseShowsItsSeriesCommentsAndPlaysTheFirstEpisode() {
        // Baseline of play-auth requests already recorded by earlier tests, so the wait below
        // notices only a request made by this page.
        int auths = server.requestsTo("alivod/getvideoplayauth").size();
        VideoCourseDetailActivity a = openVideoCourse("401");
        RecyclerView list = a.findViewById(R.id.contentRecycler);
        // The list turns visible only once the detail has loaded;
        // aMissingClassLeavesTheDetailHidden shows it stays GONE otherwise.
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE));
        // header plus the two seeded comments
        assertTrue(list.getAdapter().getItemCount() >= 3);
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "钩针入门视频课")));
        // the player asks for the play auth of the first episode
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("alivod/getvideoplayauth").size() > auths));
        // The latest play-auth request must name the first episode's video id.
        assertEquals("vd4011", last("alivod/getvideoplayauth").get("videoId"));
        // the controls shown when the video was prepared hide themselves after 5 s; a finger on the picture's centre
        // brings them back, and a second one hides them again (at once, not by the 5 s)
        View player = a.findViewById(R.id.vodPlayerView);
        View play = player.findViewById(R.id.alivc_player_state);
        // Waiting for the controls to auto-hide first means the next tap toggles them on rather
        // than off.
        assertTrue(AppTestSupport.waitFor(() -> !play.isShown()));
        assertTrue(touch(player, play::isShown));
        // Taken right after the controls reappear; the check two lines down proves the hide came
        // from the second tap and not from the 5000 ms timer.
        long shown = android.os.SystemClock.uptimeMillis();
        assertTrue(touch(player, () -> !play.isShown()));
        assertTrue(android.os.SystemClock.uptimeMillis() - shown < 5000);
        // in the small player a finger on the back arrow closes the page
        assertTrue(touch(a.findViewById(R.id.videoBack), a::isFinishing));
    }

    /**
     * A finger put down and lifted at the middle of the view, where it stands in its window; the posted click is then
     * run task by task until what it does is there (not on to the controls' next auto-hide). False if it never is.
     */
    static boolean touch(View v, java.util.concurrent.Callable<Boolean> done) {
        // Centre of the view in window coordinates. A view at (100, 200) that is 80 by 40 gives x
        // 140 and y 220.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        // Sent to the root view so that the hierarchy's own hit testing picks the child under the
        // point, as a real finger would. Down at time 0 and up at 50 ms make a short tap.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        try {
            // At most 20 main-looper tasks run one at a time, with the condition checked before
            // each. The loop therefore stops as soon as the effect is there and does not run on
            // into later posted work such as the controls' auto-hide.
            for (int i = 0; i < 20; i++) {
                if (done.call()) return true;
                shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            }
            // One last check after the twentieth task; false means the effect never appeared.
            return done.call();
        } catch (Exception e) {
            // Callable.call may throw checked exceptions, so they are rethrown unchecked to keep
            // callers free of throws clauses.
            throw new RuntimeException(e);
        }
    }

    @Test
    public void inFullScreenTheChapterButtonOpensTheChaptersAndPlaysTheSecond() {
        // The controller is built here instead of using open because the test needs it later for
        // configurationChange.
        Intent intent = intent(VideoCourseDetailActivity.class).putExtra("class_id", "401");
        org.robolectric.android.controller.ActivityController<VideoCourseDetailActivity> c =
                Robolectric.buildActivity(VideoCourseDetailActivity.class, intent).setup();
        VideoCourseDetailActivity a = c.get();
        View player = a.findViewById(R.id.vodPlayerView);
        View full = player.findViewById(R.id.alivc_screen_mode);
        // Waits until the first episode's auth was asked for and the controls have hidden, so the
        // next tap shows them.
        assertTrue(AppTestSupport.waitFor(() -> "vd4011".equals(last("alivod/getvideoplayauth").get("videoId")) && !full.isShown()));
        assertTrue(touch(player, full::isShown));
        // Tapping the full-screen button must only request landscape; the actual turn is simulated
        // next.
        assertTrue(touch(full, () -> a.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        // the phone turns as asked
        RuntimeEnvironment.setQualifiers("+land");
        // Passes the landscape configuration to the activity so it re-lays out as it would after a
        // real rotation.
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        View decor = a.getWindow().getDecorView();
        // Full screen means the decor is wider than tall and the player fills the whole decor
        // height.
        assertTrue(AppTestSupport.waitFor(() -> decor.getWidth() > decor.getHeight() && player.getHeight() == decor.getHeight()));
        View series = player.findViewById(R.id.video_info_large_series);
        // (the controls may have hidden themselves while the phone turned: a finger on the picture brings them back)
        assertTrue(series.isShown() || touch(player, series::isShown));
        // the chapter button stands inside the screen
        int[] at = new int[2];
        series.getLocationInWindow(at);
        // The button's bottom edge, window top plus height, must not pass the decor's height.
        assertTrue(at[1] + series.getHeight() <= decor.getHeight());
        // a finger on speed offers the speeds, and the one picked is the player's
        Object aliPlayer = field(player, "mAliPlayer");
        View speed = player.findViewById(R.id.video_info_large_speed);
        // Latest dialog before the tap; a different instance afterwards proves the tap opened a
        // new chooser.
        android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(touch(speed, () -> ShadowAlertDialog.getLatestAlertDialog() != before));
        android.app.AlertDialog speeds = ShadowAlertDialog.getLatestAlertDialog();
        pick(speeds, "1.5倍");
        assertEquals(1.5f, (float) field(aliPlayer, "speed"), 0f);
        // a finger on quality offers the media's tracks: the one picked the player selects, and the control shows it
        ImageView quality = player.findViewById(R.id.video_info_large_quality);
        assertTrue(quality.isShown() || touch(player, quality::isShown));
        // Compared with the speeds dialog, so only a newly opened quality chooser satisfies the
        // wait.
        assertTrue(touch(quality, () -> ShadowAlertDialog.getLatestAlertDialog() != speeds));
        pick(ShadowAlertDialog.getLatestAlertDialog(), "高清");
        // Index of the selected track; the next line checks that the media's track at that index
        // is the HD one.
        int track = (int) field(aliPlayer, "trackIndex");
        assertEquals("HD", ((com.aliyun.player.IPlayer) aliPlayer).getMediaInfo().getTrackInfos().get(track).getVodDefinition());
        assertEquals(R.drawable.video_quality_hd, shadowOf(quality.getDrawable()).getCreatedFromResId());
        assertTrue(series.isShown() || touch(player, series::isShown));
        View panel = player.findViewById(R.id.man_series_view);
        assertTrue(touch(series, panel::isShown));
        RecyclerView rows = player.findViewById(R.id.rv_video_series);
        // One-element array so the lambda passed to waitFor can hand the found row out.
        View[] second = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Scans every laid-out row and keeps the last one whose texts include the second
                // episode's title.
                if (AppTestSupport.texts(rows.getChildAt(i)).contains("第二集 短针")) second[0] = rows.getChildAt(i);
            }
            return second[0] != null;
        }, 2000));
        touch(second[0], () -> false);   // its click asks for the episode's play auth, answered on the server's thread
        assertTrue(AppTestSupport.waitFor(() -> "vd4012".equals(last("alivod/getvideoplayauth").get("videoId"))));
        // in full screen a finger on the back arrow returns to the small player, and so does the back key
        View arrow = player.findViewById(R.id.alivc_title_back);
        // Each poll may tap the picture, because the controls can hide again between polls.
        assertTrue(AppTestSupport.waitFor(() -> arrow.isShown() || touch(player, arrow::isShown)));
        assertTrue(touch(arrow, () -> a.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        // Back into full screen so the back key is next tried in landscape.
        assertTrue(touch(full, () -> a.getRequestedOrientation() == android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        // In full screen the back key must only return to portrait and must not close the page.
        back(a);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertFalse(a.isFinishing());
        // the phone turns back; in the small player the back key closes the page
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        // Now in portrait, the same back key finishes the activity.
        back(a);
        assertTrue(a.isFinishing());
    }

    /** A finger on the chooser's row that says what. */
    private static void pick(android.app.AlertDialog chooser, String what) {
        android.widget.ListView rows = chooser.getListView();
        // Gives the list up to 1000 ms to lay out its rows. The result is not checked; if no rows
        // appear, nothing is touched and the caller's next assertion fails.
        AppTestSupport.waitFor(() -> rows.getChildCount() > 0, 1000);
        // Every row whose texts contain what is touched; the loop does not stop at the first
        // match.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains(what)) AppTestSupport.touch(rows.getChildAt(i));
        }
    }

    /** The back key pressed and let go. */
    private static void back(Activity a) {
        // Down and then up, because the activity's back handling may act on either event.
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        // The condition never holds, so waitFor spends its full 100 ms and gives the key's effects
        // time to land before the caller asserts.
        AppTestSupport.waitFor(() -> false, 100);
    }

    /** The value of a field o's class declares (the player view's player, the player stand-in's state). */
    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at o's own class, so a field declared in a superclass
            // fails with NoSuchFieldException, which is rethrown below.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            // Needed to read private fields such as the player's speed and trackIndex.
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void aCommentIsStoredAndShownFirst() {
        VideoCourseDetailActivity a = openVideoCourse("401");
        RecyclerView list = a.findViewById(R.id.contentRecycler);
        assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE));
        // Item count before posting, so the wait below can expect exactly one more.
        int before = list.getAdapter().getItemCount();
        // Called directly on the activity with only the text; the two null arguments are left
        // empty.
        a.addComment("跟着视频做出来了", null, null);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == before + 1));
        // Index 0 of the stored array must hold the new comment, so it is stored first and not
        // appended.
        JsonElement first = server.find("CourseArea", "classes", "id", "401").getAsJsonArray("comments").get(0);
        assertEquals("跟着视频做出来了", first.getAsJsonObject().get("comment").getAsString());
        assertEquals("1001", first.getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void theCommentTitleKeepsTheServersCountWhenTheNextPageLoads() {
        // 401 gets 12 comments: a page of 10, then one of 2
        com.google.gson.JsonArray comments = server.find("CourseArea", "classes", "id", "401").getAsJsonArray("comments");
        // Seeded size, remembered so the finally block can remove exactly what this test adds.
        int before = comments.size();
        // Pads the class to 12 comments by copying the first one with a fresh id and an older
        // timestamp. For example, i = 5 gives comment_id c905 and add_time_stamp 1689999995.
        for (int i = before; i < 12; i++) {
            com.google.gson.JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("comment_id", "c" + (900 + i));
            c.addProperty("add_time_stamp", 1690000000 - i);
            comments.add(c);
        }
        try {
            VideoCourseDetailActivity a = openVideoCourse("401");
            RecyclerView list = a.findViewById(R.id.contentRecycler);
            // Waits until the first page is shown along with the page's other rows.
            assertTrue(AppTestSupport.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() >= 12));
            // the list's end asks for the comments after the first page's last
            a.getCommentList(comments.get(9).getAsJsonObject().get("add_time_stamp").getAsInt());
            assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= 14));
            // Brings the comment title row into view so its text can be read.
            list.scrollToPosition(1);
            // The title must show the server's total of 12 and not the count of the page just
            // loaded.
            assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("评论  12")));
        } finally {
            while (comments.size() > before) comments.remove(before);
        }
    }

    @Test
    public void aMissingClassLeavesTheDetailHidden() {
        VideoCourseDetailActivity a = openVideoCourse("999");
        // Ensures the detail request for id 999 was actually made before judging the page's state.
        assertTrue(AppTestSupport.waitFor(() -> !server.requestsTo("handclass/getcoursedetail").isEmpty()
                && "999".equals(last("handclass/getcoursedetail").get("id"))));
        // A condition that never holds makes this a plain 500 ms pause, so the response has time
        // to be handled.
        AppTestSupport.waitFor(() -> false, 500);
        // With no class found, the content list stays GONE.
        assertEquals(View.GONE, a.findViewById(R.id.contentRecycler).getVisibility());
    }

    @Test
    public void offlineClassesShowTheCityTagsAndClasses() {
        // Built by hand with the title extra the offline-class screen is started with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOfflineCourseNew.class);
        intent.putExtra("tv_title", "线下课");
        ActivityOfflineCourseNew a = Robolectric.buildActivity(ActivityOfflineCourseNew.class, intent).setup().get();
        // The city's category tags must load before its classes are checked.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "布艺") && shows(a, "木作")));
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "周末布艺小课")));
        // the other city's class is not listed
        assertFalse(shows(a, "刺绣入门"));
    }

    @Test
    public void playHistoryListsTheClassJustPlayed() {
        VideoCourseDetailActivity v = openVideoCourse("401");
        // Opening the video detail makes the server record a play; the history screen is opened
        // only after that play is stored.
        assertTrue(AppTestSupport.waitFor(() -> !server.list("CourseArea", "plays").isEmpty()));
        ActivityPlayRecorded a = Robolectric.buildActivity(ActivityPlayRecorded.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityPlayRecorded.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "钩针入门视频课")));
    }

    @Test
    public void createCourseWithTitleAndCategoryMakesTheCourse() {
        CreateCourseActivity a = Robolectric.buildActivity(CreateCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCourseActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_for_title)).setText("手缝零钱包");
        // Launches the category picker; its intent is taken as the next started activity just
        // below.
        a.findViewById(R.id.fl_category).performClick();
        Intent picked = new Intent();
        picked.putExtra("result_key_category_id", "12");
        picked.putExtra("result_key_category_name", "布艺");
        // Feeds back an OK result for category 12 as if the picker had returned it.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        a.findViewById(R.id.tv_right_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            // The course counts as made once the server's courses include one with this subject.
            for (JsonElement e : server.list("DiscoverArea", "courses")) {
                if ("手缝零钱包".equals(e.getAsJsonObject().get("subject").getAsString())) return true;
            }
            return false;
        }));
        // the title went through the sensitive-word check first
        assertEquals("手缝零钱包", last("handarticles/testarticleswords").get("content"));
    }

    /** The course resources (categories, video filters) CrafterInitService loads at start and caches. */
    static void loadCourseResources() {
        // One-element array so the listener can report back to the waiting thread.
        final boolean[] loaded = {false};
        ResourseLoadHelper.onCourseResourseLoad(RuntimeEnvironment.getApplication(), SgkRequestAPI.COURSEMAKE_RESOURSE, true,
                new ResourseLoadHelper.onResourseLoadListener() {
                    @Override
                    public void onResourseLoadStart() {
                    }

                    @Override
                    public void onResourseLoadFinish(BeanCourseMake make) {
                        // A null bean counts as not loaded, and the wait below then fails.
                        loaded[0] = make != null;
                    }
                });
        assertTrue(AppTestSupport.waitFor(() -> loaded[0]));
    }

    @Test
    public void aLoadedCategoryIsPickedForTheCourse() {
        loadCourseResources();
        // A bare activity used only as the launcher, so the intent started by startForResult can
        // be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseCategoryActivity.Companion.startForResult(from, 2721, null);
        CourseCategoryActivity a = Robolectric.buildActivity(CourseCategoryActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_category);
        // Three rows both in the adapter and laid out as children, so getChildAt(1) below is the
        // second row.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3
                && list.getChildCount() == 3));
        // the rows are 编织, 布艺, 木作 in the order the server lists them
        list.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        // The second row maps to category id 12, which is returned in the result intent.
        assertEquals("12", shadowOf(a).getResultIntent().getStringExtra("result_key_category_id"));
        assertEquals("布艺", shadowOf(a).getResultIntent().getStringExtra("result_key_category_name"));
    }

    @Test
    public void theClassifyListKeepsTheChosenSubCategoryUntilAnotherCategoryIsChosen() {
        loadCourseResources();
        Class<com.selbemex.crafter.make.activity.ActivityCourseMakeClassify> screen = com.selbemex.crafter.make.activity.ActivityCourseMakeClassify.class;
        Activity a = open(screen, intent(screen));
        android.widget.ListView list = a.findViewById(R.id.eplv_cguide_classify);
        // Only the first two categories fit on screen at first; the third is below the fold.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "编织", "布艺") && !shows(a, "木作")));
        // 编织 and its 钩针 chosen; the list scrolls on to 木作, which gets the 编织 row's view
        View weave = list.getChildAt(0);
        // Checks the first category; the next line chooses its first sub-category from the
        // expanded part.
        weave.findViewById(R.id.tb_cguide_classify_selected).performClick();
        ((android.view.ViewGroup) weave.findViewById(R.id.expandable)).getChildAt(0).performClick();
        // Scrolling by one full list height recycles the first row's view for the third category,
        // which is the reuse this test exercises.
        list.scrollListBy(list.getHeight());
        assertTrue(shows(a, "木作") && !shows(a, "编织"));
        a.findViewById(R.id.tv_cguide_classify_ok).performClick();
        assertTrue(a.isFinishing());
        // The chosen sub-category id 11 survives the view's reuse by another category.
        assertEquals("11", shadowOf(a).getResultIntent().getStringExtra("coursemake_classifytwo_id"));
        // 编织 and 钩针 chosen, then 布艺, then 编织 again (its stale check taken off and put back): 钩针 is no longer chosen
        Activity b = open(screen, intent(screen));
        android.widget.ListView rows = b.findViewById(R.id.eplv_cguide_classify);
        assertTrue(AppTestSupport.waitFor(() -> shows(b, "编织", "布艺")));
        // The toggle view is kept and tapped again later, after another category was chosen.
        View weaveToggle = rows.getChildAt(0).findViewById(R.id.tb_cguide_classify_selected);
        weaveToggle.performClick();
        ((android.view.ViewGroup) rows.getChildAt(0).findViewById(R.id.expandable)).getChildAt(0).performClick();
        // Choosing the second category must clear the first category's sub-category choice.
        rows.getChildAt(1).findViewById(R.id.tb_cguide_classify_selected).performClick();
        // Off and on again: the stale check on the first category goes away and comes back, but
        // with no sub-category chosen.
        weaveToggle.performClick();
        weaveToggle.performClick();
        b.findViewById(R.id.tv_cguide_classify_ok).performClick();
        // Without a sub-category the screen refuses to finish and shows the toast checked next.
        assertFalse(b.isFinishing());
        assertEquals("请选择二级分类", AppTestSupport.toastText());
    }

    @Test
    public void aSensitiveTitleCreatesNothing() {
        // Baseline of create requests so the final check can prove none was added.
        int creates = server.requestsTo("course/addcourse").size();
        CreateCourseActivity a = Robolectric.buildActivity(CreateCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCourseActivity.class)).setup().get();
        ((EditText) a.findViewById(R.id.et_for_title)).setText("违禁教程");
        a.findViewById(R.id.fl_category).performClick();
        Intent picked = new Intent();
        picked.putExtra("result_key_category_id", "12");
        picked.putExtra("result_key_category_name", "布艺");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, picked);
        a.findViewById(R.id.tv_right_next).performClick();
        // The title reached the sensitive-word check, so the refusal comes after that call.
        assertTrue(AppTestSupport.waitFor(() -> "违禁教程".equals(last("handarticles/testarticleswords").get("content"))));
        // A fixed 500 ms pause gives a create request, if any, time to arrive before counting.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals(creates, server.requestsTo("course/addcourse").size());
    }

    @Test
    public void classroomGroupInfoShowsTheNoticeAndMembersOfTheClassGroup() {
        // the paid class's classroom, entered with the group its detail names
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The group id is read from the stored class 403 so the classroom opens with the group
        // that class names.
        String gid = server.find("CourseArea", "classes", "id", "403").get("group_id").getAsString();
        GoToOtherActivity.go2CurriculumClassRoom(from, gid, "403", "1003");
        Activity room = Robolectric.buildActivity(com.selbemex.crafter.curriculum.ActivityCurriculumClassRoomVitamio.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The group-info row must launch the group info screen, and that started intent is checked
        // next.
        room.findViewById(R.id.rl_groupinfo).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(ActivityCurriculumGroupInfo.class.getName(), intent.getComponent().getClassName());
        ActivityCurriculumGroupInfo a = Robolectric.buildActivity(ActivityCurriculumGroupInfo.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "每周三晚八点交作业，作品发到群里由老师点评。")));
        // Notice, member count and two members all come from the stored group.
        assertTrue(shows(a, "成员（3人）") && shows(a, "木作老周") && shows(a, "布艺阿满"));
    }

    @Test(expected = IOException.class)
    public void theClassroomVideoProxyReportsThatItsPortIsTaken() throws Exception {
        // taken on the loopback address; 10.0.2.2, its second try, is no address of this machine
        try (ServerSocket taken = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Asked to listen on the held port, the constructor is expected to throw IOException,
            // which is the test's expected exception.
            new HttpGetProxy(taken.getLocalPort(), RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aReleasedVideoProxyStopsItsThread() throws Exception {
        // Port 0, so the proxy is not blocked by a port another test holds.
        HttpGetProxy proxy = new HttpGetProxy(0, RuntimeEnvironment.getApplication());
        proxy.asynStartProxy();
        proxy.releaseServerSocket();
        // Passes once no live thread's class name starts with the proxy's class name, which also
        // covers nested classes named HttpGetProxy$… ; it gives up after 3000 ms.
        assertTrue(AppTestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(HttpGetProxy.class.getName())), 3000));
    }

    @Test
    public void theTeacherEditsTheGroupNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumClassGroupBreifEdit.class);
        // Group id and current notice are the extras the edit screen starts with.
        intent.putExtra("curriculum_groupid", "g403");
        intent.putExtra("curriculum_groupbreif", "旧公告");
        ActivityCurriculumClassGroupBreifEdit a = Robolectric.buildActivity(ActivityCurriculumClassGroupBreifEdit.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_groupbreif)).setText("作业截止到周日");
        a.findViewById(R.id.tv_save).performClick();
        // Saving is asynchronous; the screen finishes only after the server answered.
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        assertEquals("作业截止到周日", shadowOf(a).getResultIntent().getStringExtra("curriculum_groupbreif"));
        // The server's class group g403 must now carry the new notice in its bbs field.
        assertEquals("作业截止到周日", server.find("CourseArea", "classGroups", "gid", "g403").get("bbs").getAsString());
    }

    @Test
    public void anEmptyGroupNoticeIsNotSent() {
        // Baseline of notice edits so the last assertion can prove none was sent.
        int edits = server.requestsTo("hxin/editgroupbbs").size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumClassGroupBreifEdit.class);
        intent.putExtra("curriculum_groupid", "g403");
        ActivityCurriculumClassGroupBreifEdit a = Robolectric.buildActivity(ActivityCurriculumClassGroupBreifEdit.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_groupbreif)).setText("   ");
        a.findViewById(R.id.tv_save).performClick();
        // A fixed 300 ms pause gives an edit request, if any, time to arrive.
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(a.isFinishing());
        assertEquals(edits, server.requestsTo("hxin/editgroupbbs").size());
    }

    @Test
    public void tutorialsListTheVideoClasses() {
        // the list lays its classes out under the video filters cached at start
        loadCourseResources();
        // The resources must be cached first because the list lays its classes out under those
        // filters.
        ActivityVideoCourseList a = Robolectric.buildActivity(ActivityVideoCourseList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityVideoCourseList.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "钩针入门视频课") && shows(a, "布艺收纳包")));
    }

    /** The paid class detail the router opens (go2ChargeCourseDetail puts "curriculum_id"). */
    private ActivityChargeCourseDetail openPaidCourse(String classId) {
        Intent intent = intent(ActivityChargeCourseDetail.class);
        intent.putExtra("curriculum_id", classId);
        return open(ActivityChargeCourseDetail.class, intent);
    }

    @Test
    public void paidCourseDetailShowsItsReviews() {
        ActivityChargeCourseDetail a = openPaidCourse("403");
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "木勺雕刻（收费课）")));
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "自己的课，欢迎大家提问")));
    }

    @Test
    public void aPaidCourseWithoutIdOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty id must start no activity at all, so the shadow has no next started intent.
        GoToOtherActivity.go2ChargeCourseDetail(from, "");
        assertEquals(null, shadowOf(from).getNextStartedActivity());
    }

    /** The review screen the router opens (go2CurriculumComment). */
    private ActivityCurriculumComment openReview(String classId) {
        Intent intent = intent(ActivityCurriculumComment.class);
        intent.putExtra("curriculum_id", classId);
        // The order id is derived from the class id, so class 403 gives "o403".
        intent.putExtra("curriculumorder_id", "o" + classId);
        return open(ActivityCurriculumComment.class, intent);
    }

    @Test
    public void aBuyerReviewsThePaidCourse() {
        ActivityCurriculumComment a = openReview("403");
        ((RatingBar) a.findViewById(R.id.ratingbar_comment)).setRating(4);
        ((EditText) a.findViewById(R.id.et_curriculum_comment_content)).setText("木勺做好了，很顺手");
        a.findViewById(R.id.bt_next).performClick();
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        com.google.gson.JsonObject review = server.find("CourseArea", "classes", "id", "403")
                .getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals("木勺做好了，很顺手", review.get("content").getAsString());
        assertEquals("80", review.get("praise").getAsString());
    }

    @Test
    public void anEmptyReviewIsNotSent() {
        // Baseline of review posts so the last assertion can prove none was added.
        int posts = server.requestsTo("handclass/comment").size();
        ActivityCurriculumComment a = openReview("403");
        ((RatingBar) a.findViewById(R.id.ratingbar_comment)).setRating(5);
        ((EditText) a.findViewById(R.id.et_curriculum_comment_content)).setText("  ");
        a.findViewById(R.id.bt_next).performClick();
        AppTestSupport.waitFor(() -> false, 300);
        assertFalse(a.isFinishing());
        assertEquals(posts, server.requestsTo("handclass/comment").size());
    }

    /** The recommendations the course tab opens (RecommendGroupActivity.start). */
    private RecommendGroupActivity openRecommendations(String id) {
        Intent intent = intent(RecommendGroupActivity.class);
        // The screen reads the recommendation kind from its value, here the group kind.
        intent.putExtra("key_type", RecommendType.group.getValue());
        intent.putExtra("key_id", id);
        intent.putExtra("key_title", "推荐学习群");
        return open(RecommendGroupActivity.class, intent);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the tab's sections laid out at once
    public void moreOfTheRecommendedCampsListsTheCampsOfTheSection() {
        com.selbemex.crafter.homepage.activity.ActivityTabCourse tab = open(com.selbemex.crafter.homepage.activity.ActivityTabCourse.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityTabCourse.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(tab, "推荐训练营")));
        // The "more" link of the recommended-camps section.
        View more = tab.findViewById(R.id.tv_group_more);
        more.performClick();
        // Read from the application's shadow, which records the activity the tab started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendGroupActivity.class.getName(), next.getComponent().getClassName());
        RecommendGroupActivity a = open(RecommendGroupActivity.class, next);
        // Both camps of the section are listed, and the section title is carried over.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础钩针训练营") && shows(a, "刺绣进阶营")));
        assertTrue(shows(a, "推荐训练营"));
        // A camp from another section must not appear.
        assertFalse(shows(a, "棒针毛衣进阶营"));
    }

    @Test
    public void recommendationsWithoutASectionStayEmpty() {
        RecommendGroupActivity a = openRecommendations("");
        // Waits until the detail request was sent with an empty id.
        assertTrue(AppTestSupport.waitFor(() -> !server.requestsTo("group/lookcoursedetail").isEmpty()
                && "".equals(last("group/lookcoursedetail").get("id"))));
        // A fixed 300 ms pause lets the response be handled before the adapter is counted.
        AppTestSupport.waitFor(() -> false, 300);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // With no section the adapter holds no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void applyingAsVideoMentorStoresTheApplicationWhichIsThenUnderReview() throws Exception {
        // 1001 is signed in in the app too
        com.selbemex.crafter.bean.receive.UserInfoBeanData user = new com.selbemex.crafter.bean.receive.UserInfoBeanData();
        // The app's own stored user must also be 1001, matching the server's signed-in uid.
        user.setUid("1001");
        com.selbemex.crafter.utils.SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        com.selbemex.crafter.homepage.activity.ActivityApplyMentor mentor = open(com.selbemex.crafter.homepage.activity.ActivityApplyMentor.class,
                intent(com.selbemex.crafter.homepage.activity.ActivityApplyMentor.class));
        // Opening the video-mentor application starts the form screen asynchronously, hence the
        // wait for the started intent.
        mentor.findViewById(R.id.ll_video_lecturer).performClick();   // 视频点评导师
        Intent[] next = new Intent[1];
        // The assignment inside the condition both tests for the intent and keeps it for opening
        // the form.
        assertTrue(AppTestSupport.waitFor(() -> (next[0] = shadowOf(mentor).getNextStartedActivity()) != null));
        Activity form = open(com.selbemex.crafter.course.activity.ActivityApplyTeacher.class, next[0]);
        ((EditText) form.findViewById(R.id.et_curriculum_title)).setText("钩针玩偶视频课");
        ((EditText) form.findViewById(R.id.et_curriculum_breif)).setText("钩针五年，作品在店里售卖");
        // a work picture from the album
        java.io.File pic = java.io.File.createTempFile("work", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        form.findViewById(R.id.bt_addpic).performClick();
        // The add-picture dialog's gallery choice starts the album for a result.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        java.util.ArrayList<com.selbemex.photoaibum.entities.PhotoItem> items = new java.util.ArrayList<>();
        items.add(new com.selbemex.photoaibum.entities.PhotoItem("1", pic.getPath(), pic.getPath()));
        // Returns that album request with one picked picture, under the extra key the form reads.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("coursemake_imagePathes", items));
        // The next button turns enabled only once title, brief and picture are all present.
        assertTrue(AppTestSupport.waitFor(() -> form.findViewById(R.id.bt_next).isEnabled()));
        form.findViewById(R.id.bt_next).performClick();   // 下一步
        Activity contact = open(com.selbemex.crafter.curriculum.ActivityCurriculumContact.class, shadowOf(form).getNextStartedActivity());
        ((EditText) contact.findViewById(R.id.et_contact_name)).setText("李小红");
        ((EditText) contact.findViewById(R.id.et_contact_mobile)).setText("13912345678");
        contact.findViewById(R.id.bt_next).performClick();   // 提交申请
        assertTrue(AppTestSupport.waitFor(() -> "申请已提交，请等待审核".equals(AppTestSupport.toastText())));
        // The server stores the application under the user id, so it can be found by uid.
        com.google.gson.JsonObject stored = server.find("HomeArea", "mentorApplications", "uid", "1001");
        assertEquals("钩针玩偶视频课", stored.get("title").getAsString());
        assertEquals("13912345678", stored.get("mobile").getAsString());
        // asked again, the application is under review
        mentor.findViewById(R.id.ll_video_lecturer).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).contains("您的申请正在审核中 !")));
    }

    @Test
    public void aMentorApplicationWhoseWorkPictureIsGoneIsRefused() {
        // This test runs as user 1002; the @Before method switches back to 1001 for the next test.
        server.signedInUid = "1002";
        com.selbemex.crafter.curriculum.bean.BeanCurriculumApply apply = new com.selbemex.crafter.curriculum.bean.BeanCurriculumApply();
        apply.setUser_id("1002");
        apply.setCurriculum_type("1");
        apply.setCurriculum_breif("布艺收纳视频课");
        apply.setCurriculum_teacherbreif("做布艺八年");
        apply.setContact_name("布艺阿满");
        apply.setContact_mobile("13700000002");
        // A work picture whose file does not exist on this machine.
        apply.setCurriculumOpus(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new com.selbemex.crafter.curriculum.bean.BeanCurriculumApplyImg("/sdcard/DCIM/gone.jpg", "/sdcard/DCIM/gone.jpg"))));
        Activity contact = open(com.selbemex.crafter.curriculum.ActivityCurriculumContact.class,
                intent(com.selbemex.crafter.curriculum.ActivityCurriculumContact.class).putExtra("curriculum_applyinfo", apply));
        contact.findViewById(R.id.bt_next).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "请上传作品图片".equals(AppTestSupport.toastText())));
        // The refused application must leave nothing stored for 1002.
        assertEquals(null, server.find("HomeArea", "mentorApplications", "uid", "1002"));
    }

    @Test
    public void backFromAStepInTheStepViewerShowsThatStepInThePictureCourse() {
        com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew detail = open(com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class,
                intent(com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew.class).putExtra("course_id", "303"));
        RecyclerView rows = detail.findViewById(R.id.rv_course_detail);
        View[] step = new View[1];
        assertTrue(AppTestSupport.waitFor(() -> {
            // Any laid-out row with a step number counts; the last such row is kept.
            for (int i = 0; i < rows.getChildCount(); i++) if (rows.getChildAt(i).findViewById(R.id.tv_step_num) != null) step[0] = rows.getChildAt(i);
            // When no step row is on screen yet, each poll scrolls down 300 px so later steps come
            // into view.
            if (step[0] == null && rows.getChildCount() > 0) rows.scrollBy(0, 300);
            return step[0] != null;
        }));
        step[0].findViewById(R.id.iv_pic).performClick();
        // The same intent is used below as the request that the viewer's result answers.
        Intent pics = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity viewer = open(com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailPicsShow.class, pics);
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.vp_pics_show)).setCurrentItem(2);
        // Only the back-key down event is sent here, and the viewer's result is then forwarded by
        // hand on the next line.
        viewer.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(detail).receiveResult(pics, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // A fixed 300 ms pause so the detail has time to scroll before its first visible row is
        // read.
        AppTestSupport.waitFor(() -> false, 300);
        int top = ((android.support.v7.widget.LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition();
        // The top visible row's step number must be the step of the page left in the viewer.
        View first = rows.getLayoutManager().findViewByPosition(top).findViewById(R.id.tv_step_num);
        assertEquals("步骤3", ((android.widget.TextView) first).getText().toString());
    }

    /** The parameters of the latest request to a route (empty when none came). */
    private static java.util.Map<String, String> last(String route) {
        java.util.List<StandInServer.Req> r = server.requestsTo(route);
        // An empty map when no request came, so callers' get returns null and their waitFor
        // conditions can be tested before any request arrives.
        return r.isEmpty() ? java.util.Collections.<String, String>emptyMap() : r.get(r.size() - 1).params;
    }
}

/*
 * Exercises the app's discover, course, hand-circle, long-article, publishing and application
 * screens end to end under Robolectric, against the server it shares with DiscoverJobsTest. Each
 * test opens screens through open(), which records their controllers so closeScreens can tear them
 * down. It acts on views found by id or by shown text, then asserts on both the UI and the
 * server's stored JSON. A screen started by another is built from the Intent that screen recorded
 * in its shadow, and results are handed back with receiveResult, so every hop between screens is
 * done by hand. The server is started once for the whole class, so tests that add or change its
 * entries undo them in finally blocks or at their end.
 */
package com.selbemex.crafter.sgkDiscover;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.sgkDiscover.DiscoverJobsTest.A;
import static com.selbemex.crafter.sgkDiscover.DiscoverJobsTest.rowWith;
import static com.selbemex.crafter.sgkDiscover.DiscoverJobsTest.server;
import static com.selbemex.crafter.sgkDiscover.DiscoverJobsTest.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ComAllCReplyActivity;
import com.selbemex.crafter.activity.ComCommentsActivity;
import com.selbemex.crafter.homepage.HomeJobsTest;
import com.selbemex.crafter.homepage.activity.ActivityTabInformationFlow;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.make.activity.EditCourseDetailActivity;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailAllStep;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailPicsShow;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailStep;
import com.selbemex.crafter.sgkDiscover.activity.ActivityDiscover;
import com.selbemex.crafter.sgkDiscover.activity.ActivityUserDrafts;
import com.selbemex.crafter.sgq.activity.ActivityCircleSellerApply;
import com.selbemex.crafter.sgq.activity.ActivityEditNoticeNew;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivityLongPaperPublish;
import com.selbemex.crafter.sgq.activity.ActivitySgqApply;
import com.selbemex.crafter.sgq.activity.ActivitySgqApplyNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqCateSearchAddMore;
import com.selbemex.crafter.sgq.activity.ActivitySgqCateSelect;
import com.selbemex.crafter.sgq.activity.ActivitySgqCateSelectNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetail;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqEdit;
import com.selbemex.crafter.sgq.activity.ActivitySgqPublish;
import com.selbemex.crafter.sgq.activity.ActivitySgqSelectPublishNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqSelectPublishSgq;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.sgq.activity.ActivityTabSgq;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqInit;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqNew;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.sgq.db.SqgDBOperations;
import com.selbemex.crafter.sgq.fragment.FragmentSgqNew;
import com.selbemex.crafter.sgq.services.ArticleSynClearService;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;
import com.selbemex.crafter.sgq.services.SgqSynUploadService;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.photoaibum.entities.PhotoItem;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * More of the discover part, through the app's screens and the stand-in server: the picture-course
 * detail, the hand circle's pages, long articles and their comments, publishing, circle and shop
 * applications, and the older screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMoreJobsTest {

    /**
     * The server starts once before any test of the class runs, so a change one test leaves in its
     * data is seen by every later test.
     */
    @BeforeClass
    public static void startServer() {
        // Delegates to DiscoverJobsTest, whose static server field is the one imported here, so
        // both classes read and change the same data.
        DiscoverJobsTest.startServer();
    }

    /**
     * Runs before every test, so each starts signed out; a test that needs a user calls signIn
     * itself, and the my-camps test depends on starting without one.
     */
    @Before
    public void signedOut() {
        // Without this, a user signed in by one test would still be signed in at the start of the
        // next.
        DiscoverJobsTest.signOut();
    }

    /** Screens opened by a test; closed after it, so none stays subscribed to the app's event bus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Runs after every test and closes each screen the test built through open() or added to the
     * list by hand.
     */
    @After
    public void closeScreens() {
        // The teardown loop is handed to AppTestSupport.closeScreens as its body rather than run
        // directly here.
        AppTestSupport.closeScreens(() -> {
            // Each controller is taken through pause, stop and destroy in that order, the way a
            // screen being left goes through its lifecycle.
            for (ActivityController<?> c : opened) {
                try {
                    // A controller whose activity already finished may throw here; catching the
                    // RuntimeException lets the remaining screens in the list still be closed.
                    c.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already finished
                }
            }
            // The list is static, so without clearing it, it would keep the controllers of every
            // earlier test and try to destroy them again.
            opened.clear();
        });
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * returned screen is already laid out; registering the controller lets closeScreens destroy it
     * after the test.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Scrolls the list row by row until a shown view with the id is laid out. */
    private static View scrollTo(RecyclerView list, int id) {
        // One-element arrays act as holders because the lambda given to waitFor cannot assign to
        // local variables of this method.
        final View[] found = new View[1];
        final int[] next = {0};
        // Each pass first checks the rows currently laid out; if none holds a visible view with
        // the id, it scrolls one position further, so positions 0, 1, 2 and so on are brought in
        // turn into the layout.
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                // Only a view whose own visibility is VISIBLE counts, so a row that keeps the id
                // but hides it is passed over.
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    found[0] = v;
                    return true;
                }
            }
            // Scrolling stops once next reaches the item count, after which the check just
            // repeats; if the wait gives up, found stays null and that null is returned.
            if (list.getAdapter() != null && next[0] < list.getAdapter().getItemCount()) list.scrollToPosition(next[0]++);
            return false;
        });
        return found[0];
    }

    /**
     * Reads the most recent popup window recorded for the whole application, so callers use it
     * right after the click that opens the popup they want.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Drains the activity's queue of started services, keeping the last one whose component class
     * matches; since each call consumes the queue, a second call for the same screen finds nothing
     * earlier started.
     */
    private static Intent startedService(Activity a, Class<?> service) {
        Intent found = null;
        for (Intent i = shadowOf(a).getNextStartedService(); i != null; i = shadowOf(a).getNextStartedService()) {
            if (service.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** Asks for the picture store's bucket, as the main screen does at start, and waits until the app keeps it: uploads need it. */
    private static void learnBucket() throws Exception {
        // The call is made here directly, and the assertion fails the test if the bucket is not
        // kept before waitForBucket gives up.
        OssUploadUtil.setImageEndPointAndBucketName();
        assertTrue(AppTestSupport.waitForBucket());
    }

    /**
     * Writes a 40x40 JPEG at quality 90; the circle-post test later expects exactly this 40x40
     * size back from the server.
     */
    private static void writePicture(File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Looks up a course in area A by its hand_id; deletion and state checks elsewhere compare the
     * result with null or read its arrays after acting on the screen.
     */
    private static JsonObject course(String id) {
        return server.find(A, "courses", "hand_id", id);
    }

    /**
     * Looks up an entry of the circles list by item_id; the deletion tests expect null once the
     * post is gone from the server.
     */
    private static JsonObject post(String id) {
        return server.find(A, "circles", "item_id", id);
    }

    /**
     * Looks up a long article by article_id; the comment tests read its comments array and the son
     * arrays of its comments.
     */
    private static JsonObject article(String id) {
        return server.find(A, "articles", "article_id", id);
    }

    // ---------------------------------------------------------------- discover feed

    @Test
    public void likingAndCollectingAVideoClassFromTheFeedIsStored() {
        // User 1003 is signed in before the feed opens, so the praise and collect taps are made as
        // that user.
        signIn("1003", "木作老周");
        JsonObject video = server.find(A, "classes", "id", "401");
        // The starting state is recorded because the assertions only expect each tap to flip it,
        // so the test passes whether 1003 had already liked or collected the class.
        boolean liked = video.getAsJsonArray("lauds").contains(new JsonPrimitive("1003"));
        boolean collected = video.getAsJsonArray("collects").contains(new JsonPrimitive("1003"));
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView feed = discover.findViewById(R.id.rl_discover);
        assertTrue(AppTestSupport.waitFor(() -> {
            // Every pass scrolls to the current last row, so the feed keeps loading further pages
            // until the video class row is laid out.
            feed.scrollToPosition(feed.getAdapter() == null ? 0 : feed.getAdapter().getItemCount() - 1);
            return rowWith(feed, "钩针入门视频课") != null;
        }));
        rowWith(feed, "钩针入门视频课").findViewById(R.id.rl_praise).performClick();
        // Waits until membership of "1003" in the class's lauds differs from the state recorded
        // before the tap.
        assertTrue(AppTestSupport.waitFor(() -> video.getAsJsonArray("lauds").contains(new JsonPrimitive("1003")) != liked));
        // The row is looked up again by its text rather than reused from the earlier lookup before
        // the collect tap.
        rowWith(feed, "钩针入门视频课").findViewById(R.id.rl_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> video.getAsJsonArray("collects").contains(new JsonPrimitive("1003")) != collected));
    }

    /** Scrolls the feed to its end, so it loads its next page, until a row with the text is laid out. */
    private static View feedRow(RecyclerView feed, String text) {
        AppTestSupport.waitFor(() -> {
            // A new smooth scroll is only started when the list is idle, so one still running is
            // not restarted on every pass.
            if (feed.getAdapter() != null && feed.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                feed.smoothScrollToPosition(feed.getAdapter().getItemCount() - 1);
            }
            return rowWith(feed, text) != null;
        });
        // Looked up once more after the wait, so the result is null if the row never appeared.
        return rowWith(feed, text);
    }

    /** The detail of a work, opened from the feed: the item's 删除 and its confirmation. */
    private static void deleteFromDetail(Activity detail) {
        // The delete item sits in a row of the detail's list that may be off screen, so the list
        // is scrolled until it is laid out and visible before the tap.
        scrollTo(detail.findViewById(R.id.rv_sgq_detail), R.id.tv_sgq_item_delete).performClick();
        // The tap opens a confirmation popup; its tv_sure button confirms the deletion.
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
    }

    /**
     * User 1001 deletes work 508 from its detail; the server's record, the closed detail and a
     * reloaded feed must all agree that it is gone.
     */
    @Test
    public void deletingOwnWorkFromTheFeedClosesTheDetailAndTheFeedDropsIt() {
        signIn("1001", "巧手小鹿");
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView feed = discover.findViewById(R.id.rl_discover);
        assertNotNull(feedRow(feed, "布艺小兔挂件"));
        rowWith(feed, "布艺小兔挂件").performClick();
        // Tapping the row only records an Intent, which is read here and used to build the detail
        // by hand.
        Intent next = shadowOf(discover).getNextStartedActivity();
        // A work from the feed opens its detail with isOpus set, which is also how the later
        // detail tests open works directly.
        assertTrue(next.getBooleanExtra("isOpus", false));
        Activity detail = open(ActivitySgqDetailNew.class, next);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "布艺小兔挂件")));
        deleteFromDetail(detail);
        // After the confirmed deletion the detail closes itself.
        assertTrue(AppTestSupport.waitFor(detail::isFinishing));
        // Only the last opus/del request is checked, since earlier tests of the class may have
        // sent their own.
        List<StandInServer.Req> asked = server.requestsTo("opus/del");
        assertEquals("508", asked.get(asked.size() - 1).get("opus_id"));
        // The server no longer has the entry at all, not just a flag on it.
        assertNull(post("508"));
        // the feed, loaded again, shows its last item without the work
        ActivityDiscover again = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView list = again.findViewById(R.id.rl_discover);
        // The new feed is scrolled to its last item first, so a missing row means the work is gone
        // rather than not yet loaded.
        assertNotNull(feedRow(list, "黏土多肉盆栽"));
        assertNull(rowWith(list, "布艺小兔挂件"));
    }

    /**
     * A work removed on the server after its detail loaded must not close the detail when its
     * delete fails.
     */
    @Test
    public void deletingAWorkThatIsAlreadyGoneSaysSoAndKeepsTheDetail() {
        signIn("1001", "巧手小鹿");
        // A deep copy of 503 under id 591 is made, so 503 itself is never touched and the copy can
        // be removed without affecting other tests.
        JsonObject work = post("503").deepCopy();
        work.addProperty("item_id", "591");
        server.list(A, "circles").add(work);
        // The detail is opened directly with isOpus, item_id and a title given as a string
        // resource id, as the feed would open a work.
        Activity detail = open(ActivitySgqDetailNew.class, intent(ActivitySgqDetailNew.class)
                .putExtra("isOpus", true).putExtra("item_id", "591").putExtra("title", R.string.sgk_sgq_detail));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "拼布收纳袋完成啦")));
        server.list(A, "circles").remove(work);   // deleted meanwhile on another device
        deleteFromDetail(detail);
        // The server's refusal shows as this toast text.
        assertTrue(AppTestSupport.waitFor(() -> "作品不存在或已删除".equals(toastText())));
        // Unlike a successful deletion, the detail stays open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void theMyCampsTabOfTheTutorialsAsksToLogInThenListsTheUsersCampsAndOneOpensItsColumn() {
        // No signIn here: signedOut has left the user signed out for the first half of this test.
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        discover.findViewById(R.id.iv_course).performClick();
        // The tutorials screen is built from the Intent the discover screen recorded when
        // iv_course was tapped.
        Activity tutorials = open(com.selbemex.crafter.course.activity.ActivityTabCourseNew.class, shadowOf(discover).getNextStartedActivity());
        tutorials.findViewById(R.id.rb_course_tab_topic).performClick();
        TabLayout tabs = tutorials.findViewById(R.id.tl_learning_camp);
        // Waits for the camp tab bar to have three tabs, the third labelled 我的特训营, before
        // selecting it.
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 3 && "我的特训营".equals(String.valueOf(tabs.getTabAt(2).getText()))));
        tabs.getTabAt(2).select();
        // signed out, the tab offers the login and asks nothing
        assertTrue(AppTestSupport.waitFor(() -> shows(tutorials, tutorials.getString(R.string.group_column_login))));
        // While signed out the tab must not have asked the server for the user's camps at all.
        assertTrue(server.requestsTo("group/mygroup").isEmpty());
        signIn("1004", "线团小满");
        // After signIn the login broadcast is sent to the open screen, which makes it load the
        // user's camps without being reopened.
        com.selbemex.crafter.manager.ManagerBroadCast.sendLogin(tutorials, null, null, -1);
        assertTrue(AppTestSupport.waitFor(() -> shows(tutorials, "钩针作业打卡营")));
        // a camp with a negative id opens its column
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText gathers every view in the window showing the camp's name, starting
        // from the decor view.
        tutorials.getWindow().getDecorView().findViewsWithText(found, "钩针作业打卡营", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The text view itself has no click listener, so the loop above climbs its parents until
        // it reaches the one that has.
        row.performClick();
        Intent next = shadowOf(tutorials).getNextStartedActivity();
        assertEquals(com.selbemex.crafter.homepage.activity.ActivityGroupColumn.class.getName(), next.getComponent().getClassName());
        // The camp's group id is negative, -74, and is passed to the column screen as a string
        // extra.
        assertEquals("-74", next.getStringExtra("group_id"));
    }

    // ---------------------------------------------------------------- picture course

    private static ActivityCourseDetailNew openCourse(String id) {
        // The course detail is opened with only a course_id extra.
        ActivityCourseDetailNew detail = open(ActivityCourseDetailNew.class, intent(ActivityCourseDetailNew.class).putExtra("course_id", id));
        RecyclerView rows = detail.findViewById(R.id.rv_course_detail);
        // Waits until the list has an adapter and at least one row laid out, so callers can scroll
        // it straight away.
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        return detail;
    }

    @Test
    public void theFirstStepOpensTheStepViewerAndItsGridOfAllSteps() {
        // 羊毛毡小熊, as the 集市's 成品 opens it
        ActivityCourseDetailNew detail = openCourse("303");
        // The follow button of the first step opens the step viewer for a result.
        scrollTo(detail.findViewById(R.id.rv_course_detail), R.id.tv_follow_do).performClick();
        Intent pics = shadowOf(detail).getNextStartedActivityForResult().intent;
        ActivityCourseDetailPicsShow viewer = open(ActivityCourseDetailPicsShow.class, pics);
        // 步骤1/3 shows the viewer starts on the first of the course's three steps.
        assertTrue(shows(viewer, "步骤1/3", "取一团棕色羊毛，戳成圆圆的身体"));

        viewer.findViewById(R.id.rl_shortcut_step).performClick();
        // The shortcut opens the grid of all steps for a result, so the viewer can move to the
        // step chosen there.
        ShadowActivity.IntentForResult all = shadowOf(viewer).getNextStartedActivityForResult();
        ActivityCourseDetailAllStep grid = open(ActivityCourseDetailAllStep.class, all.intent);
        RecyclerView cells = grid.findViewById(R.id.rv_all_step);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(cells, "3") != null));
        rowWith(cells, "3").performClick();
        Intent chosen = shadowOf(grid).getResultIntent();
        // The cell labelled 3 hands back select_pos 2: cells show step numbers from 1, positions
        // count from 0.
        assertEquals(2, chosen.getIntExtra("select_pos", -1));
        // The two screens were built separately, so nothing delivers the grid's result to the
        // viewer; it is handed back here by hand.
        shadowOf(viewer).receiveResult(all.intent, Activity.RESULT_OK, chosen);
        assertTrue(AppTestSupport.waitFor(() -> shows(viewer, "步骤3/3")));
    }

    @Test
    public void aCourseListsTheWorksMadeFromItAndOneOpensItsPost() {
        ActivityCourseDetailNew detail = openCourse("301");
        // The works list is a RecyclerView nested inside a row of the detail's list, so it is
        // found by scrolling the outer list to it.
        RecyclerView works = (RecyclerView) scrollTo(detail.findViewById(R.id.rv_course_detail), R.id.rv_opus);
        assertNotNull(works);
        // Course 301 has exactly one work at this point, the one the test then opens.
        assertTrue(AppTestSupport.waitFor(() -> works.getChildCount() == 1));
        works.getChildAt(0).findViewById(R.id.riv_pic).performClick();
        Intent post = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySgqDetailNew.class.getName(), post.getComponent().getClassName());
        // The work opens as circle post 505 in the post detail, for a result.
        assertEquals("505", post.getStringExtra("item_id"));
        Activity work = open(ActivitySgqDetailNew.class, post);
        assertTrue(AppTestSupport.waitFor(() -> shows(work, "原教程：零基础拼布杯垫")));

        // the list of all works, as the grid's "more" cell opens it: with six works its 参加 bar stays wholly on screen
        JsonArray circles = server.list(A, "circles");
        // Five copies of 505 under ids 580 to 584 ("58" + i) are added, which with 505 itself
        // makes the six works the comment above names.
        List<JsonObject> more = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            more.add(post("505").deepCopy());
            more.get(i).addProperty("item_id", "58" + i);
            circles.add(more.get(i));
        }
        try {
            // go2OpusList is called directly instead of tapping the grid's more cell.
            GoToOtherActivity.go2OpusList(detail, "301");
            Activity all = open(com.selbemex.crafter.activity.ActivityOpusList.class, shadowOf(detail).getNextStartedActivity());
            assertTrue(AppTestSupport.waitFor(() -> shows(all, "跟着教程做的杯垫", "布艺阿满")));
            View join = all.findViewById(R.id.iv_opus_up);
            int[] at = new int[2];
            join.getLocationInWindow(at);
            // The join bar must have a height and its bottom, its y in the window plus its height,
            // must not pass the bottom of the decor view.
            assertTrue(join.getHeight() > 0 && at[1] + join.getHeight() <= all.getWindow().getDecorView().getHeight());
        } finally {
            // The copies are removed even if an assertion failed, so course 301 has one work again
            // for later tests.
            for (JsonObject w : more) circles.remove(w);
        }
    }

    /**
     * The collect tap on a course is checked both in the server's collects array and in the
     * selected state of the icon.
     */
    @Test
    public void collectingACourseIsStoredAndShown() {
        signIn("1003", "木作老周");
        JsonArray collects = course("301").getAsJsonArray("collects");
        // JsonArray.remove drops the first element equal to "1003", so the course starts
        // uncollected by this user.
        collects.remove(new JsonPrimitive("1003"));
        ActivityCourseDetailNew detail = openCourse("301");
        // The icon's selected state reflects whether the user has collected the course when the
        // detail opens.
        assertFalse(detail.findViewById(R.id.iv_collect).isSelected());
        detail.findViewById(R.id.rl_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> collects.contains(new JsonPrimitive("1003"))));
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.iv_collect).isSelected()));
    }

    /**
     * User 1002 follows and then unfollows course 302's author, 1003, through the follow button in
     * the detail.
     */
    @Test
    public void followingTheAuthorIsStoredAndTheButtonTurns() {
        signIn("1002", "布艺阿满");
        JsonArray follows = server.list("MineArea", "follows");
        // Walks backwards so removing an index does not shift an entry that has not yet been
        // checked; every 1002 to 1003 follow is dropped, leaving none at the start.
        for (int i = follows.size() - 1; i >= 0; i--) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if ("1002".equals(f.get("from").getAsString()) && "1003".equals(f.get("to").getAsString())) follows.remove(i);
        }
        ActivityCourseDetailNew detail = openCourse("302");
        View follow = scrollTo(detail.findViewById(R.id.rv_course_detail), R.id.ll_add_flow);
        assertFalse(follow.isSelected());
        follow.performClick();
        // Waits until the server's follows list holds an entry from 1002 to 1003.
        assertTrue(AppTestSupport.waitFor(() -> {
            for (JsonElement e : follows) {
                JsonObject f = e.getAsJsonObject();
                if ("1002".equals(f.get("from").getAsString()) && "1003".equals(f.get("to").getAsString())) return true;
            }
            return false;
        }));
        RecyclerView rows = detail.findViewById(R.id.rv_course_detail);
        // The button is found again by scrolling on every pass, rather than kept from before the
        // tap.
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, R.id.ll_add_flow).isSelected()));
        // a second tap unfollows: stored, the button turns back and the detail says so
        scrollTo(rows, R.id.ll_add_flow).performClick();
        // The second tap must turn the button back to unselected.
        assertTrue(AppTestSupport.waitFor(() -> !scrollTo(rows, R.id.ll_add_flow).isSelected()));
        // The check reads the array's JSON text, which only matches while from is written before
        // to inside an entry.
        assertFalse(follows.toString().contains("\"from\":\"1002\",\"to\":\"1003\""));
        assertEquals("取消关注", toastText());
    }

    /**
     * User 1003 writes a comment on course 301 through the comment panel and then deletes it,
     * leaving the other user's comment untouched.
     */
    @Test
    public void aCommentIsStoredAndShownAndItsWriterDeletesIt() {
        signIn("1003", "木作老周");
        ActivityCourseDetailNew detail = openCourse("301");
        // The course's comments array is read after the detail opened; its size is the count the
        // assertions compare against.
        JsonArray comments = course("301").getAsJsonArray("comments");
        int before = comments.size();
        // the comment panel opens from the bottom bar and loads the comments
        detail.findViewById(R.id.tv_leave_msg_bottom).performClick();
        // The comment panel lives in the same screen as the detail, so its list is found on the
        // detail itself.
        RecyclerView panel = detail.findViewById(R.id.rv_comment);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(panel).contains("步骤很清楚")));
        // tv_to_say opens the input popup, which latestPopup returns straight after the tap.
        detail.findViewById(R.id.tv_to_say).performClick();
        PopupWindow input = latestPopup();
        ((EditText) input.getContentView().findViewById(R.id.edt_content)).setText("杯垫的布要先洗吗？");
        input.getContentView().findViewById(R.id.tv_send_msg).performClick();
        // The new comment is appended at the end, at the index that was the old size.
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == before + 1));
        JsonObject stored = comments.get(before).getAsJsonObject();
        assertEquals("杯垫的布要先洗吗？", stored.get("content").getAsString());
        assertEquals("1003", stored.get("uid").getAsString());
        assertTrue(AppTestSupport.waitFor(() -> rowWith(panel, "杯垫的布要先洗吗？") != null));

        // only the writer's own comment offers a delete
        assertEquals(View.GONE, rowWith(panel, "步骤很清楚").findViewById(R.id.tv_delete).getVisibility());
        // The delete of the new comment opens a confirmation popup, confirmed below.
        rowWith(panel, "杯垫的布要先洗吗？").findViewById(R.id.tv_delete).performClick();
        PopupWindow ask = latestPopup();
        ask.getContentView().findViewById(R.id.tv_sure).performClick();
        // Back to the starting count once the server has dropped the comment.
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == before));
        assertTrue(AppTestSupport.waitFor(() -> rowWith(panel, "杯垫的布要先洗吗？") == null));
        assertTrue(AppTestSupport.texts(panel).contains("步骤很清楚"));
    }

    /**
     * Course 302 starts without comments; a comment written there must show once in the panel and
     * nothing must be left after deleting it.
     */
    @Test
    public void theFirstCommentOnACourseWithoutCommentsShowsOnceAndNoneStaysWhenDeleted() {
        signIn("1002", "布艺阿满");
        ActivityCourseDetailNew detail = openCourse("302");
        JsonArray comments = course("302").getAsJsonArray("comments");
        // Counts comment list requests before the panel opens, so the wait below knows a fresh
        // list was asked for.
        int lists = server.requestsTo("course/newcommentlist").size();
        detail.findViewById(R.id.tv_leave_msg_bottom).performClick();
        // Waits for the panel's first load before the input is opened.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("course/newcommentlist").size() > lists));
        detail.findViewById(R.id.tv_to_say).performClick();
        PopupWindow input = latestPopup();
        ((EditText) input.getContentView().findViewById(R.id.edt_content)).setText("多肉用什么土？");
        // Counted again just before sending, so the next wait sees the list asked for after the
        // comment went in.
        int asked = server.requestsTo("course/newcommentlist").size();
        input.getContentView().findViewById(R.id.tv_send_msg).performClick();
        RecyclerView panel = detail.findViewById(R.id.rv_comment);
        // the list then asks for the page after the new comment
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == 1 && server.requestsTo("course/newcommentlist").size() > asked));
        // A condition that never holds, so the call just lets 300 ms of pending work run before
        // the count.
        AppTestSupport.waitFor(() -> false, 300);
        // Exactly one copy of the text: the new comment must not be shown twice when the next page
        // is loaded after it.
        assertEquals(1, java.util.Collections.frequency(AppTestSupport.texts(panel), "多肉用什么土？"));
        rowWith(panel, "多肉用什么土？").findViewById(R.id.tv_delete).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        // The course has no comment again, and no row with the text is left in the panel.
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == 0 && rowWith(panel, "多肉用什么土？") == null));
    }

    // ---------------------------------------------------------------- hand circle

    /** The hand circle of a member of 布艺 and 编织 (owner of 编织), on the 编织 page. */
    private static ActivityTabSgqNew openKnitting() {
        // User 1002 is the member and owner the other circle tests act as.
        signIn("1002", "布艺阿满");
        // Stored before the screen is created, so the screen finds the flag set when it starts.
        SgkUserInfoUtil.saveFirstCateSelectStatus(RuntimeEnvironment.getApplication(), true);
        ActivityTabSgqNew circle = open(ActivityTabSgqNew.class, intent(ActivityTabSgqNew.class));
        TabLayout tabs = circle.findViewById(R.id.tl_sgq_home);
        // Waits until the tab bar shows two tabs, the second labelled 编织, before selecting it.
        assertTrue(AppTestSupport.waitFor(() -> tabs.getTabCount() == 2 && "编织".equals(String.valueOf(tabs.getTabAt(1).getText()))));
        tabs.getTabAt(1).select();
        // the page loads its list 300 ms after the pager builds it: scroll for the row once that answer is in
        assertTrue(AppTestSupport.waitFor(() -> list(circle).getAdapter() != null && list(circle).getAdapter().getItemCount() > 0
                && !((android.support.v4.widget.SwipeRefreshLayout) page(circle).findViewById(R.id.srl_refresh)).isRefreshing()));
        // The page's first post is looked for before returning, so tests can assume the list has
        // loaded.
        assertNotNull(postRow(circle, "第一次织的围巾，颜色很喜欢"));
        return circle;
    }

    /** The shown page of the circle's pager. */
    private static View page(ActivityTabSgqNew circle) {
        // The shown page is the FragmentSgqNew whose view exists and whose user-visible hint is
        // set; null comes back when none is.
        for (Fragment f : circle.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentSgqNew && f.getView() != null && f.getUserVisibleHint()) return f.getView();
        }
        return null;
    }

    private static RecyclerView list(ActivityTabSgqNew circle) {
        View page = page(circle);
        // Without a page yet, a fresh RecyclerView with no adapter is returned, so callers
        // checking the adapter see null instead of failing on a null page.
        return page == null ? new RecyclerView(circle) : (RecyclerView) page.findViewById(R.id.rv_fragment_sgq);
    }

    /** Switches the sort tab of the shown page and waits until its list is loaded again. */
    private static void switchTab(ActivityTabSgqNew circle, int tab) {
        // Counts list requests before the tap, so the wait knows a new load has started.
        int loads = server.requestsTo("handcircle/list").size();
        page(circle).findViewById(tab).performClick();
        android.support.v4.widget.SwipeRefreshLayout refresh = page(circle).findViewById(R.id.srl_refresh);
        // Waits for a new list request and for the page's refresh indicator to stop.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("handcircle/list").size() > loads && !refresh.isRefreshing()));
        // A condition that never holds, so the call only lets 300 ms pass for the new rows to be
        // bound.
        AppTestSupport.waitFor(() -> false, 300);
    }

    /** Scrolls the list of the shown page until a row with the text is laid out. */
    private static View postRow(ActivityTabSgqNew circle, String text) {
        final View[] found = new View[1];
        final int[] next = {0};
        // Each pass takes the shown page's list again, since the page can change, and scrolls one
        // position further when the row is not laid out yet.
        AppTestSupport.waitFor(() -> {
            RecyclerView list = list(circle);
            found[0] = rowWith(list, text);
            if (found[0] != null) return true;
            if (list.getAdapter() != null && next[0] < list.getAdapter().getItemCount()) list.scrollToPosition(next[0]++);
            return false;
        }, 5000);
        return found[0];
    }

    /**
     * The 编织 page lists its own posts and not 布艺's, and its best tab keeps only the posts marked
     * best.
     */
    @Test
    public void theCategoryPageAndItsBestTabListTheirPosts() {
        ActivityTabSgqNew circle = openKnitting();
        assertTrue(AppTestSupport.waitFor(() -> postRow(circle, "钩针杯套配色参考") != null));
        // 拼布收纳袋完成啦 belongs to 布艺, whose page shows it in the circle-post test, so it must not be
        // on 编织's page.
        assertTrue(postRow(circle, "拼布收纳袋完成啦") == null);
        switchTab(circle, R.id.sgq_tv_special);
        // On the best tab 506 is gone and 501 stays.
        assertTrue(AppTestSupport.waitFor(() -> postRow(circle, "钩针杯套配色参考") == null
                && postRow(circle, "第一次织的围巾，颜色很喜欢") != null));
    }

    /**
     * As manager, 1002 marks post 506 best on the default tab, is refused pinning on the hot tab,
     * and pins it on the newest tab.
     */
    @Test
    public void theManagerMarksAPostBestAndPinsItOnTheNewestTab() {
        // Both flags are reset to "0" first, so earlier tests cannot have left the post marked or
        // pinned.
        post("506").addProperty("is_jingxuan", "0");
        post("506").addProperty("is_top", "0");
        ActivityTabSgqNew circle = openKnitting();
        assertTrue(AppTestSupport.waitFor(() -> postRow(circle, "钩针杯套配色参考") != null));
        postRow(circle, "钩针杯套配色参考").findViewById(R.id.tv_sgq_item_quality_mark).performClick();
        // The best mark is stored on the server as is_jingxuan "1".
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(post("506").get("is_jingxuan").getAsString())));

        // pinning is offered on the newest tab only
        switchTab(circle, R.id.sgq_tv_hot);
        // Counts pin requests, so the refusal below can be shown to have sent none.
        int tops = server.requestsTo("handcircle/top").size();
        postRow(circle, "钩针杯套配色参考").findViewById(R.id.tv_sgq_item_stick_mark).performClick();
        // On the hot tab the pin tap only shows this toast.
        assertEquals("亲，当前圈子不支持置顶", toastText());
        assertEquals(tops, server.requestsTo("handcircle/top").size());
        switchTab(circle, R.id.sgq_tv_new);
        // Counts list loads before the pin tap, to see the reload that follows it.
        int loads = server.requestsTo("handcircle/list").size();
        postRow(circle, "钩针杯套配色参考").findViewById(R.id.tv_sgq_item_stick_mark).performClick();
        // The pin is stored on the server as is_top "1".
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(post("506").get("is_top").getAsString())));
        // the list is loaded again, so the pinned post moves up
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("handcircle/list").size() > loads));
        // The pin is taken off again so later tests see 506 unpinned.
        post("506").addProperty("is_top", "0");
    }

    @Test
    public void collectingAPostIsStoredAndShown() {
        JsonArray collects = post("501").getAsJsonArray("collects");
        // "1002" is removed from post 501's collects first, so the tap collects rather than
        // uncollects.
        collects.remove(new JsonPrimitive("1002"));
        ActivityTabSgqNew circle = openKnitting();
        postRow(circle, "第一次织的围巾，颜色很喜欢").findViewById(R.id.ll_sgq_btn_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> collects.contains(new JsonPrimitive("1002"))));
        // The row is found again and must show 已收藏 among its texts.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(postRow(circle, "第一次织的围巾，颜色很喜欢")).contains("已收藏")));
    }

    /**
     * A copy of 506 under id 590, with its own subject and add_time, is added so the manager can
     * delete it without losing 506.
     */
    @Test
    public void theManagerDeletesAPostOfTheCircle() {
        JsonObject extra = post("506").deepCopy();
        extra.addProperty("item_id", "590");
        extra.addProperty("subject", "这条帖子发错了");
        extra.addProperty("add_time", "2024-02-27 08:00");
        server.list(A, "circles").add(extra);
        ActivityTabSgqNew circle = openKnitting();
        assertTrue(AppTestSupport.waitFor(() -> postRow(circle, "这条帖子发错了") != null));
        postRow(circle, "这条帖子发错了").findViewById(R.id.tv_sgq_item_delete).performClick();
        PopupWindow ask = latestPopup();
        ask.getContentView().findViewById(R.id.tv_sure).performClick();
        // The copy is gone from the server once the deletion is confirmed.
        assertTrue(AppTestSupport.waitFor(() -> post("590") == null));
        assertTrue(AppTestSupport.waitFor(() -> postRow(circle, "这条帖子发错了") == null));
        // The post the copy was made from is untouched.
        assertNotNull(post("506"));
    }

    @Test
    public void scrollingACirclesPageLoadsPageAfterPageDownToItsOldestPost() {
        // 编织 with 25 older posts besides its own three: a first page of ten and two more to scroll to
        List<JsonObject> older = new ArrayList<>();
        // 25 copies of 506 get ids 5701 to 5725 and subjects 旧作第1篇 to 旧作第25篇; the day of their
        // add_time is 26 - i, so i = 1 gives 25 and i = 25 gives 01, making 旧作第25篇 the oldest.
        for (int i = 1; i <= 25; i++) {
            JsonObject p = post("506").deepCopy();
            p.addProperty("item_id", String.valueOf(5700 + i));
            p.addProperty("subject", "旧作第" + i + "篇");
            p.addProperty("add_time", String.format("2024-01-%02d 08:00", 26 - i));
            // None is pinned, so on the newest tab they come in add_time order.
            p.addProperty("is_top", "0");
            older.add(p);
            server.list(A, "circles").add(p);
        }
        try {
            ActivityTabSgqNew circle = openKnitting();
            // The newest tab lists by add_time, so the oldest copy is on the last page.
            switchTab(circle, R.id.sgq_tv_new);
            assertTrue(AppTestSupport.waitFor(() -> {
                // Each pass scrolls down 2000 pixels, which makes the page load its next page,
                // until the oldest copy is laid out or 20000 runs out.
                list(circle).scrollBy(0, 2000);
                return rowWith(list(circle), "旧作第25篇") != null;
            }, 20000));
        } finally {
            // The copies are removed even if the wait failed.
            for (JsonObject p : older) server.list(A, "circles").remove(p);
        }
    }

    @Test
    public void theSellerTakesHisPostOnSaleOffTheMarket() {
        // Post 507 is put on sale first, so the detail offers 下架 whatever earlier tests left.
        post("507").addProperty("sale_status", "1");
        ActivityTabSgqNew circle = openKnitting();
        switchTab(circle, R.id.sgq_tv_sale);
        // The row's text joins the price line and the post's content with a newline.
        View row = postRow(circle, "售价 ¥88.00\n手织羊毛围巾，现货一条");
        assertNotNull(row);
        // A tap on the content opens the post's detail, built below from the recorded Intent.
        row.findViewById(R.id.tv_item_content).performClick();
        Activity detail = open(ActivitySgqDetailNew.class, shadowOf(circle).getNextStartedActivity());
        TextView control = detail.findViewById(R.id.tv_buy_or_control);
        // The seller's own post on sale offers 下架 as its control.
        assertEquals("下架", control.getText().toString());
        control.performClick();
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        // Once taken off, the control reads 已售罄.
        assertTrue(AppTestSupport.waitFor(() -> "已售罄".equals(control.getText().toString())));
        assertEquals("0", post("507").get("sale_status").getAsString());
        assertEquals("商品下架成功", toastText());
    }

    /**
     * A post taken off the market on the server after its detail loaded cannot be taken off again;
     * the control stays as it was.
     */
    @Test
    public void takingOffAPostAlreadyOffTheMarketFails() {
        signIn("1002", "布艺阿满");
        post("507").addProperty("sale_status", "1");
        // Opened directly by item_id, without isOpus.
        Activity detail = open(ActivitySgqDetailNew.class, intent(ActivitySgqDetailNew.class).putExtra("item_id", "507"));
        TextView control = detail.findViewById(R.id.tv_buy_or_control);
        assertTrue(AppTestSupport.waitFor(() -> "下架".equals(control.getText().toString())));
        post("507").addProperty("sale_status", "0");   // taken off meanwhile on another device
        control.performClick();
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        // The server's refusal shows this failure toast.
        assertTrue(AppTestSupport.waitFor(() -> "商品下架失败".equals(toastText())));
        // The control still reads 下架.
        assertEquals("下架", control.getText().toString());
    }

    @Test
    public void theOwnerEditsTheCircleNoticeAndAnEmptyNoticeIsRefused() {
        ActivityTabSgqNew circle = openKnitting();
        // the circle's notice and hosts stand in the 公告 tab's panel, hidden under the post list
        assertFalse(page(circle).findViewById(R.id.tv_sgq_discription).isShown());
        // The notice tab's tap brings the panel holding the notice into view.
        page(circle).findViewById(R.id.sgq_tv_notice).performClick();
        assertTrue(page(circle).findViewById(R.id.tv_sgq_discription).isShown());
        // The modify icon shows, as 1002 owns 编织.
        assertTrue(page(circle).findViewById(R.id.iv_sgq_discription_modify).isShown());
        page(circle).findViewById(R.id.iv_sgq_discription_modify).performClick();
        // The notice editor is started for a result, so the new notice can be handed back to the
        // page.
        ShadowActivity.IntentForResult edit = shadowOf(circle).getNextStartedActivityForResult();
        assertEquals(ActivityEditNoticeNew.class.getName(), edit.intent.getComponent().getClassName());
        ActivityEditNoticeNew notice = open(ActivityEditNoticeNew.class, edit.intent);
        EditText text = notice.findViewById(R.id.et_notice);
        // Counts editnotice requests so the blank attempt can be shown to send none.
        int sent = server.requestsTo("handcircle/editnotice").size();
        // Text of two spaces counts as empty: nothing is sent and the editor stays open.
        text.setText("  ");
        notice.findViewById(R.id.tv_edit_notice).performClick();
        assertEquals(sent, server.requestsTo("handcircle/editnotice").size());
        assertFalse(notice.isFinishing());

        text.setText("本周主题：钩针杯套");
        notice.findViewById(R.id.tv_edit_notice).performClick();
        // Cate 3 is 编织, the circle whose notice the owner is editing.
        JsonObject cate = server.find(A, "cates", "cate_id", "3");
        assertTrue(AppTestSupport.waitFor(() -> "本周主题：钩针杯套".equals(cate.get("notice").getAsString())));
        // The editor closes once the server has the new notice.
        assertTrue(AppTestSupport.waitFor(notice::isFinishing));
        // The editor's result is handed back by hand, as the two screens were built separately.
        shadowOf(circle).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(notice).getResultIntent());
        TextView shown = page(circle).findViewById(R.id.tv_sgq_discription);
        // The page shows the new notice from that result.
        assertEquals("本周主题：钩针杯套", shown.getText().toString());
    }

    @Test
    public void aLongArticleTakesACommentAndIsCollected() {
        signIn("1002", "布艺阿满");
        // Article 601 collects into circle post 504, so 504's collects are cleared of "1002"
        // before the tap.
        JsonArray collects = post("504").getAsJsonArray("collects");
        collects.remove(new JsonPrimitive("1002"));
        ActivityLongPaper paper = open(ActivityLongPaper.class, intent(ActivityLongPaper.class).putExtra("article_id", "601"));
        // Waits for the article's 收藏 button and an existing comment to show.
        assertTrue(AppTestSupport.waitFor(() -> shows(paper, "收藏", "用保鲜膜包起来也可以")));
        paper.findViewById(R.id.ll_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> collects.contains(new JsonPrimitive("1002"))));
        // The collect button then reads 已收藏.
        assertTrue(AppTestSupport.waitFor(() -> shows(paper, "已收藏")));

        JsonArray comments = article("601").getAsJsonArray("comments");
        int before = comments.size();
        // ll_comments opens the comment input in the same screen.
        paper.findViewById(R.id.ll_comments).performClick();
        ((EditText) paper.findViewById(R.id.et_comment_input)).setText("放冰箱可以吗？");
        paper.findViewById(R.id.tv_comment_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == before + 1));
        // The new comment is appended at the index that was the old size.
        assertEquals("放冰箱可以吗？", comments.get(before).getAsJsonObject().get("content").getAsString());
        RecyclerView rows = paper.findViewById(R.id.rv_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "放冰箱可以吗？") != null));
        // The comment is removed again so later tests see article 601 as before.
        comments.remove(before);
    }

    @Test
    public void theCommentListOfAnArticleTakesACommentAndItsWriterDeletesIt() {
        signIn("1002", "布艺阿满");
        // A plain Activity serves only as the screen goToCommentList starts from, so the comment
        // list's Intent can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The list is opened for article 601 with the article action.
        GoToOtherActivity.goToCommentList(from, "601", ComCommentsActivity.ACTION_FROM_ARTICLE);
        ComCommentsActivity list = open(ComCommentsActivity.class, shadowOf(from).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "用保鲜膜包起来也可以") != null));
        JsonArray comments = article("601").getAsJsonArray("comments");
        int before = comments.size();
        ((EditText) list.findViewById(R.id.et_comment_input)).setText("密封盒要多大的？");
        list.findViewById(R.id.tv_comment_send).performClick();
        // The sent comment is appended to the article's comments.
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == before + 1));
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "密封盒要多大的？") != null));

        // only the writer's own comment offers a delete
        assertEquals(View.INVISIBLE, rowWith(rows, "用保鲜膜包起来也可以").findViewById(R.id.tv_delete).getVisibility());
        // Here another writer's delete is INVISIBLE, while the course panel uses GONE; the user's
        // own comment opens the confirmation.
        rowWith(rows, "密封盒要多大的？").findViewById(R.id.tv_delete).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        // Back to the starting count once the server has dropped the comment.
        assertTrue(AppTestSupport.waitFor(() -> comments.size() == before));
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "密封盒要多大的？") == null));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the comment list laid out whole
    public void allRepliesOfACommentOpenAndTakeAReply() {
        // User 1002 writes the reply, so it is stored under that user.
        signIn("1002", "布艺阿满");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.goToCommentList(from, "601", ComCommentsActivity.ACTION_FROM_ARTICLE);
        ComCommentsActivity list = open(ComCommentsActivity.class, shadowOf(from).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.rv_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "用保鲜膜包起来也可以") != null));
        // The first comment's look-all-replies link opens the reply screen.
        rowWith(rows, "用保鲜膜包起来也可以").findViewById(R.id.ll_look_all_reply).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // The reply screen is given the comment's id, 8001, as a string extra.
        assertEquals("8001", open.getStringExtra("comment_id"));
        ComAllCReplyActivity replies = open(ComAllCReplyActivity.class, open);
        RecyclerView replyRows = replies.findViewById(R.id.rv_recycler_view);
        // A reply's row prefixes its text with 回复 and the name of the one it answers.
        assertTrue(AppTestSupport.waitFor(() -> rowWith(replyRows, "回复巧手小鹿对，记得挤掉空气") != null));

        // Replies of a comment are kept in its son array; the first comment is the one whose
        // replies were opened.
        JsonArray son = article("601").getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("son");
        int before = son.size();
        ((EditText) replies.findViewById(R.id.et_comment_input)).setText("学到了");
        replies.findViewById(R.id.tv_comment_send).performClick();
        assertTrue(AppTestSupport.waitFor(() -> son.size() == before + 1));
        assertEquals("学到了", son.get(before).getAsJsonObject().get("content").getAsString());
        assertTrue(AppTestSupport.waitFor(() -> rowWith(replyRows, "学到了") != null));
        // The reply is removed again so later tests see the comment's replies as before.
        son.remove(before);
    }

    // ---------------------------------------------------------------- publishing and drafts

    private static JsonObject articleOf(String uid, String status) {
        // Walks all articles and keeps the last one of the user with the given status; entries
        // without a status never match. Status "1" is what a published article stores and "2" what
        // a kept draft stores, as the publish and draft tests check.
        JsonObject found = null;
        for (JsonElement e : server.list(A, "articles")) {
            JsonObject a = e.getAsJsonObject();
            if (uid.equals(a.get("uid").getAsString()) && a.has("status") && status.equals(a.get("status").getAsString())) found = a;
        }
        return found;
    }

    private static ActivityLongPaperPublish openPublish() {
        // Counts draft requests before the page opens, so the wait below sees the page's own
        // request.
        int asked = server.requestsTo("handarticles/gethandarticle").size();
        ActivityLongPaperPublish publish = open(ActivityLongPaperPublish.class, intent(ActivityLongPaperPublish.class));
        // the page asks for a saved draft first and fills itself from the answer
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("handarticles/gethandarticle").size() > asked));
        // A condition that never holds, so the call just lets 300 ms pass for the page to fill
        // itself from the answer.
        AppTestSupport.waitFor(() -> false, 300);
        return publish;
    }

    /** The album hands back a picture, which the page shows. */
    private static void pickPicture(ActivityLongPaperPublish publish, String name) throws Exception {
        // The picture button opens the album for a result.
        publish.findViewById(R.id.iv_button_picture).performClick();
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        ArrayList<PhotoItem> items = new ArrayList<>();
        // The picture is written into the app's cache directory, where the page can read it.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        writePicture(picture);
        // The PhotoItem is given the file's path both as its path and its thumbnail.
        items.add(new PhotoItem("1", picture.getPath(), picture.getPath()));
        // The album's answer is handed back under coursemake_imagePathes as a list of PhotoItem.
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("coursemake_imagePathes", items));
        RecyclerView rows = publish.findViewById(R.id.rv_recycler_view);
        // Returns once a row showing an image is laid out in the page's list.
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, R.id.iv_lp_image) != null));
    }

    /**
     * Waits until a row holding the id is laid out and shown, then scrolls to it again to return
     * the view as an EditText.
     */
    private static EditText field(ActivityLongPaperPublish publish, int id) {
        RecyclerView rows = publish.findViewById(R.id.rv_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, id) != null));
        return (EditText) scrollTo(rows, id);
    }

    @Test
    public void aLongArticleWithAPictureIsPublishedIntoTheChosenCircle() throws Exception {
        signIn("1002", "布艺阿满");
        // the main screen learns the picture store's bucket at start
        learnBucket();
        ActivityLongPaperPublish publish = openPublish();
        // publishing without a title is refused before anything is sent: the writer has no draft, and the first finger on 发布 says so
        int tested = server.requestsTo("handarticles/testarticleswords").size();
        // A finger on 发布 with an empty title only shows the toast below.
        HomeJobsTest.finger(publish.findViewById(R.id.tv_right_button_red));
        assertEquals("请填写标题!", toastText());
        // A condition that never holds, so the call lets 300 ms pass in which a words check would
        // have been sent.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(tested, server.requestsTo("handarticles/testarticleswords").size());

        // the title row spans the list and asks for the title, and a finger in the middle of its row lands in it
        RecyclerView rows = publish.findViewById(R.id.rv_recycler_view);
        EditText title = field(publish, R.id.et_lp_title);
        // The title field spans the whole width of the list.
        assertEquals(rows.getWidth(), title.getWidth());
        assertEquals("请输入标题", String.valueOf(title.getHint()));
        // A finger is put at the list's horizontal middle and the title row's vertical middle,
        // both in window coordinates.
        int[] list = new int[2], row = new int[2];
        rows.getLocationInWindow(list);
        title.getLocationInWindow(row);
        AppTestSupport.fingerAt(rows.getRootView(), list[0] + rows.getWidth() / 2f, row[1] + title.getHeight() / 2f);
        // The finger must land in the title field and give it focus.
        assertTrue(title.hasFocus());
        title.setText("围巾收针的三种方法");
        field(publish, R.id.et_lp_content).setText("先看最常用的一种。");
        pickPicture(publish, "scarf.jpg");

        // the circle picker lists the user's circles; one is chosen
        publish.findViewById(R.id.tv_select_circle).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // The circle picker is started for a result.
        assertEquals(ActivitySgqSelectPublishNew.class.getName(), pick.intent.getComponent().getClassName());
        ActivitySgqSelectPublishNew picker = open(ActivitySgqSelectPublishNew.class, pick.intent);
        RecyclerView circles = picker.findViewById(R.id.rv_sgq_selected);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(circles, "编织") != null));
        // The row's rl_item is tapped to choose the circle, and done hands the choice back.
        rowWith(circles, "编织").findViewById(R.id.rl_item).performClick();
        picker.findViewById(R.id.text_layout_common_top_done).performClick();
        // The picker's result is handed back by hand, after which the page shows the chosen
        // circle.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(shows(publish, "编织"));

        // The article count before publishing; the new one is appended at this index.
        int before = server.list(A, "articles").size();
        publish.findViewById(R.id.tv_right_button_red).performClick();
        // the popup tells the steps while they run, and 发布成功 only at the end
        View success = latestPopup().getContentView().findViewById(R.id.tv_upload_success);
        // The success line is hidden when the popup first shows.
        assertFalse(success.isShown());
        // Waits up to 20000 for the success line, as the upload and publishing steps must finish
        // first.
        assertTrue(AppTestSupport.waitFor(success::isShown, 20000));
        assertEquals("发布成功", ((TextView) success).getText().toString());
        assertTrue(AppTestSupport.waitFor(() -> server.list(A, "articles").size() == before + 1, 20000));
        JsonObject stored = server.list(A, "articles").get(before).getAsJsonObject();
        assertEquals("围巾收针的三种方法", stored.get("title").getAsString());
        // The article is stored as published, status "1".
        assertEquals("1", stored.get("status").getAsString());
        // It goes into cate 3, 编织, the circle chosen in the picker.
        assertEquals("3", stored.get("cate_id").getAsString());
        String content = stored.get("content").toString();
        // The content holds both the text and a picture key with the prefix longPaper/1002/,
        // naming the writer.
        assertTrue(content, content.contains("先看最常用的一种。") && content.contains("longPaper/1002/"));
        // the picture went to the object store under the key the article names
        boolean uploaded = false;
        // Checks that at least one stored object in the object store has a key named in the
        // content.
        for (JsonElement o : server.list("ShellArea", "ossObjects")) {
            if (content.contains(o.getAsJsonObject().get("key").getAsString())) uploaded = true;
        }
        assertTrue(uploaded);
        // Publishing also makes a circle post carrying the article's id.
        assertNotNull(server.find(A, "circles", "article_id", stored.get("article_id").getAsString()));
        // the new article opens once the page closes
        assertTrue(AppTestSupport.waitFor(publish::isFinishing));
        Intent next = shadowOf(publish).getNextStartedActivity();
        // Other started activities are skipped until the one for ActivityLongPaper.
        while (next != null && !ActivityLongPaper.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(publish).getNextStartedActivity();
        }
        // The article that opens is the one just stored.
        assertEquals(stored.get("article_id").getAsString(), next.getStringExtra("article_id"));
    }

    @Test
    public void aLongArticleDraftIsSavedReopenedAndCleared() throws Exception {
        signIn("1003", "木作老周");
        // The bucket is learned first, as the draft's picture goes to the object store.
        learnBucket();
        ActivityLongPaperPublish publish = openPublish();
        field(publish, R.id.et_lp_title).setText("黏土工具清单");
        field(publish, R.id.et_lp_content).setText("压痕笔和丸棒");
        pickPicture(publish, "clay.jpg");
        // the writer had no draft; the first finger on the back arrow asks to keep one
        HomeJobsTest.finger(publish.findViewById(R.id.iv_left_back));
        assertTrue(latestPopup() != null && latestPopup().isShowing());
        // tv_sure answers the keep-draft question with yes.
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        // Waits up to 20000 for a draft of 1003 with status "2".
        assertTrue(AppTestSupport.waitFor(() -> articleOf("1003", "2") != null, 20000));
        JsonObject draft = articleOf("1003", "2");
        assertEquals("黏土工具清单", draft.get("title").getAsString());

        // Opening the page again makes it ask for the saved draft and fill from it.
        ActivityLongPaperPublish again = openPublish();
        assertTrue(AppTestSupport.waitFor(() -> "黏土工具清单".equals(field(again, R.id.et_lp_title).getText().toString())));
        // its picture is fetched from the store: the answer's pic_url joined to the key the draft keeps
        RecyclerView rows = again.findViewById(R.id.rv_recycler_view);
        // The image counts as fetched once its drawable is a BitmapDrawable.
        assertTrue(AppTestSupport.waitFor(() -> scrollTo(rows, R.id.iv_lp_image) != null
                && ((ImageView) scrollTo(rows, R.id.iv_lp_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        // giving the draft up clears it on the server
        again.onBackPressed();
        // tv_cancel gives the draft up, which starts the clearing service.
        latestPopup().getContentView().findViewById(R.id.tv_cancel).performClick();
        Intent clear = null;
        // The started-service queue is drained, keeping the clearing service's Intent.
        for (Intent i = shadowOf(again).getNextStartedService(); i != null; i = shadowOf(again).getNextStartedService()) {
            if (ArticleSynClearService.class.getName().equals(i.getComponent().getClassName())) clear = i;
        }
        assertNotNull(clear);
        // Robolectric records started services without running them, so the clearing service is
        // run here by hand.
        Robolectric.buildIntentService(ArticleSynClearService.class, clear).create().handleIntent();
        // The server no longer holds a draft of 1003.
        assertTrue(AppTestSupport.waitFor(() -> articleOf("1003", "2") == null));
        // The page closed when the draft was given up.
        assertTrue(again.isFinishing());
    }

    @Test
    public void publishingAfterTheKeepDraftQuestionIsPutAwayStillAsksForACircle() {
        signIn("1001", "巧手小鹿");
        ActivityLongPaperPublish publish = openPublish();
        field(publish, R.id.et_lp_title).setText("蝶古巴特入门");
        field(publish, R.id.et_lp_content).setText("先刷一层底胶");
        // the back arrow asks whether to keep a draft; a touch beside the question puts it away unanswered
        HomeJobsTest.finger(publish.findViewById(R.id.iv_left_back));
        // The keep-draft question shows as a popup.
        assertTrue(latestPopup() != null && latestPopup().isShowing());
        // The popup is dismissed without either button being tapped.
        latestPopup().dismiss();
        // 发布 still publishes: with no circle chosen it says so, and nothing is sent
        int before = server.list(A, "articles").size();
        // The page still publishes from 发布 and stops at the missing circle.
        HomeJobsTest.finger(publish.findViewById(R.id.tv_right_button_red));
        assertEquals("请选择圈子!", toastText());
        // A condition that never holds, so the call lets 300 ms pass in which an article could
        // have been sent.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(before, server.list(A, "articles").size());
    }

    /** A circle post made on its publish page, with two small photos (40x40, 60x30): the Intent the page hands to the upload. */
    private static Intent circlePostUpload(String subject, String cateId) throws Exception {
        // The circle-post publish page; its content field takes the subject.
        ActivitySgqPublish publish = open(ActivitySgqPublish.class, intent(ActivitySgqPublish.class));
        ((EditText) publish.findViewById(R.id.et_sgq_publish_content)).setText(subject);
        GridView pics = publish.findViewById(R.id.gv_sgq_publish_pics);
        // The grid's first cell, built straight from the adapter, is tapped to open the album for
        // a result.
        pics.getAdapter().getView(0, null, pics).performClick();
        ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        // Two files in the cache directory; the second is written 60x30 so the two pictures differ
        // in shape.
        File cup = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cup.jpg"), mat = new File(cup.getParent(), "mat.jpg");
        writePicture(cup);
        try (FileOutputStream out = new FileOutputStream(mat)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoItem> items = new ArrayList<>();
        items.add(new PhotoItem("1", cup.getPath(), cup.getPath()));
        items.add(new PhotoItem("2", mat.getPath(), mat.getPath()));
        // Both photos are handed back in the album's answer, in order cup then mat.
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("coursemake_imagePathes", items));
        publish.findViewById(R.id.tv_select_circle).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        HashMap<String, String> cates = new HashMap<>();
        cates.put(cateId, "编织");
        // The picker's answer maps the circle id to a name; the name is always 编织, whatever id is
        // passed.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("select_cates", cates));
        // Publishing starts the upload service, which is not run here.
        publish.findViewById(R.id.tv_right_button_red).performClick();
        // the main screen learns the picture store's bucket at start
        learnBucket();
        // The last upload-service Intent the page started, or null when none was.
        return startedService(publish, SgqSynUploadService.class);
    }

    /** Runs the upload service with the Intent, as Android starts it. */
    private static void upload(Intent intent) {
        // Runs the service's work at once on the test's thread, as Robolectric does not run
        // started services.
        Robolectric.buildIntentService(SgqSynUploadService.class, intent).create().handleIntent();
    }

    /**
     * Looks through all posted notifications for one whose content text equals the text; returns
     * the text on a match and null otherwise.
     */
    private static String notified(String text) {
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) return text;
        }
        return null;
    }

    @Test
    public void aCirclePostsPictureGoesToTheObjectStoreAndThePostToTheServer() throws Exception {
        // User 1002 posts into cate 2, 布艺, the first circle page shown.
        signIn("1002", "布艺阿满");
        SgkUserInfoUtil.saveFirstCateSelectStatus(RuntimeEnvironment.getApplication(), true);
        ActivityTabSgqNew circle = open(ActivityTabSgqNew.class, intent(ActivityTabSgqNew.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(circle, "布艺", "拼布收纳袋完成啦")));
        Intent sent = circlePostUpload("刚织好的杯垫", "2");
        // The circle count is read after the page's work and before the service runs, so the
        // service's post is the only new one.
        int before = server.list(A, "circles").size();
        upload(sent);
        // The upload service ran to its end within handleIntent, so exactly one post is already
        // stored.
        assertEquals(before + 1, server.list(A, "circles").size());
        JsonObject stored = server.list(A, "circles").get(before).getAsJsonObject();
        assertEquals("刚织好的杯垫", stored.get("subject").getAsString());
        assertEquals("2", stored.get("cate_id").getAsString());
        // both photos went to the store, and the post keeps them as the URLs it serves them at, each with its own size
        JsonArray pics = stored.getAsJsonArray("pic");
        // Both photos are stored with the post.
        assertEquals(2, pics.size());
        for (int i = 0; i < 2; i++) {
            JsonObject pic = pics.get(i).getAsJsonObject();
            String url = pic.get("url").getAsString();
            // Each URL holds /circle/1002/, the writer's path in the store.
            assertTrue(url, url.contains("/circle/1002/"));
            // Each URL is fetched over HTTP and must answer 200.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
            // The first photo is 40x40 and the second 60x30, each stored with its own width and
            // height.
            assertEquals(i == 0 ? "40x40" : "60x30", pic.get("width").getAsString() + "x" + pic.get("height").getAsString());
        }
        // the post's local copy is gone once the server took it
        assertTrue(new SqgDBOperations(RuntimeEnvironment.getApplication()).queryAllFailedSgq().isEmpty());
        // The toast confirms the publishing.
        assertTrue(AppTestSupport.waitFor(() -> "手工圈发布成功".equals(toastText())));
        // the circle's page, told by the service, shows the new post with both photos fetched from the store at their
        // own shapes; a finger on it opens its detail, which shows them so too
        assertTrue(AppTestSupport.waitFor(() -> shows(circle, "刚织好的杯垫")));
        View row = postRow(circle, "刚织好的杯垫");
        // The row's two photos read "1:1" for 40x40 and "2:1" for 60x30.
        assertTrue(AppTestSupport.waitFor(() -> fetched(row.findViewById(R.id.ll_sgq_item_pics)).equals(java.util.Arrays.asList("1:1", "2:1"))));
        // The touch on the content opens the post's detail.
        AppTestSupport.touch(row.findViewById(R.id.tv_item_content));
        ActivitySgqDetailNew detail = open(ActivitySgqDetailNew.class, shadowOf(circle).getNextStartedActivity());
        assertTrue(AppTestSupport.waitFor(() -> fetched(detail.findViewById(R.id.ll_sgq_item_pics)).equals(java.util.Arrays.asList("1:1", "2:1"))));
    }

    /** The shape (width:height) of each picture shown in the box that was fetched and covers its view. */
    private static List<String> fetched(View box) {
        // Only images with a BitmapDrawable count, and only where the bitmap's height equals the
        // view's height. The shape uses integer division: 60 by 30 gives "2:1", 40 by 40 gives
        // "1:1", and 45 by 30 would also read "1:1".
        List<String> out = new ArrayList<>();
        for (ImageView v : images(box, new ArrayList<>())) {
            if (!(v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable)) continue;
            Bitmap b = ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap();
            if (b.getHeight() == v.getHeight()) out.add(b.getWidth() / b.getHeight() + ":1");
        }
        return out;
    }

    @Test
    public void aRefusedCirclePostStaysAsAFailedDraftAndOneWithASensitiveWordIsDropped() throws Exception {
        // User 1002 posts twice, one refused for an unknown circle and one refused for a sensitive
        // word.
        signIn("1002", "布艺阿满");
        // The device's database, read after each upload.
        SqgDBOperations db = new SqgDBOperations(RuntimeEnvironment.getApplication());
        int before = server.list(A, "circles").size();
        // a circle the server does not know: kept on the device as failed, with a notice to send it again
        upload(circlePostUpload("刚织好的杯垫", "99"));
        // The server has no new post.
        assertEquals(before, server.list(A, "circles").size());
        List<SgqPublishInfo> failed = db.queryAllFailedSgq();
        // The post is kept on the device with the failed status.
        assertEquals(SgqPublishInfo.SGQ_PUBLISH_STATUS_PUBLISH_FAILED, failed.get(0).getSgq_publish_status());
        assertEquals("刚织好的杯垫", failed.get(0).getSgq_subject());
        // A notification offers to send it again.
        assertNotNull(notified("您有手工圈发布失败，点击重新发布。"));
        // a sensitive word: the server's refusal is final, the local copy is dropped
        upload(circlePostUpload("违禁的杯垫", "3"));
        // The server has no new post after the second upload either.
        assertEquals(before, server.list(A, "circles").size());
        // No failed post is left on the device.
        assertTrue(db.queryAllFailedSgq().isEmpty());
        // The notification tells of the sensitive word.
        assertNotNull(notified("非常抱歉，您发布的手工圈中含有特殊或敏感词汇。"));
    }

    @Test
    public void aCourseDraftOpensInTheEditor() {
        signIn("1001", "巧手小鹿");
        ActivityUserDrafts drafts = open(ActivityUserDrafts.class, intent(ActivityUserDrafts.class));
        RecyclerView list = drafts.findViewById(R.id.rv_drafts);
        // The drafts list shows the course draft by its title.
        assertTrue(AppTestSupport.waitFor(() -> rowWith(list, "（草稿）毛毡胸针") != null));
        rowWith(list, "（草稿）毛毡胸针").performClick();
        // Tapping it opens the course editor.
        Intent edit = shadowOf(drafts).getNextStartedActivity();
        assertEquals(EditCourseDetailActivity.class.getName(), edit.getComponent().getClassName());
        EditCourseDetailActivity editor = open(EditCourseDetailActivity.class, edit);
        // The editor's title field is filled with the draft's title.
        assertTrue(AppTestSupport.waitFor(() -> "（草稿）毛毡胸针".equals(((EditText) editor.findViewById(R.id.et_course_title)).getText().toString())));
    }

    @Test
    public void joiningACircleInTheCircleEditorIsStoredAndKeptOnTheDevice() {
        signIn("1003", "木作老周");
        // members maps a user id to the array of circle ids the user has joined.
        JsonObject members = server.data(A).getAsJsonObject("members");
        // 1003 starts without an entry, so the join below must create it.
        members.remove("1003");
        // the publish page's circle picker opens the editor ("more circles")
        ActivitySgqCateSelectNew editor = open(ActivitySgqCateSelectNew.class, intent(ActivitySgqCateSelectNew.class).putExtra("isPublishEntrance", true));
        // The two lists show the joined and the other circles.
        RecyclerView joined = editor.findViewById(R.id.rv_sgq_selected);
        RecyclerView others = editor.findViewById(R.id.rv_sgq_un_select);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(joined, "黏土") != null && rowWith(others, "编织") != null));
        // Tapping the row's rl_item moves 编织 into the joined list.
        rowWith(others, "编织").findViewById(R.id.rl_item).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rowWith(joined, "编织") != null));
        editor.findViewById(R.id.text_layout_common_top_done).performClick();
        // The server stores 1003 as a member of cate 3, 编织.
        assertTrue(AppTestSupport.waitFor(() -> members.has("1003") && members.getAsJsonArray("1003").contains(new JsonPrimitive("3"))));
        // The editor closes after done.
        assertTrue(AppTestSupport.waitFor(editor::isFinishing));
        // the service keeps the chosen circles in the device's database
        Intent save = startedService(editor, SgqCateSynSaveService.class);
        // The editor must have started the saving service.
        assertNotNull(save);
        // The service is run by hand, since Robolectric only records it.
        Robolectric.buildIntentService(SgqCateSynSaveService.class, save).create().handleIntent();
        List<String> kept = new ArrayList<>();
        for (com.selbemex.crafter.sgq.bean.SgqCateInfo c : new com.selbemex.crafter.sgq.db.SqgDBOperations(RuntimeEnvironment.getApplication()).querySelectedCates()) {
            kept.add(c.getCate_name());
        }
        // The device's database keeps both 编织 and 黏土.
        assertTrue(kept.toString(), kept.contains("编织") && kept.contains("黏土"));
        // The entry made by this test is removed.
        members.remove("1003");
    }

    @Test
    public void theMoreCirclesSearchListsMatchingCirclesNotYetChosen() {
        signIn("1002", "布艺阿满");
        // 布艺, cate 2, is passed as already chosen through oldSelectedList.
        com.selbemex.crafter.sgq.bean.SgqCateInfo cloth = new com.selbemex.crafter.sgq.bean.SgqCateInfo();
        cloth.setCate_id("2");
        cloth.setCate_name("布艺");
        ArrayList<com.selbemex.crafter.sgq.bean.SgqCateInfo> chosen = new ArrayList<>();
        chosen.add(cloth);
        // as the circle editor's "more" opens it, with the circles already chosen
        Activity more = open(ActivitySgqCateSearchAddMore.class, intent(ActivitySgqCateSearchAddMore.class)
                .putExtra("isPublishEntrance", true).putParcelableArrayListExtra("oldSelectedList", chosen));
        // The full list of circles not yet chosen.
        RecyclerView all = more.findViewById(R.id.rv_sgq_cate);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(all, "编织") != null && rowWith(all, "黏土") != null));
        // The chosen 布艺 is not listed.
        assertNull(rowWith(all, "布艺"));
        // The empty view stays hidden while there are circles.
        assertFalse(more.findViewById(R.id.ll_data_empty).isShown());

        // an empty keyword sends nothing
        more.findViewById(R.id.ll_open_search).performClick();
        // With an empty keyword, search sends no request.
        int asked = server.requestsTo("alisearch/search").size();
        more.findViewById(R.id.tv_search).performClick();
        assertEquals(asked, server.requestsTo("alisearch/search").size());

        ((EditText) more.findViewById(R.id.edit_search_input)).setText("编");
        // The keyword 编 matches only 编织.
        more.findViewById(R.id.tv_search).performClick();
        RecyclerView found = more.findViewById(R.id.rv_search_cate);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(found, "编织") != null));
        // Exactly one hit.
        assertEquals(1, found.getAdapter().getItemCount());
        // the chosen circle is no hit: the empty view shows
        ((EditText) more.findViewById(R.id.edit_search_input)).setText("布");
        more.findViewById(R.id.tv_search).performClick();
        // The empty view shows as the only match for 布 is chosen.
        assertTrue(AppTestSupport.waitFor(() -> more.findViewById(R.id.ll_data_empty).getVisibility() == View.VISIBLE));
        assertTrue(AppTestSupport.texts(more.findViewById(R.id.ll_data_empty)).contains("没有找到相关的圈子"));
    }

    @Test
    public void theMoreCirclesScreenListsAndSearchesCirclesForOneWhoFollowsNone() {
        signIn("1002", "布艺阿满");
        // An empty chosen list and no isPublishEntrance extra, as for a user who follows no
        // circle.
        Activity more = open(ActivitySgqCateSearchAddMore.class, intent(ActivitySgqCateSearchAddMore.class)
                .putParcelableArrayListExtra("oldSelectedList", new ArrayList<com.selbemex.crafter.sgq.bean.SgqCateInfo>()));
        RecyclerView all = more.findViewById(R.id.rv_sgq_cate);
        // Both 编织 and 布艺 are listed.
        assertTrue(AppTestSupport.waitFor(() -> rowWith(all, "编织") != null && rowWith(all, "布艺") != null));
        ((EditText) more.findViewById(R.id.edit_search_input)).setText("布");
        // The search for 布 finds 布艺.
        more.findViewById(R.id.tv_search).performClick();
        assertTrue(AppTestSupport.waitFor(() -> rowWith(more.findViewById(R.id.rv_search_cate), "布艺") != null));
    }

    @Test
    public void aCourseWorkNamesItsCourseAndOffersNoVote() {
        // Work 505 opened directly, as a work made from a course.
        Activity work = open(ActivitySgqDetailNew.class, intent(ActivitySgqDetailNew.class).putExtra("isOpus", true).putExtra("item_id", "505"));
        // The course's name shows with the 原教程 prefix.
        assertTrue(AppTestSupport.waitFor(() -> shows(work, "原教程：零基础拼布杯垫")));
        // the vote box with its count and button is a competition work's only
        assertFalse(work.findViewById(R.id.tv_sgq_vote_btn).isShown());
        // The vote count stays hidden too.
        assertFalse(work.findViewById(R.id.tv_sgq_vote_count).isShown());
        // the source frame holds the course's name
        assertTrue(AppTestSupport.waitFor(() -> within(work.findViewById(R.id.ll_sgq_type_frame), work.findViewById(R.id.ll_sgq_from))));
    }

    private static JsonObject feedPost(String id, String subject, int pics) {
        // A feed entry is parsed from a fixed JSON template: a circle publish by 1001 about post
        // 506.
        JsonObject o = new Gson().fromJson("{\"action\":\"publish\",\"part\":\"circle\",\"uid\":\"1001\",\"from_name\":\"巧手小鹿\","
                + "\"zhuti_id\":\"506\",\"dateline\":\"1700000900\"}", JsonObject.class);
        // Each entry gets its own id and subject.
        o.addProperty("id", id);
        o.addProperty("subject", subject);
        JsonArray pic = new JsonArray();
        // The picture list holds the same URL once per picture, so pics sets only their number.
        for (int i = 0; i < pics; i++) pic.add("http://127.0.0.1/img/p506.jpg");
        o.add("pic", pic);
        return o;
    }

    /** The pictures a feed row shows. */
    private static List<Integer> shownPics(View row) {
        // Checks the six picture slots in a fixed order and keeps the shown ones; that order is
        // what the assertions compare.
        List<Integer> shown = new ArrayList<>();
        for (int id : new int[]{R.id.column_pics_one, R.id.column_pics_two_0, R.id.column_pics_two_1,
                R.id.column_pics_three_0, R.id.column_pics_three_1, R.id.column_pics_three_2}) {
            if (row.findViewById(id).isShown()) shown.add(id);
        }
        return shown;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the feed's rows laid out at once
    public void theFeedShowsAPostsPicturesInTheGroupForTheirNumber() {
        // User 1002 reads the feed.
        signIn("1002", "布艺阿满");
        // Two entries, with one and five pictures, are added to the feed.
        JsonArray flow = server.list("HomeArea", "infoFlow");
        JsonObject one = feedPost("7101", "一张图的杯套", 1), five = feedPost("7102", "五张图的拼布包", 5);
        flow.add(one);
        flow.add(five);
        try {
            Activity feed = open(ActivityTabInformationFlow.class, intent(ActivityTabInformationFlow.class));
            RecyclerView rows = feed.findViewById(R.id.rv_flow);
            assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "一张图的杯套") != null && rowWith(rows, "五张图的拼布包") != null));
            View single = rowWith(rows, "一张图的杯套"), many = rowWith(rows, "五张图的拼布包");
            // A single picture shows only the one-picture slot.
            assertEquals(java.util.Arrays.asList(R.id.column_pics_one), shownPics(single));
            // No more-count for a single picture.
            assertFalse(single.findViewById(R.id.tv_column_pics_more_count).isShown());
            // Five pictures show the three-picture group.
            assertEquals(java.util.Arrays.asList(R.id.column_pics_three_0, R.id.column_pics_three_1, R.id.column_pics_three_2), shownPics(many));
            assertTrue(many.findViewById(R.id.tv_column_pics_more_count).isShown());
            // The count gives the pictures beyond the three shown: 5 - 3 shows "+2".
            assertEquals("+2", ((TextView) many.findViewById(R.id.tv_column_pics_more_count)).getText().toString());
        } finally {
            // The two entries are removed even if an assertion failed.
            flow.remove(one);
            flow.remove(five);
        }
    }

    // ---------------------------------------------------------------- image viewer, applications

    private static List<ImageView> images(View root, List<ImageView> out) {
        // Walks depth first in child order and keeps each ImageView whose own visibility is
        // VISIBLE; only the view's own visibility is checked, not that of its parents.
        if (root instanceof ImageView && root.getVisibility() == View.VISIBLE) out.add((ImageView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) images(((ViewGroup) root).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void aPictureOfAPostOpensInTheImageViewer() {
        // Work 501 opened as a work.
        Intent open = intent(ActivitySgqDetailNew.class).putExtra("isOpus", true).putExtra("item_id", "501");
        ActivitySgqDetailNew detail = open(ActivitySgqDetailNew.class, open);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "第一次织的围巾，颜色很喜欢")));
        View pics = detail.findViewById(R.id.ll_sgq_item_pics);
        // Post 501 shows two pictures.
        assertTrue(AppTestSupport.waitFor(() -> images(pics, new ArrayList<>()).size() == 2));
        // The second picture, index 1, is tapped.
        images(pics, new ArrayList<>()).get(1).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivitySgqShowIM.class.getName(), viewer.getComponent().getClassName());
        // Both picture URLs are passed to the viewer.
        assertEquals(2, viewer.getStringArrayListExtra("imageUrl").size());
        ActivitySgqShowIM show = open(ActivitySgqShowIM.class, viewer);
        // The viewer opens on the tapped picture: index 1 is page 2 of 2.
        assertEquals("2/2", ((TextView) show.findViewById(R.id.tv_page_num)).getText().toString());
    }

    @Test
    public void sharingAPostOffersThePlatforms() {
        Intent open = intent(ActivitySgqDetailNew.class).putExtra("isOpus", true).putExtra("item_id", "501");
        ActivitySgqDetailNew detail = open(ActivitySgqDetailNew.class, open);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "第一次织的围巾，颜色很喜欢")));
        // The share button opens a popup.
        detail.findViewById(R.id.ll_sgq_btn_share).performClick();
        // The popup lists all three platforms.
        assertTrue(AppTestSupport.waitFor(() -> latestPopup() != null
                && AppTestSupport.texts(latestPopup().getContentView()).containsAll(java.util.Arrays.asList("微信", "朋友圈", "QQ"))));
    }

    @Test
    public void openingACircleShopMakesAnUnpaidOrder() {
        signIn("1002", "布艺阿满");
        // Counts price requests so the wait sees the screen's own.
        int asked = server.requestsTo("handcircle/opensale").size();
        ActivityCircleSellerApply apply = open(ActivityCircleSellerApply.class, intent(ActivityCircleSellerApply.class));
        // the button offers the payment only once the price's answer is in; that answer also loads the description page
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("handcircle/opensale").size() > asked
                && shadowOf((android.webkit.WebView) apply.findViewById(R.id.wv_description)).getLastLoadedUrl() != null));
        // The button offers 立即开通.
        assertEquals("立即开通", ((TextView) apply.findViewById(R.id.tv_open)).getText().toString());
        // The count of shop orders before the tap; the new one is appended at this index.
        int orders = server.list(A, "openSales").size();
        apply.findViewById(R.id.tv_open).performClick();
        PopupWindow pay = latestPopup();
        // The ali pay option makes the order.
        pay.getContentView().findViewById(R.id.pay_for_ali).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list(A, "openSales").size() == orders + 1));
        JsonObject order = server.list(A, "openSales").get(orders).getAsJsonObject();
        // The order stores the pay type and the price.
        assertEquals("zhifubao", order.get("pay_type").getAsString());
        assertEquals("99.00", order.get("price").getAsString());
        // no payment completes here: the shop stays unopened
        AppTestSupport.waitFor(() -> false, 500);
        // The order stays unpaid with status "0".
        assertEquals("0", order.get("order_status").getAsString());
        // The button still offers 立即开通.
        assertEquals("立即开通", ((TextView) apply.findViewById(R.id.tv_open)).getText().toString());
    }

    @Test
    public void applyingForANewCircleWithItsPictureCreatesIt() throws Exception {
        signIn("1003", "木作老周");
        // The bucket is learned first, as the circle's picture goes to the object store.
        learnBucket();
        // The screen is opened as from the publish page.
        ActivitySgqApplyNew apply = open(ActivitySgqApplyNew.class, intent(ActivitySgqApplyNew.class).putExtra("isPublishEntrance", true));
        ((EditText) apply.findViewById(R.id.et_add_circle_name)).setText("皮具");
        // without a picture the submit stays off
        assertFalse(apply.findViewById(R.id.iv_submit).isEnabled());

        // Tapping the picture opens a dialog whose tv_gallery option starts the gallery for a
        // result.
        apply.findViewById(R.id.riv_circle_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(apply).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "leather.jpg");
        writePicture(picked);
        // The gallery answers with the written picture's file URI, after which the screen starts a
        // crop.
        shadowOf(apply).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(apply).getNextStartedActivityForResult();
        // The crop's output URI is where the cropped picture is expected.
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // No crop runs, so the picture is written to that URI by hand.
        writePicture(new File(out.getPath()));
        shadowOf(apply).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // With the picture the submit is on.
        assertTrue(apply.findViewById(R.id.iv_submit).isEnabled());

        // Counts stored objects so the upload can be shown to add one.
        int stored = server.list("ShellArea", "ossObjects").size();
        apply.findViewById(R.id.iv_submit).performClick();
        // Waits up to 20000 for the new circle by name.
        assertTrue(AppTestSupport.waitFor(() -> server.find(A, "cates", "cate_name", "皮具") != null, 20000));
        JsonObject cate = server.find(A, "cates", "cate_name", "皮具");
        // 1003 owns the new circle.
        assertEquals("1003", cate.get("owner").getAsString());
        // The picture went to the object store.
        assertTrue(server.list("ShellArea", "ossObjects").size() > stored);
        // the server stores the circle before it answers; the screen closes once the answer is in
        assertTrue(AppTestSupport.waitFor(apply::isFinishing));
        // the chosen circles, with the new one, are handed to the service that keeps them
        Intent save = null;
        // The started-service queue is drained, keeping the saving service's Intent.
        for (Intent i = shadowOf(apply).getNextStartedService(); i != null; i = shadowOf(apply).getNextStartedService()) {
            if (SgqCateSynSaveService.class.getName().equals(i.getComponent().getClassName())) save = i;
        }
        assertNotNull(save);
        // The new circle is removed again for later tests.
        server.list(A, "cates").remove(cate);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the whole form, down to its rules row, in sight
    public void theOldCircleApplyTakesItsPictureFromTheGalleryThroughThePicturePop() throws Exception {
        ActivitySgqApply apply = open(ActivitySgqApply.class, intent(ActivitySgqApply.class));
        // the rules row holds its tick and its link; a finger on the tick takes it off
        ImageView tick = apply.findViewById(R.id.img_sgq_apply_regulation_select);
        // The rules row must hold both the tick and the link.
        View rules = apply.findViewById(R.id.ll_sgq_apply_regulation);
        assertTrue(AppTestSupport.waitFor(() -> within(rules, tick) && within(rules, apply.findViewById(R.id.tv_sgq_apply_regulation))));
        // The finger on the tick turns it to the unselected drawable.
        HomeJobsTest.finger(tick);
        assertEquals(R.drawable.sgk_sgq_apply_regulation_unselect, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // The icon opens the picture popup.
        apply.findViewById(R.id.fl_sgq_cate_icon).performClick();
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        // The popup offers the camera, the gallery and cancel.
        assertTrue(AppTestSupport.texts(pop.getContentView()).containsAll(java.util.Arrays.asList("拍照", "从相册选择", "取消")));
        pop.getContentView().findViewById(R.id.text_common_get_pic_from_gallery_pop).performClick();
        // Choosing the gallery closes the popup.
        assertFalse(pop.isShowing());
        ShadowActivity.IntentForResult gallery = shadowOf(apply).getNextStartedActivityForResult();
        // The gallery is started with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The Intent names the file the screen will read the picture from.
        Uri out = gallery.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The picture is written to that file.
        writePicture(new File(out.getPath()));
        // An empty result is handed back, as the picture is read from the file.
        shadowOf(apply).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent());
        ImageView frame = apply.findViewById(R.id.iv_sgq_cate_icon_frame);
        // The frame drawable is shown once the picture is taken.
        assertTrue(AppTestSupport.waitFor(() -> frame.getDrawable() != null
                && shadowOf(frame.getDrawable()).getCreatedFromResId() == R.drawable.sgk_sgq_cate_frame));
    }

    // ---------------------------------------------------------------- older screens

    @Test
    public void theOlderScreensOpenAndShowTheirData() {
        signIn("1002", "布艺阿满");
        // The flag is stored before any of the old screens is created.
        SgkUserInfoUtil.saveFirstCateSelectStatus(RuntimeEnvironment.getApplication(), true);
        // the old circle tab of the main screen draws into its host's window
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Built without setup, so the parent can be set before the screen is created.
        ActivityController<ActivityTabSgq> tab = Robolectric.buildActivity(ActivityTabSgq.class, intent(ActivityTabSgq.class));
        // The tab is made a child of host before creation.
        shadowOf(tab.get()).setParent(host);
        // Added by hand as open() would create the screen at once.
        opened.add(tab);
        ActivityTabSgq oldTab = tab.setup().get();
        // The old tab lists 布艺 and 编织.
        assertTrue(AppTestSupport.waitFor(() -> shows(oldTab, "布艺", "编织")));

        ActivityTabSgqInit init = open(ActivityTabSgqInit.class, intent(ActivityTabSgqInit.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(init, "编织", "黏土")));
        // The old post detail opens post 502.
        ActivitySgqDetail detail = open(ActivitySgqDetail.class, intent(ActivitySgqDetail.class).putExtra("item_id", "502"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "黏土小猫摆件", "木作老周")));
        ActivitySgqSelectPublishSgq publishTo = open(ActivitySgqSelectPublishSgq.class, intent(ActivitySgqSelectPublishSgq.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(publishTo, "编织", "黏土")));
        ActivitySgqApply apply = open(ActivitySgqApply.class, intent(ActivitySgqApply.class));
        assertTrue(shows(apply, "申请创建圈"));
        // The edit screen shows its circle from the extras alone.
        ActivitySgqEdit edit = open(ActivitySgqEdit.class, intent(ActivitySgqEdit.class)
                .putExtra("circle_id", "3").putExtra("circle_name", "编织").putExtra("circle_des", "毛线编织心得"));
        assertTrue(shows(edit, "编织", "毛线编织心得"));
        ActivitySgqCateSelect cateSelect = open(ActivitySgqCateSelect.class, intent(ActivitySgqCateSelect.class));
        // The old circle picker lists four circles.
        assertTrue(AppTestSupport.waitFor(() -> shows(cateSelect, "布艺", "编织", "官方圈", "黏土")));

        // the old step viewer, as the old step list opens it with the course's lists
        BeanCourseDetailData c = new Gson().fromJson(course("301"), BeanCourseDetailData.class);
        // The step viewer is opened with the course's steps, tools and material and an empty
        // fourth list.
        ActivityCourseDetailStep.launchActivity(host, c.getStep(), c.getTools(), c.getMaterial(), new ArrayList<>());
        ActivityCourseDetailStep steps = open(ActivityCourseDetailStep.class, shadowOf(host).getNextStartedActivity());
        // The first of course 301's three steps.
        assertTrue(shows(steps, "步骤1/3", "把布裁成10厘米的方块"));
    }

    /** Scrolls the list row by row until a shown view with the id stands in a row wholly in sight. */
    private static View scrollListTo(android.widget.ListView list, int id) {
        // One-element arrays act as holders for the lambda.
        final View[] found = new View[1];
        final int[] next = {0};
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View v = list.getChildAt(i).findViewById(id);
                // Only the row's bottom is compared with the list's height: the row must end
                // inside the list.
                if (v != null && v.isShown() && list.getChildAt(i).getBottom() <= list.getHeight()) {
                    found[0] = v;
                    return true;
                }
            }
            // Moves to the next position each pass, up to the list's count.
            if (next[0] < list.getCount()) list.setSelection(next[0]++);
            return false;
        });
        return found[0];
    }

    /** Whether the part is drawn inside the box, over the look the code gives the box. */
    private static boolean within(View box, View part) {
        // Both rectangles are taken in window coordinates. For a box at (0,100) of 300x50 and a
        // part at (10,110) of 40x20, 10 + 40 <= 300 and 110 + 20 <= 150, so the part is within.
        int[] b = new int[2], p = new int[2];
        box.getLocationInWindow(b);
        part.getLocationInWindow(p);
        // Both views must also have a height, so one not laid out is never within.
        return box.getHeight() > 0 && part.getHeight() > 0 && p[0] >= b[0] && p[1] >= b[1]
                && p[0] + part.getWidth() <= b[0] + box.getWidth() && p[1] + part.getHeight() <= b[1] + box.getHeight();
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words laid out as drawn, for a finger on a name
    public void aFingerOnACommentOfTheOlderPostDetailRepliesToIt() {
        signIn("1003", "木作老周");
        // The old detail of post 501.
        ActivitySgqDetail detail = open(ActivitySgqDetail.class, intent(ActivitySgqDetail.class).putExtra("item_id", "501"));
        android.widget.ListView rows = detail.findViewById(R.id.lv_sgq_detail);
        // the likes' frame, with the look the adapter gives it, holds the count and the likers' pictures
        View laud = scrollListTo(rows, R.id.ll_sgq_detail_laud_frame);
        // The likers' pictures are found through the frame's parent.
        assertTrue(within(laud, ((View) laud.getParent()).findViewById(R.id.ll_sgq_detail_laud_items)));
        // the comment's frame holds it
        View frame = scrollListTo(rows, R.id.rl_sgq_detail_comment_frame);
        // The comment's content is a sibling of its frame.
        TextView content = ((View) frame.getParent()).findViewById(R.id.tv_sgq_detail_comment_content);
        assertEquals("配色好温柔", content.getText().toString());
        // The content must be drawn within the frame.
        assertTrue(within(frame, content));
        // a finger on the comment replies to its writer
        HomeJobsTest.finger(frame);
        // The input's hint names the comment's writer.
        EditText input = detail.findViewById(R.id.et_sgq_comment_input);
        assertEquals("回复巧手小鹿:", String.valueOf(input.getHint()));
        // a finger on the words of a reply replies to its writer, one on the name it answers opens that user's home
        rows.setSelection(rows.getCount() - 1);
        // words finds the TextView showing the reply's text.
        assertTrue(AppTestSupport.waitFor(() -> DiscoverJobsTest.words(detail, "谢谢喜欢，是旧毛线拆了重织的") != null));
        TextView reply = DiscoverJobsTest.words(detail, "谢谢喜欢，是旧毛线拆了重织的");
        // A finger on the last character of the reply replies to its writer.
        DiscoverJobsTest.fingerOn(reply, reply.length() - 1);
        assertEquals("回复布艺阿满:", String.valueOf(input.getHint()));
        // "回复巧".length() is 3, a character inside the answered name 巧手小鹿, so the finger opens that
        // user's home.
        DiscoverJobsTest.fingerOn(reply, "回复巧".length());
        // The home opens for user 1001.
        assertEquals("1001", shadowOf(detail).getNextStartedActivity().getStringExtra("param_user_id"));

        // a work made from a course names it in its source frame, and a finger there opens the course
        ActivitySgqDetail work = open(ActivitySgqDetail.class, intent(ActivitySgqDetail.class).putExtra("item_id", "505"));
        // The old detail of work 505 and its source frame.
        View source = scrollListTo(work.findViewById(R.id.lv_sgq_detail), R.id.ll_sgq_type_frame);
        View from = ((View) source.getParent()).findViewById(R.id.ll_sgq_from);
        // The source must be drawn within the frame.
        assertTrue(within(source, from));
        HomeJobsTest.finger(from);
        Intent course = shadowOf(work).getNextStartedActivity();
        assertEquals(ActivityCourseDetailNew.class.getName(), course.getComponent().getClassName());
        // Course 301, the course work 505 was made from.
        assertEquals("301", course.getStringExtra("course_id"));
    }

    @Test
    public void tappingACirclesNameInThePublishPickerPicksIt() {
        signIn("1002", "布艺阿满");
        // User 1002 opens the publish page.
        ActivityLongPaperPublish publish = openPublish();
        publish.findViewById(R.id.tv_select_circle).performClick();
        // The picker is built from the Intent started for a result.
        ActivitySgqSelectPublishNew picker = open(ActivitySgqSelectPublishNew.class, shadowOf(publish).getNextStartedActivityForResult().intent);
        RecyclerView circles = picker.findViewById(R.id.rv_sgq_selected);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(circles, "编织") != null));
        // a finger on the circle's name
        View name = rowWith(circles, "编织").findViewById(R.id.tv_cate_name);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        // The touch goes to the middle of the name.
        float x = at[0] + name.getWidth() / 2f, y = at[1] + name.getHeight() / 2f;
        View decor = picker.getWindow().getDecorView();
        // A down at time 0 and an up 50 ms later at the same point make a tap through the decor
        // view.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // A condition that never holds, so the call lets 200 ms pass for the tap to be handled.
        AppTestSupport.waitFor(() -> false, 200);
        picker.findViewById(R.id.text_layout_common_top_done).performClick();
        // The picker's answer maps circle ids to names.
        Map<?, ?> picked = (Map<?, ?>) shadowOf(picker).getResultIntent().getSerializableExtra("select_cates");
        // The name must be among the chosen circles.
        assertTrue(String.valueOf(picked), picked.containsValue("编织"));
    }
}

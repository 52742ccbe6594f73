/*
 * Robolectric tests that drive the discover feed, course detail, hand circle, long article, drafts
 * and publish screens against an in-process server whose JSON records the tests read and edit
 * directly. One static server is fetched once before all tests, and every test starts signed out;
 * signIn then sets the same uid on both the app's saved user and the server. Tests change the
 * server's arrays (lauds, collects, comments, labels) in place, trigger a UI action, then poll
 * with waitFor until the app's request has changed those arrays or the screen. The helpers
 * rowWith, words and fingerOn find attached rows, shown text views and single characters to tap.
 */
package com.selbemex.crafter.sgkDiscover;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.homepage.HomeJobsTest;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.sgkDiscover.activity.ActivityDiscover;
import com.selbemex.crafter.sgkDiscover.activity.ActivityUserDrafts;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqPublish;
import com.selbemex.crafter.sgq.activity.ActivitySgqSelectPublishNew;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqNew;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.sgq.services.SgqSynUploadService;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.photoaibum.entities.PhotoItem;

import java.util.HashMap;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The discover tab and what it leads to, through the app's screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    /**
     * Data area name passed to every server.find and server.list call; package-visible so other
     * test classes in this package can reach the same records.
     */
    static final String A = "DiscoverArea";
    private static final String SCARF = "第一次织的围巾，颜色很喜欢";
    private static final String COASTERS = "零基础拼布杯垫";

    /**
     * Shared by all tests in the class, so tests read current counts and flags from it at run
     * time, such as a like count or whether a user already collected, rather than assume fixed
     * starting values.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void signedOut() {
        // Runs before each test, so a test that needs a user must call signIn itself.
        signOut();
    }

    /** The app and the server without a signed-in user (the @Before of this package's classes). */
    static void signOut() {
        // Clears the user on both sides: the server's signed-in uid, the app's persisted user
        // info, and the static USER field, so no earlier test's user carries over through any of
        // them.
        server.signedInUid = null;
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        SgkUserInfoUtil.USER = null;
    }

    static void signIn(String uid, String name) {
        // Only uid and name are set on the user; that is all these tests rely on.
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid(uid);
        user.setUname(name);
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // Sets the server to the same uid the app now holds, so both sides agree on who is signed
        // in.
        server.signedInUid = uid;
    }

    /**
     * Scans only the rows the RecyclerView currently has attached, so a row not yet bound or
     * scrolled away yields null; callers poll with waitFor until it appears.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) return row;
        }
        return null;
    }

    /** The shown text view whose words hold the text. */
    static TextView words(Activity a, String text) {
        // findViewsWithText collects every view whose text contains the given text, shown or not,
        // so the loop below returns the first one actually on screen, or null when none is.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) return (TextView) v;
        return null;
    }

    /** A finger put down and lifted on the character at the offset of the words. */
    static void fingerOn(TextView words, int offset) {
        // Needs a laid-out text layout, which is why the test using it runs with native graphics.
        android.text.Layout l = words.getLayout();
        int line = l.getLineForOffset(offset);
        int[] at = new int[2];
        words.getLocationInWindow(at);
        // x is the midpoint between the character's start at offset and the next character's
        // start. For example, a view at window x 10 with padding 8 and a glyph spanning 40 to 56
        // gives 10 + 8 + 48 = 66. offset + 1 must not pass the text length.
        float x = at[0] + words.getTotalPaddingLeft() + (l.getPrimaryHorizontal(offset) + l.getPrimaryHorizontal(offset + 1)) / 2;
        // y is likewise the middle of the character's line, between its top and bottom, offset by
        // the view's window position and top padding.
        AppTestSupport.fingerAt(words.getRootView(), x, at[1] + words.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f);
    }

    /**
     * Returns one named array of the record of the given kind whose idField equals id; tests
     * remove from and poll this array as the server's live data.
     */
    private static JsonArray set(String kind, String idField, String id, String set) {
        return server.find(A, kind, idField, id).getAsJsonArray(set);
    }

    // ---------------------------------------------------------------- discover feed

    @Test
    public void discoverTabShowsTheFeedOfTheServer() {
        // Waits until both tab titles and both post titles are shown before touching any row.
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(discover, "图文教程", "手工圈", SCARF, COASTERS)));
        // a post's 评论 says so, and a finger on it opens the post to comment on
        View comment = rowWith(discover.findViewById(R.id.rl_discover), SCARF).findViewById(R.id.rl_comment);
        assertTrue(AppTestSupport.texts(comment).contains("评论"));
        HomeJobsTest.finger(comment);
        Intent post = shadowOf(discover).getNextStartedActivity();
        assertEquals(ActivitySgqDetailNew.class.getName(), post.getComponent().getClassName());
        // 501 is the scarf post's item id, the same record the like tests edit under circles.
        assertEquals("501", post.getStringExtra("item_id"));
    }

    @Test
    public void aFeedWithoutALabelRowTakesALikeFromThePostAndInsertsItsNextPageAfterTheCardsShown() {
        signIn("1002", "布艺阿满");
        // User 1002 is removed from the scarf post's lauds first, so the like below is an addition
        // and the expected count is the remaining size plus one.
        JsonArray lauds = set("circles", "item_id", "501", "lauds");
        lauds.remove(new JsonPrimitive("1002"));
        String liked = String.valueOf(lauds.size() + 1);
        // The label list is emptied in place, by repeated remove(0), so the server's own array is
        // changed. The deep copy in seed lets the finally block put the labels back for later
        // tests even if an assertion fails.
        JsonArray labels = server.list(A, "labels"), seed = labels.deepCopy();
        while (labels.size() > 0) labels.remove(0);
        try {
            ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
            RecyclerView feed = discover.findViewById(R.id.rl_discover);
            assertTrue(AppTestSupport.waitFor(() -> rowWith(feed, SCARF) != null));
            // the first card, liked in its post, shows the like
            HomeJobsTest.finger(rowWith(feed, SCARF).findViewById(R.id.rl_comment));
            ActivitySgqDetailNew post = open(ActivitySgqDetailNew.class, shadowOf(discover).getNextStartedActivity());
            RecyclerView detail = post.findViewById(R.id.rv_sgq_detail);
            // One-element array because the lambda needs a mutable counter; it is the next adapter
            // position to scroll to.
            int[] next = {0};
            // Each poll clicks the first shown like button and returns that click's result. If no
            // like button is bound yet, it scrolls one position further, so successive polls walk
            // down the detail list until the button appears.
            assertTrue(AppTestSupport.waitFor(() -> {
                for (int i = 0; i < detail.getChildCount(); i++) {
                    View laud = detail.getChildAt(i).findViewById(R.id.ll_sgq_btn_laud);
                    if (laud != null && laud.isShown()) return laud.performClick();
                }
                if (detail.getAdapter() != null && next[0] < detail.getAdapter().getItemCount()) detail.scrollToPosition(next[0]++);
                return false;
            }));
            assertTrue(AppTestSupport.waitFor(() -> lauds.contains(new JsonPrimitive("1002"))));
            // The like was made on the detail screen, yet the feed row's count must show it too.
            assertTrue(AppTestSupport.waitFor(() -> liked.equals(
                    ((TextView) rowWith(feed, SCARF).findViewById(R.id.iv_click_praise)).getText().toString())));

            java.util.List<String> inserted = AppTestSupport.insertsUntilShown(feed, "布艺小兔挂件");
            // four cards, no label row above them: the next two go in at 4 and 5
            assertEquals("[4+2]", inserted.toString());
        } finally {
            // Restores the labels removed above, whatever the test's outcome.
            labels.addAll(seed);
        }
    }

    @Test
    public void theMessagesEntryShowsAndAfterAScrollTheSearchBarSlidesIn() {
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView feed = discover.findViewById(R.id.rl_discover);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(feed, COASTERS) != null));
        // 消息 shows its icon beside the search field, not over it, and a finger on it opens the messages
        View msg = discover.findViewById(R.id.fl_msg), search = discover.findViewById(R.id.tv_search);
        // The message frame's first child must be an ImageView with a drawable set; any other
        // child type fails the cast.
        assertTrue(((android.widget.ImageView) ((android.view.ViewGroup) msg).getChildAt(0)).getDrawable() != null);
        int[] m = new int[2], t = new int[2];
        msg.getLocationInWindow(m);
        search.getLocationInWindow(t);
        // The search field's right edge must be at or left of the message icon's left edge. For
        // example, a field at x 16 that is 300 wide ends at 316, so the icon must start at 316 or
        // later.
        assertTrue(t[0] + search.getWidth() <= m[0]);
        HomeJobsTest.finger(msg);
        assertEquals(RecentContactsActivity.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
        // a finger scroll slides the search bar in, with its word; a finger on it opens the search
        HomeJobsTest.drag(feed, feed.getWidth() / 2f, feed.getHeight() - 20, 20);
        View slidIn = discover.findViewById(R.id.in_search_gone);
        // A translation of 0 means the hidden search bar has slid fully into place.
        assertTrue(AppTestSupport.waitFor(() -> slidIn.getTranslationY() == 0 && slidIn.isShown()));
        assertTrue(AppTestSupport.texts(slidIn).contains(discover.getString(R.string.sgk_discover_search)));
        HomeJobsTest.finger(discover.findViewById(R.id.rl_search_content_gone));
        assertEquals(ActivityTabSearchNew.class.getName(), shadowOf(discover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likingACirclePostAndCollectingACourseFromTheFeedIsStored() {
        signIn("1002", "布艺阿满");
        JsonArray lauds = set("circles", "item_id", "501", "lauds");
        lauds.remove(new JsonPrimitive("1002"));
        int before = lauds.size();
        JsonArray collects = set("courses", "hand_id", "301", "collects");
        // The collect state is captured before the click, and the check uses != so the test holds
        // whether the click collects or takes back a collect left by an earlier test.
        boolean collected = collects.contains(new JsonPrimitive("1002"));
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView feed = discover.findViewById(R.id.rl_discover);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(feed, SCARF) != null && rowWith(feed, COASTERS) != null));

        rowWith(feed, SCARF).findViewById(R.id.rl_praise).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lauds.contains(new JsonPrimitive("1002"))));
        // Expected label after the like: the count taken before the click, with 1002 already
        // removed, plus one.
        String count = String.valueOf(before + 1);
        assertTrue(AppTestSupport.waitFor(() -> count.equals(
                ((TextView) rowWith(feed, SCARF).findViewById(R.id.iv_click_praise)).getText().toString())));

        rowWith(feed, COASTERS).findViewById(R.id.rl_collect).performClick();
        assertTrue(AppTestSupport.waitFor(() -> collects.contains(new JsonPrimitive("1002")) != collected));
    }

    @Test
    public void likingFromTheFeedSignedOutOpensTheLoginAndSendsNothing() {
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView feed = discover.findViewById(R.id.rl_discover);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(feed, SCARF) != null));
        // Baseline count of like requests, so the check after the click ignores requests from
        // earlier tests.
        int sent = server.requestsTo("handcircle/laud").size();
        rowWith(feed, SCARF).findViewById(R.id.rl_praise).performClick();
        Intent next = shadowOf(discover).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), next.getComponent().getClassName());
        // A condition that never holds, so this only lets 300 pass, giving a late like request
        // time to arrive before the count is compared.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(sent, server.requestsTo("handcircle/laud").size());
    }

    // ---------------------------------------------------------------- picture course

    @Test
    public void courseDetailShowsItsStepsAndALikeIsStored() {
        signIn("1003", "木作老周");
        Intent open = intent(ActivityCourseDetailNew.class).putExtra("course_id", "301");
        ActivityCourseDetailNew detail = open(ActivityCourseDetailNew.class, open);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, COASTERS)));
        JsonArray lauds = set("courses", "hand_id", "301", "lauds");
        // Same toggle pattern: whatever 1003's like state was, the click must flip it in the
        // server and in the button's selected state.
        boolean liked = lauds.contains(new JsonPrimitive("1003"));
        detail.findViewById(R.id.rl_praise).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lauds.contains(new JsonPrimitive("1003")) != liked));
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.iv_praise).isSelected() != liked));
    }

    @Test
    public void aCourseWithoutCommentsSaysSo() {
        ActivityCourseDetailNew detail = open(ActivityCourseDetailNew.class,
                intent(ActivityCourseDetailNew.class).putExtra("course_id", "303"));
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "羊毛毡小熊")));
        RecyclerView list = detail.findViewById(R.id.rv_course_detail);
        // RecyclerView binds only rows in view, so scrolling to the last item is what brings the
        // no-comment row onto the screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, detail.getString(R.string.sgk_no_comment))));
    }

    @Test
    public void aCourseThatIsGoneShowsTheEmptyPage() {
        // 999 is a course id the test expects the server not to have, so the detail screen shows
        // its empty layout.
        Intent open = intent(ActivityCourseDetailNew.class).putExtra("course_id", "999");
        ActivityCourseDetailNew detail = open(ActivityCourseDetailNew.class, open);
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.rl_course_empty).getVisibility() == View.VISIBLE));
    }

    // ---------------------------------------------------------------- hand circle

    @Test
    public void handCircleShowsTheUsersCirclesAndThePostsOfTheFirst() {
        signIn("1002", "布艺阿满");
        // Saves the first-category-select status as true before the screen opens.
        SgkUserInfoUtil.saveFirstCateSelectStatus(RuntimeEnvironment.getApplication(), true);
        ActivityTabSgqNew circle = open(ActivityTabSgqNew.class, intent(ActivityTabSgqNew.class));
        // 1002 is in 布艺 and 编织; the first page lists 布艺's posts
        assertTrue(AppTestSupport.waitFor(() -> shows(circle, "布艺", "编织", "拼布收纳袋完成啦")));
        // The title checked here belongs to post 502, which is not in the first circle, so its
        // absence shows the page is filtered to that circle.
        assertFalse(shows(circle, "黏土小猫摆件"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words laid out as drawn, for a finger on a name
    public void commentingOnACirclePostIsStoredAndAnEmptyCommentIsNotSent() {
        signIn("1003", "木作老周");
        Intent open = intent(ActivitySgqDetailNew.class).putExtra("isOpus", true).putExtra("item_id", "502");
        ActivitySgqDetailNew detail = open(ActivitySgqDetailNew.class, open);
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "黏土小猫摆件")));
        EditText input = detail.findViewById(R.id.et_sgq_comment_input);

        // Baseline of comment requests, so the empty-comment check below counts only requests sent
        // after it.
        int sent = server.requestsTo("handcircle/comment").size();
        input.setText("");
        detail.findViewById(R.id.iv_sgq_comment_send).performClick();
        assertEquals(detail.getString(R.string.toast_course_publish_comment_empty), toastText());
        AppTestSupport.waitFor(() -> false, 300);
        // After the refusal toast and a 300 wait, no comment request was sent.
        assertEquals(sent, server.requestsTo("handcircle/comment").size());

        input.setText("猫咪的胡子怎么做的？");
        detail.findViewById(R.id.iv_sgq_comment_send).performClick();
        JsonArray comments = server.find(A, "circles", "item_id", "502").getAsJsonArray("comments");
        // The newest comment is the last element; its content must match what was typed.
        assertTrue(AppTestSupport.waitFor(() -> comments.size() > 0
                && "猫咪的胡子怎么做的？".equals(comments.get(comments.size() - 1).getAsJsonObject().get("content").getAsString())));
        // the input is cleared once the server took the comment
        assertTrue(AppTestSupport.waitFor(() -> input.getText().length() == 0));

        // on a post with a reply, a finger on the name it answers opens that user's home
        ActivitySgqDetailNew scarf = open(ActivitySgqDetailNew.class, intent(ActivitySgqDetailNew.class).putExtra("isOpus", true).putExtra("item_id", "501"));
        RecyclerView rows = scarf.findViewById(R.id.rv_sgq_detail);
        // Each poll scrolls to the current last item, because loading can add rows to the adapter
        // between polls, until the reply's words are shown.
        assertTrue(AppTestSupport.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return words(scarf, "谢谢喜欢，是旧毛线拆了重织的") != null;
        }));
        TextView reply = words(scarf, "谢谢喜欢，是旧毛线拆了重织的");
        // The offset is the length of a three-character prefix, 3, so the finger lands on the
        // fourth character, inside the name the reply answers; that user's home opens for 1001.
        fingerOn(reply, "回复巧".length());
        assertEquals("1001", shadowOf(scarf).getNextStartedActivity().getStringExtra("param_user_id"));
        // a finger on its words replies to its writer, and the reply goes to them
        fingerOn(reply, reply.length() - 1);
        EditText replyInput = scarf.findViewById(R.id.et_sgq_comment_input);
        assertEquals("回复布艺阿满:", String.valueOf(replyInput.getHint()));
        replyInput.setText("拆下的毛线要先熨直吗？");
        scarf.findViewById(R.id.iv_sgq_comment_send).performClick();
        JsonArray onScarf = server.find(A, "circles", "item_id", "501").getAsJsonArray("comments");
        assertTrue(AppTestSupport.waitFor(() -> "拆下的毛线要先熨直吗？".equals(onScarf.get(onScarf.size() - 1).getAsJsonObject().get("content").getAsString())));
        // to_uid on the stored comment confirms the reply was addressed to the writer, 1002.
        assertEquals("1002", onScarf.get(onScarf.size() - 1).getAsJsonObject().get("to_uid").getAsString());
    }

    @Test
    public void takingBackALikeFromTheFeedIsStoredAndShown() {
        signIn("1001", "巧手小鹿");
        JsonArray lauds = set("circles", "item_id", "501", "lauds");
        // Ensures 1001 has liked the post, adding the uid only when missing so no duplicate is
        // stored, so the click below takes the like back.
        if (!lauds.contains(new JsonPrimitive("1001"))) lauds.add("1001");
        int before = lauds.size();
        ActivityDiscover discover = open(ActivityDiscover.class, intent(ActivityDiscover.class));
        RecyclerView feed = discover.findViewById(R.id.rl_discover);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(feed, SCARF) != null));
        rowWith(feed, SCARF).findViewById(R.id.rl_praise).performClick();
        // the server answers a taken-back like with status 2, which the feed counts as done
        assertTrue(AppTestSupport.waitFor(() -> !lauds.contains(new JsonPrimitive("1001"))));
        assertFalse(server.requestsTo("handcircle/canclelaud").isEmpty());
        // At zero likes the row shows the click_praise string instead of a number. For example,
        // before 1 shows that string, while before 3 shows "2".
        String shown = before - 1 > 0 ? String.valueOf(before - 1) : discover.getString(R.string.click_praise);
        assertTrue(AppTestSupport.waitFor(() -> shown.equals(
                ((TextView) rowWith(feed, SCARF).findViewById(R.id.iv_click_praise)).getText().toString())));
    }

    // ---------------------------------------------------------------- long article

    @Test
    public void likingALongArticleIsStored() {
        signIn("1002", "布艺阿满");
        ActivityLongPaper paper = open(ActivityLongPaper.class, intent(ActivityLongPaper.class).putExtra("article_id", "601"));
        JsonArray lauds = set("articles", "article_id", "601", "lauds");
        // The expected button text is chosen from the loaded state, and after the click the
        // opposite text is expected.
        boolean liked = lauds.contains(new JsonPrimitive("1002"));
        // the like button shows the loaded state
        assertTrue(AppTestSupport.waitFor(() -> shows(paper, liked ? "已赞" : "点赞")));
        paper.findViewById(R.id.ll_laud).performClick();
        assertTrue(AppTestSupport.waitFor(() -> lauds.contains(new JsonPrimitive("1002")) != liked));
        assertTrue(AppTestSupport.waitFor(() -> shows(paper, liked ? "点赞" : "已赞")));
    }

    // ---------------------------------------------------------------- drafts

    @Test
    public void draftsListTheUsersCoursesAndADeleteRemovesOne() {
        signIn("1001", "巧手小鹿");
        ActivityUserDrafts drafts = open(ActivityUserDrafts.class, intent(ActivityUserDrafts.class));
        assertTrue(AppTestSupport.waitFor(() -> shows(drafts, "（草稿）布艺发夹", "（草稿）毛毡胸针")));
        RecyclerView list = drafts.findViewById(R.id.rv_drafts);
        // A long click opens a confirmation popup; its sure button sends the delete.
        rowWith(list, "（草稿）布艺发夹").performLongClick();
        android.widget.PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.tv_sure).performClick();
        // 309 is the first draft's course id; the delete must remove that record from the server.
        assertTrue(AppTestSupport.waitFor(() -> server.find(A, "courses", "hand_id", "309") == null));
        // The list must drop the deleted draft while still showing the other one.
        assertTrue(AppTestSupport.waitFor(() -> !shows(drafts, "（草稿）布艺发夹") && shows(drafts, "（草稿）毛毡胸针")));
    }

    @Test
    public void aUserWithoutDraftsSeesTheEmptyPage() {
        signIn("1002", "布艺阿满");
        ActivityUserDrafts drafts = open(ActivityUserDrafts.class, intent(ActivityUserDrafts.class));
        // User 1002 has no draft courses, so the drafts screen shows its empty layout.
        assertTrue(AppTestSupport.waitFor(() -> drafts.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE));
    }

    // ---------------------------------------------------------------- publish a circle post

    @Test
    public void publishingACirclePostHandsItToTheUploadAndAnEmptyPostIsRefused() {
        signIn("1002", "布艺阿满");
        ActivitySgqPublish publish = open(ActivitySgqPublish.class, intent(ActivitySgqPublish.class));
        // services the app starts by itself (push) are not this job's
        while (shadowOf(publish).getNextStartedService() != null) ;
        publish.findViewById(R.id.tv_right_button_red).performClick();
        assertEquals(publish.getString(R.string.sgk_sgq_publish_content_empty), toastText());
        // An empty post shows a toast and starts no service.
        assertNull(shadowOf(publish).getNextStartedService());

        ((EditText) publish.findViewById(R.id.et_sgq_publish_content)).setText("刚织好的杯垫");
        // the add cell opens the album; the album hands back the picked pictures
        android.widget.GridView pics = publish.findViewById(R.id.gv_sgq_publish_pics);
        // Position 0 of the picture grid is the add cell; getView builds that cell fresh and its
        // click opens the album.
        pics.getAdapter().getView(0, null, pics).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(publish).getNextStartedActivityForResult();
        java.util.ArrayList<PhotoItem> items = new java.util.ArrayList<>();
        items.add(new PhotoItem("1", "/sdcard/DCIM/cup.jpg", "/sdcard/DCIM/cup.jpg"));
        // Hands back one PhotoItem under the album's result key, as the album would after a pick.
        shadowOf(publish).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("coursemake_imagePathes", items));
        // the circle picker hands back the chosen circles
        publish.findViewById(R.id.tv_select_circle).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(ActivitySgqSelectPublishNew.class.getName(), picker.intent.getComponent().getClassName());
        HashMap<String, String> cates = new HashMap<>();
        cates.put("3", "编织");
        // The picker's result maps circle id 3 to its name, which the publish screen must then
        // show.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("select_cates", cates));
        assertTrue(shows(publish, "编织"));
        publish.findViewById(R.id.tv_right_button_red).performClick();

        // Other services may have started in between, so those are skipped until the upload
        // service's intent is found.
        Intent upload = shadowOf(publish).getNextStartedService();
        while (upload != null && !SgqSynUploadService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(publish).getNextStartedService();
        }
        assertEquals(SgqSynUploadService.class.getName(), upload.getComponent().getClassName());
        // The upload intent carries the post with the typed subject, the chosen circle id, the
        // picked picture's path and the needAddToDb flag set.
        SgqPublishInfo post = (SgqPublishInfo) upload.getSerializableExtra("SgqPublishInfo");
        assertEquals("刚织好的杯垫", post.getSgq_subject());
        assertEquals("3", post.getSgq_cate_id()[0]);
        assertEquals("/sdcard/DCIM/cup.jpg", post.getSgq_pics().get(0));
        assertTrue(upload.getBooleanExtra("needAddToDb", false));
    }
}

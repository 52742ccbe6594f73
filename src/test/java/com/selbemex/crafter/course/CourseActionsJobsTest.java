/*
 * Robolectric tests that drive the app's tutorial, video-course, offline-class, course-editing and
 * old classroom screens against one in-process server, whose JSON store the tests read and change
 * directly through server.find and server.list. Each test builds its screens, clicks or touches
 * their views, and hands results and service starts on by hand with receiveResult and
 * buildService(...).startCommand. It then polls with AppTestSupport.waitFor until the store or the
 * shown texts match. The server is static and shared with CourseJobsTest, so tests that change
 * seeded records put them back in finally blocks. Helpers find rows by their text or set up a made
 * course for the editor.
 */
package com.selbemex.crafter.course;

import static com.selbemex.crafter.AppTestSupport.touch;
import static com.selbemex.crafter.AppTestSupport.shows;
import static com.selbemex.crafter.AppTestSupport.toastText;
import static com.selbemex.crafter.course.CourseJobsTest.loadCourseResources;
import static com.selbemex.crafter.course.CourseJobsTest.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityH5offlineClass;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.course.activity.ActivityOfflineCourseNew;
import com.selbemex.crafter.course.activity.ActivityOfflineSwitchCity;
import com.selbemex.crafter.activity.ActivityCourseOldCate;
import com.selbemex.crafter.activity.ActivityUserHome;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.activity.ActivityTopicListCourse;
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity;
import com.selbemex.crafter.curriculum.ActivityClassHome;
import com.selbemex.crafter.curriculum.ActivityCurriculumClassRoomVitamio;
import com.selbemex.crafter.curriculum.entity.ListState;
import com.selbemex.crafter.curriculum.service.DownloadMovieService;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.curriculum.ActivityCurriculumLbsClassDetailMap;
import com.selbemex.crafter.curriculum.ActivitySelectCity;
import com.selbemex.crafter.curriculum.ActivityCurriculumapplyTitle;
import com.selbemex.crafter.explorer.ExplorerActivity;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.curriculum.db.CityDBHelper;
import com.selbemex.crafter.curriculum.hx.SGKHXSDKHelper;
import com.selbemex.crafter.curriculum.service.HXLoginService;
import com.selbemex.crafter.curriculum.service.LbsCityUpdateService;
import com.selbemex.crafter.curriculum.ActivityCurriculumList;
import com.selbemex.crafter.curriculum.classroomnew.ActivityVideoList;
import com.selbemex.crafter.homepage.activity.ActivityBuyVip;
import com.selbemex.crafter.make.activity.CourseStepSortActivity;
import com.selbemex.crafter.make.activity.CreateCourseActivity;
import com.selbemex.crafter.make.activity.EditCourseDetailActivity;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.make.services.CourseSynchronService;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Tutorial tabs, video course actions, offline city switch and detail, and editing a made course, signed in as 1001. */
@RunWith(RobolectricTestRunner.class)
public class CourseActionsJobsTest {

    /**
     * Delegates to CourseJobsTest so this class and that one run against the same server object,
     * which this class reaches through the static import of server.
     */
    @BeforeClass
    public static void startServer() {
        CourseJobsTest.startServer();
    }

    /**
     * Runs before each test, so a test that signs out or switches to another uid still leaves the
     * next test signed in as 1001. The app reads the locally saved user, while the server answers
     * according to signedInUid, so both are set.
     */
    @Before
    public void signedIn() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1001");
        user.setUname("巧手小鹿");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1001";
    }

    /**
     * Only rows currently attached to the RecyclerView are searched, and AppTestSupport.texts
     * skips invisible views, so a row scrolled out of view gives null.
     */
    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) return row;
        }
        return null;
    }

    /** Scrolls the list until a row showing the text is laid out; null when none does. */
    private static View scrollTo(RecyclerView list, String text) {
        // The item count is read again on every round, so rows that arrive while scrolling extend
        // the walk; the first laid-out row showing the text is returned.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            // A condition that never holds makes waitFor simply run the main looper for about 150
            // ms, long enough for the scroll to be laid out. The same idiom serves as a timed
            // pause throughout this class.
            AppTestSupport.waitFor(() -> false, 150);
            View row = rowWith(list, text);
            if (row != null) return row;
        }
        return null;
    }

    // ---------------------------------------------------------------- tutorial tabs

    @Test
    public void tutorialTabsListPhotoCoursesVideoClassesAndCamps() {
        // the discover title bar opens the tutorials on the photo tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class);
        // The extra is read as a string; "0" opens the photo tab.
        intent.putExtra("mCurItem", "0");
        ActivityTabCourseNew a = Robolectric.buildActivity(ActivityTabCourseNew.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_course_home);
        // Both titles must show, which means the first page of the photo list has been loaded and
        // bound.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础拼布杯垫") && shows(a, "黏土多肉盆栽")));
        // drafts are not listed
        assertFalse(shows(a, "（草稿）布艺发夹"));
        // A click on a tab's radio button moves the pager: video is page 1 and topic (camps) is
        // page 2.
        a.findViewById(R.id.rb_course_tab_video).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "钩针入门视频课")));
        a.findViewById(R.id.rb_course_tab_topic).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The camps tab shows its camp together with the category tags.
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础钩针训练营") && shows(a, "编织") && shows(a, "布艺")));
    }

    @Test
    public void aCategoryPickedOnThePhotoTabNarrowsTheList() {
        // CourseJobsTest's resource setup runs first, before the screen is opened.
        loadCourseResources();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class);
        intent.putExtra("mCurItem", "0");
        ActivityTabCourseNew a = Robolectric.buildActivity(ActivityTabCourseNew.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "黏土多肉盆栽")));
        a.findViewById(R.id.ll_course_nav_cate).performClick();
        // The category picker opens as a PopupWindow, which only the application's shadow can
        // reach, as the latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView cates = pop.findViewById(R.id.rv_course_option_cate);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(cates, "布艺") != null));
        // The whole popup's texts in layout order fix both the set of categories and their order,
        // with "all" first and "more" last.
        assertEquals(java.util.Arrays.asList("全部分类", "编织", "布艺", "木作", "更多分类"), AppTestSupport.texts(pop));
        // The click goes to the row's inner rl_sgk_course_cate view rather than to the row itself.
        rowWith(cates, "布艺").findViewById(R.id.rl_sgk_course_cate).performClick();
        // The clay item disappearing while the patchwork coaster stays shows that the list was
        // reloaded for the fabric category, not emptied.
        assertTrue(AppTestSupport.waitFor(() -> !shows(a, "黏土多肉盆栽")));
        assertTrue(shows(a, "零基础拼布杯垫"));
        // "more categories" opens the old category screen
        rowWith(cates, "更多分类").findViewById(R.id.rl_sgk_course_cate).performClick();
        // getNextStartedActivity returns the oldest start the activity has not yet had read, here
        // the one the "more" row asked for.
        assertEquals(ActivityCourseOldCate.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseTopicsOpenOnTheTagAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTopicListCourse.class);
        // The tag id is passed as a string; the assertion below requires tag 22 to open the pager
        // on its second page.
        intent.putExtra("topic_tag_id", "22");
        ActivityTopicListCourse a = Robolectric.buildActivity(ActivityTopicListCourse.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "新手入门") && shows(a, "节日手作") && shows(a, "中秋灯笼手作合集")));
        // Page index 1 is the tab of tag 22, the second of the topic tabs listed.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_market_home)).getCurrentItem());
    }

    // ---------------------------------------------------------------- video course actions

    /** The video course detail, once its content is shown. */
    private VideoCourseDetailActivity openVideoCourse(String classId) {
        // CourseJobsTest opens the screen; the content list only becomes visible once the detail's
        // answer has been handled, so callers can click at once.
        VideoCourseDetailActivity a = CourseJobsTest.openVideoCourse(classId);
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.contentRecycler).getVisibility() == View.VISIBLE));
        return a;
    }

    @Test
    public void aVideoCourseIsLikedCollectedAndItsTeacherFollowed() {
        // 1001 starts without like, collect or follow here
        JsonObject feed = server.find("DiscoverArea", "classes", "id", "401");
        // feed is the server's live record, so removing 1001 from both arrays makes the clicks
        // below add a like and a collect instead of taking them away. JsonArray.remove drops the
        // first equal element.
        feed.getAsJsonArray("lauds").remove(new com.google.gson.JsonPrimitive("1001"));
        feed.getAsJsonArray("collects").remove(new com.google.gson.JsonPrimitive("1001"));
        // The iterator's remove is used because removing from the array while a for-each loop
        // walks it would throw ConcurrentModificationException.
        for (java.util.Iterator<com.google.gson.JsonElement> it = server.list("MineArea", "follows").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if ("1001".equals(f.get("from").getAsString()) && "1002".equals(f.get("to").getAsString())) it.remove();
        }
        VideoCourseDetailActivity a = openVideoCourse("401");
        // Praise, favourite and follow are clicked one after another without waiting; each sends
        // its own request.
        a.findViewById(R.id.rl_praise).performClick();
        a.findViewById(R.id.iv_favorite).performClick();
        a.findViewById(R.id.llAddFlow).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            JsonObject c = server.find("DiscoverArea", "classes", "id", "401");
            // Quoting the uid, as in "\"1001\"", keeps a longer uid such as 10011 from matching.
            return c.getAsJsonArray("lauds").toString().contains("\"1001\"") && c.getAsJsonArray("collects").toString().contains("\"1001\"");
        }));
        // The match relies on the stored follow writing "from" before "to".
        assertTrue(AppTestSupport.waitFor(() -> server.list("MineArea", "follows").toString().contains("\"from\":\"1001\",\"to\":\"1002\"")));
        assertTrue(shows(a, "已关注"));
        // opened again, the detail shows the stored state
        VideoCourseDetailActivity again = openVideoCourse("401");
        assertTrue(AppTestSupport.waitFor(() -> shows(again, "已关注")));
        String counts = ((TextView) again.findViewById(R.id.videoDetailData)).getText().toString();
        // feed is the same live record the clicks changed, so its array sizes now include 1001's
        // like and collect; the counts line must show both.
        assertTrue(counts, counts.contains(feed.getAsJsonArray("collects").size() + "收藏")
                && counts.contains(feed.getAsJsonArray("lauds").size() + "赞"));
    }

    @Test
    public void followingBackAPictureCoursesAuthorReadsFollowed() {
        // 木作老周 follows 1001, who does not follow him back yet
        server.list("MineArea", "follows").remove(server.find("MineArea", "follows", "to", "1003"));
        ActivityCourseDetailNew detail = AppTestSupport.open(ActivityCourseDetailNew.class,
                AppTestSupport.intent(ActivityCourseDetailNew.class).putExtra("course_id", "302"));
        RecyclerView rows = detail.findViewById(R.id.rv_course_detail);
        // Rows appear only once the detail's adapter is set and has bound at least one row.
        assertTrue(AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0));
        // The follow button sits in the author row, found by scrolling to the row that shows
        // "+关注".
        scrollTo(rows, "+关注").findViewById(R.id.ll_add_flow).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.list("MineArea", "follows").toString().contains("\"from\":\"1001\",\"to\":\"1003\"")));
        assertTrue(AppTestSupport.waitFor(() -> rowWith(rows, "已关注") != null));
        // The toast is checked only after the row changed, when the follow answer has been
        // handled.
        assertEquals("关注成功", toastText());
    }

    @Test
    public void aCommentWrittenInTheCourseDetailsMessageBarIsSentWithAFingerOnSend() {
        ActivityCourseDetailNew detail = AppTestSupport.open(ActivityCourseDetailNew.class,
                AppTestSupport.intent(ActivityCourseDetailNew.class).putExtra("course_id", "301"));
        // comments is the live array inside the server's course record, so its size follows the
        // server's writes directly.
        com.google.gson.JsonArray comments = server.find("DiscoverArea", "courses", "hand_id", "301").getAsJsonArray("comments");
        int before = comments.size();
        // The bottom message bar opens the comment section; the comment list is then loaded before
        // the input bar can be opened.
        detail.findViewById(R.id.tv_leave_msg_bottom).performClick();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(detail.findViewById(R.id.rv_comment)).contains("步骤很清楚")));
        detail.findViewById(R.id.tv_to_say).performClick();
        // The input bar is another popup, reached through the application's shadow.
        View bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) bar.findViewById(R.id.edt_content)).setText("麻绳要选几股的？");
        TextView send = bar.findViewById(R.id.tv_send_msg);
        // Running the looper for 100 ms lets the popup lay out before positions are measured.
        AppTestSupport.waitFor(() -> false, 100);
        // the message bar's send button says so, and a finger on its word sends the comment
        assertEquals("发送", send.getText().toString());
        // 发送 stands beside the field, in its row
        View field = bar.findViewById(R.id.edt_content);
        int[] f = new int[2], at = new int[2];
        field.getLocationInWindow(f);
        send.getLocationInWindow(at);
        // The send word must start at or after the field's right edge, and their vertical ranges
        // must overlap, i.e. the two stand in one row.
        assertTrue(at[0] >= f[0] + field.getWidth() && at[1] < f[1] + field.getHeight() && f[1] < at[1] + send.getHeight());
        // touch dispatches real down and up events at the view's centre, unlike performClick, so
        // it also checks that the word receives touches where it is drawn.
        touch(send);
        try {
            assertTrue(AppTestSupport.waitFor(() -> comments.size() == before + 1));
            assertEquals("麻绳要选几股的？", comments.get(before).getAsJsonObject().get("content").getAsString());
        } finally {
            while (comments.size() > before) comments.remove(before);
        }
    }

    /** Drags the list to its last row, as a finger does; true to go on in a wait. */
    private static boolean dragToEnd(android.widget.ListView list) {
        // Up to ten scrolls of half the list's height are made, stopping once the last item is
        // visible. It returns true so it can be joined with && in a wait condition and run again
        // each round while new pages arrive.
        for (int i = 0; i < 10 && list.getLastVisiblePosition() < list.getCount() - 1; i++) list.scrollListBy(list.getHeight() / 2);
        return true;
    }

    @Test
    public void aCoursesWorksPageAgainAfterTheListIsRefreshed() {
        // 301 gets 16 works: a page of 10, then one of 6 and the end
        com.google.gson.JsonArray circles = server.list("DiscoverArea", "circles");
        // Work 505 is copied fifteen times with ids 5900 to 5914, so course 301 has the 16 works
        // the page split above counts on.
        JsonObject work = server.find("DiscoverArea", "circles", "item_id", "505");
        java.util.List<JsonObject> more = new java.util.ArrayList<>();
        for (int i = 0; i < 15; i++) {
            more.add(work.deepCopy());
            // Distinct item ids keep the list from treating the copies as one work.
            more.get(i).addProperty("item_id", String.valueOf(5900 + i));
            circles.add(more.get(i));
        }
        try {
            Activity works = AppTestSupport.open(com.selbemex.crafter.activity.ActivityOpusList.class,
                    new Intent(RuntimeEnvironment.getApplication(), com.selbemex.crafter.activity.ActivityOpusList.class).putExtra("course_id", "301"));
            android.widget.ListView list = works.findViewById(R.id.sgk_opus_list);
            // More than one row means the first page has arrived.
            assertTrue(AppTestSupport.waitFor(() -> list.getCount() > 1));
            // Scrolling goes on until the end marker "没有更多了" (no more) shows, i.e. both pages have
            // been loaded.
            assertTrue(AppTestSupport.waitFor(() -> dragToEnd(list) && shows(works, "没有更多了")));
            // all is the row count with every page in, taken as the baseline for after the
            // refresh.
            int all = list.getCount();
            // pulled down at its top to refresh, the list holds the first page again; at its end it asks for the next
            list.setSelection(0);
            ((uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout) works.findViewById(R.id.sgk_opus_ptr_layout)).startRefreshByPull();
            // After the refresh the list holds only the first page again, so its count drops below
            // all.
            assertTrue(AppTestSupport.waitFor(() -> list.getCount() < all));
            // Getting back to all shows that, after the refresh, scrolling to the end asks for the
            // second page again.
            assertTrue(AppTestSupport.waitFor(() -> dragToEnd(list) && list.getCount() == all));
        } finally {
            // Each copy has its own item id, so remove finds and drops exactly that copy.
            for (JsonObject w : more) circles.remove(w);
        }
    }

    @Test
    public void theAuthorDeletesTheirCommentAndTheirReply() {
        // The reply is added through the activity's own addComment, replying under comment c1000
        // of 1003, and so takes the same request path as a typed reply.
        VideoCourseDetailActivity a = openVideoCourse("401");
        // a reply of 1001 under the comment of 1003
        a.addComment("我也觉得快了点", "c1000", "1003");
        // The screen is opened again only after the server record holds the reply, so the new list
        // contains it.
        assertTrue(AppTestSupport.waitFor(() -> server.find("CourseArea", "classes", "id", "401").toString().contains("我也觉得快了点")));
        a = openVideoCourse("401");
        RecyclerView list = a.findViewById(R.id.contentRecycler);
        // the reply shows as "回复木作老周：…" under that comment
        scrollTo(list, "回复木作老周：我也觉得快了点").findViewById(R.id.rv_comment_son).findViewById(R.id.tv_delete).performClick();
        // Deleting asks for confirmation in a popup; tv_sure confirms it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.find("CourseArea", "classes", "id", "401").toString().contains("我也觉得快了点")));
        // the comment the reply stood under stays
        assertTrue(server.find("CourseArea", "classes", "id", "401").toString().contains("起针那里可以再慢一点吗"));
        // 1001's own top-level comment is deleted next, through the delete button of its row.
        scrollTo(list, "讲得很清楚，跟着做出来了").findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // That comment is gone from the record once its id c1001 no longer appears in it.
        assertTrue(AppTestSupport.waitFor(() -> !server.find("CourseArea", "classes", "id", "401").toString().contains("c1001")));
        assertFalse(shows(a, "讲得很清楚，跟着做出来了"));
    }

    @Test
    public void aVipClassOffersTheVipPurchaseAndAFreeOneDoesNot() {
        // Class 402 needs VIP: its open-VIP button shows and starts the purchase screen for a
        // result.
        VideoCourseDetailActivity vip = openVideoCourse("402");
        View open = vip.findViewById(R.id.iv_open_vip);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        ShadowActivity.IntentForResult buy = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(ActivityBuyVip.class.getName(), buy.intent.getComponent().getClassName());
        // The free class 401 hides the same button.
        assertEquals(View.GONE, openVideoCourse("401").findViewById(R.id.iv_open_vip).getVisibility());
    }

    @Test
    public void signedOutTheVipPurchaseAsksForLoginFirst() {
        // Both the saved login and the static USER are cleared, so the screen sees no signed-in
        // user; the @Before method signs 1001 in again for the next test.
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        SgkUserInfoUtil.USER = null;
        VideoCourseDetailActivity vip = openVideoCourse("402");
        vip.findViewById(R.id.iv_open_vip).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertFalse(next.getComponent().getClassName().equals(ActivityBuyVip.class.getName()));
        // Any screen whose class name ends in "Login" is accepted as the login step.
        assertTrue(next.getComponent().getClassName().endsWith("Login"));
    }

    // ---------------------------------------------------------------- offline classes

    @Test
    public void offlineClassesSwitchCityAndOpenAClass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOfflineCourseNew.class);
        // The title extra only gives the screen its heading.
        intent.putExtra("tv_title", "线下课");
        ActivityOfflineCourseNew a = Robolectric.buildActivity(ActivityOfflineCourseNew.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "周末布艺小课")));
        // The right button of the title bar starts the city picker for a result.
        a.findViewById(R.id.tv_right_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker is built from the very Intent the list asked for, so it sees the same extras
        // as in the app.
        ActivityOfflineSwitchCity cities = Robolectric.buildActivity(ActivityOfflineSwitchCity.class, pick.intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(cities, "北京") && shows(cities, "上海")));
        ((TagFlowLayout) cities.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        // Picking a city finishes the picker at once.
        assertTrue(cities.isFinishing());
        // Separately built Robolectric activities do not pass results to each other, so the
        // picker's result is handed to the list by hand.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // the list is laid out anew after the city's answer: take the row once it stands in the list
        View[] row = {null};
        // row is a one-element array so the lambda can store the row it found while waiting.
        assertTrue(AppTestSupport.waitFor(() -> !shows(a, "周末布艺小课") && (row[0] = rowWith(a.findViewById(R.id.rv_offline_course), "刺绣入门")) != null));
        row[0].performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        // The row of the picked city's class carries offline class id 803.
        assertEquals("803", detail.getStringExtra("offline_class_id"));
        ActivityH5offlineClass d = Robolectric.buildActivity(ActivityH5offlineClass.class, detail).setup().get();
        TextView buy = d.findViewById(R.id.bt_support);
        // The button reads "立即报名" (sign up now) only once the class's info has loaded.
        assertTrue(AppTestSupport.waitFor(() -> "立即报名".equals(buy.getText().toString())));
        assertTrue(buy.isEnabled());
        // The web view is given the class's H5 page built from its id.
        assertEquals("http://127.0.0.1/h5/offline/803", shadowOf((WebView) d.findViewById(R.id.wv_handcraft_summary)).getLastLoadedUrl());
    }

    @Test
    public void aMissingOfflineClassLoadsNoPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityH5offlineClass.class);
        intent.putExtra("offline_class_id", "999");
        ActivityH5offlineClass d = Robolectric.buildActivity(ActivityH5offlineClass.class, intent).setup().get();
        // The wait ends when the last request to offline/info carries id 999, which shows the
        // screen asked for the missing class.
        assertTrue(AppTestSupport.waitFor(() -> !server.requestsTo("offline/info").isEmpty()
                && "999".equals(server.requestsTo("offline/info").get(server.requestsTo("offline/info").size() - 1).params.get("id"))));
        // A further 300 ms lets the empty answer be handled before checking.
        AppTestSupport.waitFor(() -> false, 300);
        // For a class the server does not know, the web view is never given a page.
        assertEquals(null, shadowOf((WebView) d.findViewById(R.id.wv_handcraft_summary)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- editing a made course

    /** A course of 1001 in the photo course store: complete (cover, summary, attributes, two steps) or only titled. */
    private static JsonObject madeCourse(String id, boolean complete) {
        // A complete course has a cover, a summary, category 12, difficulty, time, one tool, one
        // material and two steps; an incomplete one has only a title and an empty cover. Both
        // start with status "0", which the tests below read as a draft, while "1" is published.
        String json = complete
                ? "{\"hand_id\":\"" + id + "\",\"uid\":\"1001\",\"subject\":\"麻绳杯垫\",\"host_pic\":\"http://127.0.0.1/img/m1.jpg\",\"summary\":\"一根麻绳绕出来的杯垫\","
                + "\"cate_id\":\"12\",\"cate_name\":\"布艺\",\"difficulty\":\"1\",\"made_time\":\"1\",\"status\":\"0\",\"tips\":\"\","
                + "\"tools\":[{\"name\":\"剪刀\",\"num\":\"1把\"}],\"material\":[{\"name\":\"麻绳\",\"num\":\"5米\"}],"
                + "\"step\":[{\"pic\":\"http://127.0.0.1/img/m1-1.jpg\",\"content\":\"盘绕\"},{\"pic\":\"http://127.0.0.1/img/m1-2.jpg\",\"content\":\"收尾\"}]}"
                : "{\"hand_id\":\"" + id + "\",\"uid\":\"1001\",\"subject\":\"未完成的杯垫\",\"host_pic\":\"\",\"status\":\"0\",\"tools\":[],\"material\":[],\"step\":[]}";
        JsonObject c = JsonParser.parseString(json).getAsJsonObject();
        for (String k : new String[]{"lauds", "collects", "comments"}) c.add(k, new com.google.gson.JsonArray());   // as course/addcourse keeps it
        // The object is appended to the server's course list and returned live, so tests can watch
        // the server's later writes to it. Each test uses its own id in the 91xx range, so records
        // left behind do not clash.
        server.list("DiscoverArea", "courses").add(c);
        return c;
    }

    /** The editor as the draft box opens it (GoToOtherActivity.goToEditCourse). */
    private static EditCourseDetailActivity openEditor(String id) {
        // A plain activity stands as the caller, so the Intent that GoToOtherActivity starts can
        // be read back and used to build the editor.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.goToEditCourse(from, id, false, false);
        EditCourseDetailActivity a = Robolectric.buildActivity(EditCourseDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        // The editor is ready once its adapter is set and at least one row is bound.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return a;
    }

    private static View publishButton(EditCourseDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        // The publish row is the list's last item, so the list is scrolled there before looking
        // for it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(list, "发布教程") != null));
        return rowWith(list, "发布教程");
    }

    /** Whether the picture view shows a picture fetched for it (fitted to its width), not a placeholder. */
    private static boolean fetched(android.widget.ImageView v) {
        // A fetched picture is a BitmapDrawable whose bitmap has been fitted to the view's width;
        // a placeholder's width does not match, for example a 40-pixel bitmap in a 300-pixel-wide
        // view.
        return v.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == v.getWidth();
    }

    @Test
    public void aMadeCourseIsSavedAsDraftThenPublished() throws Exception {
        JsonObject c = madeCourse("9101", true);
        // Uploads need the store's endpoint and bucket; the bucket is only kept once the app has
        // handled its answer, hence the wait below.
        com.selbemex.crafter.ossupload.OssUploadUtil.setImageEndPointAndBucketName();
        assertTrue(AppTestSupport.waitForBucket());
        EditCourseDetailActivity a = openEditor("9101");
        // the list stands in the root its touches take focus to
        assertEquals(a.findViewById(R.id.ll_root), a.findViewById(R.id.rv_course_content).getParent());
        // the writer picks the cover and each step's picture, which the editor uploads to the picture store
        RecyclerView rows = a.findViewById(R.id.rv_course_content);
        // stored counts the store's objects beforehand, so exactly three new uploads can be
        // checked.
        int stored = server.list("ShellArea", "ossObjects").size();
        for (String row : new String[]{"封面", "步骤1", "步骤2"}) {
            java.io.File pic = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), row + ".jpg");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
                // Each picture is a real 40×40 JPEG written to the cache directory, so the upload
                // has a file to read.
                android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
            }
            ("封面".equals(row) ? rows.getChildAt(0) : scrollTo(rows, row)).performClick();
            // The picker's answer is handed to the editor with request code 2579, with the picture
            // path in the Intent that ExplorerManager builds.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 2579,
                    ExplorerManager.getSelectPhotoResultIntent(java.util.Collections.singletonList(pic.getPath())));
        }
        // Three new objects in the store mean the cover and both step pictures were uploaded.
        assertTrue(AppTestSupport.waitFor(() -> server.list("ShellArea", "ossObjects").size() == stored + 3));
        rows.scrollToPosition(0);
        // The upload answers reach the editor during this pause, before the title is changed and
        // saved.
        AppTestSupport.waitFor(() -> false, 300);      // the uploads' answers reach the editor
        ((EditText) a.findViewById(R.id.et_course_title)).setText("麻绳圆杯垫");
        // The right button saves without publishing: the title reaches the server while the status
        // stays "0".
        a.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "麻绳圆杯垫".equals(c.get("subject").getAsString())));
        assertEquals("0", c.get("status").getAsString());
        publishButton(a).performClick();
        // Publishing finishes the editor, and the status then reads "1".
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        assertEquals("1", c.get("status").getAsString());
        assertEquals("12", c.get("cate_id").getAsString());
        assertEquals(2, c.getAsJsonArray("step").size());
        // the editor sent the pictures' store keys, which the course keeps as URLs the store serves
        for (String url : new String[]{c.get("host_pic").getAsString(), c.getAsJsonArray("step").get(0).getAsJsonObject().get("pic").getAsString()}) {
            // Each stored URL must be served by the store with HTTP 200, so the course holds URLs
            // rather than the bare keys the editor sent.
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        }
        // the published course opens in its detail
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getStringExtra("course_id") == null);
        assertEquals("9101", next.getStringExtra("course_id"));
        // its cover shows in the tutorials' list (发现's 教程, on 图文), its steps' pictures on its page
        ActivityTabCourseNew tutorials = Robolectric.buildActivity(ActivityTabCourseNew.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class).putExtra("mCurItem", "0")).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(tutorials, "零基础拼布杯垫")));
        android.widget.ImageView listed = scrollTo(tutorials.findViewById(R.id.rv_photo_course), "麻绳圆杯垫").findViewById(R.id.riv_course_image);
        assertTrue(AppTestSupport.waitFor(() -> fetched(listed)));
        // The detail is built from the Intent the editor started, so it opens on course 9101.
        ActivityCourseDetailNew page = Robolectric.buildActivity(ActivityCourseDetailNew.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(page, "麻绳圆杯垫")));
        for (String step : new String[]{"步骤1", "步骤2"}) {
            android.widget.ImageView shown = scrollTo(page.findViewById(R.id.rv_course_detail), step).findViewById(R.id.iv_pic);
            assertTrue(AppTestSupport.waitFor(() -> fetched(shown)));
        }
        // reopened in the editor, its cover is fetched from the store (a picture fitted to its view, not the small placeholder), with no upload state
        View cover = openEditor("9101").findViewById(R.id.course_head_image);
        android.widget.ImageView coverPic = cover.findViewById(R.id.iv_step_image);
        assertTrue(coverPic.isShown());
        assertTrue(AppTestSupport.waitFor(() -> fetched(coverPic)));
        assertFalse(cover.findViewById(R.id.tv_upload_progress).isShown() || cover.findViewById(R.id.view_progress).isShown());
    }

    @Test
    public void aCourseWithoutCoverIsNotPublished() {
        madeCourse("9102", false);
        EditCourseDetailActivity a = openEditor("9102");
        // saves counts save requests before the click, so the assertion below proves that none was
        // sent.
        int saves = server.requestsTo("course/savenew").size();
        publishButton(a).performClick();
        // A course with no cover is stopped with the toast "请上传教程封面" (please upload a cover)
        // before any request.
        assertEquals("请上传教程封面", toastText());
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(saves, server.requestsTo("course/savenew").size());
    }

    @Test
    public void aStepRemovedInTheSortScreenIsLeftOutOfTheDraft() {
        JsonObject c = madeCourse("9103", true);
        EditCourseDetailActivity a = openEditor("9103");
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        // at is a one-element counter that the wait's lambda can change: each round scrolls one
        // position further back from the end until the sort button has been laid out, never going
        // below position 0.
        int[] at = {list.getAdapter().getItemCount()};
        assertTrue(AppTestSupport.waitFor(() -> {
            if (a.findViewById(R.id.tv_to_sort) != null) return true;
            list.scrollToPosition(Math.max(0, --at[0]));
            return false;
        }));
        a.findViewById(R.id.tv_to_sort).performClick();
        // The sort screen is started for a result, and its Intent is used to build it.
        ShadowActivity.IntentForResult sort = shadowOf(a).getNextStartedActivityForResult();
        CourseStepSortActivity s = Robolectric.buildActivity(CourseStepSortActivity.class, sort.intent).setup().get();
        RecyclerView steps = s.findViewById(R.id.rv_sort_step);
        // Both steps of the complete course, "盘绕" and "收尾", must be shown before the first is
        // deleted.
        assertTrue(AppTestSupport.waitFor(() -> steps.getChildCount() == 2 && shows(s, "盘绕") && shows(s, "收尾")));
        // The first step is deleted, leaving only "收尾".
        steps.getChildAt(0).findViewById(R.id.iv_delete_step).performClick();
        s.findViewById(R.id.tv_right_next).performClick();
        assertTrue(s.isFinishing());
        // The sort result is passed to the editor by hand, since the two screens are built
        // separately.
        shadowOf(a).receiveResult(sort.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        // Saving the draft must send only the steps left after sorting.
        a.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> c.getAsJsonArray("step").size() == 1));
        assertEquals("收尾", c.getAsJsonArray("step").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aCourseMadeInTheAppOpensItsDetailOncePublished() {
        CreateCourseActivity make = Robolectric.buildActivity(CreateCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateCourseActivity.class)).setup().get();
        ((EditText) make.findViewById(R.id.et_for_title)).setText("麻绳小篮子");
        // The category row starts the category picker; its Intent serves as the request Intent
        // when the picked category is handed back.
        make.findViewById(R.id.fl_category).performClick();
        shadowOf(make).receiveResult(shadowOf(make).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("result_key_category_id", "12").putExtra("result_key_category_name", "布艺"));
        make.findViewById(R.id.tv_right_next).performClick();
        // Moving on creates the course on the server and finishes this screen.
        assertTrue(AppTestSupport.waitFor(make::isFinishing));
        // what filling in the editor stores: cover, summary, attributes, a tool, a material and two steps
        JsonObject made = server.find("DiscoverArea", "courses", "subject", "麻绳小篮子");
        JsonObject filled = JsonParser.parseString("{\"host_pic\":\"http://127.0.0.1/img/m7.jpg\",\"summary\":\"麻绳绕出一个小篮子\",\"difficulty\":\"1\",\"made_time\":\"1\","
                + "\"tools\":[{\"name\":\"剪刀\",\"num\":\"1把\"}],\"material\":[{\"name\":\"麻绳\",\"num\":\"8米\"}],"
                + "\"step\":[{\"pic\":\"http://127.0.0.1/img/m7-1.jpg\",\"content\":\"绕底\"},{\"pic\":\"http://127.0.0.1/img/m7-2.jpg\",\"content\":\"收口\"}]}").getAsJsonObject();
        // The fields are written straight into the server's record as the editor would store them,
        // so the editor opens on a course that can be published.
        for (String k : filled.keySet()) made.add(k, filled.get(k));
        Intent open;
        do {
            open = shadowOf(make).getNextStartedActivity();
        } while (!EditCourseDetailActivity.class.getName().equals(open.getComponent().getClassName()));
        EditCourseDetailActivity edit = Robolectric.buildActivity(EditCourseDetailActivity.class, open).setup().get();
        RecyclerView list = edit.findViewById(R.id.rv_course_content);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        // Publishing this record must end in the detail of the new course, opened with its
        // course_id.
        publishButton(edit).performClick();
        assertTrue(AppTestSupport.waitFor(edit::isFinishing));
        Intent next;
        do {
            next = shadowOf(edit).getNextStartedActivity();
        } while (next != null && next.getStringExtra("course_id") == null);
        ActivityCourseDetailNew detail = Robolectric.buildActivity(ActivityCourseDetailNew.class, next).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "麻绳小篮子")));
        server.list("DiscoverArea", "courses").remove(made);      // its new id may be one the other tests store by hand
    }

    // ---------------------------------------------------------------- old classroom

    @Test
    public void oldClassroomListAndDetailShowThePaidClass() {
        ActivityCurriculumList list = Robolectric.buildActivity(ActivityCurriculumList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumList.class)).setup().get();
        // The list shows the paid class with its price once loaded.
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "线下 | 木勺雕刻（收费课）") && shows(list, "￥39.00")));
        // only paid classes are listed
        assertFalse(AppTestSupport.texts(list).toString().contains("钩针入门视频课"));
        android.widget.ListView rows = list.findViewById(R.id.mlv_crlist);
        // position 0 is the list's header row
        assertTrue(AppTestSupport.texts(rows.getChildAt(1)).contains("线下 | 木勺雕刻（收费课）"));
        // A click on that row starts the next screen with class id 403.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals("403", video.getStringExtra("class_id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumDetail.class);
        intent.putExtra("curriculum_id", "403");
        ActivityCurriculumDetail detail = Robolectric.buildActivity(ActivityCurriculumDetail.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "自己的课，欢迎大家提问")));
        assertTrue(shows(detail, "简介") && shows(detail, "目录") && shows(detail, "评价"));
        // 简介 counts the class's lessons, 目录 lists them
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "1课时")));
        // The tab strip's first child holds the tab views; index 1 is 目录 and index 2 is 评价.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.pagerslidingtabstrip_navigation)).getChildAt(0);
        tabs.getChildAt(1).performClick();      // 目录
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "选料与开坯")));
    }

    @Test
    public void theClassDirectoryRequestReadsItsLessonsAndDeletesNothing() {
        // body is a one-element array so the handlers can store the answer; a failure also stores
        // a text, so the wait ends either way and the assertion message shows the code.
        String[] body = new String[1];
        com.selbemex.crafter.network.AsyncHttpUtil.doGet(RuntimeEnvironment.getApplication(), SgkRequestAPI.CURRICULUM_DETAIL_DIRECTORY + "&id=403",
                new com.loopj.android.http.TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int code, org.apache.http.Header[] headers, String text) {
                        body[0] = text;
                    }

                    @Override
                    public void onFailure(int code, org.apache.http.Header[] headers, String text, Throwable error) {
                        body[0] = "failed " + code;
                    }
                });
        assertTrue(AppTestSupport.waitFor(() -> body[0] != null));
        // The answer lists the class's one lesson under catelog.
        assertTrue(body[0], body[0].contains("\"catelog\":[\"选料与开坯\"]"));
        // The directory request must not reach the course-delete endpoint on the server.
        assertTrue(server.requestsTo("user/deletecourse").isEmpty());
    }

    @Test
    public void aPaidClassesBriefShowsTheTeachersOfflineClassesAndOneOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumDetail.class);
        intent.putExtra("curriculum_id", "403");
        ActivityCurriculumDetail detail = Robolectric.buildActivity(ActivityCurriculumDetail.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "木勺体验课", "3人已报名")));
        View cell = null;
        // From the text view found, the walk goes up through its parents until one has a click
        // listener; that view is the cell to click.
        for (View v = textView(detail.getWindow().getDecorView(), "3人已报名"); cell == null; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) cell = v;
        }
        cell.performClick();
        Intent offline = shadowOf(detail).getNextStartedActivity();
        // The clicked cell starts the offline class page for class 802.
        assertEquals("802", offline.getStringExtra("offline_class_id"));
        ActivityH5offlineClass page = Robolectric.buildActivity(ActivityH5offlineClass.class, offline).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> "http://127.0.0.1/h5/offline/802".equals(
                shadowOf((WebView) page.findViewById(R.id.wv_handcraft_summary)).getLastLoadedUrl())));
    }

    /** The shown text view under root whose text is the given one, or null. */
    private static TextView textView(View root, String text) {
        // The search goes depth first in child order, returning the first view whose text equals
        // the one given.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            TextView t = textView(((android.view.ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void aPaidClassWhoseDetailFailedToLoadShowsInItsBriefAfterRefresh() {
        JsonObject paid = server.find("CourseArea", "classes", "id", "403");
        // With its id changed, the class cannot be found, so the detail's first load fails.
        paid.addProperty("id", "403-gone");     // the first load finds no class
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumDetail.class);
        intent.putExtra("curriculum_id", "403");
        ActivityCurriculumDetail detail = Robolectric.buildActivity(ActivityCurriculumDetail.class, intent).setup().get();
        View refresh = detail.findViewById(R.id.iv_refresh);
        try {
            // The refresh button shows after the failed load; at least three fragments mean the
            // tab pages have been created, so the refresh must also reach them.
            assertTrue(AppTestSupport.waitFor(() -> refresh.getVisibility() == View.VISIBLE
                    && detail.getSupportFragmentManager().getFragments().size() >= 3));
        } finally {
            // The id is put back even if the wait fails, so the class stays findable for other
            // tests.
            paid.addProperty("id", "403");
        }
        // The refresh now finds the class and fills the 简介 tab.
        refresh.performClick();
        // the 简介 tab gets the loaded class
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "木勺雕刻（收费课）", "￥39.00")));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the discussion under the class laid out whole
    public void thePaidClassDiscussionShowsItsTalkTakesAMessageAndDeletesOnesOwn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumDetail.class);
        intent.putExtra("curriculum_id", "403");
        ActivityCurriculumDetail detail = Robolectric.buildActivity(ActivityCurriculumDetail.class, intent).setup().get();
        android.widget.ListView rows = detail.findViewById(R.id.lv_dicuss);
        // The discussion has loaded once it shows both the question and the reply.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).containsAll(java.util.Arrays.asList("椴木块要提前泡水吗？", "回复布艺阿满: 不用泡，保持干燥就好"))));
        // the keyboard shrinks the window: the input bar takes the bottom bar's place
        View content = detail.findViewById(android.R.id.content);
        // The content view is measured and laid out 300 pixels shorter, as an open keyboard would
        // shrink the window, which makes the screen swap its bottom bars.
        int h = content.getHeight() - 300;
        content.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        content.layout(content.getLeft(), content.getTop(), content.getRight(), content.getTop() + h);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.include_bottom_input).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.include_botttom).getVisibility());
        ((EditText) detail.findViewById(R.id.edit_common_bottom)).setText("刻刀要买几号的？");
        detail.findViewById(R.id.btn_common_send).performClick();
        com.google.gson.JsonArray talks = server.find("CourseArea", "classes", "id", "403").getAsJsonArray("talks");
        // A third talk on the server next to the two seeded ones, and the new row in the list,
        // show the message was sent.
        assertTrue(AppTestSupport.waitFor(() -> talks.size() == 3 && AppTestSupport.texts(rows).contains("刻刀要买几号的？")));
        View own = null;
        // The last row with that text is kept as the user's own talk.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppTestSupport.texts(rows.getChildAt(i)).contains("刻刀要买几号的？")) own = rows.getChildAt(i);
        }
        // the row's bubble (its background) holds the talk
        assertTrue(AppTestSupport.texts(own.findViewById(R.id.rl_discuss)).contains("刻刀要买几号的？"));
        own.findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        // After confirming, the server is back to two talks and the row is gone.
        assertTrue(AppTestSupport.waitFor(() -> talks.size() == 2 && !AppTestSupport.texts(rows).contains("刻刀要买几号的？")));
    }

    @Test
    public void theClassroomVideoListOffersAVideoOfTheClassToSend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoList.class);
        intent.putExtra("class_id", "401");
        ActivityVideoList a = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "第一集 起针") && shows(a, "第二集 短针") && shows(a, "08:20")));
        View send = a.findViewById(R.id.tv_classroom_video_list);
        // The send button stays hidden until a video has been picked.
        assertEquals(View.GONE, send.getVisibility());
        android.widget.ListView videos = a.findViewById(R.id.video_recyclerview_activity);
        // Picking the second video shows the send button.
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    // ---------------------------------------------------------------- old make flow

    @Test
    public void deletingADraftRemovesItOnTheServerAndFromTheLocalCourseDb() {
        // the old make flow keeps the draft in the local course DB
        madeCourse("9104", false);
        // The draft exists both on the server (madeCourse) and in the local course DB, so the
        // delete must clear both.
        CourseDao dao = CourseDao.getInstance(RuntimeEnvironment.getApplication());
        UserCourse draft = new UserCourse();
        draft.setCourseId("9104");
        draft.setUserId("1001");
        draft.setTitle("未完成的杯垫");
        assertTrue(dao.addCourse(draft));
        GoToOtherActivity.deleteCourse(RuntimeEnvironment.getApplication(), "9104");
        Intent sync;
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!CourseSynchronService.class.getName().equals(sync.getComponent().getClassName()));
        // The service only runs when started by hand; it then deletes the course on the server and
        // in the local DB.
        Robolectric.buildService(CourseSynchronService.class, sync).create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> server.find("DiscoverArea", "courses", "hand_id", "9104") == null));
        assertTrue(AppTestSupport.waitFor(() -> dao.findCourse("9104") == null));
    }

    @Test
    public void theTimeTakenPickedOnThePublishStepIsKeptInTheDraft() {
        CourseDao dao = CourseDao.getInstance(RuntimeEnvironment.getApplication());
        UserCourse draft = new UserCourse();
        draft.setCourseId("9108");
        draft.setUserId("1001");
        draft.setTitle("麻绳杯垫");
        assertTrue(dao.addCourse(draft));
        Intent intent = AppTestSupport.intent(com.selbemex.crafter.make.activity.ActivityCourseMakePublish.class)
                .putExtra("coursemake_id", "9108").putExtra("coursemake_course", draft);
        Activity publish = AppTestSupport.open(com.selbemex.crafter.make.activity.ActivityCourseMakePublish.class, intent);
        // rb2 and rb5 are in different rows; picking rb5 after rb2 must leave only rb5 checked.
        publish.findViewById(R.id.rb2).performClick();
        publish.findViewById(R.id.rb5).performClick();
        // one choice across both rows
        assertFalse(((android.widget.RadioButton) publish.findViewById(R.id.rb2)).isChecked());
        publish.findViewById(R.id.bt_back).performClick();
        // Going back stores the picked time as "5" in the local draft.
        assertEquals("5", dao.findCourse("9108").getCoastTime());
    }

    // ---------------------------------------------------------------- old classroom: class home, cities, map, chat login

    @Test
    public void theClassHomeListsTheCloudTableClassesOfTheCity() {
        // nothing in the app opens this former tab; it opens with its plain Intent
        ActivityClassHome a = Robolectric.buildActivity(ActivityClassHome.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityClassHome.class)).setup().get();
        android.widget.ListView list = a.findViewById(R.id.lv_class_home);
        // the footer row stands after the rows of the answer
        assertTrue(AppTestSupport.waitFor(() -> ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2));
        // the nav row, then the online classes of Beijing (an online city here, as the nav shows), newest first
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "线上钩针课：小熊挂件")));
        // The last search request holds the city and the online-only filter.
        java.util.Map<String, String> q = server.requestsTo("datasearch/local").get(server.requestsTo("datasearch/local").size() - 1).params;
        assertEquals("北京", q.get("city"));
        assertEquals("line_type:1", q.get("filter"));
    }

    @Test
    public void aCategoryPickedOnTheClassHomeKeepsItsOnlineClasses() {
        ActivityClassHome a = Robolectric.buildActivity(ActivityClassHome.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityClassHome.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "线上钩针课：小熊挂件")));
        // asked counts the searches before the category pick, so the request at that index is the
        // first one sent after it.
        int asked = server.requestsTo("datasearch/local").size();
        a.findViewById(R.id.ll_class_home_nav_cate).performClick();
        // The knitting category is picked in the category popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_sgk_class_cate_bianzhi).performClick();
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("datasearch/local").size() > asked));
        // Beijing is an online city: the category is searched among its online classes, as a sort picked there is
        assertEquals("teacher_tagid:3+line_type:1", server.requestsTo("datasearch/local").get(asked).params.get("filter"));
    }

    /** The city DB of this test's app (the DB helpers are kept in statics). */
    private static void freshCityDb() throws Exception {
        java.lang.reflect.Field helper = CityDBHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Clearing the helper and the application's DAO session makes the next access build both
        // again for this test's application.
        helper.set(null, null);
        java.lang.reflect.Field session = com.selbemex.crafter.application.CrafterApplication.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
    }

    /** The city DB as LbsCityUpdateService fills it from the server's city list. */
    private static void updateCities() throws Exception {
        freshCityDb();
        // The update service is started by hand; it fills the city DB from the server's city list.
        Robolectric.buildService(LbsCityUpdateService.class, new Intent()).create().startCommand(0, 1);
        // the service's first Han-Latin transliteration (each city's pinyin) loads ICU's tables: seconds on a busy machine
        assertTrue(AppTestSupport.waitFor(() -> CityDBHelper.getInstance(RuntimeEnvironment.getApplication()).getCityByCode("021") != null, 60000));
    }

    /** ActivitySelectCity, started for a result, on an empty city DB. */
    private static ActivitySelectCity openSelectCityOnAnEmptyCityDb() throws Exception {
        freshCityDb();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting for a result gives the picker a caller to return the city to.
        from.startActivityForResult(new Intent(from, ActivitySelectCity.class), 1001);
        return Robolectric.buildActivity(ActivitySelectCity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The LbsCityUpdateService start that the screen asked for. */
    private static Intent startedCityUpdate() {
        Intent update;
        do {
            // Started services are read until the city update service's start is found.
            update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!LbsCityUpdateService.class.getName().equals(update.getComponent().getClassName()));
        return update;
    }

    @Test
    public void selectCityFillsTheCityDbAndReturnsThePickedCity() throws Exception {
        ActivitySelectCity a = openSelectCityOnAnEmptyCityDb();
        // with an empty city DB the screen starts the update service
        Intent update = startedCityUpdate();
        // Running the update the screen asked for fills the DB that the screen then lists.
        Robolectric.buildService(LbsCityUpdateService.class, update).create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "已开通线下课的城市") && shows(a, "上海"), 60000));
        android.widget.ListView list = a.findViewById(R.id.list_select_city);
        // rows: 定位城市, the located city, 已开通线下课的城市, 北京, 上海, ...
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertTrue(a.isFinishing());
        com.selbemex.crafter.curriculum.db.City picked = (com.selbemex.crafter.curriculum.db.City)
                shadowOf(a).getResultIntent().getSerializableExtra("class_city");
        assertEquals("上海", picked.getName());
        assertEquals("021", picked.getCode());
        // The picked city carries its name, its code 021 and state 1.
        assertEquals(1, (int) picked.getC_state());
    }

    @Test
    public void selectCityLocatedBeforeTheCityDbIsFilledShowsTheLocatedCity() throws Exception {
        ActivitySelectCity a = openSelectCityOnAnEmptyCityDb();
        Intent update = startedCityUpdate();
        // on a first run the location fix comes before the server's city list
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("lbs");
        fix.setCity("上海");
        fix.setCityCode("021");
        // The location arrives while the city DB is still empty, before the update runs.
        a.onLocationChanged(fix);
        Robolectric.buildService(LbsCityUpdateService.class, update).create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "已开通线下课的城市"), 60000));
        android.widget.ListView list = a.findViewById(R.id.list_select_city);
        // row 1 is the located city
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(a.isFinishing());
        com.selbemex.crafter.curriculum.db.City picked = (com.selbemex.crafter.curriculum.db.City)
                shadowOf(a).getResultIntent().getSerializableExtra("class_city");
        assertEquals("上海", picked.getName());
        assertEquals("021", picked.getCode());
    }

    @Test
    public void theLocationUtilKeepsTheLocationThatArrived() {
        // The listener does nothing; only what the helper keeps is checked.
        com.selbemex.crafter.utils.LocationUtil util = new com.selbemex.crafter.utils.LocationUtil(RuntimeEnvironment.getApplication(), l -> { });
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("lbs");
        fix.setCity("上海");
        // the fix as the location device hands it in
        org.robolectric.util.ReflectionHelpers.<com.amap.api.location.LocationManagerProxy>getField(util, "locationManagerProxy").deliverLocation(fix);
        assertEquals("上海", util.getLocation().getCity());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the letters measured as drawn
    public void aFingerOnALetterOfTheCityIndexPicksThatLetter() throws Exception {
        updateCities();
        ActivitySelectCity a = Robolectric.buildActivity(ActivitySelectCity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySelectCity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "上海")));
        View index = a.findViewById(R.id.view_fast_city_index);
        // The index is drawn once into a bitmap before it is touched.
        index.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(index.getWidth(), index.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        // the 22 letters a..z (no i, o, u, v) stand on baselines one 24th of the height apart; "s" is the 17th
        int rowHeight = index.getHeight() / 24;
        android.graphics.Paint letters = new android.graphics.Paint();
        letters.setTextSize(30);
        android.graphics.Rect s = new android.graphics.Rect();
        letters.getTextBounds("s", 0, 1, s);
        // rowHeight × 17 gives the baseline of "s"; adding exactCenterY, which is negative because
        // the glyph lies above its baseline, moves to the glyph's middle. For example, a 960-pixel
        // index gives rowHeight 40 and baseline 680; bounds from -16 to 0 give centre -8, so y is
        // 672.
        float y = rowHeight * 17 + s.exactCenterY();
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, index.getWidth() / 2f, y, 0));
        // The letter touched is shown in a toast.
        assertEquals("s", toastText());
    }

    @Test
    public void theClassMapShowsThePlaceAndTheLocatedUser() throws Exception {
        updateCities();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumLbsClassDetailMap.class);
        intent.putExtra("class_detail_address", "北京市朝阳区木作工作室");
        intent.putExtra("class_detail_address_latitude", 39.921);
        intent.putExtra("class_detail_address_longitude", 116.486);
        ActivityCurriculumLbsClassDetailMap a = Robolectric.buildActivity(ActivityCurriculumLbsClassDetailMap.class, intent).setup().get();
        assertTrue(shows(a, "上课地点"));
        // a fix, as the location device hands it in, reaches the map's own position
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("lbs");
        fix.setCityCode("010");
        fix.setLatitude(39.904);
        fix.setLongitude(116.407);
        // The fix is handed to the screen as a location callback.
        a.onLocationChanged(fix);
        com.amap.api.maps.MapView map = a.findViewById(R.id.mp_class_map);
        // The map's own position must take the fix's latitude.
        assertEquals(39.904, map.getMap().getMyLocation().getLatitude(), 1e-6);
        // the place's info window opens it in a map app
        a.onInfoWindowClick(null);
        // Clicking the info window starts a geo: Intent with the place's latitude and longitude.
        assertEquals("geo:39.921,116.486", shadowOf(a).getNextStartedActivity().getData().toString());
    }

    @Test
    public void afterPayingTheClassGroupChatSignsIn() {
        // Signing out first makes the service do a fresh login.
        SGKHXSDKHelper.getInstance().logout(null);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.go2LoginHx(from, "g403");
        Intent login;
        do {
            login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!HXLoginService.class.getName().equals(login.getComponent().getClassName()));
        Robolectric.buildService(HXLoginService.class, login).create().startCommand(0, 1);
        // Only the first broadcast with the success action is checked: it must carry the group and
        // the flag "0".
        assertTrue(AppTestSupport.waitFor(() -> {
            for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if ("com.selbemex.crafter.broadcase_action_curriculum_hxlogin_success".equals(b.getAction())) {
                    return "g403".equals(b.getStringExtra("curriculum_groupid")) && "0".equals(b.getStringExtra("curriculum_group_userisblack"));
                }
            }
            return false;
        }));
        assertTrue(SGKHXSDKHelper.getInstance().isLogined());
        // The signed-in id is "crafter" followed by the uid 1001.
        assertEquals("crafter1001", SGKHXSDKHelper.getInstance().getHXId());
    }

    @Test
    public void theOldFlowPublishesACourseWithItsCoverThroughTheObjectStore() throws Exception {
        com.selbemex.crafter.ossupload.OssUploadUtil.setImageEndPointAndBucketName();
        JsonObject c = madeCourse("9105", false);
        java.io.File cover = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "cover_blur.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            // "封面" encoded in UTF-8 is two characters of three bytes each, so the cover file is 6
            // bytes, the size checked in the store below.
            out.write("封面".getBytes("UTF-8"));
        }
        UserCourse course = new UserCourse();
        course.setCourseId("9105");
        course.setUserId("1001");
        course.setTitle("麻绳收纳篮");
        course.setBreif("麻绳一圈圈盘成篮子");
        course.setCateId("12");
        course.setMaterialsJson("[{\"name\":\"麻绳\",\"num\":\"10米\"}]");
        course.setToolsJson("[{\"name\":\"剪刀\",\"num\":\"1把\"}]");
        course.setCoverPath("file://" + cover.getPath());
        course.setCoverStandardPath("");
        course.setCoverGaussianblurPath(cover.getPath());
        course.setCourseStepNumber(1);
        course.setDifficut("1");
        course.setCoastTime("2");
        course.setTips("");
        course.setSynchronsType(1);
        // its one step is already on the image host
        com.selbemex.crafter.make.dao.domain.UserCourseStep step = new com.selbemex.crafter.make.dao.domain.UserCourseStep();
        step.setCourseId("9105");
        step.setStepIndex(0);
        step.setStepDes("盘底");
        step.setStandardStepPicPath("http://imgs.craftsite-cdn.example/course/s1.jpg");
        // The step is marked as already synchronised, so the publish keeps its picture rather than
        // uploading one.
        step.setStepSynchron(true);
        CourseDao dao = CourseDao.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(dao.addCourse(course, java.util.Collections.singletonList(step)));
        int stored = server.list("ShellArea", "ossObjects").size();
        // the old flow's publish opens the user's home, which publishes the course
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.goToCoursePublish(from, "9105", false);
        // The user's home opened by the publish starts the sync service.
        Robolectric.buildActivity(com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew.class, shadowOf(from).getNextStartedActivity()).setup();
        Intent sync;
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!CourseSynchronService.class.getName().equals(sync.getComponent().getClassName()));
        Robolectric.buildService(CourseSynchronService.class, sync).create().startCommand(0, 1);
        // Up to 20 s is allowed, since the cover upload and the publish both take place inside the
        // service.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(c.get("status").getAsString()), 20000));
        JsonObject object = server.list("ShellArea", "ossObjects").get(stored).getAsJsonObject();
        // The course's cover is the endpoint from the crafter.ossEndpoint system property, then
        // the bucket, then the key of the first new object.
        assertEquals(System.getProperty("crafter.ossEndpoint") + "/" + object.get("bucket").getAsString() + "/" + object.get("key").getAsString(), c.get("host_pic").getAsString());
        assertEquals(6, object.get("size").getAsInt());
        assertEquals("麻绳收纳篮", c.get("subject").getAsString());
        // The step's picture is stored as the path on the image host, without the host.
        assertEquals("course/s1.jpg", c.getAsJsonArray("step").get(0).getAsJsonObject().get("pic").getAsString());
        // the published course leaves the local drafts
        assertTrue(AppTestSupport.waitFor(() -> dao.findCourse("9105") == null));
        // the home's 教程 tab lists it, new, with 0 人气
        Activity home = Robolectric.buildActivity(com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew.class,
                com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew.buildIntent(RuntimeEnvironment.getApplication(), "1001")).setup().get();
        ((android.support.design.widget.TabLayout) home.findViewById(R.id.tl_user_home)).getTabAt(2).select();
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "麻绳收纳篮", "0人气/0人赞")));
    }

    @Test
    public void aClassVideoIsDownloadedFromThePlayListAndDeleted() {
        // The download state is static, so it is cleared here to keep earlier tests' downloads out
        // of this one.
        ListState.clearAllMap();
        ListState.downLoadQueue.clear();
        DownloadMovieService.downloaders.clear();
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The connection is made to read as connected Wi-Fi before the download starts.
        shadowOf(net).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // a paid class's detail and its orders enter the classroom through the router
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.selbemex.crafter.utils.GoToOtherActivity.go2CurriculumClassRoom(from, "g403", "403", "1003");
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityCurriculumClassRoomVitamio a = Robolectric.buildActivity(ActivityCurriculumClassRoomVitamio.class, intent).setup().get();
        ((ViewPager) a.findViewById(R.id.students_vp)).setCurrentItem(1);
        android.widget.ListView playlist = a.findViewById(R.id.lv_playlist);
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "选料与开坯")));
        playlist.getChildAt(0).findViewById(R.id.tv_download_movie).performClick();
        // the play list hands the video to the download service
        AppTestSupport.waitFor(() -> false, 300);
        Intent download;
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadMovieService.class.getName().equals(download.getComponent().getClassName()));
        String url = download.getStringExtra("fileUrl");
        // The file URL starts at the media host given in the crafter.mediaHost system property,
        // followed by the video's path.
        assertTrue(url, url.startsWith(System.getProperty("crafter.mediaHost") + "vod/vd4031"));
        Robolectric.buildService(DownloadMovieService.class, download).create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(playlist).contains("已下载")));
        // The download is saved under the URL's hashCode with .mp4.
        java.io.File file = new java.io.File("/mnt/sdcard/localDown/", url.hashCode() + ".mp4");
        com.selbemex.crafter.curriculum.dao.Dao dao = new com.selbemex.crafter.curriculum.dao.Dao(RuntimeEnvironment.getApplication());
        try {
            // "选料与开坯\n" is five characters of three bytes plus a newline, 16 bytes; repeated 64
            // times, the file has 1024 bytes.
            assertEquals(64 * "选料与开坯\n".getBytes(java.nio.charset.StandardCharsets.UTF_8).length, file.length());
            // The asserts require isHasFile to read false while the download record is stored and
            // true once it is deleted.
            assertFalse(dao.isHasFile(url));
            // nothing in the app sends the delete command; it goes as the service reads it
            Intent delete = new Intent(RuntimeEnvironment.getApplication(), DownloadMovieService.class);
            delete.putExtra("fileUrl", url);
            delete.putExtra("flag", "delete");
            // startId 2 marks this as the service's second start.
            Robolectric.buildService(DownloadMovieService.class, delete).create().startCommand(0, 2);
            assertTrue(dao.isHasFile(url));
            assertFalse(dao.url().contains(url));
        } finally {
            file.delete();
        }
    }

    @Test
    public void startingADownloadFromASlowServerDoesNotHoldTheMainThread() {
        java.util.concurrent.atomic.AtomicBoolean answered = new java.util.concurrent.atomic.AtomicBoolean();
        // The server waits 500 ms before answering, and sets answered only then.
        server.on("vod/slow.mp4", req -> {
            Thread.sleep(500);
            answered.set(true);
            return "slow\n";
        });
        String url = server.baseUrl() + "vod/slow.mp4";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadMovieService.class);
        start.putExtra("fileUrl", url);
        start.putExtra("flag", "startDownload");
        java.io.File file = new java.io.File("/mnt/sdcard/localDown/", url.hashCode() + ".mp4");
        try {
            Robolectric.buildService(DownloadMovieService.class, start).create().startCommand(0, 1);
            // the service came back before the server answered the size request
            assertFalse(answered.get());
            // The state is kept under the URL's hashCode as a string.
            assertTrue(AppTestSupport.waitFor(() -> ListState.state.get(String.valueOf(url.hashCode())) == DownloadMovieService.COMPLETE));
            // The file holds the five bytes of "slow\n".
            assertEquals(5, file.length());
        } finally {
            file.delete();
        }
    }

    @Test
    public void aVideoWithNoStoredDownloadRecordReadsAsNotStarted() {
        String url = "http://127.0.0.1/vod/none.mp4";
        // A URL with no stored record reads as size 0, progress 0 and state INIT.
        assertEquals(0, ListState.getFileSize(url));
        assertEquals(0, ListState.getFileCompleteSize(url));
        assertEquals(DownloadMovieService.INIT, ListState.getFileState(String.valueOf(url.hashCode())));
    }

    @Test
    public void theCityRowOfTheTeacherApplicationPicksTheClassCity() throws Exception {
        // The city DB is filled first, so the picker can list its cities.
        updateCities();
        ActivityCurriculumList list = Robolectric.buildActivity(ActivityCurriculumList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumList.class)).setup().get();
        list.findViewById(R.id.tv_apply).performClick();
        Activity apply = Robolectric.buildActivity(ActivityCurriculumapplyTitle.class, shadowOf(list).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.ll_city).performClick();
        // The city row starts the picker for a result.
        ShadowActivity.IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
        ActivitySelectCity cities = Robolectric.buildActivity(ActivitySelectCity.class, pick.intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(cities, "上海")));
        android.widget.ListView rows = cities.findViewById(R.id.list_select_city);
        // Row 4 is the second city under the offline-class heading.
        rows.performItemClick(rows.getChildAt(4), 4, 4);
        // The picker's result is handed to the application screen by hand.
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("上海", ((TextView) apply.findViewById(R.id.tv_curriculum_city)).getText().toString());
    }

    @Test
    public void batchPicturesOfTheStepsPicksUpToThirtyAndEachBecomesAStep() {
        madeCourse("9106", true);
        EditCourseDetailActivity a = openEditor("9106");
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        scrollTo(list, "批量传图").findViewById(R.id.tv_group_title_r).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ExplorerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started with a limit of 30 pictures.
        assertEquals(30, pick.intent.getIntExtra("PARAM_MAX_IMG_COUNT", 0));
        java.io.File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // The two picked paths are handed back with request code 2579; the files themselves need
        // not exist for steps to be added.
        shadowOf(a).receiveResult(pick.intent, 2579, ExplorerManager.getSelectPhotoResultIntent(
                java.util.Arrays.asList(new java.io.File(dir, "p3.jpg").getPath(), new java.io.File(dir, "p4.jpg").getPath())));
        // The complete course already has two steps, so the two pictures become steps 3 and 4.
        assertTrue(scrollTo(list, "步骤4") != null);
    }

    // ---------------------------------------------------------------- camps tab, old categories, teacher pages

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp") // the tab's sections laid out at once
    public void theCampsTabVideoRowOpensItsClass() {
        com.selbemex.crafter.homepage.activity.ActivityTabCourse tab = Robolectric.buildActivity(com.selbemex.crafter.homepage.activity.ActivityTabCourse.class,
                new Intent(RuntimeEnvironment.getApplication(), com.selbemex.crafter.homepage.activity.ActivityTabCourse.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(tab, "布艺收纳包")));
        rowWith((RecyclerView) tab.findViewById(R.id.rv_video), "布艺收纳包").performClick();
        // The row's start is read from the application's shadow rather than the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        VideoCourseDetailActivity detail = Robolectric.buildActivity(VideoCourseDetailActivity.class, next).setup().get();
        // The detail is ready once its content is visible and shows the class's summary.
        assertTrue(AppTestSupport.waitFor(() -> detail.findViewById(R.id.contentRecycler).getVisibility() == View.VISIBLE
                && shows(detail, "用零碎布料做一个实用的收纳包。")));
    }

    @Test
    public void aCategoryPickedOnTheOldCategoryScreenNarrowsThePhotoList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class);
        intent.putExtra("mCurItem", "0");
        ActivityTabCourseNew a = Robolectric.buildActivity(ActivityTabCourseNew.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "黏土多肉盆栽")));
        ActivityCourseOldCate cates = Robolectric.buildActivity(ActivityCourseOldCate.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCourseOldCate.class)).setup().get();
        // The old category screen is built on its own, with no result passed to the tutorials
        // screen by the test.
        android.widget.ExpandableListView list = cates.findViewById(R.id.list_cate);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("布艺")));
        // Expanding the first group shows its sub-categories.
        list.expandGroup(0);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("拼布")));
        list.performItemClick(null, 2, 0);   // 布艺 › 拼布
        assertTrue(cates.isFinishing());
        // The photo list narrows without any result handed between the two screens by the test.
        assertTrue(AppTestSupport.waitFor(() -> !shows(a, "黏土多肉盆栽")));
        assertTrue(shows(a, "零基础拼布杯垫"));
    }

    @Test
    public void applyingAsTeacherFromTheTutorialsOpensTheApplication() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class);
        intent.putExtra("mCurItem", "0");
        ActivityTabCourseNew a = Robolectric.buildActivity(ActivityTabCourseNew.class, intent).setup().get();
        // 申请导师 shows on 视频, not on 图文 where the tutorials open
        View apply = a.findViewById(R.id.iv_shenqingjiangshi);
        // The apply button is hidden while the photo tab shows.
        assertFalse(apply.isShown());
        // touch sends a real tap to the video tab, which shows the button.
        AppTestSupport.touch(a.findViewById(R.id.rb_course_tab_video));
        assertTrue(apply.isShown());
        AppTestSupport.touch(apply);
        assertTrue(AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(a).getNextStartedActivity();
            // Started activities are read each round until the teacher application screen is
            // started.
            return next != null && com.selbemex.crafter.course.activity.ActivityApplyTeacher.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void theTeachersCourseOrdersLoadMoreWithoutRepeatingThePage() {
        // The teacher's orders are asked for as uid 2001.
        server.signedInUid = "2001";
        com.selbemex.crafter.shop.activity.ActivityCurriculumOrderMyOrders a = Robolectric.buildActivity(com.selbemex.crafter.shop.activity.ActivityCurriculumOrderMyOrders.class,
                new Intent(RuntimeEnvironment.getApplication(), com.selbemex.crafter.shop.activity.ActivityCurriculumOrderMyOrders.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础学布艺手作")));
        // asked counts the order requests before the next page is asked for.
        int asked = server.requestsTo("order/teacher").size();
        // onScrollToBottom is called directly to ask for the next page.
        a.onScrollToBottom();
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("order/teacher").size() > asked));
        AppTestSupport.waitFor(() -> false, 300);
        // The title showing once means the next page did not add the first page's orders again.
        assertEquals(1, java.util.Collections.frequency(AppTestSupport.texts(a), "零基础学布艺手作"));
    }

    @Test
    public void aPaidClassWithNoReviewsSaysSoOnItsReviewTab() {
        JsonObject paid = server.find("CourseArea", "classes", "id", "403");
        // JsonObject.remove returns the removed reviews so they can be put back in the finally
        // block.
        com.google.gson.JsonElement reviews = paid.remove("reviews");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumDetail.class);
            intent.putExtra("curriculum_id", "403");
            ActivityCurriculumDetail detail = Robolectric.buildActivity(ActivityCurriculumDetail.class, intent).setup().get();
            assertTrue(AppTestSupport.waitFor(() -> shows(detail, "评价")));
            android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) detail.findViewById(R.id.pagerslidingtabstrip_navigation)).getChildAt(0);
            tabs.getChildAt(2).performClick();      // 评价
            // The reviews tab says "暂时没有评价哦" (no reviews yet) when the class has none.
            assertTrue(AppTestSupport.waitFor(() -> shows(detail, "暂时没有评价哦")));
        } finally {
            paid.add("reviews", reviews);
        }
    }

    @Test
    public void aCoursePublishedWhileTheUserHomeIsOpenShowsInItsPublishedList() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1003");
        user.setUname("木作老周");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        // The server answers as 1003, matching the locally saved user.
        server.signedInUid = "1003";
        // his own home as a chat's avatar opens it (IMLoginHelper); its pictures load through Glide, which adds its fragment
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserHome.class).putExtra("user_id", "1003");
        ActivityUserHome home = Robolectric.buildActivity(ActivityUserHome.class, intent).setup().get();
        // The home is ready once Glide's manager fragment has been added.
        assertTrue(AppTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("com.bumptech.glide.manager") != null));
        // a push makes him a teacher (SGKXGMessageReceiver): the tabs are rebuilt and their pages come after Glide's
        SgkUserInfoUtil.update(RuntimeEnvironment.getApplication(), "hand_teacher", "1");
        // The broadcast makes the home rebuild its tabs for the teacher state.
        ManagerBroadCast.sendUpdateUserIdentiy(RuntimeEnvironment.getApplication());
        // A tab ending in "上课" shows that the teacher tabs have been built.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(home).stream().anyMatch(t -> t.endsWith("上课"))));
        UserCourse course = new UserCourse();
        course.setCourseId("9107");
        course.setUserId("1003");
        course.setTitle("麻绳花篮");
        // Sync type 1 is set on the local course before the publish broadcast.
        course.setSynchronsType(1);
        assertTrue(CourseDao.getInstance(RuntimeEnvironment.getApplication()).addCourse(course));
        // The publish broadcast carries the course id; the open home must then list the course.
        ManagerBroadCast.sendUserHomeCoursePublish(RuntimeEnvironment.getApplication(), "9107");
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "麻绳花篮")));
    }

    @Test
    public void aUsersHomeShowsTheirCirclePosts() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1003");
        user.setUname("木作老周");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1003";
        // 1001's home as the avatar in a chat with him opens it (IMLoginHelper)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityUserHome.class).putExtra("user_id", "1001");
        // visible() attaches the window, so the home's views are laid out before their texts are
        // read.
        Activity home = Robolectric.buildActivity(ActivityUserHome.class, intent).setup().visible().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(home, "拼布收纳袋完成啦", "来自布艺")));
    }
}

package com.selbemex.crafter.course;

import static com.selbemex.crafter.course.CourseJobsTest.shows;
import static com.selbemex.crafter.course.CourseJobsTest.loadCourseResources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityH5offlineClass;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.course.activity.ActivityOfflineCourseNew;
import com.selbemex.crafter.course.activity.ActivityOfflineSwitchCity;
import com.selbemex.crafter.activity.ActivityCourseOldCate;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.activity.ActivityTopicListCourse;
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.curriculum.ActivityCurriculumList;
import com.selbemex.crafter.curriculum.classroomnew.ActivityVideoList;
import com.selbemex.crafter.homepage.activity.ActivityBuyVip;
import com.selbemex.crafter.make.activity.CourseStepSortActivity;
import com.selbemex.crafter.make.activity.EditCourseDetailActivity;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.make.services.CourseSynchronService;
import com.selbemex.crafter.method.ResourseLoadHelper;
import com.selbemex.crafter.server.StandInServer;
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
import org.robolectric.shadows.ShadowToast;

/** Tutorial tabs, video course actions, offline city switch and detail, and editing a made course, signed in as 1001. */
@RunWith(RobolectricTestRunner.class)
public class CourseActionsJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void signedIn() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1001");
        user.setUname("巧手小鹿");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1001";
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppTestSupport.texts(row).contains(text)) return row;
        }
        return null;
    }

    /** Scrolls the list until a row showing the text is laid out; null when none does. */
    private static View scrollTo(RecyclerView list, String text) {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            AppTestSupport.waitFor(() -> false, 150);
            View row = rowWith(list, text);
            if (row != null) return row;
        }
        return null;
    }

    private static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
    }

    // ---------------------------------------------------------------- tutorial tabs

    @Test
    public void tutorialTabsListPhotoCoursesVideoClassesAndCamps() {
        // the discover title bar opens the tutorials on the photo tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class);
        intent.putExtra("mCurItem", "0");
        ActivityTabCourseNew a = Robolectric.buildActivity(ActivityTabCourseNew.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_course_home);
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础拼布杯垫") && shows(a, "黏土多肉盆栽")));
        // drafts are not listed
        assertFalse(shows(a, "（草稿）布艺发夹"));
        a.findViewById(R.id.rb_course_tab_video).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "钩针入门视频课")));
        a.findViewById(R.id.rb_course_tab_topic).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "零基础钩针训练营") && shows(a, "编织") && shows(a, "布艺")));
    }

    @Test
    public void aCategoryPickedOnThePhotoTabNarrowsTheList() {
        loadCourseResources();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTabCourseNew.class);
        intent.putExtra("mCurItem", "0");
        ActivityTabCourseNew a = Robolectric.buildActivity(ActivityTabCourseNew.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "黏土多肉盆栽")));
        a.findViewById(R.id.ll_course_nav_cate).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView cates = pop.findViewById(R.id.rv_course_option_cate);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(cates, "布艺") != null));
        assertEquals(java.util.Arrays.asList("全部分类", "编织", "布艺", "木作", "更多分类"), AppTestSupport.texts(pop));
        rowWith(cates, "布艺").findViewById(R.id.rl_sgk_course_cate).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !shows(a, "黏土多肉盆栽")));
        assertTrue(shows(a, "零基础拼布杯垫"));
        // "more categories" opens the old category screen
        rowWith(cates, "更多分类").findViewById(R.id.rl_sgk_course_cate).performClick();
        assertEquals(ActivityCourseOldCate.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseTopicsOpenOnTheTagAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityTopicListCourse.class);
        intent.putExtra("topic_tag_id", "22");
        ActivityTopicListCourse a = Robolectric.buildActivity(ActivityTopicListCourse.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "新手入门") && shows(a, "节日手作") && shows(a, "中秋灯笼手作合集")));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_market_home)).getCurrentItem());
    }

    // ---------------------------------------------------------------- video course actions

    private VideoCourseDetailActivity openVideoCourse(String classId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCourseDetailActivity.class);
        intent.putExtra("class_id", classId);
        VideoCourseDetailActivity a = Robolectric.buildActivity(VideoCourseDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.contentRecycler).getVisibility() == View.VISIBLE));
        return a;
    }

    @Test
    public void aVideoCourseIsLikedCollectedAndItsTeacherFollowed() {
        // 1001 starts without like, collect or follow here
        JsonObject feed = server.find("DiscoverArea", "classes", "id", "401");
        feed.getAsJsonArray("lauds").remove(new com.google.gson.JsonPrimitive("1001"));
        feed.getAsJsonArray("collects").remove(new com.google.gson.JsonPrimitive("1001"));
        for (java.util.Iterator<com.google.gson.JsonElement> it = server.list("MineArea", "follows").iterator(); it.hasNext(); ) {
            JsonObject f = it.next().getAsJsonObject();
            if ("1001".equals(f.get("from").getAsString()) && "1002".equals(f.get("to").getAsString())) it.remove();
        }
        VideoCourseDetailActivity a = openVideoCourse("401");
        a.findViewById(R.id.rl_praise).performClick();
        a.findViewById(R.id.iv_favorite).performClick();
        a.findViewById(R.id.llAddFlow).performClick();
        assertTrue(AppTestSupport.waitFor(() -> {
            JsonObject c = server.find("DiscoverArea", "classes", "id", "401");
            return c.getAsJsonArray("lauds").toString().contains("\"1001\"") && c.getAsJsonArray("collects").toString().contains("\"1001\"");
        }));
        assertTrue(AppTestSupport.waitFor(() -> server.list("MineArea", "follows").toString().contains("\"from\":\"1001\",\"to\":\"1002\"")));
        assertTrue(shows(a, "已关注"));
        // opened again, the detail shows the stored state
        VideoCourseDetailActivity again = openVideoCourse("401");
        assertTrue(AppTestSupport.waitFor(() -> shows(again, "已关注")));
        String counts = ((TextView) again.findViewById(R.id.videoDetailData)).getText().toString();
        assertTrue(counts, counts.contains(feed.getAsJsonArray("collects").size() + "收藏")
                && counts.contains(feed.getAsJsonArray("lauds").size() + "赞"));
    }

    @Test
    public void theAuthorDeletesTheirCommentAndTheirReply() {
        VideoCourseDetailActivity a = openVideoCourse("401");
        // a reply of 1001 under the comment of 1003
        a.addComment("我也觉得快了点", "c1000", "1003");
        assertTrue(AppTestSupport.waitFor(() -> server.find("CourseArea", "classes", "id", "401").toString().contains("我也觉得快了点")));
        a = openVideoCourse("401");
        RecyclerView list = a.findViewById(R.id.contentRecycler);
        // the reply shows as "回复木作老周：…" under that comment
        scrollTo(list, "回复木作老周：我也觉得快了点").findViewById(R.id.rv_comment_son).findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.find("CourseArea", "classes", "id", "401").toString().contains("我也觉得快了点")));
        // the comment the reply stood under stays
        assertTrue(server.find("CourseArea", "classes", "id", "401").toString().contains("起针那里可以再慢一点吗"));
        scrollTo(list, "讲得很清楚，跟着做出来了").findViewById(R.id.tv_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppTestSupport.waitFor(() -> !server.find("CourseArea", "classes", "id", "401").toString().contains("c1001")));
        assertFalse(shows(a, "讲得很清楚，跟着做出来了"));
    }

    @Test
    public void aVipClassOffersTheVipPurchaseAndAFreeOneDoesNot() {
        VideoCourseDetailActivity vip = openVideoCourse("402");
        View open = vip.findViewById(R.id.iv_open_vip);
        assertEquals(View.VISIBLE, open.getVisibility());
        open.performClick();
        ShadowActivity.IntentForResult buy = shadowOf(vip).getNextStartedActivityForResult();
        assertEquals(ActivityBuyVip.class.getName(), buy.intent.getComponent().getClassName());
        assertEquals(View.GONE, openVideoCourse("401").findViewById(R.id.iv_open_vip).getVisibility());
    }

    @Test
    public void signedOutTheVipPurchaseAsksForLoginFirst() {
        SgkUserInfoUtil.userLogout(RuntimeEnvironment.getApplication());
        SgkUserInfoUtil.USER = null;
        VideoCourseDetailActivity vip = openVideoCourse("402");
        vip.findViewById(R.id.iv_open_vip).performClick();
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertFalse(next.getComponent().getClassName().equals(ActivityBuyVip.class.getName()));
        assertTrue(next.getComponent().getClassName().endsWith("Login"));
    }

    // ---------------------------------------------------------------- offline classes

    @Test
    public void offlineClassesSwitchCityAndOpenAClass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOfflineCourseNew.class);
        intent.putExtra("tv_title", "线下课");
        ActivityOfflineCourseNew a = Robolectric.buildActivity(ActivityOfflineCourseNew.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "周末布艺小课")));
        a.findViewById(R.id.tv_right_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ActivityOfflineSwitchCity cities = Robolectric.buildActivity(ActivityOfflineSwitchCity.class, pick.intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(cities, "北京") && shows(cities, "上海")));
        ((TagFlowLayout) cities.findViewById(R.id.flow_layout)).getChildAt(1).performClick();
        assertTrue(cities.isFinishing());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "刺绣入门") && !shows(a, "周末布艺小课")));
        rowWith(a.findViewById(R.id.rv_offline_course), "刺绣入门").performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("803", detail.getStringExtra("offline_class_id"));
        ActivityH5offlineClass d = Robolectric.buildActivity(ActivityH5offlineClass.class, detail).setup().get();
        TextView buy = d.findViewById(R.id.bt_support);
        assertTrue(AppTestSupport.waitFor(() -> "立即报名".equals(buy.getText().toString())));
        assertTrue(buy.isEnabled());
        assertEquals("http://127.0.0.1/h5/offline/803", shadowOf((WebView) d.findViewById(R.id.wv_handcraft_summary)).getLastLoadedUrl());
    }

    @Test
    public void aMissingOfflineClassLoadsNoPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityH5offlineClass.class);
        intent.putExtra("offline_class_id", "999");
        ActivityH5offlineClass d = Robolectric.buildActivity(ActivityH5offlineClass.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> !server.requestsTo("offline/info").isEmpty()
                && "999".equals(server.requestsTo("offline/info").get(server.requestsTo("offline/info").size() - 1).params.get("id"))));
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(null, shadowOf((WebView) d.findViewById(R.id.wv_handcraft_summary)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- editing a made course

    /** A course of 1001 in the photo course store: complete (cover, summary, attributes, two steps) or only titled. */
    private static JsonObject madeCourse(String id, boolean complete) {
        String json = complete
                ? "{\"hand_id\":\"" + id + "\",\"uid\":\"1001\",\"subject\":\"麻绳杯垫\",\"host_pic\":\"http://127.0.0.1/img/m1.jpg\",\"summary\":\"一根麻绳绕出来的杯垫\","
                + "\"cate_id\":\"12\",\"cate_name\":\"布艺\",\"difficulty\":\"1\",\"made_time\":\"1\",\"status\":\"0\",\"tips\":\"\","
                + "\"tools\":[{\"name\":\"剪刀\",\"num\":\"1把\"}],\"material\":[{\"name\":\"麻绳\",\"num\":\"5米\"}],"
                + "\"step\":[{\"pic\":\"http://127.0.0.1/img/m1-1.jpg\",\"content\":\"盘绕\"},{\"pic\":\"http://127.0.0.1/img/m1-2.jpg\",\"content\":\"收尾\"}]}"
                : "{\"hand_id\":\"" + id + "\",\"uid\":\"1001\",\"subject\":\"未完成的杯垫\",\"host_pic\":\"\",\"status\":\"0\",\"tools\":[],\"material\":[],\"step\":[]}";
        JsonObject c = JsonParser.parseString(json).getAsJsonObject();
        server.list("DiscoverArea", "courses").add(c);
        return c;
    }

    /** The editor as the draft box opens it (GoToOtherActivity.goToEditCourse). */
    private static EditCourseDetailActivity openEditor(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GoToOtherActivity.goToEditCourse(from, id, false, false);
        EditCourseDetailActivity a = Robolectric.buildActivity(EditCourseDetailActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return a;
    }

    private static View publishButton(EditCourseDetailActivity a) {
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> rowWith(list, "发布教程") != null));
        return rowWith(list, "发布教程");
    }

    @Test
    public void aMadeCourseIsSavedAsDraftThenPublished() {
        JsonObject c = madeCourse("9101", true);
        EditCourseDetailActivity a = openEditor("9101");
        ((EditText) a.findViewById(R.id.et_course_title)).setText("麻绳圆杯垫");
        a.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "麻绳圆杯垫".equals(c.get("subject").getAsString())));
        assertEquals("0", c.get("status").getAsString());
        publishButton(a).performClick();
        assertTrue(AppTestSupport.waitFor(a::isFinishing));
        assertEquals("1", c.get("status").getAsString());
        assertEquals("12", c.get("cate_id").getAsString());
        assertEquals(2, c.getAsJsonArray("step").size());
        // the published course opens in its detail
        Intent next;
        do {
            next = shadowOf(a).getNextStartedActivity();
        } while (next != null && next.getStringExtra("course_id") == null);
        assertEquals("9101", next.getStringExtra("course_id"));
    }

    @Test
    public void aCourseWithoutCoverIsNotPublished() {
        madeCourse("9102", false);
        EditCourseDetailActivity a = openEditor("9102");
        int saves = server.requestsTo("course/savenew").size();
        publishButton(a).performClick();
        assertEquals("请上传教程封面", toastText());
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(saves, server.requestsTo("course/savenew").size());
    }

    @Test
    public void aStepRemovedInTheSortScreenIsLeftOutOfTheDraft() {
        JsonObject c = madeCourse("9103", true);
        EditCourseDetailActivity a = openEditor("9103");
        RecyclerView list = a.findViewById(R.id.rv_course_content);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppTestSupport.waitFor(() -> a.findViewById(R.id.tv_to_sort) != null));
        a.findViewById(R.id.tv_to_sort).performClick();
        ShadowActivity.IntentForResult sort = shadowOf(a).getNextStartedActivityForResult();
        CourseStepSortActivity s = Robolectric.buildActivity(CourseStepSortActivity.class, sort.intent).setup().get();
        RecyclerView steps = s.findViewById(R.id.rv_sort_step);
        assertTrue(AppTestSupport.waitFor(() -> steps.getChildCount() == 2 && shows(s, "盘绕") && shows(s, "收尾")));
        steps.getChildAt(0).findViewById(R.id.iv_delete_step).performClick();
        s.findViewById(R.id.tv_right_next).performClick();
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(sort.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        a.findViewById(R.id.tv_right_complete).performClick();
        assertTrue(AppTestSupport.waitFor(() -> c.getAsJsonArray("step").size() == 1));
        assertEquals("收尾", c.getAsJsonArray("step").get(0).getAsJsonObject().get("content").getAsString());
    }

    // ---------------------------------------------------------------- old classroom

    @Test
    public void oldClassroomListAndDetailShowThePaidClass() {
        ActivityCurriculumList list = Robolectric.buildActivity(ActivityCurriculumList.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumList.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(list, "线下 | 木勺雕刻（收费课）") && shows(list, "￥39.00")));
        // only paid classes are listed
        assertFalse(AppTestSupport.texts(list).toString().contains("钩针入门视频课"));
        android.widget.ListView rows = list.findViewById(R.id.mlv_crlist);
        // position 0 is the list's header row
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals("403", video.getStringExtra("class_id"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCurriculumDetail.class);
        intent.putExtra("curriculum_id", "403");
        ActivityCurriculumDetail detail = Robolectric.buildActivity(ActivityCurriculumDetail.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(detail, "自己的课，欢迎大家提问")));
        assertTrue(shows(detail, "简介") && shows(detail, "目录") && shows(detail, "评价"));
    }

    @Test
    public void theClassroomVideoListOffersAVideoOfTheClassToSend() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoList.class);
        intent.putExtra("class_id", "401");
        ActivityVideoList a = Robolectric.buildActivity(ActivityVideoList.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> shows(a, "第一集 起针") && shows(a, "第二集 短针") && shows(a, "08:20")));
        View send = a.findViewById(R.id.tv_classroom_video_list);
        assertEquals(View.GONE, send.getVisibility());
        android.widget.ListView videos = a.findViewById(R.id.video_recyclerview_activity);
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, send.getVisibility());
    }

    // ---------------------------------------------------------------- old make flow

    @Test
    public void deletingADraftRemovesItOnTheServerAndFromTheLocalCourseDb() {
        // the old make flow keeps the draft in the local course DB
        madeCourse("9104", false);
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
        Robolectric.buildService(CourseSynchronService.class, sync).create().startCommand(0, 1);
        assertTrue(AppTestSupport.waitFor(() -> server.find("DiscoverArea", "courses", "hand_id", "9104") == null));
        assertTrue(AppTestSupport.waitFor(() -> dao.findCourse("9104") == null));
    }
}

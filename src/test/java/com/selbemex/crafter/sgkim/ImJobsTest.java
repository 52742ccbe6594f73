/*
 * Drives the app's instant-messaging flows end to end under Robolectric: IM sign-in, the inbox,
 * one-to-one and group chats, live panels, team info, join applications and group welfare coupons.
 * Each test first makes an app user with appUser or signIn, then opens real activities with
 * AppTestSupport.open and follows the intents they start through shadowOf. sendAs and recentsOf
 * sign in briefly as another IM account and then log out, so a test that still needs the app user
 * online after them must call signIn again. The static server is shared by every test in the
 * class, and its seeded data and request log are what most assertions read.
 */
package com.selbemex.crafter.sgkim;

import static com.selbemex.crafter.AppTestSupport.intent;
import static com.selbemex.crafter.AppTestSupport.open;
import static com.selbemex.crafter.AppTestSupport.toastText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivityTeamWelfareSelect;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.activity.ActivityPublishWork;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.live.activity.ActivityPrivateLiveRoom;
import com.selbemex.crafter.live.activity.ActivityTeacherLive;
import com.selbemex.crafter.live.activity.ActivityTeamMessage;
import com.selbemex.crafter.openim.activity.ApplyJoinTribeActivity;
import com.selbemex.crafter.openim.activity.MembersJoinManage;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgkim.activity.EditTeamNoticeActivity;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.sgkim.activity.TeamInfoActivity;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.selbemex.crafter.sgkim.activity.TeamMembersList;
import com.selbemex.crafter.sgkim.session.extension.CustomAttachParser;
import com.selbemex.crafter.sgkim.session.extension.TypeGoodsAttachment;
import com.selbemex.crafter.sgkim.session.extension.TypeWelfareAttachment;
import com.selbemex.crafter.tabmy.bean.CouponItem;
import com.google.gson.JsonObject;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The IM jobs through the app's classes: IM sign-in, the inbox, one-to-one chat with a goods card, the camp group
 * chat with its welfare coupon, team info and leaving, join applications and the group notice. The IM service is
 * the in-process stand-in; the camp groups and their teams come from the stand-in server (ImArea).
 */
@RunWith(RobolectricTestRunner.class)
public class ImJobsTest {

    /** IM accounts of the seeded users 1001 巧手小鹿 (member of g403), 1002 布艺阿满 (its manager), 1003 木作老周 (its owner). */
    private static final String A = "000001001";
    private static final String B = "000001002";
    private static final String C = "000001003";

    /**
     * Static and set once in startServer, so data a test adds or changes is still there for the
     * later tests in the class; aMemberClaimsAGroupWelfareCouponFromTheWelfareList undoes its own
     * claim for this reason.
     */
    private static StandInServer server;
    /**
     * Reset before every test, so each test's prefs and caches go through the application
     * Robolectric provides for that test.
     */
    private Context app;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Saves the app user as after the app login (with his IM account and token) and signs him in to the server. */
    private void appUser(String uid, String name, String imToken) {
        // Builds the same user record the app keeps after its own login, so activities that read
        // the saved user see this uid, name and IM credentials.
        UserInfoBeanData u = new UserInfoBeanData();
        u.setUid(uid);
        u.setUname(name);
        // The IM id is the uid zero-padded to nine digits: "1001" parses to 1001 and formats as
        // "000001001", which equals A. A uid that is not a number makes Long.parseLong throw
        // NumberFormatException here.
        u.setIm_id(String.format("%09d", Long.parseLong(uid)));
        u.setIm_token(imToken);
        SgkUserInfoUtil.saveUserInfo(app, u);
        // Tells the server which uid the app's requests come from, so anything the server records
        // or returns follows the user set here.
        server.signedInUid = uid;
    }

    /** App user and IM sign-in as the app does it after its login. */
    private void signIn(String uid, String name) {
        // The token is "token" plus the uid, for example "token1001"; the empty-token case is
        // tested separately with appUser alone.
        appUser(uid, name, "token" + uid);
        // A one-element array, because the anonymous callback can only write to a captured local
        // through a final reference.
        final boolean[] done = {false};
        // Runs the app's own IM login with the saved account. Only success sets the flag; a
        // failure leaves it false, so the assertion below fails once waitFor gives up.
        SgkImHelper.loginNIM(app, 0, null, new SgkImHelper.IMLoginCallback() {
            @Override
            public void IMLoginStart() {
            }

            @Override
            public void IMLoginSuccess() {
                done[0] = true;
            }

            @Override
            public void IMLoginFailed() {
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> done[0]));
    }

    /** The other side writes: signs in as him on this device, sends, and leaves the IM signed out. */
    private void sendAs(String from, String to, SessionTypeEnum type, String text) {
        // Logs this device in as the sender and sends over the IM service. The false argument is
        // the resend flag of sendMessage.
        NIMClient.getService(AuthService.class).login(new LoginInfo(from, "token"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(to, type, text), false);
        // Logging out leaves the IM signed out, so a test that calls this must sign in the app
        // user afterwards.
        NIMClient.getService(AuthService.class).logout();
        // The condition never holds, so the call acts only as a short pause that lets the send and
        // logout settle before the next step.
        AppTestSupport.waitFor(() -> false, 50);
    }

    private List<RecentContact> recentsOf(String imAccount) {
        // Recent contacts are stored per account, so the query has to run while signed in as that
        // account. The blocking query returns the list at once, and the logout leaves the IM
        // signed out, as sendAs does.
        NIMClient.getService(AuthService.class).login(new LoginInfo(imAccount, "token"));
        List<RecentContact> list = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        NIMClient.getService(AuthService.class).logout();
        return list;
    }

    private RecentContact session(List<RecentContact> list, String contactId) {
        // Linear search on contact id. The first match wins, and null means the account has no
        // session with contactId.
        for (RecentContact r : list) {
            if (r.getContactId().equals(contactId)) return r;
        }
        return null;
    }

    private Activity host() {
        // A plain, fully set-up activity that SgkImHandover can start chats from; the intents it
        // starts are read back with shadowOf(host).
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void type(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText(text);
        chat.findViewById(R.id.buttonSendMessage).performClick();
        // Fixed pause so the sent message reaches the IM store before the caller queries it.
        AppTestSupport.waitFor(() -> false, 50);
    }

    // ------------------------------------------------------------------ IM sign-in

    @Test
    public void imLoginWithTheSavedAccountSignsInAndPublishesTheAppProfile() {
        signIn("1001", "巧手小鹿");
        // Checks the SDK status, the app's own online check and the account the UIKit uses,
        // because all three must agree once login has finished.
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertTrue(SgkImHelper.isImOnline());
        assertEquals(A, NimUIKit.getAccount());
        // The app publishes the user's name to the IM profile after login, and that happens
        // asynchronously, so it is polled.
        assertTrue(AppTestSupport.waitFor(() ->
                "巧手小鹿".equals(NIMClient.getService(UserService.class).getUserInfo(A).getName())));
        // the IM account is the user id padded to 9 digits
        assertEquals("1001", SgkImHelper.getSgkUidFromIM(A));
    }

    @Test
    public void imLoginWithoutASavedTokenFailsAndStaysSignedOut() {
        // Logs out first, so an IM session left by an earlier test cannot make the user look
        // online.
        NIMClient.getService(AuthService.class).logout();
        // An empty IM token is saved, so loginNIM has no credentials to use and must report
        // failure through IMLoginFailed.
        appUser("1001", "巧手小鹿", "");
        final boolean[] failed = {false};
        SgkImHelper.loginNIM(app, 0, null, new SgkImHelper.IMLoginCallback() {
            @Override
            public void IMLoginStart() {
            }

            @Override
            public void IMLoginSuccess() {
            }

            @Override
            public void IMLoginFailed() {
                failed[0] = true;
            }
        });
        // Only IMLoginFailed sets the flag. If the login hangs or succeeds instead, the wait times
        // out and the assertion fails.
        assertTrue(AppTestSupport.waitFor(() -> failed[0]));
        assertFalse(SgkImHelper.isImOnline());
    }

    // ------------------------------------------------------------------ inbox

    @Test
    public void inboxListsSessionsWithUnreadCountsAndOpeningOneReadsIt() {
        // The messages arrive before the app user signs in: two from B and one from C, with C's
        // sent last.
        sendAs(B, A, SessionTypeEnum.P2P, "您好，木勺还有货吗？");
        sendAs(B, A, SessionTypeEnum.P2P, "想要两把");
        sendAs(C, A, SessionTypeEnum.P2P, "作业记得交");
        signIn("1001", "巧手小鹿");
        // The baseline is taken after sign-in, so that the drop checked at the end comes only from
        // opening B's session.
        int unreadBefore = NIMClient.getService(MsgService.class).getTotalUnreadCount();

        RecentContactsActivity inbox = open(RecentContactsActivity.class, intent(RecentContactsActivity.class));
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.recycler_view);
        // The list fills asynchronously from the IM store, so it is polled until B's row shows.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("布艺阿满")));
        List<String> shown = AppTestSupport.texts(list);
        assertTrue(shown.contains("木作老周"));
        // C wrote last, so C's session must come first in the list.
        assertTrue(shown.indexOf("木作老周") < shown.indexOf("布艺阿满"));   // newest first
        // view_login is the cover asking the user to log in; with a signed-in app user it stays
        // hidden.
        assertEquals(View.GONE, inbox.findViewById(R.id.view_login).getVisibility());

        // rows below the header of system sessions; B's shows his 2 unread messages
        int rowOfB = -1;
        // Starts at index 1 because child 0 is the header of system sessions, not a chat row.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains("布艺阿满")) rowOfB = i;
        }
        // B sent two messages and neither has been read, so the row's unread badge reads "2".
        assertTrue(AppTestSupport.texts(list.getChildAt(rowOfB)).contains("2"));
        list.getChildAt(rowOfB).performClick();
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), next.getComponent().getClassName());
        // The chat is opened for the contact under the "account" extra, which must be B's IM
        // account.
        assertEquals(B, next.getStringExtra("account"));

        P2PMessageActivity chat = open(P2PMessageActivity.class, next);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(chat).contains("想要两把")));
        assertTrue(AppTestSupport.texts(chat).contains("您好，木勺还有货吗？"));
        // Opening the chat marks B's two messages as read, so the total drops by exactly 2 from
        // the baseline.
        assertEquals(unreadBefore - 2, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void inboxWithoutAnAppUserShowsTheLoginCoverAndListsTheChatsOnceSignedInFromIt() {
        sendAs(C, A, SessionTypeEnum.P2P, "作业记得交");
        // No app user is saved, so the inbox must show its login cover instead of the chats.
        SgkUserInfoUtil.userLogout(app);
        RecentContactsActivity inbox = open(RecentContactsActivity.class, intent(RecentContactsActivity.class));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.view_login).getVisibility());
        inbox.findViewById(R.id.tv_sgq_login).performClick();
        Activity login = open(ActivityLogin.class, shadowOf(inbox).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_userpassword)).setText("secret123");
        // Ticks the privacy-agreement box inside the login screen before pressing login.
        login.findViewById(R.id.userprivacyagreementview).findViewById(R.id.tv_pre).performClick();
        login.findViewById(R.id.bt_login_selbemex).performClick();
        // the cover hides and the inbox left open lists the chats
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.recycler_view);
        // The inbox opened earlier is still alive. After the login it loads the chats without
        // being reopened, so C's earlier message appears in it.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list).contains("木作老周")));
        assertEquals(View.GONE, inbox.findViewById(R.id.view_login).getVisibility());
    }

    @Test
    public void aSystemMessageShowsUnreadInTheInboxHeaderAndOpensAsACard() {
        // Builds the app's custom "system" card through the same parser that decodes incoming
        // attachments. The extra field holds a nested JSON string, escaped twice in this literal.
        MsgAttachment card = new CustomAttachParser().parse("{\"customizeMessageType\":\"system\",\"pic\":\"\","
                + "\"title\":\"端午活动开始啦\",\"subTitle\":\"手作香囊限时五折\",\"dateline\":\"06-01\","
                + "\"extra\":\"{\\\"type\\\":\\\"web\\\",\\\"detail\\\":\\\"https://www.craft-app.example/act/5\\\"}\"}");
        // Sends as the SYSTEM account, then logs out. The app user signs in afterwards, so the
        // message waits unread.
        NIMClient.getService(AuthService.class).login(new LoginInfo(SYSTEM, "token"));
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(A, SessionTypeEnum.P2P, "端午活动开始啦", card), false);
        NIMClient.getService(AuthService.class).logout();
        signIn("1001", "巧手小鹿");

        RecentContactsActivity inbox = open(RecentContactsActivity.class, intent(RecentContactsActivity.class));
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.recycler_view);
        // Child 0 of the inbox list is the header that holds the system-session entries.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(list.getChildAt(0)).contains("系统消息")));
        View header = list.getChildAt(0);
        List<String> shown = AppTestSupport.texts(header);
        assertTrue(shown.contains("互动消息") && shown.contains("交易物流"));
        // The unread count is the text shown right after the "系统消息" label; one card was sent, so
        // it reads "1".
        assertEquals("1", shown.get(shown.indexOf("系统消息") + 1));

        // The header holds its own nested RecyclerView of entries, so the first RecyclerView
        // beneath it is searched for.
        RecyclerView items = findRecycler(header);
        // The third header entry; the next assertions show it opens the SYSTEM session.
        items.getChildAt(2).performClick();
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(SYSTEM, next.getStringExtra("account"));
        P2PMessageActivity chat = open(P2PMessageActivity.class, next);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(chat).contains("端午活动开始啦")));
        // The chat renders the card's title and subtitle from the attachment fields.
        assertTrue(AppTestSupport.texts(chat).contains("手作香囊限时五折"));
    }

    // ------------------------------------------------------------------ 1:1 chat

    @Test
    public void chatWithAUserSendsTextThatArrivesUnreadOnTheOtherSide() {
        signIn("1001", "巧手小鹿");
        Activity host = host();
        // Starts the chat through the app's own entry point, so the intent extras checked next are
        // the ones the app really builds.
        SgkImHandover.startP2PSession(host, B);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(B, intent.getStringExtra("account"));
        P2PMessageActivity chat = open(P2PMessageActivity.class, intent);
        assertTrue(AppTestSupport.texts(chat).contains("布艺阿满"));

        // A message of blanks only must send nothing; the unread count of 1 checked at the end
        // shows that only one message went out.
        type(chat, "   ");      // blanks only: nothing goes out
        type(chat, "包邮吗？");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(chat).contains("包邮吗？")));
        // After a send the input box is cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());

        RecentContact atB = session(recentsOf(B), A);
        assertEquals("包邮吗？", atB.getContent());
        // The receiver has not opened the chat, so exactly one message is unread for B.
        assertEquals(1, atB.getUnreadCount());
    }

    @Test
    public void goodsCardSentFromAGoodsDetailsServiceButtonShowsTheGoodsAndReachesTheShop() {
        signIn("1001", "巧手小鹿");
        // Opens goods 2001 in the shop's detail page; the extra is put as an int.
        ActivityShopDetail detail = open(ActivityShopDetail.class, intent(ActivityShopDetail.class).putExtra("good_id", 2001));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.shows(detail, "手工羊毛毡材料包")));
        detail.findViewById(R.id.ll_service_icon).performClick();      // 客服
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The service button opens a chat with the shop's IM account, "shop11", not with a user.
        assertEquals("shop11", next.getStringExtra("account"));
        P2PMessageActivity chat = open(P2PMessageActivity.class, next);
        // A chat opened from goods details shows a goods strip above the messages, with the title
        // and the price formatted as "¥39.90".
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_goods_container).getVisibility());
        assertEquals("手工羊毛毡材料包", ((TextView) chat.findViewById(R.id.tv_goods_title)).getText().toString());
        assertEquals("¥39.90", ((TextView) chat.findViewById(R.id.tv_goods_price)).getText().toString());

        chat.findViewById(R.id.tv_send_goods).performClick();
        AppTestSupport.waitFor(() -> false, 50);
        // Signs in as the shop to read what it received, then logs out again.
        NIMClient.getService(AuthService.class).login(new LoginInfo("shop11", "token"));
        RecentContact atShop = session(NIMClient.getService(MsgService.class).queryRecentContactsBlock(), A);
        NIMClient.getService(AuthService.class).logout();
        // The last message of the shop's session with A is the goods card; its attachment is the
        // app's TypeGoodsAttachment.
        TypeGoodsAttachment goods = (TypeGoodsAttachment) atShop.getAttachment();
        assertEquals("2001", goods.id);
        assertEquals("手工羊毛毡材料包", goods.title);
        // The card carries the plain price "39.90", without the "¥" the strip shows.
        assertEquals("39.90", goods.price);
        assertEquals(TypeGoodsAttachment.GOODS_TYPE_B2C, goods.goodsType);
    }

    // ------------------------------------------------------------------ camp group chat

    @Test
    public void campGroupChatSendsToTheMembersAndItsButtonOpensTheGroupSettings() {
        signIn("1001", "巧手小鹿");
        Activity host = host();
        SgkImHandover.startTeamSession(host, "g403");
        // Camp group chats are opened through the app's ActivityTeamMessage, which is a
        // TeamMessageActivity.
        TeamMessageActivity chat = open(ActivityTeamMessage.class, shadowOf(host).getNextStartedActivity());
        assertTrue(AppTestSupport.texts(chat).contains("木勺雕刻学习营"));
        LinearLayout options = (LinearLayout) chat.findViewById(R.id.nim_title_options);
        // Child 1 of the title options opens the group settings; child 0, used further down, opens
        // the group's column.
        options.getChildAt(1).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(TeamInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g403", next.getStringExtra("tid"));

        type(chat, "今天的作业交了");
        // Reading the owner's sessions logs the IM out; the chat activity is not used for sending
        // after this point.
        RecentContact atOwner = session(recentsOf(C), "g403");
        assertEquals("今天的作业交了", atOwner.getContent());
        // At least one unread, since earlier tests in this class may also have left unread
        // messages in g403 for C.
        assertTrue(atOwner.getUnreadCount() >= 1);

        // + → 群作业: the homework with its photo is stored for the group and shows in its 团专栏
        com.selbemex.crafter.ossupload.OssUploadUtil.setImageEndPointAndBucketName();
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ((LinearLayout) chat.findViewById(R.id.actionsLayout)).getChildAt(0).performClick();
        ActivityPublishWork publish = open(ActivityPublishWork.class, shadowOf(chat).getNextStartedActivity());
        ((EditText) publish.findViewById(R.id.et_sgq_publish_text)).setText("木勺第一次打磨");
        android.widget.GridView grid = publish.findViewById(R.id.grid_sgq_publish);
        // Cell 0 of the picture grid is clicked; it opens a dialog, and tv_gallery in it starts
        // the gallery picker for a result.
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // Writes a real 40x40 JPEG at quality 90 to the cache dir; its size is what the stored
        // work's attachment size and the laid-out picture are checked against below.
        java.io.File pic = new java.io.File(app.getCacheDir(), "spoon.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        java.util.ArrayList<com.selbemex.photoaibum.entities.PhotoItem> items = new java.util.ArrayList<>();
        items.add(new com.selbemex.photoaibum.entities.PhotoItem("1", pic.getPath(), pic.getPath()));
        // Answers the gallery request with the written file under "coursemake_imagePathes", as the
        // picker would.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("coursemake_imagePathes", items));
        // Lets the page take the picked photo in before commit is pressed.
        AppTestSupport.waitFor(() -> false, 300);
        publish.findViewById(R.id.tv_sgq_publish_commit).performClick();
        // Publishing uploads the photo before posting the work, so the wait for the stored work is
        // longer than usual (20000).
        assertTrue(AppTestSupport.waitFor(() -> server.find("HomeArea", "works", "content", "木勺第一次打磨") != null, 20000));
        // The work is stored with the group it was published from.
        assertEquals("g403", server.find("HomeArea", "works", "content", "木勺第一次打磨").get("group_id").getAsString());
        options.getChildAt(0).performClick();
        Activity column = open(ActivityGroupColumn.class, shadowOf(chat).getNextStartedActivity());
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(column).contains("木勺第一次打磨")));
        // the work row (with its own 删除) is as wide as its list
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        column.getWindow().getDecorView().findViewsWithText(found, "木勺第一次打磨", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView works = (RecyclerView) row.getParent();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
        // The row fills the list's width minus its left and right padding.
        assertEquals(works.getWidth() - works.getPaddingLeft() - works.getPaddingRight(), row.getWidth());
        // its one photo is stored with the picture's size (40x40) and laid out at that size; a finger on it opens the
        // picture the store serves
        JsonObject work = server.find("HomeArea", "works", "content", "木勺第一次打磨");
        assertEquals("40", work.get("attachment_width").getAsString());
        assertEquals("40", work.get("attachment_height").getAsString());
        ViewGroup pics = row.findViewById(R.id.miv_work_pic);
        assertEquals(1, pics.getChildCount());
        // The picture is laid out at its stored size of 40 by 40.
        assertEquals(40, pics.getChildAt(0).getWidth());
        assertEquals(40, pics.getChildAt(0).getHeight());
        AppTestSupport.touch(pics.getChildAt(0));
        // Touching the picture starts the image viewer with the URLs in "imageUrl"; the first one
        // is requested over HTTP and must answer 200.
        String url = shadowOf(column).getNextStartedActivity().getStringArrayListExtra("imageUrl").get(0);
        try {
            assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void groupWelfareCouponPickedInTheChatIsSentAndAMemberClaimsIt() {
        // A manager of g403 opens the chat; the 群福利 action is used from this account.
        signIn("1002", "布艺阿满");
        Activity host = host();
        SgkImHandover.startTeamSession(host, "g403");
        TeamMessageActivity chat = open(ActivityTeamMessage.class, shadowOf(host).getNextStartedActivity());
        LinearLayout actions = (LinearLayout) chat.findViewById(R.id.actionsLayout);
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        // The + button shows the actions panel, and child 1 of that panel is 群福利.
        assertEquals(View.VISIBLE, actions.getVisibility());
        actions.getChildAt(1).performClick();      // 群福利
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityTeamWelfareSelect.class.getName(), pick.getComponent().getClassName());
        // The picker is told which group to list coupons for under "group_id".
        assertEquals("g403", pick.getStringExtra("group_id"));

        CouponItem coupon = new CouponItem();
        coupon.coupon_id = "501";
        coupon.coupon_name = "木勺营满50减10";
        // Delivers the picker's answer to the chat as if it had returned: the same intent, request
        // code 1024, and the chosen coupon under "key_welfare".
        shadowOf(chat).receiveResult(pick, 1024, new Intent().putExtra("key_welfare", coupon));
        AppTestSupport.waitFor(() -> false, 50);
        RecentContact atOwner = session(recentsOf(C), "g403");
        assertTrue(atOwner.getAttachment() instanceof TypeWelfareAttachment);
        // The welfare message reaches the group; the owner's last message in g403 is the coupon
        // card with id 501.
        assertEquals("501", ((TypeWelfareAttachment) atOwner.getAttachment()).coupon_id);

        // a member claims it from the message in the group chat
        signIn("1001", "巧手小鹿");
        // Reopens the same group from the same host, now signed in as member 1001.
        SgkImHandover.startTeamSession(host, "g403");
        TeamMessageActivity member = open(ActivityTeamMessage.class, shadowOf(host).getNextStartedActivity());
        // txt_buy is the claim button of the coupon card shown in the chat.
        View claim = member.findViewById(R.id.txt_buy);
        assertNotNull(claim);
        claim.performClick();
        // Exactly one claim is expected, which is why the welfare-list test removes its own claim
        // afterwards.
        assertTrue(AppTestSupport.waitFor(() -> server.list("ImArea", "received").size() == 1));
        assertEquals("1001", server.list("ImArea", "received").get(0).getAsJsonObject().get("uid").getAsString());
        // After the claim, stock 1 is left for coupon 501.
        assertEquals(1, server.find("ImArea", "welfareCoupons", "coupon_id", "501").get("stock").getAsInt());
    }

    /** The team chat the app opens for a team session, with its live panel once the group's class is asked for. */
    private ActivityTeamMessage teamChat(String tid) {
        Activity host = host();
        // Counts the requests made so far, so the request this chat triggers can be told apart:
        // with 2 earlier requests the new one is at index 2.
        int asked = server.requestsTo("livestreaming/underwayliveclass").size();
        SgkImHandover.startTeamSession(host, tid);
        Intent toChat = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityTeamMessage.class.getName(), toChat.getComponent().getClassName());
        ActivityTeamMessage chat = open(ActivityTeamMessage.class, toChat);
        // Opening a team chat asks the server for the group's live class in progress, and it does
        // so asynchronously.
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("livestreaming/underwayliveclass").size() > asked));
        // The new request must carry the opened group's tid as group_id.
        assertEquals(tid, server.requestsTo("livestreaming/underwayliveclass").get(asked).get("group_id"));
        return chat;
    }

    @Test
    public void aCampGroupWhoseClassIsOnAirShowsItsLivePanelWhichOpensTheRoom() {
        // 棒针毛衣进阶营 (73): its class 编织杯垫正在直播 of 1001 is on air; 1002 is a member
        signIn("1002", "布艺阿满");
        // Group 73 is opened by member 1002; the panel shows once the live-class answer arrives.
        ActivityTeamMessage member = teamChat("73");
        View panel = member.findViewById(R.id.live_course_panel);
        assertTrue(AppTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE
                && AppTestSupport.texts(member).contains("编织杯垫正在直播")));
        panel.performClick();
        // For a member, the panel opens the private live room.
        assertEquals(ActivityPrivateLiveRoom.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());

        // the class's teacher opens the teaching room
        signIn("1001", "巧手小鹿");
        // Grants the permissions in PermissionsUtils.PERMISSIONS up front, because the teacher's
        // room is opened next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.selbemex.crafter.live.PermissionsUtils.PERMISSIONS);
        ActivityTeamMessage teacher = teamChat("73");
        View own = teacher.findViewById(R.id.live_course_panel);
        assertTrue(AppTestSupport.waitFor(() -> own.getVisibility() == View.VISIBLE));
        own.performClick();
        // For the class's teacher the same panel opens the teaching room instead.
        assertEquals(ActivityTeacherLive.class.getName(), shadowOf(teacher).getNextStartedActivity().getComponent().getClassName());

        // a group without a class shows none
        ActivityTeamMessage plain = teamChat("g403");
        // The panel's absence cannot be waited for, so a fixed pause lets the answer arrive before
        // GONE is checked.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(View.GONE, plain.findViewById(R.id.live_course_panel).getVisibility());
    }

    /** The live room the live panel of camp group 73 opens for the signed-in user (the teacher's or a member's). */
    private <T extends Activity> org.robolectric.android.controller.ActivityController<T> liveRoomOf73(Class<T> room) {
        ActivityTeamMessage group = teamChat("73");
        View panel = group.findViewById(R.id.live_course_panel);
        assertTrue(AppTestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE));
        panel.performClick();
        // Builds and sets up the room from the intent the panel started, returning the controller
        // so the caller can reach the activity and destroy it later.
        return Robolectric.buildActivity(room, shadowOf(group).getNextStartedActivity()).setup();
    }

    @Test
    public void aMembersMessageInThePrivateRoomShowsInTheTeachingRoom() {
        // the teacher 1001 starts his class 编织杯垫正在直播 (its chat team t302: he and the members of group 73)
        signIn("1001", "巧手小鹿");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.selbemex.crafter.live.PermissionsUtils.PERMISSIONS);
        org.robolectric.android.controller.ActivityController<ActivityTeacherLive> teaching = liveRoomOf73(ActivityTeacherLive.class);
        View play = teaching.get().findViewById(R.id.play_button);
        // Clicks play until the button's tag is set, because the room may not be ready for the
        // first clicks.
        assertTrue(AppTestSupport.waitFor(() -> {
            play.performClick();
            return play.getTag() != null;
        }));
        // The viewer and online counts shown come from the server's data for this class.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(teaching.get()).contains("56人在看 | 21人在线")));

        // the member 1002 writes in his private room
        signIn("1002", "布艺阿满");
        org.robolectric.android.controller.ActivityController<ActivityPrivateLiveRoom> room = liveRoomOf73(ActivityPrivateLiveRoom.class);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(room.get()).contains("21人在线")));
        EditText input = room.get().findViewById(R.id.chat_input);
        input.setText("老师，起针是几针？");
        // The message is sent with the keyboard's send action, not with a button.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(room.get()).contains("老师，起针是几针？")));
        // The member's room is destroyed before switching back to the teacher.
        room.destroy();

        // back on the teacher's phone, the teaching room shows it under the member's name
        signIn("1001", "巧手小鹿");
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(teaching.get()).contains("老师，起针是几针？")));
        List<String> shown = AppTestSupport.texts(teaching.get());
        // The sender's name is the text right before the last occurrence of the message.
        assertEquals("布艺阿满", shown.get(shown.lastIndexOf("老师，起针是几针？") - 1));
        teaching.destroy();
    }

    @Test
    public void groupInfoShowsTheCampAndLeavingTakesTheUserOutOfTheTeam() {
        signIn("1001", "巧手小鹿");
        TeamInfoActivity info = open(TeamInfoActivity.class, intent(TeamInfoActivity.class).putExtra("tid", "g405"));
        // Team info loads asynchronously; the notice and the member count "3" are read from the
        // same screen.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(info).contains("拼布交流群")));
        assertTrue(AppTestSupport.texts(info).contains("拼布作品请附上用料说明。"));
        assertTrue(AppTestSupport.texts(info).contains("3"));
        TextView quit = (TextView) info.findViewById(R.id.quit_tribe);
        assertEquals(View.VISIBLE, quit.getVisibility());

        quit.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirms leaving in the dialog the quit button opens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the activities started by the info page until one of them is ActivityMain, which
        // follows a successful leave.
        assertTrue(AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(info).getNextStartedActivity();
            return next != null && ActivityMain.class.getName().equals(next.getComponent().getClassName());
        }));
        List<StandInServer.Req> sent = server.requestsTo("group/useroutgroup");
        // The last useroutgroup request names g405.
        assertEquals("g405", sent.get(sent.size() - 1).get("group_id"));
        // After leaving, the IM team no longer has A as a member.
        assertNull(NIMClient.getService(TeamService.class).queryTeamMemberBlock("g405", A));
    }

    @Test
    public void groupInfoOfAMissingTeamClosesWithANotice() {
        signIn("1001", "巧手小鹿");
        // t999 is a tid for which no team exists, so the page closes itself with a toast.
        TeamInfoActivity info = open(TeamInfoActivity.class, intent(TeamInfoActivity.class).putExtra("tid", "t999"));
        assertTrue(AppTestSupport.waitFor(info::isFinishing));
        assertEquals("该群不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupMembersAreListedWithTheirRolesAndAMissingGroupListsNone() {
        signIn("1001", "巧手小鹿");
        TeamInfoActivity info = open(TeamInfoActivity.class, intent(TeamInfoActivity.class).putExtra("tid", "g403"));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(info).contains("木勺雕刻学习营")));
        info.findViewById(R.id.manage_tribe_members_layout).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(TeamMembersList.class.getName(), next.getComponent().getClassName());

        TeamMembersList members = open(TeamMembersList.class, next);
        RecyclerView list = (RecyclerView) members.findViewById(R.id.rv_recycler_view);
        // g403 has three members; the list is polled because it fills asynchronously.
        assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() == 3));
        List<String> shown = AppTestSupport.texts(list);
        // Each member's role label is the text right after the name: owner, manager, and "我" for
        // the signed-in user.
        assertEquals("群主", shown.get(shown.indexOf("木作老周") + 1));
        assertEquals("管理员", shown.get(shown.indexOf("布艺阿满") + 1));
        assertTrue(shown.contains("我"));
        // a member opens his home page
        list.getChildAt(0).performClick();
        Intent home = shadowOf(members).getNextStartedActivity();
        // The first row is the owner, 1003, whose uid is among the extras of the home-page intent.
        assertTrue(String.valueOf(home.getExtras()).contains("1003"));

        // t999 again: a missing group loads no rows.
        TeamMembersList none = open(TeamMembersList.class, intent(TeamMembersList.class).putExtra("tribe_id", "t999"));
        RecyclerView empty = (RecyclerView) none.findViewById(R.id.rv_recycler_view);
        // Emptiness cannot be waited for, so a fixed pause comes before counting.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void groupNoticeEditedByAManagerBecomesTheTeamAnnouncement() {
        signIn("1002", "布艺阿满");
        Intent intent = intent(EditTeamNoticeActivity.class).putExtra("tribeId", "g403")
                .putExtra("tribeNotice", "旧公告").putExtra("notice_edit", true).putExtra("notice_edit_iv", true);
        EditTeamNoticeActivity edit = open(EditTeamNoticeActivity.class, intent);
        ((EditText) edit.findViewById(R.id.et_tribe_notice)).setText("本周作业：雕一把汤勺");
        edit.findViewById(R.id.tv_edit_notice).performClick();
        assertTrue(AppTestSupport.waitFor(edit::isFinishing));
        assertEquals("本周作业：雕一把汤勺", NIMClient.getService(TeamService.class).queryTeamBlock("g403").getAnnouncement());
    }

    // ------------------------------------------------------------------ join applications

    @Test
    public void ownerSeesTheApplicationsAndAgreeingAddsTheUserToTheTeam() {
        signIn("1002", "布艺阿满");      // owner of g401
        // two more applications wait beside the seeded one
        for (String[] a : new String[][]{{"1004", "想织一条围巾"}, {"1005", "想学钩针玩偶"}}) {
            com.google.gson.JsonObject apply = new com.google.gson.JsonObject();
            apply.addProperty("group_id", "g401");
            apply.addProperty("uid", a[0]);
            apply.addProperty("user_name", "学员" + a[0]);
            apply.addProperty("msg", a[1]);
            apply.addProperty("add_time", "1700000100");
            apply.addProperty("status", "0");
            server.list("ImArea", "applies").add(apply);
        }
        TeamInfoActivity info = open(TeamInfoActivity.class, intent(TeamInfoActivity.class).putExtra("tid", "g401"));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(info).contains("钩针打卡营")));
        info.findViewById(R.id.tv_members_join_manage).performClick();
        MembersJoinManage manage = open(MembersJoinManage.class, shadowOf(info).getNextStartedActivity());
        RecyclerView rows = manage.findViewById(R.id.rv_vertical_list);
        // At least the seeded application and the two added ones are shown.
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() >= 3));
        assertTrue(AppTestSupport.texts(rows.getChildAt(0)).contains("想跟老师学钩针"));
        // The third row and both messages are taken before agreeing, because removing a row can
        // rebind and shift the views.
        View third = rows.getChildAt(2);
        String secondMsg = ((TextView) rows.getChildAt(1).findViewById(R.id.tv_apply_msg)).getText().toString();
        String thirdMsg = ((TextView) third.findViewById(R.id.tv_apply_msg)).getText().toString();
        rows.getChildAt(0).findViewById(R.id.tv_agree).performClick();
        assertTrue(AppTestSupport.waitFor(() ->
                NIMClient.getService(TeamService.class).queryTeamMemberBlock("g401", A) != null));
        // The first updategroupapply request marks the application as agreed with status "1".
        assertEquals("1", server.requestsTo("group/updategroupapply").get(0).get("status"));
        // then the third application is turned down: its own row goes, the second stays
        third.findViewById(R.id.tv_disagree).performClick();
        // Refusing removes only that row: the second application stays and the agreed one is
        // already gone.
        assertTrue(AppTestSupport.waitFor(() -> !AppTestSupport.texts(manage).contains(thirdMsg)));
        assertTrue(AppTestSupport.texts(manage).contains(secondMsg));
        assertFalse(AppTestSupport.texts(manage).contains("想跟老师学钩针"));
    }

    @Test
    public void aPlainMemberCantSeeTheApplications() {
        signIn("1001", "巧手小鹿");
        MembersJoinManage manage = open(MembersJoinManage.class, intent(MembersJoinManage.class).putExtra("tribe_id", "g403"));
        // A plain member gets a toast instead of the list, and the page shows its empty text.
        assertTrue(AppTestSupport.waitFor(() -> "只有群主和管理员可以查看申请".equals(toastText())));
        assertTrue(AppTestSupport.texts(manage).contains("暂无申请"));
    }

    @Test
    public void applyingToJoinSendsTheReasonAndAnEmptyReasonIsRefused() {
        // Only the app user is saved, with no IM sign-in, since applying goes through the server
        // alone.
        appUser("1003", "木作老周", "token1003");
        Intent intent = intent(ApplyJoinTribeActivity.class).putExtra("tribe_id", "g401");
        ApplyJoinTribeActivity apply = open(ApplyJoinTribeActivity.class, intent);
        int before = server.requestsTo("group/sendgroupapply").size();
        apply.findViewById(R.id.tv_send_apply_reason).performClick();
        assertEquals("申请理由不能为空！", toastText());
        // An empty reason is refused with a toast and sends no request.
        assertEquals(before, server.requestsTo("group/sendgroupapply").size());

        ((EditText) apply.findViewById(R.id.et_apply_reason)).setText("想学钩针杯垫");
        apply.findViewById(R.id.tv_send_apply_reason).performClick();
        assertTrue(AppTestSupport.waitFor(apply::isFinishing));
        // The request added after the baseline carries the typed reason as msg.
        assertEquals("想学钩针杯垫", server.requestsTo("group/sendgroupapply").get(before).get("msg"));
    }

    private static final String SYSTEM = "008000000";

    /**
     * Depth-first search in pre-order, checking the view itself first; it returns the first
     * RecyclerView found, or null if there is none beneath v.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRecycler(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Signs in and opens the 群福利 picker from the chat of camp group g403. */
    private ActivityTeamWelfareSelect welfarePicker(String uid, String name) {
        // Signs in as the given user, opens g403's chat and its 群福利 action, then opens the
        // activity that action started.
        signIn(uid, name);
        Activity host = host();
        SgkImHandover.startTeamSession(host, "g403");
        TeamMessageActivity chat = open(ActivityTeamMessage.class, shadowOf(host).getNextStartedActivity());
        chat.findViewById(R.id.buttonMoreFuntionInText).performClick();
        ((LinearLayout) chat.findViewById(R.id.actionsLayout)).getChildAt(1).performClick();      // 群福利
        return open(ActivityTeamWelfareSelect.class, shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void theCampsManagerPicksAGroupWelfareCouponInThePicker() {
        ActivityTeamWelfareSelect picker = welfarePicker("1002", "布艺阿满");
        RecyclerView coupons = picker.findViewById(R.id.view_recycler_view);
        // Waits until more than one coupon row is shown and the coupon 木勺营满50减10 is listed.
        assertTrue(AppTestSupport.waitFor(() -> coupons.getChildCount() > 1 && AppTestSupport.texts(picker).contains("木勺营满50减10")));
        // ll_leftbox selects the coupon in row 0, and tv_right_next returns it as the activity's
        // result.
        coupons.getChildAt(0).findViewById(R.id.ll_leftbox).performClick();
        picker.findViewById(R.id.tv_right_next).performClick();      // 发送
        // The chosen coupon comes back as a Serializable CouponItem under "key_welfare", the same
        // key the chat reads when the picker returns.
        CouponItem sent = (CouponItem) shadowOf(picker).getResultIntent().getSerializableExtra("key_welfare");
        assertEquals("501", sent.coupon_id);
    }

    @Test
    public void theCampsOwnerGetsThePickerToSendAGroupWelfareCoupon() {
        ActivityTeamWelfareSelect picker = welfarePicker("1003", "木作老周");
        RecyclerView coupons = picker.findViewById(R.id.view_recycler_view);
        assertTrue(AppTestSupport.waitFor(() -> coupons.getChildCount() > 1 && AppTestSupport.texts(picker).contains("木勺营满50减10")));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.tv_right_next).getVisibility());      // 发送
        // For the owner, both the send button and the row selectors are visible.
        assertEquals(View.VISIBLE, coupons.getChildAt(0).findViewById(R.id.ll_leftbox).getVisibility());
    }

    @Test
    public void aMemberClaimsAGroupWelfareCouponFromTheWelfareList() {
        ActivityTeamWelfareSelect welfare = welfarePicker("1001", "巧手小鹿");
        RecyclerView coupons = welfare.findViewById(R.id.view_recycler_view);
        // For a member the same screen lists coupons to claim; row 1 holds 木勺营9折券.
        assertTrue(AppTestSupport.waitFor(() -> coupons.getChildCount() > 1 && AppTestSupport.texts(coupons.getChildAt(1)).contains("木勺营9折券")));
        TextView claim = coupons.getChildAt(1).findViewById(R.id.tv_coupon_receive);
        assertEquals("领取", claim.getText().toString());
        claim.performClick();
        // After a successful claim the row's button turns from "领取" to "去使用".
        assertTrue(AppTestSupport.waitFor(() -> "去使用".equals(((TextView) coupons.getChildAt(1).findViewById(R.id.tv_coupon_receive)).getText().toString())));
        // The newest claim the server recorded is the last entry of "received".
        JsonObject got = server.list("ImArea", "received").get(server.list("ImArea", "received").size() - 1).getAsJsonObject();
        assertEquals("502", got.get("coupon_id").getAsString());
        server.list("ImArea", "received").remove(got);      // the chat welfare test counts the claims from none
    }

    /** The words of the latest coupon hint (the app shows it in its own toast view). */
    private static String couponHint() {
        // The app shows coupon hints in a custom toast view, so the text is read from its
        // tv_error_warning view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_error_warning)).getText().toString();
    }

    @Test
    public void aCampPagesCouponLinkClaimsTheCouponAndASecondTapSaysItIsClaimed() {
        appUser("1003", "木作老周", "token1003");
        Activity host = host();
        // Opens the camp page for g401 through the app's own H5 entry point, with a URL on the
        // server's base URL.
        com.selbemex.crafter.utils.GoToOtherActivity.go2TopicDetailH5(host, server.baseUrl() + "h5/index.php?m=Group&a=detail&group_id=g401&sgk_group_id=g401");
        Activity page = open(com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5.class, shadowOf(host).getNextStartedActivity());
        android.webkit.WebView web = page.findViewById(R.id.webView);
        // Hands the coupon link straight to the page's WebViewClient, as a tap on the link would.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sgk://coupon?coupon_id=511");
        assertTrue(AppTestSupport.waitFor(() -> "领取成功".equals(couponHint())));
        com.google.gson.JsonArray coupons = server.list("MineArea", "coupons");
        JsonObject got = coupons.get(coupons.size() - 1).getAsJsonObject();
        assertEquals("1003", got.get("owner").getAsString());
        // The claim adds a coupon owned by 1003 to the user's coupons on the server.
        assertEquals("钩针打卡营立减券", got.get("coupon_name").getAsString());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "sgk://coupon?coupon_id=511");
        assertTrue(AppTestSupport.waitFor(() -> "已领取".equals(couponHint())));
        // A second tap on the same link adds nothing: the last coupon is still the one from the
        // first claim, and the hint reads "已领取".
        assertEquals(got, coupons.get(coupons.size() - 1));
    }
}

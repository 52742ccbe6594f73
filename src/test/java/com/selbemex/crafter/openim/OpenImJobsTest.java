/*
 * Drives the IM tribe screens under Robolectric. Each test first calls signIn, which sets the uid
 * on the app's server and logs the IM kit in, then saves the tribe id the screen reads from shared
 * preferences. It then builds an activity or a chat title and checks what it shows, which activity
 * it starts, and what the server and IM store hold afterwards. Notice edits go through editNotice,
 * and since the result comes back as a toast, latestToast reads it. Switching users mid-test
 * simply repeats signIn.
 */
package com.selbemex.crafter.openim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.openim.activity.ClassroomTribeInfoActivity;
import com.selbemex.crafter.openim.activity.EditTribeNoticeActivity;
import com.selbemex.crafter.openim.activity.OpenIMChatSettingActivity;
import com.selbemex.crafter.openim.activity.TribeInfoActivity;
import com.selbemex.crafter.openim.activity.TribeMembersActivity;
import com.selbemex.crafter.openim.helper.IMCommonHelper;
import com.selbemex.crafter.openim.ui.ChattingUI;
import com.selbemex.crafter.openim.ui.ChattingOperationCustom;
import com.selbemex.crafter.openim.ui.ChattingUINew;
import com.selbemex.crafter.openim.activity.TribeInfoActivityNew;
import com.selbemex.crafter.openim.helper.IMLoginHelper;
import com.selbemex.crafter.openim.helper.TribeHelper;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The old OpenIM tribe screens, with the OpenIM kit started and signed in as the app's IMLoginHelper does it; the
 * camp groups of the stand-in server are its tribes (g401 is tribe 401, owned by 1002; 1001 is a plain member of 405).
 */
@RunWith(RobolectricTestRunner.class)
public class OpenImJobsTest {

    @BeforeClass
    public static void startServer() {
        // Called only so the server is up before any test runs; the returned instance is dropped
        // here.
        AppTestSupport.server();
    }

    /**
     * Signs the uid in on both sides. The server sees it as signedInUid, and the IM kit logs in as
     * "selbemex_" + uid with the password "pw" + uid; for example, uid 1002 becomes the account
     * selbemex_1002.
     */
    private void signIn(String uid) {
        AppTestSupport.server().signedInUid = uid;   // the same user on the app's server
        // A one-element array lets the anonymous callback set a flag this method can read, since
        // captured locals must be effectively final.
        final boolean[] done = {false};
        // The kit is initialised for the same account before im_login, on every sign-in, including
        // a switch of user in the middle of a test.
        IMLoginHelper.getInstance().initIMKit("selbemex_" + uid, IMLoginHelper.APP_KEY);
        IMLoginHelper.getInstance().im_login("selbemex_" + uid, "pw" + uid, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                done[0] = true;
            }

            // An error leaves done false, so a failed login shows up as the waitFor assertion
            // below failing.
            @Override
            public void onError(int code, String info) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> done[0]));
        // The callback alone is not enough: the helper must also report the login.
        assertTrue(IMLoginHelper.getInstance().isLogin());
    }

    /**
     * Opens the notice editor with the tribe id, the tribe's current notice and both edit flags
     * set to true, types the new text and presses the save view. It returns right after the click,
     * so callers wait on the toast for the server's answer.
     */
    private EditTribeNoticeActivity editNotice(long tribeId, String text) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EditTribeNoticeActivity.class).putExtra("tribeId", tribeId)
                .putExtra("tribeNotice", TribeHelper.getTribe(tribeId).getTribeNotice())
                .putExtra("notice_edit", true).putExtra("notice_edit_iv", true);
        // setup() takes the activity through create, start and resume, so its views exist before
        // findViewById is called.
        EditTribeNoticeActivity edit = Robolectric.buildActivity(EditTribeNoticeActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_tribe_notice)).setText(text);
        edit.findViewById(R.id.tv_edit_notice).performClick();
        return edit;
    }

    @Test
    public void tribeInfoShowsTheTribeAndItsHostChangesTheNotice() {
        signIn("1002");
        // The new tribe info screen gets no tribe id in its intent, so the id saved here must be
        // in place before the activity is built.
        SharedPreferencesUtil.saveTribeId(RuntimeEnvironment.getApplication(), 401);
        TribeInfoActivityNew info = Robolectric.buildActivity(TribeInfoActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeInfoActivityNew.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(info).contains("钩针打卡营")));

        editNotice(401, "本周打卡主题：杯垫");
        // The toast is the screen's only sign of the server's answer; TribeHelper's copy of the
        // tribe then confirms the stored notice.
        assertTrue(AppTestSupport.waitFor(() -> "修改成功！".equals(latestToast())));
        assertEquals("本周打卡主题：杯垫", TribeHelper.getTribe(401).getTribeNotice());
    }

    @Test
    public void aPlainMemberCantChangeTheNotice() {
        // 1001 is only a member of tribe 405, so the edit must be refused and the notice read
        // beforehand must stay as it was.
        signIn("1001");
        String before = TribeHelper.getTribe(405).getTribeNotice();
        editNotice(405, "随便改改");
        assertTrue(AppTestSupport.waitFor(() -> "修改失败！".equals(latestToast())));
        assertEquals(before, TribeHelper.getTribe(405).getTribeNotice());
    }


    @Test
    public void theOldTribeAndChatScreensShowTheTribeAndLeadOn() {
        signIn("1002");
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.saveTribeId(app, 401);

        // the old tribe info: name, notice, members; the member row opens the member list
        TribeInfoActivity old = Robolectric.buildActivity(TribeInfoActivity.class, new Intent(app, TribeInfoActivity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(old).contains("钩针打卡营")));
        assertTrue(AppTestSupport.texts(old).contains(TribeHelper.getTribe(401).getTribeNotice()));
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // activities started after this one.
        old.findViewById(R.id.manage_tribe_members_layout).performClick();
        assertEquals(TribeMembersActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());

        // the chat screen's title (ChattingUINew) names the tribe and its button opens the tribe settings
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        com.alibaba.mobileim.conversation.YWConversation tribeChat =
                com.alibaba.mobileim.OpenImStore.conversation(com.alibaba.mobileim.OpenImStore.tribeConversationId(401));
        // Only the returned view and the host's started activities are checked. The title must
        // show the tribe name, and its setting icon must start the new tribe info.
        android.view.View title = new ChattingUINew(null).getCustomTitleView(fragment, host, android.view.LayoutInflater.from(host), tribeChat);
        assertEquals("钩针打卡营", ((TextView) title.findViewById(R.id.tv_tribe_title)).getText().toString());
        title.findViewById(R.id.iv_tribe_setting).performClick();
        assertEquals(TribeInfoActivityNew.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // the older chat title (ChattingUI) leads to the older tribe info
        android.view.View oldTitle = new ChattingUI(null).getCustomTitleView(fragment, host, android.view.LayoutInflater.from(host), tribeChat);
        assertEquals("钩针打卡营", ((TextView) oldTitle.findViewById(R.id.text_layout_common_top_title)).getText().toString());
        oldTitle.findViewById(R.id.img_layout_common_top_right).performClick();
        assertEquals(TribeInfoActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // the classroom tribe info shows the first part of its notice; the host named in it edits the notice
        signIn("1003");
        SharedPreferencesUtil.saveTribeId(app, 407);
        ClassroomTribeInfoActivity room = Robolectric.buildActivity(ClassroomTribeInfoActivity.class,
                new Intent(app, ClassroomTribeInfoActivity.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(room).contains("木作课堂答疑群")));
        assertTrue(AppTestSupport.texts(room).contains("课堂答疑每晚九点，问题请先写在群里。"));
        room.findViewById(R.id.iv_edit_tribe_description).performClick();
        // The edit icon only starts the editor. The tribeId extra is read with a default of 0, so
        // a missing extra fails the 407 check.
        Intent edit = shadowOf(room).getNextStartedActivity();
        assertEquals(EditTribeNoticeActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(407L, edit.getLongExtra("tribeId", 0));

        // the message settings keep the switches
        OpenIMChatSettingActivity settings = Robolectric.buildActivity(OpenIMChatSettingActivity.class,
                new Intent(app, OpenIMChatSettingActivity.class)).setup().get();
        android.widget.ToggleButton sound = settings.findViewById(R.id.tb_voice_control);
        // The sound switch starts on. One click must store false under sp_setting_sound, and a
        // freshly built screen must show it off. This proves the value lives in preferences, not
        // in the first activity.
        assertTrue(sound.isChecked());
        sound.performClick();
        // queryBol defaults to true, so false can only come from the value the click stored.
        assertEquals(false, IMCommonHelper.queryBol(app, "sp_setting_sound", true));
        OpenIMChatSettingActivity again = Robolectric.buildActivity(OpenIMChatSettingActivity.class,
                new Intent(app, OpenIMChatSettingActivity.class)).setup().get();
        assertEquals(false, ((android.widget.ToggleButton) again.findViewById(R.id.tb_voice_control)).isChecked());
    }

    @Test
    public void aPlainMemberLeavesATribeFromItsInfoAndGoesHome() {
        signIn("1003");
        SharedPreferencesUtil.saveTribeId(RuntimeEnvironment.getApplication(), 405);
        TribeInfoActivityNew info = Robolectric.buildActivity(TribeInfoActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeInfoActivityNew.class)).setup().get();
        // The tribe loads after setup, so the test waits until the quit view is actually shown.
        assertTrue(AppTestSupport.waitFor(() -> info.findViewById(R.id.quit_tribe).isShown()));
        // For a plain member, the join-management row is hidden.
        assertEquals(android.view.View.GONE, info.findViewById(R.id.rl_members_join_manage).getVisibility());
        info.findViewById(R.id.quit_tribe).performClick();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The home screen starts only after the server answers. Each poll takes the next started
        // intent, dropping any that do not name ActivityMain.
        assertTrue(AppTestSupport.waitFor(() -> {
            Intent next = shadowOf(info).getNextStartedActivity();
            return next != null && com.selbemex.crafter.activity.ActivityMain.class.getName().equals(next.getComponent().getClassName());
        }));
        // The server keeps member ids as JSON strings, so membership is tested with a
        // JsonPrimitive of the uid.
        com.google.gson.JsonPrimitive me = new com.google.gson.JsonPrimitive("1003");
        // Leaving must remove the uid from both the ImArea team and the HomeArea camp of g405, and
        // remove selbemex_1003 from the IM store's tribe 405.
        assertFalse(AppTestSupport.server().find("ImArea", "teams", "group_id", "g405").getAsJsonArray("members").contains(me));
        assertFalse(AppTestSupport.server().find("HomeArea", "camps", "group_id", "g405").getAsJsonArray("members").contains(me));
        assertNull(com.alibaba.mobileim.OpenImStore.member(405, "selbemex_1003"));
    }

    @Test
    public void enteringACampsTribeChatShowsItsGuideAndKeepsItsLiveRight() {
        // camp 73 is tribe 73; it holds a live class, so its chat may go live
        signIn("1001");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        android.support.v4.app.Fragment fragment = new android.support.v4.app.Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "chat").commitNow();
        com.alibaba.mobileim.conversation.YWConversation chat =
                com.alibaba.mobileim.OpenImStore.conversation(com.alibaba.mobileim.OpenImStore.tribeConversationId(73));
        ChattingUINew ui = new ChattingUINew(null);
        // The title is built before onResume, with the same fragment and conversation, so the
        // guide popup lands in this host.
        ui.getCustomTitleView(fragment, host, android.view.LayoutInflater.from(host), chat);
        ui.onResume(fragment, chat);
        assertTrue(AppTestSupport.waitFor(() -> host.findViewById(R.id.iv_pop_close) != null));
        // The live right is stored per tribe under the tribe id followed by isLivePlayAble, here
        // 73isLivePlayAble.
        assertTrue(SharedPreferencesUtil.getSharedPreferences(host).getBoolean("73isLivePlayAble", false));
        // its owner, on this first opening of the chat, is offered to go live
        assertTrue(AppTestSupport.waitFor(() -> host.getIntent().getBooleanExtra("isLivePlayManager", false)));
        // The reply bar is built separately from an empty list, and must hold a start-live item
        // that is not marked hidden.
        java.util.List<com.alibaba.mobileim.aop.model.ReplyBarItem> bar = new ChattingOperationCustom(null)
                .getCustomReplyBarItemList(fragment, chat, new java.util.ArrayList<>());
        assertTrue(bar.stream().anyMatch(item -> "开始直播".equals(item.getItemLabel()) && !item.isNeedHide()));
    }

    /** The text of the last toast (ToastUtil's toasts carry their text in a custom view). */
    private static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast whose custom view holds the message id gives its text from that view. Otherwise,
        // including when there is no toast at all, the text Robolectric recorded is returned.
        if (t != null && t.getView() != null && t.getView().findViewById(R.id.message) != null) {
            return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

package com.selbemex.crafter.openim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.openim.activity.EditTribeNoticeActivity;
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
        AppTestSupport.server();
    }

    private void signIn(String uid) {
        final boolean[] done = {false};
        IMLoginHelper.getInstance().initIMKit("selbemex_" + uid, IMLoginHelper.APP_KEY);
        IMLoginHelper.getInstance().im_login("selbemex_" + uid, "pw" + uid, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String info) {
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        assertTrue(AppTestSupport.waitFor(() -> done[0]));
        assertTrue(IMLoginHelper.getInstance().isLogin());
    }

    private EditTribeNoticeActivity editNotice(long tribeId, String text) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, EditTribeNoticeActivity.class).putExtra("tribeId", tribeId)
                .putExtra("tribeNotice", TribeHelper.getTribe(tribeId).getTribeNotice())
                .putExtra("notice_edit", true).putExtra("notice_edit_iv", true);
        EditTribeNoticeActivity edit = Robolectric.buildActivity(EditTribeNoticeActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_tribe_notice)).setText(text);
        edit.findViewById(R.id.tv_edit_notice).performClick();
        return edit;
    }

    @Test
    public void tribeInfoShowsTheTribeAndItsHostChangesTheNotice() {
        signIn("1002");
        SharedPreferencesUtil.saveTribeId(RuntimeEnvironment.getApplication(), 401);
        TribeInfoActivityNew info = Robolectric.buildActivity(TribeInfoActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), TribeInfoActivityNew.class)).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(info).contains("钩针打卡营")));

        editNotice(401, "本周打卡主题：杯垫");
        assertTrue(AppTestSupport.waitFor(() -> "修改成功！".equals(latestToast())));
        assertEquals("本周打卡主题：杯垫", TribeHelper.getTribe(401).getTribeNotice());
    }

    @Test
    public void aPlainMemberCantChangeTheNotice() {
        signIn("1001");
        String before = TribeHelper.getTribe(405).getTribeNotice();
        editNotice(405, "随便改改");
        assertTrue(AppTestSupport.waitFor(() -> "修改失败！".equals(latestToast())));
        assertEquals(before, TribeHelper.getTribe(405).getTribeNotice());
    }

    /** The text of the last toast (ToastUtil's toasts carry their text in a custom view). */
    private static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t != null && t.getView() != null && t.getView().findViewById(R.id.message) != null) {
            return ((TextView) t.getView().findViewById(R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}

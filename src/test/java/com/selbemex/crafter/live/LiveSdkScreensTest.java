/*
 * Exercises the live SDK's own activities directly: the prepare screen, the live screen, the
 * anchor's finish screen, and the register then validate-code pair. Each test is first signed into
 * the SDK by UserHelper.login. A local open also idles the main looper, so work posted during
 * create has run. Each hand-off is followed by pulling the started intent with
 * LiveJobsTest.nextStarted and opening it as the next screen. Data moves between screens only
 * through intent extras, so each step checks the extra it forwards (title, FocusInfo, mobile)
 * before the next screen opens.
 */
package com.selbemex.crafter.live;

import static com.selbemex.crafter.live.LiveJobsTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.account.RegisterActivity;
import com.bralefen.sdk.account.ValidateCodeActivity;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.LiveFinishAuchorActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.bralefen.sdk.live.user.UserHelper;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The live SDK's own screens: prepare a live, go on air, stop, the anchor's finish screen, and registering an account. */
@RunWith(RobolectricTestRunner.class)
public class LiveSdkScreensTest {

    @Before
    public void signedIntoTheLiveSdk() {
        // The SDK keeps this login apart from the app's user store, and the finish screen is later
        // expected to show the name given here.
        UserHelper.login("hj1001", "hjtoken1001", "巧手小鹿");
    }

    /** AppTestSupport.open, then the main looper idled (the SDK screens post their first work). */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T a = AppTestSupport.open(screen, intent);
        // Without idling, the work the screen posts during create would not yet have run, and its
        // texts would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void prepareGoOnAirStopAndSeeTheFinishScreen() {
        Intent prepare = new Intent(RuntimeEnvironment.getApplication(), PrepareLiveActivity.class);
        prepare.putExtra("latitude", "30.25");
        prepare.putExtra("longitude", "120.17");
        PrepareLiveActivity p = open(PrepareLiveActivity.class, prepare);
        // Coordinates arrive as string extras and are shown with four decimals, e.g. "30.25"
        // becomes 30.2500.
        assertTrue(AppTestSupport.texts(p).contains("当前位置：30.2500, 120.1700"));
        ((EditText) p.findViewById(R.id.et_live_title)).setText("周末编个小篮子");
        p.findViewById(R.id.btn_start_live).performClick();
        Intent live = nextStarted(p, LiveActivity.class);
        assertNotNull(live);
        assertEquals("周末编个小篮子", live.getStringExtra("title"));
        // The prepare screen finishes itself once the live screen is started.
        assertTrue(p.isFinishing());

        LiveActivity l = open(LiveActivity.class, live);
        assertTrue(AppTestSupport.texts(l).contains("周末编个小篮子"));
        // two likes and a comment on air
        l.findViewById(R.id.btn_praise).performClick();
        l.findViewById(R.id.btn_praise).performClick();
        ((EditText) l.findViewById(R.id.et_comment)).setText("大家好");
        l.findViewById(R.id.btn_send).performClick();
        // The comment view holds exactly the sent text, since it is the only comment sent.
        assertEquals("大家好", ((TextView) l.findViewById(R.id.tv_comments)).getText().toString());
        // back asks before stopping; confirming stops the live and opens the finish screen
        l.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the confirmation posts, after which the finish intent is queued and the
        // live screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        Intent finish = nextStarted(l, LiveFinishAuchorActivity.class);
        assertNotNull(finish);
        assertTrue(l.isFinishing());
        FocusInfo info = finish.getParcelableExtra("info");
        assertEquals("周末编个小篮子", info.feed.title);
        assertEquals(2, info.feed.praises);

        LiveFinishAuchorActivity f = open(LiveFinishAuchorActivity.class, finish);
        assertTrue(AppTestSupport.texts(f).contains("巧手小鹿"));
        // The praise count is shown as plain text: 2, for the two clicks above.
        assertEquals("2", ((TextView) f.findViewById(R.id.finish_text_praise)).getText().toString());
    }

    @Test
    public void anEmptyTitleOrAMissingLocationIsHandledOnThePrepareScreen() {
        PrepareLiveActivity p = open(PrepareLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), PrepareLiveActivity.class));
        // With no latitude or longitude extras, the screen shows 未获取到位置 in place of coordinates.
        assertTrue(AppTestSupport.texts(p).contains("未获取到位置"));
        p.findViewById(R.id.btn_start_live).performClick();
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        // A start without a title is refused with a toast, starts nothing, and leaves the screen
        // open.
        assertEquals(null, nextStarted(p, LiveActivity.class));
        assertFalse(p.isFinishing());
    }

    @Test
    public void theFinishScreenClosesWithoutTheLivesData() {
        LiveFinishAuchorActivity f = open(LiveFinishAuchorActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveFinishAuchorActivity.class));
        // Without the info extra there is nothing to show, and the finish screen has already
        // closed itself by the time setup returns.
        assertTrue(f.isFinishing());
    }

    @Test
    public void registeringWithTheLiveSdkSendsACodeAndTheCodeCreatesTheAccount() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        org.robolectric.android.controller.ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, start).setup();
        RegisterActivity reg = controller.get();
        EditText mobile = reg.findViewById(R.id.mobile_et);
        EditText pwd = reg.findViewById(R.id.pwd_et);
        android.widget.Button next = reg.findViewById(R.id.next_btn);
        // Before any text is entered, the next button is disabled.
        assertFalse(next.isEnabled());

        // a wrong number and a weak password are refused before any code is sent
        mobile.setText("1390000123");
        pwd.setText("abc123");
        next.performClick();
        // A ten-digit number fails the phone check first, and the toast names that error.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        mobile.setText("13900001234");
        pwd.setText("abcdef");
        next.performClick();
        // abcdef, letters only, shows the password-strength hint, and no code is recorded for the
        // number, so nothing was sent.
        assertEquals(android.view.View.VISIBLE, reg.findViewById(R.id.pwd_safey_tv).getVisibility());
        assertEquals(null, UserHttpManager.getInstance().lastSmsCode("13900001234"));

        pwd.setText("abc123");
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Intent validate = nextStarted(reg, ValidateCodeActivity.class);
        assertEquals("13900001234", validate.getStringExtra("mobile"));

        ValidateCodeActivity code = open(ValidateCodeActivity.class, validate);
        String sms = UserHttpManager.getInstance().lastSmsCode("13900001234");
        EditText codeEt = code.findViewById(R.id.code_et);
        // The typed code is sure to differ from the one sent: 222222 if the sent code is 111111,
        // and 111111 otherwise.
        codeEt.setText(sms.equals("111111") ? "222222" : "111111");
        code.findViewById(R.id.submit_btn).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open for another try.
        assertFalse(code.isFinishing());
        codeEt.setText(sms);
        code.findViewById(R.id.submit_btn).performClick();
        assertTrue(code.isFinishing());
        assertTrue(UserHttpManager.getInstance().isRegistered("13900001234"));

        // the account screen hands the registered number back to its caller
        shadowOf(reg).receiveResult(validate, Activity.RESULT_OK, shadowOf(code).getResultIntent());
        assertTrue(reg.isFinishing());
        // The register screen then finishes and hands the mobile from that result on to its own
        // caller.
        assertEquals("13900001234", shadowOf(reg).getResultIntent().getStringExtra("mobile"));
    }
}

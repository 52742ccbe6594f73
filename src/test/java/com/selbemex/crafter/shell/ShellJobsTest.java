/*
 * Robolectric tests that drive the app's shell features (push routing, the screen router, sharing,
 * upgrades, photo picking and upload, scanning, start-up services, the agreement and the publish
 * menu) against the one server that AppTestSupport hands out. The server is fetched once per
 * class, and its record lists grow across tests, so tests read a count first and check what comes
 * after it. Before every test, signedOut resets process-wide state: SPUtil's cached editor, the
 * stored user, the server's signed-in uid, the background flag and the recorded service intents.
 * Helper methods send pushes in, read toasts and wait for started activities or services. Each
 * test builds screens or services, acts on their views, and then checks intents, notifications,
 * toasts, preferences or server records.
 */
package com.selbemex.crafter.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityCourseShowImg;
import com.selbemex.crafter.activity.ActivityDialog;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivitySplash;
import com.selbemex.crafter.activity.ActivityTransfer;
import com.selbemex.crafter.actiivtytoh5.ActivityCurriculumSpecial;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.explorer.ExplorerActivity;
import com.selbemex.crafter.explorer.ImageEditorActivity;
import com.selbemex.crafter.explorer.ImagePreviewActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsPublished;
import com.selbemex.crafter.goodsReleased.event.bean.EventPublishedImage;
import com.selbemex.crafter.homepage.activity.ActivityEventListNew;
import com.selbemex.crafter.homepage.activity.ActivityTabHomeNew;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.qrcode.SgkQRCodeScanActivity;
import com.selbemex.crafter.receiver.SgkNotificationReceiver;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.services.CheckCookieValiedService;
import com.selbemex.crafter.services.CrafterInitService;
import com.selbemex.crafter.services.InitCourseCateService;
import com.selbemex.crafter.services.LogUploadService;
import com.selbemex.crafter.sgk_shop.activity.ActivityWelfareCenter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopping;
import com.selbemex.crafter.sgq.activity.ActivitySgqApply;
import com.selbemex.crafter.sns.AdapterShare;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.presenter.ShareSuccessPresenter;
import com.selbemex.crafter.sns.view.ShareSuccessView;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.rxlife.LifecycleProvider;
import com.selbemex.crafter.tabmy.activity.TransparenceActivity;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.UpdateVersionUtil;
import com.selbemex.crafter.videoDecode.VideoDecode;
import com.selbemex.photoaibum.PAParameter;
import com.selbemex.photoaibum.PhotoActivity;
import com.selbemex.photoaibum.PhotoAlbumActivity;
import com.selbemex.photoaibum.entities.PhotoItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.otaliastudios.cameraview.CameraView;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * The shell's jobs: push routing, the router, sharing, the upgrade dialog, photo picking, taking and editing with the
 * OSS upload, the old album, QR scanning, video decoding, the start-up services, the agreement, the publish menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    /**
     * Shared by every test in the class; its signedInUid is reset before each test, but its stored
     * lists are not, which is why tests compare against counts taken before they act.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once for the class, so every test talks to the same server instance and base URL.
        server = AppTestSupport.server();
    }

    /**
     * Runs before every test, so each test starts signed out, in the foreground, with no service
     * intents remembered from an earlier test.
     */
    @Before
    public void signedOut() throws Exception {
        // each test is a fresh app process: SPUtil keeps one editor bound to the first Context it saw
        java.lang.reflect.Field editor = cn.zenneno.load.systemutils.SPUtil.class.getDeclaredField("editor");
        // getDeclaredField can return a field of any access, so access is opened before the write.
        editor.setAccessible(true);
        // A null receiver writes the static field; with it cleared, SPUtil binds a new editor to
        // the Context it sees next instead of one left from an earlier test's application.
        editor.set(null, null);
        // Removes any user saved by an earlier test; tests that need a user call signIn
        // afterwards.
        SgkUserInfoUtil.clear(RuntimeEnvironment.getApplication());
        // Keeps the server's view in step with the cleared local user, so server calls are treated
        // as coming from a guest.
        server.signedInUid = null;
        // The push tests read this flag; false means the app counts as in front, and only the
        // background-push test sets it to true.
        CrafterApplication.isbg = false;
        // The list is static, so without this, startedService could be satisfied by an intent
        // recorded in an earlier test.
        services.clear();
    }

    /**
     * Signs in on both sides at once: the profile saved locally and the server's signedInUid carry
     * the same uid, which is the value later tests expect in server records.
     */
    private static void signIn() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1001");
        user.setUname("李小红");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1001";
    }

    /** The text of the last toast (the app's toasts carry their text in a custom view). */
    private static String latestToast() {
        // ShadowToast returns null when no toast has been shown, and that null is passed on to the
        // caller.
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        // The app's toasts use a custom view with a R.id.message TextView, so that text is read
        // first.
        if (t.getView() != null) {
            TextView message = (TextView) t.getView().findViewById(R.id.message);
            if (message != null) return message.getText().toString();
        }
        // Reached for plain toasts, or when the custom view has no R.id.message; this returns the
        // text the shadow recorded.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The push's custom content as the push service sends it. */
    private static String pushExtra(String pushId, String type, String url, int isDisplay, long expiresInSeconds) {
        // The URL goes inside a nested "detail" object, while the routing fields sit at the top
        // level of the payload.
        JsonObject detail = new JsonObject();
        detail.addProperty("url", url);
        JsonObject o = new JsonObject();
        o.addProperty("pushId", pushId);
        o.addProperty("type", type);
        o.addProperty("isDisplay", isDisplay);
        // Expiry is in epoch seconds: the current seconds plus the offset, so an offset of 3600
        // gives an hour from now and -60 gives a time one minute ago.
        o.addProperty("expirationTime", System.currentTimeMillis() / 1000 + expiresInSeconds);
        o.add("detail", detail);
        return o.toString();
    }

    private static void jpushArrives(String extra) {
        // Calls the receiver's onReceive directly rather than broadcasting, so the push is fully
        // handled before this method returns.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "巧艺坊");
        push.putExtra(JPushInterface.EXTRA_ALERT, "新活动上线啦");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        // The title and alert text are fixed for every push; only the extra varies between tests.
        new com.selbemex.crafter.receiver.SgkJpushMessageReceiver().onReceive(app(), push);
    }

    private static List<Intent> advertisingBroadcasts() {
        List<Intent> out = new ArrayList<>();
        // Looks at every broadcast the application has sent so far and keeps only those with the
        // advertising action.
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("com.selbemex.crafter.broadcase_global_advertising".equals(i.getAction())) out.add(i);
        }
        return out;
    }

    @Test
    public void pushInFrontIsBroadcastOnceAndTheDialogOpensItsTarget() {
        // The same pushId is delivered twice so that the check below can show a repeat is dropped.
        jpushArrives(pushExtra("p-front", "web", "https://h5.example/topic/7", 1, 3600));
        jpushArrives(pushExtra("p-front", "web", "https://h5.example/topic/7", 1, 3600));
        List<Intent> shown = advertisingBroadcasts();
        // Exactly one broadcast for two identical deliveries means the second push with that
        // pushId showed nothing.
        assertEquals(1, shown.size());

        // the screen in front turns the broadcast into the advertising dialog; a tap on the picture opens the page
        Intent dialogIntent = new Intent(app(), ActivityDialog.class);
        // The test builds the dialog's intent itself, copying the serializable
        // "global_advertising" extra out of the broadcast, because no screen in front here
        // receives it.
        dialogIntent.putExtra("global_advertising", shown.get(0).getSerializableExtra("global_advertising"));
        ActivityDialog dialog = Robolectric.buildActivity(ActivityDialog.class, dialogIntent).setup().get();
        // Tapping the picture should open the "web" target's page and close the dialog, which the
        // next three lines check.
        dialog.findViewById(R.id.iv_global_adv).performClick();
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityTopicDetailH5.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pushInTheBackPostsANotificationThatOpensTheTransferAndThenTheTarget() {
        // With the app in the background, the push is expected to become a notification instead of
        // an advertising broadcast.
        CrafterApplication.isbg = true;
        // the app is in the back with its task still holding its screens
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        // A count of 3 describes a task that still holds screens, as opposed to an empty one.
        task.numActivities = 3;
        shadowOf((android.app.ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        // isDisplay is 0 and the type is "competitionList", so this push routes to the event list
        // rather than to a web page.
        jpushArrives(pushExtra("p-back", "competitionList", "https://h5.example/list", 0, 3600));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        // Reads back the intent that the notification's PendingIntent would fire when tapped.
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ActivityTransfer.class.getName(), opened.getComponent().getClassName());

        // Building ActivityTransfer with that intent plays out the tap; the transfer screen then
        // starts the push's target, the event list.
        ActivityTransfer transfer = Robolectric.buildActivity(ActivityTransfer.class, opened).setup().get();
        Intent target = shadowOf(transfer).getNextStartedActivity();
        assertEquals(ActivityEventListNew.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void expiredAndEmptyPushesShowNothing() {
        // An offset of -60 makes this push one minute past its expiry.
        jpushArrives(pushExtra("p-old", "web", "https://h5.example/old", 1, -60));
        // An empty extra carries no routing data at all.
        jpushArrives("");
        assertTrue(advertisingBroadcasts().isEmpty());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Neither push posted a notification, and neither sent a broadcast, so both were dropped.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void clickedXgNotificationOpensTheTargetThroughTheTransparentScreen() {
        // The other push channel: the receiver's shown-result callback is called directly with a
        // title, text and the same kind of payload.
        new com.selbemex.crafter.receiver.SGKXGMessageReceiver().onNotifactionShowedResult(app(),
                new com.tencent.android.tpush.XGPushShowedResult("巧艺坊", "大赛开始了",
                        pushExtra("x1", "competitionList", "https://h5.example/list", 1, 3600)));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the intent behind the first posted notification's tap, the one
        // SgkNotificationReceiver receives next.
        Intent click = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // The click is delivered to the receiver by hand; the receiver is expected to start the
        // transparent screen.
        new SgkNotificationReceiver().onReceive(app(), click);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(TransparenceActivity.class.getName(), started.getComponent().getClassName());

        // The transparent screen starts the event list for "competitionList" and finishes itself,
        // leaving no visible screen of its own.
        TransparenceActivity t = Robolectric.buildActivity(TransparenceActivity.class, started).setup().get();
        assertEquals(ActivityEventListNew.class.getName(),
                shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertTrue(t.isFinishing());
    }

    @Test
    public void routerOpensTheScreenForEachTypeAndTheLoginWhereAUserIsNeeded() {
        // A bare Activity serves as host, so every intent the router starts can be read from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Detail web = new Detail();
        web.setUrl("https://h5.example/topic/9");
        GoToOtherActivity.goToDimensionDoor(host, "web", web);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityTopicDetailH5.class.getName(), page.getComponent().getClassName());
        // The test does not fix the extra's key; it scans every extra for a value that equals the
        // URL.
        boolean carriesUrl = false;
        for (String key : page.getExtras().keySet()) {
            carriesUrl |= "https://h5.example/topic/9".equals(String.valueOf(page.getExtras().get(key)));
        }
        assertTrue(carriesUrl);

        // "couponList" with no Detail and no signed-in user is expected to go to the login screen.
        GoToOtherActivity.goToDimensionDoor(host, "couponList", null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // An unknown type starts nothing and asks the user to update instead.
        GoToOtherActivity.goToDimensionDoor(host, "noSuchType", null);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals(app().getString(R.string.please_update_version), latestToast());
    }

    @Test
    public void sharingToWechatHandsTheLinkToTheClientAndReportsSuccess() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] successes = {0};
        BeanShareInfo info = new BeanShareInfo("藤编收纳篮", "跟着做一个收纳篮", "https://img.example/1.jpg",
                "https://h5.example/course/12", 1, "12");
        // The share adapter is shown in a RecyclerView that the test builds, so the rows can be
        // found and tapped.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The second callback counts share successes; the first is not expected to do anything in
        // this test.
        list.setAdapter(new AdapterShare(host, info, () -> { }, () -> successes[0]++));
        host.setContentView(list);
        // A RecyclerView creates its child views only during layout, so the list is measured and
        // laid out at a size tall enough to hold every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View wechat = null;
        // Finds the row by its text, not by position, so the test does not depend on the order of
        // platforms.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains("微信")) wechat = list.getChildAt(i);
        }
        assertNotNull(wechat);
        // ShareSDK's sent list accumulates across tests; the index taken here points at the share
        // that this tap adds.
        int before = ShareSDK.getSentShares().size();
        wechat.performClick();
        // The share completes asynchronously, so the test waits for the success callback before
        // reading what was sent.
        assertTrue(AppTestSupport.waitFor(() -> successes[0] == 1));
        HashMap<String, Object> sent = ShareSDK.getSentShares().get(before);
        assertEquals(Wechat.NAME, sent.get("platform"));
        // The link handed to the client is the course URL from BeanShareInfo, not the image URL.
        assertEquals("https://h5.example/course/12", sent.get("url"));
        assertEquals("分享成功", latestToast());
    }

    /** The screen a share reward reports to: it counts the successes the server confirms. */
    private static class RewardScreen implements ShareSuccessView, LifecycleProvider {
        int confirmed;

        @Override
        public void shareSuccesss() {
            // Increments on each confirmation; the test expects it to settle at 1 after three
            // requests.
            confirmed++;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public <T> Observable.Transformer<T, T> bindUntilEvent(LifeEvent event) {
            // Returns the stream unchanged, so no lifecycle event ends the presenter's requests
            // before their answers arrive.
            return source -> source;
        }
    }

    @Test
    public void shareRewardIsGivenOnceAndNeedsASignedInUser() {
        ShareSuccessPresenter presenter = new ShareSuccessPresenter(app());
        RewardScreen screen = new RewardScreen();
        presenter.attachView(screen);
        // Called while signed out: the request reaches the server, but the next check shows no
        // reward record was stored.
        presenter.shareSuccess(app(), 1);
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/operatetaskaction").size() == 1));
        assertEquals(0, server.list("ShellArea", "taskDone").size());

        signIn();
        // Called twice after signing in; together with the guest call, the server sees three
        // requests in total.
        presenter.shareSuccess(app(), 1);
        presenter.shareSuccess(app(), 1);
        // the stand-in records each request before its handler stores the reward
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/operatetaskaction").size() == 3
                && server.list("ShellArea", "taskDone").size() > 0));
        JsonArray done = server.list("ShellArea", "taskDone");
        // Only one reward is stored across the two signed-in calls, and it belongs to uid 1001.
        assertEquals(1, done.size());
        assertEquals("1001", done.get(0).getAsJsonObject().get("uid").getAsString());
        // The screen is told of one success, matching the single stored reward.
        assertTrue(AppTestSupport.waitFor(() -> screen.confirmed == 1));
    }

    @Test
    public void upgradeDialogOffersLaterOnlyWhenTheUpdateIsNotForced() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        OnDialogClickListener listener = new OnDialogClickListener() {
            @Override
            public void onClickCancel() {
                clicks.add("cancel");
            }

            @Override
            public void onClickOk() {
                clicks.add("ok");
            }
        };
        // Type 0 stands for an update the user may put off, in contrast to
        // UpdateVersionUtil.TYPE_FORCE below.
        UpdateVersionUtil optional = new UpdateVersionUtil(host, listener);
        optional.createdUpdateDiaLog("https://dl.example/crafter.apk", 0);
        AlertDialog dialog = optional.getDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the click handling that was posted, so the listener has been
        // called before the list is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the cancel callback ran; a tap on "later" does not also report ok.
        assertEquals(Arrays.asList("cancel"), clicks);

        UpdateVersionUtil forced = new UpdateVersionUtil(host, listener);
        forced.createdUpdateDiaLog("https://dl.example/crafter.apk", UpdateVersionUtil.TYPE_FORCE);
        // A forced update hides the "later" button and makes the dialog non-cancelable, so back
        // cannot dismiss it.
        assertTrue(forced.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        assertFalse(shadowOf(forced.getDialog()).isCancelable());
    }

    @Test
    public void aForcedUpgradeWhoseDownloadFailsIsAskedAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No listener is passed; this test only checks what happens after a failed download.
        UpdateVersionUtil forced = new UpdateVersionUtil(host, null);
        // the package is not on the server
        forced.createdUpdateDiaLog(server.baseUrl() + "apk/crafter.apk", UpdateVersionUtil.TYPE_FORCE);
        // The positive button starts the download, which fails because the server has no such
        // file.
        forced.getDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "下载失败，请稍后重试".equals(latestToast())));
        // After the failure toast the forced dialog is still showing, so the user is asked again
        // instead of being let into the app.
        assertTrue(forced.getDialog().isShowing());
    }

    @Test
    public void pickedPhotosComeBackAsImagesAndTheAlbumAllowsWhatIsLeft() {
        // Round-trips two paths through the picker's result intent and reads them back as
        // ImageInfo objects in the same order.
        Intent result = ExplorerManager.getSelectPhotoResultIntent(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        ArrayList<ImageInfo> images = ExplorerManager.getImageListByResultIntent(result);
        assertEquals(2, images.size());
        assertEquals("/sdcard/b.jpg", images.get(1).path);
        // Plain picks come back with no main picture set.
        assertFalse(images.get(0).isMain);
        // A null result intent produces an empty list rather than an error.
        assertTrue(ExplorerManager.getImageListByResultIntent(null).isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With 6 of 9 pictures already chosen, the album is opened for the remaining 3, the value
        // checked in PIC_NUMBER_MAX.
        PicUtil.openPhotoAlbum(host, 6, 9);
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra(PAParameter.PIC_NUMBER_MAX, 0));

        // With the count already at PicUtil.ALBUM_MAX_NUM, no album starts and a toast states the
        // nine-picture limit instead.
        PicUtil.openPhotoAlbum(host, PicUtil.ALBUM_MAX_NUM, 9);
        assertNull(shadowOf(host).getNextStartedActivityForResult());
        assertEquals("最多只能选择9张图片", latestToast());
    }

    @Test
    public void qrCodeSeenByTheCameraIsTakenOnceAndTheCameraStopsWithTheScreen() {
        ActivityController<SgkQRCodeScanActivity> controller =
                Robolectric.buildActivity(SgkQRCodeScanActivity.class, new SgkQRCodeScanActivity.IntentBuilder(app()).build()).setup();
        ZXingView scanner = (ZXingView) controller.get().findViewById(R.id.zxingview);
        assertTrue(scanner.isCameraOpen());
        assertTrue(scanner.isSpotting());

        // Feeds a decoded result to the view as if the camera had read a code.
        scanner.onScanResult("https://h5.example/qr/2");
        Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        // The screen vibrates for 200 ms when it accepts a code.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        // Spotting stops after the first result, so a code still in view is not taken a second
        // time.
        assertFalse(scanner.isSpotting());

        // Pausing and stopping the screen releases the camera.
        controller.pause().stop();
        assertFalse(scanner.isCameraOpen());
    }

    @Test
    public void thePhotoCameraIsLetGoWhileTheScreenIsAwayAndTakesPhotosAgainOnReturn() {
        // The storage permissions are granted before setup, so the picker screen starts with them
        // already in place.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<ExplorerActivity> controller =
                Robolectric.buildActivity(ExplorerActivity.class, new Intent(app(), ExplorerActivity.class)).setup();
        CameraView camera = controller.get().findViewById(R.id.camera_view);
        assertTrue(camera.isOpened());
        // The camera closes when the screen leaves the foreground and reopens on restart and
        // resume.
        controller.pause().stop();
        assertFalse(camera.isOpened());
        controller.restart().resume();
        assertTrue(camera.isOpened());
        // A capture after reopening leads on to the preview screen.
        controller.get().findViewById(R.id.capture).performClick();
        started(ImagePreviewActivity.class);
    }

    /** The first activity started from now on of class c; others started meanwhile are passed over. */
    private static Intent started(Class<?> c) {
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(() -> {
            // Drains the started-activity queue until a match is found; non-matching intents are
            // consumed and not seen again by later calls.
            for (Intent i; found[0] == null && (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            }
            // Running inside waitFor lets the loop catch activities that are started after a
            // delay; if waitFor gives up first, null is returned.
            return found[0] != null;
        });
        return found[0];
    }

    /** The services the app started so far in this test. */
    private static final List<Intent> services = new ArrayList<>();

    /** The service of class c the app started, waiting for it. */
    private static Intent startedService(Class<?> c) {
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(() -> {
            // Moves every newly started service intent into the list on each poll, then searches
            // the whole list, which includes intents drained by earlier calls.
            for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) services.add(i);
            for (Intent i : services) if (i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            return found[0] != null;
        });
        // Fails with the service's simple name when it was never started, rather than returning
        // null.
        assertNotNull(c.getSimpleName() + " was not started", found[0]);
        return found[0];
    }

    /** A JPEG file as the gallery keeps it. */
    private static String photoFile(String name) throws Exception {
        // Writes to the cache directory, so calling this twice with the same name overwrites the
        // earlier file.
        File f = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 40 by 30 bitmap compressed as JPEG at quality 90 gives a small, valid image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getPath();
    }

    @Test
    public void aTakenPhotoGoesThroughThePreviewIntoTheFeedbackAndUpToOss() {
        signIn();
        // Sets the endpoint and bucket that the upload below uses; the record checked later names
        // the bucket "crafter-img".
        OssUploadUtil.setImageEndPointAndBucketName();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class, new Intent(app(), ActivityFeedback.class)).setup().get();
        // Adding a picture opens the explorer screen, which the test then builds from the intent
        // it started.
        feedback.onClickAddPic();
        Intent toExplorer = started(ExplorerActivity.class);
        ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class, toExplorer).setup().get();
        explorer.findViewById(R.id.capture).performClick();
        Intent toPreview = started(ImagePreviewActivity.class);
        assertNotNull(toPreview);
        // The preview's next button accepts the photo, and the explorer finishes with it as its
        // result.
        Robolectric.buildActivity(ImagePreviewActivity.class, toPreview).setup().get().findViewById(R.id.tv_right_next).performClick();
        assertTrue(explorer.isFinishing());
        // Activities built one by one do not pass results to each other, so the explorer's result
        // code and intent are handed to the feedback screen by hand.
        shadowOf(feedback).receiveResult(toExplorer, shadowOf(explorer).getResultCode(), shadowOf(explorer).getResultIntent());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("图片上传不了");
        // The number of stored objects before submitting; the new upload is expected at this
        // index.
        int stored = server.list("ShellArea", "ossObjects").size();
        // while the test holds the picture store's client, the tap returns having uploaded nothing:
        // the upload runs off the UI thread
        synchronized (OssUploadUtil.class) {
            feedback.findViewById(R.id.tv_commit_feedback).performClick();
            assertEquals(stored, server.list("ShellArea", "ossObjects").size());
        }
        // The feedback screen closes once both the upload and the submission have gone through.
        assertTrue(AppTestSupport.waitFor(feedback::isFinishing));
        JsonObject object = server.list("ShellArea", "ossObjects").get(stored).getAsJsonObject();
        assertEquals("crafter-img", object.get("bucket").getAsString());
        String key = object.get("key").getAsString();
        // The object key starts with the "feedback/" prefix, and the stored size shows the
        // picture's bytes arrived.
        assertTrue(key, key.startsWith("feedback/") && object.get("size").getAsInt() > 0);
        JsonArray feedbacks = server.list("MineArea", "feedbacks");
        // The newest feedback record lists exactly the uploaded key, written as a JSON array in a
        // string.
        assertEquals("[\"" + key + "\"]", feedbacks.get(feedbacks.size() - 1).getAsJsonObject().get("pics").getAsString());
    }

    @Test
    public void theStyleButtonOfThePickerBeforeAnyPhotoIsShownDoesNothing() {
        signIn();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Emptying the static image list means the picker finds no photos in the media store.
        DeviceMediaStore.IMAGES.clear();
        // Registers the provider under the "media" authority, so the app's media-store queries are
        // answered by DeviceMediaStore.
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class, new Intent(app(), ActivityFeedback.class)).setup().get();
        feedback.onClickAddPic();
        ExplorerActivity explorer = Robolectric.buildActivity(ExplorerActivity.class, started(ExplorerActivity.class)).setup().get();
        // The style button is tapped while no photo is shown, and the picker stays open.
        explorer.findViewById(R.id.tv_style).performClick();
        assertFalse(explorer.isFinishing());
    }

    /** Keeps the image list the editor hands back. */
    public static class EditedImages {
        List<String> paths = new ArrayList<>();
        List<String> mains = new ArrayList<>();

        /**
         * Each event replaces both lists, so they hold only the images from the last editor
         * result.
         */
        @Subscribe
        public void onEdited(EventPublishedImage event) {
            paths.clear();
            mains.clear();
            for (ImageInfo i : event.imageInfoList) {
                paths.add(i.path);
                // Records only the paths flagged as main; the tests expect exactly one.
                if (i.isMain) mains.add(i.path);
            }
        }
    }

    @Test
    public void theEditorPutsTheMainPictureFirstAndPromotesAnotherWhenTheMainIsDeleted() {
        ArrayList<ImageInfo> images = new ArrayList<>(Arrays.asList(new ImageInfo("/sdcard/a.jpg", true),
                new ImageInfo("/sdcard/b.jpg", false), new ImageInfo("/sdcard/c.jpg", false)));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditedImages edited = new EditedImages();
        EventBus.getDefault().register(edited);
        try {
            // Opens the editor on index 2, picture c, which is not main yet.
            ImageEditorActivity.launchActivity(host, images, 2);
            ImageEditorActivity editor = Robolectric.buildActivity(ImageEditorActivity.class, started(ImageEditorActivity.class)).setup().get();
            TextView main = editor.findViewById(R.id.tv_main_image);
            assertEquals("设为主图", main.getText().toString());
            // Tapping the button makes c the main picture, and the label changes to show it.
            main.performClick();
            assertEquals("已设为主图", main.getText().toString());
            editor.onBackPressed();
            // On back, the main picture is moved to the front, and the others keep their relative
            // order: c, a, b.
            assertEquals(Arrays.asList("/sdcard/c.jpg", "/sdcard/a.jpg", "/sdcard/b.jpg"), edited.paths);
            assertEquals(Arrays.asList("/sdcard/c.jpg"), edited.mains);

            // The second run starts from the edited order with c as main, positioned on index 0.
            ImageEditorActivity.launchActivity(host, new ArrayList<>(Arrays.asList(new ImageInfo("/sdcard/c.jpg", true),
                    new ImageInfo("/sdcard/a.jpg", false), new ImageInfo("/sdcard/b.jpg", false))), 0);
            editor = Robolectric.buildActivity(ImageEditorActivity.class, started(ImageEditorActivity.class)).setup().get();
            // Deleting asks for confirmation in a popup, and the picture goes only once its
            // confirm button is tapped.
            editor.findViewById(R.id.iv_right_delete).performClick();
            android.widget.PopupWindow confirm = shadowOf(app()).getLatestPopupWindow();
            assertTrue(AppTestSupport.texts(confirm.getContentView()).toString(), AppTestSupport.texts(confirm.getContentView()).contains("确定删除这张图片吗？"));
            confirm.getContentView().findViewById(R.id.tv_sure).performClick();
            editor.onBackPressed();
            // With the main picture c deleted, a and b remain and the first of them, a, is
            // promoted to main.
            assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), edited.paths);
            assertEquals(Arrays.asList("/sdcard/a.jpg"), edited.mains);
        } finally {
            // Unregistering in finally keeps this subscriber off the default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(edited);
        }
    }

    /** The device's media store as the old album queries it: the test's images, no thumbnails. */
    public static class DeviceMediaStore extends ContentProvider {
        /**
         * Each row is path, id, bucket id and bucket name, in the same order as the columns list
         * in query.
         */
        static final List<String[]> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses exactly the caller's projection, so its column names match what was
            // asked for.
            MatrixCursor c = new MatrixCursor(projection);
            // Any URI whose path contains "thumbnails" gets an empty cursor with the requested
            // columns.
            if (uri.getPath().contains("thumbnails")) return c;
            List<String> columns = Arrays.asList("_data", "_id", "bucket_id", "bucket_display_name");
            for (String[] image : IMAGES) {
                // A non-null selection is matched only by its ending: "=77" keeps images whose
                // bucket id is "77", which in the album test is all three photos.
                if (selection != null && !selection.endsWith("=" + image[2])) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Known columns take the value at the same index of the row; any other
                    // requested column is null.
                    row[i] = columns.contains(projection[i]) ? image[columns.indexOf(projection[i])] : null;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods do nothing; only query is used by the album.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theOldAlbumListsTheGalleryAndHandsBackAtMostWhatIsLeft() throws Exception {
        DeviceMediaStore.IMAGES.clear();
        // Writes three real JPEG files, p1 to p3, with ids 1 to 3, all in bucket "77", so the
        // album shows a single bucket holding three photos.
        for (int i = 1; i <= 3; i++) DeviceMediaStore.IMAGES.add(new String[]{photoFile("p" + i + ".jpg"), "" + i, "77", "相机"});
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With 7 of 9 already chosen, the album lets the user pick 2 more.
        PicUtil.openPhotoAlbum(host, 7, 9);
        Intent toAlbum = shadowOf(host).getNextStartedActivityForResult().intent;
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, toAlbum).setup().get();
        GridView albums = album.findViewById(R.id.album_gridview);
        // Buckets load asynchronously, so the test waits until the adapter is set and one bucket
        // row exists.
        assertTrue(AppTestSupport.waitFor(() -> albums.getAdapter() != null && albums.getChildCount() == 1));
        assertEquals(Arrays.asList("相机(3)"), AppTestSupport.texts(albums));

        // Tapping the only bucket opens the photo grid for it.
        albums.performItemClick(albums.getChildAt(0), 0, 0);
        Intent toPhotos = shadowOf(album).getNextStartedActivityForResult().intent;
        PhotoActivity photos = Robolectric.buildActivity(PhotoActivity.class, toPhotos).setup().get();
        GridView grid = photos.findViewById(R.id.photo_gridview);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 3));
        // Taps all three photos; the third tap is refused because only 2 may be chosen.
        for (int i = 0; i < 3; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals("最多只能选择2张", ShadowToast.getTextOfLatestToast());
        photos.findViewById(R.id.btn_sure).performClick();
        List<String> picked = new ArrayList<>();
        for (Object item : (List<?>) shadowOf(photos).getResultIntent().getSerializableExtra("coursemake_imagePathes")) {
            picked.add(new File(((PhotoItem) item).getPath()).getName());
        }
        // The result holds p3 and p2, in that order, and p1 is left out.
        assertEquals(Arrays.asList("p3.jpg", "p2.jpg"), picked);
        // The photo screen's result is passed back to the album by hand; the album then finishes
        // with RESULT_OK.
        shadowOf(album).receiveResult(toPhotos, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    @Test
    public void aMaskedClipIsDecodedAndHandedToAPlayer() throws Exception {
        VideoDecode decoder = Robolectric.buildActivity(VideoDecode.class).setup().get();
        // Decoding runs asynchronously; the test waits for the player intent without consuming it,
        // then takes it.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(decoder).peekNextStartedActivity() != null));
        Intent play = shadowOf(decoder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        // Reads the decoded file through the path of the intent's data URI.
        byte[] clip = Files.readAllBytes(new File(play.getData().getPath()).toPath());
        assertEquals(1500, clip.length);
        // The bytes are checked for their length and for their leading ASCII text.
        assertTrue(new String(clip, "US-ASCII").startsWith("clip 22: rattan basket, weave the base; clip 22"));
    }

    @Test
    public void startUpSyncReportsTheDeviceRefreshesTheUserAndLoadsCourseResourcesOnce() {
        signIn();
        // Signing in and then waiting is enough for the app to have started CrafterInitService;
        // the intent it used is reused for both runs below.
        Intent start = startedService(CrafterInitService.class);
        // Counts taken before the first run, so the device record and the resource load can be
        // picked out afterwards.
        int devices = server.list("StartArea", "devices").size();
        int loads = server.requestsTo("course/getbasedata").size();
        CrafterInitService first = Robolectric.buildService(CrafterInitService.class, start).create().startCommand(0, 1).get();
        // Waits, with a longer limit as the second argument, until the service stops itself after
        // its work.
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(first).isStoppedBySelf(), 15000));
        JsonObject device = server.list("StartArea", "devices").get(devices).getAsJsonObject();
        assertEquals("Android", device.get("platform").getAsString());
        assertEquals("63_3.6.0", device.get("app_version").getAsString());
        // The saved user name now differs from the one signIn stored, which shows the user's
        // profile was refreshed from the server.
        assertEquals("巧手小鹿", SgkUserInfoUtil.query(app(), "uname"));
        assertEquals(loads + 1, server.requestsTo("course/getbasedata").size());
        // the next start finds the resource digest unchanged and loads nothing
        CrafterInitService again = Robolectric.buildService(CrafterInitService.class, start).create().startCommand(0, 2).get();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(again).isStoppedBySelf(), 15000));
        // The load count is unchanged after the second run.
        assertEquals(loads + 1, server.requestsTo("course/getbasedata").size());
    }

    @Test
    public void theSplashStartsTheCategoryCacheAndTheLoginCheck() {
        signIn();
        // Starts the splash screen as the launcher would, using the package's launch intent.
        Robolectric.buildActivity(ActivitySplash.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup();
        InitCourseCateService cate = Robolectric.buildService(InitCourseCateService.class,
                startedService(InitCourseCateService.class)).create().startCommand(0, 1).get();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(cate).isStoppedBySelf()));
        String saved = SharedPreferencesUtil.getSharedPreferences(app(), "cate").getString("key_cate_list", "");
        // The cached categories are saved under key_cate_list in the "cate" preferences, as JSON
        // whose "data" array has three entries.
        assertEquals(3, JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("data").size());
        CheckCookieValiedService check = Robolectric.buildService(CheckCookieValiedService.class,
                startedService(CheckCookieValiedService.class)).create().startCommand(0, 1).get();
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(check).isStoppedBySelf()));
        // After the cookie check, the user is still signed in.
        assertTrue(SgkUserInfoUtil.userHasLogin(app()));
    }

    @Test
    public void aFailedAnswerIsReportedOnceWithItsKeyAndToken() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int before = server.list("ShellArea", "errorLogs").size();
        // Reports a failed answer: request parameters, the version-check URL, the raw response and
        // a null final argument.
        GoToOtherActivity.go2UploadErrorLog(host, "cid=7", SgkRequestAPI.CHECK_VERSION, "<html>502 Bad Gateway</html>", null);
        ServiceController<LogUploadService> upload = Robolectric.buildService(LogUploadService.class,
                startedService(LogUploadService.class)).create();
        // The service is given two start commands for the same error.
        upload.startCommand(0, 1);
        upload.startCommand(0, 2);
        assertTrue(AppTestSupport.waitFor(() -> server.list("ShellArea", "errorLogs").size() == before + 1));
        JsonObject log = server.list("ShellArea", "errorLogs").get(before).getAsJsonObject();
        assertEquals(SgkRequestAPI.CHECK_VERSION, log.get("requestUrl").getAsString());
        assertEquals("<html>502 Bad Gateway</html>", log.get("responseData").getAsString());
        assertEquals("Android", log.get("platform").getAsString());
        // A condition that is never true turns waitFor into a 500 ms pause, giving a second upload
        // time to arrive if one were sent.
        AppTestSupport.waitFor(() -> false, 500);
        assertEquals("the same error goes once", before + 1, server.list("ShellArea", "errorLogs").size());
    }

    @Test
    public void aNewAgreementIsShownToSignedInUsersUntilTheyAcceptIt() {
        // Stores a new agreement version and its URL, as a server answer would have done.
        SharedPreferencesUtil.saveAppVersionNew(app(), "2");
        SharedPreferencesUtil.saveUserAgreement(app(), "https://h5.example/agreement/2");
        // The dialog that was latest before the main screen starts; no new dialog leaves this
        // reference unchanged.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(ActivityMain.class, new Intent(app(), ActivityMain.class)).setup();
        // Compares references: the guest's main screen created no dialog.
        assertTrue("a guest sees no agreement", ShadowDialog.getLatestDialog() == before);

        signIn();
        Robolectric.buildActivity(ActivityMain.class, new Intent(app(), ActivityMain.class)).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertEquals("https://h5.example/agreement/2",
                shadowOf((WebView) agreement.findViewById(R.id.wv_protocol_usage)).getLastLoadedUrl());
        int records = server.requestsTo("common/agreement").size();
        // Accepting saves version "2" as the app's agreed version and reports that version to the
        // server.
        agreement.findViewById(R.id.tv_know).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "2".equals(SharedPreferencesUtil.getAppVersion(app()))));
        assertEquals("2", server.requestsTo("common/agreement").get(records).get("agreement_version"));
        assertFalse(agreement.isShowing());

        Robolectric.buildActivity(ActivityMain.class, new Intent(app(), ActivityMain.class)).setup();
        // A third main screen, opened after acceptance, shows no new dialog.
        assertTrue("an accepted agreement is not shown again", ShadowDialog.getLatestDialog() == agreement);
    }

    /** Taps the home tab's publish button and lays out the menu it opens. */
    private static RecyclerView openPublishMenu(Activity home) {
        // Taps the publish button, then waits for the tagged DialogFragment and its view to exist;
        // the array lets the lambda hand the fragment out.
        home.findViewById(R.id.iv_home_release).performClick();
        final DialogFragment[] menu = new DialogFragment[1];
        assertTrue(AppTestSupport.waitFor(() -> (menu[0] = (DialogFragment) ((FragmentActivity) home)
                .getSupportFragmentManager().findFragmentByTag("CommonPublishDialog")) != null && menu[0].getView() != null));
        RecyclerView list = menu[0].getView().findViewById(R.id.publishRecycler);
        // The menu's RecyclerView is laid out at a fixed size so that all its rows exist as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void thePublishMenuOffersItsFiveActionsAndSendsAGuestToSignInFirst() {
        Activity home = Robolectric.buildActivity(ActivityTabHomeNew.class, new Intent(app(), ActivityTabHomeNew.class)).setup().get();
        RecyclerView menu = openPublishMenu(home);
        // The five entries appear in this order, and later taps rely on that order.
        assertEquals(Arrays.asList("发商品", "发文章", "发手工圈", "发教程", "草稿箱"), AppTestSupport.texts(menu));
        // Child 3 is the tutorial entry; a guest who taps it is sent to login, and the menu
        // closes.
        menu.getChildAt(3).performClick();
        assertNotNull(started(ActivityLogin.class));
        assertTrue(AppTestSupport.waitFor(() -> ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("CommonPublishDialog") == null));

        signIn();
        // Once signed in, a freshly opened menu's first entry, the goods entry, opens the goods
        // publishing screen.
        openPublishMenu(home).getChildAt(0).performClick();
        assertNotNull(started(ActivityGoodsPublished.class));
    }

    @Test
    public void stepPicturesOpenAtTheTappedStepAndGoBackToTheStepShown() {
        Intent intent = new Intent(app(), ActivityCourseShowImg.class);
        intent.putExtra("array_show_img_imgs", new String[]{"https://img.example/s1.jpg", "https://img.example/s2.jpg",
                "https://img.example/s3.jpg"});
        intent.putExtra("array_show_img_texts", new String[]{"剪出布片", "缝合两边", "翻面整理"});
        // Opens on index 1, the second step, whose text must then be on the pager's visible pages.
        intent.putExtra("array_show_img_imgs_current", 1);
        ActivityCourseShowImg steps = Robolectric.buildActivity(ActivityCourseShowImg.class, intent).setup().get();
        ViewPager pager = steps.findViewById(R.id.vp_show_img);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(AppTestSupport.texts(pager).contains("缝合两边"));
        // Moves to the third step without animation, so the current item changes at once.
        pager.setCurrentItem(2, false);
        steps.onBackPressed();
        // Back returns the shown position, 2, as course_detail_position, so the caller can scroll
        // to the same step.
        assertEquals(2, shadowOf(steps).getResultIntent().getIntExtra("course_detail_position", -1));
        assertTrue(steps.isFinishing());
    }

    @Test
    public void aClassSpecialOffersTheShareCardItsServerKeeps() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the class special for id "12" through the router, and the test builds the screen
        // it started.
        GoToOtherActivity.gotoSpecailWebView(host, "12");
        Activity special = Robolectric.buildActivity(ActivityCurriculumSpecial.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the card comes with the page; the share button offers it once it is there
        assertTrue(AppTestSupport.waitFor(() -> {
            special.findViewById(R.id.tv_share).performClick();
            android.widget.PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
            return pop != null && pop.isShowing();
        }));
        RecyclerView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the platforms that share a link are offered because the card carries one
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "微博"), AppTestSupport.texts(list));
        // The first request to the special's share endpoint carried the special's id.
        assertEquals("12", server.requestsTo("m:handclass/special_share").get(0).get("spec_id"));
        int before = ShareSDK.getSentShares().size();
        // Tapping the first row shares through the Wechat platform.
        list.getChildAt(0).performClick();    // 微信
        assertTrue(AppTestSupport.waitFor(() -> ShareSDK.getSentShares().size() > before));
        assertEquals(Wechat.NAME, ShareSDK.getSentShares().get(before).get("platform"));
    }

    @Test
    public void sharingTheInvitePageCountsTheShareForItsActivity() throws Exception {
        signIn();
        com.selbemex.crafter.network.AsyncHttpUtil.initAsync(app());    // the cookie store of the app's first requests
        Intent intent = new Intent(app(), com.selbemex.crafter.actiivtytoh5.ActivityInviteNewGiftH5.class)
                .putExtra("inviewNewGiftUrl", "http://127.0.0.1/h5/index.php?m=Invite&a=index");
        Activity invite = Robolectric.buildActivity(com.selbemex.crafter.actiivtytoh5.ActivityInviteNewGiftH5.class, intent).setup().get();
        android.webkit.WebView web = invite.findViewById(R.id.webView);
        invite.findViewById(R.id.iv_right_button_share).performClick();
        // Tapping share does not open the share list itself; it asks the page for its card through
        // a JavaScript call.
        assertEquals("javascript:androidGetShareCon()", shadowOf(web).getLastLoadedUrl());
        // the page answers with its share card and its activity
        Object page = shadowOf(web).getJavascriptInterface("custom");
        // The method is looked up with five String parameters; access is opened so the call works
        // even when the interface's class is not public.
        java.lang.reflect.Method share = page.getClass().getMethod("inviteNewGiftShare", String.class, String.class, String.class, String.class, String.class);
        share.setAccessible(true);
        // The arguments are title, text, link, an empty fourth value and the activity id "61".
        share.invoke(page, "邀请好友得好礼", "一起来学手工", "https://h5.example/i/61", "", "61");
        RecyclerView list = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.share_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Clicks the row whose texts contain "微信", wherever it sits in the list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains("微信")) list.getChildAt(i).performClick();
        }
        JsonArray shares = server.list("ShellArea", "lotteryShares");
        // The server stores one share record for activity 61 and user 1001.
        assertTrue(AppTestSupport.waitFor(() -> shares.size() == 1));
        assertEquals("61", shares.get(0).getAsJsonObject().get("activity_id").getAsString());
        assertEquals("1001", shares.get(0).getAsJsonObject().get("uid").getAsString());
        // confirmed: the page loads again to show the new count
        assertTrue(AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/h5/index.php?m=Invite&a=index")));
    }

    @Test
    public void aPhotoTakenForTheCircleIconIsCroppedToTheIconsSizeAndShown() throws Exception {
        ActivitySgqApply apply = Robolectric.buildActivity(ActivitySgqApply.class, new Intent(app(), ActivitySgqApply.class)).setup().get();
        // Tapping the icon frame opens a popup; its take-photo entry starts the camera for a
        // result.
        apply.findViewById(R.id.fl_sgq_cate_icon).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.text_common_get_pic_pop).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(apply).getNextStartedActivityForResult();
        // The camera writes its photo where EXTRA_OUTPUT points, so the test copies a real JPEG to
        // that path before returning the result.
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(new File(photoFile("taken.jpg")).toPath(), photo.toPath());
        // RESULT_OK with an empty intent, because the photo is read from the file and not from the
        // intent.
        shadowOf(apply).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // the crop asks for the icon's size and writes its picture where the form then reads it
        Intent crop = shadowOf(apply).getNextStartedActivityForResult().intent;
        // The crop asks for a 240 by 240 output.
        assertEquals(240, crop.getIntExtra("outputX", 0));
        assertEquals(240, crop.getIntExtra("outputY", 0));
        try (FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            // The test writes a 240 by 240 JPEG where the crop's EXTRA_OUTPUT points, standing in
            // for the cropper's work.
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, new Intent());
        ImageView frame = apply.findViewById(R.id.iv_sgq_cate_icon_frame);
        assertTrue(AppTestSupport.waitFor(() -> frame.getDrawable() != null
                && shadowOf(frame.getDrawable()).getCreatedFromResId() == R.drawable.sgk_sgq_cate_frame));
        // The picture-failed toast must not be the latest toast.
        assertFalse("图片获取失败，请重试".equals(latestToast()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWelfareCentresTitleReadsOnItsBarAndItsBackArrowClosesIt() {
        signIn();
        // 商城 → the recommend picture's coupon_center spot
        Activity mall = Robolectric.buildActivity(Activity.class).setup().get();
        BeanShopping.DataBean.NavBean.LinksBean spot = new BeanShopping.DataBean.NavBean.LinksBean();
        spot.setLink_type("coupon_center");
        // A single link of type "coupon_center" at index 0 makes the router open the welfare
        // centre.
        GoToOtherActivity.goShopRelevantActivity(mall, Arrays.asList(spot), 0);
        ActivityWelfareCenter welfare = Robolectric.buildActivity(ActivityWelfareCenter.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        // A condition that is never true makes this a 100 ms pause, letting the screen finish
        // drawing.
        AppTestSupport.waitFor(() -> false, 100);
        TextView title = welfare.findViewById(R.id.tv_title);
        assertEquals("福利中心", title.getText().toString());
        // The title's on-screen contrast against its bar must be above 3.
        assertTrue(AppTestSupport.contrastOnScreen(title) > 3);
        // a finger down and up at the back arrow's centre, through the window
        AppTestSupport.touch(welfare.findViewById(R.id.iv_bg_back));
        // The back arrow, tapped through the window, closes the screen.
        assertTrue(AppTestSupport.waitFor(welfare::isFinishing));
    }
}

package com.selbemex.crafter.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityDialog;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityTransfer;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.homepage.activity.ActivityEventListNew;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.qrcode.SgkQRCodeScanActivity;
import com.selbemex.crafter.receiver.SgkNotificationReceiver;
import com.selbemex.crafter.server.StandInServer;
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
import com.selbemex.crafter.utils.UpdateVersionUtil;
import com.selbemex.photoaibum.PAParameter;
import com.selbemex.photoaibum.PhotoAlbumActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** The shell's jobs: push routing, the router, sharing, the upgrade dialog, photo picking, OSS credentials, QR scanning. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = AppTestSupport.server();
    }

    @Before
    public void signedOut() throws Exception {
        // each test is a fresh app process: SPUtil keeps one editor bound to the first Context it saw
        java.lang.reflect.Field editor = cn.zenneno.load.systemutils.SPUtil.class.getDeclaredField("editor");
        editor.setAccessible(true);
        editor.set(null, null);
        SgkUserInfoUtil.clear(RuntimeEnvironment.getApplication());
        server.signedInUid = null;
        CrafterApplication.isbg = false;
    }

    private static void signIn() {
        UserInfoBeanData user = new UserInfoBeanData();
        user.setUid("1001");
        user.setUname("李小红");
        SgkUserInfoUtil.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        server.signedInUid = "1001";
    }

    /** The text of the last toast (the app's toasts carry their text in a custom view). */
    private static String latestToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) {
            TextView message = (TextView) t.getView().findViewById(R.id.message);
            if (message != null) return message.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The push's custom content as the push service sends it. */
    private static String pushExtra(String pushId, String type, String url, int isDisplay, long expiresInSeconds) {
        JsonObject detail = new JsonObject();
        detail.addProperty("url", url);
        JsonObject o = new JsonObject();
        o.addProperty("pushId", pushId);
        o.addProperty("type", type);
        o.addProperty("isDisplay", isDisplay);
        o.addProperty("expirationTime", System.currentTimeMillis() / 1000 + expiresInSeconds);
        o.add("detail", detail);
        return o.toString();
    }

    private static void jpushArrives(String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "巧艺坊");
        push.putExtra(JPushInterface.EXTRA_ALERT, "新活动上线啦");
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        new com.selbemex.crafter.receiver.SgkJpushMessageReceiver().onReceive(app(), push);
    }

    private static List<Intent> advertisingBroadcasts() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("com.selbemex.crafter.broadcase_global_advertising".equals(i.getAction())) out.add(i);
        }
        return out;
    }

    @Test
    public void pushInFrontIsBroadcastOnceAndTheDialogOpensItsTarget() {
        jpushArrives(pushExtra("p-front", "web", "https://h5.example/topic/7", 1, 3600));
        jpushArrives(pushExtra("p-front", "web", "https://h5.example/topic/7", 1, 3600));
        List<Intent> shown = advertisingBroadcasts();
        assertEquals(1, shown.size());

        // the screen in front turns the broadcast into the advertising dialog; a tap on the picture opens the page
        Intent dialogIntent = new Intent(app(), ActivityDialog.class);
        dialogIntent.putExtra("global_advertising", shown.get(0).getSerializableExtra("global_advertising"));
        ActivityDialog dialog = Robolectric.buildActivity(ActivityDialog.class, dialogIntent).setup().get();
        dialog.findViewById(R.id.iv_global_adv).performClick();
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityTopicDetailH5.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pushInTheBackPostsANotificationThatOpensTheTransferAndThenTheTarget() {
        CrafterApplication.isbg = true;
        // the app is in the back with its task still holding its screens
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.numActivities = 3;
        shadowOf((android.app.ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        jpushArrives(pushExtra("p-back", "competitionList", "https://h5.example/list", 0, 3600));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opened = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(ActivityTransfer.class.getName(), opened.getComponent().getClassName());

        ActivityTransfer transfer = Robolectric.buildActivity(ActivityTransfer.class, opened).setup().get();
        Intent target = shadowOf(transfer).getNextStartedActivity();
        assertEquals(ActivityEventListNew.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void expiredAndEmptyPushesShowNothing() {
        jpushArrives(pushExtra("p-old", "web", "https://h5.example/old", 1, -60));
        jpushArrives("");
        assertTrue(advertisingBroadcasts().isEmpty());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void clickedXgNotificationOpensTheTargetThroughTheTransparentScreen() {
        BeanNotification bean = new com.google.gson.Gson().fromJson(
                pushExtra("x1", "competitionList", "https://h5.example/list", 1, 3600), BeanNotification.class);
        Intent click = new Intent("com.selbemex.crafter.receiver.SgkNotificationReceiver.onClick");
        click.putExtra("sgq_notice_bean", bean);
        new SgkNotificationReceiver().onReceive(app(), click);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(TransparenceActivity.class.getName(), started.getComponent().getClassName());

        TransparenceActivity t = Robolectric.buildActivity(TransparenceActivity.class, started).setup().get();
        assertEquals(ActivityEventListNew.class.getName(),
                shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertTrue(t.isFinishing());
    }

    @Test
    public void routerOpensTheScreenForEachTypeAndTheLoginWhereAUserIsNeeded() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Detail web = new Detail();
        web.setUrl("https://h5.example/topic/9");
        GoToOtherActivity.goToDimensionDoor(host, "web", web);
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityTopicDetailH5.class.getName(), page.getComponent().getClassName());
        boolean carriesUrl = false;
        for (String key : page.getExtras().keySet()) {
            carriesUrl |= "https://h5.example/topic/9".equals(String.valueOf(page.getExtras().get(key)));
        }
        assertTrue(carriesUrl);

        GoToOtherActivity.goToDimensionDoor(host, "couponList", null);
        assertEquals(ActivityLogin.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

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
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new AdapterShare(host, info, () -> { }, () -> successes[0]++));
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View wechat = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains("微信")) wechat = list.getChildAt(i);
        }
        assertNotNull(wechat);
        int before = ShareSDK.getSentShares().size();
        wechat.performClick();
        assertTrue(AppTestSupport.waitFor(() -> successes[0] == 1));
        HashMap<String, Object> sent = ShareSDK.getSentShares().get(before);
        assertEquals(Wechat.NAME, sent.get("platform"));
        assertEquals("https://h5.example/course/12", sent.get("url"));
        assertEquals("分享成功", latestToast());
    }

    /** The screen a share reward reports to: it counts the successes the server confirms. */
    private static class RewardScreen implements ShareSuccessView, LifecycleProvider {
        int confirmed;

        @Override
        public void shareSuccesss() {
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
            return source -> source;
        }
    }

    @Test
    public void shareRewardIsGivenOnceAndNeedsASignedInUser() {
        ShareSuccessPresenter presenter = new ShareSuccessPresenter(app());
        RewardScreen screen = new RewardScreen();
        presenter.attachView(screen);
        presenter.shareSuccess(app(), 1);
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/operatetaskaction").size() == 1));
        assertEquals(0, server.list("ShellArea", "taskDone").size());

        signIn();
        presenter.shareSuccess(app(), 1);
        presenter.shareSuccess(app(), 1);
        assertTrue(AppTestSupport.waitFor(() -> server.requestsTo("user/operatetaskaction").size() == 3));
        JsonArray done = server.list("ShellArea", "taskDone");
        assertEquals(1, done.size());
        assertEquals("1001", done.get(0).getAsJsonObject().get("uid").getAsString());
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
        UpdateVersionUtil optional = new UpdateVersionUtil(host, listener);
        optional.createdUpdateDiaLog("https://dl.example/crafter.apk", 0);
        AlertDialog dialog = optional.getDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), clicks);

        UpdateVersionUtil forced = new UpdateVersionUtil(host, listener);
        forced.createdUpdateDiaLog("https://dl.example/crafter.apk", UpdateVersionUtil.TYPE_FORCE);
        assertTrue(forced.getDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        assertFalse(shadowOf(forced.getDialog()).isCancelable());
    }

    @Test
    public void pickedPhotosComeBackAsImagesAndTheAlbumAllowsWhatIsLeft() {
        Intent result = ExplorerManager.getSelectPhotoResultIntent(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        ArrayList<ImageInfo> images = ExplorerManager.getImageListByResultIntent(result);
        assertEquals(2, images.size());
        assertEquals("/sdcard/b.jpg", images.get(1).path);
        assertFalse(images.get(0).isMain);
        assertTrue(ExplorerManager.getImageListByResultIntent(null).isEmpty());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PicUtil.openPhotoAlbum(host, 6, 9);
        Intent album = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(3, album.getIntExtra(PAParameter.PIC_NUMBER_MAX, 0));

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

        scanner.onScanResult("https://h5.example/qr/2");
        Vibrator vibrator = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertFalse(scanner.isSpotting());

        controller.pause().stop();
        assertFalse(scanner.isCameraOpen());
    }
}

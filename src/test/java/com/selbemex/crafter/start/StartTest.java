/*
 * Drives the app's start-up under Robolectric. StartPath.launchToMain walks from launch to
 * ActivityMain and reports each activity it passes to a callback, and the tests check which
 * screens appear and which requests reach the StandInServer. The server comes once per class from
 * AppTestSupport.server() and keeps its request log and handlers across tests, so a test that
 * replaces a handler puts the start handlers back in a finally block. The last test checks that
 * the parsed start-up data survives Java serialization.
 */
package com.selbemex.crafter.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityAppBreif;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.bean.receive.AppStartInfo;
import com.selbemex.crafter.homepage.activity.ActivityTabHomeNew;
import com.selbemex.crafter.server.StandInServer;
import com.selbemex.crafter.utils.JsonParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by every test in the class. Its request log only grows, so these tests check that a
     * request is present rather than counting requests.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        server = AppTestSupport.server();
    }

    /**
     * The callback records each activity in the order it is reached. Index 1 must be
     * ActivityAppBreif, so the path has to pass at least two activities or get(1) throws.
     */
    @Test
    public void firstLaunchShowsTheGuideAndItsButtonOpensTheMainScreen() {
        List<Activity> seen = new ArrayList<>();
        Activity main = StartPath.launchToMain(true, (n, a) -> seen.add(a));
        assertTrue(seen.get(1) instanceof ActivityAppBreif);
        assertTrue(main instanceof ActivityMain);
        assertFalse(server.requestsTo("start").isEmpty());
    }

    /**
     * The launch must end on ActivityMain. Its bottom menu must read the five tab titles in this
     * order, and the current tab must be ActivityTabHomeNew, which asks the server for
     * index/indexdatalist.
     */
    @Test
    public void laterLaunchGoesFromTheSplashToTheFiveTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // Stores false under the key "3.6.0" in app_advert before launching. commit() writes
        // synchronously, so the launch reads the value.
        app.getSharedPreferences("app_advert", Context.MODE_PRIVATE).edit().putBoolean("3.6.0", false).commit();
        Activity main = StartPath.launchToMain(false, (n, a) -> { });
        assertTrue(main instanceof ActivityMain);
        View menu = main.findViewById(R.id.ll_activity_main_bottom_menu);
        assertEquals(Arrays.asList("首页", "商城", "发现", "培训营", "我的"), AppTestSupport.texts(menu));
        Activity home = StartPath.currentTab((ActivityMain) main);
        assertTrue(home instanceof ActivityTabHomeNew);
        // The home tab asks for its data asynchronously, so waitFor polls until the request
        // appears in the log.
        assertTrue(AppTestSupport.waitFor(() -> !server.requestsTo("index/indexdatalist").isEmpty()));
        // Umeng's init (initThirdService, before MobSDK's) finds the ZIDManager of its umeng-asms companion: no toast asks for it
        assertTrue(AppTestSupport.waitFor(() -> com.mob.MobSDK.getContext() != null));
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));
    }

    @Test
    public void laterLaunchGoesOnToTheTabsWhenTheServerTimeCheckFails() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app_advert", Context.MODE_PRIVATE).edit().putBoolean("3.6.0", false).commit();
        // Every request to inspectiontime now throws inside its handler, so the time check fails.
        // The launch must still reach ActivityMain.
        server.on("inspectiontime", req -> {
            throw new IllegalStateException("down");
        });
        try {
            assertTrue(StartPath.launchToMain(false, (n, a) -> { }) instanceof ActivityMain);
        } finally {
            // Registering StartArea again restores its handlers, inspectiontime among them, for
            // the tests that follow on the shared server.
            new com.selbemex.crafter.server.StartArea().register(server);
        }
    }

    @Test
    public void theStartUpInfoWithItsDataCanBeSerialized() throws Exception {
        // The JSON carries nested data: an advertising list, me_advertising and versions. The
        // round trip therefore covers those nested types too.
        AppStartInfo info = JsonParseUtil.getBean("{\"status\":1,\"data\":{\"agreement_version\":\"2\",\"advertising\":[{\"type\":1}],"
                + "\"me_advertising\":{\"name\":\"邀请有礼\"},\"versions\":{\"android\":\"3.6.0\"}}}", AppStartInfo.class);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        // ObjectOutputStream throws NotSerializableException if AppStartInfo or any type reachable
        // from it is not Serializable. The name check below shows that the nested me_advertising
        // came back intact.
        new java.io.ObjectOutputStream(bytes).writeObject(info);
        AppStartInfo back = (AppStartInfo) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("邀请有礼", back.getData().getMe_advertising().getName());
    }
}

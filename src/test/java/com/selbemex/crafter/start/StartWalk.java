/*
 * Follows the launch through the guide to ActivityMain, printing each screen's texts, then builds
 * the main screen's current tab. It prints that tab's texts once more than five have shown or ten
 * seconds have passed, and draws the tab's whole window into target/start-home.png. The server
 * from AppTestSupport is fetched once before the test, so it is in place while the app starts.
 */
package com.selbemex.crafter.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.activity.ActivityMain;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as a phone would and follows the screens it opens to the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartWalk {

    @BeforeClass
    public static void server() {
        AppTestSupport.server();
    }

    @Test
    public void walk() throws Exception {
        Activity main = StartPath.launchToMain(true, (name, activity) ->
                System.out.println("== " + name + ": " + AppTestSupport.texts(activity)));
        assertTrue("the app did not reach the main screen", main instanceof ActivityMain);
        Activity home = StartPath.currentTab((ActivityMain) main);
        // The wait's result is not checked: the texts and the picture are taken even when five or
        // fewer texts showed.
        AppTestSupport.waitFor(() -> AppTestSupport.texts(home).size() > 5, 10000);
        System.out.println("== tab 0 " + home.getClass().getSimpleName() + ": " + AppTestSupport.texts(home));
        View decor = home.getWindow().getDecorView();
        // Each side is at least 1 pixel, since createBitmap refuses a zero width or height, which
        // a decor view without layout would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== home tab picture: " + png.getAbsolutePath());
    }
}

package com.selbemex.crafter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests share: the stand-in server, waiting on the paused main looper, reading a screen. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the stand-in server (once) and points the app's hosts at it; call in @BeforeClass. */
    public static StandInServer server() {
        return StandInServer.get();
    }

    /**
     * Runs the main looper until the condition holds or the time is up; false when it never held.
     * Each round also moves the looper's clock on by 100 ms, so delayed tasks come due.
     */
    public static boolean waitFor(Callable<Boolean> condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                if (Boolean.TRUE.equals(condition.call())) return true;
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            } catch (Exception e) {
                // not there yet
            }
        }
        return false;
    }

    public static boolean waitFor(Callable<Boolean> condition) {
        return waitFor(condition, 10000);
    }

    /** Waits until the app keeps the picture store's bucket, which uploads need: it is kept only once its answer is handled. */
    public static boolean waitForBucket() throws Exception {
        java.lang.reflect.Field bucket = com.selbemex.crafter.ossupload.OssUploadUtil.class.getDeclaredField("sgkBucket");
        bucket.setAccessible(true);
        return waitFor(() -> bucket.get(null) != null);
    }

    /**
     * Runs close (destroying a test's screens) once no request of the app's HTTP client is in flight. A screen's
     * onDestroy cancels its requests from a thread of its own (android-async-http), and a request cut while it runs can
     * leave a shut-down connection in the client's pool, which then fails a later test's request: once the cancelling
     * threads are done, the pool's idle connections are closed too.
     */
    public static void closeScreens(Runnable close) {
        com.loopj.android.http.AsyncHttpClient client = com.selbemex.crafter.network.AsyncHttpUtil.getHttpClient(RuntimeEnvironment.getApplication());
        java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) client.getThreadPool();
        waitFor(() -> requests.getActiveCount() == 0, 5000);
        close.run();
        long deadline = System.currentTimeMillis() + 5000;
        while (cancelling() && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
        client.getHttpClient().getConnectionManager().closeIdleConnections(0, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static boolean cancelling() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.loopj.android.http.AsyncHttpClient$")) return true;
            }
        }
        return false;
    }

    /** The texts of all shown TextViews under the activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Scrolls the list to its end, so it asks for its next page, until a row with the text is laid out; what the adapter announced meanwhile as inserted ("start+count"). */
    public static List<String> insertsUntilShown(android.support.v7.widget.RecyclerView list, String text) {
        List<String> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(start + "+" + count);
            }
        });
        if (!waitFor(() -> {
            if (list.getScrollState() == android.support.v7.widget.RecyclerView.SCROLL_STATE_IDLE) {
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return texts(list).contains(text);
        })) throw new AssertionError(text);
        return inserted;
    }

    /** The screen built, started and resumed with the given Intent. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Whether the screen shows every one of the texts. */
    public static boolean shows(Activity a, String... texts) {
        List<String> shown = texts(a);
        for (String t : texts) if (!shown.contains(t)) return false;
        return true;
    }

    /** The text of the latest toast; the app's toasts show it in their own view (R.id.message). */
    public static String toastText() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        View message = t.getView() == null ? null : t.getView().findViewById(R.id.message);
        return message instanceof TextView ? ((TextView) message).getText().toString() : null;
    }

    /** A finger put down and lifted at the middle of the view, where it stands in its window. */
    public static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        fingerAt(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f);
    }

    /** The contrast of the words' colour with what is drawn under their first corner, the window drawn as it shows. */
    public static double contrastOnScreen(TextView words) {
        View root = words.getRootView();
        android.graphics.Bitmap screen = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(screen));
        int[] at = new int[2];
        words.getLocationInWindow(at);
        return android.support.v4.graphics.ColorUtils.calculateContrast(words.getCurrentTextColor(), screen.getPixel(at[0] + 1, at[1] + 1));
    }

    /** A finger put down and lifted at the point of the window. */
    public static void fingerAt(View root, float x, float y) {
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> false, 100);
    }
}

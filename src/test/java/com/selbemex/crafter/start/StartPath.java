/*
 * Follows the app's launch inside Robolectric, where no activity starts by itself: the splash is
 * built from the package's launcher Intent, and each later screen is built by hand from the Intent
 * the previous activity recorded as started. launchToMain reports every screen to a Seen callback.
 * It stops at ActivityMain, at the guide when told not to follow it, after four hops past the
 * splash, or when fifteen seconds pass with no started Intent. build() turns any such Intent into
 * a set-up activity, and currentTab() uses it for the Intent the main screen's TabHost holds for
 * its current tab.
 */
package com.selbemex.crafter.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selbemex.crafter.AppTestSupport;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityAppBreif;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivitySplash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** Follows the start path from the launcher activity, building each activity the app starts. */
final class StartPath {

    /**
     * Receives every screen reached: the first is named "splash" and each later one by its
     * activity class's simple name.
     */
    interface Seen {
        void screen(String name, Activity activity);
    }

    private StartPath() {
    }

    /** Launches the splash and follows it; on the guide, pages to the end and taps its button. */
    static Activity launchToMain(boolean followGuide, Seen seen) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = Robolectric.buildActivity(ActivitySplash.class, launch).setup().get();
        seen.screen("splash", current);
        // With at most four hops, a longer chain ends on whatever activity was reached, so callers
        // check for ActivityMain themselves.
        for (int step = 0; step < 4 && !(current instanceof ActivityMain); step++) {
            final Activity from = current;
            // A one-element array lets the lambda hand out the Intent it polled;
            // getNextStartedActivity removes what it returns, so the first non-null value must be
            // kept.
            final Intent[] next = new Intent[1];
            AppTestSupport.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 15000);
            if (next[0] == null) return current;
            current = build(next[0]);
            seen.screen(current.getClass().getSimpleName(), current);
            if (current instanceof ActivityAppBreif) {
                if (!followGuide) return current;
                ViewPager pager = current.findViewById(R.id.vp_appbreif);
                // Jumps to the last guide page (item 3 for an adapter of 4 pages), then lets 100
                // ms pass before clicking iv_end; the next round of the loop reads the Intent that
                // click starts.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                AppTestSupport.waitFor(() -> true, 100);
                View end = current.findViewById(R.id.iv_end);
                end.performClick();
            }
        }
        return current;
    }

    /** The activity of the main screen's current tab, built from the tab's Intent as the TabHost starts it. */
    static Activity currentTab(ActivityMain main) {
        ShadowTabHost host = Shadow.extract(main.getTabHost());
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
        return build(spec.getContentAsIntent());
    }

    @SuppressWarnings("unchecked")
    static Activity build(Intent intent) {
        try {
            // The activity class is loaded by the name in the Intent's component, so the Intent
            // must be explicit; a name that does not load is rethrown as IllegalStateException.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

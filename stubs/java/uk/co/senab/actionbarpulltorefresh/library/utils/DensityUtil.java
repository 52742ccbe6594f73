// Stand-in for the ActionBar-PullToRefresh fork (not served): dp to px.
package uk.co.senab.actionbarpulltorefresh.library.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

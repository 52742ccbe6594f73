// Stand-in for SmartRefreshLayout's MaterialHeader (not served): a spinner shown while refreshing.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {
    private boolean showBezierWave;

    public MaterialHeader(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * The flag is only stored, while the library's header draws the wave.
     */
    public MaterialHeader setShowBezierWave(boolean show) {
        this.showBezierWave = show;
        return this;
    }
}

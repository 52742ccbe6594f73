// Stand-in for the device-info helper of the XG (xinge) push SDK (not served): reads the display
// metrics from the context's resources.
package com.tencent.bigdata.dataacquisition;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceInfos {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}

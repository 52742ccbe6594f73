// Stand-in for the Tencent XG push SDK (not served): the SDK's push service; here it holds no connection.
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class XGPushServiceV4 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for CameraView (not served): decodes picture bytes on a worker thread, answers on the main thread.
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

public class CameraUtils {
    public static void decodeBitmap(final byte[] source, final BitmapCallback callback) {
        // The decoding happens on the calling thread, while CameraView decodes in the background.
        final Bitmap bitmap = source == null ? null : BitmapFactory.decodeByteArray(source, 0, source.length);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onBitmapReady(bitmap);
            }
        });
    }
}

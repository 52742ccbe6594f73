// Stand-in for BGAQRCode (cn.bingoogolapple, not served; a camera device): the scanner view. There is no
// camera here: startCamera reports nothing by itself; a code the camera sees is handed in with
// onScanResult (what the device would do), and is delivered to the delegate only while spotting.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean cameraOpen;
    private boolean spotting;
    private boolean flashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        // This only sets a flag and opens no camera. The delegate never gets
        // onScanQRCodeOpenCameraError or onCameraAmbientBrightnessChanged from this stub, while
        // the real view reports both from the camera.
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOpen = false;
        flashlightOn = false;
    }

    public void startSpot() {
        if (!cameraOpen) startCamera();
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public boolean isCameraOpen() {
        return cameraOpen;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public void openFlashlight() {
        flashlightOn = cameraOpen;
    }

    public void closeFlashlight() {
        flashlightOn = false;
    }

    public boolean isFlashlightOn() {
        return flashlightOn;
    }

    /** The camera recognised a code in its preview: while spotting, scanning stops and the delegate gets it. */
    public void onScanResult(String result) {
        if (!spotting || mDelegate == null) return;
        spotting = false;
        mDelegate.onScanQRCodeSuccess(result);
    }

    /** Decoding a saved picture needs the ZXing decoder, which is not here: no code is found. */
    public void decodeQRCode(String picturePath) {
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(null);
    }

    public void decodeQRCode(Bitmap bitmap) {
        if (mDelegate != null) mDelegate.onScanQRCodeSuccess(null);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}

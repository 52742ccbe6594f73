/*
 * An Android screen that shows a camera preview through SgkQRCodeView and registers itself as that
 * view's delegate, so scan results, brightness changes and camera errors come back to its
 * callbacks. The camera and recognition start in onStart and stop in onStop, so scanning runs only
 * while the screen is visible, and onDestroy releases the view. A successful scan is only logged
 * and followed by a short vibration. IntentBuilder wraps the explicit intent used to launch it.
 */
package com.selbemex.crafter.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import cn.zenneno.load.qrcode.SgkQRCodeView;
import cn.zenneno.load.qrcode.SgkQRDelegate;

import com.selbemex.crafter.R;

import org.jetbrains.annotations.Nullable;

public class SgkQRCodeScanActivity extends AppCompatActivity implements SgkQRDelegate{

    private static final String TAG = "SgkQRCodeScanActivity";

    private SgkQRCodeView mQRView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sgk_qrcode_scan);
        mQRView = (SgkQRCodeView) findViewById(R.id.qr_view);
        // Registered in onCreate so the delegate is already in place when onStart begins
        // recognition.
        mQRView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 打开后置摄像头开始预览，但是并未开始识别
        mQRView.startCamera();
        // 显示扫描框，并开始识别
        mQRView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // 关闭摄像头预览，并且隐藏扫描框
        mQRView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRView.onDestroy();
        super.onDestroy();
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The duration is in milliseconds, and the app needs the VIBRATE permission for this call.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(@Nullable String result) {
        // The result may be null, in which case the log line reads "result:null".
        Log.i(TAG, "result:" + result);
        vibrate();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        if (isDark) {
            Log.i(TAG, "环境过暗，请打开闪光灯");
        } else {
            Log.i(TAG, "光线充足");
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    /**
     * The intent is created once in the constructor, and build hands back that same instance on
     * every call.
     */
    public static class IntentBuilder{
        private Intent mIntent;

        public IntentBuilder(Context context) {
            mIntent = new Intent(context, SgkQRCodeScanActivity.class);
        }

        public Intent build(){
            return mIntent;
        }
    }

}

/*
 * Static helpers for the user's avatar, for saving bitmaps to the app pictures folder and the
 * system gallery, and for keyboard and view setup, plus a shake-to-feedback feature. The shake
 * feature keeps one SensorManager and one listener in static fields. Registering always drops the
 * previous listener first, so only one Activity listens at a time until unregisterFeedbackShake is
 * called. uploadAvatar posts the file and, on status 1, stores the returned address and broadcasts
 * a refresh. saveImageToGallery first writes the file through saveBitmap and then adds it to the
 * media store.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 头像、图片保存、摇一摇反馈等公用方法
 */
public class XUtils {
    /** 拍照/裁剪头像用的临时文件名 */
    public static final String TEMP_FILE_INPUT = "input.jpg";

    /** 摇一摇的加速度阈值（m/s²，去掉重力后） */
    private static final float SHAKE_THRESHOLD = 15f;
    /** 两次摇一摇反馈之间至少间隔的毫秒数 */
    private static final long SHAKE_INTERVAL = 2000;

    /**
     * Static so that a later register or unregister call can find and remove the active listener.
     */
    private static SensorManager sensorManager;
    private static ShakeListener shakeListener;

    private static class ShakeListener implements SensorEventListener {
        /**
         * The weak reference lets the Activity be collected while the static listener is still
         * registered.
         */
        private final WeakReference<Activity> activity;
        /**
         * Starts at 0, so the first strong shake always passes the interval check.
         */
        private long lastShake;

        ShakeListener(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // The vector length minus standard gravity: a phone at rest reads about 9.81 and gives
            // about 0, so the page opens only when the total exceeds roughly 24.8 m/s².
            double acc = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
            long now = System.currentTimeMillis();
            // One shake produces many events; the 2000 ms gap keeps them from opening several
            // feedback pages.
            if (acc > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL) {
                lastShake = now;
                Activity act = activity.get();
                // Skipped when the Activity has been collected or is finishing.
                if (act != null && !act.isFinishing()) {
                    ActivityHandover.startActivity(act, new Intent(act, ActivityFeedback.class));
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    /** 页面可见时注册：摇动手机进入意见反馈 */
    public static void registerFeedbackShake(Activity activity) {
        // Clearing first means repeated calls never leave two listeners registered.
        unregisterFeedbackShake();
        if (activity == null) return;
        // The application context keeps the static SensorManager from referring to the Activity.
        sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer the feature is simply off.
        if (sensor == null) return;
        shakeListener = new ShakeListener(activity);
        sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public static void unregisterFeedbackShake() {
        if (sensorManager != null && shakeListener != null) {
            sensorManager.unregisterListener(shakeListener);
        }
        // sensorManager is kept; only the listener is dropped.
        shakeListener = null;
    }

    /** 打开帮助页（网页），右上角为意见反馈 */
    public static void startActToHelpAct(Context context, Activity activity, Class<?> helpActivity, String title,
                                         String feedback, String url) {
        Intent intent = new Intent(context, helpActivity);
        intent.putExtra("title", title);
        intent.putExtra("user_help", feedback);
        intent.putExtra("webUrl", url);
        // The Intent is built from context but launched from activity through ActivityHandover.
        ActivityHandover.startActivity(activity, intent);
    }

    /** 头像文件；previous 不为空时沿用 */
    public static File getAvatarImageFile(String fileName, Context context, File previous) {
        // previous wins even when fileName differs, so repeated picks reuse one file.
        if (previous != null) return previous;
        return getAvatarImageFile(fileName, context);
    }

    public static File getAvatarImageFile(String fileName, Context context) {
        // Falls back to internal files when there is no external pictures folder; the avatar
        // subfolder is created on demand.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        File avatarDir = new File(dir, "avatar");
        if (!avatarDir.exists()) avatarDir.mkdirs();
        return new File(avatarDir, fileName);
    }

    /** 显示本机缓存的头像文件 */
    public static void setCacheAvatar(Context context, ImageView imageView, File file) {
        if (imageView == null || file == null || !file.exists()) return;
        // decodeFile returns null for an unreadable file, and the ImageView then keeps its current
        // image.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) imageView.setImageBitmap(bitmap);
    }

    /** 上传头像；成功后保存新头像地址并通知各页面刷新 */
    public static void uploadAvatar(final ProgressBar progressBar, File file, final Context context,
                                    final ImageView imageView) {
        RequestParams params = new RequestParams();
        try {
            // put throws for a missing file, which stops before the progress bar or any request.
            params.put("img", file);
        } catch (FileNotFoundException e) {
            ToastUtil.show(context, "头像文件不存在");
            return;
        }
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        AsyncHttpUtil.doPost(context, SgkRequestAPI.UPLOAD_USER_AVATAR, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(responseString);
                    if (json.optInt("status") == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // The address is read from data.avatar when data is an object, or from
                        // data itself when it is a plain string.
                        String avatar = data == null ? json.optString("data") : data.optString("avatar");
                        if (!TextUtils.isEmpty(avatar)) {
                            SgkUserInfoUtil.update(context, "avatar", avatar);
                        }
                        // Sent even when no address came back, so pages still refresh.
                        ManagerBroadCast.sendUpdateUserAvater(context);
                        ToastUtil.show(context, "头像上传成功");
                    } else {
                        // Shows the server's info text when present, otherwise a generic message.
                        ToastUtil.show(context, TextUtils.isEmpty(json.optString("info")) ? "头像上传失败" : json.optString("info"));
                    }
                } catch (Exception e) {
                    // Unparseable responses end here.
                    ToastUtil.show(context, "头像上传失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                ToastUtil.show(context, "网络异常，头像上传失败");
            }
        });
    }

    /** 设置文字颜色及其一侧的图标（position 为 left/top/right/bottom，其他值不显示图标） */
    public static void setTextColorAndDrawable(TextView textView, int color, Drawable drawable, String position) {
        textView.setTextColor(color);
        if (drawable != null) {
            // Compound drawables need bounds before setCompoundDrawables; the minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if ("left".equals(position)) {
            textView.setCompoundDrawables(drawable, null, null, null);
        } else if ("top".equals(position)) {
            textView.setCompoundDrawables(null, drawable, null, null);
        } else if ("right".equals(position)) {
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if ("bottom".equals(position)) {
            textView.setCompoundDrawables(null, null, null, drawable);
        } else {
            // Null or unknown positions clear all four drawables.
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    /** 个人主页导航条的指示器和文字尺寸 */
    public static void setPagerHeight(PagerSlidingTabStrip tab, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // 2 dp for the indicator and 14 sp for the text, converted to pixels for the current
        // screen density.
        tab.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        tab.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm));
    }

    /** 保存图片到应用的图片目录，返回文件 */
    public static File saveBitmap(Bitmap bitmap, String fileName, Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.exists()) dir.mkdirs();
        // fileName is used as given, so the caller supplies the extension.
        File file = new File(dir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // null tells saveImageToGallery the write failed.
            return null;
        }
    }

    /** 保存图片到相册 */
    public static void saveImageToGallery(Context context, String fileName, Bitmap bitmap) {
        File file = saveBitmap(bitmap, fileName + ".jpg", context);
        if (file == null) {
            ToastUtil.show(context, "图片保存失败");
            return;
        }
        try {
            // insertImage adds a copy to the media store with fileName as its title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            // 相册不可写时图片仍留在应用目录
        }
        // The scan broadcast also asks the media scanner to index the copy in the app folder.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.show(context, "图片已保存到相册");
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Full width in pixels of the default display.
        return dm.widthPixels;
    }

    public static void openInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus comes first so the keyboard has a focused view to attach to.
        view.requestFocus();
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeInputMethod(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Without a focused view there is no window token, so nothing happens.
        if (imm != null && focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** 毫秒时间戳转日期 yyyy-MM-dd */
    public static String msecToDate(String msec) {
        // Non-numeric input throws NumberFormatException; the date uses the default time zone.
        long msec1 = Long.parseLong(msec);
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(msec1));
    }

    /** 是否为 http/https 地址 */
    public static boolean isHttpProtocol(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }
}

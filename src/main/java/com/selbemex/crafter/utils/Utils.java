/*
 * Static helpers for formatting, status-bar styling, system services, logging and media. The only
 * shared state is one cached Toast that each new message replaces. Network work runs on plain
 * threads: saveImage downloads a bitmap in the background and posts it to the main thread, where
 * XUtils.saveImageToGallery writes it. getPlayUrl signs a media URL with the current time in
 * seconds and an MD5 digest, and returns the input unchanged on any problem.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.network.AsyncHttpUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.zenneno.load.systemutils.SPUtil;

/**
 * 通用工具
 */
public class Utils {
    /** 应用在外部存储上的文件目录 */
    public static final String SAVE_FILE_PATH_DIRECTORY = Environment.getExternalStorageDirectory().getPath() + "/crafter";

    /**
     * The last toast shown, kept so the next call can cancel it instead of queueing behind it.
     */
    private static Toast toast;

    /** 价格去掉多余的0，如 12.50 -> 12.5, 12.00 -> 12 */
    public static String formatPrice(String price) {
        if (TextUtils.isEmpty(price)) return "0";
        try {
            // Rounds half-up to two places before trimming: "12.345" becomes "12.35".
            // toPlainString keeps "10.00" as "10" instead of the "1E+1" that stripTrailingZeros
            // alone would print.
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // Non-numeric text comes back unchanged rather than as "0".
            return price;
        }
    }

    /** 数量超过一万时以“万”显示，如 12345 -> 1.2万 */
    public static String formatNumWan(String num) {
        if (TextUtils.isEmpty(num)) return "0";
        try {
            long n = Long.parseLong(num.trim());
            // Counts below 10000 are printed as parsed, so " 0123" becomes "123".
            if (n < 10000) return String.valueOf(n);
            // Truncates to one decimal: 19999 gives "1.9万" and 20000 gives "2万" once the zero is
            // stripped.
            return new BigDecimal(n).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "万";
        } catch (NumberFormatException e) {
            // Also reached for numbers beyond the long range, which parseLong rejects.
            return num;
        }
    }

    public static void showToastReal(Context context, String msg, int duration) {
        if (context == null) return;
        if (toast != null) toast.cancel();
        // Uses the application context, so the toast does not hold on to the calling Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void showToastReal(Context context, int resId, int duration) {
        if (context == null) return;
        showToastReal(context, context.getString(resId), duration);
    }

    /** 把 [start, end) 一段文字设为 sizeDp 大小 */
    public static SpannableString changTvSize(String text, int start, int end, int sizeDp) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Empty, reversed or too-long ranges leave the text unstyled instead of throwing.
        if (start < end && end <= span.length()) {
            // The true flag makes sizeDp a density-independent size.
            span.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** 启动页保存的活动入口（邀请新人有礼等） */
    public static List<AppStartInfoData.Advertising> getInviteNewGiftData(Context context) {
        String json = SPUtil.getInviteNewGift(context);
        if (TextUtils.isEmpty(json)) return null;
        try {
            // The TypeToken carries the generic list type, so Gson builds Advertising elements;
            // malformed JSON gives null, like an empty preference.
            return new Gson().fromJson(json, new TypeToken<List<AppStartInfoData.Advertising>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) return;
        // "text" is only the clip label.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtil.show(context, "已复制到剪贴板");
    }

    /** 把日志追加到 LogUtil.LOG_PATH */
    public static synchronized void writeFile(String tag, String msg) {
        try {
            File file = new File(LogUtil.LOG_PATH);
            File dir = file.getParentFile();
            // If the folder is missing and cannot be created, the line is dropped silently.
            if (dir != null && !dir.exists() && !dir.mkdirs()) return;
            // Append mode; the method is synchronized, so lines from different threads are written
            // one at a time.
            FileWriter writer = new FileWriter(file, true);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            writer.write(time + " " + tag + ": " + msg + "\n");
            writer.close();
        } catch (Exception e) {
            // 日志写不进文件时不影响程序
        }
    }

    /** 状态栏白底黑字 */
    public static void setLightStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Dark status-bar icons exist only from API 23, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decor = window.getDecorView();
            // ORs the flag in, keeping any visibility flags already set.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // Replaces all existing visibility flags: the layout flags let content draw under the
            // bar, and dark icons are added only from API 23.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0));
        }
    }

    /** 全屏，隐藏状态栏 */
    public static void setNoStatusBar(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name; returns 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the package cannot be found.
            return "";
        }
    }

    /** 退出登录时清掉网络请求与网页的cookie */
    public static void clecarCookies(Context context) {
        // Clears the HTTP client's cookies and then the WebView's, so both start without a
        // session.
        AsyncHttpUtil.clearCookie();
        try {
            // Passing null means no completion callback.
            CookieManager.getInstance().removeAllCookies(null);
        } catch (Exception e) {
            // 没有WebView时无网页cookie可清
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no service, no active network, no connection or a non-Wi-Fi type.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 下载网络图片并保存到相册 */
    public static void saveImage(final Activity activity, final String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtil.show(activity, "图片地址为空");
            return;
        }
        // Created on the caller's thread but bound to the main looper, so the result is handled on
        // the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
                    conn.setConnectTimeout(10000);
                    InputStream in = conn.getInputStream();
                    // decodeStream yields null for data that is not an image, which is reported as
                    // a failure below.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            ToastUtil.show(activity, "图片保存失败");
                        } else {
                            // The name is the URL's hashCode, so saving the same URL again writes
                            // the same file name.
                            XUtils.saveImageToGallery(activity, String.valueOf(imageUrl.hashCode()), result);
                        }
                    }
                });
            }
        }).start();
    }

    /** 阿里云点播地址的A方式鉴权：url?auth_key=时间戳-随机数-uid-md5(路径-时间戳-随机数-uid-key) */
    public static String getPlayUrl(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return url;
        try {
            URL u = new URL(url);
            // Seconds, the unit used in both the signed string and auth_key.
            long timestamp = System.currentTimeMillis() / 1000;
            // The signed string is path-timestamp-0-0-key, with both middle fields fixed at 0; the
            // query string is not part of getPath.
            String sign = u.getPath() + "-" + timestamp + "-0-0-" + key;
            MessageDigest md = MessageDigest.getInstance("MD5");
            StringBuilder hex = new StringBuilder();
            // Two lowercase hex digits per byte give a 32-character digest.
            for (byte b : md.digest(sign.getBytes("UTF-8"))) hex.append(String.format("%02x", b));
            // Uses & when the URL already has a query, so the result ends in
            // auth_key=<timestamp>-0-0-<digest>.
            return url + (url.contains("?") ? "&" : "?") + "auth_key=" + timestamp + "-0-0-" + hex;
        } catch (Exception e) {
            // A malformed URL or any digest failure returns the original URL unsigned.
            return url;
        }
    }
}

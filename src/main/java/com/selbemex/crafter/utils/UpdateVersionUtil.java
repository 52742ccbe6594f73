/*
 * Shows an update prompt and, once the user agrees, downloads the new package on a background
 * thread while a progress dialog that cannot be cancelled is shown. When the download ends, the
 * main thread builds an install Intent and hands it to the registered InstallIntentCallBack; this
 * class does not start the install itself. createdUpdateDiaLog must run first: it records the
 * dialog and the forced flag, and the download's completion reads both to show the prompt again
 * after a failed forced update. The callback has to be set before a download finishes, or the
 * Intent is dropped.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.selbemex.crafter.interfaces.OnDialogClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示有新版本，用户确认后下载安装包，下载完交给安装
 */
public class UpdateVersionUtil {
    /** 强制更新：不能取消 */
    public static final int TYPE_FORCE = 1;

    /**
     * Receives the finished install Intent, so the caller decides when and how to start the
     * installer.
     */
    public interface InstallIntentCallBack {
        void setinstallcallback(Intent intent);
    }

    private final Activity activity;
    private final OnDialogClickListener listener;
    /**
     * Left null unless setInstallIntentCallBack is called, and a successful download then ends
     * without any install step.
     */
    private InstallIntentCallBack installIntentCallBack;
    /**
     * Bound to the main looper, so the download thread's result is handled where dialogs and
     * toasts may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The prompt as last shown; it is kept so a failed forced download can show the same dialog
     * again.
     */
    private AlertDialog dialog;
    /**
     * Written by each createdUpdateDiaLog call and read when the download completes, so it follows
     * the latest prompt's type.
     */
    private boolean forceUpdate;

    public UpdateVersionUtil(Activity activity, OnDialogClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setInstallIntentCallBack(InstallIntentCallBack callBack) {
        this.installIntentCallBack = callBack;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    /** 弹出升级提示；type 为 TYPE_FORCE 时只能升级 */
    public void createdUpdateDiaLog(final String apkUrl, Integer type) {
        // A dialog shown on a finishing activity cannot attach to its window, so nothing is shown
        // in that case.
        if (activity.isFinishing()) return;
        // A null type or any value other than TYPE_FORCE gives the optional prompt: for example,
        // type 2 shows both buttons and can be cancelled.
        final boolean force = type != null && type == TYPE_FORCE;
        forceUpdate = force;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(force ? "当前版本已停止使用，请升级到最新版本" : "有新版本可以升级，是否现在升级？")
                .setCancelable(!force)
                .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onClickOk();
                        download(apkUrl);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (listener != null) listener.onClickCancel();
                }
            });
        }
        // show() builds and displays the dialog in one step; the returned instance is what
        // getDialog hands out.
        dialog = builder.show();
    }

    private void download(final String apkUrl) {
        // An empty or null URL stops here, before the progress dialog opens.
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtil.show(activity, "下载地址有误");
            return;
        }
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setMessage("正在下载新版本...");
        progress.setCancelable(false);
        progress.show();
        // Every download writes the same file name in the "apk" cache directory, so a new download
        // replaces the previous package.
        final File apk = new File(StorageUtils.getIndividualCacheDirectory(activity, "apk"), "crafter.apk");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
                    conn.setConnectTimeout(15000);
                    InputStream in = conn.getInputStream();
                    FileOutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    out.close();
                    in.close();
                    // The response code is read only after the whole body has been copied; any
                    // exception skips this line, so ok stays false.
                    ok = conn.getResponseCode() == 200;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The inner Runnable can only capture a final local, hence this copy of ok.
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (!success) {
                            ToastUtil.show(activity, "下载失败，请稍后重试");
                            // Only for a forced update, and only while the activity is still
                            // alive, is the prompt shown again, so the user cannot get past it.
                            if (forceUpdate && dialog != null && !activity.isFinishing()) dialog.show();
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // From Android 7 a file: URI may not leave the app: the installer reads the package through the app's FileProvider.
                        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // With no callback registered, the built Intent is not used.
                        if (installIntentCallBack != null) installIntentCallBack.setinstallcallback(intent);
                    }
                });
            }
        }).start();
    }
}

// Stand-in for the Aliyun VOD upload SDK (not served). There is no VOD store here: start() takes each added
// file in turn, asks the callback for the upload auth (onUploadStarted), puts the file to the OSS object its upload
// address names (Base64 JSON Endpoint, Bucket, FileName), signed with the auth's STS key and token (Base64 JSON),
// reporting its progress, and reports success; a missing file, a file given no upload auth, or a put the store
// refuses fails as the SDK would.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VODUploadClientImpl implements VODUploadClient {

    private VODUploadCallback callback;
    private final List<UploadFileInfo> files = new ArrayList<>();

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.uploadAuth = uploadAuth;
        info.uploadAddress = uploadAddress;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void start() {
        for (UploadFileInfo info : new ArrayList<>(files)) {
            if (callback == null) return;
            File file = info.getFilePath() == null ? null : new File(info.getFilePath());
            if (file == null || !file.isFile()) {
                callback.onUploadFailed(info, "FileNotExist", "file not exist");
                continue;
            }
            callback.onUploadStarted(info);
            if (info.uploadAuth == null || info.uploadAuth.isEmpty()) {
                callback.onUploadFailed(info, "InvalidArgument", "upload auth is empty");
                continue;
            }
            long total = file.length(), done = 0;
            byte[] buf = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(file)) {
                JSONObject auth = new JSONObject(new String(Base64.decode(info.uploadAuth, Base64.DEFAULT), "UTF-8"));
                JSONObject to = new JSONObject(new String(Base64.decode(info.uploadAddress, Base64.DEFAULT), "UTF-8"));
                HttpURLConnection put = (HttpURLConnection) new URL(to.getString("Endpoint") + "/" + to.getString("Bucket")
                        + "/" + to.getString("FileName")).openConnection();
                put.setRequestMethod("PUT");
                put.setDoOutput(true);
                put.setFixedLengthStreamingMode(total);
                put.setRequestProperty("x-oss-security-token", auth.getString("SecurityToken"));
                put.setRequestProperty("Authorization", "OSS " + auth.getString("AccessKeyId") + ":");
                try (OutputStream out = put.getOutputStream()) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        callback.onUploadProgress(info, done, total);
                    }
                }
                if (put.getResponseCode() != 200) throw new IOException("OSS answered " + put.getResponseCode());
            } catch (Exception e) {
                callback.onUploadFailed(info, "FileReadError", String.valueOf(e.getMessage()));
                continue;
            }
            info.status = UploadFileInfo.STATUS_SUCCESS;
            callback.onUploadSucceed(info);
        }
        files.clear();
    }

    @Override
    public void resumeWithAuth(String uploadAuth) {
        for (UploadFileInfo info : files) info.uploadAuth = uploadAuth;
        start();
    }
}

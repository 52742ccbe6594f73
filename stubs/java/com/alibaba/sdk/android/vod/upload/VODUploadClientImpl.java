// Stand-in for the Aliyun VOD upload SDK (not served). There is no VOD store here: start() takes each added
// file in turn, asks the callback for the upload auth (onUploadStarted), reads the file through to report its
// progress, and reports success; a missing file, or a file given no upload auth, fails as the SDK would.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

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
                for (int n; (n = in.read(buf)) > 0; ) {
                    done += n;
                    callback.onUploadProgress(info, done, total);
                }
            } catch (Exception e) {
                callback.onUploadFailed(info, "FileReadError", String.valueOf(e.getMessage()));
                continue;
            }
            info.status = UploadFileInfo.STATUS_SUCCESS;
            callback.onUploadSucceed(info);
        }
        files.clear();
    }
}

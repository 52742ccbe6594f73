// Stand-in for the Aliyun VOD upload SDK (not served).
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

public interface VODUploadClient {
    void init(VODUploadCallback callback);
    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);
    void addFile(String filePath, VodInfo vodInfo);
    void start();
    void resumeWithAuth(String uploadAuth);
}

/*
 * Callbacks for a sequential multi-image OSS upload: one start call, then progress and success
 * calls as images complete, ending in either a finish call with every uploaded address or a
 * failure call that says which image failed and includes the failed list and an interval value for
 * resuming.
 */
package com.selbemex.crafter.ossupload;

import java.util.ArrayList;

/**
 * 多张图片依次上传到OSS的进度回调
 */
public interface SgkOssUploadCallBack {
    void OssUploadStart();

    /** 每上传成功一张，successList 为已上传的图片地址 */
    void OssUploadSuccess(ArrayList<String> successList);

    void OssUploadProgress(int uploadedCount, int totalCount, long currentSize, long totalSize);

    /** 全部上传完 */
    void OssUploadFinish(ArrayList<String> successList);

    /** 第 code 张上传失败；可用 timerInterval 与 code 续传 */
    void OssUploadFailure(String error, long timerInterval, int code, ArrayList<String> failedList);
}

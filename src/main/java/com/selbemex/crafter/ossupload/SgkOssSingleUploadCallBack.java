/*
 * Callbacks for one OSS PutObjectRequest: progress reports the current and total sizes with the
 * request, success gives the stored key, and failure gives a timestamp and the failed request.
 */
package com.selbemex.crafter.ossupload;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * 单张图片上传到OSS的回调
 */
public interface SgkOssSingleUploadCallBack {
    void OssUploadProgress(PutObjectRequest request, long currentSize, long totalSize);

    /** imageKey 为图片在OSS上的key */
    void OssUploadSuccess(String imageKey);

    void OssUploadFailure(long timestamp, PutObjectRequest request);
}

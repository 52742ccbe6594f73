/*
 * Holds two OSS-related strings: a bare name and a script path outside index.php.
 */
package com.selbemex.crafter.api.contants;

/**
 * oss相关
 */
public interface OssApi {
    String INSPECTION_TIME = "inspectionTime";

    String ALI_OSS = "aliOss/sts.php";
}

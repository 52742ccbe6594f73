/*
 * Declares a single no-argument callback for reporting that a share succeeded.
 */
package com.selbemex.crafter.sns.interf;

/**
 * 分享成功监听接口
 */
public interface ShareSuccessListener {
    void shareSuccess();
}

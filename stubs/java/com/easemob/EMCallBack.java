// Stand-in for the old Easemob (HX) chat SDK, which can't be had: a plain in-process chat. Callback of its calls.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}

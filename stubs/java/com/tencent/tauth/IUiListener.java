// Stand-in for the Tencent QQ open SDK (not served; sign-in and share service).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}

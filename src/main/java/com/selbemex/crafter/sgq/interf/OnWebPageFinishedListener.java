/*
 * Callback fired once a WebView page has finished loading.
 */
package com.selbemex.crafter.sgq.interf;

public interface OnWebPageFinishedListener {

    /**
     * webView PageFinished回调
     */
    void onPageFinished();

}

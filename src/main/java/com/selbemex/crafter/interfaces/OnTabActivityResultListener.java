/*
 * Forwards an activity result's request code, result code and Intent to a listener.
 */
package com.selbemex.crafter.interfaces;

import android.content.Intent;

public interface OnTabActivityResultListener {
    void onTabActivityResult(int requestCode, int resultCode, Intent data);
}

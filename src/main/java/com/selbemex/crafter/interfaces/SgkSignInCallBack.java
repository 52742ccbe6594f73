/*
 * A single callback invoked to start a sign-in.
 */
package com.selbemex.crafter.interfaces;

public interface SgkSignInCallBack {
    void signIn();
}

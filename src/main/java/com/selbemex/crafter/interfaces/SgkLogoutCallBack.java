/*
 * Two outcomes of a logout prompt: cancelled, or confirmed through trueLogout.
 */
package com.selbemex.crafter.interfaces;

public interface SgkLogoutCallBack {
    void cancelLogout();
    void trueLogout();
}

// Stand-in for Google's flexbox-layout (served only for androidx; the app uses the support library): wrap modes.
package com.google.android.flexbox;

/**
 * There is no WRAP_REVERSE here, unlike the library.
 */
public class FlexWrap {
    public static final int NOWRAP = 0;
    public static final int WRAP = 1;
}

// Stand-in for Google's flexbox-layout (served only for androidx; the app uses the support library): directions.
package com.google.android.flexbox;

public class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;
}

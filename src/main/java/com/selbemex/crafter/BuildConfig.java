package com.selbemex.crafter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selbemex.crafter";
  public static final String BUILD_TYPE = "release";
  // Field from build type: release
  public static final boolean IS_RELEASE = true;
  public static final String FLAVOR = "selbemex_001";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "3.6.0";
}

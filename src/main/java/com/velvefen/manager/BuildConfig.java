package com.velvefen.manager;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ydtc.manager";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ydtc";
  public static final int VERSION_CODE = 433;
  public static final String VERSION_NAME = "4.3.3";
}

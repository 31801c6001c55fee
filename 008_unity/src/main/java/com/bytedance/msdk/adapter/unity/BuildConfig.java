package com.bytedance.msdk.adapter.unity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.msdk.adapter.unity";
  public static final String BUILD_TYPE = "release";
  public static final String ADAPTER_VERSION = "4.3.0.25";
}

package com.zenronix.myphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.zenronix.myphone";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 371;
  public static final String VERSION_NAME = "5.3";
  // Fields from default config.
  public static final boolean LEO_DEBUG = true;
}

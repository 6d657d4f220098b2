package com.torneza.im;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torneza.im";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pro_link";
  public static final int VERSION_CODE = 2009001;
  public static final String VERSION_NAME = "2.9.1";
  public static final int envType = 0;
  public static final boolean IS_LOG_ENABLE = false;
}

package com.zenvelor.healthclock;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zenvelor.healthclock";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 23;

  public static final String VERSION_NAME = "1.0.16";

  public static final String ANDY_NOKIA = "YOUR_TEST_DEVICE_ID";
}

package com.galbevel.oteweemerchant;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galbevel.oteweemerchant";
  public static final String BUILD_TYPE = "release";
  public static final String API_URL = "https://merchant.example/";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0";
}

package cn.telrenor.tnxandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.telrenor.tnxandroid";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2852;
  public static final String VERSION_NAME = "1.9.24";
}

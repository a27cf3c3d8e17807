package cn.uv.cws;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.uv.cws";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 304000;
  public static final String VERSION_NAME = "3.4.0";
  public static final String UTSVersion = "32384130363734";
  public static final String OAK = "YOUR_OAK_KEY";
}

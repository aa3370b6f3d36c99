package kr.solmera.safekids.parent;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "kr.solmera.safekids.parent";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "1.1.11";
  public static final int VERSION_CODE = 20;
  public static final String BASE_URL = "https://app.example/";
  public static final boolean HAS_FIREBASE = true;
}

package uni.UNIC018FA5;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "uni.UNIC018FA5";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 179;
  public static final String VERSION_NAME = "1.7.9";
}

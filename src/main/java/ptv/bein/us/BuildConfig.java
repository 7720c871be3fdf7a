package ptv.bein.us;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ptv.bein.us";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "usa";
  public static final int VERSION_CODE = 525;
  public static final String VERSION_NAME = "";
  // Fields from build type: release
  public static final boolean ENABLE_LOGS = false;
}

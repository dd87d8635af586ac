package cz.dorvezo.libsoftphone.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cz.dorvezo.libsoftphone.data";
  public static final String BUILD_TYPE = "release";

  public static final String BUILD_VERSION = "25.3.27";
}

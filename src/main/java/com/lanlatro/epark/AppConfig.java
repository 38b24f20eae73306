/*
 * Holds build settings as public static final constants: boolean feature and debugging switches,
 * the build's identity (package, flavor, version), two server addresses and a group of string
 * keys. Every field is a compile-time constant, so javac copies each value into every class that
 * reads it, and a change here only reaches those readers once they are recompiled as well.
 */
package com.lanlatro.epark;

/**
 * The class is final and holds only constants, so it is read through its static fields and never
 * extended.
 */
public final class AppConfig {
    public static final boolean ENABLE_LOG = false;
    public static final boolean ENABLE_CRASH_REPORT = true;
    public static final boolean ENABLE_TRACE = false;
    public static final boolean ENABLE_MOCK = false;
    public static final boolean ENABLE_TEST_SERVER = false;
    public static final boolean ENABLE_STRICT_MODE = false;

    public static final boolean ENABLE_PUSH = true;
    public static final boolean ENABLE_ANALYTICS = true;
    public static final boolean ENABLE_UPDATE_CHECK = true;
    public static final boolean ENABLE_DEMO = false;
    public static final boolean IS_PRODUCTION=false;
    public static final boolean IS_SANDBOX=false;

    public static final String CHANNEL_NAME = "";
    public static final String PACKAGE_NAME = "com.lanlatro.epark.pub.yichang";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yichang";
    public static final String FLAVOR_ALIAS = "yichang";
    /**
     * VERSION_CODE and VERSION_NAME are separate values with nothing linking them, so a version
     * change has to update both.
     */
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1.1";
    public static final int MIN_SUPPORT_VERSION = 2;
    public static final String API_KEY = "";
    public static final String SECRET_KEY = "";

    /**
     * The primary and backup addresses currently hold the same value, so switching to the backup
     * reaches the same server.
     */
    public static final String SERVER_URL = "http://server.example";
    public static final String SERVER_URL_BACKUP = "http://server.example";
    public static final boolean ENABLE_FEATURE_V = true;
    public static final boolean ENABLE_FEATURE_W = false;
    public static final boolean ENABLE_FEATURE_X = true;
    public static final boolean ENABLE_FEATURE_Y = false;
    public static final boolean ENABLE_FEATURE_Z = false;

    public static final String COMPANY_NAME = "Example Company";
    public static final String APP_CODE_NAME = "roadapp";
    public static final String EXTRA_TOKEN = "";
    public static final String EXTRA_KEY_2 = "";
    public static final String EXTRA_KEY_3 = "";
    public static final String EXTRA_KEY_4 = "";
    public static final String EXTRA_KEY_5 = "";
    public static final String EXTRA_KEY_6 = "";
    public static final String EXTRA_KEY_7 = "";
}

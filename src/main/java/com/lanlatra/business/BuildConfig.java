package com.lanlatra.business;

/**
 * The build's constants that the app reads; Gradle would generate this class.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}

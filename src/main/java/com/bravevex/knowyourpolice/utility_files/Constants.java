package com.bravevex.knowyourpolice.utility_files;

import com.bravevex.knowyourpolice.config_files.EnvironmentConfig;

/**
 * Base URLs of the backend; a path is appended to them, so they end without a slash.
 */
public class Constants {
    private static final String RELEASE_BASE_URL = "https://api.example";
    private static final String STAGING_BASE_URL = "https://api.example:4458";
    private static final String BRAVEVEX_BASE_URL = "https://api.example";

    public static String getBaseUrl() {
        return EnvironmentConfig.isRelease() ? RELEASE_BASE_URL : STAGING_BASE_URL;
    }

    public static String getBraveVexBaseUrl() {
        return BRAVEVEX_BASE_URL;
    }
}

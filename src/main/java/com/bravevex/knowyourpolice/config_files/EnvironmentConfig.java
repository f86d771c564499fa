/*
 * Compile-time switch between staging and release; both predicates compare the one constant, so
 * exactly one of them returns true.
 */
package com.bravevex.knowyourpolice.config_files;

public class EnvironmentConfig {

    public enum Environment {
        STAGING,
        RELEASE
    }

    // CHANGE THIS VARIABLE TO SWITCH ENVIRONMENTS
    public static final Environment CURRENT_ENVIRONMENT = Environment.RELEASE;

    public static boolean isRelease() {
        return CURRENT_ENVIRONMENT == Environment.RELEASE;
    }

    public static boolean isStaging() {
        return CURRENT_ENVIRONMENT == Environment.STAGING;
    }
}

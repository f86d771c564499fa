/*
 * Holds values parsed from the downloaded configuration JSON.
 */
package com.bravevex.knowyourpolice.config_files;

public class AppConfig {
    public String newVersion;
    public String privacyPolicyUrl;
    public String officersListPdfLink;

}

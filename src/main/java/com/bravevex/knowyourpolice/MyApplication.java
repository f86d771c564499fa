/*
 * Initializes the shared ConfigManager once at application start, before any activity is created.
 */
package com.bravevex.knowyourpolice;

import android.app.Application;

import com.bravevex.knowyourpolice.config_files.ConfigManager;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ConfigManager.getInstance(this).initialize();
    }
}

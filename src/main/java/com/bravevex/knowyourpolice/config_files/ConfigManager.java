/*
 * Keeps one process-wide configuration, loaded at construction from JSON text stored in
 * SharedPreferences or, failing that, from built-in defaults. When initialize finds the stored
 * copy older than 24 hours or absent, a refresh is queued on a single background thread. The
 * refresh fetches the body with an HTTP GET, stores the raw text and a timestamp, parses it into a
 * new AppConfig and publishes it through a volatile field. Callbacks run on that executor thread,
 * not the caller's. Getters return fields of whichever config was last published.
 */
package com.bravevex.knowyourpolice.config_files;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    /**
     * Created lazily by getInstance and then kept for the life of the process.
     */
    private static ConfigManager instance;
    private Context context;
    private SharedPreferences sharedPreferences;
    private ExecutorService executorService;
    private static final String PREFS_NAME = "app_config";
    private static final String CONFIG_KEY = "config_json";
    private static final String LAST_UPDATE_KEY = "last_update";
    private static final String configFileLink="https://config.example/app/config.json";
    /**
     * Volatile so that a config replaced on the executor thread is seen by readers on other
     * threads without locking.
     */
    private volatile AppConfig appConfig;

    private ConfigManager(Context context) {
        // The application context is kept rather than the argument, so the singleton does not hold
        // on to an Activity passed in.
        this.context = context.getApplicationContext();
        this.sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // With one thread, refreshes run in submission order, so two fetches never interleave
        // their save and parse steps.
        this.executorService = Executors.newSingleThreadExecutor();
        // Runs before getInstance returns, so appConfig is already non-null on the first getter
        // call.
        loadConfig();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; on later calls the
     * context argument is ignored.
     */
    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;

    }

    public void initialize() {
        long TWENTY_FOUR_HOURS = TimeUnit.HOURS.toMillis(24); // 24 hours in milliseconds

        // With no stored timestamp the age is measured from 0, so a first launch always triggers a
        // fetch; a failed fetch saves no timestamp, so the next initialize tries again.
        if (isConfigExpired(TWENTY_FOUR_HOURS)) {
            updateConfigFromServer();
        }
    }

    private void updateConfigFromServer() {
        fetchConfigFromServer(configFileLink, new ConfigCallback() {
            @Override
            public void onSuccess(AppConfig config) {
                Log.d(TAG, "Config updated successfully");
                Log.d(TAG, "Privacy Policy URL: " + config.privacyPolicyUrl);
            }

            @Override
            public void onError(String error) {
                Log.e(TAG, "Failed to update config: " + error);
            }
        });
    }


    public interface ConfigCallback {
        void onSuccess(AppConfig config);
        void onError(String error);
    }


    /**
     * Returns at once; the result arrives later on the executor thread, and nothing is reported
     * when callback is null.
     */
    public void fetchConfigFromServer(String configUrl, ConfigCallback callback) {
        executorService.execute(() -> {
            try {
                String jsonResponse = performHttpGet(configUrl);
                if (jsonResponse != null) {
                    // Building the JSONObject first means a body that is not a JSON object throws
                    // before anything is written to preferences.
                    JSONObject configJson = new JSONObject(jsonResponse);
                    saveConfigToPrefs(jsonResponse);
                    // Replaces appConfig from the executor thread with a fully parsed object, so
                    // getters on other threads see either the old config or the new one.
                    parseConfig(configJson);
                    if (callback != null) {
                        // Only one thread runs fetches, so getConfig here returns the object that
                        // parseConfig just published.
                        callback.onSuccess(getConfig());
                    }
                } else {
                    if (callback != null) {
                        callback.onError("Failed to fetch config from server");
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, "JSON parsing error: " + e.getMessage());
                if (callback != null) {
                    callback.onError("Config parsing failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns the response body for HTTP 200 only, and null for any other status or an
     * IOException. readLine drops line terminators and the lines are appended with no separator,
     * so "a\nb" comes back as "ab". The connect and read timeouts are each 10 seconds.
     */
    private String performHttpGet(String urlString) {
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Accept", "application/json");

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // No charset is given, so the platform default charset decodes the body.
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                return result.toString();
            } else {
                Log.e(TAG, "HTTP Error: " + responseCode);
                return null;
            }
        } catch (IOException e) {
            Log.e(TAG, "Network error: " + e.getMessage());
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing reader: " + e.getMessage());
                }
            }
            if (connection != null) connection.disconnect();
        }
    }

    private void saveConfigToPrefs(String jsonString) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(CONFIG_KEY, jsonString);
        editor.putLong(LAST_UPDATE_KEY, System.currentTimeMillis());
        // apply updates the in-memory preferences at once and writes to disk later, so
        // isConfigExpired sees the new timestamp immediately.
        editor.apply();
    }

    private void loadConfig() {
        String jsonString = sharedPreferences.getString(CONFIG_KEY, null);
        if (jsonString != null) {
            try {
                JSONObject configJson = new JSONObject(jsonString);
                parseConfig(configJson);
            } catch (JSONException e) {
                Log.e(TAG, "Error loading saved config: " + e.getMessage());
                // Stored text that no longer parses falls back to defaults and is not removed, so
                // the same failure repeats on each startup until a fetch overwrites it.
                loadDefaultConfig();
            }
        } else {
            loadDefaultConfig();
        }
    }

    /**
     * Only privacyPolicyUrl is set; newVersion and officersListPdfLink stay null until a stored or
     * fetched config supplies them.
     */
    private void loadDefaultConfig() {
        // Set default values
        appConfig = new AppConfig();
        appConfig.privacyPolicyUrl = "https://your-server.com/documents/privacy-policy.pdf";
    }

    private void parseConfig(JSONObject configJson) throws JSONException {
        // A fresh object each time, so a section missing from the new JSON leaves its fields null
        // rather than keeping earlier values; it replaces appConfig once it is filled.
        AppConfig config = new AppConfig();
        if (configJson.has("app_config")) {
            JSONObject appConfigJson = configJson.getJSONObject("app_config");
            // getJSONObject throws JSONException if "app_config" is present but not an object. A
            // missing "version" key gives "1.0.0".
            config.newVersion = appConfigJson.optString("version", "1.0.0");
        }

        if (configJson.has("links")) {
            JSONObject linksJson = configJson.getJSONObject("links");
            // Missing keys give empty strings. For example, {"links":{"privacy_policy":"p"}}
            // yields privacyPolicyUrl "p", officersListPdfLink "" and newVersion null.
            config.privacyPolicyUrl = linksJson.optString("privacy_policy", "");
            config.officersListPdfLink=linksJson.optString("officers_list_pdf_link","");
        }
        appConfig = config;

    }

    private AppConfig getConfig() {
        return appConfig;
    }

    public boolean isConfigExpired(long maxAgeMillis) {
        long lastUpdate = sharedPreferences.getLong(LAST_UPDATE_KEY, 0);
        // Example: saved at 1,000 ms and checked at 86,401,001 ms, the age of 86,400,001 exceeds
        // 86,400,000, so the config is expired. If the clock is set back, the difference is
        // negative and the config counts as fresh.
        return (System.currentTimeMillis() - lastUpdate) > maxAgeMillis;
    }


    /**
     * Returns null when the loaded config had no "links" section.
     */
    public String getPrivacyPolicyUrl() {
        return getConfig().privacyPolicyUrl;
    }

    public String getOfficersListPDFLink(){
        return getConfig().officersListPdfLink;
    }



}

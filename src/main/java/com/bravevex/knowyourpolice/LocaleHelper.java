package com.bravevex.knowyourpolice;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Reads the language chosen in the main menu (MyPrefs "languages") and wraps a context in it.
 */
public class LocaleHelper {

    public static String setupLanguage(Context context) {
        return context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("languages", "en");
    }

    public static Context setLocale(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}

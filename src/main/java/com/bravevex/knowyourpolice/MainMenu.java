/*
 * Wraps its context in the stored language before any view is built. It then wires six buttons to
 * their screens, a radio group that stores the language and rebuilds the menu, and two buttons
 * that open ConfigManager links in an outside viewer. The language is read in attachBaseContext
 * and written by the radio listener, so a change shows only after recreate runs attachBaseContext
 * again.
 */
package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bravevex.knowyourpolice.config_files.ConfigManager;

/**
 * Hub of the app: a button for each screen, the language switch and the config's two links.
 */
public class MainMenu extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the resources that setContentView uses already carry the
        // chosen locale.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.setupLanguage(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        opens(R.id.btn_know_ps, Activity_Knowmy_PS.class);
        opens(R.id.btn_control, Activity_Knowps_Control.class);
        opens(R.id.btn_officer, Activity_Knowps_OFFICER.class);
        opens(R.id.btn_saanjh, Activity_Knowps_saanjh.class);
        opens(R.id.btn_search_officer, Activity_Search_Officer.class);
        opens(R.id.btn_officers_list, OfficersMainActivity.class);

        RadioGroup language = (RadioGroup) findViewById(R.id.language);
        // Punjabi is stored under the code "hi". Any other stored value, including the default
        // "en", checks English.
        language.check("hi".equals(LocaleHelper.setupLanguage(this)) ? R.id.radio_punjabi : R.id.radio_english);
        language.setOnCheckedChangeListener((group, checkedId) -> {
            // commit writes synchronously, so the value is saved before recreate reads it back in
            // attachBaseContext.
            getSharedPreferences("MyPrefs", MODE_PRIVATE).edit()
                    .putString("languages", checkedId == R.id.radio_punjabi ? "hi" : "en").commit();
            recreate();
        });

        ConfigManager config = ConfigManager.getInstance(this);
        findViewById(R.id.btn_privacy).setOnClickListener(v -> openLink(config.getPrivacyPolicyUrl()));
        findViewById(R.id.btn_officers_pdf).setOnClickListener(v -> openLink(config.getOfficersListPDFLink()));
    }

    private void opens(int button, Class<? extends Activity> screen) {
        findViewById(button).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    private void openLink(String url) {
        // A null or empty link gets a toast instead of an ACTION_VIEW intent with no target.
        if (url == null || url.isEmpty()) {
            Toast.makeText(this, "Link not available yet", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

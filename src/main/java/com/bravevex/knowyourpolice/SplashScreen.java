package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.bravevex.knowyourpolice.auth_screens.registeruser;

/**
 * Launcher: shows the app's name briefly, then the main menu for a registered user (MyPrefs holds
 * uid) or the registration screen for a new one.
 */
public class SplashScreen extends Activity {
    static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setText(R.string.app_name);
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        setContentView(name);

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            boolean registered = getSharedPreferences("MyPrefs", MODE_PRIVATE).contains("uid");
            startActivity(new Intent(this, registered ? MainMenu.class : registeruser.class));
            finish();
        }, SPLASH_MILLIS);
    }
}

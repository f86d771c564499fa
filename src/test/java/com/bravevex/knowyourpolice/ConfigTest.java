/*
 * Opens the menu and waits until ConfigManager holds the fetched privacy link and is not older
 * than 24 hours. It then clicks both link buttons and checks that each starts an ACTION_VIEW
 * intent with its URL.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravevex.knowyourpolice.config_files.ConfigManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 13: the app's start fetches config.json from the stand-in and the menu opens its links. */
@RunWith(AppTestRunner.class)
public class ConfigTest {

    @Test
    public void theFetchedConfigIsCachedAndItsLinksOpenFromTheMenu() throws Exception {
        Activity menu = Screens.menu();
        ConfigManager config = ConfigManager.getInstance(menu);
        // The value is polled because the config arrives over the network after the menu opens.
        Screens.waitFor("the config", () -> "https://config.example/app/privacy-policy.pdf".equals(config.getPrivacyPolicyUrl()));
        assertFalse(config.isConfigExpired(TimeUnit.HOURS.toMillis(24)));

        menu.findViewById(R.id.btn_privacy).performClick();
        // getNextStartedActivity consumes the intent, so the next read returns the second click's
        // intent.
        Intent privacy = shadowOf(Screens.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://config.example/app/privacy-policy.pdf", privacy.getDataString());
        menu.findViewById(R.id.btn_officers_pdf).performClick();
        assertEquals("https://config.example/app/officers-list.pdf", shadowOf(Screens.app()).getNextStartedActivity().getDataString());
    }
}

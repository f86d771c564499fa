/*
 * Drives the screens on Robolectric's main looper through the Screens helper. It checks the splash
 * timing and where the splash sends a new user, and that each menu button starts the right
 * activity with its layout. It also checks that choosing Punjabi stores the code and reaches
 * screens opened afterwards.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.bravevex.knowyourpolice.auth_screens.registeruser;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 1, 4 and 12: the launch, the main menu and the language switch. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void splashSendsANewUserToRegistrationAndARegisteredOneToTheMenu() throws Exception {
        Activity splash = Screens.launch();
        assertTrue(splash instanceof SplashScreen);
        // Idling to 100 ms before the delay ends shows that nothing starts early; the last 100 ms
        // then fire the posted runnable.
        Screens.idleFor(SplashScreen.SPLASH_MILLIS - 100);
        assertEquals(null, shadowOf(Screens.app()).peekNextStartedActivity());
        Screens.idleFor(100);
        assertTrue(splash.isFinishing());
        assertTrue(Screens.next() instanceof registeruser);

        assertTrue(Screens.menu() instanceof MainMenu);
    }

    @Test
    public void eachMenuButtonOpensItsScreen() throws Exception {
        Activity menu = Screens.menu();
        // Each row holds a button id, the expected activity class, and a view id from that
        // screen's layout. Finding that view shows setContentView ran.
        Object[][] buttons = {
                {R.id.btn_know_ps, Activity_Knowmy_PS.class, R.id.edit_area},
                {R.id.btn_control, Activity_Knowps_Control.class, R.id.txt_head1},
                {R.id.btn_officer, Activity_Knowps_OFFICER.class, R.id.post3map},
                {R.id.btn_saanjh, Activity_Knowps_saanjh.class, R.id.Spinnerstype},
                {R.id.btn_search_officer, Activity_Search_Officer.class, R.id.edit_area},
                {R.id.btn_officers_list, OfficersMainActivity.class, R.id.recyclerViewOfficers},
        };
        for (Object[] button : buttons) {
            menu.findViewById((Integer) button[0]).performClick();
            Activity screen = Screens.next();
            assertEquals(button[1], screen.getClass());
            assertNotNull(screen.findViewById((Integer) button[2]));
        }
    }

    @Test
    public void punjabiIsStoredAsHiAndReachesTheRecreatedScreens() throws Exception {
        Activity menu = Screens.menu();
        menu.findViewById(R.id.radio_punjabi).performClick();
        // Clicking the radio button fires the group listener, which commits "hi" and recreates the
        // menu.
        assertEquals("hi", Screens.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("languages", null));

        menu.findViewById(R.id.btn_officers_list).performClick();
        OfficersMainActivity officers = (OfficersMainActivity) Screens.next();
        assertEquals("hi", officers.lang);
        // The stored code reaches both the screen's lang field and the first locale of its
        // resource configuration.
        assertEquals("hi", officers.getResources().getConfiguration().getLocales().get(0).getLanguage());
        menu.findViewById(R.id.btn_officer).performClick();
        // Activity_Knowps_OFFICER is expected to turn the same stored "hi" into "pa" in its lang
        // field.
        assertEquals("pa", ((Activity_Knowps_OFFICER) Screens.next()).lang);
    }
}

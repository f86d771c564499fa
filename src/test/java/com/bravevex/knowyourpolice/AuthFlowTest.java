/*
 * Runs registration end to end on the real screens. It covers empty-field alerts, the network
 * call, the OTP screen receiving the number, a rejected and an accepted OTP, the stored user data,
 * and a fresh splash that now opens the menu. Calls go over HTTP to StandInServer, so each step
 * after a click polls with Screens.waitFor until the reply is handled.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.EditText;

import com.bravevex.knowyourpolice.auth_screens.registeruser;
import com.bravevex.knowyourpolice.auth_screens.verifyuser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Jobs 2 and 3: a new user registers, types the OTP from the text message and reaches the menu. */
@RunWith(AppTestRunner.class)
public class AuthFlowTest {

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    @Test
    public void registrationAndOtpLeadToTheMainMenu() throws Exception {
        // Fixing ANDROID_ID lets the imeino later saved in MyPrefs be checked against a known
        // value.
        Settings.Secure.putString(Screens.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        Screens.launch();
        Screens.idleFor(SplashScreen.SPLASH_MILLIS);
        Activity register = Screens.next();
        assertTrue(register instanceof registeruser);

        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Please enter your name!", Screens.alert());
        type(register, R.id.inputName, "Simran Kaur");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("Please enter your mobile number!", Screens.alert());
        type(register, R.id.inputMobile, "9876500001");
        type(register, R.id.inputEmail, "simran@mail.example");
        register.findViewById(R.id.btn_register).performClick();
        // Waits until the server has issued an OTP for the number and the callback has started the
        // next activity.
        Screens.waitFor("the OTP screen", () -> StandInServer.otpFor("9876500001") != null
                && shadowOf(Screens.app()).peekNextStartedActivity() != null);
        Activity verify = Screens.next();
        assertTrue(verify instanceof verifyuser);
        assertEquals("9876500001", verify.getIntent().getStringExtra("mobileno"));

        verify.findViewById(R.id.btn_verify_otp).performClick();
        assertEquals("Please enter OTP!", Screens.alert());
        String otp = StandInServer.otpFor("9876500001");
        // Picks whichever fixed code differs from the issued one, so this attempt is always wrong.
        String wrong = otp.equals("000000") ? "111111" : "000000";
        type(verify, R.id.inputOtpMob, wrong);
        verify.findViewById(R.id.btn_verify_otp).performClick();
        Screens.waitFor("the server's answer", () -> "Invalid OTP".equals(Screens.alert()));

        type(verify, R.id.inputOtpMob, otp);
        verify.findViewById(R.id.btn_verify_otp).performClick();
        // Verification finishes the OTP screen. The assertions after it read the toast and the
        // uid, imeino and username left in MyPrefs.
        Screens.waitFor("the verification", verify::isFinishing);
        assertEquals("OTP verified", ShadowToast.getTextOfLatestToast());
        SharedPreferences prefs = Screens.app().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        assertNotEquals(0, prefs.getLong("uid", 0));
        assertEquals("a1b2c3d4", prefs.getString("imeino", null));
        assertEquals("Simran Kaur", prefs.getString("username", null));

        // The next started activity is a new SplashScreen, which now finds uid in MyPrefs and
        // opens MainMenu.
        Activity splashAgain = Screens.next();
        assertTrue(splashAgain instanceof SplashScreen);
        Screens.idleFor(SplashScreen.SPLASH_MILLIS);
        assertTrue(Screens.next() instanceof MainMenu);
    }
}

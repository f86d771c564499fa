/*
 * Calls each Retrofit service synchronously with execute against the StandInServer that the runner
 * starts. It checks both the HTTP outcome and the JSON the screens read. The auth test is one
 * ordered sequence on one number: bad and good registration, wrong and right OTP, login, resend
 * and re-verify, then device checks on the user's id.
 */
package com.bravevex.knowyourpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Pair;

import com.bravevex.knowyourpolice.api_services.AppService;
import com.bravevex.knowyourpolice.api_services.AuthService;
import com.bravevex.knowyourpolice.api_services.RetroFitClient;
import com.bravevex.knowyourpolice.models.Officer;
import com.bravevex.knowyourpolice.models.RegistrationModel;
import com.bravevex.knowyourpolice.utility_files.Utilities;
import com.google.gson.JsonObject;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import retrofit2.Response;
import standin.StandInServer;

/** Job 15: each call of the app's Retrofit services, answered by the stand-in. */
@RunWith(AppTestRunner.class)
public class ApiTest {

    /**
     * Builds the JSON body that the OTP and login calls take. The otp key is left out when otp is
     * null, and the verify call answers that with 400.
     */
    private static JsonObject mobile(String mobile, String otp) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        if (otp != null) {
            body.addProperty("otp", otp);
        }
        return body;
    }

    /**
     * Fails with the response message on a non-2xx code, so later assertions never read an error
     * body. Otherwise it parses the body as a JSON object.
     */
    private static JSONObject ok(Response<String> response) throws Exception {
        assertTrue(response.message(), response.isSuccessful());
        return new JSONObject(response.body());
    }

    @Test
    public void authServiceSignsUpVerifiesAndSignsIn() throws Exception {
        Context context = Screens.app();
        AuthService auth = RetroFitClient.getAuthService(context);
        // This model has only a mobile number. getErrorMsgFrom must return code 400 and the
        // message from the JSON error body, not its fallback text.
        Response<String> missing = auth.register(RegistrationModel.builder().mobiNo("9876500002").build()).execute();
        Pair<Integer, String> error = Utilities.getErrorMsgFrom(missing);
        assertEquals(400, (int) error.first);
        assertEquals("name and mobiNo are required", error.second);

        assertTrue(ok(auth.register(RegistrationModel.builder().name("Arjun").mobiNo("9876500002").imeiNo("dev-2").build()).execute())
                .getBoolean("success"));
        String otp = StandInServer.otpFor("9876500002");
        // Chooses whichever of two fixed codes differs from the issued OTP, so the wrong attempt
        // cannot match by chance.
        JSONObject wrong = ok(auth.verifyOtp(mobile("9876500002", otp.equals("000000") ? "111111" : "000000")).execute());
        assertFalse(wrong.getBoolean("success"));
        assertEquals("Invalid OTP", wrong.getString("message"));
        JSONObject data = ok(auth.verifyOtp(mobile("9876500002", otp)).execute()).getJSONObject("data");
        assertEquals("Arjun", data.getString("name"));
        assertEquals("dev-2", data.getString("imeiNo"));
        assertEquals(400, auth.verifyOtp(mobile("9876500002", null)).execute().code());

        assertFalse(ok(auth.login(mobile("9000000000", null)).execute()).getBoolean("success"));
        assertTrue(ok(auth.login(mobile("9876500002", null)).execute()).getBoolean("success"));
        // The OTP is looked up again after resendOTP instead of reusing otp, so the check holds
        // whether or not the resend changed it.
        assertTrue(ok(auth.resendOTP(mobile("9876500002", null)).execute()).getBoolean("success"));
        assertTrue(ok(auth.verifyOtp(mobile("9876500002", StandInServer.otpFor("9876500002"))).execute()).getBoolean("success"));

        // The id comes from the first verification's data. verifyUser passes for the imeiNo sent
        // at registration and fails for another one.
        String id = String.valueOf(data.getLong("id"));
        assertTrue(ok(auth.verifyUser(id, "dev-2").execute()).getBoolean("success"));
        assertFalse(ok(auth.verifyUser(id, "another-device").execute()).getBoolean("success"));
    }

    @Test
    public void appAndOtherServicesAnswerFromTheStandInsData() throws Exception {
        AppService app = RetroFitClient.getAppService(Screens.app());
        assertEquals(9, ok(app.fetchAllPStationsList().execute()).getJSONArray("Psdetail").length());

        JSONObject found = ok(app.searchOfficer("gurmeet", "Amritsar").execute());
        assertEquals("CPRC Amritsar", found.getJSONArray("DCPO").getJSONObject(0).getString("psname"));
        assertEquals("Deputy Commissioner of Police", found.getJSONArray("Officers").getJSONObject(0).getString("post"));
        assertEquals(0, found.getJSONArray("SHO").length());
        assertEquals(0, ok(app.searchOfficer("gurmeet", "Ludhiana").execute()).getJSONArray("DCPO").length());
        // Both sides are reparsed and reserialised with org.json, so the screen's own query and
        // the Retrofit call must yield the same JSON.
        assertEquals(new JSONObject(Activity_Search_Officer.execute_query_area(Screens.app(), "Amritsar", "gurmeet")).toString(),
                found.toString());

        List<Officer> punjabi = app.officersList("Ludhiana", "pn").execute().body();
        assertEquals(3, punjabi.size());
        assertEquals("ਮਨਜੀਤ ਸਿੰਘ", punjabi.get(0).getName());
        assertEquals("Manjit Singh", app.officersList("Ludhiana", "en").execute().body().get(0).getName());
        // A district with no officers list answers 404 instead of an empty list.
        assertEquals(404, app.officersList("Patiala", "en").execute().code());

        JsonObject districts = RetroFitClient.getOtherService(Screens.app()).fetchAllDistricts("DISTRICT").execute().body();
        assertEquals("[{\"district\":\"Amritsar\"},{\"district\":\"Ludhiana\"},{\"district\":\"Patiala\"}]",
                districts.getAsJsonArray("district_psname").toString());
    }
}

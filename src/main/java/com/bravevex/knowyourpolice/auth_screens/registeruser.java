/*
 * Checks the typed name and mobile number, then the network. It posts a RegistrationModel with the
 * device's ANDROID_ID through the auth service while a progress dialog blocks the screen. A true
 * success flag in the JSON reply opens verifyuser with the number as extra mobileno. A false flag,
 * a body that is not JSON, an HTTP error or a failed call each end in an alert.
 */
package com.bravevex.knowyourpolice.auth_screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.widget.Button;
import android.widget.EditText;

import com.bravevex.knowyourpolice.ActivityBase;
import com.bravevex.knowyourpolice.R;
import com.bravevex.knowyourpolice.api_services.RetroFitClient;
import com.bravevex.knowyourpolice.models.RegistrationModel;
import com.bravevex.knowyourpolice.utility_files.Utilities;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration: name, mobile number and email are sent to the backend, which texts an OTP; the
 * OTP is then typed on verifyuser.
 */
public class registeruser extends ActivityBase {
    EditText nameField, mobileField, emailField;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The field is needed because inside the anonymous Callback below, this names the
        // callback, not the activity.
        context = this;
        nameField = (EditText) findViewById(R.id.inputName);
        mobileField = (EditText) findViewById(R.id.inputMobile);
        emailField = (EditText) findViewById(R.id.inputEmail);
        Button btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(v -> register());
    }

    private void register() {
        String name = nameField.getText().toString().trim();
        String mobile = mobileField.getText().toString().trim();
        // Checks run in order and stop at the first failure. An empty name is reported before an
        // empty mobile, and the network is checked only when both are filled.
        if (name.isEmpty()) {
            show_alertdialog(context, "Please enter your name!");
            return;
        }
        if (mobile.isEmpty()) {
            show_alertdialog(context, "Please enter your mobile number!");
            return;
        }
        if (!Utilities.hasConnection(getBaseContext())) {
            show_alertdialog(context, "No Internet Connection!");
            return;
        }
        // Email is not checked and may go out empty; imeiNo carries the ANDROID_ID from secure
        // settings.
        RegistrationModel model = RegistrationModel.builder()
                .name(name)
                .mobiNo(mobile)
                .email(emailField.getText().toString().trim())
                .imeiNo(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .build();
        showProgressDialog();
        RetroFitClient.getAuthService(context).register(model).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The dialog is dismissed first in both callbacks, so the alert or the next screen
                // is not left under it.
                dismissProgressDialog();
                // A 2xx reply with success false is a refusal whose message is shown. A non-2xx
                // reply goes through getErrorMsgFrom, which falls back to a text naming the status
                // code.
                if (response.isSuccessful()) {
                    try {
                        JSONObject respObj = new JSONObject(response.body());
                        if (respObj.getBoolean("success")) {
                            Intent intent = new Intent(context, verifyuser.class);
                            intent.putExtra("mobileno", mobile);
                            startActivity(intent);
                        } else {
                            show_alertdialog(context, respObj.optString("message"));
                        }
                    } catch (JSONException e) {
                        // Reached when the body is not a JSON object or lacks a boolean success.
                        show_alertdialog(context, e.getLocalizedMessage());
                    }
                } else {
                    Pair<Integer, String> errorPair = Utilities.getErrorMsgFrom(response);
                    show_alertdialog(context, errorPair.second);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgressDialog();
                show_alertdialog(context, t.getLocalizedMessage());
            }
        });
    }
}

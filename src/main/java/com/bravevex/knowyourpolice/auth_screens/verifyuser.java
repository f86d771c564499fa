/*
 * Runs an OTP verification screen. It reads the mobile number passed in the intent, shows a
 * two-minute countdown, and sends the mobile number and typed OTP to the verify endpoint. The
 * countdown runs on a Timer thread and posts each tick to the UI thread; when it runs out, the
 * screen closes with a failure toast. A successful reply stores the returned user id, IMEI and
 * name in the MyPrefs preferences and moves to SplashScreen. The same Timer is cancelled on
 * success and in onDestroy.
 */
package com.bravevex.knowyourpolice.auth_screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.bravevex.knowyourpolice.ActivityBase;
import com.bravevex.knowyourpolice.R;
import com.bravevex.knowyourpolice.SplashScreen;
import com.bravevex.knowyourpolice.api_services.RetroFitClient;
import com.bravevex.knowyourpolice.utility_files.Utilities;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class verifyuser extends ActivityBase {

    /**
     * Seconds left on the countdown, decremented once per tick from 120 down past zero.
     */
    int time = 120;
    private String IMEINumber;
    /**
     * One Timer shared by the countdown, the success path and onDestroy, each of which may cancel
     * it. Calling cancel again after the first time has no effect.
     */
    Timer t = new Timer();
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    private Context context;
    EditText otpMobileField;
    private BroadcastReceiver mIntentReceiver;
    private Button btn_verify_otp;
    String user_mob;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        context=this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Any exception during setup is only printed, leaving the screen open without whatever
        // countdown or button handler had not yet been set.
        try {
            sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            otpMobileField = (EditText) findViewById(R.id.inputOtpMob);
            btn_verify_otp = (Button) findViewById(R.id.btn_verify_otp);
            user_mob = getIntent().getStringExtra("mobileno");

            // Permits all operations on this thread under StrictMode from here on.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Starts immediately and repeats every 1000 ms. The work is posted to the UI thread
            // because views may only be touched there.
            t.schedule(new TimerTask() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            TextView textView = (TextView) findViewById(R.id.timer);

                            // For time 120 this gives min 2 and sec 0 and shows 02:00; for 75 it
                            // shows 01:15.
                            int sec = time % 60;
                            int min = time / 60;

                            String info = String.format("%02d:%02d", min, sec);

                            // The sum goes negative only once time reaches -1, where Java gives
                            // sec -1 and min 0. So 00:00 is still shown, and the failure fires on
                            // the following tick, about 121 seconds after start.
                            if (min + sec >= 0) {
                                textView.setText(info);
                            } else {
                                Toast.makeText(context, "OTP Failed!!Please Try Again!!", Toast.LENGTH_SHORT).show();
                                t.cancel();
                                verifyuser.this.finish();
                            }

                            time--;

                        }
                    });
                }
            }, 0, 1000);
            btn_verify_otp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (otpMobileField.getText().toString().isEmpty()) {
                        show_alertdialog(context,"Please enter OTP!");
                    } else {

                        JsonObject otpObject = new JsonObject();
                        otpObject.addProperty("mobile", user_mob);
                        otpObject.addProperty("otp",otpMobileField.getText().toString().trim());
                        // When no connection is reported, the click does nothing and gives no
                        // message.
                        if(Utilities.hasConnection(getBaseContext()))
                        {
                            showProgressDialog();
                            RetroFitClient.getAuthService(context).verifyOtp(otpObject).enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    dismissProgressDialog();
                                    // A successful HTTP reply is parsed as JSON with success,
                                    // message and, on success, a data object. A missing key throws
                                    // JSONException, which is shown as an alert.
                                    if (response.isSuccessful()) {
                                        try {
                                            JSONObject respObj = new JSONObject(response.body());
                                            Boolean status = respObj.getBoolean("success");
                                            String message = respObj.getString("message");
                                            if (status) {
                                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                                JSONObject data = respObj.getJSONObject("data");
                                                doSuccessfullRegisterTask(data);
                                            } else {
                                                show_alertdialog(context,message);
                                            }
                                        } catch (JSONException e) {
                                            show_alertdialog(context,e.getLocalizedMessage());
                                        }

                                    } else {
                                        // Replies outside the 2xx range show only the message part
                                        // of the pair from getErrorMsgFrom.
                                        Pair<Integer, String> errorPair= Utilities.getErrorMsgFrom(response);
                                        show_alertdialog(context,errorPair.second);
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // Network or conversion failures also clear the progress
                                    // dialog before showing the error.
                                    dismissProgressDialog();
                                    show_alertdialog(context,t.getLocalizedMessage());
                                }
                            });
                        }

                    }
                }
            });
        }catch (Exception e){
            System.out.println("Verify User Error "+e);
        }
    }
    /**
     * Needs id, imeiNo and name in data. All three are read before anything is written, so a
     * missing key stores nothing, keeps the countdown running and shows the error.
     */
    private void doSuccessfullRegisterTask(JSONObject data){
        try {
            Long userId = data.getLong("id");
            String imeNo = data.getString("imeiNo");
            String userName = data.getString("name");

            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putString("imeino", imeNo);
            editor.putLong("uid", userId);
            editor.putString("username", userName);
            // commit writes synchronously, so the values are on disk before SplashScreen is
            // started.
            editor.commit();

            // Stop the OTP countdown so it cannot report a failure after verification
            t.cancel();
            Intent intent = new Intent(this, SplashScreen.class);
            // The mobile number is forwarded so SplashScreen receives the same number this screen
            // got.
            intent.putExtra("mobileno",user_mob);
            startActivity(intent);
            finish();

        } catch (Exception ex) {
            show_alertdialog(context,ex.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Stop the OTP countdown so it does not outlive the screen
        t.cancel();
        super.onDestroy();
    }
}

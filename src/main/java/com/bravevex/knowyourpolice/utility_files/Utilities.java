package com.bravevex.knowyourpolice.utility_files;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Pair;

import org.json.JSONObject;

import retrofit2.Response;

public class Utilities {
    private static final String TAG = "KnowYourPolice";

    public static boolean hasConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void LogDebug(String message) {
        Log.d(TAG, message);
    }

    /**
     * The HTTP code of a failed response, and the "message" of its JSON error body, or a text
     * naming the code when the body has none.
     */
    public static Pair<Integer, String> getErrorMsgFrom(Response<?> response) {
        String message = null;
        try {
            if (response.errorBody() != null) {
                message = new JSONObject(response.errorBody().string()).optString("message", null);
            }
        } catch (Exception e) {
            LogDebug("error " + e.getMessage());
        }
        if (message == null || message.isEmpty()) {
            message = "Request failed with code " + response.code();
        }
        return new Pair<>(response.code(), message);
    }
}

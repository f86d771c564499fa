/*
 * Builds Retrofit instances and hands out the three service interfaces. getClient caches one
 * Retrofit per base URL in a static map shared by all instances, so each getXService call reuses
 * the client already built for its base URL. The auth and app services share the main base URL,
 * and OtherService uses the second one.
 */
package com.bravevex.knowyourpolice.api_services;

import android.content.Context;
import android.util.Log;

import com.bravevex.knowyourpolice.utility_files.Constants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetroFitClient {
    static  Retrofit retrofit;
    final Context context;
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();
    public RetroFitClient(Context context) {
        this.context=context;
    }

    /**
     * Each new client keeps no idle connections in its pool, waits up to 60 seconds to connect and
     * waits 120 seconds per read.
     */
    Retrofit getClient(String baseUrl) {
        if (!retrofitMap.containsKey(baseUrl)) {

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(0, 5, TimeUnit.MINUTES))
                    .build();
            final Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit newRetrofitClient = builder.build();
            Log.v("Payment: ","New Retro Client: "+baseUrl);
            retrofitMap.put(baseUrl, newRetrofitClient);
        }

        return retrofitMap.get(baseUrl);
    }

    public static AuthService getAuthService(Context context) {
        return new RetroFitClient(context).getClient(Constants.getBaseUrl()).create(AuthService.class);
    }
    public static AppService getAppService(Context context) {
        return new RetroFitClient(context).getClient(Constants.getBaseUrl()).create(AppService.class);
    }

    public static OtherService getOtherService(Context context) {
        return new RetroFitClient(context).getClient(Constants.getBraveVexBaseUrl()).create(OtherService.class);
    }
}

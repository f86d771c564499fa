/*
 * Retrofit declarations for the account flow. Registration, OTP verification, login and OTP resend
 * each post a body and return the raw response text, and verifyUser sends a mobile number as
 * userId plus an IMEI as query parameters.
 */
package com.bravevex.knowyourpolice.api_services;

import com.google.gson.JsonObject;
import com.bravevex.knowyourpolice.models.RegistrationModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthService {
    @POST("/kyp_apis/auth/register")
    Call<String> register(@Body RegistrationModel registrationModel);

    @POST("/kyp_apis/auth/verify-otp")
    Call<String> verifyOtp(@Body JsonObject object);

    @POST("/kyp_apis/auth/login")
    Call<String> login(@Body JsonObject object);
    @POST("/kyp_apis/auth/resend-otp")
    Call<String> resendOTP(@Body JsonObject object);
    @GET("/kyp_apis/auth/verify-user")
    Call<String> verifyUser(@Query("userId") String mob, @Query("imeino") String imei);
}

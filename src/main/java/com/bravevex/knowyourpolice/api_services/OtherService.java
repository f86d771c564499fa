package com.bravevex.knowyourpolice.api_services;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Uses the second base URL from getBraveVexBaseUrl, not the main one.
 */
public interface OtherService {
    @GET("/Citizen_apis/Forms/get_district_kyp.jsp")
    Call<JsonObject> fetchAllDistricts(@Query("module") String module);

}

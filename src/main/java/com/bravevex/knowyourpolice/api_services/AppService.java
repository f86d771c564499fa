/*
 * Retrofit endpoint declarations for officer data. A name and district search and a police station
 * list both return the raw body as a String, while a district's officer list, requested with a
 * language query, is decoded into Officer objects.
 */
package com.bravevex.knowyourpolice.api_services;

import com.bravevex.knowyourpolice.models.Officer;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppService {
        @GET("/kyp_apis/officers/search")
        Call<String> searchOfficer(@Query("name") String name, @Query("district") String district);
        @GET("/kyp_apis/officers-list/district/{districtName}")
        Call<List<Officer>> officersList(@Path("districtName") String  districtName,@Query("lang") String lang);
        @GET("/kyp_apis/pstations")
        Call<String> fetchAllPStationsList();
}

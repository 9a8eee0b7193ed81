/*
 * Retrofit calls to the ad server. One posts an AdInfoRequest for ad content, the other an
 * AdConfRequest for configuration, and both send JSON with the user id and an integer version as
 * headers.
 */
package com.ixdanex.moyutoolbox.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MoyuAdConfApiService {
    public static final String BASE_URL = "http://ad.toolbox.example/";

    @Headers({"Content-Type: application/json"})
    @POST("/ad")
    Call<AdInfoResponse> getAd(@Header("user_id") String userId, @Header("version") int version, @Body AdInfoRequest adInfoRequest);

    @Headers({"Content-Type: application/json"})
    @POST("/config")
    Call<AdConfResponse> getConfig(@Header("user_id") String userId, @Header("version") int version, @Body AdConfRequest adConfRequest);
}

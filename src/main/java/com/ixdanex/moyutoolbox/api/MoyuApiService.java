/*
 * Retrofit GET calls for a review check and for the home entrance data, each keyed by channel and
 * version query parameters.
 */
package com.ixdanex.moyutoolbox.api;

import com.ixdanex.moyutoolbox.bean.CheckBean;
import com.ixdanex.moyutoolbox.bean.HomeDataBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MoyuApiService {
    public static final String BASE_URL = "https://api.toolbox.example/";

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL.
     */
    @GET("/moyu/api/review")
    Call<CheckBean> getCheck(@Query("channel") String channel, @Query("version") String version);

    @GET("/moyu/api/entrance")
    Call<HomeDataBean> getEntrance(@Query("channel") String channel, @Query("version") String version);
}

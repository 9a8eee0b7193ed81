/*
 * Retrofit endpoint that fetches the latest exchange rates with CNY as the base currency.
 */
package com.ixdanex.moyutoolbox.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ExchangeApiService {
    public static final String BASE_URL = "https://api.exchangerate-api.com";

    @GET("/v4/latest/CNY")
    Call<ExchangeRateResponse> getExchangeRate();
}

/*
 * Builds Retrofit clients with Gson conversion and short OkHttp timeouts, each pointed at a base
 * URL that serverUrl may send to another host. getClient(String) caches one client per base URL,
 * and getAdClient keeps a single client. getClient(String, long) makes a new logging client on
 * each call.
 */
package com.ixdanex.moyutoolbox.api;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Built on the first getAdClient call; later calls return it and ignore their baseUrl
     * argument.
     */
    private static Retrofit adRetrofit = null;
    private static final long TIME_OUT = 5;
    /**
     * Keyed by the base URL as passed in, before serverUrl rewrites it.
     */
    private static final Map<String, Retrofit> retrofitMap = new HashMap<>();

    /**
     * With the system property moyu.server set (e.g. http://127.0.0.1:8086/), its scheme, host and
     * port replace those of every base URL.
     */
    public static String serverUrl(String baseUrl) {
        String server = System.getProperty("moyu.server");
        if (server == null || server.isEmpty()) {
            return baseUrl;
        }
        HttpUrl target = HttpUrl.get(server);
        return HttpUrl.get(baseUrl).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public static Retrofit getClient(String baseUrl) {
        Map<String, Retrofit> map = retrofitMap;
        if (!map.containsKey(baseUrl)) {
            // The property is read only when a client is first built, so changing it later does
            // not change a cached client.
            map.put(baseUrl, new Retrofit.Builder().baseUrl(serverUrl(baseUrl)).client(new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).build()).addConverterFactory(GsonConverterFactory.create()).build());
        }
        return map.get(baseUrl);
    }

    public static Retrofit getClient(String baseUrl, long timeout) {
        // Not cached: each call gets its own OkHttpClient with the logging interceptor and the
        // given timeout, in seconds, for connect, read and write.
        return new Retrofit.Builder().baseUrl(serverUrl(baseUrl)).client(new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).connectTimeout(timeout, TimeUnit.SECONDS).readTimeout(timeout, TimeUnit.SECONDS).writeTimeout(timeout, TimeUnit.SECONDS).build()).addConverterFactory(GsonConverterFactory.create()).build();
    }

    public static Retrofit getAdClient(String baseUrl) {
        if (adRetrofit == null) {
            // The pool keeps up to 5 idle connections for 5 minutes.
            adRetrofit = new Retrofit.Builder().baseUrl(serverUrl(baseUrl)).client(new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS).readTimeout(5, TimeUnit.SECONDS).writeTimeout(5, TimeUnit.SECONDS).connectionPool(new ConnectionPool(5, 5, TimeUnit.MINUTES)).retryOnConnectionFailure(true).build()).addConverterFactory(GsonConverterFactory.create()).build();
        }
        return adRetrofit;
    }
}

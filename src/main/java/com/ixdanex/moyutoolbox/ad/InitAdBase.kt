/*
 * Fetches the ad configuration for an ad position through a Retrofit service that is built on
 * every call, and returns the result by callback. initialize stores each successful response in a
 * shared per-position map, which getAdInfoResponse reads from. getAdInfoResponseNew does the same
 * fetch but never caches the result.
 */
package com.ixdanex.moyutoolbox.ad

import android.content.Context
import com.ixdanex.moyutoolbox.api.AdInfoRequest
import com.ixdanex.moyutoolbox.api.AdInfoResponse
import com.ixdanex.moyutoolbox.api.MoyuAdConfApiService
import com.ixdanex.moyutoolbox.api.RetrofitClient

/**
 * 按广告位加载广告配置，并缓存加载成功的结果
 */
object InitAdBase {
    /**
     * Keyed by position id; a later successful load for the same id overwrites the earlier entry.
     */
    private val adInfoResponseMap = mutableMapOf<String, AdInfoResponse>()

    /**
     * Returns null until initialize has succeeded for this position.
     */
    fun getAdInfoResponse(posId: String): AdInfoResponse? {
        return adInfoResponseMap[posId]
    }

    /**
     * Same request as initialize, but the result only goes to the callback; activity merely
     * supplies the Context for the request.
     */
    fun getAdInfoResponseNew(posId: String, activity: Context, callback: (AdInfoResponse?) -> Unit) {
        // 创建请求参数
        val request = AdInfoRequest.create(
            context = activity,
            opened = "3",
            clientKey = "moyutoolbox",
            channel = posId
        )

        // 广告配置接口实例
        val apiService = RetrofitClient.getClient(
            "http://adconf.example/",
            3L
        ).create(MoyuAdConfApiService::class.java)

        // 请求广告配置数据
        apiService.getAd(
            "",
            3,
            request
        ).enqueue(AdEventRelay(1, { success: Boolean, data: AdInfoResponse? ->
            if (success && data != null) {
                callback.invoke(data)
            } else {
                // A failure and a success with no data both become null, so the caller cannot tell
                // them apart.
                callback.invoke(null)
            }
        }))
    }

    fun initialize(context: Context, posId: String, callback: (Boolean, AdInfoResponse?) -> Unit) {
        // 创建请求参数
        val request = AdInfoRequest.create(
            context = context,
            opened = "3",
            clientKey = "moyutoolbox",
            channel = posId
        )

        // 广告配置接口实例
        val apiService = RetrofitClient.getClient(
            "http://adconf.example/",
            3L
        ).create(MoyuAdConfApiService::class.java)

        // 请求广告配置数据，成功时按广告位缓存
        apiService.getAd(
            "",
            3,
            request
        ).enqueue(AdEventRelay(1, { success: Boolean, data: AdInfoResponse? ->
            if (success && data != null) {
                // Only non-null success data is cached, so a failed reload keeps the previous
                // entry.
                adInfoResponseMap[posId] = data
            }
            // Runs for every outcome, including failures.
            callback.invoke(success, data)
        }))
    }
}

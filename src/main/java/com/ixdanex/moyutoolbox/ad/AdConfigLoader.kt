/*
 * Chooses an ad path from the type fixed at construction. Type 0 builds an ad info request,
 * fetches ad config through Retrofit, and passes the result via AdEventRelay to
 * FullScreenAdCallback. Any other type asks the activity to load its footer ad. The Int passed to
 * invoke is never read.
 */
package com.ixdanex.moyutoolbox.ad

import com.ixdanex.moyutoolbox.BaseActivity
import com.ixdanex.moyutoolbox.api.AdInfoRequest
import com.ixdanex.moyutoolbox.api.MoyuAdConfApiService
import com.ixdanex.moyutoolbox.api.RetrofitClient
import kotlin.jvm.internal.Lambda

class AdConfigLoader(private val activity: BaseActivity, private val type: Int) :
    Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(p1: Int) {
        when (type) {
            0 -> {
                val req = AdInfoRequest.create(
                    activity,
                    "3",
                    "moyutoolbox",
                    "9"
                )
                val onResult = FullScreenAdCallback(activity)
                val apiService = RetrofitClient.getClient("http://ad.adhost.example/", 3L).create(
                    MoyuAdConfApiService::class.java
                )
                val call = apiService.getAd("", 3, req)
                // enqueue returns at once, and FullScreenAdCallback runs only when AdEventRelay
                // receives the response.
                call.enqueue(AdEventRelay(1, onResult))
            }

            else -> {
                activity.loadFooterAd(activity)
            }
        }
    }
}

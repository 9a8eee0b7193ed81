package com.ixdanex.moyutoolbox

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.ixdanex.moyutoolbox.ad.SdkInitDispatcher
import com.ixdanex.moyutoolbox.ad.SdkInitObserver
import com.ixdanex.moyutoolbox.ad.AdFactory
import com.ixdanex.moyutoolbox.api.AdConfRequest
import com.ixdanex.moyutoolbox.api.MoyuAdConfApiService
import com.ixdanex.moyutoolbox.api.RetrofitClient
import com.ixdanex.moyutoolbox.utils.AdConfCallback

/**
 * Asks the ad server for the ad config and initializes the ad SDK at start. Waiters queued before
 * the SDK is ready are released by SdkInitDispatcher; all of it is guarded by adConfigService.
 */
class MoyuApplication : Application() {
    companion object {
        @JvmField
        val adConfigService: MoyuAdConfApiService =
            RetrofitClient.getAdClient(MoyuAdConfApiService.BASE_URL).create(MoyuAdConfApiService::class.java)

        @JvmField
        var initialized = false

        @JvmField
        var adConfigLoaded = false

        @JvmField
        val pendingCallbacks = ArrayList<SdkInitObserver>()

        /** The channel named by the manifest's meta-data "CHANNEL", "" when the app has none. */
        @JvmStatic
        fun channelOf(context: Context): String =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.get("CHANNEL")?.toString() ?: ""
    }

    override fun onCreate() {
        super.onCreate()
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val request = AdConfRequest(
            appId = "moyutoolbox",
            packagename = packageName,
            bundle_name = getString(R.string.app_name),
            appver = packageInfo.versionName ?: "",
            channel_num = channelOf(this).ifEmpty { "huawei" }
        )
        adConfigService.getConfig("", packageInfo.versionCode, request).enqueue(AdConfCallback(this))
        val initAd = AdFactory.INSTANCE.createInitAd()
        initAd.registerSdkInitCallback(SdkInitDispatcher())
        initAd.initialize(this)
    }
}

/*
 * Fills the request body from the app's own package name and version name and the device's Android
 * ID, next to the caller's opened, client key and channel values.
 */
package com.ixdanex.moyutoolbox.api

import android.content.Context
import android.provider.Settings

/** The body of POST /ad: who asks, from which app version, for which position. */
data class AdInfoRequest(
    val packagename: String,
    val appver: String,
    val opened: String,
    val client_key: String,
    val channel: String,
    val device_id: String
) {
    companion object {
        fun create(context: Context, opened: String, clientKey: String, channel: String): AdInfoRequest {
            // A missing version name or Android ID becomes an empty field rather than null.
            val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            return AdInfoRequest(context.packageName, versionName, opened, clientKey, channel, deviceId)
        }
    }
}

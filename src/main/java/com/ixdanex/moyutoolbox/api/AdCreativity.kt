/*
 * Holds one ad creative as Gson reads it from JSON. Each property is bound to its JSON key through
 * @SerializedName rather than by its Kotlin name, so renaming a property is harmless, but changing
 * a key string changes what gets parsed.
 */
package com.ixdanex.moyutoolbox.api

import com.google.gson.annotations.SerializedName

/**
 * The three download report lists and every property from app_apk_size onward are nullable, so
 * callers must handle null before using them. Flags such as is_download are Int, not Boolean. The
 * last three properties are the only var ones, and their keys are camelCase rather than
 * snake_case, so they can be changed after parsing. Because this is a data class, changing them
 * also changes equals and hashCode, so an instance should not be mutated while it is stored in a
 * hash-based set or map.
 */
data class AdCreativity(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("creativity_source") val creativitySource: Int,
    @SerializedName("dsp_code") val dspCode: String,
    @SerializedName("ecpm") val ecpm: Float,
    @SerializedName("type") val type: Int,
    @SerializedName("style") val style: Int,
    @SerializedName("title") val title: String,
    @SerializedName("subtitle") val subtitle: String,
    @SerializedName("picture_url") val pictureUrl: String,
    @SerializedName("width") val width: Int,
    @SerializedName("height") val height: Int,
    @SerializedName("icon_url") val iconUrl: String,
    @SerializedName("jump_url") val jumpUrl: String,
    @SerializedName("deeplink") val deeplink: String,
    @SerializedName("impress_urls") val impressUrls: List<String>,
    @SerializedName("click_urls") val clickUrls: List<String>,
    @SerializedName("dlstart_report") val dlStartReport: List<String>?,
    @SerializedName("dlsuc_report") val dlSuccessReport: List<String>?,
    @SerializedName("dlfail_report") val dlFailReport: List<String>?,
    @SerializedName("jump_url_macro") val jumpUrlMacro: Int,
    @SerializedName("click_macro") val clickMacro: Int,
    @SerializedName("impress_macro") val impressMacro: Int,
    @SerializedName("down_macro") val downMacro: Int,
    @SerializedName("is_download") val isDownload: Int,
    
    @SerializedName("app_apk_size") val appApkSize: String?,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("surl") val startDownloadUrls: List<String>?,
    @SerializedName("furl") val finishDownloadUrls: List<String>?,
    @SerializedName("app_installed") val app_installed: List<String>?,
    @SerializedName("fiurl") val installStartUrls: List<String>?,
    @SerializedName("iurl") val installSuccessUrls: List<String>?,
    @SerializedName("ourl") val openAppUrls: List<String>?,
    @SerializedName("app_name") val appName: String?,
    @SerializedName("app_version") val appVersion: String?,
    @SerializedName("app_developer") val appDeveloper: String?,
    @SerializedName("app_permission") val appPermission: String?,
    @SerializedName("app_privacy") val appPrivacy: String?,
    @SerializedName("app_intro") val appIntro: String?,
    
    @SerializedName("isClick")
    var isClick: Int,
    @SerializedName("ifDownload")
    var ifDownload: Int,
    @SerializedName("isInstalled")
    var isInstalled: Int
)

/*
 * Holds one ad SDK tactics entry. Gson renames snake_case JSON keys such as sdk_code and
 * tactics_id to camelCase properties.
 */
package com.ixdanex.moyutoolbox.api

import com.google.gson.annotations.SerializedName

/**
 * The SDK code and both ids are strings, and the other seven fields are Int.
 */
data class AdSdkTactics(
    @SerializedName("type") val type: Int,
    @SerializedName("sdk_code") val sdkCode: String,
    @SerializedName("media_id") val mediaId: String,
    @SerializedName("position_id") val positionId: String,
    @SerializedName("tactics") val tactics: Int,
    @SerializedName("ad_type") val adType: Int,
    @SerializedName("render_mode") val renderMode: Int,
    @SerializedName("style") val style: Int,
    @SerializedName("tactics_id") val tacticsId: Int,
    @SerializedName("ecpm") val ecpm: Int
)

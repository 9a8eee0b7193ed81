/*
 * Ties an integer ad source to its list of AdSdkTactics and one AdCreativity, read from snake_case
 * JSON keys.
 */
package com.ixdanex.moyutoolbox.api

import com.google.gson.annotations.SerializedName

data class Ads(
    @SerializedName("ad_source") val adSource: Int,
    @SerializedName("ad_sdk_tactics") val adSdkTactics: List<AdSdkTactics>,
    @SerializedName("ad_creativity") val adCreativity: AdCreativity
)

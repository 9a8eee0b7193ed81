/*
 * Gson model of an exchange-rate reply; two fields read differently named JSON keys through
 * SerializedName.
 */
package com.ixdanex.moyutoolbox.api

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing key can still leave a null here.
 */
data class ExchangeRateResponse(
    val provider: String,
    @SerializedName("WARNING_UPGRADE_TO_V6")
    val warningUpgradeToV6: String,
    val terms: String,
    val base: String,
    val date: String,
    @SerializedName("time_last_updated")
    val timeLastUpdated: Long,
    val rates: Map<String, Double>
)

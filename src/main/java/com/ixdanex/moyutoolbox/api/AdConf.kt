/*
 * Bundles the ad position switches with a GnyAdConfig carried as reReqInterval.
 */
package com.ixdanex.moyutoolbox.api

data class AdConf(
    val adPositionSwitch: AdPositionSwitch,
    val reReqInterval: GnyAdConfig
)

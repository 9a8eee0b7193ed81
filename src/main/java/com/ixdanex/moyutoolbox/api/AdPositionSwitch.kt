package com.ixdanex.moyutoolbox.api

// Switch values for the individual ad positions of the ad configuration
data class AdPositionSwitch(
    val kp: Int,
    val fy: Int,
    val fy_wzl: Int,
    val dbxxl: Int,
    val sf: Int,
    val sf_wzl: Int,
    val gnycp: Int,
    val syxxl: Int
)

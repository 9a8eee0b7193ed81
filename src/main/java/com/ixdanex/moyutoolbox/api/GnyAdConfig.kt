/*
 * Holds two integer ad settings; no unit or range is enforced here.
 */
package com.ixdanex.moyutoolbox.api

data class GnyAdConfig(
    val cpReqNum: Int,
    val reReqInterval: Int
)

/*
 * Wraps an AdConf payload with a request id, a message and an integer code.
 */
package com.ixdanex.moyutoolbox.api

data class AdConfResponse(
    val reqid: String,
    val msg: String,
    val code: Int,
    val data: AdConf
)

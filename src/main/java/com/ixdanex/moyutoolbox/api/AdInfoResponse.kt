/*
 * Gson maps reqid, msg, code and data. Here code is a String, whereas AdConfResponse uses Int.
 */
package com.ixdanex.moyutoolbox.api

import com.google.gson.annotations.SerializedName

data class AdInfoResponse(
    @SerializedName("reqid")
    val reqid: String,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: AdData
)

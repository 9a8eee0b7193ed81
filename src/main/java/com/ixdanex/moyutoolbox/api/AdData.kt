/*
 * Gson maps the JSON key ads to a list of Ads entries.
 */
package com.ixdanex.moyutoolbox.api

import com.google.gson.annotations.SerializedName

data class AdData(
    @SerializedName("ads")
    val ads: List<Ads>
)

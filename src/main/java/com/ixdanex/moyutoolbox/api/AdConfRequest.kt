/*
 * Carries app id, package, bundle, version and channel values, all as non-null strings.
 */
package com.ixdanex.moyutoolbox.api

data class AdConfRequest(
    val appId: String,
    val packagename: String,
    val bundle_name: String,
    val appver: String,
    val channel_num: String
)

/*
 * Named tool category holding its items, serializable with kotlinx.serialization.
 */
package com.ixdanex.moyutoolbox

import kotlinx.serialization.Serializable

@Serializable
data class ToolCategory(
    val name: String,
    val list: List<ToolItem>
)

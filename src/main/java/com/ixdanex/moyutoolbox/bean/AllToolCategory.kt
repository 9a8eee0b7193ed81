/*
 * Named, numbered group of ToolItem entries, serializable with kotlinx.serialization.
 */
package com.ixdanex.moyutoolbox.bean

import com.ixdanex.moyutoolbox.ToolItem
import kotlinx.serialization.Serializable

@Serializable
data class AllToolCategory(
    val id: Int,
    val list: List<ToolItem>,
    val name: String
)

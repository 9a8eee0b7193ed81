/*
 * Serializable record of one tool entry: category, display fields, link, status, timestamps and
 * sort order, with the last five fields mutable.
 */
package com.ixdanex.moyutoolbox

import kotlinx.serialization.Serializable

@Serializable
data class ToolItem(
    val id: Int,
    val categoryId: Int,
    val name: String,
    val icon: String,
    val color: String,
    val type: Int,
    val url: String,
    val status: Int,
    var createTime: String,
    var updateTime: String,
    var time: String,
    var description: String,
    var displayOrder: Int
)

/*
 * Bundles tool categories, banners and recommended tools into one kotlinx-serializable home
 * payload.
 */
package com.ixdanex.moyutoolbox.bean

import com.ixdanex.moyutoolbox.ToolItem
import kotlinx.serialization.Serializable
/**
 * Each banner element is encoded and decoded by BannerDataSerializer rather than a generated
 * serializer.
 */
@Serializable
data class HomeDataBean(
    val allToolCategories: List<AllToolCategory>,
    val banners: List<@Serializable(with = BannerDataSerializer::class) BannerData>,
    val recommendedToolItems: List<ToolItem>
)

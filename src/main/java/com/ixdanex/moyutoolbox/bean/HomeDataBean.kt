package com.ixdanex.moyutoolbox.bean

import com.ixdanex.moyutoolbox.ToolItem
import kotlinx.serialization.Serializable
import app.bean.BannerData

@Serializable
data class HomeDataBean(
    val allToolCategories: List<AllToolCategory>,
    val banners: List<BannerData>,
    val recommendedToolItems: List<ToolItem>
)

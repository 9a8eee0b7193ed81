/*
 * Hands callers the single shared generated serializer for BannerData.
 */
package com.ixdanex.moyutoolbox.bean;

import kotlinx.serialization.KSerializer;

public final class BannerDataCompanion {
    public final KSerializer<BannerData> serializer() {
        return BannerDataSerializer.INSTANCE;
    }
}

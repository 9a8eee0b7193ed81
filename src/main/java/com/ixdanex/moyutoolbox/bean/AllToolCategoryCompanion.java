/*
 * Hands callers the single shared generated serializer for AllToolCategory.
 */
package com.ixdanex.moyutoolbox.bean;

import kotlinx.serialization.KSerializer;

public final class AllToolCategoryCompanion {
    public final KSerializer<AllToolCategory> serializer() {
        return AllToolCategorySerializer.INSTANCE;
    }
}

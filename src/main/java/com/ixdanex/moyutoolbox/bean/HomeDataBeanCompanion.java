/*
 * Hands callers the single shared generated serializer for HomeDataBean.
 */
package com.ixdanex.moyutoolbox.bean;

import kotlinx.serialization.KSerializer;

public final class HomeDataBeanCompanion {
    public final KSerializer<HomeDataBean> serializer() {
        return HomeDataBeanSerializer.INSTANCE;
    }
}

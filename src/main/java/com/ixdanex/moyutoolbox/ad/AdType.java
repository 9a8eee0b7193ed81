/*
 * Two ad sources, CHUANSHAN_JIA and MOYU; getEntries returns a list built once from values().
 */
package com.ixdanex.moyutoolbox.ad;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AdType {
    CHUANSHAN_JIA,
    MOYU;

    private static final EnumEntries<AdType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AdType> getEntries() {
        return ENTRIES;
    }
}

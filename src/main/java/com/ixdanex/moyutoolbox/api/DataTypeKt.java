/*
 * Turns each numeric field of an AdPositionSwitch into a yes/no flag, with one helper per field. A
 * field counts as on only when it equals exactly 1, so 0, 2 or -1 all read as off.
 */
package com.ixdanex.moyutoolbox.api;

public final class DataTypeKt {
    public static final boolean isFlashOn(AdPositionSwitch adPositionSwitch) {
        return adPositionSwitch.getKp() == 1;
    }

    public static final boolean isFullOn(AdPositionSwitch adPositionSwitch) {
        return adPositionSwitch.getGnycp() == 1;
    }

    public static final boolean isFeedOn(AdPositionSwitch adPositionSwitch) {
        return adPositionSwitch.getDbxxl() == 1;
    }

    public static final boolean isHomeFeedOn(AdPositionSwitch adPositionSwitch) {
        return adPositionSwitch.getSyxxl() == 1;
    }
}

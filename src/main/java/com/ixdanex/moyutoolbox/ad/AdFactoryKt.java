/*
 * String ad position ids, named by placement: feed bottom, feed home, full and splash.
 */
package com.ixdanex.moyutoolbox.ad;

public final class AdFactoryKt {
    public static final String POS_ID_FEED_BOTTOM = "4";
    public static final String POS_ID_FEED_HOME = "8";
    public static final String POS_ID_FULL = "9";
    public static final String POS_ID_SPLASH = "1";
}

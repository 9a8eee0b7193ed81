/*
 * Holds the log tag CsjAdInitAd uses for SDK start results.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

public final class InitKt {
    public static final String TAG = "CsjAdInitAD_TAG";
}

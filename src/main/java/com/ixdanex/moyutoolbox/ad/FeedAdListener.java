/*
 * Feed ad lifecycle events: loaded, shown, clicked, dismissed, or an error.
 */
package com.ixdanex.moyutoolbox.ad;

public interface FeedAdListener {
    void onAdClick();

    void onAdDismiss();

    void onAdError(int code, String message);

    void onAdLoaded();

    void onAdShow();
}

/*
 * Splash events; ChuanshanJiaSplashAd maps its SDK load, render, show, click and close callbacks
 * onto these.
 */
package com.ixdanex.moyutoolbox.ad;

public interface SplashAdListener {
    void onAdClick();

    void onAdDismiss();

    void onAdError(int code, String message);

    void onAdLoaded();

    void onAdShow();
}

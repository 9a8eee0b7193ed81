/*
 * Splash ad contract: loadAd gets the container to show in and a position id; destroy releases the
 * ad.
 */
package com.ixdanex.moyutoolbox.ad;

import android.content.Context;
import android.view.ViewGroup;

public interface SplashAd {
    void destroy();

    void loadAd(Context context, ViewGroup container, String posId, SplashAdListener listener);
}

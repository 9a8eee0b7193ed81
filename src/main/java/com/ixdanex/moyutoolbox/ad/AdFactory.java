/*
 * Singleton that hands out the ad implementations backed by the ad managers. Each create method
 * returns the existing ManagerInitAd, ManagerSplashAd or ManagerFeedAd INSTANCE, so repeated calls
 * always give callers the same object.
 */
package com.ixdanex.moyutoolbox.ad;

import com.ixdanex.moyutoolbox.ad.manager.ManagerFeedAd;
import com.ixdanex.moyutoolbox.ad.manager.ManagerInitAd;
import com.ixdanex.moyutoolbox.ad.manager.ManagerSplashAd;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdFactory {
    public static final AdFactory INSTANCE = new AdFactory();

    private static final Map<AdType, InitAd> initAdInstances = new LinkedHashMap<>();

    private AdFactory() {
    }

    public final InitAd createInitAd() {
        return ManagerInitAd.INSTANCE;
    }

    public final SplashAd createSplashAd() {
        return ManagerSplashAd.INSTANCE;
    }

    public final FeedAd createFeedAd() {
        return ManagerFeedAd.INSTANCE;
    }
}

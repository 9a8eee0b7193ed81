/*
 * Starts the ad SDK, and lets callers register or unregister listeners for its init result.
 */
package com.ixdanex.moyutoolbox.ad;

import android.content.Context;

public interface InitAd {
    boolean initialize(Context context);

    void registerSdkInitCallback(SdkInitCallback callback);

    void unregisterSdkInitCallback(SdkInitCallback callback);
}

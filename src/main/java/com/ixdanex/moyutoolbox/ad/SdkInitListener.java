/*
 * Routes the ad SDK init result to the splash activity: success loads the splash ad, failure goes
 * straight to fetchEntrance. Both shown callers invoke it while holding the adConfigService lock.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;

import com.ixdanex.moyutoolbox.FlashActivity;

public final class SdkInitListener implements SdkInitObserver {
    public final FlashActivity activity;

    public SdkInitListener(FlashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onSdkInitFinished(boolean success) {
        Log.e(this.activity.TAG, "收到SDK初始化回调: success=" + success);
        if (success) {
            this.activity.loadSplashAd(this.activity);
        } else {
            this.activity.fetchEntrance();
        }
    }
}

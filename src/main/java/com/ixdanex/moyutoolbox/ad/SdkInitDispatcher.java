/*
 * Records the ad SDK initialization result in MoyuApplication and calls every observer queued
 * before it finished.
 */
package com.ixdanex.moyutoolbox.ad;

import com.ixdanex.moyutoolbox.MoyuApplication;

import java.util.ArrayList;

public final class SdkInitDispatcher implements SdkInitCallback {
    @Override
    public void onSdkInitFinished(boolean success) {
        synchronized (MoyuApplication.adConfigService) {
            // Both flags are set under the lock before the queue is drained, so any later
            // registrant sees initialized and is called directly instead of being queued.
            MoyuApplication.initialized = true;
            MoyuApplication.adConfigLoaded = success;
            for (SdkInitObserver sdkInitObserver : (ArrayList<SdkInitObserver>) MoyuApplication.pendingCallbacks) {
                sdkInitObserver.onSdkInitFinished(success);
            }
            MoyuApplication.pendingCallbacks.clear();
        }
    }
}

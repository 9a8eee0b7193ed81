/*
 * Told whether the ad SDK's initialization succeeded.
 */
package com.ixdanex.moyutoolbox.ad;

public interface SdkInitObserver {
    void onSdkInitFinished(boolean success);
}

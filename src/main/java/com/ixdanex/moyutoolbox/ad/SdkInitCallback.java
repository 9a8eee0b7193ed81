/*
 * A single notification that SDK init finished, with a flag saying whether it succeeded.
 */
package com.ixdanex.moyutoolbox.ad;

public interface SdkInitCallback {
    void onSdkInitFinished(boolean success);
}

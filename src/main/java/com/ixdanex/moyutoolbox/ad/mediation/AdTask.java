/*
 * Runs one of two actions on a NativeAdData holder's ad, chosen by mode: 0 destroys the ad if it
 * is set, and any other value sends a win notification carrying the holder's CPM.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class AdTask implements Runnable {

    public final int mode;
    public final NativeAdData holder;

    public AdTask(final NativeAdData holder, final int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    NativeUnifiedADData nativeAd = this.holder.nativeAd;
                    if (nativeAd != null) nativeAd.destroy();
                    break;
                }
            default:
                // This path has no null check, so nativeAd must be set for any mode other than 0;
                // the CPM is narrowed to int before it is sent.
                this.holder.nativeAd.sendWinNotification((int) this.holder.getCpm());
                break;
        }
    }
}

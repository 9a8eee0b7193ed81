/*
 * Sends a loss notification with the given price to the GDT ad behind one of several bridge
 * classes, as a Runnable that can be posted elsewhere. The type code decides both the cast applied
 * to the bridge and whether the ad is read from expressView, gdtAd or liteAd. Each call passes 0
 * as the first argument and null as the last.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bykv.vk.openvk.api.proto.Bridge;

public final class LossNotifyTask implements Runnable {
    public final Bridge bridge;
    public final int lossPrice;
    public final int type;

    public LossNotifyTask(Bridge bridge, int i, int i2) {
        this.type = i2;
        this.bridge = bridge;
        this.lossPrice = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        int i2 = this.lossPrice;
        Bridge bridge = this.bridge;
        // Type and bridge must match, e.g. type 2 casts to InterstitialAdHost and any other bridge
        // class throws ClassCastException; every type outside 0 to 9 is treated as a
        // BiddingAdHolder.
        switch (i) {
            case 0:
                ((SplashAdHolder) bridge).expressView.sendLossNotification(0, i2, null);
                break;
            case 1:
                ((SplashAdHost) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 2:
                ((InterstitialAdHost) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 3:
                ((NativeAdWrapper) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 4:
                ((BannerAdHost) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 5:
                ((NativeAdData) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 6:
                ((ExpressAdWrapper) bridge).expressView.sendLossNotification(0, i2, null);
                break;
            case 7:
                ((RewardAdWrapper) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 8:
                ((FSSplashAdWrapper) bridge).gdtAd.sendLossNotification(0, i2, null);
                break;
            case 9:
                ((ExpressAdHolder) bridge).liteAd.sendLossNotification(0, i2, null);
                break;
            default:
                ((BiddingAdHolder) bridge).expressView.sendLossNotification(0, i2, null);
                break;
        }
    }
}

/*
 * Runs one operation on a feed ad holder's native ad data, chosen by an action code fixed at
 * construction, so that the operation can be handed off as a Runnable. The holder's ad data is
 * read when run() executes, not when the runnable is built.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class NativeAdActionRunnable implements Runnable {
    public final int action;
    public final FeedAdHolder nativeAdWrapper;

    public NativeAdActionRunnable(FeedAdHolder nativeAdWrapper, int action) {
        this.action = action;
        this.nativeAdWrapper = nativeAdWrapper;
    }

    @Override
    public void run() {
        NativeUnifiedADData adData = nativeAdWrapper.adData;
        switch (action) {
            case ACTION_WIN:
                // Reports the win to the ad data, using the holder's CPM converted to int.
                adData.sendWinNotification((int) nativeAdWrapper.getCpm());
                break;
            case ACTION_PAUSE_APP_DOWNLOAD:
                // In this case and the cases below, the call is skipped silently when the holder
                // has no ad data.
                if (adData != null) {
                    adData.pauseAppDownload();
                }
                break;
            case ACTION_RESUME_APP_DOWNLOAD:
                if (adData != null) {
                    adData.resumeAppDownload();
                }
                break;
            case ACTION_RESUME:
                if (adData != null) {
                    adData.resume();
                }
                break;
            case ACTION_PAUSE_VIDEO:
                if (adData != null) {
                    adData.pauseVideo();
                }
                break;
            // Codes outside 0 to 5 land here, so for example both 6 and -1 send negative feedback.
            default:
                // any other action is treated as negative feedback
                if (adData != null) {
                    adData.negativeFeedback();
                }
                break;
            case ACTION_DESTROY:
                if (adData != null) {
                    adData.destroy();
                }
        }
    }
    private static final int ACTION_RESUME = 0;
    private static final int ACTION_PAUSE_VIDEO = 1;
    private static final int ACTION_DESTROY = 2;
    private static final int ACTION_PAUSE_APP_DOWNLOAD = 3;
    private static final int ACTION_RESUME_APP_DOWNLOAD = 4;
    private static final int ACTION_WIN = 5;
}

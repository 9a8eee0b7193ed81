/*
 * Runs one lifecycle action on a SplashAdHolder's express ad view as a Runnable, so the action can
 * be posted to another thread or handler. The type code fixed at construction picks the action: 0
 * renders, 1 destroys, and any other value sends a win notification.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class ExpressViewLifecycleTask implements Runnable {
    public final int type;
    public final SplashAdHolder adHolder;

    public ExpressViewLifecycleTask(SplashAdHolder splashAdHolder, int i) {
        this.type = i;
        this.adHolder = splashAdHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        SplashAdHolder splashAdHolder = this.adHolder;
        switch (i) {
            case 0:
                NativeExpressADView nativeExpressADView = splashAdHolder.expressView;
                // When the view is null, the render and destroy cases do nothing.
                if (nativeExpressADView != null) {
                    nativeExpressADView.render();
                    break;
                }
                break;
            case 1:
                NativeExpressADView nativeExpressADView2 = splashAdHolder.expressView;
                if (nativeExpressADView2 != null) {
                    nativeExpressADView2.destroy();
                    break;
                }
                break;
            default:
                // The CPM is truncated to int before sending, e.g. 7.8 becomes 7.
                splashAdHolder.expressView.sendWinNotification((int) splashAdHolder.getCpm());
                break;
        }
    }
}

/*
 * Runs one action on an ExpressAdWrapper's express ad view as a Runnable, so the action can be
 * handed to another thread or queue. The type code fixed at construction picks the action: 0
 * renders, 1 destroys, and any other value sends a win notification.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class ExpressViewLifecycleRunnable implements Runnable {
    public final int type;
    public final ExpressAdWrapper wrapper;

    public ExpressViewLifecycleRunnable(ExpressAdWrapper expressAdWrapper, int i) {
        this.type = i;
        this.wrapper = expressAdWrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        ExpressAdWrapper expressAdWrapper = this.wrapper;
        switch (i) {
            case 0:
                NativeExpressADView nativeExpressADView = expressAdWrapper.expressView;
                // Render and destroy do nothing when the view is null.
                if (nativeExpressADView != null) {
                    nativeExpressADView.render();
                    break;
                }
                break;
            case 1:
                NativeExpressADView nativeExpressADView2 = expressAdWrapper.expressView;
                if (nativeExpressADView2 != null) {
                    nativeExpressADView2.destroy();
                    break;
                }
                break;
            default:
                // The price comes from getCpm truncated to int, e.g. 12.9 is sent as 12.
                expressAdWrapper.expressView.sendWinNotification((int) expressAdWrapper.getCpm());
                break;
        }
    }
}

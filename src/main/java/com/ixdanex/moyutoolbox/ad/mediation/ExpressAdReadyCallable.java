/*
 * Reports whether the express ad held by a wrapper can be shown, returning a mediation
 * ready-status value worked out afresh on each call.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class ExpressAdReadyCallable implements Callable {
    public final ExpressAdWrapper expressAdWrapper;

    public ExpressAdReadyCallable(ExpressAdWrapper expressAdWrapper) {
        this.expressAdWrapper = expressAdWrapper;
    }

    @Override
    public Object call() {
        LADI ladAd = expressAdWrapper.ladAd;
        // A missing ad reads as not ready; the ad is ready only when it is present and its
        // isValid() returns true.
        return ladAd != null && ladAd.isValid()
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}

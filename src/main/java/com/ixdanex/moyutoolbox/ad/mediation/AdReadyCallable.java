/*
 * Answers the mediation SDK's readiness query for an ExpressAdHolder, returning one of its two
 * ready-status constants from call().
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class AdReadyCallable implements Callable {
    public final ExpressAdHolder holder;

    public AdReadyCallable(ExpressAdHolder expressAdHolder) {
        this.holder = expressAdHolder;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ExpressAdHolder expressAdHolder = this.holder;
        LiteAbstractAD liteAbstractAD = expressAdHolder.liteAd;
        // A null lite ad counts as not ready, and isValid is only called on a non-null ad.
        return (liteAbstractAD != null && liteAbstractAD.isValid()) ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}

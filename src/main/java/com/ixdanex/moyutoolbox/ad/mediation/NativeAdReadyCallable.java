/*
 * Reports whether a feed ad holder's native ad data can be shown, returning the mediation ready or
 * not-ready status worked out afresh on each call.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class NativeAdReadyCallable implements Callable {
    public final FeedAdHolder nativeAdWrapper;

    public NativeAdReadyCallable(FeedAdHolder nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }

    @Override
    public Object call() {
        LADI adData = nativeAdWrapper.adData;
        // Absent ad data reads as not ready.
        return adData != null && adData.isValid()
                ? MediationConstant.AdIsReadyStatus.AD_IS_READY
                : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}

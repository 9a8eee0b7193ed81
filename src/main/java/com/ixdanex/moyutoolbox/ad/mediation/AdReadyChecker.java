/*
 * Reports whether the holder's native ad can be shown, as a Callable that returns a mediation
 * ready status and reads holder.nativeAd afresh at each call.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.comm.pi.LADI;

import java.util.concurrent.Callable;

public final class AdReadyChecker implements Callable {

    public final NativeAdData holder;

    public AdReadyChecker(final NativeAdData holder) {
        this.holder = holder;
    }

    @Override
    public final Object call() {
        // A null ad yields AD_IS_NOT_READY without calling isValid.
        LADI nativeAd = this.holder.nativeAd;
        return nativeAd != null && nativeAd.isValid() ? MediationConstant.AdIsReadyStatus.AD_IS_READY : MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }
}

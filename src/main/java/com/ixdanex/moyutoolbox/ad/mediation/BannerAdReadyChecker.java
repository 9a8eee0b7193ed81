/*
 * Reports whether the banner held by a BannerAdHolder can be shown, as a Callable that returns an
 * SDK ready status.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.concurrent.Callable;

public final class BannerAdReadyChecker implements Callable{
    public final BannerAdHolder holder;
    public BannerAdReadyChecker(BannerAdHolder holder) {
        this.holder=holder;
    }
    @Override
    public final Object call() {
        MediationConstant.AdIsReadyStatus status;
        UnifiedBannerView banner=this.holder.banner;
        // A holder whose banner is still null counts as not ready, the same as a banner the SDK
        // reports invalid.
        if (banner!=null&&banner.isValid()) status= MediationConstant.AdIsReadyStatus.AD_IS_READY;
        else status=MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        return status;
    }
}

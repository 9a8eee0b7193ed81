/*
 * Reports whether the lite ad in a LiteAdHolder can be shown, returning an SDK ready status when
 * called.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.qq.e.ads.LiteAbstractAD;

import java.util.concurrent.Callable;

public final class LiteAdReadyChecker implements Callable {
    public final LiteAdHolder holder;
    public LiteAdReadyChecker(LiteAdHolder holder) {
        this.holder=holder;
    }
    @Override
    public final Object call() {
        MediationConstant.AdIsReadyStatus status;
        LiteAbstractAD ad=this.holder.ad;
        // A null ad and an ad the SDK says is invalid both give AD_IS_NOT_READY.
        if (ad!=null&&ad.isValid()) status= MediationConstant.AdIsReadyStatus.AD_IS_READY;
        else status=MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        return status;
    }
}

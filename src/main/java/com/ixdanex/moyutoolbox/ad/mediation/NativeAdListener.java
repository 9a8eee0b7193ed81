/*
 * Receives a native ad's event and video callbacks on behalf of one NativeAdData holder. Clicks
 * and exposures are passed on as codes 1009 and 1008 to the holder's mGMAd caller. Several video
 * events are only logged under holder.tag. Errors, status changes, pause, resume and completion
 * are ignored.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

public final class NativeAdListener implements NativeADEventListener, NativeADMediaListener {

    public final NativeAdData holder;

    public NativeAdListener(NativeAdData holder) {
        this.holder = holder;
    }

    @Override
    public final void onADError(AdError errorCode) {
        //no-ops
    }

    @Override
    public final void onADStatusChanged() {
        //no-ops
    }

    @Override
    public final void onADClicked() {
        // mGMAd is read at each callback, so a caller set on the holder after this listener was
        // built is still used; while it is null, the click is not passed on.
        final Caller gm = this.holder.mGMAd;
        if (gm != null) gm.call(1009, null, Void.class);

    }

    @Override
    public final void onADExposed() {
        final Caller gm = this.holder.mGMAd;
        if (gm != null) gm.call(1008, null, Void.class);
    }

    @Override
    public final void onVideoInit() {
        MediationApiLog.i(this.holder.tag, "onVideoInit: ");
    }

    @Override
    public final void onVideoLoading() {
        MediationApiLog.i(this.holder.tag, "onVideoLoading: ");
    }

    @Override
    public final void onVideoReady() {
        MediationApiLog.i(this.holder.tag, "onVideoReady");
    }

    @Override
    public final void onVideoLoaded(final int duration) {
        // The duration argument is neither logged nor stored.
        MediationApiLog.i(this.holder.tag, "onVideoLoaded: ");
    }

    @Override
    public final void onVideoError(final AdError errorCode) {
        //no-ops
    }

    @Override
    public final void onVideoStart() {
        MediationApiLog.i(this.holder.tag, "onVideoStart");
    }

    @Override
    public final void onVideoPause() {
        //no-ops
    }

    @Override
    public final void onVideoResume() {
        //no-ops
    }

    @Override
    public final void onVideoCompleted() {
        //no-ops
    }

    @Override
    public final void onVideoClicked() {
        MediationApiLog.i(this.holder.tag, "onVideoClicked");
    }

    @Override
    public final void onVideoStop() {
        MediationApiLog.i(this.holder.tag, "onVideoStop");
    }
}

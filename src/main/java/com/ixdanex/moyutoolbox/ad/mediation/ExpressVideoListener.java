/*
 * Receives video playback events for a native express ad view and writes some of them to the
 * mediation log under the wrapper's log tag. Init, loading and cached events are logged, while
 * error, ready, start, pause, complete and page open or close events are accepted and ignored. It
 * keeps no state of its own beyond the wrapper it reads the tag from.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

public final class ExpressVideoListener implements NativeExpressMediaListener {
    public final ExpressAdWrapper expressAdWrapper;

    public ExpressVideoListener(ExpressAdWrapper expressAdWrapper) {
        this.expressAdWrapper = expressAdWrapper;
    }

    @Override
    public void onVideoError(NativeExpressADView nativeExpressADView, @SuppressWarnings("unused") AdError adError) {}

    @Override
    public void onVideoInit(NativeExpressADView nativeExpressADView) {
        String logTag = expressAdWrapper.logTag;
        // The bound data may carry no video player, and then the log shows null in place of the
        // state, duration and position snapshot.
        AdData.VideoPlayer videoPlayer = nativeExpressADView.getBoundData().getProperty(AdData.VideoPlayer.class);
        MediationApiLog.i(logTag, "onVideoInit: " + (videoPlayer != null
                ? "{state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration()
                + ",position:" + videoPlayer.getCurrentPosition() + "}"
                : null));
    }

    @Override
    public void onVideoReady(NativeExpressADView nativeExpressADView, @SuppressWarnings("unused") long l) {}

    @Override
    public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        MediationApiLog.i(expressAdWrapper.logTag, "onVideoLoading");
    }

    @Override
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        MediationApiLog.i(expressAdWrapper.logTag, "onVideoCached");
    }

    @Override
    public void onVideoStart(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoPause(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoComplete(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {}

    @Override
    public void onVideoPageClose(NativeExpressADView nativeExpressADView) {}
}

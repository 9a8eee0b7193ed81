/* Stand-in for the CSJ (Pangle) ad SDK: only the members the app calls; see README. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class TTFeedAd extends TTNativeAd {
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private MediationExpressRenderListener expressRenderListener;

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }

    /**
     * This stub calls onVideoLoad at once and keeps no listener, so no playback events follow,
     * unlike the real SDK, which stores the listener and reports video progress.
     */
    public void setVideoAdListener(VideoAdListener listener) {
        listener.onVideoLoad(this);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        expressRenderListener = listener;
    }

    /** Express render: the ad view is ready, then shown. */
    public void render() {
        if (expressRenderListener != null) {
            expressRenderListener.onRenderSuccess(getAdView(), -1, -2, true);
            expressRenderListener.onAdShow();
        }
    }
}

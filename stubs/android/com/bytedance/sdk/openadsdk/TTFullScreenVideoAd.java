/* Stand-in for the CSJ (Pangle) ad SDK: only the members the app calls; see README. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

/** A plain full-screen ad: showing it shows, plays to the end and closes. */
public final class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    public MediationFullScreenManager getMediationManager() {
        return new MediationFullScreenManager(codeId);
    }
}

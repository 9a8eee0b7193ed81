/*
 * Receives load results for a full-screen video ad on behalf of a BaseActivity. A load stores the
 * ad on the activity. Once the ad is cached, the activity's interaction listener is attached, the
 * ad is shown over the activity, and the ecpm details of the shown ad are logged from the
 * mediation manager. Errors are only logged, which leaves the activity's ad field unchanged.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.ixdanex.moyutoolbox.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdListener implements TTAdNative.FullScreenVideoAdListener {
    public final BaseActivity activity;

    public InterstitialAdListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.d("Const.TAG", "InterstitialFull onError code = " + code + " msg = " + message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("Const.TAG", "InterstitialFull onFullScreenVideoLoaded");
        // The ad is shown in onFullScreenVideoCached(ad), not here.
        this.activity.fullScreenVideoAd = ad;
    }

    @Override
    public void onFullScreenVideoCached() {
        Log.d("Const.TAG", "InterstitialFull onFullScreenVideoCached");
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("Const.TAG", "InterstitialFull onFullScreenVideoCached");
        BaseActivity baseActivity = this.activity;
        baseActivity.fullScreenVideoAd = ad;
        // The interaction listener is attached before the ad is shown, so onAdShow and onAdClose
        // for this ad reach the activity.
        ad.setFullScreenVideoAdInteractionListener(baseActivity.pendingDialog);
        TTFullScreenVideoAd loadedAd = this.activity.fullScreenVideoAd;
        if (loadedAd != null) {
            loadedAd.showFullScreenVideoAd(this.activity);
        }
        TTFullScreenVideoAd shownAd = this.activity.fullScreenVideoAd;
        // The field is read again and must be non-null, or checkNotNull throws before the ecpm is
        // read.
        Intrinsics.checkNotNull(shownAd);
        MediationBaseManager mediationManager = shownAd.getMediationManager();
        Intrinsics.checkNotNullExpressionValue(mediationManager, "getMediationManager(...)");
        MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
        Log.d("Const.TAG", "EcpmInfo: \nSdkName: " + showEcpm.getSdkName() + ",\nCustomSdkName: " + showEcpm.getCustomSdkName() + ",\nSlotId: " + showEcpm.getSlotId() + ",\nEcpm: " + showEcpm.getEcpm() + ",\nReqBiddingType: " + showEcpm.getReqBiddingType() + ",\nErrorMsg: " + showEcpm.getErrorMsg() + ",\nRequestId: " + showEcpm.getRequestId() + ",\nRitType: " + showEcpm.getRitType() + ",\nAbTestId: " + showEcpm.getAbTestId() + ",\nScenarioId: " + showEcpm.getScenarioId() + ",\nSegmentId: " + showEcpm.getSegmentId() + ",\nChannel: " + showEcpm.getChannel() + ",\nSubChannel: " + showEcpm.getSubChannel() + ",\ncustomData: " + showEcpm.getCustomData());
    }
}

/*
 * Handles the result of the ad config request and shows a full-screen ad from it. When the first
 * ad has creative content, it builds a FullFeed, loads it, and shows it inside a MATCH_PARENT
 * TouchFrameLayout with FullFeedListener attached. Otherwise it takes the first SDK tactic of that
 * ad and loads a muted, vertical full-screen video through the ad SDK. In that path
 * InterstitialAdListener receives the load result, and an InterstitialInteractionListener is left
 * on the activity's pendingDialog.
 */
package com.ixdanex.moyutoolbox.ad

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ixdanex.moyutoolbox.BaseActivity
import com.ixdanex.moyutoolbox.ad.moyu.FullFeed
import com.ixdanex.moyutoolbox.api.AdInfoResponse
import com.ixdanex.moyutoolbox.utils.AdConfig
import com.ixdanex.moyutoolbox.utils.TouchFrameLayout
import kotlin.jvm.internal.Lambda

/**
 * Gets the request success flag and the response; Lambda(2) matches these two parameters.
 */
class FullScreenAdCallback(private val activity: BaseActivity) : Lambda<Unit>(2), (Boolean, AdInfoResponse?) -> Unit {
    override fun invoke(
        success: Boolean,
        response: AdInfoResponse?,
    ) {
        // A failed request and a null response both end quietly: nothing is shown and no error is
        // reported.
        if (!success || response == null) return
        // getCheck defaults to true when it was never saved, so ads run only after the flag has
        // been stored as false.
        if (!AdConfig.getCheck(activity)) {
            // Only the first ad counts; an empty list has none.
            val adCreativity = response.data?.ads?.firstOrNull()?.adCreativity
            if (adCreativity != null) {
                // Both timestamps come from back-to-back clock reads, so they are nearly equal.
                val startTime = System.currentTimeMillis()
                val endTime = System.currentTimeMillis()
                val fullFeed = FullFeed(
                    adCreativity,
                    startTime,
                    endTime
                )
                // Load results are ignored, and showAd runs right after this call whether loading
                // succeeded or failed.
                fullFeed.loadAd(activity, object : FeedAdCallback {
                    override fun onFeedAdLoadFail(code: Int, message: String) = Unit

                    override fun onFeedAdLoadSuccess() = Unit
                })
                val topView = TouchFrameLayout(
                    activity
                )
                topView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                fullFeed.setAdListener(FullFeedListener(activity))
                fullFeed.showAd(
                    activity,
                    topView
                )
            } else {
                // With no creative, no ads, or an empty tactic list, the callback returns without
                // loading anything.
                val tactic =
                    response.data?.ads?.firstOrNull()?.adSdkTactics?.firstOrNull()
                        ?: return
                val positionId = tactic.positionId
                // A tactic with no positionId also ends here with no ad request.
                if (positionId != null) {
                    val adSlot = AdSlot.Builder()
                        .setCodeId(positionId)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                        )
                        .build()
                    val adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity)
                    val callback = InterstitialAdListener(activity)
                    // pendingDialog is assigned before loadFullScreenVideoAd is called, so it is
                    // already in place for any callback from that load.
                    activity.pendingDialog = InterstitialInteractionListener(activity)
                    adNativeLoader.loadFullScreenVideoAd(
                        adSlot,
                        callback
                    )
                }
            }
        }
    }
}

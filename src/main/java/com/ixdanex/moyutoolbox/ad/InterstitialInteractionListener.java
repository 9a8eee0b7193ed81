/*
 * Reacts to a full-screen video ad being shown and closed over a BaseActivity. On show, it counts
 * the impression, removes and destroys the footer feed ad, and pauses the page timer. On close, it
 * loads a new footer ad and, if AdDisplayManager still allows ads, resumes the timer with the
 * activity's request interval. The remaining callbacks only log.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.ad.moyu.PageTimer;
import com.ixdanex.moyutoolbox.utils.AdDisplayManager;

import java.text.SimpleDateFormat;

public final class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final BaseActivity activity;

    public InterstitialInteractionListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onAdClose() {
        Log.d("Const.TAG", "InterstitialFull onAdClose");
        BaseActivity baseActivity = this.activity;
        // The footer ad is reloaded on every close, whatever canShowAd then decides about the
        // timer.
        baseActivity.loadFooterAd(baseActivity);
        if (AdDisplayManager.canShowAd(baseActivity)) {
            Log.e("AdDisplayManager", "loadTime" + baseActivity.reqIntervalMs);
            PageTimer pageTimer = baseActivity.pageTimer;
            if (pageTimer != null) {
                pageTimer.resume(baseActivity.reqIntervalMs);
            }
        }
    }

    @Override
    public void onAdShow() {
        Log.d("Const.TAG", "InterstitialFull onAdShow");
        SimpleDateFormat simpleDateFormat = AdDisplayManager.dateFormat;
        BaseActivity baseActivity = this.activity;
        // The count rises on show, so the canShowAd check in onAdClose already includes this
        // impression.
        AdDisplayManager.incrementAdCount(baseActivity);
        ViewGroup viewGroup = baseActivity.footerView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        FeedAd feedAd = baseActivity.feedAd;
        if (feedAd != null) {
            feedAd.destroy();
        }
        // The field is nulled after destroy, so later code sees no feed ad rather than a destroyed
        // one.
        baseActivity.feedAd = null;
        PageTimer pageTimer = baseActivity.pageTimer;
        if (pageTimer != null) {
            pageTimer.pause();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d("Const.TAG", "InterstitialFull onAdVideoBarClick");
    }

    @Override
    public void onSkippedVideo() {
        Log.d("Const.TAG", "InterstitialFull onSkippedVideo");
    }

    @Override
    public void onVideoComplete() {
        Log.d("Const.TAG", "InterstitialFull onVideoComplete");
    }
}

/*
 * Handles the full-screen own ad's events for one BaseActivity. When the ad shows, it counts the
 * ad, empties the footer, destroys the footer feed ad and the full-screen video ad's mediation
 * manager, and pauses the page timer. A dismiss or an error reloads the footer ad. A dismiss also
 * resumes the timer with the activity's request interval, but only while AdDisplayManager still
 * allows ads.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.ad.moyu.PageTimer;
import com.ixdanex.moyutoolbox.utils.AdDisplayManager;

import java.text.SimpleDateFormat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listener for the full-screen own ad (FullFeed); its show and dismiss handling mirrors the
 * full-screen interaction listener.
 */
public final class FullFeedListener implements FeedAdListener {
    public final BaseActivity activity;

    public FullFeedListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdDismiss() {
        BaseActivity baseActivity = this.activity;
        baseActivity.loadFooterAd(baseActivity);
        // When canShowAd is false the timer stays paused, as onAdShow left it.
        if (AdDisplayManager.canShowAd(baseActivity)) {
            Log.e("AdDisplayManager", "loadTime" + baseActivity.reqIntervalMs);
            PageTimer pageTimer = baseActivity.pageTimer;
            if (pageTimer != null) {
                pageTimer.resume(baseActivity.reqIntervalMs);
            }
        }
    }

    @Override
    public void onAdError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.activity.loadFooterAd(this.activity);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShow() {
        SimpleDateFormat simpleDateFormat = AdDisplayManager.dateFormat;
        BaseActivity baseActivity = this.activity;
        // The count grows only on show, not on load, so it holds only ads that were actually
        // displayed.
        AdDisplayManager.incrementAdCount(baseActivity);
        ViewGroup viewGroup = baseActivity.footerView;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        FeedAd feedAd = baseActivity.feedAd;
        if (feedAd != null) {
            feedAd.destroy();
        }
        // Left null so that no stale feed ad remains until loadFooterAd creates a new one on
        // dismiss or error.
        baseActivity.feedAd = null;
        TTFullScreenVideoAd fullScreenVideoAd = baseActivity.fullScreenVideoAd;
        if (fullScreenVideoAd != null && fullScreenVideoAd.getMediationManager() != null) {
            TTFullScreenVideoAd currentAd = baseActivity.fullScreenVideoAd;
            if (currentAd != null) {
                MediationFullScreenManager mediationManager = currentAd.getMediationManager();
                if (mediationManager != null) {
                    mediationManager.destroy();
                }
            }
        }
        // Paused while the full-screen ad covers the page; onAdDismiss resumes it.
        PageTimer pageTimer = baseActivity.pageTimer;
        if (pageTimer != null) {
            pageTimer.pause();
        }
    }
}

/*
 * Loads and shows a splash ad through the TTAdSdk ad SDK. loadAd requests an ad sized to the full
 * screen and turns the SDK's load and render callbacks into SplashAdListener calls. Only after
 * render success is the ad stored in mCsjSplashAd and its view placed into the caller's container.
 * showSplashAd then wires the ad's show, click and close events to the same listener. destroy
 * releases the stored ad through its mediation manager and clears the field.
 */
package com.ixdanex.moyutoolbox.ad.chuanshanjia;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;
import com.ixdanex.moyutoolbox.ad.SplashAd;
import com.ixdanex.moyutoolbox.ad.SplashAdListener;

import kotlin.jvm.internal.Intrinsics;

public final class ChuanshanJiaSplashAd implements SplashAd {
    private final String TAG = "ChuanshanJiaSplashAd";
    /**
     * The last ad that rendered successfully; set only in onSplashRenderSuccess and cleared only
     * by destroy.
     */
    private CSJSplashAd mCsjSplashAd;

    /**
     * Logs every field of the shown ad's eCPM record at debug level, one per line.
     */
    private final void logEcpmInfo(MediationAdEcpmInfo ecpmInfo) {
        Log.d(this.TAG, "EcpmInfo: \nSdkName: " + ecpmInfo.getSdkName() + ",\nCustomSdkName: " + ecpmInfo.getCustomSdkName() + ",\nSlotId: " + ecpmInfo.getSlotId() + ",\nEcpm: " + ecpmInfo.getEcpm() + ",\nReqBiddingType: " + ecpmInfo.getReqBiddingType() + ",\nErrorMsg: " + ecpmInfo.getErrorMsg() + ",\nRequestId: " + ecpmInfo.getRequestId() + ",\nRitType: " + ecpmInfo.getRitType() + ",\nAbTestId: " + ecpmInfo.getAbTestId() + ",\nScenarioId: " + ecpmInfo.getScenarioId() + ",\nSegmentId: " + ecpmInfo.getSegmentId() + ",\nChannel: " + ecpmInfo.getChannel() + ",\nSubChannel: " + ecpmInfo.getSubChannel() + ",\ncustomData: " + ecpmInfo.getCustomData());
    }

    /**
     * Called on each show; it logs nothing when the ad has no mediation manager or that manager
     * has no show eCPM.
     */
    private final void printShowInfo(CSJSplashAd mCSJSplashAd) {
        MediationBaseManager mediationManager = mCSJSplashAd.getMediationManager();
        MediationAdEcpmInfo showEcpm = mediationManager != null ? mediationManager.getShowEcpm() : null;
        if (showEcpm != null) {
            logEcpmInfo(showEcpm);
        }
    }

    private final void showSplashAd(CSJSplashAd ad, ViewGroup group, SplashAdListener listener) {
        // Every SDK close type maps to the same onAdDismiss, and a show also triggers the eCPM
        // log.
        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdClick(CSJSplashAd splashAd) {
                Intrinsics.checkNotNullParameter(splashAd, "splashAd");
                Log.d(ChuanshanJiaSplashAd.this.TAG, "开屏广告被点击");
                listener.onAdClick();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
                Intrinsics.checkNotNullParameter(splashAd, "splashAd");
                Log.d(ChuanshanJiaSplashAd.this.TAG, "开屏广告关闭");
                listener.onAdDismiss();
            }

            @Override
            public void onSplashAdShow(CSJSplashAd splashAd) {
                Intrinsics.checkNotNullParameter(splashAd, "splashAd");
                Log.d(ChuanshanJiaSplashAd.this.TAG, "开屏广告展示");
                listener.onAdShow();
                ChuanshanJiaSplashAd.this.printShowInfo(splashAd);
            }
        });
        View splashView = ad.getSplashView();
        // Detach the splash view from any previous parent before adding it
        if (splashView != null) {
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, as it would if the same ad view were attached again.
            ViewParent parent = splashView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(splashView);
            }
        }
        // Clears whatever the container held, so it ends up showing only the splash view.
        group.removeAllViews();
        group.addView(splashView);
    }

    @Override // com.ixdanex.moyutoolbox.ad.SplashAd
    public void destroy() {
        // The field is cleared only when the ad has a mediation manager; without one, mCsjSplashAd
        // stays set and nothing is released.
        if (this.mCsjSplashAd != null) {
            CSJSplashAd cSJSplashAd = this.mCsjSplashAd;
            if ((cSJSplashAd != null ? cSJSplashAd.getMediationManager() : null) != null) {
                CSJSplashAd cSJSplashAd2 = this.mCsjSplashAd;
                MediationSplashManager mediationManager = cSJSplashAd2 != null ? cSJSplashAd2.getMediationManager() : null;
                if (mediationManager != null) {
                    mediationManager.destroy();
                }
                this.mCsjSplashAd = null;
            }
        }
    }

    @Override // com.ixdanex.moyutoolbox.ad.SplashAd
    public void loadAd(Context context, ViewGroup container, String posId, SplashAdListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(posId, "posId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        // Asks for an image the size of the whole screen, e.g. 1080 by 2340 pixels on a screen of
        // that size.
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        adNative.loadSplashAd(new AdSlot.Builder().setCodeId(posId).setImageAcceptedSize(widthPixels, heightPixels).build(),
                new TTAdNative.CSJSplashAdListener() {
            // Rendering, not loading, is the point where the ad is kept and shown; load success
            // alone only notifies onAdLoaded.
            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Intrinsics.checkNotNullParameter(csjSplashAd, "csjSplashAd");
                Log.d(ChuanshanJiaSplashAd.this.TAG, "开屏广告渲染成功");
                ChuanshanJiaSplashAd.this.mCsjSplashAd = csjSplashAd;
                ChuanshanJiaSplashAd.this.showSplashAd(csjSplashAd, container, listener);
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Intrinsics.checkNotNullParameter(csjAdError, "csjAdError");
                Log.e(ChuanshanJiaSplashAd.this.TAG, "开屏广告加载失败: " + csjAdError.getCode() + ", " + csjAdError.getMsg());
                int code = csjAdError.getCode();
                String msg = csjAdError.getMsg();
                // If the SDK gives a null message, this check throws NullPointerException and
                // onAdError is never called.
                Intrinsics.checkNotNullExpressionValue(msg, "getMsg(...)");
                listener.onAdError(code, msg);
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                Log.d(ChuanshanJiaSplashAd.this.TAG, "开屏广告加载成功");
                listener.onAdLoaded();
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Intrinsics.checkNotNullParameter(csjSplashAd, "csjSplashAd");
                Intrinsics.checkNotNullParameter(csjAdError, "csjAdError");
                Log.e(ChuanshanJiaSplashAd.this.TAG, "开屏广告渲染失败: " + csjAdError.getCode() + ", " + csjAdError.getMsg());
                int code = csjAdError.getCode();
                String msg = csjAdError.getMsg();
                // Same null-message rule as for load failures: a null message throws before the
                // listener hears of the error.
                Intrinsics.checkNotNullExpressionValue(msg, "getMsg(...)");
                listener.onAdError(code, msg);
            }
        }, 3500); // load timeout in milliseconds
    }
}

/*
 * Implements FeedAd over the TTAdSdk ad SDK for one position id. loadAd asks the SDK for a single
 * feed ad but reports only success or failure through FeedAdCallback, and its success callback
 * discards the ad object. showAd and destroy instead work on the static NativeAdRenderer.feedAd
 * field. They therefore act on whatever ad that shared field holds, not on one tied to this
 * instance. showAd returns false until that field holds an ad, and destroy leaves it null.
 */
package com.ixdanex.moyutoolbox.ad.chuanshanjia;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.ixdanex.moyutoolbox.ad.FeedAd;
import com.ixdanex.moyutoolbox.ad.FeedAdCallback;
import com.ixdanex.moyutoolbox.api.DataTypeKt;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import com.ixdanex.moyutoolbox.utils.AdRenderListener;
import com.ixdanex.moyutoolbox.utils.DislikeRemoveCallback;
import com.ixdanex.moyutoolbox.utils.FeedAdLoadCallback;
import com.ixdanex.moyutoolbox.utils.FeedAdLoadListener;
import com.ixdanex.moyutoolbox.utils.NativeAdRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class ChuanshanJiaFeedAd implements FeedAd {
    private final String TAG;
    /**
     * SDK code id sent with every load request; it is checked non-null at construction.
     */
    private final String positionId;

    public ChuanshanJiaFeedAd(String positionId) {
        Intrinsics.checkNotNullParameter(positionId, "positionId");
        this.positionId = positionId;
        this.TAG = "ChuanshanJiaFeedAd";
    }

    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public boolean canShowAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return DataTypeKt.isFeedOn(AdConfig.getAdPositionSwitch(context));
    }

    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public void destroy() {
        // The finally block clears the shared field even when the SDK's destroy throws, so a
        // second call finds null and does nothing instead of destroying the same ad twice.
        if (NativeAdRenderer.feedAd != null) {
            Log.d("AdUtils", "释放广告资源");
            try {
                TTNativeAd feedAd = NativeAdRenderer.feedAd;
                if (feedAd != null) {
                    feedAd.destroy();
                }
            } catch (Exception e) {
                Log.e("AdUtils", "释放广告资源异常: " + e.getMessage());
                e.printStackTrace();
            } finally {
                NativeAdRenderer.feedAd = null;
            }
        }
    }

    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public void loadAd(Activity activity, FeedAdCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        String positionId = this.positionId;
        // Adapts the SDK-level load callback to FeedAdCallback: failures are logged, then
        // forwarded with the same code and message, while on success the TTFeedAd is dropped and
        // the caller only hears that loading worked.
        FeedAdLoadCallback loadCallback = new FeedAdLoadCallback() {
            @Override
            public void onFeedAdLoadFail(int code, String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                Log.e(ChuanshanJiaFeedAd.this.TAG, "信息流广告加载失败: " + code + ", " + message);
                callback.onFeedAdLoadFail(code, message);
            }

            @Override
            public void onFeedAdLoadSuccess(TTFeedAd feedAd) {
                Intrinsics.checkNotNullParameter(feedAd, "feedAd");
                Log.d(ChuanshanJiaFeedAd.this.TAG, "信息流广告加载成功");
                callback.onFeedAdLoadSuccess();
            }
        };
        Intrinsics.checkNotNullParameter(positionId, "positionId");
        // A fresh TTAdNative is created from the activity on every load.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Example: a 1080-pixel-wide screen requests 1080 by 565, since 1080 / 1.91 is about 565.4
        // and the int cast truncates; setAdCount(1) asks for just one ad.
        int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        // Full screen width with a 1.91:1 image aspect ratio
        adNative.loadFeedAd(new AdSlot.Builder().setCodeId(positionId)
                .setImageAcceptedSize(widthPixels, (int) (widthPixels / 1.91F)).setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder().build()).build(), new FeedAdLoadListener(loadCallback));
    }

    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public boolean showAd(Activity activity, ViewGroup container) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(container, "container");
        TTFeedAd feedAd = NativeAdRenderer.feedAd;
        if (feedAd == null) {
            Log.e("AdUtils", "展示广告失败: 广告对象为空");
        } else {
            Log.d("AdUtils", "开始展示信息流广告");
            try {
                // Dislike events are routed to a DislikeRemoveCallback built on this same
                // container.
                feedAd.setDislikeCallback(activity, new DislikeRemoveCallback(container));
                MediationNativeManager mediationManager = feedAd.getMediationManager();
                if (mediationManager != null) {
                    // For template ads, true is returned as soon as render() returns, whatever
                    // outcome AdRenderListener later reports.
                    boolean express = mediationManager.isExpress();
                    boolean rendered = true;
                    if (express) {
                        Log.d("AdUtils", "渲染模板信息流广告");
                        feedAd.setExpressRenderListener(new AdRenderListener(container));
                        feedAd.render();
                        return rendered;
                    }
                    // Otherwise the renderer's boolean is returned as is. If getImageList returned
                    // null, the size() call would throw and the catch below would turn that into
                    // false.
                    Log.d("AdUtils", "渲染自渲染信息流广告");
                    // More than one image uses the three-image layout; zero or one image falls
                    // back to the single-image layout.
                    return feedAd.getImageList().size() > 1
                            ? NativeAdRenderer.renderGroupAd(activity, feedAd, container)
                            : NativeAdRenderer.renderCustomAd(activity, feedAd, container);
                }
                Log.e("AdUtils", "展示广告失败: mediationManager为空");
            } catch (Exception e) {
                Log.e("AdUtils", "展示广告异常: " + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }
}

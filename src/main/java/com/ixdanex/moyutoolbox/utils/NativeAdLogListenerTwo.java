package com.ixdanex.moyutoolbox.utils;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * Logs clicks and impressions only. It does not change the daily ad count or report events.
 */
public final class NativeAdLogListenerTwo implements TTNativeAd.AdInteractionListener {
    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        Log.d("AdUtils", "广告被点击");
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        Log.d("AdUtils", "广告创意被点击");
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        Log.d("AdUtils", "广告展示");
    }
}

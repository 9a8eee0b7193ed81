/*
 * Logs clicks, creative clicks and impressions of a native ad and does nothing else, so attaching
 * it adds logging only.
 */
package com.ixdanex.moyutoolbox.utils;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public final class NativeAdLogListener implements TTNativeAd.AdInteractionListener {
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

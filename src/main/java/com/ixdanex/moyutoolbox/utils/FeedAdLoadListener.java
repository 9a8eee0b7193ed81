/*
 * Adapts the ad SDK's feed-ad listener to FeedAdLoadCallback. On error it logs the code, adds a
 * specific log line for each code it recognises, and then forwards the code and message unchanged.
 * On success it passes on only the first ad, after storing it in NativeAdRenderer.feedAd. A null
 * or empty list is reported as a failure with code -1.
 */
package com.ixdanex.moyutoolbox.utils;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public final class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    public final FeedAdLoadCallback callback;

    public FeedAdLoadListener(FeedAdLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.e("AdUtils", "信息流广告加载失败: " + errorCode + ", " + message);
        Log.e("AdUtils", "广告位ID: YOUR_AD_SLOT_ID");
        
        // A code without its own case reaches the default log line. The callback below still runs
        // for every code.
        switch (errorCode) {
            case 40000: Log.e("AdUtils", "网络错误，请检查网络连接"); break;
            case 40001: Log.e("AdUtils", "请求参数有误"); break;
            case 40002: Log.e("AdUtils", "无广告返回"); break;
            case 40003: Log.e("AdUtils", "请求广告超时"); break;
            case 40006: Log.e("AdUtils", "广告位ID无效"); break;
            case 40007: Log.e("AdUtils", "广告位已关闭"); break;
            case 40008: Log.e("AdUtils", "广告位请求太频繁"); break;
            case 40009: Log.e("AdUtils", "广告渲染失败"); break;
            case 40010: Log.e("AdUtils", "广告为空"); break;
            case 40011: Log.e("AdUtils", "应用ID无效"); break;
            default: Log.e("AdUtils", "未知错误，请联系技术支持"); break;
        }
        
        this.callback.onFeedAdLoadFail(errorCode, message);
    }

    @Override
    public void onFeedAdLoad(List ads) {
        if (ads == null || ads.isEmpty()) {
            Log.d("AdUtils", "信息流广告加载成功，但列表为空");
            // The -1 code is chosen here, so callers see it only for an empty or null result.
            callback.onFeedAdLoadFail(-1, "广告列表为空");
            return;
        }
        
        Log.d("AdUtils", "信息流广告加载成功");
        // Any further ads in the list are dropped.
        TTFeedAd feedAd = (TTFeedAd) ads.get(0);
        // The ad is stored before the callback runs, so the callback already finds it in
        // NativeAdRenderer.feedAd.
        NativeAdRenderer.feedAd = feedAd;
        
        callback.onFeedAdLoadSuccess(feedAd);
    }
}

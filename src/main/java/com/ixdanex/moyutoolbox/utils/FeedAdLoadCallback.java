/*
 * Receives a feed-ad load's result: an error code and message, or the loaded ad.
 */
package com.ixdanex.moyutoolbox.utils;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public interface FeedAdLoadCallback {
    void onFeedAdLoadFail(int errorCode, String message);
    void onFeedAdLoadSuccess(TTFeedAd feedAd);
}

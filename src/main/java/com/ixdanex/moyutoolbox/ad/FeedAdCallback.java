/*
 * Feed load outcome; a failure carries the SDK's error code and message.
 */
package com.ixdanex.moyutoolbox.ad;

public interface FeedAdCallback {
    void onFeedAdLoadFail(int code, String message);

    void onFeedAdLoadSuccess();
}

/*
 * Feed ad contract: canShowAd gates display, loadAd reports through FeedAdCallback, and showAd
 * returns whether it filled the container.
 */
package com.ixdanex.moyutoolbox.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface FeedAd {
    boolean canShowAd(Context context);

    void destroy();

    void loadAd(Activity activity, FeedAdCallback callback);

    boolean showAd(Activity activity, ViewGroup container);
}

/*
 * Opens the dislike dialog for a feed ad when its close control is tapped. The ad, host activity
 * and container are captured at construction and reused on every click.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixdanex.moyutoolbox.utils.SelfRenderDislikeCallback;

/**
 * The type picks how the dislike dialog is shown. Type 0 hands off to CsjAdFeedAd, and every
 * other value uses SelfRenderDislikeCallback.
 */
public final class FeedAdClickListener implements View.OnClickListener {
    public final int type;
    public final TTFeedAd feedAd;
    public final Activity activity;
    public final ViewGroup container;

    public FeedAdClickListener(TTFeedAd feedAd, Activity activity, ViewGroup container, int type) {
        this.type = type;
        this.feedAd = feedAd;
        this.activity = activity;
        this.container = container;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only the type 0 hand-off runs outside the try block below. Errors raised inside
        // CsjAdFeedAd.showDislikeDialog reach the click dispatcher.
        switch (this.type) {
            case 0:
                CsjAdFeedAd.showDislikeDialog(this.feedAd, this.activity, this.container, view);
                break;
            // This branch covers every type other than 0, including negative values.
            default:
                try {
                    // The dislike dialog is built from the activity captured at construction. A
                    // null result is logged under the tag "AdUtils" and nothing else happens.
                    TTAdDislike dislikeDialog = this.feedAd.getDislikeDialog(this.activity);
                    if (dislikeDialog != null) {
                        // The callback must be attached before showDislikeDialog is called, so the
                        // user's choice is delivered with the container that holds the ad.
                        dislikeDialog.setDislikeInteractionCallback(new SelfRenderDislikeCallback(this.container));
                        dislikeDialog.showDislikeDialog();
                    } else {
                        Log.e("AdUtils", "\u83b7\u53d6\u4e0d\u559c\u6b22\u5bf9\u8bdd\u6846\u5931\u8d25");
                    }
                } catch (Exception e) {
                    // Any exception from getting, wiring or showing the dialog is logged with its
                    // message and stack trace, so a failing ad does not crash the click.
                    Log.e("AdUtils", "\u5904\u7406\u4e0d\u559c\u6b22\u529f\u80fd\u5f02\u5e38: " + e.getMessage());
                    e.printStackTrace();
                }
                break;
        }
    }
}

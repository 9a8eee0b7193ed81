/*
 * Routes clicks on a full-screen feed ad's bottom views to static handlers in FullFeed, one for
 * each int type. Each handler receives the activity, the ad and the clicked view.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.app.Activity;
import android.view.View;

public final class FullFeedClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;
    public final FullFeed fullFeed;

    public FullFeedClickListener(Activity activity, FullFeed fullFeed, int type) {
        this.type = type;
        this.activity = activity;
        this.fullFeed = fullFeed;
    }

    /**
     * The argument order is the reverse of the three-argument constructor. The type is fixed at 3,
     * which falls to the default branch.
     */
    public FullFeedClickListener(FullFeed fullFeed, Activity activity) {
        this.type = 3;
        this.fullFeed = fullFeed;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Types 0, 1 and 2 each reach their own handler. Every other value, including 3 and
        // negatives, reaches onBuildBottomViews$lambda$13.
        switch (this.type) {
            case 0:
                FullFeed.onBuildBottomViews$lambda$10(this.activity, this.fullFeed, view);
                break;
            case 1:
                FullFeed.onBuildBottomViews$lambda$11(this.activity, this.fullFeed, view);
                break;
            case 2:
                FullFeed.onBuildBottomViews$lambda$12(this.activity, this.fullFeed, view);
                break;
            default:
                FullFeed.onBuildBottomViews$lambda$13(this.activity, this.fullFeed, view);
                break;
        }
    }
}

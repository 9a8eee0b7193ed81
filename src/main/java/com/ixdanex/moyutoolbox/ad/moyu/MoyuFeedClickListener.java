package com.ixdanex.moyutoolbox.ad.moyu;

import android.app.Activity;
import android.view.View;

/**
 * The type chooses the permission-list, privacy-policy, detail or ad-click action. Any value above
 * 2 handles the ad click.
 */
public final class MoyuFeedClickListener implements View.OnClickListener {
    public final int type;
    public final Activity activity;
    public final MoyuFeedAd moyuFeedAd;

    public MoyuFeedClickListener(Activity activity, MoyuFeedAd moyuFeedAd, int type) {
        this.type = type;
        this.activity = activity;
        this.moyuFeedAd = moyuFeedAd;
    }

    /**
     * This constructor always uses type 3, which falls to the ad-click branch.
     */
    public MoyuFeedClickListener(MoyuFeedAd moyuFeedAd, Activity activity) {
        this.type = 3;
        this.moyuFeedAd = moyuFeedAd;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MoyuFeedAd.openPermissionList(this.activity, this.moyuFeedAd, view);
                break;
            case 1:
                MoyuFeedAd.openPrivacyPolicy(this.activity, this.moyuFeedAd, view);
                break;
            case 2:
                MoyuFeedAd.openAppDetail(this.activity, this.moyuFeedAd, view);
                break;
            default:
                MoyuFeedAd.handleCreateAdClick(this.activity, this.moyuFeedAd, view);
                break;
        }
    }
}

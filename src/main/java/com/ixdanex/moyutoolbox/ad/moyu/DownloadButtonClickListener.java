/*
 * Forwards a download-confirm click, with its button, download manager, ad and dialog, to a static
 * handler chosen by an int type. Type 0 goes to FullFeed and every other value goes to MoyuFeedAd,
 * along with the clicked view.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.view.View;
import android.widget.Button;

import com.ixdanex.moyutoolbox.ad.FeedAd;
import com.ixdanex.moyutoolbox.utils.ApkDownloadManager;

import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class DownloadButtonClickListener implements View.OnClickListener {
    public final int type;
    public final Button button;
    public final ApkDownloadManager downloadManager;
    public final FeedAd feedAd;
    public final ActionDialog dialog;

    public DownloadButtonClickListener(Button button, ApkDownloadManager downloadManager, FeedAd feedAd, ActionDialog dialog, int type) {
        this.type = type;
        this.button = button;
        this.downloadManager = downloadManager;
        this.feedAd = feedAd;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The ad is cast to match the branch, so the caller must pair type 0 with a FullFeed and
        // any other type with a MoyuFeedAd. A mismatch throws ClassCastException from onClick.
        switch (this.type) {
            case 0:
                FullFeed.onDownloadConfirm(this.button, this.downloadManager, (FullFeed) this.feedAd, this.dialog, view);
                break;
            default:
                MoyuFeedAd.confirmDownloadClick(this.button, this.downloadManager, (MoyuFeedAd) this.feedAd, this.dialog, view);
                break;
        }
    }
}

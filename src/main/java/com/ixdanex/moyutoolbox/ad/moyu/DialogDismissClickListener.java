/*
 * Routes a dialog button click by a fixed int type. Types 0 and 1 pass the dialog and clicked view
 * to static handlers in FullFeed and MoyuFeedAd.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.view.View;

import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int type;
    public final ActionDialog dialog;

    public DialogDismissClickListener(ActionDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The type is fixed at construction, so one instance always takes the same branch. Any
        // value other than 0 or 1, negatives included, reaches the default.
        switch (this.type) {
            case 0:
                FullFeed.onDialogCancel(this.dialog, view);
                break;
            case 1:
                MoyuFeedAd.dismissDialog(this.dialog, view);
                break;
            default:
                // All other types just close the dialog.
                this.dialog.dismiss();
                break;
        }
    }
}

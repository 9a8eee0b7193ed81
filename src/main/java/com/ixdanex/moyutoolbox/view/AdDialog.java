package com.ixdanex.moyutoolbox.view;

import android.content.Context;

/** The dialog that holds a full-screen ad: only the ad's own close button closes it. */
public class AdDialog extends ActionDialog {
    public AdDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

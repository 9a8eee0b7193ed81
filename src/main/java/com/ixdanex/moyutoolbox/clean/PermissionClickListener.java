/*
 * Handles the two buttons of a storage-permission dialog, and the order of the constructor's
 * arguments picks the mode. Mode 0, from (activity, dialog), asks for storage access and closes
 * the dialog. Mode 1, from (dialog, activity), closes the dialog and finishes the activity.
 */
package com.ixdanex.moyutoolbox.clean;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class PermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final CleanActivity activity;
    public final ActionDialog dialog;

    /**
     * Activity first, then dialog, selects mode 0.
     */
    public PermissionClickListener(CleanActivity cleanActivity, ActionDialog actionDialog) {
        this.mode = 0;
        this.activity = cleanActivity;
        this.dialog = actionDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CleanActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                ActionDialog actionDialog = this.dialog;
                Intrinsics.checkNotNullParameter(actionDialog, "$dialog");
                // On API 30 and up, the all-files access settings screen opens only if access is
                // not already granted. Below 30, write storage is requested at runtime.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        // The settings screen opens for this app only, through a package: URI
                        // built from the package name.
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + activity2.getPackageName()));
                        activity2.startActivity(intent);
                    }
                } else {
                    // The result comes back to the activity tagged with its permissionRequestCode.
                    activity2.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, activity2.permissionRequestCode);
                }
                // The dialog closes on every mode-0 path, including when access was already
                // granted and nothing was opened.
                actionDialog.dismiss();
                return;
            default:
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                CleanActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                this.dialog.dismiss();
                // The dialog is dismissed before finish, so it closes while its activity still
                // exists.
                activity3.finish();
                return;
        }
    }

    /**
     * Dialog first, then activity, selects mode 1; the two constructors differ only in parameter
     * order.
     */
    public PermissionClickListener(ActionDialog actionDialog, CleanActivity cleanActivity) {
        this.mode = 1;
        this.dialog = actionDialog;
        this.activity = cleanActivity;
    }
}

/*
 * Answers a dialog button click by dismissing the dialog and passing the stored list to the
 * activity's showResults. Both mode values run the same steps, so mode does not change the
 * outcome.
 */
package com.ixdanex.moyutoolbox.clean;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FilterConfirmListener implements DialogInterface.OnClickListener {
    public final CleanActivity activity;
    public final int mode;
    public final List<FileInfo> filteredResult;

    /**
     * The list is stored by reference, not copied, so showResults gets its contents as they are at
     * click time.
     */
    public FilterConfirmListener(CleanActivity cleanActivity, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.activity = cleanActivity;
        this.filteredResult = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                CleanActivity cleanActivity = this.activity;
                List<FileInfo> list = this.filteredResult;
                Intrinsics.checkNotNullParameter(cleanActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$filteredResult");
                // The dialog is dismissed first and the results are shown after; the list is
                // passed as is, even when empty.
                dialogInterface.dismiss();
                cleanActivity.showResults(list);
                return;
            default:
                CleanActivity cleanActivity2 = this.activity;
                List<FileInfo> list2 = this.filteredResult;
                Intrinsics.checkNotNullParameter(cleanActivity2, "this$0");
                Intrinsics.checkNotNullParameter(list2, "$filteredResult");
                dialogInterface.dismiss();
                cleanActivity2.showResults(list2);
                return;
        }
    }
}

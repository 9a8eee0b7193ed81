package com.ixdanex.moyutoolbox.clean;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


/**
 * Shows one scanned file on the clean screen. The three Object fields are cast as below.
 */
public final class ScanProgressTask implements Runnable {

    // selects which task run() performs
    public final int type;

    public final Object second;

    public final Object first;

    public final Object third;

    public ScanProgressTask(Object first, Object second, int type, Object third) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {

        switch (this.type) {
            // First is ScanState, second is CleanActivity and third is FileInfo.
            default:
                ScanState scanState = (ScanState) this.first;
                CleanActivity activity = (CleanActivity) this.second;
                FileInfo fileInfo = (FileInfo) this.third;
                Intrinsics.checkNotNullParameter(scanState, "this$0");
                Intrinsics.checkNotNullParameter(activity, "this$1");
                Intrinsics.checkNotNullParameter(fileInfo, "$fileInfo");
                // The count is incremented before the views are checked, so it advances even if a
                // view is missing.
                scanState.count++;
                TextView textView = activity.contextText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextText");
                    throw null;
                }
                textView.setText(fileInfo.path);
                TextView textView2 = activity.counterText;
                if (textView2 != null) {
                    textView2.setText(scanState.count + "");
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("counterText");
                    throw null;
                }
        }
    }
}

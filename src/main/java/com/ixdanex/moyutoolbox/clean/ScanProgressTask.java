/*
 * Records one scanned file on the clean screen: it raises the shared scan count, shows the file's
 * path, then shows the new count. Its fields are set once in the constructor, and run() reads the
 * activity's two text views, throwing an uninitialized-property error when either is still null.
 */
package com.ixdanex.moyutoolbox.clean;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


/**
 * Shows one scanned file on the clean screen.
 */
public final class ScanProgressTask implements Runnable {

    // selects which task run() performs
    public final int type;

    public final CleanActivity activity;

    public final ScanState scanState;

    public final FileInfo fileInfo;

    public ScanProgressTask(ScanState scanState, CleanActivity activity, int type, FileInfo fileInfo) {
        this.type = type;
        this.scanState = scanState;
        this.activity = activity;
        this.fileInfo = fileInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {

        // The switch has only a default branch, so every type value does the same work.
        switch (this.type) {
            default:
                Intrinsics.checkNotNullParameter(scanState, "this$0");
                Intrinsics.checkNotNullParameter(activity, "this$1");
                Intrinsics.checkNotNullParameter(fileInfo, "$fileInfo");
                // The count is incremented before the views are checked, so it advances even if a
                // view is missing.
                scanState.count++;
                // A null contextText throws before anything is shown, so neither the path nor the
                // count reaches the screen.
                TextView textView = activity.contextText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contextText");
                    throw null;
                }
                textView.setText(fileInfo.path);
                // The counter shows the count as it stands after this file, one more than before
                // this task ran.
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

package com.ixdanex.moyutoolbox.ad.gdt;

import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.ixdanex.moyutoolbox.clean.CleanActivity;

import app.clean.FileInfo;
import app.clean.ScanState;

/**
 * Shows one scanned file on the clean screen. The three Object fields are cast as below.
 */
public final class TaskRunnable implements Runnable {

    // selects which task run() performs
    public final int type;

    public final Object second;

    public final Object first;

    public final Object third;

    public TaskRunnable(Object first, Object second, int type, Object third) {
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
                c_2.h(scanState, "this$0");
                c_2.h(activity, "this$1");
                c_2.h(fileInfo, "$fileInfo");
                // The count is incremented before the views are checked, so it advances even if a
                // view is missing.
                scanState.count++;
                TextView textView = activity.contextText;
                if (textView == null) {
                    c_2.L("contextText");
                    throw null;
                }
                textView.setText(fileInfo.path);
                TextView textView2 = activity.counterText;
                if (textView2 != null) {
                    textView2.setText(scanState.count + "");
                    return;
                } else {
                    c_2.L("counterText");
                    throw null;
                }
        }
    }
}

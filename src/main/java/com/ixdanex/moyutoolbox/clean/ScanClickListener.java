/*
 * Starts a cleanup when its dialog button is pressed: it shows a progress dialog that cannot be
 * cancelled, then runs a CleanTask on a new thread. The task gets the activity, a stop flag, a
 * synchronized set, the progress bar, the count text and the dialog, so closing the dialog is left
 * to code outside this listener. The close button only clears the flag.
 */
package com.ixdanex.moyutoolbox.clean;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.ixdanex.moyutoolbox.view.ActionDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import com.ixdanex.moyutoolbox.R;

public final class ScanClickListener implements DialogInterface.OnClickListener {
    public final CleanActivity activity;

    public ScanClickListener(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object[] formatArgs = new Object[2];
        CleanActivity cleanActivity = this.activity;
        Intrinsics.checkNotNullParameter(cleanActivity, "this$0");
        ActionDialog actionDialog = new ActionDialog(cleanActivity);
        View inflate = cleanActivity.getLayoutInflater().inflate(R.layout.dialog_clean_progress, null);
        // The flag starts true and is shared with CleanTask; the close button sets it false
        // without dismissing the dialog.
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        // The set is wrapped with synchronizedSet because it is handed to the task running on
        // another thread.
        Set<String> synchronizedSet = Collections.synchronizedSet(new HashSet<>());
        TextView titleView = (TextView) inflate.findViewById(R.id.clean_title);
        View closeButton = (ImageButton) inflate.findViewById(R.id.clean_close);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progress);
        TextView textView2 = (TextView) inflate.findViewById(R.id.clean_count_text);
        closeButton.setOnClickListener(v -> atomicBoolean.set(false));
        progressBar.setProgress(0);
        // The count text starts from the template filled with the selected-path total and zero, so
        // 5 selected files give the arguments 5 and 0.
        String template = cleanActivity.getString(R.string.clean_progress_count);
        Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
        formatArgs[0] = cleanActivity.selectedPaths.size();
        formatArgs[1] = 0;
        String format = String.format(template, Arrays.copyOf(formatArgs, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        textView2.setText(format);
        actionDialog.setContentView(inflate);
        // The dialog is not cancelable, so back presses and outside taps leave it open.
        actionDialog.setCancelable(false);
        actionDialog.show();
        // The thread starts only after the dialog is shown, so the views it receives are already
        // on screen.
        new Thread(new CleanTask(cleanActivity, atomicBoolean, synchronizedSet, progressBar, textView2, actionDialog)).start();
    }
}

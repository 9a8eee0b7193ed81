package app.clean;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.ixdanex.moyutoolbox.clean.CleanActivity;

import com.ixdanex.moyutoolbox.view.ActionDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScanClickListener implements DialogInterface.OnClickListener {
    public final CleanActivity activity;

    public ScanClickListener(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unused = CleanActivity.defaultValue;
        Object[] formatArgs = new Object[2];
        CleanActivity cleanActivity = this.activity;
        c_2.h(cleanActivity, "this$0");
        ActionDialog actionDialog = new ActionDialog(cleanActivity);
        View inflate = cleanActivity.getLayoutInflater().inflate(2131427391, null);
        // The flag starts true and is passed to both the close button handler and the task, so
        // they share one state.
        AtomicBoolean atomicBoolean = new AtomicBoolean(true);
        Set<String> synchronizedSet = Collections.synchronizedSet(new HashSet<>());
        TextView titleView = (TextView) inflate.findViewById(2131231328);
        View closeButton = (ImageButton) inflate.findViewById(2131231017);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(2131231204);
        TextView textView2 = (TextView) inflate.findViewById(2131230851);
        closeButton.setOnClickListener(v -> atomicBoolean.set(false));
        progressBar.setProgress(0);
        String template = cleanActivity.getString(2131820608);
        c_2.g(template, "getString(...)");
        // The text starts with the selected count and 0 done. With 5 paths selected, the arguments
        // are 5 and 0.
        formatArgs[0] = cleanActivity.selectedPaths.size();
        formatArgs[1] = 0;
        String format = String.format(template, Arrays.copyOf(formatArgs, 2));
        c_2.g(format, "format(...)");
        textView2.setText(format);
        actionDialog.setContentView(inflate);
        // The back key cannot dismiss the dialog while the worker runs, so closing goes through
        // the close button.
        actionDialog.setCancelable(false);
        actionDialog.show();
        // The worker thread receives the views and the dialog directly.
        new Thread(new CleanTask(cleanActivity, atomicBoolean, synchronizedSet, progressBar, textView2, actionDialog)).start();
    }
}

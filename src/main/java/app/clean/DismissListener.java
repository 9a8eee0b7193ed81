package app.clean;

import android.content.DialogInterface;

import com.ixdanex.moyutoolbox.clean.CleanActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unused = CleanActivity.defaultValue;
        dialogInterface.dismiss();
    }
}

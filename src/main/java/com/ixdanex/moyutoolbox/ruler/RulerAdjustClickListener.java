/*
 * Handles the calibration screen's buttons, chosen by kind. Kind 0 saves the chosen
 * pixels-per-millimetre value. Any other kind stores 0 and returns a value computed from the
 * screen density. Both hand the value back as a PX_MM extra with RESULT_OK for
 * RulerActivityCallbacks, then finish the screen.
 */
package com.ixdanex.moyutoolbox.ruler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.ixdanex.moyutoolbox.utils.AppPrefs;

public final class RulerAdjustClickListener implements View.OnClickListener {
    public final int kind;
    public final RulerAdjustActivity activity;

    public RulerAdjustClickListener(RulerAdjustActivity rulerAdjustActivity, int kind) {
        this.kind = kind;
        this.activity = rulerAdjustActivity;
    }

    public final void onClick(View view) {
        int i;
        switch (this.kind) {
            case 0: {
                RulerAdjustActivity adjustActivity = this.activity;
                Intrinsics.checkNotNullParameter(adjustActivity, "this$0");
                i = adjustActivity.value;
                // A value of 0 or less neither saves nor closes, so the screen stays open.
                if (i > 0) {
                    AppPrefs.putInt(adjustActivity, "PX_MM", i);
                    Intent intent = new Intent();
                    intent.putExtra("PX_MM", adjustActivity.value);
                    // The ruler screen requires RESULT_OK before it applies the value.
                    adjustActivity.setResult(Activity.RESULT_OK, intent);
                    adjustActivity.finish();
                }
                break;
            }
            default: {
                RulerAdjustActivity adjustActivity = this.activity;
                Intrinsics.checkNotNullParameter(adjustActivity, "this$0");
                AppPrefs.putInt(adjustActivity, "PX_MM", 0);
                // pixels per millimetre from the screen density
                int pxPerMm = (int) ((float) adjustActivity.getResources().getDisplayMetrics().densityDpi / 25.4F);
                Intent intent = new Intent();
                // The ruler screen applies this only when positive, and a densityDpi below 26
                // gives 0, which leaves the rulers unchanged.
                intent.putExtra("PX_MM", pxPerMm);
                adjustActivity.setResult(Activity.RESULT_OK, intent);
                adjustActivity.finish();
                break;
            }
        }
    }
}

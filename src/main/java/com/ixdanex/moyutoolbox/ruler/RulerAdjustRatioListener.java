/*
 * Stores each calibration ratio reported to it in RulerAdjustActivity.value, replacing the
 * previous ratio, and logs the new value.
 */
package com.ixdanex.moyutoolbox.ruler;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class RulerAdjustRatioListener implements OnValueChangeListener {
    public final RulerAdjustActivity activity;

    public RulerAdjustRatioListener(RulerAdjustActivity rulerAdjustActivity) {
        this.activity = rulerAdjustActivity;
    }

    public final void onValueChange(int ratio) {
        RulerAdjustActivity rulerAdjustActivity = this.activity;
        Intrinsics.checkNotNullParameter(rulerAdjustActivity, "this$0");
        rulerAdjustActivity.value = ratio;
        Log.e("DBG", "RATION " + rulerAdjustActivity.value);
    }
}

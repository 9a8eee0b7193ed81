package com.ixdanex.moyutoolbox.ruler;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class RulerAdjustRationListener implements OnValueChangeListener {
    public final RulerAdjustActivity activity;

    public RulerAdjustRationListener(RulerAdjustActivity rulerAdjustActivity) {
        this.activity = rulerAdjustActivity;
    }

    /**
     * Keeps the latest value on the activity. The save button reads it later and refuses values of
     * zero or less.
     */
    public final void onValueChange(int ration) {
        int i = RulerAdjustActivity.DEFAULT_VALUE;
        RulerAdjustActivity rulerAdjustActivity = this.activity;
        Intrinsics.checkNotNullParameter(rulerAdjustActivity, "this$0");
        rulerAdjustActivity.value = ration;
        Log.e("DBG", "RATION " + rulerAdjustActivity.value);
    }
}

/*
 * Receives two kinds of event for the RulerActivity given at construction. The calibration
 * screen's result is one: its positive PX_MM value is applied to both rulers and to the indicator.
 * A toolbar menu click is the other, and it calls toggleTopPin.
 */
package com.ixdanex.moyutoolbox.ruler;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.BaseActivity;

public final class RulerActivityCallbacks implements Toolbar.OnMenuItemClickListener, ActivityResultCallback<ActivityResult> {
    public final RulerActivity activity;

    public RulerActivityCallbacks(RulerActivity activity) {
        this.activity = activity;
    }

    public final void onActivityResult(ActivityResult activityResult) {
        final RulerActivity rulerActivity = this.activity;
        Intrinsics.checkNotNullParameter(rulerActivity, "this$0");
        Intrinsics.checkNotNullParameter(activityResult, "result");
        // A cancelled result leaves the rulers unchanged.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            // A missing intent or a missing extra yields 0, which the check below rejects like any
            // other non-positive value.
            int intExtra = data != null ? data.getIntExtra("PX_MM", 0) : 0;
            // Zero or negative values are skipped, so a bad result never resets the rulers.
            if (intExtra > 0) {
                Ruler ruler = rulerActivity.rulerLeft;
                if (ruler == null) {
                    // Each view is checked just before use, so if rulerRight or indicatorView is
                    // unset, the views before it have already been updated when the exception is
                    // thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("rulerLeft");
                    throw null;
                }
                ruler.setIntervalInmm(intExtra);
                Ruler ruler2 = rulerActivity.rulerRight;
                if (ruler2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("rulerRight");
                    throw null;
                }
                ruler2.setIntervalInmm(intExtra);
                IndicatorView indicatorView = rulerActivity.indicatorView;
                if (indicatorView != null) {
                    indicatorView.setIntervalInmm(intExtra);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("indicatorView");
                    throw null;
                }
            }
        }
    }

    public final boolean onMenuItemClick(MenuItem menuItem) {
        final BaseActivity baseActivity = this.activity;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        baseActivity.toggleTopPin();
        // Returning true marks the menu click as handled.
        return true;
    }
}

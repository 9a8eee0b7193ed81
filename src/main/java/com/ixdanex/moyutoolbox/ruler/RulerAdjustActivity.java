/*
 * Hosts the adjustment screen. It inflates the layout, sets a white status bar that fits system
 * windows, attaches a RulerAdjustRatioListener to the AdjustView, and wires the cancel and confirm
 * buttons to click listeners.
 */
package com.ixdanex.moyutoolbox.ruler;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;


public final class RulerAdjustActivity extends BaseActivity {

    public int value;

    public RulerAdjustActivity() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_adjustable);
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.white);
        bar.fitsSystemWindows(true);
        // init applies the settings made on the builder above, so it has to come after them.
        bar.init();
        ((AdjustView) findViewById(R.id.adjust_view)).setOnValueChangeListener(new RulerAdjustRatioListener(this));
        // Both buttons share one listener class and are told apart by the second argument: 0 for
        // cancel, 1 for confirm.
        findViewById(R.id.tv_cancel).setOnClickListener(new RulerAdjustClickListener(this, 0));
        findViewById(R.id.tv_confirm).setOnClickListener(new RulerAdjustClickListener(this, 1));
    }
}

/*
 * Implements View.OnClickListener with an empty onClick body and keeps no state.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.view.View;


/**
 * Clicking has no effect.
 */
public final class SelectionNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

package com.ixdanex.moyutoolbox.exchange;

import android.view.View;


/**
 * Clicking has no effect; onClick only reads a static field.
 */
public final class SelectionNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int flag = ExchangeSelectionActivity.$stable;
    }
}

package exchange;

import android.view.View;

import com.ixdanex.moyutoolbox.exchange.ExchangeSelectionActivity;

/**
 * Clicking has no effect; onClick only reads a static field.
 */
public final class SelectionNoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int flag = ExchangeSelectionActivity.$stable;
    }
}

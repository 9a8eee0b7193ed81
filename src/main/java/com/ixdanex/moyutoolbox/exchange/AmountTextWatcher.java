/*
 * Listens to one currency row's amount field and, after each edit, makes the typed number and that
 * row's code the activity's base, then schedules the other rows to redraw. It shares handler,
 * pendingTask, baseAmount and baseCurrency with ExchangeActivity. Each edit cancels the refresh
 * still pending from the one before, so fast typing ends in a single rebind about 100 ms after the
 * last keystroke.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class AmountTextWatcher implements TextWatcher {
    public final String currency;
    public final ExchangeActivity activity;

    public AmountTextWatcher(ExchangeActivity exchangeActivity, String currency) {
        this.activity = exchangeActivity;
        this.currency = currency;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        ExchangeActivity exchangeActivity = this.activity;
        try {
            Handler handler = exchangeActivity.handler;
            if (handler != null) {
                handler.removeCallbacks(exchangeActivity.pendingTask);
                // Text that is not a number, such as an empty field, throws NumberFormatException
                // here, and the catch below only logs it. The earlier pending refresh has already
                // been removed, and no new one is posted.
                exchangeActivity.baseAmount = Double.parseDouble(String.valueOf(editable));
                exchangeActivity.baseCurrency = this.currency;
                String currency = this.currency;
                // Rebinds every row but the one being typed in, so they show the new amounts.
                Runnable refresh = () -> {
                    // The row being typed in is skipped so its EditText is not rewritten under the
                    // cursor; if the code is no longer listed, indexOf gives -1 and every row is
                    // refreshed.
                    int editing = exchangeActivity.inListCurrency.indexOf(currency);
                    for (int i = 0; i < exchangeActivity.inListCurrency.size(); i++) {
                        if (i != editing) exchangeActivity.currencyAdapter.notifyItemChanged(i);
                    }
                };
                exchangeActivity.pendingTask = refresh;
                handler.postDelayed(refresh, 100);
                return;
            }
            // Reached only when handler was never set; this exception is not a
            // NumberFormatException, so it passes the catch.
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

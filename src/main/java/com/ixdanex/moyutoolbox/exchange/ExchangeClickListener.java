/*
 * Click handler for ExchangeActivity buttons, with the action chosen by the mode given at
 * construction. The reload path calls loadExchangeRates directly. The append path starts
 * ExchangeSelectionActivity through currencyResultLauncher, and the pick comes back through the
 * callback registered with that launcher.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.api.ExchangeRateResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ExchangeClickListener implements View.OnClickListener {
    public final int mode;
    public final ExchangeActivity activity;

    public ExchangeClickListener(ExchangeActivity exchangeActivity, int mode) {
        this.mode = mode;
        this.activity = exchangeActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        ExchangeActivity exchangeActivity = this.activity;
        // Mode 0 reloads the rates, any other mode opens the picker to append a currency.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                exchangeActivity.loadExchangeRates();
                return;
            default:
                int typeItem = UpdateTimeViewHolder.TYPE_ITEM;
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                Intent intent = new Intent(exchangeActivity, ExchangeSelectionActivity.class);
                ExchangeRateResponse rateResponse = exchangeActivity.exchangeRateResponse;
                Map<String, Double> rates;
                Set<String> keySet;
                List list;
                // The picker is offered the keys of the rate map, so only codes with a rate can be
                // picked. Before any response arrives it gets an empty list.
                if (rateResponse != null && (rates = rateResponse.getRates()) != null && (keySet = rates.keySet()) != null) {
                    list = CollectionsKt.toList(keySet);
                } else {
                    list = CollectionsKt.emptyList();
                }
                intent.putStringArrayListExtra("AVAILABLE_CURRENCIES", new ArrayList<>(list));
                // inputValue is left untouched on this path; the append callback adds the pick at
                // the end instead of replacing a slot.
                ActivityResultLauncher activityResultLauncher = exchangeActivity.currencyResultLauncher;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(intent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("launcherAppend");
                    throw null;
                }
        }
    }
}

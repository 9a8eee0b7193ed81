/*
 * Handles the actions on a currency row. CurrencyListAdapter creates a new instance on every bind,
 * tied to that row's code and a mode. Selecting moves ExchangeActivity.selectedPosition and
 * rebinds the affected rows. Replacing launches ExchangeSelectionActivity with the codes that have
 * rates, after recording the code being replaced. Deleting drops the code, saves the list and
 * redraws through showRates.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.api.ExchangeRateResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ixdanex.moyutoolbox.utils.AppPrefs;

public final class CurrencyRowClickListener implements View.OnClickListener {
    public final String currency;
    public final int mode;
    public final ExchangeActivity activity;

    public CurrencyRowClickListener(ExchangeActivity exchangeActivity, String currency, int mode) {
        this.mode = mode;
        this.activity = exchangeActivity;
        this.currency = currency;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        String currency = this.currency;
        ExchangeActivity exchangeActivity = this.activity;
        // Mode 0 selects the row, mode 1 opens the picker to replace it, any other mode removes it.
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                Intrinsics.checkNotNullParameter(currency, "$currency");
                List<String> list = exchangeActivity.inListCurrency;
                if (list != null) {
                    // The clicked row's position and the base currency's row are both looked up
                    // before selectedPosition changes. Both rows are rebound so getItemViewType is
                    // asked again against the new selection.
                    int indexOf = list.indexOf(currency);
                    List<String> list2 = exchangeActivity.inListCurrency;
                    if (list2 != null) {
                        int indexOf2 = list2.indexOf(exchangeActivity.baseCurrency);
                        exchangeActivity.selectedPosition = indexOf;
                        RecyclerView.Adapter adapter = exchangeActivity.currencyAdapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(indexOf2);
                            adapter.notifyItemChanged(indexOf);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                throw null;
            case 1:
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                Intrinsics.checkNotNullParameter(currency, "$currency");
                Intent intent = new Intent(exchangeActivity, ExchangeSelectionActivity.class);
                ExchangeRateResponse rateResponse = exchangeActivity.exchangeRateResponse;
                Map<String, Double> rates;
                Set<String> keySet;
                List currencyList;
                // With no rate response yet, the picker gets an empty list rather than failing;
                // otherwise it gets every code that has a rate.
                if (rateResponse != null && (rates = rateResponse.getRates()) != null && (keySet = rates.keySet()) != null) {
                    currencyList = CollectionsKt.toList(keySet);
                } else {
                    currencyList = CollectionsKt.emptyList();
                }
                intent.putStringArrayListExtra("AVAILABLE_CURRENCIES", new ArrayList<>(currencyList));
                // Must be set before launch, because the result callback looks up this code's slot
                // through inputValue when it swaps in the pick.
                exchangeActivity.inputValue = currency;
                ActivityResultLauncher activityResultLauncher = exchangeActivity.listResultLauncher;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(intent);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("launcherReplace");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(exchangeActivity, "this$0");
                Intrinsics.checkNotNullParameter(currency, "$currency");
                List<String> list3 = exchangeActivity.inListCurrency;
                if (list3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                    throw null;
                }
                // remove(Object) drops the first matching code. The list is then saved under
                // KEY_EXCHANGE_LIST before showRates redraws, so the stored list and the screen
                // agree.
                list3.remove(currency);
                ArrayList arrayList2 = exchangeActivity.inListCurrency;
                if (arrayList2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                    throw null;
                } else {
                    AppPrefs.saveList(exchangeActivity, "KEY_EXCHANGE_LIST", arrayList2);
                    exchangeActivity.showRates();
                    return;
                }
        }
    }
}

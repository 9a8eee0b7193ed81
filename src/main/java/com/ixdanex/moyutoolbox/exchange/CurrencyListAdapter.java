/*
 * Shows the activity's chosen currency codes in a RecyclerView, one row per code plus a trailing
 * footer with the time the rates were last updated. Each row converts activity.baseAmount from
 * activity.baseCurrency into its own code with the rates in exchangeRateResponse. It attaches
 * listeners that write back into the activity. The rows' state (base amount, base code, selected
 * position, code list) lives in ExchangeActivity and is read again on each bind, so callers set
 * those fields first and then notify the adapter.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import com.ixdanex.moyutoolbox.R;

public final class CurrencyListAdapter extends RecyclerView.Adapter {
    // The last position is the update-time footer; the selected row uses its own layout.
    public final int TYPE_FOOTER = 1;
    public final ExchangeActivity activity;
    public final int TYPE_HIGHLIGHT = 2;
    /**
     * Codes in display order. The adapter keeps this list reference, so changes to it appear only
     * after a notify call.
     */
    public final List currencies;

    public CurrencyListAdapter(ExchangeActivity exchangeActivity, List list) {
        this.activity = exchangeActivity;
        this.currencies = list;
    }

    @Override
    public final int getItemCount() {
        // One extra slot for the footer, so an empty code list still shows the footer alone.
        return this.currencies.size() + 1;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == this.currencies.size()) {
            return this.TYPE_FOOTER;
        }
        // Only the row at selectedPosition gets the highlight type and all others get 0. A
        // selectedPosition of -1, or one past the last code, highlights nothing, because the
        // footer check comes first.
        return position == this.activity.selectedPosition ? this.TYPE_HIGHLIGHT : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        if (viewHolder instanceof CurrencyViewHolder) {
            CurrencyViewHolder currencyViewHolder = (CurrencyViewHolder) viewHolder;
            String code = (String) this.currencies.get(position);
            Intrinsics.checkNotNullParameter(code, "currency");
            String name = CurrencyItem.nameOf(code);
            currencyViewHolder.nameView.setText(name);
            currencyViewHolder.codeView.setText(code);
            CurrencyListAdapter adp = currencyViewHolder.adapter;
            StringBuilder sb = new StringBuilder("BASE ");
            ExchangeActivity activity = adp.activity;
            sb.append(activity.baseCurrency);
            sb.append(", ");
            sb.append(code);
            Log.e("DBG", sb.toString());
            // Converts the base amount into this currency through both rates.
            double amount = !Intrinsics.areEqual(code, activity.baseCurrency) ? (activity.baseAmount * ((Number) activity.exchangeRateResponse.getRates().get(code)).doubleValue()) / ((Number) activity.exchangeRateResponse.getRates().get(activity.baseCurrency)).doubleValue() : activity.baseAmount;


            // Two decimals; for example, base 100 USD with rates USD 1.0 and EUR 0.9 gives the EUR
            // row 100 × 0.9 / 1.0 = 90, shown as 90.00.
            DecimalFormat df = new DecimalFormat("#.00");
            String formattedValue = df.format(amount);
            // The watcher of this holder's last bind goes first, so setText and later edits reach
            // only the watcher for the current code.
            currencyViewHolder.amountEdit.removeTextChangedListener(currencyViewHolder.amountWatcher);
            // The inflated layout decides which amount view is visible. The EditText is set only
            // while no watcher is attached, so this setText does not feed back into the base
            // amount.
            if (currencyViewHolder.amountEdit.getVisibility() == View.VISIBLE) {
                currencyViewHolder.amountEdit.setText(formattedValue);
            } else {
                currencyViewHolder.amountText.setText(formattedValue);
            }



            List selected = activity.inListCurrency;
            if (selected == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inListCurrency");
                throw null;
            } else if (selected.size() < 3) {
                currencyViewHolder.deleteButton.setVisibility(View.GONE);
            } else {
                currencyViewHolder.deleteButton.setVisibility(View.VISIBLE);
            }
            // Click listeners and the amount watcher are replaced on every bind, so a recycled holder
            // acts on its current code.
            currencyViewHolder.amountText.setOnClickListener(new CurrencyRowClickListener(activity, code, 0));
            CurrencyRowClickListener currencyRowClickListener = new CurrencyRowClickListener(activity, code, 1);
            currencyViewHolder.replaceButton.setOnClickListener(currencyRowClickListener);
            currencyViewHolder.deleteButton.setOnClickListener(new CurrencyRowClickListener(activity, code, 2));
            currencyViewHolder.amountWatcher = new AmountTextWatcher(activity, code);
            currencyViewHolder.amountEdit.addTextChangedListener(currencyViewHolder.amountWatcher);
        } else if (viewHolder instanceof UpdateTimeViewHolder) {
            UpdateTimeViewHolder updateTimeViewHolder = (UpdateTimeViewHolder) viewHolder;

            ExchangeActivity activity = updateTimeViewHolder.adapter.activity;

            // Mode 1 makes the footer label open the picker that appends a currency.
            ExchangeClickListener exchangeClickListener = new ExchangeClickListener(activity, 1);
            updateTimeViewHolder.labelView.setOnClickListener(exchangeClickListener);
            // The footer value is the activity's updateTime placed into a fixed label template.
            updateTimeViewHolder.valueView.setText(String.format("汇率更新时间：%s", Arrays.copyOf(new Object[]{updateTimeViewHolder.adapter.activity.updateTime}, 1)));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Type 0 and TYPE_HIGHLIGHT both build a CurrencyViewHolder from different row layouts;
        // any other type, which getItemViewType gives only as TYPE_FOOTER, gets the footer holder.
        return viewType == 0 ? new CurrencyViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_currency, viewGroup, false)) : viewType == this.TYPE_HIGHLIGHT ? new CurrencyViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_currency_highlight, viewGroup, false)) : new UpdateTimeViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_currency_footer, viewGroup, false));
    }
}

/*
 * Holds the views of one currency row, looked up once from whichever row layout the adapter
 * inflated. It also keeps the adapter that created it, so binding code can reach ExchangeActivity.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdanex.moyutoolbox.R;

public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final CurrencyListAdapter adapter;

    /**
     * Both amount views are looked up. The adapter writes the amount into whichever one is visible
     * in the current layout.
     */
    public final EditText amountEdit;

    public final TextView amountText;

    /** The watcher added to amountEdit by the last bind, removed by the next. */
    public AmountTextWatcher amountWatcher;

    public final TextView codeView;
    public final ImageView replaceButton;
    public final TextView nameView;

    public CurrencyViewHolder(CurrencyListAdapter currencyListAdapter, View view) {
        super(view);
        this.adapter = currencyListAdapter;
        this.nameView = view.findViewById(R.id.currency_name);
        this.amountEdit = view.findViewById(R.id.currency_amount_edit);
        this.amountText = view.findViewById(R.id.currency_amount_text);
        this.codeView = view.findViewById(R.id.currency_code);
        this.replaceButton = view.findViewById(R.id.currency_replace);
        this.deleteButton = view.findViewById(R.id.currency_delete);
    }
}

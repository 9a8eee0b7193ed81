/*
 * Holds the footer row's label and value views and the adapter that made it; CurrencyListAdapter
 * binds the update time into valueView and the append action onto labelView.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdanex.moyutoolbox.R;

public final class UpdateTimeViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_ITEM = 0;
    public final CurrencyListAdapter adapter;
    public final TextView labelView;
    public final TextView valueView;

    public UpdateTimeViewHolder(CurrencyListAdapter currencyListAdapter, View view) {
        super(view);
        this.adapter = currencyListAdapter;
        this.labelView = view.findViewById(R.id.update_label);
        this.valueView = view.findViewById(R.id.update_value);
    }
}

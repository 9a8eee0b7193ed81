package com.ixdanex.moyutoolbox.exchange;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.R;

/**
 * Used for both the plain and the highlighted row layouts, so each layout must contain all six
 * views with these widget types; any other widget type fails its cast here.
 */
public final class CurrencyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView deleteButton;
    public final CurrencyListAdapter adapter;

    /**
     * Each bind writes the amount to only one of amountEdit and amountText, chosen by whether
     * amountEdit is visible.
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
        View findViewById = view.findViewById(R.id.currency_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.nameView = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.currency_amount_edit);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.amountEdit = (EditText) findViewById2;
        View findViewById3 = view.findViewById(R.id.currency_amount_text);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.amountText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.currency_code);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.codeView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.currency_replace);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.replaceButton = (ImageView) findViewById5;
        View findViewById6 = view.findViewById(R.id.currency_delete);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.deleteButton = (ImageView) findViewById6;
    }
}

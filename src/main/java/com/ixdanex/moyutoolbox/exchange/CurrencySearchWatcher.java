/*
 * Filters the picker's currencies as the user types in its search box. On each change it stores
 * the text in ExchangeSelectionActivity.keyword and shows the clear button only for non-empty
 * text. It then refills currencyItems with the codes from items that match, and asks the adapter
 * to redraw. SearchResultAdapter reads the same keyword to colour the matches, so the keyword is
 * stored before notifyDataSetChanged runs.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;


import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class CurrencySearchWatcher implements TextWatcher {
    /**
     * Every code offered to the picker; the filter reads this list and does not change it.
     */
    public final ArrayList items;
    public final ExchangeSelectionActivity activity;
    public final SearchResultAdapter adapter;

    public final ImageView clearButton;

    public CurrencySearchWatcher(ExchangeSelectionActivity exchangeSelectionActivity, ImageView imageView, ArrayList results, SearchResultAdapter searchResultAdapter) {
        this.activity = exchangeSelectionActivity;
        this.clearButton = imageView;
        this.items = results;
        this.adapter = searchResultAdapter;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String keyword = String.valueOf(editable);
        ExchangeSelectionActivity exchangeSelectionActivity = this.activity;
        exchangeSelectionActivity.keyword = keyword;
        if (keyword.length() > 0) {
            this.clearButton.setVisibility(View.VISIBLE);
        } else {
            this.clearButton.setVisibility(View.GONE);
        }
        // Cleared and refilled in place, so the list object the activity holds keeps its identity
        // across searches.
        exchangeSelectionActivity.currencyItems.clear();
        ArrayList results = exchangeSelectionActivity.currencyItems;
        ArrayList matchingCodes = new ArrayList();
        Iterator it = this.items.iterator();
        // Keeps codes whose name or code contains the search text, ignoring case.
        while (it.hasNext()) {
            Object next = it.next();
            String code = (String) next;
            Intrinsics.checkNotNull(code);
            String name = CurrencyItem.nameOf(code);
            // An empty keyword matches every code, so clearing the box lists everything again; for
            // example, keyword "us" keeps code USD whatever its name.
            if (StringsKt.contains(name, exchangeSelectionActivity.keyword, true) || StringsKt.contains(code, exchangeSelectionActivity.keyword, true)) {
                matchingCodes.add(next);
            }
        }
        // Second pass turns each matching code into a CurrencyItem with its display name, keeping
        // the order of items.
        ArrayList matchingItems = new ArrayList(matchingCodes.size());
        Iterator matchIt = matchingCodes.iterator();
        while (matchIt.hasNext()) {
            String matchCode = (String) matchIt.next();
            Intrinsics.checkNotNull(matchCode);
            String matchName = CurrencyItem.nameOf(matchCode);
            matchingItems.add(new CurrencyItem(matchName, matchCode));
        }
        results.addAll(matchingItems);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}

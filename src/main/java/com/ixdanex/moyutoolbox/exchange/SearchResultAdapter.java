/*
 * Lists the picker's filtered CurrencyItems, colouring where the current search text occurs in
 * each name and code. A tap ends the picker with the chosen code. The tap sets RESULT_OK with the
 * code in the COUNTRY extra and finishes ExchangeSelectionActivity, which is what
 * ExchangeResultHandler reads. The keyword is read from the activity on each bind, so the search
 * watcher updates it before asking for a redraw.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import com.ixdanex.moyutoolbox.R;

public final class SearchResultAdapter extends RecyclerView.Adapter {
    public final ExchangeSelectionActivity activity;
    public final List items;

    public SearchResultAdapter(ExchangeSelectionActivity exchangeSelectionActivity, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "items");
        this.activity = exchangeSelectionActivity;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchResultViewHolder searchResultViewHolder = (SearchResultViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(searchResultViewHolder, "holder");
        CurrencyItem item = (CurrencyItem) this.items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");
        // A new listener is set on every bind, so a recycled holder returns the item it now shows.
        searchResultViewHolder.itemView.setOnClickListener(v -> {
            ExchangeSelectionActivity selection = searchResultViewHolder.adapter.activity;
            selection.setResult(Activity.RESULT_OK, new Intent().putExtra("COUNTRY", item.code));
            selection.finish();
        });
        ExchangeSelectionActivity exchangeSelectionActivity = searchResultViewHolder.adapter.activity;
        SpannableString spannableString = new SpannableString(item.name);
        SpannableString spannableString2 = new SpannableString(item.code);
        // Colours every case-insensitive match of the search text in red.
        for (int index = StringsKt.indexOf(item.name, exchangeSelectionActivity.keyword, 0, true); index >= 0; index = StringsKt.indexOf(item.name, exchangeSelectionActivity.keyword, index, true)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), index, exchangeSelectionActivity.keyword.length() + index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
        for (int index2 = StringsKt.indexOf(item.code, exchangeSelectionActivity.keyword, 0, true); index2 >= 0; index2 = StringsKt.indexOf(item.code, exchangeSelectionActivity.keyword, index2, true)) {
            spannableString2.setSpan(new ForegroundColorSpan(Color.RED), index2, exchangeSelectionActivity.keyword.length() + index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index2++;
        }
        // The title shows the name and the subtitle shows the code, each with its own highlights.
        searchResultViewHolder.titleView.setText(spannableString);
        searchResultViewHolder.subtitleView.setText(spannableString2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new SearchResultViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_currency_search, viewGroup, false));
    }
}

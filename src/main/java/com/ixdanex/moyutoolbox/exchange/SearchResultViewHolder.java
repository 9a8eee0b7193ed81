/*
 * Holds one search row's title and subtitle views and the adapter that created it, through which
 * the row's click handler reaches the picker activity.
 */
package com.ixdanex.moyutoolbox.exchange;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdanex.moyutoolbox.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    public final TextView subtitleView;
    public static final int TYPE_ITEM = 0;
    public final SearchResultAdapter adapter;


    public final TextView titleView;

    public SearchResultViewHolder(SearchResultAdapter searchResultAdapter, View view) {
        super(view);
        this.adapter = searchResultAdapter;
        this.titleView = view.findViewById(R.id.search_title);
        this.subtitleView = view.findViewById(R.id.search_subtitle);
    }

}

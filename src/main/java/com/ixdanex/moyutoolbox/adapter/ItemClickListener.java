/*
 * Forwards a click on a list row to the adapter's ItemClickHandler, passing the adapter, the
 * clicked view and the row position after the h() offset is removed.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import listener.ItemClickHandler;

public final class ItemClickListener implements View.OnClickListener {
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public ItemClickListener(BaseQuickAdapter baseQuickAdapter, BaseViewHolder baseViewHolder) {
        this.adapter = baseQuickAdapter;
        this.holder = baseViewHolder;
    }

    public final void onClick(View view) {
        int adapterPosition = this.holder.getAdapterPosition();
        // Position -1 means the holder is not bound to a row at the moment, so the click is
        // ignored.
        if (adapterPosition != -1) {
            BaseQuickAdapter quickAdapter = this.adapter;
            // position without the header row
            int position = adapterPosition - (quickAdapter.h() ? 1 : 0);

            Intrinsics.checkNotNullExpressionValue(view, "v");
            ItemClickHandler handler = quickAdapter.d;
            // With no handler set, the click does nothing.
            if (handler != null) {
                handler.onItemClick(quickAdapter, view, position);
            }

        }
    }
}

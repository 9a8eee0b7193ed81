/*
 * Handles long presses on list rows, with kind choosing the adapter type. Kind 0 casts the adapter
 * to BaseBinderAdapter and works from the row's view type. Any other value casts it to
 * BaseProviderMultiAdapter and reads the row's data by position. Both branches first check that
 * the holder still has a position.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.util.SparseArray;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class MultiLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final BaseQuickAdapter adapter;
    public final BaseViewHolder holder;

    public MultiLongClickListener(BaseQuickAdapter baseQuickAdapter, BaseViewHolder baseViewHolder, int kind) {
        this.kind = kind;
        this.adapter = baseQuickAdapter;
        this.holder = baseViewHolder;
    }

    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                // Returning false for -1 (no bound row) leaves the long press unconsumed, so
                // Android may treat it as an ordinary press.
                if (this.holder.getAdapterPosition() != -1) {
                    BaseBinderAdapter binderAdapter = (BaseBinderAdapter) this.adapter;
                    binderAdapter.h();
                    binderAdapter.o(this.holder.getItemViewType());
                    throw null;
                }
                return false;
            default: {
                int adapterPosition = this.holder.getAdapterPosition();
                if (adapterPosition == -1) {
                    return false;
                }
                BaseProviderMultiAdapter providerAdapter = (BaseProviderMultiAdapter) this.adapter;
                // position without the header row
                int position = adapterPosition - (providerAdapter.h() ? 1 : 0);
                // The view type selects the entry read from the SparseArray that g's value is cast
                // to.
                int itemViewType = this.holder.getItemViewType();
                androidx.activity.result.b.v(((SparseArray) providerAdapter.g.getValue()).get(itemViewType));
                Intrinsics.checkNotNullExpressionValue(view, "it");
                providerAdapter.b_3.get(position);
                throw null;
            }
        }
    }
}

/*
 * Lets DiffUtil compare lists holding items of several classes. Each check is handed to the
 * ItemCallback that the adapter's g maps the old item's class to. Items of differing classes, or
 * of a class with no mapped callback, get fixed fallbacks instead.
 */
package com.ixdanex.moyutoolbox.adapter;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseBinderAdapter;

public final class MultiTypeDiffCallback extends DiffUtil.ItemCallback<Object> {
    public final BaseBinderAdapter adapter;

    public MultiTypeDiffCallback(BaseBinderAdapter baseBinderAdapter) {
        this.adapter = baseBinderAdapter;
    }

    public final boolean areContentsTheSame(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "oldItem");
        Intrinsics.checkNotNullParameter(obj2, "newItem");
        // Differing classes, or no callback for the class, count as the same contents; DiffUtil
        // asks this only after areItemsTheSame returned true.
        if (Intrinsics.areEqual(obj.getClass(), obj2.getClass())) {
            DiffUtil.ItemCallback itemCallback = (DiffUtil.ItemCallback) this.adapter.g.get(obj.getClass());
            if (itemCallback != null) {
                return itemCallback.areContentsTheSame(obj, obj2);
            }
            return true;
        }
        return true;
    }

    public final boolean areItemsTheSame(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "oldItem");
        Intrinsics.checkNotNullParameter(obj2, "newItem");
        if (Intrinsics.areEqual(obj.getClass(), obj2.getClass())) {
            DiffUtil.ItemCallback itemCallback = (DiffUtil.ItemCallback) this.adapter.g.get(obj.getClass());
            if (itemCallback != null) {
                return itemCallback.areItemsTheSame(obj, obj2);
            }
        }
        // Without a class-specific callback, item identity falls back to equals.
        return Intrinsics.areEqual(obj, obj2);
    }

    public final Object getChangePayload(Object obj, Object obj2) {
        Intrinsics.checkNotNullParameter(obj, "oldItem");
        Intrinsics.checkNotNullParameter(obj2, "newItem");
        if (Intrinsics.areEqual(obj.getClass(), obj2.getClass())) {
            DiffUtil.ItemCallback itemCallback = (DiffUtil.ItemCallback) this.adapter.g.get(obj.getClass());
            if (itemCallback != null) {
                return itemCallback.getChangePayload(obj, obj2);
            }
            // A null payload makes RecyclerView rebind the whole row rather than apply a partial
            // update.
            return null;
        }
        return null;
    }
}

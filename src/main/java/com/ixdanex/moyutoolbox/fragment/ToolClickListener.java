/*
 * Opens a tapped history tool: the bucket fixed at construction picks which of the fragment's
 * three lists the position indexes, and the tool found there goes to the fragment's openTool.
 */
package com.ixdanex.moyutoolbox.fragment;

import android.view.View;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdanex.moyutoolbox.ToolItem;

/** A tap on a tool of a history bucket (0 today, 1 within seven days, 2 older) opens it. */
public final class ToolClickListener implements OnItemClickListener {
    private final HistoryFg fragment;
    private final int bucket;

    public ToolClickListener(HistoryFg fragment, int bucket) {
        this.fragment = fragment;
        this.bucket = bucket;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Any bucket other than 0 or 1 falls to the older list, so a bucket of 5 reads olderTools.
        java.util.List tools = bucket == 0 ? fragment.todayTools : bucket == 1 ? fragment.weekTools : fragment.olderTools;
        fragment.openTool((ToolItem) tools.get(position));
    }
}

/*
 * Turns a tap in one category's tool list into opening that tool: the tapped position indexes this
 * category's list, and the tool is handed to the home fragment of the hosting main activity.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.view.View;
import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdanex.moyutoolbox.MainAc;
import com.ixdanex.moyutoolbox.ToolItem;
import com.ixdanex.moyutoolbox.bean.AllToolCategory;
import com.ixdanex.moyutoolbox.fragment.HomeFg;

/** A tap on a tool of a category opens it through the home tab. */
public final class CategoryClickListener implements OnItemClickListener {
    private final AllToolsAdapter adapter;
    private final AllToolCategory category;

    public CategoryClickListener(AllToolsAdapter adapter, AllToolCategory category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int position) {
        // The position is read against category.getList(), so the adapter must show that list in
        // the same order.
        ToolItem tool = category.getList().get(position);
        // Outside a MainAc context the tap does nothing; inside one, fragments.get(0) must be a
        // HomeFg or the cast fails.
        if (adapter.getContext() instanceof MainAc) {
            ((HomeFg) ((MainAc) adapter.getContext()).fragments.get(0)).openTool(tool);
        }
    }
}

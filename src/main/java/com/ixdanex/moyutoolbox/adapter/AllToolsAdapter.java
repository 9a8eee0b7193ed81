/*
 * Binds each tool category as one card: a title, a count of its tools and a nested two-column grid
 * that lists them. Every bind builds a fresh HomeListAdapter over a copy of the category's list.
 * It then attaches a click listener that holds both this adapter and that category.
 */
package com.ixdanex.moyutoolbox.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.bean.AllToolCategory;


public final class AllToolsAdapter extends BaseQuickAdapter<AllToolCategory, BaseViewHolder> {
    public AllToolsAdapter() {
        super(R.layout.item_all_tools, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, AllToolCategory allToolCategory) {
        baseViewHolder.setText(R.id.tv_title, allToolCategory.getName());
        // The count comes from the list size, so a category with 7 tools shows "共7款".
        baseViewHolder.setText(R.id.tv_desc, "共" + allToolCategory.getList().size() + "款");
        RecyclerView vRv = (RecyclerView) baseViewHolder.getView(R.id.v_rv);
        HomeListAdapter homeListAdapter = new HomeListAdapter(new ArrayList<>(allToolCategory.getList()));
        vRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        vRv.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(new CategoryClickListener(this, allToolCategory));
    }
}

/*
 * Binds each recommended ToolItem to a cell that shows its name and its icon, loaded by Glide with
 * a center crop and no animation. The constructor passes no list, so rows appear only once data is
 * set on the base adapter.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolItem;

public final class RecommendAdapter extends BaseQuickAdapter<ToolItem, BaseViewHolder> {
    public RecommendAdapter() {
        super(R.layout.item_recommend_layout, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, ToolItem toolItem) {
        baseViewHolder.setText(R.id.tv_tool_name, toolItem.getName());
        Context context = getContext();
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(toolItem.getIcon()).centerCrop()).dontAnimate()).into((ImageView) baseViewHolder.getView(R.id.v_app_logo));
    }
}

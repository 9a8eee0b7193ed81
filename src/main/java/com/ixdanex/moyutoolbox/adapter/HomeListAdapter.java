/*
 * Shows a mixed list of ToolItem rows in which each item's view type, picked from its URL, decides
 * both the layout inflated and the fields bound. Titles show a name and a count taken from their
 * id. Tools load an icon with Glide and show a name and a description.
 */
package com.ixdanex.moyutoolbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolItem;

import java.util.ArrayList;
import java.util.Objects;

public final class HomeListAdapter extends BaseQuickAdapter<ToolItem, BaseViewHolder> {
    public HomeListAdapter(ArrayList<ToolItem> arrayList) {
        super(R.layout.item_home_list_layout, arrayList);
    }

    // Items without a URL are section titles (type 0), the rest are tools (type 1)
    @Override
    public final int getDefItemViewType(int i) {
        // A null URL is not equal to "", so such an item also counts as a tool (type 1).
        if (!Objects.equals(getData().get(i).getUrl(), "")) {
            return 1;
        }
        return 0;
    }

    @Override
    public final BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the title layout, and every other type gets the tool layout.
        if (i == 0) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_home_title_list, viewGroup, false);
            return new BaseViewHolder(inflate);
        }
        View toolView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_list, viewGroup, false);
        return new BaseViewHolder(toolView);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, ToolItem toolItem) {
        int itemViewType = baseViewHolder.getItemViewType();
        // The holder's type comes from getDefItemViewType, so it matches the layout inflated for
        // it; a type other than 0 or 1 binds nothing.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                // The icon is center-cropped with animation turned off, so a recycled row shows
                // its new icon without a fade.
                Context context = getContext();
                ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(toolItem.getIcon()).centerCrop()).dontAnimate()).into((ImageView) baseViewHolder.getView(R.id.v_app_logo));
                baseViewHolder.setText(R.id.v_app_title, toolItem.getName());
                baseViewHolder.setText(R.id.v_tips, toolItem.getDescription());
                return;
            }
            return;
        }
        baseViewHolder.setText(R.id.tv_title, toolItem.getName());
        // The count shown is id minus one, e.g. id 6 shows "共5款"; with an id of 1 or less, tv_desc
        // is cleared, so a recycled holder shows no earlier title's count.
        if (toolItem.getId() > 1) {
            baseViewHolder.setText(R.id.tv_desc, "共" + (toolItem.getId() - 1) + "款");
        } else {
            baseViewHolder.setText(R.id.tv_desc, "");
        }
    }
}

package com.ixdanex.moyutoolbox.clean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.R;

/**
 * Caches the row's child views once, so binding never searches the layout again.
 */
public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final FileListAdapter adapter;
    public final CheckBox checkBox;
    public final TextView detailButton;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView pathView;
    public final TextView sizeView;
    public final TextView typeView;

    public FileViewHolder(FileListAdapter fileListAdapter, View view) {
        super(view);
        // The adapter is kept so binding can reach the activity and its selection set.
        this.adapter = fileListAdapter;
        View findViewById = view.findViewById(R.id.file_check);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById;
        View findViewById2 = view.findViewById(R.id.file_detail);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.detailButton = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.file_name);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.nameView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.file_path);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.pathView = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.file_size);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.sizeView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.file_type);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.typeView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(R.id.file_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.iconView = (ImageView) findViewById7;
    }
}

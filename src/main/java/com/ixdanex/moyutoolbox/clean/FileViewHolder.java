/*
 * Caches the views of one file row, looked up once when the holder is created, so each bind can
 * set text, icon and checkbox directly. It also keeps the adapter that created it, and binding
 * uses that adapter to reach the activity and its selection set.
 */
package com.ixdanex.moyutoolbox.clean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdanex.moyutoolbox.R;

public final class FileViewHolder extends RecyclerView.ViewHolder {
    public final FileListAdapter adapter;
    public final CheckBox checkBox;
    public final TextView detailButton;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView pathView;
    public final TextView sizeView;
    public final TextView typeView;

    /**
     * All lookups use ids from the row layout; an id missing from that layout would leave its
     * field null.
     */
    public FileViewHolder(FileListAdapter fileListAdapter, View view) {
        super(view);
        this.adapter = fileListAdapter;
        this.checkBox = view.findViewById(R.id.file_check);
        this.detailButton = view.findViewById(R.id.file_detail);
        this.nameView = view.findViewById(R.id.file_name);
        this.pathView = view.findViewById(R.id.file_path);
        this.sizeView = view.findViewById(R.id.file_size);
        this.typeView = view.findViewById(R.id.file_type);
        this.iconView = view.findViewById(R.id.file_icon);
    }
}

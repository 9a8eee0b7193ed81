/*
 * Binds a list of FileInfo entries to RecyclerView rows. onCreateViewHolder inflates the
 * item_big_file row into a FileViewHolder that caches its views. onBindViewHolder fills those
 * views for one position: short name, full path, formatted size, type label, type icon and a
 * checkbox. The checked state comes from the activity's selectedPaths set. Each bind attaches new
 * FileItemClickListener objects, so the checkbox toggles selection and the detail button opens a
 * detail dialog.
 */
package com.ixdanex.moyutoolbox.clean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import com.ixdanex.moyutoolbox.R;

public final class FileListAdapter extends RecyclerView.Adapter {
    public final CleanActivity activity;
    public final List<FileInfo> files;

    public FileListAdapter(CleanActivity cleanActivity, List<FileInfo> list) {
        this.activity = cleanActivity;
        // The list is kept by reference, so the count and each bind read whatever that list holds
        // at the time.
        this.files = list;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(fileViewHolder, "holder");
        FileInfo fileInfo = this.files.get(position);
        Intrinsics.checkNotNullParameter(fileInfo, "fileInfo");
        String name = fileInfo.path;
        Intrinsics.checkNotNullParameter(name, "<this>");
        // The name is the text after the last slash, so "/sdcard/Movies/a.mp4" becomes "a.mp4"; a
        // path with no slash is shown whole.
        int slashIndex = name.lastIndexOf("/");
        if (slashIndex != -1) {
            name = name.substring(slashIndex + 1, name.length());
            Intrinsics.checkNotNullExpressionValue(name, "substring(...)");
        }
        fileViewHolder.nameView.setText(name);
        fileViewHolder.pathView.setText(fileInfo.path);
        // Holders made by onCreateViewHolder carry this adapter, so this reaches this adapter's
        // own activity.
        FileListAdapter fileListAdapter = fileViewHolder.adapter;
        CleanActivity cleanActivity = fileListAdapter.activity;
        cleanActivity.getClass();
        String size = CleanActivity.formatSize(fileInfo.size);
        fileViewHolder.sizeView.setText(size);
        String path = fileInfo.path;
        // fileType is called twice with the same path, once for the label and once for the icon
        // choice.
        String fileType = CleanActivity.fileType(path);
        fileViewHolder.typeView.setText(fileType);
        String iconType = CleanActivity.fileType(path);
        // The matching works as in the detail dialog: the first label that contains the type picks
        // the icon, and with no match the icon stays as it was before this bind.
        if ("音视频文件".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(R.mipmap.ic_file_media);
        } else if ("压缩文件".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(R.mipmap.ic_file_zip);
        } else if ("办公文档".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(R.mipmap.ic_file_doc);
        } else if ("安装包".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(R.mipmap.ic_file_apk);
        } else if ("未知文件类型".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(R.mipmap.ic_file_unknown);
        }
        // The checkbox id is derived from the path's hash, so rows for the same path get the same
        // id.
        fileViewHolder.checkBox.setId(path.hashCode());
        CheckBox checkBox2 = fileViewHolder.checkBox;
        CleanActivity cleanActivity2 = fileListAdapter.activity;
        // The checked state must be set on every bind because holders are recycled; skipping it
        // would show an earlier row's state.
        checkBox2.setChecked(cleanActivity2.selectedPaths.contains(path));
        // Listeners are replaced on each bind so they capture this position's FileInfo rather than
        // one from an earlier bind.
        checkBox2.setOnClickListener(new FileItemClickListener(cleanActivity2, fileInfo, 0));
        fileViewHolder.detailButton.setOnClickListener(new FileItemClickListener(cleanActivity2, fileInfo, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_big_file, viewGroup, false);
        Intrinsics.checkNotNull(inflate);
        return new FileViewHolder(this, inflate);
    }
}

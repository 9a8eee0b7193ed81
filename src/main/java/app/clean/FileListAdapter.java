package app.clean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.ixdanex.moyutoolbox.clean.CleanActivity;

import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter {
    public final CleanActivity activity;
    public final List<FileInfo> files;

    public FileListAdapter(CleanActivity cleanActivity, List<FileInfo> list) {
        this.activity = cleanActivity;
        this.files = list;
    }

    @Override
    public final int getItemCount() {
        return this.files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) viewHolder;
        c_2.h(fileViewHolder, "holder");
        FileInfo fileInfo = this.files.get(position);
        c_2.h(fileInfo, "fileInfo");
        String str = fileInfo.path;
        c_2.h(str, "<this>");
        // The name is the text after the last "/"; a path without one is shown whole. For example,
        // "/sdcard/a.txt" gives "a.txt".
        int slashIndex = str.lastIndexOf("/");
        if (slashIndex != -1) {
            str = str.substring(slashIndex + 1, str.length());
            c_2.g(str, "substring(...)");
        }
        fileViewHolder.nameView.setText(str);
        fileViewHolder.pathView.setText(fileInfo.path);
        FileListAdapter fileListAdapter = fileViewHolder.adapter;
        CleanActivity cleanActivity = fileListAdapter.activity;
        cleanActivity.getClass();
        String size = CleanActivity.formatSize(fileInfo.size);
        fileViewHolder.sizeView.setText(size);
        String str3 = fileInfo.path;
        // The type label is shown and also picks the icon. When no label matches, the icon is not
        // set here.
        String fileType = CleanActivity.fileType(str3);
        fileViewHolder.typeView.setText(fileType);
        String iconType = CleanActivity.fileType(str3);
        if ("音视频文件".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(2131623943);
        } else if ("压缩文件".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(2131623945);
        } else if ("办公文档".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(2131623942);
        } else if ("安装包".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(2131623941);
        } else if ("未知文件类型".contains(iconType)) {
            fileViewHolder.iconView.setImageResource(2131623944);
        }
        // The checkbox id comes from the path's hash, so two paths with equal hashes get the same
        // id.
        fileViewHolder.checkBox.setId(str3.hashCode());
        CheckBox checkBox2 = fileViewHolder.checkBox;
        CleanActivity cleanActivity2 = fileListAdapter.activity;
        // The checked state is read from selectedPaths on every bind, because holders are reused
        // across rows.
        checkBox2.setChecked(cleanActivity2.selectedPaths.contains(str3));
        // Fresh listeners replace the previous row's on each bind. The checkbox toggles selection
        // (mode 0), and the detail view opens the dialog (mode 1).
        checkBox2.setOnClickListener(new FileItemClickListener(cleanActivity2, fileInfo, 0));
        fileViewHolder.detailButton.setOnClickListener(new FileItemClickListener(cleanActivity2, fileInfo, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        c_2.h(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131427373, viewGroup, false);
        c_2.e(inflate);
        return new FileViewHolder(this, inflate);
    }
}

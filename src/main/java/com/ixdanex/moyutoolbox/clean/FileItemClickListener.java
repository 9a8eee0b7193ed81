/*
 * Handles taps on a file entry of CleanActivity, and mode picks the action. Mode 0 toggles the
 * file's path in the activity's selectedPaths set and updates the corner badge with the selection
 * count. Any other mode builds a detail dialog with the file's name, size, type, modification
 * time, full path, type icon and an open action. FileListAdapter gives mode 0 to a row's checkbox
 * and mode 1 to its detail button.
 */
package com.ixdanex.moyutoolbox.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.ad.moyu.DialogDismissClickListener;
import com.ixdanex.moyutoolbox.ad.moyu.MultiActionClickListener;

import com.ixdanex.moyutoolbox.view.ActionDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import com.ixdanex.moyutoolbox.R;

public final class FileItemClickListener implements View.OnClickListener {
    public final CleanActivity activity;
    public final int mode;
    public final FileInfo fileInfo;

    public FileItemClickListener(CleanActivity cleanActivity, FileInfo fileInfo, int mode) {
        this.mode = mode;
        this.activity = cleanActivity;
        this.fileInfo = fileInfo;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CleanActivity cleanActivity = this.activity;
                FileInfo fileInfo2 = this.fileInfo;
                Intrinsics.checkNotNullParameter(cleanActivity, "this$0");
                Intrinsics.checkNotNullParameter(fileInfo2, "$fileInfo");
                // The adapter reads this same set to restore checkbox state, so adding or removing
                // a path here is what keeps a row checked when it scrolls back into view.
                HashSet set = cleanActivity.selectedPaths;
                String selectedPath = fileInfo2.path;
                // A path that is already selected is removed, so a second tap on the same row
                // undoes the first.
                if (!set.contains(selectedPath)) {
                    set.add(selectedPath);
                } else {
                    set.remove(selectedPath);
                }
                int size = set.size();
                // The badge shows the count, for example "3" after three files are picked; at zero
                // it is hidden with INVISIBLE, which keeps its layout space, rather than GONE.
                if (size > 0) {
                    cleanActivity.getCornerBadge().setText("" + size);
                    cleanActivity.getCornerBadge().setVisibility(View.VISIBLE);
                    return;
                }
                cleanActivity.getCornerBadge().setVisibility(View.INVISIBLE);
                return;
            default:
                CleanActivity cleanActivity2 = this.activity;
                FileInfo fileInfo3 = this.fileInfo;
                Intrinsics.checkNotNullParameter(cleanActivity2, "this$0");
                Intrinsics.checkNotNullParameter(fileInfo3, "$fileInfo");
                // The dialog is built on the activity, and its content is inflated without a
                // parent, then attached by setContentView just before show.
                ActionDialog actionDialog = new ActionDialog(cleanActivity2);
                View inflate = cleanActivity2.getLayoutInflater().inflate(R.layout.dialog_file_detail, null);
                TextView nameView = inflate.findViewById(R.id.detail_name);
                ImageView iconView = inflate.findViewById(R.id.file_icon);
                TextView sizeView = inflate.findViewById(R.id.detail_size);
                TextView typeView = inflate.findViewById(R.id.detail_type);
                TextView timeView = inflate.findViewById(R.id.detail_time);
                TextView pathView = inflate.findViewById(R.id.detail_path);
                View openView = inflate.findViewById(R.id.detail_open);
                // Tapping the icon dismisses the dialog through DialogDismissClickListener.
                iconView.setOnClickListener(new DialogDismissClickListener(actionDialog, 2));
                String path = fileInfo3.path;
                openView.setOnClickListener(new MultiActionClickListener(cleanActivity2, path, 3, actionDialog));
                // The File only wraps the path for the name, time and absolute-path lookups;
                // nothing checks that the file exists.
                File file = new File(path);
                nameView.setText(file.getName());
                sizeView.setText(CleanActivity.formatSize(fileInfo3.size));
                typeView.setText(CleanActivity.fileType(path));
                // File.lastModified returns 0 for a missing or unreadable file, which would show
                // the epoch instant formatted in the default time zone.
                timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(file.lastModified())));
                pathView.setText(file.getAbsolutePath());
                String filePath = file.getPath();
                Intrinsics.checkNotNullExpressionValue(filePath, "getPath(...)");
                String fileType = CleanActivity.fileType(filePath);
                // Each test asks whether a category label contains the computed type rather than
                // equals it, so a type that is a substring of a label also matches. The first
                // match wins, and with no match the icon keeps whatever the layout set.
                if ("音视频文件".contains(fileType)) {
                    iconView.setImageResource(R.mipmap.ic_file_media);
                } else if ("压缩文件".contains(fileType)) {
                    iconView.setImageResource(R.mipmap.ic_file_zip);
                } else if ("办公文档".contains(fileType)) {
                    iconView.setImageResource(R.mipmap.ic_file_doc);
                } else if ("安装包".contains(fileType)) {
                    iconView.setImageResource(R.mipmap.ic_file_apk);
                } else if ("未知文件类型".contains(fileType)) {
                    iconView.setImageResource(R.mipmap.ic_file_unknown);
                }
                // Content is set before show so that the dialog appears already filled.
                actionDialog.setContentView(inflate);
                actionDialog.show();
                return;
        }
    }
}

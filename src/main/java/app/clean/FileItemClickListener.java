package app.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.ixdanex.moyutoolbox.ad.moyu.DialogDismissClickListener;
import com.ixdanex.moyutoolbox.ad.moyu.MultiActionClickListener;
import com.ixdanex.moyutoolbox.clean.CleanActivity;

import com.ixdanex.moyutoolbox.view.ActionDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

public final class FileItemClickListener implements View.OnClickListener {
    public final CleanActivity activity;
    public final int mode;
    public final FileInfo fileInfo;

    /**
     * Mode 0 toggles selection. Any other value opens a detail dialog.
     */
    public FileItemClickListener(CleanActivity cleanActivity, FileInfo fileInfo2, int mode) {
        this.mode = mode;
        this.activity = cleanActivity;
        this.fileInfo = fileInfo2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CleanActivity cleanActivity = this.activity;
                FileInfo fileInfo2 = this.fileInfo;
                c_2.h(cleanActivity, "this$0");
                c_2.h(fileInfo2, "$fileInfo");
                HashSet set = cleanActivity.selectedPaths;
                String str = fileInfo2.path;
                // Selection is keyed by path alone: a present path is removed, otherwise it is
                // added. Two FileInfo values with the same path share one selection state.
                if (!set.contains(str)) {
                    set.add(str);
                } else {
                    set.remove(str);
                }
                int size = set.size();
                // The badge shows the count, e.g. "3". At zero it becomes INVISIBLE, so it keeps
                // its layout space.
                if (size > 0) {
                    cleanActivity.getCornerBadge().setText("" + size);
                    cleanActivity.getCornerBadge().setVisibility(0);
                    return;
                }
                cleanActivity.getCornerBadge().setVisibility(4);
                return;
            default:
                CleanActivity cleanActivity2 = this.activity;
                FileInfo fileInfo3 = this.fileInfo;
                c_2.h(cleanActivity2, "this$0");
                c_2.h(fileInfo3, "$fileInfo");
                int unused = CleanActivity.defaultValue;
                ActionDialog actionDialog = new ActionDialog(cleanActivity2);
                View inflate = cleanActivity2.getLayoutInflater().inflate(2131427393, null);
                View findViewById = inflate.findViewById(2131231352);
                c_2.g(findViewById, "findViewById(...)");
                TextView textView = (TextView) findViewById;
                View findViewById2 = inflate.findViewById(2131231409);
                c_2.g(findViewById2, "findViewById(...)");
                ImageView iconView = (ImageView) findViewById2;
                View findViewById3 = inflate.findViewById(2131231343);
                c_2.g(findViewById3, "findViewById(...)");
                TextView textView2 = (TextView) findViewById3;
                View findViewById4 = inflate.findViewById(2131231344);
                c_2.g(findViewById4, "findViewById(...)");
                TextView textView3 = (TextView) findViewById4;
                View findViewById5 = inflate.findViewById(2131231338);
                c_2.g(findViewById5, "findViewById(...)");
                TextView textView4 = (TextView) findViewById5;
                View findViewById6 = inflate.findViewById(2131231342);
                c_2.g(findViewById6, "findViewById(...)");
                TextView textView5 = (TextView) findViewById6;
                View findViewById7 = inflate.findViewById(2131231419);
                c_2.g(findViewById7, "findViewById(...)");
                View textView6 = (TextView) findViewById7;
                // The close icon and the action view each get a listener bound to this dialog, and
                // the action one also receives the path.
                iconView.setOnClickListener(new DialogDismissClickListener(actionDialog, 2));
                String path = fileInfo3.path;
                textView6.setOnClickListener(new MultiActionClickListener(cleanActivity2, path, 3, actionDialog));
                File file = new File(path);
                textView.setText(file.getName());
                textView2.setText(CleanActivity.formatSize(fileInfo3.size));
                textView3.setText(CleanActivity.fileType(path));
                // Shown in the default locale and timezone. A missing file reports lastModified 0,
                // which prints as the epoch.
                textView4.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Long.valueOf(file.lastModified())));
                textView5.setText(file.getAbsolutePath());
                String filePath = file.getPath();
                c_2.g(filePath, "getPath(...)");
                String fileType = CleanActivity.fileType(filePath);
                // The first matching type label picks the icon. If no label matches, the icon is
                // left as the layout sets it.
                if ("音视频文件".contains(fileType)) {
                    iconView.setImageResource(2131623943);
                } else if ("压缩文件".contains(fileType)) {
                    iconView.setImageResource(2131623945);
                } else if ("办公文档".contains(fileType)) {
                    iconView.setImageResource(2131623942);
                } else if ("安装包".contains(fileType)) {
                    iconView.setImageResource(2131623941);
                } else if ("未知文件类型".contains(fileType)) {
                    iconView.setImageResource(2131623944);
                }
                actionDialog.setContentView(inflate);
                actionDialog.show();
                return;
        }
    }
}

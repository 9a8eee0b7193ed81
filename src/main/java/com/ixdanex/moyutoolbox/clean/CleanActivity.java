/*
 * Scans external storage for files larger than 10 MB and lists them for deletion once storage
 * access is granted. onResume checks the permission that fits the running Android version, then
 * either shows the permission dialog or calls startScan. startScan walks the tree on a background
 * thread, posts each file to the UI as progress and collects the big ones. The ScanState created
 * per scan is the stop signal: onPause sets its scanning flag, the walk returns, and no results
 * are shown, so files stays null and the next onResume starts over. Finished results, largest
 * first, reach showResults, which fills the RecyclerView through FileListAdapter.
 */
package com.ixdanex.moyutoolbox.clean;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolbarMenuListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class CleanActivity extends BaseActivity {
    // 大于此大小的文件算作大文件
    public static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    /**
     * Holds the ScanState of the running scan so onPause can flag it. The scan thread keeps its
     * own reference, so setting this field to null does not affect that thread.
     */
    public ScanState scanTask;
    public TextView counterText;
    public TextView contextText;
    public TextView bottomText;
    public RecyclerView contentList;
    public View progressContainer;
    public View contentContainer;
    public TextView titleText;
    public TextView cornerBadge;
    /**
     * onRequestPermissionsResult compares against this code; only results carrying it reopen the
     * permission dialog.
     */
    public final int permissionRequestCode = 1001;
    /**
     * Holds the paths chosen for deletion. The delete confirmation shows the size of this set.
     */
    public final HashSet<String> selectedPaths = new HashSet<>();
    /**
     * Stays null until a scan finishes. onResume treats null as "no result yet".
     */
    public List<FileInfo> files;

    /**
     * Picks the largest unit whose value is at least 1, stepping by 1024. For example, 15,728,640
     * bytes gives kb 15360, mb 15.0 and gb about 0.0146, so the result is "15.00 MB"; 512 bytes
     * gives "512 B". String.format uses the default locale, so the decimal separator can differ
     * between devices.
     */
    public static String formatSize(long size) {
        double kb = (double) size / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        if (gb >= 1) return String.format("%.2f GB", gb);
        if (mb >= 1) return String.format("%.2f MB", mb);
        if (kb >= 1) return String.format("%.2f KB", kb);
        return size + " B";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.bg_primary);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        if (this.toolbar != null) {
            this.toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        }

        // 初始化UI组件
        this.contextText = findViewById(R.id.scanTitle);
        this.counterText = findViewById(R.id.scanCount);
        this.titleText = findViewById(R.id.tips);
        setProgressContainer(findViewById(R.id.progress));
        setContentContainer(findViewById(R.id.content));
        this.contentList = findViewById(R.id.val_item);
        this.cornerBadge = findViewById(R.id.corner_badge);
        this.bottomText = findViewById(R.id.bottomText);
        // The count is read from selectedPaths each time the button is tapped, so it matches the
        // current selection. Any deletion goes through ScanClickListener, and only on the confirm
        // button.
        findViewById(R.id.ad_LinearlayoutAD).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("清理文件")
                .setMessage("确定删除选中的 " + selectedPaths.size() + " 个文件吗？")
                .setPositiveButton("确定", new ScanClickListener(this))
                .setNegativeButton("取消", new DismissListener())
                .show());
    }

    /**
     * Throws UninitializedPropertyAccessException while the badge view has not been assigned, for
     * example before onCreate.
     */
    public final TextView getCornerBadge() {
        TextView textView = this.cornerBadge;
        if (textView != null) return textView;
        Intrinsics.throwUninitializedPropertyAccessException("cornerBadge");
        throw null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 离开页面时，停止扫描线程
        if (this.scanTask != null) {
            // Setting scanning to true is the stop request. scanDir returns before its next entry,
            // and the thread then skips showResults.
            this.scanTask.scanning = true;
        }
        this.scanTask = null;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array means the request was interrupted, and it is treated the
        // same as a denial.
        if (requestCode == this.permissionRequestCode && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showPermissionDialog();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 避免重复扫描
        if (this.files == null) {
            // 1. 初始化UI：显示进度区域
            this.progressContainer.setVisibility(View.VISIBLE);
            this.bottomText.setVisibility(View.VISIBLE);
            this.contentContainer.setVisibility(View.GONE);

            this.titleText.setText("文件扫描未开始");
            this.contextText.setText("需先分配权限才能扫描并清理大文件");
            this.counterText.setText("");

            // 2. 权限检查逻辑
            if (Build.VERSION.SDK_INT >= 30) { // Android 11+
                if (!Environment.isExternalStorageManager()) {
                    //  检查是否有“全部文件访问权限”
                    showPermissionDialog();
                } else {
                    startScan();
                }

            } else {
                // Android 10 及以下, 使用传统的运行时权限检查
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    showPermissionDialog();
                } else {
                    //  已拥有权限, 直接开始扫描
                    startScan();
                }
            }
        }
    }

    // 权限申请弹框显示
    public final void showPermissionDialog() {
        // Each call builds a new dialog. The two buttons use different PermissionClickListener
        // constructors, one taking the activity first and the other the dialog first.
        ActionDialog dialog = new ActionDialog(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_content, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        ImageView icon = contentView.findViewById(R.id.iv_icon);
        TextView tvMsg = contentView.findViewById(R.id.tv_message);
        tvTitle.setText(getString(R.string.permission_request));
        tvMsg.setText(getString(R.string.permission_file_tips));

        icon.setImageResource(R.drawable.ic_device_storage);
        TextView negativeBtn = contentView.findViewById(R.id.btn_negative);
        TextView positiveBtn = contentView.findViewById(R.id.btn_positive);
        negativeBtn.setOnClickListener(new PermissionClickListener(this, dialog));

        positiveBtn.setOnClickListener(new PermissionClickListener(dialog, this));
        dialog.setContentView(contentView);
        dialog.show();
    }


    // 扫描完成回调
    public final void showResults(List files) {
        // The list is stored before the empty check, so even an empty result marks the scan as
        // done.
        this.files = files;
        // When no file exceeds the size limit, the activity shows a toast and closes instead of
        // showing an empty list.
        if (files.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), "没有大文件需要清理，已返回", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        View progress = this.progressContainer;
        progress.setVisibility(View.GONE);

        this.bottomText.setVisibility(View.GONE);
        View content = this.contentContainer;
        content.setVisibility(View.VISIBLE);

        // Each call looks up the RecyclerView again and gives it a new LinearLayoutManager and
        // adapter.
        View listView = findViewById(R.id.val_item);
        this.contentList = (RecyclerView) listView;
        RecyclerView recyclerView = this.contentList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FileListAdapter adapter = new FileListAdapter(this, files);
        this.contentList.setAdapter(adapter);
    }

    // 扫描方法
    public final void startScan() {
        // 切换到扫描中的UI
        this.progressContainer.setVisibility(View.VISIBLE);
        this.bottomText.setVisibility(View.VISIBLE);
        this.contentContainer.setVisibility(View.GONE);

        CleanActivity cleanActivity = this;
        cleanActivity.titleText.setText("正在扫描...");
        cleanActivity.counterText.setText("0");
        cleanActivity.contextText.setText("...");

        // 开启后台线程执行扫描 防止阻塞UI
        ScanState scanState = new ScanState(this);
        this.scanTask = scanState;
        new Thread(() -> {
            List<FileInfo> bigFiles = new ArrayList<>();
            scanDir(Environment.getExternalStorageDirectory(), scanState, bigFiles);
            // Results are posted only if the walk was not stopped. A stopped scan discards its
            // partial list.
            if (!scanState.scanning) {
                // Sorts by size, largest first; for example, a 50 MB file comes before a 12 MB
                // file.
                bigFiles.sort((a, b) -> Long.compare(b.size, a.size));
                runOnUiThread(() -> showResults(bigFiles));
            }
        }).start();
    }

    // 递归遍历目录，逐个文件显示到界面，收集大文件；scanning 置为 true 时停止
    private void scanDir(File dir, ScanState scanState, List<FileInfo> bigFiles) {
        // listFiles returns null for a path that is not a readable directory. Such a path is
        // skipped instead of failing the whole scan.
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // The flag is checked before each entry, so a stop request takes effect within one
            // file and unwinds every level of the recursion.
            if (scanState.scanning) return;
            if (child.isDirectory()) {
                scanDir(child, scanState, bigFiles);
            } else {
                FileInfo fileInfo = new FileInfo(child.getAbsolutePath(), child.length());
                // One UI post is made per file, so the counter updates on the main thread while
                // the walk stays on the worker thread.
                runOnUiThread(new ScanProgressTask(scanState, this, 1, fileInfo));
                // Every file is reported as progress, but only files over BIG_FILE_SIZE are kept.
                if (fileInfo.size > BIG_FILE_SIZE) bigFiles.add(fileInfo);
            }
        }
    }

    // 按扩展名给出文件类型
    public static String fileType(String path) {
        // The extension is the text after the last dot, lowercased with Locale.ROOT, so
        // "Movie.MP4" gives "mp4". A name with no dot, or one ending in a dot, gives "" and falls
        // to the default label. ".nomedia" gives "nomedia".
        String name = new File(path).getName();
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            // Audio and video extensions share one label.
            case "mp3": case "wav": case "aac": case "flac": case "m4a": case "ogg": case "amr":
            case "mp4": case "mkv": case "avi": case "mov": case "wmv": case "flv": case "3gp": case "webm": case "rmvb":
                return "音视频文件";
            case "zip": case "rar": case "7z": case "tar": case "gz": case "bz2": case "xz":
                return "压缩文件";
            case "doc": case "docx": case "xls": case "xlsx": case "ppt": case "pptx": case "pdf": case "txt":
                return "办公文档";
            case "apk": case "xapk":
                return "安装包";
            default:
                return "未知文件类型";
        }
    }

    public final void setContentContainer(View contentContainer) {
        this.contentContainer = contentContainer;
    }

    public final void setProgressContainer(View progressContainer) {
        this.progressContainer = progressContainer;
    }
}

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.google.android.material.datepicker.d_2;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;

import java.util.HashSet;
import java.util.List;

import app.clean.FileListAdapter;
import app.clean.PermissionClickListener;
import app.clean.ScanState;

import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class CleanActivity extends BaseActivity {
    public ScanState scanTask;
    public TextView counterText;
    public TextView contextText;
    public TextView bottomText;
    public RecyclerView contentList;
    public View progressContainer;
    public View contentContainer;
    public TextView titleText;
    public TextView cornerBadge;
    public final int permissionRequestCode = 1001;
    public final HashSet selectedPaths = new HashSet<>();
    public List files;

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
            this.toolbar.setOnMenuItemClickListener(new androidx.constraintlayout.core.state.a_2(8, this));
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
        findViewById(R.id.ad_LinearlayoutAD).setOnClickListener(new d_2(3, this));
    }

    public final TextView getCornerBadge() {
        TextView textView = this.cornerBadge;
        if (textView != null) return textView;
        c_2.L("cornerBadge");
        throw null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 离开页面时，停止扫描线程
        if (this.scanTask != null) {
            this.scanTask.scanning = true;
        }
        this.scanTask = null;
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
            if (Build.VERSION.SDK_INT >= 33) { // Android 13+
                if (!Environment.isExternalStorageManager()) {
                    //  检查是否有“全部文件访问权限”
                    showPermissionDialog();
                } else {
                    startScan();
                }

            } else {
                // Android 12 及以下, 使用传统的运行时权限检查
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
        this.files = files;
        if (files.isEmpty()) {
            Toast.makeText(this.getApplicationContext(), "没有大文件需要清理，已返回", 0).show();
            finish();
            return;
        }

        View progress = this.progressContainer;
        progress.setVisibility(8);

        this.bottomText.setVisibility(8);
        View content = this.contentContainer;
        content.setVisibility(0);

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
        new Thread(new androidx.constraintlayout.helper.widget.a_2(7, this)).start();
    }

    public final void setContentContainer(View contentContainer) {
        this.contentContainer = contentContainer;
    }

    public final void setProgressContainer(View progressContainer) {
        this.progressContainer = progressContainer;
    }
}

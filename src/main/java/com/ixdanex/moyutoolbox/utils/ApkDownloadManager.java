/*
 * Handles taps on download buttons for URLs ending in .apk: with no stored records a tap enqueues
 * the file with the system DownloadManager, and later taps pause, resume, retry or install it
 * while the button text shows the state. DownloadInfo records in downloadMap are saved as JSON
 * under FileStr, with the last id under FileStrID, through AdConfig.saveToPrefs.
 * handleDownloadClick reads those keys from the STLib preferences and lets the record holding the
 * stored id pick the action. While a download runs, progress is polled every second on the decor
 * view; that poll and a completion broadcast both end in onDownloadComplete.
 */
package com.ixdanex.moyutoolbox.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ad.moyu.DialogDismissClickListener;

import java.io.File;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import com.ixdanex.moyutoolbox.bean.DownloadInfo;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.ixdanex.moyutoolbox.view.ActionDialog;

public final class ApkDownloadManager implements DefaultLifecycleObserver {

    public final Activity activity;
    public final Lazy downloadManagerLazy; // 延迟初始化下载管理器
    /**
     * Records are keyed by url when enqueued here, or by the stored JSON keys once loaded;
     * saveRecord writes the whole map.
     */
    public final HashMap downloadMap; // 存储下载信息的Map
    /**
     * The last button passed to handleDownloadClick; polling and completion write their text to
     * it.
     */
    public Button currentButton; // 当前操作的按钮
    /**
     * When set, it is told of a failure with the url and of completion with the file's path in the
     * public Downloads folder.
     */
    public DownloadCallback pendingDownload;
    /**
     * Non-null while a poll is scheduled, so handleDownloadClick starts at most one chain;
     * updateProgress clears it when nothing is running.
     */
    public Runnable progressRunnable; // 进度更新Runnable

    public final String tag = "ApkDownloadManager";

    public final BroadcastReceiver completeReceiver;
    public static final ConcurrentHashMap downloadRegistry = new ConcurrentHashMap<>();


    /**
     * Returns a new manager on every call, and each one registers its own completion receiver that
     * only its own onDestroy removes.
     */
    public static ApkDownloadManager getInstance(Activity activity) {
        return new ApkDownloadManager(activity);
    }

    public ApkDownloadManager(Activity activity) {
        this.activity = activity;
        // 延迟初始化DownloadManager
        this.downloadManagerLazy = LazyKt.lazy(new ValueSupplier(0, this));
        this.downloadMap = new HashMap();
        // 创建广播接收器
        this.completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The id is −1 when the extra is missing; onDownloadComplete acts only on records
                // whose id matches.
                onDownloadComplete(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L));
            }
        };
        // 注册接收器
        ContextCompat.registerReceiver(
                activity.getApplication(),
                completeReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
        );

        Log.e(tag, "下载管理器初始化完成");
    }


    /**
     * Checks the suffix of the whole string without regard to case, so a url with a query after
     * .apk, such as x.apk?v=1, returns false.
     */
    public static boolean isApkUrl(@NonNull final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final String lowercase = url.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
        return lowercase.endsWith(".apk");
    }


    public final DownloadManager getDownloadManager() {
        // 延迟初始化
        return (DownloadManager) this.downloadManagerLazy.getValue();
    }


    /**
     * Returns false and changes nothing for non-.apk urls; otherwise it acts on the tap, makes
     * sure polling is scheduled, and returns true.
     */
    public boolean handleDownloadClick(@NonNull String url, @NonNull final Button button) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(button, "button");

        // 检查是否为APK链接
        if (!isApkUrl(url)) {
            return false;
        }

        this.currentButton = button;
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        var rand = new SecureRandom();
        // The saved name becomes a random number from 0 to 999998 plus .apk, so 48213 becomes
        // 48213.apk in place of the name taken from the url.
        fileName = String.valueOf(rand.nextInt(999999));

        fileName = fileName.toLowerCase(Locale.ROOT);
        if (!fileName.endsWith(".apk")) fileName += ".apk";

        String text = activity.getSharedPreferences("STLib", Context.MODE_PRIVATE).getString("FileStr", "");
        // The id saved last by saveRecord, or 0 if none; below, it selects the record instead of
        // the url doing so.
        Number fileStrID = activity.getSharedPreferences("STLib", Context.MODE_PRIVATE).getLong("FileStrID", 0L);
        long downloadId = fileStrID.longValue();

        // 如果下载字典中存在相同的下载Id
        Type type = new TypeToken<HashMap<String, DownloadInfo>>() {
        }.getType();
        Gson gson = new Gson();

        // No stored records, as when the preference is missing or empty, means a fresh download.
        if (!Boolean.valueOf(text.length() > 0)) enqueueDownload(url, fileName, button);
        else {
            HashMap<String, DownloadInfo> obj = gson.fromJson(text, type);
            // Loaded records are merged into downloadMap so that polling and saveRecord see them.
            this.downloadMap.putAll(obj);

            DownloadInfo downloadInfo = null;
            Iterator it = obj.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object next = it.next();
                // Picks a record whose id equals the saved id; for example, with a saved id of 57
                // and records holding ids 12 and 57, the second is chosen.
                if (((DownloadInfo) next).downloadId == downloadId) {
                    downloadInfo = (DownloadInfo) next;
                    break;
                }
            }

            if (downloadInfo == null) enqueueDownload(url, fileName, button);
            else {
                // Status values: STATUS_RUNNING (2) after startDownload, 3 after a pause here, 4
                // once onDownloadComplete has run, and 5 after updateProgress saw a failure; any
                // other value starts a new download.
                switch (downloadInfo.status) {
                    case 3:
                        // 继续下载
                        startDownload(downloadInfo, button);
                        button.setText("下载中 " + downloadInfo.progress + "%");
                        break;
                    case 2:
                        // 暂停下载
                        // 通过修改状态手动暂停
                        getDownloadManager().remove(downloadInfo.downloadId);
                        downloadInfo.status = 3;
                        // Stored, so the next tap finds the download paused and resumes it.
                        saveRecord(downloadInfo);
                        Log.d(tag, "暂停下载: " + downloadInfo.url);
                        button.setText("继续");
                        break;
                    case 4:
                        // 安装应用
                        try {
                            // 验证文件是否存在
                            File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadInfo.fileName);
                            if (!apkFile.exists()) {
                                Log.e(tag, "APK文件不存在: " + apkFile.getAbsolutePath());
                                Toast.makeText(activity, "安装文件不存在，请重新下载", Toast.LENGTH_SHORT).show();
                                break;
                            }

                            // 创建安装意图
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            // On Android 8.0 and up without permission to install other apps, only
                            // the permission dialog appears and nothing installs; a later tap
                            // tries again.
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            // 检查系统版本
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // Android 8.0+ 安装权限检查
                                if (!activity.getPackageManager().canRequestPackageInstalls()) {
                                    // 权限不足，请求安装权限
                                    showInstallPermissionDialog();
                                } else {
                                    // 获取文件URI
                                    Uri contentUri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
                                    // getUriForFile needs a provider declared with the authority
                                    // package name + .fileprovider; if none matches it throws, and
                                    // the catch below shows the message as a toast.
                                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                    activity.startActivity(installIntent);
                                    Log.d(tag, "启动APK安装: " + apkFile.getAbsolutePath());
                                }
                            } else {
                                // 低版本系统处理
                                Uri contentUri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);

                                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                                activity.startActivity(installIntent);
                                Log.d(tag, "启动APK安装: " + apkFile.getAbsolutePath());
                            }

                        } catch (Exception e) {
                            Log.e(tag, "安装APK失败", e);
                            Toast.makeText(activity, "安装失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        // A failed record is enqueued again with its stored url and name under a
                        // new id.
                        startDownload(downloadInfo, button);
                        button.setText("下载中 0%");
                        break;
                    default:
                        enqueueDownload(url, fileName, button);
                        break;
                }
            }
        }

        // 启动进度更新任务
        if (this.progressRunnable == null) {
            this.progressRunnable = this::updateProgress;

            // post queues the first poll on the UI thread to run after this call returns.
            activity.getWindow().getDecorView().post(this.progressRunnable);
        }

        return true;
    }

    /**
     * Resumes or retries a stored record by enqueuing its url again; the record gets the new id
     * and STATUS_RUNNING, so updateProgress starts polling it.
     */
    public final void startDownload(DownloadInfo downloadInfo, Button button) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadInfo.url))
                .setTitle(downloadInfo.fileName)
                .setDescription("正在下载应用")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, downloadInfo.fileName)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        downloadInfo.downloadId = getDownloadManager().enqueue(request);
        downloadInfo.status = DownloadManager.STATUS_RUNNING;
        downloadInfo.button = "下载中 " + downloadInfo.progress + "%";
        button.setText("下载中 " + downloadInfo.progress + "%");
        // The new id is stored at once, so later lookups find this download by it.
        saveRecord(downloadInfo);
        String message = "继续下载: " + downloadInfo.url + ", 新下载ID: " + downloadInfo.downloadId;

        Log.d(tag, message);
    }


    /**
     * Reuses the dialog_adduser layout with install-permission text; confirming opens the settings
     * page and closes the dialog.
     */
    public final void showInstallPermissionDialog() {
        ActionDialog dialog = new ActionDialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_adduser, null);
        TextView btn_sure = view.findViewById(R.id.btn_sure);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView tv_title = view.findViewById(R.id.tv_content);
        TextView tv_input = view.findViewById(R.id.tv_input_num);
        tv_input.setText("安装其他应用");
        tv_title.setText("请开启应用内安装其他应用权限，否则无法完成应用安装，点击同意设置配置");
        ImageView iv_gif = view.findViewById(R.id.iv_gif);
        iv_gif.setImageResource(R.drawable.how_download);
        btn_sure.setOnClickListener(v -> openInstallSettings(dialog));
        btn_cancel.setOnClickListener(new DialogDismissClickListener(dialog, 4));
        dialog.setContentView(view);
        dialog.show();

    }


    /**
     * Starts a first download and adds its record to downloadMap keyed by url, passing the
     * button's current text to the DownloadInfo constructor; the record is stored only with the
     * next saveRecord call, which writes the whole map.
     */
    public final void enqueueDownload(String url, String fileName, Button button) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDescription("正在下载应用")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true);

        long downloadId = getDownloadManager().enqueue(request);
        DownloadInfo downloadInfo = new DownloadInfo(url, fileName, downloadId, button.getText().toString());
        this.downloadMap.put(url, downloadInfo);
        button.setText("下载中 0%");
        String message = "开始下载: " + url + ", 下载ID: " + downloadId;

        Log.d(tag, message);
        Log.d(tag, "fileName: " + fileName);
    }

    // 打开"安装未知应用"设置页
    private void openInstallSettings(ActionDialog dialog) {
        // The package: uri opens the toggle for this app; the action exists from Android 8.0, the
        // only branch that calls showInstallPermissionDialog.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
        dialog.dismiss();
    }

    // 查询下载进度，更新按钮并保存下载记录，下载中时每秒重复
    private void updateProgress() {
        // Polls only records with STATUS_RUNNING; running becomes true if any of them is neither
        // finished nor failed.
        boolean running = false;
        for (Object value : downloadMap.values()) {
            DownloadInfo info = (DownloadInfo) value;
            if (info.status != DownloadManager.STATUS_RUNNING) continue;
            // try-with-resources closes the cursor, also on continue; a null cursor is allowed and
            // skipped.
            try (Cursor cursor = getDownloadManager().query(new DownloadManager.Query().setFilterById(info.downloadId))) {
                if (cursor == null || !cursor.moveToFirst()) continue;
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                long total = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // Success hands off to onDownloadComplete, which sets the text and saves by
                // itself, so the steps below are skipped.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    onDownloadComplete(info.downloadId);
                    continue;
                }
                if (status == DownloadManager.STATUS_FAILED) {
                    info.status = 5;
                    info.button = "重新下载";
                    if (pendingDownload != null) pendingDownload.onDownloadFailed(info.url);
                } else {
                    // Percent uses integer division, so 3,145,728 of 10,485,760 bytes gives 30; a
                    // size not above 0 keeps the last value. Pending and paused system states also
                    // land in this branch and keep the poll going.
                    if (total > 0) info.progress = (int) (done * 100 / total);
                    info.button = "下载中 " + info.progress + "%";
                    running = true;
                }
            }
            if (currentButton != null) currentButton.setText(info.button);
            saveRecord(info);
        }
        // Re-posts itself every 1000 ms while anything runs; otherwise it clears the field so the
        // next tap can start a new chain.
        if (running) activity.getWindow().getDecorView().postDelayed(this.progressRunnable, 1000L);
        else this.progressRunnable = null;
    }

    // 下载完成：标记为可安装并通知回调
    public final void onDownloadComplete(long downloadId) {
        for (Object value : downloadMap.values()) {
            DownloadInfo info = (DownloadInfo) value;
            // The broadcast and the poll may both call this for one download; the status 4 check
            // makes the second call do nothing, so the callback fires once.
            if (info.downloadId != downloadId || info.status == 4) continue;
            info.status = 4;
            info.progress = 100;
            info.button = "安装";
            if (currentButton != null) currentButton.setText(info.button);
            saveRecord(info);
            if (pendingDownload != null) {
                pendingDownload.onDownloadSuccess(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), info.fileName).getAbsolutePath());
            }
        }
    }

    private void saveRecord(DownloadInfo info) {
        // Writes the whole map, plus the given id as the one handleDownloadClick will match on the
        // next tap.
        AdConfig.saveToPrefs(activity, "FileStr", new Gson().toJson(downloadMap));
        AdConfig.saveToPrefs(activity, "FileStrID", info.downloadId);
    }

    /**
     * Runs only if this object was added as a lifecycle observer. Unregistering must use the
     * Application, as registration did, and unregistering a receiver that is not registered throws
     * IllegalArgumentException, which the catch logs.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        try {
            // 清理进度更新任务
            if (this.progressRunnable != null) {
                this.activity.getWindow().getDecorView().removeCallbacks(this.progressRunnable);
                this.progressRunnable = null;
            }

            // 安全注销广播接收器
            this.activity.getApplication().unregisterReceiver(this.completeReceiver);

            // 清理注册表
            downloadRegistry.remove(this.activity);

            Log.d(tag, "已清理下载管理器资源");
        } catch (Exception e) {
            Log.e(tag, ("清理资源失败"), e);
        }
    }
}

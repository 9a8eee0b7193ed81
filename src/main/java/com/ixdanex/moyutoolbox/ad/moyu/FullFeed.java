/*
 * Shows one feed creative from an AdCreativity inside a non-cancelable AdDialog and fires its
 * tracking URLs. loadAd only marks the ad loaded. showAd then inflates the feed view into the
 * given container, makes that container the dialog's content and reports the impression. A tap on
 * the image goes through onAdViewClick to handleAdClick, which tries the download path, the
 * deeplink and the jump URL in turn, reporting at each step. The container captured in showAd is
 * reused for macro substitution, and destroy resets the state so that loadAd must run again.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.ad.FeedAd;
import com.ixdanex.moyutoolbox.ad.FeedAdCallback;
import com.ixdanex.moyutoolbox.ad.FeedAdListener;
import com.ixdanex.moyutoolbox.api.AdCreativity;
import com.ixdanex.moyutoolbox.api.DataTypeKt;
import com.ixdanex.moyutoolbox.browser.WebActivity;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import com.ixdanex.moyutoolbox.utils.ApkDownloadManager;
import com.ixdanex.moyutoolbox.utils.DownloadCallback;
import com.ixdanex.moyutoolbox.utils.ReportUtil;
import com.ixdanex.moyutoolbox.utils.TouchFrameLayout;


import com.ixdanex.moyutoolbox.view.ActionDialog;
import com.ixdanex.moyutoolbox.view.AdDialog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import com.ixdanex.moyutoolbox.R;

public final class FullFeed implements FeedAd {

    /**
     * Holds the creative data and its report URL lists. The report methods rewrite its click,
     * download and install flags, and those flags gate later reports.
     */
    private final AdCreativity adData;

    /**
     * triggerStart and triggerEnd are only forwarded to MoyuFeedAd when createAdView labels the
     * button.
     */
    private final long triggerStart;

    private final long triggerEnd;

    private final String TAG;

    /**
     * Set after a successful showAd and cleared by destroy.
     */
    private boolean isAdShown;

    /**
     * Set by loadAd; showAd refuses to run while it is false.
     */
    private boolean isAdLoaded;

    /**
     * The dialog hosting the container; null until showAd runs and again after destroy.
     */
    private AdDialog dialog;

    /**
     * The inflated feed view; handleAdClick reads its ad_button label to pick the download step.
     */
    private View adView;

    /**
     * The container from showAd, handed to replaceMacros by every report that substitutes macros;
     * it is null before showAd.
     */
    private TouchFrameLayout baseContainer;

    /**
     * Optional: every use checks for null, and destroy clears it.
     */
    private FeedAdListener adListener;

    public FullFeed(AdCreativity adData, long triggerStart, long triggerEnd) {
        Intrinsics.checkNotNullParameter(adData, "adData");
        this.adData = adData;
        this.triggerStart = triggerStart;
        this.triggerEnd = triggerEnd;
        this.TAG = "MoyuFeedAd";
    }

    /**
     * Runs when the download area of the confirmation dialog is tapped. Start-download reports
     * fire only if handleDownloadClick accepts the jump URL. The dialog is dismissed either way,
     * including when the feed has no ad_button.
     */
    static void onDownloadConfirm(Button button, ApkDownloadManager apkDownloadManager, FullFeed feed, ActionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(apkDownloadManager, "$apkDownloadManager");
        Intrinsics.checkNotNullParameter(feed, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        if (button != null && apkDownloadManager.handleDownloadClick(feed.adData.getJumpUrl(), button)) {
            feed.reportDownloadAdClick();
        }
        dialog.dismiss();
    }

    /**
     * Order matters: the listener hears onAdClick before the click is handled. The dialog then
     * closes and onAdDismiss follows, so a click on the image always ends the display.
     */
    private static void onAdViewClick(FullFeed feed, Activity activity, View view) {
        Intrinsics.checkNotNullParameter(feed, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        FeedAdListener feedAdListener = feed.adListener;
        if (feedAdListener != null) {
            feedAdListener.onAdClick();
        }
        feed.handleAdClick(activity);
        Dialog dialog = feed.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        FeedAdListener feedAdListener2 = feed.adListener;
        if (feedAdListener2 != null) {
            feedAdListener2.onAdDismiss();
        }
    }

    /**
     * Unlike the privacy and permission openers, the intro is passed as page content under webData
     * rather than as a url extra.
     */
    private static void openAppIntro(Activity activity, FullFeed feed, View view) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(feed, "this$0");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("webData", feed.adData.getAppIntro());
        intent.putExtra("title", "应用详情");
        intent.putExtra("showAd", false);
        activity.startActivity(intent);
    }

    private static void openAppPrivacy(Activity activity, FullFeed feed, View view) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(feed, "this$0");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", feed.adData.getAppPrivacy());
        intent.putExtra("title", "隐私协议");
        intent.putExtra("showAd", false);
        activity.startActivity(intent);
    }

    private static void openAppPermission(Activity activity, FullFeed feed, View view) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(feed, "this$0");
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", feed.adData.getAppPermission());
        intent.putExtra("title", "权限列表");
        intent.putExtra("showAd", false);
        activity.startActivity(intent);
    }

    /**
     * Removes the feed view from its container before dismissing the dialog, then tells the
     * listener onAdDismiss.
     */
    static void onCloseClick(ViewGroup parent, View adView, FullFeed feed, View view) {
        Intrinsics.checkNotNullParameter(parent, "$parent");
        Intrinsics.checkNotNullParameter(feed, "this$0");
        parent.removeView(adView);
        Dialog dialog = feed.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        FeedAdListener feedAdListener = feed.adListener;
        if (feedAdListener != null) {
            feedAdListener.onAdDismiss();
        }
    }

    static void onDialogCancel(ActionDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialog.dismiss();
    }

    /**
     * Sends the click URLs once per creative. isClick 0 means they have not been sent yet. It is
     * set to 1 even when the list is null, so a second click sends nothing.
     */
    private final void reportAdClick() {
        if (this.adData.isClick() == 0) {
            List<String> clickUrls = this.adData.getClickUrls();
            if (clickUrls != null) {
                Iterator<String> it = clickUrls.iterator();
                while (it.hasNext()) {
                    String reportUrl = it.next();
                    if (this.adData.getClickMacro() == 1) {
                        // Click, download, install and open reports substitute macros according to
                        // getClickMacro. Impressions use getImpressMacro, and the deeplink reports
                        // never substitute.
                        reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
                    }
                    ReportUtil.reportEvent(reportUrl);
                }
            }
            this.adData.setClick(1);
        }
    }

    /**
     * Called from the download success callback set in handleAdClick. It has no once-only flag,
     * and it logs once for each URL sent.
     */
    private final void reportAdFinish() {
        List<String> finishDownloadUrls = this.adData.getFinishDownloadUrls();
        if (finishDownloadUrls != null) {
            Iterator<String> it = finishDownloadUrls.iterator();
            while (it.hasNext()) {
                String reportUrl = it.next();
                if (this.adData.getClickMacro() == 1) {
                    reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
                }
                ReportUtil.reportEvent(reportUrl);
                Log.e(this.TAG, "下载完成");
            }
        }
    }

    /**
     * Start-download URLs fire only while ifDownload is 0. The flag is set to 1 inside the loop,
     * so a null or empty list leaves it at 0 and a later confirm tries again.
     */
    private final void reportDownloadAdClick() {
        if (this.adData.getIfDownload() == 0) {
            List<String> startDownloadUrls = this.adData.getStartDownloadUrls();
            if (startDownloadUrls != null) {
                Iterator<String> it = startDownloadUrls.iterator();
                while (it.hasNext()) {
                    String reportUrl = it.next();
                    if (this.adData.getClickMacro() == 1) {
                        reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
                    }
                    ReportUtil.reportEvent(reportUrl);
                    this.adData.setIfDownload(1);
                }
            }
        }
    }

    /**
     * Fires each time the 安装 button hands the downloaded APK to handleDownloadClick and it
     * accepts; no flag limits repeats.
     */
    private final void reportInstallStartClick() {
        List<String> installStartUrls = this.adData.getInstallStartUrls();
        if (installStartUrls != null) {
            Iterator<String> it = installStartUrls.iterator();
            while (it.hasNext()) {
                String reportUrl = it.next();
                if (this.adData.getClickMacro() == 1) {
                    reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
                }
                ReportUtil.reportEvent(reportUrl);
            }
        }
    }

    /**
     * Called after the deeplink opens while installed is 1, and it sets installed to 3 afterwards.
     * For example, a first click with 1 sends the app_installed URLs. A second click sees 3,
     * matches neither branch in handleAdClick and sends nothing.
     */
    private final void reportInstallSuccess() {
        if (this.adData.isInstalled() == 1) {
            List<String> appInstalled = this.adData.getApp_installed();
            if (appInstalled != null) {
                Iterator<String> it = appInstalled.iterator();
                while (it.hasNext()) {
                    String reportUrl = it.next();
                    if (this.adData.getClickMacro() == 1) {
                        reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
                    }
                    ReportUtil.reportEvent(reportUrl);
                }
            }
        }
        Log.e(this.TAG, "已经安装了的打开");
        this.adData.setInstalled(3);
    }

    /**
     * Runs after each successful showAd, once the dialog has been shown.
     */
    private final void reportAdImpression() {
        Iterator<String> it = this.adData.getImpressUrls().iterator();
        while (it.hasNext()) {
            String reportUrl = it.next();
            if (this.adData.getImpressMacro() == 1) {
                reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
            }
            ReportUtil.reportEvent(reportUrl);
        }
    }

    /**
     * Moves installed to 3 like reportInstallSuccess, so the next deeplink click with the same
     * creative does not send the open URLs again.
     */
    private final void reportAdOpenClick() {
        List<String> openAppUrls = this.adData.getOpenAppUrls();
        if (openAppUrls != null) {
            Iterator<String> it = openAppUrls.iterator();
            while (it.hasNext()) {
                String reportUrl = it.next();
                if (this.adData.getClickMacro() == 1) {
                    reportUrl = UtilsKt.replaceMacros(reportUrl, this.baseContainer);
                }
                ReportUtil.reportEvent(reportUrl);
            }
        }
        this.adData.setInstalled(3);
    }

    /**
     * Sent when starting the deeplink intent throws; handleAdClick then falls through to the jump
     * URL.
     */
    private final void reportDeeplinkFail() {
        List<String> dlFailReport = this.adData.getDlFailReport();
        if (dlFailReport != null) {
            Iterator<String> it = dlFailReport.iterator();
            while (it.hasNext()) {
                ReportUtil.reportEvent(it.next());
            }
        }
    }

    /**
     * Sent before the deeplink intent starts, so a deeplink that fails reports both start and
     * fail.
     */
    private final void reportDeeplinkStart() {
        List<String> dlStartReport = this.adData.getDlStartReport();
        if (dlStartReport != null) {
            Iterator<String> it = dlStartReport.iterator();
            while (it.hasNext()) {
                ReportUtil.reportEvent(it.next());
            }
        }
    }

    /**
     * Sent only after startActivity has returned without throwing.
     */
    private final void reportDeeplinkSuccess() {
        List<String> dlSuccessReport = this.adData.getDlSuccessReport();
        if (dlSuccessReport != null) {
            Iterator<String> it = dlSuccessReport.iterator();
            while (it.hasNext()) {
                ReportUtil.reportEvent(it.next());
            }
        }
    }

    /**
     * Tries three click outcomes in order: the download path for download creatives, then the
     * deeplink, then the jump URL. Click URLs are reported first in every case. Any exception in
     * the whole flow is logged rather than thrown.
     */
    private final void handleAdClick(Activity activity) {
        reportAdClick();
        try {
            View view = this.adView;
            final Button button = view != null ? (Button) view.findViewById(R.id.ad_button) : null;
            // The dialog block runs only for download creatives whose button does not read 打开. A
            // creative showing 打开 goes straight to the deeplink. With no ad_button, the text
            // compares as null and the block still runs.
            if (this.adData.isDownload() == 1) {
                if (!Intrinsics.areEqual(button != null ? button.getText() : null, "打开")) {
                    // The confirmation dialog is built on every such click, but it is shown below
                    // only when the button reads 下载.
                    final ActionDialog actionDialog = new ActionDialog(activity);
                    View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_download_app, (ViewGroup) null);
                    TextView appNameView = (TextView) dialogView.findViewById(R.id.app_name_text);
                    TextView appVersionView = (TextView) dialogView.findViewById(R.id.app_version_text);
                    TextView appDeveloperView = (TextView) dialogView.findViewById(R.id.app_developer_text);
                    ImageView cancelView = (ImageView) dialogView.findViewById(R.id.app_cancel);
                    FrameLayout downloadView = (FrameLayout) dialogView.findViewById(R.id.app_download);
                    TextView permissionView = (TextView) dialogView.findViewById(R.id.app_permission);
                    TextView privacyView = (TextView) dialogView.findViewById(R.id.app_privacy);
                    TextView introView = (TextView) dialogView.findViewById(R.id.app_intro);
                    appNameView.setText(this.adData.getAppName());
                    appVersionView.setText(this.adData.getAppVersion());
                    appDeveloperView.setText(this.adData.getAppDeveloper());
                    permissionView.setOnClickListener(v -> openAppPermission(activity, this, v));
                    privacyView.setOnClickListener(v -> openAppPrivacy(activity, this, v));
                    introView.setOnClickListener(v -> openAppIntro(activity, this, v));
                    ConcurrentHashMap downloadTasks = ApkDownloadManager.downloadRegistry;
                    final ApkDownloadManager apkDownloadManager = ApkDownloadManager.getInstance(activity);
                    // Replaces any callback a previous click stored on the manager. A success here
                    // triggers this feed's finish report, and a failure does nothing.
                    apkDownloadManager.pendingDownload = new DownloadCallback() {
                        public void onDownloadFailed(String errorMsg) {
                            Intrinsics.checkNotNullParameter(errorMsg, "errorMsg");
                        }

                        @Override // com.ixdanex.moyutoolbox.utils.DownloadCallback
                        public void onDownloadSuccess(String filePath) {
                            Intrinsics.checkNotNullParameter(filePath, "filePath");
                            FullFeed.this.reportAdFinish();
                        }
                    };
                    downloadView.setOnClickListener(v -> onDownloadConfirm(button, apkDownloadManager, this, actionDialog, v));
                    cancelView.setOnClickListener(v -> onDialogCancel(actionDialog, v));
                    actionDialog.setContentView(dialogView);
                    // The button text picks the step. 下载 opens the confirmation dialog, and 安装
                    // passes the jump URL straight to handleDownloadClick. Other labels, such as
                    // 查看详情, do neither.
                    if (Intrinsics.areEqual(button != null ? button.getText() : null, "下载")) {
                        actionDialog.show();
                    } else if (button != null) {
                        if (Intrinsics.areEqual(button.getText(), "安装")) {
                            if (apkDownloadManager.handleDownloadClick(this.adData.getJumpUrl(), button)) {
                                reportInstallStartClick();
                            }
                        }
                    }
                    // An APK jump URL ends the click here, so such creatives never reach the
                    // deeplink or the URL intent. Download creatives with a non-APK URL continue
                    // below.
                    if (button != null) {
                        if (ApkDownloadManager.isApkUrl(this.adData.getJumpUrl())) {
                            return;
                        }
                    }
                }
            }
            String deeplink = this.adData.getDeeplink();
            // A null or empty deeplink skips straight to the jump URL.
            if (deeplink != null && deeplink.length() != 0) {
                reportDeeplinkStart();
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.adData.getDeeplink()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // Install-state reports fire only after a successful deeplink: 1 goes to
                    // reportInstallSuccess, 2 goes to reportAdOpenClick, and any other value sends
                    // nothing.
                    if (this.adData.isDownload() == 1) {
                        int installed = this.adData.isInstalled();
                        if (installed == 1) {
                            reportInstallSuccess();
                        } else if (installed == 2) {
                            reportAdOpenClick();
                        }
                    }
                    reportDeeplinkSuccess();
                    Log.e(this.TAG, "deeplink 跳转");
                    return;
                } catch (Exception e) {
                    Log.e(this.TAG, "Deeplink failed: " + e.getMessage());
                    reportDeeplinkFail();
                }
            }
            // Reached when there is no deeplink, the deeplink failed, or a download creative's URL
            // is not an APK. An empty jump URL ends the click without navigating.
            if (this.adData.getJumpUrl().length() > 0) {
                String jumpUrl = this.adData.getJumpUrlMacro() == 1 ? UtilsKt.replaceMacros(this.adData.getJumpUrl(), this.baseContainer) : this.adData.getJumpUrl();
                Intent jumpIntent = new Intent("android.intent.action.VIEW", Uri.parse(jumpUrl));
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(jumpIntent);
                Log.e(this.TAG, "普通 URL 跳转");
            }
        } catch (Exception error) {
            Log.e(this.TAG, "Failed to handle ad click", error);
        }
    }

    /**
     * Inflates the feed layout and attaches it to the container right away, so the container
     * already holds the ad when showAd makes it the dialog's content.
     */
    private final View createAdView(Activity activity, ViewGroup parent) {
        final View feedView = LayoutInflater.from(activity).inflate(R.layout.layout_ad_feed_native_holder, parent, false);
        parent.addView(feedView);
        // The button is labelled as the footer's (下载/安装/打开/查看详情); handleAdClick reads it.
        new MoyuFeedAd(this.adData, this.triggerStart, this.triggerEnd).refreshButton(activity, (Button) feedView.findViewById(R.id.ad_button), 0);
        // The image is made visible only when a picture URL exists, but the click listener is set
        // on ad_image either way.
        if (this.adData.getPictureUrl().length() > 0) {
            ImageView pictureView = (ImageView) feedView.findViewById(R.id.ad_image);
            Glide.with(activity.getApplicationContext()).load(this.adData.getPictureUrl()).into(pictureView);
            pictureView.setVisibility(View.VISIBLE);
        }
        feedView.findViewById(R.id.ad_image).setOnClickListener(v -> onAdViewClick(this, activity, v));
        feedView.findViewById(R.id.ad_dismiss).setOnClickListener(v -> onCloseClick(parent, feedView, this, v));
        return feedView;
    }

    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public boolean canShowAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return DataTypeKt.isFeedOn(AdConfig.getAdPositionSwitch(context));
    }

    /**
     * Clearing isAdLoaded means showAd returns false until loadAd is called again.
     */
    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public void destroy() {
        // The dialog is not cancelable, so it is dismissed here or it stays on screen.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.dialog = null;
        this.adView = null;
        this.adListener = null;
        this.isAdShown = false;
        this.isAdLoaded = false;
        Log.d(this.TAG, "Feed ad destroyed");
    }

    /**
     * The creative is already in adData, so loading does no network work: it marks the ad loaded
     * and reports success. An exception clears the flag and reports code -1.
     */
    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public void loadAd(Activity activity, FeedAdCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            Log.d(this.TAG, "Loading feed ad: " + this.adData.getTitle());
            this.isAdLoaded = true;
            callback.onFeedAdLoadSuccess();
        } catch (Exception e) {
            Log.e(this.TAG, "Failed to load feed ad", e);
            this.isAdLoaded = false;
            callback.onFeedAdLoadFail(-1, "加载广告失败: " + e.getMessage());
        }
    }

    /**
     * Must be set before showAd for onAdShow to reach the listener, because showAd fires it as
     * soon as the view is created.
     */
    public final void setAdListener(FeedAdListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.adListener = listener;
    }

    /**
     * Requires a prior loadAd and a container that is a TouchFrameLayout. The cast sits outside
     * the try, so another container type throws to the caller instead of returning false.
     */
    @Override // com.ixdanex.moyutoolbox.ad.FeedAd
    public boolean showAd(Activity activity, ViewGroup container) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(container, "container");
        if (!this.isAdLoaded) {
            Log.e(this.TAG, "Trying to show ad before it's loaded");
            return false;
        }
        this.baseContainer = (TouchFrameLayout) container;
        Log.e("MOYU_TAG", "container " + container.getClass().getSimpleName());
        try {
            this.adView = createAdView(activity, container);
            Log.e("AdDisplayManager", String.valueOf(this.adListener));
            FeedAdListener feedAdListener = this.adListener;
            if (feedAdListener != null) {
                feedAdListener.onAdShow();
            }
            // The container itself, now holding the feed view, becomes the dialog's content.
            // Making the dialog non-cancelable stops the back key and outside taps from closing
            // it.
            AdDialog adDialog = new AdDialog(activity);
            this.dialog = adDialog;
            adDialog.setContentView(container);
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            Dialog dialog2 = this.dialog;
            if (dialog2 != null) {
                dialog2.show();
            }
            // Impressions are reported only once the dialog has shown without an exception.
            this.isAdShown = true;
            reportAdImpression();
            return true;
        } catch (Exception e) {
            Log.e(this.TAG, "Failed to show feed ad", e);
            FeedAdListener feedAdListener2 = this.adListener;
            if (feedAdListener2 != null) {
                feedAdListener2.onAdError(-1, "展示广告失败: " + e.getMessage());
            }
            return false;
        }
    }
}

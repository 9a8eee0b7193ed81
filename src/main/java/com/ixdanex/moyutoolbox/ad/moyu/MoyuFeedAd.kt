/*
 * Renders one in-house feed ad from an AdCreativity record into a host container and handles its
 * clicks, download flow and tracking reports. showAd inflates the layout, fires impression URLs
 * and starts a PageTimer whose callbacks keep the action button label in step with install and
 * download state. handleAdClick later reads that label to choose between opening the download
 * dialog, installing, following the deeplink or opening the jump URL. Tracking methods mutate
 * flags on adData (isClick, ifDownload, isInstalled) so that some reports fire once per record.
 * Companion functions expose the click and dialog handlers statically and take the ad explicitly
 * so they can reach its private members.
 */
package com.ixdanex.moyutoolbox.ad.moyu

import com.ixdanex.moyutoolbox.ad.moyu.UtilsKt.replaceMacros
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixdanex.moyutoolbox.MainAc
import com.ixdanex.moyutoolbox.R
import com.ixdanex.moyutoolbox.ad.FeedAd
import com.ixdanex.moyutoolbox.ad.FeedAdCallback
import com.ixdanex.moyutoolbox.ad.FeedAdListener
import com.ixdanex.moyutoolbox.api.AdCreativity
import com.ixdanex.moyutoolbox.api.DataTypeKt.isFeedOn
import com.ixdanex.moyutoolbox.browser.WebActivity
import com.ixdanex.moyutoolbox.utils.ApkDownloadManager
import com.ixdanex.moyutoolbox.utils.DownloadCallback
import com.ixdanex.moyutoolbox.utils.ReportUtil
import com.ixdanex.moyutoolbox.utils.TouchFrameLayout
import com.ixdanex.moyutoolbox.utils.AdConfig.getAdPositionSwitch
import com.ixdanex.moyutoolbox.utils.AdConfig.saveToPrefs
import com.ixdanex.moyutoolbox.bean.DownloadInfo
import com.ixdanex.moyutoolbox.view.ActionDialog
import java.io.File

/**
 * Holds no loaded content of its own; all displayed text, images, URLs and report lists come from
 * adData, and the adData flag fields are shared state between clicks.
 */
class MoyuFeedAd(
    private val adData: AdCreativity,
    private val triggerStart: Long,
    private val triggerEnd: Long
) : FeedAd {
    private val TAG = "MoyuFeedAd"
    /**
     * Set by loadAd and required by showAd; cleared again by destroy.
     */
    private var isAdLoaded = false
    private var isAdShown = false
    private var adView: View? = null
    private var adListener: FeedAdListener? = null
    /**
     * Recreated on every createAdView call and stopped only in destroy.
     */
    private var pageTimer: PageTimer? = null
    /**
     * Kept so every replaceMacros call in the report methods receives the container the ad was
     * shown in; set on each showAd.
     */
    private var baseContainer:TouchFrameLayout? = null
    //防止重复点击的，防抖动
    private var lastClickTime: Long = 0

    /**
     * Performs no network work: the creative is already in adData, so this only marks the ad
     * loaded and reports success synchronously.
     */
    override fun loadAd(activity: Activity, callback: FeedAdCallback) {
        try {
            Log.d(TAG, "Loading feed ad: ${adData.title}")
            isAdLoaded = true
            callback.onFeedAdLoadSuccess()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load feed ad", e)
            isAdLoaded = false
            callback.onFeedAdLoadFail(-1, "加载广告失败: ${e.message}")
        }
    }

    /**
     * Returns false without touching the container when loadAd has not succeeded.
     */
    override fun showAd(activity: Activity, container: ViewGroup): Boolean {
        if (!isAdLoaded) {
            Log.e(TAG, "Trying to show ad before it's loaded")
            return false
        }
        // The container must be a TouchFrameLayout; this cast runs before the try block, so any
        // other ViewGroup throws to the caller instead of reaching onAdError.
        baseContainer = container as TouchFrameLayout
        Log.e(TAG, "container ${container.javaClass.simpleName}")
        try {
            // Clearing first means the container holds only this ad's view after each call.
            container.removeAllViews()
            adView = createAdView(activity,container)
            container.addView(adView)
            isAdShown = true
            adListener?.onAdShow()
            // Impression URLs are sent on every successful showAd, so showing the same instance
            // twice reports twice.
            reportAdImpression()
            return true
        } catch (e: Exception) {
            Log.e(TAG, "Failed to show feed ad", e)
            adListener?.onAdError(-1, "展示广告失败: ${e.message}")
            return false
        }
    }

    private fun createAdView(activity: Activity, container: ViewGroup): View {
        // 首先检查激活是否是 MainAc，并根据不同条件加载不同的布局
        val adLayout = if (activity is MainAc) {
            // MainAc gets the native holder layout and every other activity gets the generic
            // container layout; both must define the same view IDs looked up below.
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_ad_feed_native_holder, container, false)
        } else {
            LayoutInflater.from(activity)  // 非 MainAc 情况的布局
                .inflate(R.layout.layout_ad_container, container, false)
        }

        adLayout.findViewById<TextView>(R.id.ad_title).text = adData.title
        adLayout.findViewById<TextView>(R.id.ad_description).text = adData.subtitle
        adLayout.findViewById<TextView>(R.id.ad_label).text = "广告"

        // With an empty pictureUrl the image view keeps its layout default visibility and
        // remove_ad_text is left showing.
        if (adData.pictureUrl.isNotEmpty()) {
            val adImage: ImageView = adLayout.findViewById(R.id.ad_image)
            Glide.with(activity.applicationContext).load(adData.pictureUrl).into(adImage)
            adImage.visibility = View.VISIBLE
            adLayout.findViewById<View>(R.id.remove_ad_text).visibility = View.GONE
        }

        // 设置点击事件
        val actionButton = adLayout.findViewById<Button>(R.id.ad_button)
        // The timer is handed the activity hash and 12000 and calls back with a running index;
        // each callback re-evaluates the button label.
        pageTimer = PageTimer()
        Log.d(TAG, "启动定时器，实例：${pageTimer?.instanceId}")
        pageTimer?.startSafeTimer(activity.hashCode(), 12000) { index ->
            refreshButton(activity, actionButton,index)
        }
        // One listener instance serves both the icon and the action button, so both trigger the
        // same click path.
        val feedClickListener = MoyuFeedClickListener(this,activity)
        adLayout.findViewById<View>(R.id.ad_icon).setOnClickListener(feedClickListener)
        actionButton.setOnClickListener(feedClickListener)
        // Dismiss uses mode 1 of the multi-action listener with the container and inflated layout,
        // letting it remove this exact view.
        adLayout.findViewById<View>(R.id.ad_dismiss).setOnClickListener(
            MultiActionClickListener(container,adLayout,1,this)
        )

        // 返回广告容器
        return adLayout
    }

    /**
     * Chooses the button label that handleAdClick later compares against: installed package gives
     * 打开, a finished download file gives 安装, otherwise 下载, and non-download ads always get 查看详情.
     */
    @SuppressLint("SetTextI18n")
    fun refreshButton(activity: Activity,actionButton: Button, i: Int) {
        activity.runOnUiThread {
            Log.e(TAG,"$activity 第${i}次 - ------")
            if (adData.isDownload == 1) {
                var installed = false
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent,
                    // which is how the not-installed case is detected.
                    activity.packageManager.getPackageInfo(adData.packageName.toString(), 0)
                    installed = true
                } catch (e: PackageManager.NameNotFoundException) {
                    installed = false
                }

                if (installed) {
                    actionButton.text = "打开"
                } else {
                    // 获取之前保存的 FileStr 数据
                    val existingData = activity.getSharedPreferences("STLib", MODE_PRIVATE).getString("FileStr", "")
                    val existingID = activity.getSharedPreferences("STLib", MODE_PRIVATE).getLong("FileStrID", 0)
                    val mapping = object : TypeToken<HashMap<String, DownloadInfo>>() {}.type
                    val gson = Gson()
                    var file: File? = null

                    // FileStr is a JSON map of DownloadInfo; the entry whose downloadId equals
                    // FileStrID names the file expected in the public Downloads directory.
                    if (existingData!!.isNotEmpty()) {
                        val downloadInfoMap = gson.fromJson<HashMap<String, DownloadInfo>>(existingData, mapping)
                        // 从 downloadInfoMap 中获取当前的下载信息
                        val currentDownloadInfo = downloadInfoMap.values.firstOrNull { it.downloadId == existingID }

                        // 通过文件路径来获取文件
                        if (currentDownloadInfo != null) {
                            file = File(
                                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                                currentDownloadInfo.fileName
                            )
                        }
                    }

                    // When no record matches or the file is gone, both saved keys are reset so the
                    // next refresh starts from a clean download state.
                    if (file != null && file.exists()) {
                        actionButton.text = "安装"
                    } else {
                        actionButton.text = "下载"
                        saveToPrefs(activity, "FileStr", "")
                        saveToPrefs(activity, "FileStrID", 0L)
                    }
                }
            } else {
                actionButton.text = "查看详情"
            }
        }
    }

    /**
     * Order matters: click reporting always happens first, then the download branch may return
     * early, then a deeplink is tried, and the jump URL is only reached if the deeplink is missing
     * or its launch throws.
     */
    private fun handleAdClick(activity: Activity) {
        reportAdClick() //第一步上报点击
        try {
            // 2. 获取广告按钮（防御空指针）
            val actionButton = adView?.findViewById<Button>(R.id.ad_button)

            // 3. 下载流程
            if (adData.isDownload == 1) {
                // 特殊处理："打开" 按钮直接走深度链接
                val isOpenAction = actionButton?.text == "打开"
                // An 打开 label skips the dialog entirely and falls through to the deeplink launch.
                if (!isOpenAction) {
                    // 非"打开"状态需确认下载
                    val dialog = ActionDialog(activity)
                    val customView = activity.layoutInflater.inflate(R.layout.layout_download_style, null)
                    // The dialog views are wired even when it is never shown, because the 安装
                    // branch below also needs this download manager.
                    val apkDownloadManager = ApkDownloadManager.getInstance(activity)

                    customView.apply {
                        findViewById<TextView>(R.id.apkTitleLabel).text = adData.appName
                        findViewById<TextView>(R.id.apkVersionLabel).text = adData.appVersion
                        findViewById<TextView>(R.id.apkAuthor).text = adData.appDeveloper
                        findViewById<TextView>(R.id.btnPermissions).setOnClickListener(
                            MoyuFeedClickListener(activity,this@MoyuFeedAd,0)
                        )
                        findViewById<TextView>(R.id.btnPrivacy).setOnClickListener(
                            MoyuFeedClickListener(activity,this@MoyuFeedAd,1)
                        )
                        findViewById<TextView>(R.id.btnIntro).setOnClickListener(
                            MoyuFeedClickListener(activity,this@MoyuFeedAd,2)
                        )
                        findViewById<FrameLayout>(R.id.confirmButton).apply {
                            setOnClickListener(DownloadButtonClickListener(
                                actionButton, apkDownloadManager,
                                this@MoyuFeedAd,dialog,1))
                            // Assigned on the shared manager instance, so a later click replaces
                            // this callback; only success is reported, failures are ignored.
                            apkDownloadManager.pendingDownload = object : DownloadCallback {
                                override fun onDownloadSuccess(filePath: String) {
                                    reportAdFinish()
                                }
                                override fun onDownloadFailed(errorMsg: String) {
                                }
                            }
                        }

                        findViewById<ImageView>(R.id.closeButton).setOnClickListener(
                            DialogDismissClickListener(dialog,1)
                        )
                    }

                    // Label 下载 shows the confirmation dialog; label 安装 starts installation
                    // directly and, when the manager accepts it, reports install start and sets
                    // isInstalled to 2.
                    dialog.setContentView(customView)

                    // 按钮文本决定是否弹窗
                    if (actionButton?.text == "下载") {
                        dialog.show()
                    } else if (actionButton != null && actionButton.text == "安装") {
                        // 直接启动安装
                        if (apkDownloadManager.handleDownloadClick(adData.jumpUrl, actionButton)) {
                            // isInstalled 2 makes a later successful deeplink launch report the
                            // open-app URLs.
                            reportInstallStartClick()
                            adData.isInstalled = 2
                        }
                    }
                    // For APK jump URLs the click ends here, so neither the deeplink nor the jump
                    // URL is launched after the dialog or install step.
                    if (actionButton != null && ApkDownloadManager.isApkUrl(adData.jumpUrl)) {
                        return
                    }
                }
            }

            // 4. 深度链接处理
            if (!adData.deeplink.isNullOrEmpty()) {
                // Deeplink start, success and fail URLs are sent without macro replacement, unlike
                // the other report lists.
                reportDeeplinkStart() //深度链接唤起
                try {
                    val deepLinkIntent = Intent(Intent.ACTION_VIEW, Uri.parse(adData.deeplink))
                    deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(deepLinkIntent)

                    // Example: after an install start (isInstalled 2) the deeplink reports
                    // openAppUrls and moves to 3; at 3 neither branch matches and no install or
                    // open report is repeated.
                    if (adData.isDownload == 1) {
                        when (adData.isInstalled) {
                            1 -> reportInstallSuccess()// 1: 安装成功
                            2 -> reportAdOpenClick()
                        }
                    }
                    reportDeeplinkSuccess()//深度链接唤起成功
                    Log.e(TAG, "deeplink 跳转")
                    return  // 成功则直接返回
                } catch (e: Exception) {
                    Log.e(TAG, "Deeplink failed: ${e.message}")
                    reportDeeplinkFail()
                }
            }

            // 5. 普通 URL 跳转
            if (adData.jumpUrl.isNotEmpty()) {
                // jumpUrlMacro 1 routes the URL through replaceMacros with the shown container
                // before launching it.
                val targetUrl = if (adData.jumpUrlMacro == 1) {
                    replaceMacros(adData.jumpUrl,baseContainer)
                } else {
                    adData.jumpUrl
                }

                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl))
                urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(urlIntent)
                Log.e(TAG, "普通 URL 跳转")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to handle ad click", e)
        }
    }

    /**
     * Uses the clickMacro flag for replacement and finishes the install lifecycle by setting
     * isInstalled to 3.
     */
    private fun reportAdOpenClick() {
        adData.openAppUrls?.forEach { url ->
            val processedUrl = if (adData.clickMacro == 1) {
                replaceMacros(url, baseContainer)
            } else {
                url
            }
            ReportUtil.reportEvent(processedUrl)
        }
        adData.isInstalled = 3
    }

    /**
     * Macro replacement for impressions is controlled separately by impressMacro.
     */
    private fun reportAdImpression() {
        adData.impressUrls.forEach { url ->
            val processedUrl = if (adData.impressMacro == 1) {
                replaceMacros(url, baseContainer)
            } else {
                url
            }
            ReportUtil.reportEvent(processedUrl)
        }
    }

    /**
     * isClick turns 1 after the first call, so click URLs are reported at most once per
     * AdCreativity record even across repeated taps.
     */
    private fun reportAdClick() {
        if (adData.isClick==0) {
            adData.clickUrls?.forEach { clickUrl ->
                val reportUrl = if (adData.clickMacro == 1) {
                    replaceMacros(clickUrl, baseContainer)
                } else {
                    clickUrl
                }
                ReportUtil.reportEvent(reportUrl)
            }
            adData.isClick = 1
        }
    }

    /**
     * Invoked from the download manager callback, one report per finishDownloadUrls entry.
     */
    private fun reportAdFinish() {
        adData.finishDownloadUrls?.forEach { finishdownloadUrl ->
            val reportUrl = if (adData.clickMacro == 1) {
                replaceMacros(finishdownloadUrl, baseContainer)
            } else {
                finishdownloadUrl
            }
            ReportUtil.reportEvent(reportUrl)
            Log.e(TAG, "下载完成")
        }
    }

    /**
     * ifDownload is set inside the loop, so with a null or empty list it stays 0 and later
     * confirmations try again.
     */
    private fun reportDownloadAdClick() {
        if (adData.ifDownload == 0) {
            adData.startDownloadUrls?.forEach { downloadUrl ->
                val reportUrl = if (adData.clickMacro == 1) {
                    replaceMacros(downloadUrl, baseContainer)
                } else {
                    downloadUrl
                }
                ReportUtil.reportEvent(reportUrl)
                adData.ifDownload = 1
            }
        }
    }
    private fun reportInstallStartClick() {
        adData.installStartUrls?.forEach { downloadUrl ->
            val reportUrl = if (adData.clickMacro == 1) {
                replaceMacros(downloadUrl, baseContainer)
            } else {
                downloadUrl
            }
            ReportUtil.reportEvent(reportUrl)
        }
    }

    /**
     * Reports installed URLs only while isInstalled is 1, but always moves the state to 3 so the
     * deeplink branch stops reporting for this record.
     */
    private fun reportInstallSuccess() {
        if (adData.isInstalled == 1) {
            adData.app_installed?.forEach { downloadUrl ->
                val reportUrl = if (adData.clickMacro == 1) {
                    replaceMacros(downloadUrl, baseContainer)
                } else {
                    downloadUrl
                }
                ReportUtil.reportEvent(reportUrl)
            }
        }
        Log.e(TAG, "已经安装了的打开")
        adData.isInstalled = 3
    }

    private fun reportDeeplinkStart() {
        adData.dlStartReport?.forEach { deeplinkUrl ->
            ReportUtil.reportEvent(deeplinkUrl)
        }
    }
    private fun reportDeeplinkSuccess() {
        adData.dlSuccessReport?.forEach { deeplinkUrl ->
            ReportUtil.reportEvent(deeplinkUrl)
        }
    }
    private fun reportDeeplinkFail() {
        adData.dlFailReport?.forEach { deeplinkUrl ->
            ReportUtil.reportEvent(deeplinkUrl)
        }
    }


    /**
     * Stops the button refresh timer and clears load and show flags, so showAd returns false until
     * loadAd runs again.
     */
    override fun destroy() {
        Log.d(TAG, "feed调用STOP，实例：${pageTimer?.instanceId}")
        pageTimer?.stop()
        pageTimer = null
        adView = null
        adListener = null
        isAdShown = false
        isAdLoaded = false
    }

    /**
     * Depends only on the stored position switch, not on whether this instance has been loaded.
     */
    override fun canShowAd(context: Context): Boolean {
        val showAd = isFeedOn(getAdPositionSwitch(context))
        return showAd
    }

    fun setAdListener(listener: FeedAdListener) {
        adListener = listener
    }

    /**
     * Handlers take the ad as a parameter and a trailing View they do not use, matching a click
     * listener shape.
     */
    companion object {
        @JvmStatic
        fun openPermissionList(activity: Activity, ad: MoyuFeedAd, view: View) {
            activity.startActivity(Intent(activity, WebActivity::class.java).apply {
                putExtra("url", ad.adData.appPermission)
                putExtra("title", "权限列表")
                putExtra("showAd", false)
            })
        }

        @JvmStatic
        fun openPrivacyPolicy(activity: Activity, ad: MoyuFeedAd, view: View) {
            activity.startActivity(Intent(activity, WebActivity::class.java).apply {
                putExtra("url", ad.adData.appPrivacy)
                putExtra("title", "隐私协议")
                putExtra("showAd", false)
            })
        }

        @JvmStatic
        fun openAppDetail(activity: Activity, ad: MoyuFeedAd, view: View) {
            activity.startActivity(Intent(activity, WebActivity::class.java).apply {
                putExtra("webData", ad.adData.appIntro)
                putExtra("title", "应用详情")
                putExtra("showAd", false)
            })
        }
        @JvmStatic
        fun dismissDialog(dialog: ActionDialog, it: View){
            dialog.dismiss()
        }
        /**
         * Download start is reported only when the manager accepts the jump URL; the dialog closes
         * in either case.
         */
        @JvmStatic
        fun confirmDownloadClick(actionButton: Button?, apkDownloadManager: ApkDownloadManager, ad:MoyuFeedAd, dialog: ActionDialog, view: View) {
            if (actionButton != null && apkDownloadManager.handleDownloadClick(ad.adData.jumpUrl, actionButton)) {
                ad.reportDownloadAdClick() //下载上报
            }
            dialog.dismiss()
        }
        /**
         * Removes just the ad view and notifies the listener; the refresh timer keeps running
         * until destroy.
         */
        @JvmStatic
        fun dismissAdView(container: ViewGroup,adView:View,ad: MoyuFeedAd, it: View){
            container.removeView(adView)
            ad.adListener?.onAdDismiss()
        }
        /**
         * onAdClick fires on every tap, while the real click handling is debounced to 500 ms from
         * the last accepted tap. Example: taps at 1000, 1300 and 1600 ms run the handler at 1000
         * and 1600; 1300 is dropped and does not move lastClickTime.
         */
        @JvmStatic
        fun handleCreateAdClick(activity: Activity,ad: MoyuFeedAd, view: View){
            ad.adListener?.onAdClick()
            val currentTime = System.currentTimeMillis()
            if (currentTime - ad.lastClickTime > 500) { // 防止快速点击
                ad.handleAdClick(activity)
                ad.lastClickTime = currentTime
            }
        }
    }
}

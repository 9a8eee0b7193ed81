/*
 * Shows a full-screen image splash ad from one AdCreativity inside a caller's container, counts
 * down five seconds and then dismisses it. loadAd drives everything. createAdView builds the
 * image, the bottom info bar and the skip button and replaces the container's children. The
 * container is then kept for macro replacement, the listener hears onAdLoaded, the countdown
 * starts and impression URLs are reported. The adView, skipButtonId and countDownTimer fields link
 * building, the per-second skip label and teardown, while a tap on the image runs the click path
 * once: click reporting, then a deeplink with the jump URL as fallback.
 */
package com.ixdanex.moyutoolbox.ad.moyu

import com.ixdanex.moyutoolbox.ad.moyu.UtilsKt.replaceMacros
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.ixdanex.moyutoolbox.ad.SplashAd
import com.ixdanex.moyutoolbox.ad.SplashAdListener
import com.ixdanex.moyutoolbox.api.AdCreativity
import com.ixdanex.moyutoolbox.utils.AdConfig
import com.ixdanex.moyutoolbox.utils.ReportUtil
import com.ixdanex.moyutoolbox.utils.TouchFrameLayout

class MoyuSplashAd(
    private val adData: AdCreativity,
    private val triggerStart: Long,
    private val triggerEnd: Long
) : SplashAd {
    /**
     * Countdown length in milliseconds; the skip button's initial "5s" label matches it, so change
     * both together.
     */
    private val DEFAULT_COUNTDOWN_TIME = 5000L
    /**
     * Guards onAdShow so it fires at most once per instance even if the countdown is started
     * again.
     */
    private var isAdShown = false
    /**
     * Set on the first click and never cleared, so later taps on the same instance do nothing.
     */
    private var isAdClicked = false
    private var countDownTimer: CountDownTimer? = null
    private var adView: View? = null
    /**
     * Generated id of the skip button, used by each countdown tick to find it under adView.
     */
    private var skipButtonId = View.NO_ID
    /**
     * Non-null only when the container passed to loadAd is a TouchFrameLayout; passed to
     * replaceMacros for every macro-enabled URL.
     */
    private var baseContainer: TouchFrameLayout? = null

    private fun createAdView(
        context: Context,
        container: ViewGroup,
        listener: SplashAdListener
    ) {
        // Root layers from bottom to top: image, bottom info bar, skip button, since later
        // FrameLayout children draw above earlier ones.
        val container_root = FrameLayout(context)
        container_root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val imageContainer = FrameLayout(context)
        val imageContainerParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container_root.addView(imageContainer, imageContainerParams)
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val imageParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageContainer.addView(imageView, imageParams)
        // Glide loads the picture asynchronously, so the view is attached and the countdown starts
        // before the image may appear.
        Glide.with(context).load(adData.pictureUrl).into(imageView)
        val bottomInfoBar = createBottomInfoBar(context)
        val bottomBarParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        bottomBarParams.gravity = Gravity.BOTTOM
        container_root.addView(bottomInfoBar, bottomBarParams)
        val skipButton = createSkipButton(context, listener)
        skipButton.id = View.generateViewId()
        skipButtonId = skipButton.id
        val skipButtonParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        skipButtonParams.gravity = Gravity.TOP or Gravity.END
        // Margins are raw pixels, not dp, so the visual offset varies with screen density.
        skipButtonParams.topMargin = 40
        skipButtonParams.rightMargin = 40
        container_root.addView(skipButton, skipButtonParams)
        // Only the image container listens for ad clicks; the skip button, added above it, handles
        // its own taps.
        imageContainer.setOnClickListener {
            handleAdClick(
                context,
                listener
            )
        }
        // Earlier content of the container is dropped so the ad is its only child; adView is kept
        // for removal in dismissAd and destroy.
        container.removeAllViews()
        container.addView(container_root)
        adView = container_root
    }

    private fun createBottomInfoBar(context: Context): View {
        val root = FrameLayout(context)
        // 0x88000000 is black at about half opacity, so the picture shows through the bar.
        root.setBackgroundColor(0x88000000.toInt())
        root.setPadding(20, 20, 20, 20)
        val title = TextView(context)
        title.text = adData.title
        // -0x1 is the ARGB value 0xFFFFFFFF, opaque white.
        title.setTextColor(-0x1)
        title.textSize = 16f
        title.maxLines = 1
        val description = TextView(context)
        description.text = adData.subtitle
        description.setTextColor(Color.parseColor("#DDDDDD"))
        description.textSize = 12f
        description.maxLines = 1
        val adTag = TextView(context)
        adTag.text = "广告"
        adTag.setTextColor(-0x1)
        adTag.textSize = 10f
        adTag.setBackgroundColor(Color.parseColor("#999999"))
        adTag.gravity = Gravity.CENTER
        adTag.setPadding(8, 2, 8, 2)
        val contentLayout = ConstraintLayout(context)
        contentLayout.id = View.generateViewId()
        title.id = View.generateViewId()
        description.id = View.generateViewId()
        adTag.id = View.generateViewId()
        contentLayout.addView(title)
        contentLayout.addView(description)
        // Adding to a ConstraintLayout gives each child ConstraintLayout.LayoutParams, which the
        // casts below rely on; ids are set first because constraints refer to them.
        contentLayout.addView(adTag)
        // 应用约束
        val titleParams = title.layoutParams as ConstraintLayout.LayoutParams
        titleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        titleParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        // Title and description both end at the tag's start, so with maxLines 1 long text stops 10
        // px short of the tag instead of running under it.
        titleParams.endToStart = adTag.id
        titleParams.marginEnd = 10
        title.layoutParams = titleParams
        val descriptionParams = description.layoutParams as ConstraintLayout.LayoutParams
        descriptionParams.topToBottom = title.id
        descriptionParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        descriptionParams.endToStart = adTag.id
        descriptionParams.marginEnd = 10
        descriptionParams.topMargin = 5
        description.layoutParams = descriptionParams
        val adTagParams = adTag.layoutParams as ConstraintLayout.LayoutParams
        // Tying both top and bottom to the parent centres the tag vertically beside the two text
        // lines.
        adTagParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        adTagParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        adTagParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        adTag.layoutParams = adTagParams
        val contentParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        root.addView(contentLayout, contentParams)
        return root
    }

    private fun createRoundedBackground(context: Context): Drawable {
        val shape = GradientDrawable()
        shape.cornerRadius = 15f
        shape.setColor(0x88000000.toInt())
        return shape
    }

    private fun createSkipButton(
        context: Context,
        listener: SplashAdListener
    ): TextView {
        val skipButton = TextView(context)
        // Initial label shown until the first tick rewrites it.
        skipButton.text = "跳过 5s"
        skipButton.setTextColor(-0x1)
        skipButton.textSize = 12f
        skipButton.gravity = Gravity.CENTER
        skipButton.setPadding(15, 8, 15, 8)
        skipButton.background = createRoundedBackground(context)
        // Skipping goes through dismissAd, so it cancels the timer and reports onAdDismiss just as
        // the countdown ending does.
        skipButton.setOnClickListener { dismissAd(listener) }
        return skipButton
    }

    /**
     * Shared by the skip button and the timer's end: stops the timer first so no tick runs
     * afterwards, tells the listener, then detaches the root from whatever parent holds it.
     */
    private fun dismissAd(listener: SplashAdListener) {
        countDownTimer?.cancel()
        countDownTimer = null
        listener.onAdDismiss()
        adView?.let {
            (it.parent as ViewGroup?)?.removeView(it)
        }
        adView = null
    }

    fun handleAdClick(context: Context, listener: SplashAdListener) {
        if (isAdClicked) return
        isAdClicked = true
        // Listener and click URLs are notified before any navigation, so a failing deeplink or URL
        // open still counts as a click.
        listener.onAdClick()
        reportAdClick()
        try {
            // An empty deeplink goes straight to jumpUrl; otherwise jumpUrl is the fallback, opened
            // once, when handleDeeplink reports failure.
            if (adData.deeplink == null || adData.deeplink.isEmpty()) {
                openUrl(context, adData.jumpUrl)
            } else {
                AdConfig.handleDeeplink(
                        context,
                        adData.deeplink,
                        { reportDeeplinkStart() },
                        { reportDeeplinkSuccess() },
                        {
                            reportDeeplinkFailed()
                            openUrl(context, adData.jumpUrl)
                        })
            }
        } catch (e: Exception) {
            // Navigation errors are only logged; isAdClicked stays true, so another tap does
            // nothing.
            e.printStackTrace()
        }
    }

    private fun openUrl(context: Context, url: String) {
        // An empty URL means the click opens nothing.
        if (url.isNotEmpty()) {
            // Macros are replaced only when jumpUrlMacro is 1, using the touch container captured
            // in loadAd.
            val actualUrl = if (adData.jumpUrlMacro == 1) replaceMacros(url, baseContainer) else url
            val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(actualUrl))
            // NEW_TASK lets startActivity work when the context is not an Activity.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    private fun reportAdClick() {
        for (clickUrl in adData.clickUrls) {
            var clickUrl = clickUrl
            // Replacement is decided per creative: either every click URL gets macros or none
            // does.
            if (adData.clickMacro == 1) {
                clickUrl = replaceMacros(clickUrl, baseContainer)
            }
            ReportUtil.reportEvent(clickUrl)
        }
    }
    private fun reportAdImpression() {
        for (impressUrl in adData.impressUrls) {
            var impressUrl = impressUrl
            if (adData.impressMacro == 1) {
                impressUrl = replaceMacros(impressUrl, baseContainer)
            }
            ReportUtil.reportEvent(impressUrl)
        }
    }
    private fun reportDeeplinkFailed() {
        // A null report list sends nothing; the start and success lists below follow the same
        // rule.
        if (adData.dlFailReport != null) {
            for (url in adData.dlFailReport) {
                ReportUtil.reportEvent(url)
            }
        }
    }

    private fun reportDeeplinkStart() {
        if (adData.dlStartReport != null) {
            for (url in adData.dlStartReport) {
                ReportUtil.reportEvent(url)
            }
        }
    }

    private fun reportDeeplinkSuccess() {
        if (adData.dlSuccessReport != null) {
            for (url in adData.dlSuccessReport) {
                ReportUtil.reportEvent(url)
            }
        }
    }

    private fun showAdAndStartCountdown(context: Context, listener: SplashAdListener) {
        if (!isAdShown) {
            isAdShown = true
            listener.onAdShow()
        }
        countDownTimer =
            object : CountDownTimer(DEFAULT_COUNTDOWN_TIME, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds the remaining time up to whole seconds: 4998 ms gives 4 + 1 = 5s, and
                    // 1990 ms gives 1 + 1 = 2s.
                    val seconds = (millisUntilFinished / 1000 + 1).toInt()
                    // Once the ad is removed, adView is null and the tick changes nothing.
                    adView?.findViewById<TextView>(skipButtonId)
                        ?.let { skipButton -> skipButton.text = "跳过 ${seconds}s" }
                }

                override fun onFinish() {
                    dismissAd(listener)
                }
            }.start()
    }

    /**
     * Same teardown as dismissAd, except that the listener receives no onAdDismiss.
     */
    override fun destroy() {
        countDownTimer?.cancel()
        countDownTimer = null
        adView?.let {
            (it.parent as ViewGroup?)?.removeView(it)
        }
        adView = null
    }

    override fun loadAd(
        context: Context,
        container: ViewGroup,
        posId: String,
        listener: SplashAdListener
    ) {
        try {
            createAdView(context, container, listener)
            // Set after the view is built but before impression reporting, so reportAdImpression
            // can use it for macros; a container of another type leaves it null.
            baseContainer = container as? TouchFrameLayout
            listener.onAdLoaded()
            showAdAndStartCountdown(context, listener)
            reportAdImpression()
        } catch (e: Exception) {
            // Any exception while building, calling back or reporting becomes onAdError with code
            // -1; steps before the failure, such as onAdLoaded, may already have run.
            listener.onAdError(-1, "Failed to load splash ad: " + e.message)
        }
    }
}

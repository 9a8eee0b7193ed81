/*
 * Wraps a Tencent GDT native express ad as a FeedAd that is loaded first and then shown in a
 * caller's container. loadAd clears the load flags and calls refreshAd, which builds a
 * NativeExpressAD with the size, video options and duration limits, then requests the ad. The SDK
 * answers asynchronously through the anonymous listener. That listener keeps the first returned
 * view in nativeExpressADView, sets mLoadSuccess and reports to the FeedAdCallback. showAd
 * attaches that stored view only while mLoadSuccess is true and the view is non-null. For video
 * ads, the shared mediaListener mostly logs, but can trigger a deferred render once the video is
 * cached.
 */
package com.ixdanex.moyutoolbox.ad.gdt

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.ixdanex.moyutoolbox.ad.FeedAd
import com.ixdanex.moyutoolbox.ad.FeedAdCallback
import com.ixdanex.moyutoolbox.api.DataTypeKt.isFeedOn
import com.ixdanex.moyutoolbox.utils.AdConfig
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

/**
 * 广点通Feed广告实现
 */
class GdtFeedAd(
    private val posId: String,
    private val adWidth: Int = -1, // 广告宽度
    private val adHeight: Int = -2, // 广告高度
    private val autoPlayPolicy: Int = 1, // 视频自动播放策略，默认值=1
    private val autoPlayMuted: Boolean = true, // 静音播放
    private val detailPageMuted: Boolean = false, // 设置视频打开以后是否静音
    private val minVideoDuration: Int = 0, // 期望加载的视频最小时长
    private val maxVideoDuration: Int = 30  // 期望加载的视频最大时长

) : FeedAd {

    private val TAG = "GdtFeedAd_TAG"

    /**
     * Cleared at the start of every loadAd and by onNoAD, and set by onADLoaded from whether the
     * list was empty, so a showAd call made while a new request is pending returns false even
     * though the previous view is still stored.
     */
    private var mLoadSuccess = false
    private var nativeExpressAD: NativeExpressAD? = null
    private var nativeExpressADView: NativeExpressADView? = null
    /**
     * Cleared on each load and for non-video ads; while it is true, onADLoaded calls preloadVideo
     * and onVideoCached renders the view.
     */
    private var isPreloadVideo = false

    /**
     * A single listener instance is attached to every video view this object loads; all callbacks
     * only log except onVideoCached.
     */
    private val mediaListener: NativeExpressMediaListener = object : NativeExpressMediaListener {
        override fun onVideoInit(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoInit")
        }

        override fun onVideoLoading(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoLoading")
        }

        override fun onVideoReady(nativeExpressADView: NativeExpressADView?, videoDuration: Long) {
            Log.d(TAG, "onVideoReady, duration: ${videoDuration} ms")
        }

        override fun onVideoStart(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoStart")
        }

        override fun onVideoPause(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoPause")
        }

        override fun onVideoComplete(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoComplete")
        }

        override fun onVideoError(nativeExpressADView: NativeExpressADView?, adError: AdError?) {
            Log.e(TAG, "onVideoError: ${adError?.errorCode}, ${adError?.errorMsg}")
        }

        override fun onVideoPageOpen(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoPageOpen")
        }

        override fun onVideoPageClose(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoPageClose")
        }

        // Cached events can arrive for any view carrying this listener; the flag check limits
        // rendering to the pending preload.
        override fun onVideoCached(nativeExpressADView: NativeExpressADView?) {
            Log.d(TAG, "onVideoCached")
            // 预加载的视频缓存完成后再进行渲染
            if (isPreloadVideo && nativeExpressADView != null) {
                // The flag is cleared before render so that a repeated cached event does not
                // render the same view a second time.
                isPreloadVideo = false
                nativeExpressADView.render()
            }
        }
    }

    /**
     * Returns before the ad arrives; the outcome is delivered later through callback, and showAd
     * should wait for onFeedAdLoadSuccess.
     */
    override fun loadAd(activity: Activity, callback: FeedAdCallback) {
        mLoadSuccess = false
        isPreloadVideo = false
        refreshAd(activity, callback)
    }

    /**
     * Returns true only when a view was attached; render is called after addView, on every show,
     * so the view is laid out inside this container.
     */
    override fun showAd(activity: Activity, container: ViewGroup): Boolean {
        if (mLoadSuccess && nativeExpressADView != null) {
            // Any existing children are removed so that the container holds only the ad view.
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            container.addView(nativeExpressADView)
            nativeExpressADView?.render()
            return true
        }
        Log.e(TAG, "Cannot show ad: ad not loaded or load failed")
        return false
    }

    /**
     * mLoadSuccess is not reset here, but showAd also requires a non-null view, so it returns
     * false after destroy until another successful load.
     */
    override fun destroy() {
        nativeExpressADView?.destroy()
        nativeExpressADView = null
        nativeExpressAD = null
    }

    /**
     * Decided only by the feed switch read from AdConfig; it does not depend on whether an ad is
     * loaded.
     */
    override fun canShowAd(context: Context): Boolean {
        return isFeedOn(AdConfig.getAdPositionSwitch(context))
    }

    /**
     * 获取广告数据信息
     */
    private fun getAdInfo(nativeExpressADView: NativeExpressADView?): String {
        // Used only for logging: a missing view or missing bound data gives an empty string
        // instead of throwing.
        if (nativeExpressADView == null) return ""

        val boundData = nativeExpressADView.getBoundData() ?: return ""
        val infoBuilder = StringBuilder()

        // 基本广告信息
        infoBuilder.append("title: ").append(boundData.getTitle()).append(", ")
        infoBuilder.append("desc: ").append(boundData.getDesc()).append(", ")

        // 视频广告信息（类型 2 为视频广告）
        if (boundData.getAdPatternType() == 2) {
            infoBuilder.append("video duration: ").append(boundData.getVideoDuration()).append("ms, ")

            // 获取视频播放器信息
            try {
                // Reading player state can throw, so the try block limits any failure to a log
                // line and keeps onADLoaded running.
                val videoPlayer = boundData.getProperty(AdData.VideoPlayer::class.java)
                if (videoPlayer != null) {
                    infoBuilder.append("video state: ").append(videoPlayer.getVideoState()).append(", ")
                    infoBuilder.append("video duration: ").append(videoPlayer.getDuration()).append("ms, ")
                    infoBuilder.append("video position: ").append(videoPlayer.getCurrentPosition()).append("ms")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error getting video player info: ${e.message}")
            }
        }

        return infoBuilder.toString()
    }

    /**
     * 刷新广告
     */
    private fun refreshAd(activity: Activity, callback: FeedAdCallback) {
        try {
            // adWidth and adHeight are passed to the SDK unchanged.
            val adSize = ADSize(adWidth, adHeight)
            // Each refresh replaces nativeExpressAD with a new instance and a new listener bound
            // to this call's callback, so earlier callbacks no longer receive results.
            nativeExpressAD = NativeExpressAD(activity, adSize, posId, object : NativeExpressAD.NativeExpressADListener {
                override fun onADLoaded(adList: List<NativeExpressADView>) {
                    // An empty list is no success: showAd must not attach the view destroyed below.
                    mLoadSuccess = adList.isNotEmpty()
                    Log.i(TAG, "onADLoaded: ${adList.size}")

                    // The previous view is destroyed before any replacement, so views from a
                    // previous load are not left alive.
                    if (nativeExpressADView != null) {
                        nativeExpressADView?.destroy()
                    }

                    if (adList.isNotEmpty()) {
                        // Only the first view is kept, which matches the single ad requested by
                        // loadAD(1).
                        nativeExpressADView = adList[0]

                        // 获取广告信息
                        val adInfo = getAdInfo(nativeExpressADView)
                        Log.i(TAG, "onADLoaded, video info: $adInfo, getAdNetWorkName: ${nativeExpressAD?.getAdNetWorkName()}")

                        // 如果是视频广告，设置媒体监听
                        val isVideoAd = nativeExpressADView != null &&
                                nativeExpressADView?.getBoundData() != null &&
                                nativeExpressADView?.getBoundData()?.getAdPatternType() == 2

                        // Only video ads get the media listener; for other ads the preload flag is
                        // cleared so that a later cached event cannot render.
                        if (isVideoAd) {
                            // 设置视频广告监听
                            nativeExpressADView?.setMediaListener(mediaListener)

                            // 如果需要预先加载视频
                            if (isPreloadVideo) {
                                nativeExpressADView?.preloadVideo()
                            }
                        } else {
                            isPreloadVideo = false
                        }

                        // 通知加载成功
                        callback.onFeedAdLoadSuccess()
                    } else {
                        // 没有广告返回
                        callback.onFeedAdLoadFail(-1, "No ads returned")
                    }
                }

                override fun onRenderSuccess(nativeExpressADView: NativeExpressADView?) {
                    Log.d(TAG, "onRenderSuccess")
                }

                override fun onRenderFail(nativeExpressADView: NativeExpressADView?) {
                    Log.e(TAG, "onRenderFail")
                }

                override fun onADExposure(nativeExpressADView: NativeExpressADView?) {
                    Log.d(TAG, "onADExposure")
                }

                override fun onADClicked(nativeExpressADView: NativeExpressADView?) {
                    Log.d(TAG, "onADClicked")
                }

                // The closed view is detached from whatever parent holds it; mLoadSuccess and the
                // stored reference stay, so a later showAd re-attaches the same view.
                override fun onADClosed(nativeExpressADView: NativeExpressADView?) {
                    Log.d(TAG, "onADClosed")
                    if (nativeExpressADView?.parent is ViewGroup) {
                        (nativeExpressADView?.parent as ViewGroup).removeView(nativeExpressADView)
                    }
                }

                override fun onADLeftApplication(nativeExpressADView: NativeExpressADView?) {
                    Log.d(TAG, "onADLeftApplication")
                }

                // Resets the success flag so that showAd refuses to attach, then forwards the
                // SDK's code and message unchanged.
                override fun onNoAD(adError: AdError) {
                    Log.e(TAG, "onNoAD: ${adError.errorCode}, ${adError.errorMsg}")
                    mLoadSuccess = false
                    callback.onFeedAdLoadFail(adError.errorCode, adError.errorMsg)
                }
            })

            // 配置视频选项
            val videoOption = VideoOption.Builder()
                .setAutoPlayPolicy(autoPlayPolicy)
                .setAutoPlayMuted(autoPlayMuted)
                .setDetailPageMuted(detailPageMuted)
                .build()

            // 设置视频选项（如果适用）
            nativeExpressAD?.setVideoOption(videoOption)

            // 设置视频时间（如果适用）
            nativeExpressAD?.setMinVideoDuration(minVideoDuration)
            // The options and duration limits are applied before loadAD, so they take effect for
            // this request.
            nativeExpressAD?.setMaxVideoDuration(maxVideoDuration)

            // 加载广告
            nativeExpressAD?.loadAD(1)
        } catch (e: Exception) {
            Log.e(TAG, "Error loading ad: ${e.message}")
            callback.onFeedAdLoadFail(-1, "Error loading ad: ${e.message}")
        }
    }
}

/*
 * Loads a Tencent GDT splash ad into a caller-supplied container and shows it as soon as it loads,
 * either full screen or in the container, depending on isFullScreen. loadAd rejects non-Activity
 * contexts, then wraps the app's SplashAdListener in an SDK SplashADListener and calls
 * fetchSplashAD. That method creates the SplashAD and only fetches it. Display happens inside the
 * listener's onADLoaded, which reads the shared splashAD field. For this reason, isFullScreen must
 * select the matching fetch and show methods at both points.
 */
package com.ixdanex.moyutoolbox.ad.gdt

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.ixdanex.moyutoolbox.ad.SplashAd
import com.ixdanex.moyutoolbox.ad.SplashAdListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class GdtSplashAd(
    private val fetchDelay: Int = 3000,
    private val isFullScreen: Boolean = true,
    private val developerLogoResId: Int = 0
) : SplashAd {

    private val TAG = "GdtSplashAd_TAG"
    private var mLoadSuccess = false
    /**
     * Replaced on every loadAd and read by the listener when its callbacks fire.
     */
    private var splashAD: SplashAD? = null

    override fun loadAd(context: Context, container: ViewGroup, posId: String, listener: SplashAdListener) {
        // A non-Activity context fails immediately through listener.onAdError with code -1, and no
        // SDK request is made.
        if (context !is Activity) {
            // 广点通开屏广告通常需要Activity上下文
            Log.e(TAG, "Context must be an Activity for GDT splash ads")
            listener.onAdError(-1, "Context must be an Activity for GDT splash ads")
            return
        }
        fetchSplashAD(context, container, posId, createSplashADListener(listener, container))
    }

    /**
     * Click, dismiss, present and no-ad events are forwarded to the app listener; exposure and
     * tick events are only logged.
     */
    private fun createSplashADListener(listener: SplashAdListener, cont: ViewGroup): SplashADListener {
        return object : SplashADListener {
            override fun onADClicked() {
                Log.d(TAG, "广告被点击")
                listener.onAdClick()
            }

            override fun onADDismissed() {
                Log.d(TAG, "广告关闭")
                listener.onAdDismiss()
            }

            override fun onADExposure() {
                Log.d(TAG, "广告曝光")
            }

            override fun onADLoaded(expireTimestamp: Long) {
                mLoadSuccess = true
                Log.i(TAG, "广告加载成功, expireTimestamp: $expireTimestamp, eCPMLevel = ${splashAD?.getECPMLevel()}, ECPM: ${splashAD?.getECPM()}")

                // 打印额外信息
                splashAD?.extraInfo?.let { extraInfo ->
                    extraInfo["mp"]?.let { mp ->
                        Log.d(TAG, "testExtraInfo mp: $mp")
                    }
                    extraInfo["request_id"]?.let { requestId ->
                        Log.d(TAG, "request_id: $requestId")
                    }
                }

                // The app listener is told the ad is loaded before the show call below is made.
                listener.onAdLoaded()

                // 加载成功后立即展示广告
                if (isFullScreen) {
                    splashAD?.showFullScreenAd(cont)
                } else {
                    splashAD?.showAd(cont)
                }
            }

            override fun onADPresent() {
                Log.d(TAG, "广告展示")
                listener.onAdShow()
            }

            override fun onADTick(millisUntilFinished: Long) {
                Log.d(TAG, "广告倒计时: $millisUntilFinished ms")
            }

            override fun onNoAD(adError: AdError) {
                Log.e(TAG, "广告加载失败: ${adError.errorCode}, ${adError.errorMsg}")
                listener.onAdError(adError.errorCode, adError.errorMsg)
            }
        }
    }

    private fun fetchSplashAD(activity: Activity, group: ViewGroup, splashAdPosId: String, listener: SplashADListener) {
        val startTime = System.currentTimeMillis()

        // The container is not passed here; it reaches the show call only through the listener
        // created in loadAd.
        splashAD = getSplashAd(activity, splashAdPosId, listener, fetchDelay)

        // 仅拉取广告，因加载与展示分开
        if (isFullScreen) {
            splashAD?.fetchFullScreenAdOnly()
        } else {
            splashAD?.fetchAdOnly()
        }
    }

    /**
     * fetchSplashAD never passes biddingToken, so it stays null and the four-argument constructor
     * is used.
     */
    private fun getSplashAd(
        activity: Activity,
        splashAdPosId: String,
        adListener: SplashADListener,
        fetchDelay: Int,
        biddingToken: String? = null
    ): SplashAD {
        Log.d(TAG, "getSplashAd: BiddingToken $biddingToken")
        val splashAd: SplashAD =
            if (!TextUtils.isEmpty(biddingToken)) {
                SplashAD(activity, splashAdPosId, adListener, fetchDelay, biddingToken).apply {
                    getECPM()
                }
            } else {
                SplashAD(activity, splashAdPosId, adListener, fetchDelay)
            }

        // A logo is set only in full-screen mode and only for a non-zero resource id; 0 means no
        // logo.
        if (isFullScreen) {
            // 全屏模式下设置开发者 LOGO
            if (developerLogoResId != 0) {
                splashAd.setDeveloperLogo(developerLogoResId)
            }
        }

        // A failure to set load parameters is logged, and the ad is still returned and fetched.
        try {
            splashAd.setLoadAdParams(DemoUtil.getLoadAdParams("splash"))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set load ad params: ${e.message}")
        }

        return splashAd
    }

    /**
     * Only the reference is dropped, so isAdValid returns false afterwards.
     */
    override fun destroy() {
        splashAD = null
    }

    /**
     * Returns false when no SplashAD exists; otherwise it reports the SDK's own validity flag.
     */
    fun isAdValid(): Boolean {
        return splashAD?.isValid ?: false
    }
}

/*
 * Receives render events for an express feed ad and works on the ad held in
 * NativeAdRenderer.feedAd, not on the view passed to the callbacks. On show it logs that ad's eCPM
 * details when they exist, and clicks and failures are only logged. On render success it detaches
 * the ad's view from any earlier parent and makes it the sole child of the container given at
 * construction. feedAd must therefore be set before rendering finishes, or nothing is added.
 */
package com.ixdanex.moyutoolbox.utils

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

class AdRenderListener(private val container: ViewGroup) : MediationExpressRenderListener {


    override fun onAdShow() {
        Log.d("AdUtils", "信息流广告展示")
        // Each safe call ends the logging quietly when the ad, its manager or its eCPM info is
        // null.
        val showEcpm = NativeAdRenderer.feedAd?.mediationManager?.showEcpm
        showEcpm?.let {
            Log.d("AdUtils", "EcpmInfo: \n" +
                    "SdkName: ${it.sdkName}, \n" +
                    "CustomSdkName: ${it.customSdkName}, \n" +
                    "SlotId: ${it.slotId}, \n" +
                    "Ecpm: ${it.ecpm}, \n" +
                    "ReqBiddingType: ${it.reqBiddingType}, \n" +
                    "ErrorMsg: ${it.errorMsg}, \n" +
                    "RequestId: ${it.requestId}, \n" +
                    "RitType: ${it.ritType}, \n" +
                    "AbTestId: ${it.abTestId}, \n" +
                    "ScenarioId: ${it.scenarioId}, \n" +
                    "SegmentId: ${it.segmentId}, \n" +
                    "Channel: ${it.channel}, \n" +
                    "SubChannel: ${it.subChannel}, \n" +
                    "customData: ${it.customData}")
        }
    }

    override fun onAdClick() {
        Log.d("AdUtils", "信息流广告被点击")
    }
    override fun onRenderSuccess(view: View?, width: Float, height: Float, isExpress: Boolean) {
        Log.d("AdUtils", "信息流广告渲染成功")

        // 这里需要确保广告View正确添加到容器中
        val ad = NativeAdRenderer.feedAd
        if (ad != null) {
            val adView = ad.adView // 获取真正的视图
            adView?.let {
                // 确保移除父视图的引用
                if (it.parent != null) {
                    (it.parent as ViewGroup).removeView(it)
                }

                // 添加到容器
                container.removeAllViews()
                container.addView(it)
            }
        }
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Log.e("AdUtils", "信息流广告渲染失败: $code, $msg")
        Log.e("AdUtils", "广告位ID: AD_SLOT_ID_PLACEHOLDER")
        // 详细记录失败原因
        Log.e("AdUtils", "广告渲染失败详情: 视图=$view, 错误码=$code")
    }
}

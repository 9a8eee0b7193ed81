/*
 * Decides at runtime where a splash ad comes from and loads it into the given container. It
 * fetches ad configuration, then either shows a custom creative directly or starts one of three ad
 * SDKs and loads a splash ad through it. Each SDK path is a separate method that initializes that
 * SDK and loads the ad only once initialization has succeeded. Every outcome reaches the caller
 * through the SplashAdListener, including the case where there is no usable ad.
 */
package com.ixdanex.moyutoolbox.ad.manager

import android.content.Context
import android.util.Log
import android.view.ViewGroup

import com.ixdanex.moyutoolbox.ad.InitAdBase
import com.ixdanex.moyutoolbox.ad.SdkInitCallback
import com.ixdanex.moyutoolbox.ad.SplashAd
import com.ixdanex.moyutoolbox.ad.SplashAdListener
import com.ixdanex.moyutoolbox.ad.chuanshanjia.ChuanshanJiaInitAd
import com.ixdanex.moyutoolbox.ad.chuanshanjia.ChuanshanJiaSplashAd
import com.ixdanex.moyutoolbox.ad.chuanshanjiaAd.CsjAdSplashAd
import com.ixdanex.moyutoolbox.ad.gdt.GdtInitAd
import com.ixdanex.moyutoolbox.ad.gdt.GdtSplashAd
import com.ixdanex.moyutoolbox.ad.moyu.CsjAdInitAd
import com.ixdanex.moyutoolbox.ad.moyu.MoyuSplashAd
import com.ixdanex.moyutoolbox.api.AdSdkTactics

/**
 * Singleton object whose only fixed value is TAG, so loadAd runs independently on each call.
 */
object ManagerSplashAd : SplashAd {

    private const val TAG = "ManagerSplashAd_TAG"

    override fun loadAd(
        context: Context,
        container: ViewGroup,
        posId: String,
        listener: SplashAdListener
    ) {
        // The start time and the end time taken when a creative is found measure how long the
        // config request took, and MoyuSplashAd receives both.
        val beginTime = System.currentTimeMillis()
        // The config request always uses position "1". The caller's posId is passed only to
        // MoyuSplashAd; the SDK paths use the positionId from the tactic instead.
        InitAdBase.getAdInfoResponseNew(
            posId = "1",
            activity = context,
            callback = { response ->
                if (response != null) {
                    // Only the first ad is used. A null data field, null ads or an empty list all
                    // give a null adBase.
                    val adBase = response.data?.ads?.let { it.firstOrNull() }
                    // A custom creative takes priority over any SDK tactic. The return skips SDK
                    // selection entirely.
                    if (adBase?.adCreativity!=null){
                        Log.i(TAG,"自定义创意广告")
                        val endTime = System.currentTimeMillis()
                        MoyuSplashAd(adBase.adCreativity,beginTime,endTime).loadAd(context,container,posId,listener)
                        return@getAdInfoResponseNew
                    }
                    // Only the first tactic is tried, and there is no fallback to later ones if it
                    // fails.
                    val adConf = adBase?.adSdkTactics?.let { it.firstOrNull() }
                    // No ad or no tactic: the listener is told, so the launch goes on.
                    if (adConf == null) {
                        listener.onAdError(-1, "no ad in the response")
                        return@getAdInfoResponseNew
                    }
                    // adConf is non-null here, so the !! below cannot throw. Type 1 and any
                    // unlisted type, such as 3, go to ChuanShanJia; 2 goes to CsjAd and 7 to GDT.
                    when(adConf?.type){
                        1->{
                            //穿山甲
                            loadChuanShanJia(context,adConf!!,container,listener)
                        }
                        2->{
                            loadCsjAd(context,adConf!!,container,listener)
                        }
                        7->{
                            //广点通
                            loadGdt(context,adConf!!,container,listener)
                        }
                        else ->{
                            //穿山甲
                            loadChuanShanJia(context,adConf!!,container,listener)
                        }
                    }
                } else {
                    // No ad data: the listener is told, so the launch goes on.
                    listener.onAdError(-1, "no ad response")
                }
            }
        )
    }

    /**
     * Starts the SDK with the tactic's mediaId and loads the ad with its positionId. The callback
     * is registered before initialize so it is already in place when initialization reports its
     * result. A failure reaches the listener as code -1.
     */
    fun loadChuanShanJia(
        context: Context, adConf: AdSdkTactics,
        container: ViewGroup,
        listener: SplashAdListener
    ){
        val initAd = ChuanshanJiaInitAd(adConf.mediaId)
        initAd.registerSdkInitCallback(object : SdkInitCallback {
            override fun onSdkInitFinished(isSuccess: Boolean) {
                if (isSuccess) {
                    ChuanshanJiaSplashAd().loadAd(context,container,adConf.positionId,listener)
                } else {
                    listener.onAdError(-1, "ChuanshanJia SDK initialization failed")
                }
            }
        })
        initAd.initialize(context)
    }

    /**
     * Same flow as loadChuanShanJia, using the CsjAd init and splash classes for tactic type 2.
     */
    fun loadCsjAd(
        context: Context, adConf: AdSdkTactics,
        container: ViewGroup,
        listener: SplashAdListener
    ){
        val initAd = CsjAdInitAd(adConf.mediaId)
        initAd.registerSdkInitCallback(object : SdkInitCallback {
            override fun onSdkInitFinished(isSuccess: Boolean) {
                if (isSuccess) {
                    CsjAdSplashAd().loadAd(context,container,adConf.positionId,listener)
                } else {
                    listener.onAdError(-1, "CSJ SDK initialization failed")
                }
            }
        })
        initAd.initialize(context)
    }

    /**
     * Same flow for tactic type 7, except the GDT splash loader is built with the arguments 3000
     * and true.
     */
    fun loadGdt(
        context: Context, adConf: AdSdkTactics,
        container: ViewGroup,
        listener: SplashAdListener
    ){
        val initAd = GdtInitAd(adConf.mediaId)
        initAd.registerSdkInitCallback(object : SdkInitCallback {
            override fun onSdkInitFinished(isSuccess: Boolean) {
                if (isSuccess) {
                    GdtSplashAd(3000, true).loadAd(context,container,adConf.positionId,listener)
                } else {
                    listener.onAdError(-1, "GDT SDK initialization failed")
                }
            }
        })
        initAd.initialize(context)
    }

    /**
     * Has nothing to release, since loadAd keeps no reference to the loaders it creates.
     */
    override fun destroy() {

    }

}

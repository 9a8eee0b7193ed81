/*
 * Full builds and holds one feed ad for ad position "9": it asks InitAdBase for ad info, turns the
 * first returned ad into a concrete FeedAd kept in mCurrentFeedAd, and loads it. A creative
 * becomes a MoyuFeedAd loaded at once; otherwise the first SDK tactic goes to loadChuanShanJia,
 * whose ad loads only after its SDK init succeeds. loadAd first waits for MoyuApplication init,
 * and showAd and destroy then act on whichever ad the latest response produced.
 */
package com.ixdanex.moyutoolbox.ad.manager

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.ixdanex.moyutoolbox.ad.SdkInitObserver
import com.ixdanex.moyutoolbox.MoyuApplication
import com.ixdanex.moyutoolbox.ad.FeedAd
import com.ixdanex.moyutoolbox.ad.FeedAdCallback
import com.ixdanex.moyutoolbox.ad.InitAdBase
import com.ixdanex.moyutoolbox.ad.SdkInitCallback
import com.ixdanex.moyutoolbox.ad.chuanshanjia.ChuanshanJiaFeedAd
import com.ixdanex.moyutoolbox.ad.chuanshanjia.ChuanshanJiaInitAd
import com.ixdanex.moyutoolbox.ad.moyu.MoyuFeedAd
import com.ixdanex.moyutoolbox.api.AdSdkTactics
import com.ixdanex.moyutoolbox.api.isFullOn
import com.ixdanex.moyutoolbox.utils.AdConfig

object Full : FeedAd {
    private const val TAG = "FullAd_TAG"
    /**
     * Null until a response carries a creative or a tactic, and again after destroy; a response
     * with neither leaves it unchanged.
     */
    private var mCurrentFeedAd: FeedAd? = null
    private fun loadAdInner(activity: Activity, callback: FeedAdCallback): Boolean? {
        // Start of the span handed to MoyuFeedAd, which ends at adCraEndTime when the creative
        // arrives.
        val startTimeMillis = System.currentTimeMillis()
        var isInit = false
        InitAdBase.getAdInfoResponseNew("9", activity, { response ->
            val currentAd =response?.data?.ads?.firstOrNull()

            // Only the first ad counts, and its creative wins over any tactics; e.g. an ad
            // carrying both becomes a MoyuFeedAd.
            if (currentAd?.adCreativity != null) {
                Log.i(TAG,"自定义创意广告")
                val adCraEndTime = System.currentTimeMillis()
                mCurrentFeedAd = MoyuFeedAd( currentAd.adCreativity ,startTimeMillis,adCraEndTime)
                mCurrentFeedAd!!.loadAd( activity, callback)
            }else{
                val adInfo: AdSdkTactics? = currentAd?.adSdkTactics?.firstOrNull()
                Log.i(TAG, "广告类型 ${adInfo?.type}$adInfo")
                // No response, no ad or no tactic: nothing to load, and the callback is told.
                if (adInfo == null) {
                    callback.onFeedAdLoadFail(-1, "no ad in the response")
                    return@getAdInfoResponseNew
                }
                // Types 7, 6 and every other type all reach loadChuanShanJia, so the type only
                // shows in the log above.
                mCurrentFeedAd = when (adInfo?.type){
                    7 -> {
                        loadChuanShanJia(activity, adInfo!!, callback)
                    }

                    6 -> {
                        loadChuanShanJia(activity, adInfo!!, callback)
                    }

                    else -> {
                        loadChuanShanJia(activity, adInfo!!, callback)
                    }
                }
            }

            isInit = true
        })
        return isInit
    }


    /**
     * Returns the ChuanshanJiaFeedAd at once, before it has loaded; each call builds a fresh init
     * object from the tactic's mediaId, and the ad's loadAd runs only when that init reports
     * success.
     */
    fun loadChuanShanJia(activity: Activity, adConf: AdSdkTactics, listener: FeedAdCallback):FeedAd {
        val currentFeedAd = ChuanshanJiaFeedAd(adConf.positionId)
        val chuanshanJiaInitAd =  ChuanshanJiaInitAd(adConf.mediaId)
        chuanshanJiaInitAd.initialize(activity)
        chuanshanJiaInitAd.registerSdkInitCallback(object : SdkInitCallback {
            override fun onSdkInitFinished(isSuccess: Boolean) {
                if (isSuccess) {
                    currentFeedAd.loadAd( activity, listener)
                }
            }
        })
        return currentFeedAd
    }





    override fun canShowAd(context: Context): Boolean {
        val config = AdConfig.getAdPositionSwitch(context)
        return isFullOn(config)
    }

    /**
     * The ad info arrives after loadAdInner returns, so it runs once: now when app init is done,
     * else when init finishes.
     */
    override fun loadAd(activity: Activity, callback: FeedAdCallback) {
        if (MoyuApplication.initialized) {
            loadAdInner(activity, callback)
        } else {
            Log.e(TAG,"初始化没有完成，等待完成以后继续加载")
            val listener = object : SdkInitObserver {
                // The load runs whatever isSuccess says.
                override fun onSdkInitFinished(isSuccess: Boolean) {
                    Log.e(TAG,"初始化完成以后继续加载")
                    loadAdInner(activity, callback)
                }
            }
            // Rechecks initialized while holding adConfigService's monitor, so an init that
            // finished after the first check runs the load now rather than leaving the listener in
            // pendingCallbacks.
            synchronized(MoyuApplication.adConfigService) {
                if (MoyuApplication.initialized) {
                    listener.onSdkInitFinished(MoyuApplication.adConfigLoaded)
                } else {
                    MoyuApplication.pendingCallbacks.add(listener)
                }
            }
        }

    }

    /**
     * Returns false when no ad is held; otherwise the held ad's showAd decides.
     */
    override fun showAd(activity: Activity, container: ViewGroup): Boolean {
        if (mCurrentFeedAd == null) {
            Log.e(TAG,"展示信息流广告失败: 广告未加载")
        }
        return mCurrentFeedAd?.showAd( activity, container) ?: false
    }

    /**
     * Clearing the field makes later showAd calls return false until a new load assigns an ad.
     */
    override fun destroy() {
        mCurrentFeedAd?.destroy()
        mCurrentFeedAd = null
    }
}

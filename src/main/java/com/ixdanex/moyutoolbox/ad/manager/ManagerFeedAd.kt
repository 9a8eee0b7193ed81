/*
 * ManagerFeedAd builds and holds one feed ad per request: it asks InitAdBase for position "8" when
 * the activity is a MainAc and "4" otherwise, turns the first returned ad into a concrete FeedAd
 * kept in mCurrentFeedAd, and loads it. A creative becomes a MoyuFeedAd, marked installed when its
 * target package is on the device; otherwise the first SDK tactic's type picks loadChuanShanJia,
 * loadCsjAd or loadGdt, each loading its ad only after its SDK init succeeds. Unlike Full, loadAd
 * asks at once without waiting for app init.
 */
package com.ixdanex.moyutoolbox.ad.manager

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.view.ViewGroup
import com.ixdanex.moyutoolbox.MainAc
import com.ixdanex.moyutoolbox.ad.FeedAd
import com.ixdanex.moyutoolbox.ad.FeedAdCallback
import com.ixdanex.moyutoolbox.ad.InitAdBase
import com.ixdanex.moyutoolbox.ad.SdkInitCallback
import com.ixdanex.moyutoolbox.ad.chuanshanjia.ChuanshanJiaFeedAd
import com.ixdanex.moyutoolbox.ad.chuanshanjia.ChuanshanJiaInitAd
import com.ixdanex.moyutoolbox.ad.gdt.GdtFeedAd
import com.ixdanex.moyutoolbox.ad.gdt.GdtInitAd
import com.ixdanex.moyutoolbox.ad.moyu.CsjAdFeedAd
import com.ixdanex.moyutoolbox.ad.moyu.CsjAdInitAd
import com.ixdanex.moyutoolbox.ad.moyu.MoyuFeedAd
import com.ixdanex.moyutoolbox.api.AdSdkTactics
import com.ixdanex.moyutoolbox.api.DataTypeKt.isFeedOn
import com.ixdanex.moyutoolbox.utils.AdConfig

object ManagerFeedAd : FeedAd {
    private const val TAG = "ManagerFeedAd_TAG"
    /**
     * Replaced by each response with a creative or a tactic; a null response, or one with neither,
     * leaves it as it was.
     */
    private var mCurrentFeedAd: FeedAd? = null

    private fun loadAdInner(activity: Activity, callback: FeedAdCallback): Boolean? {
        val startTimeMillis = System.currentTimeMillis()
        var adPositionId = if (activity is MainAc) "8"  else "4"

        var isInit = false
        InitAdBase.getAdInfoResponseNew(adPositionId, activity, { response ->

            if (response != null) {
                // Only the first ad is read; a creative on it takes precedence over its tactics.
                val currentAd =response?.data?.ads?.firstOrNull()

                if (currentAd?.adCreativity != null){
                    Log.i(TAG,"自定义创意广告")
                    val adCraEndTime = System.currentTimeMillis()
                    // The install check runs only for a non-empty packageName; e.g. a package that
                    // getPackageInfo finds sets isInstalled to 1, while a missing one leaves the
                    // value from the response.
                    if (currentAd!!.adCreativity.packageName !=null && currentAd.adCreativity.packageName!!.isNotEmpty()){
                        val packageName = currentAd.adCreativity.packageName.toString()
                        val isAppInstalled = try {
                            activity.packageManager.getPackageInfo(packageName, 0)
                            true
                        } catch (e: PackageManager.NameNotFoundException) {
                            false
                        }
                        if (isAppInstalled){
                            currentAd.adCreativity.isInstalled = 1
                        }
                    }

                    // Built after isInstalled is set, so the MoyuFeedAd gets the updated creative.
                    mCurrentFeedAd = MoyuFeedAd(currentAd.adCreativity, startTimeMillis, adCraEndTime)
                    mCurrentFeedAd!!.loadAd(activity, callback)
                }else{
                    val adInfo: AdSdkTactics? = currentAd?.adSdkTactics?.firstOrNull()
                    Log.i(TAG, "广告类型 ${adInfo?.type}$adInfo")
                    // No ad or no tactic: nothing to load, and the callback is told.
                    if (adInfo == null) {
                        callback.onFeedAdLoadFail(-1, "no ad in the response")
                        return@getAdInfoResponseNew
                    }
                    // Types 1, 2 and 7 pick their loader; any other type, e.g. 5, falls back to
                    // loadChuanShanJia.
                    mCurrentFeedAd = when (adInfo?.type){
                        1 ->loadChuanShanJia(activity, adInfo!!, callback)
                        2 ->loadCsjAd(activity, adInfo!!, callback)
                        7 ->loadGdt(activity, adInfo!!, callback)
                        else -> loadChuanShanJia(activity, adInfo!!, callback)
                    }
                }

                isInit = true
            }
        })
        return isInit
    }



    /**
     * Returns the ChuanshanJiaFeedAd before it loads; each call makes its own init object from
     * mediaId, and loadAd follows only a successful init.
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

    fun loadCsjAd(activity: Activity, adConf: AdSdkTactics, listener: FeedAdCallback):FeedAd {
        val currentFeedAd = CsjAdFeedAd(adConf.positionId)
        val chuanshanJiaInitAd =  CsjAdInitAd(adConf.mediaId)
        // Unlike the other two loaders, the init callback is registered before initialize is
        // called, so a result delivered during initialize can already reach it.
        chuanshanJiaInitAd.registerSdkInitCallback(object : SdkInitCallback {
            override fun onSdkInitFinished(isSuccess: Boolean) {
                if (isSuccess) {
                    currentFeedAd.loadAd( activity, listener)
                }
            }
        })
        chuanshanJiaInitAd.initialize(activity)
        return currentFeedAd
    }

    /**
     * The Gdt ad object starts its SDK through GdtInitAd with the tactic's mediaId.
     */
    fun loadGdt(activity: Activity, adConf: AdSdkTactics, listener: FeedAdCallback):FeedAd {
        val currentFeedAd = GdtFeedAd(adConf.positionId)
        val gdtInitAd =  GdtInitAd(adConf.mediaId)
        gdtInitAd.initialize(activity)
        // Only a successful init leads to loadAd on the returned GdtFeedAd; a failed one leaves it
        // unloaded.
        gdtInitAd.registerSdkInitCallback(object : SdkInitCallback {
            override fun onSdkInitFinished(isSuccess: Boolean) {
                if (isSuccess) {
                    currentFeedAd.loadAd( activity, listener)
                }
            }
        })
        return currentFeedAd
    }



    /**
     * Same AdConfig switch as Full, judged by isFeedOn instead of isFullOn.
     */
    override fun canShowAd(context: Context): Boolean {
        val config = AdConfig.getAdPositionSwitch(context)
        return isFeedOn(config)
    }

    override fun loadAd(activity: Activity, callback: FeedAdCallback) {
        loadAdInner(activity, callback)
    }

    /**
     * False when nothing is held; otherwise whatever the held ad's showAd returns.
     */
    override fun showAd(activity: Activity, container: ViewGroup): Boolean {
        if (mCurrentFeedAd == null) {
            Log.e(TAG,"展示信息流广告失败: 广告未加载")
        }
        return mCurrentFeedAd?.showAd( activity, container) ?: false
    }

    override fun destroy() {
        val mCurrentFeedAd = mCurrentFeedAd
        mCurrentFeedAd?.destroy()
    }
}

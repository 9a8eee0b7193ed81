/*
 * Loads one self-rendered feed ad through the Pangle (ByteDance open ad) SDK and draws it into a
 * custom layout. loadAd builds an AdSlot, requests ads and keeps only the first result in
 * mTTFeedAd before telling the FeedAdCallback. showAd must come after a successful load: it passes
 * that stored ad to renderNativeAd, which inflates the layout and fills in text, image or video.
 * It then registers click areas and, for ads whose interactionType is 4, a download listener that
 * rewrites the button text. canShowAd reads a stored position switch, and destroy releases the
 * held ad and clears both fields so a new load starts fresh.
 */
package com.ixdanex.moyutoolbox.ad.moyu

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.ixdanex.moyutoolbox.R
import com.ixdanex.moyutoolbox.ad.FeedAd
import com.ixdanex.moyutoolbox.ad.FeedAdCallback
import com.ixdanex.moyutoolbox.api.DataTypeKt.isFeedOn
import com.ixdanex.moyutoolbox.utils.AdConfig

/**
 * 信息流自渲染广告的实现
 * 使用穿山甲SDK实现自定义布局的信息流广告
 */
class CsjAdFeedAd(
    private val codeId: String,
    private val adCount: Int = 1,
    private val imageAcceptedWidth: Int = 640,
    private val imageAcceptedHeight: Int = 320
) : FeedAd {
    
    /**
     * Created anew on each loadAd call and kept only so destroy can drop the reference.
     */
    private var mTTAdNative: TTAdNative? = null
    /**
     * The single ad that showAd renders; null until a load succeeds and again after destroy.
     */
    private var mTTFeedAd: TTFeedAd? = null
    
    companion object {
        private const val TAG = "CsjAdFeedAd"
        
        // 显示不喜欢对话框
        @JvmStatic
        fun showDislikeDialog(ad: TTFeedAd, activity: Activity, container: ViewGroup, adView: View) {
            // Any exception from the SDK dialog is logged and swallowed, so a failing dislike flow
            // never crashes the click handler that called it.
            try {
                val dislikeDialog = ad.getDislikeDialog(activity)
                if (dislikeDialog != null) {
                    dislikeDialog.setDislikeInteractionCallback(object : TTAdDislike.DislikeInteractionCallback {
                        override fun onCancel() {
                            Log.d(TAG, "用户取消不喜欢")
                        }

                        // Picking a reason clears the whole container, which removes the inflated
                        // ad layout that renderNativeAd put there.
                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            Log.d(TAG, "用户选择不喜欢原因: $value")
                            // 移除广告视图
                            container.removeAllViews()
                        }

                        override fun onShow() {
                            Log.d(TAG, "不喜欢对话框显示")
                        }
                    })
                    // Shown only after the callback is set, so the first selection is already
                    // handled.
                    dislikeDialog.showDislikeDialog()
                } else {
                    Log.e(TAG, "获取不喜欢对话框失败")
                }
            } catch (e: Exception) {
                Log.e(TAG, "处理不喜欢功能异常: ${e.message}")
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 根据广告类型渲染对应的布局
     * @param activity Activity上下文
     * @param ad 广告对象
     * @param container 广告容器
     * @return 是否成功渲染广告
     */
    private fun renderNativeAd(activity: Activity, ad: TTFeedAd, container: ViewGroup): Boolean {
        // Every failure below is caught and turned into a false return, which showAd hands back to
        // its caller unchanged.
        try {
            Log.d(TAG, "开始渲染自渲染广告")
            
            // 使用通用型feed广告布局
            val layoutId = R.layout.feed_ad_layout
            
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // by hand after removeAllViews clears any earlier ad view.
            val adView = LayoutInflater.from(activity).inflate(layoutId, container, false)
            container.removeAllViews()
            container.addView(adView)
            
            // 获取所有视图
            val titleView = adView.findViewById<TextView>(R.id.tt_title)
            val descView = adView.findViewById<TextView>(R.id.tt_desc)
            val iconView = adView.findViewById<ImageView>(R.id.tt_icon)
            val mediaView = adView.findViewById<FrameLayout>(R.id.tt_media)
            val sourceView = adView.findViewById<TextView>(R.id.tt_source)
            val closeView = adView.findViewById<ImageView>(R.id.tt_close)
            val ctaButton = adView.findViewById<Button>(R.id.tt_cta)
            
            // 设置基础数据
            titleView.text = ad.title
            descView.text = ad.description
            sourceView.text = ad.source
            
            // 设置按钮文本
            if (!ad.buttonText.isNullOrEmpty()) {
                ctaButton.text = ad.buttonText
                ctaButton.visibility = View.VISIBLE
            } else {
                ctaButton.visibility = View.GONE
            }
            
            // 加载图片（如果是图片广告）
            val imageList = ad.imageList
            // The first image is loaded only if the list is non-empty and that entry has a
            // non-empty URL; every other case hides the icon.
            if (!imageList.isNullOrEmpty() && imageList[0] != null) {
                if (!imageList[0].imageUrl.isNullOrEmpty()) {
                    // 图片广告
                    iconView.visibility = View.VISIBLE
                    // Glide is bound to the application context, so the image request is not tied
                    // to this Activity's lifecycle.
                    Glide.with(activity.applicationContext)
                        .load(imageList[0].imageUrl)
                        .into(iconView)
                } else {
                    // 不是图片广告
                    iconView.visibility = View.GONE
                }
            } else {
                iconView.visibility = View.GONE
            }
            
            // 处理视频广告
            try {
                // The video listener only logs; it is set before reading ad.adView so events from
                // that view reach it.
                ad.setVideoAdListener(object : TTFeedAd.VideoAdListener {
                    override fun onProgressUpdate(current: Long, duration: Long) {
                        Log.d(TAG, "视频广告播放进度: $current/$duration")
                    }
                    
                    override fun onVideoAdComplete(ad: TTFeedAd?) {
                        Log.d(TAG, "视频广告播放完成")
                    }
                    
                    override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
                        Log.d(TAG, "视频广告继续播放")
                    }
                    
                    override fun onVideoAdPaused(ad: TTFeedAd?) {
                        Log.d(TAG, "视频广告暂停播放")
                    }
                    
                    override fun onVideoAdStartPlay(ad: TTFeedAd?) {
                        Log.d(TAG, "视频广告开始播放")
                    }
                    
                    override fun onVideoError(errorCode: Int, extraCode: Int) {
                        Log.e(TAG, "视频广告加载失败: errorCode=$errorCode, extraCode=$extraCode")
                    }
                    
                    override fun onVideoLoad(ad: TTFeedAd?) {
                        Log.d(TAG, "视频广告加载成功")
                    }
                })
                
                // 检查是否是视频广告
                val adView = ad.adView
                // A non-null view from the SDK is treated as video: it replaces the icon and is
                // moved into the media frame, which is cleared first so repeated renders do not
                // stack views.
                if (adView != null) {
                    // 是视频广告
                    mediaView.visibility = View.VISIBLE
                    iconView.visibility = View.GONE
                    
                    // 从原父视图中移除（如果有的话）
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    
                    // 将视频广告视图添加到媒体容器中
                    mediaView.removeAllViews()
                    // The view is detached from any earlier parent just above, because Android
                    // throws if a view that already has a parent is added again.
                    mediaView.addView(adView)
                    
                    Log.d(TAG, "视频广告视图加载成功")
                } else {
                    // 不是视频广告
                    mediaView.visibility = View.GONE
                    Log.d(TAG, "非视频广告或无视频视图")
                }
            } catch (e: Exception) {
                // A video failure only hides the media frame; rendering continues, so the text and
                // button are still shown.
                Log.e(TAG, "处理视频广告异常: ${e.message}")
                // 如果处理视频广告失败，隐藏媒体容器
                mediaView.visibility = View.GONE
            }
            
            // 设置不喜欢功能
            closeView.setOnClickListener { view -> showDislikeDialog(ad, activity, container, view) }
            
            // 注册广告交互
            val clickViews = mutableListOf<View>()
            // Icon, title and description go into the click list passed to the SDK; the
            // call-to-action button goes into the separate creative list below.
            clickViews.add(iconView)
            clickViews.add(titleView)
            clickViews.add(descView)
            
            val creativeViews = mutableListOf<View>() // 创意按钮视图列表
            creativeViews.add(ctaButton)
            
            // The container is the root view for the SDK's exposure and click tracking, and
            // closeView is passed as the dislike view; the listener only logs.
            ad.registerViewForInteraction(container, null, clickViews, creativeViews, closeView, object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                    Log.d(TAG, "广告被点击")
                }
                
                override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                    Log.d(TAG, "广告创意被点击")
                }
                
                override fun onAdShow(ad: TTNativeAd?) {
                    Log.d(TAG, "广告展示")
                }
            })
            
            // 设置下载监听（如果是应用广告）
            if (ad.interactionType == 4) { // 下载广告
                // The listener drives the button label through each download state, so it
                // overwrites the SDK's buttonText set earlier.
                ad.setDownloadListener(object : TTAppDownloadListener {
                    override fun onDownloadActive(bytesTotal: Long, bytesReceived: Long, fileName: String?, appName: String?) {
                        Log.d(TAG, "下载中，进度: $bytesReceived/$bytesTotal")
                        // The check avoids dividing by zero when the total is unknown. For example
                        // 512 of 2048 bytes gives 51200 / 2048 = 25, shown as "下载中 25%".
                        if (bytesTotal > 0) {
                            val progress = ((bytesReceived * 100) / bytesTotal).toInt()
                            ctaButton.text = "下载中 ${progress}%"
                        }
                    }
                    
                    override fun onDownloadFailed(bytesTotal: Long, bytesReceived: Long, fileName: String?, appName: String?) {
                        Log.d(TAG, "下载失败")
                        ctaButton.setText(R.string.tt_download_fail)
                    }
                    
                    override fun onDownloadFinished(bytesTotal: Long, fileName: String?, appName: String?) {
                        Log.d(TAG, "下载完成")
                        ctaButton.setText(R.string.tt_install)
                    }
                    
                    override fun onDownloadPaused(bytesTotal: Long, bytesReceived: Long, fileName: String?, appName: String?) {
                        Log.d(TAG, "下载暂停")
                        ctaButton.setText(R.string.tt_continue_download)
                    }
                    
                    override fun onIdle() {
                        Log.d(TAG, "下载未开始")
                        ctaButton.setText(R.string.tt_download_app)
                    }
                    
                    override fun onInstalled(fileName: String?, appName: String?) {
                        Log.d(TAG, "安装完成")
                        ctaButton.setText(R.string.tt_open_app)
                    }
                })
            }
            
            Log.d(TAG, "自渲染广告渲染成功")
            // True means the views were built and registered, not that the user has seen the ad;
            // onAdShow reports that.
            return true
        } catch (e: Exception) {
            Log.e(TAG, "渲染自渲染广告失败: ${e.message}")
            e.printStackTrace()
            return false
        }
    }
    
    /**
     * Returns whatever isFeedOn decides for the switch value stored by AdConfig; it does not check
     * whether an ad is loaded.
     */
    override fun canShowAd(context: Context): Boolean {
        return isFeedOn(AdConfig.getAdPositionSwitch(context))
    }
    
    override fun destroy() {
        Log.d(TAG, "销毁自渲染信息流广告资源")
        // The SDK ad is destroyed before the reference is cleared, so after this call showAd
        // returns false until loadAd succeeds again.
        mTTFeedAd?.destroy()
        mTTFeedAd = null
        mTTAdNative = null
    }
    
    /**
     * The result arrives asynchronously through the callback; showAd called before
     * onFeedAdLoadSuccess fires still finds mTTFeedAd null or holding the previous ad.
     */
    override fun loadAd(activity: Activity, callback: FeedAdCallback) {
        Log.d(TAG, "开始加载自渲染信息流广告, codeId: $codeId")
        
        // 创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity)
        
        // 创建广告位
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
            .setAdCount(adCount)
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        
        // 加载信息流广告
        mTTAdNative?.loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            // SDK error codes and messages are passed to the caller unchanged.
            override fun onError(code: Int, message: String) {
                Log.e(TAG, "自渲染信息流广告加载失败: code=$code, message=$message")
                callback.onFeedAdLoadFail(code, message)
            }
            
            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // A null or empty list is reported as a failure with code -1, so callers get
                // exactly one of success or failure per request.
                if (ads.isNullOrEmpty()) {
                    Log.e(TAG, "自渲染信息流广告加载成功但列表为空")
                    callback.onFeedAdLoadFail(-1, "广告列表为空")
                    return
                }
                
                Log.d(TAG, "自渲染信息流广告加载成功, 数量: ${ads.size}")
                // Only the first ad is kept, even when adCount asks for more. The ad loaded
                // earlier and the extra ones are destroyed.
                mTTFeedAd?.destroy()
                // Only index 0 is stored, so ads are shown in the order the SDK returned them.
                mTTFeedAd = ads[0]
                ads.drop(1).forEach { it.destroy() }
                // Success is reported only once the new ad is stored, so showAd called from inside
                // this callback renders it.
                callback.onFeedAdLoadSuccess()
            }
        })
    }
    
    override fun showAd(activity: Activity, container: ViewGroup): Boolean {
        // Guards the non-null assertion below; without a loaded ad nothing is inflated and the
        // container is left as it was.
        if (mTTFeedAd == null) {
            Log.e(TAG, "展示自渲染信息流广告失败: 广告未加载")
            return false
        }
        
        // Each call inflates a new layout into the container and registers the same ad again,
        // replacing whatever the container held.
        return renderNativeAd(activity, mTTFeedAd!!, container)
    }
}

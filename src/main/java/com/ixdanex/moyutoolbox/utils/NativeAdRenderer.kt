/*
 * Fills a container with a self-rendered feed ad. renderCustomAd builds a single-image layout with
 * title, description, source, optional action button, first image and the ad's own view in the
 * video slot. renderGroupAd builds a title with up to three images. Both clear the container
 * first, attach FeedAdClickListener to the close button, register clickable views with the ad and
 * return true. If anything throws, they return false, leaving the container with whatever was
 * added so far. The object also holds the shared feedAd that AdRenderListener reads.
 */
package com.ixdanex.moyutoolbox.utils

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ixdanex.moyutoolbox.MainAc
import com.ixdanex.moyutoolbox.R
import com.ixdanex.moyutoolbox.ad.moyu.FeedAdClickListener

object NativeAdRenderer {

    /**
     * Nothing in this object writes it; callers assign it so AdRenderListener can reach the
     * current ad.
     */
    @JvmField var feedAd: TTFeedAd? = null

    @JvmStatic
    fun renderCustomAd(activity: Activity, ad: TTFeedAd, container: ViewGroup): Boolean {
        return try {
            Log.d("AdUtils", "开始渲染自渲染广告")
            // 根据Activity类型选择布局
            val layoutResId = if (activity is MainAc) {
                R.layout.feed_ac_2
            }else{
                R.layout.feed_ac
            }
            // Inflated without attaching so it takes the container's layout params, then added
            // only after the old ad is cleared.
            val adView = LayoutInflater.from(activity).inflate(layoutResId, container, false)

            container.removeAllViews()
            container.addView(adView)

            // 通用的广告元素
            val titleView = adView.findViewById<TextView>(R.id.tv_title)
            val descView = adView.findViewById<TextView>(R.id.tv_desc)
            val imageView = adView.findViewById<ImageView>(R.id.iv_img)
            val videoContainer = adView.findViewById<FrameLayout>(R.id.fl_video_container)
            val sourceView = adView.findViewById<TextView>(R.id.tv_source)
            val closeButton = adView.findViewById<ImageView>(R.id.close_button)
            val downloadButton = adView.findViewById<Button>(R.id.btn_download)

            // 设置广告数据
            titleView.text = ad.getTitle()
            descView.text = ad.getDescription()
            sourceView.text = ad.getSource()

            // The button appears only with non-empty text outside MainAc; in MainAc it is always
            // hidden.
            if (!android.text.TextUtils.isEmpty(ad.getButtonText()) && activity !is MainAc){
                downloadButton.text = ad.getButtonText()
                downloadButton.visibility = View.VISIBLE
            }else{
                downloadButton.visibility = View.GONE
            }

            // 获取广告图片列表（如果有的话）
            val images = ad.getImageList()
            // Guards a null list, an empty list, a null first entry and an empty URL; any of these
            // hides the image.
            if (images != null && images.isNotEmpty() && images[0] != null && !TextUtils.isEmpty(images[0].imageUrl)) {
                val imageUrl = images[0].imageUrl
                // 显示图片
                imageView.visibility = View.VISIBLE
                // Uses the application context, so the load is not bound to the activity's
                // lifecycle.
                Glide.with(activity.applicationContext)
                    .load(imageUrl)
                    .into(imageView)
            }else{
                // 没有图片但可能有视频，隐藏图片视图
                imageView.visibility = View.GONE
            }

            // A failure here only hides the video slot; the rest of the rendering goes on.
            try {
                val videoView = ad?.adView
                if (videoView != null) {
                    videoContainer.visibility = View.VISIBLE
                    // The ad's own view takes precedence, hiding the image even when one was
                    // loaded above.
                    imageView.visibility = View.GONE

                    // 确保之前没有父视图
                    if (videoView.parent != null) {
                        (videoView.parent as ViewGroup).removeView(videoView)
                    }

                    // 清除之前的内容并添加视频视图
                    videoContainer.removeAllViews()
                    videoContainer.addView(videoView)

                    Log.d("AdUtils", "视频广告视图加载成功")
                } else {
                    videoContainer.visibility = View.GONE
                    Log.d("AdUtils", "非视频广告或无视频视图")
                }
            } catch (e: Exception) {
                Log.e("AdUtils", "处理视频广告异常: ${e.message}")
                videoContainer.visibility = View.GONE
            }

            // 关闭按钮点击监听
            closeButton.setOnClickListener(FeedAdClickListener(ad,activity,container,2))

            // 注册广告交互监听器
            val clickViews = ArrayList<View>()
            clickViews.add(imageView)
            clickViews.add(titleView)
            clickViews.add(descView)
            clickViews.add(downloadButton)

            // The whole container is registered, with the image, title, description and button as
            // click views; the source view and close button are left out.
            ad.registerViewForInteraction(container, clickViews, null, NativeAdLogListener())
            Log.d("AdUtils", "自渲染广告渲染成功")
            true
        } catch (e: Exception) {
            Log.e("AdUtils", "渲染自渲染广告失败: ${e.message}")
            e.printStackTrace()
            false
        }
    }
    @JvmStatic
    fun renderGroupAd(activity: Activity, ad: TTFeedAd, container: ViewGroup): Boolean {
        return try {
            Log.d("AdUtils", "开始渲染自渲染广告")
            // The same layout is used regardless of which activity calls.
            val layoutResId = R.layout.feed_ac_3;
            val adView = LayoutInflater.from(activity).inflate(layoutResId, container, false)
            container.removeAllViews()
            container.addView(adView)

            // 通用的广告元素
            val titleView = adView.findViewById<TextView>(R.id.tv_title)
            val imageView1 = adView.findViewById<ImageView>(R.id.iv_img1)
            val imageView2 = adView.findViewById<ImageView>(R.id.iv_img2)
            val imageView3 = adView.findViewById<ImageView>(R.id.iv_img3)
            val closeButton = adView.findViewById<ImageView>(R.id.close_button)

            // 设置广告数据
            titleView.text = ad.getTitle()

            // 获取广告图片列表（如果有的话）
            val images = ad.getImageList()
            Log.d("AdUtils","imageList"+images.size)
            for (image in images){
                Log.d("AdUtils","imageList"+image.imageUrl)
            }
            // With one or two images, the missing ones leave their views empty.
            if (images.isNotEmpty()) {
                // The first URL is loaded without checking whether it is empty, unlike the second
                // and third.
                var imageUrl = images[0].imageUrl

                Glide.with(activity.applicationContext)
                    .load(imageUrl)
                    .into(imageView1)
                // getOrNull yields null past the end, so a missing entry and an empty URL are both
                // skipped.
                imageUrl = images.getOrNull(1)?.imageUrl
                if (!imageUrl.isNullOrEmpty()){
                    Glide.with(activity.applicationContext)
                        .load(imageUrl)
                        .into(imageView2)
                }

                imageUrl = images.getOrNull(2)?.imageUrl
                if (!imageUrl.isNullOrEmpty()){
                    Glide.with(activity.applicationContext)
                        .load(imageUrl)
                        .into(imageView3)
                }
            }

            // 关闭按钮点击监听
            closeButton.setOnClickListener(FeedAdClickListener(ad,activity,container,1))

            // 注册广告交互监听器
            val clickViews = ArrayList<View>()
            // All three image views are registered even when some received no image.
            clickViews.add(imageView1)
            clickViews.add(imageView2)
            clickViews.add(imageView3)
            clickViews.add(titleView)

            ad.registerViewForInteraction(container, clickViews, null, NativeAdLogListener())
            Log.d("AdUtils", "自渲染广告渲染成功")
            true
        } catch (e: Exception) {
            Log.e("AdUtils", "渲染自渲染广告失败: ${e.message}")
            e.printStackTrace()
            false
        }
    }
}

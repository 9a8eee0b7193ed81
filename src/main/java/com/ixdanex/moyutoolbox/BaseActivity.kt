/*
 * Base for tool pages, which sets up the shared chrome and ad plumbing when a subclass calls the
 * final setContentView. That call reads the ad interval from config and tints the status bar. It
 * copies the "title" extra into both the toolbar and titleOverride, sets the pin icon from the
 * stored top list, and starts a PageTimer unless "showAd" is false. toggleTopPin edits the same
 * top list using the toolbar title, and loadFooterAd fills footer_ad_container with a feed ad.
 * onResume and onPause bracket each visit to report its length, and onDestroy frees the ads and
 * the timer.
 */
package com.ixdanex.moyutoolbox

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.ixdanex.moyutoolbox.ad.AdEventRelay
import com.ixdanex.moyutoolbox.ad.AdConfigLoader
import com.ixdanex.moyutoolbox.ad.InterstitialInteractionListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.google.android.material.appbar.MaterialToolbar
import com.ixdanex.moyutoolbox.ad.AdFactory
import com.ixdanex.moyutoolbox.ad.FeedAd
import com.ixdanex.moyutoolbox.ad.moyu.PageTimer
import com.ixdanex.moyutoolbox.utils.AdDisplayManager
import com.ixdanex.moyutoolbox.utils.AdConfig.getAdTimeConfig
import com.ixdanex.moyutoolbox.utils.AdConfig.getCheck
import com.ixdanex.moyutoolbox.utils.AdConfig.getTimeData
import com.ixdanex.moyutoolbox.utils.AdConfig.getTopData
import com.ixdanex.moyutoolbox.utils.AdConfig.setTopData
import com.umeng.analytics.MobclickAgent

open class BaseActivity : AppCompatActivity() {
    @JvmField val TAG = "BaseActivity_TAG"

    /**
     * Assigned only in loadFooterAd, once footer_ad_container is found; reading it before that
     * throws.
     */
    lateinit var footerView: ViewGroup
    @JvmField var feedAd: FeedAd? = null
    @JvmField
    var toolbar: MaterialToolbar? = null
    /**
     * Found after the toolbar menu is inflated; its icon switches between the filled and outline
     * drawables to show whether the page is pinned.
     */
    var topMenuItem: MenuItem? = null
    @JvmField var fullScreenVideoAd: TTFullScreenVideoAd? = null
    @JvmField var pageTimer: PageTimer? = null
    /**
     * Ad re-request interval in milliseconds, filled in setContentView and handed to the page
     * timer.
     */
    @JvmField var reqIntervalMs:Long=0L
    @JvmField var pendingDialog: InterstitialInteractionListener? = null
    /**
     * Set on each resume and read in onPause to measure how long the page was visible.
     */
    private var lastResumeTime: Long = 0L

    /**
     * titleOverride is only set in setContentView, so before that call the class name is used.
     */
    open fun getPageName(): String = titleOverride ?: javaClass.simpleName // 优先使用标题，否则取类名

    open fun getSourcePage(): String = "MainActivity"

    @JvmField var titleOverride: String? = null

    /**
     * Acts on the given activity, not on this. The old feed ad is destroyed before a new one is
     * made, so each page keeps one. If getCheck reports ads removed, nothing else runs and the
     * container keeps its visibility. If the ad can't show, the container is hidden. Otherwise the
     * container becomes footerView and the ad loads with an AdEventRelay of mode 0.
     */
    fun loadFooterAd(activity: BaseActivity) {
        activity.feedAd?.destroy()
        activity.feedAd = null
        activity.feedAd=AdFactory.INSTANCE.createFeedAd()

        // === 置后fetch广告，检查屏蔽开关 ===
        val isRemove=getCheck(activity)
        if (!isRemove){
            val adContainer = activity.findViewById<ViewGroup>(R.id.footer_ad_container)
            if(!activity.feedAd!!.canShowAd(activity.application)){
                Log.d(TAG,"CAN NO SHOW AD")
                adContainer?.visibility=View.GONE
                return
            }

            if (adContainer != null) {
                Log.d(TAG, "找到footerView，准备加载广告")
                activity.footerView = adContainer
                Log.d(TAG, "开始加载信息流广告")

                //  回调注意内存泄漏
                activity.feedAd?.loadAd(
                    activity,
                    AdEventRelay<Any>(0, activity)
                )
            } else {
                Log.e(TAG, "未找到footerView，无法加载广告")
            }
        }
    }



    /**
     * The page is pinned if any stored top entry has the toolbar title's name. Unpinning removes
     * all such entries. Pinning copies the matching entries from the full data list to the front.
     */
    fun toggleTopPin() {
        val currentTitle = toolbar?.title ?: return // 仅对有标题页面生效

        val dataList = getTimeData(this)
        val topList = getTopData(this).toMutableList()

        val existing =topList.find{it.name== currentTitle}
        if(existing!=null){
            //已经置顶，取消置顶
            topList.removeAll{it.name==currentTitle}
            setTopData(this, topList)
            topMenuItem?.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_measure_top))
            Toast.makeText(this, "取消置顶", Toast.LENGTH_SHORT).show()
        } else {
            //未经置顶，执行置顶
            for(item in dataList){
                if(item.name==currentTitle){
                    topList.add(0,item)
                }
            }
            setTopData(this, topList)
            topMenuItem?.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_measure_top_fill))
            Toast.makeText(this, "置顶成功", Toast.LENGTH_SHORT).show()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1. 启用边到边
        enableEdgeToEdge()

    }

    /**
     * Final, so every subclass gets this release of the feed ad, the full-screen ad manager and
     * the timer.
     */
    final override fun onDestroy() {
        super.onDestroy()
        feedAd?.destroy()
        Log.d(TAG, "销毁广告资源")
        feedAd = null
        fullScreenVideoAd?.mediationManager?.destroy() // 关键：销毁广告管理器
        pageTimer?.stop()
    }

    override fun onPause() {
        super.onPause()
        val pageName = getPageName()
        val sourcePage = getSourcePage()
        // For example, a pause 5 s after resume gives 5000, sent as milliseconds; category and
        // user ID go as empty strings.
        val duration = System.currentTimeMillis() - lastResumeTime
        val params = mapOf(
            "Um_Key_PageName" to pageName,
            "Um_Key_PageCategory" to "",
            "Um_Key_SourcePage" to sourcePage,
            "Um_Key_UserID" to "",
            "Um_Key_Duration" to duration
        )
        MobclickAgent.onEventObject(this, "Um_Event_PageView", params)

    }

    override fun onResume() {
        super.onResume()
        lastResumeTime=System.currentTimeMillis()
    }

    /**
     * Final, so every page runs this setup. It expects homeRoot, toolbar and the top menu item in
     * the layout, and it must run before toggleTopPin can see a title.
     */
    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

       // Config holds seconds: a reReqInterval of 30 gives 30000 ms.
       reqIntervalMs = getAdTimeConfig(this).reReqInterval.toLong() * 1000
        Log.d(TAG, "loadTime" + reqIntervalMs)
        val rootView = findViewById<View>(R.id.homeRoot)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->

            insets
        }
        // Paints the status bar with the theme's colorPrimary; light appearance is off, so the
        // status icons draw light.
        val typedValue = TypedValue()
        theme.resolveAttribute(android.R.attr.colorPrimary, typedValue, true)
        val colorPrimary = typedValue.data
        window.statusBarColor = colorPrimary
        val insetsController: WindowInsetsControllerCompat? = ViewCompat.getWindowInsetsController(window.decorView)
        insetsController?.isAppearanceLightStatusBars = false

        toolbar = findViewById(R.id.toolbar)

        // When the extra is absent, titleOverride stays null, getPageName uses the class name, and
        // the pin check below compares names against null.
        intent.getStringExtra("title")?.let {
            toolbar?.title = it
            titleOverride =
                it // 关键：将标题写入变量，供 getPageName() 使用
        }


        toolbar?.inflateMenu(R.menu.top_action_menu)
        topMenuItem = toolbar?.menu?.findItem(R.id.menu_top_item)
        val topData = getTopData(this)
        val isTop = topData.any { it.name == titleOverride }
        // 设置置顶按钮图标
        if (isTop) {
            topMenuItem?.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_measure_top_fill))
        } else {
            topMenuItem?.setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_measure_top))
        }

        toolbar?.setTitleCentered(true)
        toolbar?.navigationIcon =
            ContextCompat.getDrawable(this, R.drawable.round_arrow_back_ios_24)
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
        }

        // The timer is always created so that onDestroy can stop it, but it only starts when ads
        // are wanted. AdDisplayManager picks loader mode 0 or 1, and the timer is keyed by this
        // activity's hash code.
        val showAd = intent.getBooleanExtra("showAd", true) // 默认true
        pageTimer = PageTimer()
        if (showAd) {
            val canShow = AdDisplayManager.canShowAd(this@BaseActivity)

            val params = if (canShow) {
                AdConfigLoader(this@BaseActivity, 0)
            } else {
                AdConfigLoader(this@BaseActivity, 1)
            }
            pageTimer?.startSafeTimer(hashCode(), reqIntervalMs, params)
        }


    }


}

/*
 * Launch screen that requires privacy consent and then requests remote config. onCreate shows the
 * progress bar, then either opens the consent dialog or goes straight to checkVersion; accepting
 * the dialog saves consent and also calls checkVersion. checkVersion and fetchEntrance send the
 * app version and channel and pass the responses to ConfigCallback in modes 0 and 1. loadSplashAd
 * either skips to fetchEntrance or loads a splash ad into mSplashContainer. Page time goes to
 * analytics on pause, and onDestroy frees the splash ad and drops the pending SDK listener.
 */
package com.ixdanex.moyutoolbox

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.ixdanex.moyutoolbox.ad.ConfigCallback
import com.ixdanex.moyutoolbox.ad.PrivacyLinkSpan
import com.ixdanex.moyutoolbox.ad.SdkInitListener
import com.ixdanex.moyutoolbox.ad.SplashAdCallback
import com.ixdanex.moyutoolbox.ad.AdFactory
import com.ixdanex.moyutoolbox.ad.SplashAd
import com.ixdanex.moyutoolbox.api.MoyuApiService
import com.ixdanex.moyutoolbox.api.RetrofitClient
import com.ixdanex.moyutoolbox.api.DataTypeKt.isFlashOn
import com.ixdanex.moyutoolbox.utils.AdConfig.getAdPositionSwitch
import com.umeng.analytics.MobclickAgent
import com.ixdanex.moyutoolbox.view.ActionDialog
import com.ixdanex.moyutoolbox.utils.AppPrefs
import com.ixdanex.moyutoolbox.utils.AppPrefs.setPrivacyAccepted

class FlashActivity : AppCompatActivity() {

    @JvmField val TAG = "FlashActivity_TAG"
    /**
     * Created anew on each loadSplashAd and destroyed in onDestroy.
     */
    var splashAd: SplashAd? = null

    /**
     * Set in onCreate; loadSplashAd needs it already assigned.
     */
    lateinit var mSplashContainer: FrameLayout

    private var resumeTime: Long = 0L

    /**
     * SDK-init listener bound to this activity; onDestroy removes it from the shared pending list.
     */
    @JvmField val callback = SdkInitListener(this)

    companion object {
        /** Marks a value not set yet. */
        const val UNSET_INT = -1
    }

    /**
     * The splash ad loads only when isFlashOn reports the splash position switch on. Otherwise the
     * flow moves straight to fetchEntrance.
     */
    fun loadSplashAd(activity: FlashActivity) {
        activity.splashAd = AdFactory.INSTANCE.createSplashAd()
        val isShowAd = !isFlashOn(getAdPositionSwitch(activity.application))

        if (isShowAd) {
            Log.d(TAG, "CAN NO SHOW AD")

            activity.fetchEntrance()
        } else {
            activity.splashAd?.loadAd(
                activity,
                activity.mSplashContainer,
                "1",
                SplashAdCallback(activity)
            )
        }
    }

    /**
     * Sends the version check with the installed version name and the channel; ConfigCallback mode
     * 0 handles the response asynchronously.
     */
    fun checkVersion(){
        val check=RetrofitClient.getClient("https://api.toolbox-service.example/",3).create(MoyuApiService::class.java)
        val versionName=packageManager.getPackageInfo(packageName,0).versionName
        // An empty channel falls back to "huawei".
        var channel=MoyuApplication.channelOf(this)
        if (channel.isEmpty()){
            channel="huawei"
        }
        check.getCheck(channel,versionName).enqueue(ConfigCallback(this, 0))
    }


    /** 入口接口 **/
    fun fetchEntrance() {
        // Uses the same client and the same version and channel rules as checkVersion, but calls
        // getEntrance and uses ConfigCallback mode 1.
        val entrance = RetrofitClient.getClient("https://api.toolbox-service.example/", 3)
            .create(MoyuApiService::class.java)

        //  获取版本号
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName

        // 获取渠道
        var channel = MoyuApplication.channelOf(this)
        if (channel.isEmpty()) {
            channel = "huawei"
        }
        entrance.getEntrance(channel, versionName).enqueue(ConfigCallback(this, 1))


    }
    /**
     * Reads the bundled asset into one buffer sized by available() and decodes it as UTF-8.
     */
    fun readMockEntrance(activity: FlashActivity): String {
        val inputStream = activity.assets.open("mock_entrance.json")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        return String(buffer, Charsets.UTF_8)
    }
    /** 隐私接口 **/

    fun showPrivacyDialog(jsonContent: String) {
        // Any stored value other than false counts as accepted. The JSON goes to MainAc as
        // "content", which MainAc needs to be non-null.
        val acceptedPrivacy = AppPrefs.getValue(this, "KEY_PRIVACY_ACCEPTED", false)

        if (acceptedPrivacy != false) {
            // 已接受隐私协议，直接进入主界面
            val intent = Intent(this, MainAc::class.java)
            intent.putExtra("content", jsonContent)
            startActivity(intent)
            finish()
            return
        }

        // 未接受隐私协议，弹出自定义隐私弹窗
        val privacyDialog = ActionDialog(this)
        val view = layoutInflater.inflate(R.layout.dialog_privacy_agreement, null)
        val messageTextView: TextView = view.findViewById(R.id.dialog_message)
        val titleTextView: TextView = view.findViewById(R.id.dialog_title)
        val icon: ImageView = view.findViewById(R.id.dialog_icon)

        //去除取消按钮
        val cancelButton: TextView = view.findViewById(R.id.tv_cancel)
        cancelButton.visibility=View.GONE

        // 设置特定图标、标题
        icon.setImageResource(R.mipmap.ic_privacy)
        titleTextView.text = "使用提示"

        // 隐私协议文本处理
        val baseMessage = getString(R.string.privacy_agreement_text)
        val privacyPolicyText = getString(R.string.privacy_policy_text)
        val fullMessage = "$baseMessage《隐私政策》$privacyPolicyText"

        val spannableMsg = SpannableString(fullMessage).apply {
            // The span covers only the 《隐私政策》 marker. With a 10-character baseMessage it runs from
            // index 10 to 16, the six marker characters, so only that text is a link.
            setSpan(
                PrivacyLinkSpan(this@FlashActivity),
                baseMessage.length,
                fullMessage.length - privacyPolicyText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        messageTextView.text = spannableMsg
        // Without LinkMovementMethod, taps on the span would not reach PrivacyLinkSpan.
        messageTextView.movementMethod = LinkMovementMethod.getInstance()

        // 设置按钮事件
        val confirm: View = view.findViewById(R.id.btn_confirm)
        // Consent is saved before the check runs, so the next launch skips the dialog.
        confirm.setOnClickListener {
            // 设置隐私授权为true,下次启动不弹窗
            setPrivacyAccepted(this, true)
            privacyDialog.dismiss()

            checkVersion()
        }
        // The only other way out: it closes the activity without saving consent.
        val cancel: View = view.findViewById(R.id.btn_cancel)
        cancel.setOnClickListener {
            finish()
        }

        privacyDialog.setContentView(view)
        // Back presses and outside taps can't close the dialog; the user must press one of its two
        // buttons.
        privacyDialog.setCancelable(false)
        privacyDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_flash)

        val root = findViewById<View>(R.id.homeRoot)
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            insets
        }

        mSplashContainer = findViewById(R.id.splash_container)
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE

        // No stored consent shows the dialog with empty JSON; otherwise the version check starts
        // at once.
        val isPrivacyAccepted = AppPrefs.getValue(this, "KEY_PRIVACY_ACCEPTED", false)
        if (isPrivacyAccepted == false) {
            showPrivacyDialog("")
        } else {
            checkVersion()

        }
    }



    override fun onDestroy() {
        super.onDestroy()
        splashAd?.destroy()
        // The listener is removed under the adConfigService lock, so the shared list no longer
        // holds it once the activity is gone.
        synchronized(MoyuApplication.Companion.adConfigService) {
            MoyuApplication.Companion.pendingCallbacks.remove(callback)
        }
    }

    override fun onPause() {
        super.onPause()
        val pageName = "FlashActivity"
        // Milliseconds since the last onResume; the page name is fixed and the source page is
        // empty.
        val duration = System.currentTimeMillis() - resumeTime
        val params = mapOf(
            "Um_Key_PageName" to pageName,
            "Um_Key_PageCategory" to "",
            "Um_Key_SourcePage" to "",
            "Um_Key_UserID" to "",
            "Um_Key_Duration" to duration
        )

        MobclickAgent.onEventObject(this, "Um_Event_PageView", params)

    }

    override fun onResume() {
        super.onResume()
        resumeTime=System.currentTimeMillis()
    }
}

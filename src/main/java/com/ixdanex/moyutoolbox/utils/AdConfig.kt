/*
 * Groups preference and app helpers around the private "STLib" SharedPreferences file: a check
 * flag, two JSON-encoded ToolItem lists, and a typed generic save. The two ad configs are read as
 * JSON strings through AppPrefs instead, and fixed defaults are returned when a string is empty or
 * fails to parse. handleDeeplink opens a URI with ACTION_VIEW and reports the outcome through
 * callbacks.
 */
package com.ixdanex.moyutoolbox.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.google.gson.Gson
import com.ixdanex.moyutoolbox.FlashActivity
import com.ixdanex.moyutoolbox.ToolItem
import com.ixdanex.moyutoolbox.api.AdPositionSwitch
import com.ixdanex.moyutoolbox.api.GnyAdConfig

import java.lang.reflect.InvocationTargetException

/**
 * 广告相关工具方法类
 * 整合了SharedPreferences操作和应用相关功能
 */
object AdConfig {
    /**
     * 保存值到SharedPreferences
     */
    @JvmStatic
    fun saveToPrefs(context: Context, key: String, value: Any) {
        // This writes to the same "STLib" file that getCheck and the ToolItem list helpers read.
        val prefs = context.getSharedPreferences(
            PREF_NAME,
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()

        // 根据值的类型选择正确的存储方法
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> {
                // 其他类型转换为字符串后存储
                editor.putString(key, value.toString())
            }
        }
        // 优先通过反射取得的apply方法提交，不可用时回退为commit
        try {
            // If the reflected apply method is present, it saves asynchronously and returns here.
            // Exceptions thrown by the invocation are swallowed and fall through to commit.
            val applyMethod = EditorApplyReflection.applyMethod
            if (applyMethod != null) {
                applyMethod.invoke(editor)
                return
            }
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit()
    }


    @JvmStatic
    fun getAdTimeConfig(context: Context) : GnyAdConfig {
        // An empty string means nothing is stored. That skips parsing and returns the default
        // below.
        val raw = AppPrefs.getValue(context, "KEY_AD_TIME","") as String
        if (raw.isNotEmpty()) {
            try {
                // Parse failures are logged and fall through to the default instead of
                // propagating.
                return Gson().fromJson(
                    raw,
                    GnyAdConfig::class.java
                )
            } catch (e: Exception) {
                android.util.Log.e("AdConfUtils", "解析广告位配置失败: ${e.message}")
            }
        }
        // This is the fallback for a missing or malformed config.
        return GnyAdConfig(10,30)
    }

    @JvmStatic
    fun getAdPositionSwitch(context: Context) : AdPositionSwitch {
        val raw = AppPrefs.getValue(context, "KEY_AD_POSITION_SWITCH","") as String
        if (raw.isNotEmpty()) {
            try {
                return Gson().fromJson(
                    raw,
                    AdPositionSwitch::class.java
                )
            } catch (e: Exception) {
                android.util.Log.e("AdConfUtils", "解析广告位配置失败: ${e.message}")
            }
        }
        // Every position switch defaults to 1 when the stored JSON is missing or cannot be parsed.
        return AdPositionSwitch(
            kp = 1,
            fy = 1,
            fy_wzl = 1,
            dbxxl = 1,
            sf = 1,
            sf_wzl = 1,
            gnycp = 1,
            syxxl = 1
        )
    }

    // 成员变量
    private const val PREF_NAME = "STLib"
    /**
     * FullScreenAdCallback reads this flag through getCheck and shows ads only when it is false.
     */
    private const val KEY_CHECK = "CHECK"
    private const val KEY_TOP_DATA = "TOP_DATA"
    private const val KEY_TIME_DATA = "TIME_DATA"


    @JvmStatic
    fun getCheck(context: Context): Boolean {
        // This returns true if the key was never written.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_CHECK, true)
    }

    @JvmStatic
    fun setCheck(activity: FlashActivity, check: Boolean) {
        // apply saves asynchronously, and getCheck on the same process sees the new value at once.
        activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_CHECK, check)
            .apply()
    }

    /**
     * 设置并存储数据
     */
    @JvmStatic
    fun setTopData(context: Context,data: List<ToolItem>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // The whole list is replaced each time as one JSON string. Saving an empty list stores
        // "[]", and reading it back gives an empty list rather than the fallback.
        val jsonData = Gson().toJson(data)
        prefs.edit()
            .putString(KEY_TOP_DATA, jsonData)
            .apply()
    }

    /**
     * 获取存储的数据
     */
    @JvmStatic
    fun getTopData(context: Context): List<ToolItem> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val jsonData = prefs.getString(KEY_TOP_DATA, null)

        return if (jsonData != null) {
            // ToolItemListToken supplies the generic list type for Gson. Malformed stored JSON
            // throws from here, since nothing catches it.
            Gson().fromJson(jsonData, ToolItemListToken())
        } else {
            // A key that was never written yields a new empty list.
            ArrayList()
        }
    }


    /**
     * 设置存储数据
     */
    @JvmStatic
    fun setTimeData(context: Context,data: List<ToolItem>) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val jsonData = Gson().toJson(data)
        prefs.edit()
            .putString(KEY_TIME_DATA, jsonData)
            .apply()
    }

    /**
     * 获取存储的数据
     */
    @JvmStatic
    fun getTimeData(context: Context): List<ToolItem> {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val jsonData = prefs.getString(KEY_TIME_DATA, null)

        return if (jsonData != null) {
            Gson().fromJson(jsonData, ToolItemListToken())
        } else {
            ArrayList()
        }
    }

    /**
     * 处理深度链接跳转
     * @param context 上下文
     * @param deeplinkUrl 深度链接URL
     * @param onAttempt 尝试跳转前的回调
     * @param onSuccess 跳转成功后的回调
     * @param onFailure 跳转失败后的回调
     * @return 是否成功处理了链接
     */
    @JvmStatic
    fun handleDeeplink(
        context: Context,
        deeplinkUrl: String,
        onAttempt: () -> Unit,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ): Boolean {
        // An empty URL fails before onAttempt, so in this case onFailure runs without any attempt
        // being reported.
        if (deeplinkUrl.isEmpty()) {
            Log.w("DeeplinkUtil", "Empty deeplink URL provided")
            onFailure()
            return false
        }

        // onAttempt and onSuccess run inside this try. If onSuccess throws after the activity has
        // started, onFailure still runs and false is returned.
        return try {
            Log.d("DeeplinkUtil", "Attempting to handle deeplink: $deeplinkUrl")

            // 记录跳转尝试（可在外部实现跟踪分析）
            onAttempt()

            // 创建Intent
            val uri = Uri.parse(deeplinkUrl)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is required to start an activity from a non-Activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // 检查目标应用是否存在
            if (intent.resolveActivity(context.packageManager) != null) {
                // This runs only when some activity resolves the intent, so the "no activity"
                // outcome is reported through onFailure instead of as an exception.
                context.startActivity(intent)
                Log.d("DeeplinkUtil", "Deeplink handled successfully: $deeplinkUrl")

                // 记录跳转成功
                onSuccess()
                true
            } else {
                Log.w("DeeplinkUtil", "No activity found to handle deeplink: $deeplinkUrl")

                // 记录跳转失败
                onFailure()
                false
            }
        } catch (e: Exception) {
            Log.e("DeeplinkUtil", "Failed to handle deeplink: $deeplinkUrl", e)

            // 记录跳转失败
            onFailure()
            false
        }
    }
}

/*
 * Handles the reply to the ad-config request. When the HTTP call succeeds and the body's own code
 * is 200, it converts the position switches and re-request intervals to JSON with Gson and stores
 * both in AppPrefs, then passes true to the result handler. A failed HTTP status, an absent body
 * or any other body code passes false. On a network failure it passes true only when a switch
 * string from an earlier save is still stored.
 */
package com.ixdanex.moyutoolbox.utils

import android.content.Context
import android.util.Log
import com.ixdanex.moyutoolbox.ad.UtilFunctions
import com.google.gson.Gson
import com.ixdanex.moyutoolbox.api.AdConfResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdConfCallback(private val context: Context) : Callback<AdConfResponse> {

    /**
     * Read once when this callback is built, so every outcome goes to whichever handler was set at
     * that moment.
     */
    private val callback = UtilFunctions.LOG_CONFIG_RESULT

    override fun onResponse(call: Call<AdConfResponse>, response: Response<AdConfResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // The call is typed AdConfResponse, so the converter has built that class.
            val adConfResponse = response.body() as AdConfResponse

            // This is the code inside the body, not the HTTP status, so an HTTP 200 whose body
            // code differs still counts as a failure.
            if (adConfResponse.code == 200) {
                // 保存广告位配置到本地缓存
                val adPositionSwitch = adConfResponse.data.adPositionSwitch
                val reReqInterval = adConfResponse.data.reReqInterval

                val gson = Gson()
                val adPositionSwitchJson = gson.toJson(adPositionSwitch)
                val reReqIntervalJson = gson.toJson(reReqInterval)

                AppPrefs.putValue(context,"KEY_AD_POSITION_SWITCH",adPositionSwitchJson)
                AppPrefs.putValue(context,"KEY_AD_TIME",reReqIntervalJson)

                Log.d("AdConfUtils", "保存广告位配置成功: $adPositionSwitchJson")
                callback.invoke(true)
            } else {
                Log.e("AdConfUtils", "请求广告配置失败: ${adConfResponse.code}, ${adConfResponse.msg}")
                callback.invoke(false)
            }
        } else {
            Log.e("AdConfUtils", "请求广告配置失败: ${response.code()}")
            callback.invoke(false)
        }
    }

    override fun onFailure(call: Call<AdConfResponse>, t: Throwable) {
        Log.e("AdConfUtils", "请求广告配置失败: ${t.message}")
        // 有本地缓存的广告位配置时仍按成功处理
        val adPositionSwitchJson = AppPrefs.getValue(context, "KEY_AD_POSITION_SWITCH", "") as String
        if (adPositionSwitchJson.isNotEmpty()) {
            Log.e("AdConfUtils", "使用本地缓存的广告位配置")
            callback.invoke(true)
        }else{
            callback.invoke(false)
        }
    }
}

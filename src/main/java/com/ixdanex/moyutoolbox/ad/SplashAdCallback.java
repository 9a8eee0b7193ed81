/*
 * Drives FlashActivity through its splash ad. Showing the ad hides the progress bar and reports an
 * exposure event to the analytics agent, and a click reports a click event. Both dismissal and an
 * error continue to fetchEntrance, so the startup flow goes on whether or not the ad played.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;
import android.view.View;

import kotlin.Pair;

import com.ixdanex.moyutoolbox.FlashActivity;
import com.umeng.analytics.MobclickAgent;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.R;

public final class SplashAdCallback implements SplashAdListener {
    public final FlashActivity activity;

    public SplashAdCallback(FlashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdClick() {
        Log.d(this.activity.TAG, "开屏广告被点击");
        // Only the ad id carries a value; location, category and user id are sent as empty
        // strings, in the same form as the exposure event.
        MobclickAgent.onEventObject(this.activity, "Um_Event_ADClick", MapsKt.mapOf(new Pair("Um_key_ADID", "FlashActivity"), new Pair("Um_Key_ADLocation", ""), new Pair("Um_Key_ADCategory", ""), new Pair("Um_Key_UserID", "")));
    }

    @Override
    public void onAdDismiss() {
        Log.d(this.activity.TAG, "开屏广告关闭");
        // fetchEntrance runs on dismissal rather than on show, so the next step starts once the ad
        // is gone.
        this.activity.fetchEntrance();
    }

    @Override
    public void onAdError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.e(this.activity.TAG, "开屏广告错误: " + code + ", " + message);
        FlashActivity splashActivity = this.activity;
        // The view hidden on show is revealed again when the ad fails.
        splashActivity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        splashActivity.fetchEntrance();
    }

    @Override
    public void onAdLoaded() {
        Log.d(this.activity.TAG, "开屏广告加载成功");
    }

    @Override
    public void onAdShow() {
        Log.d(this.activity.TAG, "开屏广告展示");
        this.activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        MobclickAgent.onEventObject(this.activity, "Um_Event_ADExposure", MapsKt.mapOf(new Pair("Um_key_ADID", "FlashActivity"), new Pair("Um_Key_ADLocation", ""), new Pair("Um_Key_ADCategory", ""), new Pair("Um_Key_UserID", "")));
    }
}

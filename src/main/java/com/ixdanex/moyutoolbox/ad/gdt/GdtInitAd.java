/*
 * Starts the GDTAdSdk for one app id and passes the asynchronous start result to the registered
 * SdkInitCallbacks. initialize returns true as soon as the start is requested, before success is
 * known, and the actual outcome arrives through onSdkInitFinished. isInitialized is set only in
 * onStartSuccess, so after a failed start a later initialize tries again. A callback registered
 * after success is notified right away.
 */
package com.ixdanex.moyutoolbox.ad.gdt;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.ad.InitAd;
import com.ixdanex.moyutoolbox.ad.SdkInitCallback;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.List;

public final class GdtInitAd implements InitAd {

    private final String appId;
    private boolean isInitialized;
    /**
     * Holds each callback at most once, because register checks contains before adding.
     */
    private final List<SdkInitCallback> sdkInitCallbacks = new ArrayList<>();

    public GdtInitAd(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // 如果已经初始化成功，直接返回true
        if (isInitialized) {
            // Repeated calls after a successful start skip initialisation entirely.
            return true;
        }
        
        try {
            // 初始化优量汇SDK
            MultiProcessFlag.setMultiProcess(false);
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    isInitialized = true;
                    // 通知所有注册的回调，初始化成功
                    notifyCallbacks(true);
                }

                @Override
                public void onStartFailed(Exception e) {
                    Log.e("GDT_SDK", "GDT SDK initialization failed: " + e.getMessage());
                    // 通知所有注册的回调，初始化失败
                    notifyCallbacks(false);
                }
            });
            return true;
        } catch (Exception e) {
            // Exceptions thrown synchronously by init or start end up here and are reported as a
            // failure straight away.
            Log.e("GDT_SDK", "GDT SDK initialization error: " + e.getMessage());
            // 通知所有注册的回调，初始化失败
            notifyCallbacks(false);
            return false;
        }
    }
    
    /**
     * 注册SDK初始化结果回调
     * @param callback 回调接口
     */
    @Override
    public void registerSdkInitCallback(com.ixdanex.moyutoolbox.ad.SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // A duplicate registration is ignored and gets no second immediate notice.
        if (!sdkInitCallbacks.contains(callback)) {
            sdkInitCallbacks.add(callback);
            // 如果SDK已经初始化成功，立即通知回调
            if (isInitialized) {
                callback.onSdkInitFinished(true);
            }
        }
    }
    
    /**
     * 移除SDK初始化结果回调
     * @param callback 回调接口
     */
    @Override
    public void unregisterSdkInitCallback(com.ixdanex.moyutoolbox.ad.SdkInitCallback callback) {
        sdkInitCallbacks.remove(callback);
    }

    /**
     * 通知所有注册的回调
     * @param success 初始化是否成功
     */
    private void notifyCallbacks(boolean success) {
        // Callbacks are told in registration order; a failure leaves the list as it is, so the
        // same callbacks hear again on a retry.
        for (com.ixdanex.moyutoolbox.ad.SdkInitCallback callback : sdkInitCallbacks) {
            callback.onSdkInitFinished(success);
        }
    }
}

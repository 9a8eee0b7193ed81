/*
 * Starts the TTAdSdk for a given app id and passes the outcome to registered SdkInitCallback
 * listeners. initialize builds a TTAdConfig from the app id and the app name, calls TTAdSdk.init
 * and then start, and returns true at once. The real result comes later through the start
 * callback, which sets isInitialized and notifies every listener. A listener registered after a
 * successful start is told of success immediately. Once isInitialized is set, repeat initialize
 * calls return without touching the SDK.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.content.Context;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.ixdanex.moyutoolbox.ad.InitAd;
import com.ixdanex.moyutoolbox.ad.SdkInitCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.ixdanex.moyutoolbox.R;

public final class CsjAdInitAd implements InitAd {

    private final String appId;

    private final List<SdkInitCallback> sdkInitCallbacks;

    /**
     * Set only in the start success callback; a failure leaves it false, so a later initialize
     * call runs init and start again.
     */
    private boolean isInitialized;

    public CsjAdInitAd(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        this.appId = appId;
        this.sdkInitCallbacks = new ArrayList();
    }

    /**
     * Apart from the app id and the app_name string resource, the builder settings are fixed:
     * notifications allowed, debug off and multi-process support off.
     */
    private final TTAdConfig buildConfig(Context context) {
        TTAdConfig config = new TTAdConfig.Builder().appId(this.appId).appName(context.getString(R.string.app_name)).allowShowNotify(true).debug(false).directDownloadNetworkType(4).supportMultiProcess(false).customController(new TTCustomController() {
            // Keep the SDK away from phone state and location
            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUsePhoneState() {
                return false;
            }

            @Override // com.bytedance.sdk.openadsdk.TTCustomController
            public boolean isCanUseLocation() {
                return false;
            }
        }).build();
        Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        return config;
    }

    private final void notifyCallbacks(boolean success) {
        Iterator it = this.sdkInitCallbacks.iterator();
        while (it.hasNext()) {
            ((SdkInitCallback) it.next()).onSdkInitFinished(success);
        }
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public boolean initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (this.isInitialized) {
            return true;
        }
        // init receives the config before start is called. The true returned below does not mean
        // start succeeded; only the two callbacks report that.
        TTAdSdk.init(context, buildConfig(context));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
            public void success() {
                Log.i(InitKt.TAG, "success: " + TTAdSdk.isSdkReady());
                CsjAdInitAd.this.isInitialized = true;
                CsjAdInitAd.this.notifyCallbacks(true);
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
            public void fail(int code, String msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                Log.i(InitKt.TAG, "fail:  code = " + code + " msg = " + msg);
                // Failure notifies listeners with false but keeps no state, so a listener
                // registered afterwards is not told about it.
                CsjAdInitAd.this.notifyCallbacks(false);
            }
        });
        return true;
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void registerSdkInitCallback(SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Duplicates are ignored. A listener added after a successful start is called back at once
        // with true, so it does not wait for an event that already happened.
        if (this.sdkInitCallbacks.contains(callback)) {
            return;
        }
        this.sdkInitCallbacks.add(callback);
        if (this.isInitialized) {
            callback.onSdkInitFinished(true);
        }
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void unregisterSdkInitCallback(SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInitCallbacks.remove(callback);
    }
}

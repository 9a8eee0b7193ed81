/*
 * Retrofit callback for FlashActivity's startup, shared by two requests and switched by kind. For
 * the check request, the returned status is stored with AdConfig. A true status, a null body or a
 * failed call go to fetchEntrance. A false status leads to the splash ad, at once if the ad SDK is
 * ready or after its initialization finishes. For the home data request, the body is turned back
 * into JSON for the privacy dialog, and the activity's mock entrance data is used when the body is
 * null or the call fails.
 */
package com.ixdanex.moyutoolbox.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.ixdanex.moyutoolbox.FlashActivity;
import com.ixdanex.moyutoolbox.MoyuApplication;
import com.ixdanex.moyutoolbox.bean.CheckBean;
import com.ixdanex.moyutoolbox.bean.HomeDataBean;
import com.ixdanex.moyutoolbox.utils.AdConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

// Kind 0 handles the check request, any other kind the home data request.
public final class ConfigCallback<T> implements Callback<T> {
    public final int kind;
    public final FlashActivity activity;

    public ConfigCallback(FlashActivity splashActivity, int kind) {
        this.kind = kind;
        this.activity = splashActivity;
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        FlashActivity splashActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                // A failed check is stored as true and takes the same route as a true status.
                AdConfig.setCheck(splashActivity, Boolean.TRUE);
                int unsetValue = FlashActivity.UNSET_INT;
                splashActivity.fetchEntrance();
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(throwable, "t");
                throwable.printStackTrace();
                splashActivity.showPrivacyDialog(splashActivity.readMockEntrance(splashActivity));
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        FlashActivity splashActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.body() != null) {
                    CheckBean checkBean = (CheckBean) response.body();
                    // The status must be non-null; a body without one throws at checkNotNull.
                    Boolean checkStatus = checkBean != null ? checkBean.getStatus() : null;
                    Intrinsics.checkNotNull(checkStatus);
                    AdConfig.setCheck(splashActivity, checkStatus);
                    Log.d("AdConfUtils", "getCheck接口的返回: " + checkBean.getStatus());
                    Boolean status = checkBean.getStatus();
                    Intrinsics.checkNotNull(status);
                    if (status.booleanValue()) {
                        int unsetValue = FlashActivity.UNSET_INT;
                        splashActivity.fetchEntrance();
                    } else if (TTAdSdk.isSdkReady()) {
                        splashActivity.loadSplashAd(splashActivity);
                    } else {
                        SdkInitListener sdkInitListener = splashActivity.callback;
                        // Locks the same object as SdkInitDispatcher, so checking initialized and
                        // adding to pendingCallbacks can't interleave with the dispatch that
                        // drains the list; otherwise a listener added mid-dispatch could be
                        // cleared without being called.
                        synchronized (MoyuApplication.adConfigService) {
                            Intrinsics.checkNotNullParameter(sdkInitListener, "callback");
                            if (MoyuApplication.initialized) {
                                sdkInitListener.onSdkInitFinished(MoyuApplication.adConfigLoaded);
                            } else {
                                MoyuApplication.pendingCallbacks.add(sdkInitListener);
                            }
                        }
                    }
                } else {
                    AdConfig.setCheck(splashActivity, Boolean.TRUE);
                    int unsetValue = FlashActivity.UNSET_INT;
                    splashActivity.fetchEntrance();
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.body() != null) {
                    HomeDataBean homeDataBean = (HomeDataBean) response.body();
                    // Gson turns the body back into a JSON string, the same kind of argument
                    // showPrivacyDialog receives from the mock fallback.
                    String json = new Gson().toJson(homeDataBean);
                    Intrinsics.checkNotNull(json);
                    int unsetValue = FlashActivity.UNSET_INT;
                    splashActivity.showPrivacyDialog(json);
                } else {
                    splashActivity.showPrivacyDialog(splashActivity.readMockEntrance(splashActivity));
                }
                return;
        }
    }
}

/*
 * Provides one shared InitAd instance that does no SDK work: initialize immediately reports
 * success to every registered SdkInitCallback and returns true. The callback list is static, so
 * all callers share it, and registering the same callback again is ignored.
 */
package com.ixdanex.moyutoolbox.ad.manager;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.ad.InitAd;
import com.ixdanex.moyutoolbox.ad.SdkInitCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ManagerInitAd implements InitAd {

    public static final ManagerInitAd INSTANCE = new ManagerInitAd();
    /**
     * Callbacks registered after initialize has run hear nothing until the next initialize call,
     * because nothing here records that initialization already happened.
     */
    private static final List<SdkInitCallback> sdkInitCallbacks = new ArrayList();

    private ManagerInitAd() {
    }

    private final void notifyCallbacks(boolean initSuccess) {
        Iterator it = sdkInitCallbacks.iterator();
        while (it.hasNext()) {
            ((SdkInitCallback) it.next()).onSdkInitFinished(initSuccess);
        }
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public boolean initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        notifyCallbacks(true);
        return true;
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void registerSdkInitCallback(SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        List<SdkInitCallback> list = sdkInitCallbacks;
        if (list.contains(callback)) {
            return;
        }
        list.add(callback);
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void unregisterSdkInitCallback(SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        sdkInitCallbacks.remove(callback);
    }
}

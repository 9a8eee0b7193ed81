/*
 * Implements InitAd with no SDK setup: each initialize call tells every registered SdkInitCallback
 * of success and returns true.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.ixdanex.moyutoolbox.ad.InitAd;
import com.ixdanex.moyutoolbox.ad.SdkInitCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MoyuInitAd implements InitAd {

    private final List<SdkInitCallback> sdkInitCallbacks = new ArrayList();

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public boolean initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Iterator<SdkInitCallback> it = this.sdkInitCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onSdkInitFinished(true);
        }
        return true;
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void registerSdkInitCallback(SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // There is no duplicate check, so a callback added twice is notified twice. Callbacks
        // added after initialize hear nothing until it runs again.
        this.sdkInitCallbacks.add(callback);
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void unregisterSdkInitCallback(SdkInitCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.sdkInitCallbacks.remove(callback);
    }
}

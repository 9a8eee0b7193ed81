package com.ixdanex.moyutoolbox.ad.moyu;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.ixdanex.moyutoolbox.ad.InitAd;
import com.ixdanex.moyutoolbox.ad.SdkInitCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MoyuInitAd implements InitAd {

    private final List<SdkInitCallback> sdkInitCallbacks = new ArrayList();

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public boolean initialize(Context context) {
        c_2.h(context, "context");
        Iterator<SdkInitCallback> it = this.sdkInitCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onSdkInitFinished(true);
        }
        return true;
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void registerSdkInitCallback(SdkInitCallback callback) {
        c_2.h(callback, "callback");
        this.sdkInitCallbacks.add(callback);
    }

    @Override // com.ixdanex.moyutoolbox.ad.InitAd
    public void unregisterSdkInitCallback(SdkInitCallback callback) {
        c_2.h(callback, "callback");
        this.sdkInitCallbacks.remove(callback);
    }
}

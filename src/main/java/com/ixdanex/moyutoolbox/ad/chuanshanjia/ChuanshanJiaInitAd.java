package com.ixdanex.moyutoolbox.ad.chuanshanjia;

import android.content.Context;
import com.ixdanex.moyutoolbox.ad.InitAd;
import com.ixdanex.moyutoolbox.ad.SdkInitCallback;
import com.ixdanex.moyutoolbox.ad.moyu.CsjAdInitAd;

/**
 * Starts the CSJ SDK, which serves the mediation ads of this package, for one media id; the
 * listeners are told once it has started or failed.
 */
public final class ChuanshanJiaInitAd implements InitAd {
    private final CsjAdInitAd csjInit;

    public ChuanshanJiaInitAd(String mediaId) {
        this.csjInit = new CsjAdInitAd(mediaId);
    }

    @Override
    public boolean initialize(Context context) {
        return csjInit.initialize(context);
    }

    @Override
    public void registerSdkInitCallback(SdkInitCallback callback) {
        csjInit.registerSdkInitCallback(callback);
    }

    @Override
    public void unregisterSdkInitCallback(SdkInitCallback callback) {
        csjInit.unregisterSdkInitCallback(callback);
    }
}

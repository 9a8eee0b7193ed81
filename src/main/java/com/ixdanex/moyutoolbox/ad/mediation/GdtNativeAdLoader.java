/*
 * Starts a GDT native ad request for a mediation slot, choosing express or unified ad objects by
 * the slot's isExpress flag. loadAd stores the slot before the request so the listeners, which
 * hold this loader, can read it when results arrive. When the wrapped GdtNativeLoader reports
 * server bidding, its adm string is added to the constructor. Both paths apply optional video
 * duration limits and then load the slot's ad count, with results going to expressListener or
 * unifiedListener.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import android.content.Context;

import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class GdtNativeAdLoader {
    public static final HashMap sharedMap = new HashMap();
    /**
     * The unified listener dereferences this for each loaded ad and passes null when the reference
     * or its referent is absent.
     */
    public WeakReference contextRef;
    public final GdtNativeLoader gdtLoader;
    /**
     * Passed unchanged to every InterstitialAdHost that the unified listener creates.
     */
    public boolean isLoading;
    public MediationAdSlotValueSet slotValueSet;
    /**
     * Both listeners are built with this loader so their callbacks can reach gdtLoader and
     * slotValueSet.
     */
    public final GdtExpressAdListener expressListener = new GdtExpressAdListener(this);
    public final GdtUnifiedAdListener unifiedListener = new GdtUnifiedAdListener(this);

    public GdtNativeAdLoader(GdtNativeLoader gdtNativeLoader) {
        this.gdtLoader = gdtNativeLoader;
    }

    public final void loadAd(Context context, MediationAdSlotValueSet mediationAdSlotValueSet) {
        NativeUnifiedAD nativeUnifiedAD;
        // This must be stored before the request starts, because GdtUnifiedAdListener reads the
        // logo params and video option from it when ads load.
        this.slotValueSet = mediationAdSlotValueSet;
        boolean zIsExpress = mediationAdSlotValueSet.isExpress();
        GdtNativeLoader gdtNativeLoader = this.gdtLoader;
        if (zIsExpress) {
            NativeExpressAD nativeExpressAD;
            Context applicationContext = context.getApplicationContext();
            if (gdtNativeLoader.isServerBidding()) {
                ADSize aDSize = new ADSize(-1, -2);
                // A positive express width replaces the default size's width, truncated to int,
                // e.g. 360.5f becomes 360, while the height argument stays the same.
                if (mediationAdSlotValueSet.getExpressWidth() > 0.0f) {
                    aDSize = new ADSize((int) mediationAdSlotValueSet.getExpressWidth(), -2);
                }
                // Express requests take the ADN id from the slot, while the unified branch below
                // reads it from gdtLoader.
                String gDTId = mediationAdSlotValueSet.getADNId();
                GdtExpressAdListener expressAdListener = this.expressListener;
                String adm = gdtNativeLoader.getAdm();
                nativeExpressAD = new NativeExpressAD(applicationContext, aDSize, gDTId, expressAdListener, adm);
            } else {
                ADSize aDSize2 = new ADSize(-1, -2);
                if (mediationAdSlotValueSet.getExpressWidth() > 0.0f) {
                    aDSize2 = new ADSize((int) mediationAdSlotValueSet.getExpressWidth(), -2);
                }
                String gDTId2 = mediationAdSlotValueSet.getADNId();
                nativeExpressAD = new NativeExpressAD(applicationContext, aDSize2, gDTId2, this.expressListener);
            }
            int gdtMaxVideoDuration = mediationAdSlotValueSet.getGdtMaxVideoDuration();
            int gdtMinVideoDuration = mediationAdSlotValueSet.getGdtMinVideoDuration();
            // A duration of zero or below skips its setter, so either bound can be set alone.
            if (gdtMinVideoDuration > 0) {
                nativeExpressAD.setMinVideoDuration(gdtMinVideoDuration);
            }
            if (gdtMaxVideoDuration > 0) {
                nativeExpressAD.setMaxVideoDuration(gdtMaxVideoDuration);
            }
            // A slot video option that is not a VideoOption, including null, falls back to a
            // freshly built default.
            nativeExpressAD.setVideoOption(mediationAdSlotValueSet.getGdtVideoOption() instanceof VideoOption ? (VideoOption) mediationAdSlotValueSet.getGdtVideoOption() : new VideoOption.Builder().build());
            nativeExpressAD.loadAD(mediationAdSlotValueSet.getAdCount());
            return;
        }
        Context applicationContext2 = context.getApplicationContext();
        if (gdtNativeLoader.isServerBidding()) {
            String gDTId3 = gdtNativeLoader.getAdnId();
            GdtUnifiedAdListener gdtUnifiedAdListener = this.unifiedListener;
            String adm2 = gdtNativeLoader.getAdm();
            nativeUnifiedAD = new NativeUnifiedAD(applicationContext2, gDTId3, gdtUnifiedAdListener, adm2);
        } else {
            String gDTId4 = gdtNativeLoader.getAdnId();
            nativeUnifiedAD = new NativeUnifiedAD(applicationContext2, gDTId4, this.unifiedListener);
        }
        int gdtMaxVideoDuration2 = mediationAdSlotValueSet.getGdtMaxVideoDuration();
        int gdtMinVideoDuration2 = mediationAdSlotValueSet.getGdtMinVideoDuration();
        if (gdtMinVideoDuration2 > 0) {
            nativeUnifiedAD.setMinVideoDuration(gdtMinVideoDuration2);
        }
        if (gdtMaxVideoDuration2 > 0) {
            nativeUnifiedAD.setMaxVideoDuration(gdtMaxVideoDuration2);
        }
        // No video option is set on the unified ad; the listener hands the slot's option to each
        // InterstitialAdHost instead.
        nativeUnifiedAD.loadData(mediationAdSlotValueSet.getAdCount());
    }
}

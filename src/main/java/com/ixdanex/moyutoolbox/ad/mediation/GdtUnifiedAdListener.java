/*
 * Receives the results of a unified GDT native ad request started by GdtNativeAdLoader and reports
 * them to that loader's GdtNativeLoader. Each non-null ad is paired with a bridge from getGMBridge
 * inside a new InterstitialAdHost, and all bridges go to notifyAdSuccess together. Empty results
 * and SDK errors go to notifyAdFailed, with code 80001 or the SDK's own code and message.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import android.content.Context;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.msdk.adapter.gdt.GdtNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GdtUnifiedAdListener implements NativeADUnifiedListener {
    public final GdtNativeAdLoader adLoader;

    public GdtUnifiedAdListener(GdtNativeAdLoader gdtNativeAdLoader) {
        this.adLoader = gdtNativeAdLoader;
    }

    @Override // com.qq.e.ads.nativ.NativeADUnifiedListener
    public final void onADLoaded(List list) {
        GdtNativeAdLoader gdtNativeAdLoader = this.adLoader;
        // A null or empty list is reported as a failure, so notifyAdSuccess is never called with
        // no ads.
        if (list == null || list.size() <= 0) {
            gdtNativeAdLoader.gdtLoader.notifyAdFailed(80001, "请求成功，但无广告可用");
            return;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            NativeUnifiedADData nativeUnifiedADData = (NativeUnifiedADData) it.next();
            // Null entries are skipped, so the success list can be shorter than the input, e.g.
            // three ads with one null give two bridges.
            if (nativeUnifiedADData != null) {
                GdtNativeLoader gdtNativeLoader = gdtNativeAdLoader.gdtLoader;
                Bridge gMBridge = gdtNativeLoader.getGMBridge();
                // The logo params and video option stay null and a default VideoOption unless the
                // slot supplies values of the right type.
                VideoOption videoOptionBuild = new VideoOption.Builder().build();
                FrameLayout.LayoutParams layoutParams = null;
                if (gdtNativeAdLoader.slotValueSet != null) {
                    Object gdtNativeLogoParams = gdtNativeAdLoader.slotValueSet.getGdtNativeLogoParams();
                    layoutParams = null;
                    if (gdtNativeLogoParams instanceof FrameLayout.LayoutParams) {
                        layoutParams = (FrameLayout.LayoutParams) gdtNativeLogoParams;
                    }
                    if (gdtNativeAdLoader.slotValueSet.getGdtVideoOption() instanceof VideoOption) {
                        videoOptionBuild = (VideoOption) gdtNativeAdLoader.slotValueSet.getGdtVideoOption();
                    }
                }
                WeakReference weakReference = gdtNativeAdLoader.contextRef;
                // Only the bridge is kept in the list, not the host; the context is null when the
                // loader's weak reference was never set or has been cleared.
                new InterstitialAdHost(weakReference != null ? (Context) weakReference.get() : null, gdtNativeLoader, gMBridge, nativeUnifiedADData, layoutParams, videoOptionBuild, gdtNativeAdLoader.isLoading);
                arrayList.add(gMBridge);
            }
        }
        GdtNativeLoader gdtNativeLoader2 = gdtNativeAdLoader.gdtLoader;
        gdtNativeLoader2.notifyAdSuccess(arrayList);
    }

    @Override // com.qq.e.ads.nativ.NativeADUnifiedListener
    public final void onNoAD(AdError adError) {
        GdtNativeAdLoader gdtNativeAdLoader = this.adLoader;
        if (adError != null) {
            gdtNativeAdLoader.gdtLoader.notifyAdFailed(adError.getErrorCode(), adError.getErrorMsg());
        } else {
            // A null error still fails the request, using code 80001 and a generic message.
            gdtNativeAdLoader.gdtLoader.notifyAdFailed(80001, "请求失败");
        }
    }
}

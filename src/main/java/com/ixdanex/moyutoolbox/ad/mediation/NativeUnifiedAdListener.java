/*
 * Turns a native unified load result into one callback on the slot config. That callback is either
 * success with the first usable ad or failure with an error code and message.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Iterator;
import java.util.List;

public final class NativeUnifiedAdListener implements NativeADUnifiedListener {
    public final AdSlotConfig loader;
    public NativeUnifiedAdListener(AdSlotConfig loader) {
        this.loader = loader;
    }
    @Override
    public final void onADLoaded(List list) {
        AdSlotConfig loader=this.loader;
        // Only the first non-null item is wrapped and reported. A list holding only nulls reports
        // neither success nor failure.
        if(list != null && list.size() > 0) {
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                NativeUnifiedADData next = (NativeUnifiedADData)iterator.next();
                if(next != null) {
                    loader.callback.notifyAdSuccess(new NativeAdData(loader, next, loader.slotId, loader.slotType), loader.slotType);
                    return;
                }
            }
        } else {
            loader.callback.notifyAdFailed(80001, "load list is empty");
        }
    }
    @Override
    public final void onNoAD(AdError error) {
        AdSlotConfig loader=this.loader;
        if(error != null) {
                loader.callback.notifyAdFailed(error.getErrorCode(), error.getErrorMsg());
        } else {
            // Code 80001 is used both for an empty list and for a missing error.
            loader.callback.notifyAdFailed(80001, "error is null");
        }

    }
}

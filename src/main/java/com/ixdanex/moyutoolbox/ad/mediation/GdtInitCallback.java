/*
 * Listens for the GDT SDK start result and passes it to the adapter configuration, along with the
 * start time given at construction and the time the result arrived.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.bytedance.msdk.adapter.gdt.GdtAdapterConfiguration;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtInitCallback implements GDTAdSdk.OnStartListener {
    public final GdtAdapterConfiguration configuration;

    public GdtInitCallback(GdtAdapterConfiguration configuration, long startTime) {
        this.configuration = configuration;
        this.startTime = startTime;
    }

    public final long startTime;

    @Override
    public final void onStartFailed(Exception e) {
        long currentTimeMillis = System.currentTimeMillis();
        // Status 0 marks a failed start, and the exception itself is not passed on.
        this.configuration.notifyInitTime(0, this.startTime, currentTimeMillis);
    }

    @Override
    public final void onStartSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        // Status 1 marks a successful start.
        this.configuration.notifyInitTime(1, this.startTime, currentTimeMillis);
    }
}

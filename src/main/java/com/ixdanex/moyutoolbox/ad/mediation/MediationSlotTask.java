/*
 * Runs one slot operation as a Runnable and then reports the run under this class name. The kind
 * picks how target is used: 0 configures an AdSlotConfig, 1 loads through an AdSlotLoader, and any
 * other value loads through a GdtNativeAdLoader.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet;

public final class MediationSlotTask implements Runnable {
    public final Object target;
    public final Context context;
    public final MediationAdSlotValueSet adSlotValues;
    public final int kind;
    /**
     * Always builds a kind 0 task, so target is an AdSlotConfig.
     */
    public MediationSlotTask(AdSlotConfig config, MediationAdSlotValueSet slotValues, Context context) {
        this.kind=0;
        target=config;
        this.adSlotValues = slotValues;
        this.context = context;
    }
    /**
     * The kind must match the target's type, because run casts target by kind and a mismatch
     * throws ClassCastException.
     */
    public MediationSlotTask(Object target, Context context, MediationAdSlotValueSet slotValues,int kind) {
        this.kind=kind;
        this.target=target;
        this.context = context;
        this.adSlotValues = slotValues;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                ((AdSlotConfig)target).configure(adSlotValues, context);
                AdReportHelper.report(context, MediationSlotTask.class.getName());
                break;
            case 1:
                ((AdSlotLoader)target).load(context.getApplicationContext(), adSlotValues);
                AdReportHelper.report(context.getApplicationContext(), MediationSlotTask.class.getName());
                break;
            default:
                ((GdtNativeAdLoader)target).loadAd(context, adSlotValues);
                AdReportHelper.report(context, MediationSlotTask.class.getName());
        }
    }
}

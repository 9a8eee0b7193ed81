/*
 * Runs one of two GDT SDK calls as a Callable, chosen by the action code. Action 0 shows the
 * open-or-install app dialog, and any other action returns the integrated SDK version.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.ixdanex.moyutoolbox.ad.AdEventRelay;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

import java.util.concurrent.Callable;

public final class GdtSdkCallable implements Callable {
    public GdtSdkCallable(AdInitHost wrapper, int action) {
        this.action = action;
        this.owner = wrapper;
    }

    public final int action;
    public final AdInitHost owner;
    @Override
    public final Object call() {
        switch (this.action) {
            case 0:
                this.owner.getClass();
                // Stays 0 if the dialog call throws, so callers get 0 instead of an exception.
                int show = 0;
                try {
                    show = GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new AdEventRelay(3, this.owner));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return show;
            default:
                this.owner.getClass();
                return SDKStatus.getIntegrationSDKVersion();
        }
    }
}

/* Stand-in for the CSJ (Pangle) ad SDK: only the members the app calls; see README. */
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationSplashManager extends MediationBaseManager {
    public MediationSplashManager(String slotId) {
        super(slotId);
    }
}

/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /** Starts once initWithoutStart was given an app id. */
    public static void start(OnStartListener listener) {
        if (appId != null) {
            listener.onStartSuccess();
        } else {
            listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart was not called"));
        }
    }
}

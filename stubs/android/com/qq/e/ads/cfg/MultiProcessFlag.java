/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}

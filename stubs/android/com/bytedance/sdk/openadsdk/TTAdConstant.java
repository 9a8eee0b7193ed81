/* Stand-in for the CSJ (Pangle) ad SDK: only the members the app calls; see README. */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
}

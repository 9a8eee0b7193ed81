/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.ads.nativ;

public final class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}

/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.comm.managers;

import java.util.Map;

public final class LoadAdParams {
    public void setDevExtra(Map<String, String> devExtra) {
    }
}

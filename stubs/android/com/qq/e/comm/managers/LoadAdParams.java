/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.comm.managers;

import java.util.HashMap;
import java.util.Map;

public final class LoadAdParams {
    private Map<String, String> devExtra = new HashMap<>();

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }

    public Map<String, String> getDevExtra() {
        return devExtra;
    }
}

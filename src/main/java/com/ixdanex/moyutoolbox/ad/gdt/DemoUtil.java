package com.ixdanex.moyutoolbox.ad.gdt;

import com.qq.e.comm.managers.LoadAdParams;
import java.util.HashMap;
import java.util.Map;

/** Load parameters for GDT ad requests: the scene the ad is asked for. */
public final class DemoUtil {
    private DemoUtil() {
    }

    public static LoadAdParams getLoadAdParams(String scene) {
        Map<String, String> extra = new HashMap<>();
        extra.put("scene", scene);
        LoadAdParams params = new LoadAdParams();
        params.setDevExtra(extra);
        return params;
    }
}

/*
 * Fills the time and click-position macros in an ad tracking URL from the most recent touch
 * recorded by a TouchFrameLayout.
 */
package com.ixdanex.moyutoolbox.ad.moyu;

import android.util.Log;

import com.ixdanex.moyutoolbox.utils.TouchFrameLayout;
import com.ixdanex.moyutoolbox.utils.TouchInfo;


public final class UtilsKt {
    // Fills the time and click-position macros of an ad URL from the layout's last touch.
    public static final String replaceMacros(String url, TouchFrameLayout layout) {
        // A null layout turns every touch point, offset and time into 0, so each macro is still
        // replaced. The url itself must be non-null.
        TouchInfo lastUpInfo = layout != null ? layout.getLastUpInfo() : null;
        TouchInfo lastDownInfo = layout != null ? layout.getLastDownInfo() : null;
        int left = layout != null ? layout.getLeft() : 0;
        int top = layout != null ? layout.getTop() : 0;
        long downTime = layout != null ? layout.getDownTime() : 0L;
        long upTime = layout != null ? layout.getUpTime() : 0L;
        // The SEC macros get the time divided by 1000, truncated, so 12345 gives 12, while the
        // MSEC macros get the raw value. The A_ macros take the touch point as recorded. The ABS_
        // macros add the layout's left and top position within its parent, so an up x of 30 with
        // left 100 gives 130. A missing touch sets both forms to 0.
        String replaced = url.replace("{MS_START_SEC}", String.valueOf(downTime / 1000)).replace("{MS_START_MSEC}", String.valueOf(downTime)).replace("{MS_END_SEC}", String.valueOf(upTime / 1000)).replace("{MS_END_MSEC}", String.valueOf(upTime)).replace("{A_CLK_UP_X}", String.valueOf(lastUpInfo != null ? lastUpInfo.x : 0)).replace("{A_CLK_UP_Y}", String.valueOf(lastUpInfo != null ? lastUpInfo.y : 0)).replace("{A_CLK_DOWN_X}", String.valueOf(lastDownInfo != null ? lastDownInfo.x : 0)).replace("{A_CLK_DOWN_Y}", String.valueOf(lastDownInfo != null ? lastDownInfo.y : 0)).replace("{ABS_CLK_UP_X}", String.valueOf(lastUpInfo != null ? lastUpInfo.x + left : 0)).replace("{ABS_CLK_UP_Y}", String.valueOf(lastUpInfo != null ? lastUpInfo.y + top : 0)).replace("{ABS_CLK_DOWN_X}", String.valueOf(lastDownInfo != null ? lastDownInfo.x + left : 0)).replace("{ABS_CLK_DOWN_Y}", String.valueOf(lastDownInfo != null ? lastDownInfo.y + top : 0));
        // Every call logs the finished URL at error level under the tag "MoyuFeedAd".
        Log.e("MoyuFeedAd", "replaced " + replaced);
        return replaced;
    }
}

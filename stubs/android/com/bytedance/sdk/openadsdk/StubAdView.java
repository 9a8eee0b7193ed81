/* Stand-in for the CSJ (Pangle) ad SDK: only the members the app calls; see README. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The plain coloured view that stands for an ad's creative. */
final class StubAdView extends TextView {
    StubAdView(Context context, String title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        setMinHeight(160);
    }
}

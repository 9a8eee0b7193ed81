/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.qq.e.comm.pi.AdData;

/** A plain coloured ad view titled with its position id; render reports success and exposure. */
public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        TextView title = new TextView(context);
        title.setText(posId);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        title.setMinHeight(160);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> listener.onADClicked(this));
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override public String getTitle() { return posId; }
            @Override public String getDesc() { return "ad " + posId; }
            @Override public int getAdPatternType() { return 1; }
            @Override public int getVideoDuration() { return 0; }
            @Override public <T> T getProperty(Class<T> type) { return null; }
        };
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
    }

    public void preloadVideo() {
    }

    /**
     * In this stub both callbacks fire at once inside render; the real SDK reports success when
     * rendering ends and exposure only once the view is shown.
     */
    public void render() {
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }
}

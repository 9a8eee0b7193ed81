/* Stand-in for the GDT (Tencent) ad SDK: only the members the app calls; see README. */
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qq.e.comm.managers.LoadAdParams;
import java.util.HashMap;
import java.util.Map;

/** A plain splash titled with its position id: fetch loads it, show presents it, a tap clicks and dismisses. */
public final class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return 0;
    }

    public void setDeveloperLogo(int resId) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId);
        return info;
    }

    public boolean isValid() {
        return loaded;
    }

    public void fetchAdOnly() {
        loaded = true;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onADLoaded(System.currentTimeMillis() + 1800000L));
    }

    public void fetchFullScreenAdOnly() {
        fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText(posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x00, 0x96, 0x88));
        view.setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADDismissed();
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
    }

    public void showFullScreenAd(ViewGroup container) {
        showAd(container);
    }
}

/* Stand-in for MPAndroidChart (not served): only the members the app calls; see README. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's drawing area. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public void setChartDimens(float width, float height) {
        contentRect.set(0, 0, width, height);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}

/* Stand-in for MPAndroidChart (not served): only the members the app calls; see README. */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.List;

public class LineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> entries;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private float cubicIntensity = 0.2f;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);
    private float lineWidthDp = 1f;
    private float circleRadiusDp = 4f;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /**
     * This stub only stores the mode, circle and value settings, since the renderer always draws
     * plain straight segments, while the real library draws curves, steps, circles and value
     * labels.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setCubicIntensity(float intensity) {
        cubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    /** One colour for the whole line. */
    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidthDp = Math.max(0.2f, Math.min(10f, width));
    }

    public float getLineWidth() {
        return lineWidthDp;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        circleRadiusDp = radius;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}

/* Stand-in for MPAndroidChart (not served): only the members the app calls; see README. */
package com.github.mikephil.charting.data;

public class LineData {
    private final LineDataSet dataSet;
    private float yMin;
    private float yMax;

    public LineData(LineDataSet dataSet) {
        this.dataSet = dataSet;
        notifyDataChanged();
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    /** Recomputes the y range after the entries changed. */
    public void notifyDataChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry e : dataSet.getEntries()) {
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}

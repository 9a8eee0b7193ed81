/* Stand-in for MPAndroidChart (not served): only the members the app calls; see README. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

/** Draws the chart's data set as a line through its entries, scaled into the viewport. */
public class LineChartRenderer {
    private final LineChart chart;
    private final ChartAnimator animator;
    private final ViewPortHandler viewPortHandler;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.animator = animator;
        this.viewPortHandler = viewPortHandler;
        paint.setStyle(Paint.Style.STROKE);
    }

    public void drawData(Canvas canvas) {
        LineData data = chart.getData();
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        LineDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        RectF rect = viewPortHandler.getContentRect();
        float xMin = entries.get(0).getX();
        float xRange = Math.max(1f, entries.get(entries.size() - 1).getX() - xMin);
        float yMin = data.getYMin();
        float yRange = Math.max(chart.getVisibleYRangeMinimum(), data.getYMax() - yMin);
        if (yRange <= 0) yRange = 1f;
        int count = Math.max(1, Math.round(entries.size() * animator.getPhaseX()));
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            // Points are scaled into the whole view with no axis offsets or padding, unlike the
            // real renderer, which maps values through a transformer inside the chart's offset
            // content area.
            float x = rect.left + (e.getX() - xMin) / xRange * rect.width();
            float y = rect.bottom - (e.getY() - yMin) / yRange * rect.height();
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * chart.getResources().getDisplayMetrics().density);
        canvas.drawPath(path, paint);
    }
}

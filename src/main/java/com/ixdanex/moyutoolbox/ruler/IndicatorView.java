/*
 * Tracks a touch and reports it in millimetres: onTouchEvent clamps the finger's y to the view,
 * report divides it by pixels per millimetre and rounds, and onDraw paints the line there. A new
 * scale from setIntervalInmm re-reports the same line at once.
 */
package com.ixdanex.moyutoolbox.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/** A line across the ruler that follows the finger and reports its distance from the top in millimetres. */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float intervalInmm;
    private float lineY;
    private OnValueChangeListener listener;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 25.4 mm per inch, so 480 dpi gives about 18.9 pixels per millimetre.
        intervalInmm = context.getResources().getDisplayMetrics().densityDpi / 25.4f;
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public float getIntervalInmm() {
        return intervalInmm;
    }

    public void setIntervalInmm(float intervalInmm) {
        this.intervalInmm = intervalInmm;
        report();
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private void report() {
        // A line at 189 px with 18.9 px per mm reports 10.
        if (listener != null) listener.onValueChange(Math.round(lineY / intervalInmm));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping to 0..height keeps a drag past either edge from reporting a negative or
        // off-scale value.
        lineY = Math.max(0, Math.min(event.getY(), getHeight()));
        report();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLine(0, lineY, getWidth(), lineY, paint);
    }
}

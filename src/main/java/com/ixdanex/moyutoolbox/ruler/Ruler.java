package com.ixdanex.moyutoolbox.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A ruler scale: one tick per millimetre from the top, longer at 5 mm, longest with the number at each centimetre. */
public class Ruler extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float intervalInmm;

    public Ruler(Context context, AttributeSet attrs) {
        super(context, attrs);
        // pixels per millimetre from the screen density until a calibration is given
        intervalInmm = context.getResources().getDisplayMetrics().densityDpi / 25.4f;
        paint.setColor(Color.BLACK);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public float getIntervalInmm() {
        return intervalInmm;
    }

    public void setIntervalInmm(float intervalInmm) {
        this.intervalInmm = intervalInmm;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The scale stands on the screen edge: the left one for a ruler at the left, else the right one.
        boolean atRight = getLeft() > 0;
        float unit = getWidth() / 6f;
        for (int mm = 0; mm * intervalInmm <= getHeight(); mm++) {
            float y = mm * intervalInmm;
            float length = mm % 10 == 0 ? unit * 2 : mm % 5 == 0 ? unit * 1.4f : unit;
            canvas.drawLine(atRight ? getWidth() - length : 0, y, atRight ? getWidth() : length, y, paint);
            if (mm % 10 == 0 && mm > 0) {
                String label = String.valueOf(mm / 10);
                float x = atRight ? getWidth() - length - paint.measureText(label) - 4 : length + 4;
                canvas.drawText(label, x, y + paint.getTextSize() / 3, paint);
            }
        }
    }
}

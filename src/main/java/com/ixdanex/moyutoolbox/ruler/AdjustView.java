/*
 * Turns vertical finger drags into a stepped value that is clamped to a range. The constructor
 * reads styled attributes, works out pixels per millimetre from the screen density, and prepares
 * an icon bitmap and a text paint. onTouchEvent moves a horizontal line to the finger's y
 * position. Each whole millimetre of drag moves currentValue by one step, and leftover drag is
 * rounded on release. After each change it redraws and passes the listener a number computed from
 * the line's y position. onDraw paints a bar down to the line, the icon, the line itself and a
 * rotated column of hint characters.
 */
package com.ixdanex.moyutoolbox.ruler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixdanex.moyutoolbox.R;


public class AdjustView extends View {

    /**
     * Screen pixels in one millimetre. Drag distances are divided by this to get whole steps.
     */
    public final int pixelsPerMm;
    /**
     * Y position of the drag line in view pixels. It is set on touch down and on every move, and
     * onDraw places the line here.
     */
    public int lastTouchY;
    public int fromValue;
    public int toValue;
    public final int valueUnit;
    public final int strokeWidth;
    public final int lineColor;

    public int valueStep;
    /**
     * Held in scaled units, value / valueUnit * valueStep with integer division, and the clamping
     * bounds are scaled the same way.
     */
    public int currentValue;
    /**
     * Drag in pixels not yet turned into whole steps. After each move it stays strictly between
     * -pixelsPerMm and pixelsPerMm.
     */
    public int dragOffset;

    /**
     * Degrees passed to canvas.rotate for the hint text column.
     */
    public float hintOrientation = 90; // 角度
    public final Paint textPaint;
    public final int textLineHeight;
    public final Bitmap iconBitmap;


    public OnValueChangeListener valueListener;


    public AdjustView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int spacePx = dpToPx(10);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.styleableAttrs);
        // An inch is 25.4 mm, so dpi / 25.4 gives pixels per mm. For example, 480 dpi gives 18.9,
        // which truncates to 18.
        pixelsPerMm = (int) (context.getResources().getDisplayMetrics().densityDpi / 25.4f);
        // The line starts 10dp plus one millimetre from the top.
        lastTouchY = spacePx + pixelsPerMm;
        fromValue = a.getInt(R.styleable.styleableAttrs_styleable_fromValue, 0);
        toValue = a.getInt(R.styleable.styleableAttrs_styleable_toValue, valueStep);
        // The default is the midpoint of the raw range. It is rescaled below once valueStep and
        // valueUnit are known.
        currentValue = a.getInt(R.styleable.styleableAttrs_android_value, (fromValue + toValue) / 2);
        valueStep = a.getInt(R.styleable.styleableAttrs_styleable_valueStep, 1);
        valueUnit = a.getInt(R.styleable.styleableAttrs_styleable_valueUnit, 1);
        int valueTextSize = a.getDimensionPixelSize(R.styleable.styleableAttrs_styleable_valueTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        a.getColor(R.styleable.styleableAttrs_styleable_valueTextColor, Color.BLACK);
        strokeWidth = a.getDimensionPixelSize(R.styleable.styleableAttrs_styleable_strokeWidth, dpToPx(1));
        lineColor = a.getColor(R.styleable.styleableAttrs_styleable_lineColor, Color.BLACK);
        a.getBoolean(R.styleable.styleableAttrs_styleable_isReturnToCenter, true);
        a.recycle();

        // Draws the drawable once into a bitmap at its intrinsic size, so onDraw can blit it
        // directly.
        Drawable r = ContextCompat.getDrawable(context, R.drawable.icon_adjust);
        if (r != null) {
            iconBitmap = Bitmap.createBitmap(r.getIntrinsicWidth(), r.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(iconBitmap);
            r.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            r.draw(canvas);
        } else {
            iconBitmap = null;
        }

        textPaint = new Paint();
        textPaint.setTextSize(valueTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The full font height from top to bottom, used as the spacing between hint characters.
        textLineHeight = (int) (fm.bottom - fm.top);

        // For example, raw 55 with unit 10 and step 2 gives 55/10*2 = 10. The division truncates,
        // and a valueUnit of 0 would throw ArithmeticException.
        currentValue = currentValue / valueUnit * valueStep;
    }

    /**
     * The int cast truncates fractional pixels toward zero.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Paint paint = textPaint;

        // 绘制刻度条
        paint.setColor(lineColor);
        paint.setStrokeWidth(strokeWidth);

        // 拖动线的纵向位置，最小为 10
        int rulerLength = lastTouchY < 10 ? 10 : lastTouchY;

        // 绘制刻度条
        canvas.drawRect(dpToPx(6), 0, dpToPx(12), rulerLength, paint);
        // The icon's top-left corner sits on the line, so the icon hangs just below it.
        canvas.drawBitmap(iconBitmap, 0, rulerLength, paint);

        // 绘制实际上下移动的线条
        paint.setColor(Color.BLACK);
        canvas.drawLine(0, rulerLength, getWidth(), rulerLength, paint);

        // 绘制文本提示
        int layerId = canvas.save();
        paint.setColor(0xffbfc8d4);
        // Rotates about the text column's centre at the line's height. The save/restore around it
        // keeps the rotation off everything drawn later.
        canvas.rotate(hintOrientation, getWidth() - dpToPx(100) - textLineHeight / 2, rulerLength);
        // Each character gets its own row, textLineHeight apart, so they form a single column that
        // the rotation turns.
        canvas.drawText("拖", getWidth() - dpToPx(100) - dpToPx(5), rulerLength, paint);
        canvas.drawText("动", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight, paint);
        canvas.drawText("下", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 2, paint);
        canvas.drawText("方", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 3, paint);
        canvas.drawText(" ", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 4, paint);
        canvas.drawText("以", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 5, paint);
        canvas.drawText("对", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 6, paint);
        canvas.drawText("齐", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 7, paint);
        canvas.drawText("此", getWidth() - dpToPx(100) - dpToPx(5), rulerLength + textLineHeight * 8, paint);
        canvas.restoreToCount(layerId);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so extra-pointer events fall through to default and are
        // ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录初始触摸点
                lastTouchY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算拖动偏移量, adding the remainder kept from earlier moves
                dragOffset += (int) (event.getY() - lastTouchY);
                // Dragging down (positive y) lowers the value. For example, with pixelsPerMm 18 an
                // offset of 40 gives 40/18 = 2, so the value drops by 2.
                if (Math.abs(dragOffset) >= pixelsPerMm) {
                    currentValue -= dragOffset / pixelsPerMm;
                    if (currentValue > toValue / valueUnit * valueStep) {
                        currentValue = toValue / valueUnit * valueStep;
                    }
                    if (currentValue < fromValue / valueUnit * valueStep) {
                        currentValue = fromValue / valueUnit * valueStep;
                    }
                }
                // lastTouchY is reset on every move; what is left under a millimetre stays in
                // dragOffset for the next move. It also sets where onDraw places the line.
                lastTouchY = (int) event.getY();
                // Keeps the sub-millimetre remainder with its sign for the next move and for
                // rounding on release: 40 % 18 = 4, -40 % 18 = -4.
                dragOffset %= pixelsPerMm;
                // The listener gets lastTouchY / 86.5 truncated to an int, which is the line
                // position and not currentValue.
                invalidate();
                OnValueChangeListener moveListener = valueListener;
                if (moveListener != null) {
                    moveListener.onValueChange((int) (lastTouchY / 86.5));
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时剩余偏移超过半格则再移动一格
                if (dragOffset > 0 && dragOffset > pixelsPerMm / 2) {
                    // 向下一格
                    currentValue--;
                    if (currentValue < fromValue / valueUnit * valueStep) {
                        currentValue = fromValue / valueUnit * valueStep;
                    }
                } else if (dragOffset < 0 && Math.abs(dragOffset) > pixelsPerMm / 2) {
                    // 向上一格
                    currentValue++;
                    if (currentValue > toValue / valueUnit * valueStep) {
                        currentValue = toValue / valueUnit * valueStep;
                    }
                }
                // Clears the remainder so the next gesture starts from zero.
                dragOffset = 0;
                invalidate();
                OnValueChangeListener upListener = valueListener;
                if (upListener != null) {
                    upListener.onValueChange((int) (lastTouchY / 86.5));
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps MOVE and UP events coming to this view.
        return true; // 消费事件
    }

    public void setFromValue(int fromValue) {
        // Only redraws, and currentValue is not re-clamped here.
        this.fromValue = fromValue;
        invalidate();
    }

    public void setHintOrientation(float hintOrientation) {
        this.hintOrientation = hintOrientation;
        invalidate();
    }

    public void setOnValueChangeListener(OnValueChangeListener l) {
        this.valueListener = l;
    }

    public void setToValue(int toValue) {
        this.toValue = toValue;
        invalidate();
    }

    public void setValue(int value) {
        // Uses the same scaling as the constructor, with no clamping to the range.
        currentValue = value /valueUnit * valueStep;
        invalidate();
    }
}

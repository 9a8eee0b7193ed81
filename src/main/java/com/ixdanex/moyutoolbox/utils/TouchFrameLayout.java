/*
 * A FrameLayout that records each touch event passing down through it before normal dispatch.
 * dispatchTouchEvent wraps the event's coordinates and action in a TouchInfo and keeps the latest
 * one. It also keeps the latest down and up events together with their wall-clock times. It then
 * notifies the optional listener and hands the event to FrameLayout, so children still receive it
 * and the return value is unchanged.
 */
package com.ixdanex.moyutoolbox.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TouchFrameLayout extends FrameLayout {
    public TouchInfo lastTouchInfo;
    public TouchInfo lastUpInfo;
    public TouchInfo lastDownInfo;
    /**
     * Both times stay 0 until the first down or up event. A down at 1000 and an up at 1250 give
     * upTime - downTime = 250 ms.
     */
    public long downTime;
    public long upTime;
    public Function1<TouchInfo, Unit> onTouchInfoListener;

    public TouchFrameLayout(Context context) {
        this(context, null);
    }

    public TouchFrameLayout(Context context, AttributeSet attributeSet) {
        // The mask 4 has bit 2 clear (4 & 2 == 0), so the attribute set is passed on. The
        // one-argument constructor passes null here.
        this(context, attributeSet, 4);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are relative to this view and cast to int, which truncates them, so 12.7
        // becomes 12.
        TouchInfo touchInfo = new TouchInfo((int) ev.getX(), (int) ev.getY(), ev.getAction());
        this.lastTouchInfo = touchInfo;
        // Actions are matched exactly: 1 is MotionEvent.ACTION_UP and 0 is ACTION_DOWN.
        // Multi-touch actions that carry pointer-index bits match neither.
        if (ev.getAction() == 1) {
            this.lastUpInfo = touchInfo;
            this.upTime = System.currentTimeMillis();
        }
        if (ev.getAction() == 0) {
            this.lastDownInfo = touchInfo;
            this.downTime = System.currentTimeMillis();
        }
        // Reading the field once means the null check and the call use the same listener.
        Function1<TouchInfo, Unit> touchInfoListener = this.onTouchInfoListener;
        if (touchInfoListener != null) {
            touchInfoListener.invoke(touchInfo);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final long getDownTime() {
        return this.downTime;
    }

    public final TouchInfo getLastDownInfo() {
        return this.lastDownInfo;
    }

    public final TouchInfo getLastTouchInfo() {
        return this.lastTouchInfo;
    }

    public final TouchInfo getLastUpInfo() {
        return this.lastUpInfo;
    }

    public final Function1<TouchInfo, Unit> getOnTouchInfoListener() {
        return this.onTouchInfoListener;
    }

    public final long getUpTime() {
        return this.upTime;
    }

    public final void setDownTime(long downTime) {
        this.downTime = downTime;
    }

    public final void setOnTouchInfoListener(Function1<TouchInfo, Unit> touchInfoListener) {
        this.onTouchInfoListener = touchInfoListener;
    }

    public final void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    // Bit 2 of the mask means the attribute set was defaulted to null.
    public TouchFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, (i & 2) != 0 ? null : attributeSet, 0);
    }
}

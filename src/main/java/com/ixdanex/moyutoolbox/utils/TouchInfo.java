package com.ixdanex.moyutoolbox.utils;

/**
 * An immutable value holding one touch's integer coordinates and raw MotionEvent action. Two
 * instances are equal only when all three fields match.
 */
public final class TouchInfo {
    public final int action;

    public final int x;

    public final int y;

    public TouchInfo(int x, int y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchInfo)) {
            return false;
        }
        TouchInfo touchInfo = (TouchInfo) obj;
        return this.x == touchInfo.x && this.y == touchInfo.y && this.action == touchInfo.action;
    }

    @Override
    public int hashCode() {
        // The hash is (x*31 + y)*31 + action. For x=1, y=2 and action=0 it is (31+2)*31 = 1023.
        return Integer.hashCode(this.action) + (Integer.hashCode(this.x) * 31 + this.y) * 31;
    }

    @Override
    public String toString() {
        return "TouchInfo(x=" + this.x + ", y=" + this.y + ", action=" + this.action + ")";
    }
}

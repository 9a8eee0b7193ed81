package com.ixdanex.moyutoolbox.ruler;

/** One int value reported by a view or the recorder: a ruler position, a calibration ratio, a sound level. */
public interface OnValueChangeListener {
    void onValueChange(int value);
}

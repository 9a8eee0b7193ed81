/*
 * Holds a scan count and a scanning flag for one CleanActivity; they start at 0 and false.
 */
package com.ixdanex.moyutoolbox.clean;


public final class ScanState {
    public final CleanActivity activity;
    public int count;
    public boolean scanning;

    public ScanState(CleanActivity cleanActivity) {
        this.activity = cleanActivity;
    }
}

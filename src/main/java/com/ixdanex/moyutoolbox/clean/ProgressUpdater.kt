/*
 * Refreshes the clean progress bar and count label from the counter shared with the clean loop.
 */
package com.ixdanex.moyutoolbox.clean

import android.widget.ProgressBar
import android.widget.TextView
import com.ixdanex.moyutoolbox.R
import kotlin.jvm.internal.Ref

class ProgressUpdater(
    private val progressBar: ProgressBar,
    private val currentCount:Ref.IntRef,
    private val activity: CleanActivity,
    private val countView: TextView
) : Runnable {
    override fun run() {
        // Integer percentage: 3 of 8 paths gives 300 / 8 = 37.
        progressBar.progress = currentCount.element * 100 / activity.selectedPaths.size
        // The format string receives the total first, then the number done.
        countView.text = String.format(
            activity.getString(R.string.clean_progress_count),
            activity.selectedPaths.size, currentCount.element)
    }
}

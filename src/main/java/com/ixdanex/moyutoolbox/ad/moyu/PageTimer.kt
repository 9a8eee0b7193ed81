/*
 * Repeats a callback on the main thread at a fixed interval for one activity, identified by a
 * hash, with pause and resume. startSafeTimer stops any earlier run, then posts one
 * self-rescheduling runnable, which stop, pause or a changed hash prevents from posting again.
 */
package com.ixdanex.moyutoolbox.ad.moyu

import android.os.Handler
import android.os.Looper
import android.util.Log

class PageTimer {

    private val TAG = "PageTimer"
    private val handler = Handler(Looper.getMainLooper())
    private var refreshRunnable: Runnable? = null
    /**
     * Never reset, so the count passed to onUIUpdate keeps rising across restarts of the same
     * instance.
     */
    private var executionCount = 0
    private var currentActivityHash: Int = 0
    private var isRunning = false
    private var isPaused = false
    val instanceId: String = System.identityHashCode(this).toString()

    init {
        Log.d(TAG, "初始化：$instanceId")
    }
    fun pause() {
        if (!isRunning || isPaused) return
        isPaused = true
        refreshRunnable?.let { handler.removeCallbacks(it) }
        Log.d(TAG, "PageTimer 已暂停，实例：$instanceId")
    }
    fun resume(delayMs: Long = 5000L) {
        if (!isRunning || !isPaused) return
        val runnable = refreshRunnable ?: return
        isPaused = false
        // Resuming waits delayMs (5 s by default) before the next callback, not the unelapsed part
        // of the interval.
        handler.postDelayed(runnable, delayMs)
        Log.d(TAG, "PageTimer 已继续，实例：$instanceId")
    }

    fun startSafeTimer(
        activityHash: Int,
        intervalMs: Long = 10000L,
        onUIUpdate: (Int) -> Unit
    ) {
        stop()
        currentActivityHash = activityHash
        isRunning = true
        isPaused = false

        refreshRunnable = object : Runnable {
            override fun run() {
                // Runnables left from an earlier start see a stopped timer or a different hash and
                // end.
                if (!isRunning || currentActivityHash != activityHash) return
                executionCount++
                onUIUpdate.invoke(executionCount)
                // Checked again after the callback, since onUIUpdate may itself pause or stop the
                // timer.
                if (!isPaused) {
                    if (isRunning && currentActivityHash == activityHash) {
                        handler.postDelayed(this, intervalMs)
                    }
                }
            }
        }

        // The first callback runs on the next main-loop pass, then every intervalMs: with 10000
        // ms, counts 1, 2, 3 arrive at about 0 s, 10 s and 20 s.
        handler.post(refreshRunnable!!)
    }

    fun stop() {
        Log.d(TAG, "PageTimer-销毁() 被调用，实例：$instanceId")
        isRunning = false
        isPaused = false
        refreshRunnable?.let { handler.removeCallbacks(it) }
        refreshRunnable = null
    }
}

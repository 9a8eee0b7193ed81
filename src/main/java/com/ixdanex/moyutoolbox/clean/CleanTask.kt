/*
 * Deletes the files the clean screen has selected and then reports the outcome, using one Runnable
 * class in two modes chosen by the constructor. The clean-mode task loops over
 * activity.selectedPaths and uses runOnUiThread to post a ProgressUpdater after each path. At the
 * end it posts a result-mode task that carries the freed-byte counter, the file counter and the
 * set of deleted paths. The result-mode task closes the progress dialog, shows a summary and
 * prunes selectedPaths. canContinue is shared with whatever can stop the run; clearing it ends the
 * loop before the next path and switches the summary text.
 */
package com.ixdanex.moyutoolbox.clean

import android.text.format.Formatter
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixdanex.moyutoolbox.view.ActionDialog
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class CleanTask private constructor(
    private val mode: Int,
    private val activity: CleanActivity,
    private val canContinue: AtomicBoolean,
    private val deleted: MutableSet<String>,
    private val progressBar: ProgressBar?,
    private val countView: TextView?,
    private val spaceFreed: Ref.LongRef?,
    private val currentCount: Ref.IntRef?,
    private val dialog: ActionDialog
) : Runnable {

    companion object {
        private const val MODE_CLEAN = 0
        private const val MODE_RESULT = 1
    }

    constructor(
        activity: CleanActivity,
        canContinue: AtomicBoolean,
        deleted: MutableSet<String>,
        progressBar: ProgressBar,
        countView: TextView,
        dialog: ActionDialog
    ) : this(MODE_CLEAN, activity, canContinue, deleted, progressBar, countView, null, null, dialog)

    constructor(
        dialog: ActionDialog,
        activity: CleanActivity,
        canContinue: AtomicBoolean,
        spaceFreed: Ref.LongRef,
        currentCount: Ref.IntRef,
        deleted: MutableSet<String>
    ) : this(MODE_RESULT, activity, canContinue, deleted, null, null, spaceFreed, currentCount, dialog)

    override fun run() {
        when (mode) {
            MODE_CLEAN -> clean()
            else -> showResult()
        }
    }

    private fun clean() {
        val currentCount = Ref.IntRef()
        val spaceFreed = Ref.LongRef()

        // 逐个清理被选中的文件
        for (filePath in activity.selectedPaths) {
            // Checked before each path, so a stop request takes effect between files, never in the
            // middle of a deletion.
            if (!canContinue.get()) break
            val file = File(filePath)

            if (file.exists()) {
                // 尝试删除文件
                if (file.delete()) {
                    // 更新统计信息
                    activity.files?.filter { it.path == filePath }?.forEach {
                        spaceFreed.element += it.size
                    }
                    deleted.add(filePath)
                    currentCount.element++
                } else {
                    println("Failed to delete: $filePath")
                    // 删除失败的文件不添加到已处理列表
                }
            } else {
                // 文件不存在，同样更新统计信息和添加到已处理集合
                activity.files?.filter { it.path == filePath }?.forEach {
                    spaceFreed.element += it.size
                }
                deleted.add(filePath)
                currentCount.element++
                println("File does not exist: $filePath")
            }

            // 更新进度UI
            activity.runOnUiThread(
                ProgressUpdater(progressBar!!, currentCount, activity, countView!!)
            )
        }

        // 在UI线程中显示结果
        activity.runOnUiThread(CleanTask(
            dialog, activity, canContinue, spaceFreed, currentCount, deleted
        ))
    }

    private fun showResult() {
        val spaceFreed = spaceFreed!!
        val currentCount = currentCount!!
        dialog.dismiss()

        // 尚未清理的文件
        val remaining = activity.files!!.filter { !deleted.contains(it.path) }

        // If canContinue is still true, the loop visited every path. If it is false, the run was
        // stopped and the listener gets flag 0 instead of 1.
        if (canContinue.get()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("\u606d\u559c")
            builder.setMessage(String.format(
                "\u6210\u529f\u6e05\u7406%d\u4e2a\u6587\u4ef6\uff0c\u91ca\u653e%s\u7a7a\u95f4",
                currentCount.element, Formatter.formatFileSize(activity, spaceFreed.element)))
            builder.setPositiveButton("\u786e\u5b9a", FilterConfirmListener(activity, ArrayList(remaining), 1))
            builder.create().show()
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle("\u6e05\u7406\u4e2d\u6b62")
            builder.setMessage(String.format(
                "\u6e05\u7406\u5df2\u7ec8\u6b62\uff0c\u6e05\u7406%d\u4e2a\u6587\u4ef6\uff0c\u91ca\u653e%s\u7a7a\u95f4",
                currentCount.element, Formatter.formatFileSize(activity, spaceFreed.element)))
            builder.setPositiveButton("\u786e\u5b9a", FilterConfirmListener(activity, ArrayList(remaining), 0))
            builder.create().show()
        }

        val selectedPaths = activity.selectedPaths
        // Drops the deleted paths from the selection. For example, 5 selected and 3 deleted leaves
        // the badge showing 2, and 0 left hides it.
        selectedPaths.removeAll(deleted)
        if (selectedPaths.size == 0) {
            activity.getCornerBadge().visibility = View.INVISIBLE
        } else {
            activity.getCornerBadge().text = "" + selectedPaths.size
        }
    }

}

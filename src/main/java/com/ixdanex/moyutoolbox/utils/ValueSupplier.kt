/*
 * Zero-argument lambda whose result depends on tag. With 0 it gets DownloadManager from the
 * ApkDownloadManager's activity, with 1 it views an array as a List, and with any other tag it
 * returns the value unchanged.
 */
package com.ixdanex.moyutoolbox.utils

import android.app.DownloadManager
import android.content.Context

class ValueSupplier(tag: Int, value: Any?) : kotlin.jvm.internal.Lambda<Any?>(0), () -> Any? {
    private val tag = tag
    private val value = value
    override operator fun invoke(): Any? {
        return when (tag) {
            0 -> (value as ApkDownloadManager).activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            1 -> (value as Array<Any?>).asList()
            else -> value
        }
    }
}

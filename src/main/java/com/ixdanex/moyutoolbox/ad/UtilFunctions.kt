/*
 * Dispatches on a type code fixed at construction, and the companion holds shared instances. Each
 * branch casts its argument, so an argument of the wrong type throws ClassCastException. Type 0
 * logs a Boolean and returns Unit. Type 1 turns a Sequence into its iterator, 4 tests for null,
 * and 5 and 6 yield strings.
 */
package com.ixdanex.moyutoolbox.ad

import android.util.Log
import kotlin.jvm.internal.Lambda

class UtilFunctions(private val type: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    companion object {
        val LOG_CONFIG_RESULT = UtilFunctions(0)
        val ITERATOR = UtilFunctions(1)
        val TRIM_LINE = UtilFunctions(5)
        val CAST_FIRST = UtilFunctions(7)
        val EXTRACT_FIELD = UtilFunctions(3)
        val IS_NULL = UtilFunctions(4)
        val TO_STRING = UtilFunctions(6)
    }

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                Log.d("MoyuApplication", "广告配置请求结果: ${p1 as Boolean}")
                return Unit
            }

            1 -> {
                return (p1 as kotlin.sequences.Sequence<*>).iterator()
            }

            2 -> {
                return p1
            }

            4 -> {
                return p1 == null
            }

            5 -> {
                return p1 as String
            }

            6 -> {
                return (p1 as CharSequence).toString()
            }

            else -> {
                // Types 3 and 7 both land here. The argument must be a Throwable, and null is
                // returned.
                p1 as Throwable
                return null
            }
        }
    }
}

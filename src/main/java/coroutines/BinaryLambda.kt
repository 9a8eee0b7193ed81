/*
 * Serves the same role as ArityLambda but builds on RestrictedContinuationImpl, and its arity is
 * always 2. toString renders it as a lambda when no completion is set and defers to the
 * continuation text otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

internal abstract class BinaryLambda(completion: Continuation<Any?>?) : RestrictedContinuationImpl(completion), FunctionBase<Any?> {
    override val arity: Int
        get() = 2

    override fun toString(): String = if (completion == null)
        Reflection.renderLambdaToString(this)
    else
        super.toString()
}

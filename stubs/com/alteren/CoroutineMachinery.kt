// Stand-in for kotlin-stdlib's internal coroutine classes (BaseContinuationImpl, SuspendLambda, Result): frames of hand-written state machines.
package com.alteren

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionBase
import kotlinx.coroutines.CoroutineScope

/** A failed outcome, as it is passed unboxed. */
class ResultFailure(@JvmField val exception: Throwable)

/** A boxed outcome: a value or a ResultFailure. */
class ResultBox(@JvmField val value: Any?) {
    companion object {
        @JvmStatic fun exceptionOrNull(value: Any?): Throwable? = (value as? ResultFailure)?.exception
    }
}

object ResultChecks {
    @JvmStatic fun throwOnFailure(value: Any?) {
        if (value is ResultFailure) throw value.exception
    }
}

/** A suspended frame: resuming runs invokeSuspend from the saved label and, once it ends, resumes the completion. */
abstract class ContinuationBase(@JvmField val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    abstract fun invokeSuspend(value: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            Result.success(invokeSuspend(result.getOrElse { ResultFailure(it) }))
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // This resumes the completion recursively. The stdlib unrolls the completion chain in a
        // loop.
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion?.resumeWith(outcome)
    }
}

/** A suspend lambda: invoke creates a fresh frame with create(...) and runs it from label 0. */
abstract class CoroutineLambda(override val arity: Int, completion: Continuation<Any?>?) : ContinuationBase(completion), FunctionBase<Any?> {
    open fun create(completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Continuation) has not been overridden")

    open fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")
}

object CoroutineBuilders {
    /** kotlinx's withContext for a block written as a suspend lambda frame. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun withContext(context: CoroutineContext, block: Any, completion: Continuation<Any?>): Any? =
        (suspend { kotlinx.coroutines.withContext(context, block as suspend CoroutineScope.() -> Any?) })
            .startCoroutineUninterceptedOrReturn(completion)
}

/** Thrown where a function typed Nothing returns all the same (kotlin's own is internal). */
class KotlinNothingValueException : RuntimeException()

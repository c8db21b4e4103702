/*
 * Suspendable action that calls clear on the cache store once and completes with Unit. Label 1 is
 * set before the call, so if clear suspends, the resumption only checks the result for failure and
 * then finishes.
 */
package com.alteren

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ClearCacheAction(
    @JvmField val callback: CacheStore,
    completion: Continuation<Any?>?
) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return ClearCacheAction(callback, completion)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(value)
        } else {
            ResultChecks.throwOnFailure(value)
            label = 1
            if (callback.clear(this) == suspended) {
                return suspended
            }
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each invoke runs a new copy made by create, so a finished instance is not resumed again.
        return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ClearCacheAction).invokeSuspend(Unit)
    }
}

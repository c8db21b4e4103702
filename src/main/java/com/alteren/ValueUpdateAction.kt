/*
 * Writes the value from currentProvider into the store unless the store already holds expected,
 * then passes the store's snapshot to the callback from callbackProvider if there is one. When the
 * current value equals expected, nothing is updated and no callback runs. Label 1 marks a pending
 * ValueStore.update, after which only the callback step runs.
 */
package com.alteren

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ValueUpdateAction(
    @JvmField val expected: Any?,
    @JvmField val store: ValueStore,
    @JvmField val currentProvider: StateHolder,
    @JvmField val callbackProvider: StateHolder,
    completion: Continuation<Any?>?
) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return ValueUpdateAction(expected, store, currentProvider, callbackProvider, completion)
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
            val current = store.currentValue.getValue()
            if (expected == current) {
                return Unit
            }
            // The next spec is read only when the update runs, and it may be null.
            val next = currentProvider.getValue() as ValueSpec?
            label = 1
            if (ValueStore.update(store, expected, next, this) == suspended) {
                return suspended
            }
        }

        // The callback is read after the update, so the one current at that moment is used; a null
        // callback skips the notification.
        val callback = callbackProvider.getValue() as ((Any?) -> Any?)?
        callback?.invoke(store.snapshot())
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ValueUpdateAction).invokeSuspend(Unit)
    }
}

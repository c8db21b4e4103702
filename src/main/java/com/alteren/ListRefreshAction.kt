/*
 * Loads the item list on the owner's dispatcher, stores it on the owner, and emits the wrapped
 * load result to the collector given as the first invoke argument. create keeps that collector in
 * result. Label 1 marks the pending withContext call on RefreshBlock, and label 2 the pending
 * emit, after which the action only finishes.
 */
package com.alteren

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ListRefreshAction(
    @JvmField val owner: ItemListModel,
    @JvmField val item: RefreshRequest,
    completion: Continuation<Any?>?
) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

    @JvmField var label: Int = 0
    /**
     * Carries the ResultCollector from create into the first run and across the load suspension,
     * and is cleared before the emit.
     */
    @JvmField var result: Any? = null

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        val action = ListRefreshAction(owner, item, completion)
        action.result = value
        return action
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val collector: ResultCollector
        var outcome = value

        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultChecks.throwOnFailure(value)
                return Unit
            }
            collector = result as ResultCollector
            ResultChecks.throwOnFailure(value)
        } else {
            ResultChecks.throwOnFailure(value)
            collector = result as ResultCollector
            val block = RefreshBlock(item, null)
            result = collector
            label = 1
            outcome = CoroutineBuilders.withContext(owner.dispatcher, block, this)
            if (outcome == suspended) {
                return suspended
            }
        }

        // withContext yields a ResultBox whose value is either the list or a ResultFailure.
        val fetched = (outcome as ResultBox).value
        val empty = EmptyItems.INSTANCE
        // A failed load leaves an empty list, but the original result is passed on
        val items = if (fetched is ResultFailure) empty else fetched
        owner.items = items as List<*>
        val wrapped = ResultBox(fetched)
        result = null
        // Label 2 makes a resumption after the emit return Unit without touching the items again.
        label = 2
        if (collector.emit(wrapped, this) == suspended) {
            return suspended
        }
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ResultCollector, p2 as Continuation<Any?>) as ListRefreshAction).invokeSuspend(Unit)
    }
}

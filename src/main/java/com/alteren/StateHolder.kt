package com.alteren

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emptyFlow

/** When two values count as the same, so that writing the second keeps the first. */
fun interface StatePolicy {
    fun equivalent(a: Any?, b: Any?): Boolean

    companion object {
        /**
         * Plain equality, so writing an equal value keeps the instance already held.
         */
        @JvmField val DEFAULT = StatePolicy { a, b -> a == b }
    }
}

/** A value the UI reads and writes; state is the flow it follows while FlowCollectCoroutine collects it. */
class StateHolder(@Volatile private var value: Any?, private val policy: StatePolicy = StatePolicy.DEFAULT, @JvmField val state: Flow<Any?> = emptyFlow()) {
    fun getValue(): Any? = value

    fun setValue(next: Any?) {
        // When the policy calls the values equivalent, the old value stays and next is dropped.
        if (!policy.equivalent(value, next)) value = next
    }
}

object StateFactory {
    /**
     * state keeps its emptyFlow default, so a holder made here has no flow to follow.
     */
    @JvmStatic fun mutableState(value: Any?, policy: StatePolicy) = StateHolder(value, policy)
}

/** The holder's flow with a buffer of capacity values between it and the collector. */
class StateFlowAdapter(upstream: Flow<Any?>, capacity: Int) : Flow<Any?> by upstream.buffer(capacity)

/** The suspend lambda that writes each collected value into the holder. */
class StateCollector(@JvmField val holder: StateHolder, completion: Continuation<Any?>?) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {
    @JvmField var item: Any? = null

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        StateCollector(holder, completion).also { it.item = value }

    override fun invokeSuspend(value: Any?): Any? {
        ResultChecks.throwOnFailure(value)
        holder.setValue(item)
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as StateCollector).invokeSuspend(Unit)
}

object FlowCollectors {
    /** Collects flow until it completes, running action for each value. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic suspend fun collectWith(flow: Flow<Any?>, action: (Any?, Any?) -> Any?) =
        flow.collect(FlowCollector { (action as suspend (Any?) -> Any?)(it) })
}

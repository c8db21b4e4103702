package com.alteren

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/** How an update moves the value: over durationMillis, one frame every 16 ms. */
class ValueSpec(@JvmField val durationMillis: Int)

/** A value animated toward its target: currentValue holds the target, snapshot the value now. */
class ValueStore(@Volatile private var value: Any?) {
    /**
     * Takes the target as soon as an update starts, while snapshot trails until the last frame.
     */
    @JvmField val currentValue = StateHolder(value)

    fun snapshot(): Any? = value

    private suspend fun animateTo(target: Any?, spec: ValueSpec?) {
        currentValue.setValue(target)
        val from = value
        // 100 ms gives 6 frames. With a null spec or a duration under 32 ms, the loop does not run
        // and the value jumps straight to the target.
        val frames = (spec?.durationMillis ?: 0) / 16
        for (i in 1 until frames) {
            delay(16)
            // Only Float to Float is blended, e.g. 0f to 1f over 6 frames gives 1/6 up to 5/6.
            // Other types hold the old value until the end.
            if (from is Float && target is Float) value = from + (target - from) * i / frames
        }
        // Always lands exactly on the target, whatever the loop did.
        value = target
    }

    companion object {
        @JvmStatic fun update(store: ValueStore, target: Any?, spec: ValueSpec?, continuation: Continuation<Any?>): Any? =
            (suspend { store.animateTo(target, spec) }).startCoroutineUninterceptedOrReturn(continuation)
    }
}

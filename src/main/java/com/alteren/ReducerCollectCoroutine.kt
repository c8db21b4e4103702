package com.alteren

class ReducerCollectCoroutine(
    val emitter: EventEmitter,
    val event: EmitEvent
) {
    suspend fun run() {
        // Suspends until emit returns, so run finishes only after the hand-off.
        emitter.emit(event)
    }
}

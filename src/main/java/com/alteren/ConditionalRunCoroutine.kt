package com.alteren

class ConditionalRunCoroutine(
    val emitter: EventEmitter,
    val event: DispatchableEvent,
    val skipDispatch: Boolean
) {
    suspend fun run() {
        // When skipDispatch is true, run completes immediately without dispatching.
        if (!skipDispatch) {
            EventDispatcher.dispatch(emitter, event)
        }
    }
}

/*
 * Emits the event into the shared flow when run, unless skipDispatch is true.
 */
package com.alteren

import kotlinx.coroutines.flow.MutableSharedFlow

class ConditionalRunCoroutine(
    val emitter: MutableSharedFlow<Any?>,
    val event: Event,
    val skipDispatch: Boolean
) {
    suspend fun run() {
        if (!skipDispatch) {
            emitter.emit(event)
        }
    }
}

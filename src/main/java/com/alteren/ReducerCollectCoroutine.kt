/*
 * Emits its stored event into the shared emitter flow when run.
 */
package com.alteren

import kotlinx.coroutines.flow.MutableSharedFlow

class ReducerCollectCoroutine(
    val emitter: MutableSharedFlow<Any?>,
    val event: Event
) {
    suspend fun run() {
        emitter.emit(event)
    }
}

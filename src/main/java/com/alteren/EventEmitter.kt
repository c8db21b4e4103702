package com.alteren

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** A screen's events: emit hands one to every collector, waiting until each has taken it. */
typealias EventEmitter = MutableSharedFlow<Any?>
typealias EmitEvent = Event
typealias DispatchableEvent = Event

object EventDispatcher {
    @JvmStatic suspend fun dispatch(emitter: EventEmitter, event: Event) = emitter.emit(event)
}

object SharedFlows {
    /** MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow); defaults marks the arguments left at their default. */
    @JvmStatic fun create(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow?, defaults: Int): EventEmitter =
        MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow ?: BufferOverflow.SUSPEND)
}

// Stand-in for Airbnb Mavericks' MavericksViewModel: holds a screen's state; d(reducer) is its setState.
package com.airbnb.mvrx

abstract class MavericksViewModel<S>(initialState: S) {
    @Volatile
    var state: S = initialState
        private set

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun d(reducer: (S) -> Any?) {
        // Applies the reducer at once; Mavericks queues setState reducers and runs them later.
        state = reducer(state) as S
    }
}

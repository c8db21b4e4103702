// Stand-in for the Stripe SDK's reset screen state and view model: the payload loads until the server's reset answer comes.
package com.stripe.android.financialconnections.features.reset

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.CompletableDeferred

data class ResetState(val payload: Async<Unit> = Uninitialized)

class ResetViewModel(initialState: ResetState) : MavericksViewModel<ResetState>(initialState) {
    /** The server's answer to the reset (linking more accounts). */
    @JvmField val reset = CompletableDeferred<Unit>()

    init {
        d { it.copy(payload = Loading()) }
        reset.invokeOnCompletion { error -> d { it.copy(payload = if (error == null) Success(Unit) else Fail(error)) } }
    }
}

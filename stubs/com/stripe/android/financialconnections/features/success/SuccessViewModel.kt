// Stand-in for the Stripe SDK's success pane state and view model: the payload, the session completion, and the clicks it logs.
package com.stripe.android.financialconnections.features.success

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.alteren.SuccessContentData

data class SuccessState(val payload: Async<SuccessContentData> = Uninitialized, val completeSession: Async<Any?> = Uninitialized) {
    /** The state of a pane opened with its payload as argument. */
    constructor(args: SuccessContentData) : this(Success(args))
}

class SuccessViewModel(initialState: SuccessState) : MavericksViewModel<SuccessState>(initialState) {
    @JvmField val events = ArrayList<String>()

    fun onDoneClick() {
        events.add("click.done")
        d { it.copy(completeSession = Loading()) }
    }

    fun onLearnMoreAboutDataAccessClick() = events.add("click.data_access.learn_more")

    fun onDisconnectLinkClick() = events.add("click.disconnect_link")
}

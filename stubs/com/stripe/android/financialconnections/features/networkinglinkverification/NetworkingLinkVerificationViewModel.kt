// Stand-in for the Stripe SDK's link-verification screen: its state, view model (f: manifest, l: consumer lookup) and failure callbacks a, b, c.
package com.stripe.android.financialconnections.features.networkinglinkverification

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Uninitialized
import com.stripe.android.financialconnections.domain.LookupConsumerAndStartVerification
import com.stripe.android.financialconnections.repository.FinancialConnectionsManifestRepository
import kotlin.coroutines.Continuation

data class NetworkingLinkVerificationState(val payload: Async<Any?> = Uninitialized)

class NetworkingLinkVerificationViewModel(
    initialState: NetworkingLinkVerificationState,
    @JvmField val f: FinancialConnectionsManifestRepository,
    @JvmField val l: LookupConsumerAndStartVerification
) : MavericksViewModel<NetworkingLinkVerificationState>(initialState)

/** onConsumerNotFound: the payload fails, as no consumer has this e-mail. */
class a(private val viewModel: NetworkingLinkVerificationViewModel, completion: Continuation<*>?) : Function1<Any?, Any?> {
    override fun invoke(continuation: Any?): Any? {
        viewModel.d { it.copy(payload = Fail(NoSuchElementException("No consumer for this e-mail"))) }
        return Unit
    }
}

/** onLookupError: the payload fails with the error. */
open class b(private val viewModel: NetworkingLinkVerificationViewModel, completion: Continuation<*>?) : Function2<Any?, Any?, Any?> {
    override fun invoke(error: Any?, continuation: Any?): Any? {
        viewModel.d { it.copy(payload = Fail(error as Throwable)) }
        return Unit
    }
}

/** onStartVerificationError: as b. */
class c(viewModel: NetworkingLinkVerificationViewModel, completion: Continuation<*>?) : b(viewModel, completion)

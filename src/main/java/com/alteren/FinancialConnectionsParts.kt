package com.alteren

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationState
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationViewModel
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.repository.FinancialConnectionsAccountsRepository
import kotlin.coroutines.Continuation

/** What the accounts fetch reads: the accounts repository and the sheet's configuration (its client secret). */
class AccountsLoader(
    @JvmField val repository: FinancialConnectionsAccountsRepository,
    @JvmField val configuration: FinancialConnectionsSheet.Configuration
)

object CommonUtils {
    /** The name the sheet shows for the manifest's business. */
    @JvmStatic fun displayNameOf(manifest: FinancialConnectionsSessionManifest): String? = manifest.N
}

/** The manual-entry success pane's payload: the entered account's last four digits and how it will be verified. */
class FetchedPayload(@JvmField val last4: String, @JvmField val verification: String) {
    /**
     * Example: verification "microdeposits" and last4 "6789" give "microdeposits, account ending
     * in 6789".
     */
    fun details(): String = "$verification, account ending in $last4"
}

/** The success pane's state: an error, the payload and its details line; status 1 is loaded. */
data class PayloadState(val error: Throwable?, val payload: FetchedPayload?, val details: String?, val status: Int)

/** A message to the auth flow: show this pane state. */
data class StateUpdate(val state: PayloadState)

enum class VerificationType { SMS, EMAIL }

/** Link verification's start state: the payload loading. */
class StartStateReducer private constructor() : (Any?) -> Any? {
    /**
     * Only the payload changes; every other field of the state is copied.
     */
    override fun invoke(p1: Any?): Any? = (p1 as NetworkingLinkVerificationState).copy(payload = Loading())

    companion object {
        // The reducer holds no state, so one instance is shared.
        @JvmField val INSTANCE = StartStateReducer()
    }
}

/** Shows error in a screen's state; kind 8 is link verification's payload. */
class ErrorReducer(@JvmField val error: Throwable, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Any kind other than 8 throws instead of leaving the state unchanged.
        8 -> (p1 as NetworkingLinkVerificationState).copy(payload = Fail(error))
        else -> throw IllegalArgumentException("No error reducer of kind $kind")
    }
}

/** A suspend callback with nothing to do (link verification's onStartVerification). */
class StatelessVerificationCallback(arity: Int, completion: Continuation<Any?>?) : CoroutineLambda(arity, completion), (Any?) -> Any? {
    /**
     * Each call makes a fresh instance, so separate runs share no state.
     */
    override fun create(completion: Continuation<Any?>): Continuation<Any?> = StatelessVerificationCallback(arity, completion)

    override fun invoke(p1: Any?): Any? = (create(p1 as Continuation<Any?>) as StatelessVerificationCallback).invokeSuspend(Unit)

    override fun invokeSuspend(value: Any?): Any? {
        // A failure passed in is rethrown; otherwise the callback does nothing.
        ResultChecks.throwOnFailure(value)
        return Unit
    }
}

/** Link verification's onVerificationStarted: the payload is the consumer session whose verification started. */
class ViewModelVerificationCallback(
    @JvmField val viewModel: NetworkingLinkVerificationViewModel,
    completion: Continuation<Any?>?
) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {
    private var session: Any? = null

    /**
     * The new instance keeps the consumer session for invokeSuspend to put in the state.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        ViewModelVerificationCallback(viewModel, completion).also { it.session = value }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as ViewModelVerificationCallback).invokeSuspend(Unit)

    override fun invokeSuspend(value: Any?): Any? {
        ResultChecks.throwOnFailure(value)
        // The reducer passed here copies the state with the captured session as a Success payload
        // and keeps the other fields.
        viewModel.d { it.copy(payload = Success(session)) }
        return Unit
    }
}

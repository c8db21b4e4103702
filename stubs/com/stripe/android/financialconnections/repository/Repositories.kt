// Stand-in for the Stripe SDK's financial-connections repositories: what the server side holds and answers.
package com.stripe.android.financialconnections.repository

import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.StripeException
import com.stripe.android.financialconnections.model.FinancialConnectionsSessionManifest
import com.stripe.android.financialconnections.model.u
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred

/** The accounts (a List of ids) or the StripeException the server answers for a client secret and session id. */
class FinancialConnectionsAccountsRepository {
    @JvmField val answers = HashMap<Pair<String, String>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun fetchAccounts(clientSecret: String, sessionId: String, continuation: Continuation<Any?>): Any? = (suspend {
        when (val answer = answers[clientSecret to sessionId]) {
            null -> throw APIException(StripeError(mapOf("reason" to "resource_missing")), "No such session: $sessionId")
            is StripeException -> throw answer
            else -> u(answer as List<String>)
        }
    }).startCoroutineUninterceptedOrReturn(continuation)
}

/** The session's manifest, once the server has answered (or failed). */
class FinancialConnectionsManifestRepository {
    @JvmField val manifest = CompletableDeferred<FinancialConnectionsSessionManifest>()

    suspend fun getManifest(): FinancialConnectionsSessionManifest = manifest.await()
}

// Stand-in for the Stripe SDK's financial-connections use cases: the auth flow's message channel, the success payload fetch and the consumer lookup.
package com.stripe.android.financialconnections.domain

import com.alteren.FetchedPayload
import com.alteren.VerificationType
import com.stripe.android.core.exception.APIException
import com.stripe.android.model.ConsumerSession
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableSharedFlow

/** a: the messages the panes send to the native auth flow. */
class NativeAuthFlowCoordinator {
    @JvmField val a = MutableSharedFlow<Any?>()
}

/** The success pane's payload, once the server has answered; load takes no parameters here (null). */
class GetSuccessPayload {
    @JvmField val answer = CompletableDeferred<FetchedPayload>()

    fun load(params: Any?, continuation: Continuation<Any?>): Any? =
        (suspend { answer.await() }).startCoroutineUninterceptedOrReturn(continuation)
}

/** The server side's consumers by e-mail: looks one up and starts its verification, answering through the callbacks. */
class LookupConsumerAndStartVerification {
    @JvmField val consumers = HashMap<String, ConsumerSession>()

    @Suppress("UNCHECKED_CAST")
    suspend fun startVerification(
        email: String, businessName: String?, type: VerificationType, onConsumerNotFound: Any, onLookupError: Any,
        onStartVerification: Any, onVerificationStarted: Any, onStartVerificationError: Any
    ) {
        if (!email.contains('@')) return (onLookupError as suspend (Throwable) -> Unit)(APIException(null, "Invalid e-mail: $email"))
        val consumer = consumers[email] ?: return (onConsumerNotFound as suspend () -> Unit)()
        (onStartVerification as suspend () -> Unit)()
        if (type == VerificationType.SMS && consumer.redactedPhoneNumber == null) {
            return (onStartVerificationError as suspend (Throwable) -> Unit)(APIException(null, "No phone number for $email"))
        }
        (onVerificationStarted as suspend (ConsumerSession) -> Unit)(consumer.copy(verification = type, businessName = businessName))
    }
}

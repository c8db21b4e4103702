/*
 * Turns each incoming AuthSnapshot into an AuthState and emits it to the downstream collector,
 * trying up to three repository fetches when the snapshot carries no state. The order is fixed:
 * fetch(null, true) when a current session exists, then the e-mail stored under signed_up_email,
 * then the account e-mail. Each fetch may suspend, so the frame's label (1 to 3) records which
 * step to finish on resume, and label 4 marks the final emit. savedFirst and savedSecond carry the
 * resolver and the collector across suspension. If every step yields null, SignedOut is emitted.
 */
package com.alteren

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class AuthStateResolver(
    @JvmField val downstream: ValueCollector,
    @JvmField val repository: AuthRepository
) : ValueCollector {
    override fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        // A set sign bit on the label marks a frame that is being resumed
        val frame: AuthStateResolverContinuation
        if (continuation is AuthStateResolverContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            // A first call gets a new frame wrapping the caller's continuation, starting at label
            // 0.
            frame = AuthStateResolverContinuation(this, continuation)
        }
        val outcome = frame.result
        val suspended = COROUTINE_SUSPENDED
        val label = frame.label
        // Label 4 means the downstream emit already ran, so only its failure is checked before
        // finishing.
        if (label == 4) {
            ResultChecks.throwOnFailure(outcome)
            return Unit
        }
        if (label < 0 || label > 3) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        ResultChecks.throwOnFailure(outcome)

        val collector: ValueCollector
        val resolver: AuthStateResolver
        var result: AuthState? = null
        // Labels 1 and 2 saved the resolver in savedFirst and the collector in savedSecond, while
        // label 3 saved only the collector in savedFirst, so restoring them differs per label.
        when (label) {
            0 -> {
                collector = downstream
                resolver = this
                result = (value as AuthSnapshot?)?.state
            }
            1, 2 -> {
                collector = frame.savedSecond
                resolver = frame.savedFirst as AuthStateResolver
            }
            else -> {
                collector = frame.savedFirst
                resolver = this
            }
        }

        // Refresh the stored session first
        if (label == 1) {
            result = toAuthState((outcome as ResultBox).value)
        } else if (label == 0 && result == null && resolver.repository.session.current() != null) {
            frame.savedFirst = this
            frame.savedSecond = collector
            frame.label = 1
            val fetched = resolver.repository.fetch(null, true, frame)
            if (fetched === suspended) {
                return suspended
            }
            result = toAuthState(fetched)
        }

        // Then the e-mail left behind by sign-up, which is read only once
        if (label == 2) {
            result = toAuthState((outcome as ResultBox).value)
        } else if (label <= 1 && result == null) {
            // The key is removed before the fetch, so it is gone even if that fetch fails or
            // returns no state.
            val dataStore = resolver.repository.session.store
            val signedUpEmail = dataStore.preferences.getString("signed_up_email", null)
            dataStore.remove("signed_up_email")
            if (signedUpEmail != null) {
                frame.savedFirst = resolver
                frame.savedSecond = collector
                frame.label = 2
                val fetched = resolver.repository.fetch(signedUpEmail, true, frame)
                if (fetched === suspended) {
                    return suspended
                }
                result = toAuthState(fetched)
            }
        }

        // Last, the account e-mail, unless that account was logged out
        if (label == 3) {
            result = toAuthState((outcome as ResultBox).value)
        } else if (result == null) {
            val email = resolver.repository.account.email
            // The stored logged-out hash is compared with AuthSession.hashEmail of the account
            // e-mail, and a signedOut repository skips this step entirely.
            if (email != null && !resolver.repository.signedOut &&
                resolver.repository.session.store.preferences.getString("logged_out_email_hash", null) != AuthSession.hashEmail(email)
            ) {
                frame.savedFirst = collector
                frame.savedSecond = null
                frame.label = 3
                val fetched = resolver.repository.fetch(email, true, frame)
                if (fetched === suspended) {
                    return suspended
                }
                result = toAuthState(fetched)
            }
        }

        // Reached with null when no step produced a state, or when a fetch returned a snapshot
        // whose state was null.
        if (result == null) {
            result = AuthState.SignedOut
        }
        // The saved references are cleared before the final emit, and label 4 sends a resumption
        // straight to the Unit return.
        frame.savedFirst = null
        frame.savedSecond = null
        frame.label = 4
        if (collector.emit(result, frame) === suspended) {
            return suspended
        }
        return Unit
    }

    // A failed fetch maps to Error, a successful one to the snapshot's state
    private fun toAuthState(fetched: Any?): AuthState? {
        // A ResultFailure is passed to exceptionOrNull and becomes Error; otherwise the snapshot's
        // state, possibly null, is returned, and a null lets the caller move on to the next step.
        val state = if (fetched is ResultFailure) fetched else (fetched as AuthSnapshot?)?.state
        return (if (ResultBox.exceptionOrNull(state) != null) AuthState.Error else state) as AuthState?
    }
}

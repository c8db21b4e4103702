package com.alteren

import android.content.SharedPreferences
import java.security.MessageDigest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** Takes values one at a time; emit returns COROUTINE_SUSPENDED while the value is still being handled. */
interface ValueCollector {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any?
}

typealias ResultCollector = ValueCollector

sealed class AuthState {
    object SignedOut : AuthState()
    object Error : AuthState()
    data class SignedIn(@JvmField val email: String) : AuthState()
}

/** What the sign-in server knows of an account: its state, or none when it has no word on it. */
class AuthSnapshot(@JvmField val state: AuthState?)

/** The app's sign-in preferences. */
class AuthStore(@JvmField val preferences: SharedPreferences) {
    fun remove(key: String) = preferences.edit().remove(key).apply()
}

/** The stored session: its token and the account e-mail. */
class AuthSession(@JvmField val store: AuthStore) {
    fun current(): String? = store.preferences.getString("session_token", null)

    val email: String? get() = store.preferences.getString("account_email", null)

    companion object {
        @JvmStatic fun hashEmail(email: String): String =
            MessageDigest.getInstance("SHA-256").digest(email.trim().lowercase().toByteArray())
                .joinToString("") { "%02x".format(it) }
    }
}

class AuthRepository(preferences: SharedPreferences, private val service: AuthService) {
    @JvmField val session = AuthSession(AuthStore(preferences))
    /**
     * This is the same object as session, not a copy.
     */
    @JvmField val account = session
    @JvmField var signedOut = false

    /**
     * Asks the server for the account of e-mail, or of the current session when e-mail is null.
     * Returns the unboxed outcome (AuthSnapshot or ResultFailure), or COROUTINE_SUSPENDED; a resumed
     * continuation gets it as a ResultBox.
     */
    fun fetch(email: String?, force: Boolean, continuation: Continuation<Any?>): Any? {
        val outcome = (suspend {
            // Only one of the two values is sent: the session token when email is null, otherwise
            // the email. A failure becomes a ResultFailure instead of being thrown.
            ResultBox(try { service.fetch(if (email == null) session.current() else null, email) } catch (e: Exception) { ResultFailure(e) })
        }).startCoroutineUninterceptedOrReturn(continuation)
        // Only a finished outcome is unboxed. The suspension marker is returned unchanged.
        return if (outcome === COROUTINE_SUSPENDED) outcome else (outcome as ResultBox).value
    }
}

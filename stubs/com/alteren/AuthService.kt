// Stand-in for the app's sign-in server: accounts and session tokens kept in memory, answered on a dispatcher.
package com.alteren

import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthService(private val dispatcher: CoroutineContext = Dispatchers.IO) {
    private val sessions = ConcurrentHashMap<String, String>()

    /** Signs the account up and returns a session token for it. */
    fun register(email: String): String = UUID.randomUUID().toString().also { sessions[it] = email }

    /** The account of the session token, or of e-mail when given; an unknown token fails as an expired session. */
    suspend fun fetch(token: String?, email: String?): AuthSnapshot = withContext(dispatcher) {
        val account = email ?: sessions[token] ?: throw IOException("Session expired")
        AuthSnapshot(if (account in sessions.values) AuthState.SignedIn(account) else null)
    }
}

/*
 * Robolectric tests of AuthStateResolver and WebViewBridge. resolve feeds the resolver a snapshot
 * and a Root continuation, runs queued service work through Queue, and returns the first emitted
 * AuthState. The bridge test attaches a WebView and sends a Load event through the channel. It
 * checks that the URL reached the view, then expects cancellation to end the attach call.
 */
package com.alteren

import android.os.Looper
import android.webkit.WebView
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthAndWebViewTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("auth", 0)
    private val queue = Queue()
    private val service = AuthService(queue.dispatcher)
    private val repository = AuthRepository(prefs, service)
    private val emitted = ArrayList<Any?>()
    /**
     * The collector only records values; resolve takes them out in the order they came.
     */
    private val resolver = AuthStateResolver(object : ValueCollector {
        override fun emit(value: Any?, continuation: Continuation<Any?>): Any? = emitted.add(value)
    }, repository)

    /**
     * Pass false where emit is expected to finish at once; its own return value, not root, must
     * then be Unit.
     */
    private fun resolve(snapshot: AuthSnapshot?, suspends: Boolean = true): Any? {
        val root = Root()
        val outcome = resolver.emit(snapshot, root)
        assertEquals(suspends, outcome === SUSPENDED)
        queue.runAll()
        assertEquals(Unit, if (suspends) root.await().getOrThrow() else outcome)
        // removeAt(0) throws if nothing was emitted, which fails the test.
        return emitted.removeAt(0)
    }

    private fun put(key: String, value: String) = prefs.edit().putString(key, value).commit()

    @Test fun authStateComesFromTheSnapshotOrTheRefreshedSession() {
        // A snapshot already holding SignedIn is emitted as is. With no state the stored
        // session_token decides, and the token expired gives Error.
        assertEquals(AuthState.SignedIn("a@x.org"), resolve(AuthSnapshot(AuthState.SignedIn("a@x.org")), false))
        put("session_token", service.register("b@x.org"))
        assertEquals(AuthState.SignedIn("b@x.org"), resolve(AuthSnapshot(null)))
        put("session_token", "expired")
        assertEquals(AuthState.Error, resolve(null))
    }

    @Test fun authStateFallsBackToTheSignUpThenTheAccountEmail() {
        // With only e-mail keys stored, the resolver uses signed_up_email first and clears it,
        // then falls to account_email.
        service.register("c@x.org")
        service.register("d@x.org")
        put("signed_up_email", "c@x.org")
        put("account_email", "d@x.org")
        assertEquals(AuthState.SignedIn("c@x.org"), resolve(null))
        assertNull(prefs.getString("signed_up_email", null))
        assertEquals(AuthState.SignedIn("d@x.org"), resolve(null))
        // Either the hash of the account e-mail under logged_out_email_hash or the signedOut flag
        // gives SignedOut without suspending.
        put("logged_out_email_hash", AuthSession.hashEmail("d@x.org"))
        assertEquals(AuthState.SignedOut, resolve(null, false))
        prefs.edit().remove("logged_out_email_hash").commit()
        repository.signedOut = true
        assertEquals(AuthState.SignedOut, resolve(null, false))
    }

    @Test fun webViewBridgeAppliesNavigationOnTheMainThreadUntilCancelled() {
        val view = WebView(RuntimeEnvironment.getApplication())
        // Unconfined starts work in the calling thread; idling the main looper after each step
        // runs what was posted to the main thread.
        val bridge = WebViewBridge(CoroutineScope(Dispatchers.Unconfined))
        val job = Job()
        val root = Root(job)
        // attachTo stays suspended while attached.
        assertSame(SUSPENDED, bridge.attachTo(view, root))
        shadowOf(Looper.getMainLooper()).idle()
        CoroutineScope(Dispatchers.Unconfined).launch { bridge.channel.emit(WebNavigation.Load("about:blank")) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("about:blank", shadowOf(view).lastLoadedUrl)
        // Cancelling root's job ends the attachment, so root completes with a
        // CancellationException.
        job.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(root.await().exceptionOrNull() is CancellationException)
    }
}

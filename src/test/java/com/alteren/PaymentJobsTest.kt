/*
 * Exercises account-fetch, payload, link-verification and challenge code against in-memory
 * repositories, under the Robolectric runner. The invoke-based tests pass a Root completion and
 * read either the direct return or the result Root receives. The fetch helper also turns a thrown
 * exception into its return value, so one helper covers both success and failure. Async values
 * such as Success, Fail and Loading are checked on view-model state after each run. The challenge
 * test walks a table that pairs each outcome with the analytics event suffix and result code it
 * must produce.
 */
package com.alteren

import com.airbnb.mvrx.*
import com.stripe.android.core.StripeError
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.networking.AnalyticsRequestExecutor
import com.stripe.android.financialconnections.FinancialConnectionsSheet
import com.stripe.android.financialconnections.domain.*
import com.stripe.android.financialconnections.exception.*
import com.stripe.android.financialconnections.features.consent.ConsentState
import com.stripe.android.financialconnections.features.manualentrysuccess.ManualEntrySuccessViewModel
import com.stripe.android.financialconnections.features.networkinglinkverification.*
import com.stripe.android.financialconnections.model.*
import com.stripe.android.financialconnections.repository.*
import com.stripe.android.model.ConsumerSession
import com.stripe.android.networking.StripeRepository
import com.stripe.android.paymentsheet.ui.BaseSheetActivity
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentJobsTest {
    private val scope = CoroutineScope(EmptyCoroutineContext)

    /**
     * Builds the repository, manifest and loader for one fetch. The answer is stored only under
     * the configuration secret paired with session sess_1, so a null answer leaves that key unset
     * and a manifest without a session cannot reach it.
     */
    private fun fetch(type: String?, answer: Any?, session: String? = "sess_1"): Any? {
        val repository = FinancialConnectionsAccountsRepository()
        if (answer != null) repository.answers["secret" to "sess_1"] = answer
        val manifest = FinancialConnectionsSessionManifest(listOf("acct_9"), type, session?.let { FinancialConnectionsAuthorizationSession(it) }, N = "Gym")
        val loader = AccountsLoader(repository, FinancialConnectionsSheet.Configuration("secret"))
        // runCatching folds a thrown error into the return value, which lets callers cast straight
        // to the expected exception type.
        return runCatching { AccountsFetchLambda(manifest, loader, true, null).invoke(Root()) }.let { it.getOrNull() ?: it.exceptionOrNull() }
    }

    /**
     * Builds an API error whose extra fields carry the no-eligible-accounts reason and, when count
     * is non-null, the total accounts count as a string.
     */
    private fun refusal(count: String?) = APIException(StripeError(listOfNotNull("reason" to "no_supported_payment_method_type_accounts_found", count?.let { "total_accounts_count" to it }).toMap()))

    @Test fun accountsFetchMapsEmptyListsAndStripeErrors() {
        assertEquals(listOf("acct_1"), (fetch(null, listOf("acct_1")) as u).a)
        // With a payment method type set, an empty list becomes an AccountLoadError that wraps an
        // API error and keeps the manifest's selected ids.
        val empty = fetch("us_bank_account", listOf<String>()) as AccountLoadError
        assertTrue(empty.cause is APIException)
        assertEquals(listOf("acct_9"), empty.selectedAccountIds)
        // Without a type, the same empty list fails with IllegalArgumentException instead.
        assertTrue(fetch(null, listOf<String>()) is IllegalArgumentException)
        val none = fetch("us_bank_account", refusal("3")) as AccountNoneEligibleForPaymentMethodError
        // The count string 3 is read as the number 3, and the merchant name is the one the
        // manifest was built with.
        assertEquals(3, none.accountsCount)
        assertEquals("Gym", none.merchantName)
        // Without a count field, the count falls back to 0.
        assertEquals(0, (fetch("us_bank_account", refusal(null)) as AccountNoneEligibleForPaymentMethodError).accountsCount)
        // Nothing is stored for the key, so the repository's error carries reason
        // resource_missing.
        val missing = fetch("us_bank_account", null) as AccountLoadError
        assertEquals("resource_missing", (missing.cause as APIException).p!!.extraFields!!["reason"])
        val refused = refusal("3")
        // Without a type the refusal is not mapped at all: the very same exception object comes
        // back.
        assertSame(refused, fetch(null, refused))
        // A manifest with no authorization session fails with IllegalArgumentException even though
        // an answer is stored.
        assertTrue(fetch("us_bank_account", listOf("acct_1"), session = null) is IllegalArgumentException)
    }

    @Test fun manualEntrySuccessEmitsTheLoadedPayload() {
        val payload = FetchedPayload("6789", "Microdeposits")
        // The payload is already complete here, so invoke returns it directly without suspending.
        val ready = ManualEntrySuccessViewModel(GetSuccessPayload().apply { answer.complete(payload) }, NativeAuthFlowCoordinator())
        assertSame(payload, ManualEntrySuccessLoader(ready, null).invoke(Root()))

        val viewModel = ManualEntrySuccessViewModel(GetSuccessPayload(), NativeAuthFlowCoordinator())
        val queue = Queue()
        val received = ArrayList<Any?>()
        // Collects the view model's state updates on the queue; the runAll that follows lets the
        // collector start before the loader is called.
        scope.launch(queue.dispatcher) { viewModel.h.a.collect { received += it } }
        queue.runAll()
        val root = Root()
        assertSame(COROUTINE_SUSPENDED, ManualEntrySuccessLoader(viewModel, null).invoke(root))
        viewModel.f.answer.complete(payload)
        // Completing the payload alone does not resume root; the rest of the work waits in the
        // queue.
        assertNull(root.result)
        queue.runAll()
        assertSame(payload, root.await().getOrThrow())
        // Exactly one update is seen, and its text is built from the payload: Microdeposits, then
        // account ending in 6789.
        assertEquals(listOf(StateUpdate(PayloadState(null, payload, "Microdeposits, account ending in 6789", 1))), received)
    }

    @Test fun linkVerificationStartsSmsOrReducesTheError() = runBlocking {
        val lookup = LookupConsumerAndStartVerification().apply { consumers["ann@x.io"] = ConsumerSession("ann@x.io", "** 42") }
        fun viewModel() = NetworkingLinkVerificationViewModel(NetworkingLinkVerificationState(), FinancialConnectionsManifestRepository(), lookup)
        val started = viewModel()
        // Unconfined runs the coroutine on this thread until it waits for the manifest, so Loading
        // is visible right after launch.
        val job = launch(Dispatchers.Unconfined) { LinkVerificationSmsCoroutine(started).run() }
        assertTrue(started.state.payload is Loading<*>)
        started.f.manifest.complete(FinancialConnectionsSessionManifest(G = "ann@x.io", N = "Gym"))
        job.join()
        // Once the manifest arrives, the session the lookup knows for that email is returned with
        // SMS verification and the merchant name.
        assertEquals(Success(ConsumerSession("ann@x.io", "** 42", VerificationType.SMS, "Gym")), started.state.payload)

        // These manifests are settled before run is called, so run finishes without waiting.
        val failed = viewModel().apply { f.manifest.completeExceptionally(APIException()) }
        LinkVerificationSmsCoroutine(failed).run()
        assertTrue((failed.state.payload as Fail).error is APIException)
        val noEmail = viewModel().apply { f.manifest.complete(FinancialConnectionsSessionManifest(N = "Gym")) }
        LinkVerificationSmsCoroutine(noEmail).run()
        // A manifest without an email ends in Fail with IllegalArgumentException.
        assertTrue((noEmail.state.payload as Fail).error is IllegalArgumentException)
    }

    @Test fun challengeOutcomesReportAndMapToFlowResults() {
        val intent = ChallengeDetails("pi_secret", "src_1", "pk_test", "acct_1")
        // Only src_1 is in the repository's threeDs2Sources.
        val repository = StripeRepository().apply { threeDs2Sources += "src_1" }
        // Each triple holds an outcome, the event suffix it reports and the result code it maps
        // to. The last case changes only the source, to src_2, and the account, to null, and with
        // those changes its code is 2 instead of 1.
        val cases = listOf(
            Triple(ChallengeSucceeded("01", ChallengeType.Text, intent), "Completed", 1), Triple(ChallengeFailed("02", null, intent), "Completed", 2),
            Triple(ChallengeCanceled("01", null, intent), "Canceled", 3), Triple(ChallengeError(null, intent), "Errored", 2),
            Triple(ChallengeException(null, intent), "Errored", 2), Triple(ChallengeTimedOut("04", ChallengeType.OutOfBand, intent), "TimedOut", 4),
            Triple(ChallengeSucceeded("01", null, ChallengeDetails("pi_secret", "src_2", "pk_test", null)), "Completed", 2))
        for ((outcome, event, code) in cases) {
            // A fresh executor per case, so sent holds only that case's events.
            val executor = AnalyticsRequestExecutor()
            val processor = ChallengeResultProcessor(executor, AnalyticsRequestFactory("pk_test"), repository)
            val result = ChallengeResultMapper(outcome, processor, null).invoke(scope, Root()) as ChallengeFlowResult
            assertEquals(code, result.outcome)
            assertEquals("pi_secret", result.sourceKey)
            // The outcome event is sent first and the presented event second.
            assertEquals(listOf("Auth3ds2Challenge$event", "Auth3ds2ChallengePresented"), executor.sent.map { it.params["event"] })
            // ui_type is the challenge type's code, or an empty string when the outcome has no
            // type.
            assertEquals(outcome.challengeType()?.getCode() ?: "", executor.sent[1].params["ui_type"])
        }
    }

    @Test fun acceptConsentReadsThroughThePropertyReference() {
        val accepted = Success(Unit)
        // get on the property reference returns the state's own acceptConsent value, not a copy.
        assertSame(accepted, AcceptConsentProperty.acceptConsentProperty.get(ConsentState(accepted)))
        assertEquals("acceptConsent", AcceptConsentProperty.acceptConsentProperty.name)
    }

    @Test fun sheetEventsAreRenderedUntilTheyEnd() = runBlocking {
        val activity = BaseSheetActivity()
        // run returns once the flow completes, leaving the last event shown.
        BaseSheetCollectCoroutine(flowOf("processing", "ready"), activity).run()
        assertEquals("ready", activity.shown)
    }
}

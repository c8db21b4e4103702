package com.alteren

import com.stripe.android.core.networking.AnalyticsRequest
import com.stripe.android.core.networking.AnalyticsRequestExecutor
import com.stripe.android.networking.PaymentAnalyticsEvent
import com.stripe.android.networking.StripeRepository
import java.util.UUID
import kotlin.coroutines.Continuation

/** A 3DS2 challenge's type, by its code. */
enum class ChallengeType(private val code: String) {
    /**
     * Each code is the ordinal plus one, zero-padded: Html is "05".
     */
    Text("01"), SingleSelect("02"), MultiSelect("03"), OutOfBand("04"), Html("05");

    fun getCode(): String = code
}

/** The intent a challenge is for: its client secret (sourceKey), source id, publishable key (primaryId) and account (secondaryId). */
class ChallengeDetails(
    @JvmField val sourceKey: String,
    @JvmField val sourceId: String,
    @JvmField val primaryId: String,
    @JvmField val secondaryId: String?
)

/** How a 3DS2 challenge ended; the type is the challenge's first screen's, when known. */
sealed class ChallengeOutcome(private val type: ChallengeType?, private val intent: ChallengeDetails) {
    fun challengeType(): ChallengeType? = type

    fun details(): ChallengeDetails = intent
}

/** detail: the type code of the screen the challenge ended on. */
class ChallengeSucceeded(@JvmField val detail: String?, type: ChallengeType?, intent: ChallengeDetails) : ChallengeOutcome(type, intent)

class ChallengeFailed(@JvmField val detail: String?, type: ChallengeType?, intent: ChallengeDetails) : ChallengeOutcome(type, intent)

class ChallengeCanceled(@JvmField val detail: String?, type: ChallengeType?, intent: ChallengeDetails) : ChallengeOutcome(type, intent)

class ChallengeError(type: ChallengeType?, intent: ChallengeDetails) : ChallengeOutcome(type, intent)

class ChallengeException(type: ChallengeType?, intent: ChallengeDetails) : ChallengeOutcome(type, intent)

class ChallengeTimedOut(@JvmField val detail: String?, type: ChallengeType?, intent: ChallengeDetails) : ChallengeOutcome(type, intent)

/** A challenge's request ids: publishable key, account and this transaction's id (new; bit 4 of defaults). */
class ChallengeIds(primaryId: String, secondaryId: String?, defaults: Int) {
    /**
     * A new random id is made on every construction. The constructor parameters aren't stored.
     */
    @JvmField val transactionId: String = UUID.randomUUID().toString()
}

/** How the challenge flow ends for the intent (sourceKey): outcome 1 succeeded, 2 failed, 3 canceled, 4 timed out. */
class ChallengeFlowResult(
    @JvmField val sourceKey: String?,
    @JvmField val outcome: Int,
    exception: Throwable?,
    canCancelSource: Boolean,
    sourceId: String?,
    source: Any?,
    transactionId: String?,
    defaults: Int
)

/** Builds the payment analytics requests for a publishable key. */
class AnalyticsRequestFactory(private val publishableKey: String) {
    fun create(event: PaymentAnalyticsEvent, detail: String?): AnalyticsRequest =
        AnalyticsRequest(mapOf("event" to event.name, "key" to publishableKey, "ui_type" to detail))

    companion object {
        /** create as compiled callers call it with optional arguments: bit 2 of defaults leaves detail to its default (none). */
        @JvmStatic fun createDefault(factory: AnalyticsRequestFactory, event: PaymentAnalyticsEvent, detail: String?, a: Any?, b: Any?, defaults: Int) =
            factory.create(event, if (defaults and 2 != 0) null else detail)
    }
}

/** Completes a challenge's 3DS2 authentication at the server, trying up to attempts times; reports analytics through executor. */
class ChallengeResultProcessor(
    @JvmField val executor: AnalyticsRequestExecutor,
    @JvmField val requestFactory: AnalyticsRequestFactory,
    private val repository: StripeRepository
) {
    fun handleChallenge(outcome: ChallengeOutcome, ids: ChallengeIds, attempts: Int, continuation: Continuation<Any?>): Any? {
        // Stops at the first call that returns true. A thrown exception counts as false, and the
        // next attempt follows at once. Zero or fewer attempts return false without any call.
        repeat(attempts) {
            // Only the sourceId from the outcome's details is sent.
            if (runCatching { repository.complete3ds2Auth(outcome.details().sourceId) }.getOrDefault(false)) return true
        }
        return false
    }
}

/*
 * Reports analytics for a finished 3DS2 challenge, hands the outcome to the processor, and builds
 * a ChallengeFlowResult from what it returns. In state 0 it sends one event chosen by the outcome
 * type, then a Presented event with the challenge type code. It then builds ChallengeIds from the
 * outcome's details and calls handleChallenge with this object as continuation. If that call
 * suspends, the ids saved in result and state 1 let the resumption pick up the returned Boolean
 * without repeating the analytics. The final status code depends on both that Boolean and the
 * outcome type.
 */
package com.alteren

import com.stripe.android.networking.PaymentAnalyticsEvent

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class ChallengeResultMapper(
    @JvmField val params: ChallengeOutcome,
    @JvmField val handler: ChallengeResultProcessor,
    completion: Continuation<Any?>?
) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {

    /**
     * Keeps the ids across suspension; it is read back with !! only in state 1.
     */
    @JvmField var result: ChallengeIds? = null
    /**
     * 0 before handleChallenge is called, 1 while waiting for its result; any other value is
     * rejected on resume.
     */
    @JvmField var state: Int = 0

    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> {
        return ChallengeResultMapper(params, handler, completion)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val paramsObj = params
        val ids: ChallengeIds
        val handled: Boolean

        if (state == 0) {
            ResultChecks.throwOnFailure(value)
            val handlerObj = handler
            val eventReporter = handlerObj.executor
            // Succeeded, Failed, Canceled and TimedOut send their detail with a type-specific
            // event, while Error and Exception both send the Errored event through createDefault
            // with no detail.
            when (paramsObj) {
                is ChallengeSucceeded -> eventReporter.execute(
                    handlerObj.requestFactory.create(
                        PaymentAnalyticsEvent.Auth3ds2ChallengeCompleted,
                        paramsObj.detail
                    )
                )
                is ChallengeFailed -> eventReporter.execute(
                    handlerObj.requestFactory.create(
                        PaymentAnalyticsEvent.Auth3ds2ChallengeCompleted,
                        paramsObj.detail
                    )
                )
                is ChallengeCanceled -> eventReporter.execute(
                    handlerObj.requestFactory.create(
                        PaymentAnalyticsEvent.Auth3ds2ChallengeCanceled,
                        paramsObj.detail
                    )
                )
                is ChallengeError -> eventReporter.execute(
                    AnalyticsRequestFactory.createDefault(
                        handlerObj.requestFactory,
                        PaymentAnalyticsEvent.Auth3ds2ChallengeErrored,
                        null, null, null, 30
                    )
                )
                is ChallengeException -> eventReporter.execute(
                    AnalyticsRequestFactory.createDefault(
                        handlerObj.requestFactory,
                        PaymentAnalyticsEvent.Auth3ds2ChallengeErrored,
                        null, null, null, 30
                    )
                )
                is ChallengeTimedOut -> eventReporter.execute(
                    handlerObj.requestFactory.create(
                        PaymentAnalyticsEvent.Auth3ds2ChallengeTimedOut,
                        paramsObj.detail
                    )
                )
            }
            val analyticsEvent = PaymentAnalyticsEvent.Auth3ds2ChallengePresented
            val code = paramsObj.challengeType()?.getCode()
            // A missing challenge type still sends the event, with an empty code.
            eventReporter.execute(handlerObj.requestFactory.create(analyticsEvent, code ?: ""))
            ids = ChallengeIds(paramsObj.details().primaryId, paramsObj.details().secondaryId, 4)
            result = ids
            // Set before handleChallenge so that a resumption reads the Boolean from value and
            // goes straight to building the result.
            state = 1

            val csResult = handlerObj.handleChallenge(paramsObj, ids, 3, this)
            if (csResult === suspended) return suspended
            handled = csResult as Boolean
        } else {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ids = result!!
            ResultChecks.throwOnFailure(value)
            handled = value as Boolean
        }

        val outcome: Int
        // Codes are 1 for Succeeded, 3 for Canceled, 4 for TimedOut and 2 for Failed, Error and
        // Exception, and 2 whenever the processor returns false; for example, a handled cancel
        // gives 3 and an unhandled one gives 2.
        if (handled) {
            when (paramsObj) {
                is ChallengeSucceeded -> outcome = 1
                is ChallengeFailed -> outcome = 2
                is ChallengeCanceled -> outcome = 3
                is ChallengeError -> outcome = 2
                is ChallengeException -> outcome = 2
                is ChallengeTimedOut -> outcome = 4
                else -> throw NoWhenBranchMatchedException()
            }
        } else {
            outcome = 2
        }
        val sourceKey = paramsObj.details().sourceKey
        // The transaction id comes from the ids built above, and the source key from the outcome's
        // details; the other arguments are fixed.
        return ChallengeFlowResult(sourceKey, outcome, null, false, null, null, ids.transactionId, 60)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as ChallengeResultMapper).invokeSuspend(Unit)
    }
}

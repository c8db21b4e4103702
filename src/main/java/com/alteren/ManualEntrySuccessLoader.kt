/*
 * Loads a payload through the view model's f, publishes it as a StateUpdate on h.a, and returns
 * the payload. Label 1 marks the pending load and label 2 the pending emit. result keeps the
 * payload so that a resumption at label 2 can still return it.
 */
package com.alteren

import com.stripe.android.financialconnections.features.manualentrysuccess.ManualEntrySuccessViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class ManualEntrySuccessLoader(
    @JvmField val viewModel: ManualEntrySuccessViewModel,
    completion: Continuation<Any?>?
) : CoroutineLambda(1, completion), (Any?) -> Any? {

    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun create(completion: Continuation<Any?>): Continuation<Any?> {
        return ManualEntrySuccessLoader(viewModel, completion)
    }

    override fun invoke(p1: Any?): Any? {
        return (create(p1 as Continuation<Any?>) as ManualEntrySuccessLoader).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        var loaded = p0
        if (label != 0) {
            if (label != 1) {
                if (label != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val saved = result
                ResultChecks.throwOnFailure(p0)
                return saved
            }
            ResultChecks.throwOnFailure(p0)
        } else {
            ResultChecks.throwOnFailure(p0)
            val fetcher = viewModel.f
            this.label = 1
            loaded = fetcher.load(null, this)
            if (loaded == suspended) {
                return suspended
            }
        }
        val payload = loaded as FetchedPayload
        val details = payload.details()
        // The new state carries the payload together with its details.
        val payloadState = PayloadState(null, payload, details, 1)
        val events = viewModel.h.a
        val update = StateUpdate(payloadState)
        // Saved before the emit, because a suspended emit resumes at label 2, where only this
        // field still holds the payload.
        result = loaded
        this.label = 2
        // When emit does not suspend, the payload is returned at once; otherwise
        // COROUTINE_SUSPENDED is returned and the label 2 branch finishes later.
        return if (events.emit(update, this) == suspended) suspended else loaded
    }
}

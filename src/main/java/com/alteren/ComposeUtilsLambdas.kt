package com.alteren

import com.airbnb.mvrx.Fail
import com.stripe.android.financialconnections.features.reset.ResetState
import com.stripe.android.financialconnections.presentation.FinancialConnectionsSheetNativeViewModel
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl

/** The reset screen's top bar: its close button calls onCloseClick. */
class ComposableBodyLambda(changed: Int, kind: Int, private val onCloseClick: CloseClickListener) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        ScreenScaffold.topAppBar(onCloseClick, composer as ComposerState)
        return Unit
    }
}

/** The reset screen's body: an error with its close button, else the loading indicator. */
class ContentBodyLambda(private val payload: AsyncState, private val onCloseFromErrorClick: BoundFunctionRef, changed: Int, kind: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        val c = composer as ComposerState
        // Only Fail shows the error. Every other payload state, Success included, shows the
        // loading indicator.
        if (payload is Fail) ScreenScaffold.errorContent(payload.error, onCloseFromErrorClick, c) else ScreenScaffold.loading(c)
        return Unit
    }
}

class ScreenRestartLambda(private val payload: AsyncState, private val onCloseClick: CloseClickListener, private val onCloseFromErrorClick: BoundFunctionRef,
                          private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // Restarts with the arguments of the first call and the captured flags with bit 0 set.
        ComposeUtils.resetContent(payload, onCloseClick, onCloseFromErrorClick, composer as ComposerState, ChangedFlags.update(changed or 1))
        return Unit
    }
}

class RestartLambda(private val changed: Int, kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changedNow: Any?): Any? {
        // Restarts with the captured flags with bit 0 set.
        ComposeUtils.resetScreen(ChangedFlags.update(changed or 1), composer as ComposerState)
        return Unit
    }
}

class CloseClickListener(private val viewModel: FinancialConnectionsSheetNativeViewModel) : Function0<Unit> {
    override fun invoke() = viewModel.onCloseWithConfirmationClick()
}

/** The bound reference viewModel::onCloseFromErrorClick. */
class BoundFunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {
    /**
     * The receiver is the bound view model. The argument must be a Throwable, or the cast throws.
     */
    override fun invoke(error: Any?) = (boundReceiver as FinancialConnectionsSheetNativeViewModel).onCloseFromErrorClick(error as Throwable)
}

object BackLambdas {
    /** Takes the back press and does nothing with it: the reset screen can't be left by back. */
    @JvmField val onBack: Function0<Unit> = {}
}

/** The transition animations' DisposableEffect blocks: 11 a deferred animation, 12 a child animation that joins the transition first. */
class DisposableEffectLambda(private val kind: Int, private val transition: AnimTransition, private val animation: Any) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? {
        // Only kind 12 adds the animation when the effect starts. Every kind removes it when the
        // effect leaves the composition.
        if (kind == 12) transition.addAnimation(animation)
        return DisposableScope.onDispose { transition.removeAnimation(animation) }
    }
}

/** updateTransition's DisposableEffect block: once it leaves the composition the transition ends. */
class EffectCleanupLambda(private val transition: AnimTransition, kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = DisposableScope.onDispose { transition.onTransitionEnd() }
}

/** animateScrollBy's scroll block: animates 0..value with spec and scrolls by each frame's step, adding up what was consumed. */
class ScrollByLambda(private val value: Float, private val spec: AnimSpec, private val consumed: FloatHolder, completion: Continuation<Any?>?) :
    CoroutineLambda(2, completion), (Any?, Any?) -> Any? {
    @JvmField var scope: Any? = null

    /**
     * Each run gets a fresh copy that holds the scroll scope, so this lambda can be invoked again.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> =
        ScrollByLambda(this.value, spec, consumed, completion).also { it.scope = value }

    override fun invokeSuspend(value: Any?): Any? {
        // A failure passed in is rethrown before any scrolling happens.
        ResultChecks.throwOnFailure(value)
        // Each frame scrolls by the gap between the frame's value and the total consumed so far.
        // Whatever scrollBy doesn't consume is asked for again on the next frame. Example: frames
        // 30 and 60, each fully consumed, scroll 30 and then 30.
        for (frame in spec.frames(0f, this.value)) consumed.value += (scope as ScrollScope).scrollBy(frame - consumed.value)
        return Unit
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as ScrollByLambda).invokeSuspend(Unit)
}

object ResetStateProperties {
    @JvmField val payload = ResetState::payload
}

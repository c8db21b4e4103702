// Stand-in for Compose animation and foundation scrolling: Transition with its child and deferred animations, springs, ScrollState.
package com.alteren

import androidx.compose.runtime.Composer
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.abs
import kotlin.math.sqrt

interface AnimSpec {
    /** The values of an animation from [initial] to [target], one per 16 ms frame, ending on the target. */
    fun frames(initial: Float, target: Float): List<Float>
}

interface FiniteSpec : AnimSpec

data class SpringSpec(val dampingRatio: Float, val stiffness: Float, val visibilityThreshold: Any?) : FiniteSpec {
    override fun frames(initial: Float, target: Float): List<Float> {
        val frames = ArrayList<Float>()
        var x = initial
        var v = 0f
        while (frames.size < 600 && (abs(x - target) > 0.01f || abs(v) > 0.01f)) {
            v += (-stiffness * (x - target) - 2 * dampingRatio * sqrt(stiffness) * v) * 0.016f
            x += v * 0.016f
            frames.add(x)
        }
        frames.add(target)
        return frames
    }
}

object AnimationSpecs {
    /** A spring of medium stiffness; set bits of [defaults] take no bounce (1) and no visibility threshold (4) instead of the values given. */
    @JvmStatic fun spring(dampingRatio: Float, visibilityThreshold: Any?, defaults: Int) =
        SpringSpec(if (defaults and 1 != 0) 1f else dampingRatio, 1500f, if (defaults and 4 != 0) null else visibilityThreshold)
}

/** TwoWayConverter: a value as a vector of floats. */
class ValueConverter(@JvmField val toVector: (Any?) -> FloatArray)

class TransitionStateHolder(initialState: Any?) {
    @JvmField var currentState = initialState
    @JvmField var targetState = initialState
}

class TransitionSegment(private val initial: Any?, private val target: Any?) {
    fun initialState() = initial
    fun targetState() = target
}

/** Transition: moves from its current state to its target, with the animations its children add. */
class AnimTransition(@JvmField val state: TransitionStateHolder, label: String?) {
    @JvmField val animations = ArrayList<Any>()
    @JvmField var isRunning = false
    private var seeking = false
    private var segment = TransitionSegment(state.currentState, state.targetState)

    fun isSeeking() = seeking

    fun segment() = segment

    /** Sets a new target to run to from the current state (unless seeking; no frame clock runs it here). */
    fun animateTo(targetState: Any?, composer: Composer, changed: Int) {
        if (!seeking && targetState != state.targetState) {
            state.targetState = targetState
            segment = TransitionSegment(state.currentState, targetState)
            isRunning = true
        }
    }

    /** Seeks between two states, as a preview tool does: animations then follow the segment's ends. */
    fun seek(initialState: Any?, targetState: Any?) {
        seeking = true
        state.currentState = initialState
        state.targetState = targetState
        segment = TransitionSegment(initialState, targetState)
    }

    fun addAnimation(animation: Any) = animations.add(animation)

    /** Removes the animation, or a deferred one's animation once it has one. */
    fun removeAnimation(animation: Any) {
        val child = if (animation is DeferredTransitionAnimation) (animation.data.value as DeferredAnimationEntry?)?.animation else animation
        child?.let(animations::remove)
    }

    /** The transition ends: it settles at its target. */
    fun onTransitionEnd() {
        state.currentState = state.targetState
        isRunning = false
    }
}

/** A transition's animation of one value: from initialValue to targetValue (no frame clock runs it here). */
class ChildTransitionAnimation(transition: AnimTransition, @JvmField var value: Any?, velocity: FloatArray, typeConverter: ValueConverter, label: String) {
    @JvmField var initialValue = value
    @JvmField var targetValue = value

    /** A new target: the animation runs there from the value it has now. */
    fun updateTarget(target: Any?, spec: FiniteSpec) {
        // The spec is ignored in this stub. Compose keeps it to run the animation toward the new
        // target.
        if (target != targetValue) {
            initialValue = value
            targetValue = target
        }
    }

    /**
     * The spec is ignored here too, unlike Compose, which keeps it for the new animation.
     */
    fun updateInitialAndTarget(initial: Any?, target: Any?, spec: FiniteSpec) {
        initialValue = initial
        targetValue = target
        value = initial
    }
}

class DeferredAnimationEntry(@JvmField val animation: ChildTransitionAnimation, @JvmField var transitionSpec: (Any?) -> Any?,
                             @JvmField var targetValueByState: (Any?) -> Any?)

/** An animation a transition makes once something asks for it with animate. */
class DeferredTransitionAnimation(@JvmField val transition: AnimTransition, @JvmField val typeConverter: ValueConverter, @JvmField val label: String?) {
    @JvmField val data = StateValue(null)

    /** The animation of the value each state maps to, made on first use; the spec comes for the segment. */
    fun animate(transitionSpec: (Any?) -> Any?, targetValueByState: (Any?) -> Any?): ChildTransitionAnimation {
        val entry = data.value as DeferredAnimationEntry? ?: run {
            val value = targetValueByState(transition.state.currentState)
            DeferredAnimationEntry(ChildTransitionAnimation(transition, value, ComposeSupport.zeroVectorFrom(typeConverter, value), typeConverter,
                label ?: "DeferredAnimation"), transitionSpec, targetValueByState).also { data.value = it; transition.addAnimation(it.animation) }
        }
        entry.transitionSpec = transitionSpec
        entry.targetValueByState = targetValueByState
        // This always moves only the target. Compose, while the transition is seeking, also resets
        // the initial value from the segment's initial state.
        entry.animation.updateTarget(targetValueByState(transition.segment().targetState()), transitionSpec(transition.segment()) as FiniteSpec)
        return entry.animation
    }
}

enum class ScrollPriority { Default, UserInput, PreventUserInput }

fun interface ScrollScope {
    fun scrollBy(pixels: Float): Float
}

/** ScrollableState: scroll runs a block that moves it with scrollBy. */
interface ScrollTarget {
    suspend fun scroll(priority: ScrollPriority, block: (Any?, Any?) -> Any?)
}

/** ScrollState: a position in 0..maxValue; scrolling past an end consumes only what is left. */
class ScrollState(@JvmField var value: Float, @JvmField val maxValue: Float) : ScrollTarget {
    /**
     * There is no mutex. Unlike Compose, a new scroll does not cancel one already running at the
     * same or lower priority.
     */
    override suspend fun scroll(priority: ScrollPriority, block: (Any?, Any?) -> Any?) {
        // The position here is a float. Compose's ScrollState keeps an Int value and carries the
        // fraction over to the next scrollBy.
        val scope = ScrollScope { pixels ->
            val next = (value + pixels).coerceIn(0f, maxValue)
            (next - value).also { value = next }
        }
        suspendCoroutineUninterceptedOrReturn<Any?> { block(scope, it) }
    }
}

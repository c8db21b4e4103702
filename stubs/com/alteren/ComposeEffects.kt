// Stand-in for Compose's runtime effects and Android locals: RememberObserver, DisposableEffect, LocalContext/LocalLifecycleOwner/LocalView.
package com.alteren

import androidx.compose.runtime.Composer

/** A remembered value told when it enters the composition and when it leaves it. */
interface RememberObserver {
    fun onRemembered()
    fun onForgotten()
}

/** What an effect leaves to run when it is disposed. */
fun interface DisposableResult {
    fun dispose()
}

/** The receiver of a DisposableEffect's block. */
object DisposableScope {
    @JvmStatic fun onDispose(block: () -> Unit) = DisposableResult(block)
}

/** A DisposableEffect's slot: runs the effect once remembered, its onDispose once forgotten. */
class DisposableEffectSlot(private val effect: (Any?) -> Any?) : RememberObserver {
    private var result: DisposableResult? = null

    /**
     * The effect runs the moment its slot is stored, during composition. Compose runs it only
     * after the composition's changes are applied.
     */
    override fun onRemembered() {
        result = effect(DisposableScope) as DisposableResult
    }

    override fun onForgotten() {
        result?.dispose()
        result = null
    }
}

object Effects {
    /** DisposableEffect(key): runs [effect] on entering and again, after disposing, whenever [key] changes. */
    @JvmStatic fun disposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) {
        val c = composer as ComposerState
        c.startReplaceableGroup(-1371986847)
        if (c.changed(key) or (c.rememberedValue() === ComposerConstants.empty)) c.updateRememberedValue(DisposableEffectSlot(effect))
        c.end(false)
    }
}

/** Whether the restart group can reuse its last output. */
fun ComposerState.canSkip() = isSkipping()

/** The restart scope's block, under the name the Kotlin code sets it by. */
var RestartScope.updateBlock: Function2<*, *, *>?
    get() = block
    set(value) {
        block = value
    }

typealias ComposableLambdas = ModifierUtils

object AndroidLocals {
    @JvmField val localContext = LocalKey("LocalContext", null)
    @JvmField val localLifecycleOwner = LocalKey("LocalLifecycleOwner", null)
    @JvmField val localView = LocalKey("LocalView", null)
}

/*
 * Holds loading and visible flags, both starting false, and a shared flow for the events of a
 * WebView. attachTo runs WebViewEventsBlock on the main dispatcher with this bridge and the view.
 * The frame's label records that the call is pending. After the block completes, it throws
 * KotlinNothingValueException, so callers only ever see suspension or an exception.
 */
package com.alteren

import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow

class WebViewBridge(coroutineScope: CoroutineScope) {
    @JvmField val loading = StateFactory.mutableState(java.lang.Boolean.FALSE, StatePolicy.DEFAULT)
    @JvmField val visible = StateFactory.mutableState(java.lang.Boolean.FALSE, StatePolicy.DEFAULT)
    @JvmField val channel = MutableSharedFlow<Any?>()

    fun attachTo(view: WebView?, continuation: Continuation<Any?>): Any? {
        // A set sign bit on the label marks a frame that is being resumed
        val frame: WebViewBridgeContinuation
        if (continuation is WebViewBridgeContinuation && (continuation.label and Int.MIN_VALUE) != 0) {
            continuation.label -= Int.MIN_VALUE
            frame = continuation
        } else {
            // A first call gets a new frame wrapping the caller's continuation, starting at label
            // 0.
            frame = WebViewBridgeContinuation(this, continuation)
        }
        val outcome = frame.result
        val suspended = COROUTINE_SUSPENDED
        val label = frame.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(outcome)
        } else {
            ResultChecks.throwOnFailure(outcome)
            val block = WebViewEventsBlock(this, view, null)
            // Set before withContext so that a resumption takes the label 1 branch instead of
            // starting the block again.
            frame.label = 1
            if (CoroutineBuilders.withContext(Dispatchers.Main, block, frame) == suspended) {
                return suspended
            }
        }
        throw KotlinNothingValueException()
    }
}

/*
 * Defines the navigation requests sent to a WebView and the coroutine body that carries them out.
 * On its first run WebViewEventsBlock collects the bridge's channel and hands each event to
 * navigate. navigate loads a URL, goes back only when there is history, or reloads.
 */
package com.alteren

import android.webkit.WebView
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** A navigation request that WebViewBridge's channel carries to its WebView. */
sealed class WebNavigation {
    class Load(@JvmField val url: String) : WebNavigation()
    object Back : WebNavigation()
    object Reload : WebNavigation()
}

/** The suspend lambda that applies each of the bridge's navigation events to the WebView; collecting never ends. */
class WebViewEventsBlock(@JvmField val bridge: WebViewBridge, @JvmField val view: WebView?, completion: Continuation<Any?>?) : CoroutineLambda(2, completion), (Any?, Any?) -> Any? {
    @JvmField var label = 0

    /**
     * Each run gets a fresh block, so label starts at 0 and collection begins anew.
     */
    override fun create(value: Any?, completion: Continuation<Any?>): Continuation<Any?> = WebViewEventsBlock(bridge, view, completion)

    override fun invokeSuspend(value: Any?): Any? {
        ResultChecks.throwOnFailure(value)
        // When the block is entered again after collection suspended, it just returns the value it
        // was resumed with.
        if (label++ != 0) return value
        return (suspend { bridge.channel.collect { navigate(it) } }).startCoroutineUninterceptedOrReturn(this)
    }

    private fun navigate(event: Any?) {
        // With no view, every event is dropped.
        val view = view ?: return
        when (event) {
            is WebNavigation.Load -> view.loadUrl(event.url)
            WebNavigation.Back -> if (view.canGoBack()) view.goBack()
            WebNavigation.Reload -> view.reload()
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<Any?>) as WebViewEventsBlock).invokeSuspend(Unit)
}

/*
 * Deletes everything inside a cache folder while keeping the folder itself, by starting a suspend
 * block on the caller's continuation.
 */
package com.alteren

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's file cache: clear empties its folder on the given dispatcher. */
class CacheStore(@JvmField val dir: File, private val dispatcher: CoroutineContext = Dispatchers.IO) {
    /**
     * Returns COROUTINE_SUSPENDED while the deletion runs on the dispatcher, otherwise the block's
     * result; when listFiles returns null, nothing is deleted.
     */
    fun clear(continuation: Continuation<Any?>): Any? =
        (suspend { withContext(dispatcher) { dir.listFiles()?.forEach { it.deleteRecursively() } } })
            .startCoroutineUninterceptedOrReturn(continuation)
}

// Stand-in for Glide: one instance per app whose retriever gives the app's request manager; loads run at once on the caller's thread.
package com.bumptech.glide

import android.content.Context
import com.alteren.GlideRequestManager

class Glide private constructor() {
    private val retriever = RequestManagerRetriever(this)

    fun getRequestManagerRetriever() = retriever

    companion object {
        private var glide: Glide? = null

        @JvmStatic @Synchronized fun get(context: Context): Glide = glide ?: Glide().also { glide = it }
    }
}

/**
 * This stub keeps one manager per context. Glide gives every non-activity context the
 * application's single manager.
 */
class RequestManagerRetriever(private val glide: Glide) {
    private val managers = java.util.WeakHashMap<Context, GlideRequestManager>()

    /** The request manager of this context, made on first use. */
    fun get(context: Context): RequestManager = managers.getOrPut(context) { GlideRequestManager(glide, context) }
}

open class RequestManager(glide: Glide, @JvmField val context: Context)

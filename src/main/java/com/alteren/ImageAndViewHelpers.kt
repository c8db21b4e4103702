package com.alteren

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import java.lang.ref.WeakReference

object ImageDefaults {
    /** The URL the server sends for an item without an image. */
    const val EMPTY_URL = "null"
}

/** What loadImage shows where: the URL, the view (held weakly), its placeholder and error drawables, a thumbnail and a done callback (true when loaded). */
class ImageLoadRequest(
    view: ImageView?,
    @JvmField val url: Any?,
    @JvmField val placeholderRes: Int,
    @JvmField val errorRes: Int,
    @JvmField val thumbnail: Any?,
    @JvmField val listener: ((Boolean) -> Unit)?,
) {
    /**
     * Held weakly so a pending load does not keep the view alive; null when no view was given.
     */
    @JvmField val viewRef: Any? = view?.let { WeakReference(it) }
}

/** Tells the request's listener how its load ended and leaves showing the result to Glide. */
class ImageLoadListener(view: ImageView?, private val request: ImageLoadRequest) : RequestListener {
    override fun onLoadFailed(e: Exception, model: Any?, target: ImageView, isFirstResource: Boolean): Boolean {
        request.listener?.invoke(false)
        // false lets Glide go on and show the error drawable itself.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any?, target: ImageView, isFirstResource: Boolean): Boolean {
        request.listener?.invoke(true)
        // false lets Glide set the loaded drawable on the target.
        return false
    }
}

/** Runs the runnable on the view's next global layout, once. */
class LayoutListener(private val view: View, private val runnable: Runnable) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first, so the runnable runs once even if it causes another layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        runnable.run()
    }
}

/** A labelled value with a fallback pair used when the primary value is empty. */
class EntityRequest(
    @JvmField val primaryLabel: String?, @JvmField val primaryValue: String?,
    @JvmField val fallbackLabel: String?, @JvmField val fallbackValue: String?, @JvmField val optional: Boolean,
)

/**
 * A mutable form of EntityRequest's fields, all null or false at first.
 */
class EntityPayload {
    @JvmField var primaryLabel: String? = null
    @JvmField var primaryValue: String? = null
    @JvmField var fallbackLabel: String? = null
    @JvmField var fallbackValue: String? = null
    @JvmField var optional = false
}

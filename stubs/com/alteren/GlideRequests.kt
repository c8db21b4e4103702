// Stand-in for Glide's generated request classes and options: a request reads its URL (file, content, resource or http) and shows it in its view.
package com.alteren

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.io.File
import java.io.IOException
import java.net.URL

class GlideRequestManager(glide: Glide, context: Context) : RequestManager(glide, context) {
    fun load(url: String?) = GlideRequestBuilder(context, url)
}

/** Glide's RequestListener: true from a callback means it showed the result itself. */
interface RequestListener {
    fun onLoadFailed(e: Exception, model: Any?, target: ImageView, isFirstResource: Boolean): Boolean
    fun onResourceReady(resource: Drawable, model: Any?, target: ImageView, isFirstResource: Boolean): Boolean
}

class TransitionSettings(@JvmField val duration: Int)

/** A cross-fade from what the view shows to the loaded drawable. */
class TransitionFactory(@JvmField val settings: TransitionSettings) {
    fun build(previous: Drawable?, next: Drawable): Drawable =
        if (previous == null) next else TransitionDrawable(arrayOf(previous, next)).apply { isCrossFadeEnabled = true; startTransition(settings.duration) }
}

class ImageTransitionOptions {
    @JvmField var transitionFactory: TransitionFactory? = null
}

/** A smaller image shown until the full one is there. */
class ImageThumbnail(@JvmField val url: String)

class GlideRequestBuilder(private val context: Context, private val model: String?) {
    private var thumbnail: ImageThumbnail? = null
    private var transition: TransitionFactory? = null
    private var placeholder = 0
    private var error = 0
    private var listener: RequestListener? = null

    fun loadWithSource(thumbnail: ImageThumbnail) = apply { this.thumbnail = thumbnail }
    fun loadDefault() = apply { thumbnail = null }
    fun applyOptions(options: ImageTransitionOptions) = apply { transition = options.transitionFactory }
    fun placeholder(res: Int) = apply { placeholder = res }
    fun error(res: Int) = apply { error = res }
    fun listener(listener: RequestListener?) = apply { this.listener = listener }

    /**
     * Unlike Glide, which loads off the calling thread and caches what it decodes, this stub reads
     * and decodes each URL and its thumbnail on the caller's thread, network ones included, with
     * no cache.
     */
    fun into(view: ImageView) {
        if (placeholder != 0) view.setImageResource(placeholder)
        thumbnail?.let { t -> runCatching { read(t.url) }.onSuccess { view.setImageDrawable(it) } }
        val image = try {
            read(model ?: throw IOException("No model to load"))
        } catch (e: Exception) {
            if (listener?.onLoadFailed(e, model, view, true) != true && error != 0) view.setImageResource(error)
            return
        }
        if (listener?.onResourceReady(image, model, view, true) != true)
            view.setImageDrawable(transition?.build(view.drawable, image) ?: image)
    }

    private fun read(url: String): Drawable {
        val uri = Uri.parse(url)
        val stream = when (uri.scheme) {
            "http", "https" -> URL(url).openStream()
            null -> File(url).inputStream()
            else -> context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot open $url")
        }
        val bitmap = stream.use { BitmapFactory.decodeStream(it) } ?: throw IOException("Not an image: $url")
        return BitmapDrawable(context.resources, bitmap)
    }
}

/*
 * Defines a fluent contract for image loading: callers set gravity and a placeholder, then either
 * fetch a drawable through a callback or load it into a view. Subclasses supply the loading and
 * the placeholder built from ImageInfo.
 */
package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.DrawableResult

abstract class ImageRequestBuilder2(
    val context: Context,
    val imageInfo: ImageInfo?
) {
    var gravity: Int? = null
        private set

    /**
     * Returns this so the call can be chained; null clears a gravity set earlier.
     */
    fun setGravity(gravity: Int?): ImageRequestBuilder2 { this.gravity = gravity; return this }
    abstract fun placeholder(drawable: Drawable?): ImageRequestBuilder2
    abstract fun createPlaceholder(imageInfo: ImageInfo): Drawable?
    abstract fun fetch(target: View? = null, callback: (DrawableResult) -> Unit)
    abstract fun into(
        target: View?,
        callback: ((DrawableResult) -> Unit)? = null
    )
}

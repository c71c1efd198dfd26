package app.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import hr.telleza.services.ae.core.android.model.ImageInfo

abstract class ImageRequestBuilder2(
    val context: Context,
    val imageInfo: ImageInfo?
) {
    var placeholderResId: Int? = null
        private set

    fun setPlaceholderResId(id: Int?): ImageRequestBuilder2 { placeholderResId = id; return this }
    abstract fun placeholder(drawable: Drawable?): ImageRequestBuilder2
    abstract fun createPlaceholder(imageInfo: ImageInfo): Drawable
    abstract fun fetch(viewToResize: View? = null, callback: ((result: Any) -> Unit)?)
    abstract fun into(
        imageView: View,
        callback: ((result: Any) -> Unit)? = null
    )
}

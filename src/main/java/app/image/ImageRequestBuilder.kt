package app.image

import android.content.Context
import hr.telleza.services.ae.core.android.model.ImageInfo

/** Makes one image request (placeholder, filters, target) for an image the server names. */
abstract class ImageRequestBuilder {
    abstract fun createRequest(imageInfo: ImageInfo?, context: Context): ImageRequestBuilder2
}

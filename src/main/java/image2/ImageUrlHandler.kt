/*
 * Configures Glide requests for ImageURL images. It attaches the URL with any params sent as HTTP
 * headers, adds a placeholder built from the fallback image, and turns off memory caching for
 * images not marked cacheable. Each method casts the info it works on to ImageURL, so other
 * ImageInfo kinds throw ClassCastException.
 */
package image2

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import app.extensions2.AdaptiveProvider
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageURL
import image.DrawableRequest
import image.ImageFactory

internal class ImageUrlHandler(context: Context, private val provider: AdaptiveProvider) : GlideImageProvider(context, "ImageURL") {

    override fun loadSync(info: ImageInfo, context: Context): Drawable? {
        return loadDrawable(info as ImageURL, context)
    }

    override fun configureRequest(requestBuilder: DrawableRequest, context: Context) {
        val imageInfo = imageInfo as ImageURL
        // A blank URL leaves the request without a URL, so only the placeholder step below
        // applies.
        if (!imageInfo.url.isBlank()) {
            val builder = LazyHeaders.Builder()

            val params = imageInfo.params
            if (params != null) {
                for (param in params) {
                    // A null param value is sent as an empty header value.
                    builder.addHeader(param.getKey(), param.value ?: "")
                }
            }
            // GlideUrl carries the headers along with the URL, so they are sent when Glide fetches
            // it.
            val urlWithParams = GlideUrl(imageInfo.url, builder.build())

            requestBuilder.setUrl(urlWithParams)
        }

        // The placeholder is set only when the factory can build a drawable from the fallback.
        val fallbackDrawable = ImageFactory.createDrawable(context, provider, imageInfo.fallback)
        if (fallbackDrawable != null) {
            requestBuilder.setPlaceholder(fallbackDrawable)
        }
    }

    override fun configureOptions(requestOptions: RequestOptions) {
        // Non-cacheable images skip Glide's memory cache.
        requestOptions.skipMemoryCache(!(imageInfo as ImageURL).cacheable)
    }

    fun loadDrawable(imageInfo: ImageURL, context: Context): Drawable? {
        return null
    }
}

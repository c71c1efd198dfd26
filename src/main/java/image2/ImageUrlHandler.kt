package image2

import android.content.Context
import android.graphics.drawable.Drawable
import app.extensions2.AdaptiveProvider
import b6.f_2
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageURL
import image.DrawableRequest
import image.ImageFactory
import p5.g_2
import p5.j_2

internal class ImageUrlHandler(context: Context, private val provider: AdaptiveProvider) : GlideImageProvider(context, "ImageURL") {

    override fun loadSync(info: ImageInfo, context: Context): Drawable? {
        return loadDrawable(info as ImageURL, context)
    }

    override fun configureRequest(requestBuilder: DrawableRequest, context: Context) {
        // The casts assume this handler only gets ImageURL info; any other ImageInfo throws
        // ClassCastException.
        val imageInfo = imageInfo as ImageURL
        // A blank URL leaves the request URL unset, but the fallback placeholder below is still
        // applied.
        if (!imageInfo.url.isBlank()) {
            val builder = j_2.a_2()

            val params = imageInfo.params
            if (params != null) {
                for ((key, value) in params) {
                    // A null parameter value is added as an empty string instead of being dropped.
                    builder.a(key, value ?: "")
                }
            }
            val urlWithParams = g_2(imageInfo.url, builder.c())

            requestBuilder.setUrl(urlWithParams)
        }

        val fallbackDrawable = ImageFactory.createDrawable(context, provider, imageInfo.fallback)
        if (fallbackDrawable != null) {
            requestBuilder.setPlaceholder(fallbackDrawable)
        }
    }

    override fun configureOptions(requestOptions: f_2) {
        requestOptions.X((imageInfo as ImageURL).cacheable)
    }

    fun loadDrawable(imageInfo: ImageURL, context: Context): Drawable? {
        return null
    }
}

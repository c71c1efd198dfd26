/*
 * Turns the ImageInfo subtypes into Android drawables and supplies image request settings. The
 * companion lazily injects an AdaptiveProvider from Koin. getSettings uses that injected provider,
 * while createDrawable uses the one its caller passes in. Assigning koinSettings replaces the
 * injected provider's settings.
 */
package image

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import app.extensions2.AdaptiveProvider
import app.image.ImageRequestBuilder
import app.ui.getDrawableByName
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageEmb
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImageRes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class ImageFactory{
    companion object : KoinComponent{
        private val provider by inject<AdaptiveProvider>()

        var koinSettings: app.image.ImageRequestBuilder? = null

        /**
         * Dispatches on the runtime subtype: a named resource, Base64-embedded image bytes, or a
         * hex colour resolved through the passed provider. A null info or any other subtype yields
         * null.
         */
        fun createDrawable(context: Context, provider: AdaptiveProvider, info: ImageInfo?): Drawable? {
            return when (info) {
                is ImageRes ->
                    context.getDrawableByName(info.name)
                is ImageEmb -> {
                    // Base64.decode throws IllegalArgumentException on malformed input, and the
                    // whole array is then decoded from offset 0.
                    val imageAsBytes: ByteArray = Base64.decode(info.data, Base64.DEFAULT)
                    BitmapDrawable(context.resources, BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size))
                }
                is ImageColor ->
                    ColorDrawable(provider.getColorResolver().resolve(info.hexValue))
                else ->
                    null
            }
        }

        /**
         * A non-null koinSettings wins. Otherwise the call reads the injected provider, so Koin
         * must be started first.
         */
        fun getSettings(): app.image.ImageRequestBuilder = koinSettings ?: provider.getImageSettings()
    }
}

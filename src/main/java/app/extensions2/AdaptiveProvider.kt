package app.extensions2

import app.image.ImageRequestBuilder
import app.typeface.TypefaceProvider

/** What the adaptive screens' helpers ask of the app: fonts, colours by name, the image loader. */
interface AdaptiveProvider {
    fun getTypefaceProvider(): TypefaceProvider

    fun getColorResolver(): ColorResolver

    fun getImageSettings(): ImageRequestBuilder

    /** Turns a colour given by the server (hex or name) into a colour int. */
    fun interface ColorResolver {
        fun resolve(value: String): Int
    }
}

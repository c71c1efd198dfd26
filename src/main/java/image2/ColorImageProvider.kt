/*
 * Turns an ImageColor into a solid ColorDrawable, passing its hex value through the color resolver
 * that the AdaptiveProvider supplies. The sync and async paths build the drawable the same way.
 * The async path calls completion at once on the calling thread.
 */
package image2

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import app.extensions2.AdaptiveProvider
import hr.telleza.services.ae.core.android.model.ImageColor
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.DrawableResult

/**
 * Implements [ImageInputProvider] that creates [ColorDrawable]
 * from hex color string matched with [AdaptiveProvider].
 */
class ColorImageProvider(private val provider: AdaptiveProvider) :
    ImageInputProvider("ImageColor") {

    override fun load(
        imageInfo: ImageInfo,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        // The cast throws ClassCastException for any other ImageInfo type, so callers must check
        // supports first.
        loadColor(imageInfo as ImageColor, context, completion)
    }

    override fun loadSync(imageInfo: ImageInfo, context: Context): Drawable? {
        return loadColorSync(imageInfo as ImageColor, context)
    }

    private fun loadColor(
        imageInfo: ImageColor,
        context: Context,
        completion: (DrawableResult) -> Unit,
    ) {
        // There is no error path here. The result always holds a drawable, and the context is not
        // used.
        createColorDrawable(imageInfo).let {
            completion(DrawableResult(it))
        }
    }

    private fun loadColorSync(imageInfo: ImageColor, context: Context): Drawable {
        return createColorDrawable(imageInfo)
    }

    private fun createColorDrawable(imageInfo: ImageColor): Drawable {
        // The resolver is fetched again on every call, and its result becomes the drawable's
        // color.
        return ColorDrawable(provider.getColorResolver().resolve(imageInfo.hexValue))
    }
}

/*
 * Builds a rectangular linear GradientDrawable from the color strings and numeric direction of an
 * ImageGradientLinear. Both load paths go through createGradientDrawable. Apart from the type cast
 * nothing here reports failure, so the async path calls completion at once with a drawable and no
 * error.
 */
package image2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import app.utils.parseColorOrDefault
import hr.telleza.services.ae.core.android.model.ImageGradientLinear
import hr.telleza.services.ae.core.android.model.ImageInfo
import image.DrawableResult

/**
 * Implements [ImageInputProvider] that creates [GradientDrawable] with specified colors and direction.
 */
class GradientImageProvider:  ImageInputProvider("ImageGradientLinear") {

    override fun load(
        imageInfo: ImageInfo,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        // The cast throws for any non-ImageGradientLinear input, so supports must be checked
        // first.
        loadGradient(imageInfo as ImageGradientLinear, context, completion)
    }

    override fun loadSync(imageInfo: ImageInfo, context: Context): Drawable? {
        return loadGradientSync(imageInfo as ImageGradientLinear, context)
    }

    private fun loadGradient(
        imageInfo: ImageGradientLinear,
        context: Context,
        completion: (DrawableResult) -> Unit
    ) {
        createGradientDrawable(imageInfo).let {
            completion(DrawableResult(it))
        }
    }

    /**
     * Context is not needed to build the gradient; it is only part of the shared signature.
     */
    private fun loadGradientSync(imageInfo: ImageGradientLinear, context: Context): Drawable {
        return createGradientDrawable(imageInfo)
    }


    private fun createGradientDrawable(imageInfo: ImageGradientLinear) = GradientDrawable().apply {
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE

        // Each color string is converted by parseColorOrDefault with white as the fallback. This
        // gives one int per entry in list order, so two entries make a two-stop gradient from the
        // first color to the second.
        imageInfo.colors
                .map { it.parseColorOrDefault(Color.WHITE) }
                .toIntArray()
                .let{
                    // A fresh GradientDrawable is built on every load, so setting colors here
                    // never changes a drawable that was returned earlier.
                    colors = it
                }

        // Each direction value maps to the Orientation of the same position (0 TOP_BOTTOM to 7
        // TL_BR); any other value falls back to TOP_BOTTOM.
        orientation =

                when(imageInfo.direction) {
                    0 -> GradientDrawable.Orientation.TOP_BOTTOM
                    1 -> GradientDrawable.Orientation.TR_BL
                    2 -> GradientDrawable.Orientation.RIGHT_LEFT
                    3 -> GradientDrawable.Orientation.BR_TL
                    4 -> GradientDrawable.Orientation.BOTTOM_TOP
                    5 -> GradientDrawable.Orientation.BL_TR
                    6 -> GradientDrawable.Orientation.LEFT_RIGHT
                    // For example, direction 2 gives RIGHT_LEFT, which puts the first color at the
                    // right edge and the last at the left.
                    7 -> GradientDrawable.Orientation.TL_BR
                    else ->  GradientDrawable.Orientation.TOP_BOTTOM
                }
    }
}

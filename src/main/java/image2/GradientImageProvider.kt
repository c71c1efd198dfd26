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
        // Throws ClassCastException unless imageInfo is an ImageGradientLinear; check supports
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
            // completion is called synchronously before load returns. This path never reports an
            // error.
            completion(DrawableResult(it))
        }
    }

    private fun loadGradientSync(imageInfo: ImageGradientLinear, context: Context): Drawable {
        return createGradientDrawable(imageInfo)
    }


    /**
     * A new drawable is built on every call, so changing one returned instance never affects
     * another.
     */
    private fun createGradientDrawable(imageInfo: ImageGradientLinear) = GradientDrawable().apply {
        // Orientation only takes effect for LINEAR_GRADIENT, matching this provider's schema type.
        gradientType = GradientDrawable.LINEAR_GRADIENT
        shape = GradientDrawable.RECTANGLE

        // Colors keep the list order, so the first entry is where the gradient starts along the
        // chosen orientation. Color.WHITE is passed to ColorParser.parse with each string.
        imageInfo.colors
                .map { it.parseColorOrDefault(Color.WHITE) }
                .toIntArray()
                .let{
                    colors = it
                }

        // Each Direction2 value maps to the Orientation of the same name; any other value, null
        // included, falls back to TOP_BOTTOM.
        orientation =

                when(imageInfo.direction2) {
                    ImageGradientLinear.Direction2.TopBottom -> GradientDrawable.Orientation.TOP_BOTTOM
                    ImageGradientLinear.Direction2.TrBl -> GradientDrawable.Orientation.TR_BL
                    ImageGradientLinear.Direction2.RightLeft -> GradientDrawable.Orientation.RIGHT_LEFT
                    ImageGradientLinear.Direction2.BrTl -> GradientDrawable.Orientation.BR_TL
                    ImageGradientLinear.Direction2.BottomTop -> GradientDrawable.Orientation.BOTTOM_TOP
                    ImageGradientLinear.Direction2.BlTr -> GradientDrawable.Orientation.BL_TR
                    ImageGradientLinear.Direction2.LeftRight -> GradientDrawable.Orientation.LEFT_RIGHT
                    ImageGradientLinear.Direction2.TlBr -> GradientDrawable.Orientation.TL_BR
                    else ->  GradientDrawable.Orientation.TOP_BOTTOM
                }
    }
}

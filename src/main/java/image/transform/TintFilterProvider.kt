/*
 * Recolors an image to one solid color while keeping its transparency. The color is resolved once,
 * when the transformation is created, through the AdaptiveProvider's color resolver. Bitmaps are
 * redrawn into a new ARGB_8888 bitmap through a SRC_IN color filter, and drawables are tinted
 * after mutate().
 */
package image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.View
import app.extensions2.AdaptiveProvider
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterTinted

class TintFilterProvider(
    private val provider: AdaptiveProvider
) : BaseFilterProvider("ImgFilterTinted") {
    override fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform {
        return createTintTransformation(imageFilter as ImgFilterTinted, view)
    }

    fun createTintTransformation(imageFilter: ImgFilterTinted, view: View?): BitmapTransform {
        val colorInt = provider.getColorResolver().resolve(imageFilter.color)

        return TintTransformation(colorInt)
    }

    class TintTransformation(
        private val color: Int
    ) : BitmapTransform {
        override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
            if (source != null) {
                val paint = Paint()
                // SRC_IN keeps each source pixel's alpha and replaces its color, so an opaque
                // pixel turns into the tint color and a transparent one stays transparent.
                paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
                val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawBitmap(source, 0F, 0F, paint)

                return bitmap
            }

            return null
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            // mutate() keeps the tint from spreading to other drawables that share the same
            // constant state.
            val mutatedSource = source.mutate()
            mutatedSource.setTint(color)
            mutatedSource.setTintMode(PorterDuff.Mode.SRC_IN)
            return mutatedSource
        }
    }
}

/*
 * Redraws an image with one uniform alpha taken from an opacity percentage. Bitmaps are copied
 * into a new ARGB_8888 bitmap drawn through a Paint carrying that alpha. Drawables get the alpha
 * set on a mutated instance.
 */
package image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterOpacity

class OpacityFilterProvider : BaseFilterProvider("ImgFilterOpacity") {
    override fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform {
        return createOpacityTransformation(imageFilter as ImgFilterOpacity, view)
    }

    fun createOpacityTransformation(imageFilter: ImgFilterOpacity, view: View?): BitmapTransform {
        return OpacityTransformation(imageFilter.opacity)
    }

    class OpacityTransformation(private val opacity: Int) : BitmapTransform {
        override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
            if (source != null) {
                val paint = Paint()
                paint.isAntiAlias = true

                // Percent to a 0 to 255 alpha: 50 gives 255 * 0.5 = 127.5, truncated to 127; 100
                // gives 255.
                val alpha = (255 * (opacity / 100F)).toInt()
                paint.alpha = alpha

                // The copy is always ARGB_8888, so the reduced alpha can be stored even when the
                // source config has no alpha channel.
                val bitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawBitmap(source, 0F, 0F, paint)

                return bitmap
            }

            return null
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            // mutate() keeps the alpha change from reaching other drawables that share the same
            // constant state.
            val mutatedSource = source.mutate()
            val alpha = (255 * (opacity / 100F)).toInt()
            mutatedSource.alpha = alpha
            return mutatedSource
        }
    }
}

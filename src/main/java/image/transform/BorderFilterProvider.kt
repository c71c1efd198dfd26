/*
 * Draws a stroked, optionally rounded rectangle border over an image, either into a new bitmap
 * copy or as an extra drawable layer. The provider only casts the filter and wraps it.
 * BorderTransformation reads the width, the color and the optional extra value, all in dp, each
 * time it is applied.
 */
package image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import app.utils.parseColorOrDefault
import app.ui.dpToPx
import app.ui.dpToPxInt
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterBorder

class BorderFilterProvider : BaseFilterProvider("ImgFilterBorder") {
    override fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform {
        return createBorderTransformation(imageFilter as ImgFilterBorder, view)
    }

    fun createBorderTransformation(imageFilter: ImgFilterBorder, view: View?): BitmapTransform {
        return BorderTransformation(imageFilter)
    }

    class BorderTransformation(private val filter: ImgFilterBorder) : BitmapTransform {
        override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
            if (source != null) {
                // A zero-sized source yields null instead of a bitmap, because Bitmap.createBitmap
                // rejects non-positive dimensions.
                val width = source.width.takeIf { it > 0 } ?: return null
                val height = source.height.takeIf { it > 0 } ?: return null

                // The source is copied into a new bitmap, so the caller's bitmap is never drawn
                // on; a source with no config falls back to ARGB_8888.
                val bitmap = Bitmap.createBitmap(width, height, source.config ?: Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                canvas.drawBitmap(source, 0f, 0f, null)

                val borderWidth = dpToPx(filter.width.toFloat(), context)

                val paint = Paint()
                paint.apply {
                    color = filter.color.parseColorOrDefault(0)
                    style = Paint.Style.STROKE
                    strokeWidth = borderWidth
                    isAntiAlias = true
                    isDither = true
                }

                // Inset by half the stroke so the whole border stays inside the bitmap
                val half = borderWidth / 2f

                // Example: a 4 px stroke on a 100x50 bitmap gives the rect 2,2 to 98,48, so the
                // stroke spans pixels 0 to 100 across and 0 to 50 down.
                val rect = RectF(
                    half,
                    half,
                    width - half,
                    height - half
                )

                // extra is used as the corner radius in dp; without it the border has square
                // corners.
                val radius = filter.extra?.let { dpToPx(it.toFloat(), context) } ?: 0f
                canvas.drawRoundRect(rect, radius, radius, paint)

                return bitmap
            }

            return null
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE
            // The drawable path rounds the stroke width to whole pixels, while the bitmap path
            // keeps a float width.
            gradientDrawable.setStroke(dpToPxInt(filter.width, context), filter.color.parseColorOrDefault(0))
            gradientDrawable.cornerRadius = filter.extra?.let { dpToPx(it.toFloat(), context) } ?: 0f
            gradientDrawable.setColor(Color.TRANSPARENT)

            // An existing LayerDrawable gets the border as a new top layer and is itself returned,
            // so the caller's drawable changes; any other drawable is wrapped in a new two-layer
            // LayerDrawable.
            return if (source is LayerDrawable) {
                source.addLayer(gradientDrawable)
                source
            } else {
                LayerDrawable(arrayOf(source, gradientDrawable))
            }
        }
    }
}

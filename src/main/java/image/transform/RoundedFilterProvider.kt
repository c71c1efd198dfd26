/*
 * Clips an image to rounded corners when the filter has a radius, or to a centered circle when it
 * has none. Both paths paint the source through a BitmapShader onto an ARGB_8888 bitmap taken from
 * Glide's bitmap pool, so only pixels inside the shape are drawn. Drawables are first rendered to
 * a bitmap at their intrinsic size and come back as a BitmapDrawable.
 */
package image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import app.ui.dpToPxInt
import com.bumptech.glide.Glide
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterRounded
import kotlin.math.min

class RoundedFilterProvider : BaseFilterProvider("ImgFilterRounded") {
    override fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform {
        return createRoundedTransformation(imageFilter as ImgFilterRounded, view)
    }

    fun createRoundedTransformation(imageFilter: ImgFilterRounded, view: View?): BitmapTransform {
        return RoundedTransformation(imageFilter)
    }

    class RoundedTransformation(val filter: ImgFilterRounded) : BitmapTransform {
        override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
            if (source != null) {
                return if (filter.radius != null) {
                    roundCorners(context, source)
                } else {
                    cropToCircle(context, source)
                }
            } else {
                return null
            }
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            // Drawables with no positive intrinsic size, such as a ColorDrawable, are returned
            // unchanged because there is no size to render at.
            val width = source.intrinsicWidth.takeIf { it > 0 } ?: return source
            val height = source.intrinsicHeight.takeIf { it > 0 } ?: return source
            val config = Bitmap.Config.ARGB_8888
            val drawBitmap = source.toBitmap(width, height, config)

            val transformed = applyToBitmap(context, drawBitmap)
            return if (transformed == null) {
                source
            } else {
                transformed.toDrawable(context.resources)
            }
        }

        fun cropToCircle(context: Context, source: Bitmap): Bitmap {
            val pool = Glide.get(context).bitmapPool
            val srcWidth = source.width
            val srcHeight = source.height
            // Example: a 200x120 source gives size 120, x 40 and y 0, so the centered 120x120
            // square is cut out.
            val size = min(srcWidth, srcHeight)
            val x = (srcWidth - size) / 2
            val y = (srcHeight - size) / 2

            val squared = Bitmap.createBitmap(source, x, y, size, size)
            // Glide's pool get returns a bitmap holding only transparent pixels, so everything
            // outside the circle stays transparent.
            val result = pool.get(size, size, Bitmap.Config.ARGB_8888)

            val canvas = Canvas(result)
            val paint = Paint()
            paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            paint.isAntiAlias = true
            // A circle of radius size / 2 centered in the square touches all four edges; for size
            // 120 that is radius 60 at 60,60.
            val r = size / 2f
            canvas.drawCircle(r, r, r, paint)

            return result
        }

        fun roundCorners(context: Context, source: Bitmap): Bitmap {
            val pool = Glide.get(context).bitmapPool

            val output = pool.get(
                source.width,
                source.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)

            val paint = Paint()
            paint.isAntiAlias = true
            // CLAMP only matters outside the source area, which the same-size rect below never
            // reaches.
            paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            val rect = Rect(0, 0, source.width, source.height)
            val rectF = RectF(rect)

            // radius is non-null here because applyToBitmap calls this only when it is set; it is
            // converted from dp to whole pixels.
            val radius = dpToPxInt(filter.radius!!, context).toFloat()

            canvas.drawRoundRect(rectF, radius, radius, paint)

            return output
        }
    }
}

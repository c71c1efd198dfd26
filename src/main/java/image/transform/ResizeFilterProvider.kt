/*
 * Resizes an image to the filter's width and height, given in dp and scaled by the system display
 * density. Any axis the filter leaves null keeps the source size. With an ImageView target,
 * qualityValue picks the view's scale type and the resized bitmap is returned. With any other
 * view, qualityValue 1 or 6 further fits the bitmap to the view's current pixel size. Drawables
 * are rendered to a bitmap, sent through the same bitmap path and wrapped back.
 */
package image.transform

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.drawable.toDrawable
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterResize

class ResizeFilterProvider : BaseFilterProvider("ImgFilterResize") {
    override fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform {
        return createResizeTransformation(imageFilter as ImgFilterResize, view)
    }

    fun createResizeTransformation(imageFilter: ImgFilterResize, view: View?): BitmapTransform {
        return ResizeTransformation(imageFilter, view)
    }

    class ResizeTransformation(val filter: ImgFilterResize, val view: View?) : BitmapTransform {
        override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
            if (source == null) {
                return null
            }

            // Density comes from Resources.getSystem(), not from the passed context. Example:
            // widthValue 100 at density 2.625 gives 262.5, truncated by toInt to 262 px.
            val targetWidth =
                filter.widthValue?.let { it * (Resources.getSystem().displayMetrics.density) }
                    ?.toInt() ?: source.width
            val targetHeight =
                filter.heightValue?.let { it * (Resources.getSystem().displayMetrics.density) }
                    ?.toInt() ?: source.height

            // When both sizes already match, the source itself is returned, not a copy.
            val scaledBitmap = if (source.width != targetWidth || source.height != targetHeight) {
                Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
            } else {
                source
            }

            // The ImageView's scale type changes as a side effect on every bitmap pass. A
            // qualityValue that is null or outside 1 to 7 leaves it as it was.
            if (view is ImageView) {
                when (filter.qualityValue) {
                    5 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.CENTER
                    }
                    6 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    4 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.FIT_END
                    }
                    3 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    7 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.CENTER_INSIDE
                    }
                    2 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.FIT_START
                    }
                    1 -> {
                        (view as ImageView).scaleType = ImageView.ScaleType.FIT_XY
                    }
                }

                return scaledBitmap
            } else if (view != null && filter.qualityValue != null) {
                return scaleBitmap(
                    scaledBitmap,
                    view.width,
                    view.height,
                    filter.qualityValue!!
                )
            }

            return scaledBitmap
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            // A drawable without a positive intrinsic size, such as a ColorDrawable reporting -1,
            // is returned as is, because toBitmap needs a real size.
            if (source.intrinsicWidth <= 0 || source.intrinsicHeight <= 0) {
                return source
            }

            val drawBitmap = source.toBitmap()
            val transformed = applyToBitmap(context, drawBitmap)

            return if (transformed == null) {
                source
            } else {
                transformed.toDrawable(context.resources)
            }
        }

        // Mode 1 stretches to the target size, mode 6 crops to it around the center.
        fun scaleBitmap(
            source: Bitmap,
            targetWidth: Int,
            targetHeight: Int,
            scaleMode: Int
        ): Bitmap {
            if (targetWidth <= 0 || targetHeight <= 0 || source.width <= 0 || source.height <= 0) {
                return source
            }

            // Example with a 400x300 bitmap and a 200x200 target: mode 1 stretches it to 200x200
            // without keeping the aspect ratio. Mode 6 scales it to cover 200x200 and crops the
            // center. Any other mode returns the source.
            when (scaleMode) {
                1 -> {
                    if (targetWidth != source.width || targetHeight != source.height) {
                        return Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true)
                    }
                }
                6 -> {

                    return ThumbnailUtils.extractThumbnail(
                        source,
                        targetWidth,
                        targetHeight
                    )
                }
            }

            return source
        }
    }
}

/*
 * Places an overlay image onto a bitmap or drawable. The overlay is built through ImageFactory's
 * placeholder from the filter's overlay value. For bitmaps, horizontalRange and verticalRange turn
 * the filter's dp offsets and alignment flags into pixel bounds through layoutRange, and
 * drawDrawableOverlay paints the overlay there. For drawables, the overlay becomes a top layer
 * with no positioning. When no overlay drawable can be created, the source comes back unchanged.
 */
package image.transform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import app.attachment.drawDrawableOverlay
import app.ui.dpToPxInt
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.ImgFilterOverlay
import image.ImageFactory

class OverlayFilterProvider : BaseFilterProvider("ImgFilterOverlay") {
    override fun createTransformation(imageFilter: ImgFilter, view: View?): BitmapTransform {
        return createOverlayTransformation(imageFilter as ImgFilterOverlay, view)
    }

    fun createOverlayTransformation(imageFilter: ImgFilterOverlay, view: View?): BitmapTransform {
        return OverlayTransformation(imageFilter)
    }

    class OverlayTransformation(private val filter: ImgFilterOverlay) : BitmapTransform {
        override fun applyToBitmap(context: Context, source: Bitmap?): Bitmap? {
            if (source == null) {
                return null
            }

            val overlayDrawable =
                ImageFactory.getSettings().createRequest(filter.overlay, context).createPlaceholder(filter.overlay) ?: return source
            // An overlay with no intrinsic width or height is treated as being as large as the
            // image on that axis, so layoutRange clamps it to the span beside the offset.
            val (left, right) = horizontalRange(
                source.width,
                overlayDrawable.intrinsicWidth.takeIf { it > 0 } ?: source.width,
                filter,
                context
            )

            val (top, bottom) = verticalRange(
                source.height,
                overlayDrawable.intrinsicHeight.takeIf { it > 0 } ?: source.height,
                filter,
                context
            )

            // The ranges are passed as a start plus a length; a null result from
            // drawDrawableOverlay falls back to the unmodified source.
            return source.drawDrawableOverlay(
                overlayDrawable,
                left,
                top,
                right - left,
                bottom - top
            ) ?: source
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            val overlayDrawable = ImageFactory.getSettings().createRequest(filter.overlay, context).createPlaceholder(filter.overlay)
            return if (overlayDrawable == null) {
                source
            } else {
                // An existing LayerDrawable receives the overlay as a new top layer in place; any
                // other drawable is wrapped in a new two-layer LayerDrawable.
                if (source is LayerDrawable) {
                    source.addLayer(overlayDrawable)
                    source
                } else {
                    LayerDrawable(arrayOf(source, overlayDrawable))
                }
            }
        }

        // Start and end of the overlay along one axis; inverted aligns it to the far edge.
        fun layoutRange(inverted: Boolean, offset: Int, size: Int, bitmapSize: Int): Array<Int> {
            // Example with size 100, bitmapSize 30 and offset 10: normal gives [10, 40] and
            // inverted gives [60, 90]. A bitmapSize of 95 clamps the normal end to 100 and the
            // inverted start to 0.
            return if (inverted) {
                val offsetFixed = Math.max(size - bitmapSize - offset, 0)

                arrayOf(offsetFixed, size - offset)
            } else {
                val offsetFixed = Math.min(offset + bitmapSize, size)

                arrayOf(offset, offsetFixed)
            }
        }

        fun horizontalRange(
            imageWidth: Int,
            overlayWidth: Int,
            imgOverlay: ImgFilterOverlay,
            context: Context
        ): Array<Int> {
            // A mode of 1 measures the offset from the right edge. tintValue, converted from dp to
            // pixels, is used as the horizontal offset, and null means 0.
            val inverted = imgOverlay.mode == 1
            val offset = imgOverlay.tintValue?.let { dpToPxInt(it, context) } ?: 0
            return layoutRange(inverted, offset, imageWidth, overlayWidth)
        }

        fun verticalRange(
            imageHeight: Int,
            overlayHeight: Int,
            imgOverlay: ImgFilterOverlay,
            context: Context
        ): Array<Int> {
            // A layer of 3 measures the offset from the bottom edge. borderValue, converted from
            // dp to pixels, is used as the vertical offset, and null means 0.
            val inverted = imgOverlay.layer == 3
            val offset = imgOverlay.borderValue?.let { dpToPxInt(it, context) } ?: 0
            return layoutRange(inverted, offset, imageHeight, overlayHeight)
        }
    }
}

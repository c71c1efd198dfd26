/*
 * Composites one image onto a new copy of another. drawDrawableOverlay first renders the drawable
 * at the given size, then drawOverlay paints the receiver at the origin and the overlay at (x, y)
 * into a fresh bitmap, leaving the receiver unchanged.
 */
package app.attachment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

fun Bitmap.drawOverlay(overlay: Bitmap, x: Int, y: Int): Bitmap {
    val width = this.width
    val height = this.height

    // Uses ARGB_8888 when the source reports no config.
    val config = this.config ?: Bitmap.Config.ARGB_8888
    val overlayedBitmap = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(overlayedBitmap)
    canvas.drawBitmap(this, 0f, 0f, null)

    val paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    }
    canvas.drawBitmap(overlay, x.toFloat(), y.toFloat(), paint)

    return overlayedBitmap
}

fun Bitmap.drawDrawableOverlay(drawable: Drawable, x: Int, y: Int, width: Int, height: Int): Bitmap {
    return drawOverlay(drawable.toBitmap(width, height), x, y)
}

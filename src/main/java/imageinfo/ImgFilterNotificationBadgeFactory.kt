/*
 * Turns a notification-badge image filter into a bitmap transform that redraws an image with a
 * badge. The factory casts the generic filter to ImgFilterNotificationBadge and wraps its badge in
 * NotificationBadgeFilter. applyToDrawable rasterises the source and passes it to applyToBitmap,
 * which builds a NotificationBadgeDrawable over it and renders that drawable into a new bitmap.
 */
package imageinfo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import app.ui6.NotificationBadgeDrawable
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ImgFilterNotificationBadge
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.NotificationBadge
import image.transform.BaseFilterProvider
import image.transform.BitmapTransform

internal class ImgFilterNotificationBadgeFactory : BaseFilterProvider("ImgFilterNotificationBadge") {
    /**
     * Any other filter type fails the cast with a ClassCastException.
     */
    override fun createTransformation(filter: ImgFilter, view: View?): BitmapTransform {
        return createBadgeFilter(filter as ImgFilterNotificationBadge, view)
    }

    /**
     * The view is not used; the transform depends only on the badge.
     */
    private fun createBadgeFilter(imageFilter: ImgFilterNotificationBadge, view: View?): BitmapTransform {
        return NotificationBadgeFilter(imageFilter.badge)
    }

    private class NotificationBadgeFilter(val badge: NotificationBadge): BitmapTransform{
        override fun applyToBitmap(context: Context, bitmap: Bitmap?): Bitmap? {
            return if (bitmap == null) null else drawToBitmap(NotificationBadgeDrawable(
                context,
                bitmap,
                badge
            ))
        }

        override fun applyToDrawable(context: Context, source: Drawable): Drawable {
            // Drawables without a positive intrinsic size cannot be rasterised at a fixed size, so
            // they are returned unchanged.
            val iw = source.intrinsicWidth.takeIf { it > 0 }
            val ih = source.intrinsicHeight.takeIf { it > 0 }
            if (iw == null || ih == null) return source

            val bitmap = applyToBitmap(context, source.toBitmap(iw, ih, Bitmap.Config.ARGB_8888))
            return if (bitmap == null) source else BitmapDrawable(context.resources, bitmap)
        }

        private fun drawToBitmap(drawable: Drawable?): Bitmap? {
            if(drawable == null) return null
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            if (bitmap == null) return null
            val canvas = Canvas(bitmap)
            // The new bitmap takes the badge drawable's intrinsic size, so the drawable is drawn
            // to fill it exactly.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }
    }
}

/*
 * Helpers for copying drawables, turning drawables into bitmaps, recoloring bitmap pixels and
 * parsing color strings with a fallback. loadDrawableBitmap picks a conversion by drawable type:
 * bitmap resources are decoded directly, vectors go through vectorToBitmap, and anything else goes
 * through drawableToBitmap.
 */
package app.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import androidx.core.content.ContextCompat

//Drawables
fun copyDrawable(drawable: Drawable, context: Context): Drawable? =
        when (drawable) {
            is BitmapDrawable -> BitmapDrawable(context.resources, Bitmap
                    .createBitmap(drawable.bitmap.width, drawable.bitmap.height, drawable.bitmap.config ?: Bitmap.Config.ARGB_8888)
                    .apply {
                        // Bitmap drawables get a new bitmap of the same size and config, or
                        // ARGB_8888 if the config is null, with the source drawn onto it. Other
                        // drawables are copied from their constant state and mutated, or give null
                        // if they have none.
                        Canvas(this).apply {
                            drawBitmap(drawable.bitmap, 0f, 0f, null)
                        }
                    })
            else -> drawable.constantState?.newDrawable()?.mutate()
        }

// Every pixel that is neither transparent nor sourceColor becomes newColor.
fun recolorPixels(bitmap: Bitmap, sourceColor: Int, newColor: Int) {

    // Works in place, so the bitmap must be mutable. Only pixels whose value is exactly 0 count as
    // transparent. With source red and new blue, a green pixel becomes blue, a red one stays red,
    // and a half-transparent black one becomes blue.
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

    pixels.forEachIndexed { index, pixel ->
        pixels[index] = if (pixel != TRANSPARENT && pixel != sourceColor) newColor else pixel
    }

    bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
}

fun loadDrawableBitmap(context: Context?, icon: Int?): Bitmap? = if (context == null || icon == null) null else
    try {
        when (val drawable = ContextCompat.getDrawable(context, icon)) {
            is BitmapDrawable -> BitmapFactory.decodeResource(context.resources, icon)
            is VectorDrawable -> vectorToBitmap(drawable)
            else -> drawableToBitmap(drawable)
        }
    } catch (e: Resources.NotFoundException) {
        // A missing resource id yields null rather than throwing.
        null
    }

fun drawableToBitmap(drawable: Drawable?): Bitmap? {
    // Any failure gives null, such as a null drawable or an intrinsic size of zero or less, which
    // createBitmap rejects.
    return try {
        val bitmap = Canvas().run {
            Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).apply {
                this@run.setBitmap(this)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.draw(this@run)
            }
        }
        bitmap
    } catch (e: Exception) {
        null
    }
}

fun vectorToBitmap(drawable: VectorDrawable): Bitmap = with(drawable) {
    Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            .let {
                Canvas(it).run {
                    // Inside run, width and height are the canvas size, which equals the bitmap
                    // size; unlike drawableToBitmap, errors here are not caught.
                    setBounds(0, 0, width, height)
                    draw(this)
                    it
                }
            }
}

//Colors
fun String?.parseColorOrDefault(defaultColor: Int = TRANSPARENT) =
        try {
            // A null string, or one that parseColor rejects such as "#GG0000", gives the default,
            // which is transparent unless another is passed.
            if (this == null) defaultColor else Color.parseColor(this)
        } catch (e: Exception) {
            defaultColor
        }

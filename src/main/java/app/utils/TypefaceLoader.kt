package app.utils

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat

/**
 * Loads a custom Typeface from resources.
 * Tries the resource font loader first, then loads the font file directly.
 * If both fail, returns the system default Typeface.
 */
object TypefaceLoader {

    fun loadTypeface(context: Context, fontRes: Int): Typeface? {
        return try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (_: Exception) {
                try {
                    // Fallback: load the font file by its resource path
                    val outValue = TypedValue()
                    context.resources.getValue(fontRes, outValue, true)
                    TypefaceCompat.createFromResourcesFontFile(
                        context,
                        context.resources,
                        fontRes,
                        outValue.string.toString(),
                        0
                    )
                } catch (_: Exception) {
                    Typeface.DEFAULT
                }

        }
    }
}

/*
 * Supplies one shared TypefaceProvider that maps short style keys to a typeface resource plus a
 * float factor. Each result goes into a small LruCache. The provider also reports display density
 * as letter spacing and reads names as integers for text measurement. It is created with the first
 * Application passed in, and later calls return it unchanged.
 */
package app.ui3

import android.app.Application
import android.content.Context
import android.util.LruCache
import app.flags.ViewIds
import app.typeface.TypefaceProvider
import app.utils.TypefaceLoader

internal object FontManager {
    private var fontProvider: TypefaceProvider? = null
    fun provideFontProvider(application: Application): TypefaceProvider {
        if (fontProvider == null) {
            fontProvider = CachedFontProvider(application)
        }
        return fontProvider!!
    }

    private class CachedFontProvider(val context: Context) : TypefaceProvider {
        /**
         * Holds at most four entries. There are twelve named keys, and unknown keys get their own
         * entries, so older styles are evicted and rebuilt through the loader when asked for
         * again.
         */
        private val cache = LruCache<String, TypefaceProvider.TypefaceData>(4)

        /**
         * Returns the screen density factor, for example 2.0 on a density-2 display, whatever text
         * it is used with.
         */
        override fun getLetterSpacing(): Float = context.resources.displayMetrics.density

        /**
         * Kotlin's toInt throws NumberFormatException for non-numeric input, so "12" gives 12
         * while a style key such as "b1" throws.
         */
        override fun measureText(name: String): Int = name.toInt()

        // Results are cached per key; unknown keys fall back to the "r03" style.
        override fun loadTypeface(name: String): TypefaceProvider.TypefaceData {
            // LruCache.get also marks a hit as most recently used, which keeps it from the next
            // eviction.
            val value = cache.get(name)
            if (value != null) {
                return value
            }
            // The first letter picks the resource: b is button, h is title, m is list and r is
            // footer. The suffix sets the factor: "1" and "2" give 1.0 and 2.0, and "02" and "03"
            // give 0.2 and 0.3. For example, "m03" loads the list typeface with 0.30f. There is no
            // "h1" key, so it falls to the default.
            val typefaceData = when (name) {
                "b1" -> {
                    // The !! throws if the loader returns null for this resource, so nothing is
                    // cached for that key.
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.buttonId)!!, 1.00f)
                }
                "b2" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.buttonId)!!, 2.00f)
                }
                "m1" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.listId)!!, 1.00f)
                }
                "r1" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.footerId)!!, 1.00f)
                }
                "b02" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.buttonId)!!, 0.20f)
                }
                "b03" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.buttonId)!!, 0.30f)
                }
                "h02" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.titleId)!!, 0.20f)
                }
                "h03" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.titleId)!!, 0.30f)
                }
                "m02" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.listId)!!, 0.20f)
                }
                "m03" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.listId)!!, 0.30f)
                }
                "r02" -> {
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.footerId)!!, 0.20f)
                }
                "r03" -> {
                    // The else branch builds the same data as "r03" but stores it under the
                    // unknown key, so every distinct unknown key takes its own cache slot.
                    TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.footerId)!!, 0.30f)
                }
                else -> TypefaceProvider.TypefaceData(TypefaceLoader.loadTypeface(context, ViewIds.footerId)!!, 0.30f)
            }
            // The entry is stored under the requested name, not the resolved style.
            cache.put(name, typefaceData)
            return typefaceData
        }
    }


}

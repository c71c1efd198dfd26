package app.extensions2

import android.graphics.Color
import app.action.ActionContext
import app.image.ImageRequestBuilder
import app.typeface.TypefaceProvider

/**
 * What the adaptive screens and their helpers ask of the app: the element factory, fonts, colours
 * by name, the image loader. The app's AppComponent implements it. The factories are reached
 * through app.model's elementFactory() and the screens package's fragmentFactory, so that the
 * image and text helpers do not depend on the element views.
 */
interface AdaptiveProvider {
    /** The factory that builds each element's view (an app.model.ElementFactory). */
    val store: Any

    /** Fonts. */
    val sessionManager: TypefaceProvider

    fun getAppContext(): ActionContext

    /** The image loader's settings. */
    val navigationHost: ImageRequestBuilder

    fun getTypefaceProvider(): TypefaceProvider = sessionManager

    fun getImageSettings(): ImageRequestBuilder = navigationHost

    /** A hex colour ("#RRGGBB", "#AARRGGBB") or the name of a colour resource of the app. */
    fun getColorResolver(): ColorResolver = ColorResolver { value ->
        if (value.startsWith("#")) Color.parseColor(value) else {
            val context = getAppContext()
            val id = context.resources.getIdentifier(value, "color", context.packageName)
            if (id != 0) context.getColor(id) else Color.parseColor(value)
        }
    }

    /** Turns a colour given by the server (hex or name) into a colour int. */
    fun interface ColorResolver {
        fun resolve(value: String): Int
    }
}

package app.extensions2

import android.graphics.Color
import app.action.ActionContext
import app.image.ImageRequestBuilder
import app.model.ElementFactory
import app.typeface.TypefaceProvider
import hr.telleza.android.ae.core.screens.ScreenFragmentFactory

/**
 * What the adaptive screens and their helpers ask of the app: the element and fragment factories,
 * fonts, colours by name, the image loader. The app's AppComponent implements it.
 */
interface AdaptiveProvider {
    /** The factory that builds each element's view. */
    val store: ElementFactory

    /** Fonts. */
    val sessionManager: TypefaceProvider

    fun getAppContext(): ActionContext

    /** The image loader's settings. */
    val navigationHost: ImageRequestBuilder

    fun getTypefaceProvider(): TypefaceProvider = sessionManager

    fun getImageSettings(): ImageRequestBuilder = navigationHost

    fun elementFactory(): ElementFactory = store

    fun getFactory(): ElementFactory = store

    /** The factory that builds the fragment of each screen type. */
    val fragmentFactory: ScreenFragmentFactory
        get() = hr.telleza.android.muci.ui.adaptive.screens.ScreenFragmentFactory

    fun getScreenFactory(): ScreenFragmentFactory = fragmentFactory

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

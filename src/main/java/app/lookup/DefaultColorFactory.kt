/*
 * Turns color names into color ints: names starting with "#" go through Color.parseColor, and
 * every other name falls back to black.
 */
package app.lookup

import android.graphics.Color

class DefaultColorFactory : StringIndexer {
    override fun lookupIndex(name: String): Int {
        if (name.startsWith("#")) {
            // Only the prefix is checked, so malformed hex such as "#12" makes parseColor throw
            // instead of falling back.
            return Color.parseColor(name)
        }

        // The warning message is built but never reported.
        StringBuilder()
            .append("Unsupported color name \"")
            .append(name)
            .append("\". Default ColorFactory implementation supports only HEX color names.")
            .append(" To support additional color names provide a custom ColorFactory implementation")
            .append(" in AdaptiveElementsProvider")

        return Color.BLACK
    }
}

/*
 * Handles the bg tag: it reads an optional color attribute and produces one rounded background
 * span, sized from the provider's font size and letter spacing.
 */
package styledtext

import android.graphics.Color
import app.typeface.TypefaceProvider
import hr.telleza.android.ae.core.styledstring.node.RoundedBackgroundSpan
import org.xmlpull.v1.XmlPullParser

class BackgroundNode(provider: TypefaceProvider) : StyledNode(provider) {

    var color: Int? = null

    override fun parseAttributes(parser: XmlPullParser) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        parser.getAttributeValue(null, "color")?.let {
            color = Color.parseColor(it)
        }
    }

    override val tagName: String = "bg"

    override fun createSpans(): List<Any?>? {
        // Without a color there are no spans, and applySpans changes nothing.
        val bgColor = color ?: return null
        return listOf(RoundedBackgroundSpan(bgColor, factory.getFontSize(), factory.getLetterSpacing()))
    }
}

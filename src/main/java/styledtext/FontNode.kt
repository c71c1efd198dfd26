/*
 * Handles the f tag. It stores the style, size and color attributes, resolving the color through
 * the provider's color resolver. Spans are built in this order: a typeface span, a letter-spacing
 * span when the loaded style defines spacing, a foreground color, and an absolute size.
 */
package styledtext

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import app.extensions2.AdaptiveProvider
import org.xmlpull.v1.XmlPullParser

class FontNode(val provider: AdaptiveProvider) : StyledNode(provider.getTypefaceProvider()) {

    var style: String? = null
    var color: Int? = null
    var size: String? = null

    override val tagName: String = "f"

    override fun parseAttributes(parser: XmlPullParser) {
        style = parser.getAttributeValue(null, "style")
        size = parser.getAttributeValue(null, "size")
        parser.getAttributeValue(null, "color")?.let {
            color = provider.getColorResolver().resolve(it)
        }
    }

    override fun createSpans(): List<Any>? {
        val spans = ArrayList<Any>(3)

        // Local copies of the mutable fields let the null checks smart-cast.
        val style: String? = style
        val size: String? = size
        val color: Int? = color

        if (style != null) {
            val data = factory.loadTypeface(style)
            FontStyleSpan(data.typeface).also {
                spans.add(it)
            }

            val spacing = data.letterSpacing
            if (spacing != null) {
                // -1 tells LetterSpacingSpan to use the spacing as-is; a measured size makes it
                // divide the spacing by that size.
                val sp = if (size != null) factory.measureText(size) else -1
                LetterSpacingSpan(spacing.toFloat(), sp).also {
                    spans.add(it)
                }
            }
        }

        if (color != null) {
            ForegroundColorSpan(color).also {
                spans.add(it)
            }
        }

        if (size != null) {
            val sp = factory.measureText(size)
            // The second argument true makes AbsoluteSizeSpan read the measured size in dip.
            AbsoluteSizeSpan(sp, true).also {
                spans.add(it)
            }
        }

        // With no attributes set, the result is an empty list rather than null.
        return spans
    }
}

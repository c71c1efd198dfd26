/*
 * Handles the u tag: it takes no attributes and always yields one UnderlineSpan over its range.
 */
package styledtext

import android.text.style.UnderlineSpan
import app.typeface.TypefaceProvider
import org.xmlpull.v1.XmlPullParser

class UnderlineNode(provider: TypefaceProvider) : StyledNode(provider) {

    override fun parseAttributes(parser: XmlPullParser) {}

    override val tagName: String = "u"

    override fun createSpans(): List<Any?> =
        listOf(UnderlineSpan())
}

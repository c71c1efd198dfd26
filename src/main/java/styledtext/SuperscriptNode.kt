/*
 * Handles the s tag: it takes no attributes and always yields one SuperscriptSpan over its range.
 */
package styledtext

import android.text.style.SuperscriptSpan
import app.typeface.TypefaceProvider
import org.xmlpull.v1.XmlPullParser

class SuperscriptNode(provider: TypefaceProvider) : StyledNode(provider) {

    override fun parseAttributes(parser: XmlPullParser) {}

    override val tagName: String = "s"

    override fun createSpans(): List<Any?> =
        listOf(SuperscriptSpan())
}

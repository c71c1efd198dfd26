/*
 * Handles the a tag by wrapping its text in a URLSpan built from the url attribute.
 */
package styledtext

import android.text.style.URLSpan
import app.typeface.TypefaceProvider
import org.xmlpull.v1.XmlPullParser

class LinkNode(provider: TypefaceProvider) : StyledNode(provider) {

    /**
     * parseAttributes must run before createSpans, since reading url first throws.
     */
    lateinit var url: String

    override fun parseAttributes(parser: XmlPullParser) {
        url = parser.getAttributeValue(null, "url")
    }

    override val tagName: String = "a"

    override fun createSpans(): List<Any?> =
        listOf(URLSpan(url))
}

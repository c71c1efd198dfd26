/*
 * Handles the del tag: it takes no attributes and always yields one StrikethroughSpan over its
 * range.
 */
package styledtext

import android.text.style.StrikethroughSpan
import app.typeface.TypefaceProvider
import org.xmlpull.v1.XmlPullParser

class StrikethroughNode(provider: TypefaceProvider) : StyledNode(provider) {

    override fun parseAttributes(parser: XmlPullParser) {}

    override val tagName: String = "del"

    override fun createSpans(): List<Any?> =
        listOf(StrikethroughSpan())

}
